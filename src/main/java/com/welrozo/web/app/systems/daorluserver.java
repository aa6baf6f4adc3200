/*
 * Reads RLU server control records from the switch database through the JdbcTemplate supplied by
 * configDatabaseUtilities. getcontrolrluserver merges each server's current row with its logged
 * history into one pageable list and pairs that page with a total count; getrlucode supplies the
 * distinct codes.
 */
package com.welrozo.web.app.systems;

import java.util.ArrayList;
import java.util.List;

public class daorluserver {
	
	configDatabaseUtilities db = new configDatabaseUtilities();
	public List<rowrluserverListwithCount> getcontrolrluserver(String _rlucode,String order, long limit,long offset,String search,String sort,String _filterjsondata)
	{
		Integer _totalCount = 0;
    	List<rowrluserverListwithCount> _rowrluserverListwithCount = new ArrayList<rowrluserverListwithCount>();
    	String _sql = "select a.status,a.rlustatuschangedat,a.ctrlwithcurrentserver,a.ipaddress,a.virtualip,a.rlucode,a.currentstatus,a.rlustatus,a.macid,a.location ";
   		// Current rows get sno 0 and history rows get row_number by recordid descending, so
   		// ordering by rlucode then sno lists each code's current row first, followed by its newest
   		// history entries.
   		String _sqlparam = "from( select 'current' status,a.recordupdatedon rlustatuschangedat,a.ctrlwithcurrentserver,a.ipaddress,a.virtualip,a.rlucode,a.currentstatus,a.rlustatus,a.macid,a.location,0 sno "
   				+ "from pbx.m_control_rluserver a union all "
				+ "select 'history',recordupdatedon rlustatuschangedat,ctrlwithcurrentserver,ipaddress,virtualip,rlucode,currentstatus,rlustatus,macid,location,row_number() over(order by recordid desc) sno from pbx.m_control_rluserver_logs)a " ;

   		// An empty code means no filter and no bind values; the same array feeds both the count
   		// and the page query, so the two always apply the same filter.
   		Object[] _params = _rlucode.isEmpty() ? new Object[0] : new Object[] { _rlucode };
   		if(!_rlucode.isEmpty()) {
   			_sqlparam+=" where rlucode = ?";
   		}
		
   		
		String _sqlcount = "";
		try {
			_sqlcount = "select count(*) " + _sqlparam;
			// If the count query fails, the error is only printed, _totalCount stays 0, and the
			// page is still fetched.
			_totalCount = db.getSwitchServerJdbcTemplate().queryForObject(_sqlcount, Integer.class, _params);
		}catch(Exception ee) {
			ee.printStackTrace();
		}
		_sql+=_sqlparam;
		_sql += " order by  rlucode,sno ";
		if(limit > 0) {			
			// A limit of zero or less returns every matching row; for example, limit 20 with
			// offset 40 returns rows 41 to 60.
			_sql +=" limit " + limit + " offset " + offset;  
		}
		List<rowrluserver> returnValue = db.getSwitchServerJdbcTemplate().query(_sql, new cursorrluserver(), _params);
		// The returned list always holds exactly one element carrying both the count and the page.
		_rowrluserverListwithCount.add(new rowrluserverListwithCount(_totalCount, returnValue ));
		return _rowrluserverListwithCount;     	
    	
	}
	
public List<rowrluserver> getrlucode(){
		
    	List<rowrluserver> returnValue = db.getSwitchServerJdbcTemplate().query("select distinct rlucode from pbx.m_control_rluserver", new cursorrlucode());
		return returnValue;
    	
	}
	
}
