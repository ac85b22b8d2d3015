/*
 * A receipt layout made of three text parts, subject, body and bottom, mapped to the
 * BluetoothReceipt table and exposed to Gson.
 */
package com.dratefen.business.data;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * 
 * 系统表：BluetoothReceipt
 * 
 * 
 */
@TableAnnotation(Table = "BluetoothReceipt", View = "BluetoothReceipt")
public class BluetoothReceipt extends BaseDataType implements Serializable {

	/**
	 * These fields are private yet still serialized, because Gson reads fields directly and not
	 * through the accessors.
	 */
	@Expose
	private String Subject;// 开头
	@Expose
	private String Body;// 格式
	@Expose
	private String Bottom;// 底部

	public String getBody() {
		return Body;
	}

	public String getBottom() {
		return Bottom;
	}

	public String getSubject() {
		return Subject;
	}

	public void setBody(String body) {
		this.Body = body;
	}

	public void setBottom(String bottom) {
		this.Bottom = bottom;
	}

	// 设置的是 Subject
	public void setRoleID(String uOK) {
		this.Subject = uOK;
	}

}
