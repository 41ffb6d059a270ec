/*
 * Robolectric tests of the address screens opened from the main screen. mainScreen logs in, sets
 * the order type, gives Host.place the addresses to report and waits for the located start. Each
 * test then taps an opening, starts the edit screen from the captured intent, and picks cities and
 * results by their displayed name. It returns the edit screen's result to the main screen by hand.
 * Checks read the shared MainAttribute, the list adapters, toasts, the local address table and the
 * request paths the server saw.
 */
package com.dranevo.taxi.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.dranevo.androidapi.util.SharedPreUtil;
import com.dranevo.api.util.SharedPreEncryptUtil;
import com.dranevo.taxi.client.Activity.Main.MainActivity;
import com.dranevo.taxi.client.Bean.Attribute.MainAttribute;
import com.dranevo.taxi.client.Bean.City;
import com.dranevo.taxi.client.DB.AddressDB;
import com.dranevo.taxi.client.xinjiang.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** Start/end address search and pick, the city picker of each opening, favourites (star, at most 5), city choice by letter. */
@RunWith(RobolectricTestRunner.class)
public class AddressTest {

	/**
	 * Every address is in the same province, and its address line joins province, city, district
	 * and name without spaces.
	 */
	private static Address addr(String city, String district, String name, double lat, double lng) {
		Address a = new Address(Locale.CHINA);
		a.setLatitude(lat);
		a.setLongitude(lng);
		a.setAdminArea("新疆维吾尔自治区");
		a.setLocality(city);
		a.setSubLocality(district);
		a.setFeatureName(name);
		a.setAddressLine(0, "新疆维吾尔自治区" + city + district + name);
		return a;
	}

	private static void place(Address... answers) {
		Host.place(answers);
	}

	/**
	 * Its city, district and name match the text 乌鲁木齐市 天山区人民路 that mainScreen waits for.
	 */
	private static final Address HERE = addr("乌鲁木齐市", "天山区", "人民路", 43.8256, 87.6168);

	/**
	 * Logged in, located in 乌鲁木齐市, from the launcher to the main screen showing the located start, on the tab
	 * of the last order type (pref order_type: 0 intercity carpool, 3 city car).
	 */
	private static MainActivity mainScreen(String phone, String orderType, Address... answers) throws Exception {
		Host.server();
		Host.login(phone);
		SharedPreUtil.putStringValue(Host.app(), SharedPreEncryptUtil.order_type, orderType);
		MainAttribute.getInstance().setStartName(""); // as in a new process: the start comes from the fix
		MainAttribute.getInstance().setStartName("", true);
		place(answers);
		Host.launch();
		Host.idle(3000);
		MainActivity main = (MainActivity) Host.next();
		Host.until(() -> Host.texts(main).contains("乌鲁木齐市 天山区人民路"), 10000);
		Host.idle(1000);
		return main;
	}

	private static Intent tap(Activity a, int id) {
		a.findViewById(id).performClick();
		// Returns, and consumes, the intent the click started, or null when the click started
		// none.
		return shadowOf(a).getNextStartedActivity();
	}

	private static ListView cities(Activity edit) {
		return (ListView) ((ViewGroup) edit.findViewById(R.id.citydragLayout)).getChildAt(0);
	}

	/**
	 * Items differ per list: PoiInfo in search results, City in city lists, and otherwise a map
	 * with an address_name key for saved places; anything else makes the cast throw.
	 */
	private static String name(Object item) {
		if (item instanceof PoiInfo)
			return ((PoiInfo) item).name;
		if (item instanceof City)
			return ((City) item).getCity();
		return ((Map<?, ?>) item).get("address_name").toString();
	}

	private static List<String> names(ListView lv) {
		List<String> out = new ArrayList<String>();
		ListAdapter a = lv.getAdapter();
		// A list with no adapter yet gives an empty list, so a polling wait keeps trying instead
		// of failing.
		for (int i = 0; a != null && i < a.getCount(); i++)
			out.add(name(a.getItem(i)));
		return out;
	}

