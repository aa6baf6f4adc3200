package com.welrozo.web.app.systems;

/**
 * One banned IP address of a fail2ban jail.
 */
public class rowstringlist {
	/**
	 * Held as text. Nothing here checks that it is a valid address.
	 */
	private String ipaddress;

	public String getIpaddress() {
		return ipaddress;
	}

	public void setIpaddress(String ipaddress) {
		this.ipaddress = ipaddress;
	}
}
