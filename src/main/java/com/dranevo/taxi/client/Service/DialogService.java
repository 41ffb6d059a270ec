/*
 * Shows one photo dialog per start, using the drawable left in the static result field. It then
 * clears Value.need_fetch_pic and stops itself.
 */
package com.dranevo.taxi.client.Service;

import android.app.Service;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.IBinder;

import com.dranevo.taxi.client.Bean.Value;
import com.dranevo.taxi.client.widget.Dailog.MyPhotoDailog;

public class DialogService extends Service {
	/**
	 * Must be set before the service is started, because onStart reads it.
	 */
	public static Drawable result;

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		MyPhotoDailog dialog = new MyPhotoDailog(this);
		try {
			dialog.setImage(result);
			dialog.show();	
		} catch (Exception e) {
		}

		// Runs even if showing the dialog threw, since that exception is caught above.
		Value.need_fetch_pic = "";

		this.stopService(new Intent(this,DialogService.class));
	}

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

}
