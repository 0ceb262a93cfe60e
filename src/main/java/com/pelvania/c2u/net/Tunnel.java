/*
 * Keeps one shared TCP connection to the push server, reached through getInstance. open connects,
 * either directly or through an HTTP CONNECT request, then sends a heartbeat-init through
 * HandleMessage and marks the tunnel connected. read and send both call checkConnection first,
 * which closes and throws when the tunnel is down. read takes one frame at a time: three integers
 * (label, type, body length), then the body, which it hands to MessageBeanFactory. close and open
 * both clear RegistrationService.isAuthed, so authentication has to follow every new connection.
 */
package com.pelvania.c2u.net;

import android.os.SystemClock;

import com.pelvania.c2u.bean.MessageBean;
import com.pelvania.c2u.bean.MessageBeanFactory;
import com.pelvania.c2u.bean.MessageRouting.HeartbeatInit.HeartbeatException;
import com.pelvania.c2u.push.HandleMessage;
import com.pelvania.c2u.service.RegistrationService;
import com.pelvania.c2u.util.CommonUtils;
import com.pelvania.c2u.util.LogUtil;
import com.pelvania.c2u.util.NetworkUtil;
import com.pelvania.c2u.util.PreferenceUtil;
import com.pelvania.c2u.util.WapUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;

public class Tunnel {

	public static final String TAG = "Tunnel";

	public static final int MOST_BUFFER_SIZE = 16 * 1024;// 16k

	/**
	 * open waits until this much time has passed since lastConnectTime. For example, if the last
	 * connect was at 100000 ms and it is now 103000 ms, diff = 8000 - 103000 + 100000 = 5000, so
	 * open sleeps for 5 s first.
	 */
	private static final int MIN_RECONN_INTERVAL = 8000; // 最小重连间隔，毫秒
	private static Tunnel instance = null;
	private Socket socket;
	private OutputStream socketOut;
	private InputStream socketIn;
	private HandleMessage handleMessage = null;

	public static int currentHBInterval = PreferenceUtil.getLastHBInterval();

	public static final String EXCEPTION_CHOKE = "choke";
	public static final String EXCEPTION_CALL = "call";
	public static final String EXCEPTION_NORMAL = "exception";
	public static final String EXCEPTION_NONE = "none";

	private boolean connected = false;
	/**
	 * Holds the elapsedRealtime of the last open that reached its end, and stays 0 until then.
	 */
	private long lastConnectTime = 0L;

	private Tunnel() {
	}

	private void checkConnection() throws IOException {
		if (!isConnected()) {
			// Closing before throwing clears the streams and flags, so the next open starts from a
			// clean state.
			close();
			throw new IOException("not connected");
		}
	}

	public synchronized static Tunnel getInstance() {
		if (instance == null)
			instance = new Tunnel();
		return instance;
	}

	private void initReaderAndWriter() throws IOException {
		this.socketOut = this.socket.getOutputStream();
		this.socketIn = this.socket.getInputStream();
		// handleMessage is not cleared by close, so it is created once and reused across
		// reconnects.
		if (null == this.handleMessage)
			this.handleMessage = new HandleMessage();
	}

	public void close() {
		LogUtil.w(TAG, "Closing tunnel...");
		// The flag is cleared before any stream is closed, so isConnected reports false even if a
		// close call below throws.
		this.connected = false;
		RegistrationService.isAuthed = false; // 隧道关闭时，认证位也要为false

		try {
			if (this.socket != null) {
				this.socket.close();
				this.socket = null;
			}
			LogUtil.w(TAG, "Socket closed.");
			if (this.socketIn != null) {
				this.socketIn.close();
				this.socketIn = null;
			}
			LogUtil.w(TAG, "input stream closed.");
			if (this.socketOut != null) {
				this.socketOut.close();
				this.socketOut = null;
			}
			LogUtil.w(TAG, "out stream closed.& Tunnel closed.");
		} catch (Exception ex) {
		}
	}

	public boolean isConnected() {
		// socket.isConnected stays true after the socket is closed, so the connected flag is what
		// reflects close.
		return connected && this.socket != null && this.socket.isConnected();
	}

