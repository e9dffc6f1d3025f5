/*
 * Wraps a SemneDBOpenHelper. open() first asks the helper to create the database and then stores a
 * writable handle in the static mDb, which every instance shares. close() closes the helper.
 */
package soulstone.DatabaseSemneRutiere;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.IOException;

import soulstone.semnesqlmaker.reader.SemneDBOpenHelper;

public class DataSourceSigns {

    private static final String LOGTAG= "EXPLORECA";

    static SQLiteDatabase mDb;
    SemneDBOpenHelper mDbHelper;
    private static final String[] allColumes = {"Id", "Chapter", "Description", "Subchapter", "URL"};

    public DataSourceSigns(Context context) {

        mDbHelper = new SemneDBOpenHelper(context);

    }

    public void open() {
        try {
            mDbHelper.createDataBase();
        } catch (IOException e) {
            // Throwing Error rather than an Exception means ordinary catch (Exception) blocks
            // around open() do not catch it.
            throw new Error("UnableToCreateDatabase");
        }
        mDb =  mDbHelper.getWritableDatabase();
    }

    public void close() {
        mDbHelper.close();
    }

}
