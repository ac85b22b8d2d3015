package com.dratefen.business.data;

import com.google.gson.annotations.Expose;

/**
 * 类描述： 功能操作表
 * <pre> 权限（表UModule）与功能操作代码（表UOperator）对应关系
 * </pre>
 */
@TableAnnotation(Table = "UOperator", View = "UOperator")
public class UOperator extends BaseDataType {
	
	/** 本地主键流水 **/
	@Expose
	@FieldAnnotation(IsPrimary = true, Autoincrement = true)
	public long LOperatorID;
	
	/** 远程关联主键 **/
	@Expose
	public long OperatorID;
	
	/** 功能名称 **/
	@Expose
	public String FnName;
	
	/** 功能代码 **/
	@Expose
	public String FnCode;
	
}
