/*
 * Adds pull-to-refresh to an ExpandableListView through a header row hidden by a negative top
 * padding equal to its measured height. onScroll records the first visible item, so onTouchEvent
 * only starts tracking a drag at the top of the list. Vertical travel from the start point moves
 * pullState among the four states, and updateHeaderState redraws the header for each one.
 * Releasing past the threshold enters REFRESHING and calls the registered Clearable. The owner
 * must then call refreshComplete to collapse the header, and refresh starts the same cycle from
 * code.
 */
package com.cyvovik.adapter;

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
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cyvovik.gprspush.R;

/**
 * 自定义ExpandableListView
 */
public class MyExpandableListView extends ExpandableListView implements AbsListView.OnScrollListener {
	
	private final static int RELEASE_To_REFRESH = 1;  //状态1代表松开手就 刷新数据  
	private final static int PULL_To_REFRESH = 0; //状态0代表向下拉动中  
	private final static int REFRESHING = 2; //状态2代表 刷新数据  
	private final static int DONE = 3; //状态3代表刷新完成 
	
	private LayoutInflater inflater;
	private LinearLayout headerView;
	
	private TextView tipsTextView;
	private TextView flashTextView;
	private TextView lastUpdatedTextView;
	
	private ImageView arrowImageView;
	private ProgressBar progressBar;
	
	private RotateAnimation animation;
	private RotateAnimation reverseAnimation;
	
	/**
	 * isPulling stays true from the moment a drag is first seen at the top until the next up or
	 * cancel; startY is the Y position at that moment.
	 */
	private boolean isPulling;
	/**
	 * Set when entering RELEASE_To_REFRESH, so that dropping back to PULL_To_REFRESH plays the
	 * reverse arrow rotation once.
	 */
	private boolean bounceBack;
	/**
	 * When false, no state change moves the header padding; only the texts, arrow and progress bar
	 * change.
	 */
	public boolean adjustPadding = true;
	
	private int startY;
	private int firstVisibleItem;
	private int scrollState;
	/**
	 * Starts at 0, which equals PULL_To_REFRESH, so the first drag begins in the pulling state.
	 */
	private int pullState;
	private int headerPaddingTop;
	private int headerHeight;
	private int headerWidth;
	
	public Clearable refreshListener;
	
