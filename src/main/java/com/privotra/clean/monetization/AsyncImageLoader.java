/*
 * Looks in three places in turn: the in-memory map keyed by URL, the cache file the caller names,
 * then a download on a new thread that writes that file. Only non-null bitmaps enter the map. The
 * download's result reaches the callback through a handler on the main looper.
 */
package com.privotra.clean.monetization;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.privotra.clean.utils.FileUtil;

import java.io.File;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * Loads images from the memory cache, a cache file, or else by download into that file on a
 * background thread.
 */
public class AsyncImageLoader {

	public interface ImageCallback {
		void imageLoaded(Bitmap bitmap, String imageUrl);
	}

	private final Map<String, Bitmap> mImageCache = new HashMap<String, Bitmap>();
	private final Handler mHandler = new Handler(Looper.getMainLooper());

	/**
	 * Returns the bitmap at once when it is cached in memory or saved as folder + fileName.
	 * Otherwise returns null and hands the downloaded bitmap, or null on failure, to the callback
	 * on the main thread.
	 */
	public Bitmap loadDrawable(final String imageUrl, String folder, String fileName,
			final ImageCallback callback) {
		Bitmap cached = mImageCache.get(imageUrl);
		if (cached != null) {
			return cached;
		}
		final File file = new File(folder, fileName);
		if (file.exists()) {
			return cache(imageUrl, BitmapFactory.decodeFile(file.getPath()));
		}
		new Thread() {
			@Override
			public void run() {
				final Bitmap bitmap = download(imageUrl, file);
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						// cache runs here on the main thread, so a failed download reaches the
						// callback as null and is not remembered.
						callback.imageLoaded(cache(imageUrl, bitmap), imageUrl);
					}
				});
			}
		}.start();
		return null;
	}

	private Bitmap cache(String imageUrl, Bitmap bitmap) {
		if (bitmap != null) {
			mImageCache.put(imageUrl, bitmap);
		}
		return bitmap;
	}

	private static Bitmap download(String imageUrl, File file) {
		try {
			file.getParentFile().mkdirs();
			FileUtil.copy(new URL(imageUrl).openStream(), file);
			return BitmapFactory.decodeFile(file.getPath());
		} catch (Exception e) {
			// Removes a partial file so that a later call does not find it and decode it as the
			// cached image.
			file.delete();
			return null;
		}
	}

	public void clear() {
		mImageCache.clear();
	}
}
