/*
 * Requests the contacts version number through a parameterless SOAP call; it matches the
 * version-info request class step for step, differing only in the operation name and action
 * written into the static fields.
 */
package com.norvevia.util;

import org.ksoap2.serialization.SoapObject;

/**
 * 获取服务器塑料网联系人版本号网络请求操作对象
 * 
 */
public class CheckNorvevia_VersionNum {
	//WebService操作方法
	private static String METHOD_NAME ;
	private static String NAMESPACE ;
	private static String SOAP_ACTION ;
	//返回服务器塑料网联系人版本号
	public static String queryNorvevia_VersionNum(){
		SOAP_ACTION = "http://tempuri.org/CheckPlasticContactsVersionNum";
		METHOD_NAME = "CheckPlasticContactsVersionNum";
		NAMESPACE   = "http://tempuri.org/";
		//实例化SoapObject
		SoapObject soapObject = WebServiceUtil_net.openSoapObject(SOAP_ACTION,METHOD_NAME,NAMESPACE);
		
		return WebServiceUtil_net.CallParamService(soapObject);
	}
}
