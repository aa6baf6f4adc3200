/*
 * Carries one SMS row as a bean with a numeric id and text fields for the sender, destination,
 * message body and URL, plus the times and sending state. No field is checked or derived from
 * another, and each text field stays null until set.
 */
package com.welrozo.web.app.calls;

/**
 * One sent or queued SMS of pbx.vw_smsreport.
 */
public class rowsmsstatus {

	private int id;
	private String cli;
	private String codetype;
	/**
	 * createdon and executiontime are both text, kept as the query formats them; nothing here
	 * orders or compares them.
	 */
	private String createdon;
	private String destination;
	private String executiontime;
	/**
	 * issent is text, not boolean, so code tests it by string comparison; it is kept apart from
	 * status, and setting one leaves the other unchanged.
	 */
	private String issent;
	private String smstext;
	private String smsurl;
	private String status;

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getCli() {
		return cli;
	}
	public void setCli(String cli) {
		this.cli = cli;
	}
	public String getCodetype() {
		return codetype;
	}
	public void setCodetype(String codetype) {
		this.codetype = codetype;
	}
	public String getCreatedon() {
		return createdon;
	}
	public void setCreatedon(String createdon) {
		this.createdon = createdon;
	}
	public String getDestination() {
		return destination;
	}
	public void setDestination(String destination) {
		this.destination = destination;
	}
	public String getExecutiontime() {
		return executiontime;
	}
	public void setExecutiontime(String executiontime) {
		this.executiontime = executiontime;
	}
	public String getIssent() {
		return issent;
	}
	public void setIssent(String issent) {
		this.issent = issent;
	}
	public String getSmstext() {
		return smstext;
	}
	public void setSmstext(String smstext) {
		this.smstext = smstext;
	}
	public String getSmsurl() {
		return smsurl;
	}
	public void setSmsurl(String smsurl) {
		this.smsurl = smsurl;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
}
