/*
 * Data holder for a list of DistanceRow entries plus a status string.
 */
package soulstone.scolisoferi;

import java.util.List;

public class DistanceResult {
    public List<DistanceRow> rows;
    public String status;
}
