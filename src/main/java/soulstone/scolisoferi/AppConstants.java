package soulstone.scolisoferi;

public class AppConstants
{
    /**
     * Static and shared; it is null until assigned.
     */
    public static String    currentLocation;

    public static String    AdUnitId = "YOUR_AD_UNIT_ID";
    public static String    TestAdUnitId = "/6499/example/interstitial";
}
