/*
 * Runs whole trips against the local server under Robolectric. The passenger submits from
 * MainActivity, driver steps are posted to the server's /driver routes, and the trip, cancel and
 * reason screens are checked against the server's order detail and the app's order tables. main()
 * brings up a logged-in main screen with the long connection and waits for the post-login order
 * fetch to finish. submit() fills MainAttribute, submits through the presenter and opens the trip
 * screen only after the submit push has been handled. Server reads go through api() with the
 * session's own uid and token; the @After hook destroys the services Host started.
 */
package com.dranevo.taxi.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dranevo.androidapi.util.SharedPreUtil;
import com.dranevo.api.sdk.model.passanger.Token;
import com.dranevo.api.util.SharedPreEncryptUtil;
import com.dranevo.taxi.client.Activity.Main.MainActivity;
import com.dranevo.taxi.client.Activity.Order.CancelOrderActivity;
import com.dranevo.taxi.client.Activity.Order.OrderCancelReason;
import com.dranevo.taxi.client.Activity.Order.OrderEvaluationActivity2;
import com.dranevo.taxi.client.Activity.Order.StartServiceActivity;
import com.dranevo.taxi.client.Bean.Attribute.MainAttribute;
import com.dranevo.taxi.client.Bean.Value;
import com.dranevo.taxi.client.DB.MyOrder.MyOrderDB;
import com.dranevo.taxi.client.DB.MyOrder.MyOrderingDB;
import com.dranevo.taxi.client.DB.MyOrder.OrderCencelDB;
import com.dranevo.taxi.client.Service.LoginService;
import com.dranevo.taxi.client.widget.Dailog.MySnTimeOutDialog;
import com.dranevo.taxi.client.widget.pop.DatePicker;
import com.dranevo.taxi.client.xinjiang.R;
import com.example.mydatepicker.wheelview.WheelView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

/** The trip screen from submit to pay, the thanks fee, the city-car timeout, cancelling with a reason. */
@RunWith(RobolectricTestRunner.class)
public class TripTest {

	/**
	 * Set by main(). Tests pause and resume it when switching between the main screen and trip
	 * screens.
	 */
	private ActivityController<MainActivity> mc;

	/** Accept → driver, arrive, on car; thanks fee while waiting; the main screen's banner; off car → pay. */
	@Test
	public void tripFromSubmitToPay() throws Exception {
		MainActivity main = main("13900000901");
		Activity trip = submit(main, "2030-05-06 07:30");
		String order = newest();
		// The trip screen first shows the waiting text together with the start and end names from
		// submit().
		until(() -> shown(trip, s(R.string.trip_wait)) && shown(trip, "人民路") && shown(trip, "友好路"));

		// 等待中加感谢费 5 元，服务器上的订单记下 500（分）
		trip.findViewById(R.id.layout_thanks_fee).performClick();
		PopupWindow pop = shadowOf(Host.app()).getLatestPopupWindow();
		((WheelView) pop.getContentView().findViewById(R.id.people)).setCurrentItem(5);
		pop.getContentView().findViewById(R.id.tv_confirm).performClick();
		until(() -> shown(trip, String.format(s(R.string.num_thanks_fee), 5)));
		assertEquals(500, detail(order).getAsJsonObject("price_detail").get("schedule_fee").getAsInt());

		driver("accept", order);
		// 司机替身接单时指派的那位司机
		JsonObject accepted = detail(order);
		// The driver's name and plate come from the server's detail after accept, because the
		// server assigns the driver. The local ordering table must then hold status 2.
		String name = accepted.get("driver_name").getAsString();
		until(() -> shown(trip, name) && shown(trip, accepted.get("car_NO").getAsString()) && shown(trip, s(R.string.trip_driver_coming)));
		assertEquals(2, new MyOrderingDB().onReadDB_ing(order).getOrder_status());
		driver("arrive", order);
		until(() -> shown(trip, s(R.string.trip_driver_arrive)));
		driver("oncar", order);
		until(() -> shown(trip, s(R.string.order_status_service)));
		// Once the passenger is on car, the cancel button is no longer shown.
		assertFalse(trip.findViewById(R.id.btn_cancel_order).isShown());

		// 回到主界面：进行中订单横幅，点它（只有一单）打开行程页 type 0
		trip.finish();
		// Resuming main after the trip screen finishes brings up the ongoing-orders banner with a
		// count of 1.
		mc.resume();
		until(() -> main.layout_prompt.isShown() && main.tv_prompt.getText().toString().equals(String.format(s(R.string.prompt_ordering), 1)));
		main.tv_prompt.performClick();
		Intent again = shadowOf(main).getNextStartedActivity();
		assertEquals(0, again.getIntExtra("type", -1));
		Activity trip2 = Host.start(again);
		until(() -> shown(trip2, name) && shown(trip2, s(R.string.order_status_service)));

		driver("offcar", order);
		// After offcar, the trip screen starts OrderEvaluationActivity2 with the order in
		// "order_id_finish" and finishes itself.
		until(() -> shadowOf(trip2).peekNextStartedActivity() != null);
		Intent pay = shadowOf(trip2).getNextStartedActivity();
		assertEquals(OrderEvaluationActivity2.class.getName(), pay.getComponent().getClassName());
		assertEquals(order, pay.getStringExtra("order_id_finish"));
		assertTrue(trip2.isFinishing());
	}

