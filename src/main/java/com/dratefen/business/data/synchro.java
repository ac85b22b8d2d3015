/*
 * Row type mapped to the synchro table, holding a table name, operator, merchant ID, data text and
 * url beside the auto-increment key _ID and lID.
 */
package com.dratefen.business.data;

import com.google.gson.annotations.Expose;

@TableAnnotation(Table = "synchro", View = "synchro")
public class synchro extends BaseDataType {
	
	@Expose
	@FieldAnnotation(IsPrimary = true, Autoincrement = true)
	public long _ID;
	
	@Expose
	public long lID;
	
	@Expose
	public String operator;
	
	@Expose
	public long MerchantID;
	
	@Expose
	public String tableName;

	@Expose
	public String data;
	
	@Expose
	public String url;

	public long get_ID() {
		return _ID;
	}

	public void set_ID(long _ID) {
		this._ID = _ID;
	}
	
}
