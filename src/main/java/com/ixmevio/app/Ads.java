package com.ixmevio.app;

import android.app.Activity;
import android.widget.FrameLayout;

import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.BannerListener;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

/**
 * Static helpers around the IronSource SDK. Every caller shares the same placement names and app
 * key.
 */
public class Ads {
        public static String IronSourceBannerID = "DefaultBanner";  // you can change if you want two ID's for Ads
        public static String IronSourceInterID = "DefaultInterstitial"; // you can change if you want two ID's for Ads
        /**
         * Passed unchanged to both IronSource.init calls below.
         */
        public static String appKey = ""; // your App Key, copy it from IronSource site

        /**
         * Shows an interstitial only when one is ready and otherwise does nothing, so callers
         * never wait. The activity argument is not used.
         */
        public static void showVideoAd(Activity activity) {
            if( IronSource.isInterstitialReady()){
                IronSource.showInterstitial(IronSourceInterID);
            }
        }

        public static void loadBanner(Activity activity, FrameLayout bannerContainer){

            IronSourceBannerLayout banner = IronSource.createBanner(activity, ISBannerSize.BANNER);

            if (!banner.isDestroyed()) {
                IronSource.destroyBanner(banner);
                banner = IronSource.createBanner(activity, ISBannerSize.BANNER);
            }

            // Index 0 in a FrameLayout is drawn first, so any other children of the container draw
            // on top of the banner.
            bannerContainer.addView(banner, 0, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT));

            // Set BannerListener object for registering to the banner events

            banner.setBannerListener(new BannerListener() {
                @Override
                public void onBannerAdLoaded() {
                    // Called after a banner ad has been successfully loaded
                }

                @Override
                public void onBannerAdLoadFailed(IronSourceError error) {
                    // Called after a banner has attempted to load an ad but failed.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // This removes every child of the container, not just this banner.
                            bannerContainer.removeAllViews();
                        }
                    });

                }

                @Override
                public void onBannerAdClicked() {
                    // Called after a banner has been clicked.
                }

                @Override
                public void onBannerAdScreenPresented() {
                    // Called when a banner is about to present a full screen content.
                }

                @Override
                public void onBannerAdScreenDismissed() {
                    // Called after a full screen content has been dismissed
                }

                @Override
                public void onBannerAdLeftApplication() {
                    // Called when a user would be taken out of the application context.
                }
            });



            // The load is requested after the listener is set, so even an immediate failure
            // reaches onBannerAdLoadFailed.
            IronSource.loadBanner(banner, IronSourceBannerID);

        }

        /**
         * Initialises the rewarded video, interstitial and banner units and registers their
         * listeners. It then preloads the first interstitial that showVideoAd will use.
         */
        public static void initIronSource(Activity activity){


            IronSource.init(activity, appKey, IronSource.AD_UNIT.REWARDED_VIDEO);
            IronSource.init(activity, appKey, IronSource.AD_UNIT.INTERSTITIAL, IronSource.AD_UNIT.BANNER);
            IronSource.shouldTrackNetworkState(activity, true);


            IronSource.setInterstitialListener(new InterstitialListener() {
                /**
                 * Invoked when the interstitial ad was loaded successfully.
                 */
                @Override
                public void onInterstitialAdReady() {

                }
                /**
                 * invoked when the interstitial ad failed to load.
                 * @param error - An object which represents the reason of loading failure.
                 */
                @Override
                public void onInterstitialAdLoadFailed(IronSourceError error) {

                }
                /**
                 * Invoked when the Interstitial Ad Unit has opened.
                 * This is the impression indication.
                 */
                @Override
                public void onInterstitialAdOpened() {
                }

                /**
                 * Invoked when the ad is closed and the user is about to return to the application.
                 */

                @Override
                public void onInterstitialAdClosed() {
                    // Each close queues the next interstitial. The only other load call is the
                    // first one in initIronSource, so without this only one interstitial could
                    // ever be shown.
                    IronSource.loadInterstitial();

                }

                @Override
                public void onInterstitialAdShowSucceeded() {
                }

                @Override
                public void onInterstitialAdShowFailed(IronSourceError error) {

                }

                @Override
                public void onInterstitialAdClicked() {
                }
            });
            IronSource.setRewardedVideoListener(new RewardedVideoListener() {


                @Override
                public void onRewardedVideoAdOpened() {

                }

                @Override
                public void onRewardedVideoAdClosed() {

                }

                @Override
                public void onRewardedVideoAvailabilityChanged(boolean b) {

                }

                @Override
                public void onRewardedVideoAdStarted() {

                }

                @Override
                public void onRewardedVideoAdEnded() {

                }

                @Override
                public void onRewardedVideoAdRewarded(Placement placement) {
                    /** you can give user his reward within this event as it is called when user watches the video successfully. */

                }

                @Override
                public void onRewardedVideoAdShowFailed(IronSourceError error) {

                }

                @Override
                public void onRewardedVideoAdClicked(Placement placement) {

                }
            });
            // Listeners are registered before this first load, so its events are received.
            IronSource.loadInterstitial();

        }
}
