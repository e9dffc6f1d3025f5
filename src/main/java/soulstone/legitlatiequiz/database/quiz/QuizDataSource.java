/*
 * Reads quiz questions from the questiondatabse table into Question objects and writes
 * per-question state back. open must run before any read: it leaves a readable handle in mDb,
 * which getItem, getItemFiltred and checkProgressStarted query. Each update method replaces mDb
 * with a writable handle from the same helper, so later reads use that handle. Every row maps to a
 * Question with three options tagged A, B and C, plus its completed, answered and wrong-answers
 * state.
 */
package soulstone.legitlatiequiz.database.quiz;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.io.IOException;
import java.util.ArrayList;

import soulstone.Database.QuizDBOpenHelper;
import soulstone.legitlatiequiz.container.Answers;
import soulstone.legitlatiequiz.container.Question;

public class QuizDataSource {
    QuizDBOpenHelper mDbHelper;
    SQLiteDatabase mDb;


    public QuizDataSource(Context context){
        mDbHelper= new QuizDBOpenHelper(context);

    }

    public QuizDataSource createDatabase() throws SQLException{
        try{
            mDbHelper.createDataBase();
        }catch (IOException mIOException){
            // Any IOException from the helper becomes an unchecked Error, which callers catching
            // Exception will not catch.
            throw new Error("UnableToCreateDatabase");
        }
        return  this;
    }

    public QuizDataSource open() throws SQLException{
        // Any SQLException is rethrown unchanged. On success, mDb holds the readable handle that
        // the query methods depend on.
        try{
           mDbHelper.openDataBase();
           mDbHelper.close();
          mDb=mDbHelper.getReadableDatabase();

        }catch (SQLException mSQLException){
            throw mSQLException;
        }
        return  this;
    }

    public void close(){
        mDbHelper.close();
    }



        /**
         * Column list shared by every query; each name read through getColumnIndex below must be
         * present here.
         */
        private static final  String[] allColumes={"Id",
                "Question", "Chapter", "ImageURL",
                "AnswerA", "ValueA",
                "AnswerB", "ValueB",
                "AnswerC", "ValueC",
                "Completed", "Answered",
                "WrongAnswers"};


        /**
         * Loads the row at cursor position id-1 of an unordered full-table query, so id 1 reads
         * the first row returned. This matches the Id column only when the N-th returned row has
         * Id N. An id outside 1..row count leaves the cursor off any row, and the reads throw.
         */
        public Question getItem(int id){

            Cursor cursor=mDb.query("questiondatabse", allColumes, null, null, null, null, null);

            cursor.moveToPosition(id-1);
            String answerA;
            String answerB;
            String answerC;
            String questionText;
            String chapter;
            String wrongAnswers;
            boolean answerAValue;
            boolean answerBValue;
            boolean answerCValue;
            boolean isCompleted;
            boolean isAnswered;

            answerA=cursor.getString(cursor.getColumnIndex("AnswerA"));
            // Any stored value above 0 marks the option correct; 0 or a negative number marks it
            // wrong.
            answerAValue=(cursor.getInt(cursor.getColumnIndex("ValueA"))>0);
            Answers mAnswerA=new Answers("A", answerA, answerAValue);

            answerB=cursor.getString(cursor.getColumnIndex("AnswerB"));
            answerBValue=(cursor.getInt(cursor.getColumnIndex("ValueB"))>0);
            Answers mAnswerB=new Answers("B", answerB, answerBValue);

            answerC=cursor.getString(cursor.getColumnIndex("AnswerC"));
            answerCValue=(cursor.getInt(cursor.getColumnIndex("ValueC"))>0);
            Answers mAnswerC=new Answers("C", answerC, answerCValue);

            long resId= cursor.getLong(cursor.getColumnIndex("Id"));
            chapter= cursor.getString(cursor.getColumnIndex("Chapter"));
            questionText= cursor.getString(cursor.getColumnIndex("Question"));
            String urlImage= cursor.getString(cursor.getColumnIndex("ImageURL"));
            wrongAnswers=cursor.getString(cursor.getColumnIndex("WrongAnswers"));
            isCompleted = cursor.getInt(cursor.getColumnIndex("Completed")) > 0;
            isAnswered = cursor.getInt(cursor.getColumnIndex("Answered")) > 0;

            // The URL goes in through the constructor, so the marker mapping in
            // Question.setUrlImage is not applied.
            Question quest = new Question((int)resId, chapter, questionText, urlImage);

            // The order A, B, C fixes indexes 0, 1 and 2 in the question's correct-answer list,
            // and all three fit under its four-option cap.
            quest.addAnswer(mAnswerA);
            quest.addAnswer(mAnswerB);
            quest.addAnswer(mAnswerC);
            quest.isCompleted(isCompleted);
            quest.isAnswered(isAnswered);
            quest.setWrongAnswers(wrongAnswers);
            cursor.close();

            return quest;

        }


