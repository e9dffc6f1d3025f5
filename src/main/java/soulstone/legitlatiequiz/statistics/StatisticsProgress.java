/*
 * Sets a layout holding only a container and fills it with FragmentStatisticsProgress on first
 * creation. Back and toolbar Up both lead to a newly started MainActivity with a slide to the
 * right.
 */
package soulstone.legitlatiequiz.statistics;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import soulstone.LegislatieRutiera.MainActivity;
import soulstone.LegislatieRutiera.R;

/**
 * Hosts FragmentStatisticsProgress, which sets its own Toolbar as the support action bar.
 */
public class StatisticsProgress extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_statistics_progress);
		// After recreation the fragment manager restores the existing fragment, so adding again
		// would stack a second copy.
		if (savedInstanceState == null) {
			getFragmentManager().beginTransaction().add(R.id.container, new FragmentStatisticsProgress()).commit();
		}
	}

	/**
	 * Starts a new MainActivity because it finished itself when opening this screen.
	 */
	@Override
	public void onBackPressed() {
		Intent intent = new Intent(this, MainActivity.class);
		startActivity(intent);
		finish();
		// Called after finish so that the right slide applies to this screen closing.
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
	}

	@Override
	public boolean onSupportNavigateUp() {
		// Up takes the same path as Back.
		onBackPressed();
		return true;
	}
}
