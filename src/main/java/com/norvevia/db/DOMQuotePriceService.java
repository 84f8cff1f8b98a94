/*
 * Parses two XML streams into shared DOM trees, then flattens parts of them into static lists of
 * string maps. startReadXML or startReadePlaceXML must run first to set documnet or placedocumnet;
 * getXMLData and getPlaceDateXML then walk those trees. Callers steer each walk by setting static
 * selector strings beforehand: quotePrice_TYPE names the section elements, setfatherNodesID picks
 * the node to descend into, setMakers_ID the maker, and province_ID the province whose cities are
 * listed. Each walk assigns new lists to its output fields, so lists a caller already holds are
 * not refilled.
 */
package com.norvevia.db;

import android.util.Log;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Every member is static, so all callers share one pair of parsed trees, one set of selectors and
 * one set of result lists.
 */
public class DOMQuotePriceService {

	/**
	 * Set by startReadXML and read by getXMLData; it stays null until a parse succeeds and keeps
	 * its previous tree when a later parse fails.
	 */
	public static Document documnet;

	/**
	 * Set by startReadePlaceXML and read by getPlaceDateXML, with the same rule: a failed parse
	 * leaves the previous value, null at first.
	 */
	public static Document placedocumnet;
	
	/* 报价标签 */
	public static String quotePrice_TYPE = "";

	/* 设定报价类型标识 */
	public static String setfatherNodesID = "";

	/* 设定厂商类型标识 */
	public static String setMakers_ID = "";

	/* 取出省份标识 */
	public static String province_Value = "province";

	/* 设置省份标识 */
	public static String province_ID = "";

	/* 报价Hashmap集合 */
	public static HashMap<String, Object> quotePrice_TYPE_hashmap = null;

	/* 父节点Hashmap集合 */
	public static HashMap<String, Object> fatherNodes_hashmap = null;

	/* 厂商Hashmap集合 */
	public static  HashMap<String, Object> makers_hashmap = null;

	/* 车型Hashmap集合 */
	public static HashMap<String, Object> tradeMark_hashmap = null;

	/* 省份Hashmap集合 */
	public static HashMap<String, Object> province_hashmap = null;

	/* 城市集合 */
	public static HashMap<String, Object> city_hashmap = null;
	

	/* 报价List集合 */
	public static ArrayList<HashMap<String, Object>> quotePrice_TYPE_lists;
	
	
	/* 父节点List集合 */
	public static ArrayList<HashMap<String, Object>> fatherNodes_lists;

	/* 厂商List集合 */
	public static ArrayList<HashMap<String, Object>> makers_lists;

	/* 车型List集合 */
	public static ArrayList<HashMap<String, Object>> tradeMark_lists;

	/* 省份List集合 */
	public static ArrayList<HashMap<String, Object>> province_lists;

	/* 城市List集合 */
	public static ArrayList<HashMap<String, Object>> city_lists;


	
	/* 开启读取xml */
	public  static void startReadXML(InputStream inStream) {
		// Any configuration or parse exception is caught and only printed, so the method returns
		// normally either way and callers can tell the outcome only by whether documnet changed.
		try {
			
			// 1. 创建DocumentBuilderFactory 对象
			DocumentBuilderFactory factory = DocumentBuilderFactory
					.newInstance();
			// 2. 创建DocumentBuilder 对象
			DocumentBuilder builder = factory.newDocumentBuilder();
			
			// 3 传入流进行解析  返回document对象
			documnet = builder.parse(inStream);

		} catch (Exception e) {
			e.printStackTrace();

		}
	}
	
	
	
	

	
	
	
	/* 开启读取城市地区 */
	public  static void startReadePlaceXML(InputStream inStream) {
		try {

			// 1. 创建DocumentBuilderFactory 对象
			DocumentBuilderFactory factory = DocumentBuilderFactory
					.newInstance();
			// 2. 创建DocumentBuilder 对象
			DocumentBuilder builder = factory.newDocumentBuilder();

			// The stream stays open here; closing it is left to the caller.
			placedocumnet = builder.parse(inStream);

		} catch (Exception e) {
			e.printStackTrace();

		}
	}

	
	
