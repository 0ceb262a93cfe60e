/*
 * Shows the current user's stored messages from a local ORMLite table, filtered by category, with
 * a popup for choosing the category. onCreate runs queryMessages with type 0. That both returns
 * every message and refills the three category lists through classifyMessages, and showPopupWindow
 * reads those lists for its counts, so the type-0 query must come first. filterMessages re-queries
 * for a type, redraws the list and rebuilds the popup. The delete button opens
 * MessageDeleteActivity with the current filterType. A receiver for the refresh action is
 * registered in onCreate and unregistered in onDestroy, which also closes the lazily opened
 * database helper.
 */
package com.cyvovik.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.GenericRawResults;
import com.cyvovik.gprspush.AppContext;
import com.cyvovik.gprspush.AppManager;
import com.cyvovik.gprspush.R;
import com.cyvovik.model.MessageCenterBean;
import com.cyvovik.model.MessageDatabaseHelper;
import com.cyvovik.util.ClickRecordThread;
import com.cyvovik.util.ServiceException;
import com.cyvovik.widget.MessageItemView;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * 消息中心
 */
public class MessageCenterActivity extends BaseActivity {
	/**
	 * Replaced by a new instance on every showPopupWindow call; onClick and onKeyDown use it
	 * without a null check, which relies on onCreate having built it.
	 */
	PopupWindow popupWindow;
	private ImageButton backButton;// 返回
	private ImageButton deleteButton;// 删除
	/**
	 * Tapping it toggles the popup, and its right-hand drawable switches between downArrow and
	 * upArrow to match.
	 */
	TextView filterHint;// 过滤框
	private View popupView;
	Drawable downArrow;
	private Drawable upArrow;
	AppContext appContext;
	private LinearLayout messageListLayout;// 消息列表
	TextView messageCountView;// 消息数
	private MessageRefreshReceiver refreshReceiver;// 消息刷新
	private MessageDatabaseHelper databaseHelper = null;// 消息数据库
	/**
	 * Matches the highlight switch in showPopupWindow: 1 flow, 2 recharge, 3 or 4 other. It is
	 * also passed to MessageDeleteActivity as the string extra "orderType".
	 */
	public int filterType = 0;// 当前分类，0为全部
	/**
	 * These three lists are refilled only by classifyMessages, which runs only after a type-0
	 * query.
	 */
	private ArrayList<MessageCenterBean> flowMessages = new ArrayList<MessageCenterBean>();
	private ArrayList<MessageCenterBean> rechargeMessages = new ArrayList<MessageCenterBean>();
	private ArrayList<MessageCenterBean> otherMessages = new ArrayList<MessageCenterBean>();
	/**
	 * Page identifier handed to every ClickRecordThread started here.
	 */
	private final String pageId = "100020";
	Handler handler;
	/**
	 * Read from the "pushflag" extra; the value "push" makes back open HomeBarActivity instead of
	 * finishing.
	 */
	private String pushFlag;

	private MessageDatabaseHelper getDatabaseHelper() {
		if (databaseHelper == null) {
			databaseHelper = MessageDatabaseHelper
					.getMessageDatabaseHelper(getApplicationContext());
		}
		return databaseHelper;
	}

	/**
	 * 按分类显示消息
	 * 
	 * @param activity
	 * @param type
	 *            类别
	 */
	static void filterMessages(MessageCenterActivity activity, int type) {
		// filterType is set before showPopupWindow so the rebuilt popup highlights the chosen row.
		// The old popup is dismissed first because showPopupWindow replaces the field, and
		// afterwards nothing would refer to a popup that was still showing.
		activity.filterType = type;
		activity.showMessages(activity.queryMessages(type,
				activity.appContext.getUserMobile()));
		activity.popupWindow.dismiss();
		// The popup is now closed, so the hint goes back to the down arrow.
		activity.filterHint.setCompoundDrawables(null, null,
				activity.downArrow, null);
		activity.showPopupWindow();
	}

	/**
	 * 给消息分类
	 * 
	 * @param messages
	 */
	private void classifyMessages(ArrayList<MessageCenterBean> messages) {
		//按分类别给消息定类
		flowMessages.clear();
		rechargeMessages.clear();
		otherMessages.clear();
		// Types 3, 4 and 5 all go to otherMessages, and any other type goes into no list. For
		// types [1,2,4,7] that gives one flow, one recharge and one other message, so the popup's
		// total is 3 while the list shows 4 rows.
		for (int i = 0; i < messages.size(); i++) {
			MessageCenterBean messagebean = messages.get(i);
			switch (messagebean.getType()) {
			case 1:
				flowMessages.add(messagebean);
				break;
			case 2:
				rechargeMessages.add(messagebean);
				break;
			case 3:
				otherMessages.add(messagebean);
				break;
			case 4:
				otherMessages.add(messagebean);
				break;
			case 5:
				otherMessages.add(messagebean);
				break;
			default:
				break;
			}

		}
	}

