/*
 * Robolectric tests that log in, reach the main screen through main(), and then drive the coupon
 * list, message centre and promotion dialog while posting driver and admin events to the local
 * server over HTTP. Waits poll through until. Checks read shown dialogs, toasts, notifications,
 * the request paths the server saw and row counts of the app's database tables through Host.count.
 */
package com.dranevo.taxi.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dranevo.androidapi.util.SharedPreUtil;
import com.dranevo.api.sdk.model.passanger.Return.ActivityContent;
import com.dranevo.api.sdk.model.passanger.Return.Coupon.Coupons;
import com.dranevo.api.sdk.model.passanger.Return.OrderId;
import com.dranevo.api.sdk.model.passanger.Token;
import com.dranevo.api.sdk.net.passeger.conn.ActivityNet;
import com.dranevo.api.sdk.net.passeger.conn.OrderSubmitNet;
import com.dranevo.api.util.SharedPreEncryptUtil;
import com.dranevo.taxi.client.Activity.ActivityDetialActivity;
import com.dranevo.taxi.client.Activity.Menu.ClauseActivity;
import com.dranevo.taxi.client.Activity.Menu.CouponActivity;
import com.dranevo.taxi.client.Activity.Menu.MessageActivity;
import com.dranevo.taxi.client.Activity.Order.StartServiceActivity;
import com.dranevo.taxi.client.DB.MyOrder.MyOrderDB;
import com.dranevo.taxi.client.Service.LoginService;
import com.dranevo.taxi.client.widget.Dailog.MessageDialog;
import com.dranevo.taxi.client.widget.Dailog.MyActivityDetailsDialog;
import com.dranevo.taxi.client.widget.Dailog.MyAlertDailog;
import com.dranevo.taxi.client.widget.Dailog.MyEnterCouponDailog;
import com.dranevo.taxi.client.xinjiang.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Coupons and badge, the message centre, the promotion dialog and its throttle. */
@RunWith(RobolectricTestRunner.class)
public class CouponMessageTest {

