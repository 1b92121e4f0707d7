/*
 * Data holder extending BaseResponse with four values, a SpaceInfo payload, a LoginInfo scheduler,
 * a ThumbnailInfo result and a url string. Each has a getter and a setter that store and return
 * the value with no further logic.
 */
package com.dradavan.lynx.net.model;

public class NetConfig extends BaseResponse{

	private SpaceInfo payload;
	private LoginInfo scheduler;
	private ThumbnailInfo result;
	private String url;

	public SpaceInfo getPayload() {
		return payload;
	}
	public void setPayload(SpaceInfo payload) {
		this.payload = payload;
	}
	
	public void setScheduler(LoginInfo scheduler) {
		this.scheduler = scheduler;
	}
	
	public void setResult(ThumbnailInfo result) {
		this.result = result;
	}
	
	public void setUrl(String url) {
		this.url = url;
	}
	
	public ThumbnailInfo getResult() {
		return result;
	}
	
	public String getUrl() {
		return url;
	}
	
	
	public LoginInfo getScheduler() {
		return scheduler;
	}
	
	
}
