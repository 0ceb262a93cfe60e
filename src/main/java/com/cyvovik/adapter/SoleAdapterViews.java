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
	 * One set per page's view, kept in the view's tag.
	 */
	ImageView icon;// 标题图片
	TextView title;// 标题
	TextView priceText;// 价格描述
	TextView summaryText;// 摘要描述
	TextView detailText;// 详细信息
	LinearLayout contentLayout;// 标题栏容器控件（可点击）
	LinearLayout webLayout;// WebView容器控件
	LinearLayout secondLayout;// 流量商超详情栏容器控件
	WebView webView;// 流量商超详情显示
	ScrollView scrollView;// 滚动控件
}
