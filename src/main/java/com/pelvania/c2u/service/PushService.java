/*
 * Starts, resumes, restarts or stops push through intents the service sends to itself. The static
 * helpers set globalStopPushService and start the service with an action and a cause.
 * onStartCommand then queues the matching PushManager call on SingleThreadService. The PushManager
 * is static and created only when none exists yet, so every later service instance keeps using it.
 * A stop command ends the service and is not redelivered; every other command keeps it sticky.
 */
package com.pelvania.c2u.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.pelvania.c2u.PushEngine;
import com.pelvania.c2u.push.PushManager;
import com.pelvania.c2u.util.IntentConstant;
import com.pelvania.c2u.util.LogUtil;
import com.pelvania.c2u.util.SingleThreadService;

/**
 * 推送服务
 * 持有PushManager（隧道连接、心跳、唤醒时钟），按收到的命令启动、恢复、重启或停止推送连接。
 * 连接工作放在SingleThreadService的线程中执行，与唤醒、系统事件的任务依次进行。
 */
public class PushService extends Service {
	private static final String TAG = "PushService";

	/** 推送服务已被停止，RegistrationService在重新启动之前不再处理注册 */
	public static boolean globalStopPushService = false;

	/**
	 * Static, so a service the system recreates reuses the same manager and its connection state
	 * instead of building a second one.
	 */
	private static PushManager pushManager;

	private static void sendCommand(String action, String cause) {
		LogUtil.d(TAG, action + " cause:" + cause);
		Intent intent = new Intent(action);
		// setClass makes the intent explicit, so only this service receives the command.
		// PushEngine.context must already be set before any helper is called.
		intent.setClass(PushEngine.context, PushService.class);
		intent.putExtra(IntentConstant.EXTRA_PUSH_SERVICE_CAUSE, cause);
		PushEngine.context.startService(intent);
	}

	public static void startPushService(String cause) {
		globalStopPushService = false;
		sendCommand(IntentConstant.ACTION_START_PUSH_SERVICE, cause);
	}

	public static void resumePushService(String cause) {
		globalStopPushService = false;
		sendCommand(IntentConstant.ACTION_RESUME_PUSH_SERVICE, cause);
	}

	public static void restartPushService(String cause) {
		globalStopPushService = false;
		sendCommand(IntentConstant.ACTION_RESTART_PUSH_SERVICE, cause);
	}

	public static void stopPushService(String cause) {
		globalStopPushService = true;
		sendCommand(IntentConstant.ACTION_STOP_PUSH_SERVICE, cause);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		if (pushManager == null) {
			pushManager = new PushManager();
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// 系统重启服务时intent为空，按启动处理
		final String action = intent == null ? IntentConstant.ACTION_START_PUSH_SERVICE : intent.getAction();
		// An intent that lacks the extra gives a null cause, which is only ever logged.
		final String cause = intent == null ? "service restarted" : intent.getStringExtra(IntentConstant.EXTRA_PUSH_SERVICE_CAUSE);
		// Copied into a final local so the queued task, which runs later on another thread, uses
		// this manager.
		final PushManager manager = pushManager;
		SingleThreadService.execute(new Runnable() {
			@Override
			public void run() {
				LogUtil.i(TAG, "handle " + action + ", cause:" + cause);
				// Unknown or null actions fall through to start, so an unexpected intent connects
				// rather than doing nothing.
				if (IntentConstant.ACTION_STOP_PUSH_SERVICE.equals(action)) {
					manager.stop();
				} else if (IntentConstant.ACTION_RESTART_PUSH_SERVICE.equals(action)) {
					manager.restart();
				} else if (IntentConstant.ACTION_RESUME_PUSH_SERVICE.equals(action)) {
					manager.resume();
				} else {
					manager.start();
				}
			}
		});
		if (IntentConstant.ACTION_STOP_PUSH_SERVICE.equals(action)) {
			// stopSelf(startId) stops the service only if no newer start request has arrived, so a
			// start sent right after a stop keeps it alive. The manager.stop already queued still
			// runs.
			stopSelf(startId);
			return START_NOT_STICKY;
		}
		// START_STICKY lets the system recreate the service after it is killed, possibly with the
		// null intent handled above.
		return START_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
