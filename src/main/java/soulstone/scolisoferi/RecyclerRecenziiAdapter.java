/*
 * Adapter for reviews that shows each review's author as the title and its content below it.
 * Unlike the school adapter, it keeps the caller's list object itself, so add, remove and move
 * edit that list. animateTo uses the same removals, additions and moves reconciliation as the
 * school adapter.
 */
package soulstone.scolisoferi;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import soulstone.LegislatieRutiera.R;

public class RecyclerRecenziiAdapter extends RecyclerView.Adapter<RecyclerRecenziiAdapter.ViewHolder> {

    /**
     * Must not be null, since getItemCount and onBindViewHolder read it directly.
     */
    private List<Recenzie> recenzii;

    public RecyclerRecenziiAdapter(List<Recenzie> recenzii) {
        this.recenzii = recenzii;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_item_recenzie, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bindBean(recenzii.get(position));
    }

    public void removeItem(int position) {
        recenzii.remove(position);
        notifyItemRemoved(position);
    }

    public void addItem(int position, Recenzie item) {
        recenzii.add(position, item);
        notifyItemInserted(position);
    }

    public void moveItem(int fromPosition, int toPosition) {
        final Recenzie recenzie = recenzii.remove(fromPosition);
        recenzii.add(toPosition, recenzie);
        notifyItemMoved(fromPosition, toPosition);
    }

    public void animateTo(List<Recenzie> models) {
        // A null list, which RecenziiAsyncTask delivers on failure, leaves the rows as they are.
        if (models != null) {
            applyAndAnimateRemovals(models);
            applyAndAnimateAdditions(models);
            applyAndAnimateMovedItems(models);
        }
    }

    private void applyAndAnimateRemovals(List<Recenzie> newModels) {
        // Backwards, so that a removal does not shift items not yet visited; the check uses
        // Recenzie's equals.
        for (int i = recenzii.size() - 1; i >= 0; i--) {
            final Recenzie model = recenzii.get(i);
            if (!newModels.contains(model)) {
                removeItem(i);
            }
        }
    }

    private void applyAndAnimateAdditions(List<Recenzie> newModels) {
        for (int i = 0, count = newModels.size(); i < count; i++) {
            final Recenzie model = newModels.get(i);
            if (!recenzii.contains(model)) {
                // Inserts at the model's index in the new list, so the later moves have less to
                // sort.
                addItem(i, model);
            }
        }
    }

    private void applyAndAnimateMovedItems(List<Recenzie> newModels) {
        // Moves from the end backwards, as in the school adapter; absent models, with index -1,
        // are skipped.
        for (int toPosition = newModels.size() - 1; toPosition >= 0; toPosition--) {
            final Recenzie model = newModels.get(toPosition);
            final int fromPosition = recenzii.indexOf(model);
            if (fromPosition >= 0 && fromPosition != toPosition) {
                moveItem(fromPosition, toPosition);
            }
        }
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView titleRecenzie;
        private TextView descriptionRecenzie;

        public ViewHolder(View itemView) {
            super(itemView);
            titleRecenzie = (TextView) itemView.findViewById(R.id.titleRecenzie);
            descriptionRecenzie = (TextView) itemView.findViewById(R.id.descriptionRecenzie);
        }

        public void bindBean(Recenzie recenzie) {
            // The author is shown as the row title.
            titleRecenzie.setText(recenzie.getComment_author());
            descriptionRecenzie.setText(recenzie.getComment_content());
        }
    }

    @Override
    public int getItemCount() {
        return recenzii.size();
    }
}
