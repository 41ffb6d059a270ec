/*
 * Runs on its own thread to read log lines, keep only the most recent ones, and post them with the
 * uid as one JSON object. The post goes through an anonymous BaseNetwork whose setData sends the
 * request. Start it with start() so the file reading and the network call stay off the caller's
 * thread.
 */
package com.dranevo.api.sdk.net.task;

import android.content.Context;

import com.dranevo.api.sdk.Config;
import com.dranevo.api.sdk.net.base.BaseNetwork;
import com.dranevo.api.sdk.net.base.GeneralParser;

import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.InputStream;
import java.util.LinkedList;

/**
 * 后台上传日志：path为日志文件或日志目录，只传最后Config.UP_LOG_MAX_LINE行
 */
public class LogTask extends Thread {
	protected Context context;
	protected String uid;
	protected String path;

	public LogTask(Context context, String uid, String path) {
		this.context = context;
		this.uid = uid;
		this.path = path;
	}

	@Override
	public void run() {
		try {
			File f = new File(path);
			// A plain file is wrapped as a one-element array. listFiles can return null for an
			// unreadable directory, which the check below covers.
			File[] files = f.isDirectory() ? f.listFiles() : new File[] { f };
			LinkedList<String> lines = new LinkedList<String>();
			if (files != null) {
				for (File file : files) {
					if (!file.isFile())
						continue;
					BufferedReader br = new BufferedReader(new FileReader(file));
					String line;
					while ((line = br.readLine()) != null) {
						lines.add(line);
						// Dropping the oldest line keeps a sliding window across all files in
						// listing order. With a limit of 3 and lines a to e, the window ends as c,
						// d, e.
						if (lines.size() > Config.UP_LOG_MAX_LINE)
							lines.removeFirst();
					}
					br.close();
				}
			}
			StringBuilder log = new StringBuilder();
			for (String line : lines)
				log.append(line).append('\n');
			JSONObject jo = new JSONObject();
			jo.put("uid", uid);
			jo.put("log", log.toString());
			new BaseNetwork(context, false) {
				@Override
				public void setData(String datas) {
					super.setData(datas);
					url = API_LOG_UP;
					InputStream is = getContentWithPOST(datas);
					if (is != null)
						parser = new GeneralParser(context, is);
				}

				@Override
				public Object getData() {
					return null;
				}
			}.setData(jo.toString());
		} catch (Exception e) {
			// Any read, JSON or network failure ends the upload after printing the trace.
			e.printStackTrace();
		}
	}
}
