/*
 * Maintains escalation levels in complaint.m_escalation_level: listing them by id, adding a level
 * after a duplicate-name check, editing its name and range, setting its colour, and deleting it.
 * Every write returns a complaintActionInfo whose status is 0 on success and 1 on a rejected or
 * failed call, with a message for display. Exceptions are caught and their message is copied into
 * that result instead of being thrown.
 */
package com.welrozo.web.app.complaint;

import java.sql.Types;
import java.util.List;

import org.springframework.security.authentication.AnonymousAuthenticationToken;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.context.SecurityContextHolder;

public class daocomplaintescalation {
	
	complaintDatabaseUtilities db = new complaintDatabaseUtilities();
	 
	/**
	 * Rows are mapped by cursorcomplaintescalation in ascending id order.
	 */
	public List<rowcomplaintescalation> getescalation() {
		
	    List<rowcomplaintescalation> returnValue = db.getCoralAppsJdbcTemplate().query("select id,level_name,level_from,level_to,colourscheme from complaint.m_escalation_level order by id",new cursorcomplaintescalation());
		 
	    return returnValue;
	}
	
	public complaintActionInfo addescalation(String level_name, String level_from, String level_to){
		
		complaintActionInfo _actioninfo = new complaintActionInfo();
		String _agent = "";
		Authentication auth = SecurityContextHolder.getContext().getAuthentication(); 
		// An anonymous session leaves createdby as an empty string; otherwise the login name is
		// recorded.
		if (!(auth instanceof AnonymousAuthenticationToken)) { 
			_agent = SecurityContextHolder.getContext().getAuthentication().getName();
		}
		String _sql="";
		Integer result=0;
		try{
			 // The name check is exact and case-sensitive, so "High" and "high" count as different
			 // levels. The insert runs only when the count is 0.
			 _sql = "select count(*) from complaint.m_escalation_level where level_name=?";
			Object[] params = {  
	                  level_name
	                };
	         
	        int[] types = { Types.VARCHAR };
	        result = db.getCoralAppsJdbcTemplate().queryForObject(_sql,params,types,Integer.class);
	        if (result==0){
		        // colourscheme is not part of this insert; it is set separately through
		        // updateColorEscalation.
		        _sql = "INSERT INTO complaint.m_escalation_level(createdby,level_name,level_from,level_to) values (?,?,?,?) ";
			   
			   Object[] params1 = {  
		                _agent,level_name,level_from,level_to
		                };
		         
	           int[] types1 = { Types.VARCHAR,Types.VARCHAR,Types.VARCHAR,Types.VARCHAR  };
			   
			   db.getCoralAppsJdbcTemplate().update(_sql, params1, types1);
			   _actioninfo.setStatus(0);
			   _actioninfo.setMessage("Level Added Successfully");
		   }else{
			   _actioninfo.setStatus(1);
			   _actioninfo.setMessage("Level Already Exist!!!");
		   }
		}catch(Exception EX){
			  _actioninfo.setStatus(1);
			  _actioninfo.setMessage(EX.getMessage());
			}
		
		return _actioninfo;
	}
	

	
	public complaintActionInfo updateescalation(Integer id,String level_name, String level_from, String level_to){
		complaintActionInfo _actioninfo = new complaintActionInfo();
		String _sql="";
		Integer result=0;	
		try{
			// No duplicate-name check is made on update. Status 0 is reported even when no row has
			// this id, because the update count is not read.
			_sql = "update complaint.m_escalation_level set level_name=?,level_from=?,level_to=? where id=? ";
			Object[] params1 = {  
	                level_name,level_from,level_to,id
	                };
	         
           int[] types1 = { Types.VARCHAR,Types.VARCHAR,Types.VARCHAR,Types.INTEGER  };
		   
           db.getCoralAppsJdbcTemplate().update(_sql, params1, types1);
			   
			_actioninfo.setStatus(0);
			_actioninfo.setMessage("Level Updated Successfully");
				
		}catch(Exception EX){
			  _actioninfo.setStatus(1);
			  _actioninfo.setMessage(EX.getMessage());
			}
		
		return _actioninfo;
}
	/**
	 * Deletes by id and returns status 0 whether or not such a row existed. A database error comes
	 * back as status 1 with its message.
	 */
	public complaintActionInfo deletecode2(int id){
		
		complaintActionInfo _actioninfo = new complaintActionInfo();
		
		String _sql="";
		
		try{
			    _sql = "delete from complaint.m_escalation_level where id=? ";
			     
				   Object[] params1 = {  
			                id
			                };
			         
		           int[] types1 = { Types.INTEGER  };
				   
		           db.getCoralAppsJdbcTemplate().update(_sql, params1, types1);
				   
				   _actioninfo.setStatus(0);
				   _actioninfo.setMessage("Level Deleted Successfully");
			  
         }catch(Exception EX){
			  _actioninfo.setStatus(1);
			  _actioninfo.setMessage(EX.getMessage());
				}
		return _actioninfo;
	}
	
	/**
	 * Changes only colourscheme, leaving the name and range untouched, and stores the colour
	 * string as given.
	 */
	public complaintActionInfo updateColorEscalation(Integer id,String colour){
		complaintActionInfo _actioninfo = new complaintActionInfo();
		String _sql="";
		Integer result=0;	
		try{
			_sql = "update complaint.m_escalation_level set colourscheme=? where id=? ";
			Object[] params1 = {  
	                colour,id
	                };
	         
            int[] types1 = { Types.VARCHAR,Types.INTEGER  };
		   
            db.getCoralAppsJdbcTemplate().update(_sql, params1, types1);
			   
			_actioninfo.setStatus(0);
			_actioninfo.setMessage("Updated Color Successfully");
				
		}catch(Exception EX){
			  _actioninfo.setStatus(1);
			  _actioninfo.setMessage(EX.getMessage());
			}
		
		return _actioninfo;
   }
}
