/*
 * Drives the app's order form end to end under Robolectric against the local test server reached
 * through Host. Each form test begins with start, which builds a fresh signed-in main screen, then
 * picks a service tab and a route. It then opens the contact, message, coupon and thanks-fee
 * screens and forwards their results back to the main screen by hand. After submitting, it checks
 * what the server stored (through api and orders) and what the local tables hold. A screen opened
 * with open must be closed with back, and the fields ctl, main, opened and uid carry that state
 * between the helpers. PhoneBook answers the contacts queries behind the phone-book pick, and the
 * view helpers search the window tree breadth-first for shown views, texts and buttons.
 */
package com.dranevo.taxi.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dranevo.androidapi.util.SharedPreUtil;
import com.dranevo.api.util.SharedPreEncryptUtil;
import com.dranevo.taxi.client.Activity.DetailsOfGoodsActivity;
import com.dranevo.taxi.client.Activity.Main.MainActivity;
import com.dranevo.taxi.client.Activity.PlaneActivity;
import com.dranevo.taxi.client.Activity.Order.StartServiceActivity;
import com.dranevo.taxi.client.Bean.Attribute.MainAttribute;
import com.dranevo.taxi.client.DB.AddressDB;
import com.dranevo.taxi.client.DB.MyOrder.MyOrderDB;
import com.dranevo.taxi.client.DB.MyOrder.MyOrderingDB;
import com.dranevo.taxi.client.xinjiang.R;
import com.example.mydatepicker.wheelview.WheelView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/** Contacts and message, coupons on an order, submitting, the submit refusals; the goods details and airport screens as started. */
@RunWith(RobolectricTestRunner.class)
public class OrderFormTest {

	/**
	 * Controller of the current main screen; address, open and back drive its pause, stop, restart
	 * and resume so the main screen goes through the lifecycle it gets when another screen covers
	 * it and returns.
	 */
	private ActivityController<MainActivity> ctl;
	private MainActivity main;
	/**
	 * Intent of the screen started last by open; back passes it to receiveResult so the main
	 * screen can match the result to the request it made.
	 */
	private Intent opened;
	/**
	 * Server user id of the signed-in phone, set by start or Host.login, and added to every api
	 * request body.
	 */
	private String uid;

	@Test
	public void formIsSubmittedWithItsValuesStoredAndTheTripScreenOpens() throws Exception {
		start("13800008101");
		tab(1);
		route("昌吉客运站", "昌吉市", 44.0151, 87.3095);
		// The price and the automatic coupon arrive after the route is set; the later steps rely
		// on the 5 yuan discount already being on the form.
		Host.until(() -> Host.texts(main).contains("优惠券已抵扣5元"), 8000);

		// Expands the order panel so the contact and message rows are visible; shown throws if the
		// view it is asked for is not on screen.
		shown(R.id.iv_content_open).performClick();
		Activity contact = open(R.id.tv_telephone, 10);
		pickFromPhoneBook(contact);
		contact.findViewById(R.id.tv_right).performClick();
		back(contact);
		// Waits until the picked contact shows as name-phone and the coupon text is still there
		// before the message screen is opened.
		Host.until(() -> Host.texts(main).contains("张三-13912345678") && Host.texts(main).contains("优惠券已抵扣5元"), 8000);

		Activity message = open(R.id.tv_leave_message, 15);
		((EditText) message.findViewById(R.id.et_message)).setText("带一个大箱子");
		message.findViewById(R.id.btn_invoice).performClick();
		message.findViewById(R.id.tv_right).performClick();
		back(message);
		// The typed message and the invoice phrase come back as one string, the phrase after the
		// text.
		assertTrue(Host.texts(main).contains("带一个大箱子需要发票;"));

		Host.idle(900);
		main.findViewById(R.id.confirm).performClick();
		// trip waits up to 8 s for the trip screen to be started for a result, skipping any other
		// started screens.
		IntentForResult trip = trip();
		assertEquals(1, trip.requestCode);
		assertEquals(0, trip.intent.getIntExtra("type", -1));

		// orders lists newest first, so element 0 is the order just submitted.
		JsonObject o = orders().get(0).getAsJsonObject();
		assertEquals(0, o.get("order_type").getAsInt());
		assertEquals("带一个大箱子需要发票;", o.get("order_message").getAsString());
		assertEquals(5, o.getAsJsonObject("discount").get("sum").getAsInt());
		JsonObject start = o.getAsJsonArray("elements").get(0).getAsJsonObject().getAsJsonObject("start");
		JsonObject end = o.getAsJsonArray("elements").get(0).getAsJsonObject().getAsJsonObject("end");
		assertEquals("张三", start.get("name").getAsString());
		assertEquals("13912345678", start.get("phone").getAsString());
		assertEquals("南门广场", start.get("address").getAsString());
		// Coordinates are compared with a 1e-9 tolerance because they travel through JSON as
		// doubles.
		assertEquals(43.7892, start.getAsJsonObject("location").get("lat").getAsDouble(), 1e-9);
		assertEquals("昌吉客运站", end.get("address").getAsString());
		assertEquals(87.3095, end.getAsJsonObject("location").get("lng").getAsDouble(), 1e-9);
		long price = o.get("price").getAsLong();
		// Price is in hundredths of a yuan: price minus 500 (the 5 yuan coupon) divided by 100
		// gives the whole yuan the screen shows; for example 4300 becomes 38, and the integer
		// division drops any remainder.
		assertTrue(Host.texts(main).contains(String.valueOf((price - 500) / 100)));

		String id = o.get("order_id").getAsString();
		// The submitted order is written to both local order tables, one row each.
		assertEquals(1, new MyOrderingDB().onQuery(id).getCount());
		assertEquals(1, new MyOrderDB().onQuery(id).getCount());
		// Both ends of the route are kept as history addresses of type "0"; readAllDB takes the
		// longitude before the latitude.
		assertTrue(new AddressDB().readAllDB("0", 87.6208, 43.7892));
		assertTrue(new AddressDB().readAllDB("0", 87.3095, 44.0151));
	}

