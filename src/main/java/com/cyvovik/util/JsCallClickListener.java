/*
 * Turns a click into a handler message, then cancels the dialog: an empty function name gives
 * what=0 with no payload, otherwise what=1 with obj holding a "javascript:name(args)" URL whose
 * arguments are single-quoted by quote.
 */
package com.cyvovik.util;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.view.View;

final class JsCallClickListener implements View.OnClickListener {
	private final String functionName;
	private final String arguments;
	private final Handler handler;
	private final AlertDialog dialog;

	JsCallClickListener(String functionName, String arguments,
			Handler handler, AlertDialog dialog) {
		this.functionName = functionName;
		this.arguments = arguments;
		this.handler = handler;
		this.dialog = dialog;
	}

	public final void onClick(View v) {
		Message message = new Message();
		message.what = 0;
		if (!"".equals(this.functionName)) {
			message.what = 1;
			if ("".equals(this.arguments) || "null".equals(this.arguments)) {
				message.obj = "javascript:" + this.functionName + "()";
			} else {
				String argu = quote(this.arguments);
				// The whole string is quoted first and then each underscore-separated part is
				// added, so "a_b" yields 'a_b','a','b'.
				if (this.arguments.contains("_")) {
					for (String s : this.arguments.split("_")) {
						argu = argu + "," + quote(s);
					}
				}
				message.obj = "javascript:" + this.functionName + "(" + argu
						+ ")";
			}
		}
		this.handler.sendMessage(message);
		this.dialog.cancel();
	}

	private static String quote(String value) {
		StringBuilder sb = new StringBuilder(value.length() + 2);
		sb.append('\'');
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			if (c == '\\' || c == '\'' || c == '"' || c == '%' || c == '<'
					|| c == '>' || c < 0x20 || c == '\u2028' || c == '\u2029') {
				sb.append(String.format("\\u%04x", (int) c));
			} else {
				sb.append(c);
			}
		}
		sb.append('\'');
		return sb.toString();
	}
}
