/*
 * Draws a six-column stacked bar chart on a fixed pixel grid. onDraw paints the background, the
 * axes, the x labels, and seven y labels with grid lines, then calls drawBars. drawBars stacks up
 * to two bars per column from values[i][0] and values[i][1] and gathers a number label for each
 * bar. It then hands the labels to drawLabels so the text is painted over every bar. The bars
 * share one BarRect and one Paint, which drawBar refills for each rectangle. columnWidth is only
 * set in onDraw, so drawBars must run after it.
 */
package com.cyvovik.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.cyvovik.gprspush.R;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

/**
 * 柱状图View
 */
public final class ChartView extends View {
	private long maxValue; // y坐标最大值
	private int topY; // 上面坐标点
	private int chartWidth; // 宽
	/**
	 * Pixel height of a bar whose value equals maxValue; with chartBottom at 350, a full bar tops
	 * out at y 50, the highest grid line.
	 */
	private int maxBarHeight; // 最大高度
	/**
	 * Pixels per value unit, maxBarHeight / maxValue rounded to two decimals; e.g. maxValue 600
	 * gives 0.5.
	 */
	private double scale; // 比例
	private Paint paint;
	/**
	 * chartWidth / 7, set in onDraw; the y-label margin and each of the six columns are this wide.
	 */
	private int columnWidth;
	private String[] labels; // x坐标
	private int chartBottom; // 底部坐标
	private BarRect barRect;
	private float textSize; // 标记文字大小
	private Context context;
	/**
	 * values[i][0] is the lower bar and values[i][1] the stacked upper bar of column i; at least
	 * six rows of two entries are read.
	 */
	private float[][] values;

	public ChartView(Context context, int width, long maxValue, float[][] valuesArray, String[] xLabels,
			float textSize) {
		super(context);
		this.context = context;
		chartBottom = 350; // 底部坐标
		maxBarHeight = 300; // 最大高度
		chartWidth = width; // 图表宽度
		topY = 400; // 上面坐标点
		this.maxValue = maxValue;
		this.labels = xLabels;
		// Locale.US keeps '.' as the decimal separator so Float.parseFloat can read the text back.
		// The rounding can shorten bars: maxValue 900 gives 0.333…, kept as 0.33, so a value of
		// 900 is drawn 297 px high.
		this.scale = Float.parseFloat(new DecimalFormat("#.00", new DecimalFormatSymbols(Locale.US)).format((float) maxBarHeight / this.maxValue));
		this.barRect = new BarRect();
		this.textSize = textSize;
		this.values = valuesArray;
		this.paint = new Paint();
		this.paint.setAntiAlias(true);
	}

