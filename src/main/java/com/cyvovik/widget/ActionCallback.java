/*
 * Declares a one-method callback, onAction, that takes no arguments and returns nothing.
 */
package com.cyvovik.widget;

public interface ActionCallback {
	void onAction();
}
