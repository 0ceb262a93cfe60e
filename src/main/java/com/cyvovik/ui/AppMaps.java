/*
 * Displays a map, locates the device, searches for places and shows whether each spot has 4G
 * coverage. onCreate binds the views, configures SecurityLogin and starts a MapLocationFetchThread
 * that reports to positionHandler. The search button saves the keyword to history and runs
 * searchPoi, whose PoiSearchThread reports to searchHandler. The resultMaps list is shared by the
 * two list adapters, by showSearchMarkers and by the marker-click lookup, so clearing it empties
 * all of them. queryCoordinateInfo posts one coordinate to the server and caches the returned
 * scope texts in preferences for later screens and launches.
 */
package com.cyvovik.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SearchRecentSuggestionsProvider;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.SearchRecentSuggestions;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMap.InfoWindowAdapter;
import com.amap.api.maps.AMap.OnMarkerClickListener;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.LocationSource.OnLocationChangedListener;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.search.poisearch.PoiPagedResult;
import com.cmcc.api.fpp.bean.CmccLocation;
import com.cmcc.api.fpp.bean.LocationParam;
import com.cmcc.api.fpp.login.SecurityLogin;
import com.http.api.ponshine.http.AsyncHttpURLConnection;
import com.http.api.ponshine.info.HttpInfo;
import com.cyvovik.adapter.KeysHistoryAdapter;
import com.cyvovik.adapter.SearchResultAdapter;
import com.cyvovik.gprspush.AppContext;
import com.cyvovik.gprspush.AppManager;
import com.cyvovik.gprspush.R;
import com.cyvovik.info.MapsInfo;
import com.cyvovik.model.DatabaseHelper;
import com.cyvovik.model.URLs;
import com.cyvovik.model.UserDatas;
import com.cyvovik.util.Base64Codec;
import com.cyvovik.util.ClickRecordThread;
import com.cyvovik.util.DateUtils;
import com.cyvovik.util.DesUtil;
import com.cyvovik.util.MapUtils;
import com.cyvovik.util.PrefsHelper;
import com.cyvovik.util.ServiceException;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.TimeZone;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

/**
 * View.setBackground, called in showProgressDialog, requires API 16; this annotation stops lint
 * from flagging such newer calls.
 */