	/* 获取城市 */
	public static void  getPlaceDateXML() {

		// 存放省份List对象
		province_lists = new ArrayList<HashMap<String, Object>>();

		// 存放城市List对象
		city_lists = new ArrayList<HashMap<String, Object>>();

		// 获取根节点
		Element placeRoot = placedocumnet.getDocumentElement();

		// 获取所有省份节点
		NodeList placeRootNodes = placeRoot
				.getElementsByTagName(province_Value);

		// 循环所有省份节点
		for (int i = 0; i < placeRootNodes.getLength(); i++) {
			// 返回子节点、如果是元素就强制转换
			Element provinceElement = (Element) placeRootNodes.item(i);
			// 添加Hashmap集合 并将内容填充进去
			province_hashmap = new HashMap<String, Object>();
			// 获取id
			province_hashmap.put("provinceID",
					provinceElement.getAttribute("id"));
			// 获取name
			province_hashmap.put("provinceName", provinceElement.getAttribute("name"));

			// 保存
			province_lists.add(province_hashmap);

			// 如果province_ID为空则不取出城市列表
			if (province_ID.equals("")) {
			} else {
				// Every province is listed above, but cities are read only from the one whose id
				// attribute equals province_ID, and an empty province_ID skips cities entirely.
				// Example: with province_ID "7" and three provinces, province_lists gets three
				// maps and city_lists only the cities of the province with id="7".
				if (province_ID.equals(provinceElement
								.getAttribute("id"))) {

					// 查询省份下的城市节点
					NodeList Childs01 = provinceElement
							.getElementsByTagName("city");
					// getElementsByTagName matches city elements at any depth under the province,
					// not only direct children, and returns only elements, so the check against 1
					// (Node.ELEMENT_NODE) passes for each item.
					for (int xx = 0; xx < Childs01.getLength(); xx++) {
						// 如果这个子节点是一个元素
						if ((Childs01.item(xx).getNodeType()) == 1) {
							// 转型
							Element childElement = (Element) Childs01.item(xx);
							// 添加city_hashmap集合 并将内容填充进去
							city_hashmap = new HashMap<String, Object>();
							// 获取id
							city_hashmap.put("cityID",
									childElement.getAttribute("id"));
							// 获取name
							city_hashmap.put("cityName",
									childElement.getAttribute("name"));
							
							// 保存
							city_lists.add(city_hashmap);
						}
					}

				}
			}
		}

	}
	
	
	
	
	
	
	

