/*
 * Tab screen that hides the title bar, shows the null_image_list layout and registers itself with
 * MyApplication.
 */
package com.norvevia.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.ListView;

import com.norvevia.aisu.R;

/**
 * 预计 留言
 */
public class LeaveWords_main_Activity extends Activity {
	
	private ListView newBuy_informationList;

    @Override
	public void onCreate(Bundle savedInstanceState) {
	   super.onCreate(savedInstanceState);
	   requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉标题
	   setContentView(R.layout.null_image_list);
	   initView();
	   
	   //add applicationtion
	   MyApplication.getInstance().addActivity(this);

	}
    /**
     * 初始化 view
     */
    public void initView (){
		
		// The list is only looked up here; no adapter or data is attached to it.
		newBuy_informationList = (ListView)findViewById(R.id.SearchMain_newBuy_informationList);
	
	}
}
