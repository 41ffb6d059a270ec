/*
 * Exercises the app's Task classes inside a started MainActivity and checks the results they
 * publish through Publisher, plus the raw replies they cache in preferences and the line database.
 * main() prepares the server, location and login, starts MainActivity, lets it idle, then swaps
 * the activity's Publisher observer for this test's recording observer. Every onNotifyData call is
 * appended to results, and await takes out the earliest result of a type. Tasks that report
 * through static listeners are watched by adding a listener and removing it after use. driver()
 * and signInElsewhere() change order state and the session from outside the app.
 */
package com.dranevo.taxi.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.dranevo.api.sdk.model.passanger.CodeBuild;
import com.dranevo.api.sdk.model.passanger.LoginBuild;
import com.dranevo.api.sdk.model.passanger.OrderSubmitBuild;
import com.dranevo.api.sdk.model.passanger.PriceBuild;
import com.dranevo.androidapi.util.SharedPreUtil;
import com.dranevo.api.sdk.model.comm.returns.line.To_Cities;
import com.dranevo.api.sdk.model.passanger.Return.CancelReasonList;
import com.dranevo.api.sdk.model.passanger.Return.Elements;
import com.dranevo.api.sdk.model.passanger.Return.WeightOrVolumn;
import com.dranevo.api.util.SharedPreEncryptUtil;
import com.dranevo.api.sdk.model.passanger.Return.OrderDetails;
import com.dranevo.api.sdk.model.passanger.Return.OrderId;
import com.dranevo.api.sdk.model.passanger.Return.Price;
import com.dranevo.api.sdk.model.passanger.Return.Jmsg.Msgs;
import com.dranevo.api.sdk.model.passanger.Return.MyOrderList.End;
import com.dranevo.api.sdk.model.passanger.Return.MyOrderList.Location;
import com.dranevo.api.sdk.model.passanger.Return.MyOrderList.MyOrderList;
import com.dranevo.api.sdk.model.passanger.Return.MyOrderList.Start;
import com.dranevo.api.sdk.net.base.JsonBuild;
import com.dranevo.api.sdk.net.passeger.conn.CodeNet;
import com.dranevo.api.sdk.net.passeger.conn.LoginNet;
import com.dranevo.taxi.client.Activity.Main.MainActivity;
import com.dranevo.taxi.client.Bean.Attribute.MainAttribute;
import com.dranevo.taxi.client.Bean.Message.ObserverListener;
import com.dranevo.taxi.client.Bean.Message.Publisher;
import com.dranevo.taxi.client.DB.LineDB;
import com.dranevo.taxi.client.Service.TokenService;
import com.dranevo.taxi.client.Task.CancelReasonListTask;
import com.dranevo.taxi.client.Task.DetailsOfGoodsTask;
import com.dranevo.taxi.client.Task.CouponCountTask;
import com.dranevo.taxi.client.Task.MyCancelTask;
import com.dranevo.taxi.client.Task.MyOrderSubmitTask;
import com.dranevo.taxi.client.Task.MyPriceTask;
import com.dranevo.taxi.client.Task.MyOrderTask;
import com.dranevo.taxi.client.Task.MyOrderingTask;
import com.dranevo.taxi.client.Task.OrderDetailTask;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import java.util.ArrayList;
import java.util.List;

/** The app's Task classes against the stand-in server, reply models filled from what was posted. */
@RunWith(RobolectricTestRunner.class)
public class SdkTaskTest {

	/** One published result: status, type, code, data. */
	static class Result {
		ObserverListener.DATA_STATUS status;
		ObserverListener.DATA_TYPE type;
		int code;
		Object data;
	}

	/**
	 * Kept in arrival order. await removes each match, so two awaits for the same type return its
	 * first and second publications.
	 */
	private final List<Result> results = new ArrayList<Result>();
	private final ObserverListener observer = new ObserverListener() {
		// Only onNotifyData is recorded; the other two callbacks are ignored.
		public void onNotifyData(DATA_STATUS status, DATA_TYPE type, int code, Object data) {
			Result r = new Result();
			r.status = status;
			r.type = type;
			r.code = code;
			r.data = data;
			results.add(r);
		}

		public void onNotify(int what, Object data) {
		}

		public void onNotify(int type, JSONObject msgs, Msgs.Data data) {
		}
	};

	@After
	public void removeObserver() {
		// Publisher is a singleton that outlives each test, so the observer is removed so a later
		// test's publications are not recorded into this list.
		Publisher.getInstance().removeOb(observer);
	}

