/*
 * Settings screen with three on/off switches and a cache-size report. Each switch maps to a
 * boolean preference (app_start_up, version_start_up, push_msg) that defaults to true. onCreate
 * draws the matching on or off icon and writes the value back; a click flips the preference and
 * swaps the icon. The cache item adds up the internal files directory, the cache directory and, on
 * new enough SDKs, the external cache directory. It formats the total, calls
 * DialogUtils.startBackgroundSync and shows the total in a toast. Both the back button and the
 * hardware back key are logged with ClickRecordThread.
 */
package com.cyvovik.ui;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvovik.gprspush.AppContext;
import com.cyvovik.gprspush.AppManager;
import com.cyvovik.gprspush.R;
import com.cyvovik.util.ClickRecordThread;
import com.cyvovik.util.DialogUtils;
import com.cyvovik.util.FileUtils;
import com.cyvovik.util.PrefsHelper;

import java.io.File;
import java.text.DecimalFormat;

public class Setting extends BaseActivity {
	// 返回
	private ImageButton backButton;
	// 清除缓存
	private TextView cacheClearView;
	// 自启动
	private TextView startUpView;
	// 版本自启动
	private TextView versionStartUpView;
	// 开关drawable
	private Drawable onDrawable;
	private Drawable offDrawable;
	// 推送消息
	private TextView pushMsgView;
	/**
	 * Page code passed first to each ClickRecordThread on this screen.
	 */
	private final String pageCode = "100016";
	@SuppressLint("ShowToast")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.goback:
			long st = BaseActivity.time;
			long ct = System.currentTimeMillis();
			new ClickRecordThread(pageCode, "10001601", null, "100010",
					ct, st).start();
			finish();
			break;
		case R.id.cache_clear:

			File fileInternalPath = getFilesDir();
			File fileCachePath = getCacheDir();

			long cacheSize = 0L;
			cacheSize += FileUtils.getDirectorySize(fileInternalPath);
			cacheSize += FileUtils.getDirectorySize(fileCachePath);
			// getExternalCacheDir is called only when AppContext reports a new enough SDK;
			// otherwise only the two internal directories are counted.
			if (AppContext.isSdkAtLeastEclair()) {
				long externalSize = FileUtils
						.getDirectorySize(getExternalCacheDir());
				cacheSize += externalSize;
			}

