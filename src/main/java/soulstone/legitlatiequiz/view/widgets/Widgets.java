/*
 * Binds the quiz screen's widgets to a User model and sends taps on them to it. The constructor
 * registers this object as the user's viewer, looks up the views from the activity layout, fills
 * the answer list with three empty rows, and wires answer taps, submit, skip and clear to user
 * calls. Submit and skip share one 500 ms tap guard. It also builds, without showing, a dialog
 * that either restores a chapter's saved counter or resets the data, then starts the quiz. A
 * 30-minute countdown keeps its remaining time in a field, so setChrono can later resume from it,
 * and calls user.verifyWin when it runs out.
 */
package soulstone.legitlatiequiz.view.widgets;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.CountDownTimer;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import soulstone.LegislatieRutiera.R;
import soulstone.legitlatiequiz.model.User;
import soulstone.legitlatiequiz.view.CustomAdapter;
import soulstone.legitlatiequiz.view.QuizViewer;

public abstract class Widgets implements QuizViewer
{
    protected User              user;
    protected View              view;
    protected TextView          questionDisplay;
    protected TextView          chrono;
    protected TextView          wrongAnswers;
    protected ImageView         chronometer;
    protected TextView          correctAnswers;
    protected ImageView         correctWrongStamp;

    protected LinearLayout      statusQuestionsAnsweredLayout;
    protected TextView          statusQuestionsAnswredTV;

    protected LinearLayout      counterQuestionsLayout;
    protected TextView          counterQuestionsTV;

    protected LinearLayout wrongAnswersLayout;
    protected LinearLayout correctAnswersLayout;
    protected TextView          intrebariRamaseTV;
    protected LinearLayout      intrebariRamaseLayout;

    protected CountDownTimer    countdown;
    protected TextView          submit;
    protected TextView          skip;
    protected TextView          clear;
    protected ImageView         image;

    protected ListView          listAnswer;

    protected TextView          questionNumberTextView;

    protected ScrollView        scroll;

    protected CustomAdapter     adapter;

    /**
     * Set to true by either button of the continue dialog, just before the quiz is started.
     */
    protected boolean           answeredContinueDialog = false;

    protected Button            continuePrepare;
    protected Button            resetData;

    protected AlertDialog.Builder dialog;

    /**
     * Time in milliseconds of the last accepted submit or skip tap. Starting at 0 lets the first
     * tap through.
     */
    private long                spamProtection = 0;

    protected Activity          activity;

    /**
     * Remaining countdown in milliseconds, rewritten on every tick. A value of 0 makes startChrono
     * begin a full 30-minute run instead of resuming.
     */
    private long time = 0;

