/*
 * Lets the user edit one positive-integer setting and hands it back to the caller as an activity
 * result. onCreate fills the title and field from the launching extras and stores four marker
 * extras. On submit, onClick checks the text and picks the setting by finding the first marker
 * that equals its own key. It puts the value under a matching result key, sets result code 2 and
 * finishes. The back button finishes without setting a result.
 */
package com.cyvovik.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvovik.gprspush.AppManager;
import com.cyvovik.gprspush.R;
import com.cyvovik.util.DateUtils;

//设置使用百分比，月使用限额，日使用限额，每月提醒
@SuppressLint("ShowToast") 
public class EditTextActivity  extends BaseActivity {

	private TextView tv_title;
	private EditText et_inputtext;
	private Button btn_submit;
	private ImageButton ibtn_back;
	/**
	 * Each of these four is meant to hold its own key name when that setting is being edited, for
	 * example "user_percent"; onClick tests them in this order and the first match chooses the
	 * result key.
	 */
	private String userPercent;//use percent
	private String monthLimit;//month use limit
	private String dayLimit;//day use limit
	private String everyMonthRemind;//every month remind
	private String inputText;
	private String titleRemind;

	@Override
	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.edittext);
		tv_title=(TextView) findViewById(R.id.edit_text_bar);
		et_inputtext=(EditText) findViewById(R.id.user_set);
		btn_submit=(Button) findViewById(R.id.user_submit);
		ibtn_back=(ImageButton) findViewById(R.id.goback);
		// getExtras returns null when the intent has no extras, and the getString calls below
		// would then throw, so callers must always supply a bundle.
		Bundle bundle=getIntent().getExtras();
		userPercent=bundle.getString("user_percent");
		monthLimit=bundle.getString("month_limit");
		dayLimit=bundle.getString("day_limit");
		everyMonthRemind=bundle.getString("every_month_remind");
		inputText=bundle.getString("inputText");
		titleRemind=bundle.getString("titleRemind");
		tv_title.setText(titleRemind);
		et_inputtext.setText(inputText);
		btn_submit.setOnClickListener(this);
		ibtn_back.setOnClickListener(this);
		
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.user_submit:
			// 正则表达式
			String regular = "^\\+?[1-9][0-9]*$";
			String inputString = et_inputtext.getText().toString();
			Intent intent = new Intent();
			// The pattern allows an optional leading plus followed by digits with no leading zero,
			// so "+12" and "45" pass while "", "0", "007" and "-5" fail.
			boolean check = inputString.matches(regular);
			// 判断是否满足正则表达式
			if (!check) {
				Toast.makeText(EditTextActivity.this, "输入有误，请重新输入",Toast.LENGTH_SHORT).show();
				return;
			}
			try {
				// This catches text that passes the pattern but is outside int range, for example
				// "3000000000", which parseInt rejects.
				Integer.parseInt(inputString);
			} catch (NumberFormatException e) {
				Toast.makeText(EditTextActivity.this, "输入有误，请重新输入",Toast.LENGTH_SHORT).show();
				return;
			}
			// Only the percent setting is capped: "100" is accepted and "150" shows the error
			// toast.
			if (!"".equals(userPercent)&&"user_percent".equals(userPercent)) {
				// 保存百分比
				if(Integer.parseInt(inputString) > 100)
				{
					Toast.makeText(EditTextActivity.this, "输入有误，请重新输入",Toast.LENGTH_SHORT).show();
					return;
				}
				intent.putExtra("month_use_percent", inputString);
				
			} else if (!"".equals(monthLimit) && "month_limit".equals(monthLimit)) {
				if ("".equals(inputString) || Integer.parseInt(inputString) == 0) {
					Toast.makeText(EditTextActivity.this, "输入有误，请重新输入",Toast.LENGTH_SHORT).show();
					return;
				}
				// 保存月限额
				intent.putExtra("month_use_limit", inputString);
			
			} else if (!"".equals(dayLimit) && "day_limit".equals(dayLimit)) {
				if ("".equals(inputString) || Integer.parseInt(inputString) == 0) {
					Toast.makeText(EditTextActivity.this, "输入有误，请重新输入",Toast.LENGTH_SHORT).show();
					return;
				}
				// 保存日限额
				intent.putExtra("day_use_limit", inputString);
				
			} else if (!"".equals(everyMonthRemind) && "every_month_remind".equals(everyMonthRemind)) {
				// 获取本月的最大日期
				int maxDay=DateUtils.getMaxDayOfMonth();
				// The day must fall between 1 and the value from DateUtils.getMaxDayOfMonth; with
				// a value of 30, the input "31" is rejected.
				if ("".equals(inputString) || Integer.parseInt(inputString) == 0||Integer.parseInt(inputString) > maxDay ) {
					Toast.makeText(EditTextActivity.this, "输入有误，请重新输入",Toast.LENGTH_SHORT).show();
					return;
				}
				// 保存每月提醒日期
				intent.putExtra("every_month_remind", inputString);
				
			}
			// If no marker matched, the intent carries no extra but is still returned with code 2.
			// There is no break, so control falls into the goback case, and finish() runs after
			// the result is set.
			setResult(2, intent);
		case R.id.goback:
		
			finish();
			break;

		default:
			break;
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppManager  appmanager= AppManager.getAppManager();
		// Removes this activity from the AppManager singleton when it is destroyed.
		appmanager.removeActivity(this);
	}

	
	

}
