/*
 * Drives the quiz screen one question at a time. It fills the question text, the image and a new
 * CustomAdapter for the answers, then toggles layouts, buttons and marks by training mode and by
 * whether the question is already answered. Selection, correct and wrong marks are pushed into the
 * adapter held in custom and redrawn with notifyDataSetChanged. The "mode" preference and the
 * user's training mode together decide whether the chronometer runs, and stopTest cancels the
 * countdown under that same condition before paintLose or finish open the Lost screen. Tallies of
 * correct and wrong answers are recounted from the user's quiz list on each request.
 */
package soulstone.legitlatiequiz.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ScrollView;

import java.util.ArrayList;

import soulstone.LegislatieRutiera.R;
import soulstone.legitlatiequiz.container.Question;
import soulstone.legitlatiequiz.lost.Lost;
import soulstone.legitlatiequiz.model.User;
import soulstone.legitlatiequiz.view.widgets.Widgets;

public class QuizGui extends Widgets {
    CustomAdapter custom;
    private int intrebariGresite = 0;
    private int intrebariCorecte = 0;
    /**
     * When true, startPreparation skips the continue dialog. It is set through setFromBundle.
     */
    private boolean fromBundle = false;
    private int intrebariRamase = -1;
    public QuizGui(Activity activity, User user) {
        super(activity, user);
    }

    @Override
    public  void paintQuestion(Question question) {
        correctWrongStamp.setImageResource(0);
        questionDisplay.setText(question.getQuestionText());
        String values[] = {""+question.getAnswerText(0), ""+question.getAnswerText(1),
                ""+question.getAnswerText(2)};
        // A new adapter per question makes the selection and wrong-answer flags start at zero for
        // each question. custom is refreshed here, before any marking method uses it.
        adapter = new CustomAdapter(activity,R.layout.list_answer,R.id.label,values);
        listAnswer.setAdapter(adapter);
        custom = (CustomAdapter) listAnswer.getAdapter();
        // Turns the stored image name into a drawable name: underscores are dropped, "pic" is
        // prefixed and ".jpg" is removed. For example, "sign_01.jpg" becomes "picsign01".
        String url = question.getUrl().replace("_","");
        url = ("pic"+url).replace(".jpg","");
        setQuestionNumber(question.getPosition());
        if (url.compareTo("-") != 0) {
            String name =""+activity.getApplicationContext().getPackageName();
            // getIdentifier searches this package's drawables by name and returns 0 when no such
            // resource exists.
            int imageResource = activity.getResources().getIdentifier(""+url, "drawable", name);
            image.setImageResource(imageResource);
        }

        // Training mode shows the remaining, correct and wrong counters plus a status line. An
        // answered question is locked and its correct answers are drawn.
        if (user.TrainingModeIsEnabled()) {
            intrebariRamaseLayout.setVisibility(View.VISIBLE);
            counterQuestionsLayout.setVisibility(View.GONE);
            wrongAnswersLayout.setVisibility(View.VISIBLE);
            correctAnswersLayout.setVisibility(View.VISIBLE);
            statusQuestionsAnsweredLayout.setVisibility(View.GONE);

            // Runs before showCorrect, so the wrong flags it sets in custom are picked up by the
            // notifyDataSetChanged that showCorrect triggers.
            corectAnswerSetText(question);
            if (question.isAnswered()) {
                block();
                showCorrect(question.getCorrectAnswers());
            }
        }else{
            // Outside training mode, red marks appear only when the user's checked answers differ
            // from the correct ones. Unanswered questions get their buttons and list enabled
            // again.
            if (question.isAnswered()) {
                corectAnswerSetModInv(question);
                block();
                showCorrect(question.getCorrectAnswers());
            }else{
                unBlock();
            }
        }

        // Returns the scroll view to the top so each new question starts at its text.
        scroll.fullScroll(ScrollView.FOCUS_UP);
        scroll.smoothScrollTo(0 ,0);
        scroll.refreshDrawableState();
    }

