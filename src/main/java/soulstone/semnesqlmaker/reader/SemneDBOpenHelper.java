/*
 * createDataBase has to run before openDataBase. It copies the asset only when no file exists, and
 * openDataBase then opens that file read-only through SQLiteDatabase directly, not through
 * getReadableDatabase. close shuts that handle first, then the helper's own. onCreate and
 * onUpgrade are empty, so the helper never builds or changes the schema.
 */
package soulstone.semnesqlmaker.reader;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.io.IOException;

/**
 * Opens the signs database shipped in assets, copied to the app's databases folder on first use.
 */
public class SemneDBOpenHelper extends SQLiteOpenHelper {
	public final static String DATABASE_NAME = "Semne.db";
	/**
	 * Equal to the shipped file's user_version, so the copy opens without onCreate or onUpgrade.
	 */
	public final static int DATABASE_VERSION = 1;
	private final Context mContext;
	SQLiteDatabase mDataBase;

	public SemneDBOpenHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		mContext = context;
	}

	/**
	 * Copies the database from assets unless a copy is already there.
	 */
	public void createDataBase() throws IOException {
		File file = mContext.getDatabasePath(DATABASE_NAME);
		// An existing file is never replaced, so a changed asset reaches only new installs or
		// cleared app data.
		if (file.exists())
			return;
		// copyInputStreamToFile creates the databases folder when it is missing and writes the
		// asset bytes as they are.
		FileUtils.copyInputStreamToFile(mContext.getAssets().open(DATABASE_NAME), file);
	}

	public void openDataBase() throws SQLException {
		// Opened read-only, so any write through mDataBase fails. Throws if the file is absent,
		// which happens when createDataBase has not run.
		mDataBase = SQLiteDatabase.openDatabase(mContext.getDatabasePath(DATABASE_NAME).getPath(), null,
				SQLiteDatabase.OPEN_READONLY);
	}

	@Override
	public synchronized void close() {
		// mDataBase is null when openDataBase never ran.
		if (mDataBase != null)
			mDataBase.close();
		super.close();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
