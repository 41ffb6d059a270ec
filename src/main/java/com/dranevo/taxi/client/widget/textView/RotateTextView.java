/*
 * Shows a TextView whose height is forced to equal its measured width, with a solid color band
 * drawn behind the top line of text. onMeasure squares the view. onDraw shifts the canvas by the
 * padding, paints the band in the stored background color, and then lets TextView draw the text
 * over it.
 */
package com.dranevo.taxi.client.widget.textView;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.dranevo.taxi.client.xinjiang.R;

public class RotateTextView extends TextView {
	/**
	 * This is zero (fully transparent) when built from code; the XML constructor reads attribute
	 * index 0 and defaults to transparent.
	 */
	private int background = 0;
	private Context context;
	
	public RotateTextView(Context context) {
		super(context, null);
		this.context = context;
	}
	
	public RotateTextView(Context context, AttributeSet attrs) {
		super(context, attrs, android.R.attr.textViewStyle);

		this.context = context;
		setGravity(Gravity.CENTER_HORIZONTAL);

		TypedArray typedArray = context
				.obtainStyledAttributes(
						attrs, R.styleable.RotateTextView);
		background = typedArray.getColor(
				0, Color.TRANSPARENT);

		typedArray.recycle();	
	
	}
	
	/**
	 * Only stores the color; the band shows it on the next onDraw.
	 */
	public void setBackground(int background){
		this.background = background;
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// A view measured 120 pixels wide becomes 120 by 120, whatever height the text wanted.
		setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		canvas.save();
		
		canvas.translate(getCompoundPaddingLeft(), getExtendedPaddingTop());
		
		
		Paint paint = new Paint();
		paint.setColor(background);
		
		// The band spans the full width, from the top padding down by the text size plus 7 pixels;
		// for example, padding 4 and size 30 give rows 4 to 41.
		Rect rect = new Rect(0,getPaddingTop(), getWidth(), getPaddingTop() + (int) getTextSize() + 7);
		
		//画文字背景色块
		canvas.drawRect(rect, paint);
		
		super.onDraw(canvas);
		
		// Restoring undoes the translate.
		canvas.restore();
	}
	
}
