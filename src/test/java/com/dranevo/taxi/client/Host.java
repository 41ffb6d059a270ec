package com.dranevo.taxi.client;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.ActivityManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dranevo.androidapi.util.SharedPreUtil;
import com.dranevo.api.sdk.Config;
import com.dranevo.api.sdk.model.passanger.CodeBuild;
import com.dranevo.api.sdk.model.passanger.LoginBuild;
import com.dranevo.api.sdk.model.passanger.Return.Login;
import com.dranevo.api.sdk.model.passanger.Token;
import com.dranevo.api.sdk.net.base.JsonBuild;
import com.dranevo.api.sdk.net.passeger.conn.CodeNet;
import com.dranevo.api.sdk.net.passeger.conn.LoginNet;
import com.dranevo.api.util.SharedPreEncryptUtil;
import com.dranevo.taxi.client.Activity.Main.MainActivity;
import com.dranevo.taxi.client.DB.JmsgDB;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

/**
 * The Android host's part, shared by the start and the tests: the stand-in server on this
 * machine with Config pointed at it, a location fix, the launcher, the looper and the activity
 * a screen starts.
 */
public final class Host {

	private static StandInServer server;
	/** The services the app started and hasn't stopped, run by the host (see running). */
	public static final Map<String, ServiceController<? extends Service>> services = new LinkedHashMap<>();

	/** Starts the stand-in server once per class loader and points Config at it (before HttpComm copies it). */
	public static synchronized StandInServer server() {
		if (server == null) {
			try {
				server = StandInServer.start();
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
			Config config = Config.getInstance();
			config.BASE_URL = server.baseUrl();
			config.IP = "127.0.0.1";
			config.PORT = server.pushPort;
		}
		return server;
	}

	public static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** A location fix on the host (GPS and network) and the address its geocoder gives for it. */
	public static void place(double lat, double lng, String province, String city, String district) {
		Address a = new Address(Locale.CHINA);
		a.setLatitude(lat);
		a.setLongitude(lng);
		a.setAdminArea(province);
		a.setLocality(city);
		a.setSubLocality(district);
		a.setThoroughfare(district + "人民路");
		a.setAddressLine(0, province + city + district + "人民路");
		place(a);
	}

	/** A location fix at the first address; the host's geocoder answers these addresses. */
	public static void place(Address... answers) {
		HostGeocoder.answers = Arrays.asList(answers);
		LocationManager lm = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
		for (String provider : new String[] { LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER }) {
			Location l = new Location(provider);
			l.setLatitude(answers[0].getLatitude());
			l.setLongitude(answers[0].getLongitude());
			l.setAccuracy(10);
			l.setTime(System.currentTimeMillis());
			l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
			shadowOf(lm).setProviderEnabled(provider, true);
			shadowOf(lm).simulateLocation(l);
		}
	}

	/** Runs the main looper for the given time while background threads (tasks, sockets) work. */
	public static void idle(long millis) {
		long end = System.currentTimeMillis() + millis;
		do {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				return;
			}
		} while (System.currentTimeMillis() < end);
	}

