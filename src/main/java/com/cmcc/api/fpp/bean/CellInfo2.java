/*
 * Holds one cell reading (radio type, Lac, CellId, CellRss, SID, MCC, MNC) plus raw lists of
 * neighbour and cell ids, with plain getters and setters. LocationRecord copies these fields into
 * CellInfo2 objects it owns and rebuilds its key maps from the two lists. toString writes the
 * reading as pipe-terminated key=value text, and which fields it writes depends on the radio type.
 */
package com.cmcc.api.fpp.bean;

import java.util.ArrayList;
import java.util.List;

public class CellInfo2 {	
	//radio type, "g" or "c"
	private String radioType = null;
	//Lac
	private int lac = 0;
	//CellId
	private int cellId = 0;
	//Cell receive signal strength
	private int cellRss = 0;
	//CDMA SID
	private int sid = 0;
	//MCC
	private String mcc = "460";
	//MNC
	private String mnc = "00";
	//whether the cell info is valid
	private boolean valid = true;
	/**
	 * The setters store the list they are given, not a copy. LocationRecord casts each element to
	 * String, so only strings belong here.
	 */
	private List neighbours = new ArrayList();
	private List cells = new ArrayList();
	/**
	 * LocationRecord fills its cell and bssid key maps from cells only when this is above 0. It
	 * fills its wifi and lac maps from neighbours only when rnc is above 0.
	 */
	private int cellType = 0;
	private int rnc = 0;
	//operator name
	private String operator = "";
	private String imei = "";
	private String tag = "";
	
	public CellInfo2() {
	}
	
	/**
	 * Each field is written as key=value followed by "|", so the output always ends with a
	 * separator.
	 */
	private void appendField(StringBuffer sb, String key, int value) {
		sb.append(key).append("=").append(value).append("|");
	}
	
	public String getTag() {
		return tag;
	}
	
	public void setSid(int sid) {
		this.sid = sid;
	}
	
	public void setImei(String imei) {
		this.imei = imei;
	}

	public void setCells(List cells) {
		this.cells = cells;
	}
		
	public void setValid(boolean valid) {
		this.valid = valid;
	}
		
	public List getCells() {
		return cells;
	}
	
	public int getCellRss() {
		return cellRss;
	}
	
	public String getMnc() {
		return mnc;
	}
	
	public int getCellType() {
		return cellType;
	}
	
	public String getRadioType() {
		return radioType;
	}
	
	public void setLac(int lac) {
		this.lac = lac;
	}
	
	public void setMnc(String cdmaImsi) {
		this.mnc = cdmaImsi;
	}
	
	public String getMcc() {
		return mcc;
	}
	
	public int getSid() {
		return sid;
	}
	
	public void setCellRss(int cellRss) {
		this.cellRss = cellRss;
	}
	
	public void setOperator(String operator) {
		this.operator = operator;
	}
	
	public boolean isValid() {
		return valid;
	}
	
	public int getCellId() {
		return cellId;
	}
	
	public void setTag(String tag) {
		this.tag = tag;
	}
	
	public void setNeighbours(List neighbours) {
		this.neighbours = neighbours;
	}
	
	/**
	 * judge cid or lac is useful
	 * if a cid or lac is equal to 0 or -1, then 
	 * that it cannot be used
	 */
	public boolean isUsable(int cidOrLac) {
		// Only the argument is checked; no field of this object is read.
		if (cidOrLac == 0 || cidOrLac == -1) {
			return false;
		}
		return true;
	}
	public int getLac() {
		return lac;
	}
	
	public void setRnc(int rnc) {
		this.rnc = rnc;
	}
	
	public void setMcc(String mcc) {
		this.mcc = mcc;
	}
	
	public int getRnc() {
		return rnc;
	}
	
	public List getNeighbours() {
		return neighbours;
	}
	
	public void setCellId(int cellId) {
		this.cellId = cellId;
	}
	
	public void setRadioType(String networkType) {
		this.radioType = networkType;
	}
	
	public java.lang.String toString()
	{
		String ret;
		// A null or unrecognised radio type yields the fixed placeholder with -1 ids. For example,
		// radio type "g" with Lac 4100, CellId 12 and CellRss -70 gives
		// "Lac=4100|CellId=12|CellRss=-70|", and "c" adds SID between CellId and CellRss.
		if (radioType == null) ret = "Lac=-1|CellId=-1|CellRss=0|";
		else if (radioType.equals("g")) {
			StringBuffer sb = new StringBuffer();
			appendField(sb, "Lac", lac);
			appendField(sb, "CellId", cellId);
			appendField(sb, "CellRss", cellRss);
			return sb.toString();	
		} else if (radioType.equals("c")) {	
			StringBuffer sb = new StringBuffer();
			appendField(sb, "Lac", lac);
			appendField(sb, "CellId", cellId);
			appendField(sb, "SID", sid);
			appendField(sb, "CellRss", cellRss);
			return sb.toString();	
		} else {
			ret = "Lac=-1|CellId=-1|CellRss=0|";
		}
		return ret;		
	}
	
	public String getImei() {
		return imei;
	}
	
	public void setCellType(int cellType) {
		this.cellType = cellType;
	}
	
	public String getOperator() {
		return operator;
	}


	
}
