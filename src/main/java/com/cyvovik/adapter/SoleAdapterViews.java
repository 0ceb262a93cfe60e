package com.cyvovik.adapter;

import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * SoleAdapter所用控件
 */
final class SoleAdapterViews {
	/**
	 * All fields are static: one shared set of views, and the last assignment wins.
	 */
	static ImageView icon;// 标题图片
	static TextView title;// 标题
	static TextView priceText;// 价格描述
	static TextView summaryText;// 摘要描述
	static TextView detailText;// 详细信息
	static LinearLayout contentLayout;// 标题栏容器控件（可点击）
	static LinearLayout webLayout;// WebView容器控件
	static LinearLayout secondLayout;// 流量商超详情栏容器控件
	static WebView webView;// 流量商超详情显示
	static ScrollView scrollView;// 滚动控件
}
