/*
 * Pairs a merchant ID with a string key. getSID and setSID read and write PKValue, and neither
 * field carries @Expose.
 */
package com.dratefen.business.data;

public class Sid {

	private String PKValue;
	private long MerchantID;

	public long getMerchantID()
	{
		return this.MerchantID;
	}

	public String getSID()
	{
		return this.PKValue;
	}

	public void setMerchantID(long value)
	{
		this.MerchantID = value;
	}
	public void setSID(String value)
	{
		this.PKValue = value;
	}
	public String SID ;
}
