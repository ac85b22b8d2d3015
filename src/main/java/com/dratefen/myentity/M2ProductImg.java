/*
 * Holds one image record with the same IDs, path, ModifiedOn, merchant and status as ImagesEntity,
 * but as a plain serializable bean with no annotations. Here IsValid is an int, whereas
 * ImagesEntity holds it as a String defaulting to Y. Copying between the two types therefore needs
 * an explicit conversion of that one field.
 */
package com.dratefen.myentity;

import java.io.Serializable;

public class M2ProductImg implements Serializable {
	private int LImgID;
	private int ImgID;
	private int LProductID;
	private int ProductID;
	private String ImgPath;
	private int ModifiedOn;
	private int MerchantID;
	private int Status;
	/**
	 * A primitive int with no initializer, so the no-argument constructor leaves it at 0. The
	 * nine-argument constructor or setIsValid sets any other value.
	 */
	private int IsValid;

	public M2ProductImg() {

	}

	/**
	 * IsValid is the last argument, after status, which matches the order toString prints them in.
	 */
	public M2ProductImg(int lImgID, int imgID, int lProductID, int productID, String imgPath, int modifiedOn,
			int merchantID, int status, int isValid) {
		super();
		LImgID = lImgID;
		ImgID = imgID;
		LProductID = lProductID;
		ProductID = productID;
		ImgPath = imgPath;
		ModifiedOn = modifiedOn;
		MerchantID = merchantID;
		Status = status;
		IsValid = isValid;
	}

	public int getImgID() {
		return ImgID;
	}

	public String getImgPath() {
		return ImgPath;
	}

	public int getIsValid() {
		return IsValid;
	}

	public int getLImgID() {
		return LImgID;
	}

	public int getLProductID() {
		return LProductID;
	}

	public int getMerchantID() {
		return MerchantID;
	}

	public int getModifiedOn() {
		return ModifiedOn;
	}

	public int getProductID() {
		return ProductID;
	}

	public int getStatus() {
		return Status;
	}

	public void setImgID(int imgID) {
		ImgID = imgID;
	}

	public void setImgPath(String imgPath) {
		ImgPath = imgPath;
	}

	public void setIsValid(int isValid) {
		IsValid = isValid;
	}

	public void setLImgID(int lImgID) {
		LImgID = lImgID;
	}

	public void setLProductID(int lProductID) {
		LProductID = lProductID;
	}

	public void setMerchantID(int merchantID) {
		MerchantID = merchantID;
	}

	public void setModifiedOn(int modifiedOn) {
		ModifiedOn = modifiedOn;
	}

	public void setProductID(int productID) {
		ProductID = productID;
	}

	public void setStatus(int status) {
		Status = status;
	}

	@Override
	public String toString() {
		return "M2ProductImg [LImgID=" + LImgID + ", ImgID=" + ImgID + ", LProductID=" + LProductID + ", ProductID="
				+ ProductID + ", ImgPath=" + ImgPath + ", ModifiedOn=" + ModifiedOn + ", MerchantID=" + MerchantID
				+ ", Status=" + Status + ", IsValid=" + IsValid + "]";
	}
}