	/** Cancel from the trip screen with a reason from the server's list; server, tables and OrderCancelReason agree. */
	@Test
	public void cancelWithReason() throws Exception {
		MainActivity main = main("13900000902");
		Activity trip = submit(main, "2030-05-06 08:30");
		String order = newest();
		until(() -> trip.findViewById(R.id.btn_cancel_order).isShown());
		CancelOrderActivity cancel = (CancelOrderActivity) open(trip, R.id.btn_cancel_order);
		ListView list = (ListView) cancel.findViewById(R.id.listview);
		// 服务器的原因表替换内置的三条，并存进 prefs
		until(() -> list.getAdapter().getCount() == 4);
		assertFalse(SharedPreUtil.getStringValue(Host.app(), SharedPreEncryptUtil.cancel_reason_json, "").isEmpty());
		// Row 1's view is built and clicked. Server-side its text and the typed message are joined
		// with ";" under reason_type 2, while OrderCencelDB stores them joined without the
		// separator.
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
		((TextView) cancel.findViewById(R.id.et_message)).setText("等了很久");
		cancel.findViewById(R.id.btn_confirm).performClick();
		until(() -> shadowOf(cancel).peekNextStartedActivity() != null);

		JsonObject d = detail(order);
		// 20 is the cancelled status, and the server and both local order tables must agree on it.
		assertEquals(20, d.get("order_status").getAsInt());
		assertEquals("司机迟迟未到;等了很久", d.get("cancel_reason").getAsString());
		assertEquals(2, d.get("reason_type").getAsInt());
		assertEquals(20, new MyOrderingDB().onReadDB_ing(order).getOrder_status());
		assertEquals(20, new MyOrderDB().onReadDB(order).getOrder_status());
		assertEquals("司机迟迟未到等了很久", new OrderCencelDB().onGetReason(order));

		Intent reasonIntent = shadowOf(cancel).getNextStartedActivity();
		assertEquals(OrderCancelReason.class.getName(), reasonIntent.getComponent().getClassName());
		// The reason screen shows the server's joined reason through the cancel_reason format,
		// along with the end address.
		Activity reason = Host.start(reasonIntent);
		until(() -> shown(reason, String.format(s(R.string.cancel_reason), "司机迟迟未到;等了很久")) && shown(reason, "友好路"));
	}

	/** Cancel without tapping a row: the preselected first reason goes with its own type. */
	@Test
	public void cancelWithThePreselectedReason() throws Exception {
		MainActivity main = main("13900000905");
		Activity trip = submit(main, "2030-05-06 10:30");
		String order = newest();
		until(() -> trip.findViewById(R.id.btn_cancel_order).isShown());
		CancelOrderActivity cancel = (CancelOrderActivity) open(trip, R.id.btn_cancel_order);
		until(() -> ((ListView) cancel.findViewById(R.id.listview)).getAdapter().getCount() == 4);
		cancel.findViewById(R.id.btn_confirm).performClick();
		until(() -> shadowOf(cancel).peekNextStartedActivity() != null);
		// With no row tapped, the first row's text goes with an empty message, which leaves the
		// trailing ";", and reason_type 1.
		assertEquals("行程有变，不需要用车了;", detail(order).get("cancel_reason").getAsString());
		assertEquals(1, detail(order).get("reason_type").getAsInt());
	}

