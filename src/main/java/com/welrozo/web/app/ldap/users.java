/*
 * Wraps LDAP directory operations on a connection the caller passes in: deleting an entry by DN,
 * listing the direct children of a base DN, finding one entry by uid anywhere under a base, and
 * adding an entry built from a userInfo. Outcomes mostly come back in a postInfo whose status is 1
 * when the server answered and 0 when an LdapException was caught. The message carries a result
 * code, the found entry's text or an error text. No method opens, binds or closes the connection,
 * so the caller must supply one ready for use and close it afterwards.
 */
package com.welrozo.web.app.ldap;

import com.welrozo.app.config.classes.postInfo;

import org.apache.directory.api.ldap.model.cursor.CursorException;
import org.apache.directory.api.ldap.model.cursor.EntryCursor;
import org.apache.directory.api.ldap.model.cursor.SearchCursor;
import org.apache.directory.api.ldap.model.entry.DefaultEntry;
import org.apache.directory.api.ldap.model.entry.Entry;
import org.apache.directory.api.ldap.model.exception.LdapException;
import org.apache.directory.api.ldap.model.filter.FilterEncoder;
import org.apache.directory.api.ldap.model.message.DeleteRequest;
import org.apache.directory.api.ldap.model.message.DeleteRequestImpl;
import org.apache.directory.api.ldap.model.message.DeleteResponse;
import org.apache.directory.api.ldap.model.message.Response;
import org.apache.directory.api.ldap.model.message.SearchRequest;
import org.apache.directory.api.ldap.model.message.SearchRequestImpl;
import org.apache.directory.api.ldap.model.message.SearchResultEntry;
import org.apache.directory.api.ldap.model.message.SearchScope;
import org.apache.directory.api.ldap.model.name.Dn;
import org.apache.directory.ldap.client.api.LdapNetworkConnection;

public class users {
	public postInfo removeUser(LdapNetworkConnection ldapServer, String userName) {
		postInfo returnValue = new postInfo();
		
		DeleteRequest request = new DeleteRequestImpl();
		try {
			// userName is parsed as a complete DN, not a bare uid; text that is not a valid DN
			// throws here and yields status 0.
			request.setName(new Dn(userName));
			DeleteResponse response = ldapServer.delete(request);
			// Status 1 only means the server replied; whether the entry was actually removed is
			// told by the result code text put in the message.
			returnValue.setMessage(response.getLdapResult().getResultCode().toString());
			returnValue.setStatus(1);
		} catch (LdapException e) {
			e.printStackTrace();
			returnValue.setStatus(0);
		}
		
		return returnValue;
	}
	
	public EntryCursor getAllUsers(LdapNetworkConnection conn,String baseDN) {
		EntryCursor cursor = null;
		
		try {
			// The filter matches every entry, and ONELEVEL returns only the immediate children of
			// baseDN, not baseDN itself or deeper entries. The caller owns the returned cursor and
			// must close it; null comes back when the search throws.
			cursor=conn.search(baseDN,"(objectclass=*)",SearchScope.ONELEVEL);
		} catch (LdapException e1) {
			e1.printStackTrace();
		}
		
		return cursor;
	}

	public postInfo getByUserName(LdapNetworkConnection connection,String searchBase,String userName) throws LdapException {
		postInfo returnValue = new postInfo();
		
		SearchRequest req = new SearchRequestImpl();
		req.setScope( SearchScope.SUBTREE );
		req.addAttributes( "*" );
		// A time limit of 0 asks the server for no time limit.
		req.setTimeLimit( 0 );
		// An invalid searchBase throws LdapException out of the method, as does a failed search
		// call.
		req.setBase( new Dn(searchBase) );
		// escape the user name so it cannot alter the filter
		req.setFilter( "(uid="+(userName == null ? null : FilterEncoder.encodeFilterValue(userName))+")" );
		 // loop over search results
        SearchCursor searchCursor = connection.search( req );

        try {
	        // Only the first SearchResultEntry is used; other response types in the stream are
	        // skipped, and the finally block still closes the cursor on that early return.
	        while( searchCursor.next() )
	        {
	            Response response = searchCursor.get();
	
	            // process the SearchResultEntry
	            if ( response instanceof SearchResultEntry )
	            {
	                Entry resultEntry = ( ( SearchResultEntry ) response ).getEntry();
	                
	                returnValue.setMessage(resultEntry.toString());
	                returnValue.setStatus(1);
	                return returnValue;
	            }
	        }
        } catch (CursorException e) {
			e.printStackTrace();
		} finally {
			try {
				searchCursor.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Null here means either no entry with that uid was found or reading the cursor failed;
		// callers must check for it.
		return null;
	}

	public postInfo addUser(LdapNetworkConnection connection,userInfo user) {
		postInfo returnValue = new postInfo();
		
		try
        {
			// The new DN is built as uid=<uid> followed by user.getDn(), so getDn must give the
			// parent DN, and each attribute is passed in LDIF "name: value" form.
			Entry newEntry = new DefaultEntry("uid="+user.getUid()+","+user.getDn()+"",
	    		     "ObjectClass: top",
	    		     "ObjectClass: "+user.getObjectClass()+"",
	    		     "cn:"+user.getCn()+"",
	    		     "sn:"+user.getSn()+"",
	    	         "telephoneNumber:"+user.getPhone()+""
	    	         );
			connection.add(newEntry);
			returnValue.setStatus(1);
			returnValue.setMessage("User Added SuccessFully.");
        }
        catch ( LdapException lde )
        {
        	
        	lde.printStackTrace();
        	returnValue.setStatus(0);
        	// The exception's text is appended to the message so the caller can see the server's
        	// reason.
        	returnValue.setMessage("User Could No Be Added ."+lde);
        } 
		return returnValue;
	}
	

}
