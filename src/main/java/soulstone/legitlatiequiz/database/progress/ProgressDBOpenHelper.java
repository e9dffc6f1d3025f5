/*
 * Defines the progress table, one row per chapter with an auto-increment id, chapter text,
 * progress text and a numeric resolved count. SQLiteOpenHelper creates the table when it first
 * makes the Progress.db file.
 */
package soulstone.legitlatiequiz.database.progress;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class ProgressDBOpenHelper extends SQLiteOpenHelper {
    public static final String TABLE_PROGRESS= "progress";
    public static final String COLUMN_ID= "Id";
    public static final String COLUMN_CHAPTER= "Chapter";
    public static final String COLUMN_PROGRESS = "Progress";
    public static final String COLUMN_RESOLVED = "Resolved";
    public static final String DATABASE_NAME = "Progress.db";
    private static final int DATABASE_VERSION =1;
    private static final String LOGTAG = "EXPLORECA";

    /**
     * These column names must match the COLUMN_* constants that ProgressDataSource uses in its
     * inserts, updates and queries.
     */
    private static final String TABLE_CREATE="CREATE TABLE "+TABLE_PROGRESS+" (" +
            COLUMN_ID+" INTEGER PRIMARY KEY AUTOINCREMENT, "+
            COLUMN_CHAPTER + " TEXT, "+
            COLUMN_PROGRESS+" TEXT, "+
            COLUMN_RESOLVED+" NUMERIC )";

    public ProgressDBOpenHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }



    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(TABLE_CREATE);
        Log.i(LOGTAG, "Table has been created");

    }

    /**
     * Empty body: a change of DATABASE_VERSION runs this and leaves the existing table and rows as
     * they are.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
