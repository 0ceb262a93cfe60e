/*
 * Stand-in for the umeng push SDK's UMessage: one push, its id and its extra key/value pairs.
 */
package com.umeng.message.entity;

import java.util.HashMap;
import java.util.Map;

public class UMessage {
	public String msg_id;
	public Map<String, String> extra = new HashMap<String, String>();
}
