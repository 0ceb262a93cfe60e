/*
 * Each run starts a new FlowTurnThread bound to the activity and its uiHandler.
 */
package com.cyvovik.ui;

final class FlowTurnStarter implements Runnable {
	final FlowTurnActivity activity;
	FlowTurnStarter(FlowTurnActivity activity){
		this.activity=activity;
	}
	@Override
	public void run() {
		FlowTurnThread flowTurnThread = new FlowTurnThread(activity,activity.uiHandler);
		flowTurnThread.start();
	}

}
