/*
 * Static helpers for an OpenGL map renderer. They cover degree/radian and sphere-distance math,
 * clamping of camera tilt and zoom, gzip and asset byte loading, bitmap resizing and capture,
 * native-order direct buffers and GL texture creation, cache-directory selection, and network and
 * SDK-level checks. No method keeps state between calls. The cache-directory methods read
 * MapsInitializer.sdcardDir and may create folders on external storage. The GL methods must run
 * while a GL context is current.
 */
package com.amap.api.mapcore.tools;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.opengl.GLUtils;
import android.os.Build;
import android.os.Environment;
import android.view.View;

import com.amap.api.maps.MapsInitializer;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.util.Arrays;
import java.util.zip.GZIPInputStream;

import javax.microedition.khronos.opengles.GL10;

public class Util {

	public static double ATOR(double angle) {
		return 3.141592653589793D * (angle / 180.0D);
	}

	/**
	 * Joins with commas and no trailing comma: ("a","b") gives "a,b", and an empty argument list
	 * gives "".
	 */
	public static String AppendValues(String... values) {
		StringBuilder ret = new StringBuilder();
		int i = 0;
		for (String value : values) {
			ret.append(value);
			if (i != values.length - 1) {
				ret.append(",");
			}
			i++;
		}

		return ret.toString();
	}

	public static String AppendkeyAndValue(String click, Object value)

	{
		return click + "=" + value;
	}