	/**
	 * Runs the main looper until the condition holds (fails after the time given, three times
	 * over: a slow or busy machine runs the app's background work and the server slower).
	 */
	public static void until(BooleanSupplier condition, long millis) {
		long end = System.currentTimeMillis() + 3 * millis;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end)
				throw new AssertionError("condition not met in " + 3 * millis + " ms");
			idle(50);
		}
	}

	/** The rows a query finds in the app's message database (its message and coupon tables). */
	public static int count(String sql, String... args) {
		Cursor c = new JmsgDB().onOpenRead().rawQuery(sql, args);
		try {
			return c.getCount();
		} finally {
			c.close();
		}
	}

	/**
	 * A signed-in user, for jobs that start logged in: the SMS code and login go to the server
	 * through the app's CodeNet/LoginNet, and the session is stored as LoginActivity stores it.
	 * Returns the uid.
	 */
	public static String login(String phone) {
		CodeBuild code = new CodeBuild(app());
		code.phone = phone;
		new CodeNet(app(), new JsonBuild().setModel(code).getJson());
		LoginBuild build = new LoginBuild(app());
		build.phone = phone;
		build.code = server().smsCode(phone);
		Login login = (Login) new LoginNet(app(), new JsonBuild().setModel(build).getJson()).getData();
		Token token = new Token(app());
		token.uid = login.uid;
		token.access_token = login.access_token;
		SharedPreEncryptUtil.putStringEncryptValue(app(), SharedPreEncryptUtil.TokenAndUid, token);
		SharedPreUtil.putStringValue(app(), SharedPreEncryptUtil.phone, phone);
		SharedPreUtil.putBooleanValue(app(), SharedPreEncryptUtil.isFirstIn, false);
		MyApplication.getInstance().setUid(login.uid);
		MyApplication.getInstance().setToken(login.access_token);
		MyApplication.getInstance().user_phone = phone;
		return login.uid;
	}

	/** The manifest's LAUNCHER activity, created and resumed as the launcher starts it. */
	public static Activity launch() throws ClassNotFoundException {
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app().getPackageName());
		ResolveInfo ri = app().getPackageManager().queryIntentActivities(main, 0).get(0);
		return start(new Intent(main).setClassName(app(), ri.activityInfo.name));
	}

	@SuppressWarnings("unchecked")
	public static Activity start(Intent intent) throws ClassNotFoundException {
		Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		Activity a = Robolectric.buildActivity(c, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // its first frames
		return a;
	}

	/** The activity the app asked the host to start last (null when none), created and resumed. */
	public static Activity next() throws ClassNotFoundException {
		Intent intent = shadowOf(app()).getNextStartedActivity();
		Intent later;
		while ((later = shadowOf(app()).getNextStartedActivity()) != null)
			intent = later;
		return intent == null ? null : start(intent);
	}

	/** The texts a user sees on the activity's window. */
	public static List<String> texts(Activity activity) {
		List<String> out = new ArrayList<String>();
		collect(activity.getWindow().getDecorView(), out);
		return out;
	}

	private static void collect(View v, List<String> out) {
		if (!v.isShown())
			return;
		if (v instanceof TextView) {
			CharSequence t = ((TextView) v).getText();
			if (t != null && t.toString().trim().length() > 0)
				out.add(t.toString().trim());
		}
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				collect(((ViewGroup) v).getChildAt(i), out);
	}

	/** The drivers'/admin side and another device: a plain POST to the stand-in server; returns the reply. */
	public static String post(String path, String json) {
		try {
			HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server().httpPort + path).openConnection();
			c.setDoOutput(true);
			try (OutputStream out = c.getOutputStream()) {
				out.write(json.getBytes(StandardCharsets.UTF_8));
			}
			return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** The launcher → welcome → main, as a logged-in user starts the app; the host reports main's task as the running one. */
	public static ActivityController<MainActivity> main() throws Exception {
		services.clear();
		Activity welcome = launch();
		until(() -> shadowOf(welcome).peekNextStartedActivity() != null, 15000);
		Intent next = shadowOf(welcome).getNextStartedActivity();
		if (!MainActivity.class.getName().equals(next.getComponent().getClassName()))
			throw new AssertionError("welcome opened " + next.getComponent());
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next).setup();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // its first frames
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = new ComponentName(app(), MainActivity.class);
		List<ActivityManager.RunningTaskInfo> tasks = new ArrayList<>();
		tasks.add(task);
		shadowOf((ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE)).setTasks(tasks);
		return main;
	}

	/** Host.until, the host meanwhile running the services the app starts and stops (Robolectric runs none itself). */
	public static void running(BooleanSupplier cond, long ms) {
		until(() -> {
			services();
			return cond.getAsBoolean();
		}, ms);
	}

	@SuppressWarnings("unchecked")
	private static void services() {
		ShadowApplication app = shadowOf(app());
		boolean changed = false;
		try {
			for (Intent i; (i = app.getNextStartedService()) != null; changed = true) {
				String name = i.getComponent().getClassName();
				ServiceController<? extends Service> c = services.get(name);
				if (c == null)
					services.put(name, c = Robolectric.buildService((Class<? extends Service>) Class.forName(name), i).create());
				c.withIntent(i).startCommand(0, 1);
			}
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
		for (Intent i; (i = app.getNextStoppedService()) != null; changed = true) {
			ServiceController<? extends Service> c = services.remove(i.getComponent().getClassName());
			if (c != null)
				c.destroy();
		}
		if (changed) {
			List<ActivityManager.RunningServiceInfo> list = new ArrayList<>();
			for (ServiceController<? extends Service> c : services.values()) {
				ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
				info.service = new ComponentName(app(), c.get().getClass());
				list.add(info);
			}
			shadowOf((ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE)).setServices(list);
			services();
		}
	}
}
