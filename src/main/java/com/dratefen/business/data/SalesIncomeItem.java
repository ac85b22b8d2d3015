/*
 * Holds one sales-income row as a flat bean of 23 fields, each marked @Expose so a Gson instance
 * that skips unmarked fields still reads and writes them. Every getter and setter reads or writes
 * its field directly, with no checks and no derived values. toString and hashCode both walk all 23
 * fields, so a field added later must be added to both by hand. No state is shared between
 * instances, and no call order is required.
 */
package com.dratefen.business.data;

import com.google.gson.annotations.Expose;

/**
 * There is no constructor, so every double and long starts at 0 and every String at null until a
 * setter or deserializer assigns it. toString and hashCode both handle those defaults without
 * throwing.
 */
public class SalesIncomeItem  extends BaseDataType {
	
	@Expose
	private double  Acc;		                   
	@Expose
	private double  Act;		                  
	@Expose
	private double  Amount;	
	@Expose
	private String BPartnerName;		                   
	@Expose
	private double  Balance;
	@Expose
	private String BussType;		                     
	@Expose
	private String  BussTypeName;
	@Expose
	private double  Cost;		                    	
	/**
	 * Kept as text and never parsed, so sorting or comparing dates depends on the format the
	 * source supplies; getDate returns exactly what was stored.
	 */
	@Expose
	private String  Date;		                     		
	@Expose
	private long  ID;			                  
	@Expose
	private long LID;			                  
	@Expose
	private long  LProductID;			
	@Expose
	private long  LSID;		        		                           
	@Expose
	private long  MerchantID;			
	@Expose
	private String  Name;
	@Expose
	private String  PType;
	@Expose
	private double  Price;		                  
	@Expose
	private long  ProductID;			      	
	@Expose
	private String  ProductName;			
	@Expose
	private double  Profit;			      		
	/**
	 * A double, so a fractional quantity is kept as given and nothing here rounds it.
	 */
	@Expose
	private double  Quantity;			
	@Expose
	private long RowNum;		                                     
	@Expose
	private long  SID;
	public double getAcc()
	{
		return Acc;
	}
	public double getAct()
	{
		return Act;
	}
	public double getAmount()
	{
		return Amount;
	}
	public String getBPartnerName()
	{
		return BPartnerName;
	}
	public double getBalance()
	{
		return Balance;
	}
	public String getBussType()
	{
		return BussType;
	}
	public String getBussTypeName()
	{
		return BussTypeName;
	}
	public double getCost()
	{
		return Cost;
	}
	public String getDate()
	{
		return Date;
	}
	public long getID()
	{
		return ID;
	}
	public long getLID()
	{
		return LID;
	}
	public long getLProductID()
	{
		return LProductID;
	}
	public long getLSID()
	{
		return LSID;
	}
	public long getMerchantID()
	{
		return MerchantID;
	}
	public String getName()
	{
		return Name;
	}
	public String getPType()
	{
		return PType;
	}
	public double getPrice()
	{
		return Price;
	}
	public long getProductID()
	{
		return ProductID;
	}
	public String getProductName()
	{
		return ProductName;

	}
	public double getProfit()
	{
		return Profit; 
	}
	public double getQuantity()
	{
		return Quantity;
	}
	public long getRowNum()
	{
		return RowNum; 
	}
	public long getSID()
	{
		return SID;
	}
    /**
     * Setters overwrite the field with no range or null checks, so a negative amount or a null
     * name is stored exactly as passed.
     */
    public void setAcc(double value)
	{
		this.Acc=value;
	}
	public void setAct(double value)
	{
		this.Act=value;
	}
	public void setAmount(double value)
	{
		this.Amount=value;
	}
	public void setBPartnerName(String value)
	{
		this.BPartnerName=value;
	}
	public void setBalance(double value)
	{
		this.Balance=value;
	}
	public void setBussType(String value)
	{
		this.BussType=value;
	}
	public void setBussTypeName(String value)
	{
		this.BussTypeName=value;
	}
	public void setCost(double value)
	{
		this.Cost=value;
	}
	public void setDate(String value)
	{
		this.Date=value;
	}
	public void setID(long value)
	{
		this.ID=value;
	}
	public void setLID(long value)
	{
		this.LID=value;
	}
	public void setLProductID(long value)
	{
		this.LProductID=value;
	}
	public void setLSID(long value)
	{
		this.LSID=value;
	}
	
	public void setMerchantID(long value)
	{
		this.MerchantID=value;
	}
	
	public void setName(String value)
	{
		this.Name=value;
	}
	
	public void setPType(String value)
	{
		this.PType=value;
	}
	
