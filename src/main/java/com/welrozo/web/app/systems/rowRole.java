/*
 * Stores a role's name, id and star through setters only; the class offers no getter to read them
 * back.
 */
package com.welrozo.web.app.systems;

/**
 * A role as cursorRole reads it.
 */
public class rowRole {
	private String rolename;
	private String roleid;
	private String star;

	public void setRolename(String rolename) {
		this.rolename = rolename;
	}

	public void setRoleid(String roleid) {
		this.roleid = roleid;
	}

	public void setStar(String star) {
		this.star = star;
	}
}
