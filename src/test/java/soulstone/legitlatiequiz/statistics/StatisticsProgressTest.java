/*
 * Robolectric tests for the statistics screen opened with Screens.openTile(5): its three exam
 * counters and its 19 chapter rows with percentages. The second test writes exam counts through
 * StatisticDataSource and chapter progress through ProgressDataSource before opening the screen,
 * so the screen must read them back from those databases. The helpers read single rows by building
 * them from the adapter.
 */
package soulstone.legitlatiequiz.statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import soulstone.LegislatieRutiera.MainActivity;
import soulstone.LegislatieRutiera.R;
import soulstone.Screens;
import soulstone.legitlatiequiz.database.progress.ProgressDataSource;

@RunWith(RobolectricTestRunner.class)
public class StatisticsProgressTest {

    @Test
    public void freshInstallShowsZerosAndBackReturnsToTheMenu() {
        // On a fresh install every counter is 0 and every row reads 0%; back finishes the screen
        // and starts MainActivity.
        StatisticsProgress screen = Screens.openTile(5);
        assertEquals("Statistici", screen.getSupportActionBar().getTitle());
        assertCounts(screen, "0", "0", "0");
        ListView list = screen.findViewById(R.id.listViewStatistici);
        assertEquals(19, list.getCount());
        for (int i = 0; i < 19; i++) {
            assertEquals("0%", text(row(list, i), R.id.progressBar2));
        }

        screen.onBackPressed();
        assertTrue(screen.isFinishing());
        assertEquals(MainActivity.class.getName(), Screens.next(screen).getComponent().getClassName());
    }

    @Test
    public void showsTheExamsStartedAndPassedAndEachChaptersPercentage() {
        Context context = RuntimeEnvironment.getApplication();
        StatisticDataSource exams = new StatisticDataSource(context);
        exams.open();
        // Two updateDone calls and one updateRezolved call must show as 2, 1 and 2 − 1 = 1 in the
        // three counters.
        exams.updateDone();
        exams.updateDone();
        exams.updateRezolved();
        exams.close();
        ProgressDataSource progress = new ProgressDataSource(context);
        progress.updateProgress("Depasirea", true, 3);
        progress.updateProgress("Indicatoare bune", true, 10);
        progress.updateProgress("marcaje bune", true, 5);
        progress.close();

        StatisticsProgress screen = Screens.openTile(5);
        assertCounts(screen, "2", "1", "1");
        ListView list = screen.findViewById(R.id.listViewStatistici);
        // signs (10%) and markings (20%) share the first row
        assertRow(list, 0, "Indicatoare si marcaje rutiere", "30%");
        // Depasirea, with 3 marked, must read 33%, while chapters never written stay at 0%.
        assertRow(list, 8, "Depasirea", "33%");
        assertRow(list, 1, "Semnale luminoase", "0%");
        assertRow(list, 18, "Intrebari specifice categoriei E", "0%");
    }

    private static void assertCounts(StatisticsProgress screen, String done, String pass, String fail) {
        View root = screen.findViewById(R.id.container);
        assertEquals(done, text(root, R.id.nrSustinute));
        assertEquals(pass, text(root, R.id.nrPromovate));
        assertEquals(fail, text(root, R.id.nrNepromovate));
    }

    private static void assertRow(ListView list, int position, String title, String percent) {
        View row = row(list, position);
        assertEquals(title, text(row, R.id.label));
        assertEquals(percent, text(row, R.id.progressBar2));
    }

    /**
     * getView with a null convertView inflates a fresh row on each call, so a row can be read
     * without laying out the ListView.
     */
    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
