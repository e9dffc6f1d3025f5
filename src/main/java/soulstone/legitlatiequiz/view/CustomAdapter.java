/*
 * Renders the three answer rows of a quiz question and picks each row's letter icon, text color
 * and background from per-row state. The quiz screen changes that state through setSelcted,
 * setDeSelected, setWrongAnswers and markItems, then calls notifyDataSetChanged so getView redraws
 * the rows. getView applies selection first, then correct marks, then wrong marks, so a later
 * layer overrides an earlier one on the same row.
 */
package soulstone.legitlatiequiz.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import soulstone.LegislatieRutiera.R;

public class CustomAdapter extends ArrayAdapter<String> {
    private final Context context;
    private String[] values;

    private int selected = -1;
    private int deSelected = -1;
    /**
     * Holds one flag per answer row, 1 for selected and 0 otherwise. The constructor seeds exactly
     * three entries, so reading a position above 2 throws.
     */
    ArrayList<Integer> selectedArray = new ArrayList<>();

    /**
     * Holds the indices of rows to draw as correct. It stays null until markItems is called, and
     * getView skips the green layer while it is null.
     */
    private ArrayList<Integer> correctAnswers;
    private boolean viewWrong = false;
    /**
     * Holds one flag per row, set to 1 when that answer was picked wrongly. Flags are only ever
     * set to 1 here, so they start at 0 again only in a new adapter.
     */
    private ArrayList<Integer> wrongAnswers = new ArrayList<>();

    public CustomAdapter(Context context, int resourceId, int textViewResourceId, String[] values) {
        super(context, resourceId, textViewResourceId, values);
        this.context = context;
        this.values = values;
        selectedArray.add(0);
        selectedArray.add(0);
        selectedArray.add(0);
        wrongAnswers.add(0);
        wrongAnswers.add(0);
        wrongAnswers.add(0);
    }

@Override
public View getView(int position, View convertView, ViewGroup parent) {
    // Every call inflates a new row. Passing it as convertView to ArrayAdapter.getView at the end
    // makes the base class fill R.id.label in this row with the answer text.
    View rowView = null;
    LayoutInflater inflater = (LayoutInflater) context
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    rowView = inflater.inflate(R.layout.list_answer, parent, false);
    TextView textView = (TextView) rowView.findViewById(R.id.label);
    ImageView imageView = (ImageView) rowView.findViewById(R.id.news);
    LinearLayout linearLayout = (LinearLayout) rowView.findViewById(R.id.backgroundItem);

    int switcher = selectedArray.get(position);
    switch (switcher){
        case 1: textView.setTextColor(context.getResources().getColor(R.color.blue));
                linearLayout.setBackgroundColor(context.getResources().getColor(android.R.color.white));
                if (position == 0) {
                    imageView.setImageResource(R.drawable.aachecked);
                }
                if (position == 1) {
                    imageView.setImageResource(R.drawable.bbchecked);
                }
                if (position == 2) {
                    imageView.setImageResource(R.drawable.ccchecked);
                }
                break;
        case 0:
                linearLayout.setBackgroundColor(context.getResources().getColor(android.R.color.white));
                textView.setTextColor(context.getResources().getColor(android.R.color.black));
                if (position == 0) {
                    imageView.setImageResource(R.drawable.aaunchecked);
                }
                if (position == 1) {
                    imageView.setImageResource(R.drawable.bbunchecked);
                }
                if (position == 2) {
                    imageView.setImageResource(R.drawable.ccunchecked);
                }
                break;
    }


    // indexOf works on boxed Integers here. A list such as [0, 2] draws rows a and c in green with
    // their _correct icons.
    if (correctAnswers != null && correctAnswers.indexOf(position) != -1) {
        if (position == 0) {
            imageView.setImageResource(R.drawable.a_correct);
        }
        if (position == 1) {
            imageView.setImageResource(R.drawable.b_correct);
        }
        if (position == 2) {
            imageView.setImageResource(R.drawable.c_correct);
        }

       linearLayout.setBackgroundColor(context.getResources().getColor(android.R.color.white));
       textView.setTextColor(context.getResources().getColor(R.color.greenCorrect));
   }

    int wrongAnswer = wrongAnswers.get(position);
    // The red layer is drawn only after setWrongAnswers has turned viewWrong on. Because it comes
    // after the green layer, red wins on a row that is marked both ways.
    if (viewWrong)
    switch (wrongAnswer) {
        case 0: break;
        case 1: linearLayout.setBackgroundColor(context.getResources().getColor(android.R.color.white));
                textView.setTextColor(context.getResources().getColor(R.color.redColor));
              if (position == 0) {
                  imageView.setImageResource(R.drawable.aared);
              }
              if (position == 1) {
                  imageView.setImageResource(R.drawable.bbred);
              }
              if (position == 2) {
                  imageView.setImageResource(R.drawable.ccred);
              }
    }
    return super.getView(position, rowView, parent);
}

public void markItems(ArrayList<Integer> correctAnswers){
    this.correctAnswers = correctAnswers;
}

public void clearSelected(){


}

public void setSelcted(int selected){
    // remove(int) removes by index, not by value, so this pair replaces the flag at that position
    // and keeps the list at three entries. For example, setSelcted(2) on [0,0,0] gives [0,0,1].
    this.selectedArray.remove(selected);
    this.selectedArray.add(selected,1);
}

public void setDeSelected(int deSelected){
    this.selectedArray.remove(deSelected);
    this.selectedArray.add(deSelected,0);
}

/**
 * Marks one row as wrong and sets whether red marks show at all. The last call decides viewWrong
 * for every row.
 */
public void setWrongAnswers(int wronggAnswer, boolean viewWrong){
        this.wrongAnswers.remove(wronggAnswer);
        this.wrongAnswers.add(wronggAnswer,1);
        this.viewWrong = viewWrong;
    }
}
