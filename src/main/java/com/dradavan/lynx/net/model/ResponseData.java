/*
 * Generic payload of four fields (name, value, description and a raw item list), exposed under two
 * sets of names. The alias getters only forward to the plain getters, so a tip's title, content,
 * url and buttons are set through setName, setValue, setDescription and setItems.
 */
package com.dradavan.lynx.net.model;

import java.util.ArrayList;

/**
 * 数据实体。
 */
public class ResponseData {

	private String name;
	private String value;
	private String description;
	private ArrayList items;

	// Tip view names: title = name, content = value, url = description, buttons = items.
	public String getTitle() {
		return getName();
	}

	public String getContent() {
		return getValue();
	}

	public String getUrl() {
		return getDescription();
	}

	/**
	 * Returns the same list object as getItems, so a change made through one name shows through
	 * the other.
	 */
	public ArrayList getButtons() {
		return getItems();
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setItems(ArrayList items) {
		this.items = items;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public ArrayList getItems() {
		return items;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getDescription() {
		return description;
	}

}
