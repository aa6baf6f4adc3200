package com.welrozo.web.app.calls;

/**
 * Result of a calls action, answered as JSON: status (0 done, 1 error) and message.
 */
public class callsActionsInfo {

	/**
	 * status is a primitive int, so a result whose status was never set reads 0, the same as done.
	 */
	private int status;
	private String message;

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
}
