/*
 * Sends one feedback message to the SOAP service as its single "Content" parameter and returns the
 * String reply from the shared call helper.
 */
package com.norvevia.util;

import org.ksoap2.serialization.SoapObject;

/**
 * 留言板<br>
 * 网络请求获取
 * 
 */
public class FeedBack_Nethelps {
	
    //WebService操作方法
	private static String METHOD_NAME ;
	private static String NAMESPACE ;
	private static String SOAP_ACTION ;
	
	//留言反馈
	public static String Feedback(String feddBeak_Content){
		// The text is sent exactly as passed; an empty or null string is not filtered here.
		SOAP_ACTION = "http://tempuri.org/Feedback";
		METHOD_NAME = "Feedback";
		NAMESPACE   = "http://tempuri.org/";
		//实例化SoapObject
		SoapObject soapObject = WebServiceUtil_net.openSoapObject(SOAP_ACTION,METHOD_NAME,NAMESPACE);
		//指定WebService的调用方法参数，有参，代传属性，attributeName：参数名；Value：参数值
		soapObject.addProperty("Content",feddBeak_Content);
		return WebServiceUtil_net.CallParamService(soapObject);
	}

}