	/**
	 * 初始化弹出框
	 */
	final void showPopupWindow() {
		// Inflated fresh on each call, so the counts and highlight reflect the lists and
		// filterType at call time.
		popupView = getLayoutInflater().inflate(R.layout.popup_window, null);// 弹出框布局

		LinearLayout allMessageLayout = (LinearLayout) popupView
				.findViewById(R.id.allmessage);
		popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setOutsideTouchable(true);

		TextView allMsgHint = (TextView) popupView
				.findViewById(R.id.allmsg_hint);

		// The "all" count is the sum of the three category lists, so it counts only types 1 to 5.
		int allMsg_count = flowMessages.size() + rechargeMessages.size()
				+ otherMessages.size();

		TextView allMsgTextView = (TextView) popupView
				.findViewById(R.id.allmsg_text);
		allMsgTextView.setText(allMsg_count + "条");

		TextView flowMsgHint = (TextView) popupView
				.findViewById(R.id.flowmsg_hint);
		LinearLayout flowMessageLayout = (LinearLayout) popupView
				.findViewById(R.id.flowmessage);
		TextView flowMsgTextView = (TextView) popupView
				.findViewById(R.id.flowmsg_text);
		flowMsgTextView.setText(flowMessages.size() + "条");

		TextView othonehint = (TextView) popupView
				.findViewById(R.id.rechargemsg_hint);
		LinearLayout msgtwo = (LinearLayout) popupView
				.findViewById(R.id.rechargemessage);
		TextView msgtwoTextView = (TextView) popupView
				.findViewById(R.id.rechargemsg_text);
		msgtwoTextView.setText(rechargeMessages.size() + "条");

		TextView msgthreeHint = (TextView) popupView
				.findViewById(R.id.othermsg_hint);
		LinearLayout msgthree = (LinearLayout) popupView
				.findViewById(R.id.othermessage);
		TextView msgthreeTextView = (TextView) popupView
				.findViewById(R.id.othermsg_text);
		msgthreeTextView.setText(otherMessages.size() + "条");

		//高亮当前选中的分类
		switch (filterType) {
		case 0:
			allMsgTextView.setTextColor(getResources().getColor(R.color.pink));
			allMsgHint.setTextColor(getResources().getColor(R.color.pink));
			break;
		case 1:
			flowMsgTextView
					.setTextColor(getResources().getColor(R.color.pink));
			flowMsgHint.setTextColor(getResources().getColor(R.color.pink));
			break;
		case 2:
			msgtwoTextView.setTextColor(getResources().getColor(R.color.pink));
			othonehint.setTextColor(getResources().getColor(R.color.pink));
			break;
		case 3:
			msgthreeTextView
					.setTextColor(getResources().getColor(R.color.pink));
			msgthreeHint.setTextColor(getResources().getColor(R.color.pink));
			break;
		case 4:
			msgthreeTextView
					.setTextColor(getResources().getColor(R.color.pink));
			msgthreeHint.setTextColor(getResources().getColor(R.color.pink));
			break;
		default:
			break;
		}
		// Each listener receives this activity so it can act on it when its row is tapped.
		allMessageLayout.setOnClickListener(new AllMessagesClickListener(this));
		//流量
		flowMessageLayout
				.setOnClickListener(new FlowMessageClickListener(this));
		//充值
		msgtwo.setOnClickListener(new CallMessageClickListener(this));
		//其他
		msgthree.setOnClickListener(new OtherMessageClickListener(this));
	}

	/**
	 * 显示消息
	 * 
	 * @param messages
	 *            消息
	 */
	final void showMessages(ArrayList<MessageCenterBean> messages) {
		// Clears the old rows first, so repeated calls replace the list rather than append to it.
		// Rows keep the order of the given list.
		messageListLayout.removeAllViews();
		messageCountView.setText(messages.size() + "");

		for (int i = 0; i < messages.size(); i++) {
			MessageCenterBean messagebean = messages.get(i);
			MessageItemView msgItemView = new MessageItemView(MessageCenterActivity.this,
					MessageCenterActivity.this, messagebean);
			messageListLayout.addView(msgItemView);
			msgItemView.invalidate();
		}

	}

