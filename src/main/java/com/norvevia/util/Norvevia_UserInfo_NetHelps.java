/*
 * Logs a user in or registers a new one through the SOAP service. Each method fills the shared
 * static fields, adds its arguments as named properties and returns the helper's String reply,
 * which is the only place any success or failure can be read.
 */
package com.norvevia.util;

import org.ksoap2.serialization.SoapObject;

/**
 * 用户信息登陆/注册网络管理类
 * 
 */
public class Norvevia_UserInfo_NetHelps {
	   //WebService操作方法
		private static String METHOD_NAME ;
		private static String NAMESPACE ;
		private static String SOAP_ACTION ;
		
		//用户名密码登陆塑料网平台方法
		public static String  Login(int type,String uName,String uPass){
			// type is sent as an int before the user name and password; e.g. (1, "a", "b") sends
			// type=1, uName=a, uPass=b.
			SOAP_ACTION = "http://tempuri.org/Login";
			METHOD_NAME = "Login";
			NAMESPACE   = "http://tempuri.org/";
			//实例化SoapObject
			SoapObject soapObject = WebServiceUtil_net.openSoapObject(SOAP_ACTION,METHOD_NAME,NAMESPACE);
			//指定WebService的调用方法参数，有参，代传属性，attributeName：参数名；Value：参数值
			soapObject.addProperty("type", type);
			soapObject.addProperty("uName", uName);
			soapObject.addProperty("uPass", uPass);
			return WebServiceUtil_net.CallParamService(soapObject);
		}
		
		//用户信息注册接口注册方法
		public static String  register(String PhoneNumber,String Sex,String UserName,String RealName,String Password,String Company){
			// All six values are Strings and are sent in this order; null or empty values are
			// passed on as given.
			SOAP_ACTION = "http://tempuri.org/Register";
			METHOD_NAME = "Register";
			NAMESPACE   = "http://tempuri.org/";
			//实例化SoapObject
			SoapObject soapObject = WebServiceUtil_net.openSoapObject(SOAP_ACTION,METHOD_NAME,NAMESPACE);
			//指定WebService的调用方法参数，有参，代传属性，attributeName：参数名；Value：参数值
			soapObject.addProperty("PhoneNumber", PhoneNumber);
			soapObject.addProperty("Sex", Sex);
			soapObject.addProperty("UserName", UserName);
			soapObject.addProperty("RealName", RealName);
			soapObject.addProperty("Password", Password);
			soapObject.addProperty("Company", Company);
			return WebServiceUtil_net.CallParamService(soapObject);
		}
		

}
