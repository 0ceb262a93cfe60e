package com.cmcc.api.fpp.login;

import java.util.HashMap;
import java.util.Map;

/**
 * 信号强度记录：按网络类型保存最近一次测得的信号强度(dBm)
 */
class SignalMonitor {
	private static SignalMonitor instance = null;
	private final Map<String, Integer> strengths = new HashMap<String, Integer>();

	static synchronized SignalMonitor getInstance() {
		if (instance == null) {
			instance = new SignalMonitor();
		}
		return instance;
	}

	static synchronized boolean isRunning() {
		return instance != null;
	}

	/**
	 * 未测得的类型返回0
	 */
	synchronized int getStrength(String signalType) {
		Integer strength = strengths.get(signalType);
		return strength == null ? 0 : strength.intValue();
	}
}
