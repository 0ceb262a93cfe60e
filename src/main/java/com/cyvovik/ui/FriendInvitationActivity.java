/*
 * Lets the user pick a contact or type a number, then invites that friend. click opens the contact
 * picker, and onActivityResult copies the picked contact's phone number into phoneInput. The
 * invite button sends a share record to the server on a background thread, then opens the SMS
 * composer with a preset message to that number. The back button and the back key each log a click
 * before leaving.
 */
package com.cyvovik.ui;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.CursorLoader;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import com.http.api.ponshine.thread.AsyncThreadForHttp;
import com.cyvovik.gprspush.AppContext;
import com.cyvovik.gprspush.AppManager;
import com.cyvovik.gprspush.R;
import com.cyvovik.model.URLs;
import com.cyvovik.util.ClickRecordThread;
import com.cyvovik.util.DateUtils;
import com.cyvovik.util.DesUtil;
import com.cyvovik.util.PrefsHelper;

import java.util.HashMap;

public class FriendInvitationActivity extends BaseActivity{
	
	ImageButton backButton; 
	Button inviteButton;
	String friendPhone;
	String friendName;
	EditText phoneInput;
	
	private final String statCode = "100012";

	/**
	 * Starts the system contact picker with request code 0; the result lands in onActivityResult.
	 */
	public void click(View view) {
		Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
		startActivityForResult(intent, 0);

	}

	@SuppressLint("NewApi")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			ContentResolver reContentResolverol = getContentResolver();
			Uri contactData = data.getData();
			Cursor cursor;
			// 为了兼容提供CursorLoader类
			if (Build.VERSION.SDK_INT < 11) {
				cursor = managedQuery(contactData, null, null, null, null);
			} else {
				CursorLoader cursorLoader = new CursorLoader(this, contactData, null, null, null, null);
				cursor = cursorLoader.loadInBackground();
			}
			
			cursor.moveToFirst();
			friendName = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
			String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
			// Only the CursorLoader cursor is closed here; a managedQuery cursor is left for the
			// activity to manage.
			if (Build.VERSION.SDK_INT >= 11) {
				cursor.close();
			}
			Cursor phone = reContentResolverol.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
					ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[] { contactId }, null);
			// Every number of the contact is written to the field in turn with spaces removed, so
			// the last row wins.
			while (phone.moveToNext()) {
				 friendPhone = phone.getString(phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
				 friendPhone = friendPhone.replaceAll(" ", "");
				 phoneInput.setText(friendPhone.trim());
			}
			phone.close();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.goback:
			long beginTime = time;
			long endTime = System.currentTimeMillis();
			new ClickRecordThread(statCode, "10001201", null, "100010", endTime, beginTime).start();
			finish();
			break;
		case R.id.friend_invitation_button:
			// Both the server call and the SMS need a non-empty number; otherwise a toast asks for
			// one.
			if (phoneInput.getText() != null && !"".equals(phoneInput.getText().toString())) {
				String phone = phoneInput.getText().toString();
				
				Handler handler = new Handler();
				try {
					HashMap<String, String> params = new HashMap<String, String>();
					// Both phone numbers go through DesUtil.encrypt; the token comes from
					// preferences and defaults to empty.
					params.put("so", "t");
					params.put("sharetime", DateUtils.getCurrentTime("yyyyMMddHHmmssSSS"));
					params.put("friendMsisdn", DesUtil.encrypt(phone));
					params.put("msisdn", DesUtil.encrypt(appContext.getUserMobile()));
					params.put("imie", appContext.getDeviceIdentifier());
					params.put("ct", "android");
					params.put("stoken", PrefsHelper.getString(appContext, "cyvovik_Token", ""));
					params.put("channelId", "1010004");
					new AsyncThreadForHttp(handler, URLs.URL_API_HOST + "share", params, 1, appContext, null, 5000, 5000).start();
				} catch (Exception e) {
				}
				
				// The SMS composer opens even if building the request above threw, since that
				// exception is caught here.
				Uri uri = Uri.parse("smsto://" + phone);
				Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
				intent.putExtra("sms_body", "我正在使用“移动流量管家”，流量、话费想看就看，想充就充，官方出品，放心上网，快来安装吧，下载地址：http://m.app-download.example/yqgj.html");
				startActivity(intent);
			} else {
				Toast.makeText(this, R.string.put_friend_msisdn, Toast.LENGTH_LONG).show();
			}
			break;	
		}
	}
	
	
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.friend_invitation_layout);
		// appContext, inherited from BaseActivity, is set here before the listeners that read it
		// are attached.
		appContext = (AppContext) getApplicationContext();
		backButton = (ImageButton) findViewById(R.id.goback);
		inviteButton = (Button) findViewById(R.id.friend_invitation_button);
		phoneInput = (EditText) findViewById(R.id.put_friend_msisdn);
		backButton.setOnClickListener(FriendInvitationActivity.this);
		inviteButton.setOnClickListener(FriendInvitationActivity.this);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppManager.getInstance();
		AppManager.finishActivity(this);
	}
	
	//点击事件埋点
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Logs code 10001200, unlike the back button's 10001201, then leaves the key to the
		// default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			long beginTimes = time;
			long endTimes = System.currentTimeMillis();
			new ClickRecordThread(statCode, "10001200", null, "100010", endTimes, beginTimes).start();
		}
		return super.onKeyDown(keyCode, event);

	}
}
