/*
 * Stand-in for the push server that the push client's Tunnel (com.pelvania.c2u.net) connects to.
 * A small TCP server on 127.0.0.1 speaking the client's frames: three big-endian ints (label, command,
 * body length) followed by the MessageRouting message of that command. It registers devices (device id
 * and key), checks their credential, binds apps to client ids, answers heartbeats with its heartbeat
 * interval, acknowledges what the device sends, and lets a run push a message to a bound app.
 * useForClient() points the client at it through the system properties c2u.push.host/c2u.push.port.
 */
package push;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLite;
import com.pelvania.c2u.bean.MessageBean;
import com.pelvania.c2u.bean.MessageBeanFactory;
import com.pelvania.c2u.bean.MessageRouting.Acknowledgement;
import com.pelvania.c2u.bean.MessageRouting.Credential;
import com.pelvania.c2u.bean.MessageRouting.HeartbeatResponse;
import com.pelvania.c2u.bean.MessageRouting.Message;
import com.pelvania.c2u.bean.MessageRouting.MessageCMD;
import com.pelvania.c2u.bean.MessageRouting.Response;
import com.pelvania.c2u.bean.MessageRouting.ServiceBind;

public class PushServer {
	/** One frame as the server read it. */
	public static class Frame {
		public final int label;
		public final MessageCMD type;
		public final MessageLite body;

		Frame(int label, MessageCMD type, MessageLite body) {
			this.label = label;
			this.type = type;
			this.body = body;
		}
	}

	/** One connected device. */
	private class Connection implements Runnable {
		final Socket socket;
		String deviceId;
		boolean authed;

		Connection(Socket socket) {
			this.socket = socket;
		}

		public void run() {
			try {
				DataInputStream in = new DataInputStream(socket.getInputStream());
				while (true) {
					int label = in.readInt();
					int type = in.readInt();
					byte[] body = new byte[in.readInt()];
					in.readFully(body);
					MessageBean bean = MessageBeanFactory.getInstance().creater(label, type, body);
					if (bean == null) {
						continue;
					}
					received.add(new Frame(label, bean.type, bean.messageBody));
					answer(this, bean);
				}
			} catch (IOException e) {
				// the device closed the tunnel
			} finally {
				synchronized (PushServer.this) {
					connections.remove(this);
				}
			}
		}

		synchronized void send(int label, MessageCMD type, MessageLite body) throws IOException {
			OutputStream out = socket.getOutputStream();
			out.write(new MessageBean(label, type, body).toByteArray());
			out.flush();
		}
	}

	/** Seconds between heartbeats the server asks of the device. */
	public int heartbeatDelay = 180;
	/** When above 0, the next push's frame is sent that many bytes short and the connection dropped. */
	public int cutNextPush;
	/** Every frame the devices sent, in order. */
	public final List<Frame> received = Collections.synchronizedList(new ArrayList<Frame>());
	/** Registered devices: device id -> secure key. */
	private final Map<String, String> devices = new HashMap<String, String>();
	/** Apps bound on each device: device id -> (appId -> client id). */
	private final Map<String, Map<String, String>> binds = new HashMap<String, Map<String, String>>();
	private final List<Connection> connections = new ArrayList<Connection>();
	private final ServerSocket serverSocket;

	private PushServer() throws IOException {
		serverSocket = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
		Thread accept = new Thread(new Runnable() {
			public void run() {
				while (!serverSocket.isClosed()) {
					try {
						Socket socket = serverSocket.accept();
						Connection connection = new Connection(socket);
						synchronized (PushServer.this) {
							connections.add(connection);
						}
						Thread reader = new Thread(connection, "PushServer-connection");
						reader.setDaemon(true);
						reader.start();
					} catch (IOException e) {
						// closed by stop()
					}
				}
			}
		}, "PushServer-accept");
		accept.setDaemon(true);
		accept.start();
	}

	/** Binds 127.0.0.1 on an ephemeral port and starts accepting devices. */
	public static PushServer start() throws IOException {
		return new PushServer();
	}

	public int port() {
		return serverSocket.getLocalPort();
	}

	/** Points the push client's Tunnel at this server. */
	public PushServer useForClient() {
		System.setProperty("c2u.push.host", "127.0.0.1");
		System.setProperty("c2u.push.port", String.valueOf(port()));
		return this;
	}

