/* Stand-in for the amap search SDK (not served): the members the app calls only. Searches ask the stand-in app server (stubs/server/MapEndpoints) over HTTP, so runs reach it through the JVM proxy settings. */
package com.amap.api.search.poisearch;

import com.amap.api.search.core.AMapException;
import com.amap.api.search.core.CoreUtil;
import com.amap.api.search.core.LatLonPoint;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** The pages of one search; each page is fetched once, on first use. */
public class PoiPagedResult {
	private final PoiSearch.Query query;
	private final int pageSize;
	private final Map<Integer, List<PoiItem>> pages = new HashMap<Integer, List<PoiItem>>();
	private int pageCount;

	PoiPagedResult(PoiSearch.Query query, int pageSize) {
		this.query = query;
		this.pageSize = pageSize;
	}

	public int getPageCount() {
		return pageCount;
	}

	public List<PoiItem> getPage(int page) throws AMapException {
		List<PoiItem> items = pages.get(page);
		if (items == null) {
			try {
				JSONObject answer = CoreUtil.request("poisearch", "keyword", query.keyword, "type", query.category,
						"city", query.city, "page", page, "pageSize", pageSize);
				pageCount = answer.getInt("pageCount");
				JSONArray pois = answer.getJSONArray("pois");
				items = new ArrayList<PoiItem>();
				for (int i = 0; i < pois.length(); i++) {
					JSONObject poi = pois.getJSONObject(i);
					items.add(new PoiItem(poi.getString("title"), poi.getString("snippet"),
							new LatLonPoint(poi.getDouble("lat"), poi.getDouble("lon"))));
				}
			} catch (JSONException e) {
				throw new AMapException(String.valueOf(e));
			}
			pages.put(page, items);
		}
		return items;
	}
}
