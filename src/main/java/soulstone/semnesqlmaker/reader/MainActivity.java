/*
 * Works with the road-sign data. On creation it prepares and opens the sign database through
 * SemneDataSource, loads the chapter "INDICATOARE DE INFORMARE", logs the description returned by
 * getSign(3), and closes the source. Separately, addText reads the private file test.gabi one byte
 * at a time, repairs the Romanian characters split by that read, and hands the text to
 * parseChapters. parseChapters builds a Container of Chapters of Signs, and printData logs such a
 * container chapter by chapter.
 */
package soulstone.semnesqlmaker.reader;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.widget.TextView;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Scanner;

import soulstone.LegislatieRutiera.R;

public class MainActivity extends Activity {

	public final static String LOGTAG = "test";
	TextView tv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		SemneDataSource semneData = new SemneDataSource(this);
		semneData.createDatabase();
		semneData.open();
		// The selection uses LIKE with no wildcards, so in SQLite it matches the title exactly
		// except that ASCII letter case is ignored.
		Chapter ch = semneData.getItemFiltred("INDICATOARE DE INFORMARE");
		Log.w(LOGTAG, "" + ch.getSign(3).getDescription());
		semneData.close();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	/**
	 * Expects a chapter title line, then three lines per sign (name, description, URL), then a
	 * line "<soleachapter>" ending the chapter; a title followed by "Stop", "Must stop", a URL
	 * line and "<soleachapter>" yields one chapter with one sign. A missing terminator makes
	 * nextLine throw NoSuchElementException.
	 */
	public Container parseChapters(String betweenStrings) {
		Container container = new Container();
		Scanner scan = new Scanner(betweenStrings);
		// hasNext looks for a token, so trailing blank lines end the loop instead of starting an
		// empty chapter.
		while (scan.hasNext()) {
			String chapter = scan.nextLine();
			System.out.println("" + chapter);
			Chapter capitol = new Chapter();
			capitol.setTitle(chapter);
			while (true) {
				String subCatagory = scan.nextLine();
				if (subCatagory.compareTo("<soleachapter>") == 0)
					break;
				String name = subCatagory;
				String description = scan.nextLine();
				scan.nextLine();// reading url-> not used yet
				System.out.println("" + name);
				capitol.addSign(new Sign(name, description));
			}
			container.addChapter(capitol);
		}
		return container;
	}

	public void printData(Container container) {
		for (int i = 0; i < container.getSize(); i++) {
			Chapter capitol = container.getChapter(i);
			Log.i(LOGTAG, "" + capitol.getTitle());
			for (int j = 0; j < capitol.getSize(); j++) {
				Sign semn = capitol.getSign(j);
				Log.i(LOGTAG, "" + semn.getName());
				Log.i(LOGTAG, "" + semn.getDescription());
			}
		}
	}

	public Container addText() {
		StringBuilder contents = new StringBuilder();

		FileInputStream fis;
		try {
			fis = this.openFileInput("test.gabi");
			BufferedInputStream bis = new BufferedInputStream(fis);

			while (bis.available() != 0) {
				// Each byte becomes one char from 0 to 255, so a letter stored as two UTF-8 bytes
				// arrives as two chars, which is what the replacements below undo.
				char c = (char) bis.read();
				contents.append(c);
			}

			bis.close();
			fis.close();
		} catch (FileNotFoundException e1) {
			Log.w(LOGTAG, "File not found exception");
		} catch (IOException e) {
			Log.w(LOGTAG, "IOEXCEPTION");
		}

		// Repair UTF-8 bytes that were read as single characters
		String betweenStrings = contents.toString();
		betweenStrings = betweenStrings.replace("\u00c4\u0083", "\u0103");
		betweenStrings = betweenStrings.replace("\u00c3\u00a2", "\u00e2");
		betweenStrings = betweenStrings.replace("\u00c5\u00a3", "\u0163");
		betweenStrings = betweenStrings.replace("\u00c3\u00ae", "\u00ee");
		betweenStrings = betweenStrings.replace("\u00c8\u009a", "\u021a");
		betweenStrings = betweenStrings.replace("\u00c5\u009f", "\u015f");
		betweenStrings = betweenStrings.replace("\u00c3\u008e", "\u00ce");
		betweenStrings = betweenStrings.replace("\u00c8\u009b", "\u0163");
		betweenStrings = betweenStrings.replace("\u00c8\u0099", "\u015f");
		betweenStrings = betweenStrings.replace("\u00e2\u0080\u009e", "\u201e");
		betweenStrings = betweenStrings.replace("\u00e2\u0080\u009d", "\u201d");
		Log.i(LOGTAG, "Succesfull");
		return parseChapters(betweenStrings);
	}

}
