/* Stand-in for the amap map SDK (not served): the members the app calls only; a map is a renderer, so this keeps state and draws nothing. */
package com.amap.api.maps;

import android.view.View;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolygonOptions;

import java.util.ArrayList;
import java.util.List;

/** The map: keeps the markers, circles and polygons added, the camera, and the listeners set. */
public class AMap {
	public interface InfoWindowAdapter {
		View getInfoWindow(Marker marker);

		View getInfoContents(Marker marker);
	}

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	public interface OnCameraChangeListener {
		void onCameraChange(CameraPosition position);

		void onCameraChangeFinish(CameraPosition position);
	}

	private final List<Marker> markers = new ArrayList<Marker>();
	private final List<CircleOptions> circles = new ArrayList<CircleOptions>();
	private final List<Polygon> polygons = new ArrayList<Polygon>();
	private final UiSettings uiSettings = new UiSettings();
	private CameraPosition camera = new CameraPosition(null, 0, 0, 0);
	private OnCameraChangeListener cameraListener;
	private OnMarkerClickListener markerListener;
	private InfoWindowAdapter infoWindowAdapter;

	public Marker addMarker(MarkerOptions options) {
		Marker marker = new Marker(options);
		markers.add(marker);
		return marker;
	}

	/**
	 * This stub returns nothing, unlike the SDK, whose addCircle returns a Circle.
	 */
	public void addCircle(CircleOptions options) {
		circles.add(options);
	}

	public Polygon addPolygon(PolygonOptions options) {
		Polygon polygon = new Polygon(options);
		polygons.add(polygon);
		return polygon;
	}

	/** Removes every marker, circle and polygon. */
	public void clear() {
		markers.clear();
		circles.clear();
		polygons.clear();
	}

	public void moveCamera(CameraUpdate update) {
		camera = update.position;
		if (cameraListener != null) {
			cameraListener.onCameraChange(camera);
			cameraListener.onCameraChangeFinish(camera);
		}
	}

	public CameraPosition getCameraPosition() {
		return camera;
	}

	/**
	 * Gives every marker added since the last clear, wherever it lies, unlike the SDK, which gives
	 * only those in the visible screen area.
	 */
	public List<Marker> getMapScreenMarkers() {
		return new ArrayList<Marker>(markers);
	}

	public UiSettings getUiSettings() {
		return uiSettings;
	}

	public void setOnCameraChangeListener(OnCameraChangeListener listener) {
		cameraListener = listener;
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		markerListener = listener;
	}

	public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
		infoWindowAdapter = adapter;
	}
}
