/*
 * Pairs an SQL statement text with an array of argument values passed alongside it.
 */
package com.dratefen.business.common;

/**
 * 
 * SQL 语句与参数数组类
 */
public class SqlBindArg {

	public String SQL;
	public Object[] Args;

}