	/**
	 * Decompresses gzip data. On failure the input is returned unchanged.
	 */
	public static byte[] DataunZip(byte[] raw) {
		// Starts as the input, so any failure below, including a null input failing on raw.length,
		// returns the input unchanged.
		byte[] uncompressData = raw;

		GZIPInputStream gzipInputStream = null;
		ByteArrayInputStream bais = null;
		try {
			bais = new ByteArrayInputStream(raw, 0, raw.length);

			gzipInputStream = new GZIPInputStream(bais);

			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] buf = new byte[128];
			int count = 0;
			// read returns -1 only at end of stream, so a zero-length read just loops again.
			while ((count = gzipInputStream.read(buf)) >= 0) {
				bos.write(buf, 0, count);
			}

			uncompressData = bos.toByteArray();
		} catch (Exception e1) {
			e1.printStackTrace();
		} finally {
			if (gzipInputStream != null)
				try {
					gzipInputStream.close();
				} catch (Exception e1) {
				}
		}
		return uncompressData;
	}

	public static IntBuffer GetNativeIntBuffer(int[] data) {
		IntBuffer mBuffer;

		// Four bytes per int; the direct, native-order buffer is what GL calls expect.
		ByteBuffer qbb = ByteBuffer.allocateDirect(data.length * 4);
		qbb.order(ByteOrder.nativeOrder());
		mBuffer = qbb.asIntBuffer();
		mBuffer.put(data);
		mBuffer.position(0);
		
		return mBuffer;
	}

	public static double RTOA(double radian) {
		return radian / 3.141592653589793D * 180.0D;
	}

	public static double calculateDistance(LatLng startGeoPt, LatLng endGeoPt) {
		// Multiplying by pi/180 turns degrees into radians.
		double slon = startGeoPt.longitude * 0.01745329251994329D;
		double slat = startGeoPt.latitude * 0.01745329251994329D;
		double elon = endGeoPt.longitude * 0.01745329251994329D;
		double elat = endGeoPt.latitude * 0.01745329251994329D;

		double ssinLongitude = Math.sin(slon);
		double ssinLatitude = Math.sin(slat);
		double scosLongitude = Math.cos(slon);
		double scosLatitude = Math.cos(slat);

		double esinLongitude = Math.sin(elon);
		double esinLatitude = Math.sin(elat);
		double ecosLongitude = Math.cos(elon);
		double ecosLatitude = Math.cos(elat);

		// Each point becomes a unit vector on a sphere, so res is the straight chord between them.
		double[] s_point = { scosLongitude * scosLatitude,
				ssinLongitude * scosLatitude, ssinLatitude };

		double[] e_point = { ecosLongitude * ecosLatitude,
				esinLongitude * ecosLatitude, esinLatitude };

		double res = Math.sqrt((s_point[0] - e_point[0])
				* (s_point[0] - e_point[0]) + (s_point[1] - e_point[1])
				* (s_point[1] - e_point[1]) + (s_point[2] - e_point[2])
				* (s_point[2] - e_point[2]));

		// For a unit sphere the chord is 2*sin(theta/2), so asin(res/2) is half the central angle;
		// times the constant this gives the arc on a sphere whose diameter is that constant.
		double stepLength = Math.asin(res / 2.0D);
		double distance = stepLength * 1.27420015798544E07D;
		return distance;
	}

	public static float checkTilt(float tilt) {
		if (tilt < 0.0F)
			tilt = 0.0F;
		else if (tilt > 45.0F) {
			tilt = 45.0F;
		}
		return tilt;
	}

	public static float checkZoomLevel(float zoomLevel)

	{
		// Zoom is clamped to 4..20, so 25 becomes 20 and 2 becomes 4.
		if (zoomLevel > 20.0F)
			zoomLevel = 20.0F;
		else if (zoomLevel < 4.0F) {
			zoomLevel = 4.0F;
		}

		return zoomLevel;
	}

	public static Bitmap convertBitmap(Bitmap bitmap, int width, int height) {
		int newWidth = width;
		int newHeight = height;

		// RGB_565 is used unless the source has alpha, which keeps transparency.
		Bitmap.Config config = Bitmap.Config.RGB_565;

		if (bitmap.hasAlpha()) {
			config = Bitmap.Config.ARGB_8888;
		}

		Bitmap newbitmap = Bitmap.createBitmap(newWidth, newHeight, config);

		Canvas canvas = new Canvas(newbitmap);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setFilterBitmap(true);
		// The source is drawn unscaled at the origin, so a larger source is cropped and a smaller
		// one leaves the rest of the new bitmap blank.
		canvas.drawBitmap(bitmap, 0.0F, 0.0F, paint);
		return newbitmap;
	}

	public static Bitmap convertViewToBitmap(View view) {
		view.setDrawingCacheEnabled(true);

		// Mode 0 is UNSPECIFIED, so the view measures to the size it wants with no parent limit.
		view.measure(View.MeasureSpec.makeMeasureSpec(0, 0),
				View.MeasureSpec.makeMeasureSpec(0, 0));

		view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());

		view.buildDrawingCache();
		Bitmap cache = view.getDrawingCache();
		// The bitmap is built from the cache before caching is turned off below, since the cache
		// is released then; a null cache gives null.
		Bitmap bitmap = cache == null ? null : Bitmap.createBitmap(cache);
		view.setDrawingCacheEnabled(false);
		return bitmap;
	}

	public static byte[] decodeAssetResData(Context context, String resName) {
		byte[] buffer = null;
		AssetManager assets = context.getAssets();
		InputStream fi = null;
		try {
			fi = assets.open(resName);

			ByteArrayOutputStream output = new ByteArrayOutputStream();
			byte[] read_buffer = new byte[1024];
			int read_buffer_size;

			while ((read_buffer_size = fi.read(read_buffer)) >= 0) {
				output.write(read_buffer, 0, read_buffer_size);
			}
			buffer = output.toByteArray();

			output.close();

			fi.close();
		} catch (IOException e) {
			e.printStackTrace();
			// Any read error returns null rather than partial data; the finally block closes the
			// stream a second time, which is harmless.
			buffer = null;
		} finally {
			if (fi != null) {
				try {
					fi.close();
				} catch (IOException e) {
				}
			}
		}
		return buffer;
	}

	public static String distance2Text(int distance) {
		if (distance < 1000) {
			return distance + "m";
		}

		// Integer division truncates: 1999 gives "1km", and any value below 1000, negatives
		// included, stays in metres.
		return distance / 1000 + "km";
	}

	public static Bitmap fromAsset(String assetName) {
		try {
			// Loads through the class loader, not an AssetManager; a missing asset gives a null
			// stream, and the resulting exception is swallowed so the method returns null.
			InputStream input = BitmapDescriptorFactory.class
					.getResourceAsStream("/assets/" + assetName);
			Bitmap map = BitmapFactory.decodeStream(input);
			input.close();
			return map;
		} catch (Exception e) {
		}
		return null;
	}

	/**
	 * Returns the exponent of the smallest power of two strictly above minSize: 5 steps 1,2,4,8
	 * and returns 3; 8 goes on to 16 and returns 4.
	 */
	public static int getNextSquareNumberAbove(float minSize) {
		int power = 1;
		int nextSquare = 1;
		while (!(nextSquare > minSize)) {
			nextSquare *= 2;
			power++;
		}
		return power - 1;
	}

	public static String getOffTempDir(Context context) {
		String sdcache = "";
		if ((MapsInitializer.sdcardDir != null)
				&& (!MapsInitializer.sdcardDir.equals(""))) {
			// sdcardDir is joined directly, so it must end with a separator; the result always
			// ends with "/".
			sdcache = MapsInitializer.sdcardDir + "VMAP2/";
			File file = new File(sdcache);
			if (!file.exists()) {
				file.mkdirs();
			}
		} else {
			File file = Environment.getExternalStorageDirectory();
			File temp = new File(file, "amap");
			if (!temp.exists()) {
				temp.mkdir();
			}
			File temp2 = new File(temp, "VMAP2");
			if (!temp2.exists()) {
				temp2.mkdir();
			}
			sdcache = temp2.toString() + "/";
		}
		return sdcache;
	}

	public static String getSdCacheDir(Context context) {
		String state = Environment.getExternalStorageState();
		String sdcache = "";
		// If external storage is not mounted, the app's internal cache dir is used.
		if (!state.equals("mounted")) {
			File file = context.getCacheDir();
			sdcache = file.toString() + "/";
		} else if ((MapsInitializer.sdcardDir != null)
				&& (!MapsInitializer.sdcardDir.equals(""))) {
			File file = new File(MapsInitializer.sdcardDir);
			if (!file.exists()) {
				file.mkdirs();
			}
			// The configured directory is returned as given, with no "/" added.
			sdcache = MapsInitializer.sdcardDir;
		} else {
			File file = Environment.getExternalStorageDirectory();
			File temp = new File(file, "amap");
			if (!temp.exists()) {
				temp.mkdir();
			}
			File temp2 = new File(temp, "mini_mapv3");
			if (!temp2.exists()) {
				temp2.mkdir();
			}
			sdcache = temp2.toString() + "/";
		}
		return sdcache;
	}

	public static void glDeleteTextures(GL10 gl, int textureId) {
		int[] textures = new int[1];
		textures[0] = textureId;
		gl.glDeleteTextures(1, textures, 0);
	}

	public static boolean hasFroyo() {
		return Build.VERSION.SDK_INT >= 8;
	}

	public static boolean hasGingerbread() {
		return Build.VERSION.SDK_INT >= 9;
	}

	public static boolean hasHoneycomb() {
		return Build.VERSION.SDK_INT >= 11;
	}

	public static boolean hasHoneycombMR1() {
		return Build.VERSION.SDK_INT >= 12;
	}

	public static int hashCode(Object[] objects) {
		return Arrays.hashCode(objects);
	}

	public static boolean isNetworkOK(Context context) {
		if (context == null) {
			return false;
		}

		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService("connectivity");
		if (connectivityManager == null) {
			return false;
		}
		NetworkInfo activeNetworkInfo = connectivityManager
				.getActiveNetworkInfo();
		if (activeNetworkInfo == null) {
			return false;
		}

		NetworkInfo.State state = activeNetworkInfo.getState();
		// Only a missing, disconnected or disconnecting state counts as offline; connecting or
		// suspended states return true.
		if ((state == null)
				|| (state == NetworkInfo.State.DISCONNECTED)
				|| (state == NetworkInfo.State.DISCONNECTING))
			return false;

		return true;
	}

	/**
	 * Creates one texture name with linear filtering and edge clamping and uploads the bitmap as
	 * mip level 0. GL_TEXTURE_2D is disabled again afterwards, so callers enable it before
	 * drawing. The returned id is freed with glDeleteTextures.
	 */
	public static int loadTexture(GL10 mGL, Bitmap bitmap) {
		int[] texture = new int[1];
		mGL.glEnable(GL10.GL_TEXTURE_2D);
		mGL.glGenTextures(1, texture, 0);
		mGL.glBindTexture(GL10.GL_TEXTURE_2D, texture[0]);

		mGL.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER,
				GL10.GL_LINEAR);
		mGL.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER,
				GL10.GL_LINEAR);
		mGL.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S,
				GL10.GL_CLAMP_TO_EDGE);
		mGL.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T,
				GL10.GL_CLAMP_TO_EDGE);

		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);

		mGL.glDisable(GL10.GL_TEXTURE_2D);
		return texture[0];
	}

	public static ByteBuffer makeByteBuffer(byte[] bytes) {
		ByteBuffer byteBuffer = ByteBuffer
				.allocateDirect(bytes.length);
		byteBuffer.order(ByteOrder.nativeOrder());
		byteBuffer.put(bytes);
		byteBuffer.position(0);
		return byteBuffer;
	}

	public static FloatBuffer makeFloatBuffer(float[] floats) {
		ByteBuffer byteBuffer = ByteBuffer
				.allocateDirect(4 * floats.length);
		byteBuffer.order(ByteOrder.nativeOrder());
		FloatBuffer floatBuffer = byteBuffer.asFloatBuffer();
		floatBuffer.put(floats);
		floatBuffer.position(0);
		return floatBuffer;
	}

	public static FloatBuffer makeFloatBuffer(float[] floats,
			FloatBuffer floatBuffer) {
		// clear leaves the limit at capacity, so more floats than capacity throw, and the limit
		// stays at capacity even when fewer are written.
		floatBuffer.clear();
		floatBuffer.put(floats);
		floatBuffer.position(0);
		return floatBuffer;
	}

	public static int pow2(int size) {
		// Floor of log2(size) may land one below the true value through rounding, but the check
		// below still gives the smallest power of two at or above size: 5 gives 2, then 8.
		int small = (int) (Math.log(size) / Math.log(2.0D));
		if (1 << small >= size) {
			return 1 << small;
		}
		// Shift binds looser than +, so this is 1 << (small + 1).
		return 1 << small + 1;
	}

	public static Bitmap zoomBitmap(Bitmap bitmap, float zoomSize) {
		if (bitmap == null) {
			return null;
		}
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();

		// Sizes are truncated (101 at 0.5 gives 50), and scaling is unfiltered; a result of zero
		// width or height makes createScaledBitmap throw.
		int newWidth = (int) (width * zoomSize);
		int newHeight = (int) (height * zoomSize);
		return Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, false);
	}
}
