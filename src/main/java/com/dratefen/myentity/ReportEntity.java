/*
 * Holds one report row as four strings: a column name, its yesterday and today values, and a
 * percentage. All four are stored exactly as given, with no parsing or calculation in this class.
 */
package com.dratefen.myentity;

import java.io.Serializable;

public class ReportEntity implements Serializable {
	private String columnName;
	private String yesterday;
	private String today;
	/**
	 * Kept as text, so a percentage computed from yesterday and today has to be formatted by the
	 * caller before it is stored.
	 */
	private String percentage;

	public ReportEntity() {

	}

	public ReportEntity(String columnName, String yesterday, String today, String percentage) {
		super();
		this.columnName = columnName;
		this.yesterday = yesterday;
		this.today = today;
		this.percentage = percentage;
	}

	public String getColumnName() {
		return columnName;
	}

	public String getPercentage() {
		return percentage;
	}

	public String getToday() {
		return today;
	}

	public String getYesterday() {
		return yesterday;
	}

	public void setColumnName(String columnName) {
		this.columnName = columnName;
	}

	public void setPercentage(String percentage) {
		this.percentage = percentage;
	}

	public void setToday(String today) {
		this.today = today;
	}

	public void setYesterday(String yesterday) {
		this.yesterday = yesterday;
	}

	@Override
	public String toString() {
		return "ReportEntity [columnName=" + columnName + ", yesterday=" + yesterday + ", today=" + today
				+ ", percentage=" + percentage + "]";
	}
}
