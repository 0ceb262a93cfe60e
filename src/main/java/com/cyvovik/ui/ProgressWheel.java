/*
 * Draws a circular progress ring: a full rim circle, contour rings on the rim's inner and outer
 * edges, a gradient bar arc and a filled centre circle. The constructor reads styled attributes
 * into fields. onSizeChanged turns those fields into bounds, radii, the sweep gradient and paint
 * settings, so it must run before onDraw can give a sensible picture. setProgress stores a sweep
 * in degrees, may swap the gradient, and posts a message to handler. onDraw draws either a sweep
 * from 12 o'clock or, while spinning is set, a fixed-length arc rotated by progress. Most setters
 * only store values.
 */
package com.cyvovik.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import com.cyvovik.gprspush.AttrIds;

public class ProgressWheel extends View {

	/**
	 * Arc sweep in degrees used while spinning is set; the constructor reads it as a dimension and
	 * truncates it to int.
	 */
	private int barLength = 60;
	private Paint barPaint = new Paint();
	private int barWidth = 20;

	private int circleColor = 0x00000000;
	private int circleRadius = 80;
	private Paint circlePaint = new Paint();

	private Paint contourPaint = new Paint();
	private float contourWidth = 0.0f;
	private int contourColor = 0xAA000000;

	private RectF circleBounds = new RectF();

	/**
	 * Forced to at least 0 only by the constructor; setDelayMillis stores any value.
	 */
	int delayMillis = 0;

	private int endBarColor = 0xAA000000;

	// ----------------------------
	// Animation stuff
	// ----------------------------
	Handler handler = new ProgressWheelHandler(this);

	private RectF innerBounds = new RectF();

	private Paint largeTextPaint = new Paint();

	// Height of the view
	private int viewHeight = 0;

	private int outerRadius = 100;
	private RectF outerBounds = new RectF();
	
	// Padding (with defaults)
	private int paddingTop = 5;
	private int paddingBottom = 5;
	private int paddingLeft = 5;
	private int paddingRight = 5;

	// ----------------------------
	// Drawing stuff
	// ----------------------------

	private Paint rimPaint = new Paint();

	// Rim width (with defaults)
	private int rimWidth = 20;
	
	private Paint smallTextPaint = new Paint();

	int spinSpeed = 2;

	private int startBarColor = 0xAA000000;

	// Animation
	int progress = 0;
	/**
	 * When set, onDraw treats progress as the rotation of a fixed barLength arc instead of as the
	 * sweep; setProgress clears it.
	 */
	boolean spinning = false;

	// Colors (with defaults)
	private int rimColor = 0xAADDDDDD;

	// Text
	private String text = "";
	/**
	 * Filled by setText; stays an empty array when the text attribute is absent.
	 */
	private String[] textLines = new String[0];

	private Paint textPaint = new Paint();


	private int textSize = 20;

	private int textColor = 0xFF000000;
	private String topText = "";

	// ----------------------------
	// Sizing related stuff
	// ----------------------------

	private RectF viewRect = new RectF();

	// Width of the view
	private int viewWidth = 0;

	// Shader containing the gradient
	Shader sweepGradient = null ;

	public ProgressWheel(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The indexes passed to getDimension, getColor and the rest are positions in the
		// AttrIds.ProgressWheel array; each read falls back to the field's current default when
		// its attribute is absent.
		TypedArray a = context.obtainStyledAttributes(attrs, AttrIds.ProgressWheel);
		barWidth = (int) a.getDimension(11, barWidth);			//环宽
		rimWidth = (int) a.getDimension(6, rimWidth);
		// spinSpeed is read as a dimension, so a dp value is scaled to pixels before the int cast.
		spinSpeed = (int) a.getDimension(7, spinSpeed);
		delayMillis = a.getInteger(8, delayMillis);
		if (delayMillis < 0) {
			delayMillis = 0;
		}
		startBarColor = a.getColor(3, startBarColor);
		endBarColor = a.getColor(4, endBarColor);

		barLength = (int) a.getDimension(12, barLength);

		textSize = (int) a.getDimension(2, textSize);
		textColor = a.getColor(1, textColor);
		// setText runs only when the attribute exists, so text stays "" and textLines stays empty
		// otherwise.
		if (a.hasValue(0)) {
			setText(a.getString(0));
		}

		rimColor = a.getColor(5, rimColor);
		circleColor = a.getColor(9, circleColor);
		contourColor = a.getColor(13, contourColor);
		contourWidth = a.getDimension(14, contourWidth);
		// The TypedArray must be recycled after the last read; no read may follow this call.
		a.recycle();
	}

