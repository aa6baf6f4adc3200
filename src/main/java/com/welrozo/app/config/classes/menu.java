package com.welrozo.app.config.classes;

import java.io.Serializable;

/**
 * One menu entry of an app's menu file. role is a comma list of role codes.
 */
public class menu implements Serializable {
	private static final long serialVersionUID = 1L;
	private String caption;
	private String url;
	private String icon;
	private String role;
	private String onClick;

	/**
	 * Puts the app's base path before the url, once: loadMenus calls it again for every role
	 * that matches.
	 */
	public void configureBasePath(String basePath) {
		// With basePath "/app", "/cdr" becomes "/app/cdr". A second call leaves it alone, since it
		// now starts with "/app/". A null url stays null.
		if (url != null && !url.startsWith(basePath + "/")) {
			url = basePath + url;
		}
	}

	public String getCaption() {
		return caption;
	}
	public void setCaption(String caption) {
		this.caption = caption;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getIcon() {
		return icon;
	}
	public void setIcon(String icon) {
		this.icon = icon;
	}
	public String getRole() {
		return role;
	}
	public void setRole(String role) {
		this.role = role;
	}
	public String getOnClick() {
		return onClick;
	}
	public void setOnClick(String onClick) {
		this.onClick = onClick;
	}
}
