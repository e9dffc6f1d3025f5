/*
 * Robolectric tests for training on one chapter, opened from the chapter list with
 * Screens.openTile(2). Each test opens a chapter through openChapter and drives the QuizActivity
 * with the Quiz helpers. It then checks the screen, and through stored and ProgressDataSource,
 * what reached the quiz and progress databases. State carries across the activities of one test. A
 * back-press stores a place in the "counter" shared preferences, and reopening the same chapter
 * shows a dialog whose positive button continues and whose negative button restarts.
 */
package soulstone.legitlatiequiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static soulstone.legitlatiequiz.Quiz.answer;
import static soulstone.legitlatiequiz.Quiz.click;
import static soulstone.legitlatiequiz.Quiz.picture;
import static soulstone.legitlatiequiz.Quiz.rowPicture;
import static soulstone.legitlatiequiz.Quiz.shown;
import static soulstone.legitlatiequiz.Quiz.tap;
import static soulstone.legitlatiequiz.Quiz.text;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import soulstone.LegislatieRutiera.R;
import soulstone.Screens;
import soulstone.legitlatiequiz.container.Question;
import soulstone.legitlatiequiz.database.progress.ProgressDataSource;
import soulstone.legitlatiequiz.database.quiz.QuizDataSource;
import soulstone.legitlatiequiz.progress.ChapterProgress;

/** Tile 3: training on a chapter. */
@RunWith(RobolectricTestRunner.class)
public class TrainingTest {

    /** From the chapter list (its ad fails to load), taps the row and starts the quiz it opens. */
    private static QuizActivity openChapter(ChapterProgress chapters, int row, String chapter) {
        // The row view comes from the list's own adapter, and row is passed as both position and
        // id, so the list's item listener fires as for a real tap.
        ListView list = chapters.findViewById(R.id.listViewChapters);
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        // Screens.next gives the intent the chapter list started; its "chapter" extra must name
        // that row's chapter, which catches a tap landing on the wrong row.
        Intent intent = Screens.next(chapters);
        assertEquals(chapter, intent.getStringExtra("chapter"));
        return Screens.<QuizActivity>start(intent).get();
    }

    /**
     * Questions come back in the order getItemFiltred(null) returns them, and the tests index this
     * list, so that order must match the quiz's: index 0 is the first question shown.
     */
    private static ArrayList<Question> stored(String chapter) {
        QuizDataSource questions = new QuizDataSource(RuntimeEnvironment.getApplication()).createDatabase();
        questions.open();
        ArrayList<Question> list = new ArrayList<>();
        for (Question question : questions.getItemFiltred(null)) {
            // The match is exact and case-sensitive, so "Indicatoare bune" leaves out the "marcaje
            // bune" questions that the quiz shows with it.
            if (question.getChapter().equals(chapter)) {
                list.add(question);
            }
        }
        questions.close();
        return list;
    }

    /**
     * Covers the first two questions of "Indicatoare bune" (45 in all, starting at 67, the last
     * from "marcaje bune"). A submit with nothing chosen only shows a toast, leaving 67 and 45
     * remaining. One right answer and one wrong answer then take the remaining count from 45 to 44
     * to 43.
     */
    @Test
    public void aChapterShowsItsQuestionsAndMarksAnswers() throws Exception {
        QuizActivity quiz = openChapter(Screens.<ChapterProgress>openTile(2), 0, "Indicatoare bune");
        assertEquals("Indicatoare si marcaje rutiere", quiz.getSupportActionBar().getTitle());
        assertEquals(45, quiz.user.getQuestionSize());
        assertEquals("marcaje bune", quiz.user.getQuiz().get(44).getChapter());
        assertTrue(shown(quiz).getQuestionText().startsWith("Intrebarea 67 "));
        assertEquals(R.drawable.pic671, picture((ImageView) quiz.findViewById(R.id.image)));

        click(quiz, R.id.submit);
        assertEquals("Trebuie sa alegi un raspuns !", ShadowToast.getTextOfLatestToast());
        assertEquals(67, shown(quiz).getIdNumber());
        assertEquals("45", text(quiz.getWindow().getDecorView(), R.id.ramase));

        // 67 has B right. A tap checks a row, a second one unchecks it.
        tap(quiz, 0);
        assertEquals(R.drawable.aachecked, rowPicture(quiz, 0));
        tap(quiz, 0);
        assertEquals(R.drawable.aaunchecked, rowPicture(quiz, 0));
        answer(quiz, true);
        assertEquals(R.drawable.b_correct, rowPicture(quiz, 1));
        assertEquals(R.drawable.correct, picture((ImageView) quiz.findViewById(R.id.correctwrong)));
        assertEquals("1", text(quiz.getWindow().getDecorView(), R.id.correct));
        assertEquals("44", text(quiz.getWindow().getDecorView(), R.id.ramase));
        assertFalse(quiz.findViewById(R.id.submit).isEnabled());

        // Submit is disabled after an answer and enabled again only once afterSecond has brought
        // up 68.
        Quiz.afterSecond();
        assertEquals(68, shown(quiz).getIdNumber());
        assertTrue(quiz.findViewById(R.id.submit).isEnabled());
        // 68 has C right: A is wrong.
        answer(quiz, false);
        assertEquals(R.drawable.aared, rowPicture(quiz, 0));
        assertEquals("Raspuns gresit", text(quiz.getWindow().getDecorView(), R.id.statusQuestionAnsweredTV));
        assertEquals(R.drawable.c_correct, rowPicture(quiz, 2));
        assertEquals(R.drawable.wronganwerstamp, picture((ImageView) quiz.findViewById(R.id.correctwrong)));
        assertEquals("1", text(quiz.getWindow().getDecorView(), R.id.wrong));
        assertEquals("43", text(quiz.getWindow().getDecorView(), R.id.ramase));
        Quiz.afterSecond();

        // The stored rows must show the first question answered and completed, the second answered
        // with wrong answer "a", and the third untouched.
        ArrayList<Question> questions = stored("Indicatoare bune");
        assertTrue(questions.get(0).isAnswered() && questions.get(0).isCompleted());
        assertTrue(questions.get(1).isAnswered() && !questions.get(1).isCompleted());
        assertEquals("a", questions.get(1).getWrongAnswers());
        assertFalse(questions.get(2).isAnswered());
        ProgressDataSource progress = new ProgressDataSource(RuntimeEnvironment.getApplication());
        progress.open();
        // One completed question gives 1, and the expected 2 equals 1 of 45 (2.2) with the
        // fraction dropped.
        assertEquals(1, progress.getCompletedNumber("Indicatoare bune"));
        assertEquals(2, progress.getProcent("Indicatoare bune"));
        progress.close();
    }

