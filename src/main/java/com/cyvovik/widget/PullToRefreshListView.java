/*
 * A ListView with a pull-down refresh header. The header is measured once at construction and
 * hidden with a top padding of minus its height. onScroll keeps the first visible position so a
 * pull starts only when the header row is showing. onTouchEvent moves state among TAP_TO_REFRESH
 * (idle, hidden), PULL_TO_REFRESH, RELEASE_TO_REFRESH and REFRESHING, and calls updateHeader to
 * match arrow, labels and padding. Releasing past the threshold calls the ActionCallback, and
 * REFRESHING lasts until the owner calls reset().
 */
package com.cyvovik.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cyvovik.gprspush.R;

public class PullToRefreshListView extends ListView implements
		AbsListView.OnScrollListener {

	private static final int TAP_TO_REFRESH = 3;
	private static final int PULL_TO_REFRESH = 0;
	private static final int RELEASE_TO_REFRESH = 1;
	private static final int REFRESHING = 2;

	public ActionCallback refreshListener;
	private LayoutInflater inflater;

	private LinearLayout headerView;

	private TextView tipsTextView;
	private TextView flashTextView;
	private TextView lastUpdatedTextView;
	private ImageView arrowImageView;
	private ProgressBar progressBar;

	private RotateAnimation rotateUpAnimation;
	private RotateAnimation rotateDownAnimation;

	/**
	 * Set when entering RELEASE_TO_REFRESH turns the arrow up, so a return to PULL_TO_REFRESH
	 * plays the downward turn once. Cleared on release.
	 */
	private boolean isFlipped;

	private int startY;
	/**
	 * Not initialised, so it starts at 0, PULL_TO_REFRESH, until a release or reset() changes it.
	 */
	private int state;

	private int headerWidth;
	private int headerHeight;
	private int initialPaddingTop;

	private int firstVisibleItem;

	private int scrollState;

	/**
	 * True from the first touch at the list top until ACTION_UP or ACTION_CANCEL; while true,
	 * startY stays fixed.
	 */
	private boolean pulling;
	/**
	 * When false, the header padding is never changed, so only the labels and arrow follow the
	 * state.
	 */
	public boolean paddingEnabled = true;

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	/***
	 * 初始化视图
	 */

	private void initView(Context context) {
		// Both turns take 100 ms and keep their end angle, so the arrow stays pointing up until
		// the reverse turn or clearAnimation.
		rotateUpAnimation = new RotateAnimation(0.0F, -180.0F,
				Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF,
				0.5F);
		rotateUpAnimation.setInterpolator(new LinearInterpolator());
		rotateUpAnimation.setDuration(100L);
		rotateUpAnimation.setFillAfter(true);
		rotateDownAnimation = new RotateAnimation(-180.0F, 0.0F,
				Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF,
				0.5F);
		rotateDownAnimation.setInterpolator(new LinearInterpolator());
		rotateDownAnimation.setDuration(100L);
		rotateDownAnimation.setFillAfter(true);

		this.inflater = LayoutInflater.from(context);
		this.headerView = ((LinearLayout) this.inflater.inflate(
				R.layout.pull_to_refresh_head, null));

		this.arrowImageView = ((ImageView) this.headerView
				.findViewById(R.id.head_arrowImageView));
		this.arrowImageView.setMinimumWidth(50);
		this.arrowImageView.setMinimumHeight(50);
		this.progressBar = ((ProgressBar) this.headerView
				.findViewById(R.id.head_progressBar));
		this.tipsTextView = ((TextView) this.headerView
				.findViewById(R.id.head_tipsTextView));
		this.flashTextView = ((TextView) this.headerView
				.findViewById(R.id.flash));
		this.lastUpdatedTextView = ((TextView) this.headerView
				.findViewById(R.id.head_lastUpdatedTextView));
		this.initialPaddingTop = this.headerView.getPaddingTop();

		LinearLayout header = this.headerView;
		ViewGroup.LayoutParams layoutParams = header
				.getLayoutParams();
		if (layoutParams == null) {
			layoutParams = new ViewGroup.LayoutParams(-1, -2);
		}
		// A parent spec of 0 is UNSPECIFIED, leaving the width free. The height is EXACTLY only
		// for a fixed positive height and otherwise UNSPECIFIED, which gives the header's natural
		// height.
		int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0,
				layoutParams.width);
		int lpHeight = layoutParams.height;
		int childHeightSpec;
		if (lpHeight > 0)
			childHeightSpec = View.MeasureSpec.makeMeasureSpec(lpHeight,
					MeasureSpec.EXACTLY);
		else
			childHeightSpec = View.MeasureSpec.makeMeasureSpec(0,
					MeasureSpec.UNSPECIFIED);
		header.measure(childWidthSpec, childHeightSpec);
		this.headerHeight = this.headerView.getMeasuredHeight();
		this.headerWidth = this.headerView.getMeasuredWidth();
		// A top padding of minus the height hides the header above the list: an 80 px header gets
		// -80.
		this.headerView.setPadding(this.headerView.getPaddingLeft(),
				headerHeight * -1, this.headerView.getPaddingRight(),
				this.headerView.getPaddingBottom());
		this.headerView.invalidate();
		addHeaderView(this.headerView);
		setOnScrollListener(this);
	}

	private void updateHeader() {
		switch (state) {
		default:
			break;
		case PULL_TO_REFRESH:
			progressBar.setVisibility(View.GONE);
			tipsTextView.setVisibility(View.VISIBLE);
			lastUpdatedTextView.setVisibility(View.VISIBLE);
			arrowImageView.clearAnimation();
			arrowImageView.setVisibility(View.VISIBLE);
			if (isFlipped) {
				isFlipped = false;
				arrowImageView.clearAnimation();
				arrowImageView.startAnimation(rotateDownAnimation);
			}
			tipsTextView.setText(R.string.pull_to_refresh_pull_label);
			break;

		case RELEASE_TO_REFRESH:
			arrowImageView.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);
			tipsTextView.setVisibility(View.VISIBLE);
			lastUpdatedTextView.setVisibility(View.VISIBLE);
			arrowImageView.clearAnimation();
			arrowImageView.startAnimation(rotateUpAnimation);
			tipsTextView.setText(R.string.pull_to_refresh_release_label);
			break;
		case REFRESHING:
			// Restores the layout's own top padding so the whole header stays visible while
			// refreshing.
			if (paddingEnabled) {
				headerView.setPadding(headerView.getPaddingLeft(),
						initialPaddingTop, headerView.getPaddingRight(),
						headerView.getPaddingBottom());
				headerView.invalidate();
			}
			progressBar.setVisibility(View.VISIBLE);
			arrowImageView.clearAnimation();
			arrowImageView.setVisibility(View.GONE);
			tipsTextView.setText(R.string.pull_to_refresh_refreshing_label);
			lastUpdatedTextView.setVisibility(View.GONE);
			break;
		case TAP_TO_REFRESH:
			if (paddingEnabled) {
				headerView.setPadding(headerView.getPaddingLeft(), headerHeight
						* -1, headerView.getPaddingRight(),
						headerView.getPaddingBottom());
				headerView.invalidate();
			}
			progressBar.setVisibility(View.GONE);
			arrowImageView.clearAnimation();
			arrowImageView.setImageResource(R.drawable.ic_pulltorefresh_arrow);
			tipsTextView.setText(R.string.pull_to_refresh_pull_label);
			lastUpdatedTextView.setVisibility(View.VISIBLE);
			break;

		}
	}

	public final void reset() {
		state = TAP_TO_REFRESH;
		updateHeader();
	}

	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItem, int totalItemCount) {
		this.firstVisibleItem = firstVisibleItem;
	}

	public void onScrollStateChanged(AbsListView view,
			int scrollState) {
		this.scrollState = scrollState;
	}

	public boolean onTouchEvent(MotionEvent event) {

		switch (event.getAction()) {
		default:
			break;

		case MotionEvent.ACTION_DOWN:
			// Only a touch while the header row is first visible starts a pull; startY is then the
			// baseline for all distances.
			if (firstVisibleItem == 0 && !pulling) {
				startY = (int) event.getY();
				pulling = true;
			}
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:

			// A short pull (PULL_TO_REFRESH) collapses back to idle. Only a pull past the
			// threshold starts REFRESHING and notifies the listener, if one is set.
			if (state != REFRESHING && state != TAP_TO_REFRESH) {
				if (state == PULL_TO_REFRESH) {
					state = TAP_TO_REFRESH;
					updateHeader();
				} else if (state == RELEASE_TO_REFRESH) {
					state = REFRESHING;
					updateHeader();

					if (refreshListener != null) {
						refreshListener.onAction();
					}
				}
			}
			pulling = false;
			isFlipped = false;
			break;

		case MotionEvent.ACTION_MOVE:
			int currentY = (int) event.getY();
			// A drag that began lower in the list becomes a pull once it scrolls back to the top,
			// taking the current Y as its baseline.
			if (!pulling && this.firstVisibleItem == 0) {
				pulling = true;
				this.startY = currentY;
			}
			if (state != REFRESHING && pulling) {
				if (state == RELEASE_TO_REFRESH) {
					if ((currentY - this.startY < headerHeight + 20)
							&& (currentY - this.startY > 0)) {
						state = PULL_TO_REFRESH;
						updateHeader();
					} else if (currentY - this.startY <= 0) {
						state = TAP_TO_REFRESH;
						updateHeader();
					}
				} else if (state == PULL_TO_REFRESH) {
					// The threshold is headerHeight + 20 and the list must be in touch scroll.
					// With an 80 px header and startY 100, Y 190 keeps pulling and Y 200 switches
					// to release.
					if (currentY - this.startY >= headerHeight + 20
							&& this.scrollState == SCROLL_STATE_TOUCH_SCROLL) {
						state = RELEASE_TO_REFRESH;
						isFlipped = true;
						updateHeader();
					} else {
						if (currentY - this.startY <= 0) {
							state = TAP_TO_REFRESH;
							updateHeader();
						}
					}
				} else if (state == TAP_TO_REFRESH) {
					if (currentY - this.startY > 0) {
						state = PULL_TO_REFRESH;
						updateHeader();
					}
				}
				// The padding follows the finger. With an 80 px header and a 90 px drag, the top
				// padding is -80 + 90 = 10, so the header slides down with the drag.
				if (paddingEnabled && state == PULL_TO_REFRESH) {
					int delta = currentY - this.startY;
					int topPadding = headerHeight * -1 + delta;
					headerView.setPadding(headerView.getPaddingLeft(),
							topPadding, headerView.getPaddingRight(),
							headerView.getPaddingBottom());
					headerView.invalidate();
				}
				if (paddingEnabled && state == RELEASE_TO_REFRESH) {
					headerView.setPadding(headerView.getPaddingLeft(), currentY
							- this.startY - headerHeight,
							headerView.getPaddingRight(),
							headerView.getPaddingBottom());
					headerView.invalidate();
				}
			}
			break;
		}

		// Always passes the event on to ListView so normal scrolling and clicks still work during
		// a pull.
		return super.onTouchEvent(event);
	}

	public void setOnRefreshListener(ActionCallback listener) {
		this.refreshListener = listener;
	}
}
