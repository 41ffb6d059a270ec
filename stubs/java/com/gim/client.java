// Stand-in for the com.gim push/IM client: one JSON object per line over TCP to Config's IP/PORT (see the long-connection contract), plus the AES text cipher.
package com.gim;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class client {
	/** 收到的每一行(原样)交给监听者，在读线程上调用 */
	public interface Listener {
		void onMessage(String json);
	}

	private static String logpath;
	private static int loglevel;
	/** 服务器时间减本机时间(秒) */
	private static long timeOffset;

	private Listener listener;
	// 连接状态只在发送线程上读写
	private final ExecutorService sender = Executors.newSingleThreadExecutor(r -> {
		Thread t = new Thread(r, "gim-send");
		t.setDaemon(true);
		return t;
	});
	private final List<String> pending = new ArrayList<String>();
	private Socket socket;
	private String connected;
	private Writer writer;

	public void init(Listener l) {
		listener = l;
	}

	/** 已连着同一服务器时在原连接上重新登录（不丢正在路上的消息）；否则关掉旧连接，在后台线程连上服务器，发登录行，然后逐行读 */
	public void login(final String ip, final int port, String ver, int type, String cid, String def, String key) {
		final String hello = line("op", "login", "ver", ver, "type", type, "cid", cid, "def", def, "key", key);
		final String server = ip + ":" + port;
		sender.execute(() -> {
			if (socket != null && server.equals(connected)) {
				pending.add(hello);
				flush();
				return;
			}
			close();
			final Socket s = new Socket();
			socket = s;
			connected = server;
			Thread reader = new Thread(() -> read(s, ip, port, hello), "gim-read");
			reader.setDaemon(true);
			reader.start();
		});
	}

	public void request(String cid, String sn, int srvtype, String json) {
		final String req = line("op", "request", "cid", cid, "sn", sn, "srvtype", srvtype, "json", json);
		sender.execute(() -> {
			pending.add(req);
			flush();
		});
	}

	public void disconnect(String cid) {
		final String bye = line("op", "disconnect", "cid", cid);
		sender.execute(() -> {
			if (writer != null)
				try {
					send(bye);
				} catch (IOException e) {
					log("disconnect: " + e);
				}
			close();
		});
	}

	private void read(final Socket s, String ip, int port, final String hello) {
		try {
			s.connect(new InetSocketAddress(ip, port), 10000);
			log("connected " + ip + ":" + port);
			BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
			sender.execute(() -> {
				if (socket != s)
					return;
				try {
					writer = new OutputStreamWriter(s.getOutputStream(), StandardCharsets.UTF_8);
					send(hello);
					flush();
				} catch (IOException e) {
					log("login: " + e);
					close();
				}
			});
			for (String msg; (msg = in.readLine()) != null;) {
				log("recv " + msg);
				if (listener != null)
					listener.onMessage(msg);
			}
		} catch (IOException e) {
			log("connection: " + e);
		}
		sender.execute(() -> {
			if (socket == s)
				close();
		});
	}

	private void flush() {
		if (writer == null)
			return;
		try {
			while (!pending.isEmpty()) {
				send(pending.get(0));
				pending.remove(0);
			}
		} catch (IOException e) {
			log("send: " + e);
			close();
		}
	}

	private void send(String text) throws IOException {
		writer.write(text);
		writer.write('\n');
		writer.flush();
		log("send " + text);
	}

	private void close() {
		if (socket != null)
			try {
				socket.close();
			} catch (IOException e) {
			}
		socket = null;
		writer = null;
	}

	private static String line(Object... kv) {
		JSONObject o = new JSONObject();
		try {
			for (int i = 0; i < kv.length; i += 2)
				o.put((String) kv[i], kv[i + 1]);
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
		return o.toString();
	}

	public static void setLogpath(String path) {
		logpath = path;
	}

	/** 0 不写日志，大于 0 写到 setLogpath 的文件 */
	public static void loglevel(int level) {
		loglevel = level;
	}

	public static void setTime(long serverTime) {
		timeOffset = serverTime - System.currentTimeMillis() / 1000;
	}

	private static synchronized void log(String text) {
		if (logpath == null || loglevel <= 0)
			return;
		try {
			FileWriter w = new FileWriter(logpath, true);
			try {
				w.write(System.currentTimeMillis() / 1000 + timeOffset + " " + text + "\n");
			} finally {
				w.close();
			}
		} catch (IOException e) {
		}
	}

	// ---- 加解密：AES/CBC，密钥由固定串经 SHA-256 得到；密文 = Base64(IV + 密文) ----

	private static final String KEY_SEED = "com.gim.client/app-key";

	public static String encrypt(String str) {
		return aesEncrypt(str);
	}

	public static String decrypt(String str) {
		return aesDecrypt(str);
	}

	public static String aesEncrypt(String str) {
		try {
			byte[] iv = new byte[16];
			new SecureRandom().nextBytes(iv);
			Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
			c.init(Cipher.ENCRYPT_MODE, key(), new IvParameterSpec(iv));
			byte[] body = c.doFinal(str.getBytes(StandardCharsets.UTF_8));
			byte[] out = Arrays.copyOf(iv, 16 + body.length);
			System.arraycopy(body, 0, out, 16, body.length);
			return Base64.getEncoder().encodeToString(out);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** 不是本类加密的文本返回 null */
	public static String aesDecrypt(String str) {
		try {
			byte[] in = Base64.getDecoder().decode(str.trim());
			if (in.length < 32)
				return null;
			Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
			c.init(Cipher.DECRYPT_MODE, key(), new IvParameterSpec(in, 0, 16));
			return new String(c.doFinal(in, 16, in.length - 16), StandardCharsets.UTF_8);
		} catch (Exception e) {
			return null;
		}
	}

	private static SecretKeySpec key() throws Exception {
		byte[] h = MessageDigest.getInstance("SHA-256").digest(KEY_SEED.getBytes(StandardCharsets.UTF_8));
		return new SecretKeySpec(h, 0, 16, "AES");
	}
}