	/** Status ≥ 4 is refused; the server's -10120 message shows when the local table is behind. */
	@Test
	public void cancelRefusedOnceOnCar() throws Exception {
		MainActivity main = main("13900000903");
		Activity trip = submit(main, "2030-05-06 09:30");
		String order = newest();
		until(() -> trip.findViewById(R.id.btn_cancel_order).isShown());
		// Accept first so a driver is assigned, and open the cancel screen while the local table
		// still says accepted.
		driver("accept", order);
		until(() -> shown(trip, detail(order).get("driver_name").getAsString()));
		CancelOrderActivity cancel = (CancelOrderActivity) open(trip, R.id.btn_cancel_order);
		until(() -> ((ListView) cancel.findViewById(R.id.listview)).getAdapter().getCount() == 4);

		// 司机已接到乘客，本机还没收到上车推送：服务器拒绝，显示它的话
		driver("oncar", order);
		cancel.findViewById(R.id.btn_confirm).performClick();
		until(() -> ShadowToast.showedToast("司机已接到乘客，订单不能取消"));
		// After the refusal, the local order table also reaches status 4.
		until(() -> new MyOrderDB().onReadDB(order).getOrder_status() == 4);

		// 本机表里已是 4：不再请求服务器
		int calls = cancels();
		cancel.findViewById(R.id.btn_confirm).performClick();
		assertEquals(s(R.string.order_status_no_cancel), ShadowToast.getTextOfLatestToast());
		Host.idle(500);
		assertEquals(calls, cancels());
		assertEquals(4, detail(order).get("order_status").getAsInt());
		// 送达，司机替身空出来（服务器只有几位司机）
		driver("offcar", order);
	}

	/** A pending city-car order reopens its trip screen from the main screen; the timeout dialog waits or cancels. */
	@Test
	public void cityCarTimeoutWaitOrCancel() throws Exception {
		MainActivity main = main("13900000904");
		// Value.now_time makes this a depart-now city-car order, which is what the main screen
		// reopens below.
		Activity first = submit(main, Value.now_time);
		String order = newest();
		until(() -> shown(first, s(R.string.trip_wait)));
		// 回到主界面：16 分钟内的待接市内单 → MyOrderingTask 发 200000 → 打开该单的行程页
		first.finish();
		mc.resume();
		until(() -> shadowOf(main).peekNextStartedActivity() != null);
		Intent i = shadowOf(main).getNextStartedActivity();
		assertEquals(StartServiceActivity.class.getName(), i.getComponent().getClassName());
		// The reopened trip screen carries the pending order in "order_id".
		assertEquals(order, i.getStringExtra("order_id"));
		// Main is paused before the trip screen starts, as in submit().
		mc.pause();
		Activity trip = Host.start(i);
		until(() -> shown(trip, s(R.string.trip_wait)));

		// Each "timeout" step brings up MySnTimeOutDialog. Confirming sends /api/order/wait and
		// keeps the trip open.
		driver("timeout", order);
		MySnTimeOutDialog wait = timeoutDialog();
		wait.findViewById(R.id.btn_confirm).performClick();
		until(() -> Host.server().served().contains("/api/order/wait"));
		assertFalse(trip.isFinishing());

		driver("timeout", order);
		// At the second timeout, the cancel button cancels the order with status 20 on both sides,
		// finishes the trip screen and opens OrderCancelReason.
		timeoutDialog().findViewById(R.id.btn_cencel).performClick();
		until(() -> trip.isFinishing());
		assertEquals(20, detail(order).get("order_status").getAsInt());
		assertEquals(20, new MyOrderDB().onReadDB(order).getOrder_status());
		assertEquals(OrderCancelReason.class.getName(), shadowOf(trip).getNextStartedActivity().getComponent().getClassName());
	}

	/** The process ends: the services the host ran stop (the long connection closes). */
	@After
	public void stopServices() {
		// The map is static, so it is cleared after destroying each controller; otherwise the next
		// test would find stale services.
		for (ServiceController<? extends Service> c : Host.services.values())
			c.destroy();
		Host.services.clear();
	}

	private MySnTimeOutDialog timeoutDialog() {
		// Also requires layout_dailog to be shown, so the wait ends only once the dialog's content
		// is up and not just its window.
		until(() -> ShadowDialog.getLatestDialog() instanceof MySnTimeOutDialog && ShadowDialog.getLatestDialog().isShowing()
				&& ((MySnTimeOutDialog) ShadowDialog.getLatestDialog()).layout_dailog.isShown());
		return (MySnTimeOutDialog) ShadowDialog.getLatestDialog();
	}

	/** Launcher → main, logged in, the last order type a city car, the long connection up. */
	private MainActivity main(String phone) throws Exception {
		Host.server();
		Host.place(43.8256, 87.6168, "新疆维吾尔自治区", "乌鲁木齐市", "天山区");
		Host.login(phone);
		// 上次用的是市内车：主界面以它开始
		SharedPreUtil.putStringValue(Host.app(), SharedPreEncryptUtil.order_type, "3");
		// 每次测试是一个新的进程：清掉上个测试留下的静态状态
		DatePicker.mDatePicker = null;
		LoginService.SDKlogin = false;
		mc = Host.main();
		// SDKlogin was reset just above, so a true value left from an earlier test cannot end this
		// wait.
		until(() -> LoginService.SDKlogin);
		// 取完离线消息后 app 再拉一次订单（广播 10000）：等拉取回来再下单，免得下单前发出的拉取
		// 带着旧的空列表晚到，把新订单从表里删掉（用户不会在这一刻下单）
		ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
		// Two conditions: no AsyncTask still running on the shared pool, and a CLIENT_MSG
		// broadcast of type 10000 already sent. The 300 ms idle then lets the main thread apply
		// the fetch before submitting.
		until(() -> pool.getActiveCount() == 0 && shadowOf(Host.app()).getBroadcastIntents().stream()
				.anyMatch(b -> "CLIENT_MSG".equals(b.getAction()) && b.getIntExtra("type", 0) == 10000));
		Host.idle(300);
		return mc.get();
	}

