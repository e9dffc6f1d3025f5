/*
 * Opens the menu's fifth tile (position 4) and checks the lights screen. The screen must show its
 * title and list 22 rows, each with its own drawable, and Back must finish it and start
 * MainActivity again.
 */
package soulstone.LegislatieRutiera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import soulstone.Screens;

@RunWith(RobolectricTestRunner.class)
public class MartoriLuminosiTest {

    @Test
    public void tileFiveShowsTheLightsOneARowAndBackReturnsToTheMenu() {
        MartoriLuminosi screen = Screens.openTile(4);
        assertEquals("Martori luminosi", screen.getSupportActionBar().getTitle());

        ListView list = screen.findViewById(R.id.listview_martori);
        assertEquals(22, list.getCount());
        View row = null;
        for (int i = 0; i < 22; i++) {
            // every other row reuses the previous row's view, as a scrolling list does
            row = list.getAdapter().getView(i, i % 2 == 0 ? null : row, list);
            ImageView picture = row.findViewById(R.id.lala);
            // Row i must show drawable martor(i+2), so row 0 is martor2 and row 21 is martor23;
            // the message names the failing row.
            int expected = screen.getResources().getIdentifier("martor" + (i + 2), "drawable", screen.getPackageName());
            assertEquals("row " + i, expected, shadowOf(picture.getDrawable()).getCreatedFromResId());
        }

        screen.onBackPressed();
        assertTrue(screen.isFinishing());
        // Back does more than finish: it also starts MainActivity, and next fails if nothing was
        // started.
        assertEquals(MainActivity.class.getName(), Screens.next(screen).getComponent().getClassName());
    }
}
