/*
 * Text watcher for the product search box. Any non-empty text calls product.search(). Clearing the
 * box rebuilds an unfiltered search and reloads the first page. Only onTextChanged acts; the
 * before and after callbacks do nothing.
 */
package com.dratefen.masterdata;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.dratefen.business.search.ProductSearch;

/**
 * 支持产品列表的搜索框中的文本变化时，触发相应的搜索动作。
 */
final class ProductSearchTextWatcher implements TextWatcher {
	@Override
	public final void afterTextChanged(Editable editable) {
		
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int i, int j, int k) {
		
	}

	@Override
	public final void onTextChanged(CharSequence s, int i, int j, int k) {
		//假如变化后有文本，执行查询动作，否则显示的时候，显示全部数据
		if (!TextUtils.isEmpty(s.toString())) {
			// Fires on every change, so typing three characters calls search() three times.
			product.search();
		} else {
			// Empty text resets the list: resets the page index, clears the rows, builds a new search
			// with no keyword from page 1, the store and account, then repopulates.
			product.resetPageIndex();
			// Both lists are emptied before reloading, so the old filtered rows are gone before
			// the fresh page arrives.
			product.products.clear();
			product.productRows.clear();
			product.productSearch = new ProductSearch();
			product.productSearch.KeyWord = "";
			product.productSearch.PageIndex = product.pageIndex;
			product.productSearch.PageSize = product.pageSize;
			product.productSearch.StoreID = String
					.valueOf(product.searchStoreId);
			product.productSearch.Order = "DESC,ASC";
			product.productSearch.SortBy = "CreatedOn,Name";
			// The merchant ID and IsMerchant come from the logged-in account, so the reset search
			// is scoped the same way as a normal search.
			long merchantId = product.account.getMerchantID();
			((ProductSearch) product.productSearch).MerchantID = merchantId;
			((ProductSearch) product.productSearch).IsMerchant = product.account.getIsMerchant();
			// In category mode the two-key sort set above is replaced by Name with DESC.
			if (product.forCategory) {
				product.productSearch.Order = "DESC";
				product.productSearch.SortBy = "Name";
			}
			product.loadFirstPage(product.productSearch);
		}
	}

	final Product product;

	ProductSearchTextWatcher(Product product) {
		this.product = product;
	}
}
