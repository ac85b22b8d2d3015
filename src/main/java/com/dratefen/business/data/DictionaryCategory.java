/*
 * A dictionary category row mapped to the DictionaryCategory table, holding a name, type ID, sort
 * order, comments and creation and modification stamps, each with a getter and setter. DictID is
 * marked as an auto-incremented primary key through FieldAnnotation, and toString returns only the
 * name.
 */
package com.dratefen.business.data;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

@TableAnnotation(Table = "DictionaryCategory", View = "DictionaryCategory")
public class DictionaryCategory extends BaseDataType implements Serializable{
	public DictionaryCategory(){}
	/**
	 * Marked primary and auto-increment, so code that reads FieldAnnotation can treat this value
	 * as assigned by the database; on a new object it stays 0 until set.
	 */
	@Expose
    @FieldAnnotation(IsPrimary = true , Autoincrement = true)
	public long DictID;
	@Expose
	public String DictName;
	@Expose
	public long TypeID;
	
	@Expose
	public String Comments;
	
	/**
	 * Sort is a long value; this class applies no ordering itself.
	 */
	@Expose
	public long Sort;
	
	/**
	 * The creation and modification stamps are plain strings, so nothing here parses or checks
	 * them as dates.
	 */
	@Expose
	public String CreateTime;
	@Expose
	public String CreateUser;
	@Expose
	public String ModifiedTime;
	@Expose
	public String ModifiedUser;
	public long getDictID() {
		return DictID;
	}
	public void setDictID(long dictID) {
		DictID = dictID;
	}
	public String getDictName() {
		return DictName;
	}
	public void setDictName(String dictName) {
		DictName = dictName;
	}
	public long getTypeID() {
		return TypeID;
	}
	public void setTypeID(long typeID) {
		TypeID = typeID;
	}
	public String getComments() {
		return Comments;
	}
	public void setComments(String comments) {
		Comments = comments;
	}
	public long getSort() {
		return Sort;
	}
	public void setSort(long sort) {
		Sort = sort;
	}
	public String getCreateTime() {
		return CreateTime;
	}
	public void setCreateTime(String createTime) {
		CreateTime = createTime;
	}
	public String getCreateUser() {
		return CreateUser;
	}
	public void setCreateUser(String createUser) {
		CreateUser = createUser;
	}
	public String getModifiedTime() {
		return ModifiedTime;
	}
	public void setModifiedTime(String modifiedTime) {
		ModifiedTime = modifiedTime;
	}
	public String getModifiedUser() {
		return ModifiedUser;
	}
	public void setModifiedUser(String modifiedUser) {
		ModifiedUser = modifiedUser;
	}
	/**
	 * Returns DictName itself, so a category with no name gives null rather than the text null.
	 */
	@Override
	public String toString(){
		return this.DictName;
	}
}
