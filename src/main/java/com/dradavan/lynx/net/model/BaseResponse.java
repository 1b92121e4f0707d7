/*
 * Root of the response types here: it holds the ResultStatus that subclasses inherit.
 */
package com.dradavan.lynx.net.model;

/**
 * 基础返回实体。
 */
public class BaseResponse {

	private ResultStatus status;

	public void setStatus(ResultStatus status) {
		this.status = status;
	}

	public ResultStatus getStatus() {
		return status;
	}

}
