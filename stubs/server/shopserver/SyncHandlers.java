// Server replacement: the sync calls (BaseLAHandler) and the update check (MCSAppEditioinHandler).
// A sync applies the app's journal (its SyncOperationLog rows) to the merchant's database and hands
// out a copy of that database, which the app downloads and puts in place of its own.
package shopserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class SyncHandlers {
	/** The host the app downloads a synced database from (SyncDownloadThread takes the URL as it is). */
	static final String FILES_URL = "http://api.backend.example/files/";
	private final Store store;

	SyncHandlers(Store store) throws Exception {
		this.store = store;
		try (Connection c = store.index()) {
			// the whole-database uploads (SetSQLiteDB) and the database each one gives back
			Store.exec(c, "CREATE TABLE IF NOT EXISTS DbJob (ID INTEGER PRIMARY KEY AUTOINCREMENT, MerchantID INTEGER,"
					+ " UserID INTEGER, Path TEXT, CreatedOn TEXT)");
		}
	}

	void register(Map<String, ShopServer.Action> actions, Map<String, ShopServer.RawAction> raw) {
		actions.put("BaseLAHandler/SyncDatabase", this::syncDatabase);
		raw.put("BaseLAHandler/SetSQLiteDB", this::setSQLiteDB);
		actions.put("BaseLAHandler/GetSQLiteDB", this::getSQLiteDB);
		actions.put("MCSAppEditioinHandler/GetNewApk", this::newApk);
	}

	// ---------------------------------------------------------------------------------------- Sync

	/** The journal (CPostData, an array of SyncOperationLog) applied; answers the URL of the merchant's database. */
	ShopServer.Reply syncDatabase(JsonElement req, JsonObject outer, Map<String, String> q) throws Exception {
		List<JsonObject> rows = new ArrayList<>();
		if (req != null && req.isJsonArray()) {
			for (JsonElement e : req.getAsJsonArray()) {
				rows.add(e.getAsJsonObject());
			}
		}
		long merchant = merchantOf(q, rows);
		if (merchant <= 0) {
			return ShopServer.Reply.fail("缺少商户");
		}
		apply(merchant, rows);
		// the sync recorded in the merchant's SyncLog before the copy: the app reads LastSyncTime from the
		// copy it puts in place, and without one it calls SyncDatabase with no MerchantID or UserID
		long user = userOf(q, rows);
		try (Connection c = store.merchant(merchant)) {
			Store.update(c, "delete from SyncLog where UserID=?", user);
			Store.update(c, "insert into SyncLog (LastSyncTime,MerchantID,UserID,IsFirstSync) values (?,?,?,'false')",
					AccountHandlers.now(), merchant, user);
		}
		String name = "sync/m" + merchant + ".db";
		snapshot(merchant, name);
		return ShopServer.Reply.ok(new JsonPrimitive(FILES_URL + name));
	}

	/**
	 * A whole database of the app (the raw file as body): its journal is applied like a sync's, and
	 * the merchant's database made from it waits as job ID for GetSQLiteDB. Answers the job ID.
	 */
	ShopServer.Reply setSQLiteDB(byte[] body, Map<String, String> q) throws Exception {
		long merchant = number(q.get("MerchantID"));
		if (merchant <= 0 || body.length < 100 || !new String(body, 0, 15, "ISO-8859-1").equals("SQLite format 3")) {
			return ShopServer.Reply.fail("没有收到数据文件");
		}
		File upload = File.createTempFile("upload", ".db", store.dir);
		List<JsonObject> rows = new ArrayList<>();
		try {
			Files.write(upload.toPath(), body);
			try (Connection u = DriverManager.getConnection("jdbc:sqlite:" + upload.getAbsolutePath())) {
				for (JsonElement e : Store.query(u, "select * from SyncOperationLog order by ID")) {
					rows.add(e.getAsJsonObject());
				}
			}
		} finally {
			upload.delete();
		}
		apply(merchant, rows);
		long id;
		try (Connection c = store.index()) {
			id = Store.update(c, "insert into DbJob (MerchantID, UserID, CreatedOn) values (?,?,?)", merchant,
					number(q.get("UserID")), AccountHandlers.now());
			String name = "sync/job" + id + ".db";
			snapshot(merchant, name);
			Store.update(c, "update DbJob set Path=? where ID=?", name, id);
		}
		return ShopServer.Reply.ok(new JsonPrimitive(String.valueOf(id)));
	}

	/** The database of a SetSQLiteDB job: its path on this server, as a JSON string (in quotes). */
	ShopServer.Reply getSQLiteDB(JsonElement req, JsonObject outer, Map<String, String> q) throws Exception {
		try (Connection c = store.index()) {
			JsonObject job = Store.first(c, "select Path from DbJob where ID=? and MerchantID=?", number(q.get("ID")),
					number(q.get("MerchantID")));
			if (job == null || AccountHandlers.str(job, "Path") == null) {
				return ShopServer.Reply.fail("数据尚未准备好");
			}
			return ShopServer.Reply.ok(new JsonPrimitive(ShopServer.GSON.toJson("files/" + AccountHandlers.str(job, "Path"))));
		}
	}

	/** MerchantID of the query; else the merchant of UserID (query, or the first journal row). */
	/** The URL's UserID, else the journal's. */
	private static long userOf(Map<String, String> q, List<JsonObject> rows) {
		long user = number(q.get("UserID"));
		return user > 0 || rows.isEmpty() ? user : AccountHandlers.num(rows.get(0), "UserID");
	}

	private long merchantOf(Map<String, String> q, List<JsonObject> rows) throws Exception {
		long merchant = number(q.get("MerchantID"));
		long user = userOf(q, rows);
		if (merchant <= 0 && user > 0) {
			try (Connection c = store.index()) {
				JsonObject a = Store.first(c, "select MerchantID from Account where UserID=?", user);
				merchant = a == null ? 0 : AccountHandlers.num(a, "MerchantID");
			}
		}
		return merchant;
	}

	private void apply(long merchant, List<JsonObject> rows) throws Exception {
		try (Connection c = store.merchant(merchant)) {
			c.setAutoCommit(false);
			try {
				apply(c, merchant, rows);
				c.commit();
			} catch (Exception e) {
				c.rollback();
				throw e;
			}
		}
	}

	/**
	 * Applies journal rows in their order. An Insert gets a server id (its key, as the other calls
	 * hand out) unless it has one; a row that points at another one by its local id
	 * (ForeignColumnInfos {table: local id}) gets that row's server id: the one handed out in this
	 * journal, else the local id itself (the app's rows from an earlier sync have local = server
	 * id). Update and Delete find their row by its server id; Delete voids a row (IsValid 'N')
	 * where the table has IsValid. Tables without an own server id (X beside key LX) take Inserts only.
	 */
	static void apply(Connection c, long merchant, List<JsonObject> rows) throws SQLException {
		Map<String, Long> serverIds = new HashMap<>();
		for (JsonObject row : rows) {
			String table = AccountHandlers.str(row, "TableName");
			String operation = AccountHandlers.str(row, "Operation");
			String data = AccountHandlers.str(row, "DataJson");
			if (table == null || !table.matches("\\w+") || operation == null || data == null
					|| Entities.columns(c, table).isEmpty()) {
				continue;
			}
			JsonObject o = JsonParser.parseString(data).getAsJsonObject();
			o.addProperty("MerchantID", merchant);
			String foreign = AccountHandlers.str(row, "ForeignColumnInfos");
			if (foreign != null && foreign.trim().startsWith("{")) {
				JsonObject links = JsonParser.parseString(foreign).getAsJsonObject();
				for (String other : links.keySet()) {
					String column = other.matches("\\w+") ? serverIdColumn(c, other) : null;
					long local = links.get(other).isJsonPrimitive() ? links.get(other).getAsLong() : 0;
					Long id = serverIds.get(other + ":" + local);
					if (column == null || local <= 0 || (id == null && AccountHandlers.num(o, column) > 0)) {
						continue;
					}
					o.addProperty(column, id != null ? id : local);
					o.addProperty("L" + column, id != null ? id : local);
				}
			}
			Entities.alignIds(o);
			String key = Entities.key(c, table);
			String column = serverIdColumn(c, table);
			long local = AccountHandlers.num(row, "PrimaryKey") > 0 ? AccountHandlers.num(row, "PrimaryKey")
					: key == null ? 0 : AccountHandlers.num(o, key);
			long id = column == null ? 0 : AccountHandlers.num(o, column);
			if (id <= 0 && serverIds.containsKey(table + ":" + local)) {
				id = serverIds.get(table + ":" + local);
			}
			switch (operation) {
			case "Insert":
				long newKey = Entities.insert(c, table, o);
				if (column != null && id <= 0) {
					Store.update(c, "update " + table + " set " + column + "=? where " + key + "=?", newKey, newKey);
					id = newKey;
				}
				serverIds.put(table + ":" + local, id);
				break;
			case "Update":
				if (column != null) {
					Entities.update(c, table, o, column, id > 0 ? id : local);
				}
				break;
			case "Delete":
				if (column != null) {
					Store.update(c, Entities.columns(c, table).contains("IsValid")
							? "update " + table + " set IsValid='N' where " + column + "=?"
							: "delete from " + table + " where " + column + "=?", id > 0 ? id : local);
				}
				break;
			default:
				break;
			}
		}
	}

	/** The server id column of a table whose key is L<column> (LSID -> SID, LProductID -> ProductID), or null. */
	static String serverIdColumn(Connection c, String table) throws SQLException {
		String key = Entities.key(c, table);
		return key != null && key.startsWith("L") && Entities.columns(c, table).contains(key.substring(1))
				? key.substring(1) : null;
	}

	/**
	 * A copy of the merchant's database under the data folder (served at /files/<name>), with 8 KB
	 * pages: the app keeps a download only when it is over 270000 bytes, which a database of the
	 * schema with few rows reaches with this page size (about 400 KB), not with 4 KB pages.
	 */
	private void snapshot(long merchant, String name) throws Exception {
		File f = new File(store.dir, name);
		f.getParentFile().mkdirs();
		f.delete();
		try (Connection c = store.merchant(merchant)) {
			Store.exec(c, "VACUUM INTO '" + f.getAbsolutePath().replace("'", "''") + "'");
		}
		try (Connection s = DriverManager.getConnection("jdbc:sqlite:" + f.getAbsolutePath())) {
			Store.exec(s, "PRAGMA page_size=8192");
			Store.exec(s, "VACUUM");
		}
	}

	private static long number(String s) {
		try {
			return s == null ? 0 : Long.parseLong(s.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	// -------------------------------------------------------------------------------------- Update

	/**
	 * The newest app version: the one this server is set up with (system properties
	 * shopserver.apk.edition, .force, .descr; by default the app's own 1.0, not forced).
	 */
	ShopServer.Reply newApk(JsonElement req, JsonObject outer, Map<String, String> q) {
		JsonObject apk = new JsonObject();
		apk.addProperty("ID", 1);
		apk.addProperty("Edition", System.getProperty("shopserver.apk.edition", "1.0"));
		apk.addProperty("Descr", System.getProperty("shopserver.apk.descr", "新版本改进了同步和报表。"));
		apk.addProperty("FileName", "MCS.apk");
		apk.addProperty("IsForce", System.getProperty("shopserver.apk.force", "N"));
		apk.addProperty("AppType", "Android");
		return ShopServer.Reply.ok(apk);
	}
}
