/*
 * Adds a content string to the status and data of DataResponse; it is null until set.
 */
package com.dradavan.lynx.net.model;

/**
 * 消息返回实体。
 */
public class NoticeResult extends DataResponse {

	private String content;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

}
