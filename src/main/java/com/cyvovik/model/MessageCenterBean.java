/*
 * ORMLite row for a message, keyed by the string id. Both DatabaseHelper and MessageDatabaseHelper
 * create this table, each in its own file, so they hold separate copies. It implements
 * Serializable, and since every field is a String or int, the whole instance can be written with
 * Java serialization.
 */
package com.cyvovik.model;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

public class MessageCenterBean implements Serializable {
	
    /**
     * Primary key: a second message with the same id refers to the same row.
     */
    @DatabaseField(id = true)
	String id;//消息ID
    @DatabaseField
	String daytime;//收到时间
    @DatabaseField
	int type;//信息类型
    @DatabaseField
	String title;
    @DatabaseField
	String detail;
    @DatabaseField
	String msisdn;
    /**
     * Plain int column, 0 for a new bean; nothing here limits its range.
     */
    @DatabaseField
	int readstate;

	/**
	 * ORMLite calls this to instantiate rows read from the table.
	 */
	public MessageCenterBean() {
	}

	/**
     * get method
     * @return id
     */
    public String getId() {
        return id;
    }
    public void setId(String id) {
        this.id = id;
    }

    /**
     * get method
     * @return daytime
     */
    public String getDaytime() {
        return daytime;
    }
    public void setDaytime(String daytime) {
        this.daytime = daytime;
    }

    /**
     * get method
     * @return type
     */
    public int getType() {
        return type;
    }
    public void setType(int type) {
        this.type = type;
    }

    /**
     * get method
     * @return title
     */
    public String getTitle() {
        return title;
    }
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * get method
     * @return detail
     */
    public String getDetail() {
        return detail;
    }
    public void setDetail(String detail) {
        this.detail = detail;
    }

    /**
     * get method
     * @return msisdn
     */
    public String getMsisdn() {
        return msisdn;
    }
    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }

    /**
     * get method
     * @return readstate
     */
    public int getReadstate() {
        return readstate;
    }
    public void setReadstate(int readstate) {
        this.readstate = readstate;
    }
    
    @Override
    public String toString() {
        // Fields are concatenated with no separator, e.g. id=Xdaytime=Ytype=0.
        StringBuffer buffer = new StringBuffer();
        buffer.append("id="+id);
        buffer.append("daytime="+daytime);
        buffer.append("type="+type);
        buffer.append("title="+title);
        buffer.append("detail="+detail);
        buffer.append("msisdn="+msisdn);
        buffer.append("readstate="+readstate);
		return buffer.toString();
    }
}
