/*
 * Turns a list of RowItem entries into list rows that each show one image. getView inflates the
 * row layout only when the ListView passes no recycled view. It caches that row's ImageView in a
 * ViewHolder stored as the view's tag, and on every call sets the drawable whose resource id the
 * row's item carries.
 */
package soulstone.Adaptor;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import java.util.List;

import soulstone.LegislatieRutiera.R;
import soulstone.LegislatieRutiera.RowItem;

public class AdaptorMartori extends ArrayAdapter<RowItem> {
    Context context;

    public AdaptorMartori(Context context, int resourceId, List<RowItem> items) {
        super(context, resourceId, items);
        this.context = context;

    }

    /*private view holder class*/
    private class ViewHolder {
        ImageView imageView;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        RowItem rowItem = getItem(position);

        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ViewHolder holder = null;
        // A null convertView means no row is available for reuse, so a new one is inflated and
        // tagged; otherwise the holder saved in the tag is reused and findViewById is skipped.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_martori_luminosi, null);
            holder = new ViewHolder();

            holder.imageView = (ImageView) convertView.findViewById(R.id.lala);


            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();


        // getImageId is used as a drawable resource id, so every RowItem given to this adapter
        // must carry a valid one or the lookup throws.
        Drawable myIcon = context.getResources().getDrawable(rowItem.getImageId());

        holder.imageView.setImageDrawable(myIcon);

        return convertView;
    }

}
