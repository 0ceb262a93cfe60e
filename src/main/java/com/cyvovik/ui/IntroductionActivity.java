/*
 * Shows a swipeable introduction of three pages held in a ViewFlipper. onCreate records in
 * preferences that the introduction has been shown. Every touch reaching the window goes to a
 * GestureDetector, and its onFling moves one page left or right while pageIndex stays within 0 to
 * 2. The start button gets an IntroSkipListener built with this activity.
 */
package com.cyvovik.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.ViewFlipper;

import com.cyvovik.gprspush.AppContext;
import com.cyvovik.gprspush.R;
import com.cyvovik.util.PrefsHelper;

public class IntroductionActivity extends Activity implements GestureDetector.OnGestureListener, View.OnTouchListener {

    private ViewFlipper flipper;
    private ImageButton startButton;
    private GestureDetector gestureDetector; //手势识别器
    /**
     * Index of the shown page, kept between 0 and 2 so flings stop at the first and last page.
     */
    private int pageIndex;
    
    AppContext app;

    public IntroductionActivity() {
        super();
        this.pageIndex = 0;
    }
    
    @Override
    public boolean dispatchTouchEvent(MotionEvent event){
    	// Feeds every touch to the gesture detector before normal dispatch, so flings are seen
    	// even over child views; returning false does not undo the dispatch already done.
    	gestureDetector.onTouchEvent(event);
        super.dispatchTouchEvent(event);
	    return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //去掉activity的title
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.introduction);

        app=(AppContext)getApplication();
        
        //保存在sharepreference中
        PrefsHelper.putBoolean(IntroductionActivity.this,"first_start_news",false);
        
        //通过ViewFliper让布局导入三个不同的布局，通过手势识别器，让它们翻转达到导航目的
        flipper = (ViewFlipper)findViewById(R.id.viewFlipper1);
        // This constructor takes the activity as the listener, so onFling and the other callbacks
        // below receive its gestures.
        gestureDetector = new GestureDetector(this);

        flipper.setLongClickable(true);
        startButton = (ImageButton) findViewById(R.id.startIB);
        startButton.setOnClickListener(new IntroSkipListener(this));
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // A fling counts as leftward when the finger ends left of where it started with any
        // non-zero horizontal speed. For example, moving from x 300 to x 100 on page 0 goes to
        // page 1, while the same fling on page 2 does nothing.
        if (e1.getX() - e2.getX() > 0 && Math.abs(velocityX) > 0 && pageIndex < 2) {
            //向左滑动，显示下一页
            pageIndex++;
            
            // The new page slides in from one parent width to the right to zero offset, while the
            // old page slides from zero to one width to the left.
            flipper.setInAnimation(new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 1.0f,
                    Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                    Animation.RELATIVE_TO_PARENT, 0.0f));
            // 动画执行200毫秒  
            flipper.getInAnimation().setDuration(200);  
            //定义动画的变化速率  
            flipper.getInAnimation().setInterpolator(new AccelerateInterpolator());  
            flipper.setOutAnimation(new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f,
                    Animation.RELATIVE_TO_PARENT, -1.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                    Animation.RELATIVE_TO_PARENT, 0.0f));
            // 动画执行200毫秒  
            flipper.getOutAnimation().setDuration(200);  
            //定义动画的变化速率  
            flipper.getOutAnimation().setInterpolator(new AccelerateInterpolator()); 
            flipper.showNext();
        } else if (e2.getX() - e1.getX() > 0 && Math.abs(velocityX) > 0 && pageIndex > 0) {
            //向右滑动，显示上一页
            pageIndex--;
            // Mirror of the forward case: the incoming page enters from the left and the outgoing
            // one leaves to the right.
            flipper.setInAnimation(new TranslateAnimation(Animation.RELATIVE_TO_PARENT, -1.0f,
                    Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                    Animation.RELATIVE_TO_PARENT, 0.0f));
            // 动画执行200毫秒  
            flipper.getInAnimation().setDuration(200);  
            //定义动画的变化速率  
            flipper.getInAnimation().setInterpolator(new AccelerateInterpolator());  
            flipper.setOutAnimation(new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f,
                    Animation.RELATIVE_TO_PARENT, 1.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                    Animation.RELATIVE_TO_PARENT, 0.0f));
            // 动画执行200毫秒  
            flipper.getOutAnimation().setDuration(200);  
            //定义动画的变化速率  
            flipper.getOutAnimation().setInterpolator(new AccelerateInterpolator()); 
            flipper.showPrevious();
        }
        // Returns false whether or not a page turned.
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Passes touches to the same detector; returning false lets the view keep its own
        // handling.
        gestureDetector.onTouchEvent(event);
        return false;
    }

}
