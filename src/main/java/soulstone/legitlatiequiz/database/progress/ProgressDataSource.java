/*
 * Stores and updates per-chapter progress in the progress table. When the RanBefore preference is
 * absent, the constructor sets it and inserts twenty chapter rows with a resolved count of zero.
 * updateProgress and resetProgress fetch a writable database themselves. getCompletedNumber and
 * getProcent use the database field, so open() or one of those updates must run before them; the
 * constructor's seeding ends with close().
 */
package soulstone.legitlatiequiz.database.progress;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.text.DecimalFormat;

import soulstone.legitlatiequiz.container.ProgressData;

public class ProgressDataSource {
    public static final String LOGTAG = "EXPLORECA";
    SQLiteOpenHelper dbhelper;
    SQLiteDatabase database;

    /**
     * isFirstTime sets the flag as it checks it, so a second construction never seeds again.
     */
    public ProgressDataSource(Context context) {
        boolean isFirstime=false;
        if (isFirstTime(context)){
            isFirstime=true;
        };

        dbhelper = new ProgressDBOpenHelper(context);
        // makeTable calls open(), so it must run after dbhelper is assigned.
        if (isFirstime){
            makeTable();
        }
    }

    public void open() {
        database = dbhelper.getWritableDatabase();
    }

    public void close() {
        dbhelper.close();
    }

    public ProgressData create(ProgressData progressData) {
        ContentValues values = new ContentValues();
        values.put(ProgressDBOpenHelper.COLUMN_CHAPTER, progressData.getChapter());
        values.put(ProgressDBOpenHelper.COLUMN_RESOLVED, progressData.getProgress());

        // insert returns the new row id, or -1 on failure, and that value is written back into the
        // passed object.
        long insertid = database.insert(ProgressDBOpenHelper.TABLE_PROGRESS, null, values);

        progressData.setId(insertid);

        return progressData;
    }

    private void makeTable(){
        String array[] ={"Categoria E", "Circulatia pe autostrazi", "Conducerea ecologica", "Semnale luminoase", "Conduita preventiva", "Depasirea", "Intoarcerea si mersul inapoi", "marcaje bune", "Masuri de prim ajutor", "Notiuni de mecanica",
                "Obligatiile conducatorilor auto", "Oprirea, stationarea si parcarea", "Pozitia in timpul mersului", "Sanctiuni si infractiuni", "Semnalele conducatorilor de vehicule", "Trecerea la nivel cu calea ferata", "Viteza si distanta dintre vehicule", "Indicatoare bune",
                "Semnalele politistului", "Prioritatea de trecere"
                };
        open();
        for (int i=0; i<array.length; i++){

            // create overwrites the 0 id with the inserted row id.
            ProgressData created=new ProgressData(0, array[i], 0);
            create(created);
        }
        close();
    }

    private boolean isFirstTime(Context context) {
        boolean result;
        SharedPreferences preferences = context.getSharedPreferences(ProgressDBOpenHelper.DATABASE_NAME, context.MODE_PRIVATE);
        // An absent key reads as false, meaning a first run; the key is then written as true and
        // committed synchronously before returning.
        result= preferences.getBoolean("RanBefore", false);
        if (!result) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("RanBefore", true);
            editor.commit();
        }
        return !result;
    }

    /**
     * Adds or removes one resolved question for the chapter and stores the new count with its
     * percentage of arrayQuestionSize. Example: 2 resolved, a correct answer and 8 questions give
     * count 3 and 3*100/8 = 37.5, formatted in the default locale. DecimalFormat keeps at most two
     * fraction digits, so 1 of 3 gives 33.33. Returns the number of rows updated.
     */
    public int updateProgress(String chapter, boolean isTrue, int arrayQuestionSize) {
        database = dbhelper.getWritableDatabase();

        int rezolved;
        float x=100;

            ContentValues values = new ContentValues();
            DecimalFormat df = new DecimalFormat();
            df.setMaximumFractionDigits(2);

        if (isTrue) {
            rezolved = this.getCompletedNumber(chapter)+1;
            values.put(ProgressDBOpenHelper.COLUMN_RESOLVED, rezolved);
            values.put(ProgressDBOpenHelper.COLUMN_PROGRESS, df.format(rezolved*x/arrayQuestionSize));
        }else {
            rezolved = this.getCompletedNumber(chapter)-1;
            values.put(ProgressDBOpenHelper.COLUMN_RESOLVED, rezolved);
            values.put(ProgressDBOpenHelper.COLUMN_PROGRESS, df.format(rezolved*x/arrayQuestionSize));
        }
            return database.update(ProgressDBOpenHelper.TABLE_PROGRESS, values, ProgressDBOpenHelper.COLUMN_CHAPTER + " = ?", new String[] {String.valueOf(chapter)});

    }

    /**
     * Uses LIKE, so % and _ in the chapter name act as wildcards. Only the first matching row is
     * read, and with no match the column read throws.
     */
    public int getCompletedNumber(String chapter){
        String[] queryOption={ProgressDBOpenHelper.COLUMN_RESOLVED};
        String conditii=ProgressDBOpenHelper.COLUMN_CHAPTER+" Like ?";
        Cursor cursor=database.query(ProgressDBOpenHelper.TABLE_PROGRESS, queryOption, conditii, new String[]{chapter}, null, null,null);
        cursor.moveToNext();
        long completedQuestions =cursor.getLong(cursor.getColumnIndex(ProgressDBOpenHelper.COLUMN_RESOLVED));
        cursor.close();
        return (int)completedQuestions;
    }

    /**
     * Reads the first matching row's Progress value as a long and narrows it to int.
     */
    public int getProcent(String chapter){
        String[] queryOption={ProgressDBOpenHelper.COLUMN_PROGRESS};
        String conditii=ProgressDBOpenHelper.COLUMN_CHAPTER+" Like ?";
        Cursor cursor=database.query(ProgressDBOpenHelper.TABLE_PROGRESS, queryOption, conditii, new String[]{chapter}, null, null,null);
        cursor.moveToNext();
        long progressProcent =cursor.getLong(cursor.getColumnIndex(ProgressDBOpenHelper.COLUMN_PROGRESS));
        cursor.close();
        return (int) progressProcent;
    }

    /**
     * Zeroes both the percentage and the count for rows whose chapter equals the name exactly.
     */
    public void resetProgress(String chapter){
        database = dbhelper.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(ProgressDBOpenHelper.COLUMN_PROGRESS, 0);
        values.put(ProgressDBOpenHelper.COLUMN_RESOLVED, 0);
        database.update(ProgressDBOpenHelper.TABLE_PROGRESS, values, ProgressDBOpenHelper.COLUMN_CHAPTER + " = ?", new String[] {String.valueOf(chapter)});

        }

}
