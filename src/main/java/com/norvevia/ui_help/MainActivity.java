/*
 * Acts as the root of the back stack. Each time it resumes it launches the business card search
 * screen, and when it is reached with the exit flag it finishes itself.
 */
package com.norvevia.ui_help;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.norvevia.ui.SearchMain_business_card02_Activity;

public class MainActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onStart() {
		// The extra defaults to 0, so only an intent carrying 1 ends the activity.
		if (getIntent().getIntExtra("flag", 0) == SysUtil.EXIT_APPLICATION) {
			finish();
		}
		super.onStart();
	}

	@Override
	protected void onResume() {
		Intent mIntent = new Intent();
		mIntent.setClass(this, SearchMain_business_card02_Activity.class);
		startActivity(mIntent);
		super.onResume();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		if (getIntent().getIntExtra("flag", 0) == SysUtil.EXIT_APPLICATION) {
			finish();
		}
		super.onNewIntent(intent);
	}
}
