/*
 * Renders each chapter key as a row of the chapter list, swapping three keys for longer display
 * titles and showing every other key as it is. Only the row text changes, so getItem and the click
 * handling in ChapterProgress still see the keys.
 */
package soulstone.legitlatiequiz.progress;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import soulstone.LegislatieRutiera.R;

public class ProgressCustomAdapter extends ArrayAdapter<String> {
	private final Context context;
	private final String[] values;

	public ProgressCustomAdapter(Context context, String[] values) {
		super(context, R.layout.activity_chapter_progress, values);
		this.context = context;
		this.values = values;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A new row is inflated for every position, and its label is filled from the key at that
		// position.
		View rowView = inflater.inflate(R.layout.activity_chapter_progress, parent, false);
		TextView title = (TextView) rowView.findViewById(R.id.label);

		// Example: the key "Indicatoare bune" appears as "Indicatoare si marcaje rutiere", while
		// "Depasirea" matches no branch and is shown unchanged.
		if (values[position].compareTo("marcaje bune")==0)
			title.setText("Marcaje rutiere");

		else if (values[position].compareTo("Indicatoare bune")==0)
			title.setText("Indicatoare si marcaje rutiere");

        else if (values[position].compareTo("Categoria E")==0)
            title.setText("Intrebari specifice categoriei E");
		else
			title.setText("" + values[position]);


		return rowView;
	}


}
