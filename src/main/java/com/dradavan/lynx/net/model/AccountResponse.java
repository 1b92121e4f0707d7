/*
 * Response body for an account query: on top of the status and data of DataResponse it carries the
 * space, owner, thumbnail and name objects plus an enabled flag. The flag reads false and the
 * objects read null until their setters are called.
 */
package com.dradavan.lynx.net.model;

/**
 * 授权返回实体。
 */
public class AccountResponse extends DataResponse {
	private SpaceInfo space;
	private UserInfo owner;
	private ThumbnailInfo thumbnail;
	private String name;
	private boolean enabled;

	public SpaceInfo getSpace() {
		return space;
	}

	public void setSpace(SpaceInfo space) {
		this.space = space;
	}

	public void setThumbnail(ThumbnailInfo thumbnail) {
		this.thumbnail = thumbnail;
	}

	public void setOwner(UserInfo owner) {
		this.owner = owner;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public ThumbnailInfo getThumbnail() {
		return thumbnail;
	}

	public String getName() {
		return name;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public UserInfo getOwner() {
		return owner;
	}
}
