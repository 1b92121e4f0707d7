/*
 * Adds a ResponseData payload to the inherited status; the payload is null until setData runs.
 */
package com.dradavan.lynx.net.model;

/**
 * 数据返回实体。
 */
public class DataResponse extends BaseResponse {

	private ResponseData data;

	public void setData(ResponseData data) {
		this.data = data;
	}

	public ResponseData getData() {
		return data;
	}

}
