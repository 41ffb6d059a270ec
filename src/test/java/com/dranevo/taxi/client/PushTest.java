/*
 * Robolectric tests that run the passenger app's main screen against a local server and check push
 * and session behaviour through what the app leaves behind: the running-services map, the stored
 * token, database rows, toasts, notifications and dialogs. Each test follows the same order: start
 * the server with Host.server(), sign in a fresh phone number, start MainActivity, then poll with
 * until. Posts to the server's user, driver and admin paths produce the pushes and session changes
 * under test. The tests read token() returning null as signed out, and read a missing service key
 * as that service not running.
 */
package com.dranevo.taxi.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.TextView;

import com.dranevo.api.sdk.model.passanger.Return.MyOrderList.MyOrderList;
import com.dranevo.api.sdk.model.passanger.Return.OrderId;
import com.dranevo.api.sdk.model.passanger.Token;
import com.dranevo.api.sdk.net.passeger.conn.OrderSubmitNet;
import com.dranevo.api.util.SharedPreEncryptUtil;
import com.dranevo.taxi.client.Activity.Main.MainActivity;
import com.dranevo.taxi.client.Activity.login.LoginActivity;
import com.dranevo.taxi.client.DB.MyOrder.MyOrderDB;
import com.dranevo.taxi.client.DB.MyOrder.MyOrderingDB;
import com.dranevo.taxi.client.Service.LoginService;
import com.dranevo.taxi.client.Service.TokenService;
import com.dranevo.taxi.client.Util.ToCity;
import com.dranevo.taxi.client.widget.Dailog.MyAlertDailog;
import com.dranevo.taxi.client.xinjiang.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** Token refresh then long-connection login, a driver's push reaching the order and the screen, kicked out. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

	/**
	 * The pickup and drop-off addresses go into the submitted order and are also run through
	 * ToCity.getCity to build the expected notification text.
	 */
	private static final String START = "新疆乌鲁木齐市天山区人民路", END = "新疆乌鲁木齐市沙依巴克区友好路";
	/**
	 * The same map object that Host.services refers to, keyed by service class name; the tests
	 * read a key's presence as that service running.
	 */
	private static final Map<String, ServiceController<? extends Service>> services = Host.services;

	@Test
	public void tokenRefreshThenLongConnectionLoginAndStaleToken() throws Exception {
		Host.server();
		// The first token is captured before MainActivity starts, so the refresh made on startup
		// can be detected by inequality.
		String phone = "13900000401", uid = Host.login(phone), old = token().access_token;
		ActivityController<MainActivity> main = main();
		// Polls the static SDKlogin flag for up to 30000 ms; the long-connection login only
		// happens after the token refresh.
		until(() -> LoginService.SDKlogin, 30000);
		assertTrue(Host.server().served().contains("/api/user/token"));
		assertEquals(uid, token().uid);
		assertNotEquals(old, token().access_token);
		assertTrue(services.containsKey(LoginService.class.getName()));
		// Startup leaves LoginService running and TokenService not running.
		assertFalse(services.containsKey(TokenService.class.getName()));
		// 新用户的优惠券推送在登录长连接前产生，经离线分页（srvtype 10）到达并记入消息表
		until(() -> Host.count("select * from table_message where type=40") > 0, 5000);

		// 断网停掉 LoginService；网络恢复时 LoginService 不在运行 → TokenService 再刷新令牌并重新登录长连接
		String before = token().access_token;
		// Both mobile and Wi-Fi info are cleared, and the connectivity broadcast is sent.
		network(false);
		// Both conditions are awaited, so that when the network returns LoginService is known to
		// be stopped and the TokenService path is the one taken.
		until(() -> !services.containsKey(LoginService.class.getName()) && !LoginService.SDKlogin, 5000);
		network(true);
		// Requiring a token different from before proves the relogin went through a fresh refresh
		// and did not reuse the old session.
		until(() -> LoginService.SDKlogin && !before.equals(token().access_token), 30000);

		// 账号在别处登录后本机令牌失效：请求得 -10105 → TokenService 刷新也得 -10105 → 清空数据、转登录
		post("/api/user/v_code", "{\"phone\":\"" + phone + "\"}");
		// A second SMS login for the same phone, using the code the server generated, makes the
		// server issue a new session, so the token stored on the device goes stale.
		post("/api/user/smslogin", "{\"phone\":\"" + phone + "\",\"code\":\"" + Host.server().smsCode(phone) + "\"}");
		// Pausing and resuming MainActivity lets its resume path send a request that meets the
		// stale token.
		main.pause().resume();
		until(() -> token() == null && !services.containsKey(LoginService.class.getName()), 30000);
		// The account_exception toast and a start of LoginActivity are the visible signs of the
		// forced logout.
		assertEquals(Host.app().getString(R.string.account_exception), ShadowToast.getTextOfLatestToast());
		assertEquals(LoginActivity.class.getName(), shadowOf(main.get()).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void driverAcceptReachesStoredOrderAndScreen() throws Exception {
		Host.server();
		Host.login("13900000402");
		// OrderSubmitNet performs the call and returns the reply model, and the first order id is
		// taken. The body is built by string concatenation with order_type 3, one element and an
		// appointment time that is later checked in the notification text.
		String order = ((OrderId) new OrderSubmitNet(Host.app(), "{\"uid\":\"" + token().uid + "\",\"access_token\":\"" + token().access_token
				+ "\",\"order_type\":3,\"appoint_time\":\"2030-05-06 08:30:00\",\"elements\":[{\"start\":{\"address\":\"" + START + "\"},\"end\":{\"address\":\"" + END + "\"},\"count\":1}]}").getData()).getOrderIdList().get(0);
		main();
		// 下单消息离线送达，分页结束后主界面重新拉取两张订单表
		until(() -> LoginService.SDKlogin && new MyOrderingDB().onReadDB_ing(order).getAppoint_time() != null
				&& new MyOrderDB().onReadDB(order).getAppoint_time() != null, 30000);

		// The driver accepting the order is what makes the server push the dispatch message.
		post("/driver/accept", "{\"order_id\":\"" + order + "\"}");
		// The msg_paidan toast is used as the signal that the push has been fully handled.
		until(() -> Host.app().getString(R.string.msg_paidan).equals(ShadowToast.getTextOfLatestToast()), 30000);
		// Both order tables must show status 2 and a non-empty driver name after the push.
		for (MyOrderList o : new MyOrderList[] { new MyOrderingDB().onReadDB_ing(order), new MyOrderDB().onReadDB(order) }) {
			assertEquals(2, o.getOrder_status());
			assertFalse(o.getDriver_name().isEmpty());
		}
		// Exactly one type-1 message row for the order is expected, so storing the push twice
		// fails this check.
		assertEquals(1, Host.count("select * from table_message where type=1 and order_id='" + order + "'"));
		// The dispatch notification uses id 3, the same id as the coupon notification in the kick
		// test.
		Notification n = shadowOf((NotificationManager) Host.app().getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(3);
		// The appointment "2030-05-06 08:30:00" is expected as month, day and time with no leading
		// zeros ("5月6日8:30"). It is followed by the notification_paidan template filled with the
		// cities taken from START and END.
		assertEquals("5月6日8:30" + String.format(Host.app().getString(R.string.notification_paidan), ToCity.getCity(START), ToCity.getCity(END)),
				n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		// Tapping the notification opens MainActivity.
		assertEquals(MainActivity.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
	}

	@Test
	public void kickedOutShowsReloginDialog() throws Exception {
		Host.server();
		String uid = Host.login("13900000403");
		ActivityController<MainActivity> main = main();
		NotificationManager nm = (NotificationManager) Host.app().getSystemService(Context.NOTIFICATION_SERVICE);
		// 先等离线分页里的优惠券消息处理完（它的通知也用 id 3）
		until(() -> LoginService.SDKlogin && shadowOf(nm).getNotification(3) != null, 30000);
		// The admin kick ends this uid's session on the server and pushes the kick to the device.
		post("/admin/kick", "{\"uid\":\"" + uid + "\"}");
		until(() -> ShadowDialog.getLatestDialog() instanceof MyAlertDailog && ShadowDialog.getLatestDialog().isShowing(), 30000);
		Dialog d = ShadowDialog.getLatestDialog();
		assertEquals(Host.app().getString(R.string.mydailog_content_login), ((TextView) d.findViewById(R.id.tv_title)).getText().toString());
		// When the dialog shows, the token is already cleared, LoginService is stopped and
		// notification 3 has been replaced with the relogin text.
		assertNull(token());
		assertFalse(services.containsKey(LoginService.class.getName()));
		Notification n = shadowOf(nm).getNotification(3);
		assertEquals(Host.app().getString(R.string.notification_relogin), n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		// Confirming the dialog starts LoginActivity from the main screen.
		d.findViewById(R.id.btn_confirm).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(main.get()).getNextStartedActivity().getComponent().getClassName());
	}

	/**
	 * Mobile info is always cleared, so Wi-Fi alone decides connectivity. The CONNECTIVITY_ACTION
	 * broadcast tells the app's receivers to react to the change.
	 */
	private static void network(boolean on) {
		ConnectivityManager cm = (ConnectivityManager) Host.app().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, !on ? null
				: ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		Host.app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
	}

	/**
	 * Reads the Token stored in encrypted preferences under TokenAndUid; the tests treat null as
	 * signed out.
	 */
	private static Token token() {
		return SharedPreEncryptUtil.getStringEncryptValue(Host.app(), SharedPreEncryptUtil.TokenAndUid, "");
	}


	/**
	 * Succeeds only if the server's reply text contains "code":0; the check is a substring match,
	 * not a JSON parse.
	 */
	private static void post(String path, String json) {
		assertTrue(Host.post(path, json).contains("\"code\":0"));
	}

	private static ActivityController<MainActivity> main() throws Exception {
		return Host.main();
	}

	/**
	 * Delegates to Host.running, which polls cond for up to ms milliseconds.
	 */
	private static void until(BooleanSupplier cond, long ms) {
		Host.running(cond, ms);
	}
}
