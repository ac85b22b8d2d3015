// Server replacement: products (M2ProductHandler).
// A product's server id ProductID is its key in the merchant's database. Save also keeps the
// product's category (M2ProductMapCategory) and its photo: the ImgData entries carry the picture as
// Base64 JPEG; it is stored under the data folder and handed out at /files/img/<MerchantID>/<ProductID>.jpg.
// Deletes are soft (Status 'D', IsValid 'N'), as the app does locally.
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;

class ProductHandlers {
	private final Store store;

	ProductHandlers(Store store) {
		this.store = store;
	}

	void register(Map<String, ShopServer.Action> actions) {
		actions.put("M2ProductHandler/Save", this::save);
		actions.put("M2ProductHandler/Trash", this::trash);
		actions.put("M2ProductHandler/GetProduct", (r, o, q) -> products(r, o));
		actions.put("M2ProductHandler/GetPaged", (r, o, q) -> products(r, o));
	}

	/**
	 * M2Product: creates it (no server id yet, or one this merchant does not have) or updates it.
	 * A name that another product of the merchant in use already has is refused. Answers the stored
	 * product with its ProductID and "ImgData", the pictures stored by this call.
	 */
	private ShopServer.Reply save(JsonElement req, JsonObject outer, Map<String, String> q) throws Exception {
		long merchant = Entities.merchant(req, outer);
		if (req == null || !req.isJsonObject() || merchant <= 0) {
			return ShopServer.Reply.fail("缺少商品或商户");
		}
		JsonObject o = req.getAsJsonObject().deepCopy();
		o.addProperty("MerchantID", merchant);
		String name = AccountHandlers.str(o, "Name");
		if (name == null || name.trim().isEmpty()) {
			return ShopServer.Reply.fail("商品名不能为空");
		}
		try (Connection c = store.merchant(merchant)) {
			long id = AccountHandlers.num(o, "ProductID");
			boolean exists = id > 0
					&& Store.first(c, "select 1 as x from M2Product where ProductID=? and MerchantID=?", id, merchant) != null;
			if (Store.first(c, "select 1 as x from M2Product where Name=? and MerchantID=? and IsValid='Y' and Status<>'D'"
					+ " and ProductID<>?", name, merchant, exists ? id : 0) != null) {
				return ShopServer.Reply.fail("商品已存在");
			}
			c.setAutoCommit(false);
			o.remove("LProductID");
			if (exists) {
				Entities.update(c, "M2Product", o, "ProductID", id);
			} else {
				id = Entities.insert(c, "M2Product", o);
				Store.update(c, "update M2Product set ProductID=? where LProductID=?", id, id);
			}
			long category = AccountHandlers.num(o, "CategoryID");
			if (category > 0) {
				Store.update(c, "update M2ProductMapCategory set IsValid='N' where ProductID=?", id);
				Store.update(c, "insert into M2ProductMapCategory (CategoryID, LCategoryID, ProductID, LProductID, IsValid)"
						+ " values (?,?,?,?,'Y')", category, category, id, id);
			}
			JsonArray images = new JsonArray();
			if (o.has("ImgData") && o.get("ImgData").isJsonArray()) {
				for (JsonElement e : o.getAsJsonArray("ImgData")) {
					String data = e.isJsonObject() ? AccountHandlers.str(e.getAsJsonObject(), "ImgPath") : null;
					if (data != null && !data.isEmpty()) {
						images.add(saveImage(c, merchant, id, Base64.getMimeDecoder().decode(data)));
					}
				}
			}
			c.commit();
			JsonObject row = Store.first(c, "select * from M2Product where ProductID=?", id);
			row.add("ImgData", images);
			return new ShopServer.Reply(true, "保存成功", row);
		}
	}

