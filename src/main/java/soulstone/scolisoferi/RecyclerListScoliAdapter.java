/*
 * Adapter for the school list. Rows whose post title is "PROMOVATE" or "NEPROMOVATE" are drawn as
 * section headers, not as schools. The adapter keeps its own copy of the list. animateTo brings
 * that copy in line with a new list through single-item removals, additions and moves, each with
 * its own notification so the RecyclerView can animate it, and setItems replaces everything at
 * once. A click on a school row passes the bound Scoala to the listener, while header rows ignore
 * clicks.
 */
package soulstone.scolisoferi;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import soulstone.LegislatieRutiera.R;

public class RecyclerListScoliAdapter extends RecyclerView.Adapter<RecyclerListScoliAdapter.ViewHolder> {

    /**
     * The constructor copies the caller's elements into this list, so later edits to the caller's
     * list do not show here, and the edit methods change only this copy.
     */
    private List<Scoala> scoli = new ArrayList<>();
    private ICallBackListenerChangeFragment listener;

    public RecyclerListScoliAdapter(List<Scoala> scoli, ICallBackListenerChangeFragment listener) {
        this.scoli.addAll(scoli);
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return scoli.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bindBean(scoli.get(position));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_item_scoli_soferi, parent, false);
        return new ViewHolder(view, listener);
    }


    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final ICallBackListenerChangeFragment listenerChangeFragment;

        private ImageView distanceImage;
        private TextView categoryTextView;
        private View rootView;
        private TextView nameScoala;
        private TextView judetScoala;
        private TextView localitateScoala;
        private TextView adresaScoala;
        private TextView categoryScoala;
        private TextView distanceScoala;
        private Scoala bean;
        /**
         * Address text size in pixels, captured once so that school rows can undo the size 15 that
         * header rows set.
         */
        private final float adresaTextSize;

        public ViewHolder(View v, ICallBackListenerChangeFragment listenerChangeFragment) {
            super(v);
            rootView = v;
            this.listenerChangeFragment = listenerChangeFragment;
            nameScoala = (TextView) v.findViewById(R.id.txtViewTitleScoala);
            categoryScoala = (TextView) v.findViewById(R.id.txtViewCategorii);
            judetScoala = (TextView) v.findViewById(R.id.txtViewJudet);
            localitateScoala = (TextView) v.findViewById(R.id.txtViewLocalitate);
            adresaScoala = (TextView) v.findViewById(R.id.txtViewAdresaScoala);
            // getTextSize reports pixels, which is why bindBean restores it with COMPLEX_UNIT_PX.
            adresaTextSize = adresaScoala.getTextSize();
            distanceImage = (ImageView) v.findViewById(R.id.imageViewDistance);
            distanceScoala = (TextView) v.findViewById(R.id.txtViewDistance);

            itemView.setOnClickListener(this);
        }

        /**
         * Rows are recycled, so the normal branch makes visible again every view that the header
         * branches hide, and gives the address back its colour and text size.
         */
        public void bindBean(Scoala bean) {
            this.bean = bean;

            boolean status = false;
            // The tag on the root view is what onClick checks to ignore taps on headers.
            if (bean.getPost_title().equals("PROMOVATE")) {
                rootView.setTag("PROMOVATE");
                setPromovate(bean);
                status = true;
            }

            if (bean.getPost_title().equals("NEPROMOVATE")) {
                rootView.setTag("NEPROMOVATE");
                setNePromovate(bean);
                status = true;
            }

            // status is true when one of the header branches ran.
            if (!status) {
                rootView.setTag("");
                nameScoala.setVisibility(View.VISIBLE);
                distanceScoala.setVisibility(View.VISIBLE);
                distanceImage.setVisibility(View.VISIBLE);
                judetScoala.setVisibility(View.VISIBLE);
                localitateScoala.setVisibility(View.VISIBLE);
                categoryScoala.setVisibility(View.VISIBLE);
                adresaScoala.setVisibility(View.VISIBLE);


                nameScoala.setText(bean.getPost_title());
                // The county is followed by ", " so that it reads as one line with the locality
                // next to it.
                judetScoala.setText(bean.getJudet() + ", ");
                localitateScoala.setText(bean.getLocalitate());
                adresaScoala.setText(bean.getAdresa());
                adresaScoala.setTextColor(Color.parseColor("#808080"));
                adresaScoala.setTextSize(TypedValue.COMPLEX_UNIT_PX, adresaTextSize);
                categoryScoala.setText(String.format("CATEGORIA: %s", bean.getCategorie()));
                distanceScoala.setText(bean.getDistance());

                if (bean.getDistance() != null) {
                    // Takes the number before the first space, so the text must contain a space
                    // with a float before it. For example, "0.8 km" gives 0.8 and the red icon,
                    // and "1.2 km" gives 1.2 and the green one.
                    float distanceValue = Float.parseFloat(bean.getDistance().substring(0, bean.getDistance().indexOf(" ")));
                    if (distanceValue >= 1)
                        distanceImage.setImageResource(R.drawable.verde);
                    else
                        distanceImage.setImageResource(R.drawable.red);
                }
                // A promovat value of "1" marks a promoted school with a light yellow background;
                // any other value resets the background to white.
                if (bean.getPromovat().equals("1")) {
                    rootView.setBackgroundColor(Color.parseColor("#f8f6d3"));
                } else
                    rootView.setBackgroundColor(Color.parseColor("#FFFFFF"));

            }
        }

        /**
         * Hides everything except the address view and turns that into the header text for
         * promoted schools, in black.
         */
        private void setPromovate(Scoala bean) {
            if (bean.getPost_title().equals("PROMOVATE")) {
                rootView.setBackgroundColor(Color.parseColor("#FFFFFF"));

                nameScoala.setVisibility(View.GONE);
                distanceScoala.setVisibility(View.GONE);
                distanceImage.setVisibility(View.GONE);
                judetScoala.setVisibility(View.GONE);
                localitateScoala.setVisibility(View.GONE);
                categoryScoala.setVisibility(View.GONE);
                adresaScoala.setText("Scoli de soferi promovate");
                adresaScoala.setTextColor(Color.parseColor("#000000"));
                // setTextSize(float) uses scaled pixels, unlike the pixel-based restore in
                // bindBean.
                adresaScoala.setTextSize(15);
            }
        }

        private void setNePromovate(Scoala bean) {
            if (bean.getPost_title().equals("NEPROMOVATE")) {
                rootView.setBackgroundColor(Color.parseColor("#FFFFFF"));

                nameScoala.setVisibility(View.GONE);
                distanceScoala.setVisibility(View.GONE);
                distanceImage.setVisibility(View.GONE);
                judetScoala.setVisibility(View.GONE);
                localitateScoala.setVisibility(View.GONE);
                categoryScoala.setVisibility(View.GONE);
                // Same header layout as setPromovate, with the text for nearby schools.
                adresaScoala.setText("Scoli de soferi situate in apropierea dumneavoastra");
                adresaScoala.setTextSize(15);
                adresaScoala.setTextColor(Color.parseColor("#000000"));
            }
        }

        @Override
        public void onClick(View v) {

            // School rows carry the tag "", so only they reach the listener; the holder's current
            // bean is the one reported.
            if (!v.getTag().equals("PROMOVATE") && !v.getTag().equals("NEPROMOVATE")) {
                listenerChangeFragment.changeDetailsScoalaFragment(bean);
            }
        }
    }

    /**
     * removeItem, addItem and moveItem each change the list and send the matching single-item
     * notification, so the RecyclerView can animate that one change.
     */
    public void removeItem(int position) {
        scoli.remove(position);
        notifyItemRemoved(position);
    }

    public void addItem(int position, Scoala item) {
        scoli.add(position, item);
        notifyItemInserted(position);
    }

    public void moveItem(int fromPosition, int toPosition) {
        final Scoala scoala = scoli.remove(fromPosition);
        scoli.add(toPosition, scoala);
        notifyItemMoved(fromPosition, toPosition);
    }

    /**
     * The order matters: after removals and additions every new model is present, so the moves
     * only have to sort. For example, [A,B,C] to [C,A,D]: B is removed, giving [A,C]; D is added
     * at 2, giving [A,C,D]; A is moved from 0 to 1, giving [C,A,D].
     */
    public void animateTo(List<Scoala> models) {
        applyAndAnimateRemovals(models);
        applyAndAnimateAdditions(models);
        applyAndAnimateMovedItems(models);
    }

    private void applyAndAnimateRemovals(List<Scoala> newModels) {
        // Walks backwards so that removing index i does not shift items that have not been checked
        // yet. Membership uses Scoala's equals.
        for (int i = scoli.size() - 1; i >= 0; i--) {
            final Scoala model = scoli.get(i);
            if (!newModels.contains(model)) {
                removeItem(i);
            }
        }
    }

    private void applyAndAnimateAdditions(List<Scoala> newModels) {
        for (int i = 0, count = newModels.size(); i < count; i++) {
            final Scoala model = newModels.get(i);
            if (!scoli.contains(model)) {
                // Inserts at the model's index in the new list.
                addItem(i, model);
            }
        }
    }

    private void applyAndAnimateMovedItems(List<Scoala> newModels) {
        // Places items from the end backwards; models not found, with index -1, are skipped.
        for (int toPosition = newModels.size() - 1; toPosition >= 0; toPosition--) {
            final Scoala model = newModels.get(toPosition);
            final int fromPosition = scoli.indexOf(model);
            if (fromPosition >= 0 && fromPosition != toPosition) {
                moveItem(fromPosition, toPosition);
            }
        }
    }

    /**
     * Replaces the whole list with a single full refresh and no per-item animation.
     */
    public void setItems(List<Scoala> scoliSoferi) {
        scoli.clear();
        scoli.addAll(scoliSoferi);
        notifyDataSetChanged();
    }
}
