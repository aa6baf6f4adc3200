/*
 * Holds one service row as plain fields with getters and setters only. The int fields default to 0
 * and the strings to null until set.
 */
package com.welrozo.web.app.nms.settings;

/**
 * One row of public.service with its alarm severity (label and number) and whether its outages
 * raise alerts (Y/N).
 */
public class NMSService {

	private int serviceid;
	private String servicename;
	/**
	 * severity and severityid are set separately, so nothing here keeps the label matching the
	 * number.
	 */
	private String severity;
	private int severityid;
	/**
	 * A text flag, not a boolean.
	 */
	private String generatealerts;

	public int getServiceid() {
		return serviceid;
	}
	public void setServiceid(int serviceid) {
		this.serviceid = serviceid;
	}

	public String getServicename() {
		return servicename;
	}
	public void setServicename(String servicename) {
		this.servicename = servicename;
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
