/*
 * Reads the whole reply into a UTF-8 string once, in the constructor, and takes the top-level code
 * from it. getData later maps that same string onto a model class with Gson.
 */
package com.dranevo.api.sdk.net.base;

import android.content.Context;

import com.google.gson.Gson;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 读取整个回复：{"code":0,"message":"...",<数据字段>}
 */
public class GeneralParser {
	private String string = "";
	private Integer code;

	public GeneralParser(Context context, InputStream is) {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			try {
				while ((n = is.read(buf)) != -1)
					out.write(buf, 0, n);
			} finally {
				// Closed in finally so that the stream is released even when reading fails.
				is.close();
			}
			// Assigned before JSON parsing, so text that is not JSON is still returned by
			// getString while code stays null.
			string = out.toString("UTF-8");
			JSONObject jo = new JSONObject(string);
			// getInt throws on a code that is not numeric; the catch then leaves code null.
			if (jo.has("code"))
				code = jo.getInt("code");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * null表示回复里没有code
	 */
	public Integer getCode() {
		return code;
	}

	public String getString() {
		return string;
	}

	/**
	 * 数据字段在回复顶层；解析不了时返回null
	 */
	public Object getData(Class<?> cls) {
		try {
			return new Gson().fromJson(string, cls);
		} catch (Exception e) {
			return null;
		}
	}
}
