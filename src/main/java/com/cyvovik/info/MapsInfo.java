/*
 * Map response holding a data version, a fixed-position text with its error text, an int state,
 * in-scope and out-of-scope prompt texts, a prompt for when the province is not restricted, and a
 * list of MapsMsg entries. The fields are package-private, so classes in this package can also
 * read and write them without the accessors.
 */
package com.cyvovik.info;

import java.io.Serializable;
import java.util.List;

public class MapsInfo implements Serializable{

	int mapversion;//地图数据版本号
	String fixedPosition;
	String fixedPositionError;//店外定位提示
	/**
	 * state is an int with no range check; any value given to setState is kept.
	 */
	int state;
	String scopeTure;//圈子内提示
	String scopeFalse;//圈子外提示
	String provinceScopeFalse;//当不限制省份时外提示
	/**
	 * The list reference is stored as given and is null until setMap is called.
	 */
	List<MapsMsg> map;//响应结点
	
	public String getFixedPosition() {
		return fixedPosition;
	}
	public String getFixedPositionError() {
		return fixedPositionError;
	}
	public List<MapsMsg> getMap() {
		return map;
	}
	public int getMapversion() {
		return mapversion;
	}
	public String getProvinceScopeFalse() {
		return provinceScopeFalse;
	}
	public String getScopeFalse() {
		return scopeFalse;
	}
	public String getScopeTure() {
		return scopeTure;
	}
	public int getState() {
		return state;
	}
	public void setFixedPosition(String fixedPosition) {
		this.fixedPosition = fixedPosition;
	}
	public void setFixedPositionError(String fixedPositionError) {
		this.fixedPositionError = fixedPositionError;
	}
	public void setMap(List<MapsMsg> map) {
		this.map = map;
	}
	public void setMapversion(int mapversion) {
		this.mapversion = mapversion;
	}
	public void setProvinceScopeFalse(String provinceScopeFalse) {
		this.provinceScopeFalse = provinceScopeFalse;
	}
	public void setScopeFalse(String scopeFalse) {
		this.scopeFalse = scopeFalse;
	}
	public void setScopeTure(String scopeTure) {
		this.scopeTure = scopeTure;
	}
	public void setState(int state) {
		this.state = state;
	}
	
}
