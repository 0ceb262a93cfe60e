/*
 * Renders a one-row page from a key/value map: title texts, a WebView that loads a page with
 * identifying request headers, a block of remaining-flow views for the current plan, and a sorted
 * section of app entries. getView fills the shared views holder, which addAppViews and
 * setSectionVisibility then use, so those two may only run after getView has set it. Header values
 * come from the application object's cached user and device data and from saved preferences.
 * Missing title entries leave their views unchanged, while a missing app list hides its whole
 * section.
 */
package com.cyvovik.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cyvovik.gprspush.AppContext;
import com.cyvovik.gprspush.R;
import com.cyvovik.info.Flow;
import com.cyvovik.info.UserDetailMeal;
import com.cyvovik.info.UserMeal;
import com.cyvovik.model.DatabaseHelper;
import com.cyvovik.model.SoleAppBean;
import com.cyvovik.util.Base64Codec;
import com.cyvovik.util.DesUtil;
import com.cyvovik.util.PrefsHelper;
import com.cyvovik.util.ServiceException;
import com.cyvovik.widget.FlowRatioView;
import com.cyvovik.widget.SoleAppItemView;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 单品加载adapter，主要加载页面的样式
 */
public class ListViewSoleAdapter extends BaseAdapter {
		
	Context context;
	/**
	 * Keys read from this map: "sole_flow_title", "sole_app_title", "sole_order_title", "url" with
	 * "flowcode", "usermeal", "title" and "soleinfo". The plan and app-list entries may hold "" as
	 * an empty marker.
	 */
	private HashMap<String, Object> data;
	private DatabaseHelper databaseHelper = null;
	private LayoutInflater inflater;
	private int layoutId;
	private AppContext appContext;
	/** 当前页面所用控件，随convertView保存在其tag中 */
	SoleAdapterViews views;
	
	public ListViewSoleAdapter(Context context,HashMap<String, Object> data,DatabaseHelper databaseHelper){
		this.context=context;
		this.data = data;
		this.databaseHelper = databaseHelper; 
		appContext = (AppContext)context.getApplicationContext();
		inflater = LayoutInflater.from(context);
		layoutId = R.layout.sole_detail_adapter;
	}
	
	
	/**
	 * 构造加载网页时附带的请求头  
	 */
	private Map<String, String> createRequestHeaders(String flowCode) {
		// When the cached plan lookup throws or returns null, the defaults stay in place: an empty
		// plan name and 0 for the USIM flag.
		String offeringname = "";
		UserDetailMeal userDetailMeal = null;
		try {
			userDetailMeal=appContext.getCachedUserDetailMeal(databaseHelper);
		} catch (ServiceException e) {
			e.printStackTrace();
		}
		int isUsim = 0;    //是否是usim 卡  
		if(userDetailMeal!=null){
			isUsim = userDetailMeal.getIsusim();
			List<UserMeal> mealList = userDetailMeal.getDatas();
			// Only the first meal's offer name is sent.
			if (!mealList.isEmpty()) {
				UserMeal meal = mealList.get(0);
				offeringname = meal.getOfferName();
			}
		}
		
		Map<String, String> headers = new HashMap<String, String>();
		try {
			// The mobile number is encrypted with DesUtil. If that throws, the header is left out
			// entirely.
			headers.put("llgj-up-calling-line-id",DesUtil.encrypt(appContext.getUserMobile())); //手机号码
		} catch (Exception e) {
			e.printStackTrace();
		}
		headers.put("llgj-so","t"); //系统标识
		// The plan name is sent as Base64 of its default-charset bytes, which turns non-ASCII
		// names into plain ASCII header characters.
		headers.put("llgj-4gfx",""+Base64Codec.encode(offeringname.getBytes())); //套餐名称  
		headers.put("llgj-us",""+isUsim); //是否是USIM卡
		headers.put("llgj-imie",appContext.getDeviceIdentifier());//手机唯一标识  
		headers.put("llgj-channel","1010004");//渠道号码   
		headers.put("llgj-ct","android");  //客户端类型  
		headers.put("llgj-user-token",PrefsHelper.getString(appContext, "cyvovik_Token", ""));
		headers.put("flowcode", flowCode);
		headers.put("llgj-version-name",""+appContext.getAppVersionName());
		return headers;
	}
		
		/**
		 * 将加载极应用入口信息添加在布局中  
		 * @param soleapps
		 */
		private void addAppViews(List<SoleAppBean> soleapps){
			// Existing entries are removed first, so repeated getView calls do not stack
			// duplicates.
			views.secondLayout.removeAllViews();
			// Collections.sort reorders the caller's list in place, so the list stored in the data
			// map also ends up in comparator order.
			Collections.sort(soleapps,new SoleAppSortComparator(this));
			for (int j = 0; j < soleapps.size(); j++) {
				final SoleAppBean soleApp = soleapps.get(j);
				SoleAppItemView view = new SoleAppItemView(context,soleApp);
				views.secondLayout.addView(view);
				view.invalidate();
			}
		}
		
		// 如果没有极应用入口，则至于为隐藏  
		private void setSectionVisibility(boolean shouldShow) {
	        if (shouldShow) {
	        	views.secondLayout.setVisibility(View.VISIBLE);
	        	views.icon.setVisibility(View.VISIBLE);
	        	views.priceText.setVisibility(View.VISIBLE);
	        } else {
	        	views.secondLayout.setVisibility(View.GONE);
	        	views.icon.setVisibility(View.GONE);
	        	views.priceText.setVisibility(View.GONE);
	        }
	    }
		
