/*
 * Fetches an image URL on a new thread and decodes it. When decoding yields a bitmap, it stores
 * the bitmap in DialogService's static result field and then starts that service. Any failure is
 * logged and nothing is shown.
 */
package com.dranevo.taxi.client.Util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import com.dranevo.taxi.client.Service.DialogService;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载登录后下发的图片，下载成功后交给 DialogService 弹框显示。
 */
public class HttpBitmap {

	public static void getHttpBitmap(final Context context, final String url) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					Bitmap bitmap;
					// The nested finally blocks close the stream and disconnect even when decoding
					// throws.
					try {
						InputStream is = conn.getInputStream();
						try {
							bitmap = BitmapFactory.decodeStream(is);
						} finally {
							is.close();
						}
					} finally {
						conn.disconnect();
					}
					if (bitmap != null) {
						// The drawable is placed in the static field before startService is
						// called.
						DialogService.result = new BitmapDrawable(context.getResources(), bitmap);
						context.startService(new Intent(context, DialogService.class));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}
}
