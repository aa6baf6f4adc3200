/*
 * Applies single-attribute LDAP modify operations (add, remove or replace) to a user entry on a
 * connection supplied by the caller. Each method builds one DefaultModification and targets a DN
 * built by concatenating user.getUid() into a fixed users branch. It returns a postInfo whose
 * status is 1 on success and 0 when an LdapException is thrown, which is the reverse of the
 * controllers' actionInfo convention.
 */
package com.welrozo.web.app.ldap;

import com.welrozo.app.config.classes.postInfo;

import org.apache.directory.api.ldap.model.entry.DefaultModification;
import org.apache.directory.api.ldap.model.entry.ModificationOperation;
import org.apache.directory.api.ldap.model.exception.LdapException;
import org.apache.directory.ldap.client.api.LdapNetworkConnection;

public class aModification {

	public postInfo addAttribute(LdapNetworkConnection connection, userInfo user){
		postInfo returnValue = new postInfo();
		// Both the attribute name and its value are fixed here; only the uid comes from user.
		DefaultModification value = new DefaultModification(ModificationOperation.ADD_ATTRIBUTE, "description", "Rambo");
		try {
			connection.modify("uid="+user.getUid()+",ou=users,dc=acme,dc=example", value);
	    	returnValue.setStatus(1);
		} catch (LdapException e) {
			e.printStackTrace();
			returnValue.setStatus(0);
		}
		
		return returnValue;
	}

	public postInfo removeAttribute(LdapNetworkConnection connection, userInfo user){
		postInfo returnValue = new postInfo();
		// No values are given, so under LDAP semantics the whole attribute and all its values are
		// removed.
		DefaultModification value = new DefaultModification(ModificationOperation.REMOVE_ATTRIBUTE, user.getAttribute());
		try {
			connection.modify("uid="+user.getUid()+",ou=users,dc=acme,dc=example", value);
	    	returnValue.setStatus(1);
		} catch (LdapException e) {
			e.printStackTrace();
			returnValue.setStatus(0);
		}
		
		return returnValue;
	}

	public postInfo replaceAttribut(LdapNetworkConnection connection, userInfo user, String value){
		postInfo returnValue = new postInfo();
		// Replaces all current values of user's attribute with the single given value.
		DefaultModification m = new DefaultModification(ModificationOperation.REPLACE_ATTRIBUTE, user.getAttribute(), value);
		try {
			connection.modify("uid="+user.getUid()+",ou=users,dc=acme,dc=example", m);
	    	returnValue.setStatus(1);
		} catch (LdapException e) {
			e.printStackTrace();
			returnValue.setStatus(0);
		}
		
		return returnValue;
	}
}
