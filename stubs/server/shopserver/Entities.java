// Server replacement: generic storage of the app's entities (rows of the schema's tables) in a
// merchant's database, and paged answers.
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

class Entities {
	private static final Map<String, Set<String>> COLUMNS = new HashMap<>();

	static synchronized Set<String> columns(Connection c, String table) throws SQLException {
		Set<String> cols = COLUMNS.get(table);
		if (cols == null) {
			cols = new LinkedHashSet<>();
			for (JsonElement e : Store.query(c, "pragma table_info(" + table + ")")) {
				cols.add(e.getAsJsonObject().get("name").getAsString());
			}
			COLUMNS.put(table, cols);
		}
		return cols;
	}

	/** "CreatedOn,Name" + "DESC,ASC" of a search as "CreatedOn DESC", "Name ASC", with only the table's own columns. */
	static List<String> sortColumns(Connection c, String table, JsonObject search) throws SQLException {
		String sortBy = AccountHandlers.str(search, "SortBy"), dir = AccountHandlers.str(search, "Order");
		Set<String> columns = columns(c, table);
		List<String> parts = new ArrayList<>();
		if (sortBy != null) {
			String[] names = sortBy.split(","), dirs = dir == null ? new String[0] : dir.split(",");
			for (int i = 0; i < names.length; i++) {
				if (columns.contains(names[i].trim())) {
					parts.add(names[i].trim() + (i < dirs.length && dirs[i].trim().equalsIgnoreCase("DESC") ? " DESC" : " ASC"));
				}
			}
		}
		return parts;
	}

	/** The table's own key (its autoincrement column). */
	static String key(Connection c, String table) throws SQLException {
		for (JsonElement e : Store.query(c, "pragma table_info(" + table + ")")) {
			if (e.getAsJsonObject().get("pk").getAsInt() == 1) {
				return e.getAsJsonObject().get("name").getAsString();
			}
		}
		return null;
	}

	/**
	 * On the server a row's local id and server id are one number, so that the database the app
	 * downloads is consistent: every pair X / LX with a server id X takes LX = X.
	 */
	static void alignIds(JsonObject o) {
		for (String k : new ArrayList<>(o.keySet())) {
			if (k.startsWith("L") && o.has(k.substring(1)) && o.get(k.substring(1)).isJsonPrimitive()
					&& o.get(k.substring(1)).getAsJsonPrimitive().isNumber() && o.get(k.substring(1)).getAsLong() > 0) {
				o.add(k, o.get(k.substring(1)));
			}
		}
	}

	/** Inserts the entity's fields that are columns of the table, except its key; returns the new key. */
	static long insert(Connection c, String table, JsonObject o) throws SQLException {
		String key = key(c, table);
		List<String> names = new ArrayList<>();
		List<Object> values = new ArrayList<>();
		for (String col : columns(c, table)) {
			if (!col.equals(key) && o.has(col) && !o.get(col).isJsonNull() && o.get(col).isJsonPrimitive()) {
				names.add(col);
				values.add(value(o.get(col)));
			}
		}
		String sql = names.isEmpty() ? "insert into " + table + " default values"
				: "insert into " + table + " (" + String.join(",", names) + ") values ("
						+ String.join(",", java.util.Collections.nCopies(names.size(), "?")) + ")";
		return Store.update(c, sql, values.toArray());
	}

	/** Updates the row whose column keyColumn is id with the entity's fields (keys left out). */
	static void update(Connection c, String table, JsonObject o, String keyColumn, long id) throws SQLException {
		String key = key(c, table);
		List<String> sets = new ArrayList<>();
		List<Object> values = new ArrayList<>();
		for (String col : columns(c, table)) {
			if (!col.equals(key) && !col.equals(keyColumn) && o.has(col) && !o.get(col).isJsonNull()
					&& o.get(col).isJsonPrimitive()) {
				sets.add(col + "=?");
				values.add(value(o.get(col)));
			}
		}
		if (!sets.isEmpty()) {
			values.add(id);
			Store.update(c, "update " + table + " set " + String.join(",", sets) + " where " + keyColumn + "=?",
					values.toArray());
		}
	}

	private static Object value(JsonElement e) {
		if (e.getAsJsonPrimitive().isBoolean()) {
			return e.getAsBoolean() ? 1 : 0;
		}
		if (e.getAsJsonPrimitive().isNumber()) {
			double d = e.getAsDouble();
			return d == Math.rint(d) && Math.abs(d) < 1e15 ? (Object) (long) d : (Object) d;
		}
		return e.getAsString();
	}

	/** The merchant a call is for: MerchantID of the request, else of the outer object. */
	static long merchant(JsonElement req, JsonObject outer) {
		if (req != null && req.isJsonObject() && AccountHandlers.num(req.getAsJsonObject(), "MerchantID") > 0) {
			return AccountHandlers.num(req.getAsJsonObject(), "MerchantID");
		}
		return outer == null ? 0 : AccountHandlers.num(outer, "MerchantID");
	}

	/**
	 * A paged list {"Total":n,"Rows":[...]}: "select * from " + from + " where " + where, ordered,
	 * page pageIndex (from 1; 0 or less means all) of pageSize rows.
	 */
	static JsonObject paged(Connection c, String from, String where, List<Object> args, String order,
			long pageIndex, long pageSize) throws SQLException {
		JsonObject total = Store.first(c, "select count(*) as n from " + from + " where " + where, args.toArray());
		String sql = "select * from " + from + " where " + where + (order == null ? "" : " order by " + order);
		if (pageIndex > 0 && pageSize > 0) {
			sql += " limit " + pageSize + " offset " + (pageIndex - 1) * pageSize;
		}
		JsonArray rows = Store.query(c, sql, args.toArray());
		JsonObject paged = new JsonObject();
		paged.addProperty("Total", total == null ? 0 : total.get("n").getAsInt());
		paged.add("Rows", rows);
		return paged;
	}
}
