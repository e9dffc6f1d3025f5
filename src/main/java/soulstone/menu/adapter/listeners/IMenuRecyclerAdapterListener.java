package soulstone.menu.adapter.listeners;

public interface IMenuRecyclerAdapterListener
{
    /**
     * Receives the id of the tapped menu item.
     */
    void onMenuItemClick(final int id);
}
