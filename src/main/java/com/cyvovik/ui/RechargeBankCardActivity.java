/*
 * Shows the bank-card recharge page: onCreate wires the back and record buttons, then loads a
 * fixed recharge URL into a JavaScript-enabled WebView whose web, chrome and download clients each
 * receive this activity. The request carries HTTP headers that buildRechargeParams assembles from
 * the cached user package details, the encrypted mobile number, the device identifier, the saved
 * token and the app version. The database helper is obtained lazily while those headers are built
 * and is closed in onDestroy. Each button click is logged through ClickRecordThread before the
 * page is left or the recharge record list is opened.
 */
package com.cyvovik.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvovik.gprspush.AppManager;
import com.cyvovik.gprspush.R;
import com.cyvovik.info.UserDetailMeal;
import com.cyvovik.info.UserMeal;
import com.cyvovik.model.DatabaseHelper;
import com.cyvovik.model.URLs;
import com.cyvovik.util.Base64Codec;
import com.cyvovik.util.ClickRecordThread;
import com.cyvovik.util.DesUtil;
import com.cyvovik.util.PrefsHelper;
import com.cyvovik.util.ServiceException;

import java.util.HashMap;
import java.util.Map;

/**
 * 银行卡充值
 */
public class RechargeBankCardActivity extends BaseActivity {

	// 充值记录
	private ImageButton rechargeRecordButton;
	// 返回
	private ImageButton backButton;
	// 充值页面
	private WebView webView;
	/**
	 * Waiting panel; hideProgress removes it, and nothing in this class shows it again.
	 */
	private LinearLayout progressLayout;
	// 等待提示
	private TextView progressText;
	private DatabaseHelper databaseHelper = null;
	/**
	 * Sent unchanged as the flowcode header; this class never assigns it, so it stays empty unless
	 * something else in the package sets it before onCreate.
	 */
	String flowCode = "";

	/**
	 * Page code passed first to every ClickRecordThread this screen starts.
	 */
	private final String pageCode = "200020";

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.goback:
			// 返回
			long statisctime = BaseActivity.time;
			// Each logged click pairs the shared BaseActivity.time with the moment of the click.
			long clicktime = System.currentTimeMillis();
			new ClickRecordThread(pageCode, "20002001", null, "200000",
					clicktime, statisctime).start();

			finish();
			break;
		case R.id.recharge_record:
			// 充值记录
			long statisctime1 = BaseActivity.time;
			long clicktime1 = System.currentTimeMillis();
			// The fourth argument, 200041, matches RechargeRecord's own pageCode, which is the
			// screen opened below.
			new ClickRecordThread(pageCode, "20002002", null, "200041",
					clicktime1, statisctime1).start();

			Intent intent = new Intent();
			intent.setClass(RechargeBankCardActivity.this,
					RechargeRecord.class);
			startActivity(intent);
			break;
		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.recharge_card_layout);
		backButton = (ImageButton) findViewById(R.id.goback);
		rechargeRecordButton = (ImageButton) findViewById(R.id.recharge_record);
		webView = (WebView) findViewById(R.id.recharge_web);
		progressLayout = (LinearLayout) findViewById(R.id.llProgress);
		progressText = (TextView) findViewById(R.id.progressText);

		rechargeRecordButton.setOnClickListener(this);
		backButton.setOnClickListener(this);

		WebSettings webSet = webView.getSettings();
		webSet.setJavaScriptEnabled(true);// 设置webview支持javascript脚本
		// The clients are installed before loadUrl, so the very first load already goes through
		// them.
		webView.setWebViewClient(new BankCardWebViewClient(this));
		webView.setWebChromeClient(new BankCardChromeClient(this));
		webView.setDownloadListener(new BankCardDownloadListener(this));
		/* 加载需要访问的url */
		Map<String, String> extraheader = buildRechargeParams();
		// The map is sent as extra HTTP request headers for this load, not as query parameters.
		webView.loadUrl(URLs.RECHAGER, extraheader);

	}

	/**
	 * Starts from defaults: an empty offer name, 0 for the USIM flag and "0" for the balance. It
	 * overrides them only when a cached detail exists and its data list is non-empty. A
	 * ServiceException while reading the cache is printed, and the defaults are kept.
	 */
	private Map<String, String> buildRechargeParams() {
		String OfferId = "";
		int doubtful = 0;
		String balance = "0";
		UserDetailMeal userDetailMeal = null;
		try {
			// Obtained once and reused; onDestroy closes it.
			if (databaseHelper == null) {
				databaseHelper = DatabaseHelper
						.getDatabaseHelper(getApplicationContext());
			}
			userDetailMeal = this.appContext
					.getCachedUserDetailMeal(databaseHelper);
		} catch (ServiceException e) {
			e.printStackTrace();
		}
		if (userDetailMeal != null) {
			doubtful = userDetailMeal.getIsusim();
			if (userDetailMeal.getDatas() != null
					&& !userDetailMeal.getDatas().isEmpty()) {
				// Only the first package entry is read; with a data list of [A, B], A's offer name
				// and A's balance are sent.
				OfferId = ((UserMeal) userDetailMeal.getDatas().get(0)).getOfferName();
				balance = ((UserMeal) userDetailMeal.getDatas().get(0)).getBalance() + "";
			}
		}

		Map<String, String> header = new HashMap<String, String>();
		// If encryption throws, the exception is printed and only this header is left out; every
		// other header is still added.
		try {
			header.put("llgj-up-calling-line-id",
					DesUtil.encrypt(this.appContext.getUserMobile()));// MSISDN
		} catch (Exception e) {
			e.printStackTrace();
		}

		header.put("llgj-so", "t");
		header.put("llgj-bill", balance);// 余额的原始数字
		// String.getBytes uses the platform default charset, so the Base64 text depends on that
		// charset.
		header.put("llgj-4gfx", (Base64Codec.encode(OfferId.getBytes())) + "");// 4gfx套餐名称base64处理
		header.put("llgj-us", doubtful + "");// 是否USIM卡

		header.put("llgj-imie", this.appContext.getDeviceIdentifier());
		header.put("llgj-channel", "1010004");
		// Falls back to an empty string when no token has been saved.
		header.put("llgj-user-token", PrefsHelper.getString(appContext,
				"cyvovik_Token", ""));// 传递TOKEN

		header.put("llgj-ct", "android");// 客户端类型

		header.put("flowcode", flowCode);

		header.put("llgj-version-name", this.appContext.getAppVersionName()
				+ "");// 版本名称
		return header;
	}

	@Override
	protected void onDestroy() {
		// Closed before super.onDestroy and set to null, since the helper was opened lazily in
		// buildRechargeParams.
		if (databaseHelper != null) {
			databaseHelper.close();
			databaseHelper = null;
		}
		super.onDestroy();
		// Unregisters this activity through AppManager's static removeActivity.
		AppManager.getAppManager();
		AppManager.removeActivity(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the hardware back key, so it does not close this page; the
		// goback button is the exit here.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * Public, so code outside this class can hide the waiting panel.
	 */
	public final void hideProgress() {
		this.progressLayout.setVisibility(View.GONE);
	}
}
