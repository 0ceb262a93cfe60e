/*
 * Runs on the handler's thread to label the network type: 1 shows Wifi, 0 shows the not-connected
 * text, and any other value shows 2/3/4G.
 */
package com.cyvovik.ui;

final class NetTypeUpdater implements Runnable {
	/**
	 * init
	 * @param task
	 * @param networkType
	 */
	NetTypeUpdater(NetTypeTimerTask task, int networkType){
		this.task = task;
		this.networkType= networkType;
	}
	
	/* (non-Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	public final void run() {
		String text = "2/3/4G";
		
		if(1 == networkType){
			text = "Wifi";
		}
		else if(0 == networkType){
			text ="未连接";
		}
		task.speed.typeText.setText(text);
	}
	
	private final int networkType;
	
	final NetTypeTimerTask task;
}
