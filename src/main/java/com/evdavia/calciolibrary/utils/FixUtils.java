/*
 * Keeps network-related switches for the app in a lazily created singleton. It holds flags for an
 * alternate server and for plain HTTP, which this code only ever turns from false to true, plus
 * carrier and Wi-Fi details that checkCarrier fills in. The static helpers query TelephonyManager
 * and ConnectivityManager, and on any exception they return null or false. fixAnimations resets
 * the animator duration scale through reflection.
 */
package com.evdavia.calciolibrary.utils;

import android.animation.ValueAnimator;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

public class FixUtils 
{
	private static final String TAG = "FixUtils";
	
	public static FixUtils instance;
	
	private boolean useAlternateServer = false;
	private boolean canUseAlternateServer = false;
	
	private boolean usePlainHTTP = false;
	
	public String carrierName = null;
	public boolean usingWifi = false;
	
	public static String getCarrierName(Context ctx)
	{	
		try
		{
			TelephonyManager telephonyManager = (TelephonyManager)ctx.getSystemService(Context.TELEPHONY_SERVICE);
			
			return telephonyManager.getNetworkOperatorName();
		}
		catch (Exception e)
		{
		}
		
		return null;
	}
	
	public static FixUtils getInstance()
	{
		if(instance == null)
		{
			instance = new FixUtils();
		}
		
		return instance;
	}
	
	/**
	 * Case-insensitive substring match, so "Vodafone IT" or "OMNITEL" gives true; a null carrier
	 * name gives false.
	 */
	public static boolean isCarrierVodafone(Context ctx)
	{
		String name = getCarrierName(ctx);
		
		System.out.println("CARRIER: "+name);
		
		if(name != null)
		{
			name = name.toLowerCase();
			
			return (name.indexOf("vodafone") >= 0 || name.indexOf("omnitel") >= 0);
		}
		
		return false;
	}
	
	/**
	 * Any exception, including a null NetworkInfo, makes this return false.
	 */
	public static boolean isUsingWifi(Context ctx)
	{
		try
		{
			ConnectivityManager connManager = (ConnectivityManager)ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo wifiInfo = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			
			if(wifiInfo.isConnected())
			{
				return true;
			}
		}
		catch (Exception e)
		{
		}
		
		return false;
	}
	
	/**
	 * True only after checkCarrier has run and before switchToAlternateServer, so a client can
	 * switch at most once.
	 */
	public boolean canSwitchToAlternateServer()
	{
		System.out.println("USE ALTERNATE: "+useAlternateServer+", "+canUseAlternateServer);
		
		return !useAlternateServer && canUseAlternateServer;
	}
	
	/**
	 * Refreshes carrierName and usingWifi; allowing the alternate server does not depend on what
	 * was found.
	 */
	public void checkCarrier(Context ctx)
	{
		carrierName = getCarrierName(ctx);
		usingWifi = isUsingWifi(ctx);
		
		canUseAlternateServer = true;
	}
	
	/**
	 * Reads the global animator duration scale, treating a missing setting as 0. If it is not
	 * exactly 1, this calls ValueAnimator's static setDurationScale(1f) through reflection. Any
	 * Throwable, such as the method not existing, is logged and ignored.
	 */
	public void fixAnimations(Context ctx)
	{
		if(android.provider.Settings.Global.getFloat(ctx.getContentResolver(), android.provider.Settings.Global.ANIMATOR_DURATION_SCALE, 0) != 1f)
		{		
			try
			{
				 ValueAnimator.class.getMethod("setDurationScale", float.class).invoke(null, 1f);
				 
				 Log.d(TAG, "fixAnimations OK: ");
			}
			catch (Throwable e) {
				 
				 Log.d(TAG, "fixAnimations ERROR: ");
			}
		}	
	}

	public boolean isUsingAlternateServer()
	{
		return useAlternateServer;
	}
	
	public boolean isUsingPlainHTTP()
	{
		return usePlainHTTP;
	}
	
	public void switchToAlternateServer()
	{
		useAlternateServer = true;
	}
	
	public void switchToPlainHTTP()
	{
		usePlainHTTP = true;
	}
}
