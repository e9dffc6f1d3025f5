/*
 * Renders each chapter key as a statistics row with a display title, chosen the same way as in
 * ProgressCustomAdapter, and a percentage label. The percentage comes from ProgressDataSource,
 * which is opened and closed around each lookup, so every row drawn makes its own database round
 * trip.
 */
package soulstone.legitlatiequiz.statistics;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import soulstone.LegislatieRutiera.R;
import soulstone.legitlatiequiz.database.progress.ProgressDataSource;

public class StatisticsCustomAdapter extends ArrayAdapter<String> {

	private final Context context;
	private final String[] values;
	private ProgressDataSource dataProgress;


	public StatisticsCustomAdapter(Context context, String[] values) {
		super(context, R.layout.activity_chapter_statistics, values);
		this.context = context;
		this.values = values;
		dataProgress = new ProgressDataSource(context);

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View rowView = inflater.inflate(R.layout.activity_chapter_statistics, parent, false);
		TextView title = (TextView) rowView.findViewById(R.id.label);
		Button procentText = (Button) rowView.findViewById(R.id.progressBar2);

		if (values[position].compareTo("marcaje bune")==0)
			title.setText("Marcaje rutiere");

		else if (values[position].compareTo("Indicatoare bune")==0)
			title.setText("Indicatoare si marcaje rutiere");

        else if (values[position].compareTo("Categoria E")==0)
            title.setText("Intrebari specifice categoriei E");
		else
			title.setText("" + values[position]);


		// The lookup uses the key, not the display title set above.
		int procent = getProcent(values[position]);
		procentText.setText(procent + "%");


		return rowView;
	}

	public int getProcent(String chapter) {
		dataProgress.open();
		int procent = dataProgress.getProcent(chapter);
		// The combined signs-and-markings row adds the "marcaje bune" progress to its own: 40 and
		// 30 give 70%.
		if(chapter.equals("Indicatoare bune"))
		{
			procent += dataProgress.getProcent("marcaje bune");
		}
		// The data source is closed before returning, so no handle stays open between rows.
		dataProgress.close();
		return procent;
	}




}
