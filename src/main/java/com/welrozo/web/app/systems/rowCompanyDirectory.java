/*
 * Holds one directory entry as a mutable bean with a getter and setter pair per field; nothing
 * here checks formats, so phone numbers, extensions and e-mail addresses are plain text as given.
 */
package com.welrozo.web.app.systems;

/**
 * Row of pbx.m_vipmaster (the company directory) with the department's code and name.
 */
public class rowCompanyDirectory {
	/**
	 * Integer rather than int, so an entry not yet stored can carry a null id.
	 */
	private Integer id;
	private String name;
	private String officeext;
	/**
	 * Numbers are strings, which keeps leading zeros, plus signs and separators intact.
	 */
	private String phone;
	private String designation;
	private String email;
	private String alternatenumber;
	/**
	 * The code and the name are independent fields; changing the code does not refresh the name.
	 */
	private String departmentcode;
	private String departmentname;
	private String gender;
	/**
	 * The address is kept as three free lines, each optional and unchecked.
	 */
	private String address1;
	private String address2;
	private String address3;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getOfficeext() {
		return officeext;
	}

	public void setOfficeext(String officeext) {
		this.officeext = officeext;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getDesignation() {
		return designation;
	}

	public void setDesignation(String designation) {
		this.designation = designation;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getAlternatenumber() {
		return alternatenumber;
	}

	public void setAlternatenumber(String alternatenumber) {
		this.alternatenumber = alternatenumber;
	}

	public String getDepartmentcode() {
		return departmentcode;
	}

	public void setDepartmentcode(String departmentcode) {
		this.departmentcode = departmentcode;
	}

	public String getDepartmentname() {
		return departmentname;
	}

	public void setDepartmentname(String departmentname) {
		this.departmentname = departmentname;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getAddress1() {
		return address1;
	}

	public void setAddress1(String address1) {
		this.address1 = address1;
	}

	public String getAddress2() {
		return address2;
	}

	public void setAddress2(String address2) {
		this.address2 = address2;
	}

	public String getAddress3() {
		return address3;
	}

	public void setAddress3(String address3) {
		this.address3 = address3;
	}
}
