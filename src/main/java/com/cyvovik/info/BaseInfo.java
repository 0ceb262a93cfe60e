/*
 * General-purpose Serializable record holding text fields (title, content, descriptions, URLs,
 * size, words, date), three int values and several key strings. The setters store values as given.
 * Every field starts as null or 0 except type, which starts as "0". toString prints only a small
 * subset of the fields, for logging.
 */
package com.cyvovik.info;

import java.io.Serializable;

public class BaseInfo implements Serializable{

	private String id;
	private String title;
	private String content;
	private String desc;
	private String down_url;
	/**
	 * Because of this initializer, getType returns "0" rather than null until setType is called;
	 * setType(null) can still make it null.
	 */
	private String type = "0";// 软件ringtong background vesion
	private String image;
	private String desc2;
	/**
	 * prefKey, preDescKey and preDesc2Key are stored and returned unchanged; this class does not
	 * look anything up with them.
	 */
	private String prefKey;
	private String data_url;
	private String file_size;
	private String words;
	private String date;
	/**
	 * value, startValue and endValue are ints that start at 0. Nothing here checks that value lies
	 * between startValue and endValue.
	 */
	private int value;
	private int endValue;
	private int startValue;
	/**
	 * defValue and defValue2 are Strings kept separately from the int fields and are not converted
	 * to numbers here.
	 */
	private String defValue2;
	private String defValue;
	private String preDescKey;
	private String preDesc2Key;
		
	public String getContent() {
		return content;
	}
	public String getData_url() {
		return data_url;
	}
	public String getDate() {
		return date;
	}
	public String getDefValue() {
		return defValue;
	}
	public String getDefValue2() {
		return defValue2;
	}
	public String getDesc() {
		return desc;
	}
	public String getDesc2() {
		return desc2;
	}
	public String getDown_url() {
		return down_url;
	}
	public int getEndValue() {
		return endValue;
	}
	public String getFile_size() {
		return file_size;
	}
	public String getId() {
		return id;
	}
	public String getImage() {
		return image;
	}
	public String getPreDesc2Key() {
		return preDesc2Key;
	}
	public String getPreDescKey() {
		return preDescKey;
	}
	public String getPrefKey() {
		return prefKey;
	}
	public int getStartValue() {
		return startValue;
	}
	public String getTitle() {
		return title;
	}
	public String getType() {
		return type;
	}
	public int getValue() {
		return value;
	}
	public String getWords() {
		return words;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public void setData_url(String data_url) {
		this.data_url = data_url;
	}
	public void setDate(String date) {
		this.date = date;
	}
	public void setDefValue(String defValue) {
		this.defValue = defValue;
	}
	public void setDefValue2(String defValue2) {
		this.defValue2 = defValue2;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}
	public void setDesc2(String desc2) {
		this.desc2 = desc2;
	}
	public void setDown_url(String down_url) {
		this.down_url = down_url;
	}
	public void setEndValue(int endValue) {
		this.endValue = endValue;
	}
	public void setFile_size(String file_size) {
		this.file_size = file_size;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setImage(String image) {
		this.image = image;
	}
	public void setPreDesc2Key(String preDesc2Key) {
		this.preDesc2Key = preDesc2Key;
	}
	public void setPreDescKey(String preDescKey) {
		this.preDescKey = preDescKey;
	}
	public void setPrefKey(String prefKey) {
		this.prefKey = prefKey;
	}
	public void setStartValue(int startValue) {
		this.startValue = startValue;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setType(String type) {
		this.type = type;
	}
	public void setValue(int value) {
		this.value = value;
	}
	public void setWords(String words) {
		this.words = words;
	}
	@Override
	public String toString() {
		// Prints only title, down_url, type and file_size, under the label "file+size"; for
		// example "title:A  downurl:null   type:0   file+size:null" for a fresh object with only
		// its title set.
		return "title:"+title+"  downurl:"+down_url+"   type:"+type+"   file+size:"+file_size;
	}
}
