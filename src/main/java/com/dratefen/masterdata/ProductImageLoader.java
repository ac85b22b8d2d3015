/*
 * Fetches the product's image key from ProductDB for the detail screen's merchant and product ids
 * and stores it in productKey. Any exception leaves productKey as it was.
 */
package com.dratefen.masterdata;

import com.dratefen.business.database.ProductDB;

final class ProductImageLoader
  implements Runnable
{
  ProductImageLoader(ProductDetail productDetail)
  {
    this.detail = productDetail;
  }
  
  public final void run()
  {
    try
    {
      this.detail.productKey = ProductDB.getInstance(this.detail).getM2ProductImg(this.detail.merchantId, this.detail.productId);
    }
    catch (Exception e) {}
  }
  
  final ProductDetail detail;
}
