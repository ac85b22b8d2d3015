/*
 * Pairs the product identifiers ProductID and LProductID with the category identifiers CategoryID
 * and LCategoryID under TableAnnotation M2ProductMapCategory. _ID is flagged IsPrimary and
 * Autoincrement, and all fields are public and exposed, with no accessors.
 */
package com.dratefen.business.data;

import com.google.gson.annotations.Expose;

@TableAnnotation(Table="M2ProductMapCategory",View="M2ProductMapCategory")
public class M2ProductMapCategory extends BaseDataType {
	@Expose
	@FieldAnnotation(IsPrimary=true, Autoincrement=true)
	public long _ID;
	@Expose
	public long CategoryID;
	@Expose
	public long LCategoryID;
	@Expose
	public long LProductID;
	@Expose
	public long ProductID;
	@Expose
	public String IsValid;
	
}
