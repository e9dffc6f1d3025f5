/*
 * RecyclerView asks onCreateViewHolder for holders, which inflate menu_item and keep its image and
 * title views so that binding avoids repeated lookups. onBindViewHolder fills a holder for one
 * position and sets its click listener. The adapter keeps the caller's list reference, and the row
 * count is that list's size.
 */
package soulstone.menu.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import soulstone.LegislatieRutiera.R;
import soulstone.bean.MenuItem;
import soulstone.menu.adapter.listeners.IMenuRecyclerAdapterListener;

/**
 * Shows one menu_item row per MenuItem, with its picture and title; a tap hands the item's id to
 * the listener.
 */
public class MenuRecyclerViewAdapter extends RecyclerView.Adapter<MenuRecyclerViewAdapter.MenuViewHolder> {

    private IMenuRecyclerAdapterListener listener;
    private List<MenuItem> menuItems;

    public MenuRecyclerViewAdapter(IMenuRecyclerAdapterListener listener, List<MenuItem> menuItems) {
        this.listener = listener;
        this.menuItems = menuItems;
    }

    @Override
    public MenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.menu_item, parent, false);
        return new MenuViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(MenuViewHolder holder, int position) {
        // Declared final so the anonymous listener below can capture it. Each bind replaces a
        // recycled row's previous listener, so a tap reports the item bound last.
        final MenuItem item = menuItems.get(position);
        holder.imageView.setImageResource(item.getDrawable());
        holder.titleView.setText(item.getTitle());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the MenuItem's own id, not the position, so reordering menuItems doesn't
                // change what a tile does.
                listener.onMenuItemClick(item.getId());
            }
        });
    }

    @Override
    public int getItemCount() {
        return menuItems.size();
    }

    /**
     * Static, so a holder keeps no reference to the adapter.
     */
    static class MenuViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;
        TextView titleView;

        MenuViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.menuItemImage);
            titleView = (TextView) itemView.findViewById(R.id.menuItemTitle);
        }
    }
}
