/*
 * Draws a per-day line chart of MB values on a grid whose width is split into 32 equal columns,
 * with day n's point at column boundary n and -1 marking a missing day. setData stores the values
 * and flags and requests a redraw. onDraw rebuilds the grid from the current size and scales
 * values against a rounded-up maximum. It then draws the line, a captioned icon beside the last
 * valid point, the axes and day ticks, and, for one frame, a bubble for the touched day.
 * onTouchEvent records the touch for that bubble and hit-tests the icon using bounds and a screen
 * position that onDraw stores, so a draw must come before a tap can hit the icon.
 */
package com.cyvovik.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.cyvovik.gprspush.R;
import com.cyvovik.util.DialogUtils;
import com.cyvovik.util.FormatUtils;

/**
 * onDraw creates Paths, RectFs, bitmaps and layouts on every pass; the annotation silences the
 * lint check for allocation during drawing.
 */
@SuppressLint("DrawAllocation") public class ChartView extends View{
	
	private Paint linePaint;//折线画线
	private Paint gridPaint;//网格画线
	/**
	 * Refers to the array passed to setData, not a copy, so the clamping in getMaxValue writes
	 * back into the caller's array.
	 */
	private float[] dataValues;//数据值
	/**
	 * pointYs[i] is the canvas Y of dataValues[i]; onDraw fills it only for values >= 0.
	 */
	private float[] pointYs;//点相对应Y坐标点
	private Paint textPaint;//文字画笔
	private Paint valuePaint;//刻度值画笔
	private Paint bubblePaint,whitePaint;//气泡画笔,白色画笔
	/**
	 * onTouchEvent sets showLabel, and the end of each onDraw clears it, so a bubble lasts one
	 * frame per qualifying touch.
	 */
	private Boolean showLabel = false,hasData = false,showIcon = true;//是否显示标签,是否有数据,是否显示图标
	private Paint pointPaint;//坐标点画笔
	private Paint axisPaint;//坐标轴画笔
	private Paint highlightPaint;//高亮画笔
	private Paint alertPaint;//提示画笔
	/**
	 * touchX is always raw screen X; touchY is view-local after ACTION_MOVE but raw screen Y after
	 * ACTION_DOWN.
	 */
	private int viewHeight,touchX,touchY;
	int viewWidth;
	private final float baseRadius = 5;
	/**
	 * gridX[i] = viewWidth*i/32 for i = 0..32; value i is drawn at gridX[i+1], so at most 32
	 * values fit.
	 */
	private int[] gridX = new int[32 + 1];
	float textSize;//文字大小
	/**
	 * Only its measured width is used, as the fixed width of the touch bubble.
	 */
	private String placeholderText = "00日 00.0MB";//占位字符串
	private String labelText = "  Xxx日10.0MB  ";//数据文字

	private int[] dataIndex;//数据值索引
    /**
     * Filled at the end of onDraw; ACTION_DOWN subtracts viewLocation[1] to turn a raw screen Y
     * into view Y.
     */
    int[] viewLocation = new int[2];//图表在屏幕上的位置
    private float labelWidth;//标签文字长度
    /**
     * The icon bounds (iconX, iconY, iconWidth, iconHeight) are set in onDraw and read by the
     * ACTION_DOWN hit test; they stay zero until an icon has been drawn.
     */
    private float iconWidth;//图标长度
    private float iconHeight;//图标高度
    private float iconX;//图标x坐标
    private float iconY;//图标y坐标
	
	public ChartView(Context context){
		super(context);
		// textSize must be set before initPaints, because three paints take it as their text size.
		textSize = getResources().getDimensionPixelSize(R.dimen.font_size_14sp);//每日流量字体大小
		initPaints();
	}
	
	public ChartView(Context context,AttributeSet attrs){
		super(context,attrs);
		textSize = getResources().getDimensionPixelSize(R.dimen.font_size_14sp);//每日流量字体大小
		initPaints();
	}
	
