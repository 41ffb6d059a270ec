// 代替真实后台的内存状态（真实后台无法获得）：用户、令牌、订单、优惠券、推送消息；线路、价格等来自 seed.json。
// 所有方法在 synchronized (store) 中调用。
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

class Store {

	static class Fail extends RuntimeException {
		final int code;
		final JsonObject extra;

		Fail(int code, String message) {
			this(code, message, null);
		}

		Fail(int code, String message, JsonObject extra) {
			super(message);
			this.code = code;
			this.extra = extra;
		}
	}

	static class User {
		String uid, phone, recommendCode, userName = "", sex = "";
		boolean revoked;
		/** 本次登录以来发出的令牌：app 内存里留着旧令牌继续用，只有重新登录才让它们失效。 */
		final Set<String> tokens = new HashSet<>();
		final List<JsonObject> coupons = new ArrayList<>();
		final Set<Integer> usedCoupons = new HashSet<>();
		final List<String> referrals = new ArrayList<>();
		final List<Msg> msgs = new ArrayList<>();
	}

	static class Msg {
		int id, type;
		long time;
		String data;
		boolean delivered;
	}

	final JsonObject seed;
	final Map<String, User> byPhone = new HashMap<>(), byUid = new HashMap<>();
	final Map<String, String> codes = new HashMap<>();
	final Map<String, JsonObject> orders = new LinkedHashMap<>();
	final List<String> served = new ArrayList<>();
	final Map<String, double[]> positions = new HashMap<>();
	final Random rnd = new Random();
	Push push;
	int nextUid = 10001, nextOrder = 1, nextCoupon = 1;

	Store(JsonObject seed) {
		this.seed = seed;
	}

