/*
 * Hosts an in-app browser page. onCreate reads the target URL, title, tracking model codes and
 * optional flow code from the launching Intent, and enables JavaScript, DOM storage, databases and
 * an app cache on the WebView. It then installs the client, listener and JavaScript bridge helpers
 * and loads the page with the headers from buildLoadHeaders. When launched with refreshHome set,
 * it first marks the passed message as read and broadcasts the new unread count. The title-bar
 * back button steps between known pages before finishing. Contact picking starts in click() and
 * returns through onActivityResult to the page function named by jsCallbackName.
 */
package com.cyvovik.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.CursorLoader;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.GenericRawResults;
import com.cyvovik.gprspush.AppContext;
import com.cyvovik.gprspush.AppManager;
import com.cyvovik.gprspush.R;
import com.cyvovik.info.UserDetailMeal;
import com.cyvovik.info.UserMeal;
import com.cyvovik.model.DatabaseHelper;
import com.cyvovik.model.MessageCenterBean;
import com.cyvovik.model.MessageDatabaseHelper;
import com.cyvovik.model.URLs;
import com.cyvovik.util.Base64Codec;
import com.cyvovik.util.ClickRecordThread;
import com.cyvovik.util.DesUtil;
import com.cyvovik.util.PrefsHelper;
import com.cyvovik.util.ServiceException;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("SetJavaScriptEnabled")
public class Web extends BaseActivity {

	int popupFlag;
	WebView webView;
	private ImageButton gobackButton;
	ImageButton goonButton;
	ImageButton webGobackButton;
	private ImageButton reflashButton;
	private Button rechargeRecordButton;
	private TextView progressText;
	private TextView barTitle;
	private LinearLayout progressLayout;
	private DatabaseHelper databaseHelper = null;
	/**
	 * Taken from the llgjloadurl extra, so it can become null when that extra is missing; onClick
	 * and onCreate null-check it for that reason.
	 */
	String loadUrl = "";
	String loadTitle = "";
	/**
	 * Stays empty unless the intent supplies a non-empty flowcode; it is sent as the flowcode
	 * header on every load from buildLoadHeaders.
	 */
	String flowCode = "";
	/**
	 * Not assigned in this class; the back button loads it, with headers, only when it is
	 * non-empty and no page rule matched first.
	 */
	String fallbackUrl = "";
	String nextModel = "";
	String myModel = "";
	/**
	 * Set by showRefreshDialog; cancelling keeps the reference, so a later cancel call acts on the
	 * same dialog again.
	 */
	AlertDialog progressDialog = null;
	AppContext appContext;
	private RelativeLayout bottomLayout;
	Handler refreshHandler;
	String popupMessage;
	String popupTitle;
	String popupOkText;
	String popupCancelText;
	String popupOkMethod;
	String popupOkArguments;
	private MessageDatabaseHelper messageDatabaseHelper = null;
	private String contactName = "";
	private String contactPhone = "";

