/*
 * Quota response: a SpaceInfo holding total and used space, plus an enabled flag that is false
 * until set.
 */
package com.dradavan.lynx.net.model;

/**
 * 授权返回实体。
 */
public class QuotaResponse extends DataResponse {
	private SpaceInfo quota;
	private boolean enabled;

	public SpaceInfo getQuota() {
		return quota;
	}

	public void setQuota(SpaceInfo quota) {
		this.quota = quota;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public boolean isEnabled() {
		return enabled;
	}

}