    public Widgets(final Activity activity, final User user)
    {
        // Registers this object with the model so the model's updates reach these widgets.
        user.setQuizViewer(this);
        this.user = user;
        this.activity = activity;
        view = activity.getWindow().getDecorView().findViewById(android.R.id.content);

        questionDisplay = (TextView) activity.findViewById(R.id.questionText);
        chrono = (TextView) activity.findViewById(R.id.countdown);
        wrongAnswers = (TextView) activity.findViewById(R.id.wrong);
        chronometer = (ImageView) activity.findViewById(R.id.timerIV);
        correctAnswers = (TextView) activity.findViewById(R.id.correct);

        statusQuestionsAnsweredLayout = (LinearLayout) activity.findViewById(R.id.statusQuestionAnsweredLayout);
        statusQuestionsAnswredTV = (TextView) activity.findViewById(R.id.statusQuestionAnsweredTV);

        counterQuestionsLayout = (LinearLayout) activity.findViewById(R.id.counterQuestionsLayout);
        counterQuestionsTV = (TextView) activity.findViewById(R.id.counterQuestionsTV);

        wrongAnswersLayout = (LinearLayout) activity.findViewById(R.id.wrongAnswersLayout);
        correctAnswersLayout = (LinearLayout) activity.findViewById(R.id.correctAnswersLayout);
        intrebariRamaseTV = (TextView) activity.findViewById(R.id.ramase);
        // The remaining-questions counter starts at the total number of questions the user holds.
        intrebariRamaseTV.setText("" + user.getQuestionSize());
        intrebariRamaseLayout = (LinearLayout) activity.findViewById(R.id.intrebariRamaseLayout);

        submit = (TextView) activity.findViewById(R.id.submit);
        skip = (TextView) activity.findViewById(R.id.skip);
        clear = (TextView) activity.findViewById(R.id.clear);

        image = (ImageView) activity.findViewById(android.support.design.R.id.image);

        listAnswer = (ListView) activity.findViewById(R.id.lists);

        questionNumberTextView = (TextView) activity.findViewById(R.id.quizQuestionNumber);

        // Three empty strings give the list three blank answer rows until a question fills them.
        final String[] values = { "", "", "" };

        scroll = (ScrollView) activity.findViewById(R.id.scrollView1);

        adapter = new CustomAdapter(activity, R.layout.list_answer, R.id.label, values);
        listAnswer.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        correctWrongStamp = (ImageView) activity.findViewById(R.id.correctwrong);

        // Only the builder is prepared here; nothing in this class calls show on it.
        dialog = new AlertDialog.Builder(this.activity);
        dialog.setTitle("Intrebari de examen");
        dialog.setMessage("In cadrul acestui capitol, deja ati inceput pregatirea. Doriti o pregatire noua, sau continuati de unde ati ramas?");
        dialog.setIcon(android.R.drawable.ic_dialog_alert);
        dialog.setPositiveButton(R.string.button_continue, new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface alert, final int whichButton) {
                // The chapter name is the key in the "counter" preferences. A chapter with nothing
                // saved yields "0", and that value is passed to the user before the quiz starts.
                final SharedPreferences sp = activity.getApplicationContext().getSharedPreferences("counter", Context.MODE_PRIVATE);
                final String savedCounter = sp.getString(user.getChapter(), "0");
                answeredContinueDialog = true;
                user.setsCounter(user.getChapter(), savedCounter);
                user.setStatusCounter(true);
                user.startQuiz(activity);
            }
        });
        dialog.setNegativeButton(R.string.button_reset, new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface alert, final int whichButton) {
                answeredContinueDialog = true;
                // Data is reset before startQuiz, so the new run begins from a clean state.
                user.resetData();
                user.startQuiz(activity);
            }
        });

        listAnswer.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(final AdapterView<?> parent, final View v, final int position, final long id)
            {
                // The tapped row index goes to the model unchanged; the model decides whether it
                // toggles or selects the answer.
                user.checkedAnswer(position);

            }
        });

        submit.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(final View v)
            {
                // Taps within 500 ms of the last accepted one are dropped. For example, after a
                // tap at 10,000 ms, a tap at 10,300 fails the check, while one at 10,600 passes.
                if (System.currentTimeMillis() > spamProtection + 500)
                {
                    if (!user.getCheckedAnswers().isEmpty())
                    {
                        user.submitAnswers();
                    } else {
                        Toast.makeText(Widgets.this.activity, "Trebuie sa alegi un raspuns !", Toast.LENGTH_LONG).show();
                    }
                    // The stamp is updated even when only the toast is shown, so an empty submit
                    // also starts the 500 ms lockout.
                    spamProtection = System.currentTimeMillis();
                }
            }
        });

        skip.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(final View v)
            {
                // This uses the same stamp as submit, so a skip within 500 ms of a submit is
                // ignored too.
                if (System.currentTimeMillis() > spamProtection + 500)
                {
                    user.skipQuestion();
                    spamProtection = System.currentTimeMillis();
                }
            }
        });

        clear.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(final View v)
            {
                // Clear has no tap guard and runs on every tap.
                user.clear();
            }
        });
    }

    public void startChrono()
    {
        // A time of 0 means no run is saved, so a new countdown starts. Any other value is resumed
        // through setChrono.
        if(time == 0)
        {
            // 1,800,000 ms is 30 minutes, ticking once per second. Each tick stores the remaining
            // time, so a later resume continues from the last tick.
            countdown = new CountDownTimer(1800000, 1000) {
                public void onTick(final long millisUntilFinished) {
                    time = millisUntilFinished;
                    chrono.setText(formatTime(millisUntilFinished));
                }


                public void onFinish() {
                    user.verifyWin();
                }
            }.start();
        } else {
            setChrono();
        }
    }

    /**
     * Builds mm:ss from milliseconds. For example, 754,000 ms gives 754 s, which is 12 min and 34
     * s, shown as "12:34". 65,000 ms gives "01:05".
     */
    private String formatTime(final long millis) {
        Long seconds = millis / 1000;
        long minutes = seconds / 60;

        seconds = seconds % 60;
        // Taking minutes mod 60 drops whole hours. The longest run started here is 30 minutes, so
        // this has no effect on it.
        minutes = minutes % 60;

        String secondsD = String.valueOf(seconds);
        String minutesD = String.valueOf(minutes);

        if (seconds < 10)
            secondsD = "0" + seconds;
        if (minutes < 10)
            minutesD = "0" + minutes;

        return minutesD + ":" + secondsD;
    }

    /**
     * Starts a new timer from the stored remaining time, with the same tick and finish behaviour
     * as a fresh run.
     */
    public void setChrono() {
        this.countdown = new CountDownTimer(time, 1000) {
            public void onTick(final long millisUntilFinished) {
                time = millisUntilFinished;
                chrono.setText(formatTime(millisUntilFinished));
            }

            public void onFinish() {
                user.verifyWin();
            }
        }.start();
    }

    /**
     * Calling this before startChrono with a saved value makes the countdown resume from it rather
     * than start over.
     */
    public void setTime(final long time) {
        this.time = time;
    }

    public long getTime() {
        return time;
    }

    public void setQuestionNumber(final int questionNumber)
    {
        questionNumberTextView.setText(String.format("Intrebarea nr. %d", questionNumber));
    }
}
