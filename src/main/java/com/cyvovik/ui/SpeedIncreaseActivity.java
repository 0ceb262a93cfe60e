/*
 * Binds a speed display and an increase button; the three text views are only looked up, and all
 * tap behaviour lives in the SpeedIncreaseDialogClickListener, which receives this activity.
 */
package com.cyvovik.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.cyvovik.gprspush.R;

public class SpeedIncreaseActivity extends BaseActivity{
	private TextView speedAccountText;
	private TextView speedText;
	private TextView phoneNumberText;
	private Button increaseButton;
	
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zzzzz); 
		speedAccountText=(TextView) findViewById(R.id.tv_show_speedaccount);
		speedText=(TextView) findViewById(R.id.tv_show_speed);
		phoneNumberText=(TextView) findViewById(R.id.tv_show_phonenumber);
		increaseButton=(Button) findViewById(R.id.btn_increase_speed);
		// The listener is given the activity, so whatever it opens uses this activity as its
		// context.
		increaseButton.setOnClickListener(new SpeedIncreaseDialogClickListener(this));
	}
}