	public final void resetProgress() {
		
		// Zeroes the sweep and sets the text to "0%", but leaves spinning and the current gradient
		// as they are; invalidate schedules the redraw.
		this.progress = 0;
		this.setText("0%") ;
		this.invalidate() ;
	}

	public int getBarLength() {
		return barLength;
	}

	public int getBarWidth() {
		return barWidth;
	}

	public int getCircleColor() {
		return circleColor;
	}

	public int getCircleRadius() {
		return circleRadius;
	}

	public int getDelayMillis() {
		return delayMillis;
	}

	/**
	 * The four padding getters return this view's own fields (default 5) rather than View's
	 * padding, so onSizeChanged builds on these values, not on padding set in layout.
	 */
	@Override
	public int getPaddingBottom() {
		return paddingBottom;
	}

	@Override
	public int getPaddingLeft() {
		return paddingLeft;
	}

	@Override
	public int getPaddingRight() {
		return paddingRight;
	}

	@Override
	public int getPaddingTop() {
		return paddingTop;
	}

	public int getRimColor() {
		return rimColor;
	}

	public Shader getRimShader() {
		return rimPaint.getShader();
	}

	public int getRimWidth() {
		return rimWidth;
	}

	public int getSpinSpeed() {
		return spinSpeed;
	}

	public int getTextColor() {
		return textColor;
	}

	public int getTextSize() {
		return textSize;
	}

	public int getendBarColor() {
		return endBarColor;
	}

	public int getstartBarColor() {
		return startBarColor;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// A start angle of 360 with a 360-degree sweep draws the whole rim; it is drawn first so
		// the bar and centre circle paint over it.
		canvas.drawArc(circleBounds, 360, 360, false, rimPaint);

		canvas.drawArc(outerBounds, 360, 360, false, contourPaint);
		canvas.drawArc(innerBounds, 360, 360, false, contourPaint);

		// The shader is reapplied on every draw so a gradient replaced by setProgress shows on the
		// next frame.
		barPaint.setShader(sweepGradient);

		// Angles start at 3 o'clock and run clockwise, so subtracting 90 starts at 12 o'clock.
		// Example: spinning with progress 90 and barLength 60 draws from 3 o'clock through 60
		// degrees; not spinning, progress 90 sweeps from 12 to 3 o'clock.
		if (spinning) {
			canvas.drawArc(circleBounds, progress - 90, barLength, false, barPaint);
		} else {
			canvas.drawArc(circleBounds, -90, progress, false, barPaint);
		}
		
		// Drawn last, so the fill covers anything within circleRadius; with the default fully
		// transparent circleColor it shows nothing.
		canvas.drawCircle((circleBounds.width() / 2) + rimWidth + paddingLeft,
				(circleBounds.height() / 2) + rimWidth + paddingTop, circleRadius, circlePaint);

		textPaint.descent();
		textPaint.ascent();
		textPaint.descent();
		
	}

	// ----------------------------
	// Measurement stuff
	// ----------------------------

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		this.viewWidth = w;
		this.viewHeight = h;

		// Centres a square in the view: the longer side's excess is split across both of its
		// paddings. Example: w 300 and h 200 give xPadding 100, so left and right each grow by 50.
		int minValue = Math.min(this.viewWidth, this.viewHeight);
		int xPadding = this.viewWidth - minValue;
		int yPadding = this.viewHeight - minValue;