	// 画柱形
	private void drawBars(Canvas canvas) {
		// Bars sit just left of the x ticks, which onDraw also starts at columnWidth * 2.
		int xPos = columnWidth * 2;
		ArrayList<HashMap> labels = new ArrayList<HashMap>();
		for (int i = 0; i < 6; i++) {
			// 绘制柱形周边数据标记
			HashMap<String, Object> left = new HashMap<String, Object>();
			// Top of the lower bar; with scale 0.5, a value of 100 ends at y 300.
			float leftRectTop = Float.parseFloat("" + (chartBottom - ((values[i][0]) * scale)));
			// The lower bar stops 2 px above the axis line, which is drawn 4 px wide.
			float num1GenBottom = chartBottom - 2;
			float leftNumXPosition = (xPos - columnWidth / 3 * 2);
			// Integer division places the bar from 5/6 to 1/6 of a column left of xPos; with
			// columnWidth 100 and xPos 200 that is x 120 to 184.
			float leftBarXPosition = (xPos - columnWidth / 6 * 5);
			float rightBarXPosition = (xPos - columnWidth / 6);

			float barHeight = chartBottom - 2 - leftRectTop;
			// Vertical middle of the lower bar; for a top of 300 this gives (350 - 300) / 2 + 300
			// = 325.
			float NumYPosition = (chartBottom - (num1GenBottom - barHeight)) / 2.0F
					+ (num1GenBottom - barHeight);
			// Rounded half up to a whole number, so 12.5 is shown as 13.
			int drawNumber = (int) Integer.parseInt("" + (new BigDecimal(values[i][0])
					.setScale(0, BigDecimal.ROUND_HALF_UP)));
			left.put("textValue", drawNumber);
			// Longer numbers start further left so the text stays over the bar; for columnWidth
			// 100 and xPos 200, a one-digit value starts at 134 + 16 = 150.
			switch (String.valueOf(drawNumber).length()) {
				case 1:
					// 如果是0,则y值置为最大值
					if (drawNumber == 0) {
						NumYPosition = num1GenBottom;
					}
					left.put("xValue", leftNumXPosition+columnWidth/6);
					break;
				case 2:
					left.put("xValue", leftNumXPosition);
					break;
				case 3:
					left.put("xValue", leftNumXPosition-columnWidth/24);
					break;
				case 4:
					left.put("xValue", leftBarXPosition + columnWidth / 24);
					break;
				case 5:
					left.put("xValue", leftBarXPosition + columnWidth / 24);
					break;
				case 6:
					left.put("xValue", leftBarXPosition + columnWidth / 96);
					break;
				default:
					left.put("xValue", leftBarXPosition);
					break;
				}
			left.put("yValue", NumYPosition);
			labels.add(left);
			
			this.drawBar(canvas, leftRectTop, num1GenBottom, leftBarXPosition, rightBarXPosition, 1);
			
			// The upper bar and its label are skipped when the second value is exactly 0.
			if (values[i][1] != 0) {
				// 绘制柱形周边数据标记
				HashMap<String, Object> right = new HashMap<String, Object>();
				 
				// barHeight still holds the lower bar's height, so num1GenBottom - barHeight on
				// the next line equals the lower bar's top, and the upper bar sits directly on it.
				leftRectTop = Float.parseFloat("" + (leftRectTop - ((values[i][1]) * scale)));
				this.drawBar(canvas, leftRectTop, num1GenBottom - barHeight, leftBarXPosition, rightBarXPosition, 2);

				drawNumber = (int) Integer.parseInt("" + (new BigDecimal(values[i][1])
						.setScale(0, BigDecimal.ROUND_HALF_UP)));
				right.put("textValue", drawNumber);
				
				// Baseline 10 px below the upper bar's top.
				NumYPosition = leftRectTop + 10;
				
				// One- and two-digit labels start at xPos, right of the bar's right edge at xPos -
				// columnWidth / 6; longer ones move left onto the bar.
				leftNumXPosition = xPos;
				switch (String.valueOf(drawNumber).length()) {
				case 1:
					// 非0时,y值置于下方柱形顶部
					if (drawNumber != 0) {
						NumYPosition = num1GenBottom - barHeight;
					}
					right.put("xValue", leftNumXPosition);
					break;
				case 2:
					right.put("xValue", leftNumXPosition);
					break;
				case 3:
					right.put("xValue", leftNumXPosition-columnWidth/24);
					break;
				case 4:
					right.put("xValue", leftBarXPosition + columnWidth / 24);
					break;
				case 5:
					right.put("xValue", leftBarXPosition + columnWidth / 24);
					break;
				case 6:
					right.put("xValue", leftBarXPosition + columnWidth / 96);
					break;
				default:
					right.put("xValue", leftBarXPosition);
					break;
				}
				right.put("yValue", NumYPosition);
				labels.add(right);
			}
			xPos = xPos + columnWidth;
		}
		// Labels are drawn after all bars so that no later bar covers them.
		this.drawLabels(labels, canvas);
	}

	/**
	 * 画一个填充矩形
	 */
	private void drawBar(Canvas canvas, float top, float bottom, float barXPosition, float rightBarXPosition,
			final int num) {
		// num 1 colours the lower bar; any other value colours the upper one.
		if (num == 1) {
			paint.setColor(context.getResources().getColor(R.color.inmealcolor));
		} else {
			paint.setColor(context.getResources().getColor(R.color.outMealcolor));
		}
		this.barRect.setTop(top);
		this.barRect.setBottom(bottom);
		this.barRect.setLeft(barXPosition);
		this.barRect.setRight(rightBarXPosition);
		this.barRect.draw(canvas, this.paint);
		
	}

