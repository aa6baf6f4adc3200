/*
 * Holds one row of identifiers, descriptive codes and file-naming settings as mutable bean
 * properties, with no logic tying them together.
 */
package com.welrozo.web.app.systems;

public class rowmodel {
	/**
	 * Primitive int, so a new instance reports 0 until setId is called, unlike manufacturerid,
	 * which starts as null.
	 */
	private int id;
	private Integer manufacturerid;
	private String modelcode;
	private String modeldescription;
	/**
	 * Stored alongside manufacturerid with nothing linking the two, so updating one leaves the
	 * other as it was.
	 */
	private String manufacturercode;
	private String firmwarexml;
	private String mac_sip;
	private String mac_reg;
	/**
	 * fileextension, fileprefix and filename_uppercase are only stored here, and no filename is
	 * built from them in this class.
	 */
	private String fileextension;
	private String fileprefix;
	/**
	 * Boxed Boolean, so it has three states: true, false, and null when never set; testing it
	 * directly in an if while it is null throws NullPointerException on unboxing.
	 */
	private Boolean filename_uppercase;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}
	public String getManufacturercode() {
		return manufacturercode;
	}

	public void setManufacturercode(String manufacturercode) {
		this.manufacturercode = manufacturercode;
	}

	public Integer getManufacturerid() {
		return manufacturerid;
	}

	public void setManufacturerid(Integer manufacturerid) {
		this.manufacturerid = manufacturerid;
	}

	public String getModelcode() {
		return modelcode;
	}

	public void setModelcode(String modelcode) {
		this.modelcode = modelcode;
	}

	public String getModeldescription() {
		return modeldescription;
	}

	public void setModeldescription(String modeldescription) {
		this.modeldescription = modeldescription;
	}

	public String getFirmwarexml() {
		return firmwarexml;
	}

	public void setFirmwarexml(String firmwarexml) {
		this.firmwarexml = firmwarexml;
	}

	public String getMac_sip() {
		return mac_sip;
	}

	public void setMac_sip(String mac_sip) {
		this.mac_sip = mac_sip;
	}

	public String getMac_reg() {
		return mac_reg;
	}

	public void setMac_reg(String mac_reg) {
		this.mac_reg = mac_reg;
	}

	public String getFileextension() {
		return fileextension;
	}

	public void setFileextension(String fileextension) {
		this.fileextension = fileextension;
	}

	public String getFileprefix() {
		return fileprefix;
	}

	public void setFileprefix(String fileprefix) {
		this.fileprefix = fileprefix;
	}

	/**
	 * Uses get rather than is because the type is the wrapper Boolean, and the JavaBeans property
	 * name still comes out as filename_uppercase.
	 */
	public Boolean getFilename_uppercase() {
		return filename_uppercase;
	}

	public void setFilename_uppercase(Boolean filename_uppercase) {
		this.filename_uppercase = filename_uppercase;
	}

}
