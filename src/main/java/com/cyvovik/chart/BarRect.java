/*
 * Holds the four edges of one axis-aligned rectangle, each set through its own setter, and draws
 * it on a canvas with the caller's Paint; an edge never set stays 0.
 */
package com.cyvovik.chart;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * 一个填充样式矩形
 */
public final class BarRect {
	private float right;
	private float bottom;
	private float top;
	private float left;

	public final void setLeft(float left) {
		this.left = left;
	}

	public final void draw(Canvas canvas, Paint paint) {
		canvas.drawRect(left, top, right, bottom, paint);
	}

	public final void setRight(float right) {
		this.right = right;
	}

	public final void setBottom(float bottom) {
		this.bottom = bottom;
	}

	public final void setTop(float top) {
		this.top = top;
	}
}
