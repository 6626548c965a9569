/*
 * Receives a message whose obj is either an Exception or a byte array, as HttpRequest sends
 * without handleRequestObject. Bytes are decoded into a Bitmap and shown in the ImageView; an
 * Exception is only printed.
 */
package com.evdavia.calciolibrary.net;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

public class ImageLoaderHandler extends Handler {

	ImageView view;
	public ImageLoaderHandler(ImageView v){
		this.view = v;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		
		if(msg.obj instanceof Exception){
			System.out.println("IMAGE EX: " + msg.obj);
			return;
		}
		
		byte[] data = (byte[])msg.obj;
		
		Bitmap bpm = BitmapFactory.decodeByteArray(data, 0, data.length);
		
		System.out.println("IMAGE: " + bpm + ", " + data.length);
		
		view.setImageBitmap(bpm);
	}

}
