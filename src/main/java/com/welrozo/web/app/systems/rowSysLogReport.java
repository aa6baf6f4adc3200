/*
 * Holds one outage of the syslog report as a flat bean. The category, node and service each appear
 * as an id and a name, alongside the outage's address, lost-service time, id, message, downtime
 * and priority. The ids and the priority are primitive ints, so unset ones read as 0; the rest are
 * Strings and read as null until set. Every field has one getter and one setter, and none of them
 * checks its input.
 */
package com.welrozo.web.app.systems;

/**
 * One outage row of the syslog report (OpenNMS outages with their node, service and category).
 */
public class rowSysLogReport {
	private int categoryid;
	private String categoryname;
	private int nodeid;
	private String nodelabel;
	private int serviceid;
	private String servicename;
	private String ipaddr;
	/**
	 * Kept as text, not as a date type, so its format is whatever the setter was given.
	 */
	private String iflostservice;
	/**
	 * A String, unlike the other ids, so it is stored as given and never parsed as a number.
	 */
	private String outageid;
	private String message;
	private String downtime;
	private int priority;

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

	public int getNodeid() {
		return nodeid;
	}

	public void setNodeid(int nodeid) {
		this.nodeid = nodeid;
	}

	public String getNodelabel() {
		return nodelabel;
	}

	public void setNodelabel(String nodelabel) {
		this.nodelabel = nodelabel;
	}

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

	public String getIpaddr() {
		return ipaddr;
	}

	public void setIpaddr(String ipaddr) {
		this.ipaddr = ipaddr;
	}

	public String getIflostservice() {
		return iflostservice;
	}

	public void setIflostservice(String iflostservice) {
		this.iflostservice = iflostservice;
	}

	public String getOutageid() {
		return outageid;
	}

	public void setOutageid(String outageid) {
		this.outageid = outageid;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getDowntime() {
		return downtime;
	}

	public void setDowntime(String downtime) {
		this.downtime = downtime;
	}

	public int getPriority() {
		return priority;
	}

	public void setPriority(int priority) {
		this.priority = priority;
	}
}
