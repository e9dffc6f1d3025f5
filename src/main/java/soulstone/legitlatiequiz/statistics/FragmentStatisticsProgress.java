/*
 * Builds the statistics screen by installing its toolbar as the host activity's action bar and
 * reading the exam totals from StatisticDataSource. Those totals fill three buttons with the
 * number of exams taken, passed and failed. The chapter list below uses StatisticsCustomAdapter,
 * which adds each chapter's percentage. Because of the casts, the host must be an
 * AppCompatActivity.
 */
package soulstone.legitlatiequiz.statistics;

import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import soulstone.LegislatieRutiera.R;

public class FragmentStatisticsProgress extends Fragment implements View.OnClickListener {
	private ListView lv;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.statistics_header, container, false);


		Toolbar toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);
		((AppCompatActivity)getActivity()).setSupportActionBar(toolbar);

		ActionBar actionBar = ((AppCompatActivity)getActivity()).getSupportActionBar();

		toolbar.setTitle("Statistici");
		actionBar.setTitle("Statistici");
		actionBar.setDisplayHomeAsUpEnabled(true);

		// These are the same chapter keys as in ChapterProgress; the adapter maps some of them to
		// display titles and looks up progress by key.
		final String[] values = new String[] {"Indicatoare bune","Semnale luminoase",
				"Semnalele politistului", "Semnalele conducatorilor de vehicule",
				"Intoarcerea si mersul inapoi", "Pozitia in timpul mersului", "Prioritatea de trecere"
				,"Viteza si distanta dintre vehicule", "Depasirea", "Oprirea, stationarea si parcarea"
				,"Trecerea la nivel cu calea ferata","Circulatia pe autostrazi", "Obligatiile conducatorilor auto",
				"Conduita preventiva", "Conducerea ecologica" ,"Notiuni de mecanica", "Masuri de prim ajutor",
				"Sanctiuni si infractiuni", "Categoria E"

		};

		lv = (ListView) rootView.findViewById(R.id.listViewStatistici);

		// Both counts start at zero, so any failure to read, such as the statistic table having no
		// row yet, shows 0 in all three buttons.
		int done = 0, pass = 0;
		StatisticDataSource statisticDataSource = new StatisticDataSource(getActivity());
		try {
			statisticDataSource.open();
			done = statisticDataSource.getDone();
			pass = statisticDataSource.getPass();
		} catch (Exception e){


		} finally {
			// This runs even when reading throws, and closes the helper opened above.
			statisticDataSource.close();
		}

		Button doneView = (Button) rootView.findViewById(R.id.nrSustinute);
		Button passView = (Button) rootView.findViewById(R.id.nrPromovate);
		Button faillView = (Button) rootView.findViewById(R.id.nrNepromovate);

		doneView.setText("" + done);
		passView.setText("" + pass);
		// Failures are derived rather than stored: with 5 exams done and 3 passed, the third
		// button shows 2.
		faillView.setText("" + (done - pass));

		StatisticsCustomAdapter adapter = new StatisticsCustomAdapter(getActivity(), values);


		lv.setAdapter(adapter);

		return rootView;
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
}
