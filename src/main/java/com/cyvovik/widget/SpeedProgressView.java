/*
 * Slider-like bar drawn directly on a canvas: a coloured fill from originX to originX plus
 * currentValue, then a white remainder. Optionally it also draws a label bubble above the end of
 * the fill and a knob image below it. Call setMaxCount before setCurrentCount, since the current
 * value is clamped to the max. A touch-down inside the knob's bounds sends message 111 to the
 * supplied handler.
 */
package com.cyvovik.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import com.cyvovik.gprspush.R;
import com.cyvovik.util.PrefsHelper;

public final class SpeedProgressView extends View {

	/**
	 * Holds the given max count minus originX. It is used both as the clamp for currentValue and
	 * as the right edge of the white bar.
	 */
	private int maxValue;
	private float currentValue;
	private int originY = 0;
	/**
	 * Left edge of the bar. setMaxCount subtracts it at call time, so call setSetX before
	 * setMaxCount.
	 */
	private int originX = 45;
	private String text = "";
	private boolean showWords = true;
	Handler handler;
	Context context;

	public SpeedProgressView(Context context, int y, Handler handler) {
		super(context);
		originY = y;
		this.handler = handler;
		this.context = context;
	}

	private void drawBar(Canvas canvas, int startI, int startJ, int stopI,
			int stopJ, int color) {
		Paint mPaint;
		mPaint = new Paint();
		mPaint.setColor(getResources().getColor(color));
		Rect r = new Rect();
		r.bottom = stopJ;
		r.left = startI;
		r.right = stopI;
		r.top = startJ;
		canvas.drawRect(r, mPaint);
	}

	public final float getCurrentCount() {
		return currentValue;
	}

	public final float getMaxCount() {
		return maxValue;
	}

	public final int getSetX() {
		return originX;
	}

	public final int getSetY() {
		return originY;
	}

	public final String getWords() {
		return text;
	}

	@Override
	public final void onDraw(Canvas canvas) {
		// At zero the fill is skipped, and only the white part is drawn.
		if (currentValue != 0) {
			drawBar(canvas, originX, originY, (int) (originX + currentValue),
					originY + 10, R.color.broadband);
		}
		drawBar(canvas, (int) (originX + currentValue), originY, maxValue,
				originY + 10, R.color.white);
		if (showWords) {
			Bitmap bmp = BitmapFactory.decodeResource(getResources(),
					R.drawable.speedtext).copy(Bitmap.Config.ARGB_8888, true);
			RectF rectf = new RectF();
			float d = PrefsHelper.getFloat(context, "density");
			System.out.println("den" + d);
			System.out.println("bw" + bmp.getWidth() / 2);
			// The bubble is a fixed 90 by 120 box centred on the end of the fill and resting on
			// the bar's top, and the image is scaled into it; with originX 45 and currentValue 100
			// it spans x 100 to 190.
			rectf.left = originX + currentValue - 45;
			rectf.top = originY - 120;
			rectf.right = originX + currentValue + 45;
			rectf.bottom = originY;
			Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
			p.setDither(true);
			p.setAntiAlias(true);
			p.setFilterBitmap(true);
			canvas.drawBitmap(bmp, null, rectf, null);
			Bitmap bmps = BitmapFactory.decodeResource(getResources(),
					R.drawable.xu).copy(Bitmap.Config.ARGB_8888, true);

			RectF rectfs = new RectF();
			// The knob keeps its bitmap's own size, centred on the end of the fill and starting
			// just below the 10-pixel bar.
			rectfs.left = originX + currentValue - bmps.getWidth() / 2;
			rectfs.top = originY + 10;
			rectfs.right = originX + currentValue + bmps.getWidth() / 2;
			rectfs.bottom = originY + bmps.getHeight() + 10;
			Paint ps = new Paint(Paint.ANTI_ALIAS_FLAG);
			ps.setDither(true);
			ps.setAntiAlias(true);
			ps.setFilterBitmap(true);
			canvas.drawBitmap(bmps, null, rectfs, null);

			// text start offset depends on the label length
			float n0 = 0;
			// Labels of 2, 3 or 4 characters are shifted left by 15, 20 or 25 pixels from the end
			// of the fill; any other length starts at x 0. With the extra 10 subtracted below, a
			// 3-character label at fill end 145 starts at x 115.
			switch (text.length()) {
			case 2:
				n0 = originX + currentValue - 15;
				break;
			case 3:
				n0 = originX + currentValue - 20;
				break;
			case 4:
				n0 = originX + currentValue - 25;
				break;
			default:
				n0 = 0;
			}
			PrefsHelper.getFloat(context, "density");
			float n = n0;
			float j = originY - 60;
			Paint mPaint = new Paint();
			mPaint.setColor(getResources().getColor(R.color.white));
			mPaint.setTextSize(30);
			canvas.drawText(text, n - 10, j, mPaint);
		}
		super.onDraw(canvas);
	}

	@Override
	protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

	}

	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		// The knob bitmap is decoded here only for its size, so the hit box matches the one onDraw
		// uses.
		Bitmap bmp = BitmapFactory.decodeResource(getResources(),
				R.drawable.xu).copy(Bitmap.Config.ARGB_8888, true);
		boolean flag = true;
		float x = event.getX();
		float y = event.getY();

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// notify the handler when the slider knob is touched
			if (x > (originX + currentValue - bmp.getWidth() / 2)
					&& y > (originY + 10)
					&& x < (originX + currentValue + bmp.getWidth() / 2)
					&& y < (originY + bmp.getHeight() + 10)) {
				handler.sendEmptyMessage(111);
			}
			break;
		default:
			// Every down event returns true, inside the knob or not, so the view receives the rest
			// of the gesture; those later events return false.
			flag = false;
			break;
		}
		return flag;

	}

	public final void setCurrentCount(Float currentCount) {
		// Values above maxValue are clamped, so with maxValue 500 a value of 620 becomes 500;
		// invalidate then triggers a redraw.
		currentValue = (currentCount > maxValue) ? maxValue : currentCount;
		invalidate();
	}

	public final void setMaxCount(int maxCount) {
		maxValue = maxCount - originX;
	}

	public final void setSetX(int setX) {
		originX = setX;
	}

	public final void setSetY(int setY) {
		originY = setY;
	}

	public final void setShowWords(boolean showWords) {
		this.showWords = showWords;
	}

	public final void setWords(String string) {
		text = string;
	}

}
