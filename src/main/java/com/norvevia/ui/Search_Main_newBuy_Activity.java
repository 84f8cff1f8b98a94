/*
 * Shows the search_main_newbuy_information layout without a title bar, registers the screen with
 * MyApplication, and keeps a reference to its ListView.
 */
package com.norvevia.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.ListView;

import com.norvevia.aisu.R;

/**
 * 搜索主页界面的相关最新求购内容
 * 
 *
 */
public class Search_Main_newBuy_Activity extends Activity {

	private ListView  newBuy_informationList;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);	
		setContentView(R.layout.search_main_newbuy_information);
		
		MyApplication.getInstance().addActivity(this); //退出方法的添加，调整所有者。
		initView();
	}
	/**
	 * Public but looks views up in the content view, so it only works after setContentView has run
	 * in onCreate.
	 */
	public void initView(){
		newBuy_informationList=(ListView)findViewById(R.id.SearchMain_newBuy_informationList);
	}
	
}