	@Test
	public void contactsAreSavedListedCommonFirstAndTheMessageKeepsTheInvoicePhrase() throws Exception {
		start("13800008102");
		tab(1);
		route("昌吉客运站", "昌吉市", 44.0151, 87.3095);
		Host.until(() -> Host.texts(main).contains("优惠券已抵扣5元"), 8000);
		shown(R.id.iv_content_open).performClick();

		Activity contact = open(R.id.tv_telephone, 10);
		((EditText) contact.findViewById(R.id.contactperson)).setText("李四");
		((EditText) contact.findViewById(R.id.telephone)).setText("1371234");
		contact.findViewById(R.id.tv_right).performClick();
		assertEquals("手机号码格式不正确", ShadowToast.getTextOfLatestToast());
		assertFalse(contact.isFinishing());
		((EditText) contact.findViewById(R.id.telephone)).setText("13712345678");
		contact.findViewById(R.id.tv_right).performClick();
		back(contact);

		contact = open(R.id.tv_telephone, 10);
		// After the first save only the contact typed by hand is listed.
		assertEquals(Collections.singletonList("李四"), rows(contact));
		pickFromPhoneBook(contact);
		contact.findViewById(R.id.tv_right).performClick();
		back(contact);

		contact = open(R.id.tv_telephone, 10);
		// After the phone-book pick is saved, the picked contact is listed ahead of the earlier
		// one.
		assertEquals(java.util.Arrays.asList("张三", "李四"), rows(contact));
		CheckBox common = (CheckBox) row(contact, 1).findViewById(R.id.cb_collection);
		// Marks the second row's common box; the next open shows that contact moved to the top.
		common.setPressed(true);
		common.performClick();
		contact.findViewById(R.id.iv_left).performClick();
		back(contact);

		contact = open(R.id.tv_telephone, 10);
		assertEquals(java.util.Arrays.asList("李四", "张三"), rows(contact));
		ListView list = (ListView) contact.findViewById(R.id.MyListView);
		// Tapping row 1 picks that contact and returns its number in the result's telephone extra.
		list.performItemClick(row(contact, 1), 1, 1);
		assertEquals("13912345678", shadowOf(contact).getResultIntent().getStringExtra("telephone"));
		back(contact);
		Host.until(() -> Host.texts(main).contains("张三-13912345678"), 4000);

		Activity message = open(R.id.tv_leave_message, 15);
		TextView invoice = (TextView) message.findViewById(R.id.btn_invoice);
		invoice.performClick();
		// One tap appends the invoice phrase and disables the button, so the phrase cannot be
		// added twice; clearing the text enables it again.
		assertFalse(invoice.isEnabled());
		EditText text = (EditText) message.findViewById(R.id.et_message);
		text.setText("");
		assertTrue(invoice.isEnabled());
		invoice.performClick();
		text.append("后备箱");
		message.findViewById(R.id.tv_right).performClick();
		back(message);
		// With the text cleared first, the phrase now leads and the typed text follows it.
		assertTrue(Host.texts(main).contains("需要发票;后备箱"));
		message = open(R.id.tv_leave_message, 15);
		assertEquals("需要发票;后备箱", ((EditText) message.findViewById(R.id.et_message)).getText().toString());
	}

