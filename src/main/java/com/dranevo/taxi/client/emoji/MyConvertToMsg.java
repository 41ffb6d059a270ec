/*
 * Returns the input text unchanged, and the context argument is not used.
 */
package com.dranevo.taxi.client.emoji;

import android.content.Context;

/**
 * 发送前处理用户输入的文字。文字按原样发送，没有要转换的格式。
 */
public class MyConvertToMsg {

	public String parseEmoji(Context context, String text) {
		return text;
	}
}
