/*
 * Helpers that act on QuizActivity as a user would. shown finds the current question by matching
 * the on-screen text against the quiz's list, and answer taps rows chosen from that question's
 * correct answers, then submits. click, afterSecond and swipe cope with the quiz's wall-clock
 * submit window, its one-second timers and its fling gestures. Because answer calls shown first,
 * each answer acts on whatever question is on screen at that moment.
 */
package soulstone.legitlatiequiz;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

import soulstone.LegislatieRutiera.R;
import soulstone.legitlatiequiz.container.Question;

/** What a user sees and does on QuizActivity, shared by the quiz tests. */
final class Quiz {

    private Quiz() {
    }

    static String text(View screen, int id) {
        // Works on any view tree, a decor view as well as a row.
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The question on screen. */
    static Question shown(QuizActivity quiz) {
        String text = text(quiz.getWindow().getDecorView(), R.id.questionText);
        // The first question whose text matches wins, so two questions sharing a text would be
        // confused.
        for (Question question : quiz.user.getQuiz()) {
            if (question.getQuestionText().equals(text)) {
                return question;
            }
        }
        throw new AssertionError("no question shown");
    }

    /** Taps the answer row (0 to 2). */
    static void tap(QuizActivity quiz, int row) {
        ListView list = quiz.findViewById(R.id.lists);
        // The adapter builds a fresh row view, and the row index also serves as the item id.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
    }

    /** Taps the right answers, or one wrong one, of the question on screen, then submits. */
    static void answer(QuizActivity quiz, boolean right) throws InterruptedException {
        Question question = shown(quiz);
        for (int row = 0; row < 3; row++) {
            // For a right answer every correct row is tapped; for a wrong one only the first
            // incorrect row is tapped. With correct rows {0, 2}, right taps 0 and 2 and wrong taps
            // 1.
            if (question.getCorrectAnswers().contains(row) == right) {
                tap(quiz, row);
                if (!right) {
                    break;
                }
            }
        }
        click(quiz, R.id.submit);
    }

    /** Taps a button; the quiz ignores a second submit or skip within 500 ms (wall clock). */
    static void click(QuizActivity quiz, int id) throws InterruptedException {
        // Sleeping 510 ms, 10 ms past that window, makes every call count, at the cost of real
        // time in each test.
        Thread.sleep(510);
        quiz.findViewById(id).performClick();
    }

    /** The picture resource an answer row (0 to 2) shows. */
    static int rowPicture(QuizActivity quiz, int row) {
        ListView list = quiz.findViewById(R.id.lists);
        View view = list.getAdapter().getView(row, null, list);
        return picture((ImageView) view.findViewById(R.id.news));
    }

    static int picture(ImageView image) {
        // 0 stands for no picture, so it never equals a resource id.
        return image.getDrawable() == null ? 0 : shadowOf(image.getDrawable()).getCreatedFromResId();
    }

    /** Lets the quiz's 1 s timers (java.util.Timer, wall clock) fire and runs what they post. */
    static void afterSecond() throws InterruptedException {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // Sleeps past the 1 s timer, then polls every 25 ms, for at most 200 times (5 s), until
        // the timer thread has posted to the main looper. It then runs those messages and anything
        // due within one second of looper time.
        Thread.sleep(1100);
        for (int i = 0; i < 200 && looper.isIdle(); i++) {
            Thread.sleep(25);
        }
        looper.idleFor(Duration.ofSeconds(1));
    }

    /** A horizontal fling: towards the left shows the next question, towards the right the previous. */
    static void swipe(QuizActivity quiz, boolean left) {
        long t = SystemClock.uptimeMillis();
        // The pointer travels 500 px horizontally at a fixed y of 400 over 80 ms.
        float from = left ? 600 : 100;
        float to = left ? 100 : 600;
        // All three events share the down time t, so they form one gesture.
        quiz.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, 400, 0));
        quiz.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, (from + to) / 2, 400, 0));
        quiz.dispatchTouchEvent(MotionEvent.obtain(t, t + 80, MotionEvent.ACTION_UP, to, 400, 0));
    }
}
