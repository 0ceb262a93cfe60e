/*
 * Lays out queued keyword strings as clickable TextViews inside a FrameLayout. Keywords accumulate
 * through feedKeyword until go2Show, which replaces any shown views and places one TextView per
 * keyword on its own row. Each view gets a random left offset and text size, plays its entry
 * animation, and then the queue is emptied. The duration and click listener are read during
 * go2Show, so they must be set before it to affect that call.
 */
package com.cyvovik.app;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 搜索页的关键词墙：先用 feedKeyword 放入关键词，go2Show 把它们作为可点击的文字散布显示，
 * 点击交给 setOnItemClickListener 给出的监听（监听收到的是那个 TextView）。
 */
public class AppSearchKeywords extends FrameLayout {
	/** 文字从外向里缩放出现 */
	public static final int ANIMATION_IN = 1;

	private final List<String> keywords = new ArrayList<String>();
	private final Random random = new Random();
	/**
	 * Animation length in milliseconds, applied to both the scale and the fade of each keyword.
	 */
	private long duration = 800;
	private View.OnClickListener itemClickListener;

	public AppSearchKeywords(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setDuration(long duration) {
		this.duration = duration;
	}

	public void setOnItemClickListener(View.OnClickListener listener) {
		this.itemClickListener = listener;
	}

	public void feedKeyword(String keyword) {
		keywords.add(keyword);
	}

	/** 清掉已放入和正在显示的关键词 */
	public void rubKeywords() {
		keywords.clear();
		removeAllViews();
	}

	/** 显示放入的关键词，每个一行错开排列，按 animType 播放出现动画 */
	public void go2Show(int animType) {
		removeAllViews();
		int rows = Math.max(keywords.size(), 1);
		// Before layout the view reports size 0, so half the screen height and the full screen
		// width are used instead.
		int height = getHeight() > 0 ? getHeight() : getResources().getDisplayMetrics().heightPixels / 2;
		int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
		for (int i = 0; i < keywords.size(); i++) {
			TextView text = new TextView(getContext());
			text.setText(keywords.get(i));
			// Text size is chosen between 14 and 21 sp per keyword.
			text.setTextSize(14 + random.nextInt(8));
			text.setGravity(Gravity.CENTER);
			text.setOnClickListener(itemClickListener);
			LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			// Rows split the height evenly, e.g. 4 keywords in an 800 px view get tops 0, 200, 400
			// and 600.
			params.topMargin = height * i / rows;
			// The left offset is random within the left half of the width; the max with 1 keeps
			// nextInt's bound positive when the width is under 2.
			params.leftMargin = random.nextInt(Math.max(width / 2, 1));
			addView(text, params);
			text.startAnimation(animation(animType));
		}
		// The queue is emptied after showing, so calling go2Show again without new feedKeyword
		// calls clears the wall.
		keywords.clear();
	}

	private Animation animation(int animType) {
		// ANIMATION_IN starts at twice the size and shrinks to normal; any other type grows from
		// zero size.
		float from = animType == ANIMATION_IN ? 2f : 0f;
		// true makes both animations share the set's interpolator.
		AnimationSet set = new AnimationSet(true);
		set.addAnimation(new ScaleAnimation(from, 1f, from, 1f, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f));
		set.addAnimation(new AlphaAnimation(0f, 1f));
		set.setDuration(duration);
		return set;
	}
}
