/*
 * Holds the raw list of GalleryItem objects built by GalleryListRequest; it is null until
 * setGalleries runs.
 */
package com.dradavan.lynx.net.model;

import java.util.ArrayList;

/**
 * 获取相册列表返回实体。
 */
public class GalleryListResponse extends DataResponse {
	
	private ArrayList galleries;

	public ArrayList getGalleries() {
		return galleries;
	}

	public void setGalleries(ArrayList galleries) {
		this.galleries = galleries;
	}
}
