package com.welrozo.web.app.systems;

/**
 * Row of pbx.m_logpath: a folder shown on the OS-logging page.
 */
public class rowlogpath {
	/**
	 * A primitive int, so a row built without an id carries 0.
	 */
	private int id;
	private String path;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}
}
