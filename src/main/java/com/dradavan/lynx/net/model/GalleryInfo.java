/*
 * Gallery summary that SingleShareRequest fills from the response's gallery object. The counts and
 * size are longs that default to 0 when a key is missing. fileIds is a raw list of ID strings with
 * empty ones left out.
 */
package com.dradavan.lynx.net.model;

import java.util.ArrayList;

public class GalleryInfo {
	
	private String galleryName;		//相册名字
	private long gallerySize;		//相册大小
	private long pictureNum;		//图片数量
	private long videoNum;			//视频数量
	/**
	 * Null until set. When the gallery object has no fileIds key this becomes an empty list rather
	 * than null.
	 */
	private ArrayList fileIds;		//图片ID列表
	
	public String getGalleryName() {
		return galleryName;
	}
	public void setGalleryName(String galleryName) {
		this.galleryName = galleryName;
	}
	public long getGallerySize() {
		return gallerySize;
	}
	public void setGallerySize(long gallerySize) {
		this.gallerySize = gallerySize;
	}
	public long getPictureNum() {
		return pictureNum;
	}
	public void setPictureNum(long pictureNum) {
		this.pictureNum = pictureNum;
	}
	public long getVideoNum() {
		return videoNum;
	}
	public void setVideoNum(long videoNum) {
		this.videoNum = videoNum;
	}
	public ArrayList getFileIds() {
		return fileIds;
	}
	public void setFileIds(ArrayList fileIds) {
		this.fileIds = fileIds;
	}
	
}
