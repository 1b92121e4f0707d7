/*
 * Details of a created gallery share: times held as longs, a name, the share code and the gallery
 * id. It has setters only, so values go in through this class and nothing here reads them back.
 */
package com.dradavan.lynx.net.model;

/**
 * 分享相册创建返回实体。
 */
public class ShareDetail {

	private long createTime;
	private long expireTime;
	private String name;
	private String shareCode;
	private String galleryId;

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setExpireTime(long expireTime) {
		this.expireTime = expireTime;
	}

	public void setGalleryId(String galleryId) {
		this.galleryId = galleryId;
	}

	public void setShareCode(String shareCode) {
		this.shareCode = shareCode;
	}

}
