/*
 * Serializable entry for one plan, holding a balance, offerName, todaySum, a cacheKey, homewords,
 * totluse and a list of Flow items, all read and written through plain accessors.
 */
package com.cyvovik.info;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;
import java.util.List;

public class UserMeal implements Serializable {

	@DatabaseField
	private String id;
	/**
	 * balance and totluse are doubles and todaySum is a long, while the other values are strings.
	 * Setting totluse to 0 matches the default a double field would get anyway.
	 */
	private double balance;
	private String offerName;
	private long todaySum;
	private String cacheKey;
	private String homewords;
	private double totluse = 0;
	private List<Flow> flowinfos;

	public double getBalance() {
		return balance;
	}

	public String getCacheKey() {
		return cacheKey;
	}

	public List<Flow> getFlowinfos() {
		return flowinfos;
	}

	public String getHomewords() {
		return homewords;
	}

	public String getId() {
		return id;
	}

	public String getOfferName() {
		return offerName;
	}

	public long getTodaySum() {
		return todaySum;
	}

	public double getTotluse() {
		return totluse;
	}

	public void setBalance(double balance) {
		this.balance = balance;
	}

	public void setCacheKey(String cacheKey) {
		this.cacheKey = cacheKey;
	}

	public void setFlowinfos(List<Flow> flowinfos) {
		this.flowinfos = flowinfos;
	}

	public void setHomewords(String homewords) {
		this.homewords = homewords;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setOfferName(String offerName) {
		this.offerName = offerName;
	}

	public void setTodaySum(long todaySum) {
		this.todaySum = todaySum;
	}

	public void setTotluse(double totluse) {
		this.totluse = totluse;
	}

}