		paddingTop = this.getPaddingTop() + (yPadding / 2);
		paddingBottom = this.getPaddingBottom() + (yPadding / 2);
		paddingLeft = this.getPaddingLeft() + (xPadding / 2);
		paddingRight = this.getPaddingRight() + (xPadding / 2);

		viewRect = new RectF(paddingLeft, paddingTop, getLayoutParams().width - paddingRight,
				getLayoutParams().height - paddingBottom);

		circleBounds = new RectF(paddingLeft + barWidth, paddingTop + barWidth,
				getLayoutParams().width - paddingRight - barWidth, getLayoutParams().height - paddingBottom - barWidth);

		// The rim stroke is centred on circleBounds with width rimWidth, so its edges lie
		// rimWidth/2 in and out; a further contourWidth/2 puts each contour stroke just against
		// those edges. Example: rimWidth 20 and contourWidth 2 give an offset of 11.
		innerBounds = new RectF(circleBounds.left + (rimWidth / 2.0f) + (contourWidth / 2.0f), circleBounds.top
				+ (rimWidth / 2.0f) + (contourWidth / 2.0f), circleBounds.right - (rimWidth / 2.0f)
				- (contourWidth / 2.0f), circleBounds.bottom - (rimWidth / 2.0f) - (contourWidth / 2.0f));

		outerBounds = new RectF(circleBounds.left - (rimWidth / 2.0f) - (contourWidth / 2.0f), circleBounds.top
				- (rimWidth / 2.0f) - (contourWidth / 2.0f), circleBounds.right + (rimWidth / 2.0f)
				+ (contourWidth / 2.0f), circleBounds.bottom + (rimWidth / 2.0f) + (contourWidth / 2.0f));

		// Example: layout width 300, paddingRight 55 and barWidth 20 give outerRadius 112 (integer
		// division of 225) and circleRadius 93.
		outerRadius = (getLayoutParams().width - paddingRight - barWidth) / 2;
		circleRadius = outerRadius - barWidth + 1;

		int[] gDColorInts = new int[] {
				0xFF679A01 , 0xFF6CA001 , 0xFF75AC01 , 0xFF7BB401 , 0xFF81BB01 , 0xFF84BF01 , 0xFF87C301 , 0xFF88C502
		,		0xFF8EC020 , 0xFF8EC020 , 0xFF8EC020 , 0xFF609101 , 0xFF609101 , 0xFF629301 , 0xFF649601 , 0xFF679A01
		} ;
		
		// With null positions the colours are spread evenly around the centre starting at 3
		// o'clock; the array's first and last entries match, so the wrap shows no seam. The centre
		// equals circleBounds' centre when rimWidth equals barWidth, as with the defaults of 20.
		sweepGradient = new SweepGradient(
		( (circleBounds.width() / 2) + rimWidth + paddingLeft) ,
		( (circleBounds.height() / 2) + rimWidth + paddingTop) ,
		gDColorInts ,
		null);

		// Paints are configured here, not in the constructor or setters, so widths and colours
		// changed through setters reach drawing only after the next size change.
		barPaint.setAntiAlias(true);
		barPaint.setStyle(Style.STROKE);
		barPaint.setStrokeWidth(barWidth);

		rimPaint.setColor(rimColor);
		rimPaint.setAntiAlias(true);
		rimPaint.setStyle(Style.STROKE);
		rimPaint.setStrokeWidth(rimWidth);

		circlePaint.setColor(circleColor);
		circlePaint.setAntiAlias(true);
		circlePaint.setStyle(Style.FILL);

		textPaint.setColor(textColor);
		textPaint.setStyle(Style.FILL);
		textPaint.setAntiAlias(true);
		textPaint.setTextSize(textSize);

