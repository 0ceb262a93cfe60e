/*
 * ORMLite row in the DatabaseHelper database, keyed by mapid, so two beans with the same mapid
 * refer to one row. infos and version are free strings.
 */
package com.cyvovik.model;

import com.j256.ormlite.field.DatabaseField;

public class MapsBean {

	@DatabaseField
	String infos;
	@DatabaseField(id = true)
	String mapid;
	@DatabaseField
	String version;

	public String getInfos() {
		return infos;
	}

	public String getMapid() {
		return mapid;
	}

	public String getVersion() {
		return version;
	}

	public void setInfos(String infos) {
		this.infos = infos;
	}

	public void setMapid(String mapid) {
		this.mapid = mapid;
	}

	public void setVersion(String version) {
		this.version = version;
	}

}
