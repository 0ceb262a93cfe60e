/*
 * Android Application subclass that, when the process is created, stores itself as a shared static
 * Context and resumes the push service; stopping goes through SingleThreadService.stop() in both
 * StopEngine and onTerminate.
 */
package com.pelvania.c2u;

import android.app.Application;
import android.content.Context;

import com.pelvania.c2u.service.PushService;
import com.pelvania.c2u.util.SingleThreadService;

/**
 * <p>
 * 推送引擎
 * 实现推送服务初始化，停止推送
 * </p>
 */

public class PushEngine extends Application {
    public static final String TAG = "PushEngine";
    public static Context context;
    public static String imei;

    public static void StartEngine(Context cxt) {
		// The context is assigned before the resume call, so anything reading the static field
		// during that call finds it set.
		context = cxt;
		PushService.resumePushService("PushEngine initilize");
	}
	
	public static void StopEngine() {
		SingleThreadService.stop();
	}

	@Override
	public void onCreate() {
		super.onCreate();
		StartEngine(this);
	}
	
	@Override
	public void onTerminate() {
		super.onTerminate();
		SingleThreadService.stop();
	}
}
