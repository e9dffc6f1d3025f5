/*
 * An immutable pair of strings fixed by the constructor, with getters only. Unlike RowItem, it
 * keeps the picture as a name rather than a resource id.
 */
package soulstone.indicators;

/**
 * A dashboard light: the name of its drawable and its description.
 */
public class DashboardIndicator {
    private String imagePath;
    private String description;

    public DashboardIndicator(String imagePath, String description) {
        this.imagePath = imagePath;
        this.description = description;
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getDescription() {
        return description;
    }
}
