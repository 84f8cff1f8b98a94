/*
 * Holds one price quote as a mutable bean, with IDs for the quote, user, category and market
 * alongside display text such as title, unit, price, trading place, time and the seller's contact
 * details. Each accessor only reads or writes its own field, with no checks or conversion, so
 * values come back exactly as they were set. Most values are Strings, including the quote ID, the
 * tax flag and the count. A caller moving data to or from QuotedPriceModel, which types those
 * three as numbers, must convert them itself.
 */
package com.norvevia.entity;

public class ModQuotedPriceModel {

	private String QuoteID;
	private String UserID;
	private int ParentClassID;
	private int ClassID;
	private int QuoteMarketID;
	/**
	 * ClassName is the only field given a start value, so a fresh instance returns "" from
	 * getClassName while every other String getter returns null until its setter runs.
	 */
	private String ClassName = "";
	private String QuoteTitle;
	private String Unit;
	/**
	 * The price is kept as text, so nothing here parses it or checks that it is a number.
	 */
	private String QuotePrice;
	private String TradePlace;
	private String QuoteTime;
	/**
	 * Held as a String here, while QuotedPriceModel stores the same flag as an int.
	 */
	private String TaxIncluded; // 是否含税
	private String CompanyName; // 公司名称
	private String QuoteMarketName; // 报价市场
	private String LinkMan; // 联系人
	private String Phone; // 固定电话
	private String Fax; // 传真
	private String UserMoblie; //手机
	private String Address; // 地址
	private String Count;

	public String getQuoteID() {
		return QuoteID;
	}

	public void setQuoteID(String quoteID) {
		QuoteID = quoteID;
	}

	public String getUserID() {
		return UserID;
	}

	public void setUserID(String userID) {
		UserID = userID;
	}

	public int getParentClassID() {
		return ParentClassID;
	}

	public void setParentClassID(int parentClassID) {
		ParentClassID = parentClassID;
	}

	public int getClassID() {
		return ClassID;
	}

	public void setClassID(int classID) {
		ClassID = classID;
	}
	
	public int getQuoteMarketID() {
		return QuoteMarketID;
	}

	public void setQuoteMarketID(int quoteMarketID) {
		QuoteMarketID = quoteMarketID;
	}
	
	public String getClassName() {
		return ClassName;
	}

	public void setClassName(String className) {
		ClassName = className;
	}
	
	public String getQuoteTitle() {
		return QuoteTitle;
	}

	public void setQuoteTitle(String quoteTitle) {
		QuoteTitle = quoteTitle;
	}

	public String getUnit() {
		return Unit;
	}

	public void setUnit(String unit) {
		Unit = unit;
	}

	public String getQuotePrice() {
		return QuotePrice;
	}

	public void setQuotePrice(String quotePrice) {
		QuotePrice = quotePrice;
	}

	public String getTradePlace() {
		return TradePlace;
	}

	public void setTradePlace(String tradePlace) {
		TradePlace = tradePlace;
	}

	public String getQuoteTime() {
		return QuoteTime;
	}

	public void setQuoteTime(String quoteTime) {
		QuoteTime = quoteTime;
	}
	
	public String getTaxIncluded() {
		return TaxIncluded;
	}

	public void setTaxIncluded(String taxIncluded) {
		TaxIncluded = taxIncluded;
	}
	public String getCompanyName() {
		return CompanyName;
	}

	public void setCompanyName(String companyName) {
		CompanyName = companyName;
	}

	public String getQuoteMarketName() {
		return QuoteMarketName;
	}

	public void setQuoteMarketName(String quoteMarketName) {
		QuoteMarketName = quoteMarketName;
	}

	public String getLinkMan() {
		return LinkMan;
	}

	public void setLinkMan(String linkMan) {
		LinkMan = linkMan;
	}

	public String getPhone() {
		return Phone;
	}

	public void setPhone(String phone) {
		Phone = phone;
	}

	public String getFax() {
		return Fax;
	}

	public void setFax(String fax) {
		Fax = fax;
	}

	public String getUserMoblie() {
		return UserMoblie;
	}

	public void setUserMoblie(String userMoblie) {
		UserMoblie = userMoblie;
	}

	public String getAddress() {
		return Address;
	}

	public void setAddress(String address) {
		Address = address;
	}

	public String getCount() {
		return Count;
	}

	public void setCount(String count) {
		Count = count;
	}
	
}