    @Override
    public void corectAnswerSetText(Question question){
        // isCompleted is checked before isAnswered, so a completed question always reads as
        // correct. The letters a, b and c in the wrong-answer string map to rows 0, 1 and 2; for
        // example, "ac" turns rows 0 and 2 red.
        if (question.isCompleted()) {
            statusQuestionsAnswredTV.setTextColor(activity.getResources().getColor(R.color.greenColor));
            statusQuestionsAnswredTV.setText("Raspuns corect");
        }else
        if (question.isAnswered()) {
            statusQuestionsAnswredTV.setTextColor(activity.getResources().getColor(R.color.redColor));
            statusQuestionsAnswredTV.setText("Raspuns gresit");
            String wrongAnswer = question.getWrongAnswers();
            if (wrongAnswer.contains("a")) {
                Log.w("reached", "Reached a");
                custom.setWrongAnswers(0,true);

            }
            if (wrongAnswer.contains("b")) {
                custom.setWrongAnswers(1,true);
                Log.w("reached", "Reached b");

            }
            if (wrongAnswer.contains("c")) {
                custom.setWrongAnswers(2,true);
                Log.w("reached", "Reached c");
            }
        } else
        {
            statusQuestionsAnswredTV.setText("");
        }
        correctWrongStamp.setImageResource(0);
    }

    @Override
    public void corectAnswerSetModInv(Question question){
        // List equality compares both values and order, so [0, 2] against [2, 0] counts as
        // different and takes the wrong-answer branch.
        if (!user.getCheckedAnswerss().equals(question.getCorrectAnswers())){
        String wrongAnswer = question.getWrongAnswers();
        if (wrongAnswer.contains("a")) {
            Log.w("reached", "Reached a");
            custom.setWrongAnswers(0,true);

        }
        if (wrongAnswer.contains("b")) {
            custom.setWrongAnswers(1,true);
            Log.w("reached", "Reached b");

        }
        if (wrongAnswer.contains("c")) {
            custom.setWrongAnswers(2,true);
            Log.w("reached", "Reached c");
        }
            custom.notifyDataSetChanged();}
    }

    @Override
    public void blockTimer() {
        chronometer.setVisibility(View.GONE);
    }

    @Override
    public void paintIntrebariRamase(int intrebariRamase) {
        intrebariRamaseTV.setText(intrebariRamase+"");
    }

    @Override
    public void paintLose(int correctAnswers, int wrongAnswers){
        // Passes both tallies to the Lost screen, plays the slide transition, cancels any running
        // countdown, and then finishes this activity.
        Intent lost = new Intent(activity, Lost.class);
        lost.putExtra("EXTRA_CORRECT_ANSWERS", correctAnswers);
        lost.putExtra("EXTRA_WRONG_ANSWERS", wrongAnswers);
        activity.startActivity(lost);
        activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
        stopTest();
        activity.finish();
    }
    @Override
    public void paintCorrectAnswers(short correct) {
        correctAnswers.setText(correct + "");
    }

    @Override
    public void paintWrongAnswers(short wrongAnswers) {
        this.wrongAnswers.setText(wrongAnswers + "");
    }

    @Override
    public void paintCheckedColor(int index) {
        // Only indices 0 to 2 set a flag and redraw. Selecting one row leaves the other rows'
        // flags as they were, so several rows can show as selected.
        switch (index) {
            case 0: custom.clearSelected();
                    custom.setSelcted(0);
                    custom.notifyDataSetChanged();
                    break;
            case 1: custom.clearSelected();
                    custom.setSelcted(1);
                    custom.notifyDataSetChanged();
                    break;
            case 2: custom.clearSelected();
                    custom.setSelcted(2);
                    custom.notifyDataSetChanged();
                    break;
        }
    }

