/*
 * Holds the raw list of ShareItem objects that ShareListRequest builds; it is null until setShares
 * runs.
 */
package com.dradavan.lynx.net.model;

import java.util.ArrayList;

/**
 * 获取分享列表返回实体。
 */
public class ShareListResponse extends DataResponse {
	
	private ArrayList shares;

	public ArrayList getShares() {
		return shares;
	}

	public void setShares(ArrayList shares) {
		this.shares = shares;
	}
}