	private void answer(Connection c, MessageBean bean) throws IOException {
		switch (bean.type) {
		case HEARTBEAT_INIT:
		case HEARTBEAT:
			c.send(bean.label, MessageCMD.HEARTBEAT_RESPONSE, HeartbeatResponse.newBuilder().setDelay(heartbeatDelay).build());
			break;
		case DEVICE_REGISTER: {
			String id = UUID.randomUUID().toString().replace("-", "");
			String key = UUID.randomUUID().toString().replace("-", "");
			synchronized (this) {
				devices.put(id, key);
			}
			c.send(bean.label, MessageCMD.CREDENTIAL, Credential.newBuilder().setId(id).setSecureKey(key).build());
			break;
		}
		case AUTH: {
			Credential credential = (Credential) bean.messageBody;
			boolean known;
			synchronized (this) {
				known = credential.getSecureKey().equals(devices.get(credential.getId()));
				if (known && !binds.containsKey(credential.getId())) {
					binds.put(credential.getId(), new HashMap<String, String>());
				}
			}
			if (known) {
				c.deviceId = credential.getId();
				c.authed = true;
			}
			c.send(bean.label, MessageCMD.RESPONSE, Response.newBuilder().setStatus(known ? "SUCCESS" : "UNAUTHORIZED").build());
			break;
		}
		case SERVICE_BIND: {
			ServiceBind bind = (ServiceBind) bean.messageBody;
			if (!c.authed) {
				c.send(bean.label, MessageCMD.RESPONSE, Response.newBuilder().setStatus("UNAUTHORIZED").build());
				break;
			}
			// a client id the app already has is kept, otherwise the server gives one
			String clientId = bind.hasClientId() && !"null".equals(bind.getClientId()) && bind.getClientId().length() > 0
					? bind.getClientId() : UUID.randomUUID().toString().replace("-", "").substring(0, 12);
			synchronized (this) {
				binds.get(c.deviceId).put(bind.getApplicationId(), clientId);
			}
			c.send(bean.label, MessageCMD.SERVICE_BIND_UPDATE,
					ServiceBind.newBuilder().setApplicationId(bind.getApplicationId()).setClientId(clientId).build());
			break;
		}
		case SERVICE_UNBIND: {
			ServiceBind bind = (ServiceBind) bean.messageBody;
			synchronized (this) {
				if (c.authed) {
					binds.get(c.deviceId).remove(bind.getApplicationId());
				}
			}
			// no client id in the answer: the app is no longer bound
			c.send(bean.label, MessageCMD.SERVICE_BIND_UPDATE, ServiceBind.newBuilder().setApplicationId(bind.getApplicationId()).build());
			break;
		}
		case ACKNOWLEDGEMENT:
		case MESSAGE:
			c.send(bean.label, MessageCMD.RESPONSE, Response.newBuilder().setStatus("SUCCESS").build());
			break;
		default:
			break;
		}
	}

	/**
	 * Pushes content to a connected device that has appId bound; returns the message's uid, or null
	 * when no connected device has that app bound.
	 */
	public String push(String appId, byte[] content) throws IOException {
		Connection target = null;
		String clientId = null;
		synchronized (this) {
			for (Connection c : connections) {
				if (c.authed && binds.get(c.deviceId).containsKey(appId)) {
					target = c;
					clientId = binds.get(c.deviceId).get(appId);
				}
			}
		}
		if (target == null) {
			return null;
		}
		String uid = UUID.randomUUID().toString();
		Message message = Message.newBuilder().setUid(uid).setTo(clientId + "." + appId + "@dev").setFrom(appId + "@app")
				.setDate(System.currentTimeMillis()).setContent(ByteString.copyFrom(content)).build();
		// pushed messages go out with label 0
		if (cutNextPush > 0) {
			byte[] frame = new MessageBean(0, MessageCMD.MESSAGE, message).toByteArray();
			target.socket.getOutputStream().write(frame, 0, frame.length - cutNextPush);
			target.socket.close();
			cutNextPush = 0;
			return uid;
		}
		target.send(0, MessageCMD.MESSAGE, message);
		return uid;
	}

	/** True while a connected, authenticated device has appId bound. */
	public synchronized boolean isBound(String appId) {
		for (Connection c : connections) {
			if (c.authed && binds.get(c.deviceId).containsKey(appId)) {
				return true;
			}
		}
		return false;
	}

	/** True once the device acknowledged the message with this uid (the tunnel's ack, not the app's). */
	public boolean acknowledged(String uid) {
		synchronized (received) {
			for (Frame f : received) {
				if (f.type == MessageCMD.ACKNOWLEDGEMENT && uid.equals(((Acknowledgement) f.body).getUid())) {
					return true;
				}
			}
		}
		return false;
	}

	public void stop() throws IOException {
		serverSocket.close();
		synchronized (this) {
			for (Connection c : connections) {
				c.socket.close();
			}
		}
	}
}
