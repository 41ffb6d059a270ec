// 代替真实后台（无法获得）：JDK HttpServer 提供 app 调用的每个接口（POST JSON，回复
// {"code":0,"message":"ok",...}），另开 TCP 端口作长连接推送；/driver/* 与 /admin/* 让运行或测试扮演司机和客服。
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

public class StandInServer {

	public final int httpPort, pushPort;
	private final HttpServer http;
	private final Push push;
	private final Store store;

	private StandInServer(HttpServer http, Push push, Store store) {
		this.http = http;
		this.push = push;
		this.store = store;
		httpPort = http.getAddress().getPort();
		pushPort = push.server.getLocalPort();
	}

	/** 在 127.0.0.1 的空闲端口上启动。 */
	public static StandInServer start() throws IOException {
		return start(0, 0);
	}

	public static StandInServer start(int httpPort, int pushPort) throws IOException {
		HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", httpPort), 0);
		String host = "http://127.0.0.1:" + http.getAddress().getPort();
		Store store = new Store(JsonParser.parseString(seedText().replace("{host}", host)).getAsJsonObject());
		Push push = new Push(store, pushPort);
		store.push = push;
		http.createContext("/", ex -> answer(store, ex));
		http.createContext("/img/", StandInServer::image);
		http.createContext("/activity/", ex -> page(store, ex));
		http.setExecutor(Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "stand-in http");
			t.setDaemon(true);
			return t;
		}));
		http.start();
		return new StandInServer(http, push, store);
	}

	public String baseUrl() {
		return "http://127.0.0.1:" + httpPort + "/api/";
	}

	/** 最近一次发给该手机号的短信验证码（已用掉或未发时为 null）。 */
	public String smsCode(String phone) {
		synchronized (store) {
			return store.codes.get(phone);
		}
	}

	/** 已收到的请求路径（按先后），测试用来确认 app 到过哪个接口。 */
	public java.util.List<String> served() {
		synchronized (store) {
			return new java.util.ArrayList<String>(store.served);
		}
	}

	public void stop() {
		http.stop(0);
		push.stop();
	}

	private static String seedText() throws IOException {
		try (InputStream in = StandInServer.class.getResourceAsStream("/seed.json")) {
			if (in != null)
				return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
		return new String(Files.readAllBytes(Paths.get("stubs/server/data/seed.json")), StandardCharsets.UTF_8);
	}

	private static void answer(Store store, HttpExchange ex) throws IOException {
		if (ex.getRequestURI().getPath().startsWith("/download/")) {
			download(store, ex);
			return;
		}
		JsonObject q = new JsonObject(), reply = new JsonObject();
		try {
			JsonElement e = JsonParser.parseString(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
			if (e.isJsonObject())
				q = e.getAsJsonObject();
		} catch (RuntimeException e) {
		}
		int status = 200;
		try {
			JsonObject payload;
			synchronized (store) {
				store.served.add(ex.getRequestURI().getPath());
				payload = store.handle(ex.getRequestURI().getPath(), q);
			}
			reply.addProperty("code", 0);
			reply.addProperty("message", "ok");
			payload.entrySet().forEach(en -> reply.add(en.getKey(), en.getValue()));
		} catch (Store.Fail f) {
			reply.addProperty("code", f.code);
			reply.addProperty("message", f.getMessage());
			if (f.extra != null)
				f.extra.entrySet().forEach(en -> reply.add(en.getKey(), en.getValue()));
			if (f.code == 404)
				status = 404;
		} catch (RuntimeException e) {
			e.printStackTrace();
			reply.addProperty("code", -1);
			reply.addProperty("message", e.toString());
			status = 500;
		}
		send(ex, status, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
	}

	/** 活动图标、海报、登录后的图片：每个名字一张单色小图（颜色随名字而变）。 */
	private static void image(HttpExchange ex) throws IOException {
		BufferedImage img = new BufferedImage(60, 78, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		g.setColor(new Color(ex.getRequestURI().getPath().hashCode() | 0x404040));
		g.fillRect(0, 0, 60, 78);
		g.dispose();
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(img, "png", png);
		send(ex, 200, "image/png", png.toByteArray());
	}

	/** 活动页（海报的 gateway）：活动名称。 */
	private static void page(Store store, HttpExchange ex) throws IOException {
		String name = null, url = "http://127.0.0.1:" + ex.getLocalAddress().getPort() + ex.getRequestURI().getPath();
		for (JsonElement a : Store.arr(store.seed, "activities"))
			for (JsonElement d : Store.arr(a.getAsJsonObject(), "list"))
				if (Store.s(d.getAsJsonObject(), "gateway").equals(url))
					name = Store.s(d.getAsJsonObject(), "name");
		send(ex, name == null ? 404 : 200, "text/html; charset=utf-8",
				("<html><body><h1>" + (name == null ? "活动已结束" : name) + "</h1></body></html>").getBytes(StandardCharsets.UTF_8));
	}

	private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	/** 新版本安装包：按 seed 中当前版本生成的 32 KB 内容（测试只看下载是否完整）。 */
	private static void download(Store store, HttpExchange ex) throws IOException {
		String line;
		synchronized (store) {
			store.served.add(ex.getRequestURI().getPath());
			line = "stand-in package " + store.seed.getAsJsonObject("version").get("version").getAsString() + "\n";
		}
		byte[] unit = line.getBytes(StandardCharsets.UTF_8), body = new byte[32 * 1024];
		for (int i = 0; i < body.length; i++)
			body[i] = unit[i % unit.length];
		ex.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
		ex.sendResponseHeaders(200, body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	public static void main(String[] args) throws IOException {
		StandInServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0, args.length > 1 ? Integer.parseInt(args[1]) : 0);
		System.out.println("stand-in server: " + s.baseUrl() + "  push 127.0.0.1:" + s.pushPort);
	}
}
