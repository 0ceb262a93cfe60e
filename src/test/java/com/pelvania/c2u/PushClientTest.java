package com.pelvania.c2u;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.json.JSONObject;

import com.google.protobuf.MessageLite;
import com.cyvovik.gprspush.AppContext;
import com.cyvovik.gprspush.R;
import com.cyvovik.gprspush.TrafficService;
import com.cyvovik.ui.MessageCenterActivity;
import com.pelvania.c2u.bean.MessageRouting.Acknowledgement;
import com.pelvania.c2u.bean.MessageRouting.Message;
import com.pelvania.c2u.bean.MessageRouting.MessageCMD;
import com.pelvania.c2u.communication.AfmobiAidlService;
import com.pelvania.c2u.communication.AidlService;

import push.PushServer;
import server.AppServer;

/**
 * The push client as the app runs it: AppContext starts the push engine, TrafficService registers the
 * app; the client connects to the stand-in push server, registers the device, authenticates and binds
 * the app; a message the server pushes is acknowledged and reaches the app's PushReceiver, which puts it
 * into the message centre's list. An app then fetches it through the AIDL service and sends one upstream;
 * a network change makes the client reconnect with the credential it kept.
 */
@RunWith(RobolectricTestRunner.class)
public class PushClientTest {
	private static final String APP_ID = "APP_ID_PLACEHOLDER";

	@Test
	public void pushedMessageIsAcknowledgedAndListedInTheMessageCentre() throws Exception {
		AppServer appServer = AppServer.start(new File(PushClientTest.class.getResource("/server/start.json").toURI())).useAsProxy();
		PushServer server = PushServer.start().useForClient();
		try {
			AppContext app = (AppContext) RuntimeEnvironment.getApplication();
			NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
					ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
			ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
			shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(wifi);
			// the tunnel waits out 8 s since the last connect, counted from boot
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
			app.setUserMobile("13800000001");

			Robolectric.buildService(TrafficService.class).create();
			runUntil(app, () -> server.isBound(APP_ID));
			assertEquals("[HEARTBEAT_INIT, DEVICE_REGISTER, AUTH, SERVICE_BIND]", commands(server).toString());

			String uid = server.push(APP_ID, ("{\"dataType\":\"messages\",\"success\":1,\"msisdn\":\"13800000001\",\"datas\":["
					+ "{\"newsid\":\"9001\",\"newstitle\":\"本月流量已用八成\",\"newstime\":\"2026-12-16\",\"newsurl\":\"http://example.com/n/9001\"}]}")
					.getBytes("UTF-8"));
			runUntil(app, () -> server.acknowledged(uid));
			shadowOf(Looper.getMainLooper()).idle();

			MessageCenterActivity center = Robolectric.buildActivity(MessageCenterActivity.class).setup().get();
			assertEquals("1", ((TextView) center.findViewById(R.id.messageall)).getText().toString());
			LinearLayout list = (LinearLayout) center.findViewById(R.id.messagelists);
			assertEquals("本月流量已用八成", ((TextView) list.getChildAt(0).findViewById(R.id.messagetitle)).getText().toString());

			// an app fetches the message cached for it through the AIDL service, which acknowledges it for
			// the app, and sends one upstream through SendMessageService
			AidlService aidl = (AidlService) Robolectric.buildService(AfmobiAidlService.class).create().get().onBind(new Intent());
			assertEquals("本月流量已用八成", new JSONObject(new String((byte[]) aidl.getMessageBody(APP_ID).get(0), "UTF-8"))
					.getJSONArray("datas").getJSONObject(0).getString("newstitle"));
			runUntil(app, () -> frame(server, MessageCMD.ACKNOWLEDGEMENT, 2) != null);
			assertTrue(((Acknowledgement) frame(server, MessageCMD.ACKNOWLEDGEMENT, 2)).getIsAppAck());
			app.startService(new Intent("com.pelvania.c2u.intent.SEND_MSG").setPackage(app.getPackageName())
					.putExtra("appId", APP_ID).putExtra("clientId", aidl.getClientId(APP_ID)).putExtra("sendmsg", "hi".getBytes("UTF-8")));
			runUntil(app, () -> frame(server, MessageCMD.MESSAGE, 1) != null);
			assertEquals("hi", ((Message) frame(server, MessageCMD.MESSAGE, 1)).getContent().toStringUtf8());

			// a new data network makes the client reconnect; it authenticates with the credential it kept
			int before = server.received.size();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
			app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, wifi));
			runUntil(app, () -> server.received.size() >= before + 2 && server.isBound(APP_ID));
			List<String> commands = commands(server);
			assertEquals("[HEARTBEAT_INIT, AUTH]", commands.subList(before, commands.size()).toString());
			assertEquals(null, frame(server, MessageCMD.DEVICE_REGISTER, 2));

			// a message whose last byte never comes, as the server drops the connection, is not taken;
			// the client reconnects
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
			int beforeCut = server.received.size();
			server.cutNextPush = 1;
			server.push(APP_ID, ("{\"dataType\":\"messages\",\"success\":1,\"msisdn\":\"13800000001\",\"datas\":["
					+ "{\"newsid\":\"9002\",\"newstitle\":\"套餐外流量\",\"newstime\":\"2026-12-17\",\"newsurl\":\"http://example.com/n/9002\"}]}")
					.getBytes("UTF-8"));
			runUntil(app, () -> server.received.size() >= beforeCut + 2 && server.isBound(APP_ID));
			shadowOf(Looper.getMainLooper()).idle();
			center = Robolectric.buildActivity(MessageCenterActivity.class).setup().get();
			assertEquals("1", ((TextView) center.findViewById(R.id.messageall)).getText().toString());
		} finally {
			server.stop();
			appServer.stop();
		}
	}

	/** The commands the push stand-in received, in order. */
	public static List<String> commands(PushServer server) {
		List<String> types = new ArrayList<String>();
		synchronized (server.received) {
			for (PushServer.Frame f : server.received) {
				types.add(f.type.name());
			}
		}
		return types;
	}

	/** The n-th frame of this command the server received, or null. */
	private static MessageLite frame(PushServer server, MessageCMD type, int n) {
		synchronized (server.received) {
			for (PushServer.Frame f : server.received) {
				if (f.type == type && --n == 0) {
					return f.body;
				}
			}
		}
		return null;
	}

	/** Runs the main looper and the services the app starts, as Android would, until done holds. */
	private static void runUntil(Context app, Callable<Boolean> done) throws Exception {
		for (long end = System.currentTimeMillis() + 20000; !done.call();) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
			Intent intent;
			while ((intent = shadowOf((android.app.Application) app).getNextStartedService()) != null) {
				String name = intent.getComponent() != null ? intent.getComponent().getClassName()
						: app.getPackageManager().resolveService(intent, 0).serviceInfo.name;
				Robolectric.buildService(Class.forName(name).asSubclass(Service.class), intent).create().startCommand(0, 1);
			}
		}
	}
}
