/*
 * Walks tile 4 end to end. start picks a mode on ChooseMod, starts PreStartQuiz and presses its
 * start button, then builds QuizActivity. The tests answer through Quiz's helpers, and result
 * follows the final intent to Lost to check the counts and verdict. The mode travels through the
 * "mod" shared preferences. Exams are counted in StatisticDataSource, which statistics reads back
 * as "taken passed". Exam time runs on the main looper's clock via idleFor, while the test mode's
 * wall-clock timers go through Quiz.afterSecond.
 */
package soulstone.legitlatiequiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static soulstone.legitlatiequiz.Quiz.answer;
import static soulstone.legitlatiequiz.Quiz.click;
import static soulstone.legitlatiequiz.Quiz.picture;
import static soulstone.legitlatiequiz.Quiz.shown;
import static soulstone.legitlatiequiz.Quiz.text;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;

import soulstone.LegislatieRutiera.MainActivity;
import soulstone.LegislatieRutiera.R;
import soulstone.Screens;
import soulstone.legitlatiequiz.lost.Lost;
import soulstone.legitlatiequiz.model.PondereContainer;
import soulstone.legitlatiequiz.prestart.ChooseMod;
import soulstone.legitlatiequiz.prestart.PreStartQuiz;
import soulstone.legitlatiequiz.statistics.StatisticDataSource;

/** Tile 4: choosing the mode, the timed exam, the test mode and the result screen. */
@RunWith(RobolectricTestRunner.class)
public class ExamTest {

    /** From the menu's tile 4: chooses the mode, then starts the quiz from PreStartQuiz. */
    private static ActivityController<QuizActivity> start(int mode) {
        ChooseMod choose = Screens.openTile(3);
        // mode is a view id on ChooseMod, R.id.modExamen or R.id.modTest.
        choose.findViewById(mode).performClick();
        PreStartQuiz preStart = Screens.<PreStartQuiz>start(Screens.next(choose)).get();
        preStart.findViewById(R.id.startQuiz).performClick();
        // Returns the controller rather than the activity, so a test can recreate it.
        return Screens.start(Screens.next(preStart));
    }

    private static Lost result(Activity quiz, int correct, int wrong, boolean passed) {
        Intent intent = Screens.next(quiz);
        // QuizActivity must finish itself when it hands over to Lost.
        assertTrue(quiz.isFinishing());
        Lost lost = Screens.<Lost>start(intent).get();
        View screen = lost.getWindow().getDecorView();
        assertEquals(correct + "", text(screen, R.id.numberOfCorrectAnswersLabel));
        assertEquals(wrong + "", text(screen, R.id.numberOfWrongAnswersLabel));
        // On a pass the verdict must be "ADMIS"; on a fail any other text is accepted.
        assertEquals(passed, text(screen, R.id.lostText).equals("ADMIS"));
        if (passed) {
            // Only a pass checks the colour: the green correct colour.
            assertEquals(ContextCompat.getColor(lost, R.color.greenCorrect),
                    ((TextView) lost.findViewById(R.id.lostText)).getCurrentTextColor());
        }
        return lost;
    }

    /** Exams taken and passed, as the statistics screen reads them. */
    private static String statistics() {
        StatisticDataSource statistics = new StatisticDataSource(RuntimeEnvironment.getApplication());
        // The database is opened for each read and closed after it, so every call sees the counts
        // stored so far, e.g. "1 0" after one exam started and none passed.
        statistics.open();
        String counts = statistics.getDone() + " " + statistics.getPass();
        statistics.close();
        return counts;
    }

