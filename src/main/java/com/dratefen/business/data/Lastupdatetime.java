/*
 * One Lastupdatetime table row, pairing a user and merchant with a last-update time kept as text;
 * _ID is the auto-incremented primary key.
 */
package com.dratefen.business.data;

import com.google.gson.annotations.Expose;

/**
 * 
 * 系统表：Lastupdatetime
 * 
 * 
 */
@TableAnnotation(Table = "Lastupdatetime", View = "Lastupdatetime")
public class Lastupdatetime extends BaseDataType {

	@Expose
	@FieldAnnotation(IsPrimary = true, Autoincrement = true)
	public int _ID; // ID
    @Expose

	public int UserID;
	@Expose

	public int MerchantID;
	/**
	 * A field may share the class's name because Java keeps fields and types apart.
	 */
	@Expose

	public String Lastupdatetime;

}