			// Stays 0B when the total is zero.
			String fileSizeString = "0B";
			if (cacheSize > 0) {
				// The pattern #.00 always prints two decimals: 512 bytes gives 512.00B, 1536 gives
				// 1.50KB and 5242880 gives 5.00MB.
				DecimalFormat df = new DecimalFormat("#.00");
				// The limits are 1024, 1024² and 1024³. Each total is divided by the lower limit
				// of its own band, so the printed number is at least 1.
				if (cacheSize < 1024) {
					fileSizeString = df.format((double) cacheSize) + "B";
				} else if (cacheSize < 1048576) {
					fileSizeString = df.format((double) cacheSize / 1024) + "KB";
				} else if (cacheSize < 1073741824) {
					fileSizeString = df.format((double) cacheSize / 1048576)
							+ "MB";
				} else {
					fileSizeString = df.format((double) cacheSize / 1073741824)
							+ "G";
				}
			}
			// The toast reports the size that was measured before this call.
			DialogUtils.startBackgroundSync(this);
			Toast.makeText(this, "共清理" + fileSizeString + "缓存数据!", Toast.LENGTH_SHORT).show();
			break;
		case R.id.start_up:
			// The default of true matches onCreate, so a switch that was never saved counts as on,
			// and the first click turns it off.
			if (PrefsHelper.getBoolean(this, "app_start_up", true)) {
				startUpView.setCompoundDrawables(null, null, offDrawable, null);
				PrefsHelper.putBoolean(this, "app_start_up", false);
			} else {
				startUpView.setCompoundDrawables(null, null, onDrawable, null);
				PrefsHelper.putBoolean(this, "app_start_up", true);
			}
			break;
		case R.id.version_start_up:
			if (PrefsHelper.getBoolean(this, "version_start_up",
					true)) {
				versionStartUpView
						.setCompoundDrawables(null, null, offDrawable, null);
				PrefsHelper.putBoolean(this, "version_start_up",
						false);
			} else {
				versionStartUpView
						.setCompoundDrawables(null, null, onDrawable, null);
				PrefsHelper
						.putBoolean(this, "version_start_up", true);
			}
			break;
		case R.id.push_msg:
			if (PrefsHelper.getBoolean(this, "push_msg", true)) {
				pushMsgView.setCompoundDrawables(null, null, offDrawable, null);
				PrefsHelper.putBoolean(this, "push_msg", false);
			} else {
				pushMsgView.setCompoundDrawables(null, null, onDrawable, null);
				PrefsHelper.putBoolean(this, "push_msg", true);
			}
			break;
		}
	}

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting);
		backButton = (ImageButton) findViewById(R.id.goback);
		cacheClearView = (TextView) findViewById(R.id.cache_clear);
		startUpView = (TextView) findViewById(R.id.start_up);
		versionStartUpView = (TextView) findViewById(R.id.version_start_up);
		pushMsgView = (TextView) findViewById(R.id.push_msg);
		Resources res = getResources();
		// 关闭
		offDrawable = res.getDrawable(R.drawable.start_up_off);
		// 开启
		onDrawable = res.getDrawable(R.drawable.start_up_on);
		// 使用setCompoundDrawables为TextView加入图标
		offDrawable.setBounds(0, 0, offDrawable.getMinimumWidth(),
				offDrawable.getMinimumHeight());
		// setCompoundDrawables draws using each drawable's bounds, so both icons get their minimum
		// size as bounds here. The same two objects are then shared by all three rows.
		onDrawable.setBounds(0, 0, onDrawable.getMinimumWidth(),
				onDrawable.getMinimumHeight());
		// Reads with a default of true and writes the result back, so the key is stored explicitly
		// after the first visit.
		if (PrefsHelper.getBoolean(this, "version_start_up", true)) {
			versionStartUpView.setCompoundDrawables(null, null, onDrawable,
					null);
			PrefsHelper.putBoolean(this, "version_start_up", true);
		} else {
			versionStartUpView.setCompoundDrawables(null, null, offDrawable,
					null);
			PrefsHelper.putBoolean(this, "version_start_up", false);
		}
		if (PrefsHelper.getBoolean(this, "app_start_up", true)) {
			startUpView.setCompoundDrawables(null, null, onDrawable, null);
			PrefsHelper.putBoolean(this, "app_start_up", true);
		} else {
			startUpView.setCompoundDrawables(null, null, offDrawable, null);
			PrefsHelper.putBoolean(this, "app_start_up", false);
		}
		if (PrefsHelper.getBoolean(this, "push_msg", true)) {
			pushMsgView.setCompoundDrawables(null, null, onDrawable, null);
			PrefsHelper.putBoolean(this, "push_msg", true);
		} else {
			pushMsgView.setCompoundDrawables(null, null, offDrawable, null);
			PrefsHelper.putBoolean(this, "push_msg", false);
		}
		cacheClearView.setOnClickListener(this);
		startUpView.setOnClickListener(this);
		versionStartUpView.setOnClickListener(this);
		pushMsgView.setOnClickListener(this);
		backButton.setOnClickListener(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppManager.getAppManager();
		AppManager.removeActivity(this);

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Logs the hardware back key with a different click code than the back button uses, then
		// lets super close the page.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			long st = BaseActivity.time;
			long ct = System.currentTimeMillis();
			new ClickRecordThread(pageCode, "10001600", null, "100010",
					ct, st).start();
		}
		return super.onKeyDown(keyCode, event);
	}
}
