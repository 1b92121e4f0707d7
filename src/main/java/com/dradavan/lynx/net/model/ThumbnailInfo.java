/*
 * Holds a thumbnail's url and path strings. Only url has a getter.
 */
package com.dradavan.lynx.net.model;

public class ThumbnailInfo {

	private String url;

	private String path;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setPath(String path) {
		this.path = path;
	}
}