	JsonObject handle(String path, JsonObject q) {
		if (path.startsWith("/driver/"))
			return driver(path.substring(8), q);
		if (path.equals("/admin/coupon"))
			return adminCoupon(q);
		if (path.equals("/admin/kick"))
			return kick(q);
		if (path.equals("/admin/version")) {
			for (String k : q.keySet())
				obj(seed, "version").add(k, q.get(k));
			return obj(seed, "version").deepCopy();
		}
		if (!path.startsWith("/api/"))
			throw new Fail(404, "unknown path " + path);
		String p = path.substring(5);
		JsonObject r = new JsonObject();
		switch (p) {
		case "user/v_code": {
			String phone = s(q, "phone");
			if (!phone.matches("\\d{11}"))
				throw new Fail(-10103, "手机号码格式不正确");
			String code = String.format("%04d", rnd.nextInt(10000));
			codes.put(phone, code);
			// The code is only printed to standard output here; the real service sends it to the
			// phone by text message.
			System.out.println("[stand-in SMS] " + phone + ": " + code);
			r.addProperty("first_login", !byPhone.containsKey(phone));
			return r;
		}
		case "user/smslogin":
			return login(q);
		case "user/token": {
			User u = byUid.get(s(q, "uid"));
			String tok = s(q, "access_token");
			if (u == null || !u.tokens.contains(tok))
				throw new Fail(-10105, "登录已失效，请重新登录");
			if (u.revoked)
				throw new Fail(-10108, "您的账号已在别处登录");
			r.addProperty("uid", u.uid);
			r.addProperty("access_token", newToken(u));
			return r;
		}
		}
		User u = user(q);
		switch (p) {
		case "svconfig/getcfg":
			r.addProperty("time_stamp", System.currentTimeMillis() / 1000);
			return r;
		case "svconfig/getline":
			r.add("cities", cities());
			return r;
		case "version/latest":
			return version(q);
		case "user/get_location_info": {
			JsonObject l = obj(q, "cur_location");
			JsonObject c = cityAt(d(l, "lat"), d(l, "lng"));
			if (c == null)
				c = cityNamed(s(q, "city"));
			r.addProperty("service_phone", c == null ? s(seed, "service_phone") : s(c, "service_phone"));
			r.addProperty("launch_page", c == null ? "" : s(c, "launch_page"));
			return r;
		}
		case "activity/get": {
			JsonObject c = cityNamed(s(q, "city"));
			r.addProperty("activity_lauch_icon", "");
			r.add("list", new JsonArray());
			for (JsonElement e : arr(seed, "activities"))
				if (c != null && s(c, "name").equals(s(e.getAsJsonObject(), "city"))) {
					r.add("activity_lauch_icon", e.getAsJsonObject().get("activity_lauch_icon"));
					r.add("list", e.getAsJsonObject().get("list"));
				}
			return r;
		}
		case "lead_stops/get_nearbys":
			return leadStops(q);
		case "cancel_reason/lists":
			r.add("list", arr(seed, "cancel_reasons"));
			return r;
		case "package/weight_lists":
			need(u);
			r.add("list", arr(seed, "weights"));
			return r;
		case "package/volumn_lists":
			need(u);
			r.add("list", arr(seed, "volumes"));
			return r;
		case "user/getinfo":
			r.add("info", info(need(u)));
			return r;
		case "user/setinfo": {
			JsonObject info = obj(q, "info");
			if (info.has("user_name"))
				need(u).userName = s(info, "user_name");
			if (info.has("sex"))
				need(u).sex = s(info, "sex");
			r.add("info", info(need(u)));
			return r;
		}
		case "recommend_code/my": {
			JsonObject detail = new JsonObject();
			detail.addProperty("recommend_code", need(u).recommendCode);
			r.add("detail", detail);
			return r;
		}
		case "coupon/usablecnt": {
			int count = 0;
			double sum = 0;
			long now = System.currentTimeMillis() / 1000;
			for (JsonObject c : need(u).coupons)
				if (!u.usedCoupons.contains(n(c, "id")) && !expired(c, now)) {
					count++;
					sum += d(c, "sum");
				}
			r.addProperty("count", count);
			r.addProperty("totalsum", sum);
			return r;
		}
		case "coupon/getlist": {
			int start = n(q, "startid"), num = n(q, "num");
			JsonArray list = new JsonArray();
			for (JsonObject c : need(u).coupons)
				if (!u.usedCoupons.contains(n(c, "id")) && n(c, "id") >= start && (num <= 0 || list.size() < num))
					list.add(c);
			r.add("coupons", list);
			return r;
		}
		case "coupon/getusable": {
			long time = (long) d(q, "ordertime");
			int type = n(q, "ordertype");
			List<JsonObject> list = new ArrayList<>();
			for (JsonObject c : need(u).coupons)
				if (usable(u, c, time == 0 ? System.currentTimeMillis() / 1000 : time, d(q, "ordersum"), type, s(q, "lineid")))
					list.add(c);
			list.sort(Comparator.comparingDouble(c -> -d(c, "sum")));
			JsonArray a = new JsonArray();
			list.forEach(a::add);
			r.add("coupons", a);
			return r;
		}
		case "coupon/getrecommend": {
			JsonArray users = new JsonArray();
			for (String phone : need(u).referrals) {
				JsonObject o = new JsonObject();
				o.addProperty("phone", phone.substring(0, 3) + "****" + phone.substring(7));
				o.addProperty("state", "1");
				o.addProperty("headimg", "");
				users.add(o);
			}
			r.add("users", users);
			shareStat(u, r);
			return r;
		}
		case "sharelink/getstat":
			shareStat(need(u), r);
			return r;
		case "sharelink/getdetail": {
			need(u);
			JsonObject sh = obj(seed, "share");
			for (String k : new String[] { "state", "timenode", "totalcount", "sum" })
				r.add(k, sh.get(k));
			return r;
		}
		case "sharelink/generate": {
			String url = s(obj(seed, "share"), "url") + "?code=" + need(u).recommendCode + "&platform=" + s(q, "platform")
					+ "&type=" + s(q, "type");
			if (!s(q, "order_id").isEmpty())
				url += "&order_id=" + s(q, "order_id");
			r.addProperty("url", url);
			return r;
		}
		case "price/v":
			return price(q);
		case "price/v_all":
			return priceAll(q);
		case "price/car_type_available":
			return carTypes(q);
		case "price/get_metered_fee":
			return meteredFee(q);
		case "price/get_last_price_info": {
			JsonObject o = order(null, s(q, "order_id"));
			r.add("price", o.get("price"));
			r.add("schedule_fee", obj(o, "price_detail").get("schedule_fee"));
			r.add("price_detail", o.get("price_detail"));
			return r;
		}
		case "user/nearbydriver2":
		case "order/nearbydriver":
			return nearby(u, q);
		case "order/submit":
			return submit(need(u), q);
		case "order/lists":
		case "order/unfini_lists":
			return lists(need(u), q, p.equals("order/unfini_lists"));
		case "order/detail":
			r.add("details", details(order(need(u), s(q, "order_id"))));
			return r;
		case "order/passenger_cancel": {
			JsonObject o = order(need(u), s(q, "order_id"));
			int st = n(o, "order_status");
			if (st == 20 || st == 22 || st == 23)
				throw new Fail(-10121, "订单已取消");
			if (st >= 4 && st != 21 && st != 24)
				throw new Fail(-10120, "司机已接到乘客，订单不能取消");
			o.addProperty("order_status", 20);
			o.addProperty("cancel_reason", s(q, "reason"));
			o.addProperty("reason_type", n(q, "reason_type"));
			u.usedCoupons.remove(n(o, "coupon_id"));
			return r;
		}
		case "order/delete": {
			JsonObject o = order(need(u), s(q, "order_id"));
			if (!closed(n(o, "order_status")))
				throw new Fail(-10122, "订单未完成，不能删除");
			o.addProperty("order_status", 200);
			return r;
		}
		case "order/evaluate": {
			JsonObject o = order(need(u), s(q, "order_id"));
			if (n(o, "order_status") != 100)
				throw new Fail(-10124, "订单未完成，暂不能评价");
			if (s(o, "valuate_status").equals("2"))
				throw new Fail(-10125, "订单已评价");
			o.addProperty("star", n(q, "star"));
			o.addProperty("suggest", s(q, "suggest"));
			o.addProperty("problem", s(q, "problem"));
			o.addProperty("valuate_status", "2");
			return r;
		}
		case "order/add_schedule_fee": {
			JsonObject o = order(need(u), s(q, "order_id"));
			if (!waiting(n(o, "order_status")))
				throw new Fail(-10126, "司机已接单，不能再加调度费");
			JsonObject pd = obj(o, "price_detail");
			o.addProperty("schedule_fee", n(q, "schedule_fee"));
			pd.addProperty("schedule_fee", n(q, "schedule_fee"));
			totals(o);
			return r;
		}
		case "order/wait": {
			JsonObject o = order(need(u), s(q, "order_id"));
			if (!waiting(n(o, "order_status")))
				throw new Fail(-10126, "订单已不在等待中");
			o.addProperty("wait_time", now());
			return r;
		}
		case "order/pushstatus":
			order(need(u), s(q, "order_id")).addProperty("push_status", 1);
			return r;
		}
		throw new Fail(404, "unknown path " + path);
	}

	// ---------- 用户 ----------

