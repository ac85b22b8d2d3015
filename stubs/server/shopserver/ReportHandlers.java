// Server replacement: the online reports (report.FigureCharts / FigureBudgetCharts through
// ReportSalesApi). Every answer is computed from the merchant's sheets in m<MerchantID>.db through
// the schema's report views, the same ones the app's local reports (business/database/ReportDB) read.
//  - RptM_SellHandler, RptM_PurchaseHandler, RptM_PayHandler, RptM_ReceiptHandler /GetPaged:
//    ReportSalesSearch -> {"Rows":[row per day (ViewType 0), month (1), partner (2) or product (3)],
//    "Sum":[totals],"Total":rows}.
//  - MSellSheetHandler/GetSellSheetReport, MPurchaseSheetHandler/GetPurchaseSheetReport,
//    MFPaySheetHandler/GetPaySheetReport, MFReceiptSheetHandler/GetReceiptSheetReport,
//    BusinessDetailsHandler/GetAllSheetReport: SellSheetReportSearch / ReportSalesSearch -> paged
//    {"Total":n,"Rows":[one row of the view each, sale/purchase rows with their sheet's "SheetItemViews"]}.
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class ReportHandlers {
	private final Store store;

	ReportHandlers(Store store) {
		this.store = store;
	}

	void register(Map<String, ShopServer.Action> actions) {
		actions.put("RptM_SellHandler/GetPaged", (req, outer, q) -> sales(req, outer));
		actions.put("RptM_PurchaseHandler/GetPaged", (req, outer, q) -> purchases(req, outer));
		actions.put("RptM_PayHandler/GetPaged", (req, outer, q) -> balances(req, outer, true));
		actions.put("RptM_ReceiptHandler/GetPaged", (req, outer, q) -> balances(req, outer, false));
		actions.put("MSellSheetHandler/GetSellSheetReport", (req, outer, q) -> sheets(req, outer, "RptM_SellDetail_View"));
		actions.put("MPurchaseSheetHandler/GetPurchaseSheetReport",
				(req, outer, q) -> sheets(req, outer, "RptM_PurchaseDetail_View"));
		actions.put("MFPaySheetHandler/GetPaySheetReport", (req, outer, q) -> sheets(req, outer, "RptM_PayDetail_View"));
		actions.put("MFReceiptSheetHandler/GetReceiptSheetReport",
				(req, outer, q) -> sheets(req, outer, "RptM_ReceiptDetail_View"));
		actions.put("BusinessDetailsHandler/GetAllSheetReport", (req, outer, q) -> business(req, outer));
	}

	/** A where clause over a view aliased t, with its arguments. */
	private static final class Where {
		final StringBuilder sql = new StringBuilder("t.MerchantID=?");
		final List<Object> args = new ArrayList<>();

		Where(long merchant) {
			args.add(merchant);
		}

		Where and(String clause, Object... values) {
			sql.append(" and ").append(clause);
			for (Object v : values) {
				args.add(v);
			}
			return this;
		}

		/** Date from/to; a bound shorter than a day (yyyy-MM) takes the whole month. */
		void dates(String from, String to) {
			if (!empty(from)) {
				and("substr(t.Date,1,length(?))>=?", from, from);
			}
			if (!empty(to)) {
				and("substr(t.Date,1,length(?))<=?", to, to);
			}
		}
	}

	private static boolean empty(String s) {
		return s == null || s.isEmpty();
	}

	private static String str(JsonObject o, String name) {
		return AccountHandlers.str(o, name);
	}

	private static long num(JsonObject o, String name) {
		return AccountHandlers.num(o, name);
	}

	private static double dbl(JsonObject o, String name) {
		JsonElement e = o.get(name);
		return e == null || e.isJsonNull() ? 0 : e.getAsDouble();
	}

	/** Each field summed over the rows, and the rows' Count. */
	private static JsonObject totals(JsonArray rows, String... fields) {
		JsonObject sum = new JsonObject();
		for (String field : fields) {
			double total = 0;
			for (JsonElement e : rows) {
				total += dbl(e.getAsJsonObject(), field);
			}
			sum.addProperty(field, total);
		}
		sum.addProperty("Count", rows.size());
		return sum;
	}

	/** Merchant, creator (a merchant with none sees every creator), product and partner. */
	private static Where where(JsonObject s, long merchant) {
		Where w = new Where(merchant);
		if (!empty(str(s, "CreatedBy"))) {
			w.and("t.CreatedBy=?", str(s, "CreatedBy"));
		}
		if (num(s, "ProductID") > 0) {
			w.and("t.ProductID=?", num(s, "ProductID"));
		}
		if (num(s, "BPartnerID") > 0) {
			w.and("t.BPartnerID=?", num(s, "BPartnerID"));
		}
		return w;
	}

	private static String page(JsonObject s) {
		long index = num(s, "PageIndex"), size = num(s, "PageSize");
		return index > 0 && size > 0 ? " limit " + size + " offset " + (index - 1) * size : "";
	}

	private static ShopServer.Reply typed(JsonArray rows, JsonObject sum) {
		JsonObject out = new JsonObject();
		JsonArray sums = new JsonArray();
		sums.add(sum);
		out.add("Rows", rows);
		out.add("Sum", sums);
		out.addProperty("Total", sum.get("Count").getAsLong());
		return ShopServer.Reply.ok(out);
	}

	private JsonObject request(JsonElement req) {
		return req != null && req.isJsonObject() ? req.getAsJsonObject() : new JsonObject();
	}

	// ------------------------------------------------------------------------------- RptM_*/GetPaged

	/** Sales per day, month, customer or product: quantity, amount, cost, profit; Acc/Act once per sheet. */
	ShopServer.Reply sales(JsonElement req, JsonObject outer) throws Exception {
		JsonObject s = request(req);
		long merchant = Entities.merchant(req, outer);
		Where w = where(s, merchant);
		w.dates(str(s, "DateFrom"), str(s, "DateTo"));
		long view = num(s, "ViewType");
		String key = view == 1 ? "t.YearMonth AS Date" : view == 2
				? "t.BPartnerID AS ID, t.LBPartnerID AS LID, t.BPartnerName AS Name"
				: view == 3 ? "t.ProductID AS ID, t.LProductID AS LID, t.ProductName AS Name" : "t.Date AS Date";
		String group = view == 2 || view == 3 ? "ID, Name" : "Date";
		String inner = "SELECT t.SNUM, " + key + ", sum(t.Quantity) AS Quantity, sum(t.Amount) AS Amount,"
				+ " sum(t.Cost) AS Cost, sum(t.Profit) AS Profit, max(t.Acc) AS Acc, max(r.Act) AS Act"
				+ " FROM RptM_SellDetail_View t LEFT JOIN M2SellReceiptSheetView r ON r.MerchantID=t.MerchantID"
				+ " AND r.SNUM=t.SNUM WHERE " + w.sql + " GROUP BY t.SNUM, "
				+ (view == 1 ? "t.YearMonth" : view == 2 ? "t.BPartnerID, t.LBPartnerID, t.BPartnerName"
						: view == 3 ? "t.ProductID, t.LProductID, t.ProductName" : "t.Date");
		String sql = "SELECT " + (view == 2 || view == 3 ? "ID, LID, Name" : "Date")
				+ ", sum(Quantity) AS Quantity, sum(Amount) AS Amount, sum(Cost) AS Cost, sum(Profit) AS Profit,"
				+ " sum(Acc) AS Acc, ifnull(sum(Act),0) AS Act FROM (" + inner + ") GROUP BY " + group
				+ (view == 2 || view == 3 ? " ORDER BY Profit DESC" : " ORDER BY Date DESC");
		try (Connection c = store.merchant(merchant)) {
			JsonArray all = Store.query(c, sql, w.args.toArray());
			JsonObject sum = totals(all, "Amount", "Quantity", "Cost", "Acc");
			sum.addProperty("Profit", sum.get("Amount").getAsDouble() - sum.get("Cost").getAsDouble());
			// the screens show the total amount due as "Act", as the app's local totals do
			sum.add("Act", sum.get("Acc"));
			return typed(Store.query(c, sql + page(s), w.args.toArray()), sum);
		}
	}

	/** Purchases per day (ViewType 0) or month (1): quantity, average price, amount, Acc/Act once per sheet. */
	ShopServer.Reply purchases(JsonElement req, JsonObject outer) throws Exception {
		JsonObject s = request(req);
		long merchant = Entities.merchant(req, outer);
		Where w = where(s, merchant);
		w.dates(str(s, "DateFrom"), str(s, "DateTo"));
		String key = num(s, "ViewType") == 1 ? "t.YearMonth" : "t.Date";
		String inner = "SELECT t.SNUM, " + key + " AS Date, sum(t.Quantity) AS Quantity, avg(t.Price) AS Price,"
				+ " sum(t.Amount) AS Amount, max(t.Acc) AS Acc, max(p.Act) AS Act"
				+ " FROM RptM_PurchaseDetail_View t LEFT JOIN MPurchasePaySheetView p ON p.MerchantID=t.MerchantID"
				+ " AND p.SNUM=t.SNUM WHERE " + w.sql + " GROUP BY t.SNUM, " + key;
		String sql = "SELECT Date, sum(Quantity) AS Quantity, avg(Price) AS Price, sum(Amount) AS Amount,"
				+ " sum(Acc) AS Acc, ifnull(sum(Act),0) AS Act FROM (" + inner + ") GROUP BY Date ORDER BY Date DESC";
		try (Connection c = store.merchant(merchant)) {
			JsonArray all = Store.query(c, sql, w.args.toArray());
			JsonObject sum = totals(all, "Amount", "Quantity", "Acc");
			sum.add("Act", sum.get("Acc"));
			return typed(Store.query(c, sql + page(s), w.args.toArray()), sum);
		}
	}

	/**
	 * Payables (pay sheets) or receivables (receipt sheets) per partner (ViewType 2) or day: Acc, Act and
	 * the Balance still open. Type "1" takes only the expense/other-income sheets (Z/R), "2" the others;
	 * BalanceIsNotZero 1 leaves out what is settled.
	 */
	ShopServer.Reply balances(JsonElement req, JsonObject outer, boolean pay) throws Exception {
		JsonObject s = request(req);
		long merchant = Entities.merchant(req, outer);
		Where w = where(s, merchant);
		w.dates(str(s, "DateFrom"), str(s, "DateTo"));
		type(w, str(s, "Type"), pay);
		boolean byPartner = num(s, "ViewType") == 2;
		String key = byPartner ? "t.BPartnerID AS ID, t.LBPartnerID AS LID, t.BPartnerName AS Name" : "t.Date AS Date";
		String sql = "SELECT " + key + ", sum(t.Acc) AS Acc, sum(t.Act) AS Act, sum(t.Balance) AS Balance FROM "
				+ (pay ? "RptM_PayDetail_View" : "RptM_ReceiptDetail_View") + " t WHERE " + w.sql + " GROUP BY "
				+ (byPartner ? "t.BPartnerID, t.LBPartnerID, t.BPartnerName" : "t.Date")
				+ (num(s, "BalanceIsNotZero") == 1 ? " HAVING sum(t.Balance)<>0" : "") + " ORDER BY Balance DESC";
		try (Connection c = store.merchant(merchant)) {
			JsonArray all = Store.query(c, sql, w.args.toArray());
			JsonObject sum = totals(all, "Acc", "Act", "Balance");
			return typed(Store.query(c, sql + page(s), w.args.toArray()), sum);
		}
	}

	private static void type(Where w, String type, boolean pay) {
		String column = pay ? "t.PType" : "t.RType", own = pay ? "Z" : "R";
		if ("1".equals(type)) {
			w.and(column + "=?", own);
		} else if ("2".equals(type)) {
			w.and("ifnull(" + column + ",'')<>?", own);
		}
	}

	// --------------------------------------------------------------------------- *SheetReport lists

	/** The rows of one report view behind a report line: a day (SDAY), a month (viewType 1) or a range. */
	ShopServer.Reply sheets(JsonElement req, JsonObject outer, String view) throws Exception {
		JsonObject s = request(req);
		long merchant = Entities.merchant(req, outer);
		Where w = where(s, merchant);
		if (!empty(str(s, "SDAY"))) {
			w.and(num(s, "viewType") == 1 ? "t.YearMonth=?" : "t.Date=?", str(s, "SDAY"));
		}
		w.dates(str(s, "BeginTime"), str(s, "EndTime"));
		boolean money = view.startsWith("RptM_Pay") || view.startsWith("RptM_Receipt");
		if (money) {
			type(w, str(s, "Type"), view.startsWith("RptM_Pay"));
			if (num(s, "BalanceIsNotZero") == 1) {
				w.and("t.Balance<>0");
			}
		}
		try (Connection c = store.merchant(merchant)) {
			JsonObject paged = Entities.paged(c, view + " t", w.sql.toString(), w.args,
					"t.Date DESC, t.SNUM DESC", num(s, "PageIndex"), num(s, "PageSize"));
			for (JsonElement e : paged.getAsJsonArray("Rows")) {
				JsonObject r = e.getAsJsonObject();
				// the report row's sheet amounts under the names of the sheet report
				r.add("AMTAcc", r.get("Acc"));
				r.add("AMTAct", r.get("Act"));
				if (!money) {
					r.add("SheetItemViews", Store.query(c, "SELECT ItemID, ProductID, ProductName, Barcode, StoreName,"
							+ " Price, Quantity, Amount FROM " + view + " WHERE LSID=? ORDER BY ItemID", num(r, "LSID")));
				}
			}
			return ShopServer.Reply.ok(paged);
		}
	}

	/**
	 * Transaction details (RptM_BusinessDetails_View: SX, PX, SR, PR) or, for BussType TI/TO, stock
	 * movements (RptM_IntenvoryDetails_View), with their totals.
	 */
	ShopServer.Reply business(JsonElement req, JsonObject outer) throws Exception {
		JsonObject s = request(req);
		long merchant = Entities.merchant(req, outer);
		String bussType = str(s, "BussType");
		boolean stock = "TI".equals(bussType) || "TO".equals(bussType);
		Where w = where(s, merchant);
		w.dates(str(s, "DateFrom"), str(s, "DateTo"));
		if (!empty(bussType)) {
			w.and("t.BussType=?", bussType);
		}
		if (num(s, "StoreID") > 0) {
			w.and("t.StoreID=?", num(s, "StoreID"));
		}
		String view = stock ? "RptM_IntenvoryDetails_View" : "RptM_BusinessDetails_View";
		try (Connection c = store.merchant(merchant)) {
			JsonObject paged = Entities.paged(c, view + " t", w.sql.toString(), w.args, "t.CreatedOn DESC",
					num(s, "PageIndex"), num(s, "PageSize"));
			JsonObject totals = Store.first(c, "SELECT"
					+ " ifnull(sum(CASE WHEN t.BussType IN ('SX','PR') THEN t.Amount END),0) AS TotalInPrice,"
					+ " ifnull(sum(CASE WHEN t.BussType IN ('PX','SR') THEN t.Amount END),0) AS TotalOutPrice,"
					+ " ifnull(sum(CASE WHEN t.BussType='TI' THEN t.Quantity END),0) AS TotalQtyIn,"
					+ " ifnull(sum(CASE WHEN t.BussType='TO' THEN t.Quantity END),0) AS TotalQtyOut"
					+ " FROM " + view + " t WHERE " + w.sql, w.args.toArray());
			for (String k : totals.keySet()) {
				paged.add(k, totals.get(k));
			}
			paged.addProperty("TotalQtyRem", dbl(totals, "TotalQtyIn") - dbl(totals, "TotalQtyOut"));
			return ShopServer.Reply.ok(paged);
		}
	}
}
