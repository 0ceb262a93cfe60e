/*
 * Part of the stand-in for the operator's app server (see AppServer): the speed-test files
 * (wifi.rar, gprs.rar). Each is real bytes, sent paced at a set rate, so the app measures the
 * speed of a real transfer.
 */
package server;

import java.util.Random;

public final class SpeedEndpoints {
	/** Size and pacing of the test files; a test may change them before the download. */
	public static int fileBytes = 192 * 1024;
	public static int bytesPerSecond = 96 * 1024;

	private SpeedEndpoints() {
	}

	static void install(AppServer server) {
		server.on("wifi.rar", SpeedEndpoints::testFile);
		server.on("gprs.rar", SpeedEndpoints::testFile);
	}

	static AppServer.Reply testFile(AppServer server, AppServer.Request r) {
		byte[] body = new byte[fileBytes];
		new Random(r.path.hashCode()).nextBytes(body);
		AppServer.Reply reply = new AppServer.Reply(200, "application/octet-stream", body);
		reply.bytesPerSecond = bytesPerSecond;
		return reply;
	}
}
