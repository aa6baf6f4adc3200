/*
 * Holds one DSS key of a provisioned phone: the owning extension, the key number, the key type and
 * three generic params. All are Strings with plain accessors.
 */
package com.welrozo.web.app.systems;

/**
 * Row of pbx.m_extensiondss: a DSS key (1-50) of a provisioned phone.
 */
public class rowextensiondss {
	private String extension;
	/**
	 * Stored as text and accepted as given, so keeping it within the DSS key range falls to the
	 * caller.
	 */
	private String key;
	private String type;
	private String param1;
	private String param2;
	private String param3;

	public String getExtension() {
		return extension;
	}

	public void setExtension(String extension) {
		this.extension = extension;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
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
}
