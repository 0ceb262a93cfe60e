/* Stand-in for the amap search SDK (not served): the members the app calls only. Searches ask the stand-in app server (stubs/server/MapEndpoints) over HTTP, so runs reach it through the JVM proxy settings. */
package com.amap.api.search.geocoder;

import android.content.Context;
import android.location.Address;

import com.amap.api.search.core.AMapException;
import com.amap.api.search.core.CoreUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/** Reverse geocoding: the places within the radius of a point, nearest first. */
public class Geocoder {
	public Geocoder(Context context) {
	}

	public List<List<Address>> getFromLocation(double latitude, double longitude, int maxAddresses, int maxPois,
			int maxRoads, int radius) throws AMapException {
		try {
			JSONArray found = CoreUtil.request("regeocode", "lat", latitude, "lon", longitude, "max", maxAddresses,
					"radius", radius).getJSONArray("addresses");
			List<Address> addresses = new ArrayList<Address>();
			for (int i = 0; i < found.length(); i++) {
				JSONObject item = found.getJSONObject(i);
				Address address = new Address(Locale.CHINA);
				address.setAdminArea(item.getString("adminArea"));
				address.setSubLocality(item.getString("subLocality"));
				address.setFeatureName(item.getString("featureName"));
				address.setLatitude(item.getDouble("lat"));
				address.setLongitude(item.getDouble("lon"));
				addresses.add(address);
			}
			List<List<Address>> result = new ArrayList<List<Address>>();
			result.add(addresses);
			return result;
		} catch (org.json.JSONException e) {
			throw new AMapException(String.valueOf(e));
		}
	}
}
