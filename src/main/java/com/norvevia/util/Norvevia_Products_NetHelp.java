/*
 * Fetches supply products from the SOAP service by company, through two operations with different
 * parameter sets. GetProductsBYCompanyID sends CompanyID, PageIndex and PageSize. The other method
 * targets GetProducts and adds a fixed key before lowercase companyID, pageIndex and pageSize.
 * Both return the helper's String reply unchanged.
 */
package com.norvevia.util;

import org.ksoap2.serialization.SoapObject;

/**
 * 供销产品请求方法类
 * 
 */
public class Norvevia_Products_NetHelp {
	// WebService操作方法
	private static String METHOD_NAME;
	private static String NAMESPACE;
	private static String SOAP_ACTION;

	//返回所有供销产品信息的Json形式字符串--根据公司ID
	public static String GetProductsBYCompanyID(String CompanyID, int PageIndex, int PageSize) {
		// The company id is a String parameter here, so it is passed as text rather than as a
		// number.
		SOAP_ACTION = "http://tempuri.org/GetProductsBYCompanyID";
		METHOD_NAME = "GetProductsBYCompanyID";
		NAMESPACE = "http://tempuri.org/";
		// 实例化SoapObject
		SoapObject soapObject = WebServiceUtil_net.openSoapObject(SOAP_ACTION, METHOD_NAME, NAMESPACE);

		// 指定WebService的调用方法参数，有参，代传属性，attributeName：参数名；Value：参数值
		soapObject.addProperty("CompanyID", CompanyID);
		// Capitalised names here versus lowercase in queryNorvevia_Products; XML names are
		// case-sensitive, so each must match its own operation.
		soapObject.addProperty("PageIndex", PageIndex);
		soapObject.addProperty("PageSize", PageSize);
		return WebServiceUtil_net.CallParamService(soapObject);
	}
	// Products
	// 返回所有供销产品信息的Json形式字符串
	public static String queryNorvevia_Products(String companyID, int pageIndex, int pageSize) {
		SOAP_ACTION = "http://tempuri.org/GetProducts";
		METHOD_NAME = "GetProducts";
		NAMESPACE = "http://tempuri.org/";
		// 实例化SoapObject
		SoapObject soapObject = WebServiceUtil_net.openSoapObject(SOAP_ACTION, METHOD_NAME, NAMESPACE);

		// 指定WebService的调用方法参数，有参，代传属性，attributeName：参数名；Value：参数值
		soapObject.addProperty("key", "API_KEY_PLACEHOLDER");
		// The key is added ahead of companyID, so it is the first property of the GetProducts
		// request.
		soapObject.addProperty("companyID", companyID);
		soapObject.addProperty("pageIndex", pageIndex);
		soapObject.addProperty("pageSize", pageSize);
		return WebServiceUtil_net.CallParamService(soapObject);
	}
}
