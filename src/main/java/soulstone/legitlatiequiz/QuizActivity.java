/*
 * Runs a quiz screen either as chapter training or as a full test. When the "mod" preference is
 * false the title is Examen and the QuizGui timer runs; when it is true the title is Test and the
 * timer is blocked. User holds the questions and counters and QuizGui the timer; onCreate builds
 * both, restores them from a saved Bundle or reads a chapter from the launching intent, then calls
 * user.startQuiz. Horizontal swipes are caught before child views and move between questions only
 * in training or Test mode. onBackPressed either stores the training resume position and opens
 * ChapterProgress, or asks for confirmation before returning to MainActivity.
 */
package soulstone.legitlatiequiz;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.GestureDetector;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.widget.Toast;

import java.util.ArrayList;

import soulstone.LegislatieRutiera.MainActivity;
import soulstone.LegislatieRutiera.R;
import soulstone.legitlatiequiz.container.Question;
import soulstone.legitlatiequiz.model.User;
import soulstone.legitlatiequiz.progress.ChapterProgress;
import soulstone.legitlatiequiz.view.QuizGui;
import soulstone.legitlatiequiz.win.IQuestionPickerDelegate;
import soulstone.legitlatiequiz.win.QuestionPickerDialogFragment;

public class QuizActivity extends AppCompatActivity implements IQuestionPickerDelegate {
    private GestureDetector gestureDetector;
    /**
     * All three limits are in pixels or pixels per second. A fling counts as a swipe only if it
     * moves more than 120 px sideways, drifts no more than 250 px vertically and has a horizontal
     * speed above 200.
     */
    private static final int SWIPE_MIN_DISTANCE = 120;
    private static final int SWIPE_MAX_OFF_PATH = 250;
    private static final int SWIPE_THRESHOLD_VELOCITY = 200;
    User user;
    QuizGui visual;
    /**
     * Read from the "mod" preference in onCreate. True means the untimed Test mode, which also
     * allows swiping between questions.
     */
    boolean isModeInvatare = false;
    private QuestionPickerDialogFragment questionPicker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        SharedPreferences sp = getApplicationContext().getSharedPreferences("mod", MODE_PRIVATE);
        isModeInvatare = sp.getBoolean("mode", false);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        final ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        gestureDetector = new GestureDetector(new SwipeDetector());
        Intent intent = getIntent();
        user = new User(this);
        visual = new QuizGui(this, user);

        if (isModeInvatare) {
            toolbar.setTitle("Test");
            actionBar.setTitle("Test");
            visual.blockTimer();
        } else {
            toolbar.setTitle("Examen");
            actionBar.setTitle("Examen");
        }

        // A non-null Bundle means the activity is being recreated, so the state from
        // onSaveInstanceState is restored and the intent is ignored. Training restores only the
        // chapter and counter; the other mode restores the answer counts, the remaining time and
        // the question list.
        if (savedInstanceState != null) {
            visual.setFromBundle(true);
            boolean isTrainingMode = savedInstanceState.getBoolean("isTrainingMode");
            short counter = savedInstanceState.getShort("counter");
            if (isTrainingMode) {
                String chapter = savedInstanceState.getString("chapter");
                user.setTrainingMode(chapter);
                user.setCounter(counter);
            } else {
                short wrongAnswers = savedInstanceState.getShort("wrongAnswers");
                short correctAnswers = savedInstanceState.getShort("correctAnswers");
                long time = savedInstanceState.getLong("time");
                // These are the values saved from getArrayListElements; they go to setBundleBee
                // before the header is refreshed.
                ArrayList<Integer> integers = savedInstanceState.getIntegerArrayList("questions");
                visual.setTime(time);
                user.setWrongAnswers(wrongAnswers);
                user.setCounter(counter);
                user.setCorrectAnswers(correctAnswers);

                // An empty list only raises a toast; setBundleBee still runs with it.
                if (integers.isEmpty()) {
                    Toast.makeText(this, "Empty", Toast.LENGTH_LONG).show();
                }

                user.setBundleBee(integers);
                user.refreshHeader();

            }
        } else {
            // getExtras() returns null when the intent has no extras, and the resulting
            // NullPointerException is caught, so setTrainingMode is skipped. With extras but no
            // "chapter" key, setTrainingMode receives null.
            try {
                String item = intent.getExtras().getString("chapter");
                user.setTrainingMode(item);
            } catch (NullPointerException e) {
                // started without extras: no chapter to train
            }
        }
        // Runs on every path, after the mode and any restored state are in place.
        user.startQuiz(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        // The question picker item appears only in training mode.
        if (user.TrainingModeIsEnabled()) {
            menu.findItem(R.id.action_choose_number).setVisible(true);
        } else {
            menu.findItem(R.id.action_choose_number).setVisible(false);
        }
        return true;
    }

    /**
     * Cleared on each back press and set by the exit dialog's Nu button.
     */
    private boolean isNoButtonClicked = false;