	@Test
	public void cityCarCouponIsChosenWithTheOnlineHintOnceAndASecondPendingOrderIsRefused() throws Exception {
		start("13800008103");
		tab(0);
		route("红山公园", "乌鲁木齐市", 43.8029, 87.6087);
		// On the city car tab a 10 yuan coupon is picked automatically.
		Host.until(() -> Host.texts(main).contains("优惠券已抵扣10元"), 8000);

		Activity coupons = open(R.id.tv_coupon, 1000);
		Host.idle(300);
		List<String> shown = Host.texts(coupons);
		assertTrue(shown.contains("[市内叫车券]") && shown.contains("[新用户专享]"));
		// Row 1 is a 5 yuan coupon that brings no online-only alert; row 0, picked next, is the
		// one that does.
		chooseCoupon(coupons, 1);
		back(coupons);
		Host.idle(300);
		assertTrue(Host.texts(main).contains("优惠券已抵扣5元"));
		assertEquals(null, alert("该优惠券仅限在线支付时使用"));

		coupons = open(R.id.tv_coupon, 1000);
		Host.idle(300);
		chooseCoupon(coupons, 0);
		back(coupons);
		// Choosing "不再提醒" stores false under isMarkOnlineDialog, so picking the same coupon
		// afterwards shows no alert.
		click(alert("该优惠券仅限在线支付时使用"), "不再提醒");
		Host.idle(800);
		assertEquals(null, alert("该优惠券仅限在线支付时使用"));
		// The default true means a missing key would fail this check; only a stored false passes.
		assertFalse(SharedPreUtil.getBooleanValue(main, SharedPreEncryptUtil.isMarkOnlineDialog, true));
		coupons = open(R.id.tv_coupon, 1000);
		Host.idle(300);
		chooseCoupon(coupons, 0);
		back(coupons);
		assertEquals(null, alert("该优惠券仅限在线支付时使用"));
		assertTrue(Host.texts(main).contains("优惠券已抵扣10元"));

		shown(R.id.tv_thanks_fee).performClick();
		PopupWindow wheel = shadowOf(Host.app()).getLatestPopupWindow();
		((WheelView) find(wheel.getContentView(), WheelView.class)).setCurrentItem(3);
		wheel.getContentView().findViewById(R.id.tv_confirm).performClick();
		assertTrue(Host.texts(main).contains("感谢费3元"));

		Host.idle(900);
		main.findViewById(R.id.confirm).performClick();
		trip();
		JsonArray stored = orders();
		JsonObject o = stored.get(0).getAsJsonObject();
		// A city car order is stored with order_type 3; the intercity one in the first test has 0.
		assertEquals(3, o.get("order_type").getAsInt());
		assertEquals(300, o.get("schedule_fee").getAsInt());
		assertEquals(10, o.getAsJsonObject("discount").get("sum").getAsInt());

		// A second confirm while the first city car order waits is refused by an alert, and the
		// server still holds one order.
		Host.idle(900);
		main.findViewById(R.id.confirm).performClick();
		String refused = "您有一个市内叫车订单正在等待司机接单，请勿重复下单";
		Host.until(() -> alert(refused) != null, 6000);
		assertEquals(1, orders().size());
		// The alert's "查看" button opens the trip screen for the waiting order, carrying its id.
		click(alert(refused), "查看");
		Intent look = shadowOf(Host.app()).getNextStartedActivity();
		assertEquals(StartServiceActivity.class.getName(), look.getComponent().getClassName());
		assertEquals(o.get("order_id").getAsString(), look.getStringExtra("order_id"));
	}

