package com.dranevo.taxi.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dranevo.api.sdk.model.passanger.OrderSubmitBuild;
import com.dranevo.api.sdk.model.passanger.Return.Elements;
import com.dranevo.api.sdk.model.passanger.Return.Jmsg.Msgs;
import com.dranevo.api.sdk.model.passanger.Return.MyOrderList.End;
import com.dranevo.api.sdk.model.passanger.Return.MyOrderList.Location;
import com.dranevo.api.sdk.model.passanger.Return.MyOrderList.MyOrderList;
import com.dranevo.api.sdk.model.passanger.Return.MyOrderList.Start;
import com.dranevo.api.sdk.model.passanger.Return.OrderId;
import com.dranevo.api.sdk.model.passanger.Return.Price;
import com.dranevo.taxi.client.Activity.Main.MainActivity;
import com.dranevo.taxi.client.Activity.Menu.MyOrderActivity;
import com.dranevo.taxi.client.Activity.Order.OrderEvaluationActivity2;
import com.dranevo.taxi.client.Bean.Message.ObserverListener;
import com.dranevo.taxi.client.Bean.Message.Publisher;
import com.dranevo.taxi.client.DB.MyOrder.MyOrderDB;
import com.dranevo.taxi.client.Service.LoginService;
import com.dranevo.taxi.client.Task.MyAddThanksTask;
import com.dranevo.taxi.client.Task.MyOrderSubmitTask;
import com.dranevo.taxi.client.widget.Dailog.MyCouponDailog;
import com.dranevo.taxi.client.widget.Dailog.MyPayOrderDailog;
import com.dranevo.taxi.client.widget.SlidingCard2.DiscoverContainerView;
import com.dranevo.taxi.client.xinjiang.R;
import com.example.mylistview.swipemenu.MyListView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** My orders (lists, paging, delete) and a finished order's detail, payment and rating. */
@RunWith(RobolectricTestRunner.class)
public class MyOrdersTest {

	private final List<Object> submitted = new ArrayList<Object>();
	private final ObserverListener observer = new ObserverListener() {
		public void onNotifyData(DATA_STATUS status, DATA_TYPE type, int code, Object data) {
			if (type == DATA_TYPE.ORDERSUBMIT)
				submitted.add(data);
		}

		public void onNotify(int what, Object data) {
		}

		public void onNotify(int type, JSONObject msgs, Msgs.Data data) {
		}
	};

	/** The app started from the launcher, signed in, at 乌鲁木齐, its long connection up. */
	private static MainActivity main(String phone) throws Exception {
		Host.server();
		Host.place(43.8256, 87.6168, "新疆维吾尔自治区", "乌鲁木齐市", "天山区");
		Host.login(phone);
		MainActivity main = Host.main().get();
		Host.running(() -> LoginService.SDKlogin, 30000);
		return main;
	}

	/** A carpool order from 乌鲁木齐 to 昌吉, submitted through the app's MyOrderSubmitTask. */
	private String submit(MainActivity main, String phone) {
		return submit(main, phone, 0);
	}

	private String submit(MainActivity main, String phone, int couponId) {
		OrderSubmitBuild b = new OrderSubmitBuild(main);
		b.uid = MyApplication.getInstance().getUid();
		b.access_token = MyApplication.getInstance().getToken();
		b.order_name = "test";
		b.tel = phone;
		b.order_type = 0;
		b.line_id = "101";
		b.price = 4000;
		b.coupon_id = couponId;
		b.appoint_time = "2030-01-01 10:00:00";
		b.price_detail = new Price().new Pricedetail();
		b.price_detail.base_discount = 100;
		b.price_detail.price_id = "101-0";
		Elements e = new Elements();
		e.start = new Start();
		e.start.address = "天山区人民路";
		e.start.name = "I";
		e.start.phone = phone;
		e.start.location = new Location(87.6168, 43.8256);
		e.end = new End();
		e.end.address = "昌吉市延安北路";
		e.end.location = new Location(87.3040, 44.0113);
		e.count = 1;
		b.elements = new ArrayList<Elements>();
		b.elements.add(e);
		// Main's own reaction to a submit needs the order form its presenter filled; only the
		// task's result is taken here.
		Publisher.getInstance().removeOb(main);
		Publisher.getInstance().addOb(observer);
		submitted.clear();
		new MyOrderSubmitTask(main, b).request();
		Host.until(() -> !submitted.isEmpty(), 10000);
		Publisher.getInstance().removeOb(observer);
		Publisher.getInstance().addOb(main);
		return ((OrderId) submitted.get(0)).getOrderIdList().get(0);
	}

