/*
 * Connects map fragment lifecycle callbacks to one map delegate. setActivity, setOptions or
 * onInflate store the context and options. onCreateView builds the GL surface map view on its
 * first call, applies camera and UI settings from the stored or restored options, and returns the
 * map's view. onResume and onPause forward to the map. onSaveInstanceState stores the live camera
 * in a parcelable options entry, and onDestroy destroys the map and clears the state. The context
 * is a static field shared by every instance.
 */
package com.amap.api.mapcore;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.amap.api.mapcore.tools.LogManager;
import com.amap.api.maps.AMapOptions;
import com.amap.api.maps.model.CameraPosition;

public class MapFragmentDelegateImp implements IMapFragmentDelegate {

	public void setOptions(AMapOptions options) {
		mapOptions = options;
	}

	@Override
	public void setActivity(Activity activity) {
		// Writes the static context, so the most recent caller on any instance wins.
		MapFragmentDelegateImp.activity = activity;
	}

	/**
	 * Because this is static, it outlives instances, and onDestroy of any instance clears it for
	 * all of them.
	 */
	public static Context activity;
	private IAMapDelegate map;
	private AMapOptions mapOptions;

	public void onCreate(Bundle savedInstanceState) {
		LogManager.LogShow("MapFragmentDelegateImp", "onCreate", 113);
	}

	/* package */void applyOptions(AMapOptions options) {
		// Does nothing before onCreateView creates the map, and null options leave every setting
		// unchanged.
		if (options != null && map != null) {
			CameraPosition camera = options.getCamera();
			// The camera moves only when the options carry a position; otherwise the map keeps its
			// current one.
			if (camera != null) {
				map.moveCamera(CameraUpdateFactoryDelegate.newCamera(
						camera.target, camera.zoom, camera.bearing,
						camera.tilt));
			}

			IUiSettingsDelegate uiSettings = map.getUiSettings();
			uiSettings
					.setRotateGesturesEnabled(options.getRotateGesturesEnabled());
			uiSettings
					.setScrollGesturesEnabled(options.getScrollGesturesEnabled());
			uiSettings
					.setTiltGesturesEnabled(options.getTiltGesturesEnabled());
			uiSettings.setZoomControlsEnabled(options.getZoomControlsEnabled());
			uiSettings.setZoomGesturesEnabled(options.getZoomGesturesEnabled());
			uiSettings.setCompassEnabled(options.getCompassEnabled());

			uiSettings
					.setScaleControlsEnabled(options.getScaleControlsEnabled());

			map.setZOrderOnTop(options.getZOrderOnTop());

		}
	}

	public boolean isReady() {
		return false;
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The map is built only on the first call; later calls reuse it and only reapply the
		// options.
		if (map == null) {
			if (activity == null) {
				if (inflater != null) {
					// The cast throws ClassCastException if the inflater's context is not an
					// Activity.
					activity = (Activity) inflater.getContext();
				}
			}
			if (activity == null) {
				// Raised when neither setActivity, onInflate nor the inflater supplied a context.
				throw new NullPointerException(
						"Context 为 null 请在地图调用之前 使用 MapsInitializer.initialize(Context paramContext) 来设置Context");
			}
			DisplayMetrics dm = activity.getResources().getDisplayMetrics();
			int densityDpi = dm.densityDpi;
			// The first bound the density fits picks the value: for example, densityDpi 320 fails
			// the 120, 160 and 240 tests and stores 1f, while anything above 480 stores 0.9f.
			if (densityDpi <= 120) {
				ConfigableConst.a = 0.5f;
			} else if (densityDpi <= 160) {
				ConfigableConst.a = 0.8f;
			} else if (densityDpi <= 240) {
				ConfigableConst.a = 0.87f;
			} else if (densityDpi <= 320) {
				ConfigableConst.a = 1f;
			} else if (densityDpi <= 480) {
				ConfigableConst.a = 1.5f;
			} else {
				ConfigableConst.a = 0.9f;
			}
			map = new AMapDelegateImpGLSurfaceView(activity);
		}
		// Options from setOptions or onInflate take precedence, so the saved bundle is read only
		// when none were set.
		if (mapOptions == null && savedInstanceState != null) {
			mapOptions = (AMapOptions) savedInstanceState
					.getParcelable(MapOptions);
		}

		applyOptions(mapOptions);

		LogManager.LogShow("MapFragmentDelegateImp", "onCreateView", 113);
		return map.getView();
	}

	public void onInflate(Activity activity, AMapOptions amapOptions,
			Bundle savedInstaceBundle) {
		MapFragmentDelegateImp.activity = activity;
		mapOptions = amapOptions;
	}

	public void onDestroyView() {

	}

	public void onDestroy() {
		if (getMap() != null) {
			getMap().destroy();
		}
		// Clearing the static context makes the next onCreateView take one from the inflater or
		// throw.
		activity = null;
		map = null;
		mapOptions = null;
		try {
			System.gc();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void onLowMemory() {

	}

	public void onResume() {
		if (map != null) {
			map.onResume();
		}
	}

	public void onPause() {
		if (map != null) {
			map.onPause();
		}
	}

	public static final String MapOptions = "MapOptions";

	public void onSaveInstanceState(Bundle outstate) {
		// Nothing is written before the view exists. Once written, mapOptions holds the current
		// camera, so a later onCreateView reapplies that position.
		if (map != null) {
			if (mapOptions == null) {
				mapOptions = new AMapOptions();
			}
			mapOptions = mapOptions.camera(getMap().getCameraPosition());
			outstate.putParcelable(MapOptions, mapOptions);
		}
	}

	public IAMapDelegate getMap() {
		return map;
	}
}
