/*
 * Holds one server entry's addresses, codes, location and status values as plain properties, with
 * two wrapper Booleans alongside several status strings.
 */
package com.welrozo.web.app.systems;

public class rowrluserver {
	/**
	 * Stored as a String, so no time parsing or ordering happens here.
	 */
	private String rlustatuschangedat;
	private String ipaddress;
	private String virtualip;
	private String rlucode;
	/**
	 * currentstatus, status and rlustatus are three separate fields, none derived from another, so
	 * setting one leaves the others unchanged.
	 */
	private String currentstatus;
	private String macid;
	private String location;
	private Boolean rlustatus;
	private String status;
	/**
	 * Boxed Boolean, so it reads null until set, and testing it directly in a condition while it
	 * is null throws NullPointerException.
	 */
	private Boolean ctrlwithcurrentserver;
	
	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public Boolean getCtrlwithcurrentserver() {
		return ctrlwithcurrentserver;
	}

	public void setCtrlwithcurrentserver(Boolean ctrlwithcurrentserver) {
		this.ctrlwithcurrentserver = ctrlwithcurrentserver;
	}

	public String getIpaddress() {
		return ipaddress;
	}

	public void setIpaddress(String ipaddress) {
		this.ipaddress = ipaddress;
	}

	public String getVirtualip() {
		return virtualip;
	}

	public void setVirtualip(String virtualip) {
		this.virtualip = virtualip;
	}

	public String getRlucode() {
		return rlucode;
	}

	public void setRlucode(String rlucode) {
		this.rlucode = rlucode;
	}

	public String getRlustatuschangedat() {
		return rlustatuschangedat;
	}

	public void setRlustatuschangedat(String rlustatuschangedat) {
		this.rlustatuschangedat = rlustatuschangedat;
	}

	public String getCurrentstatus() {
		return currentstatus;
	}

	public void setCurrentstatus(String currentstatus) {
		this.currentstatus = currentstatus;
	}

	public String getMacid() {
		return macid;
	}

	public void setMacid(String macid) {
		this.macid = macid;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public Boolean getRlustatus() {
		return rlustatus;
	}

	public void setRlustatus(Boolean rlustatus) {
		this.rlustatus = rlustatus;
	}

}
