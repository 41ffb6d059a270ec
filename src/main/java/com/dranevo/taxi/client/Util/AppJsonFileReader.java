/*
 * Reads a whole asset file into memory and decodes it as UTF-8. It returns an empty string when
 * the asset cannot be opened or read.
 */
package com.dranevo.taxi.client.Util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 读取 assets 下的 json 文件
 */
public class AppJsonFileReader {

	public static String getJson(Context context, String fileName) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			InputStream is = context.getAssets().open(fileName);
			byte[] buf = new byte[4096];
			int len;
			while ((len = is.read(buf)) != -1) {
				out.write(buf, 0, len);
			}
			is.close();
			// Decoding only after all bytes are collected keeps multibyte characters intact across
			// the 4096-byte read boundaries.
			return out.toString("UTF-8");
		} catch (IOException e) {
			e.printStackTrace();
			return "";
		}
	}
}
