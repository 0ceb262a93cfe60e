/*
 * Reads and writes string, boolean and int settings in one private SharedPreferences file, which
 * every method names with the same literal. Each call fetches the file again from the Context, so
 * callers hold no state. Writes go through commit(), so each write finishes before its method
 * returns.
 */
package com.cyvovik.util;

import android.content.Context;
import android.content.SharedPreferences;

public final class PrefsHelper {

	public static void putString(Context context, String key, String value) {
		SharedPreferences config = context.getSharedPreferences(
				"llgj_setting", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = config.edit();
		editor.putString(key, value);
		// commit() blocks the calling thread until the write to disk finishes.
		editor.commit();
	}

	public static void putBoolean(Context context, String key, boolean value) {
		SharedPreferences config = context.getSharedPreferences(
				"llgj_setting", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = config.edit();
		editor.putBoolean(key, value);
		editor.commit();
	}

	public static void putInt(Context context, String key, int value) {
		SharedPreferences config = context.getSharedPreferences(
				"llgj_setting", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = config.edit();
		editor.putInt(key, value);
		editor.commit();
	}

	public static String getString(Context context, String key, String defValue) {
		SharedPreferences config = context.getSharedPreferences(
				"llgj_setting", Context.MODE_PRIVATE);
		// defValue comes back only when the key is absent.
		return config.getString(key, defValue);
	}

	public static int getInt(Context context, String key) {
		SharedPreferences config = context.getSharedPreferences(
				"llgj_setting", Context.MODE_PRIVATE);
		// An absent key reads as 0, the same as a stored 0.
		return config.getInt(key, 0);
	}

	public static boolean getBoolean(Context context, String key,
			boolean defValue) {
		SharedPreferences config = context.getSharedPreferences(
				"llgj_setting", Context.MODE_PRIVATE);
		return config.getBoolean(key, defValue);
	}

	public static float getFloat(Context context, String key) {
		SharedPreferences config = context.getSharedPreferences(
				"llgj_setting", Context.MODE_PRIVATE);
		// An absent key reads as 1.0, unlike getInt, which defaults to 0.
		return config.getFloat(key, 1);
	}

}
