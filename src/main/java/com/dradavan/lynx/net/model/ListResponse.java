/*
 * Status plus data plus a raw item list that starts empty, so getItems returns null only after
 * setItems(null).
 */
package com.dradavan.lynx.net.model;

import java.util.ArrayList;

/**
 * 列表返回实体。
 */
public class ListResponse extends DataResponse {

	public ArrayList getItems() {
		return items;
	}

	private ArrayList items = new ArrayList();

	public void setItems(ArrayList items) {
		this.items = items;
	}

}
