/*
 * Ad listener that logs ad outcomes and makes the given container view visible when an ad arrives.
 * The other ad events do nothing, so until an ad is received the container keeps whatever
 * visibility its layout gave it.
 */
package com.evdavia.calcio.utils;

import android.util.Log;
import android.view.View;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;

public class SimpleAdListener implements AdListener {
	
	View adContainer = null;
	
	public SimpleAdListener(View adContainer) {
		this.adContainer = adContainer;
	}
	
	@Override
	public void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode error) {
		Log.i("Ads", "AD FAILED");
	}

	@Override
	public void onDismissScreen(Ad ad) {
	}

	@Override
	public void onLeaveApplication(Ad ad) {
	}

	@Override
	public void onPresentScreen(Ad ad) {
	}

	@Override
	public void onReceiveAd(Ad ad) {
		Log.i("Ads", "AD RECEIVED");
		try {
			adContainer.setVisibility(View.VISIBLE);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		
	}
}
