/*
 * Pairs a quote market ID with its name. The ID is a String here but an int in both quote models,
 * so matching them needs a conversion.
 */
package com.norvevia.entity;

public class Norvevia_QuoteMarket {
private String QuoteMarketID ;
private String  QuoteMarketName;

public String getQuoteMarketID() {
	return QuoteMarketID;
}
public void setQuoteMarketID(String quoteMarketID) {
	QuoteMarketID = quoteMarketID;
}
public String getQuoteMarketName() {
	return QuoteMarketName;
}
public void setQuoteMarketName(String quoteMarketName) {
	QuoteMarketName = quoteMarketName;
}



}
