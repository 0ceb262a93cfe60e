/*
 * Checks the speed-up tab and the speed-increase screen. The tab's entries start BroadBandOrder
 * and NetSpeed. The back key does not finish the tab; it broadcasts an exit request that also
 * carries TABFLAG2. On the increase screen, the button opens a dialog whose cancel button
 * dismisses it.
 */
package com.cyvovik.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;

import com.cyvovik.gprspush.R;

@RunWith(RobolectricTestRunner.class)
public class SpeedUpActivityTest {

	@Test
	public void entriesOpenBroadbandAndSpeedTestAndBackAsksTheTabsToExit() {
		SpeedUpActivity tab = Robolectric.buildActivity(SpeedUpActivity.class).setup().get();
		tab.findViewById(R.id.speed_up).performClick();
		assertEquals(BroadBandOrder.class.getName(), shadowOf(tab).getNextStartedActivity().getComponent().getClassName());
		tab.findViewById(R.id.speed_test).performClick();
		assertEquals(NetSpeed.class.getName(), shadowOf(tab).getNextStartedActivity().getComponent().getClassName());

		// onKeyDown returns true, so the key is consumed and the activity is not finishing. The
		// exit request is the last broadcast sent.
		assertTrue(tab.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertFalse(tab.isFinishing());
		List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
		Intent exit = sent.get(sent.size() - 1);
		assertEquals("com.cyvovik.updateversion", exit.getAction());
		assertTrue(exit.getBooleanExtra("EXIT", false));
		// Unlike the traffic group's exit checked in RemainingScreensTest, this broadcast also
		// carries TABFLAG2 set to true.
		assertTrue(exit.getBooleanExtra("TABFLAG2", false));
	}

	@Test
	public void increaseButtonShowsTheNextStepDialog() {
		SpeedIncreaseActivity activity = Robolectric.buildActivity(SpeedIncreaseActivity.class).setup().get();
		activity.findViewById(R.id.btn_increase_speed).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		// The negative button carries the next-step label and the positive button carries cancel,
		// so clicking BUTTON_POSITIVE is the cancel.
		assertEquals("下一步", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
		assertEquals("取消", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling the main looper runs the queued dismissal, after which the dialog no longer
		// shows.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
	}
}
