/*
 * Builds a new price quote from a form of single-choice dialogs and posts it to a server. onResume
 * calls initViewValues, which resets the static selection fields and attaches a listener to each
 * row, then loads the XML reference data and the market JSON on a background thread behind a
 * progress dialog. The category, maker and trademark pickers depend on each other in that order,
 * and so do province and city. Each picker queries DOMQuotePriceService with its parent's chosen
 * ID, and a new parent choice clears its children. On submit, checkInput validates the fields,
 * then addQuotePrice serializes them with Gson for the Select_xmlID category and posts them off
 * the UI thread, reporting back through a Handler.
 */
package com.norvevia.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.app.Service;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norvevia.aisu.R;
import com.norvevia.db.DOMQuotePriceService;
import com.norvevia.entity.ModQuotedPriceModel;
import com.norvevia.entity.QuotedPriceModel;
import com.norvevia.entity.Norvevia_QuoteMarket;
import com.norvevia.util.ModQuotedPrice_NetHelp;
import com.norvevia.util.QuotedPriceModel_NetHelp;

import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;

/**
 * Also acts as the click listener for the back and home buttons, dispatching on view ID in its own
 * onClick.
 */
public class MY_AddQuote_Activity extends Activity implements OnClickListener{
	private int onCreateNUM=0;
	
	/* Menu 1 */
	private static final int item1 = (Menu.FIRST);
	/**
	 * Menu item IDs count up from Menu.FIRST, so onOptionsItemSelected can switch on them as
	 * compile-time constants.
	 */
	private static final int item2 = (Menu.FIRST + 1);
	private static final int item3 = (Menu.FIRST + 2);
	/* Menu 2 */
	private static final int item4 = (Menu.FIRST + 3);

	/* 上一级分类 */
	public static ArrayList<HashMap<String, Object>> fatherNodes_list;
	/**
	 * Each builder is created once per initViewValues call and reused every time its dialog opens.
	 * The title, items and OK handler are set again before each create, replacing the previous
	 * settings.
	 */
	AlertDialog.Builder fatherNode_builder=null;
	/*  厂家、牌号  */
	AlertDialog.Builder makers_builder=null;
	/*  省市地区  */
	AlertDialog.Builder province_builder=null;
	/*  市地区 */
	AlertDialog.Builder city_builder=null;
	/*  物品种类  */
	AlertDialog.Builder childTYpe_builder=null;
	/*  选择交易类型  */
	AlertDialog.Builder businessType_builder=null;
	/* 报价市场选择对话框 */
	AlertDialog.Builder quoteMarket_builder=null;
	
	
	/*  val  */
	public static String setfatherNodesID="";
	/**
	 * The selection fields are static, so they outlive any one activity instance, and
	 * initViewValues clears them on every resume. An empty string means nothing has been picked,
	 * and checkInput and the dependent pickers test for exactly that.
	 */
	public static String setfatherNodesName="";
	/**
	 * The *_which fields hold the checked index passed to setSingleChoiceItems, with -1 meaning
	 * none. A reopened dialog therefore shows the earlier pick checked.
	 */
	private static int makers_which=-1;
	public static String makersName="";
	public static String makersID="";
	public static String tradeMakersName="";
	public static String tradeMakersID="";	
	
	
	/**
	 * Index into tradeMark_list; it goes back to -1 whenever the category or maker changes,
	 * because the list it points into is reloaded.
	 */
	private static int tradeMakers_which=-1;
	
	private static int province_which=-1;
	public static String provinceId="";
	public static String provinceName="";
	
	private static int city_which=-1;
	public static String city_Id="";
	public static String city_Name="";
	
	public static String childTYpe_Name="";
	
	
	private static int childTYpe_which=-1;
	private static int businessType_which=-1;
	public static String businessType_Id="";
	public static String businessType_Name="";
	/**
	 * Set to the text of whichever radio button is checked when the price dialog's OK is pressed.
	 */
	private static String priceUnit="";
	/**
	 * Holds the raw text of the price field; it is sent as a string and never parsed here.
	 */
	private static String quotePrice="";
	
	private static int taxIncluded=0;
	
	/**
	 * Filled from a string resource on the loader thread and parsed again on each tap of the
	 * market row.
	 */
	private static String marketJSON="";
	private static int market_which=-1;
	/**
	 * Taken from the first quote-price type entry when the category dialog opens; both model
	 * builders parse it with Integer.parseInt.
	 */
	private static String ParentClassID;
	/**
	 * ID of the chosen market, parsed as an int when a model is built; initViewValues resets it to
	 * empty.
	 */
	private static String MarketTV_ID;
	private static String MarketTV_Name;
	
	private TextView fatherNode_TV;
	
	private RelativeLayout fatherNode_RLayout;
	private RelativeLayout makers_RelativeLayout;
	private RelativeLayout TradeMark_RelativeLayout;
	
	private RelativeLayout province_RelativeLayout;
	private RelativeLayout city_RelativeLayout;
	private RelativeLayout childTYpe_layout;
	private RelativeLayout businessType_layout;
	private RelativeLayout price_RelativeLayout;
	
	private RelativeLayout quoteMarket_layout;
	
	private TextView makers_TV;
	private TextView TradeMark_TV;
	
	private TextView province_TV;
	private TextView city_TV;
	private TextView childTYpe_TV;
	private TextView businessType_TV;
	private TextView MarketTV;
	
	private TextView price_TV;
	
	private ArrayList<HashMap<String, Object>> quoteMarket_list;
	/**
	 * Rebuilt from marketJSON on each market tap, so indices from the market dialog always refer
	 * to the latest parse.
	 */
	private static  LinkedList<Norvevia_QuoteMarket> Norvevia_QuoteMarketList;
	
	
	/**
	 * Stays null until a category lookup fills it. If a lookup finds no categories or throws, the
	 * dialog is built with whatever value this holds from before.
	 */
	private String[] fatherNodesitems = null;
	/**
	 * An instance field, unlike most of the *_which fields, but initViewValues resets it as well.
	 */
	private int fatherNode_which=-1;

	
	private ArrayList<HashMap<String, Object>> makers_list = null; 
	private String[] makersItems=null;

	
	public ArrayList<HashMap<String, Object>> tradeMark_list = null;
	private String[] tradeMarkItems=null;

	
	public ArrayList<HashMap<String, Object>> province_list = null;
	private String[] provinceItems=null;
	
	public ArrayList<HashMap<String, Object>> city_list = null;
	private String[] city_Items=null;

