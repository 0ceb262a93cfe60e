/*
 * Runs a keyword POI search with AMap on a background thread and fills maps.resultMaps with up to
 * 10 results located in 浙江, then sends one message to the Handler. Each POI on page 1 is
 * reverse-geocoded to build its detail line. POIs are skipped when their address lacks 浙江, when
 * geocoding fails, or when they repeat an earlier title and detail. The search also sets
 * maps.poiResult and maps.searchIndex to the page count. The message carries messageWhat, or 1001
 * when the search itself throws.
 */
package com.cyvovik.ui;

import android.location.Address;
import android.os.Handler;
import android.os.Message;

import com.amap.api.search.core.AMapException;
import com.amap.api.search.geocoder.Geocoder;
import com.amap.api.search.poisearch.PoiItem;
import com.amap.api.search.poisearch.PoiSearch;

import java.util.List;

final class PoiSearchThread extends Thread {
	final AppMaps maps;
	Handler handler;
	String keyword;
	int messageWhat;

	public PoiSearchThread(AppMaps aps, final Handler handler, final String keyword, final int messageWhat) {
		this.maps = aps;
		this.handler = handler;
		this.keyword = keyword;
		this.messageWhat = messageWhat;
	}

	@Override
	public final void run() {
		final Message message = new Message();
		PoiSearch poiSearch;
		try {
			message.what = messageWhat;
			poiSearch = new PoiSearch(maps, new PoiSearch.Query(keyword, "", ""));
			// A page holds 20 POIs, while at most 10 rows are kept below.
			poiSearch.setPageSize(20);
			maps.poiResult = poiSearch.searchPOI();
			if (maps.poiResult != null) {
				maps.searchIndex = maps.poiResult.getPageCount();
				List<PoiItem> poiitems;
				// A failure fetching page 1 is logged, and messageWhat is still sent.
				try {
					poiitems = maps.poiResult.getPage(1);
					if (poiitems != null) {
						// The list is cleared only once page 1 loads, so a null result or a failed
						// page fetch leaves the previous rows in place.
						maps.resultMaps.clear();
						for (int iMapIndex = 0; iMapIndex < poiitems.size(); iMapIndex++) {
							// Stops once 10 rows are kept; for example, if the first 10 POIs all
							// pass, POIs 11 to 20 are never geocoded.
							if (maps.resultMaps.size() >= 10) {
								message.what = messageWhat;
								break;
							}
							final java.util.HashMap<String, String> datasMap = new java.util.HashMap<>();
							// A geocoding AMapException skips only this POI, and the loop
							// continues.
							try {
								Long start = Long.valueOf(System.currentTimeMillis());
								final java.util.List<java.util.List<Address>> list = new Geocoder(maps).getFromLocation(poiitems.get(iMapIndex).getPoint().getLatitude(), poiitems
										.get(iMapIndex).getPoint().getLongitude(), 3, 3, 3, 500);
								if (list != null && !list.isEmpty() && list.get(0) != null && !list.get(0).isEmpty()) {
									final java.util.List<Address> lis = list.get(0);
									if (lis != null && lis.size() > 0) {
										final Address ad = lis.get(0);
										// 地址名称
										final String locationName = ad.getAdminArea() + ad.getSubLocality() + ad.getFeatureName() + "附近";
										start = Long.valueOf(System.currentTimeMillis());
										if (locationName.contains("浙江")) {
											datasMap.put("keys_title", "" + poiitems.get(iMapIndex).getTitle());
											datasMap.put("keys_detail", locationName);
											datasMap.put("latitude", "" + poiitems.get(iMapIndex).getPoint().getLatitude());
											datasMap.put("longitude", "" + poiitems.get(iMapIndex).getPoint().getLongitude());
											// skip entries with the same title and detail
											boolean repeatFlag = true;
											// Duplicates must match on both trimmed title and
											// trimmed detail, so two POIs with the same name at
											// different addresses are both kept.
											for (int i = 0; i < maps.resultMaps.size(); i++) {
												final java.util.HashMap<String, String> mapTemp = maps.resultMaps.get(i);
												if (mapTemp.get("keys_detail").trim().equals(datasMap.get("keys_detail").trim())
														&& mapTemp.get("keys_title").trim().equals(datasMap.get("keys_title").trim())) {
													repeatFlag = false;
													break;
												}
											}
											if (repeatFlag)
												maps.resultMaps.add(datasMap);
										}
									}
								}
							} catch (final AMapException e) {
							}
							if (iMapIndex == poiitems.size() - 1) {
								message.what = messageWhat;
							}
						}
					}
				} catch (final AMapException e) {
					e.printStackTrace();
				}
			}
		} catch (final AMapException e) {
			maps.showProgressDialog("正在搜索中...", false);
			// Only a failure of the search call itself leads here.
			message.what = 1001;
			e.printStackTrace();
		}
		// One message is sent per run on every path.
		handler.sendMessage(message);
	}
}
