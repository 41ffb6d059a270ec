package com.dranevo.taxi.client;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.dranevo.taxi.client.Activity.Main.MainActivity;
import com.dranevo.taxi.client.Activity.Main.MainPresenter;
import com.dranevo.taxi.client.xinjiang.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayDeque;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(shadows = OrderFormTest.PlacedGeocoder.class)
public class OrderFormTest {

	/** The host's geocoder: every instance answers the seed city's address (Host.place sets only one instance). */
	@org.robolectric.annotation.Implements(android.location.Geocoder.class)
	public static class PlacedGeocoder {
		@org.robolectric.annotation.Implementation
		protected static boolean isPresent() {
			return true;
		}

		@org.robolectric.annotation.Implementation
		protected java.util.List<android.location.Address> getFromLocation(double lat, double lng, int max) {
			android.location.Address a = new android.location.Address(java.util.Locale.CHINA);
			a.setLatitude(lat);
			a.setLongitude(lng);
			a.setAdminArea("新疆维吾尔自治区");
			a.setLocality("乌鲁木齐市");
			a.setSubLocality("天山区");
			a.setThoroughfare("天山区人民路");
			a.setAddressLine(0, "新疆维吾尔自治区乌鲁木齐市天山区人民路");
			return java.util.Collections.singletonList(a);
		}
	}

	private ActivityController<MainActivity> ctl;
	private MainActivity main;

	/** Logged in, located in the seed city, launched, on the main screen. */
	private void start(String phone) throws Exception {
		Host.server();
		android.app.ActivityManager.RunningTaskInfo task = new android.app.ActivityManager.RunningTaskInfo();
		task.topActivity = new android.content.ComponentName(Host.app(), MainActivity.class);
		shadowOf((android.app.ActivityManager) Host.app().getSystemService(android.content.Context.ACTIVITY_SERVICE)).setTasks(java.util.Collections.singletonList(task));
		Host.login(phone);
		place(43.8256, 87.6168);
		Activity welcome = Host.launch();
		Host.idle(4000);
		ctl = Robolectric.buildActivity(MainActivity.class, shadowOf(welcome).getNextStartedActivity()).setup();
		main = ctl.get();
		Host.idle(1000);
	}

	/** A location fix on the host, as Host.place gives it (the address comes from PlacedGeocoder). */
	private static void place(double lat, double lng) {
		android.location.LocationManager lm = (android.location.LocationManager) Host.app().getSystemService(android.content.Context.LOCATION_SERVICE);
		for (String provider : new String[] { android.location.LocationManager.GPS_PROVIDER, android.location.LocationManager.NETWORK_PROVIDER }) {
			android.location.Location l = new android.location.Location(provider);
			l.setLatitude(lat);
			l.setLongitude(lng);
			l.setAccuracy(10);
			l.setTime(System.currentTimeMillis());
			l.setElapsedRealtimeNanos(android.os.SystemClock.elapsedRealtimeNanos());
			shadowOf(lm).setProviderEnabled(provider, true);
			shadowOf(lm).simulateLocation(l);
		}
	}

	/** Taps the view on the main screen and starts the screen it asks for with that request code. */
	private Activity open(int view, int request) throws Exception {
		shown(main, view).performClick();
		IntentForResult r = shadowOf(main).getNextStartedActivityForResult();
		org.junit.Assert.assertEquals(request, r.requestCode);
		ctl.pause().stop();
		Activity a = Host.start(r.intent);
		opened = r.intent;
		return a;
	}

	private Intent opened;

