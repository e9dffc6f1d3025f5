/*
 * Holds app-wide mutable settings as static fields: the current location, ad unit ids, and the
 * base addresses that school, review, county, geocoding and distance requests are built on.
 */
package soulstone.scolisoferi;

public class AppConstants
{
    public static String    currentLocation;

    public static String    AdUnitId = "YOUR_AD_UNIT_ID";
    public static String    TestAdUnitId = "/6499/example/interstitial";

    /**
     * The servers the schools screens call; runs and tests point them elsewhere.
     */
    public static String    ScoliServer = "http://www.driving-schools.example";
    public static String    RecenzieServer = "http://www.quiz-site.example";
    public static String    JudetServer = "http://www.schools-feed.example";
    public static String    GeocodeServer = "http://maps.googleapis.com";
    public static String    DistanceServer = "https://maps.googleapis.com";
}
