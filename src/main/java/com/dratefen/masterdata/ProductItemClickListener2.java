/*
 * Handles a tap on a product in the quick-select list. It makes that product the current one and
 * has the adapter highlight its row. It then sets the two buttons' backgrounds, loads the
 * product's records from ProductDB for the account's merchant and account, and shows them through
 * SalesRecordAdapter, with a toast when there are none.
 */
package com.dratefen.masterdata;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.dratefen.business.data.M2Product;
import com.dratefen.business.database.ProductDB;

final class ProductItemClickListener2 implements AdapterView.OnItemClickListener {
    final ProductQuickSelect quickSelect;

    ProductItemClickListener2(ProductQuickSelect productQuickSelect) {
        this.quickSelect = productQuickSelect;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The position indexes quickSelect.products, so that list must be the one the list adapter
        // displays.
        this.quickSelect.product = (M2Product) this.quickSelect.products.get(position);
        System.out.println("点选--" + this.quickSelect.product.getName());
        this.quickSelect.adapter.setSelectedPosition(position);
        this.quickSelect.codeSearchButton.setBackgroundResource(2130837712);
        this.quickSelect.addButton.setBackgroundResource(2130837713);
        // These are the same steps as the sales_record case in ProductQuickSelectClickListener,
        // plus the row highlight above.
        this.quickSelect.items = ProductDB.getInstance(this.quickSelect.context).getPRecode(this.quickSelect.product, this.quickSelect.account.MerchantID, this.quickSelect.account.Account);
        System.out.println("siae--" + this.quickSelect.items.size());
        this.quickSelect.selectedList.setAdapter(new SalesRecordAdapter(this.quickSelect, this.quickSelect.items));
        if (this.quickSelect.items.size() == 0) {
            // The toast says that no transaction records were found for this product.
            Toast.makeText(this.quickSelect.context, "未查询到该商品的交易记录!", Toast.LENGTH_SHORT).show();
        }
    }
}
