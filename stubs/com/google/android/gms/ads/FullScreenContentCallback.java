// Stand-in for the mobile-ads SDK, which no registry here serves; there is no ad server.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public void onAdDismissedFullScreenContent() {
    }
}
