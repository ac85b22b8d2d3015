/*
 * Request filter holding a free-text keyword on top of the BaseSearch fields;
 * AccountApi.getUserListData posts it.
 */
package com.dratefen.business.search;

public class AccountSearch extends BaseSearch {
	public String KeyWord;
}
