/*
 * Keeps two toggle buttons, Wi-Fi and mobile data, in step with the Wi-Fi and mobile-data flags in
 * AppContext. onCreate rebuilds both flags from the current network type and selects the matching
 * buttons. The click listeners get this activity, and switchNetType flips one flag and its button,
 * then asks AppContext to switch that network. The back key is logged before normal handling.
 */
package com.cyvovik.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ImageButton;

import com.cyvovik.gprspush.AppContext;
import com.cyvovik.gprspush.R;
import com.cyvovik.util.ClickRecordThread;

public class NetOff extends BaseActivity {

	/**
	 * Holds both flags; onCreate and switchNetType write them, so the flags and the buttons'
	 * selected state must change together.
	 */
	AppContext appContext;
	private Context context;
	ImageButton netOffButton;
	ImageButton wifiOffButton;
	private ImageButton backButton;
	//页面代码
	private final String pageCode = "500021";
	
	/**
	 * 切换网络开关状态
	 * 
	 * @param type
	 *            1为Wifi，2为移动数据
	 */
	static void switchNetType(NetOff netOff, int type) {
		// A flag other than 1 turns the option on and keeps enable true; a flag of 1 turns it off
		// and sets enable to false. Any other type also sets enable to false, and
		// switchNetwork is still called with that type.
		boolean enable = true;
		switch (type) {
		case 1:
			if (netOff.appContext.getSpeedNetTypeWifi() != 1) {
				netOff.appContext.setSpeedNetTypeWifi(1);
				netOff.wifiOffButton.setSelected(true);
				break;
			}
			netOff.appContext.resetSpeedNetTypeWifi();
			netOff.wifiOffButton.setSelected(false);
			enable = false;
			break;
		case 2:
			if (netOff.appContext.getSpeedNetTypeGprs() != 1) {
				netOff.netOffButton.setSelected(true);
				netOff.appContext.setSpeedNetTypeGprs(1);
				break;
			}
			netOff.appContext.setSpeedNetTypeGprs(0);
			netOff.netOffButton.setSelected(false);
			enable = false;
			break;
		default:
			enable = false;
			break;
		}
		// This runs for every type, after the flag and button have changed, so the enable value
		// passed always matches the new button state.
		netOff.appContext.switchNetwork(enable, type);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.net_off);
		context = getApplicationContext();
		appContext = (AppContext) getApplication();
		wifiOffButton = (ImageButton) findViewById(R.id.ibWifioff);
		backButton = (ImageButton) findViewById(R.id.goback);
		wifiOffButton.setOnClickListener(new NetOffRetryListener(this));
		backButton.setOnClickListener(new NetOffExitListener(this));
		
		netOffButton = (ImageButton)findViewById(R.id.ibNetoff);
		
		netOffButton.setOnClickListener(new NetOffCloseListener(this));
		
		if(appContext.getSpeedNetTypeWifi() == 0){
			wifiOffButton.setSelected(false);
		}
		
		// The stored flag is replaced with the live state each time. Type 1 (labelled "Wifi" by
		// NetSpeed) selects the button; any other type resets the flag and leaves the button as
		// the check above left it.
		if(appContext.getNetworkType() ==1){
			appContext.setSpeedNetTypeWifi(1);
			wifiOffButton.setSelected(true);
		}else{
			appContext.resetSpeedNetTypeWifi();
		}
		
		if(appContext.getSpeedNetTypeGprs() == 0){
			netOffButton.setSelected(false);
		}
		
		// A type of 2 or more counts as mobile data. For example, type 0 stores 0 and does not
		// select the button.
		if(appContext.getNetworkType() >=2){
			appContext.setSpeedNetTypeGprs(1);
			netOffButton.setSelected(true);
		}else{
			appContext.setSpeedNetTypeGprs(0);
		}
		
		
	}
	

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Starts a ClickRecordThread with the page code, an event code and both timestamps. The
		// call then falls through to the superclass, so the back key still does its normal work.
		if (event.KEYCODE_BACK == keyCode) {
			long lastTime = BaseActivity.time;
			long nowTime = System.currentTimeMillis();
			new ClickRecordThread(pageCode,
					"50002100", null,"50021",nowTime,
					lastTime).start();
		}
		
		
		return super.onKeyDown(keyCode, event);
	}
}
