/*
 * Starts the gift opening on a button press by loading an interstitial, whose AdCallback then runs
 * the reveal. While an ad is held, presses are ignored.
 */
package app.twod;

import android.view.View;

import app.util.AdHelper;

public final class LuckyClickListener implements View.OnClickListener {
    public final LuckyFragment fragment;
    public LuckyClickListener(LuckyFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public final void onClick(View view) {
        if (this.fragment.ad == null) {
            new AdHelper().loadInterstitial(this.fragment.requireContext(), new AdCallback(this.fragment));
        }
    }
}
