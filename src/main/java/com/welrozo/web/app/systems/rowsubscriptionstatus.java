/*
 * Holds one subscription entry as plain properties, an int id and seven strings, with no logic
 * between them.
 */
package com.welrozo.web.app.systems;

public class rowsubscriptionstatus {
	/**
	 * Primitive int, so it reads 0 until set and can never be null.
	 */
	private int id;
	private String proto;
	private String sip_user;
	private String sip_host;
	private String sub_to_user;
	/**
	 * Kept as a String, so any expiry value passes through unparsed and unchecked.
	 */
	private String expires;
	private String event;
	private String full_to;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getProto() {
		return proto;
	}

	public void setProto(String proto) {
		this.proto = proto;
	}

	public String getSip_user() {
		return sip_user;
	}

	public void setSip_user(String sip_user) {
		this.sip_user = sip_user;
	}

	public String getSip_host() {
		return sip_host;
	}

	public void setSip_host(String sip_host) {
		this.sip_host = sip_host;
	}

	public String getSub_to_user() {
		return sub_to_user;
	}

	public void setSub_to_user(String sub_to_user) {
		this.sub_to_user = sub_to_user;
	}

	public String getExpires() {
		return expires;
	}

	public void setExpires(String expires) {
		this.expires = expires;
	}

	public String getEvent() {
		return event;
	}

	public void setEvent(String event) {
		this.event = event;
	}

	public String getFull_to() {
		return full_to;
	}

	public void setFull_to(String full_to) {
		this.full_to = full_to;
	}

}
