/*
 * Runs a broadband speed-up screen that shows the user's broadband account, a remaining-time chart
 * and buttons to start, pause or choose a speed-up product. When the window first gains focus it
 * measures the chart container, builds a SpeedProgressView and signals drawHandler. startIpCheck
 * cancels the countdown and, on network type 1, fetches the client IP for ipHandler; on any other
 * type it shows the unavailable state. showBroadBandInfo takes a BoradBand result and picks a
 * layout by how many products are available and running, setting currentProduct, isRunning and the
 * countdown timer. onClick then acts on that state, sending pause or start requests whose replies
 * go to stopHandler or orderHandler.
 */
package com.cyvovik.ui;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.http.api.ponshine.info.HttpInfo;
import com.http.api.ponshine.thread.AsyncThreadForHttp;
import com.cyvovik.gprspush.R;
import com.cyvovik.info.Base;
import com.cyvovik.info.BoradBand;
import com.cyvovik.info.IpInfo;
import com.cyvovik.info.OldProduect;
import com.cyvovik.info.ProductsInfo;
import com.cyvovik.model.URLs;
import com.cyvovik.request.HttpRequests;
import com.cyvovik.util.ClickRecordThread;
import com.cyvovik.util.DesUtil;
import com.cyvovik.util.DialogUtils;
import com.cyvovik.util.Md5Digest;
import com.cyvovik.util.ServiceException;
import com.cyvovik.widget.SpeedProgressView;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Screen state lives in the fields below; the handler fields further down are created with the
 * activity and receive network replies and chart events.
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class BroadBandOrder extends BaseActivity{

    
    /**
     * Static, so a measured width is kept across instances; zero means not measured yet, and
     * updateQuota then draws nothing.
     */
    private static int viewWidth;//组件view宽度
    
    /**
     * Chooses the progress view size: above 260 it gets half the height plus 50, otherwise 130.
     */
    private static int viewHeight;//组件view高度
    
    LinearLayout chartLayout;
    
    private ImageButton goBackButton;  //headview 返回按钮
    
    private ImageButton broadGoBackButton;
    
    LinearLayout orderLayout;
    
    LinearLayout productChoseLayout;
    
    LinearLayout remainTimeLayout;
    
    LinearLayout loginLayout;
    
    private LinearLayout loginNoLayout;//未登陆或不可用界面
    
    LinearLayout noticeLayout;
    
    private LinearLayout ruleLayout;
    
    TextView usernameTextView;
    
    private TextView detailTextView;
    
    //当前套餐或提速产品名称
    TextView broadDataTextView;
    
    //付费号码
    TextView payFormIsdnTextView;

    //已开通套餐名称
    TextView oldMealNameView;
    
    //无光猫或未使用wifi时,提示可用宽带提速的文本
    TextView loginNoTextOne;
    
    TextView loginNoTextTwo;
    
    /**
     * Set to (viewWidth - 90) / 100 so that 100 units span the chart minus 90 px; e.g. width 1090
     * gives 10.0. Zero means not computed, and updateQuota then leaves currentCount unchanged.
     */
    private float pixelsPerUnit = 0;//剩余时间时间换算像素
    /**
     * Position handed to the progress view, equal to remainMinutes times pixelsPerUnit.
     */
    float currentCount = 0;
    private EditText remainHourEdit;
    private EditText remainMinuteEdit;
    
    
    //确认办理
    Button orderButton;
    
    Button stopButton;
    
    ImageView ruleImageView;
    
    //同意业务规则
    CheckBox remindCheckBox;
    
    //内容展示的textview
    TextView rulesTextView;
    
    //当前套餐名称
    String currentMealName = "";
    
    /**
     * Created only when a running product is shown; cancelled in startIpCheck, on the back button
     * and in onDestroy.
     */
    BroadBandCountDownTimer remainTimer;
    
    ProgressDialog loadingDialog;
    
    ProgressDialog stopDialog;
    
    ProductsInfo selectedProduct;

    /**
     * Full product list from the last broadband query; the start-label click passes it to the
     * product list dialog.
     */
    List<ProductsInfo> productList;
    
    /**
     * Cleared before each start request; if non-empty when a running product is shown, a switch
     * notice appears and it is cleared again.
     */
    String pausedMealName;//暂停时的套餐头
    
    @Override
    @SuppressLint({ "NewApi", "NewApi" })
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.broadbandorder);
        
        // Store the screen density in the llgj_setting preferences; commit writes it synchronously
        // before any view is set up.
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        float density = metrics.density;
        SharedPreferences settings = getSharedPreferences("llgj_setting", MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putFloat("density", density);
        editor.commit();
        
        rulesTextView = (TextView) findViewById(R.id.tv_show_rules);
        // Underline the rules text; anti-aliasing keeps the underlined glyphs smooth.
        rulesTextView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        rulesTextView.getPaint().setAntiAlias(true);
        rulesTextView.setTextColor(Color.WHITE);
        remindCheckBox = (CheckBox)findViewById(R.id.cb_show_remind);
        
        //设置未选中
        remindCheckBox.setChecked(false);

        //比例尺展示容器
        chartLayout = (LinearLayout) findViewById(R.id.layout_chart);
        
        usernameTextView = (TextView) findViewById(R.id.username);
        broadDataTextView = (TextView) findViewById(R.id.broaddata);
        
        payFormIsdnTextView = (TextView) findViewById(R.id.payformsisdn);
        oldMealNameView = (TextView) findViewById(R.id.oldmealname);
        
        orderLayout = (LinearLayout) findViewById(R.id.layout_order);
        
        orderButton = (Button) findViewById(R.id.btn_order);
        // The activity is the click listener for every view registered here, and onClick switches
        // on the view id.
        orderButton.setOnClickListener(this);
        
        stopButton = (Button) findViewById(R.id.btn_stop);
        stopButton.setOnClickListener(this);
        
        loginLayout = (LinearLayout) findViewById(R.id.borad_order_login);
        
        loginNoLayout = (LinearLayout) findViewById(R.id.borad_order_login_no);
        
        loginNoTextOne = (TextView) findViewById(R.id.text_login_no1);
        loginNoTextTwo = (TextView) findViewById(R.id.text_login_no2);
        
        goBackButton = (ImageButton) findViewById(R.id.goback);
        broadGoBackButton = (ImageButton) findViewById(R.id.broad_goback);
        broadGoBackButton.setOnClickListener(this);

        remainTimeLayout = (LinearLayout) findViewById(R.id.layout_remaintime);
        remainHourEdit = (EditText) findViewById(R.id.remain_hour); 
        remainMinuteEdit = (EditText) findViewById(R.id.remain_minute); 
        //全球通展示
        productChoseLayout = (LinearLayout) findViewById(R.id.layout_product_chose);
        ruleImageView = (ImageView) findViewById(R.id.img_rule);
        //最新公告
        noticeLayout = (LinearLayout) findViewById(R.id.layout_notice);

        productChoseLayout.setOnClickListener(this);
        noticeLayout.setOnClickListener(this);//TODO公告
        ruleLayout = (LinearLayout)findViewById(R.id.layout_rule);
        ruleLayout.setOnClickListener(this);
        detailTextView = (TextView)findViewById(R.id.text_detail);
        detailTextView.setOnClickListener(this);
    }
   
    @Override
    @SuppressLint("ShowToast")
	public void onClick(View v) {
    	// Ids not listed fall to default and do nothing.
    	switch (v.getId()) {
		case R.id.layout_rule:
			Intent llrule_intent=new Intent();
			// The rules page opens in the Web screen only for a logged-in user with a non-empty
			// mobile; otherwise the login screen opens. The intent is started either way.
			if (appContext.hasUserLogin()&&!"".equals(appContext.getUserMobile())) {
					llrule_intent.putExtra("llgjloadurl", URLs.BUSRULES);
					llrule_intent.putExtra("llgjloadtitle", "业务规则");
					llrule_intent.setClass(BroadBandOrder.this, Web.class);
		
			}else {
				llrule_intent.setClass(BroadBandOrder.this, MessagesLogin.class);
	            
			}
			startActivity(llrule_intent);
			break;
		case R.id.broad_goback:
    		// Cancel the countdown before finishing so its ticks stop with the screen.
    		if (remainTimer != null) {
    			
                remainTimer.cancel();
            }
            finish();
    		break;
		case R.id.text_detail:
			Intent intent=new Intent();
			if (appContext.hasUserLogin()&&!"".equals(appContext.getUserMobile())) {
					intent.putExtra("llgjloadurl", "http://app.portal.example/kdtsxq.html");
					intent.putExtra("llgjloadtitle", "宽带提速详情");
					intent.setClass(BroadBandOrder.this, Web.class);
		
			}else {
				intent.setClass(BroadBandOrder.this, MessagesLogin.class);
	            
			}
			startActivity(intent);
			break;
		case R.id.btn_order:
        // The button label doubles as its mode: the start label opens the product list dialog, the
        // choose label opens the first-order dialog, and any other label, such as the no-product
        // text, does nothing.
        if(orderButton.getText().equals("开始提速")){
        	// Starting needs the rules box ticked and a current meal name longer than one
        	// character; with the box ticked but no such name the click is silently ignored.
        	if(remindCheckBox.isChecked()){
        		if(!"".equals(currentMealName) && currentMealName.length() > 1){
                	DialogUtils.showProductListDialog(productList,BroadBandOrder.this,account,appContext.getUserMobile(),progressHandler);
        		}
        	}else{
        		Toast.makeText(BroadBandOrder.this, "请阅读提速业务规则", 2000).show();
        	}
        }
    	//宽带选择可用产品
    	else if(orderButton.getText().equals("选择可用产品")){
        	DialogUtils.showFirstOrderDialog(availableProducts,BroadBandOrder.this,progressHandler);
        }
    	break;
		case R.id.btn_stop:
			// isRunning picks the action: a running speed-up is paused, a stopped one is started,
			// and either way a progress dialog blocks the screen until it is dismissed.
			if (isRunning) {
				//暂停提速
				stopDialog = new ProgressDialog(BroadBandOrder.this);
				stopDialog.setCanceledOnTouchOutside(false);
				stopDialog.setMessage("宽带提速暂停中...");
				stopDialog.show();
				// With showDialog false, a following startIpCheck does not open its own loading
				// dialog; onResume sets it back to true.
				showDialog = false;
				String productId = currentProduct.getProductId();
				// The first nine digits of the millisecond clock, so it changes every ten seconds;
				// e.g. 1700000000123 gives 170000000.
				String timestamp = String.valueOf(new Date().getTime()).substring(0, 9);
				try {
					// Mobile, user id and account are DES-encrypted through DesUtil, while the
					// token and product id go as they are.
					HashMap params = new HashMap();
					params.put("m", DesUtil.encrypt(appContext.getUserMobile()));
					params.put("ct", "android");
					params.put("t", timestamp);
					params.put("v", appContext.getAppVersionName());
					params.put("ci", "YOUR_CLIENT_ID");
					params.put("ui", DesUtil.encrypt(userId));
					params.put("up", userToken);
					params.put("i", appContext.getDeviceIdentifier());
					params.put("ac", DesUtil.encrypt(account));
					params.put("pro", productId);
					// The signature is the upper-case MD5 of the salt followed by the same
					// timestamp sent as t, so both must come from one value.
					params.put("s", new Md5Digest().digest("YOUR_SIGN_SALT" + timestamp).toUpperCase());
					// The request runs on its own thread and reports to stopHandler, with Base as
					// the result type.
					new AsyncThreadForHttp(stopHandler, URLs.STOPBROADBAND, params, 1, appContext,
							Base.class, 20000, 30000).start();
				} catch (Exception e) {
					// If building the parameters throws, the dialog is closed so the screen is not
					// left blocked.
					stopDialog.dismiss();
					e.printStackTrace();
				}
			} else {
				//开启提速
				try {
					// Clear the paused name so no switch notice from an earlier pause follows this
					// start.
					pausedMealName = "";
					stopDialog = new ProgressDialog(BroadBandOrder.this);
					stopDialog.setCanceledOnTouchOutside(false);
					stopDialog.setMessage("宽带提速开启中...");
					stopDialog.show();
					showDialog = false;
					// The start request reports to orderHandler as OldProduect and uses
					// currentProduct, which showBroadBandInfo must have set.
					HttpRequests.requestStartBroadband(account, currentProduct.getProductId(), appContext,
							orderHandler, OldProduect.class, userId, userToken);
				} catch (ServiceException e) {
					// On ServiceException the dialog closes and a busy-try-later toast is shown.
					stopDialog.dismiss();
					System.out.println("zzzz run handler 出现异常");
					Toast.makeText(mContext, "系统繁忙，请稍后再试", Toast.LENGTH_SHORT).show();
					e.printStackTrace();
				}
			}
			break;
		case R.id.layout_product_chose:
			// Lets the user pick among availableProducts; the dialog reports through
			// progressHandler.
			DialogUtils.showBroadProductDialog(availableProducts, BroadBandOrder.this, progressHandler);
			break;
		case R.id.layout_notice:
			Intent noticeIntent = new Intent();
			noticeIntent.putExtra("llgjloadurl", "http://app.portal.example/llgjgg.html");
			noticeIntent.putExtra("llgjloadtitle", "公告");
			noticeIntent.setClass(BroadBandOrder.this, Web.class);
			// Log the click on a background thread with the shared BaseActivity.time and the
			// current time before opening the notice page.
			long time = BaseActivity.time;
			long currentTimeMillis = System.currentTimeMillis();
			noticeIntent.putExtra("mymodels", "500070");
			noticeIntent.putExtra("nextmodels", "500000");
			new ClickRecordThread("500000", "50000010", null, "500070", currentTimeMillis, time).start();
			startActivity(noticeIntent);
			break;
		default:
			break;
    }
    	
	}
  

   /** 取得IP地址 */
    final void startIpCheck(){
    	// Cancel any countdown first; showBroadBandInfo starts a new one if a product is still
    	// running.
    	if (remainTimer != null) {
			
			remainTimer.cancel();
		}
    	//启动IP验证，如果允许显示loading
    	if (showDialog) {
    		
    		loadingDialog = new ProgressDialog(BroadBandOrder.this);
	        loadingDialog.setCanceledOnTouchOutside(false);
	        loadingDialog.setMessage(getResources()
	        		.getString(R.string.data_loading));
	        loadingDialog.show();
		}
        
        // Only network type 1 queries the client IP, with ipHandler receiving an IpInfo; any other
        // type closes open dialogs and shows the unavailable state.
        if(appContext.getNetworkType() == 1){
        	
        	 AsyncThreadForHttp getipThread = new AsyncThreadForHttp(ipHandler,
        			 "http://www.portal.example/cip.jsp",
        			 null,
                     2, appContext,
                     IpInfo.class, 5000, 5000);
        	 getipThread.start();
        }else{
        	// Either dialog may still be null if it was never shown, hence the checks.
        	if (loadingDialog!=null) {
        		
        		loadingDialog.dismiss();
			}
        	if (stopDialog!=null) {
        		
        		stopDialog.dismiss();
			}
        	showLoginState(false);
        }

    }
    
    //显示用户剩余时间
    void showRemainTime(int remainedTime){
       
        // Splits a count of seconds into hours, minutes and seconds and pads each to two digits;
        // e.g. 3725 gives 01, 02 and 05. Only hours and minutes are written to the edits.
        String hour = "0";
        String minute = "0";
        String second = "0";
        
    		int hours = 0;
    		int minutes = 0;
    		int seconds = 0;
        	if(remainedTime >= 3600){
        		hours = remainedTime / 3600;
        		remainedTime = remainedTime % 3600;
                if(remainedTime >= 60){
                	minutes = (remainedTime / 60);
                	remainedTime = remainedTime % 60;
                }else{
                    minutes = 0;
                }
                seconds = remainedTime;
            }else if(remainedTime >= 60){
            	minutes = (remainedTime / 60) ;
            	remainedTime = remainedTime % 60;
                seconds = remainedTime;
            }else{
            	hours = 0;
            	minutes = 0;
                seconds = remainedTime;
            }
            if(hours < 10){
                hour = "0" + hours;
            }else{
            	hour = hours + "";
            }
            if(minutes < 10){
                minute = "0" + minutes;
            }else{
            	minute = minutes +"";
            }
            if(seconds < 10){
                second = "0" + seconds;
            }else{
            	second = seconds +"";
            }
            remainHourEdit.setText(hour);
            remainMinuteEdit.setText(minute);
    }
    
    //根据套餐名称更新比例尺
    private void updateQuota(String leaveFluxString){
    	// The text must end in one unit character with an int before it, e.g. "30M" gives 30, or
    	// parseInt throws; an empty string keeps the previous remainMinutes.
    	if (!"".equals(leaveFluxString)) {

    		remainMinutes = Integer.parseInt(leaveFluxString.trim().substring(0,leaveFluxString.trim().length()-1));
		}
    	
    	// e.g. 30 units at 10.0 px per unit gives a currentCount of 300.
    	if(pixelsPerUnit != 0){
    		currentCount = remainMinutes * pixelsPerUnit;
    	}

    	// Nothing is drawn until onWindowFocusChanged has measured the width; the chart shows
    	// words only for non-blank text.
    	if(viewWidth != 0){
            //更新图表的数据
            if(!"".equals(leaveFluxString.trim())){
            	showProgressView(leaveFluxString,true);
            }else{
            	showProgressView(leaveFluxString,false);
            }
    	}
    	
    }
    
    /** 创建比例尺，展示 */
    final void showProgressView(String text, boolean showWords){

        // Each call builds a fresh view and replaces the chart's children, so the latest call is
        // what shows.
        if(viewHeight > 260){
            progressView = new SpeedProgressView(
                    BroadBandOrder.this, (viewHeight/2)+50, progressHandler);
        }else{
        	progressView = new SpeedProgressView(
                    BroadBandOrder.this, 130, progressHandler);
        }
        
        // The maximum is the chart width, the same pixel scale currentCount uses.
        progressView.setMaxCount(viewWidth);
        
        // Covers a call made before onWindowFocusChanged set the scale.
        if(pixelsPerUnit == 0){
        	pixelsPerUnit = (viewWidth-90)/100.0f;
        }
        
        
        progressView.setWords(text);
        progressView.setShowWords(showWords);
        progressView.setCurrentCount(currentCount);
        
        chartLayout.removeAllViews();
        chartLayout.addView(progressView);
    }
    
	
	/**
	 * true shows the logged-in layout; false also hides the product, time and old-meal views and
	 * disables the order button with the no-product label.
	 */
	void showLoginState(boolean loginState){
		if (loginState) {
			
			loginNoLayout.setVisibility(View.GONE);
			loginLayout.setVisibility(View.VISIBLE);
		} else {
			loginNoLayout.setVisibility(View.VISIBLE);
			loginLayout.setVisibility(View.GONE);
			productChoseLayout.setVisibility(View.GONE);
			remainTimeLayout.setVisibility(View.GONE);
			oldMealNameView.setVisibility(View.GONE);
			orderButton.setText("暂无适合您的提速产品");
			orderButton.setClickable(false);
			orderButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_btn_normal));
			
			// Counts as connected only when an active network exists and is in the CONNECTED
			// state.
			boolean is2GOr3G = false ;//是否有已连接的网络
			ConnectivityManager con = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (con!=null) {
				
				 NetworkInfo activeNetInfo = con.getActiveNetworkInfo();
		        if (activeNetInfo != null              
		                 && activeNetInfo.isConnected()              
		                 && activeNetInfo.getState() == NetworkInfo.State.CONNECTED) {  
		        	 is2GOr3G = true;
		        }
				
			}
			 if (is2GOr3G) {
				 ConnectivityManager connectMgr = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
				 boolean isWifiConnected = false;
				 if (connectMgr!= null) {
					 // When connected, the hint depends on whether Wi-Fi is available: if so it
					 // only asks to connect to the home broadband hotspot, otherwise it also asks
					 // to turn Wi-Fi on.
					 NetworkInfo mWifi = connectMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI); 
					 isWifiConnected = mWifi != null && mWifi.isAvailable();
				}
				if ( isWifiConnected) {
					
					loginNoTextOne.setText("请连接至您的");
					loginNoTextTwo.setText("移动家庭宽带WIFI热点");
				}else {
					loginNoTextOne.setText("请打开手机WIFI，并连接至您的");
					loginNoTextTwo.setText("移动家庭宽带WIFI热点");
					
				}
			} else {
					// With no connection the hint asks to turn Wi-Fi on and connect.
					loginNoTextOne.setText("请打开手机WIFI，并连接至您的");
					loginNoTextTwo.setText("移动家庭宽带WIFI热点");
			}
		}
	}

	/** 根据查询到的宽带信息刷新界面 */
	void showBroadBandInfo(BoradBand band) {
		// Only a result with success 1 changes the screen; a null or failed result leaves it as it
		// was, and an empty account shows the unavailable state.
		if (band != null && band.getSuccess() == 1) {
			if ("".equals(band.getAcct())) {
				showLoginState(false);
			} else {
				showLoginState(true);
				// Kept for the later pause, start and product-list calls.
				account = band.getAcct();
				//账号脱敏显示
				String maskedAccount = account.length() > 4
						? account.substring(0, 2) + "****" + account.substring(account.length() - 2, account.length())
						: account.substring(0, 2) + "****" + account.substring(account.length() - 2, account.length());
				// Shows the first two and last two characters around four stars; e.g. abcdef1234
				// becomes ab****34.
				usernameTextView.setText(maskedAccount);
				payFormIsdnTextView.setText(appContext.getUserMobile());
				currentMealName = band.getCurrentMealName();
				productList = band.getData();
				// Both lists are rebuilt on every refresh so products from an earlier query are
				// dropped.
				availableProducts = new ArrayList<ProductsInfo>();
				runningProducts = new ArrayList<ProductsInfo>();
				// Defaults for the case without available products: rules checkbox shown, chooser
				// and notice hidden; the branches below switch these.
				remindCheckBox.setVisibility(View.VISIBLE);
				ruleImageView.setVisibility(View.GONE);
				rulesTextView.setText("我已阅读提速业务规则");
				rulesTextView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
				productChoseLayout.setVisibility(View.GONE);
				noticeLayout.setVisibility(View.GONE);
				// Feed the meal name to the chart first; a running product overrides it below.
				updateQuota(currentMealName);
				if (productList != null && productList.size() != 0) {
					for (int i = 0; i < band.getData().size(); i++) {
						// A product counts as available when its o value is 1.
						if (band.getData().get(i).getO() == 1) {
							availableProducts.add(band.getData().get(i));
						}
					}
					//无可用产品
					if (availableProducts.size() == 0) {
						// None available: the start label is shown, whose click needs the rules
						// box and then opens the full productList dialog.
						productChoseLayout.setVisibility(View.GONE);
						orderLayout.setVisibility(View.VISIBLE);
						remainTimeLayout.setVisibility(View.GONE);
						broadDataTextView.setText(currentMealName);
						orderButton.setText("开始提速");
						return;
					}
					//只有一个可用产品
					if (availableProducts.size() == 1) {
						// Single product: it becomes currentProduct; s equal to 0 means stopped
						// and shows the start label on the stop button, otherwise it runs with a
						// countdown.
						remindCheckBox.setVisibility(View.GONE);
						ruleImageView.setVisibility(View.VISIBLE);
						rulesTextView.setText("业务规则");
						rulesTextView.getPaint().setFlags(0);
						productChoseLayout.setVisibility(View.VISIBLE);
						noticeLayout.setVisibility(View.VISIBLE);
						currentProduct = availableProducts.get(0);
						orderLayout.setVisibility(View.GONE);
						remainTimeLayout.setVisibility(View.VISIBLE);
						// Remaining quota is treated as minutes: times 60 for the shown seconds
						// and times 60,000 for the timer's milliseconds; e.g. 90 shows 01 and 30
						// and counts 5,400,000 ms.
						showRemainTime(Integer.valueOf(currentProduct.getRemainQuota()) * 60);
						if (currentProduct.getS() == 0) {
							isRunning = false;
							oldMealNameView.setVisibility(View.GONE);
							broadDataTextView.setText(currentMealName);
							stopButton.setText(getResources().getString(R.string.start));
							return;
						}
						// Running: the product name replaces the meal name on the chart and label,
						// and the old meal name is struck through.
						runningProducts.add(currentProduct);
						isRunning = true;
						updateQuota(currentProduct.getProductName());
						broadDataTextView.setText(currentProduct.getProductName());
						oldMealNameView.setVisibility(View.VISIBLE);
						oldMealNameView.setText(currentMealName);
						oldMealNameView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
						orderLayout.setVisibility(View.GONE);
						stopButton.setText(getResources().getString(R.string.pause));
						remainTimer = new BroadBandCountDownTimer(BroadBandOrder.this,
								Integer.valueOf(currentProduct.getRemainQuota()) * 60 * 1000);
						remainTimer.start();
						return;
					}
					//多个可用产品
					remindCheckBox.setVisibility(View.GONE);
					ruleImageView.setVisibility(View.VISIBLE);
					rulesTextView.setText("业务规则");
					rulesTextView.getPaint().setFlags(0);
					productChoseLayout.setVisibility(View.VISIBLE);
					noticeLayout.setVisibility(View.VISIBLE);
					for (int i = 0; i < availableProducts.size(); i++) {
						if (availableProducts.get(i).getS() == 1) {
							runningProducts.add(availableProducts.get(i));
						}
					}
					if (runningProducts != null && runningProducts.size() != 0) {
						currentProduct = runningProducts.get(0);
						orderLayout.setVisibility(View.GONE);
						remainTimeLayout.setVisibility(View.VISIBLE);
						showRemainTime(Integer.valueOf(currentProduct.getRemainQuota()) * 60);
						isRunning = true;
						updateQuota(currentProduct.getProductName());
						broadDataTextView.setText(currentProduct.getProductName());
						oldMealNameView.setVisibility(View.VISIBLE);
						oldMealNameView.setText(currentMealName);
						oldMealNameView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
						orderLayout.setVisibility(View.GONE);
						stopButton.setText(getResources().getString(R.string.pause));
						remainTimer = new BroadBandCountDownTimer(BroadBandOrder.this,
								Integer.valueOf(currentProduct.getRemainQuota()) * 60 * 1000);
						remainTimer.start();
						//提示已切换的提速产品
						if (pausedMealName != null && !pausedMealName.equals("")) {
							if (!pausedMealName.contains("包") && pausedMealName.contains("50")) {
								pausedMealName = "50M4小时2元包";
							}
							String productContent = currentProduct.getProductContent();
							String openedName = !productContent.contains("包") && productContent.contains("50")
									? "50M4小时2元包" : productContent;
							DialogUtils.showOrderOpenedDialog(BroadBandOrder.this,
									"已为您暂停" + pausedMealName + "\n并开启" + openedName);
						}
						// Cleared so the notice appears once per switch.
						pausedMealName = "";
						return;
					}
					// Several available but none running: the choose label is shown, whose click
					// opens the first-order dialog with availableProducts.
					productChoseLayout.setVisibility(View.GONE);
					orderLayout.setVisibility(View.VISIBLE);
					remainTimeLayout.setVisibility(View.GONE);
					oldMealNameView.setVisibility(View.GONE);
					broadDataTextView.setText(currentMealName);
					orderButton.setText("选择可用产品");
					return;
				}
				// Account present but the product list null or empty: the order button is disabled
				// with the no-product label.
				productChoseLayout.setVisibility(View.GONE);
				remainTimeLayout.setVisibility(View.GONE);
				oldMealNameView.setVisibility(View.GONE);
				orderButton.setText("暂无适合您的提速产品");
				orderButton.setClickable(false);
				orderButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_btn_normal));
			}
		}
	}

    
    
    /** IP地址请求回调handler*/
    private Handler ipHandler= new SpeedIpHandler(BroadBandOrder.this);
    
    /**
     * Receives the reply to the pause request sent from the stop button.
     */
    Handler stopHandler = new BroadBandPauseHandler(BroadBandOrder.this);
    
    /**
     * Receives the reply to the start request sent from the stop button.
     */
    Handler orderHandler = new BroadBandOpenHandler(BroadBandOrder.this);
    
    /**
     * Shared by the product dialogs and every SpeedProgressView built here.
     */
    Handler progressHandler =  new BroadBandOrderHandler2(BroadBandOrder.this);
    
    Handler noticeHandler = new BroadBandOrderHandler(BroadBandOrder.this);
    
	Handler productHandler= new BroadBandResultHandler(BroadBandOrder.this);
    
    /**
     * Sent message 1 once the chart is first measured in onWindowFocusChanged.
     */
    private Handler drawHandler = new BroadBandOrderStatusHandler(BroadBandOrder.this);
    
    /**
     * Product the pause and start requests act on; null until showBroadBandInfo finds at least one
     * available product.
     */
    ProductsInfo currentProduct = null;//当前
    
    String account = "";//当前可用的套餐账户
        
    /**
     * Products whose o value is 1, rebuilt on each refresh and shown by the chooser and
     * first-order dialogs.
     */
    List<ProductsInfo> availableProducts = new ArrayList<ProductsInfo>();//取到可用产品列表

    HttpInfo httpInfo = new HttpInfo();
    
	/**
	 * Cancel the countdown so it does not outlive the activity.
	 */
	@Override
    protected void onDestroy() {
		if (remainTimer != null) {
			
			remainTimer.cancel();
		}
        super.onDestroy();
    }
    
    //显示剩余时间用的时间
    private int remainMinutes = 0;

    /**
     * Null until the first measurement; onResume uses that to skip the reload on first entry.
     */
    SpeedProgressView progressView = null;//提速图表
    
    /**
     * Sent with the pause and start requests; the pause request DES-encrypts userId.
     */
    String userId;
    String userToken;
    
    /**
     * Available products with s equal to 1; only the first is shown.
     */
    List<ProductsInfo> runningProducts = new ArrayList<ProductsInfo>();
    
    /**
     * Decides whether the stop button pauses or starts.
     */
    boolean isRunning = false;//是否在提速中，初始false
    
    /**
     * Controls whether startIpCheck opens its own loading dialog.
     */
    boolean showDialog = true;//是否显示dialog
    
    @Override
    protected void onResume() {
      super.onResume();  
    	//第一次进入时不需响应
    	if (progressView != null) {

    		// On later resumes, re-enable the loading dialog and reload through the IP check.
    		showDialog = true;
    		startIpCheck();
		} 
    } 
    
    @Override
	public void onWindowFocusChanged(boolean hasFocus) {

    // Runs on every focus change; when the layout size is still zero it falls back to the measured
    // size.
    View bottomView = findViewById(R.id.layout_chart);
        viewWidth = bottomView.getWidth();
        viewHeight = bottomView.getHeight();
        if (viewWidth == 0) {

            viewWidth = bottomView.getMeasuredWidth();
        }
        if (viewHeight == 0) {
        	
        	viewHeight = bottomView.getMeasuredHeight();
        }
        // First measurement only: chart height at least 200, view sized as in showProgressView,
        // then drawHandler is told to draw; e.g. width 1090 and height 300 give size 200 and 10.0
        // px per unit.
        if(viewWidth != 0 && progressView == null){
            
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) chartLayout.getLayoutParams();
            if(viewHeight > 200){
                layoutParams.height = viewHeight;
            }else{
                layoutParams.height = 200;
            }
            
            chartLayout.setLayoutParams(layoutParams);
            
            if(viewHeight > 260){
                progressView = new SpeedProgressView(
                        BroadBandOrder.this, (viewHeight/2)+50, progressHandler);
            }else{
                progressView = new SpeedProgressView(
                        BroadBandOrder.this, 130, progressHandler);
            }
            pixelsPerUnit = (viewWidth-90)/100.0f;
            //启动绘制
            drawHandler.sendEmptyMessage(1);
            }
      
        super.onWindowFocusChanged(hasFocus);
   }

}
