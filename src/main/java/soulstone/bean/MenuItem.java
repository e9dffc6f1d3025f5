/*
 * An immutable value fixed by its constructor. MenuRecyclerViewAdapter reads the drawable and
 * title to draw a tile and passes the id to its listener when the tile is tapped.
 */
package soulstone.bean;

/**
 * One tile of the main menu: the id that MainActivity.onMenuItemClick switches on, its title and
 * its picture.
 */
public class MenuItem {

    private int id;
    private String title;
    private int drawable;

    public MenuItem(int id, String title, int drawable) {
        this.id = id;
        this.title = title;
        this.drawable = drawable;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getDrawable() {
        return drawable;
    }
}
