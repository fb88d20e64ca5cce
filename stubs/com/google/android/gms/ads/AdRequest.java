// Stand-in for the mobile-ads SDK, which no registry here serves; there is no ad server.
package com.google.android.gms.ads;

public final class AdRequest {
    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
