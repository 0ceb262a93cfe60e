/*
 * Downloads images over HTTP into memory, and saves or reads PNG files in GprsPush/Image under
 * external storage. openStream returns a stream with 10-second connect and read timeouts.
 * downloadBytes reads it into a byte array and turns any IOException into null. saveBitmap creates
 * the folder first, so saving works the first time. loadBitmap returns null when the named file
 * does not exist.
 */
package com.cyvovik.image;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

/**
 * 首页广告图片：下载，以及在存储卡 GprsPush/Image 下保存、读取
 */
public class UpdateImageUtil {

	private static File imageDir() {
		return new File(Environment.getExternalStorageDirectory(), "GprsPush/Image");
	}

	public static InputStream openStream(String url) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(10000);
		conn.setReadTimeout(10000);
		return conn.getInputStream();
	}

	/** 图片的字节，读取失败时为 null */
	public static byte[] downloadBytes(String url) {
		try {
			InputStream in = openStream(url);
			try {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buf = new byte[4096];
				// Stops at end of stream, where read returns -1.
				for (int n; (n = in.read(buf)) > 0;) {
					out.write(buf, 0, n);
				}
				return out.toByteArray();
			} finally {
				in.close();
			}
		} catch (IOException e) {
			return null;
		}
	}

	public static void saveBitmap(Bitmap bitmap, String name) throws IOException {
		File dir = imageDir();
		dir.mkdirs();
		FileOutputStream out = new FileOutputStream(new File(dir, name));
		try {
			// PNG is lossless, so the quality value 100 has no effect on the output.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		} finally {
			out.close();
		}
	}

	/** 已保存的图片，没有时为 null */
	public static Bitmap loadBitmap(String name) {
		File file = new File(imageDir(), name);
		return file.exists() ? BitmapFactory.decodeFile(file.getAbsolutePath()) : null;
	}
}
