/*
 * The schools list fragment is added once, under its tag. changeDetailsScoalaFragment, reached
 * through ICallBackListenerChangeFragment, puts a details fragment above the list with the school
 * in its arguments. Both tags matter because permission results are routed by tag lookup. Back
 * pops details before leaving the screen.
 */
package soulstone.scolisoferi;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import soulstone.LegislatieRutiera.MainActivity;
import soulstone.LegislatieRutiera.R;

/**
 * Hosts FragmentScoliSoferi and opens a school's DetailsScoalaFragment above it, on the back
 * stack. Permission results go to the fragment that asked.
 */
public class ScoliDeSoferi extends AppCompatActivity implements ICallBackListenerChangeFragment {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scoli_de_soferi);
        if (savedInstanceState == null) {
            // The tag is needed: onRequestPermissionsResult looks the list up by
            // FragmentScoliSoferi.TAG, and a null result would throw at the cast call.
            getFragmentManager().beginTransaction().add(R.id.container, new FragmentScoliSoferi(), FragmentScoliSoferi.TAG).commit();
        }
    }

    @Override
    public void changeDetailsScoalaFragment(Scoala detailsScoala) {
        DetailsScoalaFragment details = new DetailsScoalaFragment();
        Bundle args = new Bundle();
        // Fragment arguments survive recreation, so the details screen keeps its school after a
        // configuration change.
        args.putSerializable(DetailsScoalaFragment.SCOALA_TAG, detailsScoala);
        details.setArguments(args);
        // Uses add rather than replace, so the list stays underneath. The back-stack entry lets
        // popBackStack remove only the details; two taps before Back give two entries.
        getFragmentManager().beginTransaction().add(R.id.container, details, DetailsScoalaFragment.TAG).addToBackStack(null).commit();
    }

    /**
     * Request 200 is the list's location permission, request 1 the details' call permission.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The list fragment receives no permission or grant arrays, so it learns the outcome on
        // its own.
        if (requestCode == 200) {
            ((FragmentScoliSoferi) getFragmentManager().findFragmentByTag(FragmentScoliSoferi.TAG)).onPermissionResults();
        } else if (requestCode == 1) {
            Fragment details = getFragmentManager().findFragmentByTag(DetailsScoalaFragment.TAG);
            // Null when no details fragment is attached, and the result is then dropped.
            if (details != null)
                details.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Leaves the details first; from the list it starts a new MainActivity, which finished itself
     * when opening this screen.
     */
    @Override
    public void onBackPressed() {
        // There is one entry per details fragment opened. With one open, the first Back pops it
        // and the second starts MainActivity.
        if (getFragmentManager().getBackStackEntryCount() > 0) {
            getFragmentManager().popBackStack();
            return;
        }
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
