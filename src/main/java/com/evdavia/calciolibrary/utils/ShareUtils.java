/*
 * Shares an image or video with other apps through the system chooser. The URL-based entry points
 * start a worker thread that downloads the media, writes it to the app cache directory under a
 * fixed name, and posts a ShareTask to the main looper, passing 0 on the image path and 1 on the
 * video path. The bitmap and file entry points build the ACTION_SEND intent directly on the
 * calling thread. Files are exposed through a FileProvider content URI with read permission
 * granted to the receiver, and each download or bitmap share overwrites the previous cached file
 * of the same kind.
 */
package com.evdavia.calciolibrary.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.FileProvider;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ShareUtils
{
	public static void downloadAndShareImage(final Context ctx, final String imageUrl)
	{
		fetchAndStoreImage(imageUrl, ctx);
	}

	public static void downloadAndShareVideo(final Context ctx, final String videoUrl)
	{
		fetchAndStoreVideo(videoUrl, ctx);
	}

	public static void launchVideoShare(Context ctx, File cachedFile)
	{
		sendVideoFile(ctx, cachedFile);
	}

	public static void launchImageShare(Context ctx, File cachedFile)
	{
		sendImageFile(ctx, cachedFile);
	}

	private static void sendImageFile(Context ctx, File cachedFile)
	{
		shareIntent(ctx, cachedFile);
	}

	private static void fetchAndStoreImage(final String imageUrl, final Context ctx)
	{
		try
		{
			// Picasso's synchronous get() blocks on the network and may not run on the main
			// thread, which is why shareImageUrl calls this from its own thread.
			Bitmap scaledBitmap = Picasso.get().load(imageUrl).get();
			File scaledFile = storeScreenshot(ctx, scaledBitmap, "TuttoilCalcio_screenshot.png");

			if(scaledFile != null)
			{
				// Starting the chooser is posted back to the main looper; when storing fails the
				// file is null and nothing is shared.
				new Handler(Looper.getMainLooper()).post(new ShareTask(ctx, scaledFile, 0));
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	private static void sendVideoFile(Context ctx, File cachedFile)
	{
		shareVideoIntent(ctx, cachedFile);
	}

	private static void fetchAndStoreVideo(final String videoUrl, final Context ctx)
	{
		try
		{
			URL url = new URL(videoUrl);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			// Waits up to 15 s to connect and 30 s between reads; a timeout lands in the catch
			// below and the share is dropped.
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(30000);
			conn.connect();

			java.io.InputStream inputStream = conn.getInputStream();
			File outputFile = new File(ctx.getCacheDir(), "TuttoilCalcio_video.mp4");
			java.io.FileOutputStream outputStream = new java.io.FileOutputStream(outputFile);

			// Copies in 8 KB chunks until read() returns -1 at end of stream, so the whole video
			// is on disk before the share is posted.
			byte[] buffer = new byte[8192];
			int bytesRead;
			while((bytesRead = inputStream.read(buffer)) != -1)
			{
				outputStream.write(buffer, 0, bytesRead);
			}

			outputStream.flush();
			outputStream.close();
			inputStream.close();
			conn.disconnect();

			new Handler(Looper.getMainLooper()).post(new ShareTask(ctx, outputFile, 1));
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	public static void shareBitmap(Context ctx, Bitmap mainBitmap)
	{
		if(mainBitmap != null)
		{
			File f = storeScreenshot(ctx, mainBitmap, "TuttoilCalcio_screenshot.png");
			shareIntent(ctx, f);
		}
	}

	public static void shareImageUrl(final Context ctx, final String imageUrl)
	{
		Thread intentThread = new Thread(() -> downloadAndShareImage(ctx, imageUrl));
		intentThread.start();
	}

	public static void shareIntent(Context ctx, File file)
	{
		if(file != null)
		{
			// getUriForFile needs an authority matching a declared FileProvider, here the package
			// name plus a fixed suffix, and a file inside one of that provider's configured paths.
			Uri uri = FileProvider.getUriForFile(ctx, ctx.getPackageName() + ".com.evdavia.calcio.provider", file);
			Intent shareIntent = new Intent();
			shareIntent.setAction(Intent.ACTION_SEND);
			shareIntent.setType("image/*");
			shareIntent.putExtra(Intent.EXTRA_SUBJECT, "");
			shareIntent.putExtra(Intent.EXTRA_TEXT, "");
			shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
			// The read grant lets the chosen app open the content URI; setFlags replaces any other
			// flags already on the intent.
			shareIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			ctx.startActivity(Intent.createChooser(shareIntent, "Share Image"));
		}
	}

	public static void shareVideoFile(Context ctx, File file)
	{
		shareVideoIntent(ctx, file);
	}

	public static void shareVideoIntent(Context ctx, File file)
	{
		if(file != null)
		{
			Uri uri = FileProvider.getUriForFile(ctx, ctx.getPackageName() + ".com.evdavia.calcio.provider", file);
			Intent shareIntent = new Intent();
			shareIntent.setAction(Intent.ACTION_SEND);
			shareIntent.setType("video/*");
			shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
			shareIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			ctx.startActivity(Intent.createChooser(shareIntent, "Share Video"));
		}
	}

	public static void shareVideoUrl(final Context ctx, final String videoUrl)
	{
		Thread intentThread = new Thread(() -> downloadAndShareVideo(ctx, videoUrl));
		intentThread.start();
	}

	public static File storeScreenshot(Context ctx, Bitmap bmp, String fileName)
	{
		bmp.getWidth();
		bmp.getHeight();
		// Writes into the cache directory, creating it if absent; a file that already has this
		// name is overwritten.
		String path = ctx.getCacheDir().getAbsolutePath() + File.separator;
		File dirPath = new File(path);
		if(!dirPath.exists())
		{
			dirPath.mkdirs();
		}
		File file = new File(path, fileName);
		try
		{
			FileOutputStream fos = new FileOutputStream(file);
			bmp.compress(Bitmap.CompressFormat.PNG, 85, fos);
			fos.flush();
			fos.close();
			return file;
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		// Null signals a failed write; shareIntent treats null as nothing to share.
		return null;
	}
}
