/*
 * Has only getters; nothing here assigns the coordinates, so they start at 0.0.
 */
package soulstone.scolisoferi;

/**
 * Latitude and longitude of a geocode result.
 */
public class Location {
    private double lat;
    private double lng;

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }
}
