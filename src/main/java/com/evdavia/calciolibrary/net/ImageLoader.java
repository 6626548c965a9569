package com.evdavia.calciolibrary.net;

import android.widget.ImageView;

/**
 * Starts an asynchronous fetch whose bytes are decoded into the view.
 */
public class ImageLoader {

	public static void loadRemoteImage(ImageView view, String url) {
		HttpRequest req = new HttpRequest();
		req.loadAsync(url, new ImageLoaderHandler(view));
	}

}