	JsonObject login(JsonObject q) {
		String phone = s(q, "phone");
		String code = codes.get(phone);
		if (code == null || !code.equals(s(q, "code")))
			throw new Fail(-10104, "验证码错误");
		codes.remove(phone);
		User u = byPhone.get(phone);
		if (u == null) {
			u = new User();
			u.phone = phone;
			u.uid = String.valueOf(nextUid++);
			u.recommendCode = "T" + u.uid;
			byPhone.put(phone, u);
			byUid.put(u.uid, u);
			JsonArray granted = new JsonArray();
			for (JsonElement e : arr(seed, "new_user_coupons"))
				granted.add(grant(u, e.getAsJsonObject()));
			couponPush(u, granted);
			for (User ref : byUid.values())
				if (ref != u && ref.recommendCode.equalsIgnoreCase(s(q, "recommend_code"))) {
					ref.referrals.add(phone);
					JsonArray reward = new JsonArray();
					reward.add(grant(ref, obj(seed, "recommend_coupon")));
					couponPush(ref, reward);
				}
		}
		u.tokens.clear();
		u.revoked = false;
		JsonObject r = new JsonObject();
		r.addProperty("uid", u.uid);
		r.addProperty("access_token", newToken(u));
		r.addProperty("need_fetch_pic", s(seed, "need_fetch_pic"));
		return r;
	}

	User user(JsonObject q) {
		String uid = s(q, "uid"), tok = s(q, "access_token");
		if (uid.isEmpty() && tok.isEmpty())
			return null;
		User u = byUid.get(uid);
		if (u != null && u.revoked)
			throw new Fail(-10108, "您的账号已在别处登录");
		if (u == null || !u.tokens.contains(tok))
			throw new Fail(-10105, "登录已失效，请重新登录");
		return u;
	}

	static User need(User u) {
		if (u == null)
			throw new Fail(-10105, "请先登录");
		return u;
	}

	boolean loginOk(String uid, String key) {
		User u = byUid.get(uid);
		return u != null && !u.revoked && u.tokens.contains(key);
	}

	static String newToken(User u) {
		String t = UUID.randomUUID().toString().replace("-", "");
		u.tokens.add(t);
		return t;
	}

	JsonObject info(User u) {
		JsonObject info = new JsonObject();
		info.addProperty("user_name", u.userName);
		info.addProperty("phone", u.phone);
		info.addProperty("sex", u.sex);
		return info;
	}

	void shareStat(User u, JsonObject r) {
		r.addProperty("totalcnt", String.valueOf(u.referrals.size()));
		r.addProperty("totalsum", String.valueOf(u.referrals.size() * n(obj(seed, "recommend_coupon"), "sum")));
	}

	JsonObject version(JsonObject q) {
		JsonObject v = obj(seed, "version");
		String[] mine = s(q, "version").split("\\."), latest = s(v, "version").split("\\.");
		int cmp = 0;
		for (int i = 0; i < Math.max(mine.length, latest.length) && cmp == 0; i++)
			cmp = Integer.compare(i < mine.length ? num(mine[i]) : 0, i < latest.length ? num(latest[i]) : 0);
		if (cmp >= 0)
			throw new Fail(-1, "已是最新版本");
		JsonObject r = v.deepCopy();
		r.addProperty("updata", true);
		return r;
	}

	// ---------- 优惠券 ----------

	JsonObject grant(User u, JsonObject tpl) {
		JsonObject c = new JsonObject();
		c.addProperty("id", nextCoupon++);
		c.addProperty("sum", n(tpl, "sum"));
		c.addProperty("tag", s(tpl, "tag"));
		c.addProperty("type", n(tpl, "type"));
		int days = n(tpl, "days");
		c.addProperty("expire_time", days == 0 ? "0" : String.valueOf(System.currentTimeMillis() / 1000 + days * 86400L));
		c.addProperty("use_limit", s(tpl, "use_limit"));
		c.addProperty("metadata", obj(tpl, "metadata").toString());
		u.coupons.add(c);
		return c;
	}

	void couponPush(User u, JsonArray list) {
		JsonObject data = new JsonObject();
		data.add("list", list);
		push(u, 40, data);
	}

	static boolean expired(JsonObject c, long time) {
		long exp = (long) d(c, "expire_time");
		return exp != 0 && exp < time;
	}

	static boolean usable(User u, JsonObject c, long time, double sum, int type, String line) {
		JsonObject m = com.google.gson.JsonParser.parseString(s(c, "metadata")).getAsJsonObject();
		int types = n(m, "usabletype");
		boolean lineOk = false;
		for (JsonElement e : arr(m, "usableline"))
			lineOk |= e.getAsString().equals("*") || e.getAsString().equals(line);
		return !u.usedCoupons.contains(n(c, "id")) && !expired(c, time) && lineOk
				&& (types == -1 || (types & (1 << type)) != 0) && d(m, "sum_low_limit") <= sum;
	}

	/** 优惠金额（分）：0 减免 sum 元，1 按 sum% 付费，2 最多付 sum 元。 */
	static long couponValue(JsonObject discount, long price) {
		double sum = d(discount, "sum");
		switch (n(discount, "type")) {
		case 1:
			return Math.round(price * (100 - sum) / 100);
		case 2:
			return Math.max(0, price - Math.round(sum * 100));
		default:
			return Math.min(price, Math.round(sum * 100));
		}
	}

	// ---------- 城市、线路、价格 ----------

	JsonArray cities() {
		JsonArray cities = new JsonArray();
		for (JsonElement e : arr(seed, "cities")) {
			JsonObject c = e.getAsJsonObject();
			JsonArray inCity = new JsonArray(), inter = new JsonArray();
			for (JsonElement le : arr(seed, "lines")) {
				JsonObject l = le.getAsJsonObject(), to = city(s(l, "to"));
				if (!s(l, "from").equals(s(c, "name")))
					continue;
				boolean same = s(l, "to").equals(s(c, "name"));
				JsonObject t = new JsonObject();
				t.addProperty("name", s(to, "name"));
				t.addProperty("cn_name", s(to, "cn_name"));
				t.addProperty("line_id", s(l, "line_id"));
				t.addProperty("is_incity", same ? "1" : "0");
				t.addProperty("is_show", s(l, "is_show"));
				t.addProperty("incity_type", s(l, "incity_type"));
				t.addProperty("incity_phone", s(l, "incity_phone"));
				t.addProperty("service_phone", s(l, "service_phone"));
				t.addProperty("is_new", s(to, "is_new"));
				t.addProperty("is_detail", s(to, "is_detail"));
				(same ? inCity : inter).add(t);
			}
			for (JsonArray to : new JsonArray[] { inCity, inter })
				if (to.size() > 0) {
					JsonObject o = new JsonObject();
					for (String k : new String[] { "name", "cn_name", "abbr", "is_new", "is_detail" })
						o.addProperty(k, s(c, k));
					o.addProperty("is_city", to == inCity ? "1" : "0");
					o.add("to_cities", to);
					cities.add(o);
				}
		}
		return cities;
	}