@SuppressLint("NewApi")
public class AppMaps extends BaseActivity implements InfoWindowAdapter,
		OnMarkerClickListener, LocationSource {
	/**
	 * Configured in onCreate and then handed to securityLogin, so changes made after the last
	 * setLocationParam call may not be applied.
	 */
	private LocationParam locationParam = null;
	/**
	 * Started implicitly by location requests, paused in onPause and stopped in onDestroy;
	 * getCurrentLocation calls it directly.
	 */
	private SecurityLogin securityLogin = null;
	/**
	 * onResume reads these three fields to place the first camera position and marker; an empty
	 * address makes addLocationMarker use the "您的位置" title.
	 */
	private double longitude = 0.0;
	private double latitude = 0.0;
	private String address = "";
	/**
	 * Created lazily by getDatabase and closed and set to null in onDestroy, so a later
	 * getDatabase call opens a new one.
	 */
	private DatabaseHelper databaseHelper = null;
	/**
	 * dismissRunnable is removed from this handler before the activity finishes or is destroyed.
	 */
	private Handler handler = new Handler();
	private MapView mapView = null;
	/**
	 * Obtained in onCreate; onResume fetches it again only if it is still null.
	 */
	AMap aMap = null;
	private ImageButton backButton = null;
	private TextWatcher searchTextWatcher = new AppMapsTextWatcher(this);
	
	ImageView locationButton = null;
	ImageButton resetButton = null;
	private TextView progressText = null;
	private LinearLayout progressLayout = null;
	TextView hintText = null;
	RelativeLayout showMapLayout = null;
	private RelativeLayout hintLayout = null;
	RelativeLayout thinkSearchList = null;
	/**
	 * Static, so the value loaded from the "appmapsVersion" preference in onCreate is shared by
	 * every instance.
	 */
	static int mapsVersion = 0;
	private UiSettings uiSettings = null;
	TextView searchButton = null;
	EditText searchAddress = null;
	PoiPagedResult poiResult = null;
	ListView resultList = null;
	/**
	 * Holds only the last polygon added by drawPolygons.
	 */
	Polygon polygon = null;
	/**
	 * Page identifier sent with the back-button click record.
	 */
	private final String pageId = "500030";
	/**
	 * searchPoi resets this to 1 and searchIndex to 0 before each new search.
	 */
	private int currentPage = 1;
	/**
	 * The message "what" code passed with searchHandler when a search starts from the button.
	 */
	private static final int POI_SEARCH = 10003;
	/**
	 * The message code passed with positionHandler for every location request.
	 */
	private static final int POSITION_MESSAGE = 4659;
	int searchIndex = 0;
	private String searchText = null;
	/**
	 * Both adapters are bound to resultMaps, so switching between them discards the previous list
	 * contents.
	 */
	KeysHistoryAdapter suggestAdapter = null;
	SearchResultAdapter resultAdapter = null;
	private AlertDialog progressDialog = null;
	/**
	 * Comma-separated history used by saveSearchHistory when it moves an existing keyword to the
	 * front.
	 */
	String historyKeywords = "";
	// 查询到的结果
	ArrayList<HashMap<String, String>> resultMaps = new ArrayList<HashMap<String, String>>();

	// 处理搜索地址的Handler

	Handler searchHandler = new AppMapsHandler(this);

	private Runnable dismissRunnable = new AppMapsStarter(this);

	Handler suggestHandler = new CoveragePolygonHandler(this);

	/**
	 * 根据输入内容查询当前位置4G覆盖情况
	 */
	final HashMap<String, Object> queryCoordinateInfo(String lal, String lon,
			String mapversion, String titles, String hintName, String keys_title) {
		// Every exception is printed and the partly filled map is returned, so callers can receive
		// the input fields without "state", "mapversion" or "lists".
		HashMap<String, Object> reMap = null;
		try {
			reMap = new HashMap<String, Object>();
			reMap.put("lon", lon);
			reMap.put("lat", lal);
			reMap.put("locaTion", titles);
			reMap.put("hint_name", hintName);
			reMap.put("keys_title", keys_title);
			// An absent or empty user mobile is sent as the encryption of an empty string.
			String mobile = "";
			if (appContext.getUserMobile() != null
					&& !"".equals(appContext.getUserMobile())) {
				mobile = appContext.getUserMobile();
			}
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("mapversion", mapversion + "");
			params.put("lon", lon);
			params.put("lat", lal);
			params.put("msisdn", DesUtil.encrypt(mobile));
			params.put("version", appContext.getAppVersionName());
			params.put("ct", "android");
			params.put("stoken",
					PrefsHelper.getString(appContext, "cyvovik_Token", ""));
			params.put("channelId", "1010004");
			// The title is sent as Base64 of its bytes in the platform default charset.
			params.put("locaTion", Base64Codec.encode(titles.getBytes()));
			HttpInfo httpinfo = null;
			AsyncHttpURLConnection connection = new AsyncHttpURLConnection();
			httpinfo = connection.httpPost(URLs.URL_API_HOST
					+ "gisCoordinatesServlet", params, 5000, 5000);
			// appContext parses the HTTP result; a null MapsInfo leaves reMap with only the
			// caller's values.
			MapsInfo mapsInfo = appContext.parseMapsInfo(httpinfo);
			if (mapsInfo != null) {
				// "lists" is present only when the parsed map is non-empty, so callers must check
				// for the key.
				if (!mapsInfo.getMap().isEmpty()) {
					reMap.put("lists", mapsInfo);
				}
				// Each non-empty Base64 field is decoded and cached under its own preference key;
				// a null or empty field keeps whatever value was cached earlier.
				if (mapsInfo.getScopeFalse() != null
						&& !"".equals(mapsInfo.getScopeFalse())) {
					PrefsHelper.putString(appContext, "scopeFalse", Base64Codec.decodeToString(mapsInfo.getScopeFalse()).toString());
				}
				if (mapsInfo.getScopeTure() != null
						&& !"".equals(mapsInfo.getScopeTure())) {
					PrefsHelper.putString(appContext, "scopetrue", Base64Codec.decodeToString(mapsInfo.getScopeTure()).toString());
				}
				if (mapsInfo.getProvinceScopeFalse() != null
						&& !"".equals(mapsInfo.getProvinceScopeFalse())) {
					PrefsHelper.putString(appContext, "provinceScopeFalse", Base64Codec.decodeToString(mapsInfo.getProvinceScopeFalse()).toString());
				}
				// 存储返回的固定位置名称和固定位置错误提示
				if (mapsInfo.getFixedPosition() != null
						&& !"".equals(mapsInfo.getFixedPosition())) {
					PrefsHelper.putString(appContext, "fixedPosition", Base64Codec.decodeToString(mapsInfo.getFixedPosition()).toString());
				}
				if (mapsInfo.getFixedPositionError() != null && !"".equals(mapsInfo.getFixedPositionError())) {
					PrefsHelper.putString(appContext, "fixedPositionError", Base64Codec.decodeToString(mapsInfo.getFixedPositionError()).toString());
				}
				// When the server answers, hint_name is replaced: state 1 gives "4G已覆盖" and any
				// other state gives "4G未覆盖", overriding the caller's hintName.
				reMap.put("mapversion", mapsInfo.getMapversion());
				reMap.put("state", mapsInfo.getState());	
				if(mapsInfo.getState() == 1){
					reMap.put("hint_name", "4G已覆盖");
				}else{
					reMap.put("hint_name", "4G未覆盖");
				}
			}
		} catch (ServiceException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return reMap;
	}

	/**
	 * 移动摄像机到指定位置
	 * 
	 * @param lat
	 *            纬度
	 * @param lng
	 *            经度
	 * @param zoomSize
	 *            放大级别
	 */
	void moveCamera(double lat, double lng, int zoomSize) {
		// The zoom level is an int here, so fractional zoom levels are not possible through this
		// helper.
		aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
				new LatLng(lat, lng), zoomSize));
	}

	/**
	 * 添加位置标注
	 * 
	 * @param lat
	 *            纬度
	 * @param lng
	 *            经度
	 * @param title
	 *            标题
	 * @param text
	 *            描述说明
	 * @param image
	 *            标注的摘要
	 */
	final void addLocationMarker(double lat, double lng, String title,
			String text, String image) {
		// The title counts as missing when it is null, empty, or "null" after trimming; for
		// example, " null " goes to the fallback, while "   " keeps the titled branch because the
		// empty check is not trimmed.
		if (title != null && !"null".equals(title.trim())
				&& !"".equals(title)) {
			"".equals(image);
			// A title "西湖" with text "您的位置" gives the marker title "西湖(您的位置)", and the info window
			// opens at once.
			aMap.addMarker(
					new MarkerOptions()
							.position(new LatLng(lat, lng))
							.title(title + "(" + text + ")")
							.snippet(image)
							.icon(BitmapDescriptorFactory
									.fromResource(R.drawable.icon_gcoding)))
					.showInfoWindow();
		} else {
			// The fallback marker is labelled "您的位置(text)" and does not open its info window.
			aMap.addMarker(
					new MarkerOptions().position(new LatLng(lat, lng))
							.title("您的位置" + "(" + text + ")")
							.icon(BitmapDescriptorFactory
									.fromResource(R.drawable.icon_gcoding)));
		}
		float[] colors = { 15f, 1f, 1f };
		int color = Color.HSVToColor(50, colors);
		// Draws a 300 m circle around the point with a fixed light-blue fill at alpha 50 and the
		// markersboders stroke colour.
		aMap.addCircle(new CircleOptions()
				.center(new LatLng(lat, lng))
				.radius(300)
				.strokeColor(
						getResources().getColor(R.color.markersboders))
				.strokeWidth(0.5f)
				.fillColor(Color.argb(50, 208, 221, 255))
				.visible(true));
	}

	/**
	 * 在地图上绘制区域多边形
	 * 
	 * @param list
	 *            每项为以空格分隔的"经度,纬度"点串
	 */
	void drawPolygons(ArrayList list) {
		Long startTime = System.currentTimeMillis();
		// A null list draws nothing.
		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				// Each item must be a String; another type throws a ClassCastException.
				String points = ((String) list.get(i)).toString();
				PolygonOptions options = new PolygonOptions();
				// Points are separated by single spaces and each point is "lng,lat". For example,
				// "120.1,30.2 120.3,30.4" adds LatLng(30.2,120.1) and then LatLng(30.4,120.3). A
				// malformed pair throws and stops the remaining polygons from being drawn.
				String[] pointArray = points.split(" ");
				for (int n = 0; n < pointArray.length; n++) {
					String[] lngLat = pointArray[n].split(",");
					options.add(new LatLng(Double.parseDouble(lngLat[1]),
							Double.parseDouble(lngLat[0])));
				}
				// The fill is set three times: HSV hue 10 at alpha 50, then hue 201 keeping alpha
				// 50, then the same hue-201 RGB at alpha 14. Only the last value is visible.
				int fillColor = Color.HSVToColor(50, new float[] { 10f, 1f, 1f });
				polygon = aMap.addPolygon(options.strokeWidth(3f)
						.strokeColor(getResources().getColor(R.color.boders))
						.strokeWidth(3f).fillColor(fillColor));
				polygon.setFillColor(Color.HSVToColor(
						Color.alpha(polygon.getFillColor()),
						new float[] { 201f, 1f, 1f }));
				int currentColor = polygon.getFillColor();
				polygon.setFillColor(Color.argb(14, Color.red(currentColor),
						Color.green(currentColor), Color.blue(currentColor)));
			}
		}
		Long endTime = System.currentTimeMillis();
	}

	/**
	 * 记录搜索历史
	 */
	@SuppressWarnings("unchecked")
	final void saveSearchHistory(String searchKeys) {
		// An empty keyword is ignored; the button handler trims input before calling, so
		// whitespace-only input never reaches here from it.
		if (!"".equals(searchKeys)) {
			UserDatas bdata = new UserDatas();
			UserDatas uData = null;
			try {
				// History is one comma-separated row with id "10"; if the query fails, the history
				// is treated as empty.
				uData = appContext.queryUserDatas("10", getDatabase());
			} catch (ServiceException e) {
				e.printStackTrace();
			}
			String datas = "";
			if (uData != null && !"".equals(uData.getDatas())) {
				datas = uData.getDatas();
			}
			boolean flag = true;
			if (!"".equals(datas)) {
				// Entries are matched against the keyword after trimming both.
				String[] strs = datas.split(",");
				for (int i = 0; i < strs.length; i++) {
					if (strs[i].trim().equals(searchKeys.trim())) {
						flag = false;
						break;
					}
				}
			}
			if (flag) {
				if (!"".equals(datas)) {
					// 保存以前的数据
					bdata.setDatas(searchKeys + "," + datas);
				} else {
					bdata.setDatas(searchKeys);
				}
				bdata.setId("10");
				bdata.setMonth(DateUtils.getCurrentMonth());
				bdata.setMsisdn("");
				try {
					appContext.saveUserDatas(bdata, getDatabase());
				} catch (ServiceException e) {
					e.printStackTrace();
				}
			} else {
				// 将其他所有的字段进行重新写入
				String[] strs = historyKeywords.split(",");
				StringBuffer buffer = new StringBuffer();
				String tempSearch = "";
				// With one entry or none there is nothing to reorder, so nothing is saved.
				if (strs.length > 1) {
					for (int n = 0; n < strs.length; n++) {
						if ("".equals(strs[n].trim())) {
							continue;
						}
						// The trimmed entry is compared to the keyword as passed, without trimming
						// it.
						if (strs[n].trim().equals(searchKeys)) {
							tempSearch = strs[n].trim();
						} else {
							if (buffer.length() == 0) {
								buffer.append(strs[n].trim());
							} else {
								buffer.append("," + strs[n].trim());
							}
						}
					}
					bdata.setDatas(tempSearch + "," + buffer.toString());
					bdata.setId("10");
					bdata.setMonth(DateUtils.getCurrentMonth());
					bdata.setMsisdn("");
					try {
						appContext.saveUserDatas(bdata, getDatabase());
					} catch (ServiceException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	/**
	 * 显示Progress对话框
	 */
	void showProgressDialog(String text, boolean bull) {
		// true builds and shows a new dialog each time and replaces the reference; false cancels
		// only the most recent one.
		if (bull) {
			progressDialog = new AlertDialog.Builder(this).create();
			// show() runs before the window is customised, so the custom layout replaces the
			// content the dialog installed when it was shown.
			progressDialog.show();
			progressDialog.setCanceledOnTouchOutside(false);
			Window window = progressDialog.getWindow();
			window.setGravity(Gravity.CENTER);
			window.setLayout(LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT);
			window.setContentView(R.layout.refresh_alert_dialog);
			// This local shadows the progressText field and refers to the label inside the dialog.
			TextView progressText = (TextView) window
					.findViewById(R.id.progressText);
			LinearLayout mLin = (LinearLayout) window
					.findViewById(R.id.refreshLin);
			mLin.setBackground(getResources().getDrawable(
					R.drawable.view_gray_shape));
			progressText.setTextColor(getResources().getColor(R.color.white));
			progressText.setText(text);
		} else {
			if (progressDialog != null) {
				progressDialog.cancel();
			}
		}
	}

	/**
	 * 获取数据库操作对象
	 */
	final DatabaseHelper getDatabase() {
		// Lazy creation means this works again after onDestroy has cleared the field.
		if (databaseHelper == null) {
			databaseHelper = DatabaseHelper
					.getDatabaseHelper(getApplicationContext());
		}
		return databaseHelper;
	}

	/**
	 * 重置搜索窗体, 为0时同时切换软键盘
	 */
	final void resetSearchPanel(int resetAddress) {
		thinkSearchList.setVisibility(View.GONE);
		showMapLayout.setVisibility(View.VISIBLE);
		searchButton.setVisibility(View.GONE);
		searchAddress.setText("");
		searchAddress.clearFocus();
		// Only 0 toggles the soft keyboard; any other value only resets the views, and hiding the
		// keyboard is then left to the caller (see onClick).
		switch (resetAddress) {
		case 0:
			InputMethodManager imm1 = (InputMethodManager) getApplicationContext()
					.getSystemService(INPUT_METHOD_SERVICE);
			imm1.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			break;
		default:
			break;
		}
	}

	private void hideKeyboard() {
		// Uses the focused view's window token and falls back to searchAddress when nothing has
		// focus.
		View focusView = getCurrentFocus();
		((InputMethodManager) getApplicationContext().getSystemService(
				Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
				(focusView != null ? focusView : searchAddress).getWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * 获取当前位置信息
	 * 
	 * @return 位置信息
	 */
	final CmccLocation getCurrentLocation() {
		CmccLocation location = null;
		try {
			Calendar startTime = Calendar.getInstance(TimeZone
					.getTimeZone("GMT+8"));
			// Calls SecurityLogin directly on the caller's thread; an XML parsing failure is
			// printed and null is returned.
			location = securityLogin.locCapability();
			Calendar.getInstance(TimeZone.getTimeZone("GMT+8"))
					.getTimeInMillis();
			startTime.getTimeInMillis();
		} catch (SAXException e1) {
			e1.printStackTrace();
		} catch (ParserConfigurationException e1) {
			e1.printStackTrace();
		}
		return location;
	}

	void startBackgroundTask() {
		// Each call starts a new thread running HistoryLoader.
		new Thread(new HistoryLoader(this)).start();
	}

	/**
	 * 清空结果并为结果列表设置新的adapter
	 */
	void initResultAdapter() {
		// Clears the shared list before binding the new adapter, so old suggestions do not appear
		// as results.
		resultMaps.clear();
		resultAdapter = new SearchResultAdapter(appContext);
		resultAdapter.clear();
		resultAdapter.setItems(resultMaps);
		resultList.setAdapter(resultAdapter);
	}

	/**
	 * 在地图上标注搜索结果
	 */
	void showSearchMarkers() {
		// A null or empty result list shows a toast and leaves the map unchanged.
		if (resultMaps != null && resultMaps.size() > 0) {
			if (aMap != null) {
				// Clears every overlay, including the location marker, circle and polygons, before
				// adding the result markers.
				aMap.clear();
				for (int i = 0; i < resultMaps.size(); i++) {
					HashMap<String, String> map = resultMaps.get(i);
					if (map != null && map.get("hint_name").toString() != null) {
						MarkerOptions options = new MarkerOptions();
						// Coordinates are stored as strings in each result map and parsed here; a
						// non-numeric value throws.
						options.position(new LatLng(Double.parseDouble(map.get("latitude")),
								Double.parseDouble(map.get("longitude"))));
						// Any hint other than "4G已覆盖" is labelled as not covered.
						if (!"4G已覆盖".equals(map.get("hint_name").toString())) {
							options.title(map.get("keys_title").toString() + "(4G未覆盖 )");
						} else {
							options.title(map.get("keys_title").toString() + "(4G已覆盖 )");
						}
						options.snippet(map.get("keys_detail"));
						// The first ten results get the lettered icons a to j; the eleventh result
						// onward uses the default icon.
						switch (i) {
						case 0:
							options.icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_focus_marka));
							break;
						case 1:
							options.icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_focus_markb));
							break;
						case 2:
							options.icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_focus_markc));
							break;
						case 3:
							options.icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_focus_markd));
							break;
						case 4:
							options.icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_focus_marke));
							break;
						case 5:
							options.icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_focus_markf));
							break;
						case 6:
							options.icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_focus_markg));
							break;
						case 7:
							options.icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_focus_markh));
							break;
						case 8:
							options.icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_focus_marki));
							break;
						case 9:
							options.icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_focus_markj));
							break;
						default:
							options.icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_gcoding));
							break;
						}
						aMap.addMarker(options).showInfoWindow();
					}
					// 最后一个结果: 更新提示并移动到该位置
					if (i == resultMaps.size() - 1) {
						if ("4G已覆盖".equals(map.get("hint_name"))) {
							hintText.setText("您搜索的位置在4G网络覆盖区内,和4G一起改变生活");
						} else if ("4G未覆盖".equals(map.get("hint_name"))) {
							hintText.setText("您搜索的位置可能不在4G网络覆盖区内,我们正在努力建设完善中,敬请期待");
						} else {
							hintText.setText("未搜索到结果,请输入浙江省内地名");
						}
						moveCamera(Double.parseDouble(map.get("latitude")),
								Double.parseDouble(map.get("longitude")), 14);
						long startTime = time;
						long currentTime = System.currentTimeMillis();
						StringBuffer buffer = new StringBuffer();
						// The record text is lat\lon\title(hint), for example
						// "30.25\120.16\西湖(4G已覆盖)", with single backslashes as separators.
						buffer.append(Double.parseDouble(map.get("latitude"))).append("\\")
								.append(Double.parseDouble(map.get("longitude"))).append("\\")
								.append(map.get("keys_title").toString()).append("(")
								.append(map.get("hint_name").toString()).append(")");
						ClickRecordThread clickRecordThread = new ClickRecordThread("666666",
								"66666666", buffer.toString(), "666666",
								currentTime, startTime);
						clickRecordThread.start();
					}
				}
			}
		} else {
			Toast.makeText(this, "没有搜索到数据", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 清空结果并为结果列表设置备选词汇的adapter
	 */
	void initSuggestAdapter() {
		resultMaps.clear();
		suggestAdapter = new KeysHistoryAdapter(appContext);
		suggestAdapter.clearItems();
		suggestAdapter.setItems(resultMaps);
		resultList.setAdapter(suggestAdapter);
	}

	/***
	 * poi搜索
	 */
	protected final void searchPoi(String query, Handler handler, int messageWhat) {
		// 保存搜索内容
		SearchRecentSuggestions suggestions = new SearchRecentSuggestions(this,
				"com.amapv2.cn.apis.poisearch.MySuggestionProvider",
				SearchRecentSuggestionsProvider.DATABASE_MODE_QUERIES);
		// The authority string matches the one MySuggestionProvider registers, so the query lands
		// in that provider's recent-queries store.
		suggestions.saveRecentQuery(query, null);
		currentPage = 1;
		searchIndex = 0;
		// The search runs on its own thread; handler and messageWhat are passed so the thread can
		// report back.
		PoiSearchThread thread = new PoiSearchThread(this, handler, query, messageWhat);
		thread.start();
	}

	/**
	 * An inline progress bar, separate from the modal dialog managed by showProgressDialog.
	 */
	public final void showProgress(boolean show, String calltext) {
		if (show) {
			progressLayout.setVisibility(View.VISIBLE);
			progressText.setText(calltext);
		} else {
			progressLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void activate(OnLocationChangedListener onlocationchangedlistener) {
		// The listener argument is not kept; a location fetch is started that reports through
		// positionHandler instead.
		new MapLocationFetchThread(this, positionHandler, POSITION_MESSAGE).start();
	}

	@Override
	public void deactivate() {

	}

	/**
	 * Returning null from both adapter methods leaves AMap to draw its default info window.
	 */
	@Override
	public View getInfoContents(Marker marker) {
		return null;
	}

	@Override
	public View getInfoWindow(Marker marker) {
		return null;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The "my location" button starts a new location fetch each time it is tapped.
		case R.id.localtion_my:
			/* 我的位置 **/
			new MapLocationFetchThread(this, positionHandler, POSITION_MESSAGE).start();
			break;
		case R.id.goback:
			// Every back tap is logged first. Then three cases follow: if the search field has
			// focus, or results are showing, the panel is reset and the device is relocated;
			// otherwise the activity finishes.
			long startTime = time;
			ClickRecordThread clickRecordThread = new ClickRecordThread(pageId,
					"50003001", null, "500000", System.currentTimeMillis(),
					startTime);
			clickRecordThread.start();
			/* 点击返回按钮时，根据条件重置地图搜索窗体 **/
			if (searchAddress.isFocused()) {
				// Passing 1 avoids toggling the keyboard, which would show it again; hideKeyboard
				// hides it explicitly afterwards.
				resetSearchPanel(1);
				resultMaps.clear();
				searchAddress.clearFocus();
				hideKeyboard();
				showProgress(true, "正在定位中...");
				new MapLocationFetchThread(this, positionHandler, POSITION_MESSAGE)
						.start();
			} else {
				if (resultMaps.size() > 0) {
					resultMaps.clear();
					resetSearchPanel(1);
					hideKeyboard();
					showProgress(true, "正在定位中...");
					new MapLocationFetchThread(this, positionHandler, POSITION_MESSAGE)
							.start();
				} else {
					handler.removeCallbacks(dismissRunnable);
					finish();
				}
			}
			break;
		case R.id.search_btn:
			hideKeyboard();
			searchText = searchAddress.getText().toString();
			// Emptiness is checked on trimmed text and history stores the trimmed keyword, but
			// searchPoi receives the text untrimmed.
			if (!"".equals(searchText.trim())) {
				saveSearchHistory(searchText.trim());
				showProgressDialog("正在搜索中...", true);
				hintText.setText("正在获取您搜索的位置...");
				searchPoi(searchText, searchHandler, POI_SEARCH);
			} else {
				hintText.setText("未搜索到结果,请输入浙江省内地名");
				Toast.makeText(this, "搜索内容不能为空", Toast.LENGTH_SHORT)
						.show();
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mapview_maps);
		mapView = (MapView) findViewById(R.id.map);
		backButton = (ImageButton) findViewById(R.id.goback);
		resetButton = (ImageButton) findViewById(R.id.search_reset);
		hintLayout = (RelativeLayout) findViewById(R.id.hint_rel);
		// Semi-transparent green background (alpha 200) for the hint bar.
		hintLayout.setBackgroundColor(Color.argb(200, 122, 184, 1));
		progressLayout = (LinearLayout) findViewById(R.id.llProgress);
		progressText = (TextView) findViewById(R.id.progressText);
		locationButton = (ImageView) findViewById(R.id.localtion_my);
		hintText = (TextView) findViewById(R.id.hint_text);
		searchButton = (TextView) findViewById(R.id.search_btn);
		resultList = (ListView) findViewById(R.id.result_list);
		showMapLayout = (RelativeLayout) findViewById(R.id.show_map);
		thinkSearchList = (RelativeLayout) findViewById(R.id.think_search_list);
		searchAddress = (EditText) findViewById(R.id.search_address);
		searchAddress.setFocusable(true);
		aMap = mapView.getMap();
		// A fixed-position name cached by an earlier queryCoordinateInfo response is shown instead
		// of the locating message.
		String fixedPosition = PrefsHelper.getString(appContext, "fixedPosition", "");
		if (!"".equals(fixedPosition)) {
			hintText.setText(fixedPosition);
		} else {
			hintText.setText("正在获取您当前的位置...");
		}
		mapsVersion = PrefsHelper.getInt(appContext, "appmapsVersion");
		showProgress(true, "正在定位中...");
		securityLogin = new SecurityLogin(this);
		locationParam = new LocationParam();
		locationParam.setOffSet(true);
		securityLogin.setLocationParam(locationParam);
		locationParam.setLocType("1");
		// Only network type 1 turns off forced Wi-Fi; every other value keeps the LocationParam
		// default.
		if (appContext.getNetworkType() != 0) {
			if (appContext.getNetworkType() == 1) {
				locationParam.setForceUseWifi(false);
			}
		}
		locationParam.setUseCache(true);
		locationParam.setServiceId("YOUR_SERVICE_ID");
		// Applied again after all settings so the final configuration reaches securityLogin.
		securityLogin.setLocationParam(locationParam);
		locationButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		searchButton.setOnClickListener(this);
		searchAddress.addTextChangedListener(searchTextWatcher);
		searchAddress.setOnFocusChangeListener(new SearchFocusListener(this));
		// 获取当前位置信息
		new MapLocationFetchThread(this, positionHandler, POSITION_MESSAGE).start();
		// 展示地图
		mapView.onCreate(savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		// Shutdown order: pending callbacks, location service, database, map, then removal from
		// AppManager, with super called last.
		handler.removeCallbacks(dismissRunnable);
		if (securityLogin != null) {
			securityLogin.stop();
		}
		if (databaseHelper != null) {
			databaseHelper.close();
			databaseHelper = null;
		}
		mapView.onDestroy();
		AppManager appManager = AppManager.getAppManager();
		appManager.finishActivity(this);
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Every key press, not only Back, logs a click record before the default handling runs.
		long startTime = time;
		ClickRecordThread clickRecordThread = new ClickRecordThread(pageId,
				"50003000", null, "500000", System.currentTimeMillis(),
				startTime);
		clickRecordThread.start();
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 调用地图内存管理。
	 */
	@Override
	public void onLowMemory() {
		super.onLowMemory();
		mapView.onLowMemory();
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		LatLng position = marker.getPosition();
		long startTime = time;
		ClickRecordThread clickRecordThread = new ClickRecordThread("666666",
				"66666666", position.latitude + "\\" + position.longitude + "\\"
						+ marker.getTitle(), "666666",
				System.currentTimeMillis(), startTime);
		clickRecordThread.start();
		// Finds the result whose parsed coordinates exactly equal the marker's position; both come
		// from the same strings, so a search marker matches. The location marker matches no entry
		// and leaves the hint unchanged.
		for (int i = 0; i < resultMaps.size(); i++) {
			HashMap<String, String> map = resultMaps.get(i);
			if (map != null && map.get("hint_name").toString() != null) {
				double lat = Double.parseDouble(map.get("latitude"));
				double lon = Double.parseDouble(map.get("longitude"));
				if (lat == marker.getPosition().latitude
						&& lon == marker.getPosition().longitude) {
					if ("4G已覆盖".equals(map.get("hint_name"))) {
						hintText.setText("您搜索的位置在4G网络覆盖区内,和4G一起改变生活");
					} else if ("4G未覆盖".equals(map.get("hint_name"))) {
						hintText.setText("您搜索的位置可能不在4G网络覆盖区内,我们正在努力建设完善中,敬请期待");
					} else {
						hintText.setText("未搜索到结果,请输入浙江省内地名");
					}
					break;
				}
			}
		}
		marker.showInfoWindow();
		// Returning false keeps the map's default marker-click behaviour after the info window is
		// shown.
		return false;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Location updates are paused together with the map view.
		if (securityLogin != null) {
			securityLogin.pause();
		}
		mapView.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
		double lat = latitude;
		double lon = longitude;
		String labelText = address;
		// onCreate already assigns aMap, so this setup block runs only if that earlier getMap
		// returned null.
		if (aMap == null) {
			aMap = mapView.getMap();
			uiSettings = aMap.getUiSettings();
			uiSettings.setScaleControlsEnabled(true);
			uiSettings.setCompassEnabled(false);
			uiSettings.setScaleControlsEnabled(true);
			// 拖拽手势
			uiSettings.setScrollGesturesEnabled(true);
			// 放大缩小手势
			uiSettings.setZoomGesturesEnabled(true);
			// 旋转手势
			uiSettings.setRotateGesturesEnabled(true);
			// logo的位置
			uiSettings.setLogoPosition(1);
			// Camera, marker and listeners are set only when MapUtils.isMapReady accepts the map.
			if (MapUtils.isMapReady(this, aMap)) {
				moveCamera(lat, lon, 14);
				addLocationMarker(lat, lon, labelText, "您的位置", "");
				aMap.setOnCameraChangeListener(new MapCameraListener(this));
				aMap.setOnMarkerClickListener(this);
				aMap.setInfoWindowAdapter(this);
			}
		}
	}

	@Override
	public void onSaveInstanceState(Bundle bundle) {
		super.onSaveInstanceState(bundle);
		mapView.onSaveInstanceState(bundle);
	}

	/**
	 * 获取我的位置回调方法。
	 */
	final Handler positionHandler = new MapMessageHandler(this);

	/***
	 * 重写SearchRecentSuggestionsProvider类，
	 * 保存用户近期搜索记录
	 * @param uri
	 *            The URI to query.
	 * @param projection
	 *            The list of columns to put into the cursor, or all columns if not provided.
	 * @param selection
	 *            A SQLite WHERE clause describing the qualifying columns.
	 * @param selectionArgs
	 *            Ignored for Suggestions URLs, may be null.
	 * @param sortOrder
	 *            Ignored for Suggestions URLs, may be null.  The actual sort order is always
	 *            "date DESC"
	 * @return a Cursor with the results of the query.
	 */ 
	public static class MySuggestionProvider extends SearchRecentSuggestionsProvider{

		/**
		 * The authority and the DATABASE_MODE_QUERIES mode must match the SearchRecentSuggestions
		 * created in searchPoi, or saved queries would go to a different store.
		 */
		public MySuggestionProvider() {
			setupSuggestions("com.amapv2.cn.apis.poisearch.MySuggestionProvider", DATABASE_MODE_QUERIES);
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection,
							String[] selectionArgs, String sortOrder) {
			// Delegates unchanged, so the parent's date-descending ordering applies.
			return super.query(uri, projection, selection, selectionArgs, sortOrder);
		}

	}

}
