package com.cyvovik.ui;

import java.util.TimerTask;

/**
 * Reads the current network type and shows it
 */
final class NetTypeTimerTask extends TimerTask {
	/**
	 * init
	 * @param netSpeed
	 */
	public NetTypeTimerTask(NetSpeed netSpeed){
	   this.speed = netSpeed;
	}
	
	/* (non-Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	public final void run() {
		speed.networkType = speed.appContext.getNetworkType();
		int networkType = speed.networkType;
		
		// Views may only be changed on the handler's thread, so the label update is posted there.
		speed.speedHandler.post(new NetTypeUpdater(this,networkType));
	}
	
	final NetSpeed speed;
}
