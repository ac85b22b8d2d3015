/*
 * Receives load callbacks for an image shown on the product detail screen. Once the image is
 * loaded, the bitmap is passed to ApplicationTools.upload and the value returned becomes the path
 * of the screen's imageEntity. That entity is then appended to the screen's image list, and the
 * list is set on the product.
 */
package com.dratefen.masterdata;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.b.a.a.c_2;
import com.dratefen.myutil.ApplicationTools;

final class ProductDetailImageListener
  extends com.b.a.a.a.d
{
  ProductDetailImageListener(ProductDetail productDetail)
  {
    this.detail = productDetail;
  }
  
  public final void onLoadCompleted(View view, String imageUri, Bitmap loadedImage, c_2 config, com.b.a.a.a.b from)
  {
    super.onLoadCompleted((ImageView)view, imageUri, loadedImage, config, from);
    this.detail.imageEntity.setImgPath(ApplicationTools.upload(loadedImage));
    
    this.detail.images.add(this.detail.imageEntity);
    this.detail.product.setImgData(this.detail.images);
  }
  
  public final void onLoadStarted(View view, String imageUri, c_2 config)
  {
    super.onLoadStarted((ImageView)view, imageUri, config);
  }
  
  final ProductDetail detail;
}
