/*
 * Robolectric tests that drive the signs reader and its data sources inside a simulated Android
 * runtime. The reader activity is built with Robolectric and fed sign text in one of two ways:
 * passed in directly, or written first to a file in the app's private storage. Results are checked
 * through the Container and Chapter getters and through the messages the reader logs under
 * MainActivity.LOGTAG, which the logged helper scans. The database tests open DataSourceSigns or
 * SemneDataSource on the Robolectric application context. The last test inspects
 * ShadowCloseGuard's recorded errors for anything getItemFiltred left open.
 */
package soulstone.semnesqlmaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCloseGuard;
import org.robolectric.shadows.ShadowLog;

import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

import soulstone.DatabaseSemneRutiere.DataSourceSigns;
import soulstone.FileParsing.DataMakerSemne;
import soulstone.semnesqlmaker.reader.Chapter;
import soulstone.semnesqlmaker.reader.Container;
import soulstone.semnesqlmaker.reader.MainActivity;
import soulstone.semnesqlmaker.reader.SemneDataSource;

@RunWith(RobolectricTestRunner.class)
public class SignsToolsTest {

    private static final String INTERZICERE = "INDICATOARE DE INTERZICERE SAU RESTRIC\u021aIE";
    /**
     * Each chapter is a title line followed, for each sign, by a name line, a description line and
     * a line such as semn_ob1, and is closed by a <soleachapter> line. Here the first chapter has
     * one sign and the second has two.
     */
    private static final String TWO_CHAPTERS = "INDICATOARE DE OBLIGARE\nInainte\nCirculati numai inainte.\nsemn_ob1\n"
            + "<soleachapter>\n" + INTERZICERE + "\nAccesul interzis\nIntrarea este interzisa.\nsemn_iz1\n"
            + "Depasirea interzisa\nNu depasiti.\nsemn_iz2\n<soleachapter>\n";