		/**
		 * 设置数据源  
		 * @param data
		 */
		public final void setData(HashMap<String, Object> data) {  
	        // Only the map reference changes. The row shows the new data the next time getView
	        // runs, for example after notifyDataSetChanged.
	        this.data = data;  
	    }

		@Override
		public int getCount() {
			// The page is always a single row, so position is ignored and getItem and getItemId
			// return fixed values.
			return 1;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@SuppressLint("SetJavaScriptEnabled")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A fresh holder is filled only when a new row is inflated. For a recycled row it is
			// replaced by the holder saved in the tag, so the field always points at the views of
			// the row being bound.
			views = new SoleAdapterViews();
			//初始化各个控件
				if(convertView==null){
					convertView = inflater.inflate(layoutId, null);
					convertView.setTag(views);
					views.scrollView =(ScrollView) convertView.findViewById(R.id.sole_detail_scroll);
					views.webLayout = (LinearLayout)convertView.findViewById(R.id.ll_flow_item_ratio_full_time);
					views.detailText = (TextView)convertView.findViewById(R.id.flow_hint_full_time);
					views.contentLayout = (LinearLayout)convertView.findViewById(R.id.ll_flow_item_ratio_free_time);
					views.title = (TextView)convertView.findViewById(R.id.flow_hint_free_time);
					views.priceText = (TextView)convertView.findViewById(R.id.flow_hint_special_time);
					views.secondLayout = (LinearLayout)convertView.findViewById(R.id.ll_flow_item_ratio_special_time);
					views.icon = (ImageView)convertView.findViewById(R.id.flow_line_special_time);
					views.summaryText = (TextView)convertView.findViewById(R.id.sole_flow_no);
					views.webView = (WebView)convertView.findViewById(R.id.sole_web);
				}else{
					views = (SoleAdapterViews) convertView.getTag();
				}
				if (data != null) {
					if (data.get("sole_flow_title")!=null) {
						views.title.setText(data.get("sole_flow_title").toString());
					}
					if (data.get("sole_app_title")!=null) {
						views.priceText.setText(data.get("sole_app_title").toString());
					}
					if (data.get("sole_order_title")!=null) {
						views.detailText.setText(data.get("sole_order_title").toString());
					}
					// A "url" entry also needs a "flowcode" entry, because toString is called on
					// it for the headers and a missing value throws NullPointerException.
					if (data.get("url")!=null) {
				        views.webView.getSettings().setJavaScriptEnabled(true);
				        views.webView.setOnTouchListener(new ParentTouchInterceptListener(this));
				        views.webView.setWebViewClient(new UrlOverrideWebViewClient(this));
				        views.webView.setWebChromeClient(new ProgressWebChromeClient(this));
				        views.webView.setDownloadListener(new SoleDownloadListener(this));
				        views.webView.loadUrl(data.get("url").toString(), createRequestHeaders(data.get("flowcode").toString()));
				        // Exposes a SoleAdapterHolder to the page's JavaScript under the name
				        // "addWindow".
				        views.webView.addJavascriptInterface(new SoleAdapterHolder(this), "addWindow");
					}
					
					//未购买单品初始化
					//显示当前套餐的剩余流量加载流量布局
					if (data.get("usermeal")!=null && !"".equals(data.get("usermeal"))) {
						UserMeal usermeal = (UserMeal)data.get("usermeal");
						// The flow area is rebuilt from scratch on each bind.
						views.contentLayout.removeAllViews();
						boolean isNull=true;
						if(usermeal.getFlowinfos()!=null && usermeal.getFlowinfos().size() > 0){
							if(!usermeal.getFlowinfos().isEmpty()){
								List<Flow> flows=usermeal.getFlowinfos();
								for (int i = 0; i < flows.size(); i++) {
									Flow flowItem=flows.get(i);  //单品中只支持显示流量的剩余量  
									// Only flows of type 3 are drawn, one FlowRatioView each, and
									// any such flow clears isNull.
									if(flowItem.getFlowtype()==3){ //3代表流量的一种状态
										FlowRatioView view = new FlowRatioView(context,flowItem);
										views.contentLayout.addView(view);
										view.invalidate();
										isNull=false;
									}
								}
							}else{
								isNull=true;
							}
							
						}
						// With no type-3 flow, or a null or empty flow list, a hint built from the
						// "title" entry appears in the flow area instead.
						if(isNull){  //如果流量信息为空  
							//如果没有加载到套餐余量  默认提示  
							views.summaryText.setVisibility(View.VISIBLE);
							views.summaryText.setText("您尚未订购"+data.get("title")+"流量包");
							views.contentLayout.addView(views.summaryText);
						}
					}
					// The app section is shown and rebuilt only when "soleinfo" holds a list
					// rather than null or "". Otherwise the section, its icon and its heading are
					// hidden together.
					if (data.get("soleinfo")!=null && !"".equals(data.get("soleinfo"))) {
						//有单品的情况下   
						//设置单品区域为可见  
						setSectionVisibility(true);
						addAppViews((List<SoleAppBean>)data.get("soleinfo"));
					}else{
						//无单品的情况下  
						setSectionVisibility(false);
					}
				}
	        	return convertView;
		}
}
