package com.welrozo.web.app.nms;

/**
 * Result of an NMS action, returned as JSON: status 0 on success, 1 on error, a message and
 * optional data.
 */
public class ActionInfo {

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