	private MainActivity main(String phone) throws Exception {
		Host.server();
		// Gives Host a latitude, longitude and three region names before login and startup.
		Host.place(43.8256, 87.6168, "新疆维吾尔自治区", "乌鲁木齐市", "天山区");
		Host.login(phone);
		MainActivity main = (MainActivity) Host.start(new Intent(Host.app(), MainActivity.class));
		// The one-second idle lets MainActivity's startup work run while it is still subscribed.
		Host.idle(1000);
		// Only the tasks' own results are checked here: the screen's reactions belong to its jobs.
		Publisher.getInstance().removeOb(main);
		Publisher.getInstance().addOb(observer);
		return main;
	}

	/**
	 * Waits up to 10000 ms for a result of the type, then returns the earliest one and removes it.
	 */
	private Result await(ObserverListener.DATA_TYPE type) {
		Host.until(() -> find(type) != null, 10000);
		Result r = find(type);
		results.remove(r);
		return r;
	}

	/**
	 * Linear scan that returns the first match in insertion order, or null.
	 */
	private Result find(ObserverListener.DATA_TYPE type) {
		for (Result r : results)
			if (r.type == type)
				return r;
		return null;
	}

	/** A carpool order from 乌鲁木齐 to 昌吉 as MainPresenter builds it. */
	private static OrderSubmitBuild carpool(Activity a, String phone) {
		OrderSubmitBuild b = new OrderSubmitBuild(a);
		b.uid = MyApplication.getInstance().getUid();
		b.access_token = MyApplication.getInstance().getToken();
		b.order_name = "test";
		b.tel = phone;
		b.order_type = 0;
		b.line_id = "101";
		b.price = 4000;
		b.order_message = "带一个箱子";
		b.appoint_time = "2030-01-01 10:00:00";
		b.price_detail = new Price().new Pricedetail();
		b.price_detail.base_discount = 100;
		b.price_detail.price_id = "101-0";
		Elements e = new Elements();
		e.start = new Start();
		e.start.address = "天山区人民路";
		e.start.name = "I";
		e.start.phone = phone;
		// Location takes longitude first. The end point below, Location(87.3040, 44.0113), is
		// later read back with getLat() as 44.0113.
		e.start.location = new Location(87.6168, 43.8256);
		e.end = new End();
		e.end.address = "昌吉市延安北路";
		e.end.location = new Location(87.3040, 44.0113);
		e.count = 2;
		b.elements = new ArrayList<Elements>();
		b.elements.add(e);
		return b;
	}

	@Test
	public void submittedOrderComesBackFromListAndDetail() throws Exception {
		String phone = "13833330001";
		MainActivity main = main(phone);
		new MyOrderSubmitTask(main, carpool(main, phone)).request();
		Result submitted = await(ObserverListener.DATA_TYPE.ORDERSUBMIT);
		assertEquals(ObserverListener.DATA_STATUS.SUCCESS, submitted.status);
		String orderId = ((OrderId) submitted.data).getOrderIdList().get(0);

		final List<ArrayList<MyOrderList>> lists = new ArrayList<ArrayList<MyOrderList>>();
		// The listener is static on MyOrderTask, so it is removed once the list has arrived.
		MyOrderTask.OnOrderFinishListener l = list -> lists.add(list);
		MyOrderTask.setOnOrderFinishListener(l);
		MyOrderTask.getInstance(main, 10);
		// Deliveries of null are ignored; the wait ends when the latest delivered list is
		// non-null.
		Host.until(() -> !lists.isEmpty() && lists.get(lists.size() - 1) != null, 10000);
		MyOrderTask.removeOnOrderFinishListener(l);
		MyOrderList listed = lists.get(lists.size() - 1).get(0);
		assertEquals(orderId, listed.getOrder_id());
		assertEquals(0, listed.getOrder_status());
		assertEquals(4000, listed.getPrice());
		assertEquals("带一个箱子", listed.getMessage());
		assertEquals("天山区人民路", listed.getLocations().getStart().getAddress());
		assertEquals(2, listed.getLocations().getCount());
		// An order that has not been completed is listed with actual_price -1.
		assertEquals(-1, listed.getPrice_Detail().getActual_price());

		new OrderDetailTask(main, orderId).request();
		OrderDetails.Details d = ((OrderDetails) await(ObserverListener.DATA_TYPE.ORDERDETAIL).data).getDetails();
		assertEquals(orderId, d.getOrder_id());
		assertEquals("2030-01-01 10:00:00", d.getAppoint_time());
		assertEquals("昌吉市延安北路", d.getLocations().getEnd().getAddress());
		assertEquals(44.0113, d.getLocations().getEnd().getLocation().getLat(), 1e-9);
		assertEquals(4000, d.getPrice_Detail().getPrice());
		assertEquals("1", d.getValuate_status());

		final List<ArrayList<MyOrderList>> running = new ArrayList<ArrayList<MyOrderList>>();
		MyOrderingTask.OnOrderingFinishListener r = list -> running.add(list);
		MyOrderingTask.setOnOrderingFinishListener(r);
		// Fetches the running orders; the new order must be first in the list.
		MyOrderingTask.getInstance(main, 0, null, null);
		Host.until(() -> !running.isEmpty() && running.get(running.size() - 1) != null, 10000);
		MyOrderingTask.removeOnOrderingFinishListener(r);
		assertEquals(orderId, running.get(running.size() - 1).get(0).getOrder_id());

		// After the driver accepts, fetching the details again shows status 2 and the driver's
		// name.
		driver("accept", orderId);
		new OrderDetailTask(main, orderId).request();
		d = ((OrderDetails) await(ObserverListener.DATA_TYPE.ORDERDETAIL).data).getDetails();
		assertEquals(2, d.getOrder_status());
		assertEquals("王师傅", d.getDriver_name());
	}