	/**
	 * 初始化画笔
	 */
	private void initPaints(){
		whitePaint = new Paint();//白色画笔
		whitePaint.setAntiAlias(true);
		whitePaint.setStrokeWidth(2f);
		whitePaint.setColor(Color.WHITE);
		whitePaint.setTypeface(Typeface.DEFAULT_BOLD);
		whitePaint.setStyle(Paint.Style.FILL);
		
        axisPaint = new Paint();//坐标轴画笔
        axisPaint.setARGB(255, 128, 128, 105);
        axisPaint.setAntiAlias(true);
        axisPaint.setStrokeWidth(2f);
        axisPaint.setStyle(Paint.Style.FILL);
		
		pointPaint = new Paint();//坐标点画笔
		pointPaint.setARGB(255, 192, 192, 192);
		pointPaint.setAntiAlias(true);
		pointPaint.setStyle(Paint.Style.FILL);
		
		linePaint = new Paint();//折线画笔
		linePaint.setARGB(255, 0, 133, 205);
		linePaint.setAntiAlias(true);
		linePaint.setStrokeWidth(4f);
		linePaint.setStyle(Paint.Style.FILL);
		
		textPaint = new Paint();//文字画笔
		textPaint.setColor(Color.BLACK);
		textPaint.setAntiAlias(true);
		textPaint.setTextSize(textSize);
		textPaint.setTypeface(Typeface.DEFAULT_BOLD);
		
		gridPaint = new Paint();//网格画笔
		gridPaint.setStyle(Paint.Style.STROKE);
		gridPaint.setARGB(255, 211, 211, 211);
		gridPaint.setStrokeWidth(1);
		
		// Dash pattern of 10 px drawn, 3 px gap, with a phase of 1.
		DashPathEffect mDashPathEffect = new DashPathEffect(new float[]{10, 3, 10, 3}, 1);
		gridPaint.setPathEffect(mDashPathEffect);
		
		valuePaint = new Paint();
		valuePaint.setARGB(255, 60 , 134 , 221);
		valuePaint.setAntiAlias(true);
		valuePaint.setTextSize(textSize);
		
		highlightPaint  = new Paint();//高亮画笔
		highlightPaint.setARGB(255, 205 , 0 , 103);
		highlightPaint.setAntiAlias(true);
		highlightPaint.setStrokeWidth(4f);
		highlightPaint.setStyle(Paint.Style.FILL);//填充实心
		
		bubblePaint = new Paint();//气泡画笔
		bubblePaint.setARGB(255,255,255,255);
		bubblePaint.setAntiAlias(true);
		bubblePaint.setStrokeWidth(1f);
		bubblePaint.setStyle(Paint.Style.FILL);
		
		alertPaint = new Paint();//提示画笔
		alertPaint.setARGB(255,227,23,13);
		alertPaint.setAntiAlias(true);
		alertPaint.setStrokeWidth(1f);
		alertPaint.setTextSize(textSize);
		alertPaint.setStyle(Paint.Style.FILL);
	}
	
	/**
	 * Returns the largest value, or -1 when the array is empty or every entry is -1. Any other
	 * negative is first set to 0 in place, so plotting sees only -1 markers or non-negative
	 * values; e.g. {-1, -3, 7} becomes {-1, 0, 7} and returns 7.
	 */
	private float getMaxValue(){
		float currentValue=-1.0f;
		for(int i=0;i<dataValues.length;i++){
			if(dataValues[i]!=-1.0F&&dataValues[i]<0){
				dataValues[i]=0.0f;
			}
			if(currentValue<dataValues[i]){
				currentValue=dataValues[i];
			}
		}
		return currentValue;
	}
	
