/*
 * Pairs a list of string-keyed maps with a double array. Both are handed back by reference, so
 * changes made through the returned list or array show up in this object.
 */
package com.dratefen.myentity;

import java.io.Serializable;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class RetunObject implements Serializable {
	private List<HashMap<String, String>> list;
	private double ds[];

	public RetunObject() {
		super();
	}

	public RetunObject(List<HashMap<String, String>> list, double[] ds) {
		super();
		this.list = list;
		this.ds = ds;
	}

	public double[] getDs() {
		return ds;
	}

	public List<HashMap<String, String>> getList() {
		return list;
	}

	public void setDs(double[] ds) {
		this.ds = ds;
	}

	public void setList(List<HashMap<String, String>> list) {
		this.list = list;
	}

	@Override
	public String toString() {
		// Arrays.toString prints the array's elements, or null when ds is unset.
		return "RetunObject [list=" + list + ", ds=" + Arrays.toString(ds) + "]";
	}

}
