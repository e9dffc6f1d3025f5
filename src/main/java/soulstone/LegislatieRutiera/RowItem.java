/*
 * Holds a single value, set once in the constructor and never changed.
 */
package soulstone.LegislatieRutiera;

/**
 * One row of the lights list: the drawable resource id of its picture.
 */
public class RowItem {
    private int imageId;

    public RowItem(int imageId) {
        this.imageId = imageId;
    }

    public int getImageId() {
        return imageId;
    }
}
