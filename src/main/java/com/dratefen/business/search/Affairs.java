/*
 * Holds three string fields only; SyncObject keeps a list of these.
 */
package com.dratefen.business.search;

public class Affairs  {
	public String DataJson;
	public String Option;
	public String ChildrenJson;
}
