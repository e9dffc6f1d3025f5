/*
 * Plain data holder pairing a Distance with a status string.
 */
package soulstone.scolisoferi;

public class DistanceElement {
    public Distance distance;
    public String status;
}
