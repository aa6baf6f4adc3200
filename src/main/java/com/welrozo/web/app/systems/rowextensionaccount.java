/*
 * Holds one account of a provisioned phone: the extension, the phone's MAC id and IP, the account
 * key, three generic params, a password and a SIP server. All are Strings with plain accessors,
 * and none of them is checked.
 */
package com.welrozo.web.app.systems;

/**
 * Row of pbx.m_extensionaccount: an account (key 1-6) of a provisioned phone.
 */
public class rowextensionaccount {
	private String extension;
	private String macid;
	private String ip;
	/**
	 * Any text is accepted. Keeping the key within the account range is up to the caller, and
	 * comparing keys compares text unless they are parsed first.
	 */
	private String key;
	private String param1;
	private String param2;
	private String param3;
	/**
	 * Held as plain text and returned unchanged by getPassword.
	 */
	private String password;
	private String sipserver;

	public String getExtension() {
		return extension;
	}

	public void setExtension(String extension) {
		this.extension = extension;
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

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getParam1() {
		return param1;
	}

	public void setParam1(String param1) {
		this.param1 = param1;
	}

	public String getParam2() {
		return param2;
	}

	public void setParam2(String param2) {
		this.param2 = param2;
	}

	public String getParam3() {
		return param3;
	}

	public void setParam3(String param3) {
		this.param3 = param3;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getSipserver() {
		return sipserver;
	}

	public void setSipserver(String sipserver) {
		this.sipserver = sipserver;
	}
}
