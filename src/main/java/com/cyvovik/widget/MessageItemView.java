/*
 * List row for one message, used by two screens: the message center, where a tap opens the
 * message, and the delete screen, where a checkbox adds the message to the delete selection or
 * removes it. The static flags selectMode and selectAll are shared by all rows and pick the mode
 * when a row is built, so they must be set before the rows are created. Each constructor sets only
 * one of activity and deleteActivity. Select mode uses deleteActivity and normal-mode taps use
 * activity, so a row must be built with the screen that matches the current mode.
 */
package com.cyvovik.widget;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvovik.gprspush.AppContext;
import com.cyvovik.gprspush.R;
import com.cyvovik.model.MessageCenterBean;
import com.cyvovik.ui.MessageCenterActivity;
import com.cyvovik.ui.MessageDeleteActivity;
import com.cyvovik.ui.MessageDetailActivity;
import com.cyvovik.ui.PushDetailActivity;
import com.cyvovik.ui.Web;

public final class MessageItemView extends LinearLayout implements
		View.OnClickListener {

	AppContext appContext;
	protected Context context;
	protected View rootView;
	MessageCenterBean messBean = null;
	private TextView titleView;
	public ImageView arrowView;
	public CheckBox checkBox;
	private MessageCenterActivity activity;
	/**
	 * Static, so it affects every row built afterwards rather than a single instance.
	 */
	public static boolean selectMode = false;
	/**
	 * Package-private so MessageCheckListener can update the delete screen's selection map and
	 * label.
	 */
	MessageDeleteActivity deleteActivity;
	public static boolean selectAll = false;
	public TextView dateView;

	public MessageItemView(Context context,
			MessageCenterActivity messageCenterActivity, MessageCenterBean mess) {
		super(context, null);
		this.context = context;
		messBean = mess;
		this.activity = messageCenterActivity;
		initView(context);
	}

	public MessageItemView(Context context,
			MessageDeleteActivity messageCenterActivity, MessageCenterBean mess) {
		super(context, null);
		messBean = mess;
		this.context = context;
		deleteActivity = messageCenterActivity;
		initView(context);
	}

	private void initView(Context context) {

		this.context = context;
		appContext = (AppContext) context.getApplicationContext();
		rootView = LayoutInflater.from(this.context).inflate(
				R.layout.list_page, null);
		titleView = (TextView) rootView.findViewById(R.id.messagetitle);
		arrowView = (ImageView) rootView.findViewById(R.id.message_right);
		checkBox = (CheckBox) rootView.findViewById(R.id.message_check);

		if (selectMode) {
			// The row tap is removed in select mode, leaving the checkbox as the only control. The
			// listener is attached after the initial setChecked, so setting that initial state
			// does not fire it.
			rootView.findViewById(R.id.messageone).setOnClickListener(null);
			arrowView.setVisibility(View.GONE);
			checkBox.setVisibility(View.VISIBLE);
			if (selectAll) {
				checkBox.setChecked(true);
			} else {
				// Each row built without select-all clears the whole shared selection map, not
				// just this message's entry.
				deleteActivity.selectedMessages.clear();
				checkBox.setChecked(false);
			}
			checkBox.setOnCheckedChangeListener(new MessageCheckListener(this));
		} else {
			arrowView.setVisibility(View.VISIBLE);
			checkBox.setVisibility(View.GONE);
			checkBox.setOnCheckedChangeListener(null);
			rootView.findViewById(R.id.messageone).setOnClickListener(this);
		}

		dateView = (TextView) rootView.findViewById(R.id.datetime);
		LinearLayout.LayoutParams cover = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		cover.setMargins(0, 0, 0, 0);
		addView(rootView, cover);
		if (messBean != null) {
			//1阅读0未阅读
			if(1==messBean.getReadstate()){
				titleView.setTextColor(context.getResources().getColor(R.color.lightGray));
				dateView.setTextColor(context.getResources().getColor(R.color.lightGray));
			}else{
				// Unread titles and dates are emboldened through the view's paint rather than by a
				// bold typeface.
				titleView.getPaint().setFakeBoldText(true);
				dateView.getPaint().setFakeBoldText(true);
			}
			titleView.setText(messBean.getTitle());
			dateView.setText(messBean.getDaytime());
		}
	}

	public final MessageCenterBean getMessBean() {
		return messBean;
	}

	@Override
	public void onClick(View v) {
		Intent messIntent = new Intent();
		// Only the messageone container gets this listener, set in initView outside select mode.
		switch (v.getId()) {
		case R.id.messageone:
			// Type 3 opens Web with the detail as a URL under the llgjload keys. Types 4 and 5
			// send the same data under url and title to PushDetailActivity. Any other type opens
			// MessageDetailActivity with the bundle alone. Every branch passes the current
			// filterType and puts the bean under setBean in the bundle.
			if (3 == messBean.getType()) {
				Bundle bundle = new Bundle();
				// filterType becomes a String by concatenation, and putSerializable requires
				// MessageCenterBean to be Serializable.
				bundle.putString("orderType", activity.filterType + "");
				bundle.putSerializable("setBean", messBean);
				messIntent.putExtras(bundle);
				messIntent.putExtra("llgjloadurl", messBean.getDetail());// 推送地址
				messIntent.putExtra("llgjloadtitle", messBean.getTitle());
				messIntent.putExtra("refreshHome", "true");
				messIntent.putExtra("messBean", messBean);
				messIntent.setClass(context, Web.class);
				context.startActivity(messIntent);
			} else if (4 == messBean.getType()) {
				Bundle bundle = new Bundle();
				bundle.putString("orderType", activity.filterType + "");
				bundle.putSerializable("setBean", messBean);
				messIntent.putExtras(bundle);
				messIntent.putExtra("url", messBean.getDetail());// 推送地址
				messIntent.putExtra("title", messBean.getTitle());
				messIntent.putExtra("refreshHome", "true");
				messIntent.putExtra("setBean", messBean);
				messIntent.setClass(context, PushDetailActivity.class);
				context.startActivity(messIntent);
			} else if (5 == messBean.getType()) {
				Bundle bundle = new Bundle();
				bundle.putString("orderType", activity.filterType + "");
				bundle.putSerializable("setBean", messBean);
				messIntent.putExtras(bundle);
				messIntent.putExtra("url", messBean.getDetail());// 推送地址
				messIntent.putExtra("title", messBean.getTitle());
				messIntent.putExtra("refreshHome", "true");
				messIntent.putExtra("setBean", messBean);
				messIntent.setClass(context, PushDetailActivity.class);
				context.startActivity(messIntent);
			} else {
				messIntent.setClass(context, MessageDetailActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("orderType", activity.filterType + "");
				bundle.putSerializable("setBean", messBean);
				messIntent.putExtras(bundle);
				context.startActivity(messIntent);
			}
			break;

		default:
			break;
		}

	}

	/**
	 * This only replaces the stored bean; the title, date and styling set in initView stay as they
	 * were.
	 */
	public final void setMessBean(MessageCenterBean messBean) {
		this.messBean = messBean;
	}
}
