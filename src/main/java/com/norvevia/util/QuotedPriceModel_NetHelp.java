/*
 * Submits one quote to the SOAP AddQuotePrice operation: it adds a fixed key and the quote as a
 * single serialised string, then returns the helper's String reply.
 */
package com.norvevia.util;

import org.ksoap2.serialization.SoapObject;

public class QuotedPriceModel_NetHelp {
	
	//WebService操作方法
			private static String METHOD_NAME ;
			private static String NAMESPACE ;
			private static String SOAP_ACTION ;
			
			//填写报价信息方法
			public static String SetQuotedPrice(String QuotedPriceModelSTR){
				SOAP_ACTION = "http://tempuri.org/AddQuotePrice";
				METHOD_NAME = "AddQuotePrice";
				NAMESPACE   = "http://tempuri.org/";
				//实例化SoapObject
				SoapObject soapObject = WebServiceUtil_net.openSoapObject(SOAP_ACTION,METHOD_NAME,NAMESPACE);
				//指定WebService的调用方法参数，有参，代传属性，attributeName：参数名；Value：参数值
				soapObject.addProperty("key","API_KEY_PLACEHOLDER");
				// The quote string goes under quotePriceStr, after the key.
				soapObject.addProperty("quotePriceStr", QuotedPriceModelSTR);
				return WebServiceUtil_net.CallParamService(soapObject);
			}		

}
