/*
 * Runs activity.queryAppTraffic on the calling thread and posts its result as the obj of a
 * message, with what left at 0, to activity.dataHandler.
 */
package com.cyvovik.ui;

import android.os.Message;

/**
 * 获取应用每日详情；
 *
 */
public final class DaliyDetailLoader implements Runnable{
	final DaliyDetailActivity activity;

	public DaliyDetailLoader(DaliyDetailActivity activity){
		this.activity=activity;
	}
	@Override
	public void run() {
		Message message=new Message();
		message.obj=activity.queryAppTraffic();
		activity.dataHandler.sendMessage(message);
	}

}
