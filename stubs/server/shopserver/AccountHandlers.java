// Server replacement: accounts (UPassportHandler) and the industry list (DictionaryCategoryViewHandler).
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.sql.Connection;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.Random;

class AccountHandlers {
	/** The account that the login screen's demo button fills in. */
	static final String DEMO_ACCOUNT = "6109939", DEMO_PASSWORD = "1";
	private final Store store;
	private final Random random = new Random();

	AccountHandlers(Store store) throws Exception {
		this.store = store;
		try (Connection c = store.index()) {
			if (Store.first(c, "select UserID from Account where Account=?", DEMO_ACCOUNT) == null) {
				JsonObject demo = new JsonObject();
				demo.addProperty("Account", DEMO_ACCOUNT);
				demo.addProperty("Password", DEMO_PASSWORD);
				demo.addProperty("IsMerchant", true);
				demo.addProperty("Mobile", "13800000000");
				save(demo, null, null);
			}
		}
	}

	void register(Map<String, ShopServer.Action> actions) {
		actions.put("UPassportHandler/Login", this::login);
		actions.put("UPassportHandler/Save", this::save);
		actions.put("UPassportHandler/SendMobileRandom", this::sendMobileRandom);
		actions.put("UPassportHandler/SavePwd", this::savePwd);
		actions.put("DictionaryCategoryViewHandler/GetDictionaryCategory", this::dictionary);
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	static String str(JsonObject o, String name) {
		JsonElement e = o.get(name);
		return e == null || e.isJsonNull() ? null : e.getAsString();
	}

	static long num(JsonObject o, String name) {
		JsonElement e = o.get(name);
		return e == null || e.isJsonNull() || e.getAsString().isEmpty() ? 0 : e.getAsNumber().longValue();
	}

	static boolean bool(JsonObject o, String name) {
		JsonElement e = o.get(name);
		return e != null && !e.isJsonNull() && e.getAsBoolean();
	}

	ShopServer.Reply login(JsonElement req, JsonObject outer, Map<String, String> q) throws Exception {
		JsonObject r = req.getAsJsonObject();
		try (Connection c = store.index()) {
			JsonObject a = Store.first(c, "select * from Account where Account=?", str(r, "Account"));
			if (a == null || !str(a, "Password").equals(str(r, "Password"))) {
				return ShopServer.Reply.fail("账号或密码错误");
			}
			JsonObject out = account(a);
			// 推荐人数: the shops signed up with this account's mobile as their SellerMobile
			out.addProperty("sum", str(Store.first(c, "select count(*) as n from Merchant where SellerMobile=?", str(a, "Mobile")), "n"));
			return ShopServer.Reply.ok(out);
		}
	}

	/** The M2Account that the app keeps after login. */
	private JsonObject account(JsonObject a) throws Exception {
		JsonObject out = new JsonObject();
		for (String k : new String[] { "UserID", "MerchantID", "Account", "Password", "Mobile", "Email", "PStatus", "DictID", "CreatedOn" }) {
			if (a.has(k)) {
				out.add(k, a.get(k));
			}
		}
		out.addProperty("IsMerchant", num(a, "IsMerchant") == 1);
		long userId = num(a, "UserID");
		try (Connection m = store.merchant(num(a, "MerchantID"))) {
			JsonObject merchant = Store.first(m, "select MStock from UMerchant where MerchantID=?", num(a, "MerchantID"));
			out.addProperty("MStock", merchant == null ? "N" : str(merchant, "MStock"));
			out.addProperty("RoleIDs", join(Store.query(m,
					"select RoleID from UMUserMapRole where UserID=? and IFNULL(IsValid,'Y')<>'N'", userId), "RoleID"));
			out.addProperty("StoreIDs", join(Store.query(m,
					"select StoreID from UMUserMapStore where UserID=? and IFNULL(IsValid,'Y')<>'N'", userId), "StoreID"));
		}
		return out;
	}

	private static String join(JsonArray rows, String column) {
		StringBuilder sb = new StringBuilder();
		for (JsonElement e : rows) {
			sb.append(sb.length() == 0 ? "" : ",").append(e.getAsJsonObject().get(column).getAsString());
		}
		return sb.toString();
	}

	/** Registers a merchant or a staff member, or updates an existing account (UserID given). */
	ShopServer.Reply save(JsonElement req, JsonObject outer, Map<String, String> q) throws Exception {
		JsonObject r = req.getAsJsonObject();
		String account = str(r, "Account");
		try (Connection c = store.index()) {
			long userId = num(r, "UserID");
			if (userId > 0) {
				JsonObject a = Store.first(c, "select * from Account where UserID=?", userId);
				if (a == null) {
					return ShopServer.Reply.fail("账号不存在");
				}
				for (String k : new String[] { "Password", "Mobile", "Email" }) {
					// the password only when the app marks it changed (IsHave): else it sends the one it keeps
					if (str(r, k) != null && !str(r, k).isEmpty() && (!k.equals("Password") || bool(r, "IsHave"))) {
						Store.update(c, "update Account set " + k + "=? where UserID=?", str(r, k), userId);
						try (Connection m = store.merchant(num(a, "MerchantID"))) {
							Store.update(m, "update UPassport set " + k + "=? where UserID=?", str(r, k), userId);
						}
					}
				}
				try (Connection m = store.merchant(num(a, "MerchantID"))) { // a staff member's profile
					for (String k : new String[] { "StaffNum", "StaffName", "Remark" }) {
						if (str(r, k) != null) {
							Store.update(m, "update UMStaff set " + k + "=? where UserID=?", str(r, k), userId);
						}
					}
				}
				return new ShopServer.Reply(true, "保存成功", account(Store.first(c, "select * from Account where UserID=?", userId)));
			}
			if (account == null || account.isEmpty() || str(r, "Password") == null) {
				return ShopServer.Reply.fail("账号和密码不能为空");
			}
			if (Store.first(c, "select UserID from Account where Account=?", account) != null) {
				return ShopServer.Reply.fail("该账号已存在");
			}
			boolean isMerchant = bool(r, "IsMerchant");
			long merchantId = isMerchant ? Store.update(c, "insert into Merchant (Name, CreatedOn, SellerMobile) values (?,?,?)", account, now(),
					str(r, "SellerMobile"))
					: num(r, "MerchantID");
			if (merchantId <= 0) {
				return ShopServer.Reply.fail("缺少商户");
			}
			String created = now();
			long storeId = 0;
			userId = Store.update(c, "insert into Account (Account, Password, MerchantID, IsMerchant, Mobile, Email, PStatus, DictID, CreatedOn)"
					+ " values (?,?,?,?,?,?,?,?,?)", account, str(r, "Password"), merchantId, isMerchant ? 1 : 0,
					str(r, "Mobile"), str(r, "Email"), str(r, "PStatus") == null ? "N" : str(r, "PStatus"), num(r, "DictID"), created);
			try (Connection m = store.merchant(merchantId)) {
				long lUserId = Store.update(m, "insert into UPassport (UserID, Account, Password, Mobile, Email, PStatus, CreatedOn, IsMerchant)"
						+ " values (?,?,?,?,?,?,?,?)", userId, account, str(r, "Password"), str(r, "Mobile"), str(r, "Email"),
						str(r, "PStatus"), created, isMerchant ? 1 : 0);
				if (isMerchant) {
					Store.update(m, "insert into UMerchant (MerchantID, UserID, Name, Phone, MStatus, MStock) values (?,?,?,?,'Y','N')",
							merchantId, userId, account, str(r, "SellerMobile") != null ? str(r, "SellerMobile") : str(r, "Mobile"));
					Store.update(m, "insert into UMerchantMapDictionary (MerchantID, DictID) values (?,?)", merchantId, num(r, "DictID"));
					// the default store, as StoreDB.insertDefaultStore writes it locally; its key is its StoreID
					storeId = Store.update(m, "insert into M2Store (MerchantID, StoreCode, Name, Address, Descr, CreatedOn, CreatedBy, ModifiedBy,"
							+ " Status, DInStore, DOutStore, IsValid) values (?,'1000','默认门店','','',?,?,'','Y','Y','Y','Y')", merchantId, created, account);
					Store.update(m, "update M2Store set StoreID=? where LStoreID=?", storeId, storeId);
				} else {
					Store.update(m, "insert into UMStaff (StaffID, UserID, MerchantID, StaffName, StaffNum, Remark) values (?,?,?,?,?,?)",
							lUserId, userId, merchantId, str(r, "StaffName") != null ? str(r, "StaffName") : account,
							str(r, "StaffNum"), str(r, "Remark"));
				}
			}
			JsonObject out = account(Store.first(c, "select * from Account where UserID=?", userId));
			if (storeId > 0) {
				out.addProperty("StoreIDs", String.valueOf(storeId));
			}
			return new ShopServer.Reply(true, "注册成功", out);
		}
	}

	/** Makes a code for a lost password; the app shows it as sent by SMS and checks it itself. */
	ShopServer.Reply sendMobileRandom(JsonElement req, JsonObject outer, Map<String, String> q) throws Exception {
		JsonObject r = req.getAsJsonObject();
		try (Connection c = store.index()) {
			JsonObject a = Store.first(c, "select * from Account where Account=?", str(r, "Account"));
			if (a == null || str(a, "Mobile") == null || !str(a, "Mobile").equals(str(r, "Mobile"))) {
				return ShopServer.Reply.fail("账号与手机号不匹配");
			}
			String code = String.valueOf(100000 + random.nextInt(900000));
			Store.update(c, "update Account set MobileCode=? where UserID=?", code, num(a, "UserID"));
			return new ShopServer.Reply(true, "验证码已发送", new JsonPrimitive(code));
		}
	}

	ShopServer.Reply savePwd(JsonElement req, JsonObject outer, Map<String, String> q) throws Exception {
		JsonObject r = req.getAsJsonObject();
		try (Connection c = store.index()) {
			JsonObject a = Store.first(c, "select * from Account where Account=?", str(r, "Account"));
			if (a == null || str(a, "MobileCode") == null || str(r, "Password") == null || str(r, "Password").isEmpty()) {
				return ShopServer.Reply.fail("修改密码失败");
			}
			Store.update(c, "update Account set Password=?, MobileCode=null where UserID=?", str(r, "Password"), num(a, "UserID"));
			try (Connection m = store.merchant(num(a, "MerchantID"))) {
				Store.update(m, "update UPassport set Password=? where UserID=?", str(r, "Password"), num(a, "UserID"));
			}
			return new ShopServer.Reply(true, "密码修改成功", null);
		}
	}

	/** Industries: the schema's DictionaryCategory rows of the asked TypeID, as a paged list. */
	ShopServer.Reply dictionary(JsonElement req, JsonObject outer, Map<String, String> q) throws Exception {
		long type = req != null && req.isJsonObject() ? num(req.getAsJsonObject(), "TypeID") : 1;
		try (Connection m = store.merchant(0)) {
			JsonArray rows = Store.query(m, "select DictID, DictName, TypeID, Sort from DictionaryCategory where TypeID=? order by Sort", type);
			JsonObject paged = new JsonObject();
			paged.addProperty("Total", rows.size());
			paged.add("Rows", rows);
			return ShopServer.Reply.ok(paged);
		}
	}
}
