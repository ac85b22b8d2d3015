// Server replacement: roles and their modules (UMRoleHandler, UModuleHandler), the merchant's settings
// (UMerchantHandler), and the staff calls of UPassportHandler (GetAllStaff, AssignRole, AssignStores,
// ChangePassword). Rows live in the merchant's database; a role's server id RoleID is its key there
// (LRoleID = RoleID, as the other calls hand out ids). Role -> user links are UMUserMapRole, store ->
// user links UMUserMapStore: the login answer reads its RoleIDs/StoreIDs from them. Also makes the
// small placeholder files that the help videos download (served under /download/).
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class SettingHandlers {
	/** The help videos that the app streams or downloads (HelpVedio, QuicklyHelp). */
	static final String[] VIDEOS = { "basicdata.mp4", "purchase.mp4", "sale.mp4", "inventory.mp4", "reports.mp4",
			"setting.mp4", "staff_role.mp4", "quclikhelp.mp4" };
	private static final String VALID = "IFNULL(IsValid,'Y')<>'N'";
	private final Store store;

	SettingHandlers(Store store) throws Exception {
		this.store = store;
		File dir = store.file("download");
		dir.mkdirs();
		for (String name : VIDEOS) {
			File f = new File(dir, name);
			if (!f.exists()) {
				Files.write(f.toPath(), ("placeholder video " + name + "\n").getBytes(StandardCharsets.UTF_8));
			}
		}
	}

	void register(Map<String, ShopServer.Action> actions) {
		actions.put("UMRoleHandler/Save", this::saveRole);
		actions.put("UMRoleHandler/Delete", this::deleteRole);
		actions.put("UMRoleHandler/Assign", this::assignModules);
		actions.put("UMRoleHandler/GetPaged", this::roles);
		actions.put("UModuleHandler/GetModuleByUserID", this::modulesOf);
		actions.put("UModuleHandler/Query", this::allModules);
		actions.put("UMerchantHandler/GetConfigurationSettings", this::merchantSettings);
		actions.put("UMerchantHandler/Save", this::saveMerchantSettings);
		actions.put("UPassportHandler/GetAllStaff", this::staff);
		actions.put("UPassportHandler/AssignRole", this::assignRole);
		actions.put("UPassportHandler/AssignStores", this::assignStores);
		actions.put("UPassportHandler/ChangePassword", this::changePassword);
	}

	private static JsonObject obj(JsonElement req) {
		return req != null && req.isJsonObject() ? req.getAsJsonObject() : new JsonObject();
	}

	/** The request's merchant, else the merchant of its UserID. */
	private long merchant(JsonElement req, JsonObject outer) throws Exception {
		long merchant = Entities.merchant(req, outer);
		long user = AccountHandlers.num(obj(req), "UserID");
		if (merchant <= 0 && user > 0) {
			try (Connection c = store.index()) {
				JsonObject a = Store.first(c, "select MerchantID from Account where UserID=?", user);
				merchant = a == null ? 0 : AccountHandlers.num(a, "MerchantID");
			}
		}
		return merchant;
	}

	private static List<Long> ids(String list) {
		List<Long> ids = new ArrayList<>();
		if (list != null) {
			for (String s : list.split(",")) {
				if (s.trim().matches("\\d+") && Long.parseLong(s.trim()) > 0) {
					ids.add(Long.parseLong(s.trim()));
				}
			}
		}
		return ids;
	}

	// ----------------------------------------------------------------------------------------- Roles

	/** UMRole{RoleID, RoleName}: creates the role (no RoleID yet) or renames it; names are unique per merchant. */
	ShopServer.Reply saveRole(JsonElement req, JsonObject outer, Map<String, String> q) throws Exception {
		long merchant = merchant(req, outer);
		JsonObject o = obj(req).deepCopy();
		String name = AccountHandlers.str(o, "RoleName");
		if (merchant <= 0 || name == null || name.trim().isEmpty()) {
			return ShopServer.Reply.fail("角色名不能为空");
		}
		if (name.length() > 10) {
			return ShopServer.Reply.fail("角色名长度不能超过10");
		}
		o.addProperty("MerchantID", merchant);
		o.addProperty("IsValid", "Y");
		try (Connection c = store.merchant(merchant)) {
			long id = AccountHandlers.num(o, "RoleID");
			boolean exists = id > 0 && Store.first(c, "select 1 as x from UMRole where RoleID=? and MerchantID=?", id, merchant) != null;
			if (Store.first(c, "select 1 as x from UMRole where RoleName=? and MerchantID=? and " + VALID + " and RoleID<>?",
					name, merchant, exists ? id : 0) != null) {
				return ShopServer.Reply.fail("角色已存在");
			}
			if (exists) {
				Entities.update(c, "UMRole", o, "RoleID", id);
			} else {
				id = Entities.insert(c, "UMRole", o);
				Store.update(c, "update UMRole set RoleID=? where LRoleID=?", id, id);
			}
			return new ShopServer.Reply(true, "保存成功", Store.first(c, "select * from UMRole where RoleID=?", id));
		}
	}

	/** RoleDelete{RoleID}: the role and its links are voided. */
	ShopServer.Reply deleteRole(JsonElement req, JsonObject outer, Map<String, String> q) throws Exception {
		long merchant = merchant(req, outer);
		long id = AccountHandlers.num(obj(req), "RoleID");
		try (Connection c = store.merchant(merchant)) {
			if (merchant <= 0 || id <= 0 || Store.first(c, "select 1 as x from UMRole where RoleID=? and MerchantID=? and " + VALID,
					id, merchant) == null) {
				return ShopServer.Reply.fail("角色不存在");
			}
			Store.update(c, "update UMRole set IsValid='N', ModifiedOn=? where RoleID=?", AccountHandlers.now(), id);
			Store.update(c, "update UMRolePermission set IsValid='N' where RoleID=?", id);
			Store.update(c, "update UMUserMapRole set IsValid='N' where RoleID=?", id);
			return new ShopServer.Reply(true, "删除成功", null);
		}
	}

	/** RoleModuleAssign{RoleID, RoleItem:[{ModuleID, OperatorID}]}: the role's modules become these. */
	ShopServer.Reply assignModules(JsonElement req, JsonObject outer, Map<String, String> q) throws Exception {
		long merchant = merchant(req, outer);
		JsonObject r = obj(req);
		long id = AccountHandlers.num(r, "RoleID");
		try (Connection c = store.merchant(merchant)) {
			if (merchant <= 0 || Store.first(c, "select 1 as x from UMRole where RoleID=? and MerchantID=? and " + VALID,
					id, merchant) == null) {
				return ShopServer.Reply.fail("角色不存在");
			}
			Store.update(c, "update UMRolePermission set IsValid='N' where RoleID=?", id);
			if (r.has("RoleItem") && r.get("RoleItem").isJsonArray()) {
				for (JsonElement e : r.getAsJsonArray("RoleItem")) {
					JsonObject item = e.getAsJsonObject();
					Store.update(c, "insert into UMRolePermission (LRoleID, RoleID, ModuleID, OperatorID, MerchantID, IsValid)"
							+ " values (?,?,?,?,?,'Y')", id, id, AccountHandlers.num(item, "ModuleID"),
							AccountHandlers.num(item, "OperatorID") > 0 ? AccountHandlers.num(item, "OperatorID") : 1, merchant);
				}
			}
			return new ShopServer.Reply(true, "权限分配成功", null);
		}
	}

	/** RoleSearch{KeyWord, PageIndex, PageSize}: the merchant's valid roles (an array of M2Role). */
	ShopServer.Reply roles(JsonElement req, JsonObject outer, Map<String, String> q) throws Exception {
		long merchant = merchant(req, outer);
		JsonObject s = obj(req);
		List<Object> args = new ArrayList<>();
		args.add(merchant);
		String where = "MerchantID=? and " + VALID;
		String key = AccountHandlers.str(s, "KeyWord");
		if (key != null && !key.trim().isEmpty()) {
			where += " and RoleName like ?";
			args.add("%" + key.trim() + "%");
		}
		try (Connection c = store.merchant(merchant)) {
			JsonObject page = Entities.paged(c, "UMRole", where, args, "RoleID", AccountHandlers.num(s, "PageIndex"),
					AccountHandlers.num(s, "PageSize"));
			return ShopServer.Reply.ok(page.get("Rows"));
		}
	}

	// --------------------------------------------------------------------------------------- Modules

	private static final String MODULE_COLUMNS = "m.LModuleID, m.ModuleID, m.ParentID, m.Name, m.Url, m.DispOrder, m.MType, m.MTo, m.MStatus";

	/**
	 * UserIDModule{RoleIDs "1,2", IsMerchant} or RoleModule{RoleIDs, ISMerchant}: a merchant gets every
	 * module, a staff member those of his roles (an array of M2Module).
	 */
	ShopServer.Reply modulesOf(JsonElement req, JsonObject outer, Map<String, String> q) throws Exception {
		long merchant = merchant(req, outer);
		JsonObject r = obj(req);
		boolean isMerchant = AccountHandlers.bool(r, "IsMerchant") || AccountHandlers.bool(r, "ISMerchant");
		List<Long> roles = ids(AccountHandlers.str(r, "RoleIDs"));
		try (Connection c = store.merchant(merchant)) {
			if (isMerchant) {
				return ShopServer.Reply.ok(Store.query(c, "select " + MODULE_COLUMNS + " from UModule m where m.MTo='M' order by m.ParentID, m.DispOrder"));
			}
			if (roles.isEmpty()) {
				return ShopServer.Reply.fail("该员工未分配角色权限");
			}
			return ShopServer.Reply.ok(Store.query(c, "select distinct " + MODULE_COLUMNS + " from UModule m join UMRolePermission p"
					+ " on p.ModuleID=m.ModuleID and IFNULL(p.IsValid,'Y')<>'N' join UMRole r on r.RoleID=p.RoleID and r.MerchantID=?"
					+ " and IFNULL(r.IsValid,'Y')<>'N' where p.RoleID in (" + String.join(",", java.util.Collections.nCopies(roles.size(), "?"))
					+ ") order by m.ParentID, m.DispOrder", concat(merchant, roles)));
		}
	}

	private static Object[] concat(long first, List<Long> rest) {
		Object[] all = new Object[rest.size() + 1];
		all[0] = first;
		for (int i = 0; i < rest.size(); i++) {
			all[i + 1] = rest.get(i);
		}
		return all;
	}

	/** Every menu module (an array of M2Module). */
	ShopServer.Reply allModules(JsonElement req, JsonObject outer, Map<String, String> q) throws Exception {
		try (Connection c = store.merchant(merchant(req, outer))) {
			return ShopServer.Reply.ok(Store.query(c, "select " + MODULE_COLUMNS + " from UModule m order by m.ParentID, m.DispOrder"));
		}
	}

	// -------------------------------------------------------------------------------------- Merchant

	/** Sid{MerchantID}: the merchant's settings row (an array of M2AccountSetting). */
	ShopServer.Reply merchantSettings(JsonElement req, JsonObject outer, Map<String, String> q) throws Exception {
		long merchant = merchant(req, outer);
		try (Connection c = store.merchant(merchant)) {
			return ShopServer.Reply.ok(Store.query(c, "select * from UMerchant where MerchantID=?", merchant));
		}
	}

	/** M2AccountSetting: the merchant's settings (stock flag, name, phone...) updated. */
	ShopServer.Reply saveMerchantSettings(JsonElement req, JsonObject outer, Map<String, String> q) throws Exception {
		long merchant = merchant(req, outer);
		try (Connection c = store.merchant(merchant)) {
			if (merchant <= 0 || Store.first(c, "select 1 as x from UMerchant where MerchantID=?", merchant) == null) {
				return ShopServer.Reply.fail("商户不存在");
			}
			JsonObject o = obj(req).deepCopy();
			o.remove("UserID");
			Entities.update(c, "UMerchant", o, "MerchantID", merchant);
			return new ShopServer.Reply(true, "保存成功", Store.first(c, "select * from UMerchant where MerchantID=?", merchant));
		}
	}

	// ----------------------------------------------------------------------------------------- Staff

	/** AccountSearch{KeyWord}: the merchant's staff with their role and store ids (an array of M2Account). */
	ShopServer.Reply staff(JsonElement req, JsonObject outer, Map<String, String> q) throws Exception {
		long merchant = merchant(req, outer);
		String key = AccountHandlers.str(obj(req), "KeyWord");
		List<Object> args = new ArrayList<>();
		args.add(merchant);
		String sql = "select s.StaffID, s.UserID, s.MerchantID, s.StaffNum, s.StaffName, s.Remark, p.Account, p.Mobile, p.Email,"
				+ " p.PStatus from UMStaff s join UPassport p on p.UserID=s.UserID where s.MerchantID=?";
		if (key != null && !key.trim().isEmpty()) {
			sql += " and (p.Account like ? or s.StaffName like ? or p.Mobile like ?)";
			for (int i = 0; i < 3; i++) {
				args.add("%" + key.trim() + "%");
			}
		}
		try (Connection c = store.merchant(merchant)) {
			JsonArray rows = Store.query(c, sql + " order by s.UserID", args.toArray());
			for (JsonElement e : rows) {
				JsonObject a = e.getAsJsonObject();
				long user = AccountHandlers.num(a, "UserID");
				a.addProperty("IsMerchant", false);
				a.addProperty("RoleIDs", join(Store.query(c, "select RoleID as id from UMUserMapRole where UserID=? and " + VALID, user)));
				a.addProperty("StoreIDs", join(Store.query(c, "select StoreID as id from UMUserMapStore where UserID=? and " + VALID, user)));
			}
			return ShopServer.Reply.ok(rows);
		}
	}

	private static String join(JsonArray rows) {
		List<String> ids = new ArrayList<>();
		for (JsonElement e : rows) {
			ids.add(e.getAsJsonObject().get("id").getAsString());
		}
		return String.join(",", ids);
	}

	/** A staff member of the merchant, or null. */
	private static JsonObject staffMember(Connection c, long merchant, long user) throws Exception {
		return Store.first(c, "select UserID from UMStaff where UserID=? and MerchantID=?", user, merchant);
	}

	/** RoleAssign{UserID, UserMapRoleItem:[{RoleID}]}: the staff member's roles become these. */
	ShopServer.Reply assignRole(JsonElement req, JsonObject outer, Map<String, String> q) throws Exception {
		long merchant = merchant(req, outer);
		JsonObject r = obj(req);
		long user = AccountHandlers.num(r, "UserID");
		try (Connection c = store.merchant(merchant)) {
			if (merchant <= 0 || staffMember(c, merchant, user) == null) {
				return ShopServer.Reply.fail("员工不存在");
			}
			List<Long> roles = new ArrayList<>();
			if (r.has("UserMapRoleItem") && r.get("UserMapRoleItem").isJsonArray()) {
				for (JsonElement e : r.getAsJsonArray("UserMapRoleItem")) {
					long role = AccountHandlers.num(e.getAsJsonObject(), "RoleID");
					if (Store.first(c, "select 1 as x from UMRole where RoleID=? and MerchantID=? and " + VALID, role, merchant) == null) {
						return ShopServer.Reply.fail("角色不存在");
					}
					roles.add(role);
				}
			}
			Store.update(c, "update UMUserMapRole set IsValid='N' where UserID=?", user);
			for (long role : roles) {
				Store.update(c, "insert into UMUserMapRole (LRoleID, RoleID, UserID, IsValid) values (?,?,?,'Y')", role, role, user);
			}
			return new ShopServer.Reply(true, "分配角色成功", null);
		}
	}

	/**
	 * The stores of a staff member, as the app sends them (setting.ProductCategory2): {categoryId: UserID,
	 * items:[{itemId: StoreID, quantity: LStoreID}]}; UserID/Items/StoreID are taken as well.
	 */
	ShopServer.Reply assignStores(JsonElement req, JsonObject outer, Map<String, String> q) throws Exception {
		JsonObject r = obj(req);
		long user = AccountHandlers.num(r, "categoryId") > 0 ? AccountHandlers.num(r, "categoryId") : AccountHandlers.num(r, "UserID");
		JsonObject withUser = new JsonObject();
		withUser.addProperty("UserID", user);
		long merchant = merchant(withUser, outer);
		if (Entities.merchant(req, outer) > 0) {
			merchant = Entities.merchant(req, outer);
		}
		JsonElement items = r.has("items") ? r.get("items") : r.get("Items");
		try (Connection c = store.merchant(merchant)) {
			if (merchant <= 0 || staffMember(c, merchant, user) == null) {
				return ShopServer.Reply.fail("员工不存在");
			}
			List<Long> stores = new ArrayList<>();
			if (items != null && items.isJsonArray()) {
				for (JsonElement e : items.getAsJsonArray()) {
					JsonObject item = e.getAsJsonObject();
					long store = AccountHandlers.num(item, "itemId") > 0 ? AccountHandlers.num(item, "itemId") : AccountHandlers.num(item, "StoreID");
					if (Store.first(c, "select 1 as x from M2Store where StoreID=? and MerchantID=? and " + VALID, store, merchant) == null) {
						return ShopServer.Reply.fail("门店不存在");
					}
					stores.add(store);
				}
			}
			Store.update(c, "update UMUserMapStore set IsValid='N' where UserID=?", user);
			for (long s : stores) {
				Store.update(c, "insert into UMUserMapStore (LStoreID, StoreID, UserID, IsValid) values (?,?,?,'Y')", s, s, user);
			}
			return new ShopServer.Reply(true, "分配门店成功", null);
		}
	}

	/** ChangePwdObject{UserID, OldPassword, Password}: the new password, if the old one is right (6 to 18 characters). */
	ShopServer.Reply changePassword(JsonElement req, JsonObject outer, Map<String, String> q) throws Exception {
		JsonObject r = obj(req);
		long user = AccountHandlers.num(r, "UserID");
		String password = AccountHandlers.str(r, "Password");
		try (Connection c = store.index()) {
			JsonObject a = Store.first(c, "select * from Account where UserID=?", user);
			if (a == null || !AccountHandlers.str(a, "Password").equals(AccountHandlers.str(r, "OldPassword"))) {
				return ShopServer.Reply.fail("旧密码输入有误");
			}
			if (password == null || password.length() < 6 || password.length() > 18) {
				return ShopServer.Reply.fail("新密码长度不符，应为6到18位");
			}
			Store.update(c, "update Account set Password=? where UserID=?", password, user);
			try (Connection m = store.merchant(AccountHandlers.num(a, "MerchantID"))) {
				Store.update(m, "update UPassport set Password=? where UserID=?", password, user);
			}
			JsonObject out = new JsonObject();
			out.addProperty("UserID", user);
			out.addProperty("OldPassword", AccountHandlers.str(r, "OldPassword"));
			out.addProperty("Password", password);
			return new ShopServer.Reply(true, "密码修改成功", out);
		}
	}
}
