/*
 * Holds one traffic-zone entry: an order number plus an image URL, a title and a target URL, all
 * stored and returned as given.
 */
package com.cyvovik.info;

import java.io.Serializable;

/**
 * 
 * 流量专区
 * 
 */
public class FlowTurn implements Serializable {

	/**
	 * Boxed Integer, so an entry without an order number keeps null here rather than 0.
	 */
	private Integer ordernum;
	private String turnimgurl;
	private String turntitle;
	private String turnurl;
	public Integer getOrdernum() {
		return ordernum;
	}
	public String getTurnimgurl() {
		return turnimgurl;
	}
	public String getTurntitle() {
		return turntitle;
	}
	public String getTurnurl() {
		return turnurl;
	}
	public void setOrdernum(Integer ordernum) {
		this.ordernum = ordernum;
	}
	public void setTurnimgurl(String turnimgurl) {
		this.turnimgurl = turnimgurl;
	}
	public void setTurntitle(String turntitle) {
		this.turntitle = turntitle;
	}
	public void setTurnurl(String turnurl) {
		this.turnurl = turnurl;
	}
}
