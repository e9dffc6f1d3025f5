/*
 * Tests DriverSchoolTask and ScoliSoferiDao together. The task fetches each county's schools from
 * StubServer through AppConstants.JudetServer, and the lists it returns are then written to and
 * read back from an in-memory SQLite database. The order matters: fetches run while the server is
 * up, the null result is checked after it stops, and the saved lists are those fetched earlier.
 */
package soulstone.scolisoferi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import soulstone.Screens;
import soulstone.db.dao.ScoliSoferiDao;
import soulstone.scolisoferi.tasks.DriverSchoolTask;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class DriverSchoolTaskTest {

    @Test
    public void fetchedSchoolsSavedTwiceReadBackOneRowPerId() throws Exception {
        StubServer server = StubServer.start(0);
        AppConstants.JudetServer = server.url();
        List<Scoala> dolj = fetch("Dolj");
        List<Scoala> cluj = fetch("Cluj");
        assertEquals(List.of("Scoala Auto Start", "Auto Pilot Craiova", "Scoala Volan", "Drive Dolj"), titles(dolj));
        assertEquals(List.of("Auto Transilvania", "Scoala Somes"), titles(cluj));
        assertTrue(fetch("Olt").isEmpty());
        server.stop();
        // With the server stopped, the task yields null, unlike the empty list for Olt.
        assertNull(fetch("Dolj"));

        SQLiteDatabase db = SQLiteDatabase.create(null);
        db.execSQL(ScoliSoferiDao.SCOLI_SOFERI_CREATE);
        ScoliSoferiDao dao = ScoliSoferiDao.getInstance();
        // Saving Dolj twice still gives 4 + 2 = 6 rows, so a repeated id does not add a second
        // row.
        dao.saveScoli(db, dolj);
        dao.saveScoli(db, dolj);
        dao.saveScoli(db, cluj);
        assertEquals(6, dao.getListScoli(db).size());
        // Only three of Dolj's four schools are in Craiova, and the county match is
        // case-sensitive, as "dolj" finds none.
        assertEquals(List.of("Scoala Auto Start", "Auto Pilot Craiova", "Scoala Volan"), titles(dao.getListScoliByCurrentCity(db, "Craiova")));
        assertEquals(List.of("Auto Transilvania", "Scoala Somes"), titles(dao.getListScoliByJudet(db, "Cluj")));
        assertTrue(dao.getListScoliByJudet(db, "dolj").isEmpty());

        Scoala read = dao.getListScoliByJudet(db, "Dolj").get(1);
        assertEquals(List.of("11", "Calea Bucuresti 50", "Craiova", "Dolj", "A, B", "0251 222 222", "pilot@scoala.example",
                        "http://pilot.scoala.example", "300", "1", "5"),
                List.of(read.getId(), read.getAdresa(), read.getLocalitate(), read.getJudet(), read.getCategorie(), read.getTelefon(),
                        read.getEmail(), read.getWebsite(), read.getVizualizari(), read.getPromovat(), read.getNota()));
    }

    private static List<Scoala> fetch(String judet) throws Exception {
        // get blocks up to 10 seconds for the task's result and throws TimeoutException beyond
        // that.
        List<Scoala> scoli = new DriverSchoolTask().execute(judet).get(10, TimeUnit.SECONDS);
        Screens.idle();
        return scoli;
    }

    private static List<String> titles(List<Scoala> scoli) {
        List<String> titles = new ArrayList<>();
        for (Scoala scoala : scoli)
            titles.add(scoala.getPost_title());
        return titles;
    }
}
