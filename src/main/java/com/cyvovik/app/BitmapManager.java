/*
 * Singleton image loader that serves cached bitmaps by URL or shows a placeholder and downloads
 * the image on a five-thread pool. The result is posted back to the caller's thread through a
 * Handler and set on the view only if that view still maps to the same URL.
 */
package com.cyvovik.app;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public enum BitmapManager {
	INSTANCE;

	/**
	 * Latest URL requested per view; weak keys let views be collected. queueJob's handler checks
	 * this map so that a reused view never shows an older request's image.
	 */
	Map<ImageView, String> imageViews = Collections
			.synchronizedMap(new WeakHashMap<ImageView, String>());
	/**
	 * Soft references let the garbage collector clear bitmaps under memory pressure, after which a
	 * lookup returns null and loadBitmap downloads again.
	 */
	private final Map<String, SoftReference<Bitmap>> cache = Collections
			.synchronizedMap(new HashMap<String, SoftReference<Bitmap>>());

	private final ExecutorService pool = Executors.newFixedThreadPool(5);

	Bitmap placeholder;
	

	/**
	 * Returns null on a bad URL, an I/O error or an undecodable stream, and caches only decoded
	 * bitmaps.
	 */
	final Bitmap downloadBitmap(String url) {
		Bitmap bitmap = null;
		try {

			BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inSampleSize = 1;

			InputStream in = (InputStream) new URL(url).getContent();
			try {
				bitmap = BitmapFactory.decodeStream(in, null, opts);
			} finally {
				in.close();
			}

			if (bitmap != null) {
				bitmap.getWidth();
				bitmap.getHeight();
				cache.put(url, new SoftReference<Bitmap>(bitmap));
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	public final Bitmap getBitmapFromCache(String url) {
		Bitmap bitmap = null;
		SoftReference<Bitmap> ref = cache.get(url);
		if (ref != null) {
			bitmap = ref.get();
		}
		return bitmap;
	}

	/**
	 * Records the URL for the view first, so any earlier pending download for this view is dropped
	 * when it arrives.
	 */
	public final void loadBitmap(String url, ImageView imageView) {
		imageViews.put(imageView, url);
		Bitmap bitmap = getBitmapFromCache(url);
		if (bitmap != null) {
			 imageView.setImageBitmap(bitmap);
		} else {
			imageView.setImageBitmap(placeholder);
			queueJob(url, imageView);
		}
	}

	/** 在线程池中下载图片，再通过Handler回到主线程设置到仍对应该地址的ImageView上 */
	public final void queueJob(final String url,final ImageView imageView) {
		// A Handler made without a Looper argument binds to the calling thread, so queueJob must
		// be called from a thread with a Looper, such as the main thread.
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				String tag = imageViews.get(imageView);
				// Applies the result only while the view is still mapped to this URL, using the
				// placeholder when the download returned null.
				if (tag != null && tag.equals(url)) {
					if (msg.obj != null) {
						imageView.setImageBitmap((Bitmap) msg.obj);
					} else {
						imageView.setImageBitmap(placeholder);
					}
				}
			}
		};
		pool.submit(new Runnable() {
			@Override
			public void run() {
				final Bitmap bmp = downloadBitmap(url);
				Message message = Message.obtain();
				message.obj = bmp;
				handler.sendMessage(message);
			}
		});
	}

	public final void setPlaceholder(Bitmap bmp) {
		placeholder = bmp;
	}

}
