/*
 * Holds the five LDAP connection values as plain mutable strings with no logic. Each getter
 * returns whatever its setter last stored, or null if it was never set.
 */
package com.welrozo.web.app.ldap;

/**
 * The LDAP connection settings, the five keys of /etc/coraltelecom/coralldap.conf.
 */
public class LDAPSettings {

	private String dn;
	private String user;
	private String password;
	private String host;
	/**
	 * Stored exactly as given; nothing here joins it with dn or checks either value.
	 */
	private String ou;

	public String getDn() {
		return dn;
	}
	public void setDn(String dn) {
		this.dn = dn;
	}
	public String getUser() {
		return user;
	}
	public void setUser(String user) {
		this.user = user;
	}
	public String getPassword() {
		return password;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public String getHost() {
		return host;
	}
	public void setHost(String host) {
		this.host = host;
	}
	public String getOu() {
		return ou;
	}
	public void setOu(String ou) {
		this.ou = ou;
	}
}
