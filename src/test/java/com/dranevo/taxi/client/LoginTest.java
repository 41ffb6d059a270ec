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
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;

import com.dranevo.androidapi.util.SharedPreUtil;
import com.dranevo.api.sdk.model.passanger.Token;
import com.dranevo.api.util.SharedPreEncryptUtil;
import com.dranevo.taxi.client.Activity.Main.MainActivity;
import com.dranevo.taxi.client.Activity.Menu.ClauseActivity;
import com.dranevo.taxi.client.Activity.Menu.SetActivity;
import com.dranevo.taxi.client.Activity.login.LoginActivity;
import com.dranevo.taxi.client.widget.Dailog.MyPhotoDailog;
import com.dranevo.taxi.client.xinjiang.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** SMS-code login from the main screen, the clause page, logout from the settings. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

	@Test
	public void newUserGetsCodeLogsInAndLogsOut() throws Exception {
		String phone = "13900000201";
		Activity main = mainFromLauncher();
		assertFalse(MyApplication.getInstance().isLogin());
		// Tapping the start address while logged out must open login with extra_login 1.
		main.findViewById(R.id.layout_start_address).performClick();
		Intent toLogin = shadowOf(main).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());
		assertEquals(1, toLogin.getIntExtra("extra_login", 0));
		Activity login = Host.start(toLogin);
		assertTrue(Host.texts(login).contains(login.getString(R.string.login_title)));

		login.findViewById(R.id.tv_clause).performClick();
		Activity clause = Host.start(shadowOf(login).getNextStartedActivity());
		assertTrue(clause instanceof ClauseActivity);
		assertTrue(Host.texts(clause).contains(clause.getString(R.string.title_service_clause)));
		assertEquals("file:///android_asset/clause.html", shadowOf((WebView) clause.findViewById(R.id.webView)).getLastLoadedUrl());
		clause.findViewById(R.id.iv_left).performClick();
		assertTrue(clause.isFinishing());

		Button getCode = (Button) login.findViewById(R.id.dynamic_code);
		((EditText) login.findViewById(R.id.telephone)).setText(phone);
		assertTrue(getCode.isEnabled());
		getCode.performClick();
		// The recommend-code row turning visible marks the code request as answered for a new
		// number.
		Host.until(() -> login.findViewById(R.id.layout_recommend_code).getVisibility() == View.VISIBLE, 5000);
		assertEquals(login.getString(R.string.get_success), ShadowToast.getTextOfLatestToast());
		assertFalse(getCode.isEnabled());
		assertFalse(login.findViewById(R.id.telephone).isEnabled());
		// The countdown may already have ticked once or twice before the check runs, so 60, 59 or
		// 58 seconds are all accepted.
		Host.until(() -> getCode.getText().toString().trim().matches("(60|59|58)" + login.getString(R.string.time_s)), 4000);
		String code = Host.server().smsCode(phone);
		assertNotNull(code);

		((EditText) login.findViewById(R.id.code)).setText(code);
		Button btnLogin = (Button) login.findViewById(R.id.login);
		assertTrue(btnLogin.isEnabled());
		btnLogin.performClick();
		Host.until(login::isFinishing, 5000);
		Intent toMain = shadowOf(login).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());
		assertTrue(toMain.getBooleanExtra("extra_success", false));
		assertEquals(-1, toMain.getIntExtra("extra_viewpageId", 0));

		MyApplication app = MyApplication.getInstance();
		assertTrue(app.isLogin());
		Token token = SharedPreEncryptUtil.getStringEncryptValue(app, SharedPreEncryptUtil.TokenAndUid, "");
		assertEquals(app.getUid(), token.uid);
		assertEquals(app.getToken(), token.access_token);
		assertEquals(phone, SharedPreUtil.getStringValue(app, SharedPreEncryptUtil.phone, ""));
		assertTrue(SharedPreUtil.getBooleanValue(app, SharedPreEncryptUtil.isLoadOrder_ing, false));

		// the picture the login reply names shows once, also when the main screen opens again
		main = Host.start(toMain);
		// Uses running rather than until, so the services the app starts are created and run while
		// waiting for the picture.
		Host.running(() -> photos() == 1, 8000);
		main = Host.start(toMain);
		Host.idle(1000);
		// With a condition that is already true and no time, this runs the started services once;
		// the reopened main screen must not add a second picture.
		Host.running(() -> true, 0);
		assertEquals(1, photos());

		// logout: settings → quit → confirm
		main.findViewById(R.id.tv_set).performClick();
		Activity set = Host.start(shadowOf(main).getNextStartedActivity());
		assertTrue(set instanceof SetActivity);
		set.findViewById(R.id.btn_quit).performClick();
		// The latest dialog is the quit confirmation opened by btn_quit.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
		Activity again = Host.start(shadowOf(set).getNextStartedActivity());
		assertTrue(again instanceof LoginActivity);
		assertFalse(app.isLogin());
		assertNull(SharedPreEncryptUtil.getStringEncryptValue(app, SharedPreEncryptUtil.TokenAndUid, ""));
		assertEquals("", SharedPreUtil.getStringValue(app, SharedPreEncryptUtil.phone, ""));
	}

	@Test
	public void badPhoneAndWrongCodeAreRefused() throws Exception {
		String phone = "13900000202";
		Host.login(phone);
		Activity login = Host.start(new Intent(Host.app(), LoginActivity.class).putExtra("extra_login", 1));
		EditText tel = (EditText) login.findViewById(R.id.telephone);
		Button getCode = (Button) login.findViewById(R.id.dynamic_code);

		// Number of requests served so far; if it is unchanged after the pause, the number
		// starting with 2 sent no code request.
		int codes = Host.server().served().size();
		tel.setText("23900000202");
		getCode.performClick();
		assertEquals(login.getString(R.string.phone_format_error), ShadowToast.getTextOfLatestToast());
		Host.idle(300);
		assertEquals(codes, Host.server().served().size());

		tel.setText(phone);
		getCode.performClick();
		Host.until(() -> !getCode.isEnabled(), 5000);
		// Unlike the new number in the other test, this one leaves the recommend-code row hidden.
		assertEquals(View.GONE, login.findViewById(R.id.layout_recommend_code).getVisibility());
		String code = Host.server().smsCode(phone);
		((EditText) login.findViewById(R.id.code)).setText(code.equals("0000") ? "1111" : "0000");
		login.findViewById(R.id.login).performClick();
		Host.until(() -> login.getString(R.string.code_error).equals(ShadowToast.getTextOfLatestToast()), 5000);
		assertFalse(login.isFinishing());
		assertFalse(MyApplication.getInstance().isLogin());

		// Leaving through the back button closes login without starting another screen.
		login.findViewById(R.id.iv_left).performClick();
		assertTrue(login.isFinishing());
		assertNull(shadowOf(login).getNextStartedActivity());
	}

	/**
	 * Counts picture dialogs still on screen; isShowing leaves out any shown earlier and dismissed
	 * since.
	 */
	private static int photos() {
		int n = 0;
		for (Dialog d : ShadowDialog.getShownDialogs())
			if (d instanceof MyPhotoDailog && d.isShowing())
				n++;
		return n;
	}

	/**
	 * Clearing isFirstIn before the launch makes the welcome screen open main rather than the
	 * guide; peek leaves the queued start for Host.next, which starts the last one.
	 */
	private static Activity mainFromLauncher() throws Exception {
		Host.server();
		SharedPreUtil.putBooleanValue(Host.app(), SharedPreEncryptUtil.isFirstIn, false);
		Activity welcome = Host.launch();
		Host.until(() -> shadowOf(welcome).peekNextStartedActivity() != null, 8000);
		Activity main = Host.next();
		assertTrue(main instanceof MainActivity);
		return main;
	}
}
