package com.cyvovik.widget;

/**
 * Declares no members, so implementing it only tags a class.
 */
public interface MarkerInterface {
}
