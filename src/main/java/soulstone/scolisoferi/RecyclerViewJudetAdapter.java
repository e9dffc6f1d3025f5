/*
 * Lists county names as plain strings, and a tap on a row passes that row's string to the
 * listener. Rows are inflated with the context given to the constructor.
 */
package soulstone.scolisoferi;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import soulstone.LegislatieRutiera.R;

public class RecyclerViewJudetAdapter extends RecyclerView.Adapter<RecyclerViewJudetAdapter.ViewHolder> {

    private List<String> judete;
    private ICallBackListenerSelectedJudet listener;
    /**
     * Used only to get a LayoutInflater in onCreateViewHolder.
     */
    private Context context;

    public RecyclerViewJudetAdapter(Context context, List<String> judete, ICallBackListenerSelectedJudet listener) {
        this.judete = judete;
        this.listener = listener;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.fragment_item_judete, parent, false);
        return new ViewHolder(view, listener);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bindBean(judete.get(position));
    }

    @Override
    public int getItemCount() {
        return judete.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final ICallBackListenerSelectedJudet listener;
        /**
         * Set again on each bind, so a recycled holder reports the county it shows now.
         */
        private String bean;
        private TextView txtViewJudet;

        public ViewHolder(View itemView, ICallBackListenerSelectedJudet listener) {
            super(itemView);
            this.listener = listener;
            itemView.setOnClickListener(this);
            txtViewJudet = (TextView) itemView.findViewById(R.id.txtViewJudet);
        }

        public void bindBean(String judet) {
            bean = judet;
            txtViewJudet.setText(judet);
        }

        @Override
        public void onClick(View v) {
            // Passes on the string from the latest bindBean call.
            listener.selectedJudet(bean);
        }
    }
}
