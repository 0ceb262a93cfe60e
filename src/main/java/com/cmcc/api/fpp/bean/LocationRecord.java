/*
 * Holds the state of one location session: an enabled flag, an error code and a message, one
 * location per source, a current and a last cell, and four id maps. The update methods copy data
 * out of a given CellInfo2 into objects this record owns. Each map is cleared first and then
 * refilled from one of the cell's id lists, gated by a field of that cell.
 */
package com.cmcc.api.fpp.bean;

import java.util.HashMap;
import java.util.List;

public class LocationRecord {

	private boolean enabled = false;
	/**
	 * Stays -1 until setErrorCode is called.
	 */
	private int errorCode = -1;
	private String message = "";
	/**
	 * Each location starts as a fresh object, so its getter returns null only if setLocation was
	 * passed null.
	 */
	private CmccLocation gpsLocation = new CmccLocation();
	private CmccLocation cellLocation = new CmccLocation();
	private CmccLocation wifiLocation = new CmccLocation();
	private CellInfo2 currentCell = new CellInfo2();
	/**
	 * Raw maps that use each id string as both key and value, so they act as sets. The getters
	 * return the live maps, not copies.
	 */
	private HashMap lacKeys = new HashMap();
	private HashMap wifiKeys = new HashMap();
	private HashMap bssidKeys = new HashMap();
	private HashMap cellKeys = new HashMap();
	/**
	 * Stays -1 until setSequence is called.
	 */
	private int sequence = -1;
	private CellInfo2 lastCell = new CellInfo2();
	/**
	 * Starts as null, unlike the "" default of CellInfo2's tag.
	 */
	private String tag = null;
	
	public LocationRecord() {
	}
	
	public String getTag() {
		return tag;
	}
	
	public void setSequence(int sequence) {
		this.sequence = sequence;
	}
	
	/**
	 * Clears first, so a cell with cellType 0 or less leaves the map empty. Otherwise every
	 * element of getCells is put as key and value, and duplicates collapse: ["12","12","34"] gives
	 * two entries. A non-String element throws ClassCastException.
	 */
	public void updateBssidKeys(CellInfo2 cellInfo) {
		if (!bssidKeys.isEmpty()) {
			bssidKeys.clear();
		}
		if (cellInfo.getCellType() <= 0) return;
		List cells = cellInfo.getCells();
		if (cells != null && cells.size() > 0) {
			for (int i = 0; i < cells.size(); i++) {
				String cellId = (String)cells.get(i);
				bssidKeys.put(cellId, cellId);
			}
		}
	}
	

	public void setMessage(java.lang.String message)
	{
		this.message = message;
	}


	public void setLocation(String locationType, CmccLocation loc)
	{

		// "3" selects wifi and "2" selects cell; any other value, including "1", replaces the GPS
		// location. A null locationType throws NullPointerException.
		if (locationType.equalsIgnoreCase("3"))
		{
			wifiLocation = loc;

		}
		else if (locationType.equalsIgnoreCase("2"))
		{
			cellLocation = loc;
		}
		else
		{
			gpsLocation = loc;
		}
	}

	public void setEnabled(boolean enabled)
	{
		this.enabled = enabled;
	}

	public CmccLocation getCellLocation()
	{
		return cellLocation;
	}


	



	public CellInfo2 getLastCell() {
		return lastCell;
	}

	public HashMap getWifiKeys() {
		return wifiKeys;
	}

	public CmccLocation getWifiLocation()
	{
		return wifiLocation;
	}

	/**
	 * Gated on rnc and filled from neighbours, just as updateLacKeys is. After both are called
	 * with the same cell, the two maps hold the same keys.
	 */
	public void updateWifiKeys(CellInfo2 cellInfo) {
		if (!wifiKeys.isEmpty()) {
			wifiKeys.clear();
		}
		if (cellInfo.getRnc() <= 0) return;
		List neighbours = cellInfo.getNeighbours();
		if (neighbours != null && neighbours.size() > 0) {
			for (int i = 0; i < neighbours.size(); i++) {
				String cellId = (String)neighbours.get(i);
				wifiKeys.put(cellId, cellId);
			}
		}
	}

