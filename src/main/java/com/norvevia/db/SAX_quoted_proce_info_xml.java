/*
 * Reads a quote XML stream in one SAX pass and collects three lists: the node elements inside the
 * section whose local name equals SetlocalName, the Maker elements under the node whose id equals
 * MY_AddQuote_Activity.setfatherNodesID, and the item ids under the maker whose id equals
 * MY_AddQuote_Activity.makersID. Each public QueryPrice_ method parses a fresh stream with the
 * same handler and returns one of those lists, so SetlocalName and the activity's ids must be set
 * before calling. The handler keeps its position in static fields: quoteType marks being inside
 * the section, and the Select_ size fields record where the chosen node or maker sits in its list.
 */
package com.norvevia.db;

import android.util.Log;

import com.norvevia.ui.MY_AddQuote_Activity;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * XML解析 获取 节点
 */
public class SAX_quoted_proce_info_xml {
	
	/**
	 * Result lists, replaced with new empty lists at the start of every parse and filled by the
	 * handler.
	 */
	private static ArrayList<HashMap<String, Object>> quote_nodes ;
	private static ArrayList<HashMap<String, Object>> qutoe_Makers ;
	
	private static HashMap<String, Object> quote_hashmap ;
	/* 父节点标识 */
	private static int fatherNodes_TAG = 0;
	/**
	 * 1 while the parser is inside the section named SetlocalName, 0 otherwise; the node, Maker
	 * and item branches all require 1.
	 */
	private static int quoteType = 0;
	
	
	private static int maker_TAG = 0;
	private static HashMap<String, Object> query_MakerName_hashmap ;
	
	/*设置查询的父节点*/
	public static String SetlocalName = "" ;
	/**
	 * Copied once when the class is initialised; the handler reads
	 * MY_AddQuote_Activity.setfatherNodesID directly, so later changes to the activity's field
	 * reach the parse but not this copy.
	 */
	public static String Select_fatherNodesID = MY_AddQuote_Activity.setfatherNodesID  ;
	
	public static String Select_makersID = MY_AddQuote_Activity.makersID  ;
	/*记录*/
	public static int Select_makers_IndexSize = -1;
	/**
	 * Each TAG guard is -1 until its index is recorded and then 1 until the section ends, so only
	 * the first match per section sets the index.
	 */
	public static int Select_makers_IndexSize_TAG = -1;
	public static int Select_tradeMark_IndexSize = -1;
	public static int Select_tradeMark_IndexSize_TAG = -1;
	
	/* 车型记录存储 */
	private static HashMap<String, Object> quote_tradeMark_hashmap = null ;
	private static ArrayList<HashMap<String, Object>> quote_tradeMark = null;
	
	
	/* 询价解析XML */
	public  ArrayList<HashMap<String, Object>> QueryPrice_fatherNodes(InputStream is) throws Throwable{
		
		// 1.创建一个解析器工厂
		SAXParserFactory factory = SAXParserFactory.newInstance();
		// Without namespace awareness a SAX parser may pass an empty localName, and then no tag
		// comparison in the handler would match.
		factory.setNamespaceAware(true); // 处理器按 localName 匹配元素
		// 2.拿到解析器、创建解析器
		SAXParser parser = factory.newSAXParser();  
		// 解析流，q_xml为事件处理器
		QueryHelpByXML q_xml = new QueryHelpByXML();
		// The parse is synchronous, so the lists are filled before the getter runs. The stream is
		// closed here whether or not the parse succeeds.
		try {
			parser.parse(is,q_xml);
		} finally {
			is.close();
		}
		
		// Returns the list created in startDocument for this parse; a later parse assigns new
		// lists, so this one is not refilled.
		return q_xml.getQuote_nodes();
	}
	
	
	/* 询价 -- 获取厂商 */
	public   ArrayList<HashMap<String, Object>> QueryPrice_getMakers(InputStream is) throws Throwable{
		// 1.创建一个解析器工厂
		SAXParserFactory factory = SAXParserFactory.newInstance();
		factory.setNamespaceAware(true); // 处理器按 localName 匹配元素
		// 2.拿到解析器、创建解析器
		SAXParser parser = factory.newSAXParser();
		// 解析流，q_xml为事件处理器
		QueryHelpByXML q_xml = new QueryHelpByXML();
		try {
			parser.parse(is,q_xml);
		} finally {
			is.close();
		}
		return q_xml.getQuote_getMakers();
	}
	
