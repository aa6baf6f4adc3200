/*
 * Holds one pending user account (id, created-on text, email, username, registration IP and
 * enabled flag) with plain accessors and no logic.
 */
package com.welrozo.web.app.systems;

public class rowUserPendingForApproval {
	private int id;
	/**
	 * Kept as text; nothing here parses or checks the date.
	 */
	private String recordcreatedon;
	private String email;
	private String username;
	private String registeredip;
	/**
	 * A primitive int, so it reads as 0 until set.
	 */
	private int accountenabled;
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getRecordcreatedon() {
		return recordcreatedon;
	}
	public void setRecordcreatedon(String recordcreatedon) {
		this.recordcreatedon = recordcreatedon;
	}
	public String getEmail() {
		return email;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public String getRegisteredip() {
		return registeredip;
	}
	public void setRegisteredip(String registeredip) {
		this.registeredip = registeredip;
	}
	public int getAccountenabled() {
		return accountenabled;
	}
	public void setAccountenabled(int accountenabled) {
		this.accountenabled = accountenabled;
	}
	

}