	private static void driver(String op, String orderId) throws Exception {
		// Posts the order id to /driver/<op> on the server's HTTP port and checks only the 200
		// status, not the reply body.
		HttpURLConnection h = (HttpURLConnection) new URL("http://127.0.0.1:" + Host.server().httpPort + "/driver/" + op).openConnection();
		h.setDoOutput(true);
		try (OutputStream o = h.getOutputStream()) {
			o.write(("{\"order_id\":\"" + orderId + "\"}").getBytes("UTF-8"));
		}
		assertEquals(200, h.getResponseCode());
	}

	/**
	 * Submits the carpool order and returns its first id without checking the result's status.
	 */
	private String submit(MainActivity main, String phone) {
		new MyOrderSubmitTask(main, carpool(main, phone)).request();
		return ((OrderId) await(ObserverListener.DATA_TYPE.ORDERSUBMIT).data).getOrderIdList().get(0);
	}

	/**
	 * Requests an SMS code through CodeNet, then logs in through LoginNet with the code the server
	 * generated. The reply code must be 0. The server then holds a newer session than the one the
	 * app is using.
	 */
	private static void signInElsewhere(String phone) {
		CodeBuild code = new CodeBuild(Host.app());
		code.phone = phone;
		new CodeNet(Host.app(), new JsonBuild().setModel(code).getJson());
		LoginBuild login = new LoginBuild(Host.app());
		login.phone = phone;
		login.code = Host.server().smsCode(phone);
		assertEquals(0, new LoginNet(Host.app(), new JsonBuild().setModel(login).getJson()).getCode());
	}

	/**
	 * Drains the queue of started-service intents and returns true at the first TokenService
	 * start. Any entries after that one stay queued.
	 */
	private static boolean tokenServiceStarted() {
		Intent i;
		while ((i = shadowOf(Host.app()).getNextStartedService()) != null)
			if (i.getComponent().getClassName().equals(TokenService.class.getName()))
				return true;
		return false;
	}

