/*
 * Describes a request URL and resolves it lazily. getUrl looks id up in the URL map through
 * URLFactory, or takes id itself as the URL when it contains "http", copies the entry's crypt and
 * gzip settings, and runs formatURL on the URL and any fallback URL. formatURL fills the [bd],
 * [domain], [league_id], caller params and app-version placeholders. The result is cached in url,
 * so placeholders are filled once, and a URL given to the constructor or setURL is returned
 * unchanged. Parcelable support carries the resolved values between components.
 */
package com.evdavia.calciolibrary.net;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.evdavia.calciolibrary.model.CalcioCompetition;
import com.evdavia.calciolibrary.utils.AppUtils;
import com.evdavia.calciolibrary.utils.URLFactory;
import com.evdavia.calciolibrary.utils.global.GlobalAppManager;

public class UrlConfig implements Parcelable {
	
	private static final String TAG = "UrlConfig";
	
	/**
	 * Crypt mode codes; resolving from a map entry overwrites cryptMode with the entry's value.
	 */
	public static final int UNCRYPTED = 0;
	public static final int CRYPTED_HEX = 1;
	public static final int CRYPTED_BIN = 2;
	
	public String[] params; //every entry is a [key, value] couple (eg: "[key]", "value")
	public String id = null; // URL map key or full URL
	private String url = null;
	public int cryptMode = UNCRYPTED;
	public boolean clientGzip = false;
	/**
	 * Stays -1 until a map entry supplies a value during getUrl.
	 */
	public int clientGzipCryptMode = -1;
	public CalcioCompetition league;
	private String fallbackURL = null;
	
	public UrlConfig() {
	}
	
	private String formatURL(String urlString) {
		String newUrlString;
		// Without a league only [bd] is replaced. With one, national leagues use the national base
		// domain and [domain] takes league.domain or else that same base domain; e.g. domain null
		// and isNational true make [domain] and [bd] both the national base domain.
		if(league == null) {
			newUrlString = urlString.replace("[bd]", AppUtils.getInstance().getBaseDomain());
		} else {
			String bd = null;
			if(league.isNational) {
				bd = AppUtils.getInstance().getNationalBaseDomain();
			} else {
				bd = AppUtils.getInstance().getBaseDomain();
			}
			String d = league.domain != null ? league.domain:bd;
			newUrlString = urlString.replace("[domain]", d);
			newUrlString = newUrlString.replace("[bd]", bd);
			
		}
		String leagueIdString = "";
		if(league != null && league.id != null) {
			leagueIdString = league.id;
		}
		newUrlString = newUrlString.replace("[league_id]", leagueIdString);
		if(params != null) {
			// Walks key/value pairs two at a time; a null value becomes empty, and a trailing
			// unpaired key is ignored, so {"[id]","42","[x]"} only turns [id] into 42.
			for(int i=0; i<params.length-1; i+=2) {
				String paramKey = params[i];
				String paramValue = params[i+1] != null ? params[i+1]:"";
				newUrlString = newUrlString.replace(paramKey, paramValue);
			}
		}
		// With no current app version, both version placeholders stay in the URL as written.
		if(GlobalAppManager.getInstance().getCurrentAppVersion() != null) {
			newUrlString = newUrlString.replace("[appversioncode]", GlobalAppManager.getInstance().getCurrentAppVersion().code);
			newUrlString = newUrlString.replace("[appversionlocale]", GlobalAppManager.getInstance().getCurrentAppVersion().locale);
		}
		return newUrlString;
	}
	
	public UrlConfig(String url) {
		this.url = url;
	}
	
	public String getFallbackURL() {
		return fallbackURL;
	}
	
	public String getUrl() {
		if(url == null) {
			// id must be non-null whenever no URL was given, and "http" anywhere in it, not only
			// at the start, marks it as a full URL.
			if(id.indexOf("http") == -1) {
				UrlMapEntry mapEntry = URLFactory.getUrlMapEntry(id);
				if(mapEntry == null) {
					Log.e(TAG, "getUrl: no URL map entry for key: " + id);
					// Nothing is cached on this path, so each later call repeats the lookup.
					return null;
				}
				url = mapEntry.getURL();
				cryptMode = mapEntry.cryptMode;
				clientGzipCryptMode = mapEntry.clientGzipCryptMode;
				clientGzip = mapEntry.clientGzip;
				fallbackURL = mapEntry.getFallbackURL();
			} else {
				url = id;
			}
			url = formatURL(url);
			if(fallbackURL != null) {
				fallbackURL = formatURL(fallbackURL);
			}
		}
		return url;
	}
	
	public void setURL(String _url) {
		url = _url;
	}
	
	//parcelable
	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel out, int flags) {
		// Only id, the resolved URL, crypt and gzip settings and fallback URL are written; league
		// and params are lost across a parcel.
		out.writeValue(id);
		// Calling getUrl here resolves the URL first, so the receiver gets the resolved form.
		out.writeValue(getUrl());
		out.writeInt(cryptMode);
		out.writeInt(clientGzip ? 1 : 0);
		out.writeInt(clientGzipCryptMode);
		out.writeValue(fallbackURL);
	}
	
	/**
	 * Fields are read in exactly the order writeToParcel writes them; since url is restored,
	 * getUrl on the copy returns it without resolving again.
	 */
	public UrlConfig(Parcel pc) {
		this.id = (String) pc.readValue(String.class.getClassLoader());
		this.url = (String) pc.readValue(String.class.getClassLoader());
		this.cryptMode = pc.readInt();
		this.clientGzip = pc.readInt() != 0;
		this.clientGzipCryptMode = pc.readInt();
		this.fallbackURL = (String) pc.readValue(String.class.getClassLoader());
	}
	
	public static final Parcelable.Creator<UrlConfig> CREATOR = new Parcelable.Creator<UrlConfig>() {
		public UrlConfig createFromParcel(Parcel in) {
			return new UrlConfig(in);
		}
		public UrlConfig[] newArray(int size) {
			return new UrlConfig[size];
		}
	};
	
}
