/*
 * Carries an msisdn string and a list of NewsInfos entries on top of Base. The setter stores the
 * list reference as given, and the getter returns that same reference.
 */
package com.cyvovik.info;

import java.io.Serializable;
import java.util.List;

public class PushNewsDatas extends Base implements Serializable {
	private String msisdn;
	private List<NewsInfos> datas;

	public List<NewsInfos> getDatas() {
		return datas;
	}

	public String getMsisdn() {
		return msisdn;
	}

	public void setDatas(List<NewsInfos> datas) {
		this.datas = datas;
	}

	public void setMsisdn(String msisdn) {
		this.msisdn = msisdn;
	}
	
}
