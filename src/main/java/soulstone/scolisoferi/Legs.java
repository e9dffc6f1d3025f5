/*
 * Holder for a single Distance value with a plain getter and setter.
 */
package soulstone.scolisoferi;

public class Legs {
    private Distance distance;

    public void setDistance(Distance distance) {
        this.distance = distance;
    }

    public Distance getDistance() {
        return distance;
    }
}