	/* 询价 -- 获取车型 */
	public    ArrayList<HashMap<String, Object>> QueryPrice_getTradeMark(InputStream is) throws Throwable{
		// 1.创建一个解析器工厂
		SAXParserFactory factory = SAXParserFactory.newInstance();
		factory.setNamespaceAware(true); // 处理器按 localName 匹配元素
		// 2.拿到解析器、创建解析器
		SAXParser parser = factory.newSAXParser();
		// 解析流，q_xml为事件处理器
		QueryHelpByXML q_xml = new QueryHelpByXML();
		try {
			parser.parse(is, q_xml);
		} finally {
			is.close();
		}

		return q_xml.getQuote_getTradeMark();
	}

	
	
	
	
	
	
	
	

	/**
	 * 
	 * 解析XML方法
	 */
	private final class QueryHelpByXML  extends DefaultHandler {

		private String tag = null;

		
		
		/**
		 * 获取节点
		 */
		public ArrayList<HashMap<String, Object>> getQuote_nodes() {
			return quote_nodes;
		}
		
		/**
		 * 获取厂商
		 */
		public ArrayList<HashMap<String, Object>> getQuote_getMakers() throws SAXException {
			return qutoe_Makers;
		}
		
		
		/**
		 * 获取厂车型
		 */
		public ArrayList<HashMap<String, Object>> getQuote_getTradeMark() throws SAXException{
			return quote_tradeMark;
		}
		
		
		@Override
		public void startDocument() throws SAXException {
			
			Log.v("" , "come 1 。");
			// Fresh lists for each parse keep results of an earlier QueryPrice_ call out of this
			// one.
			quote_nodes = new ArrayList<HashMap<String, Object>>();
			qutoe_Makers  = new ArrayList<HashMap<String, Object>>();
			quote_tradeMark = new ArrayList<HashMap<String, Object>>();
			
			
		}

