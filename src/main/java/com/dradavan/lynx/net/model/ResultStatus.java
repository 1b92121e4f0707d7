/*
 * Status block of a response: a numeric code plus message and detail strings. getValue is a second
 * name for getCode, so both always return the same number.
 */
package com.dradavan.lynx.net.model;

/**
 * 返回状态实体。
 */
public class ResultStatus {
	
	private int code;
	private String message;
	private String detail;
	
	public int getValue() {
		return getCode();
	}

	public int getCode() {
		return code;
	}
	public void setCode(int code) {
		this.code = code;
	}
	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public String getDetail() {
		return detail;
	}
	public void setDetail(String detail) {
		this.detail = detail;
	}
}
