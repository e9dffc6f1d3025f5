/*
 * Holds the results list of a geocoding reply, filled by Gson; MapFragmentDetails reads only its
 * first entry.
 */
package soulstone.scolisoferi;

import java.util.List;

public class Result {

    private List<GoogleMapsAddress> results;

    public List<GoogleMapsAddress> getResults() {
        return results;
    }

    public void setResults(List<GoogleMapsAddress> results) {
        this.results = results;
    }
}
