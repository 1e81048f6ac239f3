package com.ironsource.mediationsdk;

import android.app.Activity;
import android.content.Context;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

/**
 * Stand-in for ironSource's SDK, which no registry serves. There is no ad network here: every
 * banner or interstitial load reports its failure to the listener that was set, and no
 * interstitial is ever ready.
 */
public class IronSource {

    public enum AD_UNIT { REWARDED_VIDEO, INTERSTITIAL, BANNER }

    private static InterstitialListener interstitialListener;

    /**
     * Does nothing here, unlike ironSource's init, which starts the SDK for the given key and ad
     * units.
     */
    public static void init(Activity activity, String appKey, AD_UNIT... adUnits) {
    }

    public static void shouldTrackNetworkState(Context context, boolean track) {
    }

    public static void setInterstitialListener(InterstitialListener listener) {
        interstitialListener = listener;
    }

    public static void setRewardedVideoListener(RewardedVideoListener listener) {
        // No rewarded video is ever loaded here, so this listener is never called.
    }

    public static void loadInterstitial() {
        if (interstitialListener != null) {
            interstitialListener.onInterstitialAdLoadFailed(new IronSourceError());
        }
    }

    public static boolean isInterstitialReady() {
        return false;
    }

    public static void showInterstitial(String placementName) {
        // Never reached: no interstitial is ever ready.
    }

    /**
     * Ignores the size, which ironSource applies to the banner it creates.
     */
    public static IronSourceBannerLayout createBanner(Activity activity, ISBannerSize size) {
        return new IronSourceBannerLayout(activity);
    }

    public static void destroyBanner(IronSourceBannerLayout banner) {
        banner.destroyed = true;
    }

    public static void loadBanner(IronSourceBannerLayout banner, String placementName) {
        if (banner.bannerListener != null) {
            banner.bannerListener.onBannerAdLoadFailed(new IronSourceError());
        }
    }
}
