/*
 * Lets a vertical ScrollView give up mostly horizontal drags so that a horizontally swiping child
 * receives them.
 */
package com.cyvovik.app;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * 类       名：com.cyvovik.app.ViewPagerScrollView <br>
 * 描       述：横向滑动时不拦截触摸事件的ScrollView<br>
 */

public class ViewPagerScrollView extends ScrollView
{

    /**
     * Distances add up from the last ACTION_DOWN; xLast and yLast hold the previous point.
     */
    private float xDistance, yDistance, xLast, yLast;

    public ViewPagerScrollView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev)
    {
        switch (ev.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                xDistance = yDistance = 0f;
                xLast = ev.getX();
                yLast = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                final float curX = ev.getX();
                final float curY = ev.getY();

                xDistance += Math.abs(curX - xLast);
                yDistance += Math.abs(curY - yLast);
                xLast = curX;
                yLast = curY;

                // Moves of (10,2) then (8,3) give 18 against 5, so the event is not intercepted.
                if (xDistance > yDistance)
                {
                    return false;
                }
        }

        // Down events and mostly vertical moves keep ScrollView's normal interception.
        return super.onInterceptTouchEvent(ev);
    }

}
