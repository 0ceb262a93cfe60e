/*
 * When run, wraps its message string as the obj of a new Message and sends it to the given
 * Handler, which handles it on that Handler's own thread.
 */
package com.cyvovik.adapter;

import android.os.Handler;
import android.os.Message;

final class MessageSenderThread extends Thread {
	Handler handler;
	String message = "0";
	final MealListAdapter adapter;

	public MessageSenderThread(MealListAdapter mealListAdapter, Handler handler,
			String message) {
		super();
		this.adapter = mealListAdapter;
		this.handler = handler;//传递已建好的Handler
		this.message = message;
	}

	@Override
	public final void run() {
		Message msg = new Message();//建立一个handler信息
		msg.obj = this.message;//设置信息要封入的对象是自定义的
		handler.sendMessage(msg);//发送msg信息
	}

}
