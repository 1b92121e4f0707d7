package com.dradavan.lynx.net.http;

/**
 * 请求的类型
 */
public enum RequestType {
	/**
	 * 一般请求,输入流将会被解析成byte[],请实现{@link Request#onBytes(byte[])}
	 */
	NORMAL,

	/** 
	 * 上传请求,输出流将会将{@link Request#getInputStream()}中的数据输出,请实现{@link Request#getInputStream()},
	 * {@link Request#getContentLength}
	 */
	UPLOAD,

	/**
	 * 下载请求,输入流中的数据将不被读取,需要直接解析,{@link Request#readResponse(java.io.InputStream)},
	 * 实现的时候一般需要注意进度处理
	 */
	DOWNLOAD;

	/**
	 * Only UPLOAD gets chunked streaming and progress reports from the executor; DOWNLOAD must
	 * report its own progress while reading.
	 */
	private RequestType() {
	}
}
