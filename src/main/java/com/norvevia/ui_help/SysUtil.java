package com.norvevia.ui_help;

import android.content.Context;
import android.content.Intent;

public class SysUtil {
	/**
	 * MainActivity compares the "flag" extra with this value; the default of 0 leaves it running.
	 */
	public static final int EXIT_APPLICATION = 1;

	private Context mContext;

	public SysUtil(Context context) {
		this.mContext = context;
	}

	// Clears the back stack down to MainActivity, which finishes itself when it sees the exit flag
	public void exit() {
		Intent mIntent = new Intent();
		mIntent.setClass(mContext, MainActivity.class);
		mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		mIntent.putExtra("flag", EXIT_APPLICATION);
		mContext.startActivity(mIntent);
	}
}
