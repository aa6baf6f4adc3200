/*
 * Holds an extension and its display name as two independent text fields; both stay null until
 * set, and neither is checked.
 */
package com.welrozo.web.app.callcenter;

/**
 * An IVR number and its name.
 */
public class rowivrmanagertypenumber {

	private String extension;
	private String extensionname;

	public String getExtension() {
		return extension;
	}

	public void setExtension(String extension) {
		this.extension = extension;
	}

	public String getExtensionname() {
		return extensionname;
	}

	public void setExtensionname(String extensionname) {
		this.extensionname = extensionname;
	}
}
