/*
 * Adds a ResponseData payload to the BaseResponse status fields; it stays null until setData is
 * called.
 */
package com.dradavan.lynx.net.model;

/**
 * Reply to the "tips" command: the status and the home banner data parsed from "tips".
 */
public class TaskModel extends BaseResponse {

	private ResponseData data;

	public void setData(ResponseData data) {
		this.data = data;
	}

	public ResponseData getData() {
		return data;
	}
}
