/*
 * Defines and creates the SQLite file Statistic.db with its statistic table, in which
 * StatisticDataSource keeps exam totals in a single row with Id 1. StatisticDataSource builds its
 * queries and updates from the column name constants declared here.
 */
package soulstone.legitlatiequiz.statistics;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class StatisticDBOpenHelper extends SQLiteOpenHelper {
	public static final String TABLE_STATISTIC = "statistic";
	public static final String COLUMN_ID = "Id";
	public static final String COLUMN_DONE = "Examene";
	public static final String COLUMN_PASS = "Pass";
	public static final String COLUMN_FAIL = "Fail";

	public static final String DATABASE_NAME = "Statistic.db";
	private static final int DATABASE_VERSION = 1;
	private static final String LOGTAG = "EXPLORECA";

	/**
	 * Only two counts become columns, Examene for exams taken and Pass for exams passed; the
	 * statistics fragment derives failures from them.
	 */
	private static final String TABLE_CREATE = "CREATE TABLE statistic (Id INTEGER PRIMARY KEY AUTOINCREMENT" +
			", Examene NUMERIC, Pass NUMERIC )";

	public StatisticDBOpenHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	/**
	 * SQLiteOpenHelper calls this only when the database file does not exist yet, so the table
	 * starts empty and its first row comes from StatisticDataSource.updateDone.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(TABLE_CREATE);
		Log.i(LOGTAG, "Table has been created");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		// Method is called during an upgrade of the database,
		// Example: If you modify the database schema

	}
}
