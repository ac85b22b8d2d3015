/*
 * Drives the quick-entry purchase or sale screen from background work through numeric message
 * codes. Codes 1 and 21 set a status text and start loading. Code 2 marks a completed save: it
 * ends loading, rebuilds currentStore from defaultStore, resets every entry field and toasts
 * success. Code 12 fills the product fields from an M2Product in message.obj, and code 6 applies
 * currentStore to AppDeclare and the store label. The remaining codes end loading or show toasts,
 * and SaveSheetRunnable sends 1 before 2.
 */
package com.dratefen.purchase;


import com.dratefen.R;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.dratefen.business.data.M2Product;
import com.dratefen.business.data.M2Store;
import com.dratefen.utils.AppDeclare;
import com.dratefen.utils.CommonUtils;

final class PurchaseQuilkHandler extends Handler {
    final PurchaseQuilk purchaseQuilk;

    PurchaseQuilkHandler(PurchaseQuilk purchaseQuilk) {
		this.purchaseQuilk = purchaseQuilk;
	}

	@Override
    public void handleMessage(final Message message) {
        switch (message.what) {
            case 1:
                purchaseQuilk.countView.setText("保存中...");
                purchaseQuilk.beginLoading();
                break;

            case 2:
                purchaseQuilk.endLoading();
                // A new M2Store is built on each save rather than reusing the defaultStore object,
                // so later changes to currentStore's IDs do not touch defaultStore.
                if (purchaseQuilk.defaultStore != null) {
                    // 存在默认销售门店
                    purchaseQuilk.currentStore = new M2Store();
                    System.out.println("GGGGG---"+purchaseQuilk.defaultStore.StoreID+"---"+purchaseQuilk.defaultStore.LStoreID+"--"+ AppDeclare.getUserID());
                    // When storeAutoSelected is false, StoreID takes AppDeclare's user ID and
                    // LStoreID its merchant ID. When it is true, the default store's IDs are used
                    // and also written back into AppDeclare with the same mapping, so later reads
                    // of those IDs see the default store.
                    if (!purchaseQuilk.storeAutoSelected) {
                        // 尚未自动显示默认销售门店
                        System.out.println("KKK");
                        purchaseQuilk.currentStore.StoreID = AppDeclare.getUserID();
                        purchaseQuilk.currentStore.LStoreID = AppDeclare.getMerchantId();
                    }else {
                        purchaseQuilk.currentStore.StoreID = purchaseQuilk.defaultStore.StoreID;
                        purchaseQuilk.currentStore.LStoreID = purchaseQuilk.defaultStore.LStoreID;

                        AppDeclare.setMerchantId(purchaseQuilk.defaultStore.LStoreID);
                        AppDeclare.setUserId(purchaseQuilk.defaultStore.StoreID);
                    }



                    // The name always comes from defaultStore, whichever branch set the IDs.
                    purchaseQuilk.currentStore.Name = purchaseQuilk.defaultStore.Name;

                } else {
                    purchaseQuilk.currentStore = null;
                    purchaseQuilk.storeNameView.setText("");
                    // 不存在默认销售门店
                }
                // The label is only overwritten when the name is non-empty, so a default store
                // with an empty name leaves the previous label text.
                if (purchaseQuilk.currentStore != null && !TextUtils.isEmpty(purchaseQuilk.currentStore.Name)) {
                    // defaultStore is non-null whenever this runs, because currentStore is
                    // non-null only after the branch where defaultStore exists.
                    System.out.println("GGGGG2---"+purchaseQuilk.defaultStore.StoreID+"--"+ AppDeclare.getUserID()+"---"+purchaseQuilk.currentStore.StoreID);
                    purchaseQuilk.storeNameView
                            .setText(purchaseQuilk.currentStore.Name);
                }

                // 清空上一次录入结果
                purchaseQuilk.selectedProduct = null;
                purchaseQuilk.productNameInput.setText("");
                purchaseQuilk.barcodeInput.setText("");
                purchaseQuilk.skuInput.setText("");
                // The reset values are a quantity of 1, prices and cost of 0.0 and a discount of
                // 100, so the next line starts at full price with a zero amount.
                purchaseQuilk.quantityInput.setText("1");
                purchaseQuilk.purchasePriceInput.setText("0.0");
                purchaseQuilk.salePriceInput.setText("0.0");
                purchaseQuilk.costInput.setText("0.0");
                purchaseQuilk.remarkInput.setText("");
                purchaseQuilk.partnerNameView.setText("");
                purchaseQuilk.clearPartner();
                // The product name field is re-enabled only for purchase sheets; for other tables
                // its enabled state is left as it is.
                if (purchaseQuilk.tableName.equals("MPurchaseSheet"))
                    purchaseQuilk.productNameInput.setEnabled(true);
                purchaseQuilk.accountAmountView.setText("0.0");
                purchaseQuilk.actualAmountInput.setText("0.0");
                purchaseQuilk.discountInput.setText("100");
                if (purchaseQuilk.flagCheck.isChecked())
                    purchaseQuilk.flagCheck.setChecked(false);

                final Toast toast = Toast.makeText(purchaseQuilk, purchaseQuilk
                                .getString(R.string.common_savebase_succeed),
                        Toast.LENGTH_LONG);
                toast.show();
                break;

            case 3:
                purchaseQuilk.showDialog(1); // date
                break;

            case 4:
                final Toast toast1 = Toast.makeText(purchaseQuilk,
                        R.string.purchase_for_store_tip, Toast.LENGTH_LONG);
                toast1.show();

                break;

            case 5:
                purchaseQuilk.endLoading();
                break;

            case 6:
                // currentStore must be non-null before code 6 is sent. Its IDs go into AppDeclare
                // with LStoreID as the merchant ID and StoreID as the user ID, the same mapping
                // that code 2 uses.
                if (!TextUtils.isEmpty(purchaseQuilk.currentStore.Name)) {
                    AppDeclare.setMerchantId(purchaseQuilk.currentStore.LStoreID);
                    AppDeclare.setUserId(purchaseQuilk.currentStore.StoreID);
                    purchaseQuilk.storeNameView.setText(purchaseQuilk.currentStore.Name);
                }
                break;

            case 12:
                // 录入商品
                purchaseQuilk.endLoading();
                // A null object leaves the fields as they were, but selectedProduct becomes null.
                purchaseQuilk.selectedProduct = (M2Product) message.obj;

                if (purchaseQuilk.selectedProduct != null) {
                    purchaseQuilk.productNameInput.setText(purchaseQuilk.selectedProduct
                            .getName());
                    // The SKU field is only overwritten when the product has a SKU; otherwise it
                    // keeps its previous text.
                    if (!TextUtils.isEmpty(purchaseQuilk.selectedProduct.getSKU()))
                        purchaseQuilk.skuInput.setText(purchaseQuilk.selectedProduct.getSKU());

                    // Sale sheets prefill the sale price and all other tables the purchase price,
                    // both rounded to two decimals, into the same price field.
                    if (purchaseQuilk.tableName.equals("MSellSheet"))
                        purchaseQuilk.purchasePriceInput.setText(CommonUtils.roundTo2Decimals(purchaseQuilk.selectedProduct
                                .getPriceSale()));
                    else
                        purchaseQuilk.purchasePriceInput.setText(CommonUtils.roundTo2Decimals(purchaseQuilk.selectedProduct
                                .getPricePurchase()));
                }
                break;

            case 13:
                purchaseQuilk.endLoading();
                final Toast errorToast = Toast.makeText(purchaseQuilk, R.string.quick_input_store_mismatch, Toast.LENGTH_LONG);
                errorToast.show();
                break;

            case 21:
                purchaseQuilk.countView.setText(R.string.quick_input_tip);
                purchaseQuilk.beginLoading();
                break;

            // This reads selectedProduct.getQty(), so code 36 requires a selected product; the
            // toast shows the message followed by the available quantity.
            case 36:
                // 库存不足
                final Toast quantityToast = Toast.makeText(purchaseQuilk,
                        purchaseQuilk.getString(R.string.sale_select_reserve_amount) +
                                purchaseQuilk.selectedProduct.getQty(), Toast.LENGTH_LONG);
                quantityToast.show();
                break;

            case 40:
                final Toast toast2 = Toast.makeText(purchaseQuilk,
                        purchaseQuilk.getString(R.string.purchase_for_store_tip_valify),
                        Toast.LENGTH_LONG);
                toast2.show();
                break;

            case 99:
                Toast.makeText(purchaseQuilk, R.string.common_saveprimary_failed, Toast.LENGTH_LONG).show();
                break;
            case 990:
                // Code 990 ends loading and uses appContext for its toast, where the other codes
                // use the screen itself.
                purchaseQuilk.countView.setText("保存中...");
                purchaseQuilk.endLoading();
                Toast.makeText(
                        purchaseQuilk.appContext,
                        "您有在离线状态下添加的门店，请先同步数据！" ,
                        Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
