package com.welrozo.web.app.complaint;

/**
 * Result of a complaint or call-server action, answered as JSON: status (0 done, 1 error,
 * 2 already there), message, and data.
 */
public class complaintActionInfo {

	private int status;
	private String message;
	private String data;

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
}
