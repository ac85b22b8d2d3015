package com.dratefen.business.data;

import com.google.gson.annotations.Expose;

/**
 * 类描述： 用户与仓库对应关系
 */
@TableAnnotation(Table = "UMUserMapStore", View = "UMUserMapStore")
public class UMUserMapStore extends BaseDataType {
	
	/** 本地主键流水 **/
	@Expose
	@FieldAnnotation(IsPrimary = true, Autoincrement = true)
	public long _ID;
	
	/** 远程主键ID **/
	@Expose
	public long LStoreID;
	
	/** 远程主键ID **/
	@Expose
	public long StoreID;
	
	/** 用户**/
	@Expose
	public long UserID;
	
	/** 是否有效**/
	@Expose
	public String IsValid;

}
