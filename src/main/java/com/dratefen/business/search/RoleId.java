/*
 * Holds a role id and its L-prefixed counterpart; RoleAssign lists these.
 */
package com.dratefen.business.search;

public class RoleId extends BaseSearch {
	public long LRoleID;
	public long RoleID;
}