	/** Writes the picture to img/<merchant>/<product>.jpg and keeps its path as the product's picture. */
	private JsonObject saveImage(Connection c, long merchant, long product, byte[] jpeg) throws Exception {
		String path = "img/" + merchant + "/" + product + ".jpg";
		File file = new File(store.dir, path);
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), jpeg);
		Store.update(c, "delete from M2ProductImg where ProductID=? and MerchantID=?", product, merchant);
		long key = Store.update(c, "insert into M2ProductImg (LProductID, ProductID, ImgPath, ModifiedOn, MerchantID, Status, IsValid)"
				+ " values (?,?,?,?,?,'Y','Y')", product, product, "files/" + path, AccountHandlers.now(), merchant);
		Store.update(c, "update M2ProductImg set ImgID=? where LImgID=?", key, key);
		// the app reads these into M3ProductImg, whose Status and IsValid are numbers: only the ids and the path
		JsonObject img = new JsonObject();
		img.addProperty("LImgID", key);
		img.addProperty("ImgID", key);
		img.addProperty("LProductID", product);
		img.addProperty("ProductID", product);
		img.addProperty("ImgPath", "files/" + path);
		img.addProperty("MerchantID", merchant);
		return img;
	}

	/** {"PKValue":"1,2","MerchantID":n}: marks the products deleted. */
	private ShopServer.Reply trash(JsonElement req, JsonObject outer, Map<String, String> q) throws Exception {
		long merchant = Entities.merchant(req, outer);
		String pk = req != null && req.isJsonObject() ? AccountHandlers.str(req.getAsJsonObject(), "PKValue") : null;
		List<Long> ids = new ArrayList<>();
		if (pk != null) {
			for (String s : pk.split(",")) {
				if (s.trim().matches("\\d+") && Long.parseLong(s.trim()) > 0) {
					ids.add(Long.parseLong(s.trim()));
				}
			}
		}
		if (merchant <= 0 || ids.isEmpty()) {
			return ShopServer.Reply.fail("缺少要删除的商品");
		}
		try (Connection c = store.merchant(merchant)) {
			for (long id : ids) {
				Store.update(c, "update M2Product set Status='D', IsValid='N', ModifiedOn=? where ProductID=? and MerchantID=?",
						AccountHandlers.now(), id, merchant);
			}
		}
		return new ShopServer.Reply(true, "删除成功", null);
	}

	/**
	 * ProductSearch: a page of the merchant's products (M2ProductView), by keyword (name, SKU,
	 * barcode), barcode, category and product, sorted by SortBy/Order.
	 */
	private ShopServer.Reply products(JsonElement req, JsonObject outer) throws Exception {
		long merchant = Entities.merchant(req, outer);
		JsonObject s = req != null && req.isJsonObject() ? req.getAsJsonObject() : new JsonObject();
		List<Object> args = new ArrayList<>();
		String where = "MerchantID=? and Status in ('Y','N')";
		args.add(merchant);
		String key = AccountHandlers.str(s, "KeyWord");
		if (key != null && !key.trim().isEmpty()) {
			where += " and (Name like ? or SKU like ? or Barcode like ?)";
			for (int i = 0; i < 3; i++) {
				args.add("%" + key.trim() + "%");
			}
		}
		String barcode = AccountHandlers.str(s, "Barcode");
		if (barcode != null && !barcode.trim().isEmpty()) {
			where += " and Barcode=?";
			args.add(barcode.trim());
		}
		long category = AccountHandlers.num(s, "CategoryID");
		if (category > 0) {
			where += " and ProductID in (select ProductID from M2ProductMapCategory where CategoryID=? and IFNULL(IsValid,'Y')<>'N')";
			args.add(category);
		} else if (category == -1) {
			where += " and ProductID not in (select ProductID from M2ProductMapCategory where IFNULL(IsValid,'Y')<>'N')";
		}
		long product = AccountHandlers.num(s, "ProductID");
		if (product > 0) {
			where += " and ProductID=?";
			args.add(product);
		}
		try (Connection c = store.merchant(merchant)) {
			return ShopServer.Reply.ok(Entities.paged(c, "M2ProductView", where, args, order(c, "M2ProductView", s),
					AccountHandlers.num(s, "PageIndex"), AccountHandlers.num(s, "PageSize")));
		}
	}

	/** The search's sort columns of the view, else ProductID. */
	private static String order(Connection c, String view, JsonObject search) throws Exception {
		List<String> parts = Entities.sortColumns(c, view, search);
		return parts.isEmpty() ? "ProductID" : String.join(", ", parts);
	}
}
