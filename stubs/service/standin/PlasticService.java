/*
 * Stand-in for the vendor's .NET SOAP web service, which can't be had here. A small HTTP server
 * (the JDK's com.sun.net.httpserver) that answers SOAP 1.1 posts in the namespace
 * http://tempuri.org/ as <OpResponse><OpResult>...</OpResult></OpResponse>, each operation one
 * handler over the users, quotes, cards, products, messages and feedback that it holds in memory.
 * It listens on localhost, at the port of the app's default service URL.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Predicate;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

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
	/** QuotedPriceModel rows (categories 36 and 39) and ModQuotedPriceModel rows (38, 1222, 1264), newest first. */
	public final List<JsonObject> quotes = new CopyOnWriteArrayList<JsonObject>();
	public final List<JsonObject> modQuotes = new CopyOnWriteArrayList<JsonObject>();
	private final AtomicLong nextQuoteID = new AtomicLong(5000);
	/** Business cards (Norvevia_PlasticContacts), products and industry messages. */
	final List<JsonObject> cards = new CopyOnWriteArrayList<JsonObject>();
	final List<JsonObject> products = new CopyOnWriteArrayList<JsonObject>();
	final List<JsonObject> messages = new CopyOnWriteArrayList<JsonObject>();
	/** Names of the categories, makers and trade marks by id, from the app's own catalogue. */
	private final Map<String, String> catalogue = new HashMap<String, String>();
	/** Names of the quote markets by id: those that the app's string myAddQuoteMarketJSON lists. */
	private final Map<String, String> markets = Map.of("1", "余姚市场", "2", "东莞樟木头市场", "3", "常州市场");
	/** The apk of the version that it publishes, served at /apk/aisu.apk: the app's own linked resources apk. */
	public final File apk = new File("target/res/resources.apk");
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
		operations.put("GetQuotePrices", p -> page(quotes, in(p), p, false));
		operations.put("SearchPriceList", p -> page(quotes,
				in(p).and(holds(p, "ClassName", "MakerName", "TradeMarkName")), p, false));
		operations.put("GetQuotePricesByUserID", p -> page(quotes, in(p).and(by(p)), p, false));
		operations.put("SearchPriceList2", p -> page(quotes,
				in(p).and(by(p)).and(holds(p, "ClassName", "MakerName", "TradeMarkName")), p, false));
		operations.put("GetModQuotedPriceList", p -> page(modQuotes, in(p), p, true));
		operations.put("SearchModQuotedPriceList", p -> page(modQuotes, in(p).and(holds(p, "QuoteTitle")), p, true));
		operations.put("GetModQuotedPriceListBYUserID", p -> page(modQuotes, in(p).and(by(p)), p, true));
		operations.put("SearchModQuotedPriceList2", p -> page(modQuotes,
				in(p).and(by(p)).and(holds(p, "QuoteTitle")), p, true));
		operations.put("AddQuotePrice", p -> addQuote(quotes, p.get("quotePriceStr"), false));
		operations.put("AddModQuotedPrice", p -> addQuote(modQuotes, p.get("PriceJsonStr"), true));
		operations.put("GetPlasticContactsBYClassID", p -> page(cards, kind(p), p, false));
		operations.put("SearchPlasticContacts", p -> page(cards, kind(p).and(holds(p, "Name", "MainProducts")), p, false));
		operations.put("GetProductsBYCompanyID", p -> page(products, is("CompanyID", p.get("CompanyID")), p, false));
		operations.put("GetInfoMsgList", p -> page(messages, is("MsmType", p.get("MsgType")), p, true));
		try {
			seed();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	void start(int port) throws Exception {
		server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext("/", this::handle);
		server.createContext("/apk/aisu.apk", this::download);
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
			// The app names a parameter pageIndex in one call and PageIndex in another.
			Map<String, String> params = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);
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
		send(exchange, status, "text/xml; charset=utf-8", answer);
	}

	private void download(HttpExchange exchange) throws java.io.IOException {
		send(exchange, 200, "application/vnd.android.package-archive", Files.readAllBytes(apk.toPath()));
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] body) throws java.io.IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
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

	// ---------------------------------------------------------------- lists

	/** One page of the matching rows, each carrying Count, the number of all matching rows. */
	static String page(List<JsonObject> rows, Predicate<JsonObject> match, Map<String, String> p,
			boolean countAsText) {
		List<JsonObject> hits = new ArrayList<JsonObject>();
		for (JsonObject row : rows) {
			if (match.test(row)) {
				hits.add(row);
			}
		}
		int size = Integer.parseInt(p.get("PageSize"));
		int from = (Integer.parseInt(p.get("PageIndex")) - 1) * size;
		JsonArray page = new JsonArray();
		for (int i = Math.max(from, 0); i < hits.size() && i < from + size; i++) {
			JsonObject row = hits.get(i).deepCopy();
			if (countAsText) {
				row.addProperty("Count", String.valueOf(hits.size()));
			} else {
				row.addProperty("Count", hits.size());
			}
			page.add(row);
		}
		return page.toString();
	}

	private static Predicate<JsonObject> in(Map<String, String> p) {
		String parent = p.containsKey("parentID") ? p.get("parentID") : p.get("ParentClassID");
		return row -> row.get("ParentClassID").getAsString().equals(parent);
	}

	private static Predicate<JsonObject> by(Map<String, String> p) {
		return row -> row.get("UserID").getAsString().equals(p.get("UserID"));
	}

	/** Rows one of whose fields holds the keyword. */
	static Predicate<JsonObject> holds(Map<String, String> p, String... fields) {
		String keyWord = p.get("KeyWord");
		return row -> {
			for (String field : fields) {
				if (row.has(field) && row.get(field).getAsString().contains(keyWord)) {
					return true;
				}
			}
			return false;
		};
	}

	/** Cards of a kind; a RootClassID of -1 means any kind, a ClassID of -1 any sub-kind. */
	private static Predicate<JsonObject> kind(Map<String, String> p) {
		Predicate<JsonObject> root = "-1".equals(p.get("RootClassID")) ? row -> true
				: is("RootClassID", p.get("RootClassID"));
		return "-1".equals(p.get("ClassID")) ? root : root.and(is("ClassID", p.get("ClassID")));
	}

	private static Predicate<JsonObject> is(String field, String value) {
		return row -> row.get(field).getAsString().equals(value);
	}

	// ---------------------------------------------------------------- quotes

	/** Stores a quote that the app sends as the user's newest, with the user's company and contact. */
	private String addQuote(List<JsonObject> list, String json, boolean idAsText) {
		JsonObject quote = JsonParser.parseString(json).getAsJsonObject();
		Map<String, Object> u = quote.has("UserID") ? user("UserID", quote.get("UserID").getAsString()) : null;
		if (u == null) {
			return "-1";
		}
		long id = nextQuoteID.incrementAndGet();
		if (idAsText) {
			quote.addProperty("QuoteID", String.valueOf(id));
		} else {
			quote.addProperty("QuoteID", id);
		}
		quote.addProperty("QuoteTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
		quote.addProperty("CompanyName", (String) u.get("Company"));
		quote.addProperty("LinkMan", (String) u.get("RealName"));
		quote.addProperty("UserMoblie", (String) u.get("PhoneNumber"));
		fill(quote, "ClassName", "ClassID", catalogue);
		fill(quote, "MakerName", "MakerID", catalogue);
		fill(quote, "TradeMarkName", "TradeMarkID", catalogue);
		fill(quote, "QuoteMarketName", "QuoteMarketID", markets);
		for (String field : new String[] { "QuoteTitle", "QuoteMarketName", "Phone", "Fax", "Address",
				"TradePlace", "ClassType", "Unit" }) {
			if (!quote.has(field) || quote.get(field).isJsonNull()) {
				quote.addProperty(field, "");
			}
		}
		list.add(0, quote);
		return "1";
	}

	/** Fills a missing or empty name from the id, out of the given names. */
	private static void fill(JsonObject quote, String nameField, String idField, Map<String, String> names) {
		if ((!quote.has(nameField) || quote.get(nameField).isJsonNull() || quote.get(nameField).getAsString().isEmpty())
				&& quote.has(idField)) {
			String name = names.get(quote.get(idField).getAsString());
			quote.addProperty(nameField, name == null ? "" : name);
		}
	}

	private void seed() throws Exception {
		NodeList all = DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(PlasticService.class.getClassLoader().getResourceAsStream("quoted_price_info.xml"))
				.getElementsByTagName("*");
		for (int i = 0; i < all.getLength(); i++) {
			Element e = (Element) all.item(i);
			if (e.hasAttribute("id")) {
				catalogue.put(e.getAttribute("id"), e.hasAttribute("name") ? e.getAttribute("name") : e.getTextContent());
			}
		}
		seedUser("huadong", "13600000001", "陈华东", "华东塑化贸易有限公司");
		seedUser("nanfang", "13600000002", "林南方", "南方塑料城经营部");
		String east = user("UserName", "huadong").get("UserID").toString();
		String south = user("UserName", "nanfang").get("UserID").toString();
		seedQuote(south, 39, 3902, 390201, 39020101, "17800", "广东东莞");
		seedQuote(east, 39, 3901, 390101, 39010101, "12900", "浙江余姚");
		seedQuote(south, 36, 3602, 360201, 36020101, "8450", "广东广州");
		seedQuote(east, 36, 3601, 360102, 36010201, "8100", "浙江宁波");
		seedQuote(east, 36, 3601, 360101, 36010101, "7950", "浙江杭州");
		seedMod(south, 1222, 122202, "黑色母粒 通用型", "9800");
		seedMod(east, 1222, 122201, "DOP 增塑剂", "11200");
		seedMod(south, 38, 3802, "阻燃PC/ABS V0级", "26500");
		seedMod(east, 38, 3801, "玻纤增强PA6 30%", "18600");
		for (int i = 1; i <= 20; i++) {
			seedMod(i % 2 == 0 ? east : south, 1264, 126401, "再生PP 第" + i + "批", String.valueOf(5000 + 10 * i));
		}
		seedMod(south, 1264, 126402, "再生HDPE 白色颗粒", "6900");
		seedMod(east, 1264, 126401, "再生PP 灰色颗粒", "5600");
		String[] kinds = { "", "塑料原料企业", "再生塑料企业", "塑料机械企业", "塑料助剂企业", "塑料制品企业" };
		for (int root = 1; root <= 4; root++) {
			for (int i = 1; i <= 3; i++) {
				seedCard(root, 0, kinds[root], kinds[root].replace("企业", "") + "公司" + i, "原料 助剂", i == 1 ? 1 : 0);
			}
		}
		for (int i = 1; i <= 13; i++) {
			int id = seedCard(5, 9, "包装材料", "包装制品厂" + i, i % 2 == 0 ? "塑料薄膜 编织袋" : "塑料周转箱", i == 1 ? 1 : 0);
			if (i == 2) {
				seedProducts(id, "编织袋", 22);
			}
		}
		seedCard(5, 14, "塑料瓶", "塑料瓶厂", "PET瓶 胶瓶", 0);
		seedProducts(189275, "注塑件", 25);
		for (int i = 1; i <= 23; i++) {
			seedMessage("1", "行业动态 第" + i + "期：塑料原料行情", i);
		}
		for (int i = 1; i <= 3; i++) {
			seedMessage("2", "权威发布 " + i + "：塑料制品标准", 30 + i);
		}
	}

	/** Adds a card; returns its ID. */
	private int seedCard(int root, int classID, String className, String name, String mainProducts, int sst) {
		int id = 189000 + cards.size();
		JsonObject card = new JsonObject();
		card.addProperty("ID", id);
		card.addProperty("RootClassID", root);
		card.addProperty("ClassID", classID);
		card.addProperty("ClassName", className);
		card.addProperty("Name", name);
		card.addProperty("Phone", String.format("0574-6%07d", cards.size()));
		card.addProperty("Address", "浙江省余姚市塑料城" + (cards.size() + 1) + "号");
		card.addProperty("MainProducts", mainProducts);
		card.addProperty("Sst", sst);
		card.addProperty("ShopUrl", "");
		card.addProperty("AddTime", "2026-10-01");
		cards.add(card);
		return id;
	}

	private void seedProducts(int companyID, String name, int count) {
		for (int i = 1; i <= count; i++) {
			JsonObject product = new JsonObject();
			product.addProperty("ProductID", 80001 + products.size());
			product.addProperty("CompanyID", companyID);
			product.addProperty("ProductName", name + " " + i + " 号");
			product.addProperty("Picture", "/products/" + (products.size() + 1) + ".jpg");
			product.addProperty("UpdateTime", String.format("2026-11-%02d", i));
			products.add(product);
		}
	}

	private void seedMessage(String type, String title, int day) {
		JsonObject m = new JsonObject();
		m.addProperty("MsmId", String.valueOf(700 + messages.size()));
		m.addProperty("MsmTitle", title);
		m.addProperty("MsmType", type);
		m.addProperty("MsmTime", String.format("2026-12-%02d", day % 28 + 1));
		m.addProperty("MsmPassed", "1");
		messages.add(m);
	}

	private void seedUser(String name, String phone, String realName, String company) {
		Map<String, String> p = new HashMap<String, String>();
		p.put("UserName", name);
		p.put("Password", name + "123");
		p.put("PhoneNumber", phone);
		p.put("RealName", realName);
		p.put("Sex", "1");
		p.put("Company", company);
		register(p);
	}

	/** The fields that both kinds of quote share. */
	private static JsonObject seedRow(String userID, int parent, int classID, String title, String price) {
		JsonObject q = new JsonObject();
		q.addProperty("UserID", userID);
		q.addProperty("ParentClassID", parent);
		q.addProperty("ClassID", classID);
		q.addProperty("QuoteTitle", title);
		q.addProperty("QuotePrice", price);
		q.addProperty("Unit", "元/吨");
		return q;
	}

	private void seedQuote(String userID, int parent, int classID, int maker, int tradeMark, String price,
			String place) {
		JsonObject q = seedRow(userID, parent, classID, catalogue.get(String.valueOf(tradeMark)), price);
		q.addProperty("MakerID", maker);
		q.addProperty("TradeMarkID", tradeMark);
		q.addProperty("TradePlace", place);
		q.addProperty("ClassType", "标准新料");
		q.addProperty("QuotePriceType", 0);
		q.addProperty("TaxIncluded", 1);
		q.addProperty("QuoteMarketID", 1);
		q.addProperty("Phone", "0574-60000001");
		addQuote(quotes, q.toString(), false);
	}

	private void seedMod(String userID, int parent, int classID, String title, String price) {
		JsonObject q = seedRow(userID, parent, classID, title, price);
		q.addProperty("TradePlace", "江苏常州");
		q.addProperty("TaxIncluded", "1");
		q.addProperty("QuoteMarketID", 3);
		q.addProperty("Phone", "0519-60000002");
		addQuote(modQuotes, q.toString(), true);
	}
}
