/*
 * Holds one department row: an int id, a code, its company's code, a description and a floor, each
 * through a plain getter and setter.
 */
package com.welrozo.web.app.systems;

/**
 * Row of billing.m_department.
 */
public class rowcompanymaster {
	private int id;
	private String code;
	private String companycode;
	private String description;
	/**
	 * Kept as a String, so the floor is stored unparsed and reads as null until set.
	 */
	private String floor;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getCompanycode() {
		return companycode;
	}

	public void setCompanycode(String companycode) {
		this.companycode = companycode;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getFloor() {
		return floor;
	}

	public void setFloor(String floor) {
		this.floor = floor;
	}
}
