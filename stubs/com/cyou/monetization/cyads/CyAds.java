/*
 * handleNativeAdsShow reads only the entry's name; a null entry throws.
 */
package com.cyou.monetization.cyads;

import android.util.Log;

import com.cyou.monetization.cyads.entity.NativeAppWallAdsEntity;

/**
 * Stand-in for the ad SDK, an ad service that can't be had here: a shown ad is only logged.
 */
public class CyAds {
	private static final CyAds sInstance = new CyAds();

	public static CyAds getInstance() {
		return sInstance;
	}

	public void handleNativeAdsShow(NativeAppWallAdsEntity entity) {
		Log.i("CyAds", "shown: " + entity.getName());
	}
}
