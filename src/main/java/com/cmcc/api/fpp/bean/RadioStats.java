/*
 * Holds three int readings (rx level, tx level, error rate); each is 0 until set, and each setter
 * stores its value unchanged.
 */
package com.cmcc.api.fpp.bean;

public class RadioStats {
	private int rxLevel = 0;
	private int txLevel = 0;
	private int errorRate = 0;

	public int getTxLevel() {
		return txLevel;
	}

	public void setTxLevel(int txLevel) {
		this.txLevel = txLevel;
	}

	public int getErrorRate() {
		return errorRate;
	}

	public void setRxLevel(int rxLevel) {
		this.rxLevel = rxLevel;
	}

	public int getRxLevel() {
		return rxLevel;
	}

	public void setErrorRate(int errorRate) {
		this.errorRate = errorRate;
	}

}
