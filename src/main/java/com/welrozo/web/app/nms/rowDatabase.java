/*
 * Holds a single database name, read and written through its getter and setter.
 */
package com.welrozo.web.app.nms;

public class rowDatabase {
	private String datname;

	public String getDatname() {
		return datname;
	}

	public void setDatname(String datname) {
		this.datname = datname;
	}
}
