/*
 * Carries the uploadSize that FileInfoRequest reads from the first files entry, or 0 when that
 * entry is absent.
 */
package com.dradavan.lynx.net.model;

/**
 * 文件信息返回实体。
 */
public class FileInfoResponse extends DataResponse {

	private long uploadSize;

	public long getUploadSize() {
		return uploadSize;
	}

	public void setUploadSize(long uploadSize) {
		this.uploadSize = uploadSize;
	}
}
