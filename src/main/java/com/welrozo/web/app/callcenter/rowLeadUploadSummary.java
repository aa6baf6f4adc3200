/*
 * Holds one summary row of a lead upload as a mutable bean, using Java's implicit no-argument
 * constructor and a plain getter and setter for each field. The counts are primitive longs, so
 * they start at 0 and can never be null, while campaignid is an Integer and the text fields start
 * null. None of the counts is computed from the others.
 */
package com.welrozo.web.app.callcenter;

public class rowLeadUploadSummary {

	private Integer campaignid;
	private String campaign;
	private String phonenumber;
	/**
	 * Each count is stored as set. Nothing keeps, for example, validupload equal to uploaded minus
	 * duplicate and dncl, so callers must fill in consistent values themselves.
	 */
	private long uploaded;
	private long dialed;
	private long dialingpending;
	private long answered;
	private long abondoned;
	private long dncl;
	private long duplicate;
	private long validupload;
	/**
	 * Both times are stored as Strings without parsing, so ordering or comparing them depends on
	 * their text format.
	 */
	private String leaduploaddate;
	private String campaignendtime;
	private String status;
	/**
	 * Declared after the others but handled the same way: a primitive long that starts at 0.
	 */
	private long abondonedpending;
	
	public Integer getCampaignid() {
		return campaignid;
	}
	public void setCampaignid(Integer campaignid) {
		this.campaignid = campaignid;
	}
	public String getCampaign() {
		return campaign;
	}
	public void setCampaign(String campaign) {
		this.campaign = campaign;
	}
	public String getPhonenumber() {
		return phonenumber;
	}
	public void setPhonenumber(String phonenumber) {
		this.phonenumber = phonenumber;
	}
	public long getUploaded() {
		return uploaded;
	}
	public void setUploaded(long uploaded) {
		this.uploaded = uploaded;
	}
	public long getDialed() {
		return dialed;
	}
	public void setDialed(long dialed) {
		this.dialed = dialed;
	}
	public long getDialingpending() {
		return dialingpending;
	}
	public void setDialingpending(long dialingpending) {
		this.dialingpending = dialingpending;
	}
	public long getAnswered() {
		return answered;
	}
	public void setAnswered(long answered) {
		this.answered = answered;
	}
	public long getAbondoned() {
		return abondoned;
	}
	public void setAbondoned(long abondoned) {
		this.abondoned = abondoned;
	}
	public long getDncl() {
		return dncl;
	}
	public void setDncl(long dncl) {
		this.dncl = dncl;
	}
	public long getDuplicate() {
		return duplicate;
	}
	public void setDuplicate(long duplicate) {
		this.duplicate = duplicate;
	}
	public long getValidupload() {
		return validupload;
	}
	public void setValidupload(long validupload) {
		this.validupload = validupload;
	}
	public String getLeaduploaddate() {
		return leaduploaddate;
	}
	public void setLeaduploaddate(String leaduploaddate) {
		this.leaduploaddate = leaduploaddate;
	}
	public String getCampaignendtime() {
		return campaignendtime;
	}
	public void setCampaignendtime(String campaignendtime) {
		this.campaignendtime = campaignendtime;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public long getAbondonedpending() {
		return abondonedpending;
	}
	public void setAbondonedpending(long abondonedpending) {
		this.abondonedpending = abondonedpending;
	} 
}
