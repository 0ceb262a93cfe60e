/*
 * Adds an int soleversion and a list of SoleAppBean items to Base and is Serializable. It has the
 * same shape as SoleList but holds a different item type.
 */
package com.cyvovik.info;

import com.cyvovik.model.SoleAppBean;

import java.io.Serializable;
import java.util.List;

public class SoleDetailApp extends Base implements Serializable {
	private int soleversion;
	private List<SoleAppBean> datas;

	public List<SoleAppBean> getDatas() {
		return datas;
	}

	public int getSoleversion() {
		return soleversion;
	}

	public void setDatas(List<SoleAppBean> datas) {
		this.datas = datas;
	}

	public void setSoleversion(int soleversion) {
		this.soleversion = soleversion;
	}

}
