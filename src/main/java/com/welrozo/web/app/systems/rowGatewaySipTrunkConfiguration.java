/*
 * Carries one gateway profile row as a plain bean: an int id, a profile name and the path of its
 * XML file, each with a getter and setter.
 */
package com.welrozo.web.app.systems;

/**
 * Row of pbx.m_gatewaysiptrunkconfig: a gateway profile and its XML file.
 */
public class rowGatewaySipTrunkConfiguration {
	/**
	 * A primitive int, so an unset id reads as 0, not null.
	 */
	private int id;
	private String profile;
	private String xmlfilepath;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getProfile() {
		return profile;
	}

	public void setProfile(String profile) {
		this.profile = profile;
	}

	public String getXmlfilepath() {
		return xmlfilepath;
	}

	public void setXmlfilepath(String xmlfilepath) {
		this.xmlfilepath = xmlfilepath;
	}
}
