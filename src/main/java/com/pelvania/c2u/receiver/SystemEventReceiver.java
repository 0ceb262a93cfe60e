/*
 * Restarts the push service after connectivity, boot and package-replaced broadcasts, but only
 * while some app is registered or subscribed. Restarts are debounced: each event stamps a fresh
 * globalTag under a fair lock, and the start scheduled 7 seconds later runs only if its tag is
 * still the latest. A burst of events therefore causes a single restart. Losing the data network
 * stops the service at once, and because that event also stamps a new tag, any start still pending
 * is cancelled.
 */
package com.pelvania.c2u.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.pelvania.c2u.service.PushService;
import com.pelvania.c2u.service.RegistrationService;
import com.pelvania.c2u.util.LogUtil;
import com.pelvania.c2u.util.SingleThreadService;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class SystemEventReceiver extends BroadcastReceiver {
	private static final String TAG = "SystemEventReceiver";
	/**
	 * A fair lock hands itself to waiting threads in arrival order.
	 */
	static final Lock lock = new ReentrantLock(true);
	/**
	 * 0 means no start is pending. Otherwise it holds the tag of the newest event.
	 */
	static long globalTag = 0L;

	final void executeStart(final long tag, final boolean restartFlag, final String reason) {
		SingleThreadService.schedule(new Runnable() {
			@Override
			public void run() {
				lock.lock();

				try {
					// Example: events at 0 s and 2 s stamp tags A and B. At 7 s task A finds B and
					// returns. At 9 s task B matches, restarts the service and clears the tag.
					if (globalTag != tag) {
						// if tag is out dated, simply return
						return;
					}

					// whatsoever, if tag is current, reset it to prevent
					// following tasks
					if (globalTag == tag) {
						if (restartFlag) {
							PushService.restartPushService(reason);
						} else {
							PushService.resumePushService(reason);
						}
						// Clearing the tag makes every older task still queued return without
						// acting.
						globalTag = 0;
					}
				} finally {
					lock.unlock();
				}
			}
		}, 7000); // 7秒后执行

	}

	@Override
	public void onReceive(final Context context, final Intent intent) {
		if (!RegistrationService.haveSubscription) {
			// no need to resume push service if no subscription
			// exists
			return;
		}

		SingleThreadService.executeInAltThread(new Runnable() {
			@Override
			public void run() {
				final long tag;
				lock.lock();
				try {
					// A tag is taken for every event, including ones that never schedule a start,
					// and this supersedes whatever start is already pending.
					tag = System.nanoTime();
					globalTag = tag;
				} finally {
					lock.unlock();
				}

				if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
					try {
						// check type of the data network
						NetworkInfo networkInfo = (NetworkInfo) intent
								.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
						boolean isFailOver = intent.getBooleanExtra(
								ConnectivityManager.EXTRA_IS_FAILOVER, false);
						boolean noConnectivity = intent.getBooleanExtra(
								ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);
						String moreInfo = intent
								.getStringExtra(ConnectivityManager.EXTRA_EXTRA_INFO);
						String reason = intent.getStringExtra(ConnectivityManager.EXTRA_REASON);
						NetworkInfo otherNetworkInfo = (NetworkInfo) intent
								.getParcelableExtra(ConnectivityManager.EXTRA_OTHER_NETWORK_INFO);
						LogUtil.i(TAG, "new network event, cur net:" + networkInfo
								+ ", is failover:" + isFailOver + ", is no conn:" + noConnectivity
								+ ", extra info:" + moreInfo + ", reason:" + reason
								+ ", other net:" + otherNetworkInfo);
						// Acts only when no other network is reported and the current one is not
						// the MMS type. A connected network triggers a delayed restart, and
						// anything else stops the service.
						if (otherNetworkInfo == null
								&& (networkInfo == null
										|| networkInfo.getType() != ConnectivityManager.TYPE_MOBILE_MMS)) {
							if (networkInfo != null && networkInfo.isConnected()) {
								executeStart(tag, true, "new data network");
							} else {
								PushService.stopPushService("data network lost");
							}
						}
					} catch (SecurityException e) {
						LogUtil.d(TAG, "", e);
					}
				} else if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
					executeStart(tag, true, "system bootup");
				} else if (Intent.ACTION_PACKAGE_REPLACED.equals(intent.getAction())) {
					executeStart(tag, true, "software updated");

				} else if (Intent.ACTION_PACKAGE_DATA_CLEARED.equals(intent.getAction())) {
					LogUtil.d(TAG, "data cleared");

				} else {
					LogUtil.d(TAG, "unexpected intent:" + intent.getAction());
				}
			}
		});

	}

}
