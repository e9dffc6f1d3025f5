/*
 * Checks the launcher menu under Robolectric. Each test starts MainActivity with Screens.launch
 * and then acts on it by tapping RecyclerView tiles, pressing Back or calling its link methods. It
 * then inspects the intent the menu asked to start and whether the menu is finishing. Screens.next
 * consumes one started intent per call, so the reads follow the order the menu started them.
 * TITLES and SCREENS are both indexed by adapter position.
 */
package soulstone.LegislatieRutiera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import soulstone.Screens;
import soulstone.legitlatiequiz.prestart.ChooseMod;
import soulstone.legitlatiequiz.progress.ChapterProgress;
import soulstone.legitlatiequiz.statistics.StatisticsProgress;
import soulstone.scolisoferi.ScoliDeSoferi;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

    /**
     * All eight tiles by position; the eighth has no entry in SCREENS because it opens a browser
     * instead of an activity.
     */
    private static final String[] TITLES = {"Legislatie rutiera", "Mijloace de semnalizare", "Intrebari de examen",
            "Chestionare auto", "Martori de bord", "Statistici si rapoarte", "Scoli de soferi", "Magazin"};
    /**
     * Activities started by tiles 0 to 6; the length of 7 bounds the loop below and leaves
     * position 7 to the shop test.
     */
    private static final Class<?>[] SCREENS = {SecondActivity.class, RoadSigns.class, ChapterProgress.class,
            ChooseMod.class, MartoriLuminosi.class, StatisticsProgress.class, ScoliDeSoferi.class};

    @Test
    public void startShowsHeaderInItsFontAndTheEightTilesInOrder() {
        MainActivity menu = Screens.launch();
        TextView header = (TextView) menu.findViewById(R.id.headerTitleTV);
        assertEquals("Legislatie Rutiera", header.getText().toString());
        // assertNotSame only shows that some non-default typeface was set, not which one.
        assertNotSame(Typeface.DEFAULT, header.getTypeface());

        RecyclerView tiles = (RecyclerView) menu.findViewById(R.id.menuRV);
        assertEquals(8, tiles.getAdapter().getItemCount());
        for (int i = 0; i < TITLES.length; i++) {
            // tapRow measures and lays the list out first, so findViewHolderForAdapterPosition on
            // the next line finds a holder instead of null; the tap also starts an activity this
            // test never reads.
            Screens.tapRow(tiles, i);
            RecyclerView.ViewHolder tile = tiles.findViewHolderForAdapterPosition(i);
            assertEquals(TITLES[i], ((TextView) tile.itemView.findViewById(R.id.menuItemTitle)).getText().toString());
            assertNotNull(((ImageView) tile.itemView.findViewById(R.id.menuItemImage)).getDrawable());
        }
    }

    @Test
    public void tilesOneToSevenOpenTheirScreenAndCloseTheMenu() {
        for (int i = 0; i < SCREENS.length; i++) {
            // A fresh menu on every pass, because tapping tiles 0 to 6 finishes the menu it was
            // tapped on.
            MainActivity menu = Screens.launch();
            Intent started = Screens.tapTile(menu, i);
            assertEquals(SCREENS[i].getName(), started.getComponent().getClassName());
            assertTrue(menu.isFinishing());
        }
    }

    @Test
    public void shopTileOpensTheShopInABrowserAndTheMenuStays() {
        MainActivity menu = Screens.launch();
        Intent started = Screens.tapTile(menu, 7);
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("http://www.roadguide.example/magazin", started.getDataString());
        assertFalse(menu.isFinishing());
    }

    @Test
    public void backAsksBeforeLeaving() {
        MainActivity menu = Screens.launch();
        menu.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Iesire", shadowOf(dialog).getTitle().toString());
        // The negative button dismisses the dialog only; idle runs the posted click handling
        // before isFinishing is read.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Screens.idle();
        assertFalse(menu.isFinishing());

        menu.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idle();
        assertTrue(menu.isFinishing());
    }

    @Test
    public void facebookOpensTheAppWhenInstalledElseTheWebPage() {
        MainActivity menu = Screens.launch();
        menu.openFacebook();
        assertTrue(Screens.next(menu).getDataString().startsWith("https://www.facebook.com/"));

        // Robolectric's package manager starts with no such package, so the first call falls back
        // to the web page; installing a PackageInfo under this package name makes the second call
        // use the app's profile URI instead.
        PackageInfo facebook = new PackageInfo();
        facebook.packageName = "com.facebook.katana";
        shadowOf(menu.getPackageManager()).installPackage(facebook);
        menu.openFacebook();
        assertTrue(Screens.next(menu).getDataString().startsWith("fb://profile/"));
    }

    @Test
    public void mailAndLinksStartTheirIntents() {
        MainActivity menu = Screens.launch();
        menu.SendMail();
        Intent chooser = Screens.next(menu);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The mail is wrapped in a chooser, so its recipient list is read from the chooser's
        // EXTRA_INTENT.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("office@roadguide.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

        menu.openGooglePlus();
        assertTrue(Screens.next(menu).getDataString().startsWith("https://plus.google.com/"));
        // The handler is reached with a null view, so this path must not read its argument; it
        // opens the site link.
        menu.onClick(null);
        assertEquals("http://www.roadguide.example", Screens.next(menu).getDataString());
    }
}