	public MyExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}
	
	public MyExpandableListView(Context context, AttributeSet attrs,int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}
	
	/**
	   * 初始化控件
	   */
	private void initView(Context context){
		// Rotates the arrow from 0 to -180 degrees about its centre in 100 ms. fillAfter keeps the
		// turned position after it ends, and reverseAnimation turns it back.
		animation = new RotateAnimation(
				0, 
				-180, 
				Animation.RELATIVE_TO_SELF,
				0.5f,
				Animation.RELATIVE_TO_SELF, 
				0.5f
				);
		animation.setInterpolator(new LinearInterpolator());
		animation.setDuration(100);
		animation.setFillAfter(true);
		
		reverseAnimation = new RotateAnimation(
				-180,
				0,
				Animation.RELATIVE_TO_SELF, 
				0.5f, 
				Animation.RELATIVE_TO_SELF,
				0.5f
				);
		reverseAnimation.setInterpolator(new LinearInterpolator());
		reverseAnimation.setDuration(100);
		reverseAnimation.setFillAfter(true);
		
		inflater = LayoutInflater.from(context);
		headerView = (LinearLayout) inflater.inflate(R.layout.pull_to_refresh_head, null);
		
		arrowImageView = (ImageView) headerView.findViewById(R.id.head_arrowImageView);
		arrowImageView.setMinimumWidth(50);
		arrowImageView.setMinimumHeight(50);
		
		progressBar=(ProgressBar) headerView.findViewById(R.id.head_progressBar);
		tipsTextView = (TextView) headerView.findViewById(R.id.head_tipsTextView);
		flashTextView = (TextView) headerView.findViewById(R.id.flash);
		lastUpdatedTextView = (TextView) headerView.findViewById(R.id.head_lastUpdatedTextView);
		// The layout's own top padding is kept so REFRESHING can restore it after the header has
		// been pushed off-screen.
		headerPaddingTop = headerView.getPaddingTop();
		
		// The header is not attached yet, so it is measured by hand to get a height before any
		// layout pass. That height sets both the hidden offset and the pull threshold.
		measureView(headerView);
		headerHeight = headerView.getMeasuredHeight();
		headerWidth = headerView.getMeasuredWidth();
		headerView.setPadding(headerView.getPaddingLeft(), -1 * headerHeight, headerView.getPaddingRight(), headerView.getPaddingBottom());
		headerView.invalidate();
		
		addHeaderView(headerView);
		setOnScrollListener(this);
	}
	
	/**
	 * 动态更改头部的状态  
	 * 松开刷新 
	 * 拖动刷新 
	 * 刷新中 
	 * 刷新完成 
	 */
	private void updateHeaderState(){
		switch (pullState) {
		case RELEASE_To_REFRESH:
			arrowImageView.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);
			tipsTextView.setVisibility(View.VISIBLE);
			lastUpdatedTextView.setVisibility(View.VISIBLE);
			arrowImageView.clearAnimation();
			arrowImageView.startAnimation(animation);
			tipsTextView.setText(R.string.pull_to_refresh_release_label);
			break;
		case PULL_To_REFRESH:
			progressBar.setVisibility(View.GONE);
			tipsTextView.setVisibility(View.VISIBLE);
			lastUpdatedTextView.setVisibility(View.VISIBLE);
			arrowImageView.clearAnimation();
			arrowImageView.setVisibility(View.VISIBLE);
			if (bounceBack) {
				bounceBack = false;
				arrowImageView.clearAnimation();
				arrowImageView.startAnimation(reverseAnimation);
			}
			tipsTextView.setText(R.string.pull_to_refresh_pull_label);
			break;
		case REFRESHING:
			// REFRESHING pins the header fully open at its original top padding while the refresh
			// runs.
			if (adjustPadding) {
				headerView.setPadding(
						headerView.getPaddingLeft(), 
						headerPaddingTop,
						headerView.getPaddingRight(), 
						headerView.getPaddingBottom()
						);
				headerView.invalidate();
			}
			progressBar.setVisibility(View.VISIBLE);
			arrowImageView.clearAnimation();
			arrowImageView.setVisibility(View.GONE);
			tipsTextView.setText(R.string.pull_to_refresh_refreshing_label);
			lastUpdatedTextView.setVisibility(View.GONE);
			break;
		case DONE:
			// DONE hides the header again with the negative-height offset and resets the arrow
			// image and labels.
			if (adjustPadding) {
				headerView.setPadding(
						headerView.getPaddingLeft(), 
						-1 * headerHeight,
						headerView.getPaddingRight(),
						headerView.getPaddingBottom()
						);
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
	
 	/**
	 * 回调业务的刷新监听  
	 */
	private void callRefresh(){
		//刷新对应的listener 为留出的接口  
				if(refreshListener!=null){
					refreshListener.clear();
				}
	}
	
	/**
	 * 给外部暴露的调用刷新方法  
	 */
	public final void refresh(){
		// Jumps to the top so the opened header is in view before the refresh callback runs.
		setSelection(0);
		pullState = REFRESHING;
		updateHeaderState();
		callRefresh();
	}
	
	/**
	 * 刷新完成时调用，更新下拉状态 
	 */
	public final void refreshComplete(){
		pullState = DONE;
		updateHeaderState();
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {
		this.firstVisibleItem = firstVisibleItem;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		this.scrollState = scrollState;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (firstVisibleItem == 0&&!isPulling) {
				startY = (int) event.getY();
				isPulling = true;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// A release while refreshing or done changes no state. A release in the pull state
			// collapses the header, and only a release past the threshold triggers the refresh.
			if(pullState != REFRESHING && pullState != DONE){
				if(pullState == PULL_To_REFRESH)  //向下拉动
				{
					pullState = DONE;
					updateHeaderState();
				}else if(pullState == RELEASE_To_REFRESH)  //松开刷新
				{
					pullState = REFRESHING;
					updateHeaderState();
					callRefresh();
				}
			}
			isPulling = false;
			bounceBack = false;
			break;
		case MotionEvent.ACTION_MOVE:
			int tempY = (int) event.getY();
			// Tracking can also start mid-gesture, when a drag that began further down scrolls the
			// list back to the top.
			if (!isPulling && firstVisibleItem == 0) {
				startY = tempY;
				isPulling = true;
			}
			if(pullState != REFRESHING&&isPulling){
				if(pullState == RELEASE_To_REFRESH){
					// The threshold is headerHeight + 20 px of downward travel. Example with
					// headerHeight 80: easing back to a 60 px pull returns to PULL_To_REFRESH,
					// while reaching or passing the start point collapses to DONE.
					if(tempY - startY < headerHeight + 20 && tempY - startY > 0){  //如果是正常下拉那么继续下拉操作  
						pullState = PULL_To_REFRESH;
						updateHeaderState();
					}else if(tempY - startY <= 0){  //如果推回到顶部则收起头部  
						pullState = DONE;
						updateHeaderState();
					}
				}else if(pullState == PULL_To_REFRESH){  //下拉足够距离后进入松开刷新状态  
					// Entering the release state also needs the list to be in touch scroll rather
					// than a fling. With headerHeight 80, a drag of 100 px or more switches to
					// RELEASE_To_REFRESH.
					if(tempY-startY >= headerHeight+20&&scrollState==SCROLL_STATE_TOUCH_SCROLL){
						pullState = RELEASE_To_REFRESH;
						bounceBack = true;
						updateHeaderState();
					}else if(tempY-startY<=0){ //如果直接上滑的则收起头部 
						pullState = DONE;
						updateHeaderState();
					}
				}else if(pullState == DONE){  //如果是状态完成，继续下滑则调整到下滑状态  
					if(tempY-startY > 0){
						pullState = PULL_To_REFRESH;
						updateHeaderState();
					}
				}
				//布局padding 的设定 向下拉出现  收起效果  
				if (adjustPadding &&pullState == PULL_To_REFRESH) {
					// The header follows the finger one to one. With headerHeight 80 and a 50 px
					// drag the top padding is -30, leaving 50 px of header visible.
					headerView.setPadding(
							headerView.getPaddingLeft(), 
							-1 * headerHeight + (tempY - startY),
							headerView.getPaddingRight(), 
							headerView.getPaddingBottom()
							);
					headerView.invalidate();
				}
				if (adjustPadding && pullState == RELEASE_To_REFRESH) {
					// Same formula past the threshold: a 100 px drag with headerHeight 80 gives a
					// padding of 20, pushing the header below the top edge.
					headerView.setPadding(
							headerView.getPaddingLeft(), 
							(tempY - startY) - headerHeight,
							headerView.getPaddingRight(),
							headerView.getPaddingBottom()
							);
					headerView.invalidate();
				}
			}
			break;
		}
		// The event always goes on to the list, so normal scrolling keeps working alongside the
		// pull tracking.
		return super.onTouchEvent(event);
	}
	
	
	/**
	   * 头部view 的测量
	   * @param child
	   */
	  private void measureView(View child) {
	    ViewGroup.LayoutParams p = child.getLayoutParams();
	    if (p == null) {
	      p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
	    }
	    // Width comes from the layout params against a zero, unspecified parent spec. Height is
	    // exact when the params give a positive pixel height and unspecified otherwise, so
	    // wrap_content measures the natural height.
	    int childWidthSpec = ViewGroup.getChildMeasureSpec(0,0 + 0, p.width);
	    int lpHeight = p.height;
	    int childHeightSpec;
	    if (lpHeight > 0) {
	      childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY);
	    } else {
	      childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
	    }
	    child.measure(childWidthSpec, childHeightSpec);
	}
	
	public void setOnRefreshListener(Clearable refreshListener) {  
        this.refreshListener = refreshListener;  
      }  
}
