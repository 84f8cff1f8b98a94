/*
 * Stand-in for the vendor's .NET SOAP web service, which can't be had here. A small HTTP server
 * (the JDK's com.sun.net.httpserver) that answers SOAP 1.1 posts in the namespace
 * http://tempuri.org/ as <OpResponse><OpResult>...</OpResult></OpResponse>, each operation one
 * handler over the users, quotes, cards, products, messages and feedback that it holds in memory.
 * It listens on localhost, at the port of the app's default service URL.
 */
package standin;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class PlasticService {

	public static final int PORT = 8917;
	static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
	static final String NS = "http://tempuri.org/";

	interface Operation {
		String answer(Map<String, String> p) throws Exception;
	}

	private static PlasticService running;

	final Map<String, Operation> operations = new HashMap<String, Operation>();
	final Gson gson = new Gson();
	/** The version that CheckPlasticContactsVersionNum publishes. */
	public volatile String version = System.getProperty("standin.version", "1.02");
	final List<Map<String, Object>> users = new CopyOnWriteArrayList<Map<String, Object>>();
	public final List<String> feedback = new CopyOnWriteArrayList<String>();
	/** The operations called, in order. */
	public final List<String> calls = new CopyOnWriteArrayList<String>();
	private HttpServer server;

	/** The one service of this JVM, started on first use. */
	public static synchronized PlasticService get() throws Exception {
		if (running == null) {
			running = new PlasticService();
			running.start(PORT);
		}
		return running;
	}

	PlasticService() {
		operations.put("CheckPlasticContactsVersionNum", p -> version);
		operations.put("Register", this::register);
		operations.put("Login", this::login);
		operations.put("Feedback", p -> {
			feedback.add(p.get("Content"));
			return "1";
		});
	}

	void start(int port) throws Exception {
		server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	private void handle(HttpExchange exchange) throws java.io.IOException {
		int status = 200;
		String body;
		try {
			DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
			f.setNamespaceAware(true);
			Element soapBody = (Element) f.newDocumentBuilder()
					.parse(new ByteArrayInputStream(exchange.getRequestBody().readAllBytes()))
					.getElementsByTagNameNS(ENV, "Body").item(0);
			Element call = children(soapBody).get(0);
			String op = call.getLocalName();
			calls.add(op);
			Map<String, String> params = new HashMap<String, String>();
			for (Element p : children(call)) {
				params.put(p.getLocalName(), p.getTextContent());
			}
			Operation operation = operations.get(op);
			if (operation == null) {
				throw new IllegalArgumentException("no operation " + op);
			}
			String result = operation.answer(params);
			body = "<" + op + "Response xmlns=\"" + NS + "\"><" + op + "Result>" + escape(result)
					+ "</" + op + "Result></" + op + "Response>";
		} catch (Exception e) {
			status = 500;
			body = "<soap:Fault><faultcode>soap:Server</faultcode><faultstring>" + escape(String.valueOf(e))
					+ "</faultstring></soap:Fault>";
		}
		byte[] answer = ("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"" + ENV
				+ "\"><soap:Body>" + body + "</soap:Body></soap:Envelope>").getBytes("UTF-8");
		exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
		exchange.sendResponseHeaders(status, answer.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(answer);
		}
	}

	private static List<Element> children(Node parent) {
		List<Element> list = new ArrayList<Element>();
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element) {
				list.add((Element) n);
			}
		}
		return list;
	}

	private static String escape(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	// ---------------------------------------------------------------- users

	private String register(Map<String, String> p) {
		synchronized (users) {
			if (user("UserName", p.get("UserName")) != null) {
				return "2";
			}
			Map<String, Object> u = new LinkedHashMap<String, Object>();
			u.put("UserID", String.valueOf(1000 + users.size()));
			u.put("UserName", p.get("UserName"));
			u.put("Password", p.get("Password"));
			u.put("RealName", p.get("RealName"));
			u.put("PhoneNumber", p.get("PhoneNumber"));
			u.put("Sex", p.get("Sex"));
			u.put("Company", p.get("Company"));
			u.put("Ssp", "0");
			users.add(u);
			return "1";
		}
	}

	private String login(Map<String, String> p) {
		Map<String, Object> u = user("2".equals(p.get("type")) ? "PhoneNumber" : "UserName", p.get("uName"));
		if (u == null || !u.get("Password").equals(p.get("uPass"))) {
			return "0";
		}
		return gson.toJson(u);
	}

	public Map<String, Object> user(String field, String value) {
		for (Map<String, Object> u : users) {
			if (u.get(field).equals(value)) {
				return u;
			}
		}
		return null;
	}

	/** The paid quote service flag: only a test's own call sets it. */
	public void setSsp(String userName, String ssp) {
		user("UserName", userName).put("Ssp", ssp);
	}
}
