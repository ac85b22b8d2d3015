/*
 * Minimal row type for XTable: an auto-incrementing int ID and a Name.
 */
package com.dratefen.business.data;

@TableAnnotation(Table = "XTable", View = "XTable")
public class XType extends BaseDataType {

	@FieldAnnotation(Autoincrement = true)
	public int ID;
	public String Name;
	
	public XType() {
		
	}
	
	public XType(int ID, String Name){
		this.ID = ID;
		this.Name = Name;
	}

}
