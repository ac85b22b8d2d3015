/*
 * A user id with a list of RoleId entries, posted whole by AccountApi.assignRole.
 */
package com.dratefen.business.search;

import java.util.List;

public class RoleAssign extends BaseSearch {
	public long UserID;
	public List<RoleId> UserMapRoleItem;
}
