/*
 * Reads, updates and deletes callback records in pbx.t_callback through the switch-server template
 * of acdDatabaseUtilities. Flags are shown as Yes or No on read, and updates accept that same text
 * back. Changes report their outcome in a callsActionsInfo with status 0 or 1 rather than
 * throwing.
 */
package com.welrozo.web.app.calls;

import com.welrozo.web.app.acd.acdDatabaseUtilities;
import com.welrozo.web.app.acd.controllerAppAcdMonitoring;

import java.sql.Types;
import java.util.List;

import org.apache.log4j.Logger;

public class daocallbackstatus {
	/**
	 * Log lines go under the controllerAppAcdMonitoring category, not under this class.
	 */
	private static final Logger logger = Logger.getLogger(controllerAppAcdMonitoring.class);
	acdDatabaseUtilities db = new acdDatabaseUtilities();

	public List<rowcallbackstatus> getcallbackstatus() {
		String sql = "";
		List<rowcallbackstatus> returnValue = null;
		try {
			 // Rows come newest first. A null flag is read as 'f' and so shows "No".
			 sql = "select id,createdon::timestamp(0),fromuser,touser,nooftry,case when coalesce(waitforactivity,'f')<>'f' then 'Yes' else 'No' end as "  + " waitforactivity ," 
			        			+ "lastdisposition,updatettime_waitforactivity,case when coalesce(expired,'f')<>'f' then 'Yes' else 'No' end as expired,expiredreason " + 
			        					"from pbx.t_callback order by createdon desc";

			// On failure the error is logged and null is returned.
			returnValue = db.getSwitchServerJdbcTemplate().query(sql, new cursorcallbackstatus());

		} catch (Exception e) {
			e.printStackTrace();
			logger.error("Error in agentstatus" + e.getMessage());
		}
		return returnValue;
	}
	
	/**
	 * Lets the "Yes" text that getcallbackstatus produces be written back unchanged as true.
	 */
	private static boolean parseFlag(String value) {
		return Boolean.parseBoolean(value) || "Yes".equalsIgnoreCase(value);
	}

	public callsActionsInfo updatecallback(rowcallbackstatus row){
		String sql="";
		callsActionsInfo info=new callsActionsInfo();
		List<rowcallbackstatus> returnValue=null;
		try{
				 sql="update  pbx.t_callback  set expired=?,waitforactivity=? where id=?";
				// A flag is stored as true for "true" or "Yes" in any case. Null and anything
				// else are stored as false.
				Object[] param = {parseFlag(row.getExpired()),parseFlag(row.getWaitforactivity()),row.getId()};
		        int[] types = {Types.BOOLEAN,Types.BOOLEAN,Types.INTEGER};

				// The count of changed rows is not checked, so an id that matches nothing still
				// reports success.
				db.getSwitchServerJdbcTemplate().update(sql,param,types);
				info.setStatus(0);
				info.setMessage("Data Updated Succesfully!!");
		}catch(Exception e)	{
			e.printStackTrace();
			info.setStatus(1);
			info.setMessage(e.getMessage());
			logger.error("Error in agentstatus" + e.getMessage());
		 
		}
		return info;
	}

	
	public callsActionsInfo deletecallbackstatus(int id){
		String sql="";
		callsActionsInfo info=new callsActionsInfo();
		List<rowcallbackstatus> returnValue=null;
		try{
				 sql="delete from  pbx.t_callback   where id=?";
				Object[] param = {id};
		        int[] types = {Types.INTEGER};

				// As in updatecallback, deleting an id that does not exist is reported as success.
				db.getSwitchServerJdbcTemplate().update(sql,param,types);
				info.setStatus(0);
				info.setMessage("Data Deleted Succesfully!!");
		}catch(Exception e)
		{
			e.printStackTrace();
			info.setStatus(1);
			info.setMessage(e.getMessage());
			logger.error("Error in agentstatus" + e.getMessage());
		 
		}
		return info;
	}
}
