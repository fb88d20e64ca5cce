// Stand-in for the mobile-ads SDK, which no registry here serves; there is no ad server.
package com.google.android.gms.ads;

/** Why a load failed: here always no fill. */
public final class LoadAdError {
}
