/*
 * Scrolls one line of text leftward across the view in a loop. The constructor reads color, delay,
 * text and step from the CusView attributes and starts a background thread. That thread repeatedly
 * posts a redraw, sleeps for the delay and calls move to shift x by step. onDraw fixes the size
 * and start position on its first pass, and move wraps the text back to the right edge once it has
 * fully left.
 */
package com.dranevo.taxi.client.widget.textView;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.dranevo.taxi.client.xinjiang.R;

public class MyTextView extends View implements Runnable{

	private TypedArray shuxing;
	private String wenzi;
	private int color;

	/**
	 * While this is zero, onDraw reads the size and start position; they cannot be taken in the
	 * constructor, because the view is not laid out yet.
	 */
	private int cishu = 0;
	private int width;
	private int height;
	private int sudu;
	private float x;
	private float y;
	private float step;

	private float contentWidth;

	private Paint paint;

	private Thread thread;

	public MyTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		shuxing = context.obtainStyledAttributes(attrs, R.styleable.CusView);
		color = shuxing.getColor(0, Color.RED);
		sudu = shuxing.getInt(2, 100);
		wenzi = shuxing.getString(1);
		// Step is read as an int and stored as a float, so the text moves by whole pixels per tick
		// (default 1).
		step = shuxing.getInt(5,1);
		paint = new Paint();
		paint.setColor(color);
		if (wenzi == null) {
			wenzi = "";
		}
		// contentWidth lets move tell when the whole string has scrolled past the left edge.
		contentWidth = paint.measureText(wenzi);
		startMove();
	}

	// 設置文字內容
	public void setText(String text) {
		this.wenzi = text;
		// Only the text and its width change; x keeps its current value, so the new text continues
		// from where the old one was.
		contentWidth = paint.measureText(text);
	}

	// 設置文字顏色
	public void setTextColor(int color) {
		paint.setColor(color);
	}

	public void startMove() {
		thread = new Thread(this);
		thread.start();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Detaching nulls the thread, so reattaching starts a fresh scrolling loop.
		if (thread == null) {
			startMove();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		if (thread != null) {
			// Interrupting makes the sleep in run throw, and the catch there ends the loop.
			thread.interrupt();
			thread = null;
		}
		super.onDetachedFromWindow();
	}

	@Override
	public void run() {
		try {
			while (true) {
				postInvalidate();
				// sudu is the pause in milliseconds between frames, 100 by default.
				Thread.sleep(sudu);
				move();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// 首次绘制时取得尺寸和起始位置
		if (cishu == 0) {
			width = this.getWidth();
			height = this.getHeight();
			x = shuxing.getInt(3, width);
			y = shuxing.getInt(4, height / 2);
			cishu++;
		}
		canvas.drawColor(Color.TRANSPARENT);
		canvas.drawText(wenzi, x, y, paint);
	}

	public void move() {
		// With width 300, contentWidth 50 and step 1, x runs 300, 299, … down to -51, then resets
		// to 300.
		x -= step;
		// 文字完全移出左侧后从右侧重新开始
		if (x < -contentWidth) {
			x = width;
		}

	}
}
