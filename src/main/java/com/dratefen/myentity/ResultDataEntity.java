/*
 * Sits between MResultEntity and ImgDataEntity and holds a single image record as the result
 * payload. A null ImgData is accepted and prints as null.
 */
package com.dratefen.myentity;

import java.io.Serializable;

public class ResultDataEntity implements Serializable {
	private ImgDataEntity ImgData;

	public ResultDataEntity() {

	}

	public ResultDataEntity(ImgDataEntity imgData) {
		super();
		ImgData = imgData;
	}

	public ImgDataEntity getImgData() {
		return ImgData;
	}

	public void setImgData(ImgDataEntity imgData) {
		ImgData = imgData;
	}

	@Override
	public String toString() {
		return "ResultDataEntity [ImgData=" + ImgData + "]";
	}

}
