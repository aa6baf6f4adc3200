/*
 * Holds one detail row of a lead upload as a mutable bean with Java's implicit no-argument
 * constructor and a plain getter and setter for each field. The counts, duration and billsec are
 * primitive longs, so they start at 0 and can never be null. campaignid is a boxed Integer, and
 * the text fields start null. No method relates the counts to one another or checks any String.
 */
package com.welrozo.web.app.callcenter;

public class rowLeadUploadDetail {
	/**
	 * The only boxed number here, so it reads null until it is set, and unboxing it before then
	 * throws NullPointerException.
	 */
	private Integer campaignid;
	private String campaign;
	private String phonenumber;
	/**
	 * These counts are independent, and nothing checks that dialed plus dialingpending equals
	 * uploaded or that the outcome counts add up to dialed.
	 */
	private long uploaded;
	private long dialed;
	private long dialingpending;
	private long answered;
	private long userbusy;
	private long notreachable;
	private long others;
	private String start_stamp;
	private String cc_agent;
	/**
	 * Both are numeric longs here, unlike the String duration in rowCDR, so copying a value
	 * between the two types needs a conversion.
	 */
	private long duration;
	private long billsec;
	private String hangup_cause;
	private String uploadedon;
	private String uploadedby;
	/**
	 * redialed is a String rather than a boolean, so any yes or no meaning is whatever text the
	 * caller stores.
	 */
	private String redialed;
	private String redialedon;
	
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
	public long getUserbusy() {
		return userbusy;
	}
	public void setUserbusy(long userbusy) {
		this.userbusy = userbusy;
	}
	public long getNotreachable() {
		return notreachable;
	}
	public void setNotreachable(long notreachable) {
		this.notreachable = notreachable;
	}
	public long getOthers() {
		return others;
	}
	public void setOthers(long others) {
		this.others = others;
	}
	public String getStart_stamp() {
		return start_stamp;
	}
	public void setStart_stamp(String start_stamp) {
		this.start_stamp = start_stamp;
	}
	public String getCc_agent() {
		return cc_agent;
	}
	public void setCc_agent(String cc_agent) {
		this.cc_agent = cc_agent;
	}
	public long getDuration() {
		return duration;
	}
	public void setDuration(long duration) {
		this.duration = duration;
	}
	public long getBillsec() {
		return billsec;
	}
	public void setBillsec(long billsec) {
		this.billsec = billsec;
	}
	public String getHangup_cause() {
		return hangup_cause;
	}
	public void setHangup_cause(String hangup_cause) {
		this.hangup_cause = hangup_cause;
	}
	public String getUploadedon() {
		return uploadedon;
	}
	public void setUploadedon(String uploadedon) {
		this.uploadedon = uploadedon;
	}
	public String getUploadedby() {
		return uploadedby;
	}
	public void setUploadedby(String uploadedby) {
		this.uploadedby = uploadedby;
	}
	public String getRedialed() {
		return redialed;
	}
	public void setRedialed(String redialed) {
		this.redialed = redialed;
	}
	public String getRedialedon() {
		return redialedon;
	}
	public void setRedialedon(String redialedon) {
		this.redialedon = redialedon;
	}	
}
