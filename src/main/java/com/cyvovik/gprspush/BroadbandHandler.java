/*
 * Handler that shows the service's broadband notification when a message with what 200 carries a
 * BoradBand whose account is not the empty string; every other message code is ignored.
 */
package com.cyvovik.gprspush;

import android.os.Handler;
import android.os.Message;

import com.cyvovik.info.BoradBand;

final class BroadbandHandler extends Handler {
	final TrafficService service;

	BroadbandHandler(TrafficService result) {
		super();
		service = result;
	}

	@Override
	public final void handleMessage(final Message msg) {
		switch (msg.what) {
		case 200:
			BoradBand boradband = (BoradBand) msg.obj;
			// A null account passes this test too, because the empty-string equality check is only
			// false for an actual empty string.
			if (boradband != null && !"".equals(((BoradBand) msg.obj).getAcct())) {
				service.showBroadbandNotification();
			}
			break;
		}
	}
}