	@Test
	public void couponListBadgeAndPushedCoupon() throws Exception {
		Host.server();
		Host.login("13900001101");
		Activity main = main();
		TextView badge = (TextView) main.findViewById(R.id.tv_coupon_count);
		// 新用户券 5 + 10 元
		until(() -> badge.getText().toString().equals(String.format(main.getString(R.string.coupon_money), "15")), 8000);

		// Granting 8 more should show it in the coupon dialog and raise the badge from 15 to 23.
		post("/admin/coupon", "{\"phone\":\"13900001101\",\"sum\":8}");
		until(() -> dialogSums().contains(8), 8000);
		until(() -> badge.getText().toString().equals(String.format(main.getString(R.string.coupon_money), "23")), 8000);
		// Notification id 3 opens the coupon list.
		Notification n = shadowOf((NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(3);
		assertEquals(CouponActivity.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
		// Confirming the dialog also starts the coupon list.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
		assertEquals(CouponActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

		main.findViewById(R.id.layout_coupon).performClick();
		CouponActivity coupons = (CouponActivity) Host.next();
		ListView list = (ListView) coupons.findViewById(R.id.MyListView);
		// sums counts only Coupons items, so any other rows in the adapter are ignored.
		until(() -> sums(list).size() == 3, 8000);
		assertEquals(List.of(10, 5, 8), sums(list)); // 先到期的在前（10 元 15 天，5 元、8 元 30 天）
		// 适用线路名取自 table_line：10 元券只限 1 号线（乌鲁木齐市内）
		Host.idle(300);
		assertTrue(Host.texts(coupons).contains(String.format("2、" + coupons.getString(R.string.line_name), "乌鲁木齐市内")));
		// 每行的条款从上到下依次编号（类型、线路、有效期、满额、时段），时段读作“限…使用”
		List<String> clauses = new ArrayList<>();
		for (String t : Host.texts(coupons))
			if (t.matches("(?s)\\d、.*"))
				clauses.add(t);
		// Each clause number is either 1, starting a new coupon, or one more than the one before:
		// 1,2,3,1,2 passes and 1,3 fails. Characters compare by code, so '1' plus 1 equals '2'.
		for (int i = 1; i < clauses.size(); i++)
			assertTrue(clauses.toString(), clauses.get(i).charAt(0) == '1' || clauses.get(i).charAt(0) == clauses.get(i - 1).charAt(0) + 1);
		assertTrue(clauses.toString(), clauses.containsAll(List.of("4、限工作日使用", "2、限全部线路使用", "4、满10元可用", "5、限每天7:00-23:00使用")));
		// 滑到底：接着翻页，没有更多时提示
		list.setSelection(list.getCount() - 2);
		until(() -> coupons.getString(R.string.in_the_end).equals(ShadowToast.getTextOfLatestToast()), 8000);
		assertEquals(2, Collections.frequency(Host.server().served(), "/api/coupon/getlist"));
		// The three coupons are cached locally.
		until(() -> Host.count("select * from table_coupon") == 3, 5000);

		coupons.findViewById(R.id.tv_right).performClick();
		Intent clause = shadowOf(coupons).getNextStartedActivity();
		assertEquals(ClauseActivity.class.getName(), clause.getComponent().getClassName());
		// The terms open as clause screen 3.
		assertEquals(3, clause.getIntExtra("extra_clause", 0));

		// 再次打开：服务器的第一页替换缓存而不是追加
		Host.start(new Intent(main, CouponActivity.class));
		// Waits for a third list fetch, then lets it finish before the cache is counted.
		until(() -> Collections.frequency(Host.server().served(), "/api/coupon/getlist") >= 3, 8000);
		Host.idle(1500);
		assertEquals(3, Host.count("select * from table_coupon"));
	}

	@Test
	public void messageCentrePagesRoutesDeletesAndClears() throws Exception {
		Host.server();
		Host.login("13900001102");
		Token t = SharedPreEncryptUtil.getStringEncryptValue(Host.app(), SharedPreEncryptUtil.TokenAndUid, "");
		// The order is submitted straight through the network layer with the login token, booked
		// for a fixed future time, and its first id is kept for the driver posts.
		String order = ((OrderId) new OrderSubmitNet(Host.app(), "{\"uid\":\"" + t.uid + "\",\"access_token\":\"" + t.access_token
				+ "\",\"order_type\":3,\"appoint_time\":\"2030-05-06 08:30:00\",\"elements\":[{\"start\":{\"address\":\"新疆乌鲁木齐市天山区人民路\"},"
				+ "\"end\":{\"address\":\"新疆乌鲁木齐市沙依巴克区友好路\"},\"count\":1}]}").getData()).getOrderIdList().get(0);
		Activity main = main();
		// 下单（30）经离线分页到达，司机接单（1）在线到达；都记入消息表
		until(() -> Host.count("select * from table_message where type=30") == 1, 8000);
		// Each driver post names that order id.
		post("/driver/accept", "{\"order_id\":\"" + order + "\"}");
		until(() -> Host.count("select * from table_message where type=1") == 1, 8000);

		main.findViewById(R.id.tv_message).performClick();
		// A controller keeps the message screen so it can be paused and resumed later.
		ActivityController<MessageActivity> screen = Robolectric.buildActivity(MessageActivity.class, shadowOf(main).getNextStartedActivity()).setup();
		MessageActivity messages = screen.get();
		ListView list = (ListView) messages.findViewById(R.id.MyListView);
		assertEquals(2, rows(list));
		// 消息中心开着时来了推送（上车 5）：重新读表
		post("/driver/arrive", "{\"order_id\":\"" + order + "\"}");
		post("/driver/oncar", "{\"order_id\":\"" + order + "\"}");
		until(() -> rows(list) == 3, 8000);

		// 点最新一条：标为已读，本地订单进行中 → 行程页
		until(() -> new MyOrderDB().onReadDB(order).getOrder_status() == 4, 8000);
		list.performItemClick(list.getChildAt(1), 1, 0);
		// Only the clicked message is marked read.
		assertEquals(1, Host.count("select * from table_message where is_read='1'"));
		Intent trip = shadowOf(messages).getNextStartedActivity();
		assertEquals(StartServiceActivity.class.getName(), trip.getComponent().getClassName());
		assertEquals(order, trip.getStringExtra("order_id"));
		// 从行程页返回；本地没有这笔订单时向服务器要详情再按状态跳转
		screen.pause().resume();
		// Emptying the local orders makes the next click ask the server for details.
		new MyOrderDB().onDelete();
		list.performItemClick(list.getChildAt(2), 2, 0);
		// peek leaves the intent queued, so the read in the assertion below sees the same one.
		until(() -> shadowOf(messages).peekNextStartedActivity() != null, 8000);
		assertTrue(Host.server().served().contains("/api/order/detail"));
		assertEquals(order, shadowOf(messages).getNextStartedActivity().getStringExtra("order_id"));

		screen.pause().resume();
		// 左滑菜单删除一条（确认后）
		((ViewGroup) ((ViewGroup) list.getChildAt(1)).getChildAt(1)).getChildAt(0).performClick();
		confirm();
		assertEquals(2, rows(list));
		// Two of the three messages remain in the table.
		assertEquals(2, Host.count("select * from table_message where type in (1,5,30)"));
		// 一页 10 条：再来 9 条改价消息后先显示 10 条，滑到底再读出余下的
		for (int i = 1; i <= 9; i++)
			post("/driver/price_change", "{\"order_id\":\"" + order + "\",\"actual_price\":" + i * 100 + "}");
		// Waits until all nine price changes are stored.
		until(() -> Host.count("select * from table_message where type=82") == 9, 8000);
		until(() -> rows(list) == 10, 8000);
		// Scrolling near the end loads the eleventh message as a second page of 10.
		list.setSelection(list.getCount() - 2);
		until(() -> rows(list) == 11, 5000);
		// 清空
		messages.findViewById(R.id.tv_right).performClick();
		confirm();
		// Clearing empties both the list and the message table.
		assertEquals(0, rows(list));
		assertEquals(0, Host.count("select * from table_message"));
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE) // 与启动（README）相同的图形模式：海报由文件解码
	public void promotionDialogOnFirstFixOpensPageAndIsThrottled() throws Exception {
		Host.server();
		Host.login("13900001103");
		Activity main = main();
		// Exactly one promotion dialog after the first fix, fed from the activity request.
		until(() -> promos().size() == 1, 8000);
		assertTrue(Host.server().served().contains("/api/activity/get"));
		Dialog promo = promos().get(0);
		assertTrue(promo.isShowing());
		ViewPager pager = (ViewPager) promo.findViewById(R.id.viewpager);
		until(() -> pager.getChildCount() == 1, 3000);
		ImageView poster = (ImageView) pager.getChildAt(0).findViewById(R.id.pic_hb);
		// The poster counts as loaded once its background is a bitmap.
		until(() -> poster.getBackground() instanceof BitmapDrawable, 8000);
		ImageView icon = (ImageView) main.findViewById(R.id.iv_right_sub);
		// The icon beside it must also show with a bitmap.
		until(() -> icon.isShown() && icon.getDrawable() instanceof BitmapDrawable, 8000);

		poster.performClick();
		Intent page = shadowOf(main).getNextStartedActivity();
		assertEquals(ActivityDetialActivity.class.getName(), page.getComponent().getClassName());
		// The page URL points at the local server's activity 1.
		String url = "http://127.0.0.1:" + Host.server().httpPort + "/activity/1";
		assertEquals(url, page.getStringExtra("url"));
		Activity detail = Host.start(page);
		assertTrue(Host.texts(detail).contains("新用户乘车立减"));
		assertEquals(url, shadowOf((WebView) detail.findViewById(R.id.webview_detial)).getLastLoadedUrl());
		// The dialog closes once the poster has been used.
		until(() -> !promo.isShowing(), 3000);

		// 活动间隔（seed 86400 秒）内不再自动弹出，点图标总会弹出；间隔过后又自动弹出
		assertEquals(86400, SharedPreUtil.getLongValue(main, SharedPreEncryptUtil.activity_interval, 0));
		// The content is fetched directly so the dialog call can be repeated.
		ActivityContent content = (ActivityContent) new ActivityNet(Host.app(), "{\"city\":\"乌鲁木齐市\"}").getData();
		// With false, no new dialog appears inside the interval.
		MessageDialog.onActivityDialog(main, content, false);
		assertEquals(1, promos().size());
		main.findViewById(R.id.iv_right_sub).performClick();
		assertEquals(2, promos().size());
		Dialog forced = promos().get(1);
		assertTrue(forced.isShowing());
		forced.dismiss();
		until(() -> !forced.isShowing(), 3000);
		// Moves the last show back 86401 seconds, one past the 86400-second interval, so the next
		// call shows a third dialog.
		SharedPreUtil.putLongValue(main, SharedPreEncryptUtil.activity_show_time, System.currentTimeMillis() - 86401 * 1000L);
		MessageDialog.onActivityDialog(main, content, false);
		assertEquals(3, promos().size());
		assertTrue(promos().get(2).isShowing());
	}

	/**
	 * Collects every promotion dialog shown so far, dismissed ones included, which is why the
	 * counts only grow.
	 */
	private static List<Dialog> promos() {
		List<Dialog> out = new ArrayList<>();
		for (Dialog d : ShadowDialog.getShownDialogs())
			if (d instanceof MyActivityDetailsDialog)
				out.add(d);
		return out;
	}

	/** Launcher → welcome → main with a fix at 乌鲁木齐市; the host runs the services the app starts. */
	private Activity main() throws Exception {
		Host.place(43.8256, 87.6168, "新疆维吾尔自治区", "乌鲁木齐市", "天山区");
		Activity main = Host.main().get();
		// Waits for the static login flag of LoginService before any screen is driven.
		until(() -> LoginService.SDKlogin, 8000);
		return main;
	}

	private void until(BooleanSupplier cond, long ms) {
		Host.running(cond, ms);
	}

	/**
	 * Empty unless the latest dialog is a showing coupon dialog; otherwise it holds that dialog's
	 * coupon sums in list order.
	 */
	private static List<Integer> dialogSums() {
		List<Integer> out = new ArrayList<>();
		if (ShadowDialog.getLatestDialog() instanceof MyEnterCouponDailog && ShadowDialog.getLatestDialog().isShowing()) {
			ListView l = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listview);
			for (int i = 0; i < l.getAdapter().getCount(); i++)
				out.add(((Coupons) l.getAdapter().getItem(i)).getSum());
		}
		return out;
	}

	private static List<Integer> sums(ListView l) {
		List<Integer> out = new ArrayList<>();
		for (int i = 0; i < l.getAdapter().getCount(); i++)
			if (l.getAdapter().getItem(i) instanceof Coupons)
				out.add(((Coupons) l.getAdapter().getItem(i)).getSum());
		return out;
	}

	/**
	 * Counts data rows only, leaving out header and footer views.
	 */
	private static int rows(ListView l) {
		return l.getAdapter().getCount() - l.getHeaderViewsCount() - l.getFooterViewsCount();
	}

	/**
	 * Waits up to 3 s for a showing alert dialog, confirms it and lets the app settle.
	 */
	private void confirm() {
		until(() -> ShadowDialog.getLatestDialog() instanceof MyAlertDailog && ShadowDialog.getLatestDialog().isShowing(), 3000);
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
		Host.idle(500);
	}


	/** The drivers'/admin side: a plain POST to the stand-in server. */
	private static void post(String path, String json) throws Exception {
		// setDoOutput makes HttpURLConnection send a POST with the UTF-8 JSON body. The reply must
		// contain "code":0, and an error status makes getInputStream throw.
		HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + Host.server().httpPort + path).openConnection();
		c.setDoOutput(true);
		try (OutputStream out = c.getOutputStream()) {
			out.write(json.getBytes(StandardCharsets.UTF_8));
		}
		assertTrue(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8).contains("\"code\":0"));
	}
}
