/*
 * Owns the push service lifecycle. start, pause, resume, restart and stop change the started and
 * paused flags under a shared lock and drive a PushConnection that is created lazily. The link is
 * kept alive by one ELAPSED_REALTIME_WAKEUP alarm that broadcasts a wakeup intent to
 * WakeupEventReceiver, which sets the alarm again each time. The delay is normally the server
 * heartbeat interval, and in retry mode it follows a linear backoff; connection failures enter
 * retry mode and heartbeat responses leave it.
 */
package com.pelvania.c2u.push;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.SystemClock;

import com.pelvania.c2u.PushEngine;
import com.pelvania.c2u.net.Tunnel;
import com.pelvania.c2u.util.LogUtil;
import com.pelvania.c2u.util.PreferenceUtil;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class PushManager {

    private static final String TAG = "PushManager";

    /**
     * Heartbeat interval in seconds, loaded from preferences and updated by heartbeat responses.
     */
    private int checkInterval;

	/************* Retry/Wakeup related **************/
	private boolean inRetryMode;
	private int retryCount;

	/************* Status related ****************/
    boolean started;
	boolean paused;

	/**
	 * The lock must be reentrant, because start and restart hold it while postWakeupAlarm reaches
	 * getNextInterval, which locks again; WakeupEventReceiver takes the same lock.
	 */
	Lock lock;

    protected PushConnection pushConnection;
	
	private WakeupEventReceiver receiver;

	/**
	 * Both are created on first use and cached for the process, so each set call with the same
	 * PendingIntent replaces the previous alarm and cancel can find it.
	 */
	private static AlarmManager alarmManager;
	private static PendingIntent pendingIntent;

    private static void cancelWakeupAlarm() {
        try {
            getAlarmManager().cancel(getIntent());
        } catch (Exception e) {
            LogUtil.e(TAG, "cancel alarm failed", e);
        }
    }

	final void enterRetryMode() {
		lock.lock();
		try {
			inRetryMode = true;
		} finally {
			lock.unlock();
		}
	}

    private static AlarmManager getAlarmManager() {
        if (alarmManager == null) {
            alarmManager = (AlarmManager) PushEngine.context.getSystemService(Context.ALARM_SERVICE);
        }
        return alarmManager;
    }

	private static PendingIntent getIntent() {
        if (pendingIntent == null) {
            Intent intent = new Intent("com.pelvania.c2u.intent.WAKEUP_EVENT");
		    pendingIntent = PendingIntent.getBroadcast(PushEngine.context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        return pendingIntent;
	}

	/**
	 * Each call in retry mode also advances the backoff: 13 s, 26 s, 39 s and so on, up to 25 × 13
	 * = 325 s, where it stays. Outside retry mode the interval is converted to milliseconds, for
	 * example 270 becomes 270000.
	 */
	private int getNextInterval() {
		lock.lock();
		try {
			if (inRetryMode) {
				// 使用socket退避算法
				if (retryCount >= 25) {
					retryCount = 25;
				} else {
					retryCount++;
				}
				LogUtil.d(TAG, "network or server error , go to retry :" + (retryCount * 13*1000));
				return retryCount * 13 * 1000;
			} else {
				return checkInterval * 1000;
			}
		} finally {
			lock.unlock();
		}
	}

    private void initConnection() {
        pushConnection = new PushConnection();
        pushConnection.setPushListener(new PushEventListener(this));
    }

    final void leaveRetryMode() {
		lock.lock();
		try {
			inRetryMode = false;
			retryCount = 0;
		} finally {
			lock.unlock();
		}
	}
	
	private void pauseConnection() {
        if (pushConnection != null) {
		    try {
		    	pushConnection.onPause();
		    } catch (Throwable e) {
		        LogUtil.e(TAG , "pause conn err", e);
		    }
        }
	}
	/**
	 * 设定唤醒时钟
	 */
	final void postWakeupAlarm(String cause) {
		// No alarm is set unless the service is marked started.
		if (started) {
			int nextCheck = getNextInterval();
            
            LogUtil.d(TAG, "post wakeup alarm, cause:" + cause + ", next interval is " + nextCheck);
			
			//5分钟以上的心跳提前10秒唤醒
			if(nextCheck >= 300*1000){
				// For example, a 325000 ms retry delay becomes 315000, while a 270 s interval
				// (270000) is under the limit and is kept as is.
				nextCheck = nextCheck-10*1000;
			}
		   
		    // elapsedRealtime keeps counting during deep sleep, which matches the
		    // ELAPSED_REALTIME_WAKEUP alarm type.
		    long time = nextCheck + SystemClock.elapsedRealtime();
            
            AlarmManager aManager = getAlarmManager();
		    aManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, time, getIntent());
		}
	}
	
	private  void resumeConnection() {
		// Resuming before any start opens a fresh connection.
		if (pushConnection == null) {
            startConnection();
		} else {
			try {
				pushConnection.onResume();
			} catch (Throwable e) {
				LogUtil.e(TAG, "resume conn failed", e);
			}
		}
	}

	final void setCheckInterval(int interval) {
		lock.lock();
		try {
			// Only a changed interval is saved to preferences and copied to
			// Tunnel.currentHBInterval.
			if (checkInterval != interval) {
				PreferenceUtil.setLastHBInterval(interval);
				Tunnel.currentHBInterval = interval;
				this.checkInterval = interval;
			}
		} finally {
			lock.unlock();	
		}
	}

	private void startConnection() {
        if (pushConnection == null) {
            initConnection();
        }
		try {
			pushConnection.onStart();
		} catch (Throwable e) {
			LogUtil.e(TAG, "start conn failed", e);
		}
	}
	
	private void startWakeupProcess() {
		registerReceiver();
		postWakeupAlarm("startWakeupProcess");
	}

    private void stopConnection() {
        if (pushConnection != null) {
            try {
                pushConnection.onStop();
            } catch (Throwable e) {
                LogUtil.e(TAG, "stop conn err", e);
            }
        }
    }
	
	private void stopWakeupProcess() {
		unregisterReceiver();
        cancelWakeupAlarm();
	}

	private void unregisterReceiver() {
		try {
			PushEngine.context.unregisterReceiver(receiver);
		} catch (Exception e) {
			LogUtil.w(TAG, "unregister receiver err", e);
		}
	}

	public PushManager() {
		// 心跳间隔
		checkInterval = PreferenceUtil.getLastHBInterval();

		// 是否为重试模式
		inRetryMode = false;
		retryCount = 0; // 重试次数
		
		// 和系统时钟相关的唤醒组件
		receiver = new WakeupEventReceiver(this);

		/************* Status related ****************/
		started = false;
		paused = false;

		lock = new ReentrantLock();
	}

	/**
	 * 暂停推送服务
	 */
	public void pause() {
		lock.lock();
		try {
			pauseConnection();
			paused = true;
		} finally {
			lock.unlock();
		}
	}

	public void registerReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.pelvania.c2u.intent.WAKEUP_EVENT");
		PushEngine.context.registerReceiver(receiver, filter);
	}
	
	/**
	 * 重启推送服务
	 */
	public void restart() {
		lock.lock();
		try {
			LogUtil.d(TAG, "restart push connection");
            // Restart always stops the connection first, whatever the current flags are.
            stopConnection();
			LogUtil.d(TAG, "connection stoped");
			startConnection();
			LogUtil.d(TAG, "connection restarted");
			started = true;
			paused = false;

			startWakeupProcess();
			LogUtil.d(TAG, "wakeup processor started");
		} finally {
			lock.unlock();
		}
	}

	/**
	 * 恢复推送服务 并没有停止前 那么暂停连接继续
	 */
	public void resume() {
		// This marks the service as started but, unlike start, does not register the receiver or
		// set the alarm.
		lock.lock();
		try {
			resumeConnection();
			started = true;
			paused = false;
		} finally {
			lock.unlock();
		}
	}

	/**
	 * 启动推送服务
	 */
	public void start() {
		lock.lock();
		try {
			// A second start while the service is running and not paused only registers the
			// receiver and sets the alarm again.
			if (started) {
				// 已启动，暂停中则恢复
				if (paused) {
					resumeConnection();
				}
			} else {
				// 尚未启动
				startConnection();
				started = true;
			}
		} finally {
			// Because this runs in finally, paused is cleared and the wakeup is armed even when
			// the branch above throws.
			paused = false;
			startWakeupProcess();
			lock.unlock();
		}
	}
	
	/**
	 * 停止推送服务
	 */
	public void stop() {
		lock.lock();
		
		try {
			unregisterReceiver();
			cancelWakeupAlarm();

            if (started) {
			    stopConnection();
            }

			started = false;
			paused = false;
		} finally {
			lock.unlock();
		}
	}

}
