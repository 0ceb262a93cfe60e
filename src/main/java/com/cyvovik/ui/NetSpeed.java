/*
 * Runs a network speed test screen with a SpeedDialView dial and an achartengine line chart.
 * onClick checks connectivity. On Wi-Fi it starts LocationFetchThread and FileDownloadThread at
 * once; on other networks it first shows a traffic-cost dialog whose listeners go on or cancel.
 * onActivityResult does the same for a returned URL through startTest. The static helpers
 * updateSpeed and addChartPoint feed the dial, speedSamples and trafficSeries. onResume resets the
 * display and schedules NetTypeTimerTask every 500 ms; stopTimers cancels it. The static
 * accumulatedTraffic is shared by all instances.
 */
package com.cyvovik.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.cmcc.api.fpp.bean.CmccLocation;
import com.cmcc.api.fpp.bean.LocationParam;
import com.cmcc.api.fpp.login.SecurityLogin;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.GenericRawResults;
import com.cyvovik.adapter.SpeedDialView;
import com.cyvovik.gprspush.AppContext;
import com.cyvovik.gprspush.R;
import com.cyvovik.model.AppTrafficBean;
import com.cyvovik.model.DatabaseHelper;
import com.cyvovik.model.DatabaseTraffic;
import com.cyvovik.model.URLs;
import com.cyvovik.util.ClickRecordThread;
import com.cyvovik.util.DateUtils;
import com.cyvovik.util.DialogUtils;
import com.cyvovik.util.FormatUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;
import java.util.Timer;

import javax.xml.parsers.ParserConfigurationException;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.chart.PointStyle;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;
import org.xml.sax.SAXException;

@SuppressLint("HandlerLeak")
public class NetSpeed extends BaseActivity {

	AppContext appContext;

	private Context context;
	// 返回按钮
	private ImageButton backButton;
	// 测速按钮
	Button speedButton;
	// 速度类型文本
	TextView typeText;
	// 当前速度文本
	TextView currentSpeedText;
	// 平均速度文本
	TextView averageSpeedText;
	// 当前速度提示文本
	TextView currentHintText;

	private LinearLayout pointerLayout;
	private LinearLayout chartLayout;

	SpeedDialView pointerAdapter;

	private Timer timer;

	/**
	 * These handlers are created while the activity is built, so they use that thread's looper;
	 * updateSpeed posts the dial and chart work through them.
	 */
	Handler speedHandler = new Handler();
	Handler chartHandler = new Handler();
	Handler pointerHandler = new Handler();

	long wifiBytes = 0;
	long flowBytes = 0;
	long totalBytes = 0;
	long lastBytes = 0;

	/**
	 * Gains one entry per updateSpeed call. It is cleared only before a test started from
	 * onActivityResult.
	 */
	List<Double> speedSamples = new ArrayList<Double>();
	GraphicalView chartView;
	XYMultipleSeriesRenderer chartRenderer = new XYMultipleSeriesRenderer();
	private XYMultipleSeriesDataset chartDataset = new XYMultipleSeriesDataset();
	private DatabaseHelper databaseHelper = null;
	private DatabaseTraffic trafficDatabase = null;

	/**
	 * This is the chart's only series, and addChartPoint appends to it. onCreate seeds it with
	 * zeros, and onResume clears it.
	 */
	XYSeries trafficSeries = new XYSeries("流量趋势");

	/**
	 * The value is static, so every NetSpeed instance shares it. resetSpeedState zeroes it, and so
	 * does saveTestTraffic after reading it.
	 */
	static double accumulatedTraffic = 0;

	boolean active = true;

	/**
	 * onCreate applies this as the chart's Y maximum, after setRange, so the maximum becomes 10
	 * rather than 50.
	 */
	double maxSpeed = 10;
	
	/**
	 * Set back to -1 before each test is started.
	 */
	double peakSpeed = -1;
	
	// 网络类型
	int networkType = 0;
	//页面代码
	String pageCode = "500020";
	
	

	private SecurityLogin securityLogin = null;
	private LocationParam locationParam = null;
	
