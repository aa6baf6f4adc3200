/*
 * Built empty and filled one field at a time through its setters; each field stays null until its
 * setter runs.
 */
package com.welrozo.web.app.nms.settings;

/**
 * A user with a contact number, offered as an alert SMS receiver.
 */
public class rowusers {

	private String username;
	private String description;
	/**
	 * A String, so leading zeros and a plus sign in the number survive.
	 */
	private String contactno;
	private String usergroup;
	private String email_id;

	public void setUsername(String username) {
		this.username = username;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setContactno(String contactno) {
		this.contactno = contactno;
	}

	public void setUsergroup(String usergroup) {
		this.usergroup = usergroup;
	}

	public void setEmail_id(String email_id) {
		this.email_id = email_id;
	}
}
