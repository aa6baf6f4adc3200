package com.welrozo.app.config.classes;

/**
 * Result of an action: status, message and data, answered as JSON.
 */
public class actionInfo {

	/**
	 * When a setter is never called, status reads 0 and message and data read null.
	 */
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
