/*
 * Holder for a single Geometry value with a plain getter and setter.
 */
package soulstone.scolisoferi;

public class GoogleMapsAddress {

    Geometry geometry;

    public void setGeometry(Geometry geometry) {
        this.geometry = geometry;
    }

    public Geometry getGeometry() {
        return geometry;
    }


}
