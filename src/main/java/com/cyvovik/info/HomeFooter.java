/*
 * Response object that bundles several home page lists: adverts, "more" functions and tariff
 * entries. Each list comes with its own version number, and the object also carries a poll time
 * and a cache key. It extends Base for the shared response fields, and only id is annotated for
 * ORMLite.
 */
package com.cyvovik.info;

import com.j256.ormlite.field.DatabaseField;

import java.util.List;

public class HomeFooter extends Base {

	@DatabaseField
	private String id;
	
	private List<Advert> addatas;
	/**
	 * adversion, softversion and flowfeerversion are separate ints, one for each of the three
	 * lists; nothing here ties a version to its list's contents.
	 */
	private int adversion;
	private int softversion;// 软件版本
	/**
	 * Stored as a bare int with no unit stated; PollScheduleHandler uses fixed delays rather than
	 * reading it.
	 */
	private int polltime;
	/**
	 * Each list getter returns the stored reference itself, which stays null until its setter is
	 * called.
	 */
	private List<Function> softdatas;// 软件更多
	private List<FlowFeer> flowfeerdatas;// 流量计费
	private int flowfeerversion;// 流量计费版本
	private String cacheKey;
    
	public List<Advert> getAddatas() {
		return addatas;
	}

	public int getAdversion() {
		return adversion;
	}

	public String getCacheKey() {
		return cacheKey;
	}

	public List<FlowFeer> getFlowfeerdatas() {
		return flowfeerdatas;
	}

	public int getFlowfeerversion() {
		return flowfeerversion;
	}

	public String getId() {
		return id;
	}

	public int getPolltime() {
		return polltime;
	}

	public List<Function> getSoftdatas() {
		return softdatas;
	}

	public int getSoftversion() {
		return softversion;
	}

	public void setAddatas(List<Advert> addatas) {
		this.addatas = addatas;
	}

	public void setAdversion(int adversion) {
		this.adversion = adversion;
	}

	public void setCacheKey(String cacheKey) {
		this.cacheKey = cacheKey;
	}

	public void setFlowfeerdatas(List<FlowFeer> flowfeerdatas) {
		this.flowfeerdatas = flowfeerdatas;
	}

	public void setFlowfeerversion(int flowfeerversion) {
		this.flowfeerversion = flowfeerversion;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setPolltime(int polltime) {
		this.polltime = polltime;
	}

	public void setSoftdatas(List<Function> softdatas) {
		this.softdatas = softdatas;
	}

	public void setSoftversion(int softversion) {
		this.softversion = softversion;
	}

}
