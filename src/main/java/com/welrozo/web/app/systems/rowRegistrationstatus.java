/*
 * Holds one extension's registration result on a node through plain accessors: the extension and
 * its type, a numeric status, a data text and a name.
 */
package com.welrozo.web.app.systems;

/**
 * One extension's registration on a node: status 1 and data "Registered." when registered, name the contact.
 */
public class rowRegistrationstatus {
	private String extension;
	private String extension_type;
	/**
	 * A primitive int, so a row whose status was never set reads as 0, which differs from the
	 * registered value 1.
	 */
	private int status;
	private String data;
	private String name;

	public String getExtension() {
		return extension;
	}

	public void setExtension(String extension) {
		this.extension = extension;
	}

	public String getExtension_type() {
		return extension_type;
	}

	public void setExtension_type(String extension_type) {
		this.extension_type = extension_type;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