	private static void driver(String op, String orderId) {
		assertTrue(Host.post("/driver/" + op, "{\"order_id\":\"" + orderId + "\"}").contains("\"code\":0"));
	}

	/** The order as the server now gives it (order/detail with the session's token). */
	private static JSONObject detail(String orderId) throws Exception {
		return new JSONObject(Host.post("/api/order/detail", "{\"uid\":\"" + MyApplication.getInstance().getUid() + "\",\"access_token\":\""
				+ MyApplication.getInstance().getToken() + "\",\"order_id\":\"" + orderId + "\"}"));
	}

	/** Drawer "my orders" on the main screen. */
	private static MyOrderActivity myOrders(MainActivity main) throws Exception {
		main.findViewById(R.id.tv_myorder).performClick();
		return (MyOrderActivity) Host.next();
	}

	/** The list on a page of my orders (0 in progress, 1 all). */
	private static MyListView list(Activity orders, int page) {
		ViewGroup pager = (ViewGroup) orders.findViewById(R.id.viewpager);
		return (MyListView) pager.getChildAt(page).findViewById(R.id.MyListView);
	}

	/** The order ids a list shows, top to bottom. */
	private static List<String> ids(ListView list) {
		List<String> out = new ArrayList<String>();
		for (int i = list.getHeaderViewsCount(); i < list.getCount() - list.getFooterViewsCount(); i++)
			out.add(((MyOrderList) list.getItemAtPosition(i)).getOrder_id());
		return out;
	}

	private static List<String> ids(List<MyOrderList> rows) {
		List<String> out = new ArrayList<String>();
		for (MyOrderList o : rows)
			out.add(o.getOrder_id());
		return out;
	}

	private static int status(ListView list, String orderId) {
		return ((MyOrderList) list.getItemAtPosition(list.getHeaderViewsCount() + ids(list).indexOf(orderId))).getOrder_status();
	}

	/** The order's row, scrolled onto the screen. */
	private static ViewGroup row(ListView list, String orderId) {
		int pos;
		do {
			pos = list.getHeaderViewsCount() + ids(list).indexOf(orderId);
			list.setSelection(pos);
			Host.idle(200);
		} while (pos != list.getHeaderViewsCount() + ids(list).indexOf(orderId));
		return (ViewGroup) list.getChildAt(pos - list.getFirstVisiblePosition());
	}

