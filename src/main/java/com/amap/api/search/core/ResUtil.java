/*
 * Static helpers that load asset and resource images at their stored pixel size, read an asset
 * fully into bytes, and convert a coordinate through a server handler; they share no state and
 * report failure by returning null.
 */
package com.amap.api.search.core;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ResUtil {
	/**
	 * Opens the named asset and decodes it; the result stays null when opening or reading the
	 * asset throws an IOException.
	 */
	public static Bitmap decodeAssetBitmap(Context context, String name) {
		Bitmap bitmap = null;
		AssetManager am = context.getAssets();
		InputStream is = null;
		try {
			is = am.open(name);
			
			bitmap = BitmapFactory.decodeStream(is);
			
			// With no density set, the asset is drawn at its pixel size with no density scaling.
			bitmap.setDensity(Bitmap.DENSITY_NONE);
			
			is.close();
		}
		catch (IOException e) {
			e.printStackTrace();
		}
		
		return bitmap;
	}
	
	public static byte[] decodeAssetResData(Context context, String name) {
		byte[] data = null;
		AssetManager am = context.getAssets();
		InputStream is = null;
		
		
			try {
			is = am.open(name);
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
            byte[] b = new byte[1024];
            int len = 0;

            // read returns -1 at end of stream, so each chunk of up to 1024 bytes is appended
            // until the asset is exhausted.
            while ((len = is.read(b)) >= 0) {
                baos.write(b, 0, len);
            }

            data = baos.toByteArray();
            baos.close();
            is.close();
			}
		catch (IOException e) {
			// Any read failure yields null rather than partial data.
			data = null;
		}
		
		return data;
	}
	
	/**
	 * 在不进行缩放的情况下获取图片
	 * @param context context
	 * @param id res id
	 */
	public static Bitmap decodeBitmapRealSize(Context context, int id) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// Turning off scaling and zeroing both densities keeps the decoded bitmap at the
		// resource's stored pixel size on every screen.
		options.inScaled = false;
		options.inDensity = 0;
		options.inTargetDensity = 0;
		Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), id, options);
		// Marking the bitmap density-free also stops scaling when it is drawn.
		bitmap.setDensity(Bitmap.DENSITY_NONE);
		
		return bitmap;
	}
	
	public static LatLonPoint locTans(double dLat, double dLon, Context context, String strDomain){
        LatLonPoint resultpoint = null;
        LatLonPoint srcLatlon = new LatLonPoint(dLat, dLon);
        try {
            // The source point is sent with the context's proxy and the given domain, and the
            // returned point is copied into a new instance.
            LocTansServerHandler serverHandler = new LocTansServerHandler(	srcLatlon,
            																CoreUtil.getProxy(context),
            																strDomain,
            																null);
            LatLonPoint point = serverHandler.GetData();
            if (Double.valueOf(0) != point.getLatitude() || Double.valueOf(0) !=  point.getLongitude()) {
                if (point != null) {
                    resultpoint = new LatLonPoint(point.getLatitude(), point.getLongitude());
                }
            }
        } catch (Exception exception) {
        }
        return resultpoint;
    }
}
