/*
 * Drives the wheel animation: each message redraws it and, while spinning, adds spinSpeed to
 * progress, wraps values above 360 to 0 and queues the next frame after delayMillis.
 */
package com.cyvovik.ui;

import android.os.Handler;
import android.os.Message;

 /**
  * The Handler. Advances the spinning wheel and schedules the next frame.
  */
 final class ProgressWheelHandler extends Handler {
     final ProgressWheel wheel;

     ProgressWheelHandler(ProgressWheel wheel) {
         this.wheel = wheel;
     }

     @Override
		public void handleMessage(Message msg) {
		wheel.invalidate();
		if (wheel.spinning) {
		    wheel.progress += wheel.spinSpeed;
		    if (wheel.progress > 360) {
		        wheel.progress = 0;
		    }
		    wheel.handler.sendEmptyMessageDelayed(0, wheel.delayMillis);
		}
	}
}
