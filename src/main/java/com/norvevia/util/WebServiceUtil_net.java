package com.norvevia.util;

import android.util.Log;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * WebService 调用工具类<br>
 * 所有网络请求对象由此创建 SoapObject 并以 .NET SOAP 1.1 方式发送。
 */
public class WebServiceUtil_net {

	/** 服务地址：系统属性 norvevia.service.url，默认本机的服务 */
	public static final String SERVICE_URL = System.getProperty(
			"norvevia.service.url", "http://localhost:8917/PlasticService.asmx");

	private static final int TIMEOUT = 15000;

	public static SoapObject openSoapObject(String soapAction, String methodName,
			String namespace) {
		// The SOAP action is the namespace followed by the method name, as every caller passes it.
		return new SoapObject(namespace, methodName);
	}

	/** 发送请求，返回结果字符串；请求失败时返回 "" */
	public static String CallParamService(SoapObject soapObject) {
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(soapObject);
		try {
			new HttpTransportSE(SERVICE_URL, TIMEOUT).call(
					soapObject.getNamespace() + soapObject.getName(), envelope);
			Object result = envelope.getResponse();
			return result == null ? "" : result.toString();
		} catch (Exception e) {
			Log.v("WebServiceUtil_net", soapObject.getName() + " failed: " + e);
			return "";
		}
	}
}