		largeTextPaint.setARGB(0xFF, 0xBF, 0xBF, 0xBF);
		largeTextPaint.setStyle(Style.FILL);
		largeTextPaint.setAntiAlias(true);
		largeTextPaint.setTextSize(70);

		smallTextPaint.setARGB(0xFF, 0x88, 0x88, 0x88);
		smallTextPaint.setStyle(Style.FILL);
		smallTextPaint.setAntiAlias(true);
		smallTextPaint.setTextSize(24);

		contourPaint.setColor(contourColor);
		contourPaint.setAntiAlias(true);
		contourPaint.setStyle(Style.STROKE);
		contourPaint.setStrokeWidth(contourWidth);

		invalidate();
	}

	public void setBarLength(int barLength) {
		this.barLength = barLength;
	}

	/**
	 * Stores only; bounds, stroke width and radii use it after the next onSizeChanged.
	 */
	public void setBarWidth(int barWidth) {
		this.barWidth = barWidth;
	}

	public void setCircleColor(int circleColor) {
		this.circleColor = circleColor;
	}

	public void setCircleRadius(int circleRadius) {
		this.circleRadius = circleRadius;
	}

	public void setDelayMillis(int delayMillis) {
		this.delayMillis = delayMillis;
	}

	public void setPaddingBottom(int paddingBottom) {
		this.paddingBottom = paddingBottom;
	}

	public void setPaddingLeft(int paddingLeft) {
		this.paddingLeft = paddingLeft;
	}

	public void setPaddingRight(int paddingRight) {
		this.paddingRight = paddingRight;
	}

	public void setPaddingTop(int paddingTop) {
		this.paddingTop = paddingTop;
	}

	public void setProgress(int i) {
		this.spinning = false;
		// i is a sweep in degrees from 12 o'clock; 360 is a full ring.
		this.progress = i;
		
		// 288 degrees is four fifths of the ring; from there on the bar uses a second gradient.
		// The swap is one-way: lower later values keep it until onSizeChanged builds the first
		// gradient again.
		if ( this.progress >= 288 ){
			
			int[] gDColorInts = new int[] {
					0xFFAB025A , 0xFFB60260 , 0xFFB60260 , 0xFFBE0264 , 0xFFCD016B , 0xFFCD016B , 0xFFD3016E , 0xFFD70171 , 0xFFD70171
			,		0xFFE10075 , 0xFFE40077 , 0xFFE40077 , 0xFFA60358 , 0xFFA60358 , 0xFFA60358 , 0xFFAB025A
			} ;
			
			sweepGradient = new SweepGradient(
					( (circleBounds.width() / 2) + rimWidth + paddingLeft) ,
					( (circleBounds.height() / 2) + rimWidth + paddingTop) ,
					gDColorInts ,
					null);			
		}
		
		// Posts an empty message with what 0 to handler rather than calling invalidate here.
		handler.sendEmptyMessage(0);
	}

	public void setRimColor(int rimColor) {
		this.rimColor = rimColor;
	}

	/**
	 * Unlike the other setters, this applies at once to rimPaint; the colour set in onSizeChanged
	 * does not remove a shader.
	 */
	public void setRimShader(Shader shader) {
		this.rimPaint.setShader(shader);
	}

	public void setRimWidth(int rimWidth) {
		this.rimWidth = rimWidth;
	}

	public void setSpinSpeed(int spinSpeed) {
		this.spinSpeed = spinSpeed;
	}

	public void setText(String text) {
		this.text = text;
		// String.split drops trailing empty strings, so "a\nb\n" yields two lines.
		textLines = this.text.split("\n");
	}

	public void setTextColor(int textColor) {
		this.textColor = textColor;
	}

	public void setTextSize(int textSize) {
		this.textSize = textSize;
	}

	public void setTopText(String text) {
		this.topText = text;
	}

	public void setendBarColor(int endBarColor) {
		this.endBarColor = endBarColor;
	}

	public void setstartBarColor(int startBarColor) {
		this.startBarColor = startBarColor;
	}
}
