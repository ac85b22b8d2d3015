/*
 * Runs on the thread whose looper it was created on and turns numbered messages from background
 * work into changes on the purchase screen. It shows or dismisses progress, clears the sheet after
 * a save and opens the history screen, and fills the product fields from a fetched product. It
 * also shows toasts and reads a payment result. Codes without a case are ignored.
 */
package com.dratefen.purchase;


import com.dratefen.R;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.dratefen.alipay.Result;
import com.dratefen.business.data.M2Product;
import com.dratefen.utils.CommonUtils;

final class PurchaseHandler extends Handler {
	PurchaseHandler(Purchase purchase) {
		super();
		this.purchase = purchase;
	}
	
	public final void handleMessage(Message msg) {
		switch (msg.what) {
			case 1:
				purchase.showLoading();
				break;

			case 2:
				// After a save, the form is reset to zero totals before the history screen for the
				// current sheet type is opened.
				purchase.dismissProgressDialog();
				purchase.clearSheet();
				purchase.totalText.setText("0.0");
				purchase.paidEditText.setText("0.0");
				Toast.makeText(purchase, purchase.getString(R.string.save_finished), Toast.LENGTH_LONG).show();
				Intent intent = new Intent();
				intent.setClass(purchase, PurchaseHistroy.class);
				String sheetType = purchase.sheetType;
				intent.putExtra("tableName", sheetType);
				System.out.println((new StringBuilder()).append("采购/销售历史tableName: ").append(sheetType).toString());
				purchase.startActivity(intent);
				break;

			case 3:
				purchase.showDialog(1);
				break;

			case 4:
				Toast.makeText(purchase, R.string.crop_failed, Toast.LENGTH_LONG).show();
				break;

			case 5:
				purchase.dismissProgressDialog();
				break;

			case 6:
				if (!TextUtils.isEmpty(purchase.selectedStore.Name))
					purchase.storeNameText.setText(purchase.selectedStore.Name);
				break;

			case 99:
				Toast.makeText(purchase, purchase.getString(R.string.date_select_hint),  Toast.LENGTH_LONG).show();
				break;

			case 12:
				purchase.dismissProgressDialog();
				// msg.obj must be an M2Product. It becomes the selected product and is appended to
				// the selected-products list before the fields are filled.
				purchase.selectedProduct = (M2Product) msg.obj;
				purchase.selectedProducts.add(purchase.selectedProduct);
				purchase.productNameText.setText(purchase.selectedProduct.getName());
				if (!TextUtils.isEmpty(purchase.selectedProduct.getSKU()))
					purchase.skuEditText.setText(purchase.selectedProduct.getSKU());
				if (!TextUtils.isEmpty(purchase.selectedProduct.getBarcode()))
					purchase.barcodeEditText.setText(purchase.selectedProduct.getBarcode());
				// Purchase and purchase-return sheets take the purchase price, and sale and
				// sale-return sheets take the sale price. Any other sheet type leaves the price
				// field as it was.
				if (purchase.sheetType.equals("MPurchaseSheet"))
					purchase.priceEditText.setText(CommonUtils.roundTo2Decimals(purchase.selectedProduct.getPricePurchase()));
				else if (purchase.sheetType.equals("MPReturnSheet"))
					purchase.priceEditText.setText(CommonUtils.roundTo2Decimals(purchase.selectedProduct.getPricePurchase()));
				else if (purchase.sheetType.equals("MSReturnSheet"))
					purchase.priceEditText.setText(CommonUtils.roundTo2Decimals(purchase.selectedProduct.getPriceSale()));
				else if (purchase.sheetType.equals("MSellSheet"))
					purchase.priceEditText.setText(CommonUtils.roundTo2Decimals(purchase.selectedProduct.getPriceSale()));
				break;

			case 13:
				purchase.dismissProgressDialog();
				Toast.makeText(purchase, R.string.no_product, Toast.LENGTH_LONG).show();
				break;

			case 15:
				Toast.makeText(purchase, purchase.getString(R.string.delete_product_ok), Toast.LENGTH_LONG).show();
				purchase.refreshSheetView();
				break;

			case 16:
				Toast.makeText(purchase, "金额不能为空", Toast.LENGTH_LONG).show();
				break;

			case 21:
				purchase.hintText.setText(R.string.please_set_price);
				purchase.showLoading();
				break;

			case 4096:
				// The raw string is stored in a static field on Result and the shown text is read
				// back from it, so these calls must stay in this order.
				Result.rawResult = (String)msg.obj;
				Toast.makeText(purchase, Result.getResultText(), Toast.LENGTH_SHORT).show();
				Log.e("+++++++++++>", (new StringBuilder()).append(Result.getResultText()).append(":::::::").toString());
				break;
		}
	}
	
	final Purchase purchase;
}