	// 定时任务
	private NetTypeTimerTask refreshTask;
	
	/**
	 * Static, so it outlives any one activity; onCreate removes cleanupTask from it.
	 */
	public static final Handler handler = new Handler();
    
    
	
	final Handler messageHandler = new NetSpeedMessageHandler(this);
	
	/**
	 * 向趋势图添加一个点并刷新
	 */
	static void addChartPoint(NetSpeed speed, double x, double y) {
		// The series changes in place, so invalidate is needed to redraw the chart; otherwise the
		// new point stays hidden until the next redraw.
		speed.trafficSeries.add(x, y);
		speed.chartView.invalidate();
	}
	
	/**
	 * 开始网络测速
	 * 
	 * @param urlString
	 *            测速地址
	 */
	
	final void startTest( String urlString) {

		// Returns at once. Results reach the SpeedTestHandler built here, which receives this
		// activity.
		Handler listener = new SpeedTestHandler(this);

		new SpeedDownloadThread(this, urlString,
				listener).start();
	}
	
	/**
	 * 方法执行完后的回调
	 */
	Handler connectHandler = new SpeedResultHandler(this);
	
	/**
	 * Both fields are nulled because a cancelled java.util.Timer or TimerTask can't be scheduled
	 * again, and onResume creates fresh ones only when these are null.
	 */
	private void stopTimers() {
		if(timer != null)
		{
			this.timer.cancel();
			this.timer = null;
		}
		
		if(refreshTask != null)
		{
			this.refreshTask.cancel();
			this.refreshTask = null;
		}
	}
	
	Runnable cleanupTask =new OpenWifiSpeedTask(this);
	
	
	/**
	 * 获取数据库
	 * 
	 * @return 流量数据库
	 */
	final DatabaseTraffic getTrafficDatabase() {
		// Opened lazily on first use and kept until onDestroy closes it.
		if (trafficDatabase == null) {
			trafficDatabase = DatabaseTraffic.getDatabaseHelper(this);
		}
		return trafficDatabase;
	}
	
	/**
	 * 记录一次测速结果，更新仪表盘和趋势图
	 */
	static void updateSpeed(NetSpeed speed, double speedValue) {
		// The dial is driven directly with the speed times 8, cast down to int. For example, 12.3
		// gives 98.4, which becomes 98, and 12.5 gives 100.
		speed.speedSamples.add(Double.valueOf(speedValue));
		speed.pointerHandler.post(new SpeedDisplayTask(speed, speedValue));
		speed.chartHandler.post(new SpeedSampleTask(speed, speedValue));
		speed.pointerAdapter.setSpeedValues((int) (8.0 * speedValue));
		speed.pointerAdapter.updateDialDegrees();
		speed.pointerAdapter.redraw();
	}
	