	/** The screen opened last has finished: its result goes back to the main screen, which resumes. */
	private void back(Activity screen) {
		org.junit.Assert.assertTrue(screen.isFinishing());
		ctl.restart();
		shadowOf(main).receiveResult(opened, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
		ctl.resume();
	}

	private static Intent address(String name, String city, String addr, double lat, double lng) {
		return new Intent().putExtra("address_name", name).putExtra("address_city", city).putExtra("address_address", addr)
				.putExtra("address_latitude", lat).putExtra("address_longitude", lng);
	}

	/** What EditAddressActivity hands back for request 12 / 13. */
	private void address(int view, int request, Intent data) throws Exception {
		shown(main, view).performClick();
		IntentForResult r = shadowOf(main).getNextStartedActivityForResult();
		org.junit.Assert.assertEquals(request, r.requestCode);
		ctl.pause().stop().restart();
		shadowOf(main).receiveResult(r.intent, 1, data);
		ctl.resume();
	}

	@Test
	public void probe() throws Exception {
		start("13800008001");
		address(R.id.layout_start_address, 12, address("南门广场", "乌鲁木齐市", "天山区解放南路", 43.7892, 87.6208));
		Host.idle(1000);
		address(R.id.layout_end_address, 13, address("昌吉客运站", "昌吉市", "昌吉市延安北路", 44.0151, 87.3095));
		Host.idle(4000);
		System.out.println("TEXTS2 " + Host.texts(main));
		Robolectric.setupContentProvider(PhoneBook.class, android.provider.ContactsContract.AUTHORITY);
		shown(main, R.id.iv_content_open).performClick();
		Activity cp = open(R.id.tv_telephone, 10);
		cp.findViewById(R.id.layout_addresslist).performClick();
		IntentForResult pick = shadowOf(cp).getNextStartedActivityForResult();
		shadowOf(cp).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(android.net.Uri.withAppendedPath(android.provider.ContactsContract.Contacts.CONTENT_URI, "7")));
		cp.findViewById(R.id.tv_right).performClick();
		back(cp);
		Host.idle(500);
		System.out.println("TEXTS3 " + Host.texts(main));
		Activity lm = open(R.id.tv_leave_message, 15);
		System.out.println("LM " + Host.texts(lm));
		((android.widget.EditText) lm.findViewById(R.id.et_message)).setText("带一个大箱子");
		lm.findViewById(R.id.btn_invoice).performClick();
		System.out.println("LM2 " + Host.texts(lm));
		lm.findViewById(R.id.tv_right).performClick();
		back(lm);
		Host.idle(500);
		System.out.println("TEXTS4 " + Host.texts(main));
		Activity uc = open(R.id.tv_coupon, 1000);
		Host.idle(500);
		System.out.println("UC " + Host.texts(uc));
		android.widget.ListView lv = (android.widget.ListView) uc.findViewById(R.id.listview);
		shadowOf(lv).populateItems();
		lv.performItemClick(lv.getChildAt(0), 0, 0);
		Host.idle(500);
		back(uc);
		Host.idle(1000);
		System.out.println("TEXTS5 " + Host.texts(main) + " dialog " + org.robolectric.shadows.ShadowDialog.getLatestDialog());
		Host.idle(1500);
		main.findViewById(R.id.confirm).performClick();
		Host.idle(4000);
		System.out.println("TOAST " + ShadowToast.getTextOfLatestToast());
		IntentForResult trip = shadowOf(main).getNextStartedActivityForResult();
		System.out.println("TRIP " + (trip == null ? null : trip.requestCode + " " + trip.intent + " " + trip.intent.getExtras()));
		System.out.println("SERVED " + Host.server().served());
	}

