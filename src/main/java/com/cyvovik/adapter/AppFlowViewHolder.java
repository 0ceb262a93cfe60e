/*
 * Keeps a row's icon, name and three traffic text views for rebinding.
 */
package com.cyvovik.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class AppFlowViewHolder {
	public ImageView icon;
	public TextView appName;
	public TextView totalFlow;
	public TextView mobileFlow;
	public TextView wifiFlow;
}
