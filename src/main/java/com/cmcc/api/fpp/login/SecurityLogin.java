/*
 * Answers location requests from the last GPS fix and keeps a history of positions. The
 * constructor starts GPS, the signal monitor, a ServerStarter and two schedulers that are given
 * this object. updateLocationInBg keeps lastLocation at the newest fix, and updateLocMemInBg
 * copies it into the history store. locCapability answers from the current fix, falls back to the
 * newest history entry when useCache allows, and writes one log entry per call for LogUploader to
 * send.
 */
package com.cmcc.api.fpp.login;

import android.content.Context;
import android.location.Location;
import android.telephony.gsm.GsmCellLocation;

import com.cmcc.api.fpp.bean.CmccLocation;
import com.cmcc.api.fpp.bean.DeviceInfoBean;
import com.cmcc.api.fpp.bean.LocationHistory;
import com.cmcc.api.fpp.bean.LocationParam;
import com.cmcc.api.fpp.scheduler.LocMemScheduler;
import com.cmcc.api.fpp.scheduler.LocationScheduler;
import com.cmcc.api.fpp.server.ServerStarter;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

/**
 * 定位接口：由GPS定位结果得到位置，按参数使用历史位置缓存；每次定位记入日志，由LogUploader上传到定位服务器。
 */
public class SecurityLogin {
	private final Context context;
	private LocationParam locationParam = new LocationParam();
	private final ServerStarter serverStarter;
	private final LocationScheduler locationScheduler;
	private final LocMemScheduler locMemScheduler;
	/** 后台定时更新的最近一次定位结果 */
	private CmccLocation lastLocation = null;

	/**
	 * SignalMonitor.start ignores repeat calls, so a second instance reuses the existing listener,
	 * while the ServerStarter and both schedulers are new for each instance.
	 */
	public SecurityLogin(Context context) {
		this.context = context;
		GpsLocator.getInstance(context).init();
		SignalMonitor.getInstance().start(context);
		serverStarter = new ServerStarter(context);
		serverStarter.start();
		locationScheduler = new LocationScheduler(context);
		locationScheduler.start(this);
		locMemScheduler = new LocMemScheduler(context);
		locMemScheduler.start(this);
	}

	/**
	 * Replaces the whole parameter object. A null here makes the next locCapability throw
	 * NullPointerException when log reads the service id.
	 */
	public void setLocationParam(LocationParam locationParam) {
		this.locationParam = locationParam;
	}

	/**
	 * 定位：有GPS定位结果时返回它并存入历史；否则在允许使用缓存时返回最近的历史位置，都没有时返回null
	 */
	public synchronized CmccLocation locCapability() throws SAXException, ParserConfigurationException {
		CmccLocation location = locateByGps();
		// Example: with no fix, useCache true and a stored entry, the history position is returned
		// with posCache "1" and errCode RESULT_CODE_100. With no fix and useCache false, the
		// result is null with posCache "0" and CODE_105_STR.
		String posCache = "0";
		if (location != null) {
			// A fresh fix is written to history on every call, in addition to the background
			// copies.
			saveHistory(location);
		} else if (locationParam.isUseCache()) {
			LocationHistory history = LocationHistoryStore.getInstance(context).getLatestLocation();
			if (history != null) {
				// Only latitude and longitude are copied, so the result's detail stays empty and
				// the history's cell data does not reach the caller.
				location = new CmccLocation();
				location.setLatitude(history.getLatitude());
				location.setLongitude(history.getLongitude());
				posCache = "1";
			}
		}
		// Logging happens after the choice so that the entry records whether the cache answered.
		log(location, posCache);
		return location;
	}

	/**
	 * LocationScheduler定时调用：刷新内存中的定位结果
	 */
	public void updateLocationInBg() throws SAXException, ParserConfigurationException {
		CmccLocation location = locateByGps();
		if (location != null) {
			lastLocation = location;
		}
	}

	/**
	 * LocMemScheduler定时调用：把内存中的定位结果存入历史
	 */
	public void updateLocMemInBg() throws SAXException, ParserConfigurationException {
		CmccLocation location = lastLocation;
		if (location != null) {
			saveHistory(location);
		}
	}

	public void pause() {
		locationScheduler.stop();
		locMemScheduler.stop();
	}

	public void stop() {
		pause();
		GpsLocator.getInstance(context).stopListening();
		serverStarter.stop();
	}

	/**
	 * Copies only latitude and longitude from GpsLocator's last fix, and returns null when there
	 * is none.
	 */
	private CmccLocation locateByGps() {
		Location fix = GpsLocator.getInstance(context).getLastLocation();
		if (fix == null) {
			return null;
		}
		CmccLocation location = new CmccLocation();
		location.setLatitude(fix.getLatitude());
		location.setLongitude(fix.getLongitude());
		return location;
	}

	private void saveHistory(CmccLocation location) {
		LocationHistory history = new LocationHistory();
		// A SecurityException here is printed and the entry is still saved, with lac and cellId
		// left at 0.
		try {
			GsmCellLocation cell = LocationUtil.getGsmCellLocation(context);
			if (cell != null) {
				history.setLac(cell.getLac());
				history.setCellId(cell.getCid());
			}
		} catch (SecurityException e) {
			e.printStackTrace();
		}
		history.setTime(LocationUtil.getTimestamp());
		history.setLatitude(location.getLatitude());
		history.setLongitude(location.getLongitude());
		LocationHistoryStore.getInstance(context).saveLocation(history);
	}

	/**
	 * Builds and stores one DeviceInfoBean. If reading an identifier throws SecurityException,
	 * that identifier and any read after it stay empty, and the rest of the entry is still logged.
	 */
	private void log(CmccLocation location, String posCache) {
		DeviceInfoBean log = new DeviceInfoBean();
		log.setSpid(FppConstants.APP_KEY_UUID);
		log.setServiceId(locationParam.getServiceId());
		log.setSource(locationParam.getLocType());
		log.setTime(LocationUtil.getTimestamp());
		try {
			log.setImei(LocationUtil.getDeviceId(context));
			log.setImsi(LocationUtil.getSubscriberId(context));
		} catch (SecurityException e) {
			e.printStackTrace();
		}
		log.setUserAgent(LocationUtil.getDeviceModel());
		log.setPosCache(posCache);
		// errCode and locException depend only on whether a location is returned, whether it came
		// from a fix or from the cache.
		log.setErrCode(location != null ? FppConstants.RESULT_CODE_100 : FppConstants.CODE_105_STR);
		log.setLocException(location != null ? "" : FppConstants.RESULT_NONE);
		log.setVersion(FppConstants.SDK_VERSION);
		LocationLogger.getInstance(context).logLocation(log);
	}
}