    @Override
    public void onBackPressed() {
        // Stays null outside training; it is started only in the training branch below.
        Intent intent = null;
        isNoButtonClicked = false;

        if (user.TrainingModeIsEnabled()) {
            intent = new Intent(this, ChapterProgress.class);
            SharedPreferences sp = getApplicationContext().getSharedPreferences("counter", MODE_PRIVATE);
            SharedPreferences.Editor spe = sp.edit();

            // Scans backwards for the last answered question and stores the position after it
            // under the first question's chapter, the key that Continua reads. With 10 questions
            // and index 4 the last answered, it stores "5". If index 9 is the last answered, it
            // stores "0", so the chapter restarts. If nothing was answered, nothing is stored.
            for (int i = user.getQuiz().size() - 1; i >= 0; i--) {
                Question question = user.getQuiz().get(i);
                if (question.isAnswered()) {
                    if (i == user.getQuiz().size() - 1) {
                        spe.putString(user.getQuiz().get(0).getChapter(), "0");
                    } else {
                        spe.putString(user.getQuiz().get(0).getChapter(), (i + 1) + "");
                    }

                    // commit writes synchronously, so the position is stored before
                    // ChapterProgress opens.
                    spe.commit();
                    break;
                }
            }
        }else{

            // This local copy is re-read from preferences and shadows the field, and the dialog
            // listeners below capture it.
            boolean isModeInvatare = getApplicationContext().getSharedPreferences("mod" , MODE_PRIVATE).getBoolean("mode" , false);

            // In exam mode the test is stopped before the dialog appears. Choosing Nu sets
            // isNoButtonClicked and restarts the countdown from the time left; so does closing
            // the dialog without an answer.
            if (!isModeInvatare)
                visual.stopTest();

            String title = "Iesire din examen";
            String message = "Sunteti sigur ca doriti sa parasiti examenul?";

            if(isModeInvatare){
                title = "Iesire din test";
                message = "Sunteti sigur ca doriti sa parasiti testul?";
            }

            // show() returns at once, so the lines after this branch run while the dialog is still
            // open and before the user answers.
            new AlertDialog.Builder(this)
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setTitle(title)
                    .setMessage(message)
                    .setPositiveButton("Da", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Da opens MainActivity and finishes this screen.
                            Intent intent = new Intent(QuizActivity.this, MainActivity.class);
                            startActivity(intent);
                            finish();
                        }

                    })
                    .setNegativeButton("Nu", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            isNoButtonClicked = true;
                            if (!isModeInvatare)
                                visual.startChrono();
                        }
                    })
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            if (!isModeInvatare)
                                visual.startChrono();
                        }
                    }).show();
        }
        // Runs on every back press, including while the exit dialog is still waiting for an
        // answer.
        overridePendingTransition(R.anim.slide_in_right , R.anim.slide_out_right);
        // Only training leaves at once; the test branch leaves only through the Da button.
        if (this.user.TrainingModeIsEnabled()){
            startActivity(intent);
            finish();
        }
    }


    /**
     * These keys must match the ones onCreate reads. Every value is saved in both modes, but
     * onCreate reads back only those for the saved mode.
     */
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putShort("counter", user.getCounter());
        savedInstanceState.putString("chapter", user.getChapter());
        savedInstanceState.putBoolean("isTrainingMode", user.TrainingModeIsEnabled());
        savedInstanceState.putShort("wrongAnswers", user.getWrongAnswers());
        savedInstanceState.putShort("correctAnswers", user.getCorrectAnswers());
        savedInstanceState.putLong("time", visual.getTime());
        savedInstanceState.putIntegerArrayList("questions", user.getArrayListElements());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A recreated screen runs its own countdown, so this one's must not reach the verdict.
        visual.stopTest();
    }


    /**
     * Offers every touch to the gesture detector before any child view gets it. Only a fling that
     * onFling accepts makes it return true, and that event is consumed; taps and scrolls still
     * pass down.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (gestureDetector != null) {
            if (gestureDetector.onTouchEvent(ev))
                return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Touches that no view consumed are also offered to the detector.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }

    /**
     * Moves back one question in training, where it also calls timeStop, or in untimed Test mode.
     * In the timed exam a swipe does nothing.
     */
    protected void previous() {
        if (user.TrainingModeIsEnabled()) {
            user.prevQuestion();
            user.timeStop();
        } else if (isModeInvatare) {
            user.prevQuestion();
        }
    }

    /**
     * Mirror of previous, using skipQuestion to move forward.
     */
    protected void next() {
        if (user.TrainingModeIsEnabled()) {
            user.skipQuestion();
            user.timeStop();
        } else if (isModeInvatare) {
            user.skipQuestion();
        }
    }

    /**
     * The Up arrow behaves exactly like back, including the exit dialog.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public boolean onNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // After showing the picker it still falls through to super, so the selection is not
        // reported as handled here.
        if (item.getItemId() == R.id.action_choose_number) {
            showQuestionPicker();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Removes any picker already tagged "dialog" in the same transaction, so a second tap replaces
     * the old picker rather than stacking a new one.
     */
    private void showQuestionPicker() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        Fragment prev = getSupportFragmentManager().findFragmentByTag("dialog");
        if (prev != null) {
            ft.remove(prev);
        }
        // The picker gets this activity as its delegate and the question count, and the chosen
        // index comes back through showQuestionAtIndex.
        questionPicker = QuestionPickerDialogFragment.newInstance(this, user.getQuestionSize());
        questionPicker.show(ft, "dialog");
    }

    @Override
    public void showQuestionAtIndex(int questionIndex) {
        user.showQuestionAtIndex(questionIndex);
    }

    private class SwipeDetector extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            boolean result = false;
            if (Math.abs(e1.getY() - e2.getY()) > SWIPE_MAX_OFF_PATH) {
                result = false;
            } else if (e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE
                    && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
                next();
                result = true;
            } else if (e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE
                    && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
                previous();
                result = true;
            }
            return result;
        }
    }
}
