/*
 * A status-only response that also carries a message string, separate from the status's own
 * message.
 */
package com.dradavan.lynx.net.model;

/**
 * 消息返回实体。
 */
public class MessageResponse extends BaseResponse {
	
	private String message;

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
