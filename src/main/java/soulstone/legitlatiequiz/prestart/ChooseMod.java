/*
 * One click handler serves both mode buttons and tells them apart only by view id. The flag
 * reaches PreStartQuiz through shared preferences rather than an Intent extra, so it stays stored
 * after the quiz ends.
 */
package soulstone.legitlatiequiz.prestart;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import soulstone.LegislatieRutiera.MainActivity;
import soulstone.LegislatieRutiera.R;

/**
 * Chooses the quiz mode: "Test" stores true under "mode" in the "mod" preferences, "Examen" false.
 * Either opens PreStartQuiz. Back returns to MainActivity.
 */
public class ChooseMod extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_mod);
        findViewById(R.id.modTest).setOnClickListener(this);
        findViewById(R.id.modExamen).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("mod", MODE_PRIVATE).edit();
        // Any clicked view other than modTest stores false, which means Examen.
        editor.putBoolean("mode", v.getId() == R.id.modTest);
        // commit writes the preference at once, before PreStartQuiz is started below.
        editor.commit();

        // PreStartQuiz's Back opens this screen again, so this one closes.
        startActivity(new Intent(this, PreStartQuiz.class));
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, MainActivity.class));
        // This screen is finished, so MainActivity is started as a new instance rather than
        // returned to.
        finish();
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
    }
}
