/*
 * Asks the SOAP web service for the contacts version with a request that has no parameters: the
 * shared static fields are filled, the request is built, and the helper's String reply is returned
 * unchanged.
 */
package com.norvevia.util;

import org.ksoap2.serialization.SoapObject;

/**
 * 获得服务器塑料网联系人版本网络请求操作对象
 * 
 */
public class CheckNorvevia_Version {
	 //WebService操作方法
	private static String METHOD_NAME ;
	private static String NAMESPACE ;
	private static String SOAP_ACTION ;
	//返回服务器塑料网联系人版本信息
	public static String queryNorvevia_Version(){
		SOAP_ACTION = "http://tempuri.org/CheckPlasticContactsVersion";
		METHOD_NAME = "CheckPlasticContactsVersion";
		NAMESPACE   = "http://tempuri.org/";
		//实例化SoapObject
		SoapObject soapObject = WebServiceUtil_net.openSoapObject(SOAP_ACTION,METHOD_NAME,NAMESPACE);
		
		return WebServiceUtil_net.CallParamService(soapObject);
	}

}
