/*
 * Manages top-level complaint types in complaint.m_complainttype: listing them, adding one after a
 * case-insensitive duplicate check on description, and updating or deleting one by id. Each write
 * returns a complaintActionInfo with status 0 on success and 1 on a duplicate or a caught
 * exception.
 */
package com.welrozo.web.app.complaint;

import java.sql.Types;
import java.util.List;

public class daocomplainttype {
	
	complaintDatabaseUtilities db = new complaintDatabaseUtilities();
    
   
  
    public List<rowcomplainttype> getcomplainttypedata() {
		
	    // Rows come back ordered by id, with isdisabled returned as "Yes" or "No" and a null shown
	    // as "No".
	    List<rowcomplainttype> returnValue = db.getCoralAppsJdbcTemplate().query("select id,description,case when coalesce(isdisabled,'f')<> 'f' then 'Yes' else 'No' end as isdisabled from complaint.m_complainttype order by id",new cursorcomplainttype());
		 
	    return returnValue;
	}
    
    /**
     * Description must be unique ignoring case. A null description throws, and an exception gives
     * status 1 with its message.
     */
    public complaintActionInfo addcomplainttype(rowcomplainttype row){
		
		
		
		complaintActionInfo _acInfo = new complaintActionInfo();
		 
    	String _sql = "";
    	int result = 0;
    	try{
    		// The bound value is lowered in Java and compared with lower(description), so "Water"
    		// clashes with "WATER".
    		_sql = "select count(*) from complaint.m_complainttype where lower(description)=?";
			Object[] param1 = {row.getDescription().toLowerCase()};
			int[] type1 = {Types.VARCHAR};
			result = db.getCoralAppsJdbcTemplate().queryForObject(_sql, param1, type1, Integer.class);
			if (result == 0) {
				_sql = "insert into complaint.m_complainttype (createdon,description,isdisabled) values(now(),?,?)";
				// Only "true", in any case, is stored as disabled; "Yes" or null stores false.
				Object[] param = {row.getDescription(),Boolean.parseBoolean(row.getIsdisabled())};
				int[] type = {Types.VARCHAR,Types.BOOLEAN};
				db.getCoralAppsJdbcTemplate().update(_sql,param,type);
				_acInfo.setStatus(0);
				_acInfo.setMessage("Data Inserted Successfully");
			}else {
				_acInfo.setStatus(1);
				_acInfo.setMessage("Description Already Defined");
			}
    	}catch(Exception e){
    		_acInfo.setStatus(1);
    		_acInfo.setMessage(e.getMessage());
    	}
    	return _acInfo;
    	
	}
    
    public complaintActionInfo updatecomplainttype(rowcomplainttype row){
		
		complaintActionInfo _acInfo = new complaintActionInfo();
		String _sql = "";
		 
		try {
			// No duplicate check runs on update, so two types can end up with descriptions that
			// differ only in case. Status 0 is reported even when no row has this id.
			_sql = "update complaint.m_complainttype set description=?,isdisabled=? where id=?";
			Object[] param = {row.getDescription(),Boolean.parseBoolean(row.getIsdisabled()),row.getId()};
			int[] type = {Types.VARCHAR,Types.BOOLEAN,Types.INTEGER};
			db.getCoralAppsJdbcTemplate().update(_sql, param, type);
			_acInfo.setStatus(0);
			_acInfo.setMessage("Data Updated Successfully");
		}catch(Exception e){
			_acInfo.setStatus(1);
			_acInfo.setMessage(e.getMessage());
		}
		return _acInfo;
	}
	
       /**
        * An exception, e.g. rows still referencing this type, gives status 1 with its message.
        */
       public complaintActionInfo deletetcomplainttype(int id){
		
		complaintActionInfo _acInfo = new complaintActionInfo();
		String _sql = "";
		 
		try {
			_sql = "delete from complaint.m_complainttype where id=?";
			Object[] param = {id};
			int[] type = {Types.INTEGER};
			db.getCoralAppsJdbcTemplate().update(_sql, param, type);
			_acInfo.setStatus(0);
			_acInfo.setMessage("Data Deleted Successfully");
		}catch(Exception e){
			_acInfo.setStatus(1);
			_acInfo.setMessage(e.getMessage());
		}
		return _acInfo;
	}
}
