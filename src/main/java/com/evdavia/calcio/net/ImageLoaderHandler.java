/*
 * Receives HttpRequest results on its Looper thread and shows them in one ImageView. A byte[]
 * result is decoded into a Bitmap and set on the view, while an Exception leaves the view
 * untouched. When decodeByteArray cannot decode the bytes it returns null, and that null is passed
 * to the view as is.
 */
package com.evdavia.calcio.net;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

public class ImageLoaderHandler extends Handler {
	
	ImageView view = null;
	
	public ImageLoaderHandler(ImageView view) {
		this.view = view;
	}
	
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		if (!(msg.obj instanceof Exception)) {
			byte[] data = (byte[]) msg.obj;
			Bitmap image = BitmapFactory.decodeByteArray(data, 0, data.length);
			this.view.setImageBitmap(image);
		}
		
	}

}
