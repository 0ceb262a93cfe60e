/*
 * Binds each row of a DownloadManager query cursor into a DownloadItem row view, showing a name,
 * an icon, a progress or status label and the formatted total size. Column indexes are looked up
 * once in the constructor and reused by bindView on every row. For finished downloads, bindView
 * asks getApkIcon to load an icon from the downloaded file by reflection, and falls back to a
 * generic file icon when that returns null. A name saved in the "download_name" preferences under
 * the download id replaces the cursor title.
 */
package com.cyvovik.adapter;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.format.Formatter;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvovik.download.DownloadItem;
import com.cyvovik.gprspush.R;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.text.DateFormat;

public final class DownloadListAdapter extends CursorAdapter {
	
	private final Context context;
	private final Cursor cursor;
	private final Resources resources;
	private final DateFormat dateFormat;
	private final DateFormat timeFormat;

	private final int idColumn;
	private final int titleColumn;
	private final int statusColumn;
	private final int reasonColumn;
	private final int totalSizeColumn;
	private final int bytesSoFarColumn;
	private final int mediaTypeColumn;
	private final int localUriColumn;
	private final int lastModifiedColumn;
	

	public DownloadListAdapter(Context context, Cursor cursor) {
		super(context, cursor);
		this.context = context;
		this.cursor = cursor;

		resources = this.context.getResources();
		dateFormat = DateFormat.getDateInstance(DateFormat.SHORT);
		timeFormat = DateFormat.getTimeInstance(DateFormat.SHORT);

		// Each index is looked up once here. getColumnIndexOrThrow throws IllegalArgumentException
		// when a column is absent, so the cursor must come from a query that returns every one of
		// these DownloadManager column names.
		idColumn = cursor.getColumnIndexOrThrow("_id");
		titleColumn = cursor.getColumnIndexOrThrow("title");
		statusColumn = cursor.getColumnIndexOrThrow("status");
		reasonColumn = cursor.getColumnIndexOrThrow("reason");
		totalSizeColumn = cursor.getColumnIndexOrThrow("total_size");
		bytesSoFarColumn = cursor.getColumnIndexOrThrow("bytes_so_far");
		mediaTypeColumn = cursor.getColumnIndexOrThrow("media_type");
		lastModifiedColumn = cursor.getColumnIndexOrThrow("last_modified_timestamp");
		localUriColumn = cursor.getColumnIndexOrThrow("local_uri");
	}