	JsonObject city(String name) {
		for (JsonElement e : arr(seed, "cities"))
			if (s(e.getAsJsonObject(), "name").equals(name))
				return e.getAsJsonObject();
		return null;
	}

	JsonObject cityNamed(String cn) {
		for (JsonElement e : arr(seed, "cities")) {
			String name = s(e.getAsJsonObject(), "cn_name");
			if (!cn.isEmpty() && (name.equals(cn) || name.replaceAll("[市区县]$", "").equals(cn.replaceAll("[市区县]$", ""))))
				return e.getAsJsonObject();
		}
		return null;
	}

	JsonObject cityAt(double lat, double lng) {
		JsonObject best = null;
		double bestDist = Double.MAX_VALUE;
		if (lat == 0 && lng == 0)
			return null;
		for (JsonElement e : arr(seed, "cities")) {
			JsonObject c = e.getAsJsonObject();
			double dist = dist(lat, lng, d(c, "lat"), d(c, "lng"));
			if (dist <= d(c, "radius_km") * 1000 && dist < bestDist) {
				best = c;
				bestDist = dist;
			}
		}
		return best;
	}

	JsonObject line(JsonObject from, JsonObject to) {
		if (from != null && to != null)
			for (JsonElement e : arr(seed, "lines")) {
				JsonObject l = e.getAsJsonObject();
				if (s(l, "from").equals(s(from, "name")) && s(l, "to").equals(s(to, "name")))
					return l;
			}
		return null;
	}

	JsonObject lineById(String id) {
		for (JsonElement e : arr(seed, "lines"))
			if (s(e.getAsJsonObject(), "line_id").equals(id))
				return e.getAsJsonObject();
		return null;
	}

	List<JsonObject> classes(String lineId, int orderType) {
		List<JsonObject> list = new ArrayList<>();
		for (JsonElement e : arr(seed, "car_classes")) {
			JsonObject c = e.getAsJsonObject();
			if (s(c, "line_id").equals(lineId) && n(c, "order_type") == orderType)
				list.add(c);
		}
		return list;
	}

	JsonObject carClass(String lineId, String classId, int business) {
		for (JsonElement e : arr(seed, "car_classes")) {
			JsonObject c = e.getAsJsonObject();
			if ((lineId.isEmpty() || s(c, "line_id").equals(lineId)) && s(c, "car_class_id").equals(classId)
					&& n(c, "business_type") == business)
				return c;
		}
		return null;
	}

	/** 套餐价 + 超出里程费 + 超出时长费（分）。 */
	static long meter(JsonObject c, double km, int minutes) {
		return Math.round(d(c, "combo_price") + Math.max(0, km - d(c, "default_miles")) * d(c, "mile_price")
				+ Math.max(0, minutes - d(c, "default_minutes")) * d(c, "time_price"));
	}

	int minutes(double km) {
		return (int) Math.ceil(km / d(seed, "speed_kmh") * 60);
	}

	/** 起步价 + 每公里价，取整到元（分）。 */
	static long rate(JsonObject r, double km) {
		return Math.round((d(r, "base") + d(r, "per_km") * km) / 100) * 100;
	}

	/** 线路最便宜的单程包车价，没有包车时为 -1。 */
	long charter(JsonObject line, double km) {
		long best = -1;
		for (JsonObject c : classes(s(line, "line_id"), 1))
			if (n(c, "business_type") == 0 && (best < 0 || meter(c, km, minutes(km)) < best))
				best = meter(c, km, minutes(km));
		return best;
	}

	Fail notOpen(JsonObject line, JsonObject from, double km) {
		JsonObject note = new JsonObject(), extra = new JsonObject();
		long bc = line == null ? -1 : charter(line, km);
		note.addProperty("msg", line == null ? "该线路暂未开通" : bc > 0 ? "该线路暂未开通此服务，可选择包车出行" : "该线路暂未开通此服务，可拨打客服电话下单");
		note.addProperty("price", bc > 0 ? String.valueOf(bc / 100) : "");
		note.addProperty("incity", line(from, from) != null && line == null ? "1" : "0");
		note.addProperty("line_id", line == null ? "" : s(line, "line_id"));
		extra.add("note", note);
		return new Fail(-10, s(note, "msg"), extra);
	}

	JsonObject price(JsonObject q) {
		JsonObject el = arr(q, "elements").size() > 0 ? arr(q, "elements").get(0).getAsJsonObject() : new JsonObject();
		double[] a = loc(obj(obj(el, "start"), "location")), b = loc(obj(obj(el, "end"), "location"));
		JsonObject from = cityAt(a[0], a[1]), to = cityAt(b[0], b[1]), line = line(from, to);
		double km = dist(a[0], a[1], b[0], b[1]) / 1000;
		int type = n(q, "order_type");
		if (line == null || from == to)
			throw notOpen(null, from, km);
		long price;
		String priceId = s(line, "line_id") + "-" + type;
		if (type == 1) {
			JsonObject c = carClass(s(line, "line_id"), s(q, "car_class_id"), 0);
			price = c == null ? charter(line, km) : meter(c, km, minutes(km));
			if (c != null)
				priceId = s(c, "price_id");
		} else {
			boolean sf = n(q, "order_origin") == 98 || n(q, "origin_type") == 98;
			JsonObject r = obj(obj(line, "rates"), type == 2 ? "kj" : sf ? "sf" : "pc");
			price = r.size() == 0 ? -1 : rate(r, km) * (type == 0 ? Math.max(1, n(el, "count")) : 1);
		}
		if (price < 0)
			throw notOpen(line, from, km);
		JsonObject r = new JsonObject(), pd = new JsonObject(), detail = new JsonObject();
		r.addProperty("price", price);
		pd.addProperty("base_discount", n(line, "base_discount"));
		pd.addProperty("combo_price", 0);
		pd.addProperty("formula_price", price);
		pd.addProperty("price_id", priceId);
		r.add("price_detail", pd);
		detail.addProperty("line_id", s(line, "line_id"));
		r.add("detail", detail);
		return r;
	}

