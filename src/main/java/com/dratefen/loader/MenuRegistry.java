/*
 * Builds a fixed table of main-menu entries when constructed and looks entries up by numeric id.
 * The constructor fills the outer map with one string-to-string map per entry, taking localized
 * labels from the given Context. getItem turns a long id into its decimal string to find an entry.
 * Each entry holds a target class name, a position tag, an image value, a UID and often a table
 * name; several entries share one class and differ only in tableName. Nothing in the class changes
 * the outer map after the constructor returns.
 */
package com.dratefen.loader;

import android.content.Context;

import com.dratefen.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the menu entries (image, text, target activity, table, position) keyed by their menu id.
 */
public final class MenuRegistry {
	/**
	 * The outer key is the entry's id as decimal text, and in every entry below it equals the UID
	 * value stored inside that entry. A second put with an existing key would replace the earlier
	 * entry. All values, numeric ones included, are strings, so readers must parse nItemImage and
	 * UID themselves.
	 */
	private HashMap<String, HashMap<String, String>> items;

	/**
	 * String.valueOf converts the id, so getItem(1200) looks up "1200"; an id with no entry
	 * returns null. The stored inner map itself is returned, not a copy, so a caller that removes
	 * keys from it changes what later lookups see.
	 */
	public final Map<?, ?> getItem(long id) {
		return items.get(String.valueOf(id));
	}

