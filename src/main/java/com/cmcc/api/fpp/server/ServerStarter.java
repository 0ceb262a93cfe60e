/*
 * Connects through ApConnector when a properties file is found, then, on the first start only,
 * fills ServerConfig's static address fields for the configured environment and runs a daemon
 * LogUploader thread told whether that file exists. stop() interrupts that thread, but started is
 * never cleared, so a later start() reconnects without launching a second worker.
 */
package com.cmcc.api.fpp.server;

import android.content.Context;

import com.cmcc.api.fpp.login.ApConnector;
import com.cmcc.api.fpp.login.LocationUtil;
import com.cmcc.api.fpp.login.LogUploader;
import com.cmcc.api.fpp.login.ServerConfig;

public class ServerStarter {
	private static boolean loggedIn = false;
	private LogUploader worker = null;
	private boolean started = false;
	private Context context = null;

	public ServerStarter(Context c) {
		this.context = c;
	}

	public void stop() {
		if (worker != null) {
			worker.interrupt();
		}
	}

	public void start() {
		// The single = stores the check in the static loggedIn, which every instance shares, and
		// also decides whether to connect; this runs on each call, even after started is set.
		if (loggedIn = LocationUtil.hasPropertiesFile()) {
			ApConnector.getInstance().connectCmnet(this.context);
		}

		if (!started) {
			// Server addresses depend on the configured environment
			switch (ServerConfig.env) {
			case ENV_ONLINE_LCOP:
				ServerConfig.serverIp = System.getProperty("fpp.server.ip", "203.0.113.1");
				ServerConfig.serverPort = System.getProperty("fpp.server.port", "7100");
				ServerConfig.serverBase = "http://" + ServerConfig.serverIp;
				ServerConfig.lcopBaseUrl = ServerConfig.serverBase + ":"
						+ ServerConfig.serverPort + "/LCOP_AM/";
				ServerConfig.lcopServiceUrl = ServerConfig.serverBase + ":"
						+ ServerConfig.serverPort + "/LCOP_AM/lcopservice";

				break;
			case ENV_LANXUN:
				ServerConfig.serverIp = "server.example";
				ServerConfig.serverPort = "18080";
				ServerConfig.serverBase = "http://" + ServerConfig.serverIp;
				ServerConfig.lcopBaseUrl = ServerConfig.serverBase + ":"
						+ ServerConfig.serverPort + "/FPP_AD/adapter";
				ServerConfig.lcopServiceUrl = ServerConfig.serverBase + ":"
						+ ServerConfig.serverPort + "/FPP_AD/adapter";
				break;
			case ENV_CMRI:
				ServerConfig.serverIp = System.getProperty("fpp.server.ip", "203.0.113.2");
				ServerConfig.serverPort = System.getProperty("fpp.server.port", "18080");
				ServerConfig.serverBase = "http://" + ServerConfig.serverIp;

				ServerConfig.lcopBaseUrl = ServerConfig.serverBase + ":"
						+ ServerConfig.serverPort + "/FPP_AD/adapter";
				ServerConfig.lcopServiceUrl = ServerConfig.serverBase + ":"
						+ ServerConfig.serverPort + "/FPP_AD/adapter";
				break;
			default:
				break;
			}
			// The worker receives loggedIn as this call just read it.
			worker = new LogUploader(this.context, loggedIn);
			worker.setDaemon(true);
			worker.start();
			started = true;
		}
	}

}
