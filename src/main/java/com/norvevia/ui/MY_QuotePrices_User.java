/*
 * Shows a paged list of quote prices for the category picked on the main screen, loads it off the
 * UI thread, and lets the user re-post one quote with a new price. onResume, the search button,
 * the scroll listener and the price dialog each set RunTAG and then start a worker thread on this
 * activity. run() branches on that tag; for loads it calls listDataByJSONConConversionEntity,
 * which picks a server call from the static category and Select_xmlID values and parses the JSON
 * into the shared listData rows and the parallel entityListData objects. Results return to the UI
 * thread through Handlers, which dismiss the matching progress dialog and build or refresh the
 * LVadapter. The quick-release path runs from a row button through aboutPrice's dialog, whose
 * price and unit reach CommandReleaseQuote through static fields.
 */
package com.norvevia.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norvevia.aisu.R;
import com.norvevia.entity.ModQuotedPriceModel;
import com.norvevia.entity.QuotedPriceModel;
import com.norvevia.logic.MainService;
import com.norvevia.util.GetQuotePrices_NetHelps;
import com.norvevia.util.ModQuotedPrice_NetHelp;
import com.norvevia.util.QuotedPriceModel_NetHelp;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * 我的报价-用户添加的报价列表
 */
public class MY_QuotePrices_User extends Activity implements View.OnClickListener,
        Runnable {
    private ImageButton return_but;
    /**
     * Holds the list from the latest QuotedPriceModel parse; each page load replaces it, so it
     * never holds more than one page.
     */
    public static LinkedList<QuotedPriceModel> QuotedPriceModelLinkedList;

    /**
     * Same role as QuotedPriceModelLinkedList for pages parsed as ModQuotedPriceModel.
     */
    public static LinkedList<ModQuotedPriceModel> ModQuotedPriceModelList;
    private ListView QuotePricesUsers_LV;
    private LVadapter ListViewAdapter = null;
    /**
     * Display rows, one map per quote, keyed by the view names the adapter and the detail screen
     * read; a full load or a search replaces this list in run(), and a page load appends to it.
     */
    public static ArrayList<HashMap<String, Object>> listData;
    /**
     * Entities parallel to listData: both lists get one add per parsed element in the same loop,
     * so index i in one matches index i in the other, which is how clickPos finds the entity to
     * re-post.
     */
    public static List entityListData;
    /**
     * Allcount is the total the server reports, LastItem is one past the last visible row,
     * addCount is the page size, pageIndex is the next page to request (post-incremented on each
     * fetch), and onCreateTag is 1 only between onCreate and the first onResume.
     */
    private int Allcount = 0, LastItem = 0, addCount = 20, pageIndex = 1,
            onCreateTag = -1;
    public ProgressDialog SearchPriceList_PD, GoDetail_PD,
            SearchQuotePriceList_PD, DataChanged_PD;
    /**
     * Static so the dialog's click listener and the handler share one instance; the handler nulls
     * it after dismissing so the next release builds a new one.
     */
    private static ProgressDialog aboutPrice_PD;

    /**
     * Set by a row's quick-release button and read on the worker thread in the releaseQuote case
     * of run().
     */
    private static int clickPos = -1;// 记录ListView点击的Item位置

    /**
     * releaseQuote doubles as the RunTAG value whose case in run() posts the edited quote.
     */
    private final int releaseQuote = 3, TAG_GoDetail = 4;
    private String quoteID = "";

    private ImageButton ADD_but;
    public ImageView my_quoteTitleImg;

    private ImageButton searchbtn;
    /**
     * Set to 1 by the search button; from then on every fetch, including page loads, uses the
     * search endpoints with searchEditValue.
     */
    private int SearchClickTAG = -1;
    private EditText searchEdit;
    private String searchEditValue = "";
    public QuotedPriceModel qpm = null;
    public ModQuotedPriceModel mqpm = null;
    /**
     * Filled by the aboutPrice dialog on the UI thread and read by CommandReleaseQuote on the
     * worker thread.
     */
    private static String priceUnit = "", quotePrice = "";
    /**
     * Selects the job run() performs: 1 full load or search, 2 next page, releaseQuote re-post; it
     * is written just before each thread start.
     */
    private static int RunTAG = 1;

    private final int getJOSNCount_Null = -1, getJOSNCount_First = -1;
    private int getJOSNCount = -1;

    public static Activity THIS_MY_QuotePrices_User;

    /**
     * Menu item ids used both when the options menu is built and in onOptionsItemSelected.
     */
    private static final int

    item1 = 1, item2 = 2, item3 = 3, item4 = 4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.my_quote_prices_user);
        // Keeps a static reference to this instance so other screens can reach it.
        THIS_MY_QuotePrices_User = this;
        MyApplication.getInstance().addActivity(this);
        // Marks the first onResume after creation, the only one that starts the initial load.
        onCreateTag = 1;
        // Resets the shared static tag, which a previous instance may have left at another value,
        // so the first worker run does a full load.
        RunTAG = 1;
        return_but = (ImageButton) findViewById(R.id.search_main_business_card_return_but);

        my_quoteTitleImg = (ImageView) findViewById(R.id.my_quote_prices_user_title);
        QuotePricesUsers_LV = (ListView) findViewById(android.R.id.list);
        ADD_but = (ImageButton) findViewById(R.id.my_quote_prices_user_ADD_but);
        searchEdit = (EditText) findViewById(R.id.my_quote_prices_users_searchEdit);
        searchbtn = (ImageButton) findViewById(R.id.searchbtn);

        searchbtn.setOnClickListener(this);
        return_but.setOnClickListener(this);
        ADD_but.setOnClickListener(this);

        // The image id chosen on the main screen picks the title image and search hint; every
        // category except item7 hides the add button, and item7 leaves the layout's defaults in
        // place.
        switch (AiSuMain_Activity.click_GV_ImgsID) {
        case R.drawable.item2:
            my_quoteTitleImg.setImageResource(R.drawable.general);
            searchEdit.setHint("请输入品名或牌号");
            ADD_but.setVisibility(View.INVISIBLE);
            break;
        case R.drawable.item3:
            my_quoteTitleImg.setImageResource(R.drawable.engineering);
            searchEdit.setHint("请输入品名或牌号");
            ADD_but.setVisibility(View.INVISIBLE);
            break;
        case R.drawable.item4:
            my_quoteTitleImg.setImageResource(R.drawable.regeneration);
            ADD_but.setVisibility(View.INVISIBLE);
            break;
        case R.drawable.item5:
            my_quoteTitleImg.setImageResource(R.drawable.additives);
            ADD_but.setVisibility(View.INVISIBLE);
            break;
        case R.drawable.item6:
            my_quoteTitleImg.setImageResource(R.drawable.modified);
            ADD_but.setVisibility(View.INVISIBLE);
            break;
        case R.drawable.item7:
            switch (Integer.parseInt(MY_Quote_Main_Activity.Select_xmlID)) {
            }
            break;

        }

        QuotePricesUsers_LV
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                            int pos, long id) {
                        try {

                            // If a row has no quoteID, toString throws, and the empty catch below
                            // ignores the tap.
                            quoteID = MY_QuotePrices_User.listData.get(pos)
                                    .get("quoteID").toString();

                            HashMap<String, Object> EntityData = MY_QuotePrices_User.listData
                                    .get(pos);

                            // An empty ID skips the detail screen and shows a retry toast instead.
                            if (!quoteID.equals("")) {
                                Intent intent = new Intent(
                                        MY_QuotePrices_User.this,
                                        MY_AddQuote_Activity_detail.class);
                                intent.putExtra("quoteID", quoteID);
                                // The whole row map travels as a Serializable extra, so the detail
                                // screen can show the quote without another request.
                                intent.putExtra("EntityData", EntityData);
                                startActivity(intent);
                            } else {
                                Toast.makeText(MY_QuotePrices_User.this,
                                        "暂时无法提供详细页面，请重试！",
                                        1000).show();
                            }

                        } catch (Exception e) {
                        }
                    }
                });
    }

    /**
     * 按控件
     * 
     */
    @Override
    public void onClick(View view) {
        try {
            switch (view.getId()) {
            // 查询按钮
            case R.id.searchbtn:
                // The text is copied into a field because the worker thread reads searchEditValue
                // later, not the EditText.
                searchEditValue = searchEdit.getText().toString();

                if (MainService.checkNet(this)) {
                    if (!searchEditValue.equals("")) {
                        // The dialog is reused if it still exists; the handler nulls it after each
                        // dismiss.
                        if (SearchPriceList_PD == null) {
                            SearchPriceList_PD = new ProgressDialog(this);
                        }
                        SearchPriceList_PD.setMessage("正在搜索,请稍等");
                        SearchPriceList_PD.show();
                        SearchClickTAG = 1;
                        // A search is a full reload: RunTAG 1 makes run() build fresh lists, and
                        // pageIndex 1 restarts paging from the first page of results.
                        RunTAG = 1;
                        pageIndex = 1;
                        Thread t = new Thread(this);
                        t.start();

                    } else {
                        Toast.makeText(this, "请输入关键字！",
                                1000).show();
                    }
                } else {
                    Toast.makeText(this, "请检查您的网络！",
                            1000).show();
                }
                break;
            // 返回
            case R.id.search_main_business_card_return_but:
                finish();
                break;
            // ADD
            case R.id.my_quote_prices_user_ADD_but:
                startActivity(new Intent(this, MY_AddQuote_Activity.class));
                break;
            default:
                break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses one page of JSON into QuotedPriceModel objects and appends a display map and the
     * entity to listData and entityListData. Callers ignore the returned reference, which is the
     * same shared listData. If Gson yields null, the iterator call throws, and that exception
     * reaches the catch in run().
     */
    private ArrayList<HashMap<String, Object>> JSONDateConversionQuotedPrice(
            String ProductsJOIN) {
        // 创建Gson对象
        Gson g = new Gson();
        // 创建TypeToken的匿名子类对象
        Type listType = new TypeToken<LinkedList<QuotedPriceModel>>() {
        }.getType();

        QuotedPriceModelLinkedList = g.fromJson(ProductsJOIN, listType);
        Log.v("=======ProductsJOIN======", "======ProductsJOIN======"
                + ProductsJOIN);
        Iterator<QuotedPriceModel> iterator = QuotedPriceModelLinkedList
                .iterator();
        while (iterator.hasNext()) {
            QuotedPriceModel qpm = iterator.next();
            HashMap<String, Object> QPM_MAP = new HashMap<String, Object>();

            QPM_MAP.put("quoteID", qpm.getQuoteID());
            // The list row title joins class, maker and trade mark with slashes; ClassTitleTV and
            // the other ...TV keys below are the fields the detail screen shows.
            QPM_MAP.put("productsTitle", qpm.getClassName() + "/"
                    + qpm.getMakerName() + "/" + qpm.getTradeMarkName());
            // The list shows price and unit as "price/unit", while priceValueTV joins them with a
            // space for the detail view.
            QPM_MAP.put("priceTV",
                    qpm.getQuotePrice() + "/" + qpm.getUnit());
            QPM_MAP.put("time_TV", qpm.getQuoteTime());
            QPM_MAP.put("company_TV", qpm.getCompanyName());

            QPM_MAP.put("ClassTitleTV", qpm.getTradeMarkName());
            QPM_MAP.put("priceValueTV",
                    qpm.getQuotePrice() + " " + qpm.getUnit());
            QPM_MAP.put("ClassNameValueTV", qpm.getClassName());
            QPM_MAP.put("TradePlaceValueTV", qpm.getTradePlace());
            QPM_MAP.put("QuoteMarketNameTV", qpm.getQuoteMarketName());
            QPM_MAP.put("QuoteTimeValueTV", qpm.getQuoteTime());
            QPM_MAP.put("CompanyNameValueTV", qpm.getCompanyName());
            QPM_MAP.put("LinkManValueTV", qpm.getLinkMan());
            QPM_MAP.put("UserMoblieValueTV", qpm.getUserMoblie());
            QPM_MAP.put("PhoneValueTV", qpm.getPhone());
            QPM_MAP.put("FaxValueTV", qpm.getFax());
            QPM_MAP.put("AddressValueTV", qpm.getAddress());
            QPM_MAP.put("MakerNameTV", qpm.getMakerName());
            QPM_MAP.put("TypeValueTV", qpm.getQuotePriceType());

            // Every element carries the server count, so the last element decides Allcount. If the
            // count equals the page size and fewer elements came back, the received size wins. For
            // example, count 20 with 12 elements gives Allcount 12, and count 57 gives 57; an
            // empty page leaves Allcount unchanged.
            if (addCount == qpm.getCount()) {
                if (QuotedPriceModelLinkedList.size() < qpm.getCount()) {
                    Allcount = QuotedPriceModelLinkedList.size();
                } else {
                    Allcount = qpm.getCount();
                }
            } else {
                Allcount = qpm.getCount();
            }
            listData.add(QPM_MAP);
            entityListData.add(qpm);
        }
        return listData;
    }

    /**
     * Same flow as JSONDateConversionQuotedPrice for ModQuotedPriceModel pages. The title comes
     * from getQuoteTitle, there are no maker or type keys, and the count arrives as a String, so a
     * non-numeric count throws NumberFormatException into run()'s catch.
     */
    private ArrayList<HashMap<String, Object>> JSONDateConversionModQuotedPriceModel(
            String ProductsJOIN) {
        // 创建Gson对象
        Gson g = new Gson();
        // 创建TypeToken的匿名子类对象
        Type listType = new TypeToken<LinkedList<ModQuotedPriceModel>>() {
        }.getType();
        Log.v("=======ModQuotedPriceModel ProductsJOIN======",
                "============" + ProductsJOIN);
        ModQuotedPriceModelList = g.fromJson(ProductsJOIN, listType);

        Iterator<ModQuotedPriceModel> iterator = ModQuotedPriceModelList
                .iterator();
        while (iterator.hasNext()) {
            ModQuotedPriceModel mqpm = iterator.next();
            HashMap<String, Object> mqpm_MAP = new HashMap<String, Object>();

            mqpm_MAP.put("quoteID", mqpm.getQuoteID());
            mqpm_MAP.put("productsTitle", mqpm.getQuoteTitle());
            mqpm_MAP.put("priceTV", mqpm.getQuotePrice()
                    + "/" + mqpm.getUnit());
            mqpm_MAP.put("time_TV", mqpm.getQuoteTime());
            mqpm_MAP.put("company_TV", mqpm.getCompanyName());

            mqpm_MAP.put("ClassTitleTV", mqpm.getQuoteTitle());
            mqpm_MAP.put("priceValueTV",
                    mqpm.getQuotePrice() + " " + mqpm.getUnit());
            mqpm_MAP.put("ClassNameValueTV", mqpm.getClassName());
            mqpm_MAP.put("TradePlaceValueTV", mqpm.getTradePlace());
            mqpm_MAP.put("QuoteMarketNameTV", mqpm.getQuoteMarketName());
            mqpm_MAP.put("QuoteTimeValueTV", mqpm.getQuoteTime());
            mqpm_MAP.put("CompanyNameValueTV", mqpm.getCompanyName());
            mqpm_MAP.put("LinkManValueTV", mqpm.getLinkMan());
            mqpm_MAP.put("UserMoblieValueTV", mqpm.getUserMoblie());
            mqpm_MAP.put("PhoneValueTV", mqpm.getPhone());
            mqpm_MAP.put("FaxValueTV", mqpm.getFax());
            mqpm_MAP.put("AddressValueTV", mqpm.getAddress());

            // Same Allcount rule as the QuotedPriceModel parser, after parsing the count to an
            // int.
            if (addCount == Integer.parseInt(mqpm.getCount())) {
                if (ModQuotedPriceModelList.size() < Integer.parseInt(mqpm
                        .getCount())) {
                    Allcount = ModQuotedPriceModelList.size();
                } else {
                    Allcount = Integer.parseInt(mqpm.getCount());
                }
            } else {
                Allcount = Integer.parseInt(mqpm.getCount());
            }
            Log.v("ModQuotedPriceModelAllcount", "===Allcount==== " + Allcount);
            listData.add(mqpm_MAP);
            entityListData.add(mqpm);
        }
        return listData;
    }

    /**
     * Runs on the worker thread. It picks the fetch from the main-screen category and, for item7,
     * from Select_xmlID, and chooses search or plain listing by SearchClickTAG. Each call passes
     * pageIndex and then advances it, so repeated calls walk page 1, 2, 3 at addCount rows each.
     */
    public void listDataByJSONConConversionEntity() {

        String QuotePriceJOIN = "";

        // A non-numeric Select_xmlID throws here, before any fetch, and run() reports the failure.
        int SelectXMLTop = Integer.parseInt(MY_Quote_Main_Activity.Select_xmlID);
        switch (AiSuMain_Activity.click_GV_ImgsID) {
        // item2 and item3 use the general price endpoints and parse as QuotedPriceModel.
        case R.drawable.item2:

            if (SearchClickTAG == 1) {
                QuotePriceJOIN = GetQuotePrices_NetHelps.SearchPriceList(
                        searchEditValue, SelectXMLTop, pageIndex++, addCount);
            } else {
                QuotePriceJOIN = GetQuotePrices_NetHelps.SetQuotedPrice(
                        SelectXMLTop, pageIndex++, addCount);
            }

            JSONDateConversionQuotedPrice(QuotePriceJOIN);

            break;
        case R.drawable.item3:

            if (SearchClickTAG == 1) {
                QuotePriceJOIN = GetQuotePrices_NetHelps.SearchPriceList(
                        searchEditValue, SelectXMLTop, pageIndex++, addCount);
            } else {
                QuotePriceJOIN = GetQuotePrices_NetHelps.SetQuotedPrice(
                        SelectXMLTop, pageIndex++, addCount);
            }

            JSONDateConversionQuotedPrice(QuotePriceJOIN);

            break;
        // item4 to item6 use the mod-quote endpoints and parse as ModQuotedPriceModel.
        case R.drawable.item4:

            if (SearchClickTAG == 1) {
                QuotePriceJOIN = GetQuotePrices_NetHelps
                        .SearchModQuotedPriceList(searchEditValue,
                                SelectXMLTop, pageIndex++, addCount);
            } else {
                QuotePriceJOIN = GetQuotePrices_NetHelps.GetModQuotedPriceModel(
                        SelectXMLTop, pageIndex++, addCount);
            }

            JSONDateConversionModQuotedPriceModel(QuotePriceJOIN);

            break;
        case R.drawable.item5:

            if (SearchClickTAG == 1) {
                QuotePriceJOIN = GetQuotePrices_NetHelps
                        .SearchModQuotedPriceList(searchEditValue,
                                SelectXMLTop, pageIndex++, addCount);
            } else {
                QuotePriceJOIN = GetQuotePrices_NetHelps.GetModQuotedPriceModel(
                        SelectXMLTop, pageIndex++, addCount);
            }
            Log.v("", searchEditValue + "    " + SelectXMLTop);
            JSONDateConversionModQuotedPriceModel(QuotePriceJOIN);

            break;
        case R.drawable.item6:

            if (SearchClickTAG == 1) {
                QuotePriceJOIN = GetQuotePrices_NetHelps
                        .SearchModQuotedPriceList(searchEditValue,
                                SelectXMLTop, pageIndex++, addCount);
            } else {
                QuotePriceJOIN = GetQuotePrices_NetHelps.GetModQuotedPriceModel(
                        SelectXMLTop, pageIndex++, addCount);
            }

            JSONDateConversionModQuotedPriceModel(QuotePriceJOIN);

            break;

        // item7 lists the logged-in user's own quotes, sending loginUserId with each request. Ids
        // 36 and 39 parse as QuotedPriceModel, and 38, 1222 and 1264 as ModQuotedPriceModel; run()
        // uses the same split for re-posting. Any other id fetches nothing and leaves pageIndex
        // unchanged.
        case R.drawable.item7:
            switch (Integer.parseInt(MY_Quote_Main_Activity.Select_xmlID)) {
            case 36:
                if (SearchClickTAG == 1) {
                    QuotePriceJOIN = GetQuotePrices_NetHelps.SearchPriceList2(
                            searchEditValue, UsersLogin_main_Activity.loginUserId,
                            Integer.parseInt(MY_Quote_Main_Activity.Select_xmlID),
                            pageIndex++, addCount);
                } else {
                    QuotePriceJOIN = GetQuotePrices_NetHelps
                            .SetQuotedPriceByUserID(
                                    UsersLogin_main_Activity.loginUserId,
                                    Integer.parseInt(MY_Quote_Main_Activity.Select_xmlID),
                                    pageIndex++, addCount);
                }
                // A response of five characters or fewer is not parsed, so no rows are added, but
                // pageIndex has already moved on.
                if (QuotePriceJOIN.length() > 5) {
                    JSONDateConversionQuotedPrice(QuotePriceJOIN);
                }
                break;
            case 39:
                if (SearchClickTAG == 1) {
                    QuotePriceJOIN = GetQuotePrices_NetHelps.SearchPriceList2(
                            searchEditValue, UsersLogin_main_Activity.loginUserId,
                            Integer.parseInt(MY_Quote_Main_Activity.Select_xmlID),
                            pageIndex++, addCount);
                } else {
                    QuotePriceJOIN = GetQuotePrices_NetHelps
                            .SetQuotedPriceByUserID(
                                    UsersLogin_main_Activity.loginUserId,
                                    Integer.parseInt(MY_Quote_Main_Activity.Select_xmlID),
                                    pageIndex++, addCount);
                }
                if (QuotePriceJOIN.length() > 5) {
                    JSONDateConversionQuotedPrice(QuotePriceJOIN);
                }
                break;
            case 38:
                if (SearchClickTAG == 1) {
                    QuotePriceJOIN = GetQuotePrices_NetHelps
                            .SearchModQuotedPriceList2(searchEditValue,
                                    UsersLogin_main_Activity.loginUserId,
                                    Integer.parseInt(MY_Quote_Main_Activity.Select_xmlID),
                                    pageIndex++, addCount);
                } else {
                    QuotePriceJOIN = GetQuotePrices_NetHelps
                            .GetModQuotedPriceListBYUserID(
                                    UsersLogin_main_Activity.loginUserId,
                                    Integer.parseInt(MY_Quote_Main_Activity.Select_xmlID),
                                    pageIndex++, addCount);
                }

                JSONDateConversionModQuotedPriceModel(QuotePriceJOIN);
                break;
            case 1222:
                if (SearchClickTAG == 1) {
                    QuotePriceJOIN = GetQuotePrices_NetHelps
                            .SearchModQuotedPriceList2(searchEditValue,
                                    UsersLogin_main_Activity.loginUserId,
                                    Integer.parseInt(MY_Quote_Main_Activity.Select_xmlID),
                                    pageIndex++, addCount);
                } else {
                    QuotePriceJOIN = GetQuotePrices_NetHelps
                            .GetModQuotedPriceListBYUserID(
                                    UsersLogin_main_Activity.loginUserId,
                                    Integer.parseInt(MY_Quote_Main_Activity.Select_xmlID),
                                    pageIndex++, addCount);
                }

                JSONDateConversionModQuotedPriceModel(QuotePriceJOIN);
                break;
            case 1264:
                if (SearchClickTAG == 1) {
                    QuotePriceJOIN = GetQuotePrices_NetHelps
                            .SearchModQuotedPriceList2(searchEditValue,
                                    UsersLogin_main_Activity.loginUserId,
                                    Integer.parseInt(MY_Quote_Main_Activity.Select_xmlID),
                                    pageIndex++, addCount);
                } else {
                    QuotePriceJOIN = GetQuotePrices_NetHelps
                            .GetModQuotedPriceListBYUserID(
                                    UsersLogin_main_Activity.loginUserId,
                                    Integer.parseInt(MY_Quote_Main_Activity.Select_xmlID),
                                    pageIndex++, addCount);
                }

                JSONDateConversionModQuotedPriceModel(QuotePriceJOIN);
                break;

            }

            break;

        }

    }

    /**
     * Builds the quick-release dialog from the add_my_quote_price layout. Its only button stores
     * the unit and price and starts the releaseQuote job; show() returns at once, so the caller's
     * next line runs before the user answers.
     */
    public void aboutPrice() {
        LayoutInflater inflater = LayoutInflater.from(this);
        final View v1 = inflater
                .inflate(R.layout.add_my_quote_price, null);
        final EditText quote_priceET = (EditText) v1
                .findViewById(R.id.add_my_quote_priceET);

        final RadioButton yuanRB = (RadioButton) v1.findViewById(R.id.RadioYuan);
        final RadioButton meiYuanRB = (RadioButton) v1
                .findViewById(R.id.RadioMeiJin);

        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle("请您输入价格");
        dialog.setView(v1);
        dialog.setPositiveButton("快速发布", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The unit is the label of whichever radio button is checked; if the first is not
                // checked, the second's label is used.
                if (yuanRB.isChecked()) {
                    priceUnit = yuanRB.getText().toString();
                } else {
                    priceUnit = meiYuanRB.getText().toString();
                }
                // An empty price cancels the release and clears quotePrice, so no worker thread
                // starts.
                if (!quote_priceET.getText().toString().equals("")) {
                    quotePrice = quote_priceET.getText().toString();

                    if (aboutPrice_PD == null) {
                        aboutPrice_PD = new ProgressDialog(
                                MY_QuotePrices_User.this);
                    }
                    aboutPrice_PD.setMessage("快速发布中");
                    aboutPrice_PD.show();

                    // RunTAG must be set before start(), because run() reads it on the new thread
                    // to pick the job.
                    RunTAG = releaseQuote;
                    Thread aboutPrcie_Thread = new Thread(
                            MY_QuotePrices_User.this);
                    aboutPrcie_Thread.start();
                } else {
                    quotePrice = "";
                    Toast.makeText(MY_QuotePrices_User.this, "快速发布的操作被取消！",
                            1000).show();
                }

            }
        }).create().show();
    }

    /**
     * 发布报价提示框
     * 
     * @param msg
     */
    private void addQuote_Dialog(String msg, String ok_value, String no_value) {
        // Asks whether to reload after a successful release; setCancelable(false) forces a choice
        // between the two buttons.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(msg)
                .setCancelable(false)
                .setPositiveButton(ok_value, new DialogInterface.OnClickListener() {
                    public void onClick(
                            @SuppressWarnings("unused") final DialogInterface dialog,
                            @SuppressWarnings("unused") final int id) {

                        // Refreshing starts a new instance of this activity and finishes this one,
                        // so onCreate and onResume reload the list from page 1.
                        startActivity(new Intent(MY_QuotePrices_User.this,
                                MY_QuotePrices_User.class));
                        finish();
                    }
                });
        builder.setNegativeButton(no_value, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.cancel();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onCreateTag is 1 only on the first resume after onCreate, so returning from the detail
        // or add screen does not reload.
        if (onCreateTag == 1) {
            onCreateTag = 0;
            if (MainService.checkNet(this)) {

                if (SearchQuotePriceList_PD == null) {
                    SearchQuotePriceList_PD = new ProgressDialog(this);
                }
                SearchQuotePriceList_PD.setMessage("正在加载，请稍候");
                SearchQuotePriceList_PD.show();

                Thread t = new Thread(this);
                t.start();

                // The scroll listener is installed only when the network was up at first resume;
                // without it, more pages are never requested.
                QuotePricesUsers_LV
                        .setOnScrollListener(new AbsListView.OnScrollListener() {
                            public void onScrollStateChanged(
                                    AbsListView view, int scrollState) {
                                // LastItem equals the row count when the last row is visible. For
                                // example, count 20, first visible 14 and 6 visible give 20. The
                                // check runs only once scrolling stops, so a fling triggers at
                                // most one request.
                                if (LastItem == ListViewAdapter.count
                                        && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                                    // If the server total is already reached, only a no-more-data
                                    // toast appears; otherwise RunTAG 2 appends the next page.
                                    if (Allcount <= ListViewAdapter.count) {
                                        Toast.makeText(
                                                MY_QuotePrices_User.this,
                                                "无更多数据！",
                                                1000)
                                                .show();
                                    } else {
                                        if (DataChanged_PD == null) {
                                            DataChanged_PD = new ProgressDialog(
                                                    MY_QuotePrices_User.this);
                                        }
                                        DataChanged_PD.setMessage("载入更多数据");
                                        DataChanged_PD.show();

                                        RunTAG = 2;
                                        Thread thread = new Thread(
                                                MY_QuotePrices_User.this);
                                        thread.start();
                                        thread.interrupt();
                                    }
                                }
                            }

                            @Override
                            public void onScroll(AbsListView view,
                                    int firstVisibleItem, int visibleItemCount,
                                    int totalItemCount) {
                                // Counts rows up to and including the last visible one, for the
                                // idle check above.
                                LastItem = firstVisibleItem + visibleItemCount;
                            }
                        });
            } else {
                Toast.makeText(this, "请检查您的网络！", 1000).show();
            }
        }
    }

    /**
     * Created on the UI thread, so handleMessage runs there and may touch dialogs and views. It
     * serves job 1 for both the first load and searches, which is why it dismisses both progress
     * dialogs.
     */
    private Handler SearchQuotePrice_Handler = new Handler() {
        public void handleMessage(Message msg) {
            if (SearchQuotePriceList_PD != null) {
                SearchQuotePriceList_PD.dismiss();
                SearchQuotePriceList_PD = null;
            }
            if (SearchPriceList_PD != null) {
                SearchPriceList_PD.dismiss();
                SearchPriceList_PD = null;
            }

            // The what value is -1 only when the worker found no network. A -100 from an exception
            // also takes this branch, so any rows parsed before the failure are shown.
            if (msg.what != -1) {

                // A new adapter captures the fresh listData that run() made for this load, along
                // with its size at this moment.
                ListViewAdapter = new LVadapter();
                ListViewAdapter.count = listData.size();
                QuotePricesUsers_LV.setAdapter(ListViewAdapter);

                if (listData.size() == 0) {
                    Toast.makeText(MY_QuotePrices_User.this, "暂无数据！",
                            1000).show();
                }
            } else {
                Toast.makeText(MY_QuotePrices_User.this, "请检查您的网络！",
                        1000).show();
            }
        }
    };

    /**
     * Serves job 2. The worker sets what to 1 before fetching, so only an exception turns it into
     * -100 and the retry toast.
     */
    private Handler DataChanged_Handler = new Handler() {
        public void handleMessage(Message msg) {
            if (DataChanged_PD != null) {
                DataChanged_PD.dismiss();
                DataChanged_PD = null;
            }
            if (msg.what == 1) {
                // Rows appended by the worker appear only now that the adapter's snapshot count is
                // updated.
                ListViewAdapter.count = listData.size();
                ListViewAdapter.notifyDataSetChanged();
                // This rounds the page total up. With Allcount 57 and addCount 20, 57 / 20 = 2
                // with remainder 17, so AllPage is 3. The page just loaded is the rows shown over
                // addCount, rounded up too: after the last page 57 rows give "3/3".
                int AllPage = Allcount / addCount;
                if ((Allcount % addCount) > 0) {
                    AllPage = Allcount / addCount + 1;
                }
                Toast.makeText(MY_QuotePrices_User.this,
                        " " + (ListViewAdapter.count + addCount - 1) / addCount + "/" + AllPage
                                + " 页 ", 1000)
                        .show();
            } else {
                Toast.makeText(MY_QuotePrices_User.this, "请稍候重试！",
                        1000).show();
            }
        }
    };

    /**
     * Reports the re-post result: 1 offers a reload through addQuote_Dialog, and any other value
     * shows a failure toast.
     */
    private Handler aboutPrice_Handler = new Handler() {
        public void handleMessage(Message msg) {
            if (aboutPrice_PD != null) {
                aboutPrice_PD.dismiss();
                aboutPrice_PD = null;
            }
            if (msg.what == 1) {
                addQuote_Dialog("快速发布操作成功，是否刷新报价?", "是的", "不是");
            } else {

                Toast.makeText(MY_QuotePrices_User.this, "无法发布您的报价,请重试！",
                        1000).show();
            }
        }
    };

    /**
     * 执行事件
     */
    @Override
    public void run() {
        // Runs on a worker thread, started anew for each job; RunTAG was set on the UI thread just
        // before start.
        switch (RunTAG) {
        case 1:
            // The obtained message only holds the status; sendEmptyMessage posts a new message
            // that carries just that what value.
            Message mess = SearchQuotePrice_Handler.obtainMessage();
            mess.what = -1;
            if (MainService.checkNet(this)) {
                try {

                    // Fresh lists are made before fetching, so a full load or search replaces the
                    // old rows, and the adapter built in the handler points at the new list.
                    entityListData = new ArrayList<Object>();
                    listData = new ArrayList<HashMap<String, Object>>();
                    listDataByJSONConConversionEntity();
                    mess.what = 1;
                } catch (Exception e) {
                    mess.what = -100;
                    e.printStackTrace();
                }
            }
            SearchQuotePrice_Handler.sendEmptyMessage(mess.what);
            break;
        case 2:
            Message DataChanged_mess = DataChanged_Handler.obtainMessage();
            DataChanged_mess.what = -1;
            // A page load appends to the existing lists and adapter, so nothing is reset here.
            if (MainService.checkNet(this)) {
                try {
                    DataChanged_mess.what = 1;
                    listDataByJSONConConversionEntity();
                } catch (Exception e) {
                    DataChanged_mess.what = -100;
                    e.printStackTrace();
                }
                DataChanged_Handler.sendEmptyMessage(DataChanged_mess.what);
            } else {
                // 在后台线程中，需回到UI线程操作对话框和Toast
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (DataChanged_PD != null) {
                            DataChanged_PD.dismiss();
                            DataChanged_PD = null;
                        }
                        Toast.makeText(MY_QuotePrices_User.this, "请检查您的网络！",
                                1000).show();
                    }
                });
            }
            break;

        // Picks the entity type by Select_xmlID, matching how the list was parsed, and passes the
        // shared entity list with clickPos; an id not listed leaves what at -1, which the handler
        // reports as a failure.
        case releaseQuote:
            Message aboutPrice_mess = aboutPrice_Handler.obtainMessage();
            aboutPrice_mess.what = -1;

            switch (Integer.parseInt(MY_Quote_Main_Activity.Select_xmlID)) {
            case 36:
                Log.v("======Change 36=========","" + ((QuotedPriceModel) MY_QuotePrices_User.entityListData
                        .get(clickPos)).getCompanyName());
            aboutPrice_mess.what = CommandReleaseQuote(MY_QuotePrices_User.entityListData, clickPos,
                        "QuotedPriceModel");

                break;
            case 39:
                Log.v("======Change 39=========","" + ((QuotedPriceModel) MY_QuotePrices_User.entityListData
                        .get(clickPos)).getCompanyName());
            aboutPrice_mess.what = CommandReleaseQuote(MY_QuotePrices_User.entityListData, clickPos,
                        "QuotedPriceModel");
                break;
            case 38:
                Log.v("======Change  38 =========","" + ((ModQuotedPriceModel) MY_QuotePrices_User.entityListData
                        .get(clickPos)).getCompanyName());
            aboutPrice_mess.what = CommandReleaseQuote(MY_QuotePrices_User.entityListData, clickPos,
                        "ModQuotedPriceModel");
                break;
            case 1222:
                Log.v("======Change  1222=========","" + ((ModQuotedPriceModel) MY_QuotePrices_User.entityListData
                        .get(clickPos)).getCompanyName());
            aboutPrice_mess.what = CommandReleaseQuote(MY_QuotePrices_User.entityListData, clickPos,
                        "ModQuotedPriceModel");
                break;
            case 1264:
                Log.v("======Change  1264 =========","" + ((ModQuotedPriceModel) MY_QuotePrices_User.entityListData
                        .get(clickPos)).getCompanyName());
                aboutPrice_mess.what = CommandReleaseQuote(MY_QuotePrices_User.entityListData, clickPos,
                        "ModQuotedPriceModel");
                break;

            }
            Log.v("======  aboutPrice_mess.what=========","" + aboutPrice_mess.what);
            aboutPrice_Handler.sendEmptyMessage(aboutPrice_mess.what);
            break;

        }
    }

    /**
     * Finds the element at index clickPos, writes the dialog's price and unit into that shared
     * entity in place, serializes it with Gson and posts it through the helper for its type. The
     * row maps keep the old price text until the next load. It returns 1 only when the server
     * answers exactly "1", otherwise -1; if no index matches, nothing is sent and -1 is returned.
     */
    public int CommandReleaseQuote(List listData, int pos, String EntityType) {
        String resultSTR = "";
        Log.v("CommandReleaseQuote  =========","Come ");
        if (EntityType.equals("QuotedPriceModel")) {
            for (int i = 0; i < listData.size(); i++) {
                if (clickPos == i) {
                    qpm = (QuotedPriceModel) listData.get(i);
                    qpm.setQuotePrice(quotePrice);
                    qpm.setUnit(priceUnit);

                    Gson gson = new Gson();
                    String obj = gson.toJson(qpm);
                    Log.v("qpm.getCompanyName()=========","" + obj);
                    resultSTR = QuotedPriceModel_NetHelp.SetQuotedPrice(obj);
                }
            }
        } else if (EntityType.equals("ModQuotedPriceModel")) {
            Log.v("CommandReleaseQuote  =========","  ModQuotedPriceModel  ");
            for (int i = 0; i < listData.size(); i++) {
                if (clickPos == i) {
                    mqpm = (ModQuotedPriceModel) listData.get(i);
                    mqpm.setQuotePrice(quotePrice);
                    mqpm.setUnit(priceUnit);
                    Gson gson = new Gson();
                    String obj = gson.toJson(mqpm);
                    Log.v("qpm.getCompanyName()=========","" + obj);
                    resultSTR = ModQuotedPrice_NetHelp.AddModQuotedPrice(obj);
                }
            }
        }
        return resultSTR.equals("1") ? Integer.parseInt(resultSTR) : -1;
    }

    /**
     * Adapter over the display row maps; row views come from my_quote_prices_users_item.
     */
    class LVadapter extends BaseAdapter {
        /**
         * The count is a snapshot of listData's size, not a live value. The worker thread appends
         * to listData in the background, and rows appear only after a handler copies the new size
         * here and notifies the list. Rows are read from the list this adapter was made on: a full
         * load or search fills a fresh listData, which shows once its handler sets a new adapter.
         */
        int count = listData.size();
        /**
         * Keeps the list this adapter was built on, so a later full load does not change this
         * adapter's rows until a new adapter replaces it.
         */
        ArrayList<HashMap<String, Object>> rows = listData;

        @Override
        public int getCount() {
            return count;
        }

        /**
         * Returns the position itself rather than the row map; the click listener in onCreate
         * reads listData directly.
         */
        public Object getItem(int pos) {
            return pos;
        }

        public long getItemId(int pos) {
            return pos;
        }

        public View getView(final int pos, View v, ViewGroup p) {
            // Recycled row views are reused; every field and listener below is set again, so
            // nothing carries over from the previous row.
            if (v == null) {
                v = LayoutInflater.from(MY_QuotePrices_User.this).inflate(
                        R.layout.my_quote_prices_users_item, null);
            }
            ImageButton celerityBut = (ImageButton) v
                    .findViewById(R.id.my_quote_prices_users_item_celerityBut);

            // Categories item2 to item6 hide the quick-release button; only item7, the user's own
            // quotes, keeps it as the layout defines it.
            switch (AiSuMain_Activity.click_GV_ImgsID) {
            case R.drawable.item2:
                celerityBut.setVisibility(View.INVISIBLE);

                break;
            case R.drawable.item3:
                celerityBut.setVisibility(View.INVISIBLE);
                break;
            case R.drawable.item4:
                celerityBut.setVisibility(View.INVISIBLE);
                break;
            case R.drawable.item5:
                celerityBut.setVisibility(View.INVISIBLE);
                break;
            case R.drawable.item6:
                celerityBut.setVisibility(View.INVISIBLE);

                break;
            }

            TextView productsTitle = (TextView) v
                    .findViewById(R.id.my_quote_prices_users_item_products);
            TextView priceTV = (TextView) v
                    .findViewById(R.id.my_quote_prices_users_item_priceTV);
            TextView time_TV = (TextView) v
                    .findViewById(R.id.my_quote_prices_users_item_time_TV);
            TextView company_TV = (TextView) v
                    .findViewById(R.id.my_quote_prices_users_item_company_TV);

            // Each row shows four of the map's keys: title, "price/unit", time and company.
            productsTitle.setText(rows.get(pos).get("productsTitle")
                    .toString());
            priceTV.setText(rows.get(pos).get("priceTV").toString());
            time_TV.setText(rows.get(pos).get("time_TV").toString());
            company_TV.setText(rows.get(pos).get("company_TV").toString());

            // A new listener is attached on each bind, so pos always refers to the row currently
            // shown.
            celerityBut.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                        // aboutPrice only shows the dialog, so clickPos is set before the user can
                        // press the button that starts the worker reading it.
                        aboutPrice();
                        clickPos = pos;
                }
            });
            return v;

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = false;
        // Back finishes this screen directly and consumes the event; other keys get the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            flag = true;
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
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
    public boolean onOptionsItemSelected(MenuItem item) {

        // Every selection returns true, including ids not listed, which marks the event as
        // handled.
        switch (item.getItemId()) {
        case item1:
            // The true argument is passed through to the application's version check, which this
            // screen calls as the update menu action.
            MyApplication.getInstance().checkVersion_Init(this, true);
            break;
        case item2:
            MyApplication.Dialogpublic_PD(MY_QuotePrices_User.this,
                    "关于爱塑", "意见反馈",
                    R.string.aboutNorveviaSOFT, MyApplication.aboutAisu);
            break;
        case item3:
            MyApplication.getInstance().promptExitApp(this);
            break;
        case item4:
            startActivity(new Intent(this, Feedback_Main_Activity.class));
            break;
        }
        return true;
    }
}
