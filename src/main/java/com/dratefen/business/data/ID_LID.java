/*
 * Pairs two int identifiers, ID and LID, behind getters and setters, with no Gson or table
 * annotations.
 */
package com.dratefen.business.data;

/**
 * 
 * 服务器ID，本地ID
 */
public class ID_LID extends BaseDataType {

	private int ID; // ID
	private int LID; // LID

	public int getID() {
		return ID;
	}

	public int getLID() {
		return LID;
	}

	public void setID(int id) {
		this.ID = id;
	}

	public void setLID(int lid) {
		this.LID = lid;
	}
}
