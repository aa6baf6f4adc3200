/*
 * Holds one callback record as mutable properties: a numeric id plus a separate string callBackId,
 * fromUser and toUser, a try count, four status flags, four update-time strings and a scheduled
 * epoch. Each getter returns its field as stored, and each setter overwrites it without any check.
 * No field is derived from another or kept in step with another.
 */
package com.welrozo.web.app.systems;

public class CallBackDetails {
	/**
	 * id is a Long and callBackId is a String, and the class links them in no way. Either can be
	 * set without the other.
	 */
	private Long id;
	private String createdOn;
	private String fromUser;
	private String toUser;
	/**
	 * A primitive int that starts at 0. setNoOfTry accepts any value, including negatives, and
	 * nothing here increments it, so counting attempts is left to the caller.
	 */
	private int noOfTry;
	/**
	 * The four booleans default to false on a new instance and are set independently. For example,
	 * expired can be true while expiredReason stays null.
	 */
	private boolean waitForActivity;
	private String lastDisposition;
	/**
	 * The updatettime_ fields are free-form Strings that are never parsed or compared here, so
	 * their format is whatever callers store.
	 */
	private String updatettime_Waitforactivity;
	private boolean expired;
	private String expiredReason;
	private boolean initiated;
	private boolean detected;
	/**
	 * A boxed Long, so an unscheduled record reads null here. The primitive fields, by contrast,
	 * read 0 or false.
	 */
	private Long schedule_Epoch;
	private String updatettime_Fromstatus;
	private String updatettime_Tostatus;
	private String updatettime_Callbackstatus;
	private String updatettime_Attemptcallback;
	private String callBackId;
	private String hostName;
	public String getCallBackId() {
		return callBackId;
	}
	public void setCallBackId(String callBackId) {
		this.callBackId = callBackId;
	}
	public String getHostName() {
		return hostName;
	}
	public void setHostName(String hostName) {
		this.hostName = hostName;
	}
	public Long getId() {
		return id;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public String getCreatedOn() {
		return createdOn;
	}
	public void setCreatedOn(String createdOn) {
		this.createdOn = createdOn;
	}
	public String getFromUser() {
		return fromUser;
	}
	public void setFromUser(String fromUser) {
		this.fromUser = fromUser;
	}
	public String getToUser() {
		return toUser;
	}
	public void setToUser(String toUser) {
		this.toUser = toUser;
	}
	public int getNoOfTry() {
		return noOfTry;
	}
	public void setNoOfTry(int noOfTry) {
		this.noOfTry = noOfTry;
	}
	public boolean isWaitForActivity() {
		return waitForActivity;
	}
	public void setWaitForActivity(boolean waitForActivity) {
		this.waitForActivity = waitForActivity;
	}
	public String getLastDisposition() {
		return lastDisposition;
	}
	public void setLastDisposition(String lastDisposition) {
		this.lastDisposition = lastDisposition;
	}
	public String getUpdatettime_Waitforactivity() {
		return updatettime_Waitforactivity;
	}
	public void setUpdatettime_Waitforactivity(String updatettime_Waitforactivity) {
		this.updatettime_Waitforactivity = updatettime_Waitforactivity;
	}
	public boolean isExpired() {
		return expired;
	}
	public void setExpired(boolean expired) {
		this.expired = expired;
	}
	public String getExpiredReason() {
		return expiredReason;
	}
	public void setExpiredReason(String expiredReason) {
		this.expiredReason = expiredReason;
	}
	public boolean isInitiated() {
		return initiated;
	}
	public void setInitiated(boolean initiated) {
		this.initiated = initiated;
	}
	public boolean isDetected() {
		return detected;
	}
	public void setDetected(boolean detected) {
		this.detected = detected;
	}
	public Long getSchedule_Epoch() {
		return schedule_Epoch;
	}
	public void setSchedule_Epoch(Long schedule_Epoch) {
		this.schedule_Epoch = schedule_Epoch;
	}
	public String getUpdatettime_Fromstatus() {
		return updatettime_Fromstatus;
	}
	public void setUpdatettime_Fromstatus(String updatettime_Fromstatus) {
		this.updatettime_Fromstatus = updatettime_Fromstatus;
	}
	public String getUpdatettime_Tostatus() {
		return updatettime_Tostatus;
	}
	public void setUpdatettime_Tostatus(String updatettime_Tostatus) {
		this.updatettime_Tostatus = updatettime_Tostatus;
	}
	public String getUpdatettime_Callbackstatus() {
		return updatettime_Callbackstatus;
	}
	public void setUpdatettime_Callbackstatus(String updatettime_Callbackstatus) {
		this.updatettime_Callbackstatus = updatettime_Callbackstatus;
	}
	public String getUpdatettime_Attemptcallback() {
		return updatettime_Attemptcallback;
	}
	public void setUpdatettime_Attemptcallback(String updatettime_Attemptcallback) {
		this.updatettime_Attemptcallback = updatettime_Attemptcallback;
	}
	
}
