/*
 * Carries a single long RoleID plus the inherited BaseSearch fields.
 */
package com.dratefen.business.search;

public class RoleDelete extends BaseSearch {
	public long RoleID;
}
