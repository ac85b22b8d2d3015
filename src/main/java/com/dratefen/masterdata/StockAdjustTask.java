package com.dratefen.masterdata;

import android.text.TextUtils;

import com.dratefen.business.common.HttpResultObject;
import com.dratefen.business.data.MStockInSheet;
import com.dratefen.business.data.MStockInSheetItem;
import com.dratefen.business.data.MStockOutSheet;
import com.dratefen.business.data.MStockOutSheetItem;
import com.dratefen.business.database.MStockInSheetDB;
import com.dratefen.business.database.MStockOutSheetDB;
import com.dratefen.bussiness.api.MStockInSheetApi;
import com.dratefen.bussiness.api.MStockOutSheetApi;
import com.dratefen.utils.CommonUtils;
import com.dratefen.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns the difference between the entered quantity and owner.storeQty into a one-item stock-in or
 * stock-out sheet for the selected store, then saves it through the API and the local DB.
 */
final class StockAdjustTask implements Runnable {
	StockAdjustTask(productChangeQty aproductChangeQty) {
		super();
		owner = aproductChangeQty;
	}

	public final void run() {
		// Both a quantity and a selected store are required. Otherwise only message 41 is sent and
		// no sheet is built.
		if (!TextUtils.isEmpty(owner.qtyEdit.getText().toString()) && owner.selectedStore != null) {

			// Text that does not parse as a number is answered like an empty one.
			double qty;
			try {
				qty = Double.valueOf(owner.qtyEdit.getText().toString());
			} catch (NumberFormatException e) {
				owner.handler.sendEmptyMessageDelayed(41, 1);
				return;
			}

			owner.handler.sendEmptyMessageDelayed(1, 1);

			// A zero difference takes the stock-in branch and builds an item of quantity 0. For
			// example, with storeQty 10, entering 14 gives an in-sheet of 4 and entering 7 gives an
			// out-sheet of 3.
			if ((qty - owner.storeQty) >= 0) {

				owner.qtyDelta = qty - owner.storeQty;

				// 分支：入库
				// Create insheet
				MStockInSheet insheet = new MStockInSheet();
				insheet.setSDAY(CommonUtils.getCurrentDate());
				insheet.setMerchantID(owner.account.getMerchantID());
				insheet.setStoreID(owner.selectedStore.StoreID);
				insheet.LStoreID = owner.selectedStore.LStoreID;
				insheet.setCreatedOn(CommonUtils.getCurrentDateTime());
				insheet.setCreatedBy(owner.account.getAccount());
				insheet.setModifiedOn(CommonUtils.getCurrentDateTime());
				insheet.setModifiedBy(owner.account.getAccount());
				insheet.setStatus("Y");
				insheet.setIsTpl(false);
				insheet.setInType("O");
				insheet.IsValid = "Y";

				List<MStockInSheetItem> sheetItems = new ArrayList<MStockInSheetItem>();
				MStockInSheetItem sitem = new MStockInSheetItem();
				sitem.setProductID(owner.product.getProductID());
				sitem.LProductID = owner.product.LProductID;
				sitem.setMerchantID(owner.account.MerchantID);
				sitem.setQuantity(qty - owner.storeQty);
				owner.addedQty = (qty - owner.storeQty);
				sitem.setPrice(owner.inventoryView.getPrice());

				sheetItems.add(sitem);

				insheet.setSheetItems(sheetItems);
				HttpResultObject result = null;
				// Without a network, result stays null and the sheet goes to the local DB only.
				if (NetworkUtils.isNetworkAvailable(owner)) {
					result = MStockInSheetApi.Api(owner).addmMStockInSheet(
							insheet);
				}
				// The local write happens whether or not the API call was made.
				MStockInSheetDB.getInstance(owner).operDB("create_product",
						result, insheet);
				owner.handler.sendEmptyMessageDelayed(2, 1);

			} else {
				// 分支:出库

				MStockOutSheet outsheet = new MStockOutSheet();
				outsheet.setSDAY(CommonUtils.getCurrentDate());
				outsheet.setMerchantID(owner.account.getMerchantID());
				outsheet.setStoreID(owner.selectedStore.StoreID);
				outsheet.LStoreID = owner.selectedStore.LStoreID;
				outsheet.setCreatedOn(CommonUtils.getCurrentDateTime());
				outsheet.setCreatedBy(owner.account.getAccount());
				outsheet.setStatus("Y");
				outsheet.IsValid = "Y";
				outsheet.setIsTpl(false);
				outsheet.setOutType("O");

				List<MStockOutSheetItem> sheetItems = new ArrayList<MStockOutSheetItem>();

				MStockOutSheetItem sitem = new MStockOutSheetItem();
				sitem.setProductID(owner.product.getProductID());
				sitem.LProductID = owner.product.LProductID;
				// The quantity is stored as a positive amount, storeQty minus qty.
				sitem.setQuantity(owner.storeQty - qty);
				owner.subtractedQty = (owner.storeQty - qty);
				sitem.setPrice(owner.inventoryView.getPrice());

				sheetItems.add(sitem);
				outsheet.setSheetItems(sheetItems);

				HttpResultObject result = null;

				if (NetworkUtils.isNetworkAvailable(owner)) {
					result = MStockOutSheetApi.Api(owner).addmMStockOutSheet(
							outsheet);
				}
				MStockOutSheetDB.getInstance(owner).operDB("create_product",
						result, outsheet);

				owner.handler.sendEmptyMessageDelayed(2, 1);

			}

		} else {
			owner.handler.sendEmptyMessageDelayed(41, 1);
		}

	}

	final productChangeQty owner;
}
