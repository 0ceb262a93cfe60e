/*
 * Static helpers that check whether a package is installed, read its versionName through
 * PackageManager and compare it with a given version string by turning both into plain numbers.
 */
package com.cyvovik.app;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 判断应用是否安装，是否有新版
 *
 */
public class AppStatueManager {
	
	/**
	 * 判断应用是否安装
	 */
	public static boolean isAppExists(String packagename, Context context){
		final PackageManager pm = context.getPackageManager();

		boolean flag = false;
		try {
		    // Scans every installed package and compares package names; any exception during the
		    // scan makes the result false.
		    ArrayList<PackageInfo> listPkg = (ArrayList<PackageInfo>) pm.getInstalledPackages(0);
		    for(int i=0;i<listPkg.size();i++){
		        if (listPkg.get(i).applicationInfo.packageName.equals(packagename)) {
		        	flag =  true;
		            break;
		        }
		    }
		} catch (Exception e) {
		    e.printStackTrace();
		    flag =  false;
		}
		return flag;
	}
	
	/**
	 * 获取应用版本，未安装时返回null
	 */
	public static String getVersion(String packagename,Context context){
		String version = null;
		try {
			PackageInfo pinfo = null;
			PackageManager packageManager = null;
			packageManager = context.getPackageManager();
			pinfo = packageManager.getPackageInfo(packagename, 0);
			version = pinfo.versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return version;
	}
	
	/**
	 * 去掉非数字字符后转为数字
	 */
	public static long getVersionCode(String number){
		// Every non-digit is removed before parsing; for example, "1.2.10" becomes "1210" and
		// gives 1210. A string with no digits leaves nothing to parse, and parseLong throws
		// NumberFormatException.
		Pattern mPatt = Pattern.compile("[^0-9]");
		Matcher mMatcher = mPatt.matcher(number);
		number = mMatcher.replaceAll("").trim();
		return Long.parseLong(number);
	}
	
	/**
	 * 判断是否有更新
	 */
	public static boolean isAppUpdate(String packagename, Context context,String nv) {
		boolean flag = false;
		long c = getVersionCode(nv);
		long s = getVersionCode(getVersion(packagename, context));
		// Reports an update only when the given version's number is strictly greater than the
		// installed one.
		if(c > s) flag = true;
		return flag;
	}
}
