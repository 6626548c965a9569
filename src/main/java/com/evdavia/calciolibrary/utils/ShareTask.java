/*
 * When run, shares a file through ShareUtils: kind 0 launches an image share and any other kind
 * launches a video share.
 */
package com.evdavia.calciolibrary.utils;

import android.content.Context;

import java.io.File;

public final class ShareTask implements Runnable {

	public final int kind;
	public final Context context;
	public final File file;

	public ShareTask(final Context context, final File file, final int kind) {
		this.kind = kind;
		this.context = context;
		this.file = file;
	}

	@Override
	public final void run() {
		switch (kind) {
			case 0:
				ShareUtils.launchImageShare(context, file);
				break;
			default:
				ShareUtils.launchVideoShare(context, file);
		}
	}

}
