/*
 * Runs a background loop that reads messages from the connection's tunnel and passes each one to
 * PushConnection.handleTunnelMsg while the run flag holds and the network is connected. When a
 * pause is requested or the tunnel is down, the loop sleeps for 830 seconds. pause, recover and
 * stopRunning set the flags under the object lock and interrupt that sleep, so the loop checks
 * them again right away. A failed read reopens the tunnel with choke set, and if the reopen also
 * throws, the connection is reported lost.
 */
package com.pelvania.c2u.push;

import com.pelvania.c2u.util.LogUtil;
import com.pelvania.c2u.util.NetworkUtil;

class ListenThread extends Thread {

	final PushConnection connection;

	ListenThread(PushConnection connection) {
		super();
		this.connection = connection;
	}

	/**
	 * These three flags are only read and written under this object's lock, so the reader thread
	 * and its callers see each other's updates.
	 */
	private boolean run = true;
	private boolean pause = false;
	/**
	 * This becomes true only after the loop reaches its sleep because of a pause request, which
	 * lets callers tell whether the reader has actually stopped reading.
	 */
	private boolean paused = false;

	private synchronized boolean getPause() {
		return pause;
	}

	final synchronized boolean getPaused() {
		return paused;
	}

	private synchronized boolean getRun() {
		return run;
	}

	public synchronized void pause() {
		pause = true;
		paused = false;
		interrupt();
	}

	public synchronized void recover() {
		pause = false;
		paused = false;
		interrupt();
	}

	@Override
	public void run() {
		try {
			while (getRun() && NetworkUtil.isConnected()) {
				LogUtil.d("PushConnection::run","in while loop");
				if (getPause() || !connection.tunnel.isConnected()) {
					try {
						LogUtil.d(PushConnection.TAG, "ListenThread paused.");
						synchronized (this) {
							// A disconnected tunnel alone does not set paused, so getPaused
							// separates a requested pause from a dropped link.
							if (pause) {
								paused = true;
							}
						}
						Thread.sleep(830 * 1000);
					} catch (InterruptedException e) {
						LogUtil.d(PushConnection.TAG, "ListenThread recovered");
					}
					continue;
				}
				try {
					LogUtil.d(PushConnection.TAG, "ListenThread read msg !");
					connection.handleTunnelMsg(connection.tunnel.read());
				} catch(Exception e){
					try {
						LogUtil.d(PushConnection.TAG+ "$ListenThread::run" , "", e);
						// While the thread is stopping or paused, a read failure is only logged
						// and the tunnel is not reopened.
						if (getRun() && !getPause()) {
							LogUtil.i(PushConnection.TAG, "Exception when readMsg, try reOpen", e);
							connection.choke = true;
							connection.tunnel.reOpen(connection.choke);
						}
					} catch (Throwable e1) {
						LogUtil.i(PushConnection.TAG, "ListenThread IOException reOpen failed. ", e1);
						if (getRun() && !getPause()) {
							connection.notifyConnectionLost();
						}
					}
				}
			}
			LogUtil.d(PushConnection.TAG, "End ListenThread run.");
		}catch (Throwable e) {
			LogUtil.d("ListenThread:run ", "occur exception", e);
		}
	}	

	public synchronized void stopRunning() {
		LogUtil.d(PushConnection.TAG, "Stop ListenThread.");
		run = false;
		pause = false;
		paused = false;
		interrupt();
	}
}
