/*
 * Holds the widgets of the single home row as static fields. MealListAdapter.getView fills them
 * when it inflates the row, and the adapter, ProgressRunnable and MealHandler then read them.
 * Because the fields are static, every adapter instance writes to the same set.
 */
package com.cyvovik.adapter;

import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvovik.ui.ProgressWheel;

/**
 * 套餐控件类
 * 
 */
final class MealViews {
	// 底部按钮：全时、闲时、总额度
	static RelativeLayout allButton;
	static RelativeLayout freeButton;
	static RelativeLayout totalButton;
	static RelativeLayout trafficLayout;
	// 充流量按钮
	static TextView chargeTraffic;

	// 套餐显示在进度条里的流量值
	static TextView mealHint, mealHintUnitRight, mealHintUnitLeft,
			mealHintOver, changeLoginHint, changeLoginHintLl, mealHintValue,
			mealHintM;
	static LinearLayout twpButton;
	static ProgressWheel progressWheel;
	static LinearLayout surplusLayout;
	static Animation rocketAnimation;
	// 余额
	static TextView surplusPrice;

	// 总额度
	static TextView totalNumTw;

	// 背景图片
	static ImageView bakImg;
	// 全时剩余额度
	static TextView allNumTw;
	// 免费剩余额度
	static TextView freeNumTw;
	// 城市欢迎语
	static TextView cityHint;
	// 环形进度条当前进度值
	static int clickCount = 0;

}
