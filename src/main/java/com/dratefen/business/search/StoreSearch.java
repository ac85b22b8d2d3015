/*
 * Store filter by a user id and a keyword, plus BaseSearch paging.
 */
package com.dratefen.business.search;

public class StoreSearch extends BaseSearch{
	//查询某一个用户下所有的门店
	public long UserID;
	public String KeyWord;
}