    @Override
    public void paintUncheckedColor(int index) {
        // Unlike paintCheckedColor, the redraw here runs for every index, including indices
        // outside 0 to 2 that change no flag.
        switch (index) {
            case 0: custom.clearSelected();
                    custom.setDeSelected(0);
                    break;
            case 1: custom.clearSelected();
                    custom.setDeSelected(1);
                    break;
            case 2: custom.clearSelected();
                    custom.setDeSelected(2);
                    break;
            default: ;
        }
        custom.notifyDataSetChanged();
    }

    @Override
    public void finish(int correctAnswers, int wrongAnswers) {
        Intent lost = new Intent(activity, Lost.class);
        lost.putExtra("EXTRA_CORRECT_ANSWERS", correctAnswers);
        lost.putExtra("EXTRA_WRONG_ANSWERS", wrongAnswers);
        activity.startActivity(lost);
        activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
        stopTest();
        activity.finish();
    }

    @Override
    public void startPreparation(String title) {
        // The "mode" flag in the "mod" preferences defaults to false. The chronometer starts, and
        // the question number is hidden, only when both this flag and the user's training mode are
        // off.
        final SharedPreferences sharedPreferences = activity.getApplicationContext().getSharedPreferences("mod",Context.MODE_PRIVATE);
        boolean isModeInvatare = sharedPreferences.getBoolean("mode", false);

        if (!user.TrainingModeIsEnabled()) {
        if (isModeInvatare==false) {
            super.startChrono();
            this.questionNumberTextView.setVisibility(View.GONE);
        } else{
            this.chrono.setText("");
        }
        }
        else {
            chrono.setText("");
            // Two of the training titles share one action-bar title, "Categoria E" gets its own,
            // and any other title is shown as it is.
            if (title.compareTo("marcaje bune") == 0) {
                ((AppCompatActivity)activity).getSupportActionBar().setTitle("Indicatoare si marcaje rutiere");
            }else
            if (title.compareTo("Indicatoare bune") == 0) {
                    ((AppCompatActivity)activity).getSupportActionBar().setTitle("Indicatoare si marcaje rutiere");
            }else
            if (title.compareTo("Categoria E") == 0) {
                ((AppCompatActivity)activity).getSupportActionBar().setTitle("Intrebari specifice categoriei E");
            }else
            ((AppCompatActivity)activity).getSupportActionBar().setTitle(title);



            // The continue dialog appears only when it has not been answered yet, the user has
            // stored progress, and fromBundle is false.
            if (!answeredContinueDialog) {
                if (user.checkProgressStarted()){
                    if (fromBundle == false)
                        this.dialog.show();
                }
            }
        }
        scroll.smoothScrollTo(0, 0);
        // A second scroll to the top is posted to run 100 ms later, in addition to the immediate
        // one above.
        scroll.postDelayed(new Runnable() {
            @Override
            public void run() {
                scroll.fullScroll(ScrollView.FOCUS_UP);
            }
        }, 100);
    }

    @Override
    public void showIntrebariRamase(boolean status, int intrebariRamase){
        // -1 means the count is not known, and it is replaced by the size of the user's quiz list
        // before being displayed.
        if (intrebariRamase == -1){
            intrebariRamase = user.getQuiz().size();
        }
      if (intrebariRamase != -1)
        intrebariRamaseTV.setText(intrebariRamase+"");
        else
        intrebariRamaseTV.setText(user.getQuestionSize()+"");
    }

    @Override
    public void showIntrebariRamase(int intrebariRamase) {
        intrebariRamaseTV.setText(intrebariRamase+"");
    }

    @Override
    public int showIntrebariCorecte() {
        // Counts the answered questions that are completed. Together with showIntrebariGresit, the
        // two totals add up to the number of answered questions; for example, 7 answered with 5
        // completed gives 5 and 2.
        short correctAnswers = 0;
        for (int i = 0; i< user.getQuiz().size(); i++){
            if (user.getQuiz().get(i).isAnswered() && user.getQuiz().get(i).isCompleted()) {
                correctAnswers++;
            }
        }
        this.paintCorrectAnswers(correctAnswers);
        return correctAnswers;

    }

