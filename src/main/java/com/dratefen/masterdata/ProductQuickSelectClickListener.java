/*
 * Click handler for the quick-select screen's buttons. The click is chosen by view ID: open the
 * barcode scanner, show the current product's records from ProductDB in one of two adapters, or
 * close the screen. Both record cases read quickSelect.product, which is set when a list item is
 * tapped, and both replace quickSelect.items and the selected list's adapter. Any other view ID is
 * ignored.
 */
package com.dratefen.masterdata;


import com.dratefen.R;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.google.zxing.CaptureActivity;
import com.dratefen.business.database.ProductDB;

final class ProductQuickSelectClickListener implements View.OnClickListener {
    final ProductQuickSelect quickSelect;

    ProductQuickSelectClickListener(ProductQuickSelect productQuickSelect) {
        this.quickSelect = productQuickSelect;
    }

    @Override
    public final void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            // Request code 0; the scan result comes back to quickSelect's onActivityResult.
            case R.id.scan_qcode /*R.id.bt_scan*/:
                intent = new Intent();
                intent.setClass(this.quickSelect.context, CaptureActivity.class);
                this.quickSelect.startActivityForResult(intent, 0);
                return;
            // These are the same steps as tapping a product in ProductItemClickListener2, minus
            // the row highlight. They use getPRecode and SalesRecordAdapter.
            case R.id.sales_record /*R.id.bt_precode*/:
                this.quickSelect.codeSearchButton.setBackgroundResource(2130837712);
                this.quickSelect.addButton.setBackgroundResource(2130837713);
                // The records are for whatever product was last tapped, filtered by the account's
                // MerchantID and Account.
                this.quickSelect.items = ProductDB.getInstance(this.quickSelect.context).getPRecode(this.quickSelect.product, this.quickSelect.account.MerchantID, this.quickSelect.account.Account);
                System.out.println("siae--" + this.quickSelect.items.size());
                this.quickSelect.selectedList.setAdapter(new SalesRecordAdapter(this.quickSelect, this.quickSelect.items));
                if (this.quickSelect.items.size() == 0) {
                    // The toast says that no transaction records were found for this product.
                    Toast.makeText(this.quickSelect.context, "未查询到该商品的交易记录!", Toast.LENGTH_SHORT).show();
                    return;
                }
                return;
            // The mirror of the sales_record case: reversed backgrounds, getSRecode and
            // SalesItemAdapter.
            case R.id.sales_list /*R.id.bt_srecode*/:
                this.quickSelect.codeSearchButton.setBackgroundResource(2130837713);
                this.quickSelect.addButton.setBackgroundResource(2130837712);
                this.quickSelect.items = ProductDB.getInstance(this.quickSelect.context).getSRecode(this.quickSelect.product, this.quickSelect.account.MerchantID, this.quickSelect.account.Account);
                this.quickSelect.selectedList.setAdapter(new SalesItemAdapter(this.quickSelect, this.quickSelect.items));
                if (this.quickSelect.items.size() == 0) {
                    Toast.makeText(this.quickSelect.context, "未查询到该商品的交易记录!", Toast.LENGTH_SHORT).show();
                    return;
                }
                return;
            // Closes the quick-select screen.
            case R.id.back_button:
                this.quickSelect.finish();
                return;
            default:
                return;
        }
    }
}
