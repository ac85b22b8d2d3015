/*
 * Carries the same eight image fields as ImagesEntity as a plain serializable bean, without
 * IsValid, table annotations or Gson markers. It is the innermost level of the nested result
 * shape: ResultDataEntity holds it and MResultEntity holds that. A result's image details are
 * therefore reached through getResultData().getImgData().
 */
package com.dratefen.myentity;

import java.io.Serializable;

public class ImgDataEntity implements Serializable {

	private int LImgID;
	private int ImgID;
	private int LProductID;
	private int ProductID;
	private String ImgPath;
	private int ModifiedOn;
	private int MerchantID;
	private int Status;

	public ImgDataEntity() {

	}

	/**
	 * Assigns all eight fields in one call. With the no-argument constructor instead, the ints
	 * start at 0 and ImgPath at null.
	 */
	public ImgDataEntity(int lImgID, int imgID, int lProductID, int productID, String imgPath, int modifiedOn,
			int merchantID, int status) {
		super();
		LImgID = lImgID;
		ImgID = imgID;
		LProductID = lProductID;
		ProductID = productID;
		ImgPath = imgPath;
		ModifiedOn = modifiedOn;
		MerchantID = merchantID;
		Status = status;
	}

	public int getImgID() {
		return ImgID;
	}

	public String getImgPath() {
		return ImgPath;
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
		// This text is embedded verbatim in ResultDataEntity.toString, and through that in
		// MResultEntity.toString.
		return "ImgDataEntity [LImgID=" + LImgID + ", ImgID=" + ImgID + ", LProductID=" + LProductID + ", ProductID="
				+ ProductID + ", ImgPath=" + ImgPath + ", ModifiedOn=" + ModifiedOn + ", MerchantID=" + MerchantID
				+ ", Status=" + Status + "]";
	}

}