	public void setPrice(double value)
	{
		this.Price=value;
	}
	public void setProductID(long value)
	{
		this.ProductID=value;
	}
	public void setProductName(String value)
	{
		this.ProductName=value;
	}
	public void setProfit(double value )
	{
		this.Profit=value;
	}
	public void setQuantity(double value)
	{
		this.Quantity=value;
	}
	
	public void setRowNum(long value)
	{
		this.RowNum=value;
	}
	public void setSID(long value)
	{
		this.SID=value;
	}
	
	@Override
	public String toString()
	{
			// Builds one line that lists all 23 fields in its own order rather than declaration
			// order. A null string is appended as the text null, and doubles use Java's default
			// formatting, so a Quantity of 2 prints as 2.0.
			return (new StringBuilder("SalesIncomeItem [RowNum=")).append(RowNum)
					.append(", MerchantID=").append(MerchantID).append(", ")
					.append("Date=").append(Date).append(", Quantity=")
					.append(Quantity).append(", Acc=").append(Acc).append(", Act=")
					.append(Act).append(", Cost=").append(Cost).append(", Profit=")
					.append(Profit).append(", Name=").append(Name).append(", ID=")
					.append(ID).append(", LID=").append(LID).append(", Amount=")
					.append(Amount).append(", Balance=").append(Balance)
					.append(", BussTypeName=").append(BussTypeName).append(", BussType=")
					.append(BussType).append(", ProductID=").append(ProductID)
					.append(", LProductID=").append(LProductID).append(", ProductName=")
					.append(ProductName).append(", Price=").append(Price).append(", SID=")
					.append(SID).append(", LSID=").append(LSID).append(", BPartnerName=")
					.append(BPartnerName).append(", PType=").append(PType).append("]").toString();
	}
	
	

	
	
	/**
	 * The hash depends on every field. Changing any value after the object is stored in a HashSet,
	 * or used as a HashMap key, changes its hash, and the entry can no longer be found.
	 */
	@Override
	public int hashCode()
	{
		// Each step multiplies the running result by 31 and adds the next field's hash, in
		// declaration order; int overflow simply wraps.
		int prime = 31;
		int result = 1;
		long temp;
		// A double is hashed through its IEEE bit pattern, folded to 32 bits by xoring the high
		// and low halves. For Acc = 1.0 the bits are 0x3FF0000000000000, the fold gives 0x3FF00000
		// (1072693248), and result becomes 31 * 1 + 1072693248 = 1072693279. Because the raw bits
		// are used, 0.0 and -0.0 hash differently.
		temp = Double.doubleToLongBits(Acc);
		result = prime * result + (int)(temp ^ (temp >>> 32));
		temp = Double.doubleToLongBits(Act);
		result = prime * result + (int)(temp ^ (temp >>> 32));
		temp = Double.doubleToLongBits(Amount);
		result = prime * result + (int)(temp ^ (temp >>> 32));
		// A null string adds 0 instead of calling hashCode, so unset text fields never throw here.
		result = prime * result + (BPartnerName != null ? BPartnerName.hashCode() : 0);
		temp = Double.doubleToLongBits(Balance);
		result = prime * result + (int)(temp ^ (temp >>> 32));
		result = prime * result + (BussType != null ? BussType.hashCode() : 0);
		result = prime * result + (BussTypeName != null ? BussTypeName.hashCode() : 0);
		temp = Double.doubleToLongBits(Cost);
		result = prime * result + (int)(temp ^ (temp >>> 32));
		result = prime * result + (Date != null ? Date.hashCode() : 0);
		// Long fields use the same high-xor-low fold as the doubles, so an ID of 5, whose upper
		// bits are zero, contributes just 5.
		result = prime * result + (int)(ID ^ (ID >>> 32));
		result = prime * result + (int)(LID ^ (LID >>> 32));
		result = prime * result + (int)(LProductID ^ (LProductID >>> 32));
		result = prime * result + (int)(LSID ^ (LSID >>> 32));
		result = prime * result + (int)(MerchantID ^ (MerchantID >>> 32));
		result = prime * result + (Name != null ? Name.hashCode() : 0);
		result = prime * result + (PType != null ? PType.hashCode() : 0);
		temp = Double.doubleToLongBits(Price);
		result = prime * result + (int)(temp ^ (temp >>> 32));
		result = prime * result + (int)(ProductID ^ (ProductID >>> 32));
		result = prime * result + (ProductName != null ? ProductName.hashCode() : 0);
		temp = Double.doubleToLongBits(Profit);
		result = prime * result + (int)(temp ^ (temp >>> 32));
		temp = Double.doubleToLongBits(Quantity);
		result = prime * result + (int)(temp ^ (temp >>> 32));
		result = prime * result + (int)(RowNum ^ (RowNum >>> 32));
		result = prime * result + (int)(SID ^ (SID >>> 32));
		return result;
	}
	
	
	
	
}
