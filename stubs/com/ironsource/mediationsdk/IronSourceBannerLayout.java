package com.ironsource.mediationsdk;

import android.app.Activity;
import android.widget.FrameLayout;

import com.ironsource.mediationsdk.sdk.BannerListener;

/**
 * Stand-in for ironSource's banner view (see IronSource): an empty frame that never shows an ad.
 */
public class IronSourceBannerLayout extends FrameLayout {

    BannerListener bannerListener;

    boolean destroyed;

    IronSourceBannerLayout(Activity activity) {
        super(activity);
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    public void setBannerListener(BannerListener listener) {
        bannerListener = listener;
    }
}
