/*
 * Process-wide mutable settings for the environment and the server address parts. The strings
 * start empty, and LogUploader posts to lcopServiceUrl.
 */
package com.cmcc.api.fpp.login;

/**
 * 定位服务器配置，ServerStarter按环境填写地址
 */
public class ServerConfig {
	public enum Environment2 {
		ENV_ONLINE_LCOP, ENV_LANXUN, ENV_CMRI
	}

	public static Environment2 env = Environment2.ENV_ONLINE_LCOP;
	public static String serverIp = "";
	public static String serverPort = "";
	public static String serverBase = "";
	public static String lcopBaseUrl = "";
	public static String lcopServiceUrl = "";
}
