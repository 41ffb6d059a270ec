// Stand-in for microlog4android's PropertyConfigurator: reads assets/microlog.properties (microlog.level, microlog.tag) if present, else keeps the defaults.
package com.google.code.microlog4android.config;

import android.content.Context;

import com.google.code.microlog4android.Logger;
import com.google.code.microlog4android.LoggerFactory;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class PropertyConfigurator {
	private final Context context;

	private PropertyConfigurator(Context context) {
		this.context = context;
	}

	public static PropertyConfigurator getConfigurator(Context context) {
		return new PropertyConfigurator(context);
	}

	public void configure() {
		Properties p = new Properties();
		try {
			InputStream in = context.getAssets().open("microlog.properties");
			try {
				p.load(in);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			return;
		}
		LoggerFactory.getLogger().configure(p.getProperty("microlog.level", "DEBUG"), p.getProperty("microlog.tag"));
	}
}
