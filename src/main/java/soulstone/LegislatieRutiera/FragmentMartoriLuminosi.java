/*
 * Shows a fixed list of 22 images, one per row. onCreateView inflates the layout and makes its
 * toolbar the host activity's action bar, titled "Martori luminosi" with the up arrow enabled. It
 * then wraps each drawable id in a RowItem and hands the list to AdaptorMartori, which sets one
 * image per row.
 */
package soulstone.LegislatieRutiera;

import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import soulstone.Adaptor.AdaptorMartori;

public class FragmentMartoriLuminosi extends Fragment {

    /**
     * The array order is the row order; the ids run from martor2 through martor23.
     */
    public static final Integer[] images = {R.drawable.martor2, R.drawable.martor3, R.drawable.martor4,
            R.drawable.martor5, R.drawable.martor6, R.drawable.martor7, R.drawable.martor8,
            R.drawable.martor9, R.drawable.martor10, R.drawable.martor11, R.drawable.martor12,
            R.drawable.martor13, R.drawable.martor14, R.drawable.martor15, R.drawable.martor16, R.drawable.martor17,
            R.drawable.martor18, R.drawable.martor19, R.drawable.martor20, R.drawable.martor21,
            R.drawable.martor22, R.drawable.martor23};
    List<RowItem> rowItems1;
    ListView listView1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_martori_luminosi, container, false);
        Toolbar toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        toolbar.setTitle("Martori luminosi");
        // getSupportActionBar returns the toolbar just installed, so it is non-null here.
        actionBar.setTitle("Martori luminosi");
        actionBar.setDisplayHomeAsUpEnabled(true);


        // The list is rebuilt each time the view is created, so returning to the fragment does not
        // duplicate rows.
        rowItems1 = new ArrayList<>();
        for (int i = 0; i < images.length; i++) {
            RowItem item = new RowItem(images[i]);
            rowItems1.add(item);
        }

        listView1 = (ListView) rootView.findViewById(R.id.listview_martori);
        // The layout id is passed to ArrayAdapter, but AdaptorMartori.getView inflates
        // item_martori_luminosi itself.
        AdaptorMartori adapter1 = new AdaptorMartori(getActivity(), R.layout.item_martori_luminosi, rowItems1);
        listView1.setAdapter(adapter1);

        return rootView;
    }


}
