/*
 * Holds the raw list that GalleryFileRequest fills with one PhotoFile per fileList entry.
 */
package com.dradavan.lynx.net.model;

import java.util.ArrayList;

/**
 * 相册文件列表返回实体。
 */
public class GalleryFileListResponse extends DataResponse {

	private ArrayList files;

	public ArrayList getFiles() {
		return files;
	}

	public void setFiles(ArrayList files) {
		this.files = files;
	}

}