    /**
     * Matches whole messages exactly, not substrings. ShadowLog keeps everything logged since the
     * test began, so a message from any earlier step also counts.
     */
    private static boolean logged(String message) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(MainActivity.LOGTAG)) {
            if (item.msg.equals(message)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Writes the text as UTF-8 into the context's private files folder; MODE_PRIVATE replaces any
     * earlier file of that name rather than appending to it.
     */
    private static void write(Context context, String name, String text) throws Exception {
        OutputStream out = context.openFileOutput(name, Context.MODE_PRIVATE);
        out.write(text.getBytes(StandardCharsets.UTF_8));
        out.close();
    }

    /** The reader starts on a fresh install and logs sign 4 of the information signs; parseChapters, addText, printData. */
    @Test
    public void readerTurnsSignTextIntoChapters() throws Exception {
        // setup() takes the activity through create, start and resume, so whatever the reader logs
        // while starting is already in ShadowLog when the next line checks it.
        MainActivity reader = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(logged("Loc de oprire pentru autobuze."));

        // The two <soleachapter> lines close two chapters: the first holds the one sign Inainte,
        // and the second holds Accesul interzis and Depasirea interzisa, in file order.
        Container container = reader.parseChapters(TWO_CHAPTERS);
        assertEquals(2, container.getSize());
        assertEquals("INDICATOARE DE OBLIGARE", container.getChapter(0).getTitle());
        assertEquals(1, container.getChapter(0).getSize());
        assertEquals("Circulati numai inainte.", container.getChapter(0).getSign(0).getDescription());
        Chapter second = container.getChapter(1);
        assertEquals(INTERZICERE, second.getTitle());
        assertEquals(2, second.getSize());
        assertEquals("Accesul interzis", second.getSign(0).getName());
        assertEquals("Nu depasiti.", second.getSign(1).getDescription());

        // Written under the name test.gabi, the file addText is expected to read, so the same text
        // must give the same chapters by this second path.
        write(reader, "test.gabi", TWO_CHAPTERS);
        Container read = reader.addText();
        assertEquals(INTERZICERE, read.getChapter(1).getTitle());
        assertEquals("Depasirea interzisa", read.getChapter(1).getSign(1).getName());
        // printData must log both chapter titles and sign names; the two checks below look for one
        // of each.
        reader.printData(read);
        assertTrue(logged(INTERZICERE));
        assertTrue(logged("Depasirea interzisa"));
    }

    /** A header line starts a section; each sign becomes a chapter of that header. */
    @Test
    public void readFileParsesAFileOfPrivateStorage() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Two signs under the first header and one under the second give three chapters, each
        // titled with its header and holding one sign; so chapter 1 is the Ocolire prin dreapta
        // sign.
        write(context, "semne.txt", "INDICATOARE DE OBLIGARE\nInainte\nCirculati numai inainte.\n"
                + "Ocolire prin dreapta\nOcoliti prin dreapta.\nPANOURI ADITIONALE\nDistanta\nPana la loc.\n");
        Container container = new DataMakerSemne().read_file(context, "semne.txt");
        assertEquals(3, container.getSize());
        assertEquals("INDICATOARE DE OBLIGARE", container.getChapter(1).getTitle());
        assertEquals("Ocolire prin dreapta", container.getChapter(1).getSign(0).getName());
        assertEquals("Ocoliti prin dreapta.", container.getChapter(1).getSign(0).getDescription());
        assertEquals("PANOURI ADITIONALE", container.getChapter(2).getTitle());
        assertEquals("Distanta", container.getChapter(2).getSign(0).getName());
    }

    /** Opened first on a fresh install, DataSourceSigns opens the shipped signs, and the reader still reads them. */
    @Test
    public void dataSourceSignsOpensTheShippedDatabase() {
        Context context = RuntimeEnvironment.getApplication();
        // DataSourceSigns is opened first, on a fresh install, and must leave Semne.db in the
        // databases folder with the 28 rows of the semne table.
        DataSourceSigns signs = new DataSourceSigns(context);
        signs.open();
        signs.close();
        // Opened read-only, so the count cannot change the file that the reader then starts on.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(context.getDatabasePath("Semne.db").getPath(), null,
                SQLiteDatabase.OPEN_READONLY);
        assertEquals(28, DatabaseUtils.queryNumEntries(db, "semne"));
        db.close();
        Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(logged("Loc de oprire pentru autobuze."));
    }

    /** The change is read back at once and is kept when the database is created and opened again. */
    @Test
    public void updateUrlChangesTheUrlThatGetItemFiltredReturns() {
        SemneDataSource semne = new SemneDataSource(RuntimeEnvironment.getApplication()).createDatabase().open();
        assertEquals("semn_ob1", semne.getItemFiltred("INDICATOARE DE OBLIGARE").getSign(0).getUrl());
        // Row key 10 is expected to match exactly one row, the first sign of INDICATOARE DE
        // OBLIGARE, as the next line confirms.
        assertEquals(1, semne.updateURL(10, "semn_ob2"));
        assertEquals("semn_ob2", semne.getItemFiltred("INDICATOARE DE OBLIGARE").getSign(0).getUrl());
        semne.close();

        // Calling createDatabase a second time must keep the changed row, not bring back the
        // shipped value.
        SemneDataSource again = new SemneDataSource(RuntimeEnvironment.getApplication()).createDatabase().open();
        assertEquals("semn_ob2", again.getItemFiltred("INDICATOARE DE OBLIGARE").getSign(0).getUrl());
        again.close();
    }

    /** A lookup leaves no cursor (nor its window) open behind it. */
    @Test
    public void getItemFiltredClosesItsCursor() {
        SemneDataSource semne = new SemneDataSource(RuntimeEnvironment.getApplication()).createDatabase().open();
        assertEquals("semn_ob1", semne.getItemFiltred("INDICATOARE DE OBLIGARE").getSign(0).getUrl());
        // Each recorded error carries the stack of where an unclosed guarded object was opened; a
        // frame inside getItemFiltred fails the test, and the frame's text becomes the failure
        // message.
        for (Throwable open : ShadowCloseGuard.getErrors()) {
            for (StackTraceElement at : open.getStackTrace()) {
                assertFalse(at.toString(), at.toString().contains("SemneDataSource.getItemFiltred"));
            }
        }
        semne.close();
    }
}
