/*
 * Pairs a module id with an operator id; RoleModuleAssign holds a list of these.
 */
package com.dratefen.business.search;

public class ModuleOperator extends BaseSearch {
	public long ModuleID;
	public long OperatorID;
}
