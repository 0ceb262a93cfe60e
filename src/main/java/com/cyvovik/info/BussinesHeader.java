/*
 * Response header for refuel packages. It extends Base and holds a gasbag code, a list of Refuel
 * entries, a map of named Refuel lists and a cache key. Only id carries the ORMLite DatabaseField
 * annotation.
 */
package com.cyvovik.info;

import com.j256.ormlite.field.DatabaseField;

import java.util.List;
import java.util.Map;

/**
 * 头信息
 */
public class BussinesHeader extends Base {

	/**
	 * The only field annotated for ORMLite in this class.
	 */
	@DatabaseField
	private String id;
	
	private int gasbagcode;// 宽带包ID
	private List<Refuel> datas;// 加油包信息
	/**
	 * Kept independently of datas: setting one does not fill or update the other, so callers must
	 * set whichever form they read.
	 */
	private Map<String, List<Refuel>> mapDatas;// map集合
	private String cacheKey;
	public String getCacheKey() {
		return cacheKey;
	}

	public List<Refuel> getDatas() {
		return datas;
	}

	public int getGasbagcode() {
		return gasbagcode;
	}

	public String getId() {
		return id;
	}

	public Map<String, List<Refuel>> getMapDatas() {
		return mapDatas;
	}

	public void setCacheKey(String cacheKey) {
		this.cacheKey = cacheKey;
	}

	public void setDatas(List<Refuel> datas) {
		this.datas = datas;
	}

	public void setGasbagcode(int gasbagcode) {
		this.gasbagcode = gasbagcode;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setMapDatas(Map<String, List<Refuel>> mapDatas) {
		this.mapDatas = mapDatas;
	}

}
