/*
 * Stores an Activity passed to its constructor in a static field and uses it to load the shake
 * animation and set it on a given view.
 */
package com.norvevia.ui;

import android.app.Activity;
import android.app.Service;
import android.os.Vibrator;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.norvevia.aisu.R;

public class Service_Activity extends Activity{

	private static Activity ac;
	public Service_Activity(Activity ac){
		// The field is static, so every instance uses the Activity given to the most recent
		// constructor call.
		Service_Activity.ac=ac;
	}
	
	/**
	 * 点击布局图组件
	 */
	public void checkInput_cycle(View view){
		Vibrator vibrator= (Vibrator)ac.getApplication().getSystemService(Service.VIBRATOR_SERVICE);			     
	    AnimationUtils at1 = new AnimationUtils();
		// Loads the animation with the stored Activity as context, so the constructor must have
		// run first.
		Animation at01=	at1.loadAnimation(ac, R.anim.shake);			    	
		view.setAnimation(at01);		
	}
	
}