	@Test
	public void noPriceWithoutCouponAndTooManyOpenOrdersAreNotSubmitted() throws Exception {
		Host.server();
		uid = Host.login("13800008104");
		// Three orders are submitted straight to the server before the app starts, so the user
		// already has the most open orders allowed.
		for (int i = 0; i < 3; i++) {
			JsonObject q = new JsonObject(), el = new JsonObject(), s = new JsonObject(), e = new JsonObject();
			s.addProperty("address", "南门广场");
			e.addProperty("address", "昌吉客运站");
			el.add("start", s);
			el.add("end", e);
			JsonArray els = new JsonArray();
			els.add(el);
			q.add("elements", els);
			q.addProperty("order_type", 0);
			q.addProperty("price", 2100);
			api("order/submit", q);
		}
		start("13800008104");
		tab(1);
		// No price is found for this route, so confirm is disabled; View.performClick still runs
		// the listener, which answers with the no-price toast.
		route("克拉玛依客运站", "克拉玛依市", 45.5799, 84.8892);
		Host.idle(3000);
		assertFalse(main.findViewById(R.id.confirm).isEnabled());
		main.findViewById(R.id.confirm).performClick();
		assertEquals("提单失败，获取不到价格", ShadowToast.getTextOfLatestToast());

		// Ends the first main screen before start builds a new one for the priced route.
		ctl.pause().stop().destroy();
		start("13800008104");
		tab(1);
		route("昌吉客运站", "昌吉市", 44.0151, 87.3095);
		Host.until(() -> Host.texts(main).contains("优惠券已抵扣5元"), 8000);
		Host.idle(900);
		main.findViewById(R.id.confirm).performClick();
		Host.idle(1000);
		// The fourth order is refused on the app's side by a toast, and the server count stays at
		// 3.
		assertEquals("最多只能同时预约3个订单", ShadowToast.getTextOfLatestToast());
		assertEquals(3, orders().size());
	}

