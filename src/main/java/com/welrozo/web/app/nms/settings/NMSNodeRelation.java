/*
 * Holds seven string fields with getters and setters only. Node data and category data share this
 * one shape, and any field not set stays null.
 */
package com.welrozo.web.app.nms.settings;

/**
 * A node with its location code, or one of its categories with the primary flag (Y/N) and its RLU.
 */
public class NMSNodeRelation {

	private String nodeid;
	private String nodelabel;
	private String locationcode;
	private String categoryname;
	/**
	 * Held as a string here, while categoryid is an int in allNodesDetails, so moving ids between
	 * the two needs a conversion.
	 */
	private String categoryid;
	/**
	 * Stored as text; nothing here limits it to Y or N.
	 */
	private String isprimary;
	private String rlucode;

	public String getNodeid() {
		return nodeid;
	}
	public void setNodeid(String nodeid) {
		this.nodeid = nodeid;
	}

	public String getNodelabel() {
		return nodelabel;
	}
	public void setNodelabel(String nodelabel) {
		this.nodelabel = nodelabel;
	}

	public String getLocationcode() {
		return locationcode;
	}
	public void setLocationcode(String locationcode) {
		this.locationcode = locationcode;
	}

	public String getCategoryname() {
		return categoryname;
	}
	public void setCategoryname(String categoryname) {
		this.categoryname = categoryname;
	}

	public String getCategoryid() {
		return categoryid;
	}
	public void setCategoryid(String categoryid) {
		this.categoryid = categoryid;
	}

	public String getIsprimary() {
		return isprimary;
	}
	public void setIsprimary(String isprimary) {
		this.isprimary = isprimary;
	}

	public String getRlucode() {
		return rlucode;
	}
	public void setRlucode(String rlucode) {
		this.rlucode = rlucode;
	}
}
