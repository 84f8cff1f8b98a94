/*
 * Wraps the quote-related SOAP operations: paged lists, per-user lists, keyword searches and
 * detail lookups, for plain quotes and for mould-repair quotes. Each method overwrites the three
 * shared static fields with its operation name, builds a request through
 * WebServiceUtil_net.openSoapObject, adds its parameters in a fixed order and returns the String
 * from CallParamService. Only the first two methods add a "key" property; all the others send just
 * their own arguments.
 */
package com.norvevia.util;

import org.ksoap2.serialization.SoapObject;

/**
 * 模具报价网络请求接口
 * 
 */
public class GetQuotePrices_NetHelps {
	//WebService操作方法
     private static String METHOD_NAME ;
     /**
      * Shared by every method of this class; each call rewrites it before use, so between calls it
      * holds whatever the last call set.
      */
     private static String NAMESPACE ;
     private static String SOAP_ACTION ;
     
     //获得报价列表
 	public static String SetQuotedPrice(int parentID, int pageIndex, int pageSize){
		// Parameter names here start lowercase (parentID, pageIndex, pageSize), unlike the
		// mould-repair methods below, which send ParentClassID, PageIndex and PageSize.
		SOAP_ACTION = "http://tempuri.org/GetQuotePrices";
		METHOD_NAME = "GetQuotePrices";
		NAMESPACE   = "http://tempuri.org/";
		
		SoapObject soapObject = WebServiceUtil_net.openSoapObject(SOAP_ACTION,METHOD_NAME,NAMESPACE);
		//指定WebService的调用方法参数，有参，代传属性，attributeName：参数名；Value：参数值
		soapObject.addProperty("key","API_KEY_PLACEHOLDER");
		// The fixed key is added before the paging arguments, so it is the first property in the
		// request.
		soapObject.addProperty("parentID",parentID);
		soapObject.addProperty("pageIndex",pageIndex);
		soapObject.addProperty("pageSize",pageSize);
		
		return WebServiceUtil_net.CallParamService(soapObject);
 	}
 	
 	//获得报价列表
 	public static String SetQuotedPriceByUserID(String userID,int classID, int pageIndex, int pageSize){
		SOAP_ACTION = "http://tempuri.org/GetQuotePricesByUserID";
		METHOD_NAME = "GetQuotePricesByUserID";
		NAMESPACE   = "http://tempuri.org/";
		
		SoapObject soapObject = WebServiceUtil_net.openSoapObject(SOAP_ACTION,METHOD_NAME,NAMESPACE);
		//指定WebService的调用方法参数，有参，代传属性，attributeName：参数名；Value：参数值
		soapObject.addProperty("key","API_KEY_PLACEHOLDER");
		soapObject.addProperty("userID", userID);
		// The classID argument goes out under the name parentID; e.g. ("u1", 3, 2, 10) sends key,
		// userID=u1, parentID=3, pageIndex=2, pageSize=10 in that order.
		soapObject.addProperty("parentID",classID);
		soapObject.addProperty("pageIndex",pageIndex);
		soapObject.addProperty("pageSize",pageSize);
		
		return WebServiceUtil_net.CallParamService(soapObject);
		
 	}
	
	
	
	
	//查询报价信息
	public static String SearchPriceList(String KeyWord, int parentID, int pageIndex, int pageSize){
		// Uses the same paging names as SetQuotedPrice, but with a search keyword first and no key
		// property.
		SOAP_ACTION = "http://tempuri.org/SearchPriceList";
		METHOD_NAME = "SearchPriceList";
		NAMESPACE   = "http://tempuri.org/";
		
		SoapObject soapObject = WebServiceUtil_net.openSoapObject(SOAP_ACTION,METHOD_NAME,NAMESPACE);
		
		soapObject.addProperty("KeyWord",KeyWord);
		soapObject.addProperty("parentID",parentID);
		soapObject.addProperty("pageIndex",pageIndex);
		soapObject.addProperty("pageSize",pageSize);
		
		return WebServiceUtil_net.CallParamService(soapObject);
		
	}
	
	//模糊查询
	public static String SearchPriceList2(String KeyWord, String UserID, int parentID, int pageIndex, int pageSize){
		// UserID is sent after KeyWord and before parentID; the rest matches SearchPriceList.
		SOAP_ACTION = "http://tempuri.org/SearchPriceList2";
		METHOD_NAME = "SearchPriceList2";
		NAMESPACE   = "http://tempuri.org/";
		
		SoapObject soapObject = WebServiceUtil_net.openSoapObject(SOAP_ACTION,METHOD_NAME,NAMESPACE);
		soapObject.addProperty("KeyWord",KeyWord);
		soapObject.addProperty("UserID",UserID);
		soapObject.addProperty("parentID",parentID);
		soapObject.addProperty("pageIndex",pageIndex);
		soapObject.addProperty("pageSize",pageSize);
		
		return WebServiceUtil_net.CallParamService(soapObject);
		
	}
	
