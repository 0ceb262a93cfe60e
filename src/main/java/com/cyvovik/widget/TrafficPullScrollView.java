/*
 * ScrollView that lets its only child be dragged past the top or bottom at half the finger speed
 * and springs it back on release. originalRect saves the child's layout when such a drag starts
 * and, while non-empty, marks the child as moved. Release animates the child back over 100 ms and
 * calls the UpdateCallback if the finger ended lower than it went down.
 */
package com.cyvovik.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ScrollView;

public class TrafficPullScrollView extends ScrollView {

	private View contentView;
	private float lastY;
	private Rect originalRect = new Rect();
	private float downY;

	public TrafficPullScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		if (getChildCount() > 0) {
			contentView = getChildAt(0);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			lastY = ev.getY();
			downY = lastY;
		}
		// Passing each intercepted event to ScrollView's onTouchEvent keeps its own scroll
		// tracking fed, even for events a child goes on to take.
		super.onTouchEvent(ev);
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (contentView != null) {
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				lastY = ev.getY();
				downY = lastY;
				break;
			case MotionEvent.ACTION_UP:
				boolean isNeedAnimation = !originalRect.isEmpty();
				if (isNeedAnimation) {
					TranslateAnimation anim = new TranslateAnimation(0, 0,
							contentView.getTop(), originalRect.top);
					anim.setDuration(100);
					contentView.startAnimation(anim);
					contentView.layout(originalRect.left, originalRect.top,
							originalRect.right, originalRect.bottom);
					originalRect.setEmpty();
					// downY is the ACTION_DOWN position, so only a release below the start, a pull
					// down, fires onUpdate.
					if (downY < ev.getY() && animationListener != null) {
						animationListener.onUpdate();
					}
				}
				break;
			case MotionEvent.ACTION_MOVE:
				float nowY = ev.getY();
				int deltaY = (int) (lastY - nowY);
				lastY = nowY;

				int contentMeasuredHeight = contentView.getMeasuredHeight()
						- getHeight();

				int scrollY = getScrollY();
				boolean arrivedTop = scrollY == 0;
				// The bottom counts as reached when scrollY equals the child's height minus this
				// view's height.
				boolean arrivedBottom = scrollY == contentMeasuredHeight;

				if (arrivedTop || arrivedBottom) {
					if (originalRect.isEmpty()) {
						originalRect.set(contentView.getLeft(),
								contentView.getTop(), contentView.getRight(),
								contentView.getBottom());
					}
					// Moves by half the delta with integer division: a 30 px drag down (deltaY
					// -30) lowers the child 15 px, and a 1 px step moves nothing.
					contentView
							.layout(contentView.getLeft(), contentView.getTop()
									- deltaY / 2, contentView.getRight(),
									contentView.getBottom() - deltaY / 2);
				}
				break;
			}
		}
		return super.onTouchEvent(ev);
	}

	private UpdateCallback animationListener = null;

	public void setOnAnimationListener(UpdateCallback onUpdateListener) {
		this.animationListener = onUpdateListener;
	}

}
