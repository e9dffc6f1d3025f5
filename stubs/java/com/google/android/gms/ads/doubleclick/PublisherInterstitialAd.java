// Stand-in for the Google Mobile Ads SDK's PublisherInterstitialAd. There is no ad service here,
// so it never loads an ad: after loadAd has returned it tells the listener that loading failed,
// posted to the main looper as the SDK's callbacks are.
package com.google.android.gms.ads.doubleclick;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdListener;

public final class PublisherInterstitialAd {
    /** The SDK's AdRequest.ERROR_CODE_NO_FILL. */
    private static final int ERROR_CODE_NO_FILL = 3;

    private AdListener adListener;

    public PublisherInterstitialAd(Context context) {
    }

    /**
     * The ad unit id is ignored here, whereas the SDK's loadAd throws IllegalStateException when
     * no id was set.
     */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(PublisherAdRequest adRequest) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.onAdFailedToLoad(ERROR_CODE_NO_FILL);
                }
            }
        });
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