	@Test
	public void goodsDetailsAndAirportScreensWorkWhenStarted() throws Exception {
		Host.server();
		uid = Host.login("13800008105");
		// Goods screen started directly with extra_message 1, without going through the main
		// screen.
		Activity goods = Host.start(new Intent(Host.app(), DetailsOfGoodsActivity.class).putExtra("extra_message", 1));
		Host.until(() -> Host.server().served().contains("/api/package/volumn_lists"), 5000);
		Host.idle(300);
		// The weight list from the server is cached in shared preferences as weight_json.
		assertTrue(SharedPreUtil.getStringValue(goods, SharedPreEncryptUtil.weight_json, "").contains("5-10公斤"));
		goods.findViewById(R.id.tv_right).performClick();
		// Saving with no weight chosen is refused and the screen stays open.
		assertEquals("请选择重量", ShadowToast.getTextOfLatestToast());
		goods.findViewById(R.id.layout_weight).performClick();
		pick(ShadowDialog.getLatestDialog(), 1, "5-10公斤");
		goods.findViewById(R.id.layout_volume).performClick();
		pick(ShadowDialog.getLatestDialog(), 2, "大件");
		assertTrue(Host.texts(goods).containsAll(java.util.Arrays.asList("5-10公斤", "大件")));
		((EditText) goods.findViewById(R.id.et_message)).setText("易碎");
		goods.findViewById(R.id.tv_right).performClick();
		assertTrue(goods.isFinishing());
		MainAttribute form = MainAttribute.getInstance();
		// Row 1 gave weight 2 and row 2 gave volume 3: the stored values are one more than the row
		// picked.
		assertEquals(2, form.getGoodsWeight());
		assertEquals(3, form.getGoodsVolume());
		assertEquals("易碎", form.getMessage_KJ());

		Activity plane = Host.start(new Intent(Host.app(), PlaneActivity.class));
		View page = ((ViewGroup) plane.findViewById(R.id.viewpager)).getChildAt(0);
		page.findViewById(R.id.layout_flight).performClick();
		// Choosing a flight before a time is refused.
		assertEquals("请填写时间", ShadowToast.getTextOfLatestToast());
		page.findViewById(R.id.layout_time).performClick();
		// Confirming the date wheel without moving it sets tomorrow.
		shadowOf(Host.app()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_confirm).performClick();
		// Tomorrow is taken from the wall clock plus one day; a run that crosses midnight between
		// the confirm and this line would compute a different date.
		String tomorrow = new java.text.SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new java.util.Date(System.currentTimeMillis() + 86400000L));
		assertEquals(tomorrow, ((TextView) page.findViewById(R.id.tv_time)).getText().toString());
		page.findViewById(R.id.layout_flight).performClick();
		ListView numbers = (ListView) shadowOf(Host.app()).getLatestPopupWindow().getContentView().findViewById(R.id.list_number);
		// populateItems lays out the popup's list so getChildAt returns real rows.
		shadowOf(numbers).populateItems();
		numbers.performItemClick(numbers.getChildAt(0), 0, 0);
		ListView flights = (ListView) shadowOf(Host.app()).getLatestPopupWindow().getContentView().findViewById(R.id.list_detaile);
		shadowOf(flights).populateItems();
		flights.performItemClick(flights.getChildAt(0), 0, 0);
		// Picking a flight finishes the screen with result code 14 and the flight in the extras.
		assertEquals(14, shadowOf(plane).getResultCode());
		Intent result = shadowOf(plane).getResultIntent();
		assertEquals(1, result.getIntExtra("plane_status", 0));
		assertEquals(tomorrow, result.getStringExtra("plane_time"));
		assertEquals("CA0101", result.getStringExtra("plane_numble"));
		assertNotNull(result.getStringExtra("plane_end_address"));
	}

	// ---------- the app as a user runs it ----------

	/** Logged in, located in the seed city, launched from the launcher, on the main screen. */
	private void start(String phone) throws Exception {
		// Host.server is called first so the server is up before login and launch.
		Host.server();
		// a new process: the app's singletons (order form, observers, open-order fetch) start empty
		java.lang.reflect.Field form = MainAttribute.class.getDeclaredField("main");
		form.setAccessible(true);
		form.set(null, null);
		com.dranevo.taxi.client.Bean.Message.Publisher.getInstance().clear();
		// Clearing the observers and this static instance keeps state from an earlier test out of
		// the new main screen.
		com.dranevo.taxi.client.Task.MyOrderingTask.instance = null;
		// Reports MainActivity as the top running task to anything that asks ActivityManager for
		// its tasks.
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = new ComponentName(Host.app(), MainActivity.class);
		shadowOf((ActivityManager) Host.app().getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
		uid = Host.login(phone);
		Host.place(43.8256, 87.6168, "新疆维吾尔自治区", "乌鲁木齐市", "天山区");
		// Registers PhoneBook under the contacts authority so the phone-book pick reads its rows.
		Robolectric.setupContentProvider(PhoneBook.class, ContactsContract.AUTHORITY);
		Activity welcome = Host.launch();
		// Gives the welcome screen 4 s to start the main screen; that started intent is then used
		// to build MainActivity through create, start and resume.
		Host.idle(4000);
		ctl = Robolectric.buildActivity(MainActivity.class, shadowOf(welcome).getNextStartedActivity()).setup();
		main = ctl.get();
		// The form is used only after the presenter reports it is no longer locating.
		Host.until(() -> !main.mPresenter.getIsLocation(), 5000);
	}

	/** Touches the service-type bar at the tab (0 city car, 1 intercity). */
	private void tab(int position) {
		View bar = main.findViewById(R.id.gbslidebar);
		Host.until(() -> bar.getWidth() > 0, 3000); // 界面排好版才点得到（忙的机器上首帧来得晚）
		// The bar is split into three equal tabs, so the centre of tab p is at width × (2p+1)/6;
		// tab 1 lands at half the width.
		float x = bar.getWidth() * (position * 2 + 1) / 6f, y = bar.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		// Waits 1.5 s for the tab switch to settle before the next step.
		Host.idle(1500);
	}

	/** Start 南门广场 and the given end, as EditAddressActivity hands them back (requests 12 and 13). */
	private void route(String end, String city, double lat, double lng) {
		// The start is always 南门广场 (request 12) and only the end varies (request 13).
		address(R.id.layout_start_address, 12, "南门广场", "乌鲁木齐市", 43.7892, 87.6208);
		Host.idle(500);
		address(R.id.layout_end_address, 13, end, city, lat, lng);
	}

	private void address(int view, int request, String name, String city, double lat, double lng) {
		shown(view).performClick();
		IntentForResult r = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(request, r.requestCode);
		// Pausing, stopping and restarting before the result and resuming after it follows the
		// order in which Android returns to a screen that started another one.
		ctl.pause().stop().restart();
		// Result code 1 with the name, city, full address and coordinates as the address screen's
		// extras.
		shadowOf(main).receiveResult(r.intent, 1, new Intent().putExtra("address_name", name).putExtra("address_city", city)
				.putExtra("address_address", city + name).putExtra("address_latitude", lat).putExtra("address_longitude", lng));
		ctl.resume();
	}

	/** Taps the view on the main screen and starts the screen it asks for with that request code. */
	private Activity open(int view, int request) throws Exception {
		shown(view).performClick();
		IntentForResult r = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(request, r.requestCode);
		// The main screen is paused and stopped as the new screen covers it; back restarts and
		// resumes it.
		ctl.pause().stop();
		opened = r.intent;
		return Host.start(r.intent);
	}

	/** The screen opened last has finished: its result goes back to the main screen, which resumes. */
	private void back(Activity screen) {
		Host.idle(100);
		// The opened screen must have finished itself; back does not close it.
		assertTrue(screen.isFinishing());
		ctl.restart();
		// Hands over the screen's own result code and intent, so a cancelled screen returns
		// exactly what it set.
		shadowOf(main).receiveResult(opened, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
		ctl.resume();
		Host.idle(300);
	}

	private IntentForResult trip() {
		String name = StartServiceActivity.class.getName();
		IntentForResult[] trip = new IntentForResult[1];
		Host.until(() -> {
			// Drains every screen started for a result; only the trip screen is kept and the
			// others are dropped.
			for (IntentForResult r; (r = shadowOf(main).getNextStartedActivityForResult()) != null;)
				if (name.equals(r.intent.getComponent().getClassName()))
					trip[0] = r;
			return trip[0] != null;
		}, 8000);
		return trip[0];
	}

	private static void pickFromPhoneBook(Activity contact) {
		contact.findViewById(R.id.layout_addresslist).performClick();
		IntentForResult pick = shadowOf(contact).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		shadowOf(contact).receiveResult(pick.intent, Activity.RESULT_OK,
				new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "7")));
		assertEquals("张三", ((EditText) contact.findViewById(R.id.contactperson)).getText().toString());
		// The provider's number "+86 139-1234-5678" reaches the field as 13912345678, without the
		// prefix and separators.
		assertEquals("13912345678", ((EditText) contact.findViewById(R.id.telephone)).getText().toString());
	}

	private static View row(Activity contact, int i) {
		ListView list = (ListView) contact.findViewById(R.id.MyListView);
		// populateItems lays out the list so its children exist for getChildAt.
		shadowOf(list).populateItems();
		return list.getChildAt(i);
	}

	/** The saved contacts' names as the list shows them. */
	private static List<String> rows(Activity contact) {
		ListView list = (ListView) contact.findViewById(R.id.MyListView);
		shadowOf(list).populateItems();
		List<String> names = new ArrayList<>();
		for (int i = 0; i < list.getChildCount(); i++) {
			TextView name = (TextView) list.getChildAt(i).findViewById(R.id.name);
			// Rows without a name view are skipped.
			if (name != null)
				names.add(name.getText().toString());
		}
		return names;
	}

	private static void chooseCoupon(Activity coupons, int i) {
		ListView list = (ListView) coupons.findViewById(R.id.listview);
		shadowOf(list).populateItems();
		list.performItemClick(list.getChildAt(i), i, i);
		Host.idle(200);
	}

	/** The dialog on screen that shows this text, or null. */
	private static Dialog alert(String text) {
		// getShownDialogs also returns dialogs shown earlier and since dismissed, hence the
		// isShowing check.
		for (Dialog d : ShadowDialog.getShownDialogs())
			if (d.isShowing() && texts(d.getWindow().getDecorView()).contains(text))
				return d;
		return null;
	}

	/** Picks the row of the weight / volume dialog, which lists what the server sent. */
	private static void pick(Dialog dialog, int i, String desc) {
		ListView list = (ListView) dialog.findViewById(R.id.listview);
		shadowOf(list).populateItems();
		assertTrue(texts(list.getChildAt(i)).contains(desc));
		list.performItemClick(list.getChildAt(i), i, i);
	}

	private static void click(Dialog dialog, String text) {
		// Breadth-first search for the first shown TextView whose text matches exactly; a hidden
		// match is skipped.
		ArrayDeque<View> q = new ArrayDeque<>();
		q.add(dialog.getWindow().getDecorView());
		while (!q.isEmpty()) {
			View v = q.poll();
			if (v instanceof TextView && v.isShown() && text.equals(((TextView) v).getText().toString())) {
				v.performClick();
				return;
			}
			if (v instanceof ViewGroup)
				for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
					q.add(((ViewGroup) v).getChildAt(i));
		}
		// No such button on the dialog fails the test.
		throw new AssertionError("no button " + text);
	}

	/** The view with this id that the user sees on the main screen (the panels reuse ids). */
	private View shown(int id) {
		// Returns the first visible view with the id, breadth-first, since hidden panels carry the
		// same ids.
		ArrayDeque<View> q = new ArrayDeque<>();
		q.add(main.getWindow().getDecorView());
		while (!q.isEmpty()) {
			View v = q.poll();
			if (v.getId() == id && v.isShown())
				return v;
			if (v instanceof ViewGroup)
				for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
					q.add(((ViewGroup) v).getChildAt(i));
		}
		throw new AssertionError("no visible view " + main.getResources().getResourceEntryName(id));
	}

	private static View find(View root, Class<?> type) {
		ArrayDeque<View> q = new ArrayDeque<>();
		q.add(root);
		while (!q.isEmpty()) {
			View v = q.poll();
			if (type.isInstance(v))
				return v;
			if (v instanceof ViewGroup)
				for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
					q.add(((ViewGroup) v).getChildAt(i));
		}
		throw new AssertionError("no " + type.getSimpleName());
	}

	/**
	 * Collects the texts of shown TextViews only, in breadth-first order.
	 */
	private static List<String> texts(View root) {
		List<String> out = new ArrayList<>();
		ArrayDeque<View> q = new ArrayDeque<>();
		q.add(root);
		while (!q.isEmpty()) {
			View v = q.poll();
			if (v instanceof TextView && v.isShown())
				out.add(((TextView) v).getText().toString());
			if (v instanceof ViewGroup)
				for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
					q.add(((ViewGroup) v).getChildAt(i));
		}
		return out;
	}

	// ---------- the server's side ----------

	/** The user's orders as the server stores them, newest first. */
	private JsonArray orders() throws Exception {
		JsonObject q = new JsonObject();
		// Up to 20 orders; the tests here hold at most 3.
		q.addProperty("count", 20);
		return api("order/lists", q).getAsJsonArray("list");
	}

	private JsonObject api(String path, JsonObject q) throws Exception {
		// Adds uid and token to the caller's own object before sending it.
		q.addProperty("uid", uid);
		q.addProperty("access_token", MyApplication.getInstance().getToken());
		HttpURLConnection c = (HttpURLConnection) new URL(Host.server().baseUrl() + path).openConnection();
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
		try (OutputStream out = c.getOutputStream()) {
			out.write(q.toString().getBytes(StandardCharsets.UTF_8));
		}
		// A non-zero code in the reply fails the assert, so api returns only successful answers.
		try (InputStream in = c.getInputStream()) {
			JsonObject r = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
			assertEquals(0, r.get("code").getAsInt());
			return r;
		}
	}

	// ---------- the host ----------

	/** The host's phone book: contact 7, 张三, with one number. */
	public static class PhoneBook extends ContentProvider {
		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
			// Contact paths return the single contact 7; phone rows are returned only for the
			// exact selection "contact_id = 7", and any other selection gets an empty cursor.
			if (uri.getPath().startsWith("/contacts/")) {
				MatrixCursor c = new MatrixCursor(new String[] { "_id", "display_name" });
				c.addRow(new Object[] { 7, "张三" });
				return c;
			}
			MatrixCursor c = new MatrixCursor(new String[] { "contact_id", "data1" });
			if ("contact_id = 7".equals(selection))
				c.addRow(new Object[] { 7, "+86 139-1234-5678" });
			return c;
		}

		@Override
		public String getType(Uri uri) {
			// Type, insert, delete and update are not used by the pick flow and do nothing.
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}
}
