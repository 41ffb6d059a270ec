/*
 * Drives the logged-in passenger app under Robolectric through the profile screen, the recommend
 * pages, the settings screen and the update check, checking both on-screen text and what the local
 * server stored or served. Each test reaches MainActivity through main(), which starts the server,
 * logs a phone in, fixes the location and follows the welcome screen on. tap() then clicks a menu
 * entry and returns the screen it started. Server state is read back through the app's own net
 * classes, served() counts requests by path, and admin() posts JSON that changes the version the
 * server reports. updateCheckSameNewerForced restores that version and the static Value.isMode in
 * finally blocks, so later tests see the defaults.
 */
package com.dranevo.taxi.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Process;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dranevo.androidapi.util.SharedPreUtil;
import com.dranevo.api.sdk.model.passanger.CodeBuild;
import com.dranevo.api.sdk.model.passanger.LoginBuild;
import com.dranevo.api.sdk.model.passanger.Return.User;
import com.dranevo.api.sdk.model.passanger.Return.Coupon.Recommen.Users;
import com.dranevo.api.sdk.model.passanger.UserBuild;
import com.dranevo.api.sdk.net.base.JsonBuild;
import com.dranevo.api.sdk.net.passeger.conn.CodeNet;
import com.dranevo.api.sdk.net.passeger.conn.GetUserNet;
import com.dranevo.api.sdk.net.passeger.conn.LoginNet;
import com.dranevo.api.util.SharedPreEncryptUtil;
import com.dranevo.taxi.client.Activity.Main.MainActivity;
import com.dranevo.taxi.client.Activity.Menu.AboutActivity;
import com.dranevo.taxi.client.Activity.Menu.ClauseActivity;
import com.dranevo.taxi.client.Activity.Menu.EditNameActivity;
import com.dranevo.taxi.client.Activity.Menu.PersonalDataActivity;
import com.dranevo.taxi.client.Activity.Menu.RecommenActivity;
import com.dranevo.taxi.client.Activity.Menu.RecommenContentActivity;
import com.dranevo.taxi.client.Activity.Menu.SetActivity;
import com.dranevo.taxi.client.Activity.login.LoginActivity;
import com.dranevo.taxi.client.Bean.Value;
import com.dranevo.taxi.client.DB.AddressDB;
import com.dranevo.taxi.client.DB.ContactsDB;
import com.dranevo.taxi.client.DB.RecommenDB;
import com.dranevo.taxi.client.Service.LoginService;
import com.dranevo.taxi.client.UpdateChecker.ui.MyUpdateDailog;
import com.dranevo.taxi.client.Util.Tel;
import com.dranevo.taxi.client.widget.Dailog.MyAlertDailog;
import com.dranevo.taxi.client.widget.pop.UploadPhotosPopView;
import com.dranevo.taxi.client.xinjiang.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** Personal data, recommend, settings, update check: from the launcher, logged in. */
@RunWith(RobolectricTestRunner.class)
public class SettingsProfileTest {

	/**
	 * Fixes the device location as latitude, longitude, province, city and district; main() sets
	 * it before launch so the welcome screen starts with a known place.
	 */
	private static void place() {
		Host.place(43.8256, 87.6168, "新疆维吾尔自治区", "乌鲁木齐市", "天山区");
	}

	/**
	 * Order matters: the server must exist before login, and login and location before launch. The
	 * 10000 ms wait ends once the welcome screen has started its next activity, which is taken to
	 * be MainActivity. The 1500 ms idle lets its start-up work run before the test clicks.
	 */
	private static MainActivity main(String phone) throws Exception {
		Host.server();
		Host.login(phone);
		place();
		Activity welcome = Host.launch();
		Host.until(() -> shadowOf(welcome).peekNextStartedActivity() != null, 10000);
		MainActivity main = (MainActivity) Host.next();
		Host.idle(1500);
		return main;
	}

	/**
	 * Returns the activity that the click started, after 1000 ms of idling. The cast at each call
	 * site assumes the click opens exactly that screen.
	 */
	private static Activity tap(Activity from, int id) throws Exception {
		from.findViewById(id).performClick();
		Activity next = Host.next();
		Host.idle(1000);
		return next;
	}

