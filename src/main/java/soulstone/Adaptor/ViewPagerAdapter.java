/*
 * Each page is built fresh in instantiateItem from the three arrays at that position, added to the
 * container, and returned as its own key. isViewFromObject matches that key by identity, and
 * destroyItem removes it. The previous and next buttons don't move the pager themselves; they pass
 * position - 1 or position + 1 to the ChangePageListener, so keeping pages in range is left to the
 * listener.
 */
package soulstone.Adaptor;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import soulstone.LegislatieRutiera.R;
import soulstone.legitlatiequiz.model.ChangePageListener;

/**
 * A page per sign: its picture, name and description, and controls that ask the listener for the
 * previous and the next page. The three arrays are parallel.
 */
public class ViewPagerAdapter extends PagerAdapter {
    private Context context;
    private ChangePageListener listener;
    private String[] names;
    private String[] descriptions;
    /**
     * Holds drawable resource ids, indexed by the same position as names and descriptions.
     */
    private int[] drawables;

    /**
     * The parent title is not shown on the pages; the screen's toolbar shows it.
     */
    public ViewPagerAdapter(Context context, ChangePageListener listener, String[] names, String[] descriptions,
                            int[] drawables, String parentTitle) {
        this.context = context;
        this.listener = listener;
        this.names = names;
        this.descriptions = descriptions;
        this.drawables = drawables;
    }

    @Override
    public int getCount() {
        // The count comes only from names. If descriptions or drawables is shorter,
        // instantiateItem throws ArrayIndexOutOfBoundsException for the missing positions.
        return names.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View page = LayoutInflater.from(context).inflate(R.layout.viewpager_item, container, false);
        ((ImageView) page.findViewById(R.id.signImage)).setImageResource(drawables[position]);
        ((TextView) page.findViewById(R.id.signName)).setText(names[position]);
        ((TextView) page.findViewById(R.id.signDescription)).setText(descriptions[position]);
        page.findViewById(R.id.previousSign).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On the first page this passes -1, and on the last page the next button passes
                // getCount(). The listener receives both out-of-range values.
                listener.changePagePager(position - 1);
            }
        });
        page.findViewById(R.id.nextSign).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.changePagePager(position + 1);
            }
        });
        // PagerAdapter leaves adding the page to the adapter, so without this call the page would
        // never appear.
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // object is the page view that instantiateItem returned, so casting it and removing it
        // detaches exactly that page.
        container.removeView((View) object);
    }
}
