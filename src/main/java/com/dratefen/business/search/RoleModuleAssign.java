/*
 * A role id, its L-prefixed form, and a list of ModuleOperator pairs.
 */
package com.dratefen.business.search;

import java.util.List;

public class RoleModuleAssign extends BaseSearch {
	public long LRoleID;
	public long RoleID;
	public List<ModuleOperator> RoleItem;
}
