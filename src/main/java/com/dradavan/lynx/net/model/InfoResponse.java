/*
 * Wraps a ShareDetail alongside the inherited status and data; it is null until set.
 */
package com.dradavan.lynx.net.model;

/**
 * 分享相册信息返回实体。
 */
public class InfoResponse extends DataResponse {

	private ShareDetail info;

	public ShareDetail getInfo() {
		return info;
	}

	public void setInfo(ShareDetail info) {
		this.info = info;
	}

}