	/**
	 * The values length must not exceed 32, because gridX ends at index 32. hasData gates both
	 * plotting and touch handling, and postInvalidate lets callers use this off the UI thread.
	 */
	public final void setData(float[] values,boolean showIcon,boolean hasData){
		this.hasData = hasData;
		this.showIcon = showIcon;
		dataValues = new float[values.length];
		dataValues = values;
		pointYs = new float[dataValues.length];
		dataIndex = new int[dataValues.length];
		// Walks from the last day; each present day gets the count of present days after it, and
		// missing days get 0. E.g. {5, -1, 3, 2} gives {2, 0, 1, 0}.
		for(int i = dataValues.length-1,j=0;i>=0;i--){
			if(dataValues[i]!=-1.0F){
				dataIndex[i] = j;
				j++;
			}else{
				dataIndex[i] = 0;
			}
		}
		postInvalidate();
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The grid is recomputed on every draw, so size changes apply without extra hooks.
		viewWidth = getWidth();
		int currentWidth = getHeight();
		for(int i=0;i<33;i++){
			gridX[i] = viewWidth*i/32;
		}
		viewHeight = currentWidth;
		Paint.FontMetrics fm = textPaint.getFontMetrics();
		float textHeight = fm.bottom - fm.top;
		float currentValue = textPaint.measureText(this.placeholderText);
		// Two thirds of a text line is kept free at the top for the max label; the maximum value
		// plots at exactly this Y.
		float labelHeight = 2*textHeight/3;
		
		int j = 0;
		//画横向网格线
		int length = 0;
		// Lines step up from the baseline (7/8 of the height) by one column width. With width 320,
		// height 400 and labelHeight 20, lines sit at length 0, 10 … 340, and the loop exits with
		// length 350.
		for(;length<=viewHeight*7/8-labelHeight+gridX[1];length+=gridX[1]){
			Path path = new Path();
			path.moveTo(gridX[1],viewHeight*7/8-length);
			path.lineTo(gridX[31],viewHeight*7/8-length);
			canvas.drawPath(path, gridPaint);
		}
		
		for(int i=1;i<32;i++){
			Path path = new Path();
			path.moveTo(gridX[i], viewHeight*7/8);
			// Because length ends one step past the last horizontal line, adding gridX[1] back
			// makes the vertical lines stop exactly on it.
			path.lineTo(gridX[i], viewHeight*7/8-length+gridX[1]);
			canvas.drawPath(path, gridPaint);
		}
		
		if(this.hasData){//有数据的时候显示
			float f = getMaxValue();
			long maxValue = 0;
			//最大值向上取整到10的倍数
			if(f%10>0){
				maxValue = ((long)f/10)*10+10;
			}else{
				maxValue = ((long)f/10)*10;
			}
			// A 0 from all-zero or all-missing data becomes 10, so the scaling below never divides
			// by zero.
			if(maxValue==0){
				maxValue = 10;
			}
			// Despite the name, this holds the measured width of the max text; "MB" is drawn right
			// after it.
			int currentValueHeight = (int)valuePaint.measureText(maxValue+"");
			
			for( int i=0; i < this.dataValues.length; i ++ ){
				if( this.dataValues[i] >= 0 ){
					// The value is scaled to the span between the baseline and labelHeight. With
					// baseline 350, labelHeight 20, value 15 and max 30, the Y is 350 - 0.5*330 =
					// 185.
					float dataY = -(this.dataValues[i]/maxValue) * (viewHeight*7/8-labelHeight);
					this.pointYs[i] = viewHeight*7/8 + dataY;
					
					// A segment is drawn only when the previous day has a value, so missing days
					// leave gaps. The previous point gets a white ring under a blue dot.
					if( i != 0 && this.dataValues[i-1] != -1 ){
						canvas.drawLine(gridX[i], this.pointYs[i-1], gridX[i+1], this.pointYs[i], linePaint);
						
						canvas.drawCircle(gridX[i], this.pointYs[i-1],6, whitePaint);
						canvas.drawCircle(gridX[i], this.pointYs[i-1],4, linePaint);
					}
					
					// After the loop, j is the index of the last day that has a value.
					j = i;
				}
			}
			
			canvas.drawCircle(gridX[j+1], this.pointYs[j],8, linePaint);
			if(showIcon){
			// Tries to place the icon above the last point: its height is gridX[7]/3, plus half a
			// column of gap.
			iconY = this.pointYs[j]-gridX[7]/3.0f-gridX[1]/2.0f;//提示框的y坐标
			// The icon is 7 columns wide. Below 25 it fits to the right of the point: for j = 24
			// it spans gridX[24.5] to gridX[31.5], while j = 25 would pass gridX[32].
			if(j<25){
				// If the icon would start above the view top, it goes below the point instead,
				// using a different drawable and a caption pushed to the bottom.
				if(iconY<0){//超出顶部时显示在点下方
					iconY = this.pointYs[j]+gridX[1]/2.0f;//提示框的y坐标
					Bitmap oldBmp = BitmapFactory.decodeResource(getResources(), R.drawable.daliy_traffic_icon_3);
					int currentBmpW = (int)gridX[7];
					int currentBmpH = (int)((gridX[7])/3);
					Bitmap mBitmap = Bitmap.createScaledBitmap(oldBmp, currentBmpW, currentBmpH, true);
					Canvas iconCanvas = new Canvas(mBitmap);
					iconCanvas.drawBitmap(mBitmap, 0, 0, null);
					TextPaint iconTextPaint = new TextPaint();
					iconTextPaint.setAntiAlias(true);
					iconTextPaint.setColor(Color.WHITE);
					iconTextPaint.setTypeface(Typeface.MONOSPACE);
					iconTextPaint.setTextSize(textSize);
					// The caption is laid out centered across the full bitmap width and painted
					// into the scaled bitmap itself.
					StaticLayout layout = new StaticLayout("每日详情", iconTextPaint, currentBmpW,Layout.Alignment.ALIGN_CENTER,1.0F, 0F,false);
					Paint.FontMetrics fontMetr = iconTextPaint.getFontMetrics();
					float textHeights = fontMetr.bottom - fontMetr.top;
					// Shifts the caption so its line ends 3 px below the bitmap's bottom edge.
					float dy1 = currentBmpH - textHeights+3;
					iconCanvas.translate(0, dy1);
					layout.draw(iconCanvas);
					// The icon's left edge sits half a column left of the point at gridX[j+1].
					this.iconX = gridX[j]+gridX[1]/2.0f;
					iconHeight = mBitmap.getHeight();
					iconWidth = mBitmap.getWidth();
					canvas.drawBitmap(mBitmap, iconX, iconY, null);
				
				}else{
				Bitmap oldBmp = BitmapFactory.decodeResource(getResources(), R.drawable.daliy_traffic_icon_1);
				int currentBmpW = (int)gridX[7];
				int currentBmpH = (int)((gridX[7])/3);
				Bitmap mBitmap = Bitmap.createScaledBitmap(oldBmp, currentBmpW, currentBmpH, true);
				Canvas iconCanvas = new Canvas(mBitmap);
				iconCanvas.drawBitmap(mBitmap, 0, 0, null);
				TextPaint iconTextPaint = new TextPaint();
				iconTextPaint.setAntiAlias(true);
				iconTextPaint.setColor(Color.WHITE);
				iconTextPaint.setTypeface(Typeface.MONOSPACE);
				iconTextPaint.setTextSize(textSize);
				StaticLayout layout = new StaticLayout("每日详情", iconTextPaint, currentBmpW,Layout.Alignment.ALIGN_CENTER,1.0F, 0F,false);
				Paint.FontMetrics fontMetr = iconTextPaint.getFontMetrics();
				float textHeights = fontMetr.bottom - fontMetr.top;
				// Centers the caption vertically in the icon.
				float dy1 = (currentBmpH - textHeights )/2;
				iconCanvas.translate(0, dy1);
				layout.draw(iconCanvas);
				this.iconX = gridX[j]+gridX[1]/2.0f;
				iconHeight = mBitmap.getHeight();
				iconWidth = mBitmap.getWidth();
				canvas.drawBitmap(mBitmap, iconX, iconY, null);
				}
			}else{
				// For j >= 25 the icon hangs to the left of the point, with the same
				// above-or-below choice.
				if(iconY<0){//超出顶部时显示在点下方
					iconY = this.pointYs[j]+gridX[1]/2.0f;//提示框的y坐标
					Bitmap oldBmp = BitmapFactory.decodeResource(getResources(), R.drawable.daliy_traffic_icon_4);
					int currentBmpW = (int)gridX[7];
					int currentBmpH = (int)((gridX[7])/3);
					Bitmap mBitmap = Bitmap.createScaledBitmap(oldBmp, currentBmpW, currentBmpH, true);
					Canvas iconCanvas = new Canvas(mBitmap);
					iconCanvas.drawBitmap(mBitmap, 0, 0, null);
					TextPaint iconTextPaint = new TextPaint();
					iconTextPaint.setAntiAlias(true);
					iconTextPaint.setColor(Color.WHITE);
					iconTextPaint.setTypeface(Typeface.MONOSPACE);
					iconTextPaint.setTextSize(textSize);
					StaticLayout layout = new StaticLayout("每日详情", iconTextPaint, currentBmpW,Layout.Alignment.ALIGN_CENTER,1.0F, 0F,false);
					Paint.FontMetrics fontMetr = iconTextPaint.getFontMetrics();
					float textHeights = fontMetr.bottom - fontMetr.top;
					float dy1 = currentBmpH - textHeights+3;
					iconCanvas.translate(0, dy1);
					layout.draw(iconCanvas);
					iconHeight = mBitmap.getHeight();
					iconWidth = mBitmap.getWidth();
					// Puts the right edge at gridX[j] + 1.5 columns, half a column right of the
					// point.
					this.iconX = gridX[j]-iconWidth+gridX[3]/2.0f;
					canvas.drawBitmap(mBitmap, iconX, iconY, null);
				
				}else{
					Bitmap oldBmp = BitmapFactory.decodeResource(getResources(), R.drawable.daliy_traffic_icon_2);
					int currentBmpW = (int)gridX[7];
					int currentBmpH = (int)((gridX[7])/3);
					Bitmap mBitmap = Bitmap.createScaledBitmap(oldBmp, currentBmpW, currentBmpH, true);
					Canvas iconCanvas = new Canvas(mBitmap);
					iconCanvas.drawBitmap(mBitmap, 0, 0, null);
					TextPaint iconTextPaint = new TextPaint();
					iconTextPaint.setAntiAlias(true);
					iconTextPaint.setColor(Color.WHITE);
					iconTextPaint.setTypeface(Typeface.MONOSPACE);
					iconTextPaint.setTextSize(textSize);
					StaticLayout layout = new StaticLayout("每日详情", iconTextPaint, currentBmpW,Layout.Alignment.ALIGN_CENTER,1.0F, 0F,false);
					Paint.FontMetrics fontMetr = iconTextPaint.getFontMetrics();
					float textHeights = fontMetr.bottom - fontMetr.top;
					float dy1 = (currentBmpH - textHeights )/2;
					iconCanvas.translate(0, dy1);
					layout.draw(iconCanvas);
					iconHeight = mBitmap.getHeight();
					iconWidth = mBitmap.getWidth();
					this.iconX = gridX[j]-iconWidth+gridX[3]/2.0f;
					canvas.drawBitmap(mBitmap, iconX, iconY, null);
				}
			}
			}
			// The rounded maximum is drawn near the top between the first two grid boundaries,
			// slightly above labelHeight.
			canvas.drawText(maxValue+"", (gridX[2]+gridX[1])/2, labelHeight-gridX[1]/5 , valuePaint);
			canvas.drawText("MB",(gridX[2]+gridX[1])/2+currentValueHeight, labelHeight-gridX[1]/5, textPaint);
		}
		
        canvas.drawLine(gridX[1], viewHeight*7/8, gridX[31], viewHeight*7/8, axisPaint);//坐标轴
        canvas.drawLine(gridX[1], viewHeight*7/8, gridX[1], 0, axisPaint);
        
        //画横坐标刻度
        for( int i = 0; i < gridX.length-1; i += 5 ){
        	if(i==0){
            canvas.drawText(1 + "", gridX[i+1]-gridX[1]/2, viewHeight*7/8+textHeight , textPaint);
            canvas.drawCircle(gridX[i+1], viewHeight*7/8,5, pointPaint);
        	}else if(i==30){
            canvas.drawText(30 + "", gridX[i]-gridX[1]/2, viewHeight*7/8+textHeight , textPaint);
            canvas.drawCircle(gridX[i], viewHeight*7/8,5, pointPaint);
        	}
        	else{
        		canvas.drawText( i + "", gridX[i]-gridX[1]/2, viewHeight*7/8+textHeight , textPaint);
        		canvas.drawCircle(gridX[i], viewHeight*7/8,5, pointPaint);
        	}
        }
        
        if( this.showLabel ){
        	// With a column width of 10, touchX 43 gives column c = 4 and p = 0.3, while 47 gives
        	// p = 0.7.
        	float p = (float)(touchX%gridX[1])/gridX[1];//触摸点在格内的位置比例
        	// When p <= 0.5 the nearer boundary is gridX[c], meaning day c and dataValues[c-1].
        	// The checks keep that index inside the array and skip missing days.
        	if(p<=0.5&&touchX/gridX[1]<dataValues.length+1&&touchX/gridX[1]-1>=0&&dataValues[touchX/gridX[1]-1]!=-1.0F){//判断是否在折线上触摸
	    		// The highlight line is drawn at the raw touch X, not snapped to the day, from the
	    		// baseline up to the bubble's bottom.
	    		canvas.drawLine(touchX, viewHeight*7/8, touchX, textHeight*3 ,highlightPaint);
                // The bubble is placeholderText wide. It is pinned to the left edge if centering
                // would cross it, pinned to the right edge if it would cross that, and otherwise
                // centered on the touch.
                if(touchX-currentValue/2<0){
            		// A grey rect offset by 2 px is drawn first, so the white bubble on top
            		// appears to have a shadow.
            		canvas.drawRoundRect(new RectF(0,textHeight*2+2 , currentValue-2, 3*textHeight+2), 5F , 5F, pointPaint);
            		canvas.drawRoundRect(new RectF(0,textHeight*2, currentValue, 3*textHeight), 5F , 5F, bubblePaint);
                	// The label reads day number, "日", the value rounded to one decimal, then
                	// "MB", centered inside the bubble.
                	this.labelText = (touchX/gridX[1])+"日"+FormatUtils.roundToOneDecimal(dataValues[touchX/gridX[1]-1])+"MB";
                	this.labelWidth = textPaint.measureText(labelText);
                	canvas.drawText( this.labelText,(currentValue-labelWidth)/2, 3*textHeight-textHeight/6, textPaint);
                }else if(touchX+currentValue/2>viewWidth){
                	
            		canvas.drawRoundRect(new RectF(viewWidth-currentValue-2,textHeight*2+2 , viewWidth-2, 3*textHeight+2), 5F , 5F, pointPaint);
            		canvas.drawRoundRect(new RectF(viewWidth-currentValue,textHeight*2, viewWidth, 3*textHeight), 5F , 5F, bubblePaint);
                	this.labelText = (touchX/gridX[1])+"日"+FormatUtils.roundToOneDecimal(dataValues[touchX/gridX[1]-1])+"MB";
                	this.labelWidth = textPaint.measureText(labelText);
                	canvas.drawText( this.labelText,viewWidth-labelWidth-(currentValue-labelWidth)/2, 3*textHeight-textHeight/6, textPaint);
                	
                }else{
            		canvas.drawRoundRect(new RectF(touchX-currentValue/2-2,textHeight*2+2 , touchX+currentValue/2-2, 3*textHeight+2), 5F , 5F, pointPaint);
            		canvas.drawRoundRect(new RectF(touchX-currentValue/2,textHeight*2, touchX+currentValue/2, 3*textHeight), 5F , 5F, bubblePaint);
                	this.labelText = (touchX/gridX[1])+"日"+FormatUtils.roundToOneDecimal(dataValues[touchX/gridX[1]-1])+"MB";
                	this.labelWidth = textPaint.measureText(labelText);
                	canvas.drawText( this.labelText,touchX-labelWidth/2, 3*textHeight-textHeight/6, textPaint);
                }
	    		canvas.drawCircle(touchX,viewHeight*7/8, 8f ,highlightPaint);
        	}
        	// When p > 0.5 the nearer boundary is gridX[c+1], meaning day c+1 and dataValues[c];
        	// e.g. touchX 47 shows day 5 from dataValues[4].
        	if(p>0.5&&touchX/gridX[1]<dataValues.length&&dataValues[touchX/gridX[1]]!=-1.0F){//判断是否在折线上触摸
	    		canvas.drawLine(touchX, viewHeight*7/8, touchX, textHeight*3 ,highlightPaint);
                if(touchX-currentValue/2<0){
            		canvas.drawRoundRect(new RectF(0,textHeight*2+2 , currentValue-2, 3*textHeight+2), 5F , 5F, pointPaint);
            		canvas.drawRoundRect(new RectF(0,textHeight*2, currentValue, 3*textHeight), 5F , 5F, bubblePaint);
                	this.labelText = (touchX/gridX[1]+1)+"日"+FormatUtils.roundToOneDecimal(dataValues[touchX/gridX[1]])+"MB";
                	this.labelWidth = textPaint.measureText(labelText);
                	canvas.drawText( this.labelText,(currentValue-labelWidth)/2, 3*textHeight-textHeight/6, textPaint);
                }else if(touchX+currentValue/2>viewWidth){
                	
            		canvas.drawRoundRect(new RectF(viewWidth-currentValue-2,textHeight*2+2 , viewWidth-2, 3*textHeight+2), 5F , 5F, pointPaint);
            		canvas.drawRoundRect(new RectF(viewWidth-currentValue,textHeight*2, viewWidth, 3*textHeight), 5F , 5F, bubblePaint);
                	this.labelText = (touchX/gridX[1]+1)+"日"+FormatUtils.roundToOneDecimal(dataValues[touchX/gridX[1]])+"MB";
                	this.labelWidth = textPaint.measureText(labelText);
                	canvas.drawText( this.labelText,viewWidth-labelWidth-(currentValue-labelWidth)/2, 3*textHeight-textHeight/6, textPaint);
                	
                }else{
            		canvas.drawRoundRect(new RectF(touchX-currentValue/2-2,textHeight*2+2 , touchX+currentValue/2-2, 3*textHeight+2), 5F , 5F, pointPaint);
            		canvas.drawRoundRect(new RectF(touchX-currentValue/2,textHeight*2, touchX+currentValue/2, 3*textHeight), 5F , 5F, bubblePaint);
                	this.labelText = (touchX/gridX[1]+1)+"日"+FormatUtils.roundToOneDecimal(dataValues[touchX/gridX[1]])+"MB";
                	this.labelWidth = textPaint.measureText(labelText);
                	canvas.drawText( this.labelText,touchX-labelWidth/2, 3*textHeight-textHeight/6, textPaint);
                }
	    		canvas.drawCircle(touchX,viewHeight*7/8, 8f ,highlightPaint);
        	
        	}
        	
        	// Cleared after drawing, so the next redraw drops the bubble unless a new touch sets
        	// it again.
        	this.showLabel = false;
        }
        // Saves the view's screen position for the next ACTION_DOWN hit test.
        this.getLocationOnScreen( viewLocation );
		}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch(event.getAction()){
			case MotionEvent.ACTION_MOVE:
				// Keeps a scrolling parent from taking over horizontal drags across the chart.
				getParent().requestDisallowInterceptTouchEvent(true);
				touchX = (int) event.getRawX();
				touchY = (int) event.getY();
				if( !this.showLabel && this.hasData){
					// Shows the bubble only for X between the first and last day's boundaries,
					// gridX[1] to gridX[length], and Y between the top and the baseline.
					if(  touchX <= gridX[this.dataValues.length] && touchX >= gridX[1] && touchY >= 0 && touchY <= viewHeight*7/8  ){
						this.showLabel = true;
						postInvalidate();
					}
				}
				break;
			case MotionEvent.ACTION_DOWN:
				touchX = (int) event.getRawX();
				touchY = (int) event.getRawY();
				// A tap inside the icon bounds from the last draw opens the daily-flow dialog
				// instead of showing a bubble.
				if(  touchX >= iconX && touchX <= iconX+iconWidth && touchY-viewLocation[1] >= iconY && touchY-viewLocation[1] <= iconY+iconHeight && this.hasData ){
					DialogUtils.openDailyFlow(getContext());
				}else{
					if( !this.showLabel && this.hasData){
						if(  touchX <= gridX[this.dataValues.length] && touchX >= gridX[1] && touchY-viewLocation[1] >= 0 && touchY-viewLocation[1] <= viewHeight*7/8  ){
							this.showLabel = true;
							postInvalidate();
						}
					}
				}
				break;
			case MotionEvent.ACTION_UP:
				// Releasing with no bubble pending redraws the view, which removes the bubble
				// drawn by an earlier touch.
				if( !this.showLabel && this.hasData){
					postInvalidate();
				}
				break;
		}
		return true;
	}

}
