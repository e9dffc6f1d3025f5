package soulstone.menu.adapter.listeners;

public interface IMenuRecyclerAdapterListener
{
    /**
     * Receives the adapter position of the tapped menu item.
     */
    void onMenuItemClick(final int position);
}
