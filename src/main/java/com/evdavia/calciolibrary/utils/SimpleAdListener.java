/*
 * Ad listener that reports a load failure to its BaseAdView and, on success, makes that view's ad
 * visible and marks it loaded.
 */
package com.evdavia.calciolibrary.utils;

import android.util.Log;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.evdavia.calciolibrary.views.ads.BaseAdView;

public class SimpleAdListener extends AdListener
{
	BaseAdView baseAdView;
	private static final String TAG = "SimpleAdListener";

	public SimpleAdListener()
	{
		this.baseAdView = null;
	}

	public SimpleAdListener(BaseAdView baseAdView)
	{
		this.baseAdView = baseAdView;
	}

	@Override
	public void onAdFailedToLoad(LoadAdError error)
	{
		Log.d(TAG, "onAdFailedToLoad: " + error.getMessage());
		baseAdView.notifyAdError(error);
	}

	@Override
	public void onAdLoaded()
	{
		Log.d(TAG, "onAdLoaded: " + baseAdView);
		if(baseAdView == null)
		{
			return;
		}
		View v = baseAdView.getAdView();

		try
		{
			Object tag = v.getTag();
			// A view tagged with the exact string "hidden" keeps its visibility; any other tag, or
			// no tag, makes it visible. setAdLoaded runs in either case.
			if(tag == null || !(tag instanceof String) || 0 != ((String)tag).compareTo("hidden"))
			{
				v.setVisibility(View.VISIBLE);
				Log.d(TAG, "onAdLoaded: visible");
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}

		baseAdView.setAdLoaded(true);
	}
}