	// 通过反射解析apk文件，取得其图标
	private Drawable getApkIcon(String apkPath) {
		try {
			// The package parser is reached by reflection. Any failure along the chain, such as a
			// missing class or method, a failed parse or a null result, lands in the catch below,
			// so the method returns null and the caller shows the generic icon.
			Class<?> pkManPSClass=Class.forName("android.content.pm.PackageParser");
			Object packageParser=pkManPSClass.getConstructor(String.class).newInstance(apkPath);
			DisplayMetrics metrics = new DisplayMetrics();
			metrics.setToDefaults();
			File sourceFile = new File(apkPath);
			Class<?>[] typeArgs = new Class<?>[4];
			typeArgs[0]=java.io.File.class;
			typeArgs[1]=String.class;
			typeArgs[2]=DisplayMetrics.class;
			typeArgs[3]=Integer.TYPE;
			Method pkParser_parsePackageMtd = pkManPSClass.getDeclaredMethod("parsePackage", typeArgs);
			Object [] valuesArgs=new Object[4];
			valuesArgs[0]=sourceFile;
			valuesArgs[1]=apkPath;
			valuesArgs[2]=metrics;
			valuesArgs[3]=0;
			Object pkgParserPkg = pkParser_parsePackageMtd.invoke(packageParser, valuesArgs);
			Field appInfoFld=pkgParserPkg.getClass().getDeclaredField("applicationInfo");
			ApplicationInfo info = (ApplicationInfo) appInfoFld.get(pkgParserPkg);
			Class<?> assetMagCls = Class.forName("android.content.res.AssetManager");
			// A new AssetManager pointed at the APK path lets resource ids from that file resolve,
			// apart from this app's own resources.
			Object assetMagCt=assetMagCls.newInstance();
			Method assetMag_addAssetPathMtd = assetMagCls.getDeclaredMethod("addAssetPath", String.class);
			assetMag_addAssetPathMtd.invoke(assetMagCt, apkPath);
			Class<?> resCls = Resources.class;
			Resources appCtx=context.getResources();
			Constructor<?> resCt = resCls.getConstructor(assetMagCt.getClass(),appCtx.getDisplayMetrics().getClass(),appCtx.getConfiguration().getClass()); 
			Object resObj = resCt.newInstance(assetMagCt,appCtx.getDisplayMetrics(),appCtx.getConfiguration());
			if(info!=null&&info.icon!=0)
				return (Drawable)((Resources) resObj).getDrawable(info.icon);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	private static void setTextById(View view, int id, String text) {
		((TextView) view.findViewById(id)).setText(text);
	}

	@Override
	public final void bindView(View view, Context context, Cursor cursor) {
		if (view instanceof DownloadItem) {
			long downloadId = this.cursor.getLong(idColumn);
			((DownloadItem) view).setDownloadId(downloadId);

			String name = this.cursor.getString(titleColumn);
			long totalSizeBytes = this.cursor.getLong(totalSizeColumn);
			long bytesSoFar = this.cursor.getLong(bytesSoFarColumn);
			int downloadStatus = this.cursor.getInt(statusColumn);
			String mediaType = this.cursor.getString(mediaTypeColumn);

			ImageView imageView = (ImageView) view.findViewById(R.id.app_icon);
			imageView.setVisibility(View.INVISIBLE);
			if (mediaType != null) {
				Intent intent = new Intent(Intent.ACTION_VIEW)
						.setDataAndType(Uri.fromParts("file", "", null),mediaType);
				// Only completed downloads have a local file to read an icon from; pending, paused
				// or failed ones get the generic file icon.
				if (downloadStatus == DownloadManager.STATUS_SUCCESSFUL) {
					String str =  Uri.parse(this.cursor.getString(localUriColumn)).getPath();
					Drawable drawable= getApkIcon(str);
					if (drawable != null) {
						imageView.setImageDrawable(drawable);
					} else {
						imageView.setImageResource(R.drawable.download_misc_file_type);
					}
				} else {
					imageView.setImageResource(R.drawable.download_misc_file_type);
				}
				imageView.setVisibility(View.VISIBLE);
			}

			// An empty title gets the resource placeholder before the saved-name lookup runs, so a
			// saved name still wins.
			if (name.length() == 0) {
				name = resources.getString(R.string.missing_title);
			}
			// Names are stored per download id in private preferences. contains is checked first,
			// so a missing key keeps the title chosen above.
			SharedPreferences preferences = this.context.getSharedPreferences("download_name", Context.MODE_PRIVATE);
			if (preferences.contains(String.valueOf(downloadId))) {
				name = preferences.getString(String.valueOf(downloadId), name);
			}

			setTextById(view, R.id.app_name,name);
			// Progress is a truncated whole percentage, and a total of -1 (size not yet known)
			// shows 0. Example: 512 of 2048 bytes gives 51200 / 2048 = 25, shown as "25%".
			int progress = totalSizeBytes == -1 ? 0: (int) (bytesSoFar * 100 / totalSizeBytes);
			TextView mProgressView = (TextView) view.findViewById(R.id.app_down_background);
			mProgressView.setText(new StringBuilder().append(progress).append("%").toString());
			// Failed and successful rows replace the percentage with a fixed label and drop the
			// padding. Paused rows keep the padding and show a pause label. Any other status keeps
			// the percentage over the in-progress background.
			if (downloadStatus == DownloadManager.STATUS_FAILED) {
				mProgressView.setPadding(0, 0, 0, 0);
				mProgressView.setText("下载失败");
				mProgressView.setBackgroundResource(R.drawable.app_download_instaled_icon);
			} else if (downloadStatus == DownloadManager.STATUS_SUCCESSFUL) {
				mProgressView.setPadding(0, 0, 0, 0);
				mProgressView.setText("已完成");
				mProgressView.setBackgroundResource(R.drawable.app_download_install_icon);
			} else if (downloadStatus == DownloadManager.STATUS_PAUSED) {
				mProgressView.setText("暂停");
				mProgressView.setBackgroundResource(R.drawable.app_download_pause_icon);
			} else {
				mProgressView.setBackgroundResource(R.drawable.app_download_during_icon);
			}
			setTextById(view, R.id.dlnumber,totalSizeBytes >= 0? Formatter.formatFileSize(this.context, totalSizeBytes): "");
		}
	}

	@Override
	public final View newView(Context context, Cursor cursor, ViewGroup parent) {
		// Rows are inflated with no parent, and the cast requires the layout root to be a
		// DownloadItem.
		return (DownloadItem) LayoutInflater.from(this.context).inflate(
				R.layout.app_download_list_item, null);
	}
}
