package com.dranevo.taxi.client;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.dranevo.taxi.client.Activity.Main.MainActivity;
import com.dranevo.taxi.client.Activity.Main.MainPresenter;
import com.dranevo.taxi.client.xinjiang.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OrderFormTest {

	static Intent address(String name, String city, String addr, double lat, double lng) {
		return new Intent().putExtra("address_name", name).putExtra("address_city", city).putExtra("address_address", addr)
				.putExtra("address_latitude", lat).putExtra("address_longitude", lng);
	}

	static org.robolectric.android.controller.ActivityController<MainActivity> ctl;

	/** Taps the view, checks the screen it opens for a result, and hands that screen's result back. */
	static void answer(Activity a, int view, int request, int code, Intent data) {
		a.findViewById(view).performClick();
		org.robolectric.shadows.ShadowActivity.IntentForResult r = shadowOf(a).getNextStartedActivityForResult();
		org.junit.Assert.assertEquals(request, r.requestCode);
		ctl.pause().stop().restart();
		shadowOf(a).receiveResult(r.intent, code, data);
		ctl.resume();
	}

	static Object field(Object o, String name) throws Exception {
		java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	@Test
	public void probe() throws Exception {
		Host.server();
		android.app.ActivityManager.RunningTaskInfo task = new android.app.ActivityManager.RunningTaskInfo();
		task.topActivity = new android.content.ComponentName(Host.app(), MainActivity.class);
		shadowOf((android.app.ActivityManager) Host.app().getSystemService(android.content.Context.ACTIVITY_SERVICE)).setTasks(java.util.Collections.singletonList(task));
		Host.login("13800008001");
		Host.place(43.8256, 87.6168, "新疆维吾尔自治区", "乌鲁木齐市", "天山区");
		Activity welcome = Host.launch();
		Host.idle(4000);
		ctl = org.robolectric.Robolectric.buildActivity(MainActivity.class, shadowOf(welcome).getNextStartedActivity()).setup();
		Activity main = ctl.get();
		System.out.println("NEXT " + main);
		Host.idle(3000);
		System.out.println("TEXTS " + Host.texts(main));
		System.out.println("VIEWID " + MainPresenter.viewId);
		answer(main, R.id.layout_start_address, 12, 1, address("南门广场", "乌鲁木齐市", "天山区解放南路", 43.7892, 87.6208));
		Host.idle(2000);
		System.out.println("TEXTS1 " + Host.texts(main));
		answer(main, R.id.layout_end_address, 13, 1, address("昌吉客运站", "昌吉市", "昌吉市延安北路", 44.0151, 87.3095));
		Host.idle(4000);
		System.out.println("TEXTS2 " + Host.texts(main));
		System.out.println("TOAST " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
		MainPresenter p = (MainPresenter) field(main, "mPresenter");
		System.out.println("PRICE " + p.getPrice() + " coupon " + p.getCouponId() + " list " + p.getCouponsList().size());
		Host.idle(3000);
		System.out.println("TEXTS3 " + Host.texts(main));
		System.out.println("SERVED " + Host.server().served());
	}
}
