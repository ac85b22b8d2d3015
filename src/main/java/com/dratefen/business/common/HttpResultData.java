package com.dratefen.business.common;

import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * 
 * 与WebApi 交互的结果（结果是列表）
 * 
 * 
 * @param <T>
 */
public class HttpResultData<T> {

	/**
	 * Field names are the JSON keys Total and Rows as written. PagedList reads the same keys into
	 * differently named fields. A reply without Total leaves it at 0.
	 */
	@Expose
	public int Total; // 总记录数
	@Expose
	public List<T> Rows;

}
