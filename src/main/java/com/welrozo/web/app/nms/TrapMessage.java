/*
 * Holds one mutable message string and has no other state or behaviour.
 */
package com.welrozo.web.app.nms;

class TrapMessage {
	

	public TrapMessage() {

	
	}

	private String message;

	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}
}
