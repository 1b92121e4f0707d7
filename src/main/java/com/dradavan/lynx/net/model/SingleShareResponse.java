/*
 * Carries the GalleryInfo for one share code. SingleShareRequest always sets it, even when the
 * reply has no gallery object.
 */
package com.dradavan.lynx.net.model;

/**
 * 获取单个分享相册返回实体。
 */
public class SingleShareResponse extends DataResponse {
	
	private GalleryInfo gallery;

	public GalleryInfo getGallery() {
		return gallery;
	}

	public void setGallery(GalleryInfo gallery) {
		this.gallery = gallery;
	}
}
