package com.welrozo.web.app.nms;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.context.annotation.Configuration;

/**
 * The NMS addresses, from the settings under "nms." (nms.opennmsIP, nms.openNMSNodeUrl,
 * nms.openZabbixNodeUrl, nms.openRemoteShelfNodeUrl, ...), and the OpenNMS REST login
 * (nms.opennmsUser, nms.opennmsPassword).
 */
@Configuration
@ConfigurationProperties(prefix = "nms")
public class nmsConfiguration {
	private String openNMSNodeUrl;
	private String openZabbixNodeUrl;
	private String openRemoteShelfNodeUrl;
	private String opennmsIP;
	private String opennmsUser = "admin";
	private String opennmsPassword = "OPENNMS_PASSWORD";
	/**
	 * An int rather than a String, so it reads 0 until it is set.
	 */
	private int isUnmanagedSwitch;
	private String switchoid;
	
	
	/**
	 * @return the openNMSNodeUrl
	 */
	public String getOpenNMSNodeUrl() {
		return openNMSNodeUrl;
	}
	/**
	 * @param openNMSNodeUrl the openNMSNodeUrl to set
	 */
	public void setOpenNMSNodeUrl(String openNMSNodeUrl) {
		this.openNMSNodeUrl = openNMSNodeUrl;
	}
	
	/**
	 * @return the openZabbixNodeUrl
	 */
	public String getOpenZabbixNodeUrl() {
		return openZabbixNodeUrl;
	}
	/**
	 * @param openZabbixNodeUrl the openZabbixNodeUrl to set
	 */
	public void setOpenZabbixNodeUrl(String openZabbixNodeUrl) {
		this.openZabbixNodeUrl = openZabbixNodeUrl;
	}
	
	/**
	 * @return the openRemoteShelfNodeUrl
	 */
	public String getOpenRemoteShelfNodeUrl() {
		return openRemoteShelfNodeUrl;
	}
	/**
	 * @param openRemoteShelfNodeUrl the openRemoteShelfNodeUrl to set
	 */
	public void setOpenRemoteShelfNodeUrl(String openRemoteShelfNodeUrl) {
		this.openRemoteShelfNodeUrl = openRemoteShelfNodeUrl;
	}
	
	
	/**
	 * @return the opennmsIP
	 */
	public String getOpennmsIP() {
		return opennmsIP;
	}
	/**
	 * @param opennmsIP the opennmsIP to set
	 */
	public void setOpennmsIP(String opennmsIP) {
		this.opennmsIP = opennmsIP;
	}

	public String getOpennmsUser() {
		return opennmsUser;
	}
	public void setOpennmsUser(String opennmsUser) {
		this.opennmsUser = opennmsUser;
	}

	public String getOpennmsPassword() {
		return opennmsPassword;
	}
	public void setOpennmsPassword(String opennmsPassword) {
		this.opennmsPassword = opennmsPassword;
	}

	
	/**
	 * @return the isUnmanagedSwitch
	 */
	public int getIsUnmanagedSwitch() {
		return isUnmanagedSwitch;
	}
	/**
	 * @param isUnmanagedSwitch the isUnmanagedSwitch to set
	 */
	public void setIsUnmanagedSwitch(int isUnmanagedSwitch) {
		this.isUnmanagedSwitch = isUnmanagedSwitch;
	}
	
	/**
	 * @return the switchoid
	 */
	public String getSwitchoid() {
		return switchoid;
	}
	/**
	 * @param switchoid the switchoid to set
	 */
	public void setSwitchoid(String switchoid) {
		this.switchoid = switchoid;
	}
	
}
