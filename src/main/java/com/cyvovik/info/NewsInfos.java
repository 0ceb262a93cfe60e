/*
 * Holds one news item's title, time, URL and id as Strings.
 */
package com.cyvovik.info;

import java.io.Serializable;

public class NewsInfos implements Serializable {
	/**
	 * Each field starts as an empty string, so getters return "" rather than null until a setter
	 * stores something, which may still be null.
	 */
	String newstitle ="";
	String newstime ="";
	String newsurl ="";
	String newsid ="";
	public String getNewsid() {
		return newsid;
	}
	public String getNewstime() {
		return newstime;
	}
	public String getNewstitle() {
		return newstitle;
	}
	public String getNewsurl() {
		return newsurl;
	}
	public void setNewsid(String newsid) {
		this.newsid = newsid;
	}
	public void setNewstime(String newstime) {
		this.newstime = newstime;
	}
	public void setNewstitle(String newstitle) {
		this.newstitle = newstitle;
	}
	public void setNewsurl(String newsurl) {
		this.newsurl = newsurl;
	}

}
