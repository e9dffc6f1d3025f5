/*
 * Holds a school id with its distance and address, all as public strings.
 */
package soulstone.scolisoferi;

public class SchoolDistance {
    public String schoolId;
    public String distance;
    public String address;
}
