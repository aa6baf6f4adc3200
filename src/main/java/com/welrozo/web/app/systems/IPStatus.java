package com.welrozo.web.app.systems;

/**
 * One row of ip_status: an IP address whose requests were blocked, its status and when it was
 * logged.
 */
public class IPStatus {

	private String ipaddress;
	private String status;
	/**
	 * created_on is kept as a string as read, and its accessors keep the underscore, so the bean
	 * property is created_on.
	 */
	private String created_on;

	public String getIpaddress() {
		return ipaddress;
	}
	public void setIpaddress(String ipaddress) {
		this.ipaddress = ipaddress;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getCreated_on() {
		return created_on;
	}
	public void setCreated_on(String created_on) {
		this.created_on = created_on;
	}
}
