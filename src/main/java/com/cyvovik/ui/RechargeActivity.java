/*
 * Runs the recharge screen: it shows the account balance and a masked phone number, offers three
 * recharge entries, and holds a popup with two history choices. onCreate binds the views, reads
 * the cached user meal through a DatabaseHelper it creates, registers two broadcast receivers
 * paired with handlers, and builds the popup. onClick starts a ClickRecordThread timed from
 * BaseActivity.time, then routes each entry to Web or RechargeBankCardActivity with module-ID
 * extras; for the record button it toggles the popup. The popup also closes on scroll-view
 * touches, other clicks and the back key. onDestroy undoes the registrations and closes the
 * helper.
 */
package com.cyvovik.ui;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cyvovik.gprspush.AppContext;
import com.cyvovik.gprspush.AppManager;
import com.cyvovik.gprspush.R;
import com.cyvovik.info.UserDetailMeal;
import com.cyvovik.info.UserMeal;
import com.cyvovik.model.DatabaseHelper;
import com.cyvovik.model.URLs;
import com.cyvovik.util.ClickRecordThread;
import com.cyvovik.util.ServiceException;

import java.util.List;

public class RechargeActivity extends BaseActivity implements View.OnTouchListener {
	@Override
	public void onClick(View view) {
		Intent intent = new Intent();
		switch (view.getId()) {
		case R.id.buy_flow:
			// Each branch starts a ClickRecordThread with modelCode, a code distinct to the
			// button, a module ID, and the span from BaseActivity.time to now, before launching
			// the next screen.
			long komeitimeStart = BaseActivity.time;
			long komeitimeEnd = System.currentTimeMillis();
			new ClickRecordThread(modelCode, "20000001", null, "200010",
					komeitimeEnd, komeitimeStart).start();
			// 日订单首页
			// 历史流量充值记录切换模块时接收来源模块ID
			intent.putExtra("mymodels", "200010");
			// 历史流量充值记录切换模块时接收返回模块ID
			intent.putExtra("nextmodels", "200000");
			// Web receives the page to load and its title through the llgjloadurl and
			// llgjloadtitle extras; "models" is set only in this branch.
			intent.putExtra("llgjloadurl", URLs.URL_API_HOST + "llgj.jsp");
			intent.putExtra("llgjloadtitle", "充流量");
			intent.putExtra("models", "200000");
			intent.setClass(this, Web.class);
			startActivity(intent);
			break;
		case R.id.buy_bankcard:
			// 银行卡充值切换模块时接收来源模块ID
			long komeitimeStart1 = BaseActivity.time;
			long komeitimeEnd1 = System.currentTimeMillis();
			intent.putExtra("mymodels", "200020");
			// 银行卡充值切换模块时接收返回模块ID
			intent.putExtra("nextmodels", "200000");
			new ClickRecordThread(modelCode, "20000002", null, "200020",
					komeitimeEnd1, komeitimeStart1).start();
			intent.setClass(this, RechargeBankCardActivity.class);
			startActivity(intent);
			break;
		case R.id.buy_card:
			// 充值卡充值切换模块时接收来源模块ID
			long komeitimeStart2 = BaseActivity.time;
			long komeitimeEnd2 = System.currentTimeMillis();
			intent.putExtra("mymodels", "200030");
			// 充值卡充值切换模块时接收返回模块ID
			intent.putExtra("nextmodels", "200000");
			new ClickRecordThread(modelCode, "20000003", null, "200030",
					komeitimeEnd2, komeitimeStart2).start();
			// Opens the same Web screen as the flow branch, but with a fixed external page and no
			// "models" extra.
			intent.putExtra("llgjloadurl",
					"http://wap.zj.10086.cn/business/payservice/payothernot.jsp");
			intent.putExtra("llgjloadtitle", "充值卡充值");
			intent.setClass(this, Web.class);
			startActivity(intent);
			break;
		case R.id.recharge_record:
			long komeitimeStart3 = BaseActivity.time;
			long komeitimeEnd3 = System.currentTimeMillis();
			new ClickRecordThread(modelCode, "20000004", null, "200000",
					komeitimeEnd3, komeitimeStart3).start();
			// Acts as a toggle: a showing popup is dismissed and the method returns; otherwise the
			// popup drops down below the button, 24 pixels lower.
			if (popupWindow != null && popupWindow.isShowing()) {
				popupWindow.dismiss();
				return;
			}
			if (popupWindow != null) {
				popupWindow.showAsDropDown(view, 0, 24);
			}
			break;
		// Any other clicked view only closes an open popup.
		default:
			if (popupWindow != null && popupWindow.isShowing()) {
				popupWindow.dismiss();
			}
			break;
		}
	}