	/**
	 * Drains the application's queue of started intents and returns the last one, or null when
	 * nothing was queued. Because the queue is drained, later peeks cannot see these older
	 * intents.
	 */
	private static Intent lastStarted() {
		Intent last = null;
		for (Intent i; (i = shadowOf(Host.app()).getNextStartedActivity()) != null;)
			last = i;
		return last;
	}

	/**
	 * Fails the test unless a latest dialog exists and is still showing.
	 */
	private static Dialog dialog() {
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(d != null && d.isShowing());
		return d;
	}

	/**
	 * Collects, depth-first in child order, the text of every shown TextView with non-empty text
	 * under v. The order matters because the update test reads entry 1 as the dialog message.
	 */
	private static List<String> texts(View v) {
		List<String> out = new ArrayList<String>();
		if (v.isShown() && v instanceof TextView && ((TextView) v).getText().length() > 0)
			out.add(((TextView) v).getText().toString());
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				out.addAll(texts(((ViewGroup) v).getChildAt(i)));
		return out;
	}

	/**
	 * setDoOutput makes this a POST carrying the JSON body; any reply other than 200 fails the
	 * test.
	 */
	private static void admin(String path, String json) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + Host.server().httpPort + path).openConnection();
		c.setDoOutput(true);
		try (OutputStream out = c.getOutputStream()) {
			out.write(json.getBytes(StandardCharsets.UTF_8));
		}
		assertEquals(200, c.getResponseCode());
	}

	/**
	 * Tests compare this count before and after an action rather than with a fixed number, because
	 * earlier steps already hit the same paths.
	 */
	private static int served(String path) {
		int n = 0;
		for (String p : Host.server().served())
			if (p.equals(path))
				n++;
		return n;
	}

	@Test
	public void personalDataShowsAndSavesProfile() throws Exception {
		MainActivity main = main("13900001201");
		String uid = MyApplication.getInstance().getUid();
		// The profile screen must show the uid with a "T" prefix and the logged-in phone number.
		PersonalDataActivity p = (PersonalDataActivity) tap(main, R.id.personalDate);
		List<String> shown = Host.texts(p);
		assertTrue(shown.toString(), shown.contains("T" + uid) && shown.contains("13900001201"));

		EditText name = p.findViewById(R.id.et_name);
		// An empty name is refused with the name_no_empty toast, and the screen stays open.
		name.setText("");
		p.findViewById(R.id.tv_right).performClick();
		assertEquals(p.getString(R.string.name_no_empty), ShadowToast.getTextOfLatestToast());
		name.setText("王小明");
		name.setSelection(1);
		name.getText().insert(1, " "); // a typed space is taken out again
		assertEquals("王小明", name.getText().toString());
		// The caret stays where the space went in, so the input filter removes the space without
		// moving the selection.
		assertEquals(1, name.getSelectionStart());
		// Choosing rb_girl is stored on the server as sex "2", which is checked below.
		p.findViewById(R.id.rb_girl).performClick();
		p.findViewById(R.id.tv_right).performClick();
		// Saving a changed profile finishes the screen with result code 1111 and the new name in
		// the "name" extra.
		Host.until(p::isFinishing, 5000);
		assertEquals(1111, shadowOf(p).getResultCode());
		assertEquals("王小明", shadowOf(p).getResultIntent().getStringExtra("name"));
		UserBuild ub = new UserBuild(Host.app());
		ub.uid = uid;
		ub.access_token = MyApplication.getInstance().getToken();
		// Reads the profile back through the user API the app uses, with the session's uid and
		// token, so the check covers what the server stored and not only what the screen shows.
		User stored = (User) new GetUserNet(Host.app(), new JsonBuild().setModel(ub).getJson()).getData();
		assertEquals("王小明", stored.info.user_name);
		assertEquals("2", stored.info.sex);
		// Hands the profile screen's result, code 1111, to MainActivity, whose tv_name must then
		// show the name from the "name" extra.
		shadowOf(main).receiveResult(new Intent(main, PersonalDataActivity.class), 1111, shadowOf(p).getResultIntent());
		assertEquals("王小明", ((TextView) main.findViewById(R.id.tv_name)).getText().toString());

		// unchanged: no request, no result
		int sets = served("/api/user/setinfo");
		p = (PersonalDataActivity) tap(main, R.id.personalDate);
		assertTrue(Host.texts(p).contains("王小明"));
		p.findViewById(R.id.tv_right).performClick();
		assertTrue(p.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(p).getResultCode());
		assertEquals(sets, served("/api/user/setinfo"));

		// head photo: camera (0) → crop (2) → shown
		p = (PersonalDataActivity) tap(main, R.id.personalDate);
		// headlayout opens the photo popup and shows the dimmed pop_background behind it.
		p.findViewById(R.id.headlayout).performClick();
		assertEquals(View.VISIBLE, p.findViewById(R.id.pop_background).getVisibility());
		View pop = shadowOf(Host.app()).getLatestPopupWindow().getContentView();
		pop.findViewById(R.id.photograph).performClick();
		// Picking "photograph" starts an image-capture intent; returning RESULT_OK from it makes
		// the screen start the crop intent next.
		Intent camera = lastStarted();
		assertEquals("android.media.action.IMAGE_CAPTURE", camera.getAction());
		shadowOf(p).receiveResult(camera, Activity.RESULT_OK, null);
		Intent crop = lastStarted();
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		// The screen reads the crop result from the popup's temp path with "tmp" appended. A
		// 150×150 PNG is written there before the crop result is returned, so the head image can
		// be recognised by its width of 150.
		File out = new File(UploadPhotosPopView.sdcardTempFile.getAbsolutePath() + "tmp");
		out.getParentFile().mkdirs();
		try (FileOutputStream f = new FileOutputStream(out)) {
			Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, f);
		}
		shadowOf(p).receiveResult(crop, Activity.RESULT_OK, null);
		assertEquals(150, ((BitmapDrawable) ((android.widget.ImageView) p.findViewById(R.id.head)).getDrawable()).getBitmap().getWidth());

		// EditNameActivity (nothing opens it): returns the edited name
		EditNameActivity e = (EditNameActivity) Host.start(new Intent(Host.app(), EditNameActivity.class).putExtra("user_name", "王小明"));
		assertEquals(View.VISIBLE, e.findViewById(R.id.iv_delete).getVisibility());
		e.findViewById(R.id.iv_delete).performClick();
		assertEquals(View.GONE, e.findViewById(R.id.iv_delete).getVisibility());
		((EditText) e.findViewById(R.id.et_name)).setText("李四");
		e.findViewById(R.id.tv_right).performClick();
		assertEquals("李四", shadowOf(e).getResultIntent().getStringExtra("user_name"));
		assertTrue(e.isFinishing());
	}

	/**
	 * Registers a user: asks for an SMS code, reads the code the local server issued for that
	 * phone, then logs in with it and recommendCode. The new user therefore counts as invited by
	 * the owner of that code. The test fails if login returns no data.
	 */
	private static void signUp(String phone, String recommendCode) {
		CodeBuild code = new CodeBuild(Host.app());
		code.phone = phone;
		new CodeNet(Host.app(), new JsonBuild().setModel(code).getJson());
		LoginBuild build = new LoginBuild(Host.app());
		build.phone = phone;
		build.code = Host.server().smsCode(phone);
		build.recommend_code = recommendCode;
		assertNotNull(new LoginNet(Host.app(), new JsonBuild().setModel(build).getJson()).getData());
	}

	@Test
	public void recommendPageShowsStatisticsAndInvitedUsers() throws Exception {
		Host.server();
		// The inviter is created first to learn its uid. The invitee then signs up with "T" plus
		// that uid before the app opens as the inviter.
		String uid = Host.login("13900001211");
		signUp("13900001212", "T" + uid);
		MainActivity main = main("13900001211");
		RecommenActivity r = (RecommenActivity) tap(main, R.id.tv_share);
		// totalcnt and totalsum are fields the screen fills from the stats request; one invitee
		// gives a count of "1" and a sum of "5".
		Host.until(() -> "1".equals(r.totalcnt), 5000);
		assertEquals("5", r.totalsum);
		WebView web = r.findViewById(R.id.webview);
		String url = shadowOf(web).getLastLoadedUrl();
		// The page URL must carry the session's uid and token and end with the percent-encoded
		// city parameter.
		assertTrue(url, url.contains("uid=" + uid) && url.contains("access_token=" + MyApplication.getInstance().getToken())
				&& url.endsWith("city=%E4%B9%8C%E9%B2%81%E6%9C%A8%E9%BD%90%E5%B8%82"));
		assertTrue(served("/api/sharelink/getdetail") > 0 && served("/api/sharelink/getstat") > 0);

		// the page's JS bridge hands a share to the share SDK (the stand-in shares nothing)
		((RecommenActivity) shadowOf(web).getJavascriptInterface("ncp")).onShare("weixin", "http://127.0.0.1/share", 5);
		// The share ends in the share_fail toast, which the test waits up to 3000 ms for.
		Host.until(() -> r.getString(R.string.share_fail).equals(ShadowToast.getTextOfLatestToast()), 3000);

		RecommenContentActivity c = (RecommenContentActivity) tap(r, R.id.tv_right);
		// The invited list shows one row. The phone is masked to its first three and last four
		// digits, as "139****1212", and that row is also written to the local recommend table.
		Host.until(() -> ((ListView) c.findViewById(R.id.MyListView)).getAdapter().getCount() == 1, 5000);
		Host.idle(300);
		List<String> shown = Host.texts(c);
		assertTrue(shown.toString(), shown.contains("已推荐1人") && shown.contains("累计获得5元") && shown.contains("139****1212"));
		assertEquals("139****1212", new RecommenDB().onReadDB(-1, 10).get(0).getPhone());
	}

	@Test
	public void recommendListLoadsTheUsersInvitedSinceItsRefresh() throws Exception {
		Host.server();
		String uid = Host.login("13900001241");
		// Signs up 20 invitees, 13900001310 through 13900001329, by appending i = 10..29 to
		// "139000013".
		for (int i = 10; i < 30; i++)
			signUp("139000013" + i, "T" + uid);
		MainActivity main = main("13900001241");
		RecommenActivity r = (RecommenActivity) tap(main, R.id.tv_share);
		// Baseline before the list opens. Opening it must cost exactly one getrecommend request,
		// and that request returns all 20 rows.
		int asked = served("/api/coupon/getrecommend");
		RecommenContentActivity c = (RecommenContentActivity) tap(r, R.id.tv_right);
		ListView list = c.findViewById(R.id.MyListView);
		Host.until(() -> list.getAdapter().getCount() == 20, 5000);
		assertEquals(asked + 1, served("/api/coupon/getrecommend"));

		// scrolled to the end, the list loads again and adds the user invited meanwhile
		signUp("13900001330", "T" + uid);
		// Selecting row 19, the last one, reaches the end of the list and triggers one more
		// request. Its new row is appended at index 20 and holds the user who signed up just
		// before.
		list.setSelection(19);
		Host.until(() -> served("/api/coupon/getrecommend") == asked + 2, 5000);
		Host.idle(300);
		assertEquals(21, list.getAdapter().getCount());
		assertEquals("139****1330", ((Users) list.getAdapter().getItem(20)).getPhone());
	}

	@Test
	public void settingsClearCacheHelpAboutClauseQuit() throws Exception {
		MainActivity main = main("13900001221");
		SetActivity set = (SetActivity) tap(main, R.id.tv_set);
		// 标题没有右侧图标（-1）：不显示也不能点
		assertEquals(View.GONE, set.findViewById(R.id.iv_right_sub).getVisibility());

		// A 2048-byte cache file makes the confirm dialog report 2.00KB, since 2048 / 1024 = 2
		// shown with two decimals.
		File cached = new File(set.getCacheDir(), "img/a.png");
		cached.getParentFile().mkdirs();
		try (FileOutputStream f = new FileOutputStream(cached)) {
			f.write(new byte[2048]);
		}
		// An address row, a contact row and the online-dialog flag set to false are prepared.
		// Clearing must then empty both tables and set the flag back to true.
		new AddressDB().onWrite("红山公园", "乌鲁木齐市", "红山路", 87.6, 43.8, "0");
		new ContactsDB().onWrite("张三", "13900009999", "0");
		SharedPreUtil.putBooleanValue(set, SharedPreEncryptUtil.isMarkOnlineDialog, false);
		set.findViewById(R.id.btn_clear).performClick();
		Host.idle(300);
		Dialog d = dialog();
		assertTrue(texts(d.getWindow().getDecorView()).toString(), texts(d.getWindow().getDecorView()).contains("确定清除缓存（2.00KB）吗？"));
		d.findViewById(R.id.btn_confirm).performClick();
		assertFalse(cached.exists());
		assertEquals(0, new AddressDB().onQuery().getCount());
		assertEquals(0, new ContactsDB().onQuery().getCount());
		// Reading true with false as the default proves the flag was written as true, not merely
		// removed.
		assertTrue(SharedPreUtil.getBooleanValue(set, SharedPreEncryptUtil.isMarkOnlineDialog, false));
		assertEquals(set.getString(R.string.clear_success), ShadowToast.getTextOfLatestToast());

		// Help and clause both open ClauseActivity and differ only in the asset page they load.
		// The loop below opens each listed asset and fails if one is missing.
		ClauseActivity help = (ClauseActivity) tap(set, R.id.btn_help);
		assertEquals("file:///android_asset/help.html", shadowOf((WebView) help.findViewById(R.id.webView)).getLastLoadedUrl());
		assertTrue(Host.texts(help).contains(set.getString(R.string.title_help)));
		ClauseActivity clause = (ClauseActivity) tap(set, R.id.btn_clause);
		assertEquals("file:///android_asset/clause.html", shadowOf((WebView) clause.findViewById(R.id.webView)).getLastLoadedUrl());
		for (String page : new String[] { "clause_kj.html", "clause.html", "coupon.html", "help.html" })
			set.getAssets().open(page).close();

		AboutActivity about = (AboutActivity) tap(set, R.id.btn_about);
		// About shows the version text, and tapping the service phone starts ACTION_DIAL with
		// "tel:" plus Value.TEL_KF.
		assertTrue(Host.texts(about).toString(), Host.texts(about).contains("版本号：1.0.0"));
		about.findViewById(R.id.tv_telkf).performClick();
		Host.idle(100); // Butter Knife takes the next tap only after this one's turn of the looper
		Intent dial = shadowOf(Host.app()).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:" + Value.TEL_KF, dial.getDataString());
		Tel.onTel_KF(set, "101", false); // a line's own service phone
		// The dial intent from Tel.onTel_KF arrives later, so the test waits for it before
		// draining the queue. With "101" the expected number is "tel:0991-4000101".
		Host.until(() -> shadowOf(Host.app()).peekNextStartedActivity() != null, 3000);
		dial = lastStarted();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:0991-4000101", dial.getDataString());
		// An AboutActivity that was built and then destroyed must no longer be in
		// MyApplication.activityList.
		ActivityController<AboutActivity> closed = Robolectric.buildActivity(AboutActivity.class).setup();
		closed.destroy();
		assertFalse(MyApplication.getInstance().activityList.contains(closed.get()));

		// Quit asks for confirmation; confirming starts LoginActivity from the settings screen.
		set.findViewById(R.id.btn_quit).performClick();
		dialog().findViewById(R.id.btn_confirm).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(set).getNextStartedActivity().getComponent().getClassName());
	}

	private static Dialog checkUpdate(SetActivity set) {
		// The dialog from before the click is kept so that an earlier result dialog, still the
		// latest, cannot satisfy the wait. The wait lasts until a new MyAlertDailog is showing,
		// for at most 5000 ms.
		Dialog before = ShadowDialog.getLatestDialog();
		set.findViewById(R.id.btn_update).performClick();
		Host.until(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog() instanceof MyAlertDailog
				&& ShadowDialog.getLatestDialog().isShowing(), 5000);
		return ShadowDialog.getLatestDialog();
	}

	/** The install screen MyUpdateLoad opens once the package is downloaded. */
	private static Intent installer() {
		// Only peeks while waiting for ACTION_VIEW at the head of the queue, so the intent taken
		// next is that install intent.
		Host.until(() -> {
			Intent i = shadowOf(Host.app()).peekNextStartedActivity();
			return i != null && Intent.ACTION_VIEW.equals(i.getAction());
		}, 8000);
		return shadowOf(Host.app()).getNextStartedActivity();
	}

	@Test
	public void updateCheckSameNewerForced() throws Exception {
		MainActivity main = main("13900001231");
		SetActivity set = (SetActivity) tap(main, R.id.tv_set);
		try {
			// With the server at the app's own version, the check reports the latest version and
			// shows a single button.
			Dialog d = checkUpdate(set);
			assertTrue(texts(d.getWindow().getDecorView()).contains("已是最新版本"));
			d.findViewById(R.id.btn_single).performClick();
			Host.idle(500);

			// Version 1.2.0 without force gives a two-button dialog whose second text starts with
			// the description's first part.
			admin("/admin/version", "{\"version\":\"1.2.0\",\"force_update\":0,\"description\":\"新功能<br>修复\"}");
			d = checkUpdate(set);
			List<String> shown = texts(d.getWindow().getDecorView());
			assertTrue(shown.toString(), shown.contains("发现新版本") && shown.get(1).startsWith("新功能"));
			int downloads = served("/download/app.apk");
			// Confirming downloads the package exactly once, a 32 × 1024 byte file, and opens it
			// with the package-archive MIME type.
			d.findViewById(R.id.btn_confirm).performClick();
			Intent install = installer();
			assertEquals("application/vnd.android.package-archive", install.getType());
			assertEquals(32 * 1024, new File(install.getData().getPath()).length());
			assertEquals(downloads + 1, served("/download/app.apk"));

			// With force_update 1 the two-button row is hidden. The single button opens a
			// non-cancelable MyUpdateDailog, stops LoginService and kills the process before the
			// installer opens.
			admin("/admin/version", "{\"force_update\":1}");
			d = checkUpdate(set);
			assertEquals(View.GONE, d.findViewById(R.id.layout_double).getVisibility());
			d.findViewById(R.id.btn_single).performClick();
			assertTrue(ShadowDialog.getLatestDialog() instanceof MyUpdateDailog);
			assertFalse(shadowOf(ShadowDialog.getLatestDialog()).isCancelable());
			assertEquals(LoginService.class.getName(), shadowOf(Host.app()).getNextStoppedService().getComponent().getClassName());
			assertTrue(org.robolectric.shadows.ShadowProcess.wasKilled(Process.myPid()));
			installer();

			// at the start a forced update blocks: the dialog stays, no screen follows
			Activity welcome = Host.launch();
			// After five seconds of idling, no started activity shows the welcome screen never
			// moved on while the forced dialog was up.
			Host.idle(5000);
			assertNull(shadowOf(welcome).peekNextStartedActivity());
			d = dialog();
			assertTrue(texts(d.getWindow().getDecorView()).contains("发现新版本"));
			d.findViewById(R.id.btn_single).performClick();
			assertEquals(LoginService.class.getName(), shadowOf(Host.app()).getNextStoppedService().getComponent().getClassName());
			installer();
			assertNull(shadowOf(welcome).peekNextStartedActivity());
		} finally {
			// Puts the server back at 1.0.0 without force even when an assertion failed, so later
			// tests do not meet an update dialog.
			admin("/admin/version", "{\"version\":\"1.0.0\",\"force_update\":0}");
		}

		// modes 1 and 2: the Baidu and Qihoo update SDKs find no newer version
		try {
			for (int mode = 1; mode <= 2; mode++) {
				// Value.isMode picks the update source and is static, so the finally block below
				// sets it back to 0 for other tests.
				Value.isMode = mode;
				Dialog d = checkUpdate(set);
				assertTrue(texts(d.getWindow().getDecorView()).contains("已是最新版本"));
				d.findViewById(R.id.btn_single).performClick();
				Host.idle(500);
			}
		} finally {
			Value.isMode = 0;
		}
	}
}
