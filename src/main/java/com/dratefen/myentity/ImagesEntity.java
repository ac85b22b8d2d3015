/*
 * Maps one image row of the M2ProductImg table and view onto a bean built on BaseDataType. Every
 * field carries @Expose, so Gson still writes it when serialization is limited to exposed fields.
 * FieldAnnotation flags LImgID as the primary key with autoincrement, while ImgID, LProductID and
 * ProductID are plain columns. The two full constructors differ only in whether IsValid is passed
 * in.
 */
package com.dratefen.myentity;

import com.google.gson.annotations.Expose;
import com.dratefen.business.data.BaseDataType;
import com.dratefen.business.data.FieldAnnotation;
import com.dratefen.business.data.TableAnnotation;

import java.io.Serializable;

@TableAnnotation(Table = "M2ProductImg", View = "M2ProductImg")
public class ImagesEntity extends BaseDataType implements Serializable {
	@Expose
	private String IsValid = "Y";
	/**
	 * The only field flagged as primary key with autoincrement. Being an int, it stays 0 until a
	 * constructor or setLImgID assigns it.
	 */
	@Expose
	@FieldAnnotation(IsPrimary=true,Autoincrement=true)
	private int LImgID;
	@Expose
	public int ImgID;
	@Expose
	private int LProductID;
	@Expose
	private int ProductID;
	@Expose
	private String ImgPath;
	@Expose
	private int ModifiedOn;
	@Expose
	private int MerchantID;
	@Expose
	private int Status;

	public ImagesEntity() {

	}

	public ImagesEntity(int lImgID, int imgID, int lProductID, int productID, String imgPath, int modifiedOn,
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

	public ImagesEntity(int lImgID, int imgID, int lProductID, int productID, String imgPath, int modifiedOn,
			int merchantID, int status, String isValid) {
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

	public String getIsValid() {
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

	public void setIsValid(String isValid) {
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
		// Prints IsValid last even though it is declared first, so the logged order does not
		// follow the field order.
		return "ImagesEntity [LImgID=" + LImgID + ", ImgID=" + ImgID + ", LProductID=" + LProductID + ", ProductID="
				+ ProductID + ", ImgPath=" + ImgPath + ", ModifiedOn=" + ModifiedOn + ", MerchantID=" + MerchantID
				+ ", Status=" + Status + ", IsValid=" + IsValid + "]";
	}

}
