/*
 * Keeps a group's caption, icon, role and app id together with its entries, and configureBasePath
 * hands the base path to each entry; the entries must already be in place, because entries added
 * afterwards keep their bare urls.
 */
package com.welrozo.app.config.classes;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A titled group of menu entries on an app's configure or reports page.
 */
public class groupMenu implements Serializable {
	private static final long serialVersionUID = 1L;
	private String caption;
	private String icon;
	private String role;
	private String appId;
	/**
	 * Starts empty rather than null, so configureBasePath works before setMenus; after
	 * setMenus(null) it throws NullPointerException.
	 */
	private List<menu> menus = new ArrayList<menu>();

	/**
	 * With base path "/app", an entry "/x" becomes "/app/x" on the first call and is left alone on
	 * later calls; an empty list does nothing.
	 */
	public void configureBasePath(String basePath) {
		for (menu item : menus) {
			item.configureBasePath(basePath);
		}
	}

	public String getCaption() {
		return caption;
	}
	public void setCaption(String caption) {
		this.caption = caption;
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
	public String getAppId() {
		return appId;
	}
	public void setAppId(String appId) {
		this.appId = appId;
	}
	/**
	 * Returns the live list, so a caller's changes reach this group.
	 */
	public List<menu> getMenus() {
		return menus;
	}
	public void setMenus(List<menu> menus) {
		this.menus = menus;
	}
}
