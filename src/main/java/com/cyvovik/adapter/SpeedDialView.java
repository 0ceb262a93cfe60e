/*
 * Draws a speed gauge on a SurfaceView: callers store a speed, convert it to a needle angle, then
 * repaint. setSpeedValues only stores the number, so the dial moves only after updateDialDegrees
 * and then redraw are called in that order. redraw locks the surface canvas itself, which is why
 * it can run off the UI thread. The surface callbacks repaint with the current angle when the
 * surface appears or changes size.
 */
package com.cyvovik.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * 测速仪表盘：指针按速度(Kbps)转动。绘制在Surface上，所以测速线程可以直接调用redraw。
 */
public final class SpeedDialView extends SurfaceView implements SurfaceHolder.Callback {
	/** 表盘满刻度 10Mbps，对应 240 度 */
	private static final int MAX_SPEED = 10240;
	/**
	 * The arc spans 240 degrees from 150 degrees, measured clockwise from three o'clock as Canvas
	 * arcs are, so it runs from lower left over the top to lower right.
	 */
	private static final float SWEEP_DEGREES = 240f;
	private static final float START_DEGREES = 150f;

	private int speedValue = 0;
	private float dialDegrees = 0;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public SpeedDialView(Context context) {
		super(context);
		getHolder().addCallback(this);
	}

	/**
	 * 设置当前速度(Kbps)
	 */
	public void setSpeedValues(int speed) {
		speedValue = speed;
	}

	/**
	 * 由速度计算指针角度，超过满刻度时停在最大处
	 */
	public void updateDialDegrees() {
		// Speed is clamped to 0..10240 before scaling, e.g. 5120 Kbps gives 120 degrees, -5 gives
		// 0 and 20000 stops at 240.
		dialDegrees = SWEEP_DEGREES * Math.min(Math.max(speedValue, 0), MAX_SPEED) / MAX_SPEED;
	}


	/**
	 * 页面恢复时重新注册Surface回调
	 */
	public void reattachCallback() {
		getHolder().removeCallback(this);
		getHolder().addCallback(this);
	}

	/**
	 * 在Surface上重画表盘和指针
	 */
	public void redraw() {
		SurfaceHolder holder = getHolder();
		Canvas canvas = holder.lockCanvas();
		// lockCanvas returns null when no surface is available, such as before surfaceCreated or
		// after destruction, so nothing is drawn then.
		if (canvas == null) {
			return;
		}
		try {
			canvas.drawColor(Color.WHITE);
			// The dial fits the shorter side with a 10 px margin, e.g. a 300x400 view gives radius
			// 140 centred at (150, 200).
			float size = Math.min(getWidth(), getHeight());
			float radius = size / 2 - 10;
			float cx = getWidth() / 2f;
			float cy = getHeight() / 2f;
			RectF oval = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(12);
			paint.setColor(Color.LTGRAY);
			canvas.drawArc(oval, START_DEGREES, SWEEP_DEGREES, false, paint);
			paint.setColor(Color.rgb(122, 184, 1));
			// The green arc is drawn over the grey full-scale track and covers the same angle the
			// needle points to.
			canvas.drawArc(oval, START_DEGREES, dialDegrees, false, paint);
			double angle = Math.toRadians(START_DEGREES + dialDegrees);
			paint.setStrokeWidth(6);
			paint.setColor(Color.RED);
			// The needle ends 20 px inside the arc, at the angle where the green arc stops.
			canvas.drawLine(cx, cy, cx + (float) (Math.cos(angle) * (radius - 20)),
					cy + (float) (Math.sin(angle) * (radius - 20)), paint);
		} finally {
			// Posting in finally releases the surface lock even if a drawing call throws.
			holder.unlockCanvasAndPost(canvas);
		}
	}

	public void surfaceCreated(SurfaceHolder holder) {
		redraw();
	}

	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		redraw();
	}

	public void surfaceDestroyed(SurfaceHolder holder) {
	}
}
