/*
 * Carries one inventory row as a mutable bean with a getter and setter per column; nothing here
 * validates the MAC or IP text or ties the category, manufacturer and model codes together.
 */
package com.welrozo.web.app.nms.settings;

/**
 * One row of coralnms.m_inventorymacs: a known device's MAC and IP address with its category,
 * manufacturer and model codes.
 */
public class rowMacInventory {

	/**
	 * An int, so a row never given an id reads 0.
	 */
	private int id;
	private String category;
	/**
	 * Addresses are held as text exactly as given, with no parsing and no change of case or
	 * separators.
	 */
	private String ipaddress;
	private String macaddress;
	private String manufacturercode;
	private String modalcode;

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getCategory() {
		return category;
	}
	public void setCategory(String category) {
		this.category = category;
	}
	public String getIpaddress() {
		return ipaddress;
	}
	public void setIpaddress(String ipaddress) {
		this.ipaddress = ipaddress;
	}
	public String getMacaddress() {
		return macaddress;
	}
	public void setMacaddress(String macaddress) {
		this.macaddress = macaddress;
	}
	public String getManufacturercode() {
		return manufacturercode;
	}
	public void setManufacturercode(String manufacturercode) {
		this.manufacturercode = manufacturercode;
	}
	public String getModalcode() {
		return modalcode;
	}
	public void setModalcode(String modalcode) {
		this.modalcode = modalcode;
	}
}
