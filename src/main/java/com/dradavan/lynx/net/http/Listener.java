/*
 * Request callbacks: onResult must be implemented, while progress and start default to doing
 * nothing.
 */
package com.dradavan.lynx.net.http;

/**
 * 监听器
 */
public abstract class Listener<T> {
	public abstract void onResult(Notifier<T> notifier, T tag, Result result);

	public void onProgress(long count, long total) {

	}

	public void onStart() {

	}
}
