/*
 * Shows the end-of-quiz result screen. It reads the correct and wrong counts from the starting
 * Intent and writes them into two labels. With 22 or more correct answers it recolors the result
 * text green and sets it to ADMIS. Its two buttons each start another activity, play the same
 * slide animation and finish this one, so the result screen does not stay behind it.
 */
package soulstone.legitlatiequiz.lost;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import soulstone.LegislatieRutiera.MainActivity;
import soulstone.LegislatieRutiera.R;
import soulstone.legitlatiequiz.prestart.PreStartQuiz;

public class Lost extends Activity {
    private Button reStartQuiz;
    private int correctAnswers;
    private int wrongAnswers;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both counts default to 0 when the extra is absent, so a screen opened without them shows
        // zeros.
        correctAnswers = getIntent().getIntExtra("EXTRA_CORRECT_ANSWERS", 0);
        wrongAnswers = getIntent().getIntExtra("EXTRA_WRONG_ANSWERS", 0);
        setContentView(R.layout.activity_lost);
        reStartQuiz  = (Button)findViewById(R.id.retryLost);

        final TextView correctAnswersLabel = (TextView)findViewById(R.id.numberOfCorrectAnswersLabel);
        correctAnswersLabel.setText("" + correctAnswers);
        final TextView wrongAnswersLabel = (TextView)findViewById(R.id.numberOfWrongAnswersLabel);
        wrongAnswersLabel.setText(""+wrongAnswers);

        TextView lostText = (TextView)findViewById(R.id.lostText);
        // 22 is the same pass mark User uses; below it the layout's own text and color stay.
        if(correctAnswers >= 22){
            lostText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.greenCorrect));
            lostText.setText("ADMIS");
        }
        reStartQuiz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry goes back to PreStartQuiz, not straight into a new quiz.
                Intent intent = new Intent(Lost.this, PreStartQuiz.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                // Finishing here keeps Back from returning to the result.
                Lost.this.finish();
            }
        });
        Button backToMenu = (Button)findViewById(R.id.backToMenuLost);
        backToMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Lost.this, MainActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                Lost.this.finish();
            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.lost, menu);
        return true;
    }
}
