package soulstone.Database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class QuizDBOpenHelper extends SQLiteOpenHelper {


    public final static String LOGTAG= "EXPLORECA";
    public final static String DATABASE_NAME = "QuizQuestionDatabase.db";
    /**
     * Raising this runs onUpgrade on existing installs.
     */
    public final static int DATABASE_VERSION = 1;
    /**
     * Queries use this table name exactly as written. Changing it here points them at a different
     * table.
     */
    public final static String TABLE_TOURS = "questiondatabse";
    public final static String COLUMN_ID = "Id";
    public final static String COLUMN_CHAPTER="Chapter";
    public static final String TABLE_CREATE =
            "CREATE TABLE " + TABLE_TOURS + " (" +
                    COLUMN_ID+ " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    COLUMN_CHAPTER + " TEXT " +
                    ")";
    public static String DB_PATH = "";
    SQLiteDatabase mDataBase;

    public QuizDBOpenHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(TABLE_CREATE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change drops the table and recreates it empty, so every stored row is lost.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_TOURS);
        onCreate(db);
    }

}
