package com.welrozo.web.app.complaint;

/**
 * The logged-in user's details the agent and supervisor calls need: the extension mapped to him.
 */
public class rowLoggedUserDetails {

	/**
	 * Stays null until set. Nothing here checks its format.
	 */
	private String extension;

	public String getExtension() {
		return extension;
	}
	public void setExtension(String extension) {
		this.extension = extension;
	}
}
