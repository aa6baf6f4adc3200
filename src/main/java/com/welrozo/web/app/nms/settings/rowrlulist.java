package com.welrozo.web.app.nms.settings;

/**
 * An RLU code, or a node (id and label), offered in the tagging pages.
 */
public class rowrlulist {

	/**
	 * A row carries either rlucode or a node's nodeid and nodelabel; the fields not used stay
	 * null.
	 */
	private String nodeid;
	private String nodelabel;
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

	public String getRlucode() {
		return rlucode;
	}
	public void setRlucode(String rlucode) {
		this.rlucode = rlucode;
	}
}