	@Test
	public void probeCity() throws Exception {
		start("13800008002");
		System.out.println("GEO " + new android.location.Geocoder(Host.app()).getFromLocation(43.8256, 87.6168, 1) + " present " + android.location.Geocoder.isPresent());
		final java.util.List<Object> got = new java.util.ArrayList<>();
		new Thread(() -> { try { got.add(new android.location.Geocoder(Host.app()).getFromLocation(43.8256, 87.6168, 1)); } catch (Exception e) { got.add(e); } }).start();
		Thread.sleep(500);
		System.out.println("GEO-THREAD " + got);
		System.out.println("LOC " + MyApplication.getInstance().mLocation.getCity() + "|" + MyApplication.getInstance().mLocation.getProvince() + "|" + com.dranevo.taxi.client.Bean.Attribute.MainAttribute.getInstance().getStartName() + "|" + " isLoc " + main.mPresenter.getIsLocation());
		View bar = main.findViewById(R.id.gbslidebar);
		System.out.println("BAR " + bar.getWidth() + "x" + bar.getHeight());
		long t = android.os.SystemClock.uptimeMillis();
		bar.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, bar.getWidth() / 6f, bar.getHeight() / 2f, 0));
		bar.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, bar.getWidth() / 6f, bar.getHeight() / 2f, 0));
		Host.idle(2000);
		System.out.println("VIEWID " + MainPresenter.viewId + " " + Host.texts(main));
		address(R.id.layout_start_address, 12, address("南门广场", "乌鲁木齐市", "天山区解放南路", 43.7892, 87.6208));
		Host.idle(1000);
		address(R.id.layout_end_address, 13, address("红山公园", "乌鲁木齐市", "水磨沟区红山路", 43.8029, 87.6087));
		Host.idle(5000);
		System.out.println("CTEXTS " + Host.texts(main) + " toast " + ShadowToast.getTextOfLatestToast());
		System.out.println("SERVED " + Host.server().served());
		Activity uc = open(R.id.tv_coupon, 1000);
		Host.idle(500);
		System.out.println("UC " + Host.texts(uc));
		android.widget.ListView lv = (android.widget.ListView) uc.findViewById(R.id.listview);
		shadowOf(lv).populateItems();
		lv.performItemClick(lv.getChildAt(0), 0, 0);
		Host.idle(500);
		back(uc);
		Host.idle(1000);
		System.out.println("CTEXTS2 " + Host.texts(main) + " dialog " + org.robolectric.shadows.ShadowDialog.getLatestDialog());
		Host.idle(1500);
		main.findViewById(R.id.confirm).performClick();
		Host.idle(3000);
		IntentForResult trip = shadowOf(main).getNextStartedActivityForResult();
		System.out.println("TRIP " + (trip == null ? null : trip.requestCode + " " + trip.intent));
		Host.idle(1500);
		main.findViewById(R.id.confirm).performClick();
		Host.idle(3000);
		System.out.println("DIALOG " + org.robolectric.shadows.ShadowDialog.getLatestDialog() + " toast " + ShadowToast.getTextOfLatestToast());
		android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
		if (d != null) System.out.println("DTEXT " + texts(d.getWindow().getDecorView()));
		System.out.println("SERVED " + Host.server().served());
	}

	static java.util.List<String> texts(View v) {
		java.util.List<String> out = new java.util.ArrayList<>();
		ArrayDeque<View> q = new ArrayDeque<>();
		q.add(v);
		while (!q.isEmpty()) {
			View x = q.poll();
			if (x instanceof android.widget.TextView && x.isShown()) out.add(((android.widget.TextView) x).getText().toString());
			if (x instanceof ViewGroup)
				for (int i = 0; i < ((ViewGroup) x).getChildCount(); i++)
					q.add(((ViewGroup) x).getChildAt(i));
		}
		return out;
	}

	/** The view with this id that the user sees (several panels reuse ids). */
	static View shown(Activity a, int id) {
		ArrayDeque<View> q = new ArrayDeque<>();
		q.add(a.getWindow().getDecorView());
		while (!q.isEmpty()) {
			View v = q.poll();
			if (v.getId() == id && v.isShown())
				return v;
			if (v instanceof ViewGroup)
				for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
					q.add(((ViewGroup) v).getChildAt(i));
		}
		throw new AssertionError("no visible view " + a.getResources().getResourceEntryName(id));
	}

	/** The host's phone book: one contact with one number. */
	public static class PhoneBook extends android.content.ContentProvider {
		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public android.database.Cursor query(android.net.Uri uri, String[] projection, String selection, String[] args, String sort) {
			android.database.MatrixCursor c;
			if (uri.getPath().startsWith("/contacts/")) {
				c = new android.database.MatrixCursor(new String[] { "_id", "display_name" });
				c.addRow(new Object[] { 7, "张三" });
			} else {
				c = new android.database.MatrixCursor(new String[] { "contact_id", "data1" });
				if ("contact_id = 7".equals(selection))
					c.addRow(new Object[] { 7, "+86 139-1234-5678" });
			}
			return c;
		}

		@Override
		public String getType(android.net.Uri uri) {
			return null;
		}

		@Override
		public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) {
			return null;
		}

		@Override
		public int delete(android.net.Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(android.net.Uri uri, android.content.ContentValues values, String selection, String[] args) {
			return 0;
		}
	}
}
