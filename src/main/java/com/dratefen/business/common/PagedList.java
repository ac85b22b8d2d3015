/*
 * Receives a paged list reply from the Web API: through SerializedName, Gson maps the JSON keys
 * Total and Rows onto TotalRecord and ListData, and the other fields carry aggregate quantities
 * and prices sent with the rows.
 */
package com.dratefen.business.common;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 与WebApi 交互的结果（结果是列表）
 * 
 * 
 * @param <T>
 */
public class PagedList<T> {

	/**
	 * The JSON key stays Total, so renaming this Java field does not change the wire format.
	 */
	@Expose
    @SerializedName("Total")
	public int TotalRecord; // 总记录数

	@Expose
	@SerializedName("Rows")
	public List<T> ListData;

	/**
	 * These keys repeat the field names, and each total stays 0.0 when the reply omits it.
	 */
	@Expose
    @SerializedName("TotalQty")
	public double TotalQty;
	@Expose
    @SerializedName("TotalPrice")
	public double TotalPrice;

	@Expose
    @SerializedName("TotalInPrice")
	public double TotalInPrice;
	@Expose
    @SerializedName("TotalQtyIn")
	public double TotalQtyIn;
	@Expose
    @SerializedName("TotalOutPrice")
	public double TotalOutPrice;
	@Expose
    @SerializedName("TotalQtyOut")
	public double TotalQtyOut;
	@Expose
    @SerializedName("TotalQtyRem")
	public double TotalQtyRem;

}
