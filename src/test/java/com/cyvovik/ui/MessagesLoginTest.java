/*
 * Tests the SMS-code login screen against the business test server. askCode builds the screen,
 * types a number and asks for a code; smsCode waits for the SMS the server put in the subscriber's
 * inbox and cuts the code out of it. Tests then type or deliver that code and check the outcome,
 * the stored token and the login broadcast. The code button and code field are static fields of
 * MessagesLogin, so each check reads the most recently built screen.
 */
package com.cyvovik.ui;

import static com.cyvovik.ui.BusinessTestSupport.MSISDN;
import static com.cyvovik.gprspush.TrafficTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;
import android.widget.EditText;

import com.cyvovik.gprspush.AppContext;
import com.cyvovik.gprspush.R;
import com.cyvovik.util.PrefsHelper;

import server.AppServer;
import server.Subscriber;

@RunWith(RobolectricTestRunner.class)
public class MessagesLoginTest {
	private AppServer server;
	private Subscriber sub;
	/**
	 * The Robolectric application, shared by the screens and by the assertions on user, prefs and
	 * broadcasts.
	 */
	private final AppContext app = (AppContext) RuntimeEnvironment.getApplication();

	@Before
	public void startServer() throws Exception {
		server = BusinessTestSupport.server();
		sub = server.subscriber(MSISDN);
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** Types the number and taps "获取短信验证码". */
	private MessagesLogin askCode(String number) {
		MessagesLogin login = Robolectric.buildActivity(MessagesLogin.class).setup().get();
		((EditText) login.findViewById(R.id.msisdn)).setText(number);
		login.findViewById(R.id.getcode).performClick();
		return login;
	}

	/** The code in the SMS the server sent, read as IncomingSMSReceiver reads it. */
	private String smsCode() throws Exception {
		waitFor(() -> !sub.inbox.isEmpty());
		String sms = sub.inbox.get(sub.inbox.size() - 1);
		// Takes the six characters after the full-width colon; if no colon is present, indexOf
		// gives -1 and the cut starts at index 0.
		return sms.substring(sms.indexOf("：") + 1).substring(0, 6);
	}

	@Test
	public void sendsTheCodeCountsDownAndLogsIn() throws Exception {
		MessagesLogin login = askCode(MSISDN);
		String code = smsCode();
		// After a successful request the button counts down and stays disabled; the test waits for
		// the countdown text.
		waitFor(() -> MessagesLogin.getCodeButton.getText().toString().endsWith("秒后再试"));
		assertFalse(MessagesLogin.getCodeButton.isEnabled());

		((EditText) login.findViewById(R.id.verification_code)).setText(code);
		login.findViewById(R.id.hand_login).performClick();
		waitFor(login::isFinishing);
		assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
		assertEquals(MSISDN, app.getUserMobile());
		// The stored token must match the one the server issued to this subscriber.
		assertEquals(sub.token, PrefsHelper.getString(app, "cyvovik_Token", ""));
		assertTrue(shadowOf(app).getBroadcastIntents().stream().anyMatch(
				i -> "com.cyvovik.messageslogin".equals(i.getAction()) && i.getBooleanExtra("LOGIN", false)));
	}

	@Test
	public void anOrderStartedWithoutLoginGoesOnToBroadbandAfterIt() throws Exception {
		// As the broadband notification opens the login when nobody is logged in.
		Intent fromNotification = new Intent(app, MessagesLogin.class).putExtra("wifi", "done");
		// The wifi extra makes the screen start the broadband order screen as it finishes after a
		// successful login.
		MessagesLogin login = Robolectric.buildActivity(MessagesLogin.class, fromNotification).setup().get();
		((EditText) login.findViewById(R.id.msisdn)).setText(MSISDN);
		login.findViewById(R.id.getcode).performClick();
		((EditText) login.findViewById(R.id.verification_code)).setText(smsCode());
		login.findViewById(R.id.hand_login).performClick();
		waitFor(login::isFinishing);
		assertEquals(BroadBandOrder.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aWrongCodeShowsTheServersAnswer() throws Exception {
		MessagesLogin login = askCode(MSISDN);
		// Picks a code that differs from the real one, so the wrong-code case holds whatever code
		// the server sent.
		String wrong = "000000".equals(smsCode()) ? "111111" : "000000";
		((EditText) login.findViewById(R.id.verification_code)).setText(wrong);
		login.findViewById(R.id.hand_login).performClick();
		waitFor(() -> "验证码有误,请重新输入".equals(ShadowToast.getTextOfLatestToast()));
		// No user is stored after the failure; the mobile stays the empty string.
		assertEquals("", app.getUserMobile());
		assertFalse(login.isFinishing());
		// Finished by hand because a failed login leaves the screen open.
		login.finish();
	}

	@Test
	public void anEmptyOrShortNumberSendsNoRequest() {
		for (String number : new String[] { "", "1380000" }) {
			// Both an empty and a seven-digit number are refused on the device: the toast is the
			// msisdn string resource and the button keeps its idle text.
			askCode(number).finish();
			assertEquals(app.getString(R.string.msisdn), ShadowToast.getTextOfLatestToast());
			assertTrue(MessagesLogin.getCodeButton.isEnabled());
			assertEquals("获取短信验证码", MessagesLogin.getCodeButton.getText().toString());
		}
		// Neither attempt reached the server's loginCode endpoint.
		assertTrue(server.received("loginCode").isEmpty());
	}

	@Test
	public void theCodeSmsFillsInTheCodeAndLogsIn() throws Exception {
		MessagesLogin login = askCode(MSISDN);
		String code = smsCode();
		Intent sms = new Intent("android.provider.Telephony.SMS_RECEIVED");
		// Wraps the first inbox message in a PDU and broadcasts it the way the system announces an
		// arriving SMS.
		sms.putExtra("pdus", new Object[] { BusinessTestSupport.deliverPdu("10086", sub.inbox.get(0)) });
		app.sendBroadcast(sms);
		waitFor(login::isFinishing);
		// The receiver fills the code field and completes the login without a button press.
		assertEquals(code, MessagesLogin.verificationCodeEdit.getText().toString());
		assertEquals(MSISDN, app.getUserMobile());
	}
}
