/*
 * A plain holder of user fields: getters expose only the user ID and the Ssp flag, while the user
 * name and password can only be set.
 */
package com.norvevia.entity;

/**
 * 登陆用户信息，由 Login 返回的 JSON 读出
 */
public class Norvevia_UserInfo {

	private String UserID;
	private String UserName;
	private String Password;
	private String Ssp; // 报价服务是否开通，"1" 为已开通

	public String getUserID() {
		return UserID;
	}

	public String getSsp() {
		return Ssp;
	}

	public void setUserName(String userName) {
		UserName = userName;
	}

	public void setPassword(String password) {
		Password = password;
	}
}
