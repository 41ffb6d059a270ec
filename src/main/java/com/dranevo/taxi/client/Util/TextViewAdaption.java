package com.dranevo.taxi.client.Util;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.TypedValue;
import android.widget.TextView;

import com.dranevo.androidapi.util.DensityUtil;

public class TextViewAdaption {
	
	/**
	 * Leaves the view unchanged when MAXWIDTH is not positive. Otherwise it lowers the size one
	 * pixel at a time until the text fits or the size reaches one pixel. The result is set in pixels, so MAXTEXTSIZE is read as
	 * pixels, not sp.
	 */
	public static void onAdaption(Context context,TextView textView, int MAXWIDTH,int MAXTEXTSIZE){
		int textWidth = MAXWIDTH;  //TextView应该分配到的宽度  
		String text = textView.getText().toString();  
		if (textWidth > 0) {  
			Paint testPaint = new Paint();  
			testPaint.set(textView.getPaint());  
			testPaint.setTextSize(MAXTEXTSIZE);  //这里将TextView默认的字体大小设置进画笔，这样画笔就相当于是要绘制的TextView了  
			int availableWidth = textWidth - textView.getPaddingLeft() - textView.getPaddingRight();  
			float[] widths = new float[text.length()];  
			Rect r = new Rect();
			testPaint.getTextBounds(text, 0, text.length(), r);
			int w = r.width();
			float originalTextSize = testPaint.getTextSize();  
			// The text must end up narrower than the width left after padding, minus a 7dp margin, unless the size reaches one pixel.
			while (w >= availableWidth - DensityUtil.dip2px(context, 7) && originalTextSize > 1) {
				originalTextSize--;  
				testPaint.setTextSize(originalTextSize);   
				Rect r2 = new Rect(); 
				testPaint.getTextBounds(text, 0, text.length(), r2);
				w = r2.width();
			}
			textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, originalTextSize);  
			textView.setText(text);   
		}  
	}

}
