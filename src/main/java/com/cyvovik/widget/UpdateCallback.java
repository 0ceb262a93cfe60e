/*
 * Declares a one-method callback, onUpdate, that takes no arguments and returns nothing.
 */
package com.cyvovik.widget;

public interface UpdateCallback {
    void onUpdate();
}