	/**
	 * 查询消息
	 * 
	 * @param type
	 *            类别
	 * @param msisdn
	 *            手机号码
	 * @return ArrayList<MessageCenterBean>
	 */
	public final ArrayList<MessageCenterBean> queryMessages(int type,
			String msisdn) {
		// Only the int type is concatenated into the SQL, and msisdn is bound as the one "?"
		// parameter. Type 0 selects all of the user's messages and 999 selects unread ones
		// (readstate '0') with no ordering. Any other value filters on that type, newest id first.
		ArrayList<MessageCenterBean> messages = new ArrayList<MessageCenterBean>();
		try {
			Dao<MessageCenterBean, Integer> messageCenterBeanDao = getDatabaseHelper()
					.getMessageCenterBeanDao();
			String sql = "select id,daytime,type,title,detail,msisdn ,readstate"
					+ " from messageCenterBean where type=" + type
					+ " and msisdn=? order by id desc";
			if (type == 0) {//查询所有消息
				sql = "select id,daytime,type,title,detail,msisdn,readstate"
						+ " from messageCenterBean where "
						+ " msisdn=? order by id desc";
			}
			if (type == 999) {//查询未读消息
				sql = "select id,daytime,type,title,detail,msisdn,readstate"
						+ " from messageCenterBean where "
						+ " msisdn=? and readstate='0' ";
			}
			// 查询消息数据
			GenericRawResults<String[]> rawResults = messageCenterBeanDao
					.queryRaw(sql, String.valueOf(msisdn));
			if (rawResults != null) {
				List<String[]> results = rawResults.getResults();
				if (results != null && results.size() > 0) {

					for (int i = 0; i < results.size(); i++) {
						String[] res = results.get(i);
						MessageCenterBean bean = new MessageCenterBean();
						bean.setId(res[0]);
						bean.setDaytime(res[1]);
						// type and readstate are parsed as ints. A non-numeric value throws
						// NumberFormatException, which the SQLException handler below does not
						// catch.
						bean.setType(Integer.parseInt(res[2].trim()));
						bean.setTitle(res[3]);
						bean.setDetail(res[4]);
						bean.setMsisdn(res[5]);
						bean.setReadstate(Integer.parseInt(res[6]));
						// A row with a null or empty id is deleted from the table rather than
						// shown. If the delete removed anything, the unread count is recounted
						// with a nested type-999 query and both unread and refresh broadcasts are
						// sent.
						if (res[0] == null || "".equals(res[0])) {//删除空消息
							try {
								int deletenum = getDatabaseHelper()
										.getMessageCenterBeanDao().delete(bean);
								if (deletenum > 0) {
									try {
										int unreadcount = queryMessages(999,
												appContext.getUserMobile())
												.size();
										appContext
												.sendUnreadMessageBroadcast(
														MessageCenterActivity.this,
														unreadcount);
										appContext
												.sendRefreshMessageBroadcast(
														MessageCenterActivity.this,
														unreadcount);

									} catch (ServiceException e) {
										e.printStackTrace();
									}
								}

							} catch (SQLException e) {
								e.printStackTrace();
							}
						} else {
							messages.add(bean);
						}
					}

				}
			}

		} catch (SQLException e) {
			// On a database error the method returns whatever it had collected up to that point,
			// possibly an empty list.
			e.printStackTrace();
		}
		// Only the all-messages query reclassifies, so the popup counts stay those of the last
		// type-0 query.
		if (type == 0) {
			classifyMessages(messages);//给消息分类
		}

		return messages;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.goback://返回
			// time is inherited from BaseActivity and is recorded as the network cost with the
			// click.
			long networkCost = time;
			long startTime = System.currentTimeMillis();
			String oTime = getIntent().getStringExtra("models");
			new ClickRecordThread(pageId, "10002001", null, oTime, startTime,
					networkCost).start();
		// A screen opened from a push goes to HomeBarActivity instead of just finishing.
		if (pushFlag != null && pushFlag.equals("push")) {
			Intent i = new Intent(MessageCenterActivity.this,HomeBarActivity.class);
			startActivity(i);
		} else {
			finish();
		}
			break;
		case R.id.deletemessage://删除消息
			long networkCoster = time;
			long startTimer = System.currentTimeMillis();
			new ClickRecordThread(pageId, "10002002", null, "100021", startTimer,
					networkCoster).start();
			Intent intent = new Intent();
			intent.setClass(MessageCenterActivity.this, MessageDeleteActivity.class);
			// The filter is sent as a string; MessageDeleteActivity parses it back with
			// Integer.parseInt.
			intent.putExtra("orderType", filterType + "");
			startActivity(intent);
			break;
		// Toggles the popup and swaps the arrow drawable to match its open or closed state.
		case R.id.messagecenter_bar_hint://弹出框显示
			if (popupWindow.isShowing()) {
				popupWindow.dismiss();
				filterHint.setCompoundDrawables(null, null, downArrow, null);
			} else {
				final int[] viewLoctions = new int[2];
				v.getLocationOnScreen(viewLoctions);
				v.getHeight();
				popupWindow.getHeight();
				// The popup is measured with unspecified specs so its natural width is known
				// before it is shown.
				popupView.measure(
						View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
						View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
				// diffX is minus half of (anchor width minus popup width). For example, an anchor
				// 300 wide and a popup 200 wide give -(150 - 100) = -50. The popup then drops 5
				// pixels below the anchor.
				int diffX = -(v.getWidth() / 2 - popupView.getMeasuredWidth() / 2);
				v.getLocationOnScreen(viewLoctions);
				filterHint.setCompoundDrawables(null, null, upArrow, null);
				popupWindow.showAsDropDown(v, diffX, 5);
			}
			break;

		}

	}

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle paramBundle) {
		
		// Bounds are set on both arrows before any setCompoundDrawables call, because that method
		// draws with the drawable's existing bounds.
		super.onCreate(paramBundle);
		setContentView(R.layout.messagecenter);

		pushFlag = getIntent ().getStringExtra ("pushflag");
		messageCountView = (TextView) findViewById(R.id.messageall);
		messageListLayout = (LinearLayout) findViewById(R.id.messagelists);
		appContext = (AppContext) getApplicationContext();
		backButton = (ImageButton) findViewById(R.id.goback);
		deleteButton = (ImageButton) findViewById(R.id.deletemessage);
		filterHint = (TextView) findViewById(R.id.messagecenter_bar_hint);
		Resources res = getResources();
		downArrow = res.getDrawable(R.drawable.messagedown);
		upArrow = res.getDrawable(R.drawable.messageup);
		downArrow.setBounds(0, 0, downArrow.getMinimumWidth(),
				downArrow.getMinimumHeight());// 设置边界
		upArrow.setBounds(0, 0, upArrow.getMinimumWidth(),
				upArrow.getMinimumHeight());// 设置边界
		filterHint.setCompoundDrawables(null, null, downArrow, null);// 设置在text右边
		// The type-0 query has to run before showPopupWindow so the category lists it counts are
		// filled.
		ArrayList<MessageCenterBean> messages = queryMessages(0,
				appContext.getUserMobile());
		for (MessageCenterBean messageBean : messages) {
			// Prints each loaded message to standard output.
			System.out.println("kkkk+"+messageBean.toString());
		}
		messageCountView.setText(messages.size() + "");
		showMessages(messages);
		showPopupWindow();
		// 事件绑定
		backButton.setOnClickListener(this);
		deleteButton.setOnClickListener(this);
		filterHint.setOnClickListener(this);

		// 注册消息刷新的广播接收器
		refreshReceiver = new MessageRefreshReceiver(
				MessageCenterActivity.this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.cyvovik.messagesrefresh");
		registerReceiver(refreshReceiver, filter);
		handler = new MessageCenterHandler(MessageCenterActivity.this);
	}



	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The helper is set back to null so any later getDatabaseHelper call reopens it rather
		// than using a closed one.
		if (databaseHelper != null) {
			databaseHelper.close();
			databaseHelper = null;
		}
		// Pairs with the registerReceiver call in onCreate.
		unregisterReceiver(refreshReceiver);
		AppManager.getInstance();
		AppManager.removeActivity(MessageCenterActivity.this);

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back records a click with id 10002000, then opens HomeBarActivity or finishes, and
		// dismisses the popup if it is open. Every path ends in super.onKeyDown, so the default
		// back handling still runs.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			long networkCost = time;
			long startTime = System.currentTimeMillis();
			String oTime = getIntent().getStringExtra("models");
			new ClickRecordThread(pageId, "10002000", null, oTime, startTime,
					networkCost).start();
			if (pushFlag != null && pushFlag.equals("push")) {
				Intent i = new Intent(MessageCenterActivity.this,
				HomeBarActivity.class);
				startActivity(i);
			} else {
				finish();
			}
			if (popupWindow.isShowing()) {
				popupWindow.dismiss();
			} else {
				return super.onKeyDown(keyCode, event);
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		// Any touch the activity receives closes an open popup before normal handling.
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}

		return super.onTouchEvent(event);
	}

}