		@Override
		public void startElement(String uri, String localName, String qName,
				Attributes attributes) throws SAXException {
			
			// -- 判断是否是查询的节点
			if(SetlocalName.equals(localName)){
				// With a namespace-aware parser localName is never empty, so an empty SetlocalName
				// selects no section and all three lists stay empty.
				quoteType = 1  ;
			}
			
			//-- 如果节点相等  查询所有该属性下面的节点
			if("node".equals(localName) && quoteType == 1){
				
				// Attributes are read by position, so each node element must carry its id first
				// and its name second; a missing attribute gives null and toString throws.
				quote_hashmap = new HashMap<String, Object>();
				// 获取id
				quote_hashmap.put("nodeID", attributes.getValue(0).toString() );
				// 获取name
				quote_hashmap.put("nodeName", attributes.getValue(1).toString());
				
				quote_nodes.add(quote_hashmap);
				
				if(MY_AddQuote_Activity.setfatherNodesID.equals("")){} 
				else{
					// Scans all nodes collected so far; the first time one matches the selected
					// id, normally the node just added, its 1-based position is saved. Example: if
					// the selected node is the third in the section, Select_makers_IndexSize
					// becomes 3 and Makers are taken only while quote_nodes still has 3 entries,
					// that is, until the fourth node starts.
					Iterator it = quote_nodes.iterator();
					while(it.hasNext()){
						HashMap<String, Object> it_hash = (HashMap<String, Object>)it.next();
						if(it_hash.get("nodeID").equals(MY_AddQuote_Activity.setfatherNodesID)){
							 if(Select_makers_IndexSize_TAG == -1){
								Select_makers_IndexSize_TAG = 1 ;
								Select_makers_IndexSize = quote_nodes.size();
							 }
						}
					}
					
				} 
				
			}
			
			
			// == 如果存在厂商
			if("Maker".equals(localName) && !MY_AddQuote_Activity.setfatherNodesID.equals("") && quoteType == 1 && Select_makers_IndexSize != -1 && quote_nodes.size() == Select_makers_IndexSize){
				// The size test restricts this to Maker elements between the selected node and the
				// next node; the loop then adds the maker once for each collected node whose id
				// matches, which is once when node ids are distinct.
				Iterator it = quote_nodes.iterator();
				while(it.hasNext()){
					HashMap<String, Object> it_hash = (HashMap<String, Object>)it.next();
					if(it_hash.get("nodeID").equals(MY_AddQuote_Activity.setfatherNodesID)){
						
					   query_MakerName_hashmap = new HashMap<String, Object>();
					   query_MakerName_hashmap.put("makerID", attributes.getValue(0).toString() );
					   query_MakerName_hashmap.put("makerName", attributes.getValue(1).toString() );
					   qutoe_Makers.add(query_MakerName_hashmap);
						
					   Log.v(" Maker  @@@@  属性ID： " , attributes.getValue(0).toString()+"       属性values：  "+attributes.getValue(1).toString());
						
						if(MY_AddQuote_Activity.makersID.equals("")){} 
						else{
							// Same position scheme one level down: if the selected maker is the
							// second Maker added, Select_tradeMark_IndexSize becomes 2 and items
							// are taken until a third Maker is added.
							Iterator it_2 = qutoe_Makers.iterator();
							while(it_2.hasNext()){
								HashMap<String, Object> it_hash_2 = (HashMap<String, Object>)it_2.next();
								if(it_hash_2.get("makerID").equals(MY_AddQuote_Activity.makersID)){
								  if(Select_tradeMark_IndexSize_TAG == -1){
									 Select_tradeMark_IndexSize_TAG = 1 ;
									 Select_tradeMark_IndexSize = qutoe_Makers.size() ;
									 Log.v("Select_tradeMark_IndexSize =         == " ,Select_tradeMark_IndexSize +""  ) ;
								  }									
								}
							}	
						}		
					}
				}
				
			}
			
			
			
			// = 查询厂商下对应的牌号
			if("item".equals(localName) && !MY_AddQuote_Activity.makersID.equals("") && quoteType == 1 && Select_tradeMark_IndexSize != -1 && Select_tradeMark_IndexSize == qutoe_Makers.size()){
				// Adds the item's first attribute as its id, once per collected maker whose id
				// matches the selected one.
				Iterator it_3 = qutoe_Makers.iterator();
				while(it_3.hasNext()){
					HashMap<String, Object> it_hash_3 = (HashMap<String, Object>)it_3.next();
					 if(it_hash_3.get("makerID").equals(MY_AddQuote_Activity.makersID)){
					  quote_tradeMark_hashmap = new HashMap<String, Object>();
					  quote_tradeMark_hashmap.put("tradeMarkID", attributes.getValue(0).toString() );
					  Log.v("1  牌号ID ：", attributes.getValue(0).toString()+"");
					  quote_tradeMark.add(quote_tradeMark_hashmap);
					 }
					
					
				}	
			}
			
			
			this.tag = localName;

		}

		@Override
		public void characters(char[] ch, int start, int length)
				throws SAXException {
			if (tag != null) {
				new String(ch, start, length);
			}

		}

		@Override
		public void endElement(String uri, String localName, String name)
				throws SAXException {
			
			if("node".equals(localName)){
				fatherNodes_TAG = 0 ;
			}
			
			// Leaving the section clears quoteType and both TAG guards so a later section with the
			// same name records its own positions; the two index values themselves are kept.
			if(SetlocalName.equals(localName)){
				quoteType = 0  ;
				quote_hashmap = null ;
				Select_makers_IndexSize_TAG = -1 ;
				Select_tradeMark_IndexSize_TAG = -1 ;
				
			}
			
			//==厂商 结束标、
			if("Maker".equals(localName)){
				maker_TAG = 0;
			}
			
			
			this.tag = null;
		}

	}

}
