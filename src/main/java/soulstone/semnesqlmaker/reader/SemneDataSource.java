/*
 * Wraps SemneDBOpenHelper to read road signs from the semne table and to update a sign's URL.
 * Callers must call createDatabase and then open before getItemFiltred, and call close when done,
 * as MainActivity's onCreate does. mDb stays null until open or updateURL runs.
 */
package soulstone.semnesqlmaker.reader;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.io.IOException;

public class SemneDataSource {
	SemneDBOpenHelper mDbHelper;
	SQLiteDatabase mDb;
	private static final String[] allColumes = new String[] { "Id", "Chapter", "Subchapter", "Description", "URL" };

	public SemneDataSource(Context context) {
		mDbHelper = new SemneDBOpenHelper(context);

	}

	public SemneDataSource createDatabase() throws SQLException {
		try {
			mDbHelper.createDataBase();
		} catch (IOException mIOException) {
			// The IOException becomes an Error, which is outside the Exception hierarchy, so
			// ordinary catch (Exception) blocks do not stop it.
			throw new Error("UnableToCreateDatabase");
		}
		return this;
	}

	public SemneDataSource open() throws SQLException {
		try {
			// The helper is closed right after openDataBase, so the handle kept in mDb is the one
			// getReadableDatabase returns afterwards.
			mDbHelper.openDataBase();
			mDbHelper.close();
			mDb = mDbHelper.getReadableDatabase();
		} catch (SQLException mSQLException) {
			throw mSQLException;
		}
		return this;
	}

	public void close() {
		mDbHelper.close();
	}

	public Chapter getItemFiltred(String capitol) {
		String selection = "Chapter Like ?";
		Cursor cursor = mDb.query("semne", allColumes, selection, new String[] { String.valueOf(capitol) }, null, null,
				null);
		Chapter res = new Chapter();
		res.setTitle(capitol);
		while (cursor.moveToNext()) {
			// Columns are looked up by name on each row, and the Subchapter value becomes the
			// sign's name.
			String catagory = cursor.getString(cursor.getColumnIndex("Subchapter"));
			String description = cursor.getString(cursor.getColumnIndex("Description"));
			String url = cursor.getString(cursor.getColumnIndex("URL"));
			Sign semn = new Sign(catagory, description);
			semn.setUrl(url);
			cursor.getLong(cursor.getColumnIndex("Id"));
			res.addSign(semn);
		}
		cursor.close();

		return res;
	}

	public int updateURL(int id, String url) {
		// Replaces mDb with a writable handle, which later getItemFiltred calls also use.
		mDb = mDbHelper.getWritableDatabase();
		ContentValues cv = new ContentValues();
		cv.put("URL", url);

		// Returns the number of rows updated, which is 0 when no row has that Id.
		return mDb.update("semne", cv, "Id = ?",
				new String[] { String.valueOf(id) });
	}
}
