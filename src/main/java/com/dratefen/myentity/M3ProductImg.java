/*
 * Holds one image record like M2ProductImg, with IsValid also an int, plus a CreateBy string
 * between ImgPath and ModifiedOn. Values enter through the ten-argument constructor or the setters
 * and leave through the getters and toString. None of these steps checks any value.
 */
package com.dratefen.myentity;

import java.io.Serializable;

public class M3ProductImg implements Serializable {

	private int LImgID;
	private int ImgID;
	private int LProductID;
	private int ProductID;
	private String ImgPath;
	/**
	 * Besides ImgPath, this is the only String field. Both Strings start at null with the
	 * no-argument constructor, while the int fields start at 0.
	 */
	private String CreateBy;
	private int ModifiedOn;
	private int MerchantID;
	private int Status;
	private int IsValid;

	public M3ProductImg() {

	}

	/**
	 * imgPath and createBy are adjacent Strings, and modifiedOn through isValid are four adjacent
	 * ints. A swapped argument therefore compiles silently and lands in the wrong field.
	 */
	public M3ProductImg(int lImgID, int imgID, int lProductID, int productID, String imgPath, String createBy,
			int modifiedOn, int merchantID, int status, int isValid) {
		super();
		LImgID = lImgID;
		ImgID = imgID;
		LProductID = lProductID;
		ProductID = productID;
		ImgPath = imgPath;
		CreateBy = createBy;
		ModifiedOn = modifiedOn;
		MerchantID = merchantID;
		Status = status;
		IsValid = isValid;
	}

	public String getCreateBy() {
		return CreateBy;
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

	public void setCreateBy(String createBy) {
		CreateBy = createBy;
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
		return "M3ProductImg [LImgID=" + LImgID + ", ImgID=" + ImgID + ", LProductID=" + LProductID + ", ProductID="
				+ ProductID + ", ImgPath=" + ImgPath + ", CreateBy=" + CreateBy + ", ModifiedOn=" + ModifiedOn
				+ ", MerchantID=" + MerchantID + ", Status=" + Status + ", IsValid=" + IsValid + "]";
	}

}
