/*
 * Holds a Web API reply whose payload fields all arrive as strings; Gson fills the exposed fields,
 * and toString joins every field into one line for printing.
 */
package com.dratefen.business.common;

import com.google.gson.annotations.Expose;

/**
 * 
 * 与WebApi 交互的结果（结果是对象）
 * 
 */
public class HttpResultObject {

	/**
	 * Boolean rather than boolean, so a reply that leaves out Result gives null instead of false.
	 */
	@Expose
	public Boolean Result;// true:成功
	@Expose
	public String ResultCode;
	@Expose
	public String ResultMsg;
	@Expose
	public String ResultData;
	@Expose
	public String ResultChildData;
	@Expose
	public String LastSyncTime; // 上次同步时间
	@Expose
	public String SuccessTime;

	@Override
	public String toString() {
		return "HttpResultObject [Result=" + Result + ", ResultCode="
				+ ResultCode + ", ResultMsg=" + ResultMsg + ", ResultData="
				+ ResultData + ", ResultChildData=" + ResultChildData
				+ ", LastSyncTime=" + LastSyncTime + ", SuccessTime="
				+ SuccessTime + "]";
	}

}
