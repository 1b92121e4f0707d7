/*
 * Status-plus-data response that also carries a user name and a session id, both null until set.
 */
package com.dradavan.lynx.net.model;

/**
 * 数据返回实体。
 */
public class UserDataResponse extends DataResponse {

	private String userName;
	private String sessionId;

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}
}
