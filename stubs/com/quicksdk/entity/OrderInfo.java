/*
 * Stand-in for QuickSDK's order record, holding what the channel plug-in sets.
 */
package com.quicksdk.entity;

public class OrderInfo {

	private String cpOrderID, goodsName, quantifier, goodsDesc, goodsID, extrasParams;
	private int count;
	private double price, amount;

	public void setCpOrderID(String cpOrderID) {
		this.cpOrderID = cpOrderID;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public void setQuantifier(String quantifier) {
		this.quantifier = quantifier;
	}

	public void setGoodsDesc(String goodsDesc) {
		this.goodsDesc = goodsDesc;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public void setAmount(double amount) {
		this.amount = amount;
	}

	public void setGoodsID(String goodsID) {
		this.goodsID = goodsID;
	}

	public void setExtrasParams(String extrasParams) {
		this.extrasParams = extrasParams;
	}

	public String getCpOrderID() {
		return cpOrderID;
	}

	public String getExtrasParams() {
		return extrasParams;
	}

	public int getCount() {
		return count;
	}

	public double getPrice() {
		return price;
	}

	@Override
	public String toString() {
		return "{order " + cpOrderID + ", goods " + goodsID + " " + goodsName + " (" + goodsDesc + "), " + count + " "
				+ quantifier + " at " + price + ", amount " + amount + ", extras " + extrasParams + "}";
	}
}
