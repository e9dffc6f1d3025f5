/*
 * Has only a getter; nothing here assigns location, so it starts null.
 */
package soulstone.scolisoferi;

/**
 * The geometry of a geocode result: its location.
 */
public class Geometry {
    private Location location;

    public Location getLocation() {
        return location;
    }
}
