/*
 * Dialog that lists county names in alphabetical order and passes the tapped one to a listener.
 * newInstance stores that listener in a static field shared by every instance. onCreateView builds
 * and sorts the list, then gives it to a RecyclerViewJudetAdapter with this fragment as its
 * callback. When the adapter reports a pick through selectedJudet, the name is forwarded to the
 * listener and the dialog is hidden.
 */
package soulstone.scolisoferi;

import android.app.DialogFragment;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import soulstone.LegislatieRutiera.R;

public class ChoiceCityDialogFragment extends DialogFragment implements ICallBackListenerSelectedJudet
{
    private RecyclerView mRecyclerView;

    private RecyclerViewJudetAdapter recyclerViewJudetAdapter;

    /**
     * Static, so whichever newInstance call ran last decides who receives the selection.
     */
    private static ICallBackChangeJudet listener;

    static ChoiceCityDialogFragment newInstance(final ICallBackChangeJudet listener, final int num)
    {
        ChoiceCityDialogFragment f = new ChoiceCityDialogFragment();

        ChoiceCityDialogFragment.listener = listener;
        return f;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // No title bar, and the Holo light dialog theme.
        int style = DialogFragment.STYLE_NO_TITLE;
        int theme = android.R.style.Theme_Holo_Light_Dialog;
        setStyle(style, theme);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        final View v = inflater.inflate(R.layout.fragment_dialog_choice_city, container, false);

        final List<String> locations = new ArrayList<>();
        locations.add("Dolj");
        locations.add("Bucuresti");
        locations.add("Bihor");
        locations.add("Arad");
        locations.add("Timis");
        locations.add("Caras-Severin");
        locations.add("Mehedinti");
        locations.add("Hunedoara");
        locations.add("Cluj");
        locations.add("Salaj");
        locations.add("Satu-Mare");
        locations.add("Maramures");
        locations.add("Bistrita-Nasaud");
        locations.add("Suceava");
        locations.add("Botosani");
        locations.add("Neamt");
        locations.add("Iasi");
        locations.add("Mures");
        locations.add("Vaslul");
        locations.add("Harghita");
        locations.add("Brasov");
        locations.add("Bacau");
        locations.add("Alba");
        locations.add("Covasna");
        locations.add("Sibiu");
        locations.add("Vrancea");
        locations.add("Galati");
        locations.add("Valcea");
        locations.add("Dambovita");
        locations.add("Buzau");
        locations.add("Braila");
        locations.add("Tulcea");
        locations.add("Gorj");
        locations.add("Olt");
        locations.add("Arges");
        locations.add("Teleorman");
        locations.add("Prahova");
        locations.add("Ilfov");
        locations.add("Ialomita");
        locations.add("Calarasi");
        locations.add("Giurgiu");
        locations.add("Constanta");

        // Sorts by natural String order. Every name starts with a capital letter, so the result is
        // alphabetical: for example Alba, then Arad, then Arges.
        Collections.sort(locations);

        mRecyclerView = (RecyclerView) v.findViewById(R.id.recyclerViewJudet);
        mRecyclerView.setVisibility(View.VISIBLE);
        // Tells the RecyclerView that item changes never alter its own size, so it can skip
        // relayout on adapter updates.
        mRecyclerView.setHasFixedSize(true);

        final LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);

        // The adapter gets the application context and this fragment as the receiver of
        // selectedJudet.
        recyclerViewJudetAdapter = new RecyclerViewJudetAdapter(getActivity().getApplicationContext(), locations, this);
        mRecyclerView.setAdapter(recyclerViewJudetAdapter);

        return v;
    }

    @Override
    public void selectedJudet(final String judet)
    {
        listener.changeJudet(judet);
        // hide only makes the dialog window invisible; unlike dismiss, it leaves the fragment
        // added.
        getDialog().hide();
    }
}