	/**
	 * 标记数据
	 */
	private void drawLabels(ArrayList<HashMap> texts, Canvas canvas) {
		// Each entry holds textValue, xValue and yValue boxed as Objects; the coordinates are read
		// back through their string forms.
		for (HashMap text : texts) {
			Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
			textPaint.setTextSize(this.textSize);
			textPaint.setColor(context.getResources().getColor(R.color.black));
			canvas.drawText(text.get("textValue").toString(), Float.parseFloat(text.get("xValue").toString()),
					Float.parseFloat(text.get("yValue").toString()), textPaint);
		}
	}

	@Override
	public final void onDraw(Canvas canvas) {
		// 设置屏幕背颜色
		canvas.drawColor(context.getResources().getColor(R.color.chatBG));

		// 画图表x,y坐标轴:绘制直线,首先要设置一条样式
		paint.setColor(context.getResources().getColor(R.color.line));// 画笔颜色
		paint.setStrokeWidth(4);// 设置画笔大小
		// Integer division; e.g. a width of 700 gives 100, one column for the y-label margin plus
		// six for bars.
		columnWidth = chartWidth / 7; // 柱形和空隙宽度
		// 画直线:坐标值为(x1,y1,x2,y2,画笔)
		canvas.drawLine(columnWidth, chartBottom, chartWidth, chartBottom, paint);
		// 画直线:坐标值为(x1,y1,x2,y2,画笔)
		canvas.drawLine(columnWidth, 0, columnWidth, chartBottom + 30, paint);

		// Ticks and x labels start at the second column, matching drawBars.
		int xPos = columnWidth * 2;
		int yPos = chartBottom;
		// Long division; maxValue 605 gives steps of 100, so the labels run from 0 to 600.
		long yLabelIncrement = maxValue / 6;
		for (int i = 0; i < 6; i++) {
			// xPos advances only for a non-empty label, so an empty label shifts later ticks one
			// column left. If labels is not null, it must have at least six entries.
			if (this.labels != null && labels[i] != null && !"".equals(labels[i])) {
				Paint xLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
				xLabelPaint.setTextSize(this.textSize);
				xLabelPaint.setColor(context.getResources().getColor(R.color.line));
				// A leading '0' in the label is removed, so "05" shows as "5" and "10" stays "10".
				canvas.drawText(this.labels[i].replaceFirst("^0(?=.)", ""), xPos - columnWidth / 3 * 2, chartBottom + 35, xLabelPaint);
				canvas.drawLine(xPos, chartBottom, xPos, chartBottom + 30, paint);
				xPos = xPos + columnWidth;
			}
		}
		Paint yLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		yLabelPaint.setTextSize(this.textSize);
		yLabelPaint.setColor(context.getResources().getColor(R.color.line));

		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(context.getResources().getColor(R.color.morelines));
		paint.setStrokeWidth(2);
		// 根据数据字符串长度,设置对应的x坐标
		int va = 0;
		// The digit count of the top label picks the x start, so longer numbers begin further
		// left; for columnWidth 100, 600 has three digits and starts at 100 - 66 = 34.
		switch (String.valueOf(((int) yLabelIncrement) * 6).length()) {
			case 1:
				va = (columnWidth - columnWidth / 3 * 1);
				break;
			case 2:
				va = (columnWidth - columnWidth / 3 * 2);
				break;
			case 3:
				va = (columnWidth - columnWidth / 3 * 2);
				break;
			case 4:
				va = (columnWidth - columnWidth / 6 * 5);
				break;
			default:
				va = (columnWidth - columnWidth / 12 * 11);
				break;
		}
		// Seven labels 50 px apart, from y 350 up to 50; a grid line goes with every label except
		// 0, which sits on the x axis.
		for (int increment = 0; increment < 7; increment++) {
			switch (increment) {
				case 0:
					canvas.drawText("0", va, yPos + 5, yLabelPaint);
					break;
				default:
					canvas.drawText(new StringBuilder(String.valueOf(((int) yLabelIncrement) * increment)).toString(),
							va, yPos + 5, yLabelPaint);
					// 画直线:坐标值为(x1,y1,x2,y2,画笔)
					canvas.drawLine(columnWidth - columnWidth / 5, yPos, chartWidth, yPos, paint);
			}
			yPos = yPos - 50;
		}
		// Bars are drawn last so they cover the grid lines.
		this.drawBars(canvas);
	}
}
