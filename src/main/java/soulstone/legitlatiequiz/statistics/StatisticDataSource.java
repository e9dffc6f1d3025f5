/*
 * Reads and increments exam totals kept in the row with Id 1 of the statistic table. open must run
 * before getDone or getPass, because both query through the database field. The update methods
 * fetch a writable handle themselves before writing. updateDone also creates the row on first use,
 * so it has to run before updateRezolved can change anything.
 */
package soulstone.legitlatiequiz.statistics;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class StatisticDataSource {
	public static final String LOGTAG = "EXPLORECA";
	SQLiteOpenHelper dbhelper;
	SQLiteDatabase database;
	public StatisticDataSource(Context context) {
		dbhelper  = new StatisticDBOpenHelper(context);
	}

	public void open() {

		Log.i(LOGTAG, "Database opened");
		database = dbhelper.getWritableDatabase(); // open the  database

	}

	public void close() {
		Log.i(LOGTAG, "Database closed");
		dbhelper.close();
	}

	public int updateDone() {
		int resolved = 0;
		try {
			// getDone throws when the table has no row, because the cursor is not on a row when
			// the column is read; the catch treats that as first use and inserts row 1.
			resolved = getDone();
		}
		catch(Exception e) {   // we do not have no one in this database
			database = dbhelper.getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put(StatisticDBOpenHelper.COLUMN_ID, 1);
			database.insert(StatisticDBOpenHelper.TABLE_STATISTIC, null, values); // insert a new record
			// Closing the handle here is why it is fetched again below.
			database.close();
		}



		database = dbhelper.getWritableDatabase();
		// Example: on first use resolved stays 0, the row is inserted and the update writes 1;
		// with a stored 4 the update writes 5.
		resolved ++;
		ContentValues values = new ContentValues();
		values.put(StatisticDBOpenHelper.COLUMN_DONE, resolved);
		// return the number of entries affected by the update.
		return database.update(StatisticDBOpenHelper.TABLE_STATISTIC, values, StatisticDBOpenHelper.COLUMN_ID + " = ?"
				, new String [] {String.valueOf(1)});
	}

	public int updateRezolved() {

		database = dbhelper.getWritableDatabase();

		// getPass reads through the handle fetched just above, so this method works without open;
		// it throws if row 1 has not been created yet.
		int rezolved = getPass();
		rezolved ++;
		ContentValues values = new ContentValues();
		values.put(StatisticDBOpenHelper.COLUMN_PASS, rezolved);

		return database.update(StatisticDBOpenHelper.TABLE_STATISTIC, values, StatisticDBOpenHelper.COLUMN_ID + " = ?"
				, new String [] {String.valueOf(1)});
	}



	public int getDone() {
		String[] query_option = {StatisticDBOpenHelper.COLUMN_DONE};

		// There is no WHERE clause, so the value comes from whichever row the query returns first,
		// which is row 1 while it is the only row.
		Cursor cursor = database.query(StatisticDBOpenHelper.TABLE_STATISTIC, query_option,
				null, null, null, null, null);
		cursor.moveToNext();

		try {
			long completedQuiz =  cursor.getLong(cursor.getColumnIndex(StatisticDBOpenHelper.COLUMN_DONE));
			// The stored count is narrowed from long to int.
			return (int)completedQuiz;
		} finally {
			cursor.close();
		}
	}

	public int getPass() {
		String[] query_option = {StatisticDBOpenHelper.COLUMN_PASS};

		Cursor cursor = database.query(StatisticDBOpenHelper.TABLE_STATISTIC, query_option,
				null, null, null, null, null);

		cursor.moveToNext();
		long passQuiz =  cursor.getLong(cursor.getColumnIndex(StatisticDBOpenHelper.COLUMN_PASS));
		cursor.close();
		return (int) passQuiz;
	}
}
