/*
 * Base for each endpoint class. A subclass sets url, posts the request JSON through
 * getContentWithPOST, and builds a GeneralParser from the stream it returns. getCode, getSuccess
 * and getString then read that parser, and fall back to the stored status when there is none.
 * status starts at TIMEOUT_CODE and changes only once a response code has been read.
 */
package com.dranevo.api.sdk.net.base;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.GZIPInputStream;

/**
 * 所有接口的基类：把请求JSON原样POST到url，回复交给GeneralParser。
 * isGzip为true时请求gzip压缩的回复；回复声明了gzip就解压。
 */
public abstract class BaseNetwork implements HttpComm {
	protected Context context;
	protected String url;
	protected GeneralParser parser;
	protected String datas;
	private boolean isGzip;
	private int status = TIMEOUT_CODE;

	public BaseNetwork(Context context, boolean isGzip) {
		this.context = context;
		this.isGzip = isGzip;
	}

	public void setData(String datas) {
		this.datas = datas;
	}

	public abstract Object getData();

	/**
	 * 返回回复流，连接失败时返回null（此时getCode()为TIMEOUT_CODE）
	 */
	protected InputStream getContentWithPOST(String datas) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(CONNECTION_TIMEOUT);
			conn.setReadTimeout(SO_TIMEOUT);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
			conn.setRequestProperty(ACCEPT_CHARSET, "utf-8");
			if (isGzip)
				conn.setRequestProperty(ACCEPT_ENCODING, GZIP);
			OutputStream os = conn.getOutputStream();
			// A null body is sent as an empty string rather than failing.
			os.write((datas == null ? "" : datas).getBytes("UTF-8"));
			os.close();
			status = conn.getResponseCode();
			// Replies with status 400 and up come from the error stream, so a JSON error body is
			// still parsed. If getErrorStream gives null, null is returned while status keeps the
			// HTTP code.
			InputStream is = status >= 400 ? conn.getErrorStream() : conn.getInputStream();
			// Decompression depends on the reply's Content-Encoding header, so a plain body is
			// read as it is even when gzip was asked for.
			if (is != null && GZIP.equalsIgnoreCase(conn.getContentEncoding()))
				is = new GZIPInputStream(is);
			return is;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 回复里的code；回复没有code时为HTTP状态码，没有回复时为TIMEOUT_CODE
	 */
	public int getCode() {
		// For example, a reply of {"code":0} gives 0. An HTTP 502 with a body that is not JSON
		// leaves the parser code null, so the result is 502.
		Integer code = parser != null ? parser.getCode() : null;
		return code != null ? code : status;
	}

	public boolean getSuccess() {
		return getCode() == API_CODE_SUCCESS;
	}

	/**
	 * 回复原文（成功时是数据，失败时带message），没有回复时为""
	 */
	public String getString() {
		return parser != null ? parser.getString() : "";
	}
}