	/** The main screen's submit with start, end and time picked; returns the trip screen it opens. */
	private Activity submit(MainActivity main, String time) throws Exception {
		MainAttribute m = MainAttribute.getInstance();
		m.setStartName("人民路", true);
		m.setStartCity("乌鲁木齐市", true);
		m.setStartAddress("新疆乌鲁木齐市天山区人民路", true);
		m.setStartLongitude(87.6168, true);
		m.setStartLatitude(43.8256, true);
		m.setEndName("友好路", true);
		m.setEndCity("乌鲁木齐市", true);
		m.setEndAddress("新疆乌鲁木齐市沙依巴克区友好路", true);
		m.setEndLongitude(87.5900, true);
		m.setEndLatitude(43.8000, true);
		m.setTime(time, true);
		// setElements takes the values just stored in MainAttribute before onOrderSubmit sends the
		// order.
		main.mPresenter.setElements();
		main.mPresenter.onOrderSubmit();
		// 下单后打开的行程页（type 0）；现在出发的市内单还可能被 200000 另开一次（type 1）
		Intent[] i = new Intent[1];
		// Each poll drains every started intent, keeps the last one with type 0 and drops any type
		// 1 intent.
		until(() -> {
			for (Intent next; (next = shadowOf(main).getNextStartedActivity()) != null;)
				if (next.getIntExtra("type", -1) == 0)
					i[0] = next;
			return i[0] != null;
		});
		assertEquals(StartServiceActivity.class.getName(), i[0].getComponent().getClassName());
		mc.pause();
		Activity trip = Host.start(i[0]);
		// 下单成功的推送（30）收到后晚 1 秒在主线程处理，把订单写回它带的状态 0：先让它处理完
		String order = newest();
		// Waits for the type 30 row for this order in table_message. Advancing the main looper
		// 1100 ms then lets the 1-second delayed handling run, with a 100 ms margin.
		until(() -> Host.count("select * from table_message where type=30 and order_id=?", order) > 0);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
		return trip;
	}

	private static Activity open(Activity from, int button) throws Exception {
		from.findViewById(button).performClick();
		// Starts whatever activity the click asked for and returns it.
		return Host.start(shadowOf(from).getNextStartedActivity());
	}

	/** The user's newest order on the server. */
	private static String newest() {
		// Treats the first entry of the server's order list as the newest order.
		return api("order/lists", "").getAsJsonArray("list").get(0).getAsJsonObject().get("order_id").getAsString();
	}

	private static JsonObject detail(String order) {
		// fields is appended after the token inside the JSON object, so it must start with a
		// comma; an empty string sends only uid and token.
		return api("order/detail", ",\"order_id\":\"" + order + "\"").getAsJsonObject("details");
	}

	/** The passenger's API with this session's uid and token (another device of the same user). */
	private static JsonObject api(String path, String fields) {
		// The uid and token are read from the encrypted TokenAndUid preference, the same session
		// the app itself uses.
		Token t = SharedPreEncryptUtil.getStringEncryptValue(Host.app(), SharedPreEncryptUtil.TokenAndUid, "");
		return JsonParser.parseString(Host.post("/api/" + path, "{\"uid\":\"" + t.uid + "\",\"access_token\":\"" + t.access_token + "\"" + fields + "}"))
				.getAsJsonObject();
	}

	private static void driver(String op, String order) {
		// Any reply without "code":0 fails the test.
		assertTrue(Host.post("/driver/" + op, "{\"order_id\":\"" + order + "\"}").contains("\"code\":0"));
	}

	private static int cancels() {
		int n = 0;
		for (String p : Host.server().served())
			if (p.equals("/api/order/passenger_cancel"))
				n++;
		return n;
	}

	/**
	 * Exact match against the texts Host collects from the screen.
	 */
	private static boolean shown(Activity a, String text) {
		return Host.texts(a).contains(text);
	}

	private static String s(int id) {
		return Host.app().getString(id);
	}

	private static void until(BooleanSupplier cond) {
		// Every wait in this class shares one 20000 ms bound.
		Host.running(cond, 20000);
	}
}
