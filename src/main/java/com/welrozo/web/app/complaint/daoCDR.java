package com.welrozo.web.app.complaint;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;

import org.springframework.jdbc.core.JdbcTemplate;

public class daoCDR {
    complaintDatabaseUtilities db;
    
    public String getRecordingPath(long cdrid) throws SQLException{
        // look up the recording file name of the given CDR
        db		=	new complaintDatabaseUtilities();
        String returnValue="";
		String _sql		=	"";
		_sql			=	"select cc_record_filename from pbx.t_cdr where id=?";
		JdbcTemplate coralAppsDB  			=   db.getCoralAppsJdbcTemplate();
	    List<Map<String, Object>> info 			=	coralAppsDB.queryForList(_sql,new Object[] { cdrid});
	    // Only the first matching row is used. With no match or no file name, the result is an empty
	    // string.
	    if(info.size()>0){
	    	returnValue=java.util.Objects.toString(info.get(0).get("cc_record_filename"), "");
	    }else{
	    	returnValue="";
	    }
		 
        return returnValue;
    }
    
}
