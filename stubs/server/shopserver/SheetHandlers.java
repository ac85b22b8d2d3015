// Server replacement: the sheets (purchase, sale, their returns, stock in/out/check/transfer, pay and
// receipt). Save stores the sheet with its items and the sheets that a save makes (the same ones the
// app's *SheetDB.operDB makes locally), Delete voids sheets, GetPaged lists them.
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.sql.Connection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class SheetHandlers {
	/** Sheet table -> number prefix (BussType). */
	static final Map<String, String> PREFIX = new LinkedHashMap<>();
	static {
		PREFIX.put("MPurchaseSheet", "PX");
		PREFIX.put("MPReturnSheet", "PR");
		PREFIX.put("MSellSheet", "SX");
		PREFIX.put("MSReturnSheet", "SR");
		PREFIX.put("MStockInSheet", "TI");
		PREFIX.put("MStockOutSheet", "TO");
		PREFIX.put("MStockCheckSheet", "TC");
		PREFIX.put("MStockTransferSheet", "TT");
		PREFIX.put("MFPaySheet", "FP");
		PREFIX.put("MFReceiptSheet", "FR");
	}

	private final Store store;

	SheetHandlers(Store store) {
		this.store = store;
	}

	void register(Map<String, ShopServer.Action> actions) {
		for (String table : PREFIX.keySet()) {
			actions.put(table + "Handler/Save", (req, outer, q) -> save(table, req, outer));
			actions.put(table + "Handler/Delete", (req, outer, q) -> delete(table, req, outer));
			actions.put(table + "Handler/GetPaged", (req, outer, q) -> paged(table, req, outer));
		}
	}

	// ---------------------------------------------------------------------------------------- Save

	ShopServer.Reply save(String table, JsonElement req, JsonObject outer) throws Exception {
		long merchant = Entities.merchant(req, outer);
		if (req == null || !req.isJsonObject() || merchant <= 0) {
			return ShopServer.Reply.fail("缺少单据或商户");
		}
		JsonObject sheet = req.getAsJsonObject().deepCopy();
		sheet.addProperty("MerchantID", merchant);
		JsonArray items = sheet.has("SheetItems") && sheet.get("SheetItems").isJsonArray()
				? sheet.getAsJsonArray("SheetItems") : new JsonArray();
		boolean needsItems = !table.equals("MFPaySheet") && !table.equals("MFReceiptSheet");
		if (needsItems && items.size() == 0) {
			return ShopServer.Reply.fail("单据没有明细");
		}
		try (Connection c = store.merchant(merchant)) {
			c.setAutoCommit(false);
			try {
				JsonObject reply = new JsonObject();
				if (table.equals("MPurchaseSheet")) {
					newProducts(c, sheet, items);
				}
				if (table.equals("MSellSheet")) {
					// the discount of the sheet spread over its lines, as MSellSheetDB.operDB does
					double per = dbl(sheet, "DiscountPer");
					for (JsonElement e : items) {
						JsonObject it = e.getAsJsonObject();
						double gross = dbl(it, "Price") * dbl(it, "Quantity");
						it.addProperty("Discount", round2(gross * (1 - per)));
						it.addProperty("DiscountPer", round2(per));
						it.addProperty("Amount", round2(gross * per));
					}
				}
				if (table.equals("MStockCheckSheet")) {
					for (JsonElement e : items) {
						JsonObject it = e.getAsJsonObject();
						it.addProperty("CType", dbl(it, "QuantityAct") - dbl(it, "QuantityAcc") >= 0 ? "P" : "L");
					}
				}
				JsonObject head = insertSheet(c, table, sheet, items);
				reply.add(table, head);
				String snum = head.get("SNUM").getAsString();
				JsonObject first = items.size() > 0 ? items.get(0).getAsJsonObject() : null;
				switch (table) {
				case "MPurchaseSheet":
					updatePriceCost(c, items);
					reply.add("MFPaySheet", money(c, "MFPaySheet", "PType", "P", sheet, snum));
					reply.add("MStockInSheet", one(stock(c, "MStockInSheet", "InType", "P", sheet, snum, first, items, "PricePurchase")));
					break;
				case "MSReturnSheet":
					reply.add("MFPaySheet", money(c, "MFPaySheet", "PType", "S", sheet, snum));
					reply.add("MStockInSheet", one(stock(c, "MStockInSheet", "InType", "S", sheet, snum, first, items, "PricePurchase")));
					break;
				case "MSellSheet":
					reply.add("MFReceiptSheet", money(c, "MFReceiptSheet", "RType", "S", sheet, snum));
					reply.add("MStockOutSheet", one(stock(c, "MStockOutSheet", "OutType", "S", sheet, snum, first, items, "Price")));
					break;
				case "MPReturnSheet":
					reply.add("MFReceiptSheet", money(c, "MFReceiptSheet", "RType", "P", sheet, snum));
					reply.add("MStockOutSheet", one(stock(c, "MStockOutSheet", "OutType", "P", sheet, snum, first, items, "PricePurchase")));
					break;
				case "MStockCheckSheet": {
					// one stock-in (gain) or stock-out (loss) sheet of one line per checked line
					JsonArray ins = new JsonArray(), outs = new JsonArray();
					for (JsonElement e : items) {
						JsonObject it = e.getAsJsonObject();
						double diff = dbl(it, "QuantityAct") - dbl(it, "QuantityAcc");
						JsonObject line = new JsonObject();
						line.add("ProductID", it.get("ProductID"));
						line.add("LProductID", it.get("LProductID"));
						line.add("Price", it.get("Price"));
						line.addProperty("Quantity", Math.abs(diff));
						JsonArray one = new JsonArray();
						one.add(line);
						if (diff >= 0) {
							ins.add(stock(c, "MStockInSheet", "InType", "C", sheet, snum, sheet, one, "Price"));
						} else {
							outs.add(stock(c, "MStockOutSheet", "OutType", "C", sheet, snum, sheet, one, "Price"));
						}
					}
					reply.add("MStockInSheet", ins);
					reply.add("MStockOutSheet", outs);
					break;
				}
				case "MStockTransferSheet": {
					// per line a stock-in to the target store and a stock-out from the source store
					JsonArray ins = new JsonArray(), outs = new JsonArray();
					JsonObject to = new JsonObject(), from = new JsonObject();
					to.add("StoreID", sheet.get("ToStoreID"));
					to.add("LStoreID", sheet.get("LToStoreID"));
					from.add("StoreID", sheet.get("FromStoreID"));
					from.add("LStoreID", sheet.get("LFromStoreID"));
					for (JsonElement e : items) {
						JsonArray one = new JsonArray();
						one.add(e);
						ins.add(stock(c, "MStockInSheet", "InType", "T", sheet, snum, to, one, "Price"));
						outs.add(stock(c, "MStockOutSheet", "OutType", "T", sheet, snum, from, one, "Price"));
					}
					reply.add("MStockInSheet", ins);
					reply.add("MStockOutSheet", outs);
					break;
				}
				default:
					break;
				}
				c.commit();
				return ShopServer.Reply.ok(reply);
			} catch (Exception e) {
				c.rollback();
				throw e;
			}
		}
	}

	/** Inserts a sheet and its items with a server SID (= its key) and SNUM (the app's, else a new one); returns {SID, LSID, SNUM}. */
	private JsonObject insertSheet(Connection c, String table, JsonObject sheet, JsonArray items) throws Exception {
		serverIds(sheet);
		if (AccountHandlers.str(sheet, "SNUM") == null) {
			sheet.addProperty("SNUM", newNumber(c, table, sheet));
		}
		if (!sheet.has("IsValid") || sheet.get("IsValid").isJsonNull()) {
			sheet.addProperty("IsValid", "Y");
		}
		long sid = Entities.insert(c, table, sheet);
		Store.update(c, "update " + table + " set SID=? where LSID=?", sid, sid);
		int n = 1;
		for (JsonElement e : items) {
			JsonObject it = e.getAsJsonObject();
			serverIds(it);
			it.addProperty("SID", sid);
			it.addProperty("LSID", sid);
			it.addProperty("ItemID", n++);
			Entities.insert(c, table + "Item", it);
		}
		JsonObject ids = new JsonObject();
		ids.addProperty("SID", sid);
		ids.addProperty("LSID", sid);
		ids.addProperty("SNUM", sheet.get("SNUM").getAsString());
		return ids;
	}

	/** A stock-in/out sheet made by a save: store from storeOf, one line per given line. */
	private JsonObject stock(Connection c, String table, String typeCol, String type, JsonObject src, String refsnum,
			JsonObject storeOf, JsonArray lines, String priceCol) throws Exception {
		JsonObject s = derived(src, refsnum);
		s.addProperty(typeCol, type);
		s.add("StoreID", storeOf.get("StoreID"));
		s.add("LStoreID", storeOf.get("LStoreID"));
		if (type.equals("C") && src.has("IsValid") && !src.get("IsValid").isJsonNull()) {
			s.add("IsValid", src.get("IsValid"));
		}
		JsonArray items = new JsonArray();
		for (JsonElement e : lines) {
			JsonObject l = e.getAsJsonObject();
			JsonObject it = new JsonObject();
			it.add("ProductID", l.get("ProductID"));
			it.add("LProductID", l.get("LProductID"));
			it.addProperty("Price", type.equals("C") || type.equals("T") ? dbl(l, priceCol) : round2(dbl(l, priceCol)));
			it.addProperty("Quantity", type.equals("C") || type.equals("T") ? dbl(l, "Quantity") : round2(dbl(l, "Quantity")));
			items.add(it);
		}
		return insertSheet(c, table, s, items);
	}

	/** A pay/receipt sheet made by a save, with one line holding the sheet's totals. */
	private JsonObject money(Connection c, String table, String typeCol, String type, JsonObject src, String refsnum)
			throws Exception {
		JsonObject s = derived(src, refsnum);
		s.addProperty(typeCol, type);
		s.add("BPartnerID", src.get("BPartnerID"));
		s.add("LBPartnerID", src.get("LBPartnerID"));
		JsonObject it = new JsonObject();
		it.addProperty("REFSNUM", refsnum);
		it.addProperty("AMTAcc", round2(dbl(src, "AMTAcc")));
		it.addProperty("AMTAct", round2(dbl(src, "AMTAct")));
		JsonArray items = new JsonArray();
		items.add(it);
		return insertSheet(c, table, s, items);
	}

	private static JsonObject derived(JsonObject src, String refsnum) {
		JsonObject s = new JsonObject();
		for (String k : new String[] { "MerchantID", "SDAY", "Remark", "CreatedBy", "CreatedOn", "ModifiedBy",
				"ModifiedOn", "Status", "IsTpl" }) {
			if (src.has(k)) {
				s.add(k, src.get(k));
			}
		}
		s.addProperty("REFSNUM", refsnum);
		s.addProperty("IsValid", "Y");
		return s;
	}

	private static JsonArray one(JsonObject ids) {
		JsonArray a = new JsonArray();
		a.add(ids);
		return a;
	}

	/** Lines of products the merchant does not have yet (no ids, ItemProduct given) make the product. */
	private void newProducts(Connection c, JsonObject sheet, JsonArray items) throws Exception {
		for (JsonElement e : items) {
			JsonObject it = e.getAsJsonObject();
			JsonElement ip = it.get("ItemProduct");
			if (AccountHandlers.num(it, "ProductID") > 0 || ip == null || !ip.isJsonObject()
					|| AccountHandlers.str(ip.getAsJsonObject(), "Name") == null) {
				continue;
			}
			JsonObject p = ip.getAsJsonObject();
			JsonObject product = new JsonObject();
			product.addProperty("MerchantID", AccountHandlers.num(sheet, "MerchantID"));
			product.add("Name", p.get("Name"));
			product.add("SKU", p.get("SKU"));
			product.add("Barcode", p.get("BarCode"));
			product.addProperty("PriceCost", round2(dbl(it, "PriceCost")));
			product.addProperty("PricePurchase", round2(dbl(it, "PricePurchase")));
			product.addProperty("PriceSale", round2(dbl(it, "PriceSale")));
			for (String k : new String[] { "CreatedBy", "CreatedOn", "ModifiedBy", "ModifiedOn" }) {
				product.add(k, sheet.get(k));
			}
			product.addProperty("Status", "Y");
			product.addProperty("IsValid", "Y");
			long id = Entities.insert(c, "M2Product", product);
			Store.update(c, "update M2Product set ProductID=? where LProductID=?", id, id);
			it.addProperty("ProductID", id);
		}
	}

	/** The products' cost as the weighted average of the stock before and this purchase. */
	private void updatePriceCost(Connection c, JsonArray items) throws Exception {
		for (JsonElement e : items) {
			JsonObject it = e.getAsJsonObject();
			long product = AccountHandlers.num(it, "LProductID");
			JsonObject old = Store.first(c, "select ifnull(p.PriceCost,0) as PriceCost, ifnull((select sum(Qty) from M2InventoryView v"
					+ " where v.LProductID=p.LProductID),0) as Qty from M2Product p where p.LProductID=?", product);
			if (old == null) {
				continue;
			}
			double mpq = old.get("Qty").getAsDouble(), mpp = old.get("PriceCost").getAsDouble();
			double sq = dbl(it, "Quantity"), sp = dbl(it, "Price");
			if (mpq + sq != 0) {
				Store.update(c, "update M2Product set PriceCost=? where LProductID=?", (mpq * mpp + sq * sp) / (mpq + sq), product);
			}
		}
	}

	/** On the server every L-id is the server id (0 where the app had no server id yet). */
	private static void serverIds(JsonObject o) {
		for (String k : new ArrayList<>(o.keySet())) {
			if (k.startsWith("L") && !k.equals("LSID") && !k.equals("LItemID") && o.has(k.substring(1))
					&& o.get(k.substring(1)).isJsonPrimitive()) {
				o.add(k, o.get(k.substring(1)));
			}
		}
	}

	/** PX-20240131-0001: the type's prefix, the day and the day's serial of the merchant. */
	private static synchronized String newNumber(Connection c, String table, JsonObject sheet) throws Exception {
		String pre = PREFIX.get(table) + "-" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + "-";
		JsonObject n = Store.first(c, "select count(*) as n from " + table + " where MerchantID=? and SNUM like ?",
				AccountHandlers.num(sheet, "MerchantID"), pre + "%");
		return pre + String.format("%04d", n.get("n").getAsInt() + 1);
	}

	// -------------------------------------------------------------------------------------- Delete

	/** {"SID":"1,2","MerchantID":n}: voids the sheets and the sheets their saves made. */
	ShopServer.Reply delete(String table, JsonElement req, JsonObject outer) throws Exception {
		long merchant = Entities.merchant(req, outer);
		String sids = req != null && req.isJsonObject() ? AccountHandlers.str(req.getAsJsonObject(), "SID") : null;
		if (merchant <= 0 || sids == null || sids.trim().isEmpty()) {
			return ShopServer.Reply.fail("缺少单据或商户");
		}
		int n = 0;
		try (Connection c = store.merchant(merchant)) {
			c.setAutoCommit(false);
			for (String s : sids.split(",")) {
				long sid = Long.parseLong(s.trim());
				JsonObject row = Store.first(c, "select SNUM from " + table + " where SID=? and MerchantID=?"
						+ " and ifnull(IsValid,'Y')<>'N'", sid, merchant);
				if (row == null) {
					continue;
				}
				// the schema's triggers void the sheets that its save made (REFSNUM = its SNUM)
				Store.update(c, "update " + table + " set IsValid='N' where SID=? and MerchantID=?", sid, merchant);
				n++;
			}
			c.commit();
		}
		return n == 0 ? ShopServer.Reply.fail("单据不存在") : new ShopServer.Reply(true, "删除成功", null);
	}

	// ------------------------------------------------------------------------------------ GetPaged

	/** A search (PurchaseSearch, PurchaseListSearch, ReportSalesSearch...) -> {"Total":n,"Rows":[sheet + SheetItems]}. */
	ShopServer.Reply paged(String table, JsonElement req, JsonObject outer) throws Exception {
		long merchant = Entities.merchant(req, outer);
		if (merchant <= 0) {
			return ShopServer.Reply.fail("缺少商户");
		}
		JsonObject r = req != null && req.isJsonObject() ? req.getAsJsonObject() : new JsonObject();
		try (Connection c = store.merchant(merchant)) {
			java.util.Set<String> cols = Entities.columns(c, table);
			StringBuilder where = new StringBuilder("MerchantID=? and ifnull(IsValid,'Y')<>'N'");
			List<Object> args = new ArrayList<>();
			args.add(merchant);
			if (notEmpty(r, "SNUM")) {
				where.append(" and SNUM like ?");
				args.add("%" + AccountHandlers.str(r, "SNUM") + "%");
			}
			if (notEmpty(r, "KeyWord")) {
				String k = "%" + AccountHandlers.str(r, "KeyWord") + "%";
				where.append(" and (SNUM like ? or Remark like ?");
				args.add(k);
				args.add(k);
				if (cols.contains("LBPartnerID")) {
					where.append(" or LBPartnerID in (select LBPartnerID from M2BPartner where Name like ?)");
					args.add(k);
				}
				where.append(")");
			}
			if (!AccountHandlers.bool(r, "IsMerchant") && notEmpty(r, "CreatedBy")) {
				where.append(" and CreatedBy=?");
				args.add(AccountHandlers.str(r, "CreatedBy"));
			}
			if (cols.contains("BPartnerID") && AccountHandlers.num(r, "BPartnerID") > 0) {
				where.append(" and BPartnerID=?");
				args.add(AccountHandlers.num(r, "BPartnerID"));
			}
			for (String[] d : new String[][] { { "BeginTime", ">=" }, { "DateFrom", ">=" }, { "EndTime", "<=" }, { "DateTo", "<=" } }) {
				if (notEmpty(r, d[0])) {
					where.append(" and substr(SDAY,1,10)").append(d[1]).append("?");
					args.add(AccountHandlers.str(r, d[0]).substring(0, Math.min(10, AccountHandlers.str(r, d[0]).length())));
				}
			}
			JsonObject page = Entities.paged(c, table, where.toString(), args, "LSID desc",
					AccountHandlers.num(r, "PageIndex"), AccountHandlers.num(r, "PageSize"));
			boolean products = Entities.columns(c, table + "Item").contains("LProductID");
			for (JsonElement e : page.getAsJsonArray("Rows")) {
				JsonObject row = e.getAsJsonObject();
				// IsTpl is a boolean in the app's classes
				row.addProperty("IsTpl", AccountHandlers.num(row, "IsTpl") != 0);
				row.add("SheetItems", Store.query(c, (products ? "select i.*, p.Name as ProductName, p.SKU, p.Barcode from "
						+ table + "Item i left join M2Product p on p.LProductID=i.LProductID"
						: "select i.* from " + table + "Item i") + " where i.LSID=? order by i.ItemID",
						AccountHandlers.num(row, "LSID")));
			}
			return ShopServer.Reply.ok(page);
		}
	}

	private static boolean notEmpty(JsonObject o, String name) {
		String s = AccountHandlers.str(o, name);
		return s != null && !s.trim().isEmpty();
	}

	private static double dbl(JsonObject o, String name) {
		JsonElement e = o.get(name);
		return e == null || e.isJsonNull() || e.getAsString().isEmpty() ? 0 : e.getAsDouble();
	}

	private static double round2(double d) {
		return Math.round(d * 100) / 100.0;
	}
}
