// Server replacement: a small stand-in for the app's REST service (not the real backend). It answers
// the /REST/<Handler>/<Action> calls the app makes, with the app's protocol, and keeps what it is sent
// in SQLite files under its data folder (see Store).
package shopserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public class ShopServer {
	/** A call's answer: Result, ResultMsg and ResultData (any JSON, sent as a JSON string). */
	public static class Reply {
		final boolean result;
		final String msg;
		final JsonElement data;

		Reply(boolean result, String msg, JsonElement data) {
			this.result = result;
			this.msg = msg;
			this.data = data;
		}

		static Reply ok(JsonElement data) {
			return new Reply(true, "操作成功", data);
		}

		static Reply fail(String msg) {
			return new Reply(false, msg, null);
		}
	}

	/** One call: the inner request (CPostData) and the outer one, with the query parameters. */
	public interface Action {
		Reply handle(JsonElement request, JsonObject outer, Map<String, String> query) throws Exception;
	}

	/** A call whose body is a file, not JSON: the raw body and the query parameters. */
	public interface RawAction {
		Reply handle(byte[] body, Map<String, String> query) throws Exception;
	}

	static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();
	final Store store;
	final Map<String, Action> actions = new HashMap<>();
	final Map<String, RawAction> rawActions = new HashMap<>();
	private final HttpServer[] servers;

	public ShopServer(File dataDir, File schema, int... ports) throws Exception {
		store = new Store(dataDir, schema);
		new AccountHandlers(store).register(actions);
		// each area's calls (one line per area)
		new SyncHandlers(store).register(actions, rawActions);
		new MasterDataHandlers(store).register(actions);
		new SheetHandlers(store).register(actions);
		new ProductHandlers(store).register(actions);
		new SettingHandlers(store).register(actions);
		new ReportHandlers(store).register(actions);
		new InventoryHandlers(store).register(actions);
		servers = new HttpServer[ports.length];
		for (int i = 0; i < ports.length; i++) {
			servers[i] = HttpServer.create(new InetSocketAddress("127.0.0.1", ports[i]), 50);
			servers[i].createContext("/", this::serve);
			servers[i].setExecutor(Executors.newCachedThreadPool());
			servers[i].start();
		}
	}

	public void stop() {
		for (HttpServer s : servers) {
			s.stop(0);
		}
	}

	/** Starts the server once per JVM on the app's ports, unless one already answers there. */
	public static synchronized void ensureRunning() throws Exception {
		if (System.getProperty("shopserver.running") != null || answers(80)) {
			return;
		}
		new ShopServer(new File(System.getProperty("shopserver.data", "target/server-data")),
				new File("src/main/sql/mcs.sql"), 80, 8077);
		System.setProperty("shopserver.running", "true");
	}

	private static boolean answers(int port) {
		try (Socket s = new Socket("127.0.0.1", port)) {
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	public static void main(String[] args) throws Exception {
		File data = new File(args.length > 0 ? args[0] : "target/server-data");
		new ShopServer(data, new File("src/main/sql/mcs.sql"), 80, 8077);
		System.out.println("Server replacement on 127.0.0.1:80 and :8077, data in " + data);
	}

	private void serve(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			Map<String, String> query = parseQuery(ex.getRequestURI().getRawQuery());
			byte[] body = ex.getRequestBody().readAllBytes();
			if (path.startsWith("/files/") || path.startsWith("/download/")) {
				// /download/<name>: the help videos (SettingHandlers makes them under download/)
				sendFile(ex, store.file(path.startsWith("/files/") ? path.substring("/files/".length()) : path.substring(1)));
				return;
			}
			String[] parts = path.split("/");
			if (path.matches("/\\d+/\\d+/\\d+\\.jpg")) {
				// a product's picture, at the address the app builds: /<MerchantID>/<ProductID>/<ProductID>.jpg
				sendFile(ex, store.file("img/" + parts[1] + "/" + parts[2] + ".jpg"));
				return;
			}
			// /REST/<Handler>/<Action>
			String key = parts.length >= 4 ? parts[2] + "/" + parts[3] : path;
			Action action = actions.get(key);
			Reply reply;
			if (rawActions.containsKey(key)) {
				reply = rawActions.get(key).handle(body, query);
			} else if (action == null) {
				reply = Reply.fail("未知的接口: " + key);
			} else {
				JsonObject outer = new JsonObject();
				JsonElement inner = null;
				String text = URLDecoder.decode(new String(body, StandardCharsets.UTF_8), "UTF-8").trim();
				if (text.startsWith("{")) {
					outer = JsonParser.parseString(text).getAsJsonObject();
					JsonElement data = outer.get("CPostData");
					inner = data != null && data.isJsonPrimitive() ? JsonParser.parseString(data.getAsString()) : data;
				}
				reply = action.handle(inner, outer, query);
			}
			JsonObject out = new JsonObject();
			out.addProperty("Result", reply.result);
			out.addProperty("ResultCode", reply.result ? "0" : "-1");
			out.addProperty("ResultMsg", reply.msg);
			out.addProperty("ResultData", reply.data == null ? null
					: reply.data.isJsonPrimitive() ? reply.data.getAsString() : GSON.toJson(reply.data));
			send(ex, 200, "application/json; charset=utf-8", GSON.toJson(out).getBytes(StandardCharsets.UTF_8));
		} catch (Exception e) {
			e.printStackTrace();
			send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
	}

	private void sendFile(HttpExchange ex, File file) throws IOException {
		if (file == null || !file.isFile()) {
			send(ex, 404, "text/plain", new byte[0]);
		} else {
			send(ex, 200, "application/octet-stream", Files.readAllBytes(file.toPath()));
		}
	}

	private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(bytes);
		}
	}

	private static Map<String, String> parseQuery(String raw) throws IOException {
		Map<String, String> q = new HashMap<>();
		if (raw != null) {
			for (String pair : raw.split("&")) {
				int i = pair.indexOf('=');
				if (i > 0) {
					q.put(pair.substring(0, i), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
				}
			}
		}
		return q;
	}
}
