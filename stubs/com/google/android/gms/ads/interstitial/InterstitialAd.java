// Stand-in for the mobile-ads SDK, which no registry here serves; there is no ad server.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

/**
 * A full-screen ad. A load answers no fill unless a test has called fill(true); a filled ad that is
 * shown closes at once.
 */
public final class InterstitialAd {
    private static boolean fill;
    private FullScreenContentCallback callback;

    /** For tests only: whether the next loads fill. */
    public static void fill(boolean fill) {
        InterstitialAd.fill = fill;
    }

    public static void load(Context context, String adUnitId, AdRequest request,
                            InterstitialAdLoadCallback callback) {
        if (fill) {
            callback.onAdLoaded(new InterstitialAd());
        } else {
            callback.onAdFailedToLoad(new LoadAdError());
        }
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void show(Activity activity) {
        if (callback != null) {
            callback.onAdDismissedFullScreenContent();
        }
    }
}
