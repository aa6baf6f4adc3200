package com.welrozo.web.app.nms.settings;

/**
 * A user group (code, description) offered as alert SMS receivers.
 */
public class rowusergroup {

	/**
	 * All fields start null; the setters store whatever they get without checks.
	 */
	private String code;
	private String description;
	private String username;

	public void setCode(String code) {
		this.code = code;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setUsername(String username) {
		this.username = username;
	}
}
