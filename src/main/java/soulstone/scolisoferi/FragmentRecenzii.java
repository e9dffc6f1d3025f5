/*
 * Lists one school's reviews in a vertical RecyclerView. onCreateView installs an empty adapter
 * and, when arguments are present, starts RecenziiAsyncTask with the school id, passing this
 * fragment as its callback. When results arrive through updateListRecenzii, the adapter animates
 * to the new list and the parent listener receives the count, or 0 when the list is null.
 * setListener must be called before results arrive, because updateListRecenzii uses the listener
 * without a null check.
 */
package soulstone.scolisoferi;

import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import soulstone.LegislatieRutiera.R;

public class FragmentRecenzii extends Fragment implements ICallBackFragmentRecenziiListener {
    /**
     * Key for the school id string that RecenziiAsyncTask is started with.
     */
    public static final String SCOALA_ID="scoalaId";
    private RecyclerView mRecyclerView;
    private RecyclerRecenziiAdapter recyclerAdapter;
    /**
     * Parent callback that receives the review count, set through setListener.
     */
    private ICallBackUpdateNrRecenzii listener;

    public FragmentRecenzii() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_recenzii, container, false);
        mRecyclerView=(RecyclerView)rootView.findViewById(R.id.recyclerViewRecenzii);
        mRecyclerView.setVisibility(View.VISIBLE);


        // Tells the RecyclerView that adapter changes do not change its own size, so it can skip
        // re-measuring.
        mRecyclerView.setHasFixedSize(true);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);

        // specify an adapter
        recyclerAdapter = new RecyclerRecenziiAdapter(new ArrayList<Recenzie>());
        mRecyclerView.setAdapter(recyclerAdapter);
        Bundle bundle= getArguments();
        // Without arguments no task starts and the list stays empty.
        if (bundle != null) {
            String idScoala=bundle.getString(SCOALA_ID);
            RecenziiAsyncTask recenziiAsyncTask=new RecenziiAsyncTask(this);
            recenziiAsyncTask.execute(idScoala);
        }

        return rootView;

    }
    public void setListener(ICallBackUpdateNrRecenzii respondListener){
        listener=respondListener;
    }

    @Override
    public void updateListRecenzii(List<Recenzie> recenzii) {
        if(recenzii!=null) {
            // animateTo is given the whole new list.
            recyclerAdapter.animateTo(recenzii);
            // The count sent to the parent is the list size, which drives its "(n)" label and
            // hides the container at zero.
            listener.updateNrRecenzii(recenzii.size());
        }
        else if(recenzii==null || recenzii.size()==0)
            listener.updateNrRecenzii(0);

    }

    //interfața din părinte pentru a actualiza textViewRecenzii
    public interface ICallBackUpdateNrRecenzii{
        /**
         * size is the number of reviews loaded, 0 when none or when loading gave null.
         */
        void updateNrRecenzii(int size);
    }
}
