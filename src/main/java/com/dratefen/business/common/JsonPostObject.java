/*
 * Wraps a Web API request as an action name plus a payload of any type; the constructors set
 * neither, only the action, or both.
 */
package com.dratefen.business.common;

import com.google.gson.annotations.Expose;

/**
 * 
 * 与WebApi 交互的请求封装类
 * 
 * 
 */
public class JsonPostObject {

	@Expose
	public String Action; // 请求的方法
	/**
	 * Typed as Object, so any payload class can be serialized under this key.
	 */
	@Expose
	public Object JsonData; // 请求的json 数据

	public JsonPostObject() {

	}

	public JsonPostObject(String action) {
		this.Action = action;
	}

	public JsonPostObject(String action, Object data) {
		this.Action = action;
		JsonData = data;
	}

}