	JsonObject priceAll(JsonObject q) {
		JsonObject el = arr(q, "elements").size() > 0 ? arr(q, "elements").get(0).getAsJsonObject() : new JsonObject();
		double[] a = loc(obj(obj(el, "start"), "location")), b = loc(obj(obj(el, "end"), "location"));
		JsonObject from = cityAt(a[0], a[1]), to = cityAt(b[0], b[1]);
		double km = dist(a[0], a[1], b[0], b[1]) / 1000;
		JsonArray list = new JsonArray();
		JsonObject line = line(from, to);
		if (line != null && from == to) {
			List<JsonObject> cs = classes(s(line, "line_id"), 3);
			if (!cs.isEmpty())
				list.add(priceItem(3, 1, meter(cs.get(0), km, minutes(km))));
		} else if (line != null) {
			JsonObject rates = obj(line, "rates");
			if (rates.has("pc"))
				list.add(priceItem(0, 0, rate(obj(rates, "pc"), km) * Math.max(1, n(el, "count"))));
			if (charter(line, km) > 0)
				list.add(priceItem(1, 0, charter(line, km)));
			if (rates.has("kj"))
				list.add(priceItem(2, 0, rate(obj(rates, "kj"), km)));
		}
		JsonObject r = new JsonObject();
		r.add("list", list);
		return r;
	}

	static JsonObject priceItem(int type, int incity, long price) {
		JsonObject o = new JsonObject();
		o.addProperty("type", type);
		o.addProperty("incity", incity);
		o.addProperty("price", price);
		return o;
	}

	JsonObject carTypes(JsonObject q) {
		int type = n(q, "order_type");
		double[] a = loc(obj(q, "start_location")), b = loc(obj(q, "end_location"));
		JsonObject from = cityAt(a[0], a[1]);
		JsonObject line = line(from, type == 3 ? from : cityAt(b[0], b[1]));
		List<JsonObject> cs = line == null ? new ArrayList<>() : classes(s(line, "line_id"), type);
		if (cs.isEmpty())
			throw new Fail(-17, type == 3 ? "当前城市暂未开通市内叫车，可拨打客服电话叫车" : "该线路暂未开通包车，可拨打客服电话");
		JsonArray list = new JsonArray();
		for (JsonObject c : cs)
			list.add(c);
		JsonObject r = new JsonObject();
		r.add("list", list);
		return r;
	}

	JsonObject meteredFee(JsonObject q) {
		JsonObject c = carClass(s(q, "line_id"), s(q, "car_class_id"), n(q, "business_type"));
		if (c == null)
			throw new Fail(-10, "暂无该车型的计价规则");
		JsonObject line = lineById(s(c, "line_id"));
		double km = n(q, "miles") / 1000.0;
		long total = meter(c, km, minutes(km));
		JsonObject r = new JsonObject(), pd = new JsonObject();
		r.addProperty("total_price", (double) total);
		pd.addProperty("base_discount", line == null ? 100 : n(line, "base_discount"));
		pd.addProperty("combo_price", n(c, "combo_price"));
		pd.addProperty("formula_price", total);
		pd.addProperty("price_id", s(c, "price_id"));
		r.add("price_detail", pd);
		r.addProperty("miles", (int) Math.ceil(km));
		r.addProperty("minutes", minutes(km));
		return r;
	}

	JsonObject leadStops(JsonObject q) {
		double lat = d(q, "lat"), lng = d(q, "lng");
		List<JsonObject> points = new ArrayList<>();
		for (JsonElement e : arr(seed, "lead_stops")) {
			JsonObject p = e.getAsJsonObject().deepCopy();
			JsonArray pt = arr(p, "da_point");
			double dis = dist(lat, lng, pt.get(1).getAsDouble(), pt.get(0).getAsDouble());
			if (dis <= d(seed, "lead_stop_radius_m")) {
				p.remove("city");
				p.addProperty("dis", Math.round(dis));
				points.add(p);
			}
		}
		points.sort(Comparator.comparingDouble(p -> d(p, "dis")));
		JsonArray a = new JsonArray();
		points.forEach(a::add);
		JsonObject r = new JsonObject();
		r.add("points", a);
		return r;
	}

	/** 订单有司机时给出该司机位置，否则给出 max_distance 内空闲的种子司机。 */
	JsonObject nearby(User u, JsonObject q) {
		double[] at = loc(obj(q, "location"));
		double max = d(q, "max_distance") > 0 ? d(q, "max_distance") : 1000;
		JsonArray list = new JsonArray();
		JsonObject o = s(q, "order_id").isEmpty() ? null : order(need(u), s(q, "order_id"));
		for (JsonElement e : arr(seed, "drivers")) {
			JsonObject dr = e.getAsJsonObject();
			String id = s(dr, "driver_id");
			double[] p = o != null ? driverAt(id) : offset(at, dr);
			if (o != null ? id.equals(s(o, "driver_id")) : busy(id) == null && dist(at[0], at[1], p[0], p[1]) <= max) {
				JsonObject d = new JsonObject();
				d.addProperty("driver_id", id);
				d.addProperty("lat", String.valueOf(p[0]));
				d.addProperty("lng", String.valueOf(p[1]));
				list.add(d);
			}
		}
		JsonObject r = new JsonObject();
		r.add("list", list);
		return r;
	}

