/*
 * Carries RoleIDs as a string, unlike the long RoleIDs in RoleModule.
 */
package com.dratefen.business.search;

public class UserIDModule extends BaseSearch {
	public String RoleIDs;
}
