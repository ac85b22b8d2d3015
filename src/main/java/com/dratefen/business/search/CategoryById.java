/*
 * Request carrying one integer category id plus the inherited BaseSearch fields.
 */
package com.dratefen.business.search;

public class CategoryById extends BaseSearch {
	public int CategoryID;//记录主键标识属性
}