	final HashMap<String, Object> queryAppTraffic(){
		// Fills the map from the first row for this app's uid whose tmpValue is at least 0.
		// allValue is WifiValue plus FlowValue: for example, 300 and 200 give 500. If there are no
		// rows, a null result or an SQLException, zeros with a fixed name are used instead. The
		// found row stores Long values, with tmpValue as a String; the defaults store Integer 0.
		HashMap<String, Object> appTraffic = new HashMap<String, Object>();
		try {
			Dao<AppTrafficBean, Integer> taskBeanIntegerDao = getTrafficDatabase().getAppTrafficDao();
			GenericRawResults<String[]> rawResults = taskBeanIntegerDao.queryRaw("select appUID,packageName,appName,tmpValue,wifiValue,flowValue from appTrafficBean where tmpValue>=0 and "
					+" appUID = "+appContext.getAppUid(NetSpeed.this));
			if(rawResults!=null){
				List<String[]> resultArray = rawResults.getResults();
				if(resultArray!=null&&resultArray.size()>0){
					String[] strings = resultArray.get(0);
					long allValue = Long.parseLong(strings[4]) + Long.parseLong(strings[5]);
					appTraffic.put("PackageName", appContext.getAppPackageName(this));
					appTraffic.put("icon", "");
					appTraffic.put("AppName", strings[2]);
					appTraffic.put("tmpValue", strings[3]);
					appTraffic.put("WifiValue", Long.parseLong(strings[4]));
					appTraffic.put("FlowValue", Long.parseLong(strings[5]));
					appTraffic.put("allValue", allValue);
				}else {
					appTraffic.put("PackageName", appContext.getAppPackageName(this));
		    		appTraffic.put("icon", "coms");
		    		appTraffic.put("AppName", "移动流量管家网络测速");
		    		appTraffic.put("WifiValue", 0);
		    		appTraffic.put("tmpValue", 0);
		    		appTraffic.put("FlowValue", 0);
		    		appTraffic.put("allValue", 0);
				}
			}else {
				appTraffic.put("PackageName", appContext.getAppPackageName(this));
	    		appTraffic.put("icon", "coms");
	    		appTraffic.put("AppName", "移动流量管家网络测速");
	    		appTraffic.put("WifiValue", 0);
	    		appTraffic.put("tmpValue", 0);
	    		appTraffic.put("FlowValue", 0);
	    		appTraffic.put("allValue", 0);
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();

		} catch (SQLException e) {
			e.printStackTrace();
			appTraffic.put("PackageName", appContext.getAppPackageName(this));
    		appTraffic.put("icon", "coms");
    		appTraffic.put("AppName", "移动流量管家网络测速");
    		appTraffic.put("WifiValue", 0);
    		appTraffic.put("tmpValue", 0);
    		appTraffic.put("FlowValue", 0);
    		appTraffic.put("allValue", 0);
		}
		return appTraffic;
	}
	
	double latitude;
	double longitude;

	/**
	 * securityLogin must already be built by onCreate. The result is whatever locCapability
	 * returns, or null when it throws a parsing exception.
	 */
	final CmccLocation getLocation(){		
		CmccLocation mLocapi=null;
		try {
			latitude=0.00;
			longitude=0.00;
			Calendar	calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"));
			 mLocapi = securityLogin.locCapability();
			 Calendar.getInstance(TimeZone.getTimeZone("GMT+8")).getTimeInMillis();
			 calendar.getTimeInMillis();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		}	
		return mLocapi;
	}
	
	/**
	 * 开始新一次测速前清零累计流量
	 */
	static void resetSpeedState() {
		accumulatedTraffic = 0;
	}

	private void showAlertDialog(String msg) {
		DialogUtils.showSimpleDialog(msg, "温馨提示", "确  定", this);
	}

	/**
	 * 保存本次测速消耗的流量，并清零累计值
	 */
	static void saveTestTraffic(NetSpeed speed) {
		try {
			// Gives the bean a package name, a uid joined with today's date, an app name and a
			// tmpValue. tmpValue is accumulatedTraffic rounded by FormatUtils.roundToInt.
			Dao<AppTrafficBean, Integer> appTrafficDao = speed.getTrafficDatabase().getAppTrafficDao();
			String release = Build.VERSION.RELEASE;
			DateUtils.getCurrentTime("yyyyMMddHHmmss");
			HashMap<String, Object> appTraffic = speed.queryAppTraffic();
			AppTrafficBean bean = new AppTrafficBean();
			bean.setPackageName(appTraffic.get("PackageName").toString());
			String uid = String.valueOf(speed.appContext.getAppUid(speed));
			bean.setUidDate(uid + DateUtils.getTodayDate());
			bean.setAppName(appTraffic.get("AppName").toString());
			bean.setTmpValue(Long.parseLong(String.valueOf(FormatUtils.roundToInt(accumulatedTraffic))));
			speed.appContext.getNetworkType();
			// The accumulator is cleared before createOrUpdate, so it is zero afterwards whether
			// the write succeeds or not.
			accumulatedTraffic = 0;
			appTrafficDao.createOrUpdate(bean);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a returned Intent is acted on; its extras provide the title and the URL to test.
		if(data!=null){
			String requestTitle = data.getExtras().getString("requestTitle");
			String requestDataUrl = data.getExtras().getString("requestDataUrl");
			// This uses networkType captured in onCreate, not the live type. Type 1 clears the
			// samples, chart and peak, then tests the URL with no prompt.
			if(networkType ==1){				
				speedSamples.clear();
				trafficSeries.clear();
				peakSpeed = -1;
				Toast.makeText(this, "正在连接" + requestTitle, Toast.LENGTH_SHORT).show();
				startTest(requestDataUrl);
			}else{
				// On other networks the traffic-cost notice comes first, and the dialog's progress
				// area is hidden.
				final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
				alertDialog.show();
				Window window = alertDialog.getWindow();
				window.setGravity(Gravity.CENTER);
				window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
				window.setContentView(R.layout.msg_alert_dialog);
				LinearLayout linearLayout = (LinearLayout) window.findViewById(R.id.llProgress);
				linearLayout.setVisibility(View.INVISIBLE);
				((TextView) window.findViewById(R.id.tv_alert_dialog_msg))
					.setText("网络测速将消耗一定流量，其中2G网络消耗流约200KB/次，3G网络约2MB/次，4G网络约20MB/次");
				((TextView) window.findViewById(R.id.tv_alert_dialog_title)).setText("温馨提示");
				
				final TextView btn_ok = (TextView)window.findViewById(R.id.btn_alert_dialog_ok);
				final TextView btn_cancel = (TextView)window.findViewById(R.id.btn_alert_dialog_cancel);
				// The labels are swapped against the view ids: btn_ok shows cancel, and btn_cancel
				// starts the test.
				btn_ok.setText("取  消");
				btn_ok.setTextColor(getResources().getColor(R.color.cancel_msg));
				btn_cancel.setText("开始测速");
				btn_cancel.setTextColor(getResources().getColor(R.color.green_msg));
				btn_cancel.setOnClickListener(new ConnectTestListener(NetSpeed.this, requestTitle, requestDataUrl, alertDialog));
				btn_ok.setOnClickListener(new DismissDialogListener(NetSpeed.this, alertDialog));
			}
		}
	}
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_net_speed_1:
			long lastTime = BaseActivity.time;
			long nowTime = System.currentTimeMillis();
			new ClickRecordThread(pageCode,
					"50002002", null,"500020",nowTime,
					lastTime).start();
			boolean isNetwork = true;
			// The live type is checked here: 0 shows the not-connected alert and no test starts.
			if (appContext.getNetworkType() == 0) {
				showAlertDialog("网络未连接，请确定网络连接是否正常!");
				isNetwork = false;
			}
			if(isNetwork){				
				// Wi-Fi starts at once. Location results go to speedTestHandler and download
				// results to connectHandler, and the button stays disabled with a busy label
				// meanwhile.
				if (networkType == 1) {
					new LocationFetchThread(NetSpeed.this, speedTestHandler).start();
					speedButton.setEnabled(false);
					speedButton.setText("测  速  中...");
					speedButton.setBackgroundResource(R.drawable.btn_cancel_selector);
					trafficSeries.clear();
					peakSpeed = -1;
					new FileDownloadThread(this, connectHandler, URLs.NETSPEED_WIFI).start();
				}else{
					// Other networks first get the traffic-cost dialog. StartTestListener sits on
					// the "start" button and DismissListener on the "cancel" one, with labels
					// swapped against the ids as in onActivityResult.
					final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
					alertDialog.show();
					Window window = alertDialog.getWindow();
					window.setGravity(Gravity.CENTER);
					window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
					window.setContentView(R.layout.msg_alert_dialog);
					((TextView) window.findViewById(R.id.tv_alert_dialog_msg))
						.setText("网络测速将消耗一定流量，其中2G网络消耗流约200KB/次，3G网络约2MB/次，4G网络约20MB/次");
					((TextView) window.findViewById(R.id.tv_alert_dialog_title)).setText("温馨提示");
					
					final TextView btn_ok = (TextView)window.findViewById(R.id.btn_alert_dialog_ok);
					final TextView btn_cancel = (TextView)window.findViewById(R.id.btn_alert_dialog_cancel);
					btn_ok.setText("取  消");
					btn_ok.setTextColor(getResources().getColor(R.color.cancel_msg));
					btn_cancel.setText("开始测速");
					btn_cancel.setTextColor(getResources().getColor(R.color.green_msg));
					btn_cancel.setOnClickListener(new StartTestListener(NetSpeed.this, alertDialog));
					btn_ok.setOnClickListener(new DismissListener(NetSpeed.this, alertDialog));
				}
			}
			break;
		case R.id.rl_net_speed_off:
			long lastTimeOff = BaseActivity.time;
			long nowTimeOff = System.currentTimeMillis();
			new ClickRecordThread(pageCode,
					"50002003", null,"500021",nowTimeOff,
					lastTimeOff).start();
			// Logs the click, then hands off to DialogUtils.openNetOffActivity.
			DialogUtils.openNetOffActivity(NetSpeed.this);
			break;

		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.net_speed);
		context = getApplicationContext();
		appContext = (AppContext) getApplication();
		// Removes cleanupTask from the shared static handler before setup continues.
		handler.removeCallbacks(cleanupTask);
		securityLogin = new SecurityLogin(NetSpeed.this);
		locationParam = new LocationParam();
        locationParam.setOffSet(true);
        // Set once here and again after the other fields, so the login object holds the final
        // settings whether or not it keeps a reference.
        securityLogin.setLocationParam(locationParam);
		locationParam.setLocType("1");
		if(0!=appContext.getNetworkType()){
			if(appContext.getNetworkType()==1){
				// Forcing Wi-Fi is turned off only when the current type is 1.
				locationParam.setForceUseWifi(false);
			}
		}
		locationParam.setUseCache(true);
		locationParam.setServiceId("YOUR_SERVICE_ID");
		securityLogin.setLocationParam(locationParam);
		
		
		typeText = (TextView) findViewById(R.id.tv_net_speed_type);
		currentSpeedText = (TextView) findViewById(R.id.tv_net_speed_current);
		currentHintText = (TextView) findViewById(R.id.tv_net_speed_current_hint); // 文字提示
		averageSpeedText = (TextView) findViewById(R.id.tv_net_speed_average);
		backButton = (ImageButton) findViewById(R.id.goback);

		speedButton = (Button) findViewById(R.id.btn_net_speed_1);
		speedButton.setOnClickListener(this);
		speedButton.setBackgroundResource(R.drawable.btn_cancel_selector);
		// The button starts disabled; it is enabled at the end of onCreate only if
		// isNetworkConnected is true.
		speedButton.setEnabled(false);
		findViewById(R.id.rl_net_speed_off).setOnClickListener(this);

		pointerLayout = (LinearLayout) findViewById(R.id.ll_net_speed_chart_pointer);
		// 仪表盘
		pointerAdapter = new SpeedDialView(this);
		pointerLayout.addView(pointerAdapter, new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		chartLayout = (LinearLayout) findViewById(R.id.ll_net_speed_chart_line);

		// 实例化趋势表，假数据
		trafficSeries.add(0, 0);
		// With the point above, this seeds 21 zero points at x 0 to 20, giving a flat line.
		// onResume, which follows onCreate, clears them again.
		trafficSeries.add(1, 0);
		trafficSeries.add(2, 0);
		trafficSeries.add(3, 0);
		trafficSeries.add(4, 0);
		trafficSeries.add(5, 0);
		trafficSeries.add(6, 0);
		trafficSeries.add(7, 0);
		trafficSeries.add(8, 0);
		trafficSeries.add(9, 0);
		trafficSeries.add(10, 0);
		trafficSeries.add(11, 0);
		trafficSeries.add(12, 0);
		trafficSeries.add(13, 0);
		trafficSeries.add(14, 0);
		trafficSeries.add(15, 0);
		trafficSeries.add(16, 0);
		trafficSeries.add(17, 0);
		trafficSeries.add(18, 0);
		trafficSeries.add(19, 0);
		trafficSeries.add(20, 0);
		chartDataset.addSeries(trafficSeries);
		XYSeriesRenderer renderer = new XYSeriesRenderer();
		renderer.setColor(Color.BLUE);
		renderer.setPointStyle(PointStyle.CIRCLE);
		renderer.setFillPoints(true);
		renderer.isDisplayChartValues();

		chartRenderer.setMarginsColor(NetSpeed.this.getResources().getColor(
				R.color.chart_bg));
		chartRenderer.setMargins(new int[4]);
		// The X range 1 to 20 hides x 0. The Y maximum here is replaced by setYAxisMax below.
		chartRenderer.setRange(new double[] { 1, 20, 0, 50 });
		chartRenderer.setInScroll(false);
		chartRenderer.setPanEnabled(false, false);
		chartRenderer.setZoomEnabled(false, false);
		chartRenderer.addSeriesRenderer(renderer);
		chartRenderer.setYAxisMax(maxSpeed);
		chartRenderer.setShowGrid(true);
		// Twenty label slots are set, but setShowLabels(false) hides them.
		chartRenderer.setXLabels(20);
		chartRenderer.setShowLabels(false);
		chartRenderer.setShowAxes(false);
		chartRenderer.setShowLegend(false);
		chartRenderer.setAxesColor(Color.GRAY);

		// The view keeps using trafficSeries through chartDataset, so later adds only need
		// invalidate.
		chartView = ChartFactory.getLineChartView(context, chartDataset,
				chartRenderer);
		chartLayout.addView(chartView, new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
		backButton.setOnClickListener(new ExitSpeedListener(this));

		// The label follows the type: 1 is Wifi, 0 is not connected, and anything else is mobile.
		if (appContext.getNetworkType() == 1) {
			typeText.setText("Wifi");
		} else if (appContext.getNetworkType() == 0) {
			typeText.setText("未连接");
		} else {
			typeText.setText("2/3/4G");
		}
		// Captured once; onClick and onActivityResult branch on this value, not the live type.
		networkType = appContext.getNetworkType();
		if (appContext.isNetworkConnected()) {
			speedButton.setEnabled(true);
			speedButton.setText("网  络  测  速");
			speedButton.setBackgroundResource(R.drawable.btn_ok_selector);
		}
	}

	@Override
	protected void onDestroy() {
		// Stops location, drops the dial, closes both databases and cancels the timers before the
		// superclass teardown.
		if(securityLogin!=null){
			securityLogin.stop();
		}
		if(pointerAdapter!=null){
			pointerAdapter = null;
		}
		if(databaseHelper!=null){
			this.databaseHelper.close();
			this.databaseHelper = null;
		}
		
		if( trafficDatabase!=null){
			this.trafficDatabase.close();
			this.trafficDatabase = null;
		}
		stopTimers();
		super.onDestroy();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (event.KEYCODE_BACK == keyCode) {
			long lastTime = BaseActivity.time;
			long nowTime = System.currentTimeMillis();
			new ClickRecordThread(pageCode,
					"50002000", null,"500000",nowTime,
					lastTime).start();
		}
		
		
		return super.onKeyDown(keyCode, event);
	}
	
	
	@Override
	protected void onPause() {
		super.onPause();
		if(securityLogin!=null){
			securityLogin.pause();
		}
	};

	Handler speedTestHandler = new LocationHandler(this);
	
	@Override
	protected void onResume() {
		super.onResume();		
		// Each resume shows zero on the dial, an empty chart and 0Kbps in both texts.
		if (pointerAdapter != null) {
			pointerAdapter.reattachCallback();
			pointerAdapter.setSpeedValues(0);
			pointerAdapter.updateDialDegrees();
		}
		if (trafficSeries!=null) {
			trafficSeries.clear();
			chartView.invalidate();
			currentSpeedText.setText("0Kbps");
			averageSpeedText.setText("0Kbps");
		}
        // The old timer is cancelled first, so the new one doesn't run beside it. Scheduling with
        // delay 0 and period 500 runs the task at 0, 500, 1000 ms and so on until stopTimers.
        stopTimers();
        if(timer==null){
			timer = new Timer();
		}
        if(refreshTask==null){
    		refreshTask = new NetTypeTimerTask(this);
        }
        if(timer!=null && refreshTask!=null)
        	timer.schedule(refreshTask, 0, 500);
	}
}
