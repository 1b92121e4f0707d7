/*
 * Token reply: the token, its user name and an expireTime that defaults to 0. It extends
 * BaseResponse, so it carries a status but no data payload.
 */
package com.dradavan.lynx.net.model;

/**
 * Token返回实体。
 */
public class TokenResult extends BaseResponse {

	private long expireTime;
	private String userName;
	private String token;

	public String getToken() {
		return token;
	}

	public void setExpireTime(long expireTime) {
		this.expireTime = expireTime;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public long getExpireTime() {
		return expireTime;
	}

}
