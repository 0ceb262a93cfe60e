/*
 * Lets the user pick stored messages of one category and delete them; the category comes from the
 * "orderType" extra. onCreate sets MessageItemView's static select flags and then calls
 * reloadMessages, which queries that category, puts every message into selectedMessages keyed by
 * id and renders the rows. Confirming opens a dialog showing the count, whose buttons get listener
 * objects holding this activity and the dialog. deleteMessages removes the beans, recounts unread
 * messages and broadcasts both counts. The back button, cancel and the hardware back key each
 * clear the static flags and broadcast the refresh action with orderType, and onDestroy clears the
 * flags as well.
 */
package com.cyvovik.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageDeleteActivity extends BaseActivity{
	/**
	 * Page identifier handed to every ClickRecordThread started here.
	 */
	String pageId = "100021";
	private MessageDatabaseHelper databaseHelper = null;// 消息数据库
	public CheckBox selectAllBox;// 全选按钮
	private TextView cancelDeleteView;// 取消删除
	public TextView confirmDeleteView;// 确定删除
	private ImageButton backButton;
	private TextView messageCountView;// 消息数
	private LinearLayout messageListLayout;
	AppContext appContext;
	
	/**
	 * Parsed with Integer.parseInt in reloadMessages, so a missing or non-numeric extra throws
	 * NumberFormatException there.
	 */
	private String orderType;
	/**
	 * Read by reloadMessages to choose the delete button's label; this class never changes it from
	 * 0.
	 */
	public int selectedCount = 0;// 消息选择数量
	/**
	 * Keyed by message id, so rows that share an id collapse into one entry.
	 */
	public Map<String, MessageCenterBean> selectedMessages = new HashMap<String, MessageCenterBean>();// 选择消息集
	/**
	 * reloadMessages assigns it the same map object as selectedMessages, so a change made through
	 * either field shows in both.
	 */
	public Map<String, MessageCenterBean> displayedMessages = new HashMap<String, MessageCenterBean>();// 显示消息集

	/**
	 * Same query rules as in the message center (0 all, 999 unread, otherwise by type), but
	 * without the empty-id cleanup or classification.
	 */
	final ArrayList<MessageCenterBean> queryMessages(int type, String msisdn) {
		ArrayList<MessageCenterBean> messages = new ArrayList<MessageCenterBean>();
		try {
			Dao<MessageCenterBean, Integer> messageCenterBeanDao = getDatabaseHelper()
					.getMessageCenterBeanDao();
			String sql = "select id,daytime,type,title,detail,msisdn,readstate"
					+ " from messageCenterBean where type=" + type
					+ " and msisdn=? order by id desc";
			if (type == 0) {
				sql = "select id,daytime,type,title,detail,msisdn ,readstate"
						+ " from messageCenterBean where "
						+ " msisdn=? order by id desc";
			}
			if (type == 999) {
				sql = "select id,daytime,type,title,detail,msisdn,readstate"
						+ " from messageCenterBean where "
						+ " msisdn=? and readstate='0' ";
			}
			// 查询数据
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
						bean.setType(Integer.parseInt(res[2].trim()));
						bean.setTitle(res[3]);
						bean.setDetail(res[4]);
						bean.setMsisdn(res[5]);
						bean.setReadstate(Integer.parseInt(res[6]));
						messages.add(bean);
					}

				}
			}

		} catch (SQLException e) {
			e.printStackTrace();
		}

		return messages;
	}

	final void reloadMessages() {
		// Every queried message is put into the selection, so the screen opens with all rows
		// selected. The count label is the map size, which is smaller than the list if ids repeat:
		// five rows with four distinct ids show 4.
		selectedMessages.clear();
		ArrayList<MessageCenterBean> messages = queryMessages(Integer.parseInt(orderType), appContext.getUserMobile());
		for (MessageCenterBean messagebean : messages) {
				selectedMessages.put(messagebean.getId(), messagebean);	
		}
		messageCountView.setText(selectedMessages.size () + "");
		displayedMessages = selectedMessages;
		// While selectedCount is 0 the button shows the number of displayed messages; otherwise it
		// shows 0.
		if (selectedCount == 0) {
			confirmDeleteView.setText("删除（" + displayedMessages.size() + "）");// 删除按钮（数量）
		} else {
			confirmDeleteView.setText("删除（" + 0 + "）");// 删除按钮（数量）
		}

		showMessages(messages);
	}

	/**
	 * 显示删除结果对话框
	 * 
	 * @param activity
	 * @param titleText
	 *            标题
	 * @param count
	 *            已删除数量
	 */
	static void showDeleteResultDialog(MessageDeleteActivity activity,
			String titleText, int count) {
		// The custom layout is set on the dialog's window after show(), replacing its built-in
		// content. Touching outside does not dismiss it.
		AlertDialog dialog = new AlertDialog.Builder(activity).create();
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();

		Window window = dialog.getWindow();
		window.setLayout(1, 16);
		window.setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		window.setContentView(R.layout.message_dialog);
		TextView title = (TextView) window
				.findViewById(R.id.msg_dialog_title);// 标题
		((TextView) window.findViewById(R.id.message_dilog1))
				.setVisibility(View.GONE);
		TextView deletemsgCount = (TextView) window
				.findViewById(R.id.message_dilog_sum);// 总计消息
		((TextView) window.findViewById(R.id.message_dilog2))
				.setText("条信息已删除");
		TextView delete_ok_agin = (TextView) window
				.findViewById(R.id.message_dig_ok_agin);
		// Shows the single follow-up button and hides the confirm/cancel row;
		// DeleteDismissListener receives the activity and this dialog.
		delete_ok_agin.setVisibility(View.VISIBLE);
		((LinearLayout) window.findViewById(R.id.delete_ok))
				.setVisibility(View.GONE);
		title.setText(titleText);
		deletemsgCount.setText("" + count);
		delete_ok_agin.setOnClickListener(new DeleteDismissListener(
				activity, dialog));
	}

	/**
	 * 删除消息并更新未读数
	 * 
	 * @param activity
	 * @param messages
	 *            待删除消息
	 */
	static void deleteMessages(MessageDeleteActivity activity,
			ArrayList<MessageCenterBean> messages) {
		// A SQLException stops the deleting at the failing bean and skips the broadcasts. A
		// ServiceException skips only the broadcasts, after every delete has run.
		try {
			Dao<MessageCenterBean, Integer> messageCenterBeanDao = activity
					.getDatabaseHelper().getMessageCenterBeanDao();
			for (MessageCenterBean bean : messages) {
				messageCenterBeanDao.delete(bean);
			}
			try {
				// The unread count is read after the deletes, so the broadcasts carry the number
				// that remains.
				int unreadcount = activity.queryMessages(999,
						activity.appContext.getUserMobile()).size();
				AppContext.sendRefreshMessageBroadcast(activity.mContext,
						unreadcount);
				AppContext.sendUnreadMessageBroadcast(activity.mContext,
						unreadcount);
			} catch (ServiceException e) {
				e.printStackTrace();
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Rebuilds one MessageItemView per bean in list order; unlike the message center it leaves the
	 * count label alone.
	 */
	private void showMessages(ArrayList<MessageCenterBean> messages) {
		messageListLayout.removeAllViews();
		for (int i = 0; i < messages.size(); i++) {
			MessageCenterBean messagebean = messages.get(i);
			MessageItemView msgItemView = new MessageItemView(MessageDeleteActivity.this,
					MessageDeleteActivity.this, messagebean);
			messageListLayout.addView(msgItemView);
			msgItemView.invalidate();
		}

	}

	final MessageDatabaseHelper getDatabaseHelper() {
		if (databaseHelper == null) {
			databaseHelper = MessageDatabaseHelper
					.getMessageDatabaseHelper(getApplicationContext());
		}
		return databaseHelper;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.goback:// 左上角返回控制
			long networkCost = time;
			long startTime = System.currentTimeMillis();
			// Records the click, clears the static select flags, tells the message center to
			// refresh with orderType, then finishes.
			new ClickRecordThread(pageId, "10002101", null, "100020", startTime,
					networkCost).start();
			MessageItemView.selectMode = false;
			MessageItemView.selectAll = false;
			Intent sss = new Intent("com.cyvovik.messagesrefresh");
			sss.putExtra("MSGREFRESH", true);
			sss.putExtra("refresh", orderType);
			MessageDeleteActivity.this.sendBroadcast(sss);
			finish();
			break;
		case R.id.message_delete_cancel:// 取消
			long networkCost2 = time;
			long startTime2 = System.currentTimeMillis();
			// Same exit steps as the back button, but recorded under click id 10002104.
			new ClickRecordThread(pageId, "10002104", null, "100020",
					startTime2, networkCost2).start();
			MessageItemView.selectMode = false;
			MessageItemView.selectAll = false;
			Intent intent = new Intent("com.cyvovik.messagesrefresh");
			intent.putExtra("MSGREFRESH", true);
			intent.putExtra("refresh", orderType);
			MessageDeleteActivity.this.sendBroadcast(intent);
			finish();
			break;
		case R.id.message_delete_ok:// 确定
			long networkCost3 = time;
			long startTime3 = System.currentTimeMillis();
			new ClickRecordThread(pageId, "10002103", null, "100021",
					startTime3, networkCost3).start();
			// Deleting with nothing selected only shows a short toast.
			if (!selectedMessages.isEmpty() && selectedMessages.size() > 0) {
				// The count is captured as a final local so the dialog text and the confirm
				// listener receive the same value.
				final int smsLength = selectedMessages.size();

				AlertDialog dialog = new AlertDialog.Builder(this).create();// 弹出框
				dialog.setCanceledOnTouchOutside(false);
				dialog.show();

				Window window = dialog.getWindow();
				window.setLayout(1, 16);
				window.setLayout(LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT);
				window.setContentView(R.layout.message_dialog);
				TextView title = (TextView) window
						.findViewById(R.id.msg_dialog_title);// 标题
				window.findViewById(R.id.message_dilog1);
				TextView deletemsgCount = (TextView) window
						.findViewById(R.id.message_dilog_sum);// 总计消息
				window.findViewById(R.id.message_dilog2);
				TextView delete_ok = (TextView) window
						.findViewById(R.id.message_dig_ok);// 删除确定
				TextView delete_cancel = (TextView) window
						.findViewById(R.id.message_dig_cancel);// 删除取消
				window.findViewById(R.id.message_dig_ok_agin);
				window.findViewById(R.id.delete_ok);
				title.setText("消息删除");
				deletemsgCount.setText(smsLength + "");
				delete_cancel
						.setOnClickListener(new DeleteCancelListener (
								MessageDeleteActivity.this, dialog));
				// DeleteConfirmListener gets the activity, the dialog, the title and the count.
				delete_ok.setOnClickListener(new DeleteConfirmListener(MessageDeleteActivity.this, dialog, "消息删除", smsLength));
				
			} else {
				Toast.makeText(MessageDeleteActivity.this, "无信息可删除", Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		setContentView(R.layout.messagedelete);
		messageCountView = (TextView) findViewById(R.id.messageall);
		selectAllBox = (CheckBox) findViewById(R.id.deletemessage_all);
		cancelDeleteView = (TextView) findViewById(R.id.message_delete_cancel);
		confirmDeleteView  = (TextView) findViewById(R.id.message_delete_ok);
		messageListLayout = (LinearLayout) findViewById(R.id.messagelists);
		appContext = (AppContext) getApplicationContext();
		backButton = (ImageButton) findViewById(R.id.goback);
	
		//设置消息展示为可删除模式
		MessageItemView.selectMode = true;
		MessageItemView.selectAll = true;

		// 接收当前模式
		orderType = getIntent().getStringExtra("orderType");
		
		backButton.setOnClickListener(this);
		confirmDeleteView.setOnClickListener(this);
		cancelDeleteView.setOnClickListener(this);
		selectAllBox.setOnCheckedChangeListener(new MessageDeleteCheckListener(MessageDeleteActivity.this));
		// Runs after every view is found and every listener is set, because it writes the count
		// labels and fills the list.
		reloadMessages();
	}

	

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The helper is set back to null so any later getDatabaseHelper call reopens it.
		if (databaseHelper != null) {
			databaseHelper.close();
			databaseHelper = null;
		}
		// The flags are static and outlive this activity, so they are cleared here as well as on
		// each exit path.
		MessageItemView.selectMode = false;
		MessageItemView.selectAll = false;
		AppManager.getInstance();
		AppManager.removeActivity(MessageDeleteActivity.this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The hardware back key sends the same flag reset and refresh broadcast as the back
		// button; closing is left to super.onKeyDown.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			long networkCost = time;
			long startTime = System.currentTimeMillis();
			new ClickRecordThread(pageId, "10002100", null, "100020", startTime,
					networkCost).start();
			MessageItemView.selectMode = false;
			MessageItemView.selectAll = false;
			Intent cancel = new Intent("com.cyvovik.messagesrefresh");
			cancel.putExtra("MSGREFRESH", true);
			cancel.putExtra("refresh", orderType);
			MessageDeleteActivity.this.sendBroadcast(cancel);

		}
		return super.onKeyDown(keyCode, event);
	}

}
