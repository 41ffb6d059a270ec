package com.dranevo.taxi.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dranevo.taxi.client.Activity.Main.MainActivity;
import com.dranevo.taxi.client.Activity.Main.MainPresenter;
import com.dranevo.taxi.client.Activity.Menu.CouponActivity;
import com.dranevo.taxi.client.Activity.Menu.MessageActivity;
import com.dranevo.taxi.client.Activity.Menu.MyOrderActivity;
import com.dranevo.taxi.client.Activity.Menu.PersonalDataActivity;
import com.dranevo.taxi.client.Activity.Menu.RecommenActivity;
import com.dranevo.taxi.client.Activity.Menu.SetActivity;
import com.dranevo.taxi.client.Bean.Attribute.MainAttribute;
import com.dranevo.taxi.client.xinjiang.R;
import com.example.mydatepicker.wheelview.WheelView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

/** Main screen: location → start address, city info, nearby cars, side menu; service types; price estimate, again after each change the form prices on. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

	@Before
	public void freshProcess() throws Exception {
		// The form and service type are static and would otherwise carry over from the previous
		// test in this JVM.
		newProcess();
	}

	/** The main screen's statics as a new process has them. */
	private static void newProcess() throws Exception {
		// Nulls the static form through reflection, as a new process starts without one.
		Field f = MainAttribute.class.getDeclaredField("main");
		f.setAccessible(true);
		f.set(null, null);
		// 1 is the intercity type, the one a new process starts on, as
		// serviceTypesShowTheirPanelsAndTheLastIsKept checks.
		MainPresenter.viewId = 1;
	}

	@Test
	public void mainScreenFillsStartFromLocationAndOpensMenu() throws Exception {
		MainActivity main = start("13800006001").get();
		// The start address is the geocoder's locality, a space, then the thoroughfare Host.place
		// builds from the district.
		assertEquals("乌鲁木齐市 天山区人民路", text(main, R.id.tv_start_address));
		assertTrue(Host.server().served().containsAll(java.util.Arrays.asList("/api/svconfig/getline", "/api/user/get_location_info", "/api/activity/get")));

		// 市内：线路表里乌鲁木齐市开通了应用叫车，不显示“未开通”；附近车辆按定位请求并显示数量
		main.gbSlideBar.setCurrentItem(0);
		// Waits until the nearby-driver request has been served and the count it brought back, 4,
		// is on screen.
		Host.until(() -> Host.server().served().contains("/api/user/nearbydriver2") && "4".equals(text(main, R.id.tv_nearcount)), 15000);
		assertNull(shown(main, R.id.layout_no_incity));
		assertEquals("乌鲁木齐市 天山区人民路", text(main, R.id.tv_start_address));

		main.findViewById(R.id.iv_left).performClick();
		Host.idle(500);
		assertTrue(MainActivity.mMenuDrawer.isMenuVisible());
		// Pairs each menu entry's id with the screen its click must start.
		Object[][] entries = { { R.id.personalDate, PersonalDataActivity.class }, { R.id.tv_myorder, MyOrderActivity.class },
				{ R.id.layout_coupon, CouponActivity.class }, { R.id.tv_message, MessageActivity.class },
				{ R.id.tv_share, RecommenActivity.class }, { R.id.tv_set, SetActivity.class } };
		for (Object[] e : entries) {
			main.findViewById((Integer) e[0]).performClick();
			Host.idle(100);
			// getNextStartedActivity consumes the start, so each entry is checked against its own
			// click only.
			assertEquals(((Class<?>) e[1]).getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void serviceTypesShowTheirPanelsAndTheLastIsKept() throws Exception {
		ActivityController<MainActivity> c = start("13800006002");
		MainActivity main = c.get();
		// 城际：拼车/包车/顺风车
		assertEquals(1, main.mPresenter.getViewId());
		shown(main, R.id.lable_bc).performClick();
		assertEquals(MainAttribute.CjType.BC, MainAttribute.getInstance().getCjType());
		shown(main, R.id.lable_sf).performClick();
		assertEquals(MainAttribute.CjType.SF, MainAttribute.getInstance().getCjType());

		// 市内：现在/预约，预约后选时间
		main.gbSlideBar.setCurrentItem(0);
		// The city panel has replaced the intercity one once the booking label shows and the
		// carpool label is gone.
		Host.until(() -> shown(main, R.id.lable_yuyue) != null && shown(main, R.id.lable_pc) == null, 5000);
		shown(main, R.id.lable_yuyue).performClick();
		Host.idle(300);
		shown(main, R.id.layout_time).performClick();
		PopupWindow wheel = shadowOf(Host.app()).getLatestPopupWindow();
		View pop = wheel.getContentView();
		((WheelView) pop.findViewById(R.id.day)).setCurrentItem(2);
		((WheelView) pop.findViewById(R.id.hour)).setCurrentItem(9);
		((WheelView) pop.findViewById(R.id.min)).setCurrentItem(1);
		pop.findViewById(R.id.tv_confirm).performClick();
		Host.idle(500);
		String time = MainAttribute.getInstance().getTime(true);
		// Only the format and the 08:00 the wheels give are checked; the date depends on the day
		// the test runs.
		assertTrue(time, time.matches("\\d{4}-\\d\\d-\\d\\d 08:00"));
		assertEquals(time, text(main, R.id.tv_time));

		// 快件
		main.gbSlideBar.setCurrentItem(2);
		Host.until(() -> shown(main, R.id.layout_end_parent) != null, 5000);
		assertNull(shown(main, R.id.lable_pc));

		// 再次打开时回到上次的类型
		c.pause().stop().destroy();
		newProcess();
		MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
		Host.idle(1500);
		assertEquals(2, again.mPresenter.getViewId());
		assertNotNull(shown(again, R.id.layout_end_parent));
	}

	@Test
	public void priceComesFromTheServerForCityAndIntercity() throws Exception {
		ActivityController<MainActivity> c = start("13800006003");
		MainActivity main = c.get();
		// 城际拼车 乌鲁木齐→昌吉（线路 101：10元起步 + 0.3元/公里，约 32 公里，取整到元 = 20元）
		address(c, R.id.layout_end_address, "昌吉市 客运站", "昌吉市", 44.0151, 87.3095);
		// The fare appears once the price request answers; until then fare reads 0.
		Host.until(() -> fare(main) > 0, 10000);
		assertTrue(Host.server().served().contains("/api/price/v"));
		assertEquals(20.0, fare(main), 0.001);

		// 市内：车型 + 计价（经济型 10元含3公里10分钟，超出 2元/公里、0.4元/分钟）
		back(main);
		main.gbSlideBar.setCurrentItem(0);
		Host.until(() -> "乌鲁木齐市 天山区人民路".equals(text(main, R.id.tv_start_address)), 10000);
		address(c, R.id.layout_end_address, "乌鲁木齐市 北站", "乌鲁木齐市", 43.9000, 87.5600);
		Host.until(() -> fare(main) > 0, 10000);
		// Both city price requests must have run: the available car types, then the metered fee.
		assertTrue(Host.server().served().containsAll(java.util.Arrays.asList("/api/price/car_type_available", "/api/price/get_metered_fee")));
		assertEquals(26.5, fare(main), 0.11);
	}

	@Test
	public void formPricesAgainAfterEachChange() throws Exception {
		ActivityController<MainActivity> c = start("13800006005");
		MainActivity main = c.get();
		// 城际拼车：价格出来后换起点（线路 101，约 38 公里 = 21元）
		address(c, R.id.layout_end_address, "昌吉市 客运站", "昌吉市", 44.0151, 87.3095);
		// Waits for the first price before moving the start, so the 21 can only come from pricing
		// again.
		Host.until(() -> fare(main) == 20, 10000);
		address(c, R.id.layout_start_address, "乌鲁木齐市 南郊", "乌鲁木齐市", 43.7600, 87.6200);
		Host.until(() -> fare(main) == 21, 10000);

		// 包车：5座单程 80元，包天 400元，再换 7座包车（只有单程，120元）
		shown(main, R.id.lable_bc).performClick();
		Host.until(() -> fare(main) == 80, 10000);
		shown(main, R.id.btn_rent_3).performClick();
		Host.until(() -> fare(main) == 400, 10000);
		((View) find(main.getWindow().getDecorView(), "7座包车(豪华)").getParent()).performClick();
		Host.until(() -> fare(main) == 120, 10000);
		Host.idle(1500); // 价格出来 1 秒后地图才移到起终点之间：等它移完再换类型

		// 快件：到达地之后选收货人（约 38 公里 = 19元）
		main.gbSlideBar.setCurrentItem(2);
		Host.until(() -> shown(main, R.id.layout_end_parent) != null, 5000);
		Host.idle(1500);
		// The consignee comes back as a result, like an address does, with pause and resume around
		// it.
		shown(main, R.id.layout_end_parent).performClick();
		Intent req = shadowOf(main).getNextStartedActivityForResult().intent;
		c.pause();
		shadowOf(main).receiveResult(req, Activity.RESULT_OK, new Intent().putExtra("name", "李四").putExtra("telephone", "13912340000"));
		c.resume();
		Host.until(() -> fare(main) == 19, 10000);
	}

	@Test
	public void lineNotOpenBranches() throws Exception {
		ActivityController<MainActivity> c = start("13800006004");
		MainActivity main = c.get();
		// 没有线路：-10 且 note 无线路
		address(c, R.id.layout_end_address, "哈密市 火车站", "哈密市", 42.8185, 93.5150);
		// No line at all: the remind text and the no-price dialog both show.
		Host.until(() -> "线路暂未开通".equals(text(main, R.id.tv_remind)), 10000);
		assertTrue(dialogSays("该线路暂未开通价格"));

		// 线路有但没有拼车：-10，note 带包车价，提示可包车
		back(main);
		address(c, R.id.layout_end_address, "克拉玛依市 客运站", "克拉玛依市", 45.5799, 84.8892);
		Host.until(() -> dialogSays("该线路暂未开通此服务，可选择包车出行"), 10000);
		assertEquals(0.0, fare(main), 0.001);
		// 提示里选“包车”：按包车车型计价（线路 105 的 5 座包车一口价 600元）
		tap("包车");
		Host.until(() -> fare(main) > 0, 10000);
		assertEquals(MainAttribute.CjType.BC, MainAttribute.getInstance().getCjType());
		assertEquals(600.0, fare(main), 0.001);

		// 定位到没有市内线路的城市：市内显示“未开通”
		Host.place(44.0113, 87.3040, "新疆维吾尔自治区", "昌吉市", "昌吉市");
		back(main);
		main.gbSlideBar.setCurrentItem(0);
		Host.until(() -> MainAttribute.getInstance().getStartName(true).startsWith("昌吉市") && shown(main, R.id.layout_no_incity) != null, 10000);

		// 昌吉→乌鲁木齐 没有包车车型：-17
		main.gbSlideBar.setCurrentItem(1);
		Host.until(() -> shown(main, R.id.lable_bc) != null, 5000);
		shown(main, R.id.lable_bc).performClick();
		address(c, R.id.layout_end_address, "乌鲁木齐市 南门", "乌鲁木齐市", 43.7892, 87.6208);
		// The car-type request must have run before the no-price dialog counts, so the dialog
		// comes from this charter pricing.
		Host.until(() -> Host.server().served().contains("/api/price/car_type_available") && dialogSays("该线路暂未开通价格"), 10000);
	}

	// ---------- host part ----------

	/** Logged in, located in 乌鲁木齐, launched from the launcher: the main screen once its start address is filled. */
	private static ActivityController<MainActivity> start(String phone) throws Exception {
		// Server first, since Host.login sends its code and login requests to it.
		Host.server();
		Host.login(phone);
		Host.place(43.8256, 87.6168, "新疆维吾尔自治区", "乌鲁木齐市", "天山区");
		ActivityController<MainActivity> c = Host.main();
		// The start address being filled in shows that location and geocoding have both reached
		// the form.
		Host.until(() -> "乌鲁木齐市 天山区人民路".equals(text(c.get(), R.id.tv_start_address)), 15000);
		return c;
	}

	/** Taps the address row, then hands back what the address screen returns for the chosen place (paused, result, resumed). */
	private static void address(ActivityController<MainActivity> c, int row, String name, String city, double lat, double lng) {
		shown(c.get(), row).performClick();
		Intent req = shadowOf(c.get()).getNextStartedActivityForResult().intent;
		c.pause();
		shadowOf(c.get()).receiveResult(req, Activity.RESULT_OK, new Intent().putExtra("address_name", name).putExtra("address_city", city)
				.putExtra("address_address", name).putExtra("address_latitude", lat).putExtra("address_longitude", lng));
		c.resume();
	}

	/** The title's left button on the price screen: back to a fresh form, start located again. */
	private static void back(MainActivity main) {
		main.findViewById(R.id.iv_left).performClick();
		// isPriceInfo false means the price view has closed; the three seconds let the start be
		// located again.
		Host.until(() -> !main.mPresenter.isPriceInfo(), 5000);
		Host.idle(3000);
	}

	/** The fare shown: what is paid plus the coupon deducted. */
	private static double fare(MainActivity main) {
		// A pay text that is not just digits and dots, or no pay text at all, counts as 0, meaning
		// no price yet.
		String pay = text(main, R.id.tv_pay), coupon = text(main, R.id.tv_coupon);
		if (pay == null || !pay.matches("[0-9.]+"))
			return 0;
		// A coupon text containing 抵扣 is stripped to its digits and dots and added back; for
		// example pay 15.5 with 抵扣5元 gives 20.5.
		double off = coupon != null && coupon.contains("抵扣") ? Double.parseDouble(coupon.replaceAll("[^0-9.]", "")) : 0;
		return Double.parseDouble(pay) + off;
	}

	/** Taps the button with this text in the dialog showing it. */
	private static void tap(String label) {
		// Clicks the matching view in every showing dialog that has the text; find returns the
		// first match, depth first.
		for (Dialog d : ShadowDialog.getShownDialogs())
			if (d.isShowing() && says(d.getWindow().getDecorView(), label))
				find(d.getWindow().getDecorView(), label).performClick();
	}

	/**
	 * Depth-first search by exact text; unlike says, it does not skip hidden views.
	 */
	private static View find(View v, String label) {
		if (v instanceof TextView && label.equals(((TextView) v).getText().toString()))
			return v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View f = find(((ViewGroup) v).getChildAt(i), label);
				if (f != null)
					return f;
			}
		return null;
	}

	/** Whether a dialog showing has this text. */
	private static boolean dialogSays(String message) {
		for (Dialog d : ShadowDialog.getShownDialogs())
			if (d.isShowing() && says(d.getWindow().getDecorView(), message))
				return true;
		return false;
	}

	/**
	 * A view that is not VISIBLE hides its whole subtree, so text in a hidden part of a dialog
	 * never counts.
	 */
	private static boolean says(View v, String message) {
		if (v.getVisibility() != View.VISIBLE)
			return false;
		if (v instanceof TextView && message.equals(((TextView) v).getText().toString()))
			return true;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				if (says(((ViewGroup) v).getChildAt(i), message))
					return true;
		return false;
	}

	private static String text(Activity a, int id) {
		View v = shown(a, id);
		// Returns null when the view is hidden or absent; a shown view with this id must be a
		// TextView.
		return v == null ? null : ((TextView) v).getText().toString();
	}

	/** The shown view with this id (the panels reuse ids). */
	private static View shown(Activity a, int id) {
		return find(a.getWindow().getDecorView(), id);
	}

	private static View find(View v, int id) {
		// Pruning hidden subtrees keeps the hidden panel's copy of an id from being found; the
		// first visible match, depth first, wins.
		if (v.getVisibility() != View.VISIBLE)
			return null;
		if (v.getId() == id)
			return v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View f = find(((ViewGroup) v).getChildAt(i), id);
				if (f != null)
					return f;
			}
		return null;
	}
}
