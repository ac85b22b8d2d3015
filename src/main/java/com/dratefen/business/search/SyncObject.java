/*
 * Table name, list of Affairs, ignore-PK flag and foreign column name; not a BaseSearch.
 */
package com.dratefen.business.search;

import java.util.List;

public class SyncObject {
	public String TableName;
	public List<Affairs> Affairses;
	public boolean IsIgnorePK;
	public String ForignColumnName;
}
