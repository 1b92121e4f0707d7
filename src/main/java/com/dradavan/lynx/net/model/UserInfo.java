/*
 * User profile with a name, a nickname and an integer vipLevel that defaults to 0; the setters do
 * no range check.
 */
package com.dradavan.lynx.net.model;

public class UserInfo {
	
	private String userName;
	private int vipLevel;
	private String nickName;

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setVipLevel(int vipLevel) {
		this.vipLevel = vipLevel;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public int getVipLevel() {
		return vipLevel;
	}

}
