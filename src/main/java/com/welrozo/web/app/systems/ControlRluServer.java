/*
 * Holds one server record as mutable properties: identifiers, a status string, several address
 * strings with two integer ports, three flags and three timestamp fields. Every accessor reads or
 * writes a single field, with no validation, parsing or cross-field update.
 */
package com.welrozo.web.app.systems;

public class ControlRluServer {

	
	private Long id;
	private String rluCode;
	private String currentStatus;
	/**
	 * Address fields are plain Strings, never parsed or checked as IP addresses here, so malformed
	 * text is stored exactly as given.
	 */
	private String virtualIp;
	private String ipAddress;
	/**
	 * A primitive int, so an unset router id reads 0 rather than null and cannot be told apart
	 * from an explicit 0.
	 */
	private int routerId;
	/**
	 * These booleans use is-prefixed getters, so JavaBeans introspection exposes them as the
	 * properties preempt, ctrlwithcurrentserver and updateflag. All start false.
	 */
	private boolean preempt;
	private boolean ctrlwithcurrentserver;
	private boolean updateflag;
	private String rlutype;
	private String sgwip;
	private String extraip;
	private String subnet;
	private String msf_ip;
	private String msf_sgwip;
	private String rlu_status_ip;
	/**
	 * Both ports are ints with no range check. Values outside 0 to 65535, or an unset 0, pass
	 * through unchanged.
	 */
	private int msf_ip_port;
	private int msf_sgwip_port;
	private String recordupdatedon;
	/**
	 * epoch, epochDate and recordupdatedon are separate fields, and setting one leaves the other
	 * two as they were.
	 */
	private Long epoch;
	private String epochDate;
	private String priorityHolder;
	
	public Long getId() {
		return id;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public String getRluCode() {
		return rluCode;
	}
	public void setRluCode(String rluCode) {
		this.rluCode = rluCode;
	}
	public String getCurrentStatus() {
		return currentStatus;
	}
	public void setCurrentStatus(String currentStatus) {
		this.currentStatus = currentStatus;
	}
	public String getVirtualIp() {
		return virtualIp;
	}
	public void setVirtualIp(String virtualIp) {
		this.virtualIp = virtualIp;
	}
	public String getIpAddress() {
		return ipAddress;
	}
	public void setIpAddress(String ipAddress) {
		this.ipAddress = ipAddress;
	}
	public int getRouterId() {
		return routerId;
	}
	public void setRouterId(int routerId) {
		this.routerId = routerId;
	}
	public boolean isPreempt() {
		return preempt;
	}
	public void setPreempt(boolean preempt) {
		this.preempt = preempt;
	}
	public boolean isCtrlwithcurrentserver() {
		return ctrlwithcurrentserver;
	}
	public void setCtrlwithcurrentserver(boolean ctrlwithcurrentserver) {
		this.ctrlwithcurrentserver = ctrlwithcurrentserver;
	}
	public boolean isUpdateflag() {
		return updateflag;
	}
	public void setUpdateflag(boolean updateflag) {
		this.updateflag = updateflag;
	}
	public String getRlutype() {
		return rlutype;
	}
	public void setRlutype(String rlutype) {
		this.rlutype = rlutype;
	}
	public String getSgwip() {
		return sgwip;
	}
	public void setSgwip(String sgwip) {
		this.sgwip = sgwip;
	}
	public String getExtraip() {
		return extraip;
	}
	public void setExtraip(String extraip) {
		this.extraip = extraip;
	}
	public String getSubnet() {
		return subnet;
	}
	public void setSubnet(String subnet) {
		this.subnet = subnet;
	}
	public String getMsf_ip() {
		return msf_ip;
	}
	public void setMsf_ip(String msf_ip) {
		this.msf_ip = msf_ip;
	}
	public String getMsf_sgwip() {
		return msf_sgwip;
	}
	public void setMsf_sgwip(String msf_sgwip) {
		this.msf_sgwip = msf_sgwip;
	}
	public String getRlu_status_ip() {
		return rlu_status_ip;
	}
	public void setRlu_status_ip(String rlu_status_ip) {
		this.rlu_status_ip = rlu_status_ip;
	}
	public int getMsf_ip_port() {
		return msf_ip_port;
	}
	public void setMsf_ip_port(int msf_ip_port) {
		this.msf_ip_port = msf_ip_port;
	}
	public int getMsf_sgwip_port() {
		return msf_sgwip_port;
	}
	public void setMsf_sgwip_port(int msf_sgwip_port) {
		this.msf_sgwip_port = msf_sgwip_port;
	}
	public String getRecordupdatedon() {
		return recordupdatedon;
	}
	public void setRecordupdatedon(String recordupdatedon) {
		this.recordupdatedon = recordupdatedon;
	}
	public Long getEpoch() {
		return epoch;
	}
	public void setEpoch(Long epoch) {
		this.epoch = epoch;
	}
	public String getEpochDate() {
		return epochDate;
	}
	public void setEpochDate(String epochDate) {
		this.epochDate = epochDate;
	}
	public String getPriorityHolder() {
		return priorityHolder;
	}
	public void setPriorityHolder(String priorityHolder) {
		this.priorityHolder = priorityHolder;
	}
	
	
	

}
