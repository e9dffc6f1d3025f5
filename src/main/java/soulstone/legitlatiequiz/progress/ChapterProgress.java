/*
 * Lists the chapters of road-law questions and, on a tap, launches QuizActivity for the chosen
 * chapter, showing an interstitial ad first when one is ready. A tap stores the chapter in
 * chapterItem and sets shouldShowAd. Navigation then happens in one of three ways: directly when
 * loading has already failed, from the ad's close callback, or from the failure callback if
 * loading fails after the tap. navigate passes the chapter as the "chapter" extra and finishes
 * this screen. Back and up both return to MainActivity.
 */
package soulstone.legitlatiequiz.progress;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;

import soulstone.LegislatieRutiera.MainActivity;
import soulstone.LegislatieRutiera.R;
import soulstone.legitlatiequiz.QuizActivity;
import soulstone.scolisoferi.AppConstants;

public class ChapterProgress extends AppCompatActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
	private ProgressCustomAdapter adapter;
	private String chapterItem;

	private PublisherInterstitialAd interstitialAd;
	/**
	 * This is set only by the failure callback; once it is true, every tap navigates without an
	 * ad.
	 */
	private boolean adHasError = false;
	/**
	 * Tells the failure callback whether a tap is waiting, so a failure that arrives before any
	 * tap does not open a quiz while chapterItem is still null.
	 */
	private boolean shouldShowAd = false;

	@Override
	public void onCreate(Bundle icicle) {

		super.onCreate(icicle);

		// Loading starts at creation, before any tap, so a ready ad can be shown at once when the
		// user picks a chapter.
		interstitialAd = new PublisherInterstitialAd(this);
		interstitialAd.setAdUnitId(AppConstants.AdUnitId);
		PublisherAdRequest adRequest = new PublisherAdRequest.Builder().build();
		interstitialAd.loadAd(adRequest);

		interstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				super.onAdClosed();
				// Closing the ad is what moves on to the quiz, using the chapterItem stored by the
				// tap that showed it.
				navigate();
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				super.onAdFailedToLoad(errorCode);
				adHasError = true;
				if (shouldShowAd) {
					navigate();
				}
			}
		});

		setContentView(R.layout.progress_header);

		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);

		ActionBar actionBar = getSupportActionBar();

		toolbar.setTitle("Intrebari de examen");
		actionBar.setTitle("Intrebari de examen");
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setDisplayShowHomeEnabled(true);

		// These entries are keys rather than display text: ProgressCustomAdapter shows some of
		// them under other titles, and the tapped key is what reaches QuizActivity.
		final String[] values = new String[] {"Indicatoare bune","Semnale luminoase",
				"Semnalele politistului", "Semnalele conducatorilor de vehicule",
				"Intoarcerea si mersul inapoi", "Pozitia in timpul mersului", "Prioritatea de trecere"
				,"Viteza si distanta dintre vehicule", "Depasirea", "Oprirea, stationarea si parcarea"
				,"Trecerea la nivel cu calea ferata","Circulatia pe autostrazi", "Obligatiile conducatorilor auto",
				"Conduita preventiva", "Conducerea ecologica" ,"Notiuni de mecanica", "Masuri de prim ajutor",
				"Sanctiuni si infractiuni", "Categoria E"

		};

		final ListView lv = (ListView) findViewById(R.id.listViewChapters);

		Drawable myIcon = getResources().getDrawable( R.drawable.divider );
		lv.setDivider(myIcon);
		lv.setOnItemClickListener(this);
		lv.setCacheColorHint(0); // Pentru fundalul listview-ului

		adapter = new ProgressCustomAdapter(this, values);
		lv.setAdapter(adapter);

	}

	@Override
	public void onBackPressed() {

		Intent i = new Intent(this, MainActivity.class);
		startActivity(i);
		finish();

		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
	}


	@Override
	public boolean onSupportNavigateUp() {
		onBackPressed();
		return super.onSupportNavigateUp();
	}


	@Override
	public boolean onNavigateUp() {
		onBackPressed();
		return super.onNavigateUp();
	}

	@Override
	public void onClick(View v) {
		openPage();
	}

	public void openPage() {

		Uri uri = Uri.parse("http://www.legislatierutiera.ro");
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		startActivity(intent);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		// getItem returns the array entry itself, so the two comparisons match only when an entry
		// already holds a display title; any other item passes through unchanged.
		String item = adapter.getItem(position);
		Log.w("dingo", "" + item);
		if (item.compareTo("Indicatoare si marcaje rutiere") == 0)
			item = "Indicatoare bune";
		else if(item.compareTo("Intrebari specifice categoriei E") == 0)
			item = "Categoria E";

		shouldShowAd = true;
		chapterItem = item;

		// If the ad is still loading and has not failed, neither branch runs and the tap waits on
		// the ad callbacks; the failure callback will navigate because shouldShowAd is now true.
		if (interstitialAd.isLoaded() && !adHasError) {
			interstitialAd.show();
		} else if (adHasError == true) {
			navigate();
		}
	}

	/**
	 * Reached from a tap or from an ad callback; finish after the transition override means this
	 * list is not left on the back stack.
	 */
	private void navigate() {
		Intent i = new Intent(ChapterProgress.this, QuizActivity.class);

		i.putExtra("chapter", chapterItem);

		startActivity(i);
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
		finish();
	}
}
