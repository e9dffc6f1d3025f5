/*
 * Stores Scoala records in one SQLite table and reads them back, with every column stored as TEXT
 * except the integer primary key. getInstance hands out one lazily created instance, and each
 * method takes an open SQLiteDatabase from the caller, so the class keeps no connection of its
 * own. saveScoli upserts rows by id. The three read methods share the same row-to-bean mapping and
 * differ only in their WHERE clause: none, localitate equal to a value, or judet equal to a value.
 * The column constants link SCOLI_SOFERI_CREATE, the writes and the reads, so a column rename has
 * to go through them.
 */
package soulstone.db.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import soulstone.scolisoferi.Scoala;

public class ScoliSoferiDao {

	/**
	 * Null until the first getInstance call, which sets it.
	 */
	public static ScoliSoferiDao instance;

	/**
	 * Private so that instances come only from getInstance.
	 */
	private ScoliSoferiDao() {

	}

	/**
	 * Creates the instance on the first call and returns that same object on every later call.
	 */
	public static ScoliSoferiDao getInstance() {
		if (instance == null) {
			instance = new ScoliSoferiDao();
		}
		return instance;
	}

	public static final String SCOLI_SOFERI_TABLE = "scolisoferi";
	public static final String ID_COLUMN = "id";
	public static final String NUME_SCOALA = "nume";
	public static final String TELEFON_COLUMN = "telefon";
	public static final String EMAIL_COLUMN = "email";
	public static final String CATEGORIE_COLUMN = "categorie";
	public static final String LOCALITATE_COLUMN = "localitate";
	public static final String JUDET_COLUMN = "judet";
	public static final String ADRESA_COLUMN = "adresa";
	public static final String WEBSITE_COLUMN = "website";
	public static final String VIZUALIZARI_COLUMN = "vizualizari";
	public static final String PROMOVAT_COLUMN = "promovat";
	public static final String NOTA_COLUMN = "nota";

	/**
	 * IF NOT EXISTS makes a second run on an existing database a no-op, so this statement never
	 * changes the columns of a table that already exists. In SQLite, id as INTEGER PRIMARY KEY
	 * becomes the row id. vizualizari, promovat and nota are TEXT like the rest, so any ordering
	 * on them compares strings.
	 */
	public static final String SCOLI_SOFERI_CREATE = "CREATE TABLE IF NOT EXISTS " + SCOLI_SOFERI_TABLE + "("+ID_COLUMN
			+ " INTEGER PRIMARY KEY, "+NUME_SCOALA+" TEXT, "+TELEFON_COLUMN+" TEXT, "+EMAIL_COLUMN+" TEXT, "+CATEGORIE_COLUMN
			+" TEXT, "+LOCALITATE_COLUMN+" TEXT, "+JUDET_COLUMN+" TEXT, "+ADRESA_COLUMN+" TEXT"+", "+WEBSITE_COLUMN+" TEXT"+","+VIZUALIZARI_COLUMN+" TEXT, "
			+PROMOVAT_COLUMN+" TEXT, "+NOTA_COLUMN+" TEXT );";