	static double[] offset(double[] at, JsonObject driver) {
		JsonArray off = arr(driver, "offset_m");
		double north = off.size() > 1 ? off.get(0).getAsDouble() : 0, east = off.size() > 1 ? off.get(1).getAsDouble() : 0;
		return new double[] { at[0] + north / 111320, at[1] + east / (111320 * Math.cos(Math.toRadians(at[0]))) };
	}

	JsonObject busy(String driverId) {
		for (JsonObject o : orders.values())
			if (s(o, "driver_id").equals(driverId) && (n(o, "order_status") == 2 || n(o, "order_status") == 4))
				return o;
		return null;
	}

	/** 司机上报的位置；没有上报时在其当前订单起点附近。 */
	double[] driverAt(String driverId) {
		if (positions.containsKey(driverId))
			return positions.get(driverId);
		JsonObject o = busy(driverId);
		for (JsonElement e : arr(seed, "drivers"))
			if (o != null && s(e.getAsJsonObject(), "driver_id").equals(driverId))
				return offset(loc(obj(obj(obj(o, "locations"), "start"), "location")), e.getAsJsonObject());
		return new double[] { 0, 0 };
	}

	// ---------- 订单 ----------

	static boolean waiting(int st) {
		return st == 0 || st == 1 || st == 3 || st == 21 || st == 24;
	}

	static boolean closed(int st) {
		return st == 20 || st == 22 || st == 23 || st == 100;
	}

	JsonObject order(User u, String id) {
		JsonObject o = orders.get(id);
		if (o == null || n(o, "order_status") == 200 || (u != null && !s(o, "uid").equals(u.uid)))
			throw new Fail(-10127, "订单不存在");
		return o;
	}

	JsonObject submit(User u, JsonObject q) {
		int type = n(q, "order_type");
		for (JsonObject o : orders.values())
			if (type == 3 && s(o, "uid").equals(u.uid) && n(o, "order_type") == 3 && waiting(n(o, "order_status")))
				throw new Fail(-10123, "您有一个市内叫车订单正在等待司机接单，请勿重复下单");
		JsonArray els = arr(q, "elements");
		if (els.size() == 0)
			throw new Fail(-10128, "订单信息不完整");
		JsonObject coupon = null;
		for (JsonObject c : u.coupons)
			if (n(c, "id") == n(q, "coupon_id") && !u.usedCoupons.contains(n(c, "id")))
				coupon = c;
		JsonArray ids = new JsonArray();
		for (int i = 0; i < (type == 1 ? Math.max(1, n(q, "car_count")) : 1); i++) {
			JsonObject o = q.deepCopy();
			o.remove("access_token");
			int id = nextOrder++;
			String oid = String.valueOf(1000000 + id);
			o.addProperty("id", id);
			o.addProperty("order_id", oid);
			o.addProperty("order_status", 0);
			o.addProperty("order_time", s(q, "time").isEmpty() ? now() : s(q, "time"));
			o.addProperty("valuate_status", "1");
			o.addProperty("star", 0);
			o.addProperty("suggest", "");
			for (String k : new String[] { "driver_id", "driver_name", "driver_phone", "car_NO", "cancel_reason" })
				o.addProperty(k, "");
			o.addProperty("driver_star", 0);
			o.addProperty("reason_type", 0);
			o.addProperty("actual_price", -1);
			JsonObject el = els.get(0).getAsJsonObject().deepCopy();
			el.addProperty("weight", String.valueOf(n(el, "weight")));
			el.addProperty("volume", String.valueOf(n(el, "volume")));
			o.add("locations", el);
			long price = (long) d(q, "price") > 0 ? (long) d(q, "price") : (long) d(obj(q, "price_detail"), "formula_price");
			o.addProperty("coupon_id", 0);
			if (coupon != null && i == 0) {
				JsonObject disc = new JsonObject();
				disc.add("sum", coupon.get("sum"));
				disc.addProperty("type", s(coupon, "type"));
				disc.add("metadata", coupon.get("metadata"));
				o.add("discount", disc);
				o.addProperty("coupon_id", n(coupon, "id"));
				u.usedCoupons.add(n(coupon, "id"));
			}
			JsonObject pd = obj(q, "price_detail").deepCopy();
			pd.addProperty("base_discount", String.valueOf(pd.has("base_discount") ? n(pd, "base_discount") : 100));
			pd.addProperty("price", price);
			pd.addProperty("base_price", price);
			pd.addProperty("metered_fee", 0.0);
			pd.addProperty("actual_price", -1);
			pd.addProperty("schedule_fee", n(q, "schedule_fee"));
			for (String k : new String[] { "combo_price", "mile_price", "time_price", "highwey_fee", "package_fee", "child_fee", "over_distance" })
				pd.addProperty(k, n(pd, k));
			o.add("price_detail", pd);
			totals(o);
			orders.put(oid, o);
			ids.add(oid);
			JsonObject data = new JsonObject();
			data.addProperty("order_id", oid);
			data.addProperty("order_status", 0);
			data.addProperty("type", "0");
			push(u, 30, data);
		}
		JsonObject r = new JsonObject();
		r.add("order_ids", ids);
		return r;
	}

