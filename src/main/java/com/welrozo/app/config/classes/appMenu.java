/*
 * Mutable holder for one application's menu data: a caption, an id, an icon and five lists of
 * groupMenu or menu entries. Each field has a plain getter and setter pair, with no copying or
 * validation.
 */
package com.welrozo.app.config.classes;

import java.util.List;

public class appMenu {
	private String caption;
	private String appId;
	/**
	 * configure and reports hold groupMenu entries, while the other three lists hold menu entries.
	 * Every list stays null until its setter runs, because no field is initialised.
	 */
	private List<groupMenu> configure;
	private List<groupMenu> reports;
	private List<menu> addOptions;
	private List<menu> dashboards;
	private List<menu> reportings;
	private String icon;
	
	public String getCaption() {
		return caption;
	}
	public void setCaption(String caption) {
		this.caption = caption;
	}
	public List<groupMenu> getConfigure() {
		return configure;
	}
	public void setConfigure(List<groupMenu> configure) {
		this.configure = configure;
	}
	public List<groupMenu> getReports() {
		return reports;
	}
	public void setReports(List<groupMenu> reports) {
		this.reports = reports;
	}
	public List<menu> getAddOptions() {
		return addOptions;
	}
	public void setAddOptions(List<menu> addOptions) {
		this.addOptions = addOptions;
	}
	public List<menu> getDashboards() {
		return dashboards;
	}
	public void setDashboards(List<menu> dashboards) {
		this.dashboards = dashboards;
	}
	public String getAppId() {
		return appId;
	}
	public void setAppId(String appId) {
		this.appId = appId;
	}
	public String getIcon() {
		return icon;
	}
	public void setIcon(String icon) {
		this.icon = icon;
	}
	public List<menu> getReportings() {
		return reportings;
	}
	public void setReportings(List<menu> reportings) {
		this.reportings = reportings;
	}
}
