/* Stand-in for the amap search SDK (not served): the members the app calls only. Searches ask the stand-in app server (stubs/server/MapEndpoints) over HTTP, so runs reach it through the JVM proxy settings. */
package com.amap.api.search.poisearch;

import android.content.Context;

import com.amap.api.search.core.AMapException;

/** Place search by keyword, paged. */
public class PoiSearch {
	public static class Query {
		final String keyword;
		final String category;
		final String city;

		public Query(String keyword, String category, String city) {
			this.keyword = keyword;
			this.category = category;
			this.city = city;
		}
	}

	private final Query query;
	private int pageSize = 10;

	public PoiSearch(Context context, Query query) {
		this.query = query;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public PoiPagedResult searchPOI() throws AMapException {
		PoiPagedResult result = new PoiPagedResult(query, pageSize);
		result.getPage(1);
		return result;
	}
}
