/*
 * Serves both as a listed receiver and as the form for a new one, so many fields stay null in any
 * one use; the id and category id are Integer objects and read null until their setters run.
 */
package com.welrozo.web.app.nms.settings;

/**
 * One alert SMS receiver of m_alertsmsreceivers (a contact tagged to a category), or a contact
 * offered for it; a new receiver's request carries the chosen user groups (comma list) and users
 * (JSON [[contact, description, username, email], ...]).
 */
public class rowalertsmsreceivers {

	private Integer id;
	private String destinationname;
	private String destinationnumber;
	/**
	 * Integer like id, so a receiver with no category yet reads null instead of 0.
	 */
	private Integer categoryid;
	private String categoryname;
	private String rank;
	private String active;
	private String email_id;
	private String contactno;
	private String description;
	private String username;
	/**
	 * One string holding the comma list as sent; nothing here splits it.
	 */
	private String usergroup;
	/**
	 * Holds the JSON array as raw text; nothing here parses it into contacts.
	 */
	private String users;

	public Integer getId() {
		return id;
	}
	/**
	 * Takes an int and boxes it, so once set the id is never null; passing a null Integer here
	 * throws on unboxing.
	 */
	public void setId(int id) {
		this.id = id;
	}

	public void setDestinationname(String destinationname) {
		this.destinationname = destinationname;
	}

	public void setDestinationnumber(String destinationnumber) {
		this.destinationnumber = destinationnumber;
	}

	public Integer getCategoryid() {
		return categoryid;
	}
	public void setCategoryid(int categoryid) {
		this.categoryid = categoryid;
	}

	public void setCategoryname(String categoryname) {
		this.categoryname = categoryname;
	}

	public String getRank() {
		return rank;
	}
	public void setRank(String rank) {
		this.rank = rank;
	}

	public String getActive() {
		return active;
	}
	public void setActive(String active) {
		this.active = active;
	}

	public String getEmail_id() {
		return email_id;
	}
	public void setEmail_id(String email_id) {
		this.email_id = email_id;
	}

	public String getContactno() {
		return contactno;
	}
	public void setContactno(String contactno) {
		this.contactno = contactno;
	}

	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}

	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}

	public String getUsergroup() {
		return usergroup;
	}

	public String getUsers() {
		return users;
	}
}
