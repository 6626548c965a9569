/*
 * Builds a resource URL from map entry fields as host, path, an optional "v/<data version>/"
 * segment, an optional locale folder, then resourceName, reading version and locale data from
 * GlobalAppManager. getFallbackURL builds the same shape with the default data version and no
 * locale folder, and only for versioned entries whose data version type has a default.
 */
package com.evdavia.calciolibrary.net;

import com.evdavia.calciolibrary.utils.global.GlobalAppManager;

public class UrlMapEntry {

	private static final String TAG = "UrlMapEntry";
	
	public boolean localized;
	public boolean versioned;
	public String path;
	public String host;
	public String resourceName;
	public String resourceKey;
	public String dataVersionType;
	public int cryptMode;
	public boolean clientGzip;
	public int clientGzipCryptMode;
	
	public String getFallbackURL() {
		if(versioned && dataVersionType != null) {
			GlobalAppManager.GlobalApp globalApp = GlobalAppManager.getInstance().getApp();
			// dataVersionType must be a key of dataVersionTypes, since the lookup result is
			// dereferenced directly.
			if(globalApp.dataVersionTypes.get(dataVersionType).defaultVersion != null) {
				String fallbackURL = host;
				if(path != null) fallbackURL += path;
				// data version
				String defaultDataVersion = globalApp.getDefaultDataVersionCode(dataVersionType);
				if(defaultDataVersion != null) {
					fallbackURL += "v/" + defaultDataVersion + "/";	
				}
				fallbackURL += resourceName;
				return fallbackURL;
			}
		}
		return null;
	}
	
	public String getURL() {
		String url = null;
		GlobalAppManager.GlobalAppVersion appVersion = GlobalAppManager.getInstance().getCurrentAppVersion();
		url = host;
		if(path != null) url += path;
		//DATA VERSION
		if(versioned && appVersion != null) {
			String dataVersionCode;
			if(dataVersionType != null) {
				dataVersionCode = GlobalAppManager.getInstance().getApp().getDataVersionCode(appVersion, dataVersionType);
			} else {
				dataVersionCode = appVersion.dataVersion;
			}
			if(dataVersionCode != null) {
				url += "v/" + dataVersionCode + "/";
			}
		}
		//LOCALE
		if(localized) {
			GlobalAppManager.GlobalAppLocale bestResourceLocale = GlobalAppManager.getInstance().getApp().getResourceLocale(appVersion, resourceKey);
			if(bestResourceLocale != null) {
				// The default locale adds no folder, so its resources sit directly beside the
				// version segment.
				if(!bestResourceLocale.isDefault) {
					url += bestResourceLocale.code + "/";			
				}
			}
		}
		//FILE
		url += resourceName;
		return url;
	}
	
}