	//获得修模报价信息列表
	public static String GetModQuotedPriceModel(int ParentClassID, int PageIndex, int PageSize) {
		// Targets the operation GetModQuotedPriceList, the same one
		// ModQuotedPrice_NetHelp.GetModQuotedPriceList calls with the same three capitalised
		// parameter names.
		SOAP_ACTION = "http://tempuri.org/GetModQuotedPriceList";
		METHOD_NAME = "GetModQuotedPriceList";
		NAMESPACE   = "http://tempuri.org/";
		
		SoapObject soapObject = WebServiceUtil_net.openSoapObject(SOAP_ACTION,METHOD_NAME,NAMESPACE);
		
		soapObject.addProperty("ParentClassID",ParentClassID);
		soapObject.addProperty("PageIndex",PageIndex);
		soapObject.addProperty("PageSize",PageSize);
		
		return WebServiceUtil_net.CallParamService(soapObject);
	}
	
	//获得修模报价信息列表
	public static String GetModQuotedPriceListBYUserID(String UserID,int ParentClassID, int PageIndex, int PageSize) {
		// UserID is added first, followed by the same three values as the unfiltered repair list.
		SOAP_ACTION = "http://tempuri.org/GetModQuotedPriceListBYUserID";
		METHOD_NAME = "GetModQuotedPriceListBYUserID";
		NAMESPACE   = "http://tempuri.org/";
		
		SoapObject soapObject = WebServiceUtil_net.openSoapObject(SOAP_ACTION,METHOD_NAME,NAMESPACE);
		
		soapObject.addProperty("UserID",UserID);
		soapObject.addProperty("ParentClassID",ParentClassID);
		soapObject.addProperty("PageIndex",PageIndex);
		soapObject.addProperty("PageSize",PageSize);
		
		return WebServiceUtil_net.CallParamService(soapObject);
	}
	
	//搜索修模报价信息列表
	public static String SearchModQuotedPriceList(String KeyWord,int ParentClassID, int PageIndex, int PageSize){
		// Repair-quote counterpart of SearchPriceList, with KeyWord first and capitalised paging
		// names.
		SOAP_ACTION = "http://tempuri.org/SearchModQuotedPriceList";
		METHOD_NAME = "SearchModQuotedPriceList";
		NAMESPACE   = "http://tempuri.org/";
		
		SoapObject soapObject = WebServiceUtil_net.openSoapObject(SOAP_ACTION,METHOD_NAME,NAMESPACE);
		soapObject.addProperty("KeyWord",KeyWord);
		soapObject.addProperty("ParentClassID",ParentClassID);
		soapObject.addProperty("PageIndex",PageIndex);
		soapObject.addProperty("PageSize",PageSize);
		
		return WebServiceUtil_net.CallParamService(soapObject);
	}
	
	//模糊查询修模报价列表
	public static String SearchModQuotedPriceList2(String KeyWord,String UserID,int ParentClassID, int PageIndex, int PageSize){
		// Sends KeyWord, then UserID, then the class and paging values, in that order.
		SOAP_ACTION = "http://tempuri.org/SearchModQuotedPriceList2";
		METHOD_NAME = "SearchModQuotedPriceList2";
		NAMESPACE   = "http://tempuri.org/";
		
		SoapObject soapObject = WebServiceUtil_net.openSoapObject(SOAP_ACTION,METHOD_NAME,NAMESPACE);
		soapObject.addProperty("KeyWord",KeyWord);
		soapObject.addProperty("UserID",UserID);
		soapObject.addProperty("ParentClassID",ParentClassID);
		soapObject.addProperty("PageIndex",PageIndex);
		soapObject.addProperty("PageSize",PageSize);
		
		return WebServiceUtil_net.CallParamService(soapObject);
	}
	
	//获得注塑报价详情
	public static String GetQuotedPriceBYID(String QuoteID){
		// QuoteID is sent as a String, not an int, unlike the numeric paging arguments elsewhere.
		SOAP_ACTION = "http://tempuri.org/GetQuotedPriceBYID";
		METHOD_NAME = "GetQuotedPriceBYID";
		NAMESPACE   = "http://tempuri.org/";
		
		SoapObject soapObject = WebServiceUtil_net.openSoapObject(SOAP_ACTION,METHOD_NAME,NAMESPACE);
		soapObject.addProperty("QuoteID", QuoteID);
		
		return WebServiceUtil_net.CallParamService(soapObject);
	}
	
	//获得修模报价详情
	public static String GetModQuotedPriceBYID(String QuoteID){
		// Same single-String parameter as GetQuotedPriceBYID, sent to the repair-quote detail
		// operation.
		SOAP_ACTION = "http://tempuri.org/GetModQuotedPriceBYID";
		METHOD_NAME = "GetModQuotedPriceBYID";
		NAMESPACE   = "http://tempuri.org/";
		
		SoapObject soapObject = WebServiceUtil_net.openSoapObject(SOAP_ACTION,METHOD_NAME,NAMESPACE);
		soapObject.addProperty("QuoteID", QuoteID);
		
		return WebServiceUtil_net.CallParamService(soapObject);
	}

}
