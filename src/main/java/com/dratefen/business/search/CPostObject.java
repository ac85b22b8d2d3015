/*
 * Request envelope: the API classes put another object's JSON text in CPostData and post this
 * wrapper, serialized, as the body.
 */
package com.dratefen.business.search;

public class CPostObject extends BaseSearch {
	public String CPostData;
}
