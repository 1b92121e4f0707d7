/*
 * Session reply that extends BaseResponse, so it has no data payload, unlike UserDataResponse,
 * which also carries a sessionId.
 */
package com.dradavan.lynx.net.model;

/**
 * 认证返回实体。
 */
public class SessionResponse extends BaseResponse {

	private String sessionId;
	private String token;

	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}
}
