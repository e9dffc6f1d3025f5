/*
 * Has only a getter; nothing here assigns text, so new Distance() returns null.
 */
package soulstone.scolisoferi;

/**
 * A distance of the distance matrix; text is as shown, e.g. "1.5 km".
 */
public class Distance {
    private String text;

    public String getText() {
        return text;
    }
}
