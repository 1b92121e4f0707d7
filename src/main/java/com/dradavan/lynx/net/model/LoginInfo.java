/*
 * Holds a user name and a password exactly as given, with no checks or encoding in this class.
 */
package com.dradavan.lynx.net.model;

/**
 * 登录信息。
 */
public class LoginInfo {

	private String userName;
	private String password;

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

}
