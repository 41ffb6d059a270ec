/*
 * setMaxByteLength replaces all input filters with one that keeps the text within a GBK byte
 * budget.
 */
package com.dranevo.taxi.client.widget;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;
import android.widget.EditText;

import java.nio.charset.Charset;

/**
 * 按字节（GBK，汉字 2 字节）限制长度的输入框
 */
public class MaxByteLengthEditText extends EditText {
	private static final Charset GBK = Charset.forName("GBK");

	public MaxByteLengthEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setMaxByteLength(final int maxByteLength) {
		setFilters(new InputFilter[] { new InputFilter() {
			@Override
			public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
				// left is the budget that remains after the text outside the range being replaced.
				int left = maxByteLength - byteLength(dest.subSequence(0, dstart))
						- byteLength(dest.subSequence(dend, dest.length()));
				// 按字符逐个放入，放不下的截掉
				int i = start;
				while (i < end) {
					// Steps by code point, so a surrogate pair is never split.
					int next = i + Character.charCount(Character.codePointAt(source, i));
					left -= byteLength(source.subSequence(i, next));
					if (left < 0) {
						break;
					}
					i = next;
				}
				// null keeps the input as typed, otherwise only the part that fits is kept. With a
				// limit of 10, 8 bytes present and two Chinese characters pasted, left goes 2, 0,
				// -2, so one character is kept.
				return i == end ? null : source.subSequence(start, i);
			}
		} });
	}

	private static int byteLength(CharSequence text) {
		return text.toString().getBytes(GBK).length;
	}
}
