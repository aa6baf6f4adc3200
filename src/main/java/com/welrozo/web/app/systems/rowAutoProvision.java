/*
 * Holds one auto-provisioning record with plain getters and setters and no logic: MAC id, IP,
 * extension, model and manufacturer ids and codes, SIP password, SIP server and port, display name
 * and creator.
 */
package com.welrozo.web.app.systems;

public class rowAutoProvision {
	
	/**
	 * A primitive int, so an unset id reads as 0.
	 */
	private int id;
	private String macid;
	private String ip;
	private String extension;
	/**
	 * Integer instead of int, so an unset model or manufacturer id stays null rather than 0.
	 */
	private Integer modeldetailid;
	private Integer manufacturerid;
	/**
	 * Its accessors are named getSip_password and setSip_password, matching the field name as
	 * written.
	 */
	private String sip_password;
	
	private String name;
	private String modelcode;
	private String manufacturercode;
	/**
	 * A boxed Integer, so an unset port is null and unboxing it to int would throw
	 * NullPointerException.
	 */
	private Integer sipport;
	/**
	 * Stored as plain text; nothing here checks that it is a host name or an address.
	 */
	private String sipserver;
	
	/**
	 * A plain string that this class never fills in; whatever code sets it decides its content.
	 */
	private String createdby;
	
	
	public String getSip_password() {
		return sip_password;
	}
	public String getModelcode() {
		return modelcode;
	}

	public void setModelcode(String modelcode) {
		this.modelcode = modelcode;
	}

	public String getManufacturercode() {
		return manufacturercode;
	}

	public void setManufacturercode(String manufacturercode) {
		this.manufacturercode = manufacturercode;
	}

	public void setSip_password(String sip_password) {
		this.sip_password = sip_password;
	}


	
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}


	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getMacid() {
		return macid;
	}
	public void setMacid(String macid) {
		this.macid = macid;
	}
	public String getIp() {
		return ip;
	}
	public void setIp(String ip) {
		this.ip = ip;
	}
	public String getExtension() {
		return extension;
	}
	public void setExtension(String extension) {
		this.extension = extension;
	}
	public Integer getManufacturerid() {
		return manufacturerid;
	}

	public Integer getModeldetailid() {
		return modeldetailid;
	}

	public void setModeldetailid(Integer modeldetailid) {
		this.modeldetailid = modeldetailid;
	}

	public void setManufacturerid(Integer manufacturerid) {
		this.manufacturerid = manufacturerid;
	}

	public Integer getSipport() {
		return sipport;
	}

	public void setSipport(Integer sipport) {
		this.sipport = sipport;
	}
	public String getSipserver() {
		return sipserver;
	}

	public void setSipserver(String sipserver) {
		this.sipserver = sipserver;
	}

	public String getCreatedby() {
		return createdby;
	}

	public void setCreatedby(String createdby) {
		this.createdby = createdby;
	}
}
