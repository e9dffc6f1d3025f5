/*
 * Drives tile 2's expandable list of sign categories. open lays the list out, taps a row by flat
 * position, checks its text and starts the ActivityRoadSigns that was requested. assertPages then
 * walks that screen's ViewPager page by page, checking each page and pressing its next control.
 * The two tests differ only in the row tapped, the expected names, the drawable key and the first
 * description.
 */
package soulstone.LegislatieRutiera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import soulstone.Screens;

@RunWith(RobolectricTestRunner.class)
public class RoadSignsTest {

    /** Taps the row at the flat position (groups 1 and 2 start open) and returns the pager it opened. */
    private static ViewPager open(RoadSigns menu, int position, String row) {
        ExpandableListView list = (ExpandableListView) menu.findViewById(R.id.lvExpSigns);
        // Without measure and layout the list has no child views; getChildAt(position) equals the
        // flat position only because the list is unscrolled and 4000 px tall, which keeps row 10
        // on screen.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        View view = list.getChildAt(position);
        // Checking the row text first makes a wrong flat position fail here rather than open
        // another category.
        assertEquals(row, ((TextView) view.findViewById(android.R.id.text1)).getText().toString());
        list.performItemClick(view, position, list.getItemIdAtPosition(position));
        ActivityRoadSigns signs = Screens.<ActivityRoadSigns>start(Screens.next(menu)).get();
        assertEquals(row, signs.getSupportActionBar().getTitle().toString());
        return (ViewPager) signs.findViewById(R.id.pager);
    }

    /** Checks each page's name, description and picture, moving on with the page's next control. */
    private static void assertPages(ViewPager pager, String key, String[] names, String firstDescription) {
        assertEquals(names.length, pager.getAdapter().getCount());
        for (int i = 0; i < names.length; i++) {
            assertEquals(i, pager.getCurrentItem());
            View page = null;
            // A ViewPager keeps only the current page and its neighbours as children, in no fixed
            // order, so the current page is found by its name.
            for (int c = 0; c < pager.getChildCount(); c++) {
                TextView name = (TextView) pager.getChildAt(c).findViewById(R.id.signName);
                if (name.getText().toString().equals(names[i])) {
                    page = pager.getChildAt(c);
                }
            }
            String description = ((TextView) page.findViewById(R.id.signDescription)).getText().toString();
            // Only page 0's description is given by the caller; later pages only have to be
            // non-empty.
            assertTrue(i > 0 || description.equals(firstDescription));
            assertFalse(description.isEmpty());
            ImageView picture = (ImageView) page.findViewById(R.id.signImage);
            // Page i must show drawable semn_<key><i+1>; for example key "ob" and i 0 give
            // semn_ob1.
            int drawable = pager.getResources().getIdentifier("semn_" + key + (i + 1), "drawable",
                    pager.getContext().getPackageName());
            assertEquals(drawable, shadowOf(picture.getDrawable()).getCreatedFromResId());
            // idle runs what the click posted, so the next pass reads the updated getCurrentItem.
            page.findViewById(R.id.nextSign).performClick();
            Screens.idle();
        }
        // Pressing next on the last page must leave the pager there, e.g. position 2 for three
        // names.
        assertEquals(names.length - 1, pager.getCurrentItem());
    }

    /** Tile 2: a child opens its category's signs; the page controls move the pager; Back returns to the menu. */
    @Test
    public void childOpensItsSignsAndPageControlsMoveThePager() {
        RoadSigns menu = Screens.openTile(1);
        ViewPager pager = open(menu, 4, "Indicatoare de obligare");
        assertPages(pager, "ob", new String[]{"Inainte", "Ocolire prin dreapta", "Pista pentru biciclete"},
                "Circulati numai inainte.");
        // The previous control of page 1 is pressed while the pager shows page 2; landing on 0
        // shows that the control moves relative to its own page, not to the current item.
        for (int c = 0; c < pager.getChildCount(); c++) {
            if (((TextView) pager.getChildAt(c).findViewById(R.id.signName)).getText().toString().equals("Ocolire prin dreapta")) {
                pager.getChildAt(c).findViewById(R.id.previousSign).performClick();
            }
        }
        assertEquals(0, pager.getCurrentItem());

        menu.onBackPressed();
        assertTrue(menu.isFinishing());
        assertEquals(MainActivity.class.getName(), Screens.next(menu).getComponent().getClassName());
    }

    @Test
    public void groupWithoutChildrenOpensItsSigns() {
        // Flat row 10 is a group with no children; tapping it must still open a sign screen, under
        // drawable key "po".
        ViewPager pager = open((RoadSigns) Screens.openTile(1), 10, "Semnalele politistului");
        assertPages(pager, "po", new String[]{"Bratul ridicat vertical", "Bratele intinse orizontal",
                "Balansarea bratului"}, "Atentie, oprire pentru toti participantii.");
    }
}
