/*
 * Drives SecondActivity, turns the Intent it issues into an ActivityCodRutier, and checks what
 * that screen shows. One test follows a single row end to end, including Up and Back, another
 * visits every row, and the last passes a code that no row sends. Both views are read by id
 * through the text helper.
 */
package soulstone.LegislatieRutiera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashSet;
import java.util.Set;

import soulstone.Screens;

@RunWith(RobolectricTestRunner.class)
public class LawTextsTest {

    /**
     * Reads a TextView's text as a plain String, dropping any spans.
     */
    private static String text(ActivityCodRutier screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Tile 1: a chosen text shows its chapter title and its body; Up returns to the list, Back to the menu. */
    @Test
    public void chosenTextShowsItsChapterTitleAndColouredArticles() {
        SecondActivity list = Screens.openTile(0);
        ListView rows = (ListView) list.findViewById(R.id.lawTexts);
        // Position 1 sends CODES[1], which is 0.1, with the title "Codul rutier: Vehiculele" that
        // the toolbar is expected to show below.
        shadowOf(rows).performItemClick(1);
        ActivityCodRutier screen = Screens.<ActivityCodRutier>start(Screens.next(list)).get();

        assertEquals("Codul rutier: Vehiculele", ((Toolbar) screen.findViewById(R.id.toolbar)).getTitle().toString());
        assertEquals("CAPITOLUL II - Vehiculele", text(screen, R.id.titleChapter).trim());
        Spanned body = (Spanned) ((TextView) screen.findViewById(R.id.textpager)).getText();
        String shown = body.toString();
        // Shows that the chapter heading appears only in titleChapter and not in the body.
        assertFalse(shown.contains("CAPITOLUL"));
        assertTrue(shown.contains("Codul rutier, Vehiculele: text provizoriu al primului articol."));
        int heading = shown.indexOf("Art. 11");
        // Reads the spans over the first character of "Art. 11" and expects the first one to carry
        // the colour below; an empty array would throw at colour[0].
        ForegroundColorSpan[] colour = body.getSpans(heading, heading + 1, ForegroundColorSpan.class);
        assertEquals(0xFF03A9F4, colour[0].getForegroundColor());

        // Up finishes only the text screen. The list stays open until its own Back, which finishes
        // it and starts MainActivity.
        shadowOf(screen).clickMenuItem(android.R.id.home);
        assertTrue(screen.isFinishing());
        assertFalse(list.isFinishing());
        list.onBackPressed();
        assertTrue(list.isFinishing());
        assertEquals(MainActivity.class.getName(), Screens.next(list).getComponent().getClassName());
    }

    /** 32 distinct codes, each reaching its text: every code compareCategory knows is listed. */
    @Test
    public void everyListedTextReachesItsFile() {
        SecondActivity list = Screens.openTile(0);
        ListView rows = (ListView) list.findViewById(R.id.lawTexts);
        Set<Double> codes = new HashSet<Double>();
        for (int i = 0; i < rows.getCount(); i++) {
            // ListView.performItemClick calls the listener directly with a null view.
            // SecondActivity's onItemClick uses only the position, so the null is harmless.
            rows.performItemClick(null, i, i);
            Intent intent = Screens.next(list);
            codes.add(intent.getDoubleExtra(ActivityCodRutier.CHILD, -1));
            // create() alone is enough because the checked texts are set during onCreate.
            ActivityCodRutier screen = Robolectric.buildActivity(ActivityCodRutier.class, intent).create().get();
            String row = (String) rows.getItemAtPosition(i);
            assertTrue(row, text(screen, R.id.textpager).contains("Art."));
            assertTrue(row, text(screen, R.id.titleChapter).startsWith("CAPITOLUL"));
        }
        // Collecting into a set of doubles counts distinct codes. A repeated literal such as 2.10,
        // equal to 2.1, would shrink the set to 31.
        assertEquals(32, codes.size());
    }

    @Test
    public void unknownCodeLeavesBothViewsEmpty() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityCodRutier.class)
                .putExtra(ActivityCodRutier.CHILD, 1.8);
        ActivityCodRutier screen = Robolectric.buildActivity(ActivityCodRutier.class, intent).setup().get();
        assertEquals("", text(screen, R.id.textpager));
        assertEquals("", text(screen, R.id.titleChapter));
    }
}
