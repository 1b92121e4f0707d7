/*
 * Two levels: Dispatcher sends LOW to a three-slot queue and DEFAULT to a five-slot one.
 */
package com.dradavan.lynx.net.http;

/**
 * 请求的级别
 */
public enum Priority {
	LOW, DEFAULT;

	private Priority() {

	}
}
