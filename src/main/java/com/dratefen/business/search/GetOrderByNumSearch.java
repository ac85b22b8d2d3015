/*
 * Order lookup filter of three string codes, which GetOrderByNumApi.getOrderByNum wraps in the
 * CPostData envelope.
 */
package com.dratefen.business.search;

public class GetOrderByNumSearch extends BaseSearch {
	public String SNUM;
	public String Type;
	public String MType;
}