	/**
	 * 充流量页面
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.recharge);
		appContext = (AppContext) getApplicationContext();
		recordButton = (ImageButton) findViewById(R.id.recharge_record);
		flowButton = (RelativeLayout) findViewById(R.id.buy_flow);
		bankCardButton = (RelativeLayout) findViewById(R.id.buy_bankcard);
		cardButton = (RelativeLayout) findViewById(R.id.buy_card);
		telephoneBalanceView = (TextView) findViewById(R.id.recharge_telephone_balance);
		flowHintView = (TextView) findViewById(R.id.recharge_hint_text1);
		bankHintView = (TextView) findViewById(R.id.recharge_hint_text2);
		msisdnView = (TextView) findViewById(R.id.recharge_msisdn);
		UserDetailMeal cacheUserDetailMeal = null;
		try {
			// The helper is created here and closed in onDestroy; a ServiceException from the
			// cache read leaves the balance view untouched.
			if (databaseHelper == null) {
				databaseHelper = DatabaseHelper
						.getDatabaseHelper(getApplicationContext());
			}
			cacheUserDetailMeal = appContext
					.getCachedUserDetailMeal(databaseHelper);
		} catch (ServiceException e) {
			e.printStackTrace();
		}
		if (cacheUserDetailMeal != null) {
			List<UserMeal> datas = cacheUserDetailMeal.getDatas();
			if (datas != null && !datas.isEmpty()) {
				// Only the first meal's balance is shown. A missing or empty list leaves it unchanged.
				UserMeal userMeal = datas.get(0);
				// A null first entry shows "0".
				if (userMeal != null) {
					telephoneBalanceView.setText(userMeal.getBalance() + "");
				} else {
					telephoneBalanceView.setText("0");
				}
			}
		}

		// Requires a login and a non-empty mobile number; otherwise the balance is reset to "0"
		// even if the cache filled it.
		if (appContext.hasUserLogin()
				&& !"".equals(appContext.getUserMobile())) {
			String msisdn = appContext.getUserMobile();
			// 隐藏号码第4至7位
			msisdn = msisdn.substring(0, 3) + "****" + msisdn.substring(7);
			msisdnView.setText(msisdn);
		} else {
			telephoneBalanceView.setText("0");
			msisdnView.setText("您尚未登录");
		}

		// Html.fromHtml turns the font colour tags into styled text for the hint views.
		flowHintView
				.setText(Html
						.fromHtml("<p align=\"left\"> <font color=\"black\" class=\"px18\" >在线充流量</font> <font color=\"#747474\" class=\"px13\">：开通套餐,立即生效,套餐变更次月生效,加油包订购立即生效,可重复订购</font></p>"));
		bankHintView
				.setText(Html
						.fromHtml("<p align=\"left\"> <font color=\"black\" class=\"px18\">银行卡充话费</font> <font color=\"#747474\" class=\"px13\">：需使用与登录手机号绑定的银行卡充值</font></p>"));
		// 绑定事件
		flowButton.setOnClickListener(this);
		bankCardButton.setOnClickListener(this);
		cardButton.setOnClickListener(this);
		recordButton.setOnClickListener(this);

		// 注册广播
		refreshReceiver = new RechargeRefreshReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.cyvovik.refresh.recharge.title");
		registerReceiver(refreshReceiver, filter);
		titleHandler = new RechargeBalanceHandler(this);

		// 关闭pop广播
		closePopReceiver = new CloseRechargePopReceiver(this);
		IntentFilter filter2 = new IntentFilter();
		filter2.addAction("com.cyvovik.refresh.recharge.close.pop");
		registerReceiver(closePopReceiver, filter2);
		closeHandler = new RechargeDialogHandler(this);
		// 弹出历史记录选项框
		popupView = getLayoutInflater().inflate(R.layout.name_listview, null);
		// Created once with wrap-content size; outside touches can close it, and each of its two
		// entries gets its own listener.
		popupWindow = new PopupWindow(popupView, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		popupWindow.setOutsideTouchable(true);
		TextView rechargeView = (TextView) popupView
				.findViewById(R.id.pop_window_recharge);
		TextView flowView = (TextView) popupView
				.findViewById(R.id.pop_window_flow);
		rechargeView.setOnClickListener(new RechargeRecordClickListener(this));
		flowView.setOnClickListener(new RechargeBussinesClickListener(this));
		ScrollView scrollView = (ScrollView) findViewById(R.id.re_scroll);
		// onTouch returns false, so the scroll view still scrolls while any open popup closes.
		scrollView.setOnTouchListener(this);
	}

	/**
	 * 注销广播，关闭数据库并移出Activity管理
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes both receivers registered in onCreate; unregistering one that was never
		// registered throws IllegalArgumentException.
		unregisterReceiver(refreshReceiver);
		unregisterReceiver(closePopReceiver);
		// The helper is closed and cleared so it is not reused after the activity ends.
		if (databaseHelper != null) {
			databaseHelper.close();
			databaseHelper = null;
		}
		AppManager.getAppManager();
		AppManager.removeActivity(this);
	}

	/**
	 * 捕获返回键，按返回键时会回到首页
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) { // 监控/拦截/屏蔽返回键
			// With no popup showing, back broadcasts com.cyvovik.updateversion with EXIT and
			// TABFLAG2 set and returns true, so this activity is not finished here. With the popup
			// open, it is dismissed and super then handles the key too.
			if (!popupWindow.isShowing()) {
				// 返回到首页
				Intent intent = new Intent("com.cyvovik.updateversion");
				intent.putExtra("EXIT", true);
				intent.putExtra("TABFLAG2", true);
				mContext.sendBroadcast(intent);
				return true;
			} else {
				popupWindow.dismiss();
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
		return false;
	}

	/**
	 * 账户余额
	 */
	TextView telephoneBalanceView;
	/**
	 * 充流量提示文字
	 */
	TextView flowHintView;
	/**
	 * 银行卡充值提示文字
	 */
	TextView bankHintView;
	/**
	 * 充值账号
	 */
	public static TextView msisdnView;
	/**
	 * 充值记录
	 */
	ImageButton recordButton;
	/**
	 * 充流量按钮
	 */
	RelativeLayout flowButton;
	/**
	 * 充值卡充值按钮
	 */
	RelativeLayout cardButton;
	/**
	 * 银行卡充话费按钮
	 */
	RelativeLayout bankCardButton;
	/**
	 * databaseHelper
	 */
	private DatabaseHelper databaseHelper = null;
	/**
	 * 当前activity所对应的模块编号(充流)
	 */
	private final String modelCode = "200000";
	/**
	 * popoupwindow
	 */
	PopupWindow popupWindow;
	private View popupView;
	AppContext appContext;
	Handler titleHandler;
	/**
	 * popoupwindow初始化数据及标题
	 */
	final String[] tabTitles = new String[] {"流量充值记录","话费充值记录"};
	/**
	 * 关闭popoupwindow弹出框的handler
	 */
	Handler closeHandler;
	private RechargeRefreshReceiver refreshReceiver;
	private CloseRechargePopReceiver closePopReceiver;
}
