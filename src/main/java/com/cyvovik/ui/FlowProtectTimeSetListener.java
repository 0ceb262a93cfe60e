/*
 * Saves the protection period chosen in two time pickers: the start picker gives the time the data
 * connection is turned off and the end picker the time it is restored. Both are kept as
 * hour:minute text under "gprsofftime" and "gprsontime" and shown together in limitTimeView.
 */
package com.cyvovik.ui;

import android.content.DialogInterface;
import android.widget.TimePicker;

import com.cyvovik.util.PrefsHelper;

final class FlowProtectTimeSetListener implements DialogInterface.OnClickListener{
	final FlowProtectActivity activity;
	private final TimePicker startPicker;
	private final TimePicker endPicker;
	FlowProtectTimeSetListener(FlowProtectActivity activity,TimePicker startPicker,TimePicker endPicker){
		this.activity=activity;
		this.startPicker=startPicker;
		this.endPicker=endPicker;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// getCurrentHour gives 0 to 23 whatever the display mode; each part goes through padZero
		// before the parts are joined with ':'.
		String offTimeString = FlowProtectActivity.padZero(startPicker.getCurrentHour().toString()) + ":" + 
		FlowProtectActivity.padZero(startPicker.getCurrentMinute().toString());
		String onTimeString = FlowProtectActivity.padZero(endPicker.getCurrentHour().toString()) + ":" + 
		FlowProtectActivity.padZero(endPicker.getCurrentMinute().toString());
		//把设定的断网和恢复网络的时间，保存到sharedpreferences中；
		PrefsHelper.putString(activity.appContext, "gprsofftime",offTimeString);
		PrefsHelper.putString(activity.appContext, "gprsontime", onTimeString);
		activity.limitTimeView.setText(offTimeString + "--" + onTimeString);
	}

}
