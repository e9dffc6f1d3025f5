// Stand-in for the Google Mobile Ads SDK's com.google.android.gms.ads.AdListener: the callbacks
// the app overrides. See PublisherInterstitialAd for what the stand-in does.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
