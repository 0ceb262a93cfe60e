/*
 * Loads PNG images bundled on the class path as bitmaps or drawables, using the identifier's
 * name() as the file name. When a context was given, decoding uses options built by reflection
 * that scale from the platform default density to the display density. Without a context, bitmaps
 * decode unscaled.
 */
package com.amap.api.mapcore;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;

/**
 * Default implementation of <code>IResourceProxy</code> for the Android
 * platform. This class provides access to the resource files provided with this
 * library.
 */
public class ResourceProxyImpl implements IResourceProxy {
	/**
	 * Null when the constructor got a null context; getBitmap then decodes without scaling.
	 */
	private DisplayMetrics displayMetrics;

	public ResourceProxyImpl(final Context ctx) {

		if (ctx != null) {
			displayMetrics = ctx.getResources().getDisplayMetrics();
		}
	}

	/**
	 * Builds decode options that scale bitmaps from the default density to the
	 * display's density, looked up by reflection.
	 *
	 * @return the options, or null if the fields are not available
	 */
	private BitmapFactory.Options createBitmapOptions() {
		BitmapFactory.Options bitmapOptions = null;
		try {
			Field fd_DisplayMetrics_densityDefault = DisplayMetrics.class
					.getDeclaredField("DENSITY_DEFAULT");
			Field fd_BitmapFactory_Options_inDensity = BitmapFactory.Options.class
					.getDeclaredField("inDensity");
			Field fd_BitmapFactory_Options_inTargetDensity = BitmapFactory.Options.class
					.getDeclaredField("inTargetDensity");
			Field fd_DisplayMetrics_densityDpi = DisplayMetrics.class
					.getDeclaredField("densityDpi");

			bitmapOptions = new BitmapFactory.Options();
			// For example, a default of 160 and a display densityDpi of 320 make the decoder
			// double each dimension.
			fd_BitmapFactory_Options_inDensity.setInt(bitmapOptions,
					fd_DisplayMetrics_densityDefault.getInt(null));
			fd_BitmapFactory_Options_inTargetDensity.setInt(bitmapOptions,
					fd_DisplayMetrics_densityDpi.getInt(displayMetrics));
		} catch (IllegalAccessException e) {
			// A missing field yields null, and decodeStream then uses its default options.
			bitmapOptions = null;
		} catch (NoSuchFieldException e) {
			bitmapOptions = null;
		}
		return bitmapOptions;
	}

	/**
	 * See {@link DisplayMetrics#density}
	 */
	public float getDisplayMetricsDensity() {
		return displayMetrics.density;
	}

	@Override
	public Bitmap getBitmap(final bitmap pResourceId) {
		Bitmap result = null;
		InputStream stream = null;

		try {
			final String filename = pResourceId.name() + ".png";
			// The relative path resolves against this class's package, so an identifier named foo
			// is looked up as com/amap/api/mapcore/resources/foo.png.
			stream = getClass().getResourceAsStream("resources/" + filename);
			if (stream == null) {
				// Not caught here, so it reaches the caller after the finally block closes
				// nothing.
				throw new IllegalArgumentException("Resource not found: "
						+ filename);
			}
			result = BitmapFactory.decodeStream(stream, null, (displayMetrics != null) ? createBitmapOptions() : null);
		} catch (OutOfMemoryError e) {
			// An out-of-memory decode is swallowed, and the method returns null.
			System.gc();
			e.printStackTrace();
		} finally {
			// The stream is closed on every path, including a failed decode.
			if (stream != null) {
				try {
					stream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return result;
	}

	@Override
	public Drawable getDrawable(final bitmap pResourceId) {
		final Bitmap bitmap = getBitmap(pResourceId);
		return new BitmapDrawable(bitmap);
	}
}
