/*
 * Stand-in for the umeng push SDK's UMessage: one push, its id, the title and text of a notification
 * message, and its extra key/value pairs.
 */
package com.umeng.message.entity;

import java.util.HashMap;
import java.util.Map;

public class UMessage {
	public String msg_id;
	public String title;
	public String text;
	public Map<String, String> extra = new HashMap<String, String>();
}