	/**
	 * Raw list of the three fixed class-type labels added in initViewValues; each label is also
	 * the value that gets sent.
	 */
	public ArrayList childTYpe_list =null;
	private String[] childTYpe_Items=null;
	
	public ArrayList<HashMap<String, Object>> businessType_list;
	private String[] businessType_Items=null;
	
	private String[] marketItems=null;
	
	private EditText quote_priceET;
	private RadioButton yuanRB;
	private RadioButton meiYuanRB;
	private CheckBox taxIncluded_Check;
	private LinearLayout texIncluded;
	
	private ImageButton addPriceBut;
	
	private ImageButton return_but;
	private ImageButton returnHome_but;
	
	/* 读取XML数据时的等待框 */
	public ProgressDialog InitReadXML_PD;
	/**
	 * Created on the UI thread, so handleMessage runs there and can dismiss the dialog the loader
	 * thread started. The message code is not read, so the dialog closes whether loading succeeded
	 * or failed.
	 */
	private Handler InitReadXML_Handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if(InitReadXML_PD!=null){
            	InitReadXML_PD.dismiss();
            	InitReadXML_PD=null;
            }
        }
	};
	/**
	 * Looked up only for the categories that clear this block in initViewValues.
	 */
	private LinearLayout changeLayout;
	
	
		
	/* “二级分类”选择 */
	OnClickListener fatherNode_RLayout_Listener=new OnClickListener(){

		// Loads the category list only when the main screen has a selected XML name. The dialog is
		// shown afterwards in every case, with the items from this load or an earlier one.
		@Override
		public void onClick(View v) {
			try{
				// Setting quotePrice_TYPE before getXMLData tells the service which category's
				// nodes to fill into fatherNodes_list.
				if(!MY_Quote_Main_Activity.Select_xmlName.equals("")){
					/* 选择“报价分类” */
					DOMQuotePriceService.quotePrice_TYPE=MY_Quote_Main_Activity.Select_xmlName;
					DOMQuotePriceService.getXMLData();
					// A lookup that yields no type entries throws on get(0). The catch below logs
					// the error, and ParentClassID keeps its earlier value.
					ParentClassID=(DOMQuotePriceService.quotePrice_TYPE_lists.get(0)).get("quotePrice_TYPEId").toString();
					
					if(DOMQuotePriceService.fatherNodes_lists.size()>0){
						fatherNodes_list=DOMQuotePriceService.fatherNodes_lists;
						
						// Names are copied in list order, so a dialog index maps straight back to
						// the same position in fatherNodes_list.
						fatherNodesitems=new String[fatherNodes_list.size()];
						int i=0;
						for(HashMap<String, Object> map :fatherNodes_list){
							fatherNodesitems[i++]=map.get("fatherNodesName").toString();
						}
					}
				} 
			}catch(Throwable w){
				w.printStackTrace();
			}
    		// The negative button serves as the OK action here and in every other picker, so the
    		// selection is committed only when it is pressed.
    		fatherNode_builder.setTitle("选择产品类型")   
    		.setSingleChoiceItems(fatherNodesitems, fatherNode_which, new DialogInterface.OnClickListener(){
    			//设置每一个单选项选择时触发的事件
    			@Override
    			public void onClick(DialogInterface dialog, int which)
    			{
    				//记录用户选中的选项
    				fatherNode_which = which ;
    			}
    		}).setNegativeButton("确定", new DialogInterface.OnClickListener() {
    			// 为对话框添加确定按钮
    			@Override
    			public void onClick (DialogInterface dialog,int which)
    			{
    				// A new category invalidates the maker and trademark lists, so their labels,
    				// checked indices and picked IDs are reset. The next maker dialog then opens
    				// with nothing checked.
    				if (fatherNode_which != -1)
    				{
    					// 显示用户选中的选项
    					setfatherNodesName=fatherNodes_list.get(fatherNode_which).get("fatherNodesName").toString();
    					// The ID, not the name, is what the maker lookup and QuotedPriceModel_obj
    					// use later.
    					setfatherNodesID=fatherNodes_list.get(fatherNode_which).get("fatherNodesID").toString();
    					Log.v("Select SetfatherNodesID "," "+setfatherNodesID);
    					fatherNode_TV.setText(setfatherNodesName );
    					/* 重置厂家的显示 */
    					makers_TV.setText("选择厂家");
    					/* 重置牌号的显示 */
    					TradeMark_TV.setText("选择牌号");
    					makers_which=-1;
    					tradeMakers_which=-1;
    					makersName="";
    					makersID="";
    					tradeMakersName="";
    					tradeMakersID="";
    					
    				}
    			}
    		}).create().show();
		}
		
	};
	
	/* “厂家”选择  */
	OnClickListener makers_RelativeLayout_Listener=new OnClickListener(){

		@Override
		public void onClick(View v) {
			try{
				// Makers can be listed only once a category ID exists; otherwise the tap does
				// nothing.
				if(!setfatherNodesID.equals("")){
					// The chosen category ID is pushed into the service before getXMLData, so
					// makers_lists holds that category's makers.
					DOMQuotePriceService.setfatherNodesID=setfatherNodesID;
					DOMQuotePriceService.getXMLData();
					if(DOMQuotePriceService.makers_lists.size()>0){
						// The dialog is shown only when at least one maker is found, so an empty
						// result gives no feedback.
						makers_list=DOMQuotePriceService.makers_lists;
						makersItems=new String[makers_list.size()];
						int i=0;
						for(HashMap<String, Object> map :makers_list){
							makersItems[i++]=map.get("makersName").toString();
						}
						
					
						
						// makers_which is passed as the checked item. After a category change it
						// is -1, so nothing appears checked.
						makers_builder.setTitle("请选择厂家")   
						.setSingleChoiceItems(makersItems, makers_which, new DialogInterface.OnClickListener(){
							//设置每一个单选项选择时触发的事件
							@Override
							public void onClick(DialogInterface dialog, int which)
							{
								//记录用户选中的选项
								makers_which = which ;
							}
						}).setNegativeButton("确定", new DialogInterface.OnClickListener() {
							// 为对话框添加确定按钮
							@Override
							public void onClick (DialogInterface dialog,int which)
							{
								// Pressing OK with nothing checked keeps the earlier maker and its
								// trademark.
								if (makers_which != -1)
								{
									// 显示用户选中的选项
									makersName=makers_list.get(makers_which).get("makersName").toString();
									// The ID is read from the key "makerID" while the label comes
									// from "makersName", so both keys must exist in each maker
									// entry.
									makersID=makers_list.get(makers_which).get("makerID").toString();
									
									makers_TV.setText(makersName );
									
									/* 重置牌号的显示 */
									TradeMark_TV.setText("选择牌号");
									// Trademarks depend on the maker, so the trademark label,
									// checked index and picked trademark are reset.
									tradeMakers_which=-1;
									tradeMakersName="";
									tradeMakersID="";
									
								}
								// Logged whether or not a maker was chosen.
								Log.v("", "makersID===---==="+makersID);
							}
						});
						AlertDialog ad=makers_builder.create(); 
						ad.show();   
					}
				}	
			}catch(Throwable w){
				w.printStackTrace();
			}
		}
		
	};
	
	/*  “牌号选择” */
	OnClickListener TradeMark_RelativeLayout_Listener=new OnClickListener(){

		@Override
		public void onClick(View v) {
			try{
				// Requires a chosen maker. setMakers_ID tells getXMLData whose trademarks to put
				// into tradeMark_lists.
				if(!makersID.equals("")){
					DOMQuotePriceService.setMakers_ID=makersID;
					DOMQuotePriceService.getXMLData();
					
					if(DOMQuotePriceService.tradeMark_lists.size()>0){
						tradeMark_list=DOMQuotePriceService.tradeMark_lists;
						tradeMarkItems=new String[tradeMark_list.size()];
						int i=0;
						for(HashMap<String, Object> map :tradeMark_list){
							tradeMarkItems[i++]=map.get("tradeMarkValue").toString();
						}
						// Uses makers_builder rather than a builder of its own. This dialog's
						// title, items and OK handler replace the maker ones until the maker row
						// sets them again.
						makers_builder.setTitle("请选择牌号")   
						.setSingleChoiceItems(tradeMarkItems, tradeMakers_which, new DialogInterface.OnClickListener(){
							//设置每一个单选项选择时触发的事件
							@Override
							public void onClick(DialogInterface dialog, int which)
							{
								try{
									//记录用户选中的选项
									tradeMakers_which = which ;
								}catch(Throwable e){
									e.printStackTrace();
								}
							}
						}).setNegativeButton("确定", new DialogInterface.OnClickListener() {
							// 为对话框添加确定按钮
							@Override
							public void onClick (DialogInterface dialog,int which)
							{  
								if (tradeMakers_which != -1){
									// The trademark name also becomes quoteTitle in
									// QuotedPriceModel_obj, and its ID becomes tradeMarkID.
									tradeMakersName=tradeMark_list.get(tradeMakers_which).get("tradeMarkValue").toString();
									tradeMakersID=tradeMark_list.get(tradeMakers_which).get("tradeMarkID").toString();
									TradeMark_TV.setText(tradeMakersName);
									Log.v("", "======-----    tradeMakersID  --========= "+tradeMakersID);
								}
							}
						});
						AlertDialog ad=makers_builder.create(); 
						ad.show();   
					}	
				}	
			}catch(Throwable w){
				w.printStackTrace();
			}
		}
		
	};
	
	/* 省 选择 */
	OnClickListener province_RelativeLayoutListener=new OnClickListener(){

		@Override
		public void onClick(View v) {
			// getPlaceDateXML runs with whatever province_ID was last set, but only province_lists
			// is read here.
			DOMQuotePriceService.getPlaceDateXML();
			province_list=DOMQuotePriceService.province_lists;
			// No dialog opens when the place data holds no provinces.
			if(province_list.size()!=0){
				provinceItems=new String[province_list.size()];
				int i=0;
				for(HashMap<String, Object> map :province_list){
					provinceItems[i++]=map.get("provinceName").toString();
				}
				province_builder.setTitle("请选择省份")   
				.setSingleChoiceItems(provinceItems, province_which, new DialogInterface.OnClickListener(){
					//设置每一个单选项选择时触发的事件
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						//记录用户选中的选项
						province_which = which ;
						
						Log.v("province_which", "province_which"+province_which);

					}
				}).setNegativeButton("确定", new DialogInterface.OnClickListener() {
					// 为对话框添加确定按钮
					@Override
					public void onClick (DialogInterface dialog,int which)
					{
						// 显示用户选中的选项
						if (province_which != -1)
						{
							// Both the ID and the name are kept: the ID for the city lookup and
							// checkInput, the name for tradePlace.
							provinceId=province_list.get(province_which).get("provinceID").toString();
							provinceName=province_list.get(province_which).get("provinceName").toString();;
							province_TV.setText(provinceName);
							// Cities depend on the province, so the city label, checked index
							// and picked city are reset.
							city_TV.setText("选择城市");
							city_which=-1;
							city_Id="";
							city_Name="";
							
							Log.v("", "======-----    provinceId  --========= "+provinceId);
							
						}
						
					}
				});
				AlertDialog ad=province_builder.create();
				ad.show();              
			};	
		};
		
	};
	
	/*  “城市  */
	OnClickListener city_RelativeLayoutListener=new OnClickListener(){

		@Override
		public void onClick(View v) {
			// Cities are listed only after a province is picked. province_ID tells getPlaceDateXML
			// which province's cities to fill into city_lists.
			if(!provinceId.equals("")){
				DOMQuotePriceService.province_ID=provinceId;
				DOMQuotePriceService.getPlaceDateXML();
				city_list=DOMQuotePriceService.city_lists;
				if(city_list.size()>0){
					city_Items=new String[city_list.size()];
					int i=0;
					for(HashMap<String, Object> map :city_list){
						city_Items[i++]=map.get("cityName").toString();
					}
					city_builder.setTitle("请选择城市")   
					.setSingleChoiceItems(city_Items, city_which, new DialogInterface.OnClickListener(){
						//设置每一个单选项选择时触发的事件
						@Override
						public void onClick(DialogInterface dialog, int which)
						{
							//记录用户选中的选项
							city_which = which ;
						}
					}).setNegativeButton("确定", new DialogInterface.OnClickListener() {
						// 为对话框添加确定按钮
						@Override
						public void onClick (DialogInterface dialog,int which)
						{
							// Keeps the earlier city if OK is pressed with nothing checked.
							if (city_which != -1)
							{
								city_Id=city_list.get(city_which).get("cityID").toString();
								city_Name=city_list.get(city_which).get("cityName").toString();
								city_TV.setText(city_Name);
								Log.v("", "======-----    city_Id  --========= "+city_Id);
							}
							
						}
					});
					AlertDialog ad=city_builder.create();
					ad.show();
				}	
			}	
		}
		
	};
	
	/* “报价报价单选类型 */
	OnClickListener childTYpe_RelativeLayoutListener=new OnClickListener(){

		@Override
		public void onClick(View v) {
			// initViewValues always adds three labels, so this test always passes and the dialog
			// always opens.
			if(childTYpe_list.size()>0){
				childTYpe_Items=new String[childTYpe_list.size()];
				for (int i = 0; i < childTYpe_list.size(); i++) { 
					childTYpe_Items[i]=childTYpe_list.get(i).toString();
				} 
				childTYpe_builder.setTitle("请选择类型")   
				.setSingleChoiceItems(childTYpe_Items, childTYpe_which, new DialogInterface.OnClickListener(){
					//设置每一个单选项选择时触发的事件
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						//记录用户选中的选项
						childTYpe_which = which ;
					}
				}).setNegativeButton("确定", new DialogInterface.OnClickListener() {
					// 为对话框添加确定按钮
					@Override
					public void onClick (DialogInterface dialog,int which)
					{
						// 显示用户选中的选项
						if (childTYpe_which != -1)
						{
							
							// The stored value is the label itself, and it is sent as classType.
							childTYpe_Name=childTYpe_list.get(childTYpe_which).toString();
							childTYpe_TV.setText(childTYpe_Name);
							Log.v("", "======-----    childTYpe_Name  --========= "+childTYpe_Name);
						}
						
					}
				});
				AlertDialog ad=childTYpe_builder.create(); 
				ad.show(); 
			}		
		};
	};
	
	/*  选择交易类型  */
	OnClickListener businessType_layoutListener=new OnClickListener(){

		@Override
		public void onClick(View v) {
			// The list always holds the five entries built in initViewValues, so the dialog always
			// opens.
			if(businessType_list.size()>0){
				businessType_Items=new String[businessType_list.size()];
				int i=0;
				for(HashMap<String, Object> map :businessType_list){
					businessType_Items[i++]=map.get("businessTypeValue").toString();
				}
				businessType_builder.setTitle("请选择交易类型")   
				.setSingleChoiceItems(businessType_Items, businessType_which, new DialogInterface.OnClickListener(){
					//设置每一个单选项选择时触发的事件
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						//记录用户选中的选项
						businessType_which = which ;
					}
				}).setNegativeButton("确定", new DialogInterface.OnClickListener() {
					// 为对话框添加确定按钮
					@Override
					public void onClick (DialogInterface dialog,int which)
					{
						// 显示用户选中的选项
						if (businessType_which != -1)
						{
							businessType_Name=businessType_list.get(businessType_which).get("businessTypeValue").toString();
							// The ID, not the label, is kept, because QuotedPriceModel_obj parses
							// it into quotePriceType.
							businessType_Id=businessType_list.get(businessType_which).get("businessTypeID").toString();
							businessType_TV.setText(businessType_Name);
							Log.v("", "======-----    businessType_Id  --========= "+businessType_Id);
						}
					}
				});
				AlertDialog ad=businessType_builder.create(); 
				ad.show(); 
			}		
		};
	};
	
	OnClickListener price_RL_Listener=new OnClickListener(){
		@Override
		public void onClick(View v) {
			Log.v("cOme On=========","cOme On");
			// Each tap opens a freshly inflated price dialog, so earlier dialog input is not shown
			// again.
			aboutPrice();
		}
		
	};
	
	/* 发布报价 */  
    OnClickListener addPriceBut_Listener=new OnClickListener(){
		@Override
		public void onClick(View v) {
			// The title is read before validation because checkInput tests
			// ModQuotedPriceModel_TITLE_Values for some categories, and ModQuotedPriceModel_obj
			// sends it.
			ModQuotedPriceModel_TITLE_Values=ModQuotedPriceModel_TITLE_ET.getText().toString();
			if(checkInput(MY_Quote_Main_Activity.Select_xmlID)){
				// The progress dialog is created here when needed and set back to null by
				// addQuotePrice_Handler after each post.
				if(addPriceBut_PD==null){
					addPriceBut_PD=new ProgressDialog(MY_AddQuote_Activity.this);
				}
				addPriceBut_PD.setMessage("正在发布报价，请您稍候");
				addPriceBut_PD.show();
				
				// The network post runs on its own thread; addQuotePrice reports the result back
				// through addQuotePrice_Handler.
				Thread AD_Thread =new Thread(new addQuotePrice());
				AD_Thread.start();
			}
		}
    };
    
	/* 报价市场选择 */
	OnClickListener quoteMarket_layout_Listener=new OnClickListener(){

		@Override
		public void onClick(View v) {
			// The TypeToken keeps the LinkedList element type, so Gson builds Norvevia_QuoteMarket
			// objects instead of generic maps.
			Gson gson = new Gson();
			Type listType = new TypeToken<LinkedList<Norvevia_QuoteMarket>>(){}.getType();
			Norvevia_QuoteMarketList=gson.fromJson(marketJSON, listType);
			for(Norvevia_QuoteMarket sqm :Norvevia_QuoteMarketList){
				Log.v("===============================", ""+sqm.getQuoteMarketName());
			}
			// No dialog opens when the market JSON holds no entries.
			if(Norvevia_QuoteMarketList.size()!=0){
				marketItems=new String[Norvevia_QuoteMarketList.size()];
				int i=0;
				for(Norvevia_QuoteMarket sqm :Norvevia_QuoteMarketList){
					marketItems[i++]=sqm.getQuoteMarketName().toString();
				}
				quoteMarket_builder.setTitle("请选择市场")   
				.setSingleChoiceItems(marketItems, market_which, new DialogInterface.OnClickListener(){
					//设置每一个单选项选择时触发的事件
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						//记录用户选中的选项
						market_which = which ;
						Log.v("province_which", "province_which"+market_which);
					}
				}).setNegativeButton("确定", new DialogInterface.OnClickListener() {
					// 为对话框添加确定按钮
					@Override
					public void onClick (DialogInterface dialog,int which)
					{
						if (market_which != -1)
						{
							// Both the name and the ID are stored: the ID is parsed into
							// quoteMarketID, and the name is sent as quoteMarketName by
							// QuotedPriceModel_obj.
							MarketTV_Name=Norvevia_QuoteMarketList.get(market_which).getQuoteMarketName();
							MarketTV_ID=Norvevia_QuoteMarketList.get(market_which).getQuoteMarketID();
							Log.v("==============MarketTV_ID", ""+MarketTV_ID);
							MarketTV.setText(MarketTV_Name);
						}
					}
				});
				AlertDialog ad=quoteMarket_builder.create();
				ad.show();
			}
		}
		
	};
    
    /**
     * Shared between the submit listener, which shows it, and addQuotePrice_Handler, which
     * dismisses it and sets it to null.
     */
    public ProgressDialog addPriceBut_PD=null;
    
	/**
	 * Inflates the layout, clears every selection and rebinds each row. onResume and the continue
	 * button in addQuote_Dialog both call it, so the form starts empty each time. setContentView
	 * runs first because the findViewById calls below need the new layout.
	 */
	public void initViewValues(){
		/* 显示添加报价页面的内容 */
		setContentView(R.layout.add_my_quote);

		// Clearing these static values matters because they survive from the previous quote or
		// activity instance; without it, checkInput could accept stale choices.
		fatherNode_which = -1;
		setfatherNodesID="";
		setfatherNodesName="";
		makers_which=-1;
		makersName="";
		makersID="";
		tradeMakersName="";
		tradeMakersID="";
		tradeMakers_which=-1;
		
		province_which=-1;
		provinceId="";
		provinceName="";
		
		city_which=-1;
		city_Id="";
		city_Name="";
		
		childTYpe_Name="";
		childTYpe_which=-1;
		
		businessType_which=-1;
		businessType_Id="";
		businessType_Name="";
		priceUnit="";
		quotePrice="";
		
		
		market_which=-1;
		MarketTV_Name="";
		MarketTV_ID="";
		// Resetting TaxIncludedValues keeps the tax choice of an earlier quote out of the next
		// one.
		TaxIncludedValues=0;

		
		/* 报价分类 */
		
		fatherNode_builder=new AlertDialog.Builder(MY_AddQuote_Activity.this);
		fatherNode_RLayout=(RelativeLayout) findViewById(R.id.add_my_quote_quotedPrice_fatherNode_RelativeLayout);
		fatherNode_TV=(TextView) findViewById(R.id.add_my_quote_quotedPrice_fatherNode_TV);
		fatherNode_RLayout.setOnClickListener(fatherNode_RLayout_Listener);
		
		
		makers_builder=new AlertDialog.Builder(MY_AddQuote_Activity.this);
		makers_TV=(TextView) findViewById(R.id.add_my_quote_quotedPrice_Makers_TV);
		makers_RelativeLayout=(RelativeLayout) findViewById(R.id.add_my_quote_quotedPrice_Makers_RelativeLayout);
		makers_RelativeLayout.setOnClickListener(makers_RelativeLayout_Listener);
		
		
		TradeMark_TV=(TextView) findViewById(R.id.add_my_quote_quotedPrice_TradeMark_TV);
		TradeMark_RelativeLayout=(RelativeLayout) findViewById(R.id.add_my_quote_quotedPrice_TradeMark_RelativeLayout);
		TradeMark_RelativeLayout.setOnClickListener(TradeMark_RelativeLayout_Listener);
		
		province_builder=new AlertDialog.Builder(this);
		province_RelativeLayout=(RelativeLayout) findViewById(R.id.add_my_quote_province_RelativeLayout);
		province_TV=(TextView) findViewById(R.id.add_my_quote_province_TV);
		province_RelativeLayout.setOnClickListener(province_RelativeLayoutListener);
		
		city_RelativeLayout=(RelativeLayout) findViewById(R.id.add_my_quote_city_RelativeLayout);
		city_TV=(TextView) findViewById(R.id.add_my_quote_city_TV);
		city_builder=new AlertDialog.Builder(MY_AddQuote_Activity.this);
		city_RelativeLayout.setOnClickListener(city_RelativeLayoutListener);
		
		
		// These labels are sent as classType exactly as written.
		childTYpe_list = new ArrayList();
		childTYpe_list.add("标准新料");
		childTYpe_list.add("副牌料");
		childTYpe_list.add("协议料");
		childTYpe_layout=(RelativeLayout) findViewById(R.id.add_my_quote_childTYpe_layout);
		childTYpe_TV=(TextView) findViewById(R.id.add_my_quote_childTYpe_TV);
		childTYpe_builder=new AlertDialog.Builder(MY_AddQuote_Activity.this);
		childTYpe_layout.setOnClickListener(childTYpe_RelativeLayoutListener);
		
		
		/* 交易类型集合初始化 */
		businessType_list = new ArrayList<HashMap<String,Object>>();
		

		// The IDs "1" to "5" are parsed into quotePriceType when the quote is built, so they must
		// stay numeric. The detail reads them as 1 现货 to 5 送柜.
		HashMap<String, Object> businessHH0=new HashMap<String, Object>();
		businessHH0.put("businessTypeID", "1");
		businessHH0.put("businessTypeValue", "现货");
		businessType_list.add(businessHH0);
		
		HashMap<String, Object> businessHH01=new HashMap<String, Object>();
		businessHH01.put("businessTypeID", "2");
		businessHH01.put("businessTypeValue", "送到");
		businessType_list.add(businessHH01);
		
		HashMap<String, Object> businessHH02=new HashMap<String, Object>();
		businessHH02.put("businessTypeID", "3");
		businessHH02.put("businessTypeValue", "合同 ");
		businessType_list.add(businessHH02);
		
		HashMap<String, Object> businessHH03=new HashMap<String, Object>();
		businessHH03.put("businessTypeID", "4");
		businessHH03.put("businessTypeValue", "自提");
		businessType_list.add(businessHH03);
		
		HashMap<String, Object> businessHH04=new HashMap<String, Object>();
		businessHH04.put("businessTypeID", "5");
		businessHH04.put("businessTypeValue", "送柜");
		businessType_list.add(businessHH04);
		
		businessType_builder=new AlertDialog.Builder(MY_AddQuote_Activity.this);
		businessType_layout=(RelativeLayout) findViewById(R.id.add_my_quote_businessType_layout);
		businessType_TV=(TextView) findViewById(R.id.add_my_quote_businessType_TV);
		businessType_layout.setOnClickListener(businessType_layoutListener);
		
		
		
		price_TV=(TextView) findViewById(R.id.add_my_quote_price_TV);
		price_RelativeLayout=(RelativeLayout)findViewById(R.id.add_my_quote_price_RelativeLayout);
		price_RelativeLayout.setOnClickListener(price_RL_Listener);


		addPriceBut=(ImageButton) findViewById(R.id.add_my_quote_addPriceBut);
		addPriceBut.setOnClickListener(addPriceBut_Listener);
		
		// The title block; it is removed for some categories below and shaken by checkInput_cycle
		// for the others when the title is empty.
		quoteTitle_Layout=(LinearLayout) findViewById(R.id.add_my_quote_ModQuotedPriceModel_quoteTitle_Layout);
		
		quoteMarket_layout=(RelativeLayout) findViewById(R.id.add_my_quoteMarket_layout);
		quoteMarket_layout.setOnClickListener(quoteMarket_layout_Listener);
		quoteMarket_builder=new AlertDialog.Builder(MY_AddQuote_Activity.this);
		MarketTV=(TextView) findViewById(R.id.add_my_quote_MarketTV);
		// Read only when the submit button is tapped, not as the user types.
		ModQuotedPriceModel_TITLE_ET=(EditText) findViewById(R.id.add_my_quote_price_ModQuotedPriceModel_TITLEET);
		
		/* 返回按钮 */
		return_but=(ImageButton) findViewById(R.id.return_but);
		return_but.setOnClickListener(this);

		/* 返回Home按钮 */
		returnHome_but=(ImageButton) findViewById(R.id.returnHome_but);
		returnHome_but.setOnClickListener(this);
		
		/* 按报价分类移除不需要的输入项 */
		if(!MY_Quote_Main_Activity.Select_xmlID.equals("")){
			// parseInt throws on a non-numeric ID, so only numeric IDs may reach this switch; the
			// empty case is already excluded above.
			switch (Integer.parseInt(MY_Quote_Main_Activity.Select_xmlID)) {
			case 36:
				quoteTitle_Layout.removeAllViews();
				break;
			case 38:
				changeLayout=(LinearLayout) findViewById(R.id.add_my_quote_changeLayout);
				changeLayout.removeAllViews();
				break;
			case 39:
				quoteTitle_Layout.removeAllViews();
				break;
			case 1222:
				changeLayout=(LinearLayout) findViewById(R.id.add_my_quote_changeLayout);
				changeLayout.removeAllViews();
				break;
			case 1264:
				changeLayout=(LinearLayout) findViewById(R.id.add_my_quote_changeLayout);
				changeLayout.removeAllViews();
				break;
			default:
				break;
			}
		}
		
		
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before any content view is set, which happens later in initViewValues during
		// onResume.
		requestWindowFeature(Window.FEATURE_NO_TITLE);    
		MyApplication.getInstance().addActivity(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The views are rebuilt on every resume, so returning to this screen from another activity
		// clears the form.
		initViewValues();
		// The dialog is reused if it still exists; InitReadXML_Handler sets it to null once
		// loading ends.
		if(InitReadXML_PD==null){
			InitReadXML_PD =new ProgressDialog(MY_AddQuote_Activity.this);
		}
		/* 显示等待框 */
		InitReadXML_PD.setMessage("正在准备数据");
		InitReadXML_PD.show();
		/* 在后台读取XML数据 */
		Thread IRX_T =new Thread(new InitReadXML_Thread());
		IRX_T.start();
		
	}
	
	/**
	 * Opens both XML files from the class loader's resources and hands each stream to
	 * DOMQuotePriceService, whose lists the pickers read later. It runs on the loader thread, and
	 * any failure propagates to InitReadXML_Thread, which catches it.
	 */
	public void testDomGetQuotePrice() throws Throwable{
		/* 报价单信息服务 */    
		InputStream inStream= this.getClass().getClassLoader().getResourceAsStream("quoted_price_info.xml");
		DOMQuotePriceService.startReadXML(inStream);
		
		/* 报价所在地服务 */
		InputStream placeInStream= this.getClass().getClassLoader().getResourceAsStream("quoted_price_place.xml");
		DOMQuotePriceService.startReadePlaceXML(placeInStream);
	}

	private EditText ModQuotedPriceModel_TITLE_ET;
	private static String ModQuotedPriceModel_TITLE_Values="";
	/**
	 * Inflates a new price view on each call. The price, unit and tax flag are written only when
	 * OK is pressed; closing the dialog any other way leaves them unchanged.
	 */
	public void aboutPrice(){
		try {
				View v1=LayoutInflater.from(MY_AddQuote_Activity.this).inflate(R.layout.add_my_quote_price, null);
				quote_priceET=(EditText) v1.findViewById(R.id.add_my_quote_priceET);
				yuanRB=(RadioButton) v1.findViewById(R.id.RadioYuan);
				meiYuanRB=(RadioButton) v1.findViewById(R.id.RadioMeiJin);
				taxIncluded_Check=(CheckBox) v1.findViewById(R.id.add_my_quote_price_TaxIncluded_Check);
				texIncluded=(LinearLayout) v1.findViewById(R.id.add_my_quote_price_TaxIncluded_Layout);
				
				AlertDialog.Builder dialog=new AlertDialog.Builder(MY_AddQuote_Activity.this);
				dialog.setTitle("请您输入价格").setView(v1).setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Stored as 1 for checked and 0 otherwise. QuotedPriceModel_obj sends it
						// as an int, and ModQuotedPriceModel_obj sends it as a string.
						if(taxIncluded_Check.isChecked()){
							/* 含税价   */
							TaxIncludedValues=1;
						}else{
							TaxIncludedValues=0;
						}
						Log.v("=======TaxIncludedValues",""+TaxIncludedValues);
						// When yuanRB is not checked, the text of meiYuanRB is used instead, so
						// pressing OK always sets priceUnit from one of the two buttons.
						if(yuanRB.isChecked()){
							priceUnit=yuanRB.getText().toString();
						}else{
							priceUnit=meiYuanRB.getText().toString();
						}
						// An empty price clears quotePrice and restores the placeholder, so
						// checkInput will flag the price row.
						if(!quote_priceET.getText().toString().equals("")){
							quotePrice=quote_priceET.getText().toString();
							price_TV.setText(quotePrice);
						}else{
							quotePrice="";
							price_TV.setText("输入价格");
						}
					}
				}).create().show();
		} catch (Exception e) {
			Log.v("===== Exception ===== ",e.getLocalizedMessage());
			e.printStackTrace();
		}
	}
	private LinearLayout quoteTitle_Layout;
	private static int TaxIncludedValues=0;
	/* 生成报价实体的JSON */
	private String QuotedPriceModel_obj(){
		QuotedPriceModel qpm=new QuotedPriceModel();
		qpm.setUserID(UsersLogin_main_Activity.loginUserId);
		qpm.setParentClassID(Integer.parseInt(ParentClassID));
		qpm.setClassID(Integer.parseInt(setfatherNodesID));
		qpm.setMakerID(Integer.parseInt(makersID));
		qpm.setQuoteMarketID(Integer.parseInt(MarketTV_ID));
		qpm.setQuoteMarketName(MarketTV_Name);
		qpm.setTradeMarkID(Integer.parseInt(tradeMakersID));
		qpm.setQuotePrice(quotePrice);
		qpm.setTradePlace(provinceName+city_Name);
		qpm.setClassType(childTYpe_Name);
		qpm.setQuotePriceType(Integer.parseInt(businessType_Id));
		qpm.setUnit(priceUnit);
		// The quote title here is the trademark name, not the title edit text used by
		// ModQuotedPriceModel_obj.
		qpm.setQuoteTitle(tradeMakersName);
			qpm.setTaxIncluded(TaxIncludedValues);
		Gson gson = new Gson();   
		String obj = gson.toJson(qpm);
		Log.v("=======QuotedPriceModel_obj obj",""+obj);
		return obj;
	}
	/**
	 * Uses the same parsing rule as QuotedPriceModel_obj, but with no maker or trademark. The
	 * title comes from the edit text read in addPriceBut_Listener, and the tax flag the price dialog
	 * set is sent as a string.
	 */
	private String ModQuotedPriceModel_obj(){
		ModQuotedPriceModel mpm=new ModQuotedPriceModel();
		mpm.setUserID(UsersLogin_main_Activity.loginUserId);
		mpm.setParentClassID(Integer.parseInt(ParentClassID));
		mpm.setClassID(Integer.parseInt(setfatherNodesID));
		mpm.setQuoteMarketID(Integer.parseInt(MarketTV_ID));
		mpm.setQuoteTitle(ModQuotedPriceModel_TITLE_Values);
		mpm.setQuotePrice(quotePrice);
		mpm.setUnit(priceUnit);
		mpm.setTradePlace(provinceName+city_Name);
		mpm.setTaxIncluded(String.valueOf(TaxIncludedValues));
		Gson gson = new Gson();    
		String obj = gson.toJson(mpm);
		Log.v("=======ModQuotedPriceModel_obj obj",""+obj);
		return obj;
	}
	/**
	 * Runs off the UI thread. It reads the market JSON string, parses both XML files, and then
	 * sends code 1 on success or -1 on any Throwable.
	 */
	class InitReadXML_Thread implements Runnable{
		@Override
		public void run() {
			Message mess=InitReadXML_Handler.obtainMessage();
			try {
				marketJSON=getResources().getString(R.string.myAddQuoteMarketJSON);
				Log.v("MY_AddQuote_Activity",""+marketJSON);
				testDomGetQuotePrice();
				mess.what=1;
			} catch (Throwable e) {
				mess.what=-1;
				e.printStackTrace();
			}
			// Only the what code is sent; the message obtained above serves just to hold that
			// code.
			InitReadXML_Handler.sendEmptyMessage(mess.what);
		}
	}
	/**
	 * Runs on the UI thread and first dismisses the posting dialog. Code 1 offers to view the
	 * quotes or continue, and every other code shows a retry toast. That includes 0, which stays
	 * when the reply is empty or the category matches no case.
	 */
	private Handler addQuotePrice_Handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
        	if(addPriceBut_PD!=null){
            	addPriceBut_PD.dismiss();
            	addPriceBut_PD=null;
            }
           if(msg.what==1){
        	   addQuote_Dialog("发布成功,是否继续 ？","查看报价","继续发布");
           }else{
        	   Toast.makeText(MY_AddQuote_Activity.this, "无法发布您的报价,请重试！", 1000).show();
           }
        }
	};
	/**
	 * Starts with code 0 and replaces it with the server's reply parsed as an int. Categories 36
	 * and 39 post a QuotedPriceModel, while 38, 1222 and 1264 post a ModQuotedPriceModel. A
	 * non-numeric reply makes parseInt throw on this thread, so no message is sent.
	 */
	class addQuotePrice implements Runnable{
		@Override
		public void run() {
			Message mess=addQuotePrice_Handler.obtainMessage();
			mess.what=0;
			
			switch (Integer.parseInt(MY_Quote_Main_Activity.Select_xmlID)) {
			case 36:
				String resultSTR=QuotedPriceModel_NetHelp.SetQuotedPrice(QuotedPriceModel_obj());
				// An empty reply leaves code 0, which the handler reports as a failure.
				if(!resultSTR.equals("")){
					mess.what=Integer.parseInt(resultSTR);
				}
				break;
			case 38:
				String resultSTR3=ModQuotedPrice_NetHelp.AddModQuotedPrice(ModQuotedPriceModel_obj());
				Log.v("===== resultSTR3 ==== ",""+resultSTR3);
				if(!resultSTR3.equals("")){
					mess.what=Integer.parseInt(resultSTR3);
				}
				break;
			case 39:
				String resultSTR1=QuotedPriceModel_NetHelp.SetQuotedPrice(QuotedPriceModel_obj());
				if(!resultSTR1.equals("")){
					mess.what=Integer.parseInt(resultSTR1);
				}
				break;
			case 1222:
				String resultSTR4=ModQuotedPrice_NetHelp.AddModQuotedPrice(ModQuotedPriceModel_obj());
				Log.v("===== resultSTR4 ==== ",""+resultSTR4);
				if(!resultSTR4.equals("")){
					mess.what=Integer.parseInt(resultSTR4);
				}
				break;
			case 1264:
				String resultSTR2=ModQuotedPrice_NetHelp.AddModQuotedPrice(ModQuotedPriceModel_obj());
				Log.v("===== resultSTR2 ==== ",""+resultSTR2);
				if(!resultSTR2.equals("")){
					mess.what=Integer.parseInt(resultSTR2);
				}
				break;

			default:
				break;
			}
			addQuotePrice_Handler.sendEmptyMessage(mess.what);
		}
	}
	/**
	 * Not cancelable, so the user must pick one of the two buttons to close it.
	 */
	private void addQuote_Dialog(String msg,String ok_value,String no_value) {    
		AlertDialog.Builder builder = new AlertDialog.Builder(this);    
		builder.setMessage(msg)
		.setCancelable(false)    
		.setPositiveButton(ok_value, new DialogInterface.OnClickListener() {    
			public void onClick(DialogInterface dialog, int id) {    
				// Finishes the list instance held in MY_QuotePrices_User.THIS_MY_QuotePrices_User,
				// starts a new list screen, and closes this one.
				MY_QuotePrices_User.THIS_MY_QuotePrices_User.finish();
				startActivity(new Intent(MY_AddQuote_Activity.this, MY_QuotePrices_User.class));
				MY_AddQuote_Activity.this.finish();
			}    
		})    
		.setNegativeButton(no_value, new DialogInterface.OnClickListener() {    
			public void onClick(DialogInterface dialog, int whichButton) {    
				// Continuing rebuilds the form through initViewValues, clearing every field for
				// the next quote.
				initViewValues();
				dialog.cancel();    
			}    
		});    
		AlertDialog alert = builder.create();    
		alert.show();   
	}
	/**
	 * Draws attention to a missing field. It scrolls the form using the view's on-screen
	 * coordinates, vibrates once with the pattern 100, 10, 100, 1000 ms (repeat index -1 means no
	 * repeat), and attaches the shake animation.
	 */
	public void checkInput_cycle(View view){
		Vibrator vb=(Vibrator) getApplication().getSystemService(Service.VIBRATOR_SERVICE);  
		new AnimationUtils();
		Animation at01=AnimationUtils.loadAnimation(MY_AddQuote_Activity.this, R.anim.shake);
		
		ScrollView addQuoteSV=(ScrollView) findViewById(R.id.add_my_quote_ScrollV);
		
//获取位置         
		int location[] = new int[2];            
		// 获取在整个屏幕内的绝对坐标           
		view.getLocationOnScreen(location);
		// getLocationOnScreen fills index 0 with x and index 1 with y, measured from the screen's
		// top-left corner.
		int x = location[0];            
		int y = location[1];            
		
		// The screen coordinates are passed to smoothScrollTo as the scroll position.
		addQuoteSV.smoothScrollTo(x, y);
		
		vb.vibrate(new long[]{100,10,100,1000}, -1); 
		view.setAnimation(at01);
		
	}
	
	/**
	 * Checks run in a fixed order and stop at the first missing field, so only one field is
	 * flagged per tap. The order is category, then the fields required for the selected ID, then
	 * price, unit, province, city, class type, business type and market. Returns true only when
	 * all are set.
	 */
	public boolean checkInput(String Select_xmlID){
		// Starts false; early returns and the fall-through branches leave it false, and only the
		// final else sets it true.
		boolean bool=false;
		// Without a category nothing else is checked, because the maker and trademark depend on
		// it.
		if(setfatherNodesID.equals("")){
			checkInput_cycle(fatherNode_RLayout);
		}else{
			if(!Select_xmlID.equals("")){
				switch (Integer.parseInt(Select_xmlID)) {
				case 36:
					if(makersID.equals("")){
						checkInput_cycle(makers_RelativeLayout);
						return bool;
					}
					if (tradeMakersID.equals("")) {
						checkInput_cycle(TradeMark_RelativeLayout);
						return bool;
					}
					break;
				case 38:
					if(ModQuotedPriceModel_TITLE_Values.equals("")){
						checkInput_cycle(quoteTitle_Layout);
						return bool;
					}
					break;
				case 39:
					if(makersID.equals("")){
						checkInput_cycle(makers_RelativeLayout);
						return bool;
					}
					if (tradeMakersID.equals("")) {
						checkInput_cycle(TradeMark_RelativeLayout);
						return bool;
					}
					break;
				case 1222:
					if(ModQuotedPriceModel_TITLE_Values.equals("")){
						checkInput_cycle(quoteTitle_Layout);
						return bool;
					}
					break;
				case 1264:
					if(ModQuotedPriceModel_TITLE_Values.equals("")){
						checkInput_cycle(quoteTitle_Layout);
						return bool;
					}
					break;
				default:
					break;
				}
			}
			// Any category ID not in the switch skips the extra checks and reaches this shared
			// chain directly.
			if(quotePrice.equals("")){
				checkInput_cycle(price_RelativeLayout);
			}else if(priceUnit.equals("")){
				// A missing unit shows a toast rather than a shake, since the unit is chosen
				// inside the price dialog and has no row of its own.
				Toast.makeText(MY_AddQuote_Activity.this, "请选择价格单位！", 1000).show();
			}else if(provinceId.equals("")){
				checkInput_cycle(province_RelativeLayout);
			}else if(city_Id.equals("")){
				checkInput_cycle(city_RelativeLayout);
			}else if(childTYpe_Name.equals("")){
				checkInput_cycle(childTYpe_layout);
			}else if(businessType_Id.equals("")){
				checkInput_cycle(businessType_layout);
			}else if(MarketTV_ID.equals("")){
				checkInput_cycle(quoteMarket_layout);
			}else{
				bool=true;
			}
		}
		return bool;
	}
	@Override
	public void onClick(View v) {
		// Only the back and home buttons register this activity as their listener, so any other ID
		// falls to default.
		switch (v.getId()) {
		case R.id.return_but:
			finish();
			break;
			
		case R.id.returnHome_but:
			// Opens the app's main screen and closes this form.
			Intent intent =new Intent(MY_AddQuote_Activity.this,AiSuMain_Activity.class);
			startActivity(intent);
			finish();
			break;

		default:
			break;
		}
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// All four items share group 0 and order 0, so they appear in the order they are added.
		menu.add(0, item1, 0, "更新");
		menu.add(0, item2, 0, "关于");
		menu.add(0, item3, 0, "退出");
		menu.add(0, item4, 0, "反馈");
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item){
		// Every branch returns true, marking the selection as handled even for unknown IDs.
		switch (item.getItemId()) {
		case item1:
			/* 获取更新版本信息 */
			MyApplication.getInstance().checkVersion_Init(MY_AddQuote_Activity.this,true);
			break;
		case item2:
			MyApplication.Dialogpublic_PD(MY_AddQuote_Activity.this, "关于爱塑", "意见反馈", R.string.aboutNorveviaSOFT, MyApplication.aboutAisu);
			break;
		case item3:
			MyApplication.getInstance().promptExitApp(MY_AddQuote_Activity.this);
			break;
		case item4:
			startActivity(new Intent(MY_AddQuote_Activity.this,Feedback_Main_Activity.class));
			break;

		default:
			break;
		}
		return true;
	}
}