	private static void pick(ListView lv, String name) {
		Host.until(() -> names(lv).contains(name), 8000);
		// The names are read again because the list can change while waiting; the first match is
		// clicked.
		shadowOf(lv).performItemClick(names(lv).indexOf(name));
	}

	/** Types the keyword, picks the named place and hands the screen's result back to the main screen. */
	private static Activity search(Activity edit, String key, String place) {
		((EditText) edit.findViewById(R.id.et_edit)).setText(key);
		pick((ListView) edit.findViewById(R.id.listview), place);
		return edit;
	}

	private static void back(MainActivity main, Intent request, Activity edit) {
		// Waits for the edit screen to finish, then delivers its result code and data to the main
		// screen against the original request.
		Host.until(edit::isFinishing, 8000);
		shadowOf(main).receiveResult(request, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
		Host.idle(500);
	}

	@Test
	public void searchAndPickFillStartAndEnd() throws Exception {
		MainActivity main = mainScreen("13870000001", "0", HERE, addr("乌鲁木齐市", "水磨沟区", "红山公园", 43.8029, 87.6087),
				addr("昌吉市", "昌吉市", "人民广场", 44.05, 87.27));
		MainAttribute attr = MainAttribute.getInstance();

		// start: the located city, a keyword, a place beside an exclusive stop → the stops → one of them
		Intent request = tap(main, R.id.layout_start_address);
		assertEquals(1, request.getIntExtra("extra_editaddress", 0));
		Activity edit = Host.start(request);
		assertEquals("乌鲁木齐市", ((TextView) edit.findViewById(R.id.tv_city)).getText().toString());
		pick(cities(edit), "乌鲁木齐市");
		search(edit, "红山", "红山公园");
		pick((ListView) edit.findViewById(R.id.listview), "火车南站");
		back(main, request, edit);
		// The stops came from the server, and the start takes the stop's position 43.8109, 87.5823
		// rather than the park's 43.8029, 87.6087.
		assertTrue(Host.server().served().contains("/api/lead_stops/get_nearbys"));
		assertEquals("乌鲁木齐市 火车南站", attr.getStartName(false));
		assertEquals(43.8109, attr.getStartLatitude(false), 1e-6);
		assertEquals(87.5823, attr.getStartLongitude(false), 1e-6);
		assertTrue(attr.isStartRecommend);
		assertTrue(Host.texts(main).contains("乌鲁木齐市 火车南站"));

		// end: the destination cities of the start city's lines, then a place in the one picked
		request = tap(main, R.id.layout_end_address);
		edit = Host.start(request);
		ListView cities = cities(edit);
		Host.until(() -> names(cities).contains("吐鲁番市"), 8000);
		// Exact order, beginning with the start city itself.
		assertEquals(Arrays.asList("乌鲁木齐市", "昌吉市", "石河子市", "克拉玛依市", "吐鲁番市"), names(cities));
		pick(cities, "昌吉市");
		search(edit, "广场", "人民广场");
		back(main, request, edit);
		// The end name is the city, a space and the place name, as for the start.
		assertEquals("昌吉市 人民广场", attr.getEndName(false));
		assertEquals("昌吉市", attr.getEndCity(false));
		assertEquals(44.05, attr.getEndLatitude(false), 1e-6);
		assertTrue(Host.texts(main).contains("昌吉市 人民广场"));
	}

	@Test
	public void cityPickerListsTheCitiesOfEachOpening() throws Exception {
		MainActivity main = mainScreen("13870000004", "0", HERE);
		// 出发：定位城市 + 有线路出发的城市；到达：乌鲁木齐市出发的线路所到城市
		List<String> from = Arrays.asList("乌鲁木齐市", "乌鲁木齐市", "昌吉市", "石河子市");
		List<String> to = Arrays.asList("乌鲁木齐市", "昌吉市", "石河子市", "克拉玛依市", "吐鲁番市");
		// Even turns open the start picker and odd turns the end picker, four of each, so a list
		// that grew on reopening would fail the equality wait.
		for (int i = 0; i < 8; i++) {
			List<String> expected = i % 2 == 0 ? from : to;
			Activity edit = Host.start(tap(main, i % 2 == 0 ? R.id.layout_start_address : R.id.layout_end_address));
			Host.idle(1500);
			Host.until(() -> expected.equals(names(cities(edit))), 3000);
			edit.finish();
			Host.idle(200);
		}
	}

	/**
	 * Builds a fresh row view for the position and clicks its star between pressed and released,
	 * then returns the box so a caller can see whether it stayed checked.
	 */
	private static CheckBox star(ListView lv, int position) {
		CheckBox box = (CheckBox) lv.getAdapter().getView(position, null, lv).findViewById(R.id.cb_collection);
		box.setPressed(true);
		box.performClick();
		box.setPressed(false);
		Host.idle(400);
		return box;
	}

	private static ListView savedList(MainActivity main) throws Exception {
		Activity edit = Host.start(tap(main, R.id.layout_start_address));
		pick(cities(edit), "乌鲁木齐市");
		ListView lv = edit.findViewById(R.id.listview);
		Host.until(() -> lv.getAdapter().getCount() == 7, 5000);
		return lv;
	}

	@Test
	public void starredPlaceComesFirstAndASixthIsRefused() throws Exception {
		MainActivity main = mainScreen("13870000002", "0", HERE);
		AddressDB db = new AddressDB();
		// Seven history places, 地点0 to 地点6, each 0.01 further east.
		for (int i = 0; i < 7; i++) // 下单后写入的历史地址
			db.onWrite("地点" + i, "乌鲁木齐市", "路" + i + "号", 87.60 + i / 100.0, 43.80, "0");

		ListView lv = savedList(main);
		// Newest first, so positions 0 to 6 hold 地点6 down to 地点0 and position 4 is 地点2.
		assertEquals("地点6", name(lv.getAdapter().getItem(0)));
		star(lv, 4);
		assertEquals(Host.app().getString(R.string.collection_success), ShadowToast.getTextOfLatestToast());

		lv = savedList(main);
		// After reopening, the starred place leads the list with its box checked.
		assertEquals("地点2", name(lv.getAdapter().getItem(0)));
		assertTrue(((CheckBox) lv.getAdapter().getView(0, null, lv).findViewById(R.id.cb_collection)).isChecked());
		// Positions 1 to 4 bring the favourites to five, the limit.
		for (int i = 1; i <= 4; i++)
			star(lv, i);
		assertEquals(5, db.readAllDB(Host.app(), "1").size());
		// A sixth star is refused: the box ends unchecked, the toast carries the limit 5 and the
		// count stays at five.
		assertFalse(star(lv, 5).isChecked());
		assertEquals(String.format(Host.app().getString(R.string.most_collection_address), 5), ShadowToast.getTextOfLatestToast());
		assertEquals(5, db.readAllDB(Host.app(), "1").size());
	}

	@Test
	public void changingCityListsCitiesByFirstLetter() throws Exception {
		// Order type 3; tapping layout_city switches the picker to the full city list.
		MainActivity main = mainScreen("13870000003", "3", HERE);
		Activity edit = Host.start(tap(main, R.id.layout_end_address));
		Host.idle(1000);
		edit.findViewById(R.id.layout_city).performClick();
		ListView lv = cities(edit);
		Host.until(() -> names(lv).contains("北京"), 5000);
		List<String> sections = new ArrayList<String>();
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			// A title is visible only on the first row of each section; each collected pair is
			// that header text and the row's city.
			View title = lv.getAdapter().getView(i, null, lv).findViewById(R.id.item_title);
			if (title.getVisibility() == View.VISIBLE)
				sections.add(((TextView) title).getText() + ":" + names(lv).get(i));
		}
		assertEquals(Arrays.asList("定位城市:乌鲁木齐市", "B:北京", "C:成都", "H:哈密", "K:克拉玛依", "M:绵阳", "T:吐鲁番", "W:乌鲁木齐"), sections);
	}
}
