/*
 * Mutable byte total shared between the upload copy loop and the progress thread.
 */
package com.dradavan.lynx.net.http;

/**
 * 记数器
 *
 */
class ByteCounter {
	/**
	 * 已记录的数
	 */
	 long count;


	public long getCount() {
		return count;
	}
	
	public void setCount(long count) {
		this.count = count;
	}
}
