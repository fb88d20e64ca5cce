/*
 * Ties the interstitial ad's outcome to the gift reveal. A loaded ad is stored and shown at once,
 * and a failed load or a dismissed ad clears it and starts the opening animation.
 */
package app.twod;

import app.util.AdHelper;

public class AdCallback implements AdHelper.InterstitialListener {
  public final LuckyFragment fragment;

  public AdCallback(LuckyFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onAdFailed() {
    this.fragment.ad = null;
    LuckyFragment.playGiftOpen(this.fragment, this.fragment.gift);
  }

  @Override
  public void onAdLoaded(com.google.android.gms.ads.interstitial.InterstitialAd ad) {
    this.fragment.ad = ad;
    this.fragment.ad.show(this.fragment.requireActivity());
  }

  @Override
  public void onAdDismissed() {
    this.fragment.ad = null;
    LuckyFragment.playGiftOpen(this.fragment, this.fragment.gift);
  }
}
