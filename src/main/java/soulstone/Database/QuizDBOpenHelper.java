/*
 * Manages a SQLite file named QuizQuestionDatabase.db. createDataBase copies a packaged asset of
 * the same name into the app's database directory when no file exists there yet, and openDataBase
 * then opens that file read-only into mDataBase. The SQLiteOpenHelper callbacks run only when the
 * helper itself opens the database: onCreate builds a one-table schema, and onUpgrade drops that
 * table and rebuilds it. The constructor must run before either method because it fills DB_PATH.
 */
package soulstone.Database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.io.IOException;

public class QuizDBOpenHelper extends SQLiteOpenHelper {


    public final static String LOGTAG= "EXPLORECA";
    public final static String DATABASE_NAME = "QuizQuestionDatabase.db";
    public final static int DATABASE_VERSION = 1;
    public final static String TABLE_QUESTIONS = "questiondatabse";
    public final static String COLUMN_ID = "Id";
    public final static String COLUMN_CHAPTER="Chapter";
    public static final String TABLE_CREATE =
            "CREATE TABLE " + TABLE_QUESTIONS + " (" +
                    COLUMN_ID+ " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    COLUMN_CHAPTER + " TEXT " +
                    ")";
    public static String DB_PATH = "";
    SQLiteDatabase mDataBase;
    private final Context mContext;

    public QuizDBOpenHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        // DB_PATH is static, so each new helper overwrites it for all instances; the trailing "/"
        // lets the file name be appended directly.
        DB_PATH = context.getDatabasePath(DATABASE_NAME).getParent() + "/";
        mContext = context;
    }

    /**
     * Copies the question database shipped in assets on first use; an existing copy keeps the
     * stored answers.
     */
    public void createDataBase() throws IOException {
        File dbFile = new File(DB_PATH + DATABASE_NAME);
        // The copy happens only when the file is absent, so later calls are no-ops; if the file is
        // deleted, the next call copies the asset again.
        if (!dbFile.exists()) {
            FileUtils.copyInputStreamToFile(mContext.getAssets().open(DATABASE_NAME), dbFile);
        }
    }

    public void openDataBase() {
        // Requires createDataBase to have put the file in place first, otherwise openDatabase
        // throws.
        mDataBase = SQLiteDatabase.openDatabase(DB_PATH + DATABASE_NAME, null, SQLiteDatabase.OPEN_READONLY);
    }

    @Override
    public synchronized void close() {
        // mDataBase stays null until openDataBase is called, so the check allows close() without a
        // prior open.
        if (mDataBase != null)
            mDataBase.close();
        super.close();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(TABLE_CREATE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Dropping the table discards all its rows before onCreate recreates the empty schema.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_QUESTIONS);
        onCreate(db);
    }

}
