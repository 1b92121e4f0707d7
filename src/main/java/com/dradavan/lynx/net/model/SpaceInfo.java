/*
 * Space figures as two longs, total and used, plus a name. Nothing here checks that used stays
 * within total.
 */
package com.dradavan.lynx.net.model;

public class SpaceInfo {
	
	private long total;
	private long used;
	private String name;

	public String getName() {
		return name;
	}

	public void setUsed(long used) {
		this.used = used;
	}

	public void setName(String name) {
		this.name = name;
	}

	public long getUsed() {
		return used;
	}

	public void setTotal(long total) {
		this.total = total;
	}

	public long getTotal() {
		return total;
	}

}
