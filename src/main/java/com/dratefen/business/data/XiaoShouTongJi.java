/*
 * Carries eight double figures (Cost, Quantity, Price, Amount, Acc, Act, Profit and Balance) in
 * private fields with getters and setters. Each constructor fills only a subset, and the rest stay
 * 0.0. It implements Serializable but has no table annotation and no @Expose fields.
 */
package com.dratefen.business.data;

import java.io.Serializable;

public class XiaoShouTongJi implements Serializable {
	private double Cost;
	private double Quantity;
	private double Price;
	private double Amount;
	private double Acc;
	private double Act;
	private double Profit;
	private double Balance;

	public XiaoShouTongJi() {
	}

	/**
	 * Sets only Acc, Act and Balance; the other five figures stay 0.0.
	 */
	public XiaoShouTongJi(double Acc, double Act, double Balance) {
		this.Acc = Acc;
		this.Act = Act;
		this.Balance = Balance;
	}

	public XiaoShouTongJi(double Amount) {
		this.Amount = Amount;
	}

	/**
	 * Assigns seven figures in an order unlike the parameter list; Balance is not a parameter and
	 * stays 0.0, so a caller needing it must call setBalance afterwards.
	 */
	public XiaoShouTongJi(double Cost, double Quantity, double Price,
			double Amount, double Acc, double Act, double Profit) {
		this.Amount = Amount;
		this.Cost = Cost;
		this.Acc = Acc;
		this.Act = Act;
		this.Price = Price;
		this.Quantity = Quantity;
		this.Profit = Profit;
	}

	public double getAcc() {
		return Acc;
	}

	public double getAct() {
		return Act;
	}

	public double getAmount() {
		return Amount;
	}

	public double getBalance() {
		return Balance;
	}

	public double getCost() {
		return Cost;
	}

	public double getPrice() {
		return Price;
	}

	public double getProfit() {
		return Profit;
	}

	public double getQuantity() {
		return Quantity;
	}

	public void setAcc(double acc) {
		Acc = acc;
	}

	public void setAct(double act) {
		Act = act;
	}

	public void setAmount(double amount) {
		Amount = amount;
	}

	public void setBalance(double balance) {
		Balance = balance;
	}

	public void setCost(double cost) {
		Cost = cost;
	}

	public void setPrice(double price) {
		Price = price;
	}

	public void setProfit(double profit) {
		Profit = profit;
	}

	public void setQuantity(double quantity) {
		Quantity = quantity;
	}

	@Override
	public String toString() {
		return "XiaoShouTongJi [Cost=" + Cost + ", Quantity=" + Quantity
				+ ", Price=" + Price + ", Amount=" + Amount + ", Acc=" + Acc
				+ ", Act=" + Act + ", Profit=" + Profit + ", Balance="
				+ Balance + "]";
	}
}
