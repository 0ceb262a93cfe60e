/*
 * Each test builds a reminder screen, acts on it as a user would, and checks both what it writes
 * to PrefsHelper or AppContext and the text it then shows. Robolectric does not run started
 * activities, so the results of child editors are delivered by hand with receiveResult. When the
 * editor's own behaviour matters, the test builds the editor from the started intent and relays
 * its result code and intent to the parent. The flow, week and balance tests first make the
 * messenger service bindable through TrafficTestSupport.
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;

import com.cyvovik.gprspush.AppContext;
import com.cyvovik.gprspush.R;
import com.cyvovik.gprspush.TrafficTestSupport;
import com.cyvovik.util.PrefsHelper;

/** The reminder settings screens: each stores its value and the limit editor refuses a bad number. */
@RunWith(RobolectricTestRunner.class)
public class RemindSettingsTest {
	/**
	 * The Robolectric application, cast to AppContext wherever the app's notify settings and alert
	 * values are read.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void flowRemindStoresTheLimitTheEditorReturns() {
		TrafficTestSupport.bindableMessengerService(app);
		FlowRemindActivity remind = Robolectric.buildActivity(FlowRemindActivity.class).setup().get();
		// With nothing stored, the limit shows 1M. After the editor returns "500", the screen
		// shows 500M, the stored number followed by M.
		assertEquals("1M", text(remind, R.id.month_use_percent_limit_setting));
		remind.findViewById(R.id.month_use_percent_limit_rel).performClick();
		Intent editor = shadowOf(remind).getNextStartedActivity();
		assertEquals(EditTextActivity.class.getName(), editor.getComponent().getClassName());
		assertEquals("month_limit", editor.getStringExtra("month_limit"));

		// Code 2 with the month_use_limit extra is what EditTextActivity returns on a valid
		// submit. The screen stores the value under the same preferences key.
		shadowOf(remind).receiveResult(editor, 2, new Intent().putExtra("month_use_limit", "500"));
		assertEquals("500", PrefsHelper.getString(app, "month_use_limit", ""));
		assertEquals("500M", text(remind, R.id.month_use_percent_limit_setting));

		// The master switch turns every flow alert off and hides their rows.
		remind.findViewById(R.id.flow_remind).performClick();
		assertFalse(((AppContext) app).isFlowNotifyEnabled());
		assertEquals(View.GONE, remind.findViewById(R.id.flow_detail_setting).getVisibility());
	}

	@Test
	public void weekRemindStoresTheChosenDay() {
		TrafficTestSupport.bindableMessengerService(app);
		Intent intent = new Intent(app, WeekRemindActivity.class).putExtra("remindweekknow", "星期一");
		WeekRemindActivity week = Robolectric.buildActivity(WeekRemindActivity.class, intent).setup().get();
		// The row id balance_setting20 is reused in the week screen, where it selects the day
		// checked below.
		week.findViewById(R.id.balance_setting20).performClick();
		assertEquals("星期四", PrefsHelper.getString(app, "alertreminddaycycle", ""));
		// Result code 6 with remindweekknow carries the chosen day back to the caller, and the
		// screen finishes itself.
		assertEquals(6, shadowOf(week).getResultCode());
		assertEquals("星期四", shadowOf(week).getResultIntent().getStringExtra("remindweekknow"));
		assertTrue(week.isFinishing());
	}

	@Test
	public void balanceRemindStoresTheThresholdOrOff() {
		TrafficTestSupport.bindableMessengerService(app);
		Intent intent = new Intent(app, BalanceRemindActivity.class).putExtra("remindblancenow", "10");
		BalanceRemindActivity balance = Robolectric.buildActivity(BalanceRemindActivity.class, intent).setup().get();
		// Choosing 20 both stores the threshold and turns balance notifications on.
		balance.findViewById(R.id.balance_setting20).performClick();
		assertEquals(20, ((AppContext) app).getBalanceAlertValue());
		assertTrue(((AppContext) app).isBalanceNotifyEnabled());
		assertEquals("20", shadowOf(balance).getResultIntent().getStringExtra("remindblance"));

		// Back in the reminder list the choice shows; "off" is stored as 999.
		RemindActivity remind = Robolectric.buildActivity(RemindActivity.class).setup().get();
		remind.findViewById(R.id.banlance_remind).performClick();
		Intent started = shadowOf(remind).getNextStartedActivity();
		// RemindActivity passes the stored threshold to the editor as remindblancenow, so the
		// second editor opens on 20.
		assertEquals("20", started.getStringExtra("remindblancenow"));
		BalanceRemindActivity off = Robolectric.buildActivity(BalanceRemindActivity.class, started).setup().get();
		off.findViewById(R.id.remind_balnce_off).performClick();
		// The test supplies result code 1 itself and passes along only the off screen's result
		// intent. The list then shows the off label, and notifications are disabled.
		shadowOf(remind).receiveResult(started, 1, shadowOf(off).getResultIntent());
		assertEquals("已关闭", text(remind, R.id.balance_remind_setting));
		assertFalse(((AppContext) app).isBalanceNotifyEnabled());
		assertEquals("999", PrefsHelper.getString(app, "balance_alert_value", ""));
	}

	@Test
	public void flowProtectStoresTheScreenOffLimitAndTheCutOffWindow() {
		FlowProtectActivity protect = Robolectric.buildActivity(FlowProtectActivity.class).setup().get();
		// The default before any value is stored shows as 5M, and the editor opened from that row
		// shows the bare number 5.
		assertEquals("5M", text(protect, R.id.flow_screenoff_limit_setting));
		protect.findViewById(R.id.app_sumuse_limit).performClick();
		Intent editor = shadowOf(protect).getNextStartedActivity();
		// FlowLimitActivity is built from the intent that protect started, so it opens with
		// protect's extras.
		FlowLimitActivity limit = Robolectric.buildActivity(FlowLimitActivity.class, editor).setup().get();
		assertEquals("5", text(limit, R.id.user_set));

		// A limit that is not a positive number is the checked mistake: the message shows, nothing returns.
		((EditText) limit.findViewById(R.id.user_set)).setText("abc");
		limit.findViewById(R.id.user_submit).performClick();
		assertEquals("输入有误，请重新输入", ShadowToast.getTextOfLatestToast());
		assertFalse(limit.isFinishing());
		((EditText) limit.findViewById(R.id.user_set)).setText("");
		limit.findViewById(R.id.user_submit).performClick();
		assertFalse(limit.isFinishing());

		((EditText) limit.findViewById(R.id.user_set)).setText("12");
		limit.findViewById(R.id.user_submit).performClick();
		assertTrue(limit.isFinishing());
		// The editor's own result code and intent are relayed, so whatever code a valid submit
		// returns reaches protect's result handling.
		shadowOf(protect).receiveResult(editor, shadowOf(limit).getResultCode(), shadowOf(limit).getResultIntent());
		assertEquals("12", PrefsHelper.getString(app, "screenofflimit", ""));
		assertEquals("12M", text(protect, R.id.flow_screenoff_limit_setting));

		// The timed cut-off: switch on, then set the window in the time dialog.
		protect.findViewById(R.id.flow_remind_timeoff).performClick();
		// One tap on the timed cut-off switch stores timeflag as true.
		assertTrue(PrefsHelper.getBoolean(app, "timeflag", false));
		protect.findViewById(R.id.useflow_limit_time).performClick();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		((TimePicker) dialog.findViewById(R.id.start_time)).setHour(23);
		((TimePicker) dialog.findViewById(R.id.end_time)).setHour(7);
		// In this dialog the negative button confirms. Idling the main looper runs any work the
		// click queued before the checks read preferences.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("23:00", PrefsHelper.getString(app, "gprsofftime", ""));
		assertEquals("07:00", PrefsHelper.getString(app, "gprsontime", ""));
		assertEquals("23:00--07:00", text(protect, R.id.flow_limit_time));
	}
}
