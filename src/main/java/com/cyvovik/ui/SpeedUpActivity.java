/*
 * Two-entry menu screen: one text opens BroadBandOrder, the other opens NetSpeed, and the title
 * switches to a test label for one particular host. Back does not finish the screen; it sends an
 * exit broadcast and consumes the key.
 */
package com.cyvovik.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.cyvovik.gprspush.R;
import com.cyvovik.model.URLs;

public class SpeedUpActivity extends Activity implements View.OnClickListener {
	private TextView speedUpView;
	private TextView speedTestView;
	private TextView remindText;
	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.speed_up:
			intent = new Intent(SpeedUpActivity.this, BroadBandOrder.class);
			startActivity(intent);
			break;
		case R.id.speed_test:
			intent = new Intent(SpeedUpActivity.this, NetSpeed.class);
			startActivity(intent);
			break;
			default:
				break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.speed_layout);
		remindText = (TextView) findViewById(R.id.remind_bar);
		// The test label appears only when URLs.HOST equals this exact string; any other host
		// keeps the layout's own title.
		if(URLs.HOST.equals("203.0.113.1:10086")){
			remindText.setText("宽带提速宝(测试)");
		}
		speedUpView = (TextView) findViewById(R.id.speed_up);
		speedUpView.setOnClickListener(this);
		speedTestView = (TextView) findViewById(R.id.speed_test);
		speedTestView.setOnClickListener(this);

	}
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = true;
		// Returning true after the broadcast skips the default back handling, so the activity is
		// not finished here. The EXIT and TABFLAG2 extras are for the receiver. Other keys go to
		// super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent =new Intent("com.cyvovik.updateversion");
			intent.putExtra("EXIT", true);
			intent.putExtra("TABFLAG2", true);
			sendBroadcast(intent);
			
		} else {
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}
}
