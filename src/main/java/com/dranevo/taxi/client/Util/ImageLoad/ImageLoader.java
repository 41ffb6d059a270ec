/*
 * Loads images by URL from a process-wide memory map, then from a per-URL file in the cache's
 * images directory, and only then from the network. A memory hit is delivered synchronously on the
 * calling thread. Otherwise one of three shared worker threads fetches the bitmap, stores it in
 * memory and posts the listener to the main thread. DisplayImage and cut supply the listeners: one
 * shows the whole bitmap as image or background, the other shows its top or bottom half.
 */
package com.dranevo.taxi.client.Util.ImageLoad;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 网络图片加载：先查内存缓存，再查文件缓存（缓存目录 images/），都没有才下载，
 * 下载后写入两级缓存，在主线程显示。
 */
public class ImageLoader {

	/** 上下两半拼成的图标：TOP 未选中，BOTTOM 选中 */
	public enum CUT {
		TOP, BOTTOM
	}

	/**
	 * Static and shared by every instance. Access is synchronized on the map because worker
	 * threads write it while callers read it.
	 */
	private static Map<String, Bitmap> memoryCache = new HashMap<String, Bitmap>();
	/**
	 * At most three downloads run at once, and further requests wait in the executor's queue.
	 */
	private static ExecutorService executor = Executors.newFixedThreadPool(3);
	private File cacheDir;
	private Handler mHandler = new Handler(Looper.getMainLooper());

	public ImageLoader(Context context) {
		cacheDir = new File(context.getCacheDir(), "images");
		cacheDir.mkdirs();
	}

	/**
	 * @param imageView 为 null 时只下载缓存
	 * @param isBackground true 设为背景（铺满控件），false 设为图片
	 */
	public void DisplayImage(String url, final ImageView imageView, final boolean isBackground) {
		load(url, new OnLoadListener() {
			@Override
			public void onLoad(Bitmap bitmap) {
				if (imageView == null) {
					return;
				}
				if (isBackground) {
					imageView.setBackgroundDrawable(new BitmapDrawable(imageView.getResources(), bitmap));
				} else {
					imageView.setImageBitmap(bitmap);
				}
			}
		});
	}

	/**
	 * 显示图片的上半部分或下半部分
	 */
	public void cut(Activity activity, final ImageView imageView, String url, final CUT cut) {
		load(url, new OnLoadListener() {
			@Override
			public void onLoad(Bitmap bitmap) {
				// Integer halving drops an odd last row. For example, a 60×121 image gives 60×60
				// slices starting at rows 0 and 60.
				int half = bitmap.getHeight() / 2;
				imageView.setImageBitmap(Bitmap.createBitmap(bitmap, 0, cut == CUT.TOP ? 0 : half, bitmap.getWidth(), half));
			}
		});
	}

	private interface OnLoadListener {
		void onLoad(Bitmap bitmap);
	}

	private void load(final String url, final OnLoadListener l) {
		Bitmap bitmap;
		synchronized (memoryCache) {
			bitmap = memoryCache.get(url);
		}
		// On a hit the listener runs right away on the caller's thread, before load returns.
		if (bitmap != null) {
			l.onLoad(bitmap);
			return;
		}
		executor.execute(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = getBitmap(url);
				// A failed load is neither cached nor reported, so no listener runs and the view
				// keeps what it showed.
				if (bitmap == null) {
					return;
				}
				synchronized (memoryCache) {
					memoryCache.put(url, bitmap);
				}
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						l.onLoad(bitmap);
					}
				});
			}
		});
	}

	private Bitmap getBitmap(String url) {
		// The file name is the URL's hashCode in decimal, for example "-12345".
		File file = new File(cacheDir, String.valueOf(url.hashCode()));
		// decodeFile returns null when the file is missing or not decodable, and that case falls
		// through to a download.
		Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
		if (bitmap != null) {
			return bitmap;
		}
		HttpURLConnection conn = null;
		InputStream is = null;
		FileOutputStream fos = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			is = conn.getInputStream();
			fos = new FileOutputStream(file);
			byte[] buf = new byte[4096];
			int len;
			while ((len = is.read(buf)) != -1) {
				fos.write(buf, 0, len);
			}
			fos.close();
			is.close();
			conn.disconnect();
			// Decoding from the saved file gives cached and freshly downloaded images the same
			// read path.
			return BitmapFactory.decodeFile(file.getPath());
		} catch (Exception e) {
			e.printStackTrace();
			closeQuietly(fos);
			closeQuietly(is);
			if (conn != null) {
				conn.disconnect();
			}
			// Deleting the partial file keeps a truncated download from being read as a cache hit
			// later.
			file.delete();
			return null;
		}
	}

	private static void closeQuietly(Closeable c) {
		if (c == null) {
			return;
		}
		try {
			c.close();
		} catch (Exception ignored) {
		}
	}
}
