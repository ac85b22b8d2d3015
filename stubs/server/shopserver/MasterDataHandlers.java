// Server replacement: master data other than products: product categories (M2ProductCategoryHandler),
// business partners (M2BPartnerHandler), stores (M2StoreHandler) and cost items (PayTypeHandler).
// Rows live in the merchant's database; a row's server id (CategoryID, BPartnerID, StoreID, PayTypeID)
// is its key there. Deletes are soft: Status 'D', IsValid 'N', as the app does locally.
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class MasterDataHandlers {
	private static final String VALID = "Status='Y' and IsValid='Y'";
	private final Store store;

	MasterDataHandlers(Store store) {
		this.store = store;
	}

	void register(Map<String, ShopServer.Action> actions) {
		actions.put("M2ProductCategoryHandler/Save", (r, o, q) -> save(r, o, "M2ProductCategory", "CategoryID", "分类名已存在"));
		actions.put("M2ProductCategoryHandler/Trash", this::trashCategories);
		actions.put("M2ProductCategoryHandler/GetRow", this::categoryRow);
		actions.put("M2ProductCategoryHandler/Query", (r, o, q) -> categories(r, o, 0, true));
		actions.put("M2ProductCategoryHandler/QueryParent", (r, o, q) -> categories(r, o, 0, false));
		actions.put("M2ProductCategoryHandler/QuerySubclass",
				(r, o, q) -> categories(r, o, r != null && r.isJsonObject() ? AccountHandlers.num(r.getAsJsonObject(), "ParentID") : 0, false));
		actions.put("M2BPartnerHandler/Save", (r, o, q) -> save(r, o, "M2BPartner", "BPartnerID", "该往来单位名称已存在"));
		actions.put("M2BPartnerHandler/Trash", (r, o, q) -> trash(r, o, "M2BPartner", "BPartnerID"));
		actions.put("M2BPartnerHandler/GetPaged", this::partners);
		actions.put("M2StoreHandler/Save", (r, o, q) -> save(r, o, "M2Store", "StoreID", "门店名称已存在"));
		actions.put("M2StoreHandler/Trash", (r, o, q) -> trash(r, o, "M2Store", "StoreID"));
		actions.put("M2StoreHandler/GetPaged", this::stores);
		actions.put("M2StoreHandler/GetDefaultStore", this::defaultStore);
		actions.put("PayTypeHandler/Save", (r, o, q) -> save(r, o, "PayType", "PayTypeID", "费用项名称已存在"));
		actions.put("PayTypeHandler/Delete", this::deletePayType);
	}

	/**
	 * Creates the row (no server id yet, or one this merchant does not have) or updates it; a name
	 * that another valid row of the merchant already has is refused. Answers the stored row.
	 */
	private ShopServer.Reply save(JsonElement req, JsonObject outer, String table, String idColumn, String nameTaken)
			throws Exception {
		long merchant = Entities.merchant(req, outer);
		if (merchant <= 0) {
			return ShopServer.Reply.fail("缺少商户");
		}
		JsonObject o = req.getAsJsonObject().deepCopy();
		o.addProperty("MerchantID", merchant);
		Entities.alignIds(o);
		try (Connection c = store.merchant(merchant)) {
			long id = AccountHandlers.num(o, idColumn);
			boolean exists = id > 0 && Store.first(c, "select 1 as x from " + table + " where " + idColumn + "=?", id) != null;
			String name = AccountHandlers.str(o, "Name");
			if (name != null && Store.first(c, "select 1 as x from " + table + " where Name=? and MerchantID=? and " + VALID
					+ " and " + idColumn + "<>?", name, merchant, exists ? id : 0) != null) {
				return ShopServer.Reply.fail(nameTaken);
			}
			if (exists) {
				Entities.update(c, table, o, idColumn, id);
			} else {
				long key = Entities.insert(c, table, o);
				id = key;
				Store.update(c, "update " + table + " set " + idColumn + "=? where " + Entities.key(c, table) + "=?", id, key);
			}
			return new ShopServer.Reply(true, "保存成功", Store.first(c, "select * from " + table + " where " + idColumn + "=?", id));
		}
	}

	/** {"PKValue":"1,2","MerchantID":n}: marks the rows deleted. */
	private ShopServer.Reply trash(JsonElement req, JsonObject outer, String table, String idColumn) throws Exception {
		long merchant = Entities.merchant(req, outer);
		List<Long> ids = ids(req);
		if (merchant <= 0 || ids.isEmpty()) {
			return ShopServer.Reply.fail("缺少要删除的数据");
		}
		try (Connection c = store.merchant(merchant)) {
			for (long id : ids) {
				Store.update(c, "update " + table + " set Status='D', IsValid='N' where " + idColumn + "=? and MerchantID=?", id, merchant);
			}
		}
		return new ShopServer.Reply(true, "删除成功", null);
	}

	private static List<Long> ids(JsonElement req) {
		List<Long> ids = new ArrayList<>();
		String pk = req != null && req.isJsonObject() ? AccountHandlers.str(req.getAsJsonObject(), "PKValue") : null;
		if (pk != null) {
			for (String s : pk.split(",")) {
				if (!s.trim().isEmpty() && Long.parseLong(s.trim()) > 0) {
					ids.add(Long.parseLong(s.trim()));
				}
			}
		}
		return ids;
	}

	/** A category that still has sub-categories is not deleted. */
	private ShopServer.Reply trashCategories(JsonElement req, JsonObject outer, Map<String, String> q) throws Exception {
		long merchant = Entities.merchant(req, outer);
		try (Connection c = store.merchant(merchant)) {
			for (long id : ids(req)) {
				if (Store.first(c, "select 1 as x from M2ProductCategory where ParentID=? and MerchantID=? and " + VALID, id, merchant) != null) {
					return ShopServer.Reply.fail("该分类下有子分类");
				}
			}
		}
		return trash(req, outer, "M2ProductCategory", "CategoryID");
	}

	/** Valid categories under parentId (0: the top level), with product counts and, if asked, children. */
	private JsonArray categoryList(Connection c, long merchant, long parentId, boolean withChildren) throws Exception {
		JsonArray rows = Store.query(c, "select * from M2ProductCategory where MerchantID=? and IFNULL(ParentID,0)=? and " + VALID
				+ " order by DispOrder, CategoryID", merchant, parentId);
		for (JsonElement e : rows) {
			JsonObject row = e.getAsJsonObject();
			long id = AccountHandlers.num(row, "CategoryID");
			JsonObject n = Store.first(c, "select count(*) as n from M2ProductMapCategory where CategoryID=? and IFNULL(IsValid,'Y')<>'N'", id);
			row.addProperty("ProductCount", n.get("n").getAsInt());
			if (withChildren) {
				row.add("SubCategories", categoryList(c, merchant, id, false));
			}
		}
		return rows;
	}

	private ShopServer.Reply categories(JsonElement req, JsonObject outer, long parentId, boolean withChildren) throws Exception {
		long merchant = Entities.merchant(req, outer);
		try (Connection c = store.merchant(merchant)) {
			return ShopServer.Reply.ok(categoryList(c, merchant, parentId, withChildren));
		}
	}

	/** CategoryById{CategoryID}: the category with its sub-categories. */
	private ShopServer.Reply categoryRow(JsonElement req, JsonObject outer, Map<String, String> q) throws Exception {
		long merchant = Entities.merchant(req, outer);
		long id = AccountHandlers.num(req.getAsJsonObject(), "CategoryID");
		try (Connection c = store.merchant(merchant)) {
			JsonObject row = Store.first(c, "select * from M2ProductCategory where CategoryID=? and MerchantID=? and " + VALID, id, merchant);
			if (row == null) {
				return ShopServer.Reply.fail("分类不存在");
			}
			row.add("SubCategories", categoryList(c, merchant, id, false));
			return ShopServer.Reply.ok(row);
		}
	}

	/** The search's sort columns of the table, else its key. */
	private static String order(Connection c, String table, JsonObject search) throws Exception {
		List<String> parts = Entities.sortColumns(c, table, search);
		return parts.isEmpty() ? Entities.key(c, table) : String.join(", ", parts);
	}

	/** PartnerSearch{KeyWord, UType}: a page of the merchant's partners ("A" counts as both types). */
	private ShopServer.Reply partners(JsonElement req, JsonObject outer, Map<String, String> q) throws Exception {
		JsonObject s = req.getAsJsonObject();
		long merchant = Entities.merchant(req, outer);
		List<Object> args = new ArrayList<>();
		args.add(merchant);
		String where = "MerchantID=? and " + VALID;
		String type = AccountHandlers.str(s, "UType");
		if (type != null && !type.isEmpty() && !type.equals("A")) {
			where += " and UType in (?, 'A')";
			args.add(type);
		}
		String key = AccountHandlers.str(s, "KeyWord");
		if (key != null && !key.trim().isEmpty()) {
			where += " and (Name like ? or Contact like ? or Mobile like ?)";
			String like = "%" + key.trim() + "%";
			args.add(like);
			args.add(like);
			args.add(like);
		}
		try (Connection c = store.merchant(merchant)) {
			return ShopServer.Reply.ok(Entities.paged(c, "M2BPartner", where, args, order(c, "M2BPartner", s),
					AccountHandlers.num(s, "PageIndex"), AccountHandlers.num(s, "PageSize")));
		}
	}

	/** StoreSearch{UserID, KeyWord}: the merchant's stores, or only those assigned to the staff member UserID. */
	private ShopServer.Reply stores(JsonElement req, JsonObject outer, Map<String, String> q) throws Exception {
		JsonObject s = req.getAsJsonObject();
		long merchant = Entities.merchant(req, outer);
		List<Object> args = new ArrayList<>();
		args.add(merchant);
		String where = "MerchantID=? and " + VALID;
		long user = AccountHandlers.num(s, "UserID");
		if (user > 0) {
			where += " and StoreID in (select StoreID from UMUserMapStore where UserID=? and IFNULL(IsValid,'Y')<>'N')";
			args.add(user);
		}
		String key = AccountHandlers.str(s, "KeyWord");
		if (key != null && !key.trim().isEmpty()) {
			where += " and Name like ?";
			args.add("%" + key.trim() + "%");
		}
		try (Connection c = store.merchant(merchant)) {
			return ShopServer.Reply.ok(Entities.paged(c, "M2Store", where, args, order(c, "M2Store", s),
					AccountHandlers.num(s, "PageIndex"), AccountHandlers.num(s, "PageSize")));
		}
	}

	/**
	 * The merchant's default store: the one marked default for stock-in (DInStore 'Y' asked) or for
	 * stock-out, else the first valid store.
	 */
	private ShopServer.Reply defaultStore(JsonElement req, JsonObject outer, Map<String, String> q) throws Exception {
		long merchant = Entities.merchant(req, outer);
		String flag = "Y".equals(AccountHandlers.str(req.getAsJsonObject(), "DInStore")) ? "DInStore" : "DOutStore";
		try (Connection c = store.merchant(merchant)) {
			JsonObject row = Store.first(c, "select * from M2Store where MerchantID=? and " + VALID + " order by " + flag
					+ "='Y' desc, StoreID limit 1", merchant);
			return row == null ? ShopServer.Reply.fail("没有门店") : ShopServer.Reply.ok(row);
		}
	}

	/** {"MerchantID":n,"PayTypeID":n} */
	private ShopServer.Reply deletePayType(JsonElement req, JsonObject outer, Map<String, String> q) throws Exception {
		long merchant = Entities.merchant(req, outer);
		long id = AccountHandlers.num(req.getAsJsonObject(), "PayTypeID");
		if (merchant <= 0 || id <= 0) {
			return ShopServer.Reply.fail("缺少要删除的数据");
		}
		try (Connection c = store.merchant(merchant)) {
			Store.update(c, "update PayType set Status='D', IsValid='N' where PayTypeID=? and MerchantID=?", id, merchant);
		}
		return new ShopServer.Reply(true, "删除成功", null);
	}
}
