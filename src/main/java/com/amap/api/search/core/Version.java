/*
 * Compile-time build settings: a debug flag, version labels, the selected server type, and
 * switches for AES use and the walking build.
 */
package com.amap.api.search.core;

public class Version {
	/**
	 * 是否是debug版本
	 */
	public static final boolean IS_DEBUG 				= 	true;
	public static final String strDebugVersion = "DEV";
	public static final String strReleaseVersion = "V2.0.4";
	public static final ServerType SERVERTYPE = ServerType.GIS;
	/**
	 * 使用AES加密
	 */
	public static final boolean USE_AES 				= 	true;
	
	/**
	 * 使用步行版
	 */
	public static final boolean USE_WALK				= 	false;

	/**
	 * Server kinds; SERVERTYPE selects GIS.
	 */
	public enum ServerType {
		AMAP,
		GIS,
		LCOP
	}
}
