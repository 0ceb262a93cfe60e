/*
 * Test screen whose one button hands all click handling to a BroadBandOrderClickListener built
 * with this activity.
 */
package com.cyvovik.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;

import com.cyvovik.gprspush.R;

public class Tab3_test_Activity extends Activity {
	private Button showSpeedButton;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.test_show_tab3);
		showSpeedButton=(Button) findViewById(R.id.btn_show_speed);
		showSpeedButton.setOnClickListener(new BroadBandOrderClickListener(this));
		}
	}
