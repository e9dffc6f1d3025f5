/*
 * Feeds a list of DashboardIndicator items to a RecyclerView, with one dashboard_indicator row per
 * item. The adapter never uses the Resources and package name itself; it hands them to each view
 * holder, which uses them to find the item's image by name.
 */
package soulstone.indicators;

import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import soulstone.LegislatieRutiera.R;

public class DashboardIndicatorRecyclerViewAdapter extends RecyclerView.Adapter<DashboardIndicatorViewHolder> {

    private List<DashboardIndicator> dashboardIndicators;
    private Resources resources;
    private String packageName;

    /**
     * Keeps the caller's list object, so changes made to it show only after the adapter is
     * notified.
     */
    public DashboardIndicatorRecyclerViewAdapter(List<DashboardIndicator> indicators, Resources resources, String packageName) {
        this.dashboardIndicators = indicators;
        this.resources = resources;
        this.packageName = packageName;
    }

    @Override
    public DashboardIndicatorViewHolder onCreateViewHolder(ViewGroup parent, int pos) {
        // Inflating with attachToRoot false uses the parent's layout params but leaves attaching
        // the row to RecyclerView.
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.dashboard_indicator, parent, false);
        return new DashboardIndicatorViewHolder(rootView, resources, packageName);
    }

    @Override
    public void onBindViewHolder(DashboardIndicatorViewHolder holder, int pos) {
        holder.bindBean(dashboardIndicators.get(pos));
    }

    @Override
    public int getItemCount() {
        return dashboardIndicators.size();
    }
}
