/*
 * Pairs a call id with an entity user as a serializable value whose equality and hash code depend
 * on both strings.
 */
package com.welrozo.web.app.systems;

import java.io.Serializable;

public class ChannelKey implements Serializable{
	
	private static final long serialVersionUID = 1L;
	
		private String callId;
	    private String entityUser;	    
	    
		/**
		 * Starts both fields as empty strings, so equals and hashCode on a default key never
		 * dereference null.
		 */
		public ChannelKey() {
			callId="";
			entityUser="";
		}
		
	    /**
	     * Arguments go unchecked; a null one makes equals and hashCode throw NullPointerException.
	     */
	    public ChannelKey(String callId, String entityUser) {
	    	this.callId=callId;
	    	this.entityUser=entityUser;
	    }
		public String getEntityUser() {
			return entityUser;
		}
		public void setEntityUser(String entityUser) {
			this.entityUser = entityUser;
		}
		public String getCallId() {
			return callId;
		}
		public void setCallId(String callId) {
			this.callId = callId;
		}
	    

		
		//Keys are equal when both callId and entityUser match
		@Override
		public boolean equals(Object o) {
	        if (this == o) return true;
	        if (o == null || getClass() != o.getClass()) return false;
	 
	        ChannelKey that = (ChannelKey) o;
	 
	        if (!callId.equals(that.callId)) return false;
	        return entityUser.equals(that.entityUser);
	    }
	 
		@Override
	    public int hashCode() {
	        // Computes 31 times callId's hash plus entityUser's hash. For example, "a" (97) and
	        // "b" (98) give 3105.
	        int result = callId.hashCode();
	        result = 31 * result + entityUser.hashCode();
	        return result;
	    }
}
