package com.welrozo.web.app.nms;

/**
 * One node of pbx.m_nodeconfiguration: its address.
 */
public class M_NodeConfiguration {

	/**
	 * Null until setNodeip runs; nothing here checks the form of the address.
	 */
	private String nodeip;

	public String getNodeip() {
		return nodeip;
	}
	public void setNodeip(String nodeip) {
		this.nodeip = nodeip;
	}
}
