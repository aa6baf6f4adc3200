/*
 * Carries the outcome of a report action: a status code, a message, a data string, and the start
 * and end bounds of the realtime and archived ranges in both int and string form.
 * baseModels.getReport returns one of these.
 */
package com.welrozo.web.app.billing;

public class billingActionInfo {

	/**
	 * Defaults to 0 until set; the meaning of each code is left to the callers.
	 */
	private int status;
	private String message;
	private String data;
	/**
	 * Because these four fields are capitalised, the setters' lowercase parameters do not shadow
	 * them and are assigned without this.
	 */
	private int RealtimeStartDate;
	private int RealtimeEndDate;
	private int ArchivedStartDate;
	private int ArchivedEndDate;
	/**
	 * The string timestamps are independent of the int dates above; setting one form does not
	 * update the other.
	 */
	private String realtimestarttimestamp;
	private String realtimeendtimestamp;
	private String archivedstarttimestamp;
	private String archivedendtimestamp;
	
	public String getRealtimestarttimestamp() {
		return realtimestarttimestamp;
	}
	public void setRealtimestarttimestamp(String realtimestarttimestamp) {
		this.realtimestarttimestamp = realtimestarttimestamp;
	}
	public String getRealtimeendtimestamp() {
		return realtimeendtimestamp;
	}
	public void setRealtimeendtimestamp(String realtimeendtimestamp) {
		this.realtimeendtimestamp = realtimeendtimestamp;
	}
	public String getArchivedstarttimestamp() {
		return archivedstarttimestamp;
	}
	public void setArchivedstarttimestamp(String archivedstarttimestamp) {
		this.archivedstarttimestamp = archivedstarttimestamp;
	}
	public String getArchivedendtimestamp() {
		return archivedendtimestamp;
	}
	public void setArchivedendtimestamp(String archivedendtimestamp) {
		this.archivedendtimestamp = archivedendtimestamp;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public String getData() {
		return data;
	}
	public void setData(String data) {
		this.data = data;
	}
	public int getRealtimeStartDate() {
		return RealtimeStartDate;
	}
	public void setRealtimeStartDate(int realtimeStartDate) {
		RealtimeStartDate = realtimeStartDate;
	}
	public int getRealtimeEndDate() {
		return RealtimeEndDate;
	}
	public void setRealtimeEndDate(int realtimeEndDate) {
		RealtimeEndDate = realtimeEndDate;
	}
	public int getArchivedStartDate() {
		return ArchivedStartDate;
	}
	public void setArchivedStartDate(int archivedStartDate) {
		ArchivedStartDate = archivedStartDate;
	}
	public int getArchivedEndDate() {
		return ArchivedEndDate;
	}
	public void setArchivedEndDate(int archivedEndDate) {
		ArchivedEndDate = archivedEndDate;
	}
	
}
