/*
 * Keeps a static stack of open activities: each one is pushed when added and removed by reference
 * when destroyed. The alias methods each call removeActivity, release() or appExit. release drops
 * entries that are already finishing without calling finish. appExit pops every entry and finishes
 * any that is not already finishing, which leaves the stack empty. The Context arguments are not
 * used.
 */
package com.cyvovik.gprspush;

import java.util.ArrayList;
import java.util.Stack;

import android.app.Activity;
import android.content.Context;

/**
 * 界面栈管理：界面创建时加入，销毁时移出，退出程序时结束栈中所有界面。
 */
public class AppManager {
	private static final Stack<Activity> activityStack = new Stack<Activity>();
	private static final AppManager instance = new AppManager();

	private AppManager() {
	}

	public static AppManager getAppManager() {
		return instance;
	}

	public static AppManager getInstance() {
		return instance;
	}

	/** 加入界面栈 */
	public static void addActivity(Activity activity) {
		activityStack.add(activity);
	}

	/** 移出界面栈 */
	public static void removeActivity(Activity activity) {
		activityStack.remove(activity);
	}

	public static void finishActivity(Activity activity) {
		removeActivity(activity);
	}

	public static void remove(Activity activity) {
		removeActivity(activity);
	}

	public static void unregister(Activity activity) {
		removeActivity(activity);
	}

	/** 释放已结束的界面 */
	public static void release() {
		// Iterates over a copy so entries can be removed from the stack during the loop without a
		// ConcurrentModificationException.
		for (Activity activity : new ArrayList<Activity>(activityStack)) {
			if (activity.isFinishing()) {
				activityStack.remove(activity);
			}
		}
	}

	public static void clear() {
		release();
	}

	public static void release(Context context) {
		release();
	}

	public static void releaseMemory(Context context) {
		release();
	}

	/** 结束所有界面，退出程序 */
	public static void appExit(Context context) {
		// Popping from the top finishes the most recently added activity first.
		while (!activityStack.isEmpty()) {
			Activity activity = activityStack.pop();
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
	}

	public static void exitApp(Context context) {
		appExit(context);
	}
}