    @Override
    public int showIntrebariGresit() {
        short wrongAnswers = 0;
        for (int i = 0; i< user.getQuiz().size(); i++){
            if (user.getQuiz().get(i).isAnswered() && user.getQuiz().get(i).isCompleted()!=true) {
                wrongAnswers++;
            }
        }
        this.paintWrongAnswers(wrongAnswers);
        return wrongAnswers;
    }

    @Override
    public void correctMark(ArrayList<Integer> checkedAnswers) {
        Log.w("solea", "C "+checkedAnswers.toString());
        showCorrect(checkedAnswers);
    }

    @Override
    public void incorrectMark(ArrayList<Integer> checkedAnswers) {
        Log.w("solea", "I "+checkedAnswers.toString());
        showCorrect(checkedAnswers);
    }

    /**
     * Fetches the adapter from the list. This is the same adapter that paintQuestion stored in
     * custom.
     */
    private void showCorrect(ArrayList<Integer> checkedAnswers){

        CustomAdapter adapter = (CustomAdapter) listAnswer.getAdapter();


        adapter.markItems(checkedAnswers);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void block() {
        // Locks the submit, clear and skip buttons and the answer list. paintQuestion calls this
        // for answered questions so their marks stay fixed.
        this.submit.setEnabled(false);
        this.clear.setEnabled(false);
        this.skip.setEnabled(false);
        listAnswer.setEnabled(false);
    }

    @Override
    public void unBlock() {
        this.submit.setEnabled(true);
        this.clear.setEnabled(true);
        this.skip.setEnabled(true);
        listAnswer.setEnabled(true);
    }

    @Override
    public void animate(Question question) {
        Log.w("solea","sss:"+question.getCorrectAnswers());
        // Picks the stamp from the question's completed flag, then plays the zoom_out animation
        // stretched to 1000 ms.
        if (question.isCompleted()) {
            correctWrongStamp.setImageResource(R.drawable.correct);
        }else
            correctWrongStamp.setImageResource(R.drawable.wronganwerstamp);

        Animation animFadein = AnimationUtils.loadAnimation(activity.getApplicationContext(),
                R.anim.zoom_out);
        animFadein.setDuration(1000);
        correctWrongStamp.startAnimation(animFadein);
    }

    @Override
    public void animateModInvatare(Question question, ArrayList<Integer> checkedAnswer) {
        // In learning mode the answer is judged by comparing the checked list with the correct
        // list, with order included.
        if (checkedAnswer.equals(question.getCorrectAnswers())){
            correctWrongStamp.setImageResource(R.drawable.correct);
        }else
            correctWrongStamp.setImageResource(R.drawable.wronganwerstamp);

        Animation animFadein = AnimationUtils.loadAnimation(activity.getApplicationContext(),
                R.anim.zoom_out);
        animFadein.setDuration(1000);
        correctWrongStamp.startAnimation(animFadein);
    }

    /**
     * Cancels the countdown only when both the "mode" preference and training mode are off. That
     * is the same case in which startPreparation starts the chronometer.
     */
    public void stopTest(){
        final SharedPreferences sharedPreferences = activity.getApplicationContext().getSharedPreferences("mod",Context.MODE_PRIVATE);
        boolean isModeInvatare = sharedPreferences.getBoolean("mode", false);

        if (isModeInvatare == false) {
            if (user.TrainingModeIsEnabled() == false) {
                countdown.cancel();
            }
        }
    }

    /**
     * Must be called before startPreparation to take effect, since that method reads fromBundle to
     * decide whether to show the continue dialog.
     */
    public void setFromBundle(boolean fromBundle) {
        this.fromBundle = fromBundle;
    }
}