	@Test
	public void failureCodesReachTheirRules() throws Exception {
		String phone = "13833330002";
		MainActivity main = main(phone);
		String waiting = submit(main, phone);
		// The new order is still waiting, so the first cancel succeeds.
		new MyCancelTask(main, waiting).request();
		assertEquals(ObserverListener.DATA_STATUS.SUCCESS, await(ObserverListener.DATA_TYPE.CANCEL).status);
		// -10121 (already cancelled) counts as success: SUCCESS, then BaseTask's FAIL.
		new MyCancelTask(main, waiting).request();
		Result again = await(ObserverListener.DATA_TYPE.CANCEL);
		assertEquals(ObserverListener.DATA_STATUS.SUCCESS, again.status);
		assertEquals(-10121, again.code);
		// The same -10121 reply is published a second time as FAIL, which the second await picks
		// up.
		assertEquals(ObserverListener.DATA_STATUS.FAIL, await(ObserverListener.DATA_TYPE.CANCEL).status);

		// -10120: the driver has the passenger on board; the server's message is shown.
		String onCar = submit(main, phone);
		driver("accept", onCar);
		// Accept and then oncar move the order to passenger-on-board, which the server refuses to
		// cancel.
		driver("oncar", onCar);
		new MyCancelTask(main, onCar).request();
		assertEquals(-10120, await(ObserverListener.DATA_TYPE.CANCEL).code);
		assertEquals("司机已接到乘客，订单不能取消", ShadowToast.getTextOfLatestToast());

		// -10: the failure text is parsed as a Price for its note (a line with parcels only).
		PriceBuild pb = new PriceBuild(main);
		pb.uid = MyApplication.getInstance().getUid();
		pb.access_token = MyApplication.getInstance().getToken();
		pb.car_class_id = "allcarclass";
		pb.elements = carpool(main, phone).elements;
		pb.elements.get(0).end.location = new Location(84.8892, 45.5799);
		new MyPriceTask(main, pb, main.mPresenter.getViewId(), MainAttribute.getInstance().getCjType()).request();
		assertEquals(-10, await(ObserverListener.DATA_TYPE.PRICE).code);
		// MyPriceTask.msg holds the raw failure text, which is parsed back into a Price to reach
		// its note.
		Price.Note note = ((Price) new JsonBuild().getData(Price.class, MyPriceTask.msg)).getNote();
		assertEquals("105", note.getLine_id());
		// Only the first seven characters of the note's message are compared.
		assertEquals("该线路暂未开通", note.getMsg().substring(0, 7));

		// A sign-in elsewhere leaves this session's token stale: -10105 and TokenService starts.
		tokenServiceStarted();
		signInElsewhere(phone);
		new CouponCountTask(main).request();
		// The coupon-count request with the stale token gets -10105, and TokenService is started.
		assertEquals(-10105, await(ObserverListener.DATA_TYPE.COUPONCOUNT).code);
		assertTrue(tokenServiceStarted());
	}

	@Test
	public void rawRepliesAreCachedAndParsedBackIntoModels() throws Exception {
		MainActivity main = main("13833330003");
		// MainActivity's own MyLineTask stores each "cities" entry; LineDB reads them back as Cities.
		LineDB lines = new LineDB();
		Host.until(() -> lines.readToCityDB("乌鲁木齐市", true) != null, 10000);
		assertEquals("1", lines.readToCityDB("乌鲁木齐市", true).get(0).getLine_id());
		To_Cities changji = lines.readToCityDB("乌鲁木齐市", false).get(0);
		assertEquals("昌吉市", changji.getCn_Name());
		assertEquals("101", changji.getLine_id());

		new CancelReasonListTask(main).request();
		assertEquals(ObserverListener.DATA_STATUS.SUCCESS, await(ObserverListener.DATA_TYPE.CANCELREASON).status);
		// The raw cancel-reason reply is read from plain preferences under the cancel_reason_json
		// key, then parsed back into the model.
		String cached = SharedPreUtil.getStringValue(main, SharedPreEncryptUtil.cancel_reason_json, "");
		// The entry at index 1 has id 2.
		CancelReasonList.CancelReason second = ((CancelReasonList) new JsonBuild().getData(CancelReasonList.class, cached)).getList().get(1);
		assertEquals(2, second.getId());
		assertEquals("司机迟迟未到", second.getReason());

		// A one-element array lets the finish lambda set a flag the polling condition can read.
		final boolean[] done = new boolean[1];
		DetailsOfGoodsTask.setOnFinishListener(() -> done[0] = true);
		DetailsOfGoodsTask.getInstance(main, MyApplication.getInstance());
		Host.until(() -> done[0], 10000);
		WeightOrVolumn weights = (WeightOrVolumn) new JsonBuild().getData(WeightOrVolumn.class,
				SharedPreUtil.getStringValue(main, SharedPreEncryptUtil.weight_json, ""));
		WeightOrVolumn volumes = (WeightOrVolumn) new JsonBuild().getData(WeightOrVolumn.class,
				SharedPreUtil.getStringValue(main, SharedPreEncryptUtil.volume_json, ""));
		assertEquals(3, weights.getList().size());
		assertEquals("5公斤以下", weights.getList().get(0).getDesc());
		// The volume description holds several lines; only its first line is compared.
		assertEquals("小件", volumes.getList().get(0).getDesc().split("\n")[0]);
	}
}
