/*
 * Adds an int soleversion and a list of SoleListBean items to Base and is Serializable. The
 * accessors store and return the list reference unchanged.
 */
package com.cyvovik.info;

import com.cyvovik.model.SoleListBean;

import java.io.Serializable;
import java.util.List;

public class SoleList extends Base implements Serializable {
	private int soleversion;
	private List<SoleListBean> datas;

	public List<SoleListBean> getDatas() {
		return datas;
	}

	public int getSoleversion() {
		return soleversion;
	}

	public void setDatas(List<SoleListBean> datas) {
		this.datas = datas;
	}

	public void setSoleversion(int soleversion) {
		this.soleversion = soleversion;
	}

}
