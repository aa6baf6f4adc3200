/*
 * Built complete by its constructor; afterwards the id and code can be replaced through setters,
 * while the description keeps its constructed value.
 */
package com.welrozo.web.app.nms.settings;

/**
 * A device manufacturer: its id, code and description.
 */
public class rowmanufacturer {

	private int id;
	private String code;
	private String description;

	public rowmanufacturer(int id, String code, String description) {
		this.id = id;
		this.code = code;
		this.description = description;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setCode(String code) {
		this.code = code;
	}
}
