/*
 * Holds one set of sales totals as exposed private fields with getters and setters. Each value is
 * stored as set. Nothing here derives Profit from Amount and Cost, or Amount from Price and
 * Quantity, so callers keep them consistent themselves.
 */
package com.dratefen.business.data;

import com.google.gson.annotations.Expose;

public class SalesIncome extends BaseDataType {
    @Expose
    private double Acc;
    @Expose
    private double Act;
    @Expose
    private double Amount;
    @Expose
    private double Balance;
    @Expose
    private double Cost;
    /**
     * Count is the only whole-number total, a long, while every other value is a double.
     * Fractional quantities and money amounts fit, but Count cannot hold a fraction.
     */
    @Expose
    private long Count;
    @Expose
    private double Price;
    @Expose
    private double Profit;
    @Expose
    private double Quantity;

    public double getAcc() {
        return this.Acc;
    }

    public double getAct() {
        return this.Act;
    }

    public double getAmount() {
        return this.Amount;
    }

    public double getBalance() {
        return this.Balance;
    }

    public double getCost() {
        return this.Cost;
    }

    public long getCount() {
        return this.Count;
    }

    public double getPrice() {
        return this.Price;
    }

    public double getProfit() {
        return this.Profit;
    }

    public double getQuantity() {
        return this.Quantity;
    }

    public void setAcc(double acc) {
        this.Acc = acc;
    }

    public void setAct(double act) {
        this.Act = act;
    }

    public void setAmount(double amount) {
        this.Amount = amount;
    }

    public void setBalance(double balance) {
        this.Balance = balance;
    }

    public void setCost(double cost) {
        this.Cost = cost;
    }

    public void setCount(long count) {
        this.Count = count;
    }

    public void setPrice(double price) {
        this.Price = price;
    }

    public void setProfit(double profit) {
        this.Profit = profit;
    }

    public void setQuantity(double quantity) {
        this.Quantity = quantity;
    }
}
