/*
 * Callback receiving a Location of this package's own type, not android.location.Location.
 */
package soulstone.scolisoferi;

public interface ICallBackMapFragmentDetails {
    void updateGoogleMapByNewAdress(Location location);
}
