/*
 * Stand-in for ksoap2's SoapEnvelope (ksoap2 is served by no registry here): the SOAP version
 * constant and the envelope's namespaces.
 */
package org.ksoap2;

public class SoapEnvelope {

	public static final int VER11 = 110;
	public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

	public final int version;

	public SoapEnvelope(int version) {
		this.version = version;
	}
}
