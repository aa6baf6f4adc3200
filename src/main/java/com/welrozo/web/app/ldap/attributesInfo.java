/*
 * Carries one entry's DN, an attribute name and that attribute's new value, with only getters and
 * setters.
 */
package com.welrozo.web.app.ldap;

import javax.validation.constraints.NotNull;

/**
 * One attribute change of an LDAP entry, sent as JSON to the update endpoint.
 */
public class attributesInfo {

	@NotNull(message = "dn is required")
	private String dn;
	@NotNull(message = "attributeName is required")
	private String attributeName;
	private String attributeValue;

	public String getDn() {
		return dn;
	}
	public void setDn(String dn) {
		this.dn = dn;
	}
	public String getAttributeName() {
		return attributeName;
	}
	public void setAttributeName(String attributeName) {
		this.attributeName = attributeName;
	}
	public String getAttributeValue() {
		return attributeValue;
	}
	public void setAttributeValue(String attributeValue) {
		this.attributeValue = attributeValue;
	}
}
