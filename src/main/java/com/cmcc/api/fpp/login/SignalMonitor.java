/*
 * Process-wide singleton that keeps the latest signal strength for each network kind, under the
 * key "g" or "c". start registers a PhoneStateListener once, record converts and stores each
 * report, and getStrength reads it back. All three synchronize on the instance, so listener
 * callbacks and readers never overlap.
 */
package com.cmcc.api.fpp.login;

import java.util.HashMap;
import java.util.Map;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;

/**
 * 信号强度记录：按网络类型（g为GSM，c为CDMA）保存最近一次测得的信号强度(dBm)
 */
class SignalMonitor {
	private static SignalMonitor instance = null;
	private final Map<String, Integer> strengths = new HashMap<String, Integer>();
	private PhoneStateListener listener = null;

	static synchronized SignalMonitor getInstance() {
		if (instance == null) {
			instance = new SignalMonitor();
		}
		return instance;
	}

	/**
	 * True once getInstance has been called, even if start never registered a listener.
	 */
	static synchronized boolean isRunning() {
		return instance != null;
	}

	/**
	 * 开始监听手机报告的信号强度（在有Looper的线程上调用），已在监听时不再重复
	 */
	synchronized void start(Context context) {
		// listener is never cleared, so after the first start every later call does nothing, even
		// when given a different context.
		if (listener != null) {
			return;
		}
		listener = new PhoneStateListener() {
			@Override
			public void onSignalStrengthsChanged(SignalStrength signalStrength) {
				record(signalStrength);
			}
		};
		((TelephonyManager) context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE))
				.listen(listener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
	}

	/**
	 * GSM的强度以ASU报告，换算为dBm：-113 + 2 * ASU
	 */
	@SuppressWarnings("deprecation")
	synchronized void record(SignalStrength signalStrength) {
		if (signalStrength.isGsm()) {
			// Example: ASU 15 gives -113 + 30 = -83. Android reports 99 when the strength is
			// unknown, and that is stored here as 85.
			strengths.put("g", -113 + 2 * signalStrength.getGsmSignalStrength());
		} else {
			// Every non-GSM report is filed under "c".
			strengths.put("c", signalStrength.getCdmaDbm());
		}
	}

	/**
	 * 未测得的类型返回0
	 */
	synchronized int getStrength(String signalType) {
		Integer strength = strengths.get(signalType);
		// A type with no report yet also returns 0, which cannot be told apart from a measured 0.
		return strength == null ? 0 : strength.intValue();
	}
}
