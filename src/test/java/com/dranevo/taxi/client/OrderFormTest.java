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
public class OrderFormTest {

	private ActivityController<MainActivity> ctl;
	private MainActivity main;

	/** Logged in, located in the seed city, launched, on the main screen. */
	private void start(String phone) throws Exception {
		Host.server();
		android.app.ActivityManager.RunningTaskInfo task = new android.app.ActivityManager.RunningTaskInfo();
		task.topActivity = new android.content.ComponentName(Host.app(), MainActivity.class);
		shadowOf((android.app.ActivityManager) Host.app().getSystemService(android.content.Context.ACTIVITY_SERVICE)).setTasks(java.util.Collections.singletonList(task));
		Host.login(phone);
		Host.place(43.8256, 87.6168, "新疆维吾尔自治区", "乌鲁木齐市", "天山区");
		Activity welcome = Host.launch();
		Host.idle(4000);
		ctl = Robolectric.buildActivity(MainActivity.class, shadowOf(welcome).getNextStartedActivity()).setup();
		main = ctl.get();
		Host.idle(1000);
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
