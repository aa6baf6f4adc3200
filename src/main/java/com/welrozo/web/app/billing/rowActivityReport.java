/*
 * A mutable bean: its setters store values as given and its getters return them.
 */
package com.welrozo.web.app.billing;

/**
 * One extension of the activity report: its calls in, out and missed in the period and the time of
 * its last call.
 */
public class rowActivityReport {

	private String extension;
	private String caller_id_name;
	/**
	 * The three counts are ints that default to 0, so an extension with no calls of a kind shows
	 * 0, not null.
	 */
	private int inbound;
	private int outbound;
	private int missed;
	/**
	 * Kept as text and not parsed; null when the extension had no call to report.
	 */
	private String lastactivity;
	/**
	 * Department and floor stay null unless a cursor sets them.
	 */
	private String department;
	private String floor;

	public String getExtension() {
		return extension;
	}
	public void setExtension(String extension) {
		this.extension = extension;
	}
	public String getCaller_id_name() {
		return caller_id_name;
	}
	public void setCaller_id_name(String caller_id_name) {
		this.caller_id_name = caller_id_name;
	}
	public int getInbound() {
		return inbound;
	}
	public void setInbound(int inbound) {
		this.inbound = inbound;
	}
	public int getOutbound() {
		return outbound;
	}
	public void setOutbound(int outbound) {
		this.outbound = outbound;
	}
	public int getMissed() {
		return missed;
	}
	public void setMissed(int missed) {
		this.missed = missed;
	}
	public String getLastactivity() {
		return lastactivity;
	}
	public void setLastactivity(String lastactivity) {
		this.lastactivity = lastactivity;
	}
	public String getDepartment() {
		return department;
	}
	public void setDepartment(String department) {
		this.department = department;
	}
	public String getFloor() {
		return floor;
	}
	public void setFloor(String floor) {
		this.floor = floor;
	}
}
