/*
 * Builds the app's main tab screen. onCreate loads the layout, stores its TabHost in a static
 * field and adds five tabs in order (home, products, messages, cards, more), each running its own
 * activity through an Intent. Each tab*_init method adds one TabSpec to the host and also keeps it
 * in list.
 */
package com.norvevia.ui;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.TabHost;

import com.norvevia.aisu.R;

import java.util.ArrayList;

/**
 * 爱塑 主页  tab 
 */
@SuppressWarnings("deprecation")
public class MainActivity extends TabActivity {
    /**
     * Public and static, so it points to the host of the most recently created instance of this
     * screen.
     */
    public static TabHost tab_host;
    private ArrayList<TabHost.TabSpec> list = new ArrayList<TabHost.TabSpec>(); // 本界面的标签，随界面重建

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉标题

        // setContentView runs before getTabHost, so the TabHost returned is the one from this
        // layout.
        setContentView(R.layout.main);
        //add applicationtion
        MyApplication.getInstance().addActivity(this);
        tab_host = getTabHost();
        // The call order sets the tab order, and the first tab added is the one shown at start.
        tab00_init();
        tab01_init();
        tab02_init();
        tab03_init();
        tab04_init();
    }

    public void tab00_init() {//首页
    	TabHost.TabSpec ts0 = tab_host.newTabSpec("Tab00");
        ts0.setIndicator("首页", 
        		this.getResources().getDrawable(R.drawable.norvevia_1_23));
        ts0.setContent(new Intent(this,Search_main_Activity.class));
        tab_host.addTab(ts0);
        list.add(ts0);
    }


    public void tab01_init() {//产品
    	// The tags run Tab00, Tab02, Tab03 and onward, so a tab's tag does not match its method
    	// number.
    	TabHost.TabSpec ts1 = tab_host.newTabSpec("Tab02");
        ts1.setIndicator("产品", 
        		this.getResources().getDrawable(R.drawable.norvevia_1_24));
        ts1.setContent(new Intent(this,
        		Products_main_Activity.class));
        tab_host.addTab(ts1);
        list.add(ts1);
    }

    public void tab02_init() {//留言
    	TabHost.TabSpec ts2 = tab_host.newTabSpec("Tab03");
        ts2.setIndicator("留言", 
        		this.getResources().getDrawable(R.drawable.norvevia_1_25));
        ts2.setContent(new Intent(this,
        		LeaveWords_main_Activity.class));
        tab_host.addTab(ts2);
        list.add(ts2);
    }

    public void tab03_init() {//名片
    	TabHost.TabSpec ts3 = tab_host.newTabSpec("Tab04");
        ts3.setIndicator("名片", 
        		this.getResources().getDrawable(R.drawable.norvevia_1_26));
        ts3.setContent(new Intent(this,
        		SearchMain_business_card_Activity.class));
        tab_host.addTab(ts3);
        list.add(ts3);
    }

    public void tab04_init() {//更多
    	TabHost.TabSpec ts4 = tab_host.newTabSpec("Tab05");
        ts4.setIndicator(" 更多 ", 
        		this.getResources().getDrawable(R.drawable.norvevia_1_27));
        ts4.setContent(new Intent(this,
        		OtherINFO_main_Activity.class));
        tab_host.addTab(ts4);
        list.add(ts4);
    }


}
