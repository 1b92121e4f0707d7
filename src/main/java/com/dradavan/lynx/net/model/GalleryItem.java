/*
 * One entry of the gallery list. GalleryListRequest builds one per galleryList element and reads
 * every field from the key of the same name. Times are longs stored as received and default to 0.
 * The counts are ints here, unlike the long counts in GalleryInfo.
 */
package com.dradavan.lynx.net.model;

public class GalleryItem {
	
	private long lastUpdateTime;		//更新时间
	private String galleryName;			//相册名称
	private String galleryId;			//相册ID
	private long createTime;			//创建时间
	private String fileId;				//最新图片ID
	/**
	 * Filled through optInt with a fallback of 0, so a missing count reads as an empty gallery
	 * rather than failing.
	 */
	private int pictureNum;				//图片数
	private int videoNum;				//视频数
	
	public long getLastUpdateTime() {
		return lastUpdateTime;
	}
	public void setLastUpdateTime(long lastUpdateTime) {
		this.lastUpdateTime = lastUpdateTime;
	}
	public String getGalleryName() {
		return galleryName;
	}
	public void setGalleryName(String galleryName) {
		this.galleryName = galleryName;
	}
	public String getGalleryId() {
		return galleryId;
	}
	public void setGalleryId(String galleryId) {
		this.galleryId = galleryId;
	}
	public long getCreateTime() {
		return createTime;
	}
	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}
	public String getFileId() {
		return fileId;
	}
	public void setFileId(String fileId) {
		this.fileId = fileId;
	}
	public int getPictureNum() {
		return pictureNum;
	}
	public void setPictureNum(int pictureNum) {
		this.pictureNum = pictureNum;
	}
	public int getVideoNum() {
		return videoNum;
	}
	public void setVideoNum(int videoNum) {
		this.videoNum = videoNum;
	}
}
