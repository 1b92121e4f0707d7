/*
 * The three outcomes a Result can carry: success, failure or cancellation.
 */
package com.dradavan.lynx.net.http;

/**
 * 请求的结果
 */
public enum ResultCode {
	SUCCESS, FAILED, CANCEL;

	private ResultCode() {
	}
}