    private static void idleFor(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    @Test
    public void testAndExamenSetTheModeAndTheWording() {
        Context app = RuntimeEnvironment.getApplication();
        ChooseMod choose = Screens.openTile(3);
        choose.findViewById(R.id.modTest).performClick();
        // Test mode stores true; the default false makes the check fail if nothing was stored, as
        // the default true does for the exam case below.
        assertTrue(app.getSharedPreferences("mod", Context.MODE_PRIVATE).getBoolean("mode", false));
        PreStartQuiz preStart = Screens.<PreStartQuiz>start(Screens.next(choose)).get();
        assertEquals("Incepe testul", preStart.getSupportActionBar().getTitle());
        assertEquals("Incepe testul", text(preStart.getWindow().getDecorView(), R.id.startQuiz));

        preStart.onBackPressed();
        choose = Screens.<ChooseMod>start(Screens.next(preStart)).get();
        choose.findViewById(R.id.modExamen).performClick();
        assertFalse(app.getSharedPreferences("mod", Context.MODE_PRIVATE).getBoolean("mode", true));
        preStart = Screens.<PreStartQuiz>start(Screens.next(choose)).get();
        assertEquals("Incepe examenul", preStart.getSupportActionBar().getTitle());
        assertEquals("Incepe examenul", text(preStart.getWindow().getDecorView(), R.id.startQuiz));
        preStart.findViewById(R.id.startQuiz).performClick();
        assertEquals(QuizActivity.class.getName(), Screens.next(preStart).getComponent().getClassName());

        // ChooseMod is started directly, showing that its Back returns to MainActivity however it
        // was reached.
        choose = Screens.<ChooseMod>start(new Intent(app, ChooseMod.class)).get();
        choose.onBackPressed();
        assertEquals(MainActivity.class.getName(), Screens.next(choose).getComponent().getClassName());
    }

    @Test
    public void anExamDrawsByTheWeightsCountsDownAndSkipsToTheEnd() throws Exception {
        QuizActivity quiz = start(R.id.modExamen).get();
        assertEquals("Examen", quiz.getSupportActionBar().getTitle());
        ArrayList<Integer> ids = quiz.user.getArrayListElements();
        // An exam draws 26 questions, all with distinct ids.
        assertEquals(26, new HashSet<>(ids).size());
        PondereContainer weights = new PondereContainer();
        // PondereContainer steps through chapters, each with an id range and a weight;
        // incressChapter returns 1 while another chapter follows. The loop checks that exactly the
        // weight's number of ids fell into each range.
        do {
            int drawn = 0;
            for (int id : ids) {
                drawn += id >= weights.getMin() && id <= weights.getMax() ? 1 : 0;
            }
            assertEquals(weights.getPondere(), drawn);
        } while (weights.incressChapter() == 1);
        // Starting the exam alone counts it as taken: 1 taken, 0 passed.
        assertEquals("1 0", statistics());

        assertFalse(text(quiz.getWindow().getDecorView(), R.id.countdown).isEmpty());
        idleFor(Duration.ofSeconds(60));
        // 60 s of looper time give 28:59, and in the recreate test 100 s give 28:19, so the
        // display runs one second below 30:00 minus the elapsed time.
        assertEquals("28:59", text(quiz.getWindow().getDecorView(), R.id.countdown));

        int first = shown(quiz).getIdNumber();
        // The skipped question leaves the screen and moves to index 25, the last of 26.
        click(quiz, R.id.skip);
        assertNotEquals(first, shown(quiz).getIdNumber());
        assertEquals(first, quiz.user.getQuiz().get(25).getIdNumber());
    }

    @Test
    public void wrongAnswersEndTheExamOnceAPassIsOutOfReach() throws Exception {
        QuizActivity quiz = start(R.id.modExamen).get();
        // Four wrong answers still allow 22 right out of 26, so the exam goes on; the fifth leaves
        // at most 21 and ends it with 0 right and 5 wrong.
        for (int i = 0; i < 4; i++) {
            answer(quiz, false);
        }
        assertFalse(quiz.isFinishing());
        answer(quiz, false);
        Lost lost = result(quiz, 0, 5, false);
        assertEquals("1 0", statistics());

        lost.findViewById(R.id.retryLost).performClick();
        assertEquals(PreStartQuiz.class.getName(), Screens.next(lost).getComponent().getClassName());
        // Lost is rebuilt from its own intent so the second button is tried on a fresh screen.
        lost = Screens.<Lost>start(lost.getIntent()).get();
        lost.findViewById(R.id.backToMenuLost).performClick();
        assertEquals(MainActivity.class.getName(), Screens.next(lost).getComponent().getClassName());
    }

    @Test
    public void twentyTwoRightAnswersPass() throws Exception {
        QuizActivity quiz = start(R.id.modExamen).get();
        for (int i = 0; i < 26; i++) {
            // 22 right then 4 wrong: 22 is enough to pass.
            answer(quiz, i < 22);
        }
        result(quiz, 22, 4, true);
        assertEquals("1 1", statistics());
    }

    @Test
    public void theCountdownsEndGivesTheVerdict() throws Exception {
        QuizActivity quiz = start(R.id.modExamen).get();
        for (int i = 0; i < 22; i++) {
            answer(quiz, true);
        }
        // With 22 right and 4 unanswered, running out the 30 minutes ends the exam as a pass, and
        // unanswered questions do not count as wrong.
        idleFor(Duration.ofMinutes(30));
        result(quiz, 22, 0, true);
        assertEquals("1 1", statistics());

        // Back asks; Nu, or closing the dialog, goes on with the exam and its countdown.
        quiz = start(R.id.modExamen).get();
        answer(quiz, true);
        answer(quiz, false);
        quiz.onBackPressed();
        AlertDialog leave = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Iesire din examen", shadowOf(leave).getTitle());
        // The negative button is the "Nu" case and cancel below is the closing case; neither may
        // finish the quiz.
        leave.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Screens.idle();
        quiz.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().cancel();
        Screens.idle();
        assertFalse(quiz.isFinishing());
        // The countdown kept running behind both dialogs; the remaining time ends the exam at 1
        // right and 1 wrong, a fail, making 2 taken and 1 passed.
        idleFor(Duration.ofMinutes(30));
        result(quiz, 1, 1, false);
        assertEquals("2 1", statistics());
    }

    @Test
    public void aRecreatedExamKeepsItsQuestionsCountsAndTime() throws Exception {
        ActivityController<QuizActivity> controller = start(R.id.modExamen);
        QuizActivity quiz = controller.get();
        answer(quiz, true);
        for (int i = 0; i < 3; i++) {
            answer(quiz, false);
        }
        click(quiz, R.id.skip);
        idleFor(Duration.ofSeconds(100));
        ArrayList<Integer> ids = quiz.user.getArrayListElements();
        int shownId = shown(quiz).getIdNumber();

        QuizActivity old = quiz;
        // recreate destroys the activity and builds a new one from saved state. The asserts show
        // that the ids, shown question, counts and time survive. 22 remaining is 26 minus the 4
        // answered, since the skip does not count.
        quiz = controller.recreate().get();
        View screen = quiz.getWindow().getDecorView();
        assertEquals(ids, quiz.user.getArrayListElements());
        assertEquals(shownId, shown(quiz).getIdNumber());
        assertEquals("1", text(screen, R.id.correct));
        assertEquals("3", text(screen, R.id.wrong));
        assertEquals("22", text(screen, R.id.ramase));
        assertEquals("28:19", text(screen, R.id.countdown));
        // Recreating does not count a second exam.
        assertEquals("1 0", statistics());

        // 1 right and 5 wrong leave at most 21: the exam ends.
        answer(quiz, false);
        assertFalse(quiz.isFinishing());
        answer(quiz, false);
        result(quiz, 1, 5, false);
        idleFor(Duration.ofMinutes(30));
        // After 30 more minutes the destroyed activity has started nothing, so its countdown no
        // longer ends the exam.
        assertNull(shadowOf(old).getNextStartedActivity());
    }

    @Test
    public void theTestShowsTheNextQuestionAfterASecondAndEndsWhenAllAreAnswered() throws Exception {
        QuizActivity quiz = start(R.id.modTest).get();
        assertEquals("Test", quiz.getSupportActionBar().getTitle());
        // The test mode has no countdown, so its timer icon is gone.
        assertEquals(View.GONE, quiz.findViewById(R.id.timerIV).getVisibility());
        assertEquals("Intrebarea nr. 1", text(quiz.getWindow().getDecorView(), R.id.quizQuestionNumber));

        int first = shown(quiz).getIdNumber();
        answer(quiz, false);
        // A wrong answer shows the wrong stamp and keeps the question on screen, with submit
        // disabled, until the one-second timer moves on.
        assertEquals(R.drawable.wronganwerstamp, picture((ImageView) quiz.findViewById(R.id.correctwrong)));
        assertEquals(first, shown(quiz).getIdNumber());
        assertFalse(quiz.findViewById(R.id.submit).isEnabled());
        Quiz.afterSecond();
        assertEquals("Intrebarea nr. 2", text(quiz.getWindow().getDecorView(), R.id.quizQuestionNumber));
        // A fling towards the right goes back to the first question.
        Quiz.swipe(quiz, false);
        assertEquals(first, shown(quiz).getIdNumber());
        Quiz.swipe(quiz, true);

        // Answer and swipe on at once; each timer's step then only shows the question on screen.
        for (int i = 1; i < 25; i++) {
            // Over i 1 to 24 this answers questions 2 to 25; with the first wrong answer and the
            // last one below, the total is 25 right and 1 wrong.
            answer(quiz, true);
            Quiz.swipe(quiz, true);
        }
        Quiz.afterSecond();
        assertEquals("Intrebarea nr. 26", text(quiz.getWindow().getDecorView(), R.id.quizQuestionNumber));
        answer(quiz, true);
        assertFalse(quiz.isFinishing());
        // Right after the last submit the quiz is still running; it ends only once that answer's
        // one-second timer fires.
        Quiz.afterSecond();
        result(quiz, 25, 1, true);
    }
}
