/*
 * Shows the search_main_new_provide layout without a title bar and keeps a reference to its
 * ListView.
 */
package com.norvevia.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.ListView;

import com.norvevia.aisu.R;

public class SearchMain_provide_Activity extends Activity {

	private ListView provide_listView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);	
		setContentView(R.layout.search_main_new_provide);
		initView();
	}
	private void initView(){
		// findViewById only finds views after setContentView, so initView must stay after it in
		// onCreate.
		provide_listView=(ListView) findViewById(R.id.searchMain_provide_list);
	}
	

}
