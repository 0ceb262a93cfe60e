/*
 * Edits a single limit value: the title and initial text come from the "title" and "limit" extras.
 * Submit checks the text against a positive-integer pattern and returns it under "limit" with
 * RESULT_OK before finishing. The back button finishes without a result.
 */
package com.cyvovik.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvovik.gprspush.AppManager;
import com.cyvovik.gprspush.R;

public class FlowLimitActivity  extends BaseActivity{

	private TextView tv_title;
	private EditText et_inputtext;
	private Button btn_submit;
	private ImageButton ibtn_back;
	@Override
	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.edittext);
		 tv_title=(TextView) findViewById(R.id.edit_text_bar);
		 et_inputtext=(EditText) findViewById(R.id.user_set);
		 btn_submit=(Button) findViewById(R.id.user_submit);
		 ibtn_back=(ImageButton) findViewById(R.id.goback);
		 ibtn_back.setOnClickListener(this);
		 btn_submit.setOnClickListener(this);
		 
		 Intent intent = getIntent();
		 String title = intent.getStringExtra("title");
		 String limit = intent.getStringExtra("limit");
		 tv_title.setText(title);
		 et_inputtext.setText(limit);
		
	}

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.user_submit:
			// 正则表达式
			String regular = "^\\+?[1-9][0-9]*$";
			String inputString = et_inputtext.getText().toString();
			Intent intent = new Intent();
			// The pattern accepts digits with no leading zero and an optional plus, but sets no
			// upper bound, so a very long number is still returned as text.
			boolean check = inputString.matches(regular);
			// 判断是否满足正则表达式
			if (!check) {
				Toast.makeText(FlowLimitActivity.this, "输入有误，请重新输入",Toast.LENGTH_SHORT).show();
				return;
			}
			intent.putExtra("limit", inputString);
			// There is no break, so control falls into the goback case, and finish() runs after
			// the result is set.
			setResult(RESULT_OK, intent);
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
		appmanager.removeActivity(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// finish() is called here, and the key is then also passed to super for its default
		// handling.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
	

}
