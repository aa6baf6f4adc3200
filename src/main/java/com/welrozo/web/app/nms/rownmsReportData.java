/*
 * Holds one row of a report that covers category loss counts and downtime, node and service state
 * changes, backup and upgrade schedules and outcomes, severity and location. All 27 fields are
 * Strings and there is no explicit constructor, so an instance starts with every field null and is
 * filled through setters. Instances are collected into rowNMSListwithCount.rows.
 */
package com.welrozo.web.app.nms;

public class rownmsReportData {
	/**
	 * categoryid is text even when it holds a number.
	 */
	private String categoryid;
	private String categoryname;
	/**
	 * Counts and durations are Strings, so ordering them compares text: "10" sorts before "9".
	 */
	private String totallostcount;
	private String totaldowntime;
	private String childnode;
	private String nodestatus;
	private String ipaddress;
	private String devicemacaddress;
	private String rlucode;
	/**
	 * Only this field starts with a capital letter; its accessors are getInventorstatus and
	 * setInventorstatus.
	 */
	private String Inventorstatus;
	private String nodelabel;
	private String serviceid;
	private String servicename;
	/**
	 * The lost and regained service values are stored as strings, with no check that a regain
	 * follows a loss.
	 */
	private String iflostservice;
	private String ifregainedservice;
	/**
	 * nodeid is a String here, while remoteShelf stores it as an int.
	 */
	private String nodeid;
	/**
	 * Backup and upgrade timestamps are kept as text in whatever format the caller supplies; no
	 * parsing or time zone handling happens here.
	 */
	private String lastbackupscheduledat;
	private String lastbackupcompletedat;
	private String backupstatus;
	private String lastupgradescheduledat;
	private String lastupgradecompletedat;
	private String upgradestatus;
	/**
	 * nextbackup and nextupgrade are independent of the last-run fields, and setting one does not
	 * update the others.
	 */
	private String nextbackup;
	private String nextupgrade;
	/**
	 * severity and severitystatus are separate Strings, with no link enforced between them.
	 */
	private String severity;
	private String severitystatus;
	private String location;
	
	
	
	public String getLastbackupcompletedat() {
		return lastbackupcompletedat;
	}
	public void setLastbackupcompletedat(String lastbackupcompletedat) {
		this.lastbackupcompletedat = lastbackupcompletedat;
	}
	public String getBackupstatus() {
		return backupstatus;
	}
	public void setBackupstatus(String backupstatus) {
		this.backupstatus = backupstatus;
	}
	public String getLastupgradescheduledat() {
		return lastupgradescheduledat;
	}
	public void setLastupgradescheduledat(String lastupgradescheduledat) {
		this.lastupgradescheduledat = lastupgradescheduledat;
	}
	public String getLastupgradecompletedat() {
		return lastupgradecompletedat;
	}
	public void setLastupgradecompletedat(String lastupgradecompletedat) {
		this.lastupgradecompletedat = lastupgradecompletedat;
	}
	public String getUpgradestatus() {
		return upgradestatus;
	}
	public void setUpgradestatus(String upgradestatus) {
		this.upgradestatus = upgradestatus;
	}
	public String getLastbackupscheduledat() {
		return lastbackupscheduledat;
	}
	public void setLastbackupscheduledat(String lastbackupscheduledat) {
		this.lastbackupscheduledat = lastbackupscheduledat;
	}
	public String getCategoryid() {
		return categoryid;
	}
	public void setCategoryid(String categoryid) {
		this.categoryid = categoryid;
	}
	public String getCategoryname() {
		return categoryname;
	}
	public void setCategoryname(String categoryname) {
		this.categoryname = categoryname;
	}
	public String getTotallostcount() {
		return totallostcount;
	}
	public void setTotallostcount(String totallostcount) {
		this.totallostcount = totallostcount;
	}
	public String getTotaldowntime() {
		return totaldowntime;
	}
	public void setTotaldowntime(String totaldowntime) {
		this.totaldowntime = totaldowntime;
	}
	public String getChildnode() {
		return childnode;
	}
	public void setChildnode(String childnode) {
		this.childnode = childnode;
	}
	public String getNodestatus() {
		return nodestatus;
	}
	public void setNodestatus(String nodestatus) {
		this.nodestatus = nodestatus;
	}
	public String getIpaddress() {
		return ipaddress;
	}
	public void setIpaddress(String ipaddress) {
		this.ipaddress = ipaddress;
	}
	public String getDevicemacaddress() {
		return devicemacaddress;
	}
	public void setDevicemacaddress(String devicemacaddress) {
		this.devicemacaddress = devicemacaddress;
	}
	public String getRlucode() {
		return rlucode;
	}
	public void setRlucode(String rlucode) {
		this.rlucode = rlucode;
	}
	public String getInventorstatus() {
		return Inventorstatus;
	}
	/**
	 * The parameter differs from the field only in case, so the assignment needs no this.
	 * qualifier.
	 */
	public void setInventorstatus(String inventorstatus) {
		Inventorstatus = inventorstatus;
	}
	public String getNodelabel() {
		return nodelabel;
	}
	public void setNodelabel(String nodelabel) {
		this.nodelabel = nodelabel;
	}
	public String getServiceid() {
		return serviceid;
	}
	public void setServiceid(String serviceid) {
		this.serviceid = serviceid;
	}
	public String getServicename() {
		return servicename;
	}
	public void setServicename(String servicename) {
		this.servicename = servicename;
	}
	public String getIflostservice() {
		return iflostservice;
	}
	public void setIflostservice(String iflostservice) {
		this.iflostservice = iflostservice;
	}
	public String getIfregainedservice() {
		return ifregainedservice;
	}
	public void setIfregainedservice(String ifregainedservice) {
		this.ifregainedservice = ifregainedservice;
	}
	public String getNodeid() {
		return nodeid;
	}
	public void setNodeid(String nodeid) {
		this.nodeid = nodeid;
	}
	public String getNextbackup() {
		return nextbackup;
	}
	public void setNextbackup(String nextbackup) {
		this.nextbackup = nextbackup;
	}
	public String getNextupgrade() {
		return nextupgrade;
	}
	public void setNextupgrade(String nextupgrade) {
		this.nextupgrade = nextupgrade;
	}
	
	public String getSeverity() {
		return severity;
	}
	public void setSeverity(String severity) {
		this.severity = severity;
	}
	public String getSeveritystatus() {
		return severitystatus;
	}
	public void setSeveritystatus(String severitystatus) {
		this.severitystatus = severitystatus;
	}
	public String getLocation() {
		return location;
	}
	/**
	 * Like every other field, location accepts null.
	 */
	public void setLocation(String location) {
		this.location = location;
	}
	
	
}
