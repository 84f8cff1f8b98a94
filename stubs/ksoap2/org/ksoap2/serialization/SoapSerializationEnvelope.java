/*
 * Stand-in for ksoap2's SoapSerializationEnvelope (ksoap2 is served by no registry here): writes
 * the outgoing SoapObject as a SOAP 1.1 envelope and reads the text result of the response,
 * the way a .NET (dotNet) service answers: Body / OpResponse / OpResult.
 */
package org.ksoap2.serialization;

import java.io.ByteArrayInputStream;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.ksoap2.SoapEnvelope;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class SoapSerializationEnvelope extends SoapEnvelope {

	public boolean dotNet;
	public Object bodyOut;
	public Object bodyIn;

	public SoapSerializationEnvelope(int version) {
		super(version);
	}

	public void setOutputSoapObject(Object soapObject) {
		bodyOut = soapObject;
	}

	/** The text of the first result element, or "" when it is empty. */
	public Object getResponse() {
		return bodyIn;
	}

	public byte[] write() throws Exception {
		SoapObject so = (SoapObject) bodyOut;
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
		xml.append("<soap:Envelope xmlns:soap=\"").append(ENV).append("\"><soap:Body>");
		xml.append('<').append(so.getName()).append(" xmlns=\"").append(so.getNamespace()).append("\">");
		for (Map.Entry<String, Object> p : so.getProperties().entrySet()) {
			xml.append('<').append(p.getKey()).append('>')
					.append(escape(String.valueOf(p.getValue())))
					.append("</").append(p.getKey()).append('>');
		}
		xml.append("</").append(so.getName()).append("></soap:Body></soap:Envelope>");
		return xml.toString().getBytes("UTF-8");
	}

	public void read(byte[] response) throws Exception {
		DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
		f.setNamespaceAware(true);
		Element body = (Element) f.newDocumentBuilder()
				.parse(new ByteArrayInputStream(response))
				.getElementsByTagNameNS(ENV, "Body").item(0);
		Node fault = body.getElementsByTagNameNS(ENV, "Fault").item(0);
		if (fault != null) {
			throw new Exception("SOAP fault: " + fault.getTextContent());
		}
		Element op = firstElement(body);
		Element result = op == null ? null : firstElement(op);
		bodyIn = result == null ? "" : result.getTextContent();
	}

	private static Element firstElement(Node parent) {
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element) {
				return (Element) n;
			}
		}
		return null;
	}

	private static String escape(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
