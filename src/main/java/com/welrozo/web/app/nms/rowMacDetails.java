/*
 * Holds one node with a link to its parent: its own and its parent's ids and MAC addresses, its IP
 * address, level, type, and node and alert totals. The constructor fills these twelve values,
 * while screen position, node status, the alerts-at-top flag and severity colour are left for
 * setters. There is no no-arg constructor, so every instance needs all twelve values up front.
 */
package com.welrozo.web.app.nms;

public class rowMacDetails {
	private long id;
	private String nodeid;
	private String parentnodeid;
	private String ipaddress;
	private String macaddress;
	private String parentmacaddress;
	private String rlucode;
	private String description;
	private int level;
	private int type;
	/**
	 * Totals are plain ints supplied by the caller, and the setters accept any value, including
	 * negatives.
	 */
	private int totalNodes;
	private int totalAlerts;
	/**
	 * Position values are kept as text and start null until set; nothing here parses them.
	 */
	private String nodelocationtop;
	private String nodelocationleft;
	private String nodestatus;
	/**
	 * Starts false, since the constructor does not set it.
	 */
	private boolean showAlertsAtTop;
	/**
	 * Initialised to an empty string, so getSeverityColor returns "" rather than null until a
	 * colour is set.
	 */
	private String severityColor="";
	
	/**
	 * Arguments are positional and several neighbouring ones are Strings, so swapping, say,
	 * _ipaddress and _macaddress still compiles and stores each value in the other's field.
	 */
	public rowMacDetails(long _id,String _nodeid, String _parentnodeid, String _ipaddress,String _macaddress,
			String _parentmacaddress, String _rlucode, String _description, int _level, int _type, int totalNodes,int totalAlerts) {
		this.id = _id;
		this.nodeid = _nodeid;
		this.parentnodeid = _parentnodeid;
		this.ipaddress = _ipaddress;
		this.macaddress = _macaddress;
		this.parentmacaddress = _parentmacaddress;
		this.rlucode = _rlucode;
		this.description = _description;
		this.level = _level;
		this.type = _type;
		this.totalNodes = totalNodes;
		this.totalAlerts = totalAlerts;
	}
	
	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
	public String getNodeid() {
		return nodeid;
	}
	public void setNodeid(String nodeid) {
		this.nodeid = nodeid;
	}
	public String getParentnodeid() {
		return parentnodeid;
	}
	public void setParentnodeid(String parentnodeid) {
		this.parentnodeid = parentnodeid;
	}
	public String getIpaddress() {
		return ipaddress;
	}
	public void setIpaddress(String ipaddress) {
		this.ipaddress = ipaddress;
	}
	public String getMacaddress() {
		return macaddress;
	}
	public void setMacaddress(String macaddress) {
		this.macaddress = macaddress;
	}
	public String getParentmacaddress() {
		return parentmacaddress;
	}
	public void setParentmacaddress(String parentmacaddress) {
		this.parentmacaddress = parentmacaddress;
	}
	public String getRlucode() {
		return rlucode;
	}
	public void setRlucode(String rlucode) {
		this.rlucode = rlucode;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public int getLevel() {
		return level;
	}
	public void setLevel(int level) {
		this.level = level;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	
	public int getTotalNodes() {
		return totalNodes;
	}
	public void setTotalNodes(int totalNodes) {
		this.totalNodes = totalNodes;
	}
	public int getTotalAlerts() {
		return totalAlerts;
	}
	public void setTotalAlerts(int totalAlerts) {
		this.totalAlerts = totalAlerts;
	}
	
	public String getNodelocationtop() {
		return nodelocationtop;
	}
	public void setNodelocationtop(String nodelocationtop) {
		this.nodelocationtop = nodelocationtop;
	}
	public String getNodelocationleft() {
		return nodelocationleft;
	}
	public void setNodelocationleft(String nodelocationleft) {
		this.nodelocationleft = nodelocationleft;
	}
	public String getNodestatus() {
		return nodestatus;
	}
	public void setNodestatus(String nodestatus) {
		this.nodestatus = nodestatus;
	}
	public boolean isShowAlertsAtTop() {
		return showAlertsAtTop;
	}
	public void setShowAlertsAtTop(boolean showAlertsAtTop) {
		this.showAlertsAtTop = showAlertsAtTop;
	}
	public String getSeverityColor() {
		return severityColor;
	}
	public void setSeverityColor(String severityColor) {
		this.severityColor = severityColor;
	}
	

}
