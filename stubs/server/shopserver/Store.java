// Storage of the server replacement: index.db holds the accounts and merchants; each merchant gets
// m<MerchantID>.db, made from the app's own schema (src/main/sql/mcs.sql).
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;

public class Store {
	final File dir;
	private final String schema;

	public Store(File dir, File schemaFile) throws Exception {
		this.dir = dir;
		dir.mkdirs();
		schema = new String(Files.readAllBytes(schemaFile.toPath()), StandardCharsets.UTF_8);
		try (Connection c = index()) {
			exec(c, "CREATE TABLE IF NOT EXISTS Merchant (MerchantID INTEGER PRIMARY KEY AUTOINCREMENT, Name TEXT, CreatedOn TEXT, SellerMobile TEXT)");
			exec(c, "CREATE TABLE IF NOT EXISTS Account (UserID INTEGER PRIMARY KEY AUTOINCREMENT, Account TEXT UNIQUE,"
					+ " Password TEXT, MerchantID INTEGER, IsMerchant INTEGER, Mobile TEXT, Email TEXT, PStatus TEXT,"
					+ " DictID INTEGER, CreatedOn TEXT, MobileCode TEXT)");
		}
	}

	public synchronized Connection index() throws SQLException {
		return DriverManager.getConnection("jdbc:sqlite:" + new File(dir, "index.db").getAbsolutePath());
	}

	/** The merchant's database, made from the schema on first use. */
	public synchronized Connection merchant(long merchantId) throws SQLException {
		File f = merchantFile(merchantId);
		boolean fresh = !f.exists();
		Connection c = DriverManager.getConnection("jdbc:sqlite:" + f.getAbsolutePath());
		if (fresh) {
			c.setAutoCommit(false);
			for (String statement : schema.replaceAll("(?m)--[^\\n]*", "").split(";\\s*\\n")) {
				if (!statement.trim().isEmpty()) {
					exec(c, statement);
				}
			}
			c.commit();
			c.setAutoCommit(true);
		}
		return c;
	}

	public File merchantFile(long merchantId) {
		return new File(dir, "m" + merchantId + ".db");
	}

	/** A file under the data folder that the server hands out, or null. */
	public File file(String name) {
		File f = new File(dir, name);
		return name.contains("..") ? null : f;
	}

	static void exec(Connection c, String sql) throws SQLException {
		try (Statement s = c.createStatement()) {
			s.executeUpdate(sql);
		}
	}

	/** Runs an insert/update/delete; returns the new row id for an insert. */
	static long update(Connection c, String sql, Object... args) throws SQLException {
		try (PreparedStatement ps = c.prepareStatement(sql)) {
			bind(ps, args);
			ps.executeUpdate();
		}
		try (Statement s = c.createStatement(); ResultSet rs = s.executeQuery("select last_insert_rowid()")) {
			return rs.next() ? rs.getLong(1) : 0;
		}
	}

	static JsonArray query(Connection c, String sql, Object... args) throws SQLException {
		JsonArray rows = new JsonArray();
		try (PreparedStatement ps = c.prepareStatement(sql)) {
			bind(ps, args);
			try (ResultSet rs = ps.executeQuery()) {
				ResultSetMetaData md = rs.getMetaData();
				while (rs.next()) {
					JsonObject row = new JsonObject();
					for (int i = 1; i <= md.getColumnCount(); i++) {
						Object v = rs.getObject(i);
						String name = md.getColumnLabel(i);
						if (v instanceof Number) {
							row.addProperty(name, (Number) v);
						} else if (v != null) {
							row.addProperty(name, v.toString());
						}
					}
					rows.add(row);
				}
			}
		}
		return rows;
	}

	static JsonObject first(Connection c, String sql, Object... args) throws SQLException {
		JsonArray rows = query(c, sql, args);
		return rows.size() == 0 ? null : rows.get(0).getAsJsonObject();
	}

	private static void bind(PreparedStatement ps, Object... args) throws SQLException {
		for (int i = 0; i < args.length; i++) {
			ps.setObject(i + 1, args[i]);
		}
	}
}