	/** A finger drag on the activity's window. */
	private static void drag(Activity a, float x0, float y0, float x1, float y1) {
		View root = a.getWindow().getDecorView();
		long t = SystemClock.uptimeMillis();
		root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
		for (int i = 1; i <= 10; i++)
			root.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 10, y0 + (y1 - y0) * i / 10, 0));
		root.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, x1, y1, 0));
		Host.idle(500);
	}

	/** Swipes the order's row on the all tab to the left, taps "delete" and confirms. */
	private static void swipeDelete(Activity orders, String orderId) {
		ViewGroup row = row(list(orders, 1), orderId);
		int[] at = new int[2];
		row.getLocationInWindow(at);
		float y = at[1] + row.getHeight() / 2f;
		drag(orders, at[0] + row.getWidth() - 20, y, at[0] + 20, y);
		assertEquals(row.getChildAt(1).getWidth(), row.getScrollX());
		View delete = ((ViewGroup) row.getChildAt(1)).getChildAt(0);
		assertEquals("删除", ((TextView) delete).getText().toString());
		delete.performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		d.findViewById(R.id.btn_confirm).performClick();
	}

	@Test
	public void myOrdersListPageRefreshAndDelete() throws Exception {
		String phone = "13844440001";
		MainActivity main = main(phone);
		String done = submit(main, phone);
		for (String op : new String[] { "accept", "oncar", "offcar", "finish" })
			driver(op, done);
		List<String> open = new ArrayList<String>();
		for (int i = 0; i < 10; i++)
			open.add(0, submit(main, phone));
		MyOrderActivity orders = myOrders(main);

		// in progress: order/unfini_lists, the finished order left out. The cached rows come first;
		// the loading dialog closes when the server's list is in (its close cancels the requests
		// in flight, the other tab's too).
		Host.until(() -> ids(list(orders, 0)).size() == 10 && !orders.loaddialog.isShowing(), 10000);
		assertEquals(open, ids(list(orders, 0)));
		// all: order/lists newest first, 10 a page; the end of the list loads the next page.
		orders.findViewById(R.id.tv_allorder).performClick();
		// the pager scrolls in the frames a device draws (computeScroll); the host draws none.
		ViewGroup pager = (ViewGroup) orders.findViewById(R.id.viewpager);
		Host.until(() -> {
			pager.computeScroll();
			return pager.getScrollX() == pager.getWidth();
		}, 5000);
		// past its scroller's time (600 ms at most) a frame ends the scroller and the next one
		// settles the pager, or it would catch the next drag as a touch on its running scroll.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		pager.computeScroll();
		pager.computeScroll();
		Host.until(() -> ids(list(orders, 1)).size() == 10, 10000);
		assertEquals(open, ids(list(orders, 1)));
		list(orders, 1).setSelection(list(orders, 1).getCount() - 2);
		Host.until(() -> ids(list(orders, 1)).size() == 11, 10000);
		assertEquals(done, ids(list(orders, 1)).get(10));
		Host.idle(200);
		assertTrue(Host.texts(orders).contains("待评价"));
		// the rows are cached (table_order), read back first on the next visit
		Host.until(() -> ids(list(orders, 1)).equals(ids(new MyOrderDB().onReadDB(20))), 5000);

		// pulling the list down fetches the first page again, with the order made meanwhile on top.
		String later = submit(main, phone);
		list(orders, 1).setSelection(0);
		Host.idle(200);
		int[] at = new int[2];
		list(orders, 1).getLocationInWindow(at);
		drag(orders, at[0] + 100, at[1] + 20, at[0] + 100, at[1] + 700);
		Host.until(() -> ids(list(orders, 1)).size() == 10 && ids(list(orders, 1)).get(0).equals(later), 10000);

		// the next page again; a tap routes by status: the finished order opens its detail.
		list(orders, 1).setSelection(list(orders, 1).getCount() - 2);
		Host.until(() -> ids(list(orders, 1)).contains(done), 10000);
		ViewGroup doneRow = row(list(orders, 1), done);
		list(orders, 1).performItemClick(doneRow, list(orders, 1).getPositionForView(doneRow), 0);
		Intent detail = shadowOf(orders).getNextStartedActivity();
		assertEquals(OrderEvaluationActivity2.class.getName(), detail.getComponent().getClassName());
		assertEquals(done, detail.getStringExtra("order_id_finish"));
		assertEquals("finish_all", detail.getStringExtra("finish_type"));

		// An open order refuses delete; a finished one leaves the server, the list and the cache.
		swipeDelete(orders, open.get(0));
		Host.idle(300);
		assertEquals("进行中的订单不能删除", ShadowToast.getTextOfLatestToast());
		assertTrue(ids(list(orders, 1)).contains(open.get(0)));
		assertFalse(Host.server().served().contains("/api/order/delete"));
		swipeDelete(orders, done);
		Host.until(() -> !ids(list(orders, 1)).contains(done), 10000);
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
		assertEquals(-10127, detail(done).getInt("code"));
		assertEquals(null, new MyOrderDB().onReadDB(done).getOrder_id());
	}

	@Test
	public void finishedOrderDetailPayAndEvaluate() throws Exception {
		String phone = "13844440002";
		MainActivity main = main(phone);
		// the first order with a 5 yuan coupon customer service gave, for online payment only, and a 3 yuan thanks fee
		int coupon = new JSONObject(Host.post("/admin/coupon", "{\"phone\":\"" + phone + "\",\"metadata\":{\"paymode\":\"1\"}}")).getJSONArray("coupons")
				.getJSONObject(0).getInt("id");
		String first = submit(main, phone, coupon), second = submit(main, phone);
		new MyAddThanksTask(main, first, 300, "101", 0).request();
		Host.until(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast()), 10000);
		for (String id : new String[] { first, second }) {
			driver("accept", id);
			driver("oncar", id);
		}
		driver("offcar", first);
		// main's pay dialog shows the trip's end has been handled
		Host.running(() -> ShadowDialog.getLatestDialog() instanceof MyPayOrderDailog, 10000);
		MyOrderActivity orders = myOrders(main);
		Host.until(() -> ids(list(orders, 0)).contains(first) && status(list(orders, 0), first) == 10, 10000);

		// the row's pay button → the order from the tables, then order/detail's amounts: the price
		// settled at off car (fare + thanks fee), less the coupon for the first way, Alipay.
		row(list(orders, 0), first).findViewById(R.id.ring_up).performClick();
		OrderEvaluationActivity2 eva = (OrderEvaluationActivity2) Host.next();
		Host.until(() -> eva.findViewById(R.id.layout_main).isShown()
				&& Host.texts(eva).containsAll(Arrays.asList("确认支付38元", "需支付", "38", "43.0元", "优惠券抵扣在线支付专享", "-5.0元")), 10000);
		assertEquals(OrderEvaluationActivity2.STATUS_PAY, eva.getYMStatus());

		// paying through the stand-in: not paid, the screen stays on payment.
		eva.findViewById(R.id.btn_confirm).performClick();
		Host.idle(1000);
		assertEquals(OrderEvaluationActivity2.STATUS_PAY, eva.getYMStatus());
		assertTrue(Host.texts(eva).contains("确认支付38元"));
		assertEquals(10, detail(first).getJSONObject("details").getInt("order_status"));
		// 线下支付: the online-only coupon is not taken off.
		ListView ways = (ListView) eva.findViewById(R.id.listview_pay);
		ways.performItemClick(ways.getChildAt(2), 2, 2);
		Host.until(() -> !Host.texts(eva).contains("-5.0元"), 3000);
		assertTrue(Host.texts(eva).contains("确认支付43元"));

		// the other order's trip ends: this one goes on a card, the screen shows the other.
		driver("offcar", second);
		DiscoverContainerView cards = (DiscoverContainerView) eva.findViewById(R.id.contentview);
		Host.running(() -> cards.getChildCount() == 1, 10000);
		assertEquals(first, cards.getChild(0).getOrderId());
		// the driver takes the fare in cash: paid pushes for both.
		driver("finish", first);
		driver("finish", second);
		assertEquals(4300, detail(first).getJSONObject("details").getJSONObject("price_detail").getInt("actual_price"));
		Host.running(() -> eva.getYMStatus() == OrderEvaluationActivity2.STATUS_EVA, 10000);
		assertEquals(OrderEvaluationActivity2.STATUS_EVA, cards.getChild(0).getYMStatus());
		// paid: the share-for-coupon offer (sharelink/getdetail says the campaign is open).
		Host.running(() -> ShadowDialog.getLatestDialog() instanceof MyCouponDailog, 10000);
		assertTrue(Host.texts(eva).contains("分享红包"));

		// the cost detail panel, closed again by back.
		eva.findViewById(R.id.tv_cost_detail).performClick();
		Host.idle(500);
		assertEquals("费用明细", ((TextView) eva.findViewById(R.id.tv_title)).getText().toString());
		assertTrue(Host.texts(eva).containsAll(Arrays.asList("车费", "40元", "总费用 40元", "线下支付")));
		eva.findViewById(R.id.iv_left).performClick();
		Host.idle(500);
		assertEquals("行程结束", ((TextView) eva.findViewById(R.id.tv_title)).getText().toString());

		// back takes the card away; the order left on screen is rated.
		eva.findViewById(R.id.iv_left).performClick();
		Host.until(() -> cards.getChildCount() == 0, 5000);
		View bar = eva.findViewById(R.id.rb_rating_b);
		tap(eva, bar, 0.1f);
		assertEquals(OrderEvaluationActivity2.STATUS_EVAING, eva.getYMStatus());
		Host.idle(300);
		tap(eva, bar, 0.78f);
		((TextView) eva.findViewById(R.id.et_message)).setText("准时，车很干净");
		eva.findViewById(R.id.btn_confirm).performClick();
		Host.until(() -> eva.getYMStatus() == OrderEvaluationActivity2.STATUS_FINISH, 10000);
		JSONObject rated = detail(second).getJSONObject("details");
		assertEquals(80, rated.getInt("star"));
		assertEquals("准时，车很干净", rated.getString("suggest"));
		assertEquals("1", detail(first).getJSONObject("details").getString("valuate_status"));

		// order again → the main screen on the carpool page; customer service → the dialler.
		eva.findViewById(R.id.btn_confirm).performClick();
		Intent again = shadowOf(eva).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), again.getComponent().getClassName());
		assertEquals(1, again.getIntExtra("extra_viewpageId", -1));
		// the share-for-coupon button asks the server for the link to share.
		eva.findViewById(R.id.btn_coupon).performClick();
		eva.mSharePopView.popview.getContentView().findViewById(R.id.btn_share_wx).performClick();
		Host.until(() -> Host.server().served().contains("/api/sharelink/generate"), 5000);
		eva.tv_right.performClick();
		Host.until(() -> shadowOf(eva).peekNextStartedActivity() != null, 5000);
		assertEquals(Intent.ACTION_DIAL, shadowOf(eva).getNextStartedActivity().getAction());
	}

	/** A finger tap on a view, at a fraction of its width. */
	private static void tap(Activity a, View v, float across) {
		// scrolled into sight first, as a user scrolls to it
		v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
		Host.idle(100);
		int[] at = new int[2];
		v.getLocationInWindow(at);
		float x = at[0] + v.getWidth() * across, y = at[1] + v.getHeight() / 2f;
		drag(a, x, y, x, y);
	}
}
