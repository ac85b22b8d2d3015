/*
 * Sync query fields naming a table and child table, a primary key column and value, time strings,
 * creator and an int flag.
 */
package com.dratefen.business.search;

public class SycnSearch extends BaseSearch {
	public String tbname;
	public String tableName;
	public String PKID;
	public String PKValue;
	public String LastDataTime;
	public String CreatedBy;
	public String OType;
	public String CreatedOn;
	public int IsNeedMID;
	public String TableChildName;
}
