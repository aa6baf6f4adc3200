package com.welrozo.web.app.systems;

/**
 * Row of pbx.m_inventorymacs: a device's MAC and IP address.
 */
public class rowInventryData {
	/**
	 * Both addresses are kept as plain strings with no format check here.
	 */
	private String ipaddress;
	private String macaddress;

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
}
