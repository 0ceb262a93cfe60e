/*
 * Declares a single clear operation for objects that can be emptied.
 */
package com.cyvovik.adapter;

public interface Clearable {
	void clear();
}
