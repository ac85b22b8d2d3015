/*
 * Applies StockLoader results to the InventoryStock screen on the UI thread, chosen by msg.what.
 * Message 6 merges a page of M2InventoryView into inventoryViews and rebuilds the row maps. It
 * then either creates the adapter and footer on a first load or notifies the adapter, and
 * refreshes the total labels. Message 5 marks the end of the data and clears the selections and
 * labels. Messages 1 and 2 toggle the loading view, and 4 clears the selections and reports that
 * the network is unavailable.
 */
package com.dratefen.inventory;


import com.dratefen.R;
import android.os.Handler;
import android.os.Message;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.dratefen.business.data.M2InventoryView;
import com.dratefen.business.data.M2Product;
import com.dratefen.business.data.M2ProductCategory;
import com.dratefen.business.data.M2Store;
import com.dratefen.utils.CommonUtils;

import java.util.HashMap;
import java.util.List;

final class StockHandler extends Handler {
	final InventoryStock stock;

	StockHandler(InventoryStock stock) {
		this.stock = stock;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			stock.loadingView.setVisibility(LinearLayout.VISIBLE);
			break;
		case 2:
			stock.loadingView.setVisibility(LinearLayout.GONE);
			break;
		case 4:
			stock.selectedProduct = new M2Product();
			stock.selectedCategory = new M2ProductCategory();
			stock.selectedStore = new M2Store();
			Toast.makeText(stock, R.string.net_unavailable, Toast.LENGTH_LONG).show();
			break;
		case 5:
			// Message 5 empties items and sets the total labels to zero, but leaves inventoryViews
			// as it is.
			stock.items.clear();
			stock.loadingView.setVisibility(LinearLayout.GONE);
			stock.loading = false;
			stock.selectedProduct = new M2Product();
			stock.selectedCategory = new M2ProductCategory();
			stock.selectedStore = new M2Store();
			Toast.makeText(stock, R.string.loadComplete, Toast.LENGTH_LONG).show();
			stock.productNameView.setText("");
			stock.categoryNameView.setText("");
			stock.storeNameView.setText("");
			stock.totalQuantityView.setText("0.0");
			stock.totalAmountView.setText("0.0");
			// With nothing more to load, the loading footer is taken off the list.
			stock.listView.removeFooterView(stock.footerView);
			break;
		case 6:
			stock.loadingView.setVisibility(LinearLayout.GONE);
			stock.loading = false;

			@SuppressWarnings("unchecked")
			final List<M2InventoryView> views = (List<M2InventoryView>) msg.obj;

			if (!stock.filtering) {
				// Unfiltered pages are appended, but once 200 or more views are held the list is
				// emptied first, so holding 200 and receiving a page of 10 leaves just those 10.
				if (stock.inventoryViews.size() >= 200) {
					stock.inventoryViews.clear();
				}
				for (M2InventoryView view : views) {
					stock.inventoryViews.add(view);
				}
			} else {
				// A filtered load replaces the whole list with its own result.
				stock.inventoryViews.clear();
				for (M2InventoryView view : views) {
					stock.inventoryViews.add(view);
				}
			}

			// StockLoader sends message 6 only with a non-empty list, so this branch runs for all
			// its messages and filtering is always reset.
			if (null != stock.inventoryViews && stock.inventoryViews.size() > 0) {
				stock.items.clear();
				for (final M2InventoryView view : stock.inventoryViews) {
					HashMap<String, String> item = new HashMap<String, String>();
					item.put("stockName", view.getStoreName());
					item.put("productID", String.valueOf(view.getProductID()));
					item.put("productName", view.getName());
					item.put("quantity", CommonUtils.roundTo2Decimals(view.getQty()));
					item.put("stockPrice", CommonUtils.roundTo2Decimals(view.getPriceCost()));
					item.put("stockAmount", CommonUtils.roundTo2Decimals(view.getPrice()));
					stock.items.add(item);
				}

				// The footer is added before setAdapter, which older ListView versions require for
				// a footer to appear.
				if (stock.firstLoad) {
					stock.reloading = false;
					stock.adapter = new StockAdapter(stock);
					stock.listView.addFooterView(stock.footerView);
					stock.listView.setAdapter(stock.adapter);
					stock.firstLoad = false;
					stock.totalQuantityView.setText(CommonUtils.roundTo2Decimals(InventoryStock.totalQuantity));
					stock.countLabelView.setText(R.string.inventory_stock_count);
					stock.totalAmountView.setText(CommonUtils.roundTo2Decimals(InventoryStock.totalAmount));
					// When the known total equals the adapter count, or after a filtered load, the
					// footer is removed and totalCount is set to the adapter count, so
					// StockScrollListener stops asking for pages.
					if (InventoryStock.totalCount == stock.adapter.getCount() || stock.filtering) {
						stock.listView.removeFooterView(stock.footerView);
						InventoryStock.totalCount = stock.adapter.getCount();
					}
				} else {
					stock.reloading = false;
					stock.firstLoad = false;
					stock.totalQuantityView.setText(CommonUtils.roundTo2Decimals(InventoryStock.totalQuantity));
					stock.countLabelView.setText(R.string.inventory_stock_count);
					stock.totalAmountView.setText(CommonUtils.roundTo2Decimals(InventoryStock.totalAmount));
					stock.adapter.notifyDataSetChanged();
					if (InventoryStock.totalCount == stock.adapter.getCount() || stock.filtering) {
						stock.listView.removeFooterView(stock.footerView);
						InventoryStock.totalCount = stock.adapter.getCount();
					}
				}
				stock.filtering = false;
			}
			break;
		}
	}
}
