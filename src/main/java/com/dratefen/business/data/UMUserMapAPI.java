package com.dratefen.business.data;

import com.google.gson.annotations.Expose;

/**
 * 类描述： 用户与API接口权限对应。
 */
@TableAnnotation(Table = "UMUserMapAPI", View = "UMUserMapAPI")
public class UMUserMapAPI extends BaseDataType {
	
	/** 本地主键流水 **/
	@Expose
	@FieldAnnotation(IsPrimary = true, Autoincrement = true)
	public long _ID;
	
	/** 远程关联主键 **/
	@Expose
	public long LUserID;
	
	/** 远程关联主键 **/
	@Expose
	public long UserID;
	
	/** 原APP **/
	@Expose
	public long APPID;
	
	/** 是否有效 **/
	@Expose
	public String IsValid;
	
	/** 是否绑定 **/
	@Expose
	public long IsBinding;

}
