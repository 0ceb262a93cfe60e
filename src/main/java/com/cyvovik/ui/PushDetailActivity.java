/*
 * Shows one message's detail page in a WebView and marks that message read. onCreate takes the
 * message either from the database by the "msgid" extra, through loadMessage, or from the
 * serialized "setBean" extra. It then fills the title and loads the message's detail URL with
 * JavaScript, app cache, Web SQL and DOM storage turned on. The database helper is fetched lazily
 * and kept in databaseHelper. Pressing back opens MessageCenterActivity with a "push" flag.
 */
package com.cyvovik.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.j256.ormlite.dao.Dao;
import com.cyvovik.gprspush.R;
import com.cyvovik.model.MessageCenterBean;
import com.cyvovik.model.MessageDatabaseHelper;

import java.sql.SQLException;
import java.util.List;

/*
 * 推送消息展现层
 */
public class PushDetailActivity extends BaseActivity {

	private MessageCenterBean message;
	private String detailUrl;
	private String title;
	private WebView webView;
	private ImageButton backButton;
	private TextView titleView;
	private MessageDatabaseHelper databaseHelper = null;

	/**
	 * 加载 消息Bean
	 */
	private MessageCenterBean loadMessage(String push_id) {
		// Returned unchanged if the query throws SQLException or finds no row, as when the message
		// was deleted before its notification was tapped.
		MessageCenterBean message = new MessageCenterBean();
		try {
			Dao<MessageCenterBean, Integer> simpleDao = this
					.getDatabaseHelper().getMessageCenterBeanDao();
			// queryForEq matches the id column against the string from the extra. Only the first
			// matching row is used; an empty list makes get(0) throw the caught
			// IndexOutOfBoundsException.
			List<MessageCenterBean> mList = simpleDao.queryForEq("id",
					push_id);
			message = mList.get(0);
			// 更新为已读
			message.setReadstate(1);
			simpleDao.update(message);
		} catch (SQLException | IndexOutOfBoundsException e) {
			e.printStackTrace();
		}
		return message;
	}

	/**
	 * 获取消息数据库帮助类实例
	 */
	private MessageDatabaseHelper getDatabaseHelper() {
		// Fetched on first use, then reused by both loadMessage and markRead.
		if (databaseHelper == null) {
			databaseHelper = MessageDatabaseHelper
					.getMessageDatabaseHelper(this.getApplicationContext());
		}
		return databaseHelper;
	}

	/**
	 * 更新读/未读状态
	 */
	private void markRead(MessageCenterBean message) {
		// 设为读
		message.setReadstate(1);
		// 更新数据库
		try {
			getDatabaseHelper().getMessageCenterBeanDao().update(message);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pushdetail);
		Intent intent = this.getIntent();
		String pushflag = intent.getStringExtra("msgid");
		System.out.println("aaaakkkk+" + pushflag);
		if (pushflag != null && !pushflag.equals("")) {
			// 推送过来的消息
			// 读取数据库
			message = loadMessage(pushflag);
			markRead(message);
		} else {
			// 普通启动
			message = (MessageCenterBean) intent.getSerializableExtra("setBean");
			if (message != null) {
				markRead(message);
			}

		}
		// detailUrl and title come from whichever message was chosen; a null detailUrl leaves the
		// WebView empty, and an empty title keeps the layout's text.
		this.detailUrl = message.getDetail();
		this.title = message.getTitle();
		backButton = (ImageButton) this.findViewById(R.id.goback);
		backButton.setOnClickListener(new PushDetailClickListener(this));
		titleView = (TextView) this.findViewById(R.id.tv_show_head);
		webView = (WebView) this.findViewById(R.id.webView);
		if (title != null && !title.equals("")) {
			titleView.setText(title);
		}
		// 加载网页
		webView.getSettings().setJavaScriptEnabled(true);
		// 缓存
		webView.getSettings().setAppCacheEnabled(true);
		// Websql
		webView.getSettings().setDatabaseEnabled(true);
		// LocalStorage
		webView.getSettings().setDomStorageEnabled(true);
		// 8MB
		webView.getSettings().setAppCacheMaxSize(1024 * 1024 * 8);

		String cacheDirPath = getApplicationContext().getCacheDir()
				.getAbsolutePath();
		// App cache files are kept in the application's cache directory.
		webView.getSettings().setAppCachePath(cacheDirPath);
		if (detailUrl != null) {
			webView.loadUrl(detailUrl);
		}

	}

	/**
	 * 手机的返回键事件拦截
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// MessageCenterActivity is started and super still runs, so the default back handling
		// follows as well.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent(PushDetailActivity.this,
					MessageCenterActivity.class);
			intent.putExtra("pushflag", "push");
			PushDetailActivity.this.startActivity(intent);
		}
		return super.onKeyDown(keyCode, event);
	}
}
