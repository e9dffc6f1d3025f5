/*
 * Builds a DashboardIndicatorRecyclerViewAdapter over two indicators with the application's
 * resources and package name. It lays out a bare RecyclerView holding it and checks each row. The
 * image path is resolved as a drawable name, and the description is shown as text. The second
 * indicator names no drawable, to cover the missing-picture case.
 */
package soulstone.indicators;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import soulstone.LegislatieRutiera.R;

@RunWith(RobolectricTestRunner.class)
public class DashboardIndicatorRecyclerViewAdapterTest {

    @Test
    public void eachRowShowsTheDrawableItsImagePathNamesAndItsDescription() {
        Context context = RuntimeEnvironment.getApplication();
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(new DashboardIndicatorRecyclerViewAdapter(Arrays.asList(
                new DashboardIndicator("martor5", "Frana de mana"),
                new DashboardIndicator("fara_imagine", "Fara poza")),
                context.getResources(), context.getPackageName()));
        // Measuring and laying out creates the row views; before this getChildCount is 0.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);

        // Both rows fit in 1920 px, so both are children, in adapter order.
        assertEquals(2, list.getChildCount());
        View first = list.getChildAt(0);
        // "martor5" names an existing drawable, so the picture must have been created from
        // R.drawable.martor5.
        assertEquals(R.drawable.martor5, shadowOf(((ImageView) first.findViewById(R.id.dashboardIndicatorImageView))
                .getDrawable()).getCreatedFromResId());
        assertEquals("Frana de mana", ((TextView) first.findViewById(R.id.dashboardIndicatorTextView)).getText().toString());

        // an image path that names no drawable leaves the row without a picture
        View second = list.getChildAt(1);
        assertNull(((ImageView) second.findViewById(R.id.dashboardIndicatorImageView)).getDrawable());
        assertEquals("Fara poza", ((TextView) second.findViewById(R.id.dashboardIndicatorTextView)).getText().toString());
    }
}
