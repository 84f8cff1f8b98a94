/*
 * Lets the background service push task results into screens by casting activities to this type.
 */
package com.norvevia.logic;

public interface INorveviaAndroid_Activity {
	
	/**加载界面的时候触发，初始化控件事件*/
	public void init();
	/**刷新界面*/
	public void refresh(Object... param);

}
