// 代替长连接推送服务端：TCP，UTF-8，每行一个 JSON，与 com.gim.client 替身对接。
package standin;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

class Push {

	class Conn {
		final Socket socket;
		final Writer out;

		Conn(Socket socket) throws IOException {
			this.socket = socket;
			out = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8);
		}

		synchronized boolean send(String line) {
			try {
				out.write(line + "\n");
				out.flush();
				return true;
			} catch (IOException e) {
				return false;
			}
		}
	}

	final ServerSocket server;
	final Store store;
	final Map<String, Conn> conns = new ConcurrentHashMap<>();

	Push(Store store, int port) throws IOException {
		this.store = store;
		server = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
		Thread t = new Thread(() -> {
			while (!server.isClosed()) {
				try {
					Socket s = server.accept();
					Thread c = new Thread(() -> serve(s), "stand-in push client");
					c.setDaemon(true);
					c.start();
				} catch (IOException e) {
				}
			}
		}, "stand-in push");
		t.setDaemon(true);
		t.start();
	}

	void serve(Socket s) {
		String uid = null;
		Conn c = null;
		try (BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8))) {
			c = new Conn(s);
			for (String line; (line = in.readLine()) != null;) {
				JsonObject m = JsonParser.parseString(line).getAsJsonObject();
				String op = Store.s(m, "op");
				if (op.equals("login")) {
					boolean ok;
					synchronized (store) {
						ok = store.loginOk(Store.s(m, "cid"), Store.s(m, "key"));
						if (ok) {
							if (uid != null)
								conns.remove(uid, c);
							uid = Store.s(m, "cid");
							conns.put(uid, c);
						}
					}
					c.send("{\"evtype\":\"0\",\"status\":\"" + (ok ? 2 : 3) + "\",\"sn\":\"\"}");
				} else if (op.equals("request") && uid != null) {
					JsonObject j = JsonParser.parseString(Store.s(m, "json")).getAsJsonObject();
					JsonObject reply = null;
					synchronized (store) {
						if (Store.n(m, "srvtype") == 10)
							reply = store.offline(uid, Store.s(m, "sn"), Store.n(j, "count"));
						else if (Store.n(m, "srvtype") == 30)
							reply = store.position(Store.s(m, "sn"), j);
					}
					if (reply != null)
						c.send(reply.toString());
				} else if (op.equals("disconnect")) {
					break;
				}
			}
		} catch (Exception e) {
		} finally {
			if (uid != null)
				conns.remove(uid, c);
			try {
				s.close();
			} catch (IOException e) {
			}
		}
	}

	boolean send(String uid, String line) {
		Conn c = conns.get(uid);
		return c != null && c.send(line);
	}

	void close(String uid) {
		Conn c = conns.remove(uid);
		try {
			if (c != null)
				c.socket.close();
		} catch (IOException e) {
		}
	}

	void stop() {
		try {
			server.close();
		} catch (IOException e) {
		}
		for (String uid : conns.keySet())
			close(uid);
	}
}
