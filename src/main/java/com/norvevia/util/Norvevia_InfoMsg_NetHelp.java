/*
 * Fetches text news items from the SOAP service in two ways: a paged list filtered by message
 * type, and a single item by MsgID. Both methods share the static operation fields and return the
 * helper's raw String reply.
 */
package com.norvevia.util;

import org.ksoap2.serialization.SoapObject;

/**
 * 行业动态/权威发布<br>
 * 文字资讯请求对象
 * 
 */
public class Norvevia_InfoMsg_NetHelp {
	  //WebService操作方法
		private static String METHOD_NAME ;
		private static String NAMESPACE ;
		private static String SOAP_ACTION ;
		//行业动态/权威发布获取文字资讯列表方法
		public static String GetInfoMsgList(String MsgType, int PageIndex, int PageSize){
			SOAP_ACTION = "http://tempuri.org/GetInfoMsgList";
			METHOD_NAME = "GetInfoMsgList";
			NAMESPACE   = "http://tempuri.org/";
			//实例化SoapObject
			SoapObject soapObject = WebServiceUtil_net.openSoapObject(SOAP_ACTION,METHOD_NAME,NAMESPACE);
			// MsgType is sent as a String ahead of the two paging ints; e.g. ("1", 2, 10) sends
			// MsgType=1, PageIndex=2, PageSize=10.
			soapObject.addProperty("MsgType", MsgType);
			soapObject.addProperty("PageIndex", PageIndex);
			soapObject.addProperty("PageSize", PageSize);
			return WebServiceUtil_net.CallParamService(soapObject);
		}
		
		//根据MsgID获取文字资讯
		public static String GetInfoMsg(String MsgID){
			SOAP_ACTION = "http://tempuri.org/GetInfoMsg";
			METHOD_NAME = "GetInfoMsg";
			NAMESPACE   = "http://tempuri.org/";
			//实例化SoapObject
			SoapObject soapObject = WebServiceUtil_net.openSoapObject(SOAP_ACTION,METHOD_NAME,NAMESPACE);
			// The only parameter, since a single-item lookup takes no paging values.
			soapObject.addProperty("MsgID", MsgID);
			return WebServiceUtil_net.CallParamService(soapObject);
		}
}