    /**
     * In chapter row 3, two answers move from 321 to 323, and back stores "2" under the chapter
     * name. Continuing restores 323 with one right, one wrong and 27 of 29 remaining. Restarting
     * returns to 321 with 29 remaining and clears every stored answer and the completed count.
     */
    @Test
    public void backSavesThePlaceAndReopeningContinuesOrStartsAgain() throws Exception {
        String chapter = "Semnalele conducatorilor de vehicule";
        QuizActivity quiz = openChapter(Screens.<ChapterProgress>openTile(2), 3, chapter);
        answer(quiz, true);
        Quiz.afterSecond();
        answer(quiz, false);
        Quiz.afterSecond();
        assertEquals(323, shown(quiz).getIdNumber());
        quiz.onBackPressed();
        assertTrue(quiz.isFinishing());
        Context app = RuntimeEnvironment.getApplication();
        assertEquals("2", app.getSharedPreferences("counter", Context.MODE_PRIVATE).getString(chapter, null));

        // Screens.next(quiz) is the chapter list the back-press started; quiz is reassigned so
        // later steps act on the reopened activity.
        quiz = openChapter(Screens.<ChapterProgress>start(Screens.next(quiz)).get(), 3, chapter);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idle();
        assertEquals(323, shown(quiz).getIdNumber());
        assertEquals("1", text(quiz.getWindow().getDecorView(), R.id.correct));
        assertEquals("1", text(quiz.getWindow().getDecorView(), R.id.wrong));
        assertEquals("27", text(quiz.getWindow().getDecorView(), R.id.ramase));

        quiz.onBackPressed();
        quiz = openChapter(Screens.<ChapterProgress>start(Screens.next(quiz)).get(), 3, chapter);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Screens.idle();
        assertEquals(321, shown(quiz).getIdNumber());
        assertEquals("0", text(quiz.getWindow().getDecorView(), R.id.correct));
        assertEquals("29", text(quiz.getWindow().getDecorView(), R.id.ramase));
        for (Question question : stored(chapter)) {
            assertFalse(question.isAnswered() || question.isCompleted());
        }
        ProgressDataSource progress = new ProgressDataSource(app);
        progress.open();
        assertEquals(0, progress.getCompletedNumber(chapter));
        progress.close();
    }

    /** "Indicatoare bune" adds "marcaje bune" from nr. 31: Continua returns to the saved place on both sides. */
    @Test
    public void continuaInIndicatoareBuneReturnsPastItsFirstPart() throws Exception {
        QuizActivity quiz = openChapter(Screens.<ChapterProgress>openTile(2), 0, "Indicatoare bune");
        answer(quiz, true);
        Quiz.afterSecond();
        quiz = backAndContinue(quiz);
        assertEquals(2, shown(quiz).getPosition());
        shadowOf(quiz).clickMenuItem(R.id.action_choose_number);
        Screens.idle();
        // clickOnItem is zero-based, so item 29 is position 30, the last before the "marcaje bune"
        // part; one answer then moves into that part.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(29);
        answer(quiz, true);
        Quiz.afterSecond();
        assertEquals("marcaje bune", shown(quiz).getChapter());
        answer(quiz, true);
        Quiz.afterSecond();
        // Continua must return to position 32, past the point where the second chapter begins.
        assertEquals(32, shown(backAndContinue(quiz)).getPosition());
    }

    /** Back to the chapter list, the first chapter again, and Continua. */
    private static QuizActivity backAndContinue(QuizActivity quiz) {
        quiz.onBackPressed();
        quiz = openChapter(Screens.<ChapterProgress>start(Screens.next(quiz)).get(), 0, "Indicatoare bune");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idle();
        return quiz;
    }

    /**
     * Chapter row 1 starts at 112: swipe(true) goes forward to 113 and swipe(false) back. The
     * picker's zero-based item 4 opens 112 + 4 = 116, labelled as number 5.
     */
    @Test
    public void swipesMoveAndThePickerShowsTheChosenQuestion() throws Exception {
        QuizActivity quiz = openChapter(Screens.<ChapterProgress>openTile(2), 1, "Semnale luminoase");
        Quiz.swipe(quiz, true);
        assertEquals(113, shown(quiz).getIdNumber());
        Quiz.swipe(quiz, false);
        assertEquals(112, shown(quiz).getIdNumber());

        shadowOf(quiz).clickMenuItem(R.id.action_choose_number);
        Screens.idle();
        ShadowAlertDialog picker = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(114, picker.getItems().length);
        picker.clickOnItem(4);
        assertEquals(116, shown(quiz).getIdNumber());
        assertEquals("Intrebarea nr. 5", text(quiz.getWindow().getDecorView(), R.id.quizQuestionNumber));
    }
}
