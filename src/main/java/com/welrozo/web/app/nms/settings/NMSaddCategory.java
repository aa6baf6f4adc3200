/*
 * Holds one category's settings as a plain mutable bean, filled and read only through its getter
 * and setter pairs; it does no checking, so any string may stand in severity or generatealerts.
 */
package com.welrozo.web.app.nms.settings;

/**
 * One row of public.categories with its alarm severity (label and number) and whether its outages
 * raise alerts (Y/N).
 */
public class NMSaddCategory {

	/**
	 * An int, so a category built but never given an id reads 0 rather than null.
	 */
	private int categoryid;
	private String categoryname;
	private String severity;
	/**
	 * Kept beside the severity label with no link between them; setting one leaves the other
	 * unchanged.
	 */
	private int severityid;
	private String generatealerts;

	public int getCategoryid() {
		return categoryid;
	}
	public void setCategoryid(int categoryid) {
		this.categoryid = categoryid;
	}

	public String getCategoryname() {
		return categoryname;
	}
	public void setCategoryname(String categoryname) {
		this.categoryname = categoryname;
	}

	public String getSeverity() {
		return severity;
	}
	public void setSeverity(String severity) {
		this.severity = severity;
	}

	public int getSeverityid() {
		return severityid;
	}
	public void setSeverityid(int severityid) {
		this.severityid = severityid;
	}

	public String getGeneratealerts() {
		return generatealerts;
	}
	public void setGeneratealerts(String generatealerts) {
		this.generatealerts = generatealerts;
	}
}
