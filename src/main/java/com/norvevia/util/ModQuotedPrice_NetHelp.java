/*
 * Sends two mould-repair quote requests to the SOAP service: a paged list, and a submission of one
 * quote serialised as a JSON string. Both write the shared static fields first and return the
 * helper's String reply unchanged.
 */
package com.norvevia.util;

import org.ksoap2.serialization.SoapObject;

/**
 * 模具报价网络获取
 * 
 */
public class ModQuotedPrice_NetHelp {
	//WebService操作方法
	private static String METHOD_NAME ;
	private static String NAMESPACE ;
	private static String SOAP_ACTION ;
	
	//模具报价信息列表
	public static String GetModQuotedPriceList(int companyID, int pageIndex, int pageSize){
		// companyID goes out under the name ParentClassID; e.g. (5, 1, 20) sends ParentClassID=5,
		// PageIndex=1, PageSize=20.
		SOAP_ACTION = "http://tempuri.org/GetModQuotedPriceList";
		METHOD_NAME = "GetModQuotedPriceList";
		NAMESPACE   = "http://tempuri.org/";
		//实例化SoapObject
		SoapObject soapObject = WebServiceUtil_net.openSoapObject(SOAP_ACTION,METHOD_NAME,NAMESPACE);
		//指定WebService的调用方法参数，有参，代传属性，attributeName：参数名；Value：参数值
		soapObject.addProperty("ParentClassID",companyID);
		soapObject.addProperty("PageIndex", pageIndex);
		soapObject.addProperty("PageSize", pageSize);
		return WebServiceUtil_net.CallParamService(soapObject);
	}
	//填写模具报价信息方法
	public static String AddModQuotedPrice(String PriceJsonStr){
		// The JSON text is sent as one String property, and its content is not checked here.
		SOAP_ACTION = "http://tempuri.org/AddModQuotedPrice";
		METHOD_NAME = "AddModQuotedPrice";
		NAMESPACE   = "http://tempuri.org/";
		//实例化SoapObject
		SoapObject soapObject = WebServiceUtil_net.openSoapObject(SOAP_ACTION,METHOD_NAME,NAMESPACE);
		//指定WebService的调用方法参数，有参，代传属性，attributeName：参数名；Value：参数值
		soapObject.addProperty("PriceJsonStr", PriceJsonStr);
		
		return WebServiceUtil_net.CallParamService(soapObject);
	}
}
