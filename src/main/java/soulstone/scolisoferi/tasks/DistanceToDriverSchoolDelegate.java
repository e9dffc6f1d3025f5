/*
 * Callback contract through which the distance lookup hands back its list of schools.
 */
package soulstone.scolisoferi.tasks;

import java.util.List;

import soulstone.scolisoferi.SchoolDistance;

public interface DistanceToDriverSchoolDelegate {
    public void onDistanceReceived(List<SchoolDistance> schools);
}
