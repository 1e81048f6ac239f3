package com.google.android.gms.ads.admanager;

/**
 * Stand-in for Google's ad banner type, which no registry serves here: the app only declares a
 * field of it.
 */
public class AdManagerAdView {
}