	JsonObject lists(User u, JsonObject q, boolean unfini) {
		int start = n(q, "start_id"), count = n(q, "count") > 0 ? n(q, "count") : 10, dir = n(q, "direction");
		List<JsonObject> mine = new ArrayList<>();
		for (JsonObject o : orders.values()) {
			int st = n(o, "order_status"), id = n(o, "id");
			if (s(o, "uid").equals(u.uid) && st != 200 && !(unfini && closed(st))
					&& (start <= 0 || (dir == -1 ? id > start : id < start)))
				mine.add(o);
		}
		mine.sort(Comparator.comparingInt(o -> -n(o, "id")));
		JsonArray list = new JsonArray();
		for (JsonObject o : mine.subList(0, Math.min(count, mine.size())))
			list.add(o);
		JsonObject r = new JsonObject();
		r.add("list", list);
		return r;
	}

	static JsonObject details(JsonObject o) {
		JsonObject d = new JsonObject();
		for (String k : new String[] { "order_id", "appoint_time", "order_type", "order_status", "order_origin", "valuate_status",
				"driver_id", "driver_name", "driver_phone", "driver_star", "star", "suggest", "car_NO", "price", "discount", "locations",
				"price_detail", "reason_type", "cancel_reason", "line_id", "calc_type" })
			if (o.has(k))
				d.add(k, o.get(k));
		d.add("time", o.get("order_time"));
		return d;
	}

	// ---------- 司机端、客服端 ----------

	JsonObject driver(String op, JsonObject q) {
		JsonObject o = orders.get(s(q, "order_id"));
		if (o == null)
			throw new Fail(-10127, "订单不存在");
		User u = byUid.get(s(o, "uid"));
		JsonObject pd = obj(o, "price_detail");
		int st = n(o, "order_status"), type;
		JsonObject data = new JsonObject();
		data.addProperty("order_id", s(o, "order_id"));
		switch (op) {
		case "accept": {
			check(waiting(st), op, st);
			JsonObject dr = null;
			for (JsonElement e : arr(seed, "drivers")) {
				String id = s(e.getAsJsonObject(), "driver_id");
				if (dr == null && (s(q, "driver_id").isEmpty() ? busy(id) == null : id.equals(s(q, "driver_id"))))
					dr = e.getAsJsonObject();
			}
			if (dr == null)
				throw new Fail(-10129, "没有空闲司机");
			for (String k : new String[] { "driver_id", "driver_name", "driver_phone", "driver_star", "car_NO" }) {
				o.add(k, dr.get(k));
				data.add(k, dr.get(k));
			}
			st = 2;
			type = 1;
			break;
		}
		case "arrive":
			check(st == 2, op, st);
			type = 71;
			break;
		case "oncar":
			check(st == 2, op, st);
			st = 4;
			type = 5;
			break;
		case "offcar": {
			check(st == 4, op, st);
			if (n(o, "price") == 0) {
				JsonObject c = carClass(s(o, "line_id"), s(o, "car_class_id"), n(o, "business_type"));
				JsonObject loc = obj(o, "locations");
				double[] a = loc(obj(obj(loc, "start"), "location")), b = loc(obj(obj(loc, "end"), "location"));
				double km = dist(a[0], a[1], b[0], b[1]) / 1000;
				long fee = c == null ? n(pd, "price") : meter(c, km, minutes(km));
				pd.addProperty("metered_fee", (double) fee);
				pd.addProperty("price", fee);
				if (c != null) {
					pd.add("combo_price", c.get("combo_price"));
					pd.addProperty("mile_price", Math.round(Math.max(0, km - d(c, "default_miles")) * d(c, "mile_price")));
					pd.addProperty("time_price", Math.round(Math.max(0, minutes(km) - d(c, "default_minutes")) * d(c, "time_price")));
				}
			}
			// 下车即结算，支付页按 actual_price 付款
			totals(o);
			pd.addProperty("actual_price", settled(o));
			o.addProperty("actual_price", settled(o));
			st = 10;
			type = 6;
			break;
		}
		case "finish":
			check(st == 10, op, st);
			int paid = (int) settled(o);
			pd.addProperty("actual_price", paid);
			pd.addProperty("pay_gate", "line");
			o.addProperty("actual_price", paid);
			st = 100;
			type = 7;
			break;
		case "cancel":
			check(waiting(st) || st == 2, op, st);
			o.addProperty("cancel_reason", s(q, "reason"));
			data.addProperty("reason", s(q, "reason"));
			u.usedCoupons.remove(n(o, "coupon_id"));
			st = 20;
			type = s(q, "kf").equals("true") ? 20 : 2;
			break;
		case "timeout":
			check(waiting(st), op, st);
			type = 25;
			break;
		case "price_change":
			check(!closed(st), op, st);
			if (q.has("new_price")) {
				data.addProperty("old_price", n(o, "price"));
				data.addProperty("new_price", n(q, "new_price"));
				o.addProperty("price", n(q, "new_price"));
				pd.addProperty("price", n(q, "new_price"));
				type = 84;
			} else if (q.has("new_mile_price") || q.has("new_time_price")) {
				for (String k : new String[] { "mile_price", "time_price" }) {
					data.addProperty("old_" + k, n(pd, k));
					data.addProperty("new_" + k, q.has("new_" + k) ? n(q, "new_" + k) : n(pd, k));
					pd.addProperty(k, n(data, "new_" + k));
				}
				pd.addProperty("price", n(pd, "combo_price") + n(pd, "mile_price") + n(pd, "time_price"));
				type = 86;
			} else if (q.has("count")) {
				obj(o, "locations").addProperty("count", n(q, "count"));
				data.add("order_type", o.get("order_type"));
				data.addProperty("count", n(q, "count"));
				type = 83;
			} else {
				check(q.has("actual_price"), op, st);
				pd.addProperty("actual_price", n(q, "actual_price"));
				o.addProperty("actual_price", n(q, "actual_price"));
				type = 82;
			}
			break;
		default:
			throw new Fail(404, "unknown driver call " + op);
		}
		o.addProperty("order_status", st);
		data.addProperty("order_status", st);
		totals(o);
		push(u, type, data);
		JsonObject r = new JsonObject();
		r.addProperty("order_status", st);
		r.addProperty("push_type", type);
		return r;
	}

