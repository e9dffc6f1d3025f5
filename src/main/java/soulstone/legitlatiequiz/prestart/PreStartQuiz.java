/*
 * Shows a start screen whose toolbar title and button label depend on a boolean "mode" read from
 * the "mod" shared preferences: true gives the test wording, and false or absent gives the exam
 * wording. The button opens QuizActivity and finishes this screen. Back and both up paths replace
 * the screen with ChooseMod and play a right slide animation.
 */
package soulstone.legitlatiequiz.prestart;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

import soulstone.LegislatieRutiera.R;
import soulstone.legitlatiequiz.QuizActivity;

public class PreStartQuiz extends AppCompatActivity implements View.OnClickListener{

	private Button startQuiz;
    private boolean mod;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pre_start_quiz);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();

        // The preference defaults to false, so when "mode" has never been stored the screen shows
        // the exam wording.
        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("mod", MODE_PRIVATE);
        boolean isModeInvatare = sharedPreferences.getBoolean("mode",false);

        startQuiz = (Button) findViewById(R.id.startQuiz);

        // The title is set on both the toolbar and the action bar, and the button text matches
        // whichever branch runs.
        if(isModeInvatare) {
            toolbar.setTitle("Incepe testul");
            actionBar.setTitle("Incepe testul");
            startQuiz.setText("Incepe testul");
        }
        else
        {
            toolbar.setTitle("Incepe examenul");
            actionBar.setTitle("Incepe examenul");
            startQuiz.setText("Incepe examenul");
        }
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);




        Intent intent = getIntent();
        // The "mod" extra falls back to false when the launching intent does not carry it.
        mod = intent.getBooleanExtra("mod", false);


        startQuiz.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                // QuizActivity is started without extras, so no chapter reaches it from this
                // screen; finish removes this screen from the back stack.
                Intent intent = new Intent(PreStartQuiz.this, QuizActivity.class);

                startActivity(intent);
                finish();

            }
        });

    }
	@Override
	public void onClick(View v) {


	}


    @Override
    public boolean onSupportNavigateUp() {
        // onBackPressed already starts ChooseMod and finishes this activity before the superclass
        // handles the up navigation.
        onBackPressed();
        return super.onSupportNavigateUp();
    }


    @Override
    public boolean onNavigateUp() {
        onBackPressed();
        return super.onNavigateUp();
    }


    @Override
    public void onBackPressed() {

        Intent i = new Intent(this, ChooseMod.class);
        startActivity(i);
        finish();

        // This runs after finish, so the slide replaces the default transition for this exit.
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
    }


}
