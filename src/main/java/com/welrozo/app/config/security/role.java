/*
 * Equality and hash depend only on the authority string, so two instances with the same code count
 * as one in a set.
 */
package com.welrozo.app.config.security;

import org.springframework.security.core.GrantedAuthority;

/**
 * A role code such as ROLE_ADMIN, granted to a user.
 */
public class role implements GrantedAuthority {
	private static final long serialVersionUID = 1L;
	private final String authority;

	/**
	 * A null authority makes equals and hashCode throw NullPointerException.
	 */
	public role(String authority) {
		this.authority = authority;
	}

	@Override
	public String getAuthority() {
		return authority;
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof role && authority.equals(((role) other).authority);
	}

	@Override
	public int hashCode() {
		return authority.hashCode();
	}

	@Override
	public String toString() {
		return authority;
	}
}
