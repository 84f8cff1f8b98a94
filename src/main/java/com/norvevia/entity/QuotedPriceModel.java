/*
 * Holds one price quote in a wider form than ModQuotedPriceModel, adding maker, trademark, class
 * type and price type to the same market, contact, category and price fields. It is a plain
 * mutable bean in which each accessor reads or writes one field with no checks. There is no
 * constructor, so numbers start at 0 and text at null. Identifiers and flags use numeric types
 * here, so QuoteID is a long and TaxIncluded an int.
 */
package com.norvevia.entity;

public class QuotedPriceModel {

	private int QuoteMarketID;
	private String QuoteMarketName; // 报价市场
	private String LinkMan; // 联系人
	private String Phone; // 固定电话
	private String Fax; // 传真
	private String UserMoblie; //手机
	private String Address; // 地址

	/**
	 * QuoteID is a long, while ModQuotedPriceModel stores it as a String. Copying across needs a
	 * conversion such as String.valueOf(123L) giving "123", or Long.parseLong, which throws
	 * NumberFormatException on non-numeric text.
	 */
	private long QuoteID;
	private String UserID;
	private int ParentClassID;
	private int ClassID;
	private int MakerID;
	/**
	 * TradeMarkID is a long while MakerID is an int, so the two IDs do not share a range.
	 */
	private long TradeMarkID;
	/**
	 * QuotePrice stays text, so no rounding or parsing happens in this class.
	 */
	private String QuotePrice;
	private String TradePlace;
	private String ClassType;
	private int QuotePriceType;
	private String QuoteTime;
	private String Unit;
	private String QuoteTitle;
	/**
	 * ClassName has no start value here, so getClassName returns null on a new instance, unlike
	 * ModQuotedPriceModel where it starts as "".
	 */
	private String ClassName;
	private String MakerName;
	private String TradeMarkName;
	private String CompanyName;
	/**
	 * Count is an int here but a String in ModQuotedPriceModel and Norvevia_InfoMsg.
	 */
	private int Count;
	/**
	 * TaxIncluded is an int, but ModQuotedPriceModel keeps the flag as a String, so moving it
	 * across needs a conversion, for example 1 becoming "1" through String.valueOf.
	 */
	private int TaxIncluded;

	public int getQuoteMarketID() {
		return QuoteMarketID;
	}

	public void setQuoteMarketID(int quoteMarketID) {
		QuoteMarketID = quoteMarketID;
	}

	public String getQuoteMarketName() {
		return QuoteMarketName;
	}

	public void setQuoteMarketName(String quoteMarketName) {
		QuoteMarketName = quoteMarketName;
	}

	public int getTaxIncluded() {
		return TaxIncluded;
	}

	public void setTaxIncluded(int taxIncluded) {
		TaxIncluded = taxIncluded;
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

	public long getQuoteID() {
		return QuoteID;
	}

	public void setQuoteID(long quoteID) {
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

	public int getMakerID() {
		return MakerID;
	}

	public void setMakerID(int makerID) {
		MakerID = makerID;
	}

	public long getTradeMarkID() {
		return TradeMarkID;
	}

	public void setTradeMarkID(long tradeMarkID) {
		TradeMarkID = tradeMarkID;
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

	public String getClassType() {
		return ClassType;
	}

	public void setClassType(String classType) {
		ClassType = classType;
	}

	public int getQuotePriceType() {
		return QuotePriceType;
	}

	public void setQuotePriceType(int quotePriceType) {
		QuotePriceType = quotePriceType;
	}

	public String getQuoteTime() {
		return QuoteTime;
	}

	public void setQuoteTime(String quoteTime) {
		QuoteTime = quoteTime;
	}

	public String getUnit() {
		return Unit;
	}

	public void setUnit(String unit) {
		Unit = unit;
	}

	public String getQuoteTitle() {
		return QuoteTitle;
	}

	public void setQuoteTitle(String quoteTitle) {
		QuoteTitle = quoteTitle;
	}

	public String getClassName() {
		return ClassName;
	}

	public void setClassName(String className) {
		ClassName = className;
	}

	public String getMakerName() {
		return MakerName;
	}

	public void setMakerName(String makerName) {
		MakerName = makerName;
	}

	public String getTradeMarkName() {
		return TradeMarkName;
	}

	public void setTradeMarkName(String tradeMarkName) {
		TradeMarkName = tradeMarkName;
	}

	public String getCompanyName() {
		return CompanyName;
	}

	public void setCompanyName(String companyName) {
		CompanyName = companyName;
	}

	public int getCount() {
		return Count;
	}

	public void setCount(int count) {
		Count = count;
	}

}