	/**
	 * Every R.string label is resolved here through context and stored as plain text. Labels
	 * therefore follow the locale in effect at construction, and a later locale change needs a new
	 * instance. The context is only read, never kept.
	 */
	public MenuRegistry(Context context) {
		items = new HashMap<String, HashMap<String, String>>();
				
		// Read once and shared by the two setting entries, 1222 and 1221, as their
		// sPositionTag_Setting_Group value; no other entry carries that key.
		final String sSettingGroup = context.getString(R.string.sSettingGroupBase);
		// 基础信息

		final HashMap<String, String> hmap1200 = new HashMap<String, String>();
		// Keys are optional per entry: some entries have no tableName. Readers get null for a
		// missing key and must allow for it.
		hmap1200.put("nItemImage", "2130837750");
		hmap1200.put("nItemText", context.getString(R.string.sProductCatalog)); // 产品目录
		hmap1200.put("UID", "1200");
		
		// 1200 through 1204 and 1241 all share this Row_3_Left tag.
		hmap1200.put("sPositionTag", "sPositionTag_Row_3_Left");
		
		hmap1200.put("sClassName", "com.dratefen.masterdata.Product");
		hmap1200.put("tableName", "Product");
		items.put("1200", hmap1200);
		
		final HashMap<String, String> hmap1201 = new HashMap<String, String>();
		// The image value is stored as decimal text like every other value, so it is passed
		// through unchanged.
		hmap1201.put("nItemImage", "2130837755");
		hmap1201.put("nItemText", context.getString(R.string.sProductQuckSelect)); // 快捷目录
		hmap1201.put("UID", "1201");
		
		hmap1201.put("sPositionTag", "sPositionTag_Row_3_Left");
		
		hmap1201.put("sClassName", "com.dratefen.masterdata.ProductQuickSelect");
		items.put("1201", hmap1201);
		
		final HashMap<String, String> hmap1202 = new HashMap<String, String>();
		hmap1202.put("nItemImage", "2130837752");
		hmap1202.put("nItemText", context.getString(R.string.sProdcutGroup)); // 商品类别
		hmap1202.put("UID", "1202");
		// The keys go in a different order than in 1200. Put order inside an inner map carries no
		// meaning for HashMap lookups, so reordering these lines is harmless.
		hmap1202.put("sClassName", "com.dratefen.masterdata.ProductCategory1");
		hmap1202.put("tableName", "ProductCategory");
		hmap1202.put("sPositionTag", "sPositionTag_Row_3_Left");
		
		items.put("1202", hmap1202);
		
		final HashMap<String, String> hmap1203 = new HashMap<String, String>();
		hmap1203.put("nItemImage", "2130837863");
		hmap1203.put("nItemText", context.getString(R.string.sCustomer)); // 客户资料
		hmap1203.put("UID", "1203");
		hmap1203.put("sClassName", "com.dratefen.masterdata.Partner");
		
		hmap1203.put("sPositionTag", "sPositionTag_Row_3_Left");
		
		items.put("1203", hmap1203);
		
		final HashMap<String, String> hmap1204 = new HashMap<String, String>();
		hmap1204.put("nItemImage", "2130837866");
		hmap1204.put("nItemText", context.getString(R.string.sStorageFile)); // 仓库资料
		hmap1204.put("UID", "1204");
		
		hmap1204.put("sPositionTag", "sPositionTag_Row_3_Left");
		
		hmap1204.put("sClassName", "com.dratefen.masterdata.Store");
		items.put("1204", hmap1204);
		
		final HashMap<String, String> hmap1241 = new HashMap<String, String>();
		hmap1241.put("nItemImage", "2130837754");
		hmap1241.put("nItemText", context.getString(R.string.sCostItemList)); // 开支项目
		hmap1241.put("UID", "1241");
		
		hmap1241.put("sPositionTag", "sPositionTag_Row_3_Left");
		
		hmap1241.put("sClassName", "com.dratefen.masterdata.CostManager");
		items.put("1241", hmap1241);
		// 采购进货
		
		final HashMap<String, String> hmap1205 = new HashMap<String, String>();
		hmap1205.put("nItemImage", "2130837756");
		hmap1205.put("nItemText", context.getString(R.string.sPurchaseOrders)); // 采购订单
		hmap1205.put("UID", "1205");
		
		hmap1205.put("sPositionTag", "sPositionTag_Row_1_Left");
		
		hmap1205.put("sClassName", "com.dratefen.purchase.Purchase");
		// com.dratefen.purchase.Purchase backs 1205, 1206, 1208 and 1209. Only tableName tells them
		// apart, so it must stay set on each of them.
		hmap1205.put("tableName","MPurchaseSheet");
		items.put("1205", hmap1205);
		
		final HashMap<String, String> hmap1206 = new HashMap<String, String>();
		hmap1206.put("nItemImage", "2130837815");
		hmap1206.put("nItemText", context.getString(R.string.sPurchaseReturns)); // 采购退货
		hmap1206.put("UID", "1206");
		hmap1206.put("sPositionTag", "sPositionTag_Row_1_Left");
		hmap1206.put("sClassName", "com.dratefen.purchase.Purchase");
		hmap1206.put("tableName","MPReturnSheet");
		items.put("1206", hmap1206);
		
		final HashMap<String, String> hmap1207 = new HashMap<String, String>();
		hmap1207.put("nItemImage", "2130837769");
		// Fixed literal label rather than a resource string, so it stays the same in every locale.
		// 1214 to 1220, 1299 and 201314 are built the same way.
		hmap1207.put("nItemText", "付款"); // 付款
		hmap1207.put("UID", "1207");
		hmap1207.put("sPositionTag", "sPositionTag_Row_1_Left");
		// Payment also backs 1210. The two entries use the same class, and their tableName values,
		// payment here and payee there, tell them apart.
		hmap1207.put("sClassName", "com.dratefen.purchase.Payment");
		hmap1207.put("tableName","payment");
		items.put("1207", hmap1207);
		
		final HashMap<String, String> hmap1208 = new HashMap<String, String>();
		hmap1208.put("nItemImage", "2130837800");
		hmap1208.put("nItemText", context.getString(R.string.sSaleOrders)); // 销售订单
		hmap1208.put("UID", "1208");
		hmap1208.put("sPositionTag",  "sPositionTag_Row_1_Right");
		hmap1208.put("sClassName", "com.dratefen.purchase.Purchase");
		hmap1208.put("tableName","MSellSheet");
		items.put("1208", hmap1208);
		
		final HashMap<String, String> hmap1209 = new HashMap<String, String>();
		hmap1209.put("nItemImage", "2130837817");
		hmap1209.put("nItemText", context.getString(R.string.sSalesReturns)); // 销售退货
		hmap1209.put("UID", "1209");
		hmap1209.put("sPositionTag",  "sPositionTag_Row_1_Right");
		hmap1209.put("sClassName", "com.dratefen.purchase.Purchase");
		hmap1209.put("tableName","MSReturnSheet");
		items.put("1209", hmap1209);
		
		final HashMap<String, String> hmap1210 = new HashMap<String, String>();
		hmap1210.put("nItemImage", "2130837768");
		hmap1210.put("nItemText", context.getString(R.string.sIncome)); // 收款
		hmap1210.put("nItemText", "收款"); // 收款
		hmap1210.put("UID", "1210");
		hmap1210.put("sPositionTag", "sPositionTag_Row_1_Right");
		hmap1210.put("sClassName", "com.dratefen.purchase.Payment");
		hmap1210.put("tableName","payee");
		items.put("1210", hmap1210);
		
		final HashMap<String, String> hmap1211 = new HashMap<String, String>();
		hmap1211.put("nItemImage", "2130837844");
		hmap1211.put("nItemText", context.getString(R.string.sInventory)); // 盘点
		hmap1211.put("UID", "1211");
		
		hmap1211.put("sPositionTag", "sPositionTag_Row_2_Left");
		
		hmap1211.put("sClassName", "com.dratefen.inventory.InventoryCheck");
		items.put("1211", hmap1211);
		
		final HashMap<String, String> hmap1212 = new HashMap<String, String>();
		hmap1212.put("nItemImage", "2130837846");
		hmap1212.put("nItemText", context.getString(R.string.sAlloIntoOutOfnventory)); // 调拨
		hmap1212.put("UID", "1212");
		hmap1212.put("sClassName", "com.dratefen.inventory.InventoryMove");
		hmap1212.put("sPositionTag", "sPositionTag_Row_2_Left");
		items.put("1212", hmap1212);
		
		final HashMap<String, String> hmap1213 = new HashMap<String, String>();
		hmap1213.put("nItemImage", "2130837845");
		hmap1213.put("nItemText", context.getString(R.string.sInventory1)); // 库存
		hmap1213.put("UID", "1213");
		hmap1213.put("sClassName", "com.dratefen.inventory.InventoryStock");
		
		hmap1213.put("sPositionTag", "sPositionTag_Row_2_Left");
		
		items.put("1213", hmap1213);
		
		final HashMap<String, String> hmap1214 = new HashMap<String, String>();
		hmap1214.put("nItemImage", "2130837777");
		hmap1214.put("nItemText", "销售统计"); // 销售统计
		hmap1214.put("UID", "1214");
	
		hmap1214.put("sPositionTag", "sPositionTag_Row_2_Right");
		
		hmap1214.put("tableName","ReportSalesIncome");
		// sClassName must match the target class name exactly. 1215 uses a different class string
		// from this entry, and the two must not be merged.
		hmap1214.put("sClassName", "com.dratefen.report.ReportSales");
		
		items.put("1214", hmap1214);
		
		final HashMap<String, String> hmap1215 = new HashMap<String, String>();
		hmap1215.put("nItemImage", "2130837771");
		hmap1215.put("nItemText", "客户销售排行"); // 客户销售排行
		hmap1215.put("UID", "1215");
		hmap1215.put("tableName","ReportSalesCustomer");
		hmap1215.put("sClassName", "com.dratefen.report.ReportSaless");
		
		hmap1215.put("sPositionTag", "sPositionTag_Row_2_Right");
		
		items.put("1215", hmap1215);
		
		final HashMap<String, String> hmap1216 = new HashMap<String, String>();
		hmap1216.put("nItemImage", "2130837774");
		hmap1216.put("nItemText", "商品销售排行"); // 商品销售排行
		hmap1216.put("UID", "1216");
		hmap1216.put("tableName","ReportSalesProduct");
		hmap1216.put("sClassName", "com.dratefen.report.ReportSalesGoods");
		
		hmap1216.put("sPositionTag", "sPositionTag_Row_2_Right");
		
		items.put("1216", hmap1216);
		
		final HashMap<String, String> hmap1217 = new HashMap<String, String>();
		hmap1217.put("nItemImage", "2130837775");
		hmap1217.put("nItemText", "采购统计"); // 采购统计
		hmap1217.put("tableName","ReportPurchase");
		hmap1217.put("sClassName", "com.dratefen.report.ReportPurchase");
		hmap1217.put("UID", "1217");
		
		hmap1217.put("sPositionTag", "sPositionTag_Row_2_Right");
		
		items.put("1217", hmap1217);
		
		final HashMap<String, String> hmap1218 = new HashMap<String, String>();
		hmap1218.put("nItemImage", "2130837776");
		hmap1218.put("nItemText", "应收统计"); // 应收统计
		hmap1218.put("UID", "1218");
		hmap1218.put("tableName","ReportReceive");
		// 1218 and 1219 both name ReportPay, and only tableName sets them apart: ReportReceive
		// here, ReportPay in 1219.
		hmap1218.put("sClassName", "com.dratefen.report.ReportPay");
		
		hmap1218.put("sPositionTag", "sPositionTag_Row_2_Right");
		
		items.put("1218", hmap1218);
		
		final HashMap<String, String> hmap1219 = new HashMap<String, String>();
		hmap1219.put("nItemImage", "2130837773");
		hmap1219.put("nItemText", "应付统计"); // 应付统计
		hmap1219.put("tableName","ReportPay");
		hmap1219.put("sClassName", "com.dratefen.report.ReportPay");
		hmap1219.put("UID", "1219");
		
		hmap1219.put("sPositionTag", "sPositionTag_Row_2_Right");
		
		items.put("1219", hmap1219);
		
		final HashMap<String, String> hmap1220 = new HashMap<String, String>();
		hmap1220.put("nItemImage", "2130837772");
		hmap1220.put("nItemText", "交易明细"); // 交易明细
		hmap1220.put("tableName","ReportBusiness");
		hmap1220.put("sClassName", "com.dratefen.report.ReportBusinessDeatils");

		hmap1220.put("UID", "1220");
		
		hmap1220.put("sPositionTag", "sPositionTag_Row_2_Right");
		
		items.put("1220", hmap1220);
		
		final HashMap<String, String> hmap1299 = new HashMap<String, String>();
		hmap1299.put("nItemImage", "2130837653");
		hmap1299.put("nItemText", "库存异动"); // 库存异动
		hmap1299.put("tableName","ReportInventory");
		hmap1299.put("sClassName", "com.dratefen.report.ReportInventoryDetail");
		// 1299 falls outside the 1200 to 1241 run. Lookup depends only on the string key, so ids
		// need not be contiguous.
		hmap1299.put("UID", "1299");
		
		hmap1299.put("sPositionTag", "sPositionTag_Row_2_Right");
		
		items.put("1299", hmap1299);
		
		final HashMap<String, String> hmap1222 = new HashMap<String, String>();
		hmap1222.put("nItemImage", "2130837519");
		hmap1222.put("nItemText", context.getString(R.string.sOptionSet)); // 选项设置
		hmap1222.put("UID", "1222");
		
		hmap1222.put("sPositionTag", "sPositionTag_Setting");
		
		// the permission settings screen (权限管理)
		hmap1222.put("sClassName", "com.dratefen.setting.ManageAuth");
		// This group key is found only on the two entries tagged sPositionTag_Setting; readers get
		// null for it on every other entry.
		hmap1222.put("sPositionTag_Setting_Group", sSettingGroup);

		items.put("1222", hmap1222);
		
		final HashMap<String, String> hmap1221 = new HashMap<String, String>();
		hmap1221.put("nItemImage", "2130837863");
		hmap1221.put("nItemText", context.getString(R.string.sStore)); // 我的信息
		hmap1221.put("UID", "1221");
		
		// the account's own screen (用户管理: account, password, staff)
		hmap1221.put("sClassName", "com.dratefen.setting.ManageUser");
		hmap1221.put("sPositionTag", "sPositionTag_Setting");
		hmap1221.put("sPositionTag_Setting_Group", sSettingGroup);
		
		items.put("1221", hmap1221);
		
		
		// 入库出库
		
		final HashMap<String, String> hmap1235 = new HashMap<String, String>();
		hmap1235.put("nItemImage", "2130837799");
		hmap1235.put("nItemText", context.getString(R.string.sInstockOrder)); // 入库单
		hmap1235.put("UID", "1235");
		hmap1235.put("sPositionTag", "sPositionTag_Row_2_Left");
		// InventoryInOut backs both 1235 and 1236. MStockInSheet here and MStockOutSheet in 1236
		// are the only class-level difference between them.
		hmap1235.put("sClassName", "com.dratefen.inventory.InventoryInOut");
		hmap1235.put("tableName","MStockInSheet");
		items.put("1235", hmap1235);
		
		final HashMap<String, String> hmap1236 = new HashMap<String, String>();
		hmap1236.put("nItemImage", "2130837570");
		hmap1236.put("nItemText", context.getString(R.string.sOutStockOrder)); // 出库单
		hmap1236.put("UID", "1236");
		hmap1236.put("sPositionTag", "sPositionTag_Row_2_Left");
		hmap1236.put("sClassName", "com.dratefen.inventory.InventoryInOut");
		hmap1236.put("tableName","MStockOutSheet");
		items.put("1236", hmap1236);
		
		final HashMap<String, String> hmap1300 = new HashMap<String, String>();
		hmap1300.put("nItemImage", "2130837507");
		hmap1300.put("nItemText", context.getString(R.string.sNotifacationSet));
		hmap1300.put("UID", "1300");
		// No tableName is set for 1300, so a reader asking for it gets null.
		hmap1300.put("sClassName", "com.dratefen.myactivity.AlarmActivity");
		hmap1300.put("sPositionTag", "sPositionTag_Row_2_Left");
		items.put("1300", hmap1300);

		
		// 扫描出货
		final HashMap<String, String> hmap1239 = new HashMap<String, String>();
		hmap1239.put("nItemImage", "2130837574");
		hmap1239.put("nItemText", context.getString(R.string.sScanOutgoods)); // 扫描出货
		hmap1239.put("UID", "1239");
		
		hmap1239.put("sPositionTag",  "sPositionTag_Row_1_Right");
		
		// PurchaseBarcode backs 1239 and 1240 with MSellSheet and MPurchaseSheet. These are the
		// same table names used by 1208 and 1205.
		hmap1239.put("sClassName", "com.dratefen.purchase.PurchaseBarcode");
		hmap1239.put("tableName","MSellSheet");
		items.put("1239", hmap1239);
		
		// 扫描入货
		final HashMap<String, String> hmap1240 = new HashMap<String, String>();
		hmap1240.put("nItemImage", "2130837573");
		hmap1240.put("nItemText", context.getString(R.string.sScanIngoods)); // 扫描入货
		hmap1240.put("UID", "1240");
		
		hmap1240.put("sPositionTag",  "sPositionTag_Row_1_Left");
		
		hmap1240.put("sClassName", "com.dratefen.purchase.PurchaseBarcode");
		hmap1240.put("tableName","MPurchaseSheet");
		items.put("1240", hmap1240);
		
		// 快速采购 / 快速销售: the one-line sheet (PurchaseQuilk), chosen by tableName like 1205 / 1208
		final HashMap<String, String> hmap1238 = new HashMap<String, String>();
		// 1238 reuses the image value and table name of 1205 but names a different class, so the
		// two entries differ in what they open.
		hmap1238.put("nItemImage", "2130837756");
		hmap1238.put("nItemText", context.getString(R.string.mainmenu_purchases_quick)); // 快速采购
		hmap1238.put("UID", "1238");
		hmap1238.put("sPositionTag", "sPositionTag_Row_1_Left");
		hmap1238.put("sClassName", "com.dratefen.purchase.PurchaseQuilk");
		hmap1238.put("tableName","MPurchaseSheet");
		items.put("1238", hmap1238);

		final HashMap<String, String> hmap1237 = new HashMap<String, String>();
		hmap1237.put("nItemImage", "2130837800");
		hmap1237.put("nItemText", context.getString(R.string.mainmenu_sales_quick)); // 快速销售
		hmap1237.put("UID", "1237");
		hmap1237.put("sPositionTag", "sPositionTag_Row_1_Right");
		hmap1237.put("sClassName", "com.dratefen.purchase.PurchaseQuilk");
		hmap1237.put("tableName","MSellSheet");
		items.put("1237", hmap1237);
		
		final HashMap<String, String> hmap1361 = new HashMap<String, String>();
		hmap1361.put("nItemImage", "2130837594");
		hmap1361.put("nItemText", "每日报表");
		// The UID and the outer key are 201314, not the 1361 in the variable name. getItem(201314)
		// therefore finds this entry, while getItem(1361) returns null.
		hmap1361.put("UID", "201314");
		hmap1361.put("sPositionTag",  "sPositionTag_Row_2_Right");
		hmap1361.put("sClassName", "com.dratefen.myactivity.DailyReport");
		// Keep this key equal to the UID above; every other entry keeps the two the same.
		items.put("201314", hmap1361);
		
		
	}
}
