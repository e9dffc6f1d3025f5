// Stand-in for the Google Maps SDK's com.google.android.gms.maps.UiSettings: there are no gestures
// to switch.
package com.google.android.gms.maps;

public final class UiSettings {

    UiSettings() {
    }

    public void setAllGesturesEnabled(boolean enabled) {
    }
}
