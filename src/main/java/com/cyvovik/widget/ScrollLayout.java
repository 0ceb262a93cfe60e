/*
 * Horizontal pager that lays its visible children side by side, each measured to the full exact
 * size, and shows screen i by scrolling to i times the width. Dragging scrolls the content, and
 * release snaps to a screen through a Scroller that computeScroll advances each frame.
 * currentScreen holds the target screen. With isScrollable false, the default, touches are not
 * handled and snaps jump straight there through setToScreen.
 */
package com.cyvovik.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

public class ScrollLayout extends ViewGroup {

	private int defaultScreen = 0;
	private Scroller scroller;
	private MarkerInterface screenListener;
	private int touchState = 0;
	private int currentScreen;
	private float lastX;
	private float lastY;
	private int touchSlop;
	private VelocityTracker velocityTracker;
	private boolean isScrollable = false;

	public void setIsScroll(boolean flag) {
		isScrollable = flag;
	}

	public ScrollLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ScrollLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		scroller = new Scroller(context);
		currentScreen = defaultScreen;
		touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
	}

	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int childCount = getChildCount();
		int left = 0;
		for (int i = 0; i < childCount; i++) {
			View child = getChildAt(i);
			if (child.getVisibility() != View.GONE) {
				int childWidth = child.getMeasuredWidth();
				child.layout(left, 0, left + childWidth,
						child.getMeasuredHeight());
				left += childWidth;
			}
		}
	}

	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		final int width = View.MeasureSpec.getSize(widthMeasureSpec);
		// Width and height must both be EXACTLY, and any other mode throws; screen offsets are
		// computed as multiples of that width.
		if (View.MeasureSpec.getMode(widthMeasureSpec) != View.MeasureSpec.EXACTLY) {
			throw new IllegalStateException(
					"ScrollLayout only canmCurScreen run at EXACTLY mode!");
		}
		if (View.MeasureSpec.getMode(heightMeasureSpec) != View.MeasureSpec.EXACTLY) {
			throw new IllegalStateException(
					"ScrollLayout only can run at EXACTLY mode!");
		}
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
		}
		// Re-applies the current screen's offset after each measure, so a width change keeps the
		// same screen in view.
		scrollTo(currentScreen * width, 0);
	}

	private void snapToScreen(int whichScreen) {
		if (!isScrollable) {
			setToScreen(whichScreen);
			return;
		}
		// Clamps to the children's range: -1 becomes 0, and a value past the end becomes the last
		// index.
		whichScreen = Math.max(0, Math.min(whichScreen, getChildCount() - 1));
		if (getScrollX() != whichScreen * getWidth()) {
			int delta = whichScreen * getWidth() - getScrollX();
			// Duration in ms equals the distance in pixels, so moving 720 px takes 720 ms.
			scroller.startScroll(getScrollX(), 0, delta, 0,
					Math.abs(delta) * 1);
			currentScreen = whichScreen;
			invalidate();
		}
	}

	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();
		}
	}

	public int getCurScreen() {
		return currentScreen;
	}

	public void setToScreen(int whichScreen) {
		whichScreen = Math.max(0, Math.min(whichScreen, getChildCount() - 1));
		currentScreen = whichScreen;
		scrollTo(whichScreen * getWidth(), 0);
	}

	public boolean onInterceptTouchEvent(MotionEvent event) {
		int action = event.getAction();
		boolean intercept = false;
		// touchState 0 means at rest and 1 means scrolling. ACTION_DOWN is also 0, so a move while
		// scrolling is claimed at once.
		if ((action == MotionEvent.ACTION_MOVE)
				&& (touchState != MotionEvent.ACTION_DOWN))
			return true;
		float x = event.getX();
		float y = event.getY();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			lastX = x;
			lastY = y;
			// A touch during an unfinished snap is claimed, so this view's onTouchEvent can stop
			// the animation.
			touchState = scroller.isFinished() ? 0 : 1;
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			touchState = 0;
			break;
		case MotionEvent.ACTION_MOVE:
			// Only horizontal movement beyond the system touch slop claims the gesture; vertical
			// moves stay with the children.
			if ((int) Math.abs(lastX - x) > touchSlop)
				touchState = 1;
			break;

		}
		if (touchState != 0)

		{
			intercept = true;
		}
		return intercept;
	}

	public boolean onTouchEvent(MotionEvent event) {
		if (!isScrollable)
			return false;
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(event);

		int action = event.getAction();
		float x = event.getX();
		float y = event.getY();

		switch (action) {
		case MotionEvent.ACTION_DOWN:

			if (!scroller.isFinished()) {
				scroller.abortAnimation();
			}

			lastX = x;
			lastY = y;
			break;
		case MotionEvent.ACTION_MOVE:

			int deltaX = (int) (lastX - x);
			int deltaY = (int) (lastY - y);
			// Mostly vertical moves (under 200 px across, over 10 px up or down) are skipped
			// without updating lastX/lastY. The next delta is then measured from the older point.
			if ((Math.abs(deltaX) < 200) && (Math.abs(deltaY) > 10)) {

				break;
			}
			lastY = y;
			lastX = x;

			scrollBy(deltaX, 0);
			break;
		case MotionEvent.ACTION_UP:
			final VelocityTracker velocityTracker = this.velocityTracker;
			// Units of 1000 give pixels per second. A fling over 600 px/s moves one screen: a
			// rightward finger goes to the previous screen, a leftward one to the next.
			velocityTracker.computeCurrentVelocity(1000);
			int velocityX = (int) velocityTracker.getXVelocity();
			if (velocityX > 600 && currentScreen > 0) {

				snapToScreen(currentScreen - 1);
			} else if (velocityX < -600
					&& currentScreen < getChildCount() - 1) {

				snapToScreen(currentScreen + 1);
			} else {

				// Without a fling, snaps to the nearest screen: width 720 and scrollX 1000 give
				// snapX 1360, which is screen 1.
				int width = getWidth();
				int snapX = getScrollX() + width / 2;
				int which = snapX / width;
				snapToScreen(which);
			}
			if (this.velocityTracker != null) {
				this.velocityTracker.recycle();
				this.velocityTracker = null;
			}
			touchState = 0;
			break;
		case MotionEvent.ACTION_CANCEL:
			touchState = 0;
			break;
		}

		return true;
	}
}
