/*
 * Wraps a boolean outcome, a message and a ResultDataEntity payload, which in turn holds one
 * ImgDataEntity. All three are set together by the constructor or one at a time by the setters.
 */
package com.dratefen.myentity;

import java.io.Serializable;

public class MResultEntity implements Serializable {
	private boolean Result;
	private ResultDataEntity ResultData;
	private String ResultMsg;

	public MResultEntity() {

	}

	public MResultEntity(boolean result, ResultDataEntity resultData, String resultMsg) {
		super();
		Result = result;
		ResultData = resultData;
		ResultMsg = resultMsg;
	}

	public ResultDataEntity getResultData() {
		return ResultData;
	}

	public String getResultMsg() {
		return ResultMsg;
	}

	/**
	 * The boolean getter uses the is prefix, so JavaBeans-style tools see the property as result.
	 */
	public boolean isResult() {
		return Result;
	}

	public void setResult(boolean result) {
		Result = result;
	}

	public void setResultData(ResultDataEntity resultData) {
		ResultData = resultData;
	}

	public void setResultMsg(String resultMsg) {
		ResultMsg = resultMsg;
	}

	@Override
	public String toString() {
		// A null ResultData prints as null; otherwise its toString nests the image fields inline.
		return "MResultEntity [Result=" + Result + ", ResultData=" + ResultData + ", ResultMsg=" + ResultMsg + "]";
	}

}
