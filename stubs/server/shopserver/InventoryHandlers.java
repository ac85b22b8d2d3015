// Server replacement: the stock (M2InventoryViewHandler). The stock of a store x product is computed
// from the merchant's stored sheets by the schema's view M2InventoryView (stock-in minus stock-out
// items of valid sheets; purchases, sales, returns, checks and transfers all store their stock-in/out
// sheets through SheetHandlers), the same view the app computes its local stock with.
package shopserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class InventoryHandlers {
	/** Paged-list totals and the view's sum behind each. */
	private static final String[][] TOTALS = { { "TotalQty", "sum(Qty)" }, { "TotalQtyIn", "sum(QtyIN)" },
			{ "TotalQtyOut", "sum(QtyOut)" }, { "TotalQtyRem", "sum(Qty)" }, { "TotalPrice", "sum(Price)" },
			{ "TotalInPrice", "sum(QtyIN * ifnull(PriceCost, 0))" }, { "TotalOutPrice", "sum(QtyOut * ifnull(PriceCost, 0))" } };
	private final Store store;

	InventoryHandlers(Store store) {
		this.store = store;
	}

	void register(Map<String, ShopServer.Action> actions) {
		actions.put("M2InventoryViewHandler/GetPaged", this::paged);
	}

	/**
	 * InventoryProductSearch (StoreID, ProductID, CategoryID, Barcode, KeyWord; PageIndex/PageSize,
	 * SortBy/Order): a page of the merchant's stock rows with the totals of all matching rows.
	 */
	ShopServer.Reply paged(JsonElement req, JsonObject outer, Map<String, String> q) throws Exception {
		long merchant = Entities.merchant(req, outer);
		if (merchant <= 0) {
			return ShopServer.Reply.fail("缺少商户");
		}
		JsonObject s = req != null && req.isJsonObject() ? req.getAsJsonObject() : new JsonObject();
		StringBuilder where = new StringBuilder("MerchantID=? and ifnull(Status,'Y')<>'D'");
		List<Object> args = new ArrayList<>();
		args.add(merchant);
		// the server's ids; ProductSearch sends StoreID as text
		long storeId = id(s, "StoreID"), productId = id(s, "ProductID"), category = id(s, "CategoryID");
		if (storeId > 0) {
			where.append(" and StoreID=?");
			args.add(storeId);
		}
		if (productId > 0) {
			where.append(" and ProductID=?");
			args.add(productId);
		}
		if (category > 0) {
			where.append(" and ProductID in (select ProductID from M2ProductMapCategory where CategoryID=?"
					+ " and ifnull(IsValid,'Y')<>'N')");
			args.add(category);
		} else if (category == -1) {
			where.append(" and ProductID not in (select ProductID from M2ProductMapCategory where ifnull(IsValid,'Y')<>'N')");
		}
		String barcode = AccountHandlers.str(s, "Barcode");
		if (barcode != null && !barcode.trim().isEmpty()) {
			where.append(" and Barcode=?");
			args.add(barcode.trim());
		}
		String key = AccountHandlers.str(s, "KeyWord");
		if (key != null && !key.trim().isEmpty()) {
			where.append(" and (Name like ? or SKU like ? or Barcode like ?)");
			for (int i = 0; i < 3; i++) {
				args.add("%" + key.trim() + "%");
			}
		}
		try (Connection c = store.merchant(merchant)) {
			JsonObject page = Entities.paged(c, "M2InventoryView", where.toString(), args, order(c, s),
					AccountHandlers.num(s, "PageIndex"), AccountHandlers.num(s, "PageSize"));
			StringBuilder sums = new StringBuilder();
			for (String[] t : TOTALS) {
				sums.append(sums.length() == 0 ? "" : ", ").append("ifnull(").append(t[1]).append(", 0) as ").append(t[0]);
			}
			JsonObject totals = Store.first(c, "select " + sums + " from M2InventoryView where " + where, args.toArray());
			for (String[] t : TOTALS) {
				page.add(t[0], totals.get(t[0]));
			}
			return ShopServer.Reply.ok(page);
		}
	}

	private static long id(JsonObject s, String name) {
		String v = AccountHandlers.str(s, name);
		return v != null && v.trim().matches("-?\\d+(\\.0+)?") ? (long) Double.parseDouble(v.trim()) : 0;
	}

	/** The search's sort columns of the view, then store and product. */
	private static String order(Connection c, JsonObject search) throws Exception {
		List<String> parts = Entities.sortColumns(c, "M2InventoryView", search);
		parts.add("StoreID");
		parts.add("ProductID");
		return String.join(", ", parts);
	}
}