	public void open(boolean choke) throws IOException {
		// When the tunnel is already connected, open returns at once and ignores choke.
		if (isConnected()) {
			LogUtil.d(TAG, "Current status is connected don't need open.");
			return;
		}

		long diff = MIN_RECONN_INTERVAL - SystemClock.elapsedRealtime()
				+ lastConnectTime;
		if (diff > 0) {
			try {
				Thread.sleep(diff);
			} catch (InterruptedException e1) {
			}
		}

		RegistrationService.isAuthed = false; // 隧道开启时,认证位赋值为false, 因为需要重新认证了
		InetAddress serverIP = NetworkUtil.getServerIP();

		if (new WapUtil().judgeWap()) {
			this.socket = new Socket("10.0.0.172", 80);
			this.socket.setKeepAlive(true);
			LogUtil.d(TAG,
					"now Connection is :"
							+ this.socket.getRemoteSocketAddress().toString());
			initReaderAndWriter();
			// Asks the host at port 80 to open a tunnel to the server on port 6987. This branch
			// does not use the c2u.push.port property. The reply is read once, up to 1024 bytes,
			// and only logged.
			String str = "CONNECT " + serverIP.getHostAddress()
					+ ":6987 HTTP/1.1\r\nUser-Agent: \r\n\r\n";
			this.socketOut.write(str.getBytes());
			byte[] buffer = new byte[1024];
			int len = 0;
			len = this.socketIn.read(buffer, 0, 1024);
			LogUtil.i(TAG, "Wap Proxy Http response --> "
					+ new String(buffer, 0, len));
		} else {
			LogUtil.d(TAG + "::open", "");
			// 系统属性c2u.push.port可改指推送服务器的别的端口
			this.socket = new Socket(serverIP, Integer.getInteger("c2u.push.port", 6987));
			this.socket.setKeepAlive(true);
			initReaderAndWriter();
		}

		this.socket.setTcpNoDelay(true);

		LogUtil.d(TAG,
				"now Connection is :"
						+ this.socket.getRemoteSocketAddress().toString());
		this.connected = true;
		this.handleMessage.sendHeartbeatInit(
				choke ? HeartbeatException.choke : HeartbeatException.none,
				choke ? "choke" : "none");
		// The stamp is set only after the heartbeat-init call returns, so an open that throws does
		// not restart the reconnect wait.
		this.lastConnectTime = SystemClock.elapsedRealtime();

		LogUtil.i(TAG, "Tunnel opened...");
	}

	/**
	 * 关闭之后重新打开隧道
	 * 
	 * @throws IOException
	 */
	public synchronized void reOpen(boolean choke) throws IOException {
		// open does nothing on a live connection, so reOpen closes first to force a fresh connect.
		close();
		open(choke);
	}

	public MessageBean read() throws IOException {
		checkConnection();
		int numRead = 0;

		// Each header integer is read by CommonUtils.readInteger, in the order label, type,
		// length.
		int lable = CommonUtils.readInteger(this.socketIn);
		int type = CommonUtils.readInteger(this.socketIn);
		int length = CommonUtils.readInteger(this.socketIn);

		LogUtil.d(TAG, "read lable:type:length <--> " + lable + ":" + type
				+ ":" + length);
		// Caps the body at 16 KiB before anything is allocated.
		if (length > MOST_BUFFER_SIZE) {
			throw new IOException("Error read buffer size!");
		}

		byte[] buffer = null;
		try {
			buffer = new byte[length];
		} catch (OutOfMemoryError er) {
			LogUtil.d(TAG, "Catch the 'array size too large' error! ["
					+ length + "]", er);
			buffer = new byte[length];
		}

		// One read may return fewer bytes than asked, hence the loop; end of stream or a timeout
		// before the whole body is read throws, as readInteger does, so no partial message is
		// passed on.
		int offset = 0;
		try {
			while (offset < buffer.length) {
				numRead = this.socketIn.read(buffer, offset, buffer.length
						- offset);
				if (numRead < 0) {
					throw new IOException("Tunnel::read$trigger");
				}
				offset += numRead;
			}
		} catch (SocketTimeoutException e) {
			LogUtil.d(TAG, "Time Out ! offset:[" + offset
					+ "] -- numRead :[" + numRead + "] lable,type,length ["
					+ lable + "," + type + "," + length + "]");
			throw e;
		}

		return MessageBeanFactory.getInstance().creater(lable, type, buffer);
	}

	public void send(byte[] value) throws IOException {

		checkConnection();
		LogUtil.d(TAG + "::send", "willing..." + value.length);
		this.socketOut.write(value);
		LogUtil.d(TAG + "::send", " success");
		// Flushing right after the write, together with TcpNoDelay set in open, sends each frame
		// without waiting for more data.
		this.socketOut.flush();
	}

}
