/*
 * A plain pair of an integer type and a text label, with no checks in either setter.
 */
package com.dradavan.lynx.net.model;

public class FileTag {
	
	private int type;
	private String label;

	public int getType() {
		return type;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getLabel() {
		return label;
	}

}