	/**
	 * Counts unread messages for one number by fetching every matching row and taking the list
	 * size. It returns 0 when there are no rows, no result object, or a SQLException.
	 */
	private int countUnreadMessages(String phoneNumber) {
		int unreadMessageCount = 0;
		try {
			Dao<MessageCenterBean, Integer> messageDao = getMessageHelper()
					.getMessageCenterBeanDao();
			GenericRawResults<String[]> result = messageDao
					.queryRaw("select id,daytime,type,title,detail,msisdn,readstate from messageCenterBean where  msisdn=?"
							+ " and readstate='0' ", phoneNumber);
			if (result != null) {
				List<String[]> resultList = result.getResults();
				if (resultList != null && resultList.size() > 0) {
					unreadMessageCount = resultList.size();
				}
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}

		return unreadMessageCount;

	}

	/**
	 * Created as the last step of onCreate, so it is null while the earlier setup runs.
	 */
	Handler mainHandler;
	/**
	 * Toggles the inline progress strip; msg is applied only when showing and the old text is kept
	 * while hidden.
	 */
	public final void showProgress(boolean isShow, String msg) {
		if (isShow) {
			progressLayout.setVisibility(View.VISIBLE);
			progressText.setText(msg);
		} else {
			progressLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Builds the custom HTTP headers sent with page loads. llgj-us defaults to 0 and llgj-4gfx to
	 * the Base64 of an empty name when no cached detail is available. For example, a cached detail
	 * with isusim 1 and a first offer name gives llgj-us "1" and llgj-4gfx holding that name's
	 * bytes in Base64.
	 */
	final Map<String, String> buildLoadHeaders() {
		int _us = 0;
		UserDetailMeal balance = null;
		try {
			// databaseHelper is opened lazily on first use and reused afterwards; onDestroy closes
			// it and resets it to null.
			balance = appContext.getCachedUserDetailMeal(databaseHelper == null ? (databaseHelper = DatabaseHelper.getDatabaseHelper(getApplicationContext()))
							: databaseHelper);
		} catch (ServiceException e2) {
			e2.printStackTrace();
		}
		
		String productName = "";
		if(balance!=null){
			_us = balance.getIsusim();
			if (balance.getDatas() != null && !balance.getDatas().isEmpty()) {
				// Only the first entry in getDatas supplies the product name; any further entries
				// are ignored.
				productName = ((UserMeal) balance.getDatas().get(0)).getOfferName();
			}
		}
		// 设置请求头
		Map<String, String> urlMap = new HashMap<String, String>();
		// The mobile number is DES-encrypted; if encryption throws, this header is left out and
		// the remaining headers are still built.
		try {
			urlMap.put("llgj-up-calling-line-id",
					DesUtil.encrypt(appContext.getUserMobile()));
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		urlMap.put("llgj-so", "t");
		// getBytes uses the platform default charset before Base64 encoding, so non-ASCII offer
		// names depend on that charset.
		urlMap.put("llgj-4gfx", "" + Base64Codec.encode(productName.getBytes()));
		urlMap.put("llgj-us", "" + _us);
		urlMap.put("llgj-imie", appContext.getDeviceIdentifier());
		urlMap.put("llgj-channel", "1010004");
		urlMap.put("llgj-ct", "android");
		urlMap.put("flowcode", flowCode);
		//获取Token
		urlMap.put("llgj-user-token", PrefsHelper.getString(appContext, "cyvovik_Token", ""));
		urlMap.put("llgj-version-name", "" + appContext.getAppVersionName());
		return urlMap;
	}

	/**
	 * Shows or cancels the modal refresh dialog for the given Web instance. Showing creates a new
	 * dialog each time; hiding does nothing if none was ever made.
	 */
	static void showRefreshDialog(Web web, String message, boolean isShow) {
		if (isShow) {
			web.progressDialog = new AlertDialog.Builder(web).create();
			// show() comes before the window calls, so the custom layout set below replaces the
			// content AlertDialog installs when it is shown.
			web.progressDialog.show();
			web.progressDialog.setCanceledOnTouchOutside(false);
			Window window = web.progressDialog.getWindow();
			window.setGravity(Gravity.CENTER);
			window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			window.setContentView(R.layout.refresh_alert_dialog);
			((TextView) window.findViewById(R.id.progressText)).setText(message);
		} else if (web.progressDialog != null) {
			web.progressDialog.cancel();
		}
	}

	private MessageDatabaseHelper getMessageHelper() {
		if (messageDatabaseHelper == null) {
			messageDatabaseHelper = MessageDatabaseHelper
					.getMessageDatabaseHelper(getApplicationContext());
		}
		return messageDatabaseHelper;
	}

	String jsCallbackName = "";

	/**
	 * Opens the system contact picker with request code 1; the chosen contact comes back in
	 * onActivityResult.
	 */
	final void click() {
		Intent intent = new Intent(Intent.ACTION_PICK,
				ContactsContract.Contacts.CONTENT_URI);
		startActivityForResult(intent, 1);
	}

	// 转义后可安全放入单引号包裹的 JavaScript 字符串
	private static String escapeJs(String value) {
		if (value == null) {
			return null;
		}
		return value.replace("\\", "\\\\").replace("'", "\\'");
	}

	@SuppressLint("NewApi")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			ContentResolver reContentResolverol = getContentResolver();
			Uri contactData = data.getData();
			Cursor cursor = null;
			// Below API 11 the activity-managed cursor is used, which is why the cursor is closed
			// by hand only on API 11 and above.
			if (android.os.Build.VERSION.SDK_INT < 11) {
				cursor = managedQuery(contactData, null, null, null, null);
			} else {
				CursorLoader loader = new CursorLoader(this, contactData, null,
						null, null, null);
				// loadInBackground is called directly, so the contact query runs synchronously on
				// the calling thread.
				cursor = loader.loadInBackground();

			}
			cursor.moveToFirst();
			contactName = cursor
					.getString(cursor
							.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
			String contactId = cursor.getString(cursor
					.getColumnIndex(ContactsContract.Contacts._ID));
			if (android.os.Build.VERSION.SDK_INT >= 11) {
				cursor.close();
			}
			// Looks up every phone row for the picked contact id.
			Cursor phone = reContentResolverol
					.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
							null,
							ContactsContract.CommonDataKinds.Phone.CONTACT_ID
									+ " = " + contactId, null, null);

			// Each row overwrites contactPhone, so the last number wins. With no phone rows, the
			// value from an earlier pick stays in the field.
			while (phone.moveToNext()) {
				contactPhone = phone
						.getString(phone
								.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
				contactPhone = contactPhone.replaceAll(" ", "");
			}
			phone.close();
			// Calls the page function named by jsCallbackName with phone then name, each escaped
			// for a single-quoted JavaScript string.
			String javaScript = "javascript:" + jsCallbackName + "('"
					+ escapeJs(contactPhone) + "','" + escapeJs(contactName) + "');";
			if (!"".equals(javaScript)) {
				webView.loadUrl(javaScript);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.goback:
			// Logs a back-click event, model code plus "01", on its own thread before choosing
			// where to go.
			long th1 = BaseActivity.time;
			long clickBackWebTime = System.currentTimeMillis();
			String eventBack = myModel + "01";
			ClickRecordThread recordThread1 = new ClickRecordThread(myModel,
					eventBack, null, nextModel, clickBackWebTime, th1);
			recordThread1.start();
			String oldUrl =webView.getUrl();
			// Rules are checked in order. On llgj.jsp the activity closes. liu.jsp goes to
			// llgj.jsp and hzpay.jsp goes to hzgj.jsp. A session started on llzn.jsp but now
			// elsewhere returns to llzn.jsp. After that comes fallbackUrl, and finally finish.
			// These page loads send no custom headers; only the fallback does.
			if(oldUrl!=null&&oldUrl.contains("llgj.jsp")){
				finish();
			}else if(oldUrl!=null&&oldUrl.indexOf("liu.jsp")>=0){
				webView.loadUrl(URLs.URL_API_HOST+"llgj.jsp");
			}else if(oldUrl!=null&&oldUrl.indexOf("hzpay.jsp")>=0){
				webView.loadUrl(URLs.URL_API_HOST+"hzgj.jsp");
			}else if(loadUrl!=null&&loadUrl.contains("llzn.jsp")&&webView.getUrl()!=null&&(!webView.getUrl().contains("llzn.jsp"))){
				webView.loadUrl(URLs.URL_API_HOST+"llzn.jsp");
			}else if (!"".equals(fallbackUrl)) {
				webView.loadUrl(fallbackUrl, buildLoadHeaders());
			} else {
				finish();
			}
			break;
		case R.id.webgoback:
			// The bottom-bar buttons only move within WebView history and do nothing at its ends.
			if (webView.canGoBack()) {
				webView.goBack();
			}
			break;
		case R.id.webgoon:
			if (webView.canGoForward()) {
				webView.goForward();
			}
			break;
		case R.id.webreflash:
			webView.reload();
			break;
		default:
			break;
		}

	}

	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.webview);
        appContext = (AppContext) getApplication();
        progressLayout = (LinearLayout) findViewById(R.id.llProgress);
        progressText = (TextView) findViewById(R.id.progressText);
        bottomLayout = (RelativeLayout) findViewById(R.id.webbottom);
        rechargeRecordButton = (Button) findViewById(R.id.recharge_record);
        goonButton = (ImageButton) findViewById(R.id.webgoon);
        webGobackButton = (ImageButton) findViewById(R.id.webgoback);
        reflashButton = (ImageButton) findViewById(R.id.webreflash);
        showProgress(true, "正在加载中...");
        webView = (WebView) findViewById(R.id.webView);
        webView.getSettings().setAppCacheEnabled(true);
		webView.getSettings().setDatabaseEnabled(true);
		webView.getSettings().setDomStorageEnabled(true);
		
		// 1024*1024*8 = 8,388,608 bytes of app cache, kept in the app's cache directory.
		webView.getSettings().setAppCacheMaxSize(1024*1024*8);  
		  
        String appCacheDir = this.getApplicationContext().getCacheDir().getAbsolutePath();  
        webView.getSettings().setAppCachePath(appCacheDir);
        
        
        barTitle = (TextView) findViewById(R.id.webview_bar);
        gobackButton = (ImageButton) findViewById(R.id.goback);
        webView.getSettings().setJavaScriptEnabled(true);
        // These helpers all receive this activity.
        refreshHandler = new WebUrlHandler(this);
        webView.setWebViewClient(new WebViewUrlClient(this));
        webView.setWebChromeClient(new WebProgressClient(this));
        webView.setDownloadListener(new WebDownloadListener(this));
        webView.setOnKeyListener(new WebBackKeyListener(this));
        Intent intent = getIntent();
        if (intent != null) {
            loadUrl = intent.getStringExtra("llgjloadurl");
            loadTitle = intent.getStringExtra("llgjloadtitle");
            nextModel = intent.getStringExtra("nextmodels");
            myModel = intent.getStringExtra("mymodels");
            // Only a non-null, non-empty flowcode replaces the default empty string.
            if (!(intent.getStringExtra("flowcode") == null) && !"".equals(intent.getStringExtra("flowcode"))) {
                flowCode = intent.getStringExtra("flowcode");
            }
            // Only with refreshHome "true" is the passed message marked read and saved. The unread
            // count is then recomputed for the user's number and broadcast, and the message list
            // is told to refresh with the given orderType.
            if ("true".equals(intent.getStringExtra("refreshHome"))) {
                String orderType = intent.getExtras().getString("orderType");
				MessageCenterBean msg = (MessageCenterBean) intent.getSerializableExtra("setBean");
				if(msg!=null){
					msg.setReadstate(1);//设置为已读
					Dao<MessageCenterBean, Integer> messageDao;
					try {
						messageDao = getMessageHelper().getMessageCenterBeanDao();
						messageDao.update(msg);
					} catch (SQLException e) {
						e.printStackTrace();
					}
				}
				try {
					int unreadMessageCount = countUnreadMessages(appContext.getUserMobile());
					AppContext.sendUnreadMessageBroadcast(mContext, unreadMessageCount);
					AppContext.sendRefreshMessageBroadcast(mContext, unreadMessageCount);
				} catch (ServiceException e) {
					e.printStackTrace();
				}

				//更新消息列表
				Intent intentBroadcast = new Intent("com.cyvovik.messagesrefresh");
				intentBroadcast.putExtra("MSGREFRESH", true);
				intentBroadcast.putExtra("refresh", orderType);
				sendBroadcast(intentBroadcast);
            }
            barTitle.setText(loadTitle);
            if (loadUrl != null && !"".equals(loadUrl)) {
                // On llgj.jsp the recharge-record button appears and the bottom navigation bar is
                // hidden. The listed host pages and URLs containing sole or busrules.html only
                // hide the bottom bar.
                if ((URLs.URL_API_HOST + "llgj.jsp").equals(loadUrl)) {
                    rechargeRecordButton.setVisibility(View.VISIBLE);
                    rechargeRecordButton.setOnClickListener(new BusinessClickListener(this));
                    bottomLayout.setVisibility(View.GONE);
                } else if ((URLs.URL_API_HOST + "hzgj.jsp").equals(loadUrl) || (URLs.URL_API_HOST + "llzn.jsp").equals(loadUrl) || (URLs.URL_API_HOST + "family/index.jsp").equals(loadUrl) || (URLs.URL_API_HOST + "flowShare/lead.jsp").equals(loadUrl) || loadUrl.contains(URLs.URL_API_HOST + "sole") || loadUrl.contains(URLs.URL_API_HOST + "busrules.html")) {
					bottomLayout.setVisibility(View.GONE);
				}
                // The page loads with the custom headers. The JavaScript bridges are registered
                // only when a URL was supplied.
                webView.loadUrl(loadUrl, buildLoadHeaders());
                webView.addJavascriptInterface(new WebOrderBridge(this, (byte) 0), "android");
                webView.addJavascriptInterface(new WebPopupBridge(this, webView), "popup");
                webView.addJavascriptInterface(new WebRefreshBridge(this), "controlRefresh");
                webView.addJavascriptInterface(new WebLoadUrlBridge(this), "controlLoadUrl");
				webView.addJavascriptInterface(new WebAddressBookBridge(this), "addressBook");
            }
        } else {
            // Reached only when getIntent returns null; a missing URL extra on an existing intent
            // shows no toast.
            Toast.makeText(this, "访问的URL为空", Toast.LENGTH_SHORT).show();
        }

        gobackButton.setOnClickListener(this);
        goonButton.setOnClickListener(this);
        webGobackButton.setOnClickListener(this);
        reflashButton.setOnClickListener(this);

        mainHandler = new WebLoadingHandler(this);
    }

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closes the lazily opened database helper and clears it, so a later buildLoadHeaders
		// would reopen it.
		if (databaseHelper != null) {
			databaseHelper.close();
			databaseHelper = null;
		}
		AppManager.getAppManager();
		AppManager.removeActivity(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Hardware back logs model code plus "00" and still passes the key to the default
			// handling.
			long th = BaseActivity.time;
			long clickBackWebTime = System.currentTimeMillis();
			String eventBack = myModel + "00";
			ClickRecordThread recordThread = new ClickRecordThread(myModel,
					eventBack, null, nextModel, clickBackWebTime, th);
			recordThread.start();
		}
		return super.onKeyDown(keyCode, event);
	}
}
