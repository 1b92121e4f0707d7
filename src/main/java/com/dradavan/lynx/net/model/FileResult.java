/*
 * Holds a file's url, name and size on top of the status and data of DataResponse. fileSize stays
 * 0 and the strings stay null until their setters run.
 */
package com.dradavan.lynx.net.model;

/**
 * 文件返回实体。
 */
public class FileResult extends DataResponse {

	private String url;
	private String fileName;
	private long fileSize;

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public long getFileSize() {
		return fileSize;
	}

	public void setFileSize(long fileSize) {
		this.fileSize = fileSize;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getUrl() {
		return url;
	}

}
