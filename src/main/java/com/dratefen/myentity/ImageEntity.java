/*
 * Holds the product ID, merchant ID and image path of one image as a serializable bean. Values
 * come either from the three-argument constructor or from the setters after the no-argument
 * constructor.
 */
package com.dratefen.myentity;

import java.io.Serializable;

public class ImageEntity implements Serializable {
	private int ProductID;
	private int MerchantID;
	private String ImgPath;

	public ImageEntity() {

	}

	public ImageEntity(int productID, int merchantID, String imgPath) {
		ProductID = productID;
		MerchantID = merchantID;
		ImgPath = imgPath;
	}

	public String getImgPath() {
		return ImgPath;
	}

	public int getMerchantID() {
		return MerchantID;
	}

	public int getProductID() {
		return ProductID;
	}

	public void setImgPath(String imgPath) {
		ImgPath = imgPath;
	}

	public void setMerchantID(int merchantID) {
		MerchantID = merchantID;
	}

	public void setProductID(int productID) {
		ProductID = productID;
	}

	@Override
	public String toString() {
		// Prints the fields in declaration order; a null ImgPath prints as the text null rather
		// than throwing.
		return "ImageEntity [ProductID=" + ProductID + ", MerchantID=" + MerchantID + ", ImgPath=" + ImgPath + "]";
	}

}
