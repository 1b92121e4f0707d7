/*
 * One shared item as ShareListRequest parses it, with every field read from the key of the same
 * name. Missing strings become null, and missing times and counts become 0.
 */
package com.dradavan.lynx.net.model;

public class ShareItem {
	
	private String galleryName;		//相册名字
	private String shareCode;		//分享ID
	private String fileId;			//文件ID
	private long shareTime;			//分享时间
	/**
	 * Stored as the server sends it; nothing here derives it from shareTime or expireAtTime.
	 */
	private long remainTime;		//剩余时间
	private int fetchTimes;			//下载次数
	private String url;				//下载地址
	private long expireAtTime;		//过期时间
	
	public String getGalleryName() {
		return galleryName;
	}
	
	public void setGalleryName(String galleryName) {
		this.galleryName = galleryName;
	}
	
	public String getShareCode() {
		return shareCode;
	}
	
	public void setShareCode(String shareCode) {
		this.shareCode = shareCode;
	}

	public String getFileId() {
		return fileId;
	}

	public void setFileId(String fileId) {
		this.fileId = fileId;
	}

	/**
	 * It has a setter but no getter in this class.
	 */
	public void setShareTime(long shareTime) {
		this.shareTime = shareTime;
	}

	public long getRemainTime() {
		return remainTime;
	}

	public void setRemainTime(long remainTime) {
		this.remainTime = remainTime;
	}

	public int getFetchTimes() {
		return fetchTimes;
	}

	public void setFetchTimes(int fetchTimes) {
		this.fetchTimes = fetchTimes;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public long getExpireAtTime() {
		return expireAtTime;
	}

	public void setExpireAtTime(long expireAtTime) {
		this.expireAtTime = expireAtTime;
	}	
}
