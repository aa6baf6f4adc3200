package com.welrozo.web.app.systems;

/**
 * A user-to-role link as cursorRoleidUserid reads it.
 */
public class rowRoleidUserid {
	/**
	 * Primitives, so a link never carries a null id; unset reads 0.
	 */
	private int userid;
	private int roleid;

	public void setUserid(int userid) {
		this.userid = userid;
	}

	public void setRoleid(int roleid) {
		this.roleid = roleid;
	}
}
