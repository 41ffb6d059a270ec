/*
 * Static helpers that erase this app's databases, preference contents, files directory, and
 * internal and external cache contents. Each helper works on its own. The directory helpers share
 * a recursive delete that removes everything inside a directory but leaves the directory itself.
 */
package com.dranevo.taxi.client.Util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 清除本应用的数据：数据库、SharedPreferences、files 目录、缓存目录。
 */
public class DataCleanManager {

	/** 删除所有数据库 */
	public static void cleanDatabases(Context context) {
		for (String name : context.databaseList()) {
			context.deleteDatabase(name);
		}
	}

	/** 清空所有 SharedPreferences（内存中的值一并清掉） */
	public static void cleanSharedPreference(Context context) {
		File dir = new File(context.getApplicationInfo().dataDir, "shared_prefs");
		File[] files = dir.listFiles();
		if (files == null) {
			return;
		}
		for (File file : files) {
			String name = file.getName();
			if (name.endsWith(".xml")) {
				// The preference name is the file name without ".xml", so "settings.xml" clears
				// preferences named "settings". The emptied files stay on disk.
				context.getSharedPreferences(name.substring(0, name.length() - 4), Context.MODE_PRIVATE).edit().clear().commit();
			}
		}
	}

	/** 清除 files 目录 */
	public static void cleanFiles(Context context) {
		deleteFilesByDirectory(context.getFilesDir());
	}

	/** 清除外部缓存目录 */
	public static void cleanExternalCache(Context context) {
		// getExternalCacheDir can still return null here, and deleteFilesByDirectory returns early
		// on null.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			deleteFilesByDirectory(context.getExternalCacheDir());
		}
	}

	/** 清除内部和外部缓存目录 */
	public static void clearAllCache(Context context) {
		deleteFilesByDirectory(context.getCacheDir());
		cleanExternalCache(context);
	}

	private static void deleteFilesByDirectory(File dir) {
		File[] files = dir == null ? null : dir.listFiles();
		if (files == null) {
			return;
		}
		for (File file : files) {
			if (file.isDirectory()) {
				// Children are removed first because File.delete fails on a non-empty directory.
				deleteFilesByDirectory(file);
			}
			file.delete();
		}
	}
}
