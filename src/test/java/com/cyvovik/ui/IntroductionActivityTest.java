/*
 * Checks the three-page introduction. Swipes built from raw touch events move the flipper one page
 * at a time and stop at the last page. The enter button stores that the first start is done, opens
 * the home screen and finishes the introduction.
 */
package com.cyvovik.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ViewFlipper;

import com.cyvovik.gprspush.R;
import com.cyvovik.util.PrefsHelper;

@RunWith(RobolectricTestRunner.class)
public class IntroductionActivityTest {

	/** A quick horizontal swipe across the screen, as the touch screen delivers it. */
	private static void swipe(IntroductionActivity intro, float fromX, float toX) {
		// All three events share one down time, span 20 ms and keep y at 300, so the motion is
		// purely horizontal.
		long t = SystemClock.uptimeMillis();
		intro.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 300, 0));
		intro.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 300, 0));
		intro.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, toX, 300, 0));
	}

	@Test
	public void pagesSwipeForwardToTheLastAndBack() {
		IntroductionActivity intro = Robolectric.buildActivity(IntroductionActivity.class).setup().get();
		ViewFlipper flipper = (ViewFlipper) intro.findViewById(R.id.viewFlipper1);
		assertEquals(3, flipper.getChildCount());
		// Right to left moves forward one page, from index 0 to 1.
		swipe(intro, 300, 50);
		assertEquals(1, flipper.getDisplayedChild());
		swipe(intro, 300, 50);
		// The third forward swipe starts on the last page and leaves it at index 2 instead of
		// wrapping to 0.
		swipe(intro, 300, 50);
		assertEquals(2, flipper.getDisplayedChild());
		swipe(intro, 50, 300);
		assertEquals(1, flipper.getDisplayedChild());
	}

	@Test
	public void enterStoresFirstStartDoneAndOpensHome() {
		IntroductionActivity intro = Robolectric.buildActivity(IntroductionActivity.class).setup().get();
		intro.findViewById(R.id.startIB).performClick();
		// Reading with default true makes the check fail unless false was actually written.
		assertFalse(PrefsHelper.getBoolean(intro, "first_start_news", true));
		assertEquals(HomeBarActivity.class.getName(),
				shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
		assertTrue(intro.isFinishing());
	}
}
