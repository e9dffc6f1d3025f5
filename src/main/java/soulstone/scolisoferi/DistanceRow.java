/*
 * Data holder for one row: a Distance and its DistanceElement list.
 */
package soulstone.scolisoferi;

import java.util.List;

public class DistanceRow {
    public Distance distance;
    public List<DistanceElement> elements;
}