	/* 获取xml_Nodes */
	public static void getXMLData() throws Throwable {
		
		// 存放报价类型的List对象
		quotePrice_TYPE_lists = new ArrayList<HashMap<String, Object>>();
		// 存放父节点List对象
		fatherNodes_lists = new ArrayList<HashMap<String, Object>>();
		// 存放厂商的List对象
		makers_lists = new ArrayList<HashMap<String, Object>>();
		// 存放车型的List对象
		tradeMark_lists = new ArrayList<HashMap<String, Object>>();

		// 获取根节点
		Element root = documnet.getDocumentElement();
		// An empty quotePrice_TYPE leaves all four lists empty; otherwise every element with that
		// tag name anywhere below the root is treated as a quote section and contributes its id to
		// quotePrice_TYPE_lists.
		if (quotePrice_TYPE.equals("")) {
		} else {
			// 获取所有报价类型节点
			NodeList personNodes = root.getElementsByTagName(quotePrice_TYPE);
			// 循环所有报价类型节点
			for (int i = 0; i < personNodes.getLength(); i++) {
				// 返回子节点、如果是元素就强制转换
				Element personElement = (Element) personNodes.item(i);
				// 添加Hashmap集合 并将内容填充进去
				quotePrice_TYPE_hashmap = new HashMap<String, Object>();
				// 获取id
				quotePrice_TYPE_hashmap.put("quotePrice_TYPEId", personElement.getAttribute("id"));
				// 保存
				quotePrice_TYPE_lists.add(quotePrice_TYPE_hashmap);

					// 查询子节点
					NodeList personChilds = personElement.getChildNodes();
					
					// Unlike the tag search above, this walks only direct children, and the check
					// against 1 (Node.ELEMENT_NODE) skips whitespace text between elements. Each
					// child named node is listed as a parent node whether or not it is the
					// selected one.
					for (int y = 0; y < personChilds.getLength(); y++) {
						// 如果这个子节点是一个元素
						if ((personChilds.item(y).getNodeType()) == 1) {
							// 转型
							Element childElement = (Element) personChilds.item(y);

							// 判断该节点的是否是父节点
							if ("node".equals(childElement.getNodeName())) {
								
								// 添加Hashmap集合 并将内容填充进去
								fatherNodes_hashmap = new HashMap<String, Object>();
								// 获取id
								fatherNodes_hashmap.put("fatherNodesID", childElement.getAttribute("id"));
								// 获取name
								fatherNodes_hashmap.put("fatherNodesName",childElement.getAttribute("name"));
								// 保存
								fatherNodes_lists.add(fatherNodes_hashmap);


							// 判断父节点ID是否相等
							if(setfatherNodesID.equals("")){} else {
								// Only the node whose id equals setfatherNodesID is opened, so
								// makers_lists holds that node's makers; if several quote sections
								// contain a node with that id, all their makers are appended.
								if (childElement.getAttribute("id").equals(setfatherNodesID)) {
									// 查询父节点下的厂商节点
									NodeList Childs01 = childElement.getChildNodes();
									for (int x = 0; x < Childs01.getLength(); x++) {
										// 如果这个子节点是一个元素
										if ((Childs01.item(x).getNodeType()) == 1) {
											// 转型
											Element Childs01Element = (Element) Childs01.item(x);
											
											// -----------------设置厂商子节点------------
											if ("Maker".equals(Childs01Element.getNodeName())) {
												
												// 添加Hashmap集合 并将内容填充进去
												makers_hashmap = new HashMap<String, Object>();
												// 获取id
												makers_hashmap.put("makerID", Childs01Element.getAttribute("id"));
												// 获取name
												makers_hashmap.put("makersName",Childs01Element.getAttribute("name"));
												// 保存
												makers_lists.add(makers_hashmap);

												Log.v("","========-----“  Marks  ”---========= "+Childs01Element.getAttribute("id")+" "+ Childs01Element.getAttribute("name"));
											}
											
											// 判断ID 是否相等
											if(setMakers_ID.equals("")){} else {
												// This id test sits outside the Maker name test, so
												// any element child of the selected node whose id
												// equals setMakers_ID is opened for trade marks,
												// whatever its tag name.
												if(setMakers_ID.equals( Childs01Element.getAttribute("id") )){
													
													// 查询厂商下的子节点
													NodeList Childs02 = Childs01Element.getChildNodes();
													// Each element child of the selected maker becomes a
													// trade mark whose value is its first child node, so
													// each such child must contain text: an empty
													// element has a null first child and getNodeValue
													// would then throw.
													for (int z = 0; z < Childs02.getLength(); z++) {
														// 如果这个子节点是一个元素
														if ((Childs02.item(z).getNodeType()) == 1) {
															// 转型
															Element Childs02Element = (Element) Childs02.item(z);
															// ---- 设置车型子节点
															// 添加Hashmap集合 并将内容填充进去
															tradeMark_hashmap = new HashMap<String, Object>();
															// 获取id
															tradeMark_hashmap.put("tradeMarkID", Childs02Element.getAttribute("id"));
															// 取出值
															tradeMark_hashmap.put("tradeMarkValue", Childs02Element.getFirstChild().getNodeValue());
															// 保存
															tradeMark_lists.add(tradeMark_hashmap);
															
															Log.v("",  "========----  Items  ----========= "+ Childs02Element.getAttribute("id") + " "+ Childs02Element.getFirstChild().getNodeValue());
															
														}
													}
												}
											}

										}
									}
								}
							}
							}
						}

					}
			}

		}

	}
	

}