	/** 按当前车费、调度费和优惠券重算 total、discountAmt（元）与 total_price。 */
	static void totals(JsonObject o) {
		JsonObject pd = obj(o, "price_detail");
		long off = o.has("discount") ? couponValue(obj(o, "discount"), n(pd, "price")) : 0;
		pd.addProperty("discountAmt", off / 100.0);
		pd.addProperty("total", n(pd, "price") + n(pd, "schedule_fee"));
		o.addProperty("total_price", (double) Math.max(0, n(pd, "total") - off));
	}

	/** 结算金额（分）：车费加感谢费，减去券；只限线上支付（paymode 1）的券不减，由 app 在线上支付时减。 */
	static long settled(JsonObject o) {
		JsonObject pd = obj(o, "price_detail");
		boolean online = o.has("discount") && n(com.google.gson.JsonParser.parseString(s(obj(o, "discount"), "metadata")).getAsJsonObject(), "paymode") == 1;
		return Math.max(0, n(pd, "total") - (online ? 0 : Math.round(d(pd, "discountAmt") * 100)));
	}

	static void check(boolean ok, String op, int st) {
		if (!ok)
			throw new Fail(-10130, op + " not allowed at order_status " + st);
	}

	JsonObject adminCoupon(JsonObject q) {
		User u = s(q, "uid").isEmpty() ? byPhone.get(s(q, "phone")) : byUid.get(s(q, "uid"));
		if (u == null)
			throw new Fail(-10131, "用户不存在");
		JsonObject tpl = obj(seed, "admin_coupon").deepCopy();
		for (String k : q.keySet())
			tpl.add(k, q.get(k));
		JsonArray list = new JsonArray();
		list.add(grant(u, tpl));
		couponPush(u, list);
		JsonObject r = new JsonObject();
		r.add("coupons", list);
		return r;
	}

	JsonObject kick(JsonObject q) {
		User u = byUid.get(s(q, "uid"));
		if (u == null)
			throw new Fail(-10131, "用户不存在");
		u.revoked = true;
		push(u, 4, new JsonObject());
		push.close(u.uid);
		return new JsonObject();
	}

	// ---------- 推送消息 ----------

	void push(User u, int type, JsonObject data) {
		Msg m = new Msg();
		m.id = u.msgs.size() + 1;
		m.type = type;
		m.time = System.currentTimeMillis();
		m.data = data.toString();
		u.msgs.add(m);
		JsonObject line = new JsonObject(), jmsg = new JsonObject();
		line.addProperty("evtype", "10000");
		line.addProperty("sn", "");
		jmsg.addProperty("type", String.valueOf(type));
		jmsg.addProperty("data", m.data);
		jmsg.addProperty("time", String.valueOf(m.time));
		line.add("jmsg", jmsg);
		m.delivered = push != null && push.send(u.uid, line.toString());
	}

	/**
	 * 离线消息页：尚未送达的消息按 id 顺序每条只给一次。客户端把 start_id 向上取整到 10 的倍数、结束时又清零，
	 * 所以这里按"未送达"而不是按 start_id 取；没有可给的消息时不带 msgs，客户端据此结束分页。
	 */
	JsonObject offline(String uid, String sn, int count) {
		User u = byUid.get(uid);
		JsonArray msgs = new JsonArray();
		for (Msg m : u == null ? new ArrayList<Msg>() : u.msgs)
			if (!m.delivered && msgs.size() < (count > 0 ? count : 10)) {
				JsonObject o = new JsonObject();
				o.addProperty("id", m.id);
				o.addProperty("type", m.type);
				o.addProperty("time", String.valueOf(m.time));
				o.addProperty("data", m.data);
				msgs.add(o);
				m.delivered = true;
			}
		JsonObject r = new JsonObject(), jmsg = new JsonObject();
		if (msgs.size() > 0)
			jmsg.add("msgs", msgs);
		jmsg.addProperty("maxid", u == null ? 0 : u.msgs.size());
		r.addProperty("evtype", "10");
		r.addProperty("sn", sn);
		r.add("jmsg", jmsg);
		return r;
	}

	/** srvtype 30：带 lat/lng 时记录司机位置；回复司机当前位置。 */
	JsonObject position(String sn, JsonObject q) {
		String id = s(q, "uid");
		if (q.has("lat") && q.has("lng"))
			positions.put(id, new double[] { d(q, "lat"), d(q, "lng") });
		double[] p = driverAt(id);
		JsonObject r = new JsonObject(), jmsg = new JsonObject();
		jmsg.addProperty("uid", id);
		jmsg.addProperty("line_id", s(q, "line_id"));
		jmsg.addProperty("lat", p[0]);
		jmsg.addProperty("lng", p[1]);
		r.addProperty("evtype", "30");
		r.addProperty("sn", sn);
		r.add("jmsg", jmsg);
		return r;
	}

	// ---------- 工具 ----------

	static double dist(double lat1, double lng1, double lat2, double lng2) {
		double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
		double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		return 2 * 6371000 * Math.asin(Math.sqrt(h));
	}

	static double[] loc(JsonObject l) {
		return new double[] { d(l, "lat"), d(l, "lng") };
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	static int num(String s) {
		try {
			return Integer.parseInt(s.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	static String s(JsonObject o, String k) {
		JsonElement e = o == null ? null : o.get(k);
		return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
	}

	static double d(JsonObject o, String k) {
		try {
			return Double.parseDouble(s(o, k));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	static int n(JsonObject o, String k) {
		return (int) d(o, k);
	}

	static JsonObject obj(JsonObject o, String k) {
		JsonElement e = o == null ? null : o.get(k);
		return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
	}

	static JsonArray arr(JsonObject o, String k) {
		JsonElement e = o == null ? null : o.get(k);
		return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
	}
}
