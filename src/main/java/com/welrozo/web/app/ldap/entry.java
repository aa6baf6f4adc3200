/*
 * Pairs an LDAP EntryCursor with a size count in two public mutable fields set by the constructor.
 */
package com.welrozo.web.app.ldap;

import org.apache.directory.api.ldap.model.cursor.EntryCursor;

public class entry {
	public int size;
	public EntryCursor cursor;
	public entry(int size, EntryCursor cursor) {
		this.size = size;
		this.cursor = cursor;
	}
}
