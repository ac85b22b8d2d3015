/*
 * A long RoleIDs plus an ISMerchant flag, distinct from the inherited IsMerchant.
 */
package com.dratefen.business.search;

public class RoleModule extends BaseSearch {
	public long RoleIDs;
	public boolean ISMerchant;
}
