/*
 * Holds one row of a callback report as a mutable bean with a getter and a setter per field and no
 * other logic. No constructor is declared, so every field starts null, including the Integer id.
 */
package com.welrozo.web.app.callcenter;

public class rowcallbackreport {
	private Integer id; 
	private String callerid;
	private String callbackactivatedby;
	/**
	 * callbackactivatedon, callbackscheduledon and callback_updatedon are plain strings; nothing
	 * here parses or orders them, so comparing two rows by these values compares text, not times.
	 */
	private String callbackactivatedon;
	private String callbackscheduledon;
	/**
	 * queue with queuename, and campaign with campaignname, are identifier and name pairs that are
	 * set independently, and no code here keeps a name consistent with its identifier.
	 */
	private String queue;
	private String queuename;
	private String campaign; 
	private String campaignname;
	private String status;
	private String cidname;
	private String callback_updatedby;
	private String callback_updatedon;
	
	/**
	 * getId returns an Integer that is null until setId runs, so unboxing it into an int before it
	 * is set throws NullPointerException.
	 */
	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getCallerid() {
		return callerid;
	}
	
	public void setCallerid(String callerid) {
		this.callerid = callerid;
	}
	
	public String getCallbackactivatedby() {
		return callbackactivatedby;
	}
	
	public void setCallbackactivatedby(String callbackactivatedby) {
		this.callbackactivatedby = callbackactivatedby;
	}
	
	public String getCallbackactivatedon() {
		return callbackactivatedon;
	}
	
	public void setCallbackactivatedon(String callbackactivatedon) {
		this.callbackactivatedon = callbackactivatedon;
	}
	
	public String getCallbackscheduledon() {
		return callbackscheduledon;
	}
	
	public void setCallbackscheduledon(String callbackscheduledon) {
		this.callbackscheduledon = callbackscheduledon;
	}
	
	public String getQueue() {
		return queue;
	}
	
	public void setQueue(String queue) {
		this.queue = queue;
	}
	
	public String getQueuename() {
		return queuename;
	}
	
	public void setQueuename(String queuename) {
		this.queuename = queuename;
	}
	
	public String getCampaign() {
		return campaign;
	}
	
	public void setCampaign(String campaign) {
		this.campaign = campaign;
	}
	
	public String getCampaignname() {
		return campaignname;
	}
	
	public void setCampaignname(String campaignname) {
		this.campaignname = campaignname;
	}
	
	public String getStatus() {
		return status;
	}
	
	public void setStatus(String status) {
		this.status = status;
	}
	
	public String getCidname() {
		return cidname;
	}
	
	public void setCidname(String cidname) {
		this.cidname = cidname;
	}
	
	public String getCallback_updatedby() {
		return callback_updatedby;
	}
	
	public void setCallback_updatedby(String callback_updatedby) {
		this.callback_updatedby = callback_updatedby;
	}
	
	public String getCallback_updatedon() {
		return callback_updatedon;
	}
	
	public void setCallback_updatedon(String callback_updatedon) {
		this.callback_updatedon = callback_updatedon;
	}
}
