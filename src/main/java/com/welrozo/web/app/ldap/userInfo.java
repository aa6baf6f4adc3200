/*
 * Holds eight independent string fields of one directory user, with getters and setters only; any
 * of them may be null until set.
 */
package com.welrozo.web.app.ldap;

/**
 * A user entry of the directory: uid, the parent DN, its names, class and telephone, and one
 * attribute name to change.
 */
public class userInfo {

	private String uid;
	/**
	 * Holds an attribute name only. No value field pairs with it here, so the value to write must
	 * travel separately.
	 */
	private String attribute;
	private String cn;
	private String displayName;
	private String dn;
	/**
	 * A single string, so an entry with several object classes can be held here only as one value.
	 */
	private String objectClass;
	private String phone;
	private String sn;

	public String getUid() {
		return uid;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	public String getAttribute() {
		return attribute;
	}
	public void setAttribute(String attribute) {
		this.attribute = attribute;
	}
	public String getCn() {
		return cn;
	}
	public void setCn(String cn) {
		this.cn = cn;
	}
	public String getDisplayName() {
		return displayName;
	}
	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}
	public String getDn() {
		return dn;
	}
	public void setDn(String dn) {
		this.dn = dn;
	}
	public String getObjectClass() {
		return objectClass;
	}
	public void setObjectClass(String objectClass) {
		this.objectClass = objectClass;
	}
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public String getSn() {
		return sn;
	}
	public void setSn(String sn) {
		this.sn = sn;
	}
}
