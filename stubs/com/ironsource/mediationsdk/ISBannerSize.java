package com.ironsource.mediationsdk;

/**
 * Stand-in for ironSource's banner size (see IronSource).
 */
public class ISBannerSize {

    public static final ISBannerSize BANNER = new ISBannerSize();

    private ISBannerSize() {
    }
}
