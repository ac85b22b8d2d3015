/*
 * Caches the views of one purchase_item row so PurchaseItemAdapter2 can refill a reused row
 * without finding them again.
 */
package com.dratefen.purchase;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Item view holder
 */
final class PurchaseItemViewHolder {
		final PurchaseItemAdapter2 parent;
		
		ImageView productImage;
		TextView productIdView;
		TextView amountView;
		TextView priceView;
		TextView quantityView;
		TextView recordIdView;
		
		PurchaseItemViewHolder(
				PurchaseItemAdapter2 purchaseItemAdapter) {
			this.parent = purchaseItemAdapter;
		}
		
	}