	/**
	 * Writes one row per bean, and an empty list writes nothing. CONFLICT_REPLACE replaces the
	 * whole existing row when a bean's id is already present, so saving the same list twice still
	 * leaves one row per id. Each insert runs on its own, with no surrounding transaction.
	 */
	public void saveScoli(SQLiteDatabase db, List<Scoala> scoli) {

		for (Scoala scoala : scoli) {
			ContentValues values = new ContentValues();
			values.put(ID_COLUMN, scoala.getId());
			values.put(NUME_SCOALA, scoala.getPost_title());
			values.put(TELEFON_COLUMN, scoala.getTelefon());
			values.put(EMAIL_COLUMN, scoala.getEmail());
			values.put(CATEGORIE_COLUMN, scoala.getCategorie());
			values.put(LOCALITATE_COLUMN, scoala.getLocalitate());
			values.put(JUDET_COLUMN, scoala.getJudet());
			values.put(ADRESA_COLUMN, scoala.getAdresa());
			values.put(WEBSITE_COLUMN, scoala.getWebsite());
			values.put(VIZUALIZARI_COLUMN, scoala.getVizualizari());
			values.put(PROMOVAT_COLUMN, scoala.getPromovat());
			values.put(NOTA_COLUMN, scoala.getNota());

			db.insertWithOnConflict(SCOLI_SOFERI_TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
		}
	}

	/**
	 * Reads every row of the table into new beans. An empty table gives an empty list; a missing
	 * table or a failed read throws.
	 */
	public List<Scoala> getListScoli(SQLiteDatabase db) {
		List<Scoala> result = new ArrayList<>();
		Cursor c = null;
		try {
			// Selects all columns with no filter and no ORDER BY, so rows come back in whatever
			// order SQLite scans them.
			c = db.query(SCOLI_SOFERI_TABLE, null, null, null, null, null, null);
			// moveToFirst is false for an empty result, so the do-while body runs only when at
			// least one row exists.
			if (null != c && c.moveToFirst()) {
				do {
					Scoala bean = new Scoala();
					// Columns are looked up by name, so this mapping does not depend on the column
					// order in SCOLI_SOFERI_CREATE.
					bean.setPost_title(c.getString(c.getColumnIndex(NUME_SCOALA)));
					bean.setId(c.getString(c.getColumnIndex(ID_COLUMN)));
					bean.setAdresa(c.getString(c.getColumnIndex(ADRESA_COLUMN)));
					bean.setCategorie(c.getString(c.getColumnIndex(CATEGORIE_COLUMN)));
					bean.setEmail(c.getString(c.getColumnIndex(EMAIL_COLUMN)));
					bean.setJudet(c.getString(c.getColumnIndex(JUDET_COLUMN)));
					bean.setLocalitate(c.getString(c.getColumnIndex(LOCALITATE_COLUMN)));
					bean.setNota(c.getString(c.getColumnIndex(NOTA_COLUMN)));
					bean.setTelefon(c.getString(c.getColumnIndex(TELEFON_COLUMN)));
					bean.setPromovat(c.getString(c.getColumnIndex(PROMOVAT_COLUMN)));
					bean.setVizualizari(c.getString(c.getColumnIndex(VIZUALIZARI_COLUMN)));
					bean.setWebsite(c.getString(c.getColumnIndex(WEBSITE_COLUMN)));
					result.add(bean);
				} while (c.moveToNext());
			}
		} catch (Exception e) {
			// a failed read reaches the caller, not a partial list
			throw e;
		} finally {
			// Runs on both the normal path and the thrown path, so the cursor is released either
			// way.
			if (c != null) {
				c.close();
			}
		}
		return result;
	}

	/**
	 * Uses the same mapping as getListScoli, limited to rows whose localitate is exactly
	 * currentCity. SQLite's = on text is case-sensitive by default, so "Cluj" does not match
	 * "cluj".
	 */
	public List<Scoala> getListScoliByCurrentCity(SQLiteDatabase db, String currentCity){
		List<Scoala> scoli = new ArrayList<>();
		Cursor c = null;
		try {
			// The value is bound through the ? placeholder rather than spliced into the SQL. This
			// query overload ends with a limit argument, and null there means no limit.
			c= db.query(SCOLI_SOFERI_TABLE, null, "localitate = ?", new String[]{currentCity}, null, null, null, null);
			if (null != c && c.moveToFirst()) {
				do {
					Scoala bean = new Scoala();
					bean.setPost_title(c.getString(c.getColumnIndex(NUME_SCOALA)));
					bean.setId(c.getString(c.getColumnIndex(ID_COLUMN)));
					bean.setAdresa(c.getString(c.getColumnIndex(ADRESA_COLUMN)));
					bean.setCategorie(c.getString(c.getColumnIndex(CATEGORIE_COLUMN)));
					bean.setEmail(c.getString(c.getColumnIndex(EMAIL_COLUMN)));
					bean.setJudet(c.getString(c.getColumnIndex(JUDET_COLUMN)));
					bean.setLocalitate(c.getString(c.getColumnIndex(LOCALITATE_COLUMN)));
					bean.setNota(c.getString(c.getColumnIndex(NOTA_COLUMN)));
					bean.setTelefon(c.getString(c.getColumnIndex(TELEFON_COLUMN)));
					bean.setPromovat(c.getString(c.getColumnIndex(PROMOVAT_COLUMN)));
					bean.setVizualizari(c.getString(c.getColumnIndex(VIZUALIZARI_COLUMN)));
					bean.setWebsite(c.getString(c.getColumnIndex(WEBSITE_COLUMN)));
					scoli.add(bean);
				} while (c.moveToNext());
			}
		} catch (Exception e) {
			// On failure, the error reaches the caller rather than the rows mapped so far. The
			// finally block still closes the cursor.
			throw e;
		}finally {
			if(c!=null)
				c.close();
		}
		return scoli;
	}

	/**
	 * Same as getListScoliByCurrentCity, but the exact match is on the judet column.
	 */
	public List<Scoala>getListScoliByJudet(SQLiteDatabase db, String currentJudet){
		List<Scoala> scoli = new ArrayList<>();
		Cursor c = null;
		try{
			c= db.query(SCOLI_SOFERI_TABLE, null, "judet = ?", new String[]{currentJudet}, null, null, null, null);
			if (null != c && c.moveToFirst()) {
				do {
					Scoala bean = new Scoala();
					bean.setPost_title(c.getString(c.getColumnIndex(NUME_SCOALA)));
					bean.setId(c.getString(c.getColumnIndex(ID_COLUMN)));
					bean.setAdresa(c.getString(c.getColumnIndex(ADRESA_COLUMN)));
					bean.setCategorie(c.getString(c.getColumnIndex(CATEGORIE_COLUMN)));
					bean.setEmail(c.getString(c.getColumnIndex(EMAIL_COLUMN)));
					bean.setJudet(c.getString(c.getColumnIndex(JUDET_COLUMN)));
					bean.setLocalitate(c.getString(c.getColumnIndex(LOCALITATE_COLUMN)));
					bean.setNota(c.getString(c.getColumnIndex(NOTA_COLUMN)));
					bean.setTelefon(c.getString(c.getColumnIndex(TELEFON_COLUMN)));
					bean.setPromovat(c.getString(c.getColumnIndex(PROMOVAT_COLUMN)));
					bean.setVizualizari(c.getString(c.getColumnIndex(VIZUALIZARI_COLUMN)));
					bean.setWebsite(c.getString(c.getColumnIndex(WEBSITE_COLUMN)));
					scoli.add(bean);
				} while (c.moveToNext());
			}
		} catch (Exception e) {
			throw e;
		}finally {
			if(c!=null)
				c.close();
		}
		return scoli;
	}



}