        /**
         * selection is a raw WHERE clause without arguments, passed straight to the query. null
         * returns every row and no match returns an empty list; each row is mapped exactly as in
         * getItem.
         */
        public ArrayList<Question> getItemFiltred(String selection){

            Cursor cursor=mDb.query("questiondatabse", allColumes, selection, null, null, null, null);
            ArrayList<Question> questArray=new ArrayList<>();

            while (cursor.moveToNext()){
                String answerA;
                String answerB;
                String answerC;
                String chapter;
                String wrongAnswers;
                String questionText;
                boolean answerAValue;
                boolean answerBValue;
                boolean answerCValue;
                boolean isCompleted;
                boolean isAnswered;

                answerA=cursor.getString(cursor.getColumnIndex("AnswerA"));
                answerAValue=(cursor.getInt(cursor.getColumnIndex("ValueA"))>0);
                Answers mAnswerA=new Answers("A", answerA, answerAValue);

                answerB=cursor.getString(cursor.getColumnIndex("AnswerB"));
                answerBValue=(cursor.getInt(cursor.getColumnIndex("ValueB"))>0);
                Answers mAnswerB=new Answers("B", answerB, answerBValue);

                answerC=cursor.getString(cursor.getColumnIndex("AnswerC"));
                answerCValue=(cursor.getInt(cursor.getColumnIndex("ValueC"))>0);
                Answers mAnswerC=new Answers("C", answerC, answerCValue);

                wrongAnswers=cursor.getString(cursor.getColumnIndex("WrongAnswers"));
                long resId= cursor.getLong(cursor.getColumnIndex("Id"));
                chapter= cursor.getString(cursor.getColumnIndex("Chapter"));
                questionText= cursor.getString(cursor.getColumnIndex("Question"));
                String urlImage= cursor.getString(cursor.getColumnIndex("ImageURL"));

                Question quest = new Question((int)resId, chapter, questionText, urlImage);
                isCompleted = cursor.getInt(cursor.getColumnIndex("Completed")) > 0;
                isAnswered = cursor.getInt(cursor.getColumnIndex("Answered")) > 0;
                quest.addAnswer(mAnswerA);
                quest.addAnswer(mAnswerB);
                quest.addAnswer(mAnswerC);
                quest.isCompleted(isCompleted);
                quest.isAnswered(isAnswered);
                quest.setWrongAnswers(wrongAnswers);
                questArray.add(quest);

            }
            cursor.close();

            return (questArray);

        }

    /**
     * Writes 1 or 0 to Completed for the row with that Id and returns how many rows changed, 0
     * when the id is absent.
     */
    public int updateCompleted(int id, boolean isSuccess) {
        mDb = mDbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("Completed", isSuccess ? 1 : 0);
        return mDb.update("questiondatabse", values, "Id = ?", new String[]{String.valueOf(id)});
    }

  /**
   * Only ever sets Answered to 1; resetQuestionsDone clears it per chapter.
   */
  public int updateAnswered(int id) {
    mDb = mDbHelper.getWritableDatabase();
    ContentValues values = new ContentValues();
      values.put("Answered", 1);
  return mDb.update("questiondatabse", values, "Id = ?", new String[]{String.valueOf(id)});
}

  /**
   * Matches chapter with = rather than LIKE, so the name must be exact here.
   */
  public void resetQuestionsDone(String chapter){
      mDb = mDbHelper.getWritableDatabase();
      ContentValues values = new ContentValues();
      values.put("Answered", 0);
      values.put("Completed", 0);
      mDb.update("questiondatabse", values, "Chapter = ?", new String[]{String.valueOf(chapter)});
  }

    /**
     * Returns 1 when at least one question of the chapter has Answered = 1, otherwise -1.
     */
    public int checkProgressStarted(String chapter) {
        String selection = "Chapter Like ? " +
                " AND Answered = 1 ";
        // LIKE treats % and _ in the chapter as wildcards.
        Cursor cursor = mDb.query("questiondatabse", allColumes, selection, new String[]{chapter}, null, null, null);
        boolean result = false;
        cursor.moveToNext();
        // Reading fails when no answered question matched
        try{
            cursor.getInt(cursor.getColumnIndex("Answered"));
            result=true;
        }catch (Exception e){}
        cursor.close();
        return result?1:-1;
    }

    /**
     * Stores the same string on every row of the chapter, so every question in it then reports
     * identical wrong answers.
     */
    public void updateWrongAnswers(String chapter,String stringWrongAnswers){
        mDb = mDbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("WrongAnswers", stringWrongAnswers);
        mDb.update("questiondatabse", values, "Chapter = ?", new String[]{String.valueOf(chapter)});
    }
}
