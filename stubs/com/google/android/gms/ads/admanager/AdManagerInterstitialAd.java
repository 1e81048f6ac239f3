package com.google.android.gms.ads.admanager;

/**
 * Stand-in for Google's interstitial ad type, which no registry serves here: the app only
 * declares a field of it.
 */
public abstract class AdManagerInterstitialAd {
}