	/**
	 * get message
	 */
	public String getMessage()
	{
		return message;
	}

	public CmccLocation getGpsLocation(){
		return gpsLocation;
	}


	public void updateLacKeys(CellInfo2 cellInfo) {
		if (!lacKeys.isEmpty()) {
			lacKeys.clear();
		}
		if (cellInfo.getRnc() <= 0) return;
		List neighbours = cellInfo.getNeighbours();
		if (neighbours != null && neighbours.size() > 0) {
			for (int i = 0; i < neighbours.size(); i++) {
				String cellId = (String)neighbours.get(i);
				lacKeys.put(cellId, cellId);
			}
		}
	}

	public boolean isEnabled()
	{
		return enabled;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}
	
	/**
	 * Same steps as updateBssidKeys: gated on cellType and filled from getCells.
	 */
	public void updateCellKeys(CellInfo2 cellInfo) {
		if (!cellKeys.isEmpty()) {
			cellKeys.clear();
		}
		if (cellInfo.getCellType() <= 0) return;
		List cells = cellInfo.getCells();
		if (cells != null && cells.size() > 0) {
			for (int i = 0; i < cells.size(); i++) {
				String cellId = (String)cells.get(i);
				cellKeys.put(cellId, cellId);
			}
		}
	}

	public void setTag(String tag) {
		this.tag = tag;
	}
	

	public HashMap getLacKeys() {
		return lacKeys;
	}
	
	/**
	 * Does nothing when the radio type is null. Lac and CellId are copied only for "g" or "c", and
	 * SID only for "c", so any other type keeps the ids from an earlier call. The neighbour and
	 * cell lists are shared by reference with the source.
	 */
	public void updateCurrentCell(CellInfo2 cellInfo) {
		if (cellInfo.getRadioType() != null) {
			currentCell.setRadioType(cellInfo.getRadioType());
			if (cellInfo.getRadioType().equals("g")) {
				currentCell.setLac(cellInfo.getLac());
				currentCell.setCellId(cellInfo.getCellId());
			}	
			else if (cellInfo.getRadioType().equals("c")) {
				currentCell.setLac(cellInfo.getLac());
				currentCell.setCellId(cellInfo.getCellId());
				currentCell.setSid(cellInfo.getSid());
			}
			currentCell.setCellRss(cellInfo.getCellRss());
			currentCell.setCellType(cellInfo.getCellType());	
			currentCell.setOperator(cellInfo.getOperator());    
			currentCell.setRnc(cellInfo.getRnc());
			currentCell.setNeighbours(cellInfo.getNeighbours());
			currentCell.setCells(cellInfo.getCells());
						                                           
		}                                                         
	}

	public CellInfo2 getCurrentCell() {
		return currentCell;
	}

	public int getSequence() {
		return sequence;
	}
	
	/**
	 * Copies the same fields as updateCurrentCell except the neighbour and cell lists, so lastCell
	 * keeps its own empty default lists.
	 */
	public void updateLastCell(CellInfo2 cellInfo) {
		if (cellInfo.getRadioType() != null) {
			lastCell.setRadioType(cellInfo.getRadioType());
			if (cellInfo.getRadioType().equals("g")) {
				lastCell.setLac(cellInfo.getLac());
				lastCell.setCellId(cellInfo.getCellId());
			}	
			else if (cellInfo.getRadioType().equals("c")) {
				lastCell.setLac(cellInfo.getLac());
				lastCell.setCellId(cellInfo.getCellId());
				lastCell.setSid(cellInfo.getSid());
			}
			lastCell.setCellRss(cellInfo.getCellRss());
			lastCell.setCellType(cellInfo.getCellType());	
			lastCell.setOperator(cellInfo.getOperator());    
			lastCell.setRnc(cellInfo.getRnc());
		}	
	}

	public HashMap getBssidKeys() {
		return bssidKeys;
	}

	public HashMap getCellKeys() {
		return cellKeys;
	}
	
}
