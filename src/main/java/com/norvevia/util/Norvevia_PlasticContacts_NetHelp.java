/*
 * Queries plastics contacts from the SOAP service, either by class or by keyword search. Both
 * methods send RootClassID, ClassID, PageIndex and PageSize; the search adds KeyWord in front and
 * targets SearchPlasticContacts instead of GetPlasticContactsBYClassID. Each method overwrites the
 * shared static fields and returns the helper's String reply.
 */
package com.norvevia.util;

import org.ksoap2.serialization.SoapObject;

/**
 * 塑料网用户联系人信息网络请求类
 * 
 */
public class Norvevia_PlasticContacts_NetHelp {
	 //WebService操作方法
		private static String METHOD_NAME ;
		private static String NAMESPACE ;
		private static String SOAP_ACTION ;
		
		
		//关键字检索塑料联系人方法
		public static String PlasticContactsByKEYWord(String KeyWord,int RootClassID,int ClassID, int PageIndex, int PageSize){
			// e.g. ("pp", 1, 4, 2, 15) sends KeyWord=pp, RootClassID=1, ClassID=4, PageIndex=2,
			// PageSize=15 to the search operation.
			SOAP_ACTION = "http://tempuri.org/SearchPlasticContacts";
			METHOD_NAME = "SearchPlasticContacts";
			NAMESPACE   = "http://tempuri.org/";
			//实例化SoapObject
			SoapObject soapObject = WebServiceUtil_net.openSoapObject(SOAP_ACTION,METHOD_NAME,NAMESPACE);
			//指定WebService的调用方法参数，有参，代传属性，attributeName：参数名；Value：参数值
			soapObject.addProperty("KeyWord",KeyWord);
			// KeyWord goes first; the rest mirror queryNorvevia_PlasticContacts in the same order.
			soapObject.addProperty("RootClassID",RootClassID);
			soapObject.addProperty("ClassID",ClassID);
			soapObject.addProperty("PageIndex", PageIndex);
			soapObject.addProperty("PageSize", PageSize);
			return WebServiceUtil_net.CallParamService(soapObject);
		}
	 //返回所有塑料网联系人信息的Json形式字符串
		public static String queryNorvevia_PlasticContacts(int RootClassID,int ClassID, int PageIndex, int PageSize){
			// Both class levels are plain ints and are always sent, so a caller has to supply a
			// value for each.
			SOAP_ACTION = "http://tempuri.org/GetPlasticContactsBYClassID";
			METHOD_NAME = "GetPlasticContactsBYClassID";
			NAMESPACE   = "http://tempuri.org/";
			//实例化SoapObject
			SoapObject soapObject = WebServiceUtil_net.openSoapObject(SOAP_ACTION,METHOD_NAME,NAMESPACE);
			
			//指定WebService的调用方法参数，有参，代传属性，attributeName：参数名；Value：参数值
			soapObject.addProperty("RootClassID",RootClassID);
			soapObject.addProperty("ClassID",ClassID);
			soapObject.addProperty("PageIndex", PageIndex);
			soapObject.addProperty("PageSize", PageSize);
			return WebServiceUtil_net.CallParamService(soapObject);
		}
}
