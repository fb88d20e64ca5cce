/*
 * Wraps the Google Mobile Ads calls the pages use. The static loadBanner creates an AdView, sets
 * its size and unit id, adds it to the given layout and starts its load, leaving display to the
 * view. loadInterstitial starts an asynchronous load and reports through InterstitialListener:
 * onAdLoaded or onAdFailed when the load ends, then onAdDismissed later if the caller shows the ad
 * and it is closed.
 */
package app.util;

import android.content.Context;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.mstertd.tdapp.R;

/** Loads the pages' banners and interstitials. */
public class AdHelper {

    /** Told how an interstitial load ends, and when a shown one is closed. */
    public interface InterstitialListener {
        void onAdLoaded(InterstitialAd ad);

        void onAdFailed();

        void onAdDismissed();
    }

    /** Puts a banner of that size into the layout and loads it. */
    public static void loadBanner(Context context, LinearLayout layout, AdSize size) {
        AdView adView = new AdView(context);
        adView.setAdSize(size);
        // Size and unit id are both set before loadAd, which needs them.
        adView.setAdUnitId(context.getString(R.string.banner_ad_unit_id));
        layout.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }

    public void loadInterstitial(Context context, InterstitialListener listener) {
        InterstitialAd.load(context, context.getString(R.string.interstitial_ad_unit_id),
                new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        // The dismiss callback is attached before the listener receives the ad, so
                        // an ad shown straight from onAdLoaded still reports its close.
                        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                listener.onAdDismissed();
                            }
                        });
                        listener.onAdLoaded(ad);
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError error) {
                        // The LoadAdError is dropped; the listener only learns that no ad is
                        // available.
                        listener.onAdFailed();
                    }
                });
    }
}
