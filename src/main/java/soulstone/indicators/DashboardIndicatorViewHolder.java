/*
 * Fills one dashboard row from a DashboardIndicator. The indicator's image path is used as a
 * drawable resource name inside the given package, and its description goes into the text view.
 */
package soulstone.indicators;

import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import soulstone.LegislatieRutiera.R;

public class DashboardIndicatorViewHolder extends RecyclerView.ViewHolder {

    private Resources resources;
    private String packageName;

    public DashboardIndicatorViewHolder(View itemView, Resources resources, String packageName) {
        super(itemView);
        this.resources = resources;
        this.packageName = packageName;
    }

    public void bindBean(DashboardIndicator indicator) {
        ImageView imageView = (ImageView) itemView.findViewById(R.id.dashboardIndicatorImageView);
        // getIdentifier returns 0 when no drawable has that name, and setImageResource(0) then
        // leaves the row with no image.
        imageView.setImageResource(resources.getIdentifier(indicator.getImagePath() , "drawable", packageName));

        TextView textView = (TextView) itemView.findViewById(R.id.dashboardIndicatorTextView);
        textView.setText(indicator.getDescription());
    }
}
