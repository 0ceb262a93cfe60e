/*
 * String constants shared by the push components: intent action names, intent extra keys, a local
 * socket name and the permission for receiving messages. Most actions are full names under
 * com.pelvania.c2u.intent. The message and registration actions start with a dot and carry no
 * prefix, so on their own they are only suffixes.
 */
package com.pelvania.c2u.util;

/**
 * @function:定义消息、内容等
 *                 
 */
public class IntentConstant {
	
	/**
	 * This is not final, so it can be reassigned at run time. It ends with a slash, so a file name
	 * can be appended directly.
	 */
	public static String ATTACHMENT_PATH = "/sdcard/afmobi/download/";
	// 接收消息；
    public static final String ACTION_PUSH_MESSAGE = ".MESSAGE";
    // Push状态;
    public static final String ACTION_PUSH_STATE = "com.pelvania.c2u.intent.PUSH_STATE";

    // 注销
    public static final String ACTION_PUSH_UNREGISTER = "com.pelvania.c2u.intent.UNREGISTER";
    // 注册;
    public static final String ACTION_PUSH_REGISTER = "com.pelvania.c2u.intent.REGISTER";
    /**
     * Lifecycle actions for the push service: restart here, and start, stop, pause and resume
     * below, all under the same prefix.
     */
    public static final String ACTION_RESTART_PUSH_SERVICE = "com.pelvania.c2u.intent.RESTART_PUSH_SERVICE";
    // 注册结果;
    public static final String ACTION_PUSH_REGISTRATION = ".REGISTRATION";
    // 重新连接;
    public static final String ACTION_WAKEUP_EVENT = "com.pelvania.c2u.intent.WAKEUP_EVENT";
    
    public static final String ACTION_START_PUSH_SERVICE = "com.pelvania.c2u.intent.START_PUSH_SERVICE";
    public static final String ACTION_STOP_PUSH_SERVICE = "com.pelvania.c2u.intent.STOP_PUSH_SERVICE";
    public static final String ACTION_PAUSE_PUSH_SERVICE = "com.pelvania.c2u.intent.PAUSE_PUSH_SERVICE";
    public static final String ACTION_RESUME_PUSH_SERVICE = "com.pelvania.c2u.intent.RESUME_PUSH_SERVICE";

    /**
     * Extra keys are short plain names. EXTRA_PUSH_SERVICE_CAUSE is the exception and is fully
     * qualified like the actions.
     */
    public final static String EXTRA_PUSH_DEVICE_ID = "clientId";
    public final static String EXTRA_PUSH_ERROR = "error";
    public final static String EXTRA_PUSH_UNREGISTERED = "unregistered";
    public final static String EXTRA_PUSH_SERVICE_CAUSE = "com.pelvania.c2u.data.PUSH_SERVICE_CAUSE";
    // 连接app标示；
    public final static String EXTRA_APP_ID = "appId";
    // 连接app信息;
    public final static String EXTRA_APP_MESSAGE = "msg";

    public final static String EXTRA_TARGET_APP = "app";
    // 发送过来的消息ID
    public final static String EXTRA_MESSAGE_ID = "msgId";
    //sim卡写入后的imei
    public final static String EXTRA_PUSH_IMEI = "imei";

    // 订阅
    public final static String ACTION_SUBSCRIBE = "com.pelvania.c2u.intent.SUBSCRIBE";
    // 撤销
    public final static String ACTION_UNSUBSCRIBE = "com.pelvania.c2u.intent.UNSUBSCRIBE";
    
    public final static String ACTION_PUSH_SEND_MESSAGE = "com.pelvania.c2u.intent.SEND_MSG";
    
    
    // Service与本地Server的连接名
    public final static String LOCAL_SOCKET_NAME = "com.pelvania.c2u.single.local.server";
    // 同步心跳空心；
    public final static String PARAMETER_SYNC = "com.pelvania.c2u.sync.SYNC_PARAMS";
    /**
     * Unlike the actions, these two values are bare words with no package prefix.
     */
    public final static String WHOAM_I = "whoamI";
    
    public final static String SEND_MSG = "sendmsg";
    // 设置接收消息的权限
    public static final String PERMISSION_RECEIVE = "com.pelvania.c2u.permission.C2D_MESSAGE";
}
