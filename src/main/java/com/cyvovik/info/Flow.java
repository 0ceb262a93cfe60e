/*
 * Holds one traffic record: a name, total, used and today amounts as longs, a type flag, a cache
 * key and an order number. It is Serializable but does not extend Base, so it carries none of
 * Base's response fields.
 */
package com.cyvovik.info;

import java.io.Serializable;

/**
 * 流量
 */
public class Flow implements Serializable {

	/**
	 * Unlike the id fields of Advert and FlowFeer, this one has no DatabaseField annotation.
	 */
	private String id;
	
	private String flowresname;
	/**
	 * 总流量
	 */
	private long flowtotal;
	/**
	 * 已使用
	 */
	private long flowuse;
	/**
	 * 今日使用(升序)
	 */
	private long flowtoday;
	
	
	private int flowtype;// 0 免费 1 计费
	private String cacheKey;
	/**
	 * Boxed Integer, so it can be null until set.
	 */
	private Integer orderNum;
	
	
	
	/**
	 * Returns the same value as getId, through the getter rather than the field.
	 */
	public String flowId() {
		return this.getId(); 
	}

	public String getCacheKey() {
		return cacheKey;
	}

	public String getFlowresname() {
		return flowresname;
	}

	public long getFlowtoday() {
		return flowtoday;
	}

	public long getFlowtotal() {
		return flowtotal;
	}

	public int getFlowtype() {
		return flowtype;
	}

	public long getFlowuse() {
		return flowuse;
	}

	public String getId() {
		return id;
	}

	public Integer getOrderNum() {
		return orderNum;
	}

	public void setCacheKey(String cacheKey) {
		this.cacheKey = cacheKey;
	}

	public void setFlowresname(String flowresname) {
		this.flowresname = flowresname;
	}

	public void setFlowtoday(long flowtoday) {
		this.flowtoday = flowtoday;
	}

	public void setFlowtotal(long flowtotal) {
		this.flowtotal = flowtotal;
	}

	public void setFlowtype(int flowtype) {
		this.flowtype = flowtype;
	}

	public void setFlowuse(long flowuse) {
		this.flowuse = flowuse;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setOrderNum(Integer orderNum) {
		this.orderNum = orderNum;
	}

	@Override
	public String toString() {
		
		// Leaves out flowtype, cacheKey and orderNum; for example "id:7  flowresname:x
		// flowtotal:100  flowuse:40 flowtoday:5".
		return "id:"+getId()+"  flowresname:"+flowresname
				+ "  flowtotal:"+ flowtotal+ "  flowuse:"+flowuse+" flowtoday:"+ flowtoday;
	}

}
