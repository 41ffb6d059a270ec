/*
 * Wraps one model object and turns it into JSON with Gson. setModel returns this so calls can be
 * chained, as in new JsonBuild().setModel(m).getJson().
 */
package com.dranevo.api.sdk.net.base;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * 模型与JSON互转（Gson，键名即字段名；transient字段不参与）
 */
public class JsonBuild {
	private Object model;

	public JsonBuild setModel(Object model) {
		this.model = model;
		return this;
	}

	/**
	 * 请求体；没有模型时为空对象
	 */
	public String getJson() {
		return model == null ? "{}" : new Gson().toJson(model);
	}

	/**
	 * Gives the same output as getJson, since plain Gson also leaves null fields out.
	 */
	public String getJsonString() {
		return getJsonString(false);
	}

	/**
	 * @param serializeNulls 为true时null字段也写出
	 */
	public String getJsonString(boolean serializeNulls) {
		// A new builder is made for each call, so the serializeNulls choice does not carry over to
		// later calls.
		GsonBuilder builder = new GsonBuilder();
		if (serializeNulls)
			builder.serializeNulls();
		return model == null ? "{}" : builder.create().toJson(model);
	}

	/**
	 * 解析不了时返回null
	 */
	public Object getData(Class<?> cls, String json) {
		try {
			return new Gson().fromJson(json, cls);
		} catch (Exception e) {
			return null;
		}
	}
}
