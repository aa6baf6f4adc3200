/*
 * Reads and maintains two engineer tagging tables, one pairing engineer user ids with complaint
 * departments and one pairing them with locations, plus the pick lists a screen needs to fill
 * them. The department table is read and written through getCoralAppsJdbcTemplate. The location
 * table and both pick lists go through getSwitchServerJdbcTemplate, and the engineer list through
 * getJdbcTemplate, all taken from the one complaintDatabaseUtilities held in db. Each write method
 * catches any exception and reports the outcome in an action-info object, status 0 for success and
 * 1 for a refusal or error, so callers read that status instead of handling exceptions.
 */
package com.welrozo.web.app.complaint;

import com.welrozo.app.config.classes.actionInfo;

import java.sql.Types;
import java.util.List;

public class daodeptengineer {

	/**
	 * Shared by every method; each method picks one of its templates, so which database a table is
	 * reached through is decided per method, not here.
	 */
	complaintDatabaseUtilities db=new complaintDatabaseUtilities();

	public List<rowuserlist> getuserlist() {
		// The WHERE clause drops users whose description is null or empty, so each label is the
		// description followed by the username in brackets, e.g. description 'Site Eng' and
		// username 'e1' give 'Site Eng (e1)'; the LIKE matches any role code that merely contains
		// ROLE_ENGINEER.
		List<rowuserlist> returnValue =db.getJdbcTemplate().query("select COALESCE(COALESCE(description::text, ''::text),username::text) || ' ('::text || COALESCE(username, ''::text) || ')'::text AS description,username id from v_getuserinfo where coalesce(description,'')<> '' and rolecode like '%ROLE_ENGINEER%'", new cursoruserlist());
		return returnValue;
		
	}

	public List<rowdeptengineertagging> getdeptengineer() {
		// Department pick list: each distinct header of the complaint type view becomes one
		// complainttype row, the same list getdepartment gives admins in the head tagging code.
		List<rowdeptengineertagging> returnValue =db.getSwitchServerJdbcTemplate().query("select distinct header complainttype from pbx.v_compalinttypemaster", new cursordeptengineertagging());
		return returnValue;
	}
	public List<rowdeptengineertagging> getdeptengineerdata() {
		// Name parts are joined with no separator and a missing part counts as empty, e.g.
		// firstname 'A', no middlename, surname 'B', userid 'u7' give 'AB (u7)'; the left join
		// keeps tagging rows whose userid has no m_users entry, which then show as ' (u7)'.
		String _sql="select a.id,a.deptname,a.deptid,a.userid, ((COALESCE(b.firstname, ''::character varying)::text || COALESCE(b.middlename, ''::character varying)::text) || COALESCE(b.surname, ''::character varying)::text) || ' ('::text || COALESCE(a.userid, ''::text) || ')'::text AS description from complaint.m_dept_engineer_tagging a left outer join users.m_users b on a.userid=b.loginid order by a.id";
		List<rowdeptengineertagging> returnValue =db.getCoralAppsJdbcTemplate().query(_sql, new cursordeptengineerdata());
		return returnValue;
	}

	public complaintActionInfo adddeptengineer(String userid, String engineer) {
		
		complaintActionInfo _actioninfo=new complaintActionInfo();
		String _agent = "";
		// _agent stays empty for an anonymous login; otherwise it holds the login name and is
		// stored as createdby.
		org.springframework.security.core.Authentication auth = org.springframework.security.core.context.SecurityContextHolder.getContext().getAuthentication();
		if (!(auth instanceof org.springframework.security.authentication.AnonymousAuthenticationToken)) {
			_agent=org.springframework.security.core.context.SecurityContextHolder.getContext().getAuthentication().getName();
		}
		String _sql="";
		Integer result=0;
		try{
			_sql="select count(*) from complaint.m_dept_engineer_tagging where userid=?";
			Object[] params = new Object[] {userid};
			int[] types = new int[] {Types.VARCHAR};
			// Counts rows already tagged to this userid; any count above zero refuses the insert
			// with status 1, so this method does not add a second department row for the same
			// engineer.
			result=db.getCoralAppsJdbcTemplate().queryForObject(_sql,params, types,Integer.class);
			if (result==0){
				// id and deptid are not listed, so they take the column defaults or stay null.
				_sql="INSERT INTO complaint.m_dept_engineer_tagging(createdby,userid,deptname) values (?,?,?) ";
		
				Object[] params1 = new Object[] {_agent,userid,engineer};
				int[] types1 = new int[] {Types.VARCHAR,Types.VARCHAR,Types.VARCHAR};
				db.getCoralAppsJdbcTemplate().update(_sql, params1, types1);
				_actioninfo.setStatus(0);
				_actioninfo.setMessage("Engineer Tagged with Department Successfully");

			}
			else{
					_actioninfo.setStatus(1);
					_actioninfo.setMessage("Engineer Already Exists !!");
				}
		}
		catch(Exception EX){
			_actioninfo.setStatus(1);
			// The raw exception text becomes the message shown to the caller.
			_actioninfo.setMessage(EX.getMessage());
		}
		return _actioninfo;
	}

	public complaintActionInfo updatedeptengineer(Integer id, String engineer, String userid) {
		complaintActionInfo _actioninfo=new complaintActionInfo();
		String _agent = "";
		
		String _sql="";
		try{
			// No duplicate userid check here, unlike adddeptengineer, and status 0 is reported
			// even when no row has this id, since the affected row count is not read.
			_sql="update complaint.m_dept_engineer_tagging set userid=?, deptname=? where id=?";
		
			Object[] params1 = new Object[] {userid,engineer,id};
			int[] types1 = new int[] {Types.VARCHAR,Types.VARCHAR,Types.INTEGER};
			db.getCoralAppsJdbcTemplate().update(_sql, params1, types1);
			_actioninfo.setStatus(0);
			_actioninfo.setMessage("Data updated Successfully");

		}
		catch(Exception EX){
			_actioninfo.setStatus(1);
			_actioninfo.setMessage(EX.getMessage());
		}
		return _actioninfo;
	}

	public complaintActionInfo deletecode1(Integer _id) {
		complaintActionInfo _actioninfo=new complaintActionInfo();
		org.springframework.security.core.Authentication auth = org.springframework.security.core.context.SecurityContextHolder.getContext().getAuthentication();
		
		String _sql="";
		try{
			// Deletes by row id only, so status is 0 whether or not a row existed.
			_sql="delete  from complaint.m_dept_engineer_tagging where id=?";
			Object[] params = new Object[] {_id};
			int[] types = new int[] {Types.INTEGER};
			db.getCoralAppsJdbcTemplate().update(_sql, params, types);
			_actioninfo.setStatus(0);
			_actioninfo.setMessage("Data Deleted Successfully");
		}
		catch(Exception EX){
			_actioninfo.setStatus(1);
			_actioninfo.setMessage(EX.getMessage());
		}
		return _actioninfo;
	}
	
	
	
	
	public List<rowdeptengineertagging> getlocationengineerdata() {
		String _sql="select a.id,a.locationname,a.locationid,a.userid, ((COALESCE(b.firstname, ''::character varying)::text || COALESCE(b.middlename, ''::character varying)::text) || COALESCE(b.surname, ''::character varying)::text) || ' ('::text || COALESCE(a.userid, ''::text) || ')'::text AS description from complaint.m_location_engineer_tagging  a left outer join users.m_users b on a.userid=b.loginid order by a.id";
		// Same label rule as getdeptengineerdata, but read from the location tagging table through
		// the switch-server template and mapped by cursorlocationwisedata.
		List<rowdeptengineertagging> returnValue =db.getSwitchServerJdbcTemplate().query(_sql, new cursorlocationwisedata());
		return returnValue;
	}
	

	public List<rowdeptengineertagging> getdeptlocation() {
		// Each rlucode becomes one location choice for the location tagging form, mapped into the
		// same row type as the department list.
		List<rowdeptengineertagging> returnValue =db.getSwitchServerJdbcTemplate().query("select rlucode from pbx.m_control_rluserver", new cursordeptlocation());
		return returnValue;
	}

		public actionInfo addlocationengineer(String userid, String engineer) {
			
			// Returns the shared actionInfo type rather than complaintActionInfo; the status codes
			// keep the same 0 and 1 meaning.
			actionInfo _actioninfo=new actionInfo();
			String _agent = "";
			org.springframework.security.core.Authentication auth = org.springframework.security.core.context.SecurityContextHolder.getContext().getAuthentication();
			if (!(auth instanceof org.springframework.security.authentication.AnonymousAuthenticationToken)) {
				_agent=org.springframework.security.core.context.SecurityContextHolder.getContext().getAuthentication().getName();
			}
			String _sql="";
			String _sql1="";
			Integer result=0;
			try{
				_sql="select count(*) from complaint.m_location_engineer_tagging where userid=?";
				Object[] params = new Object[] {userid};
				int[] types = new int[] {Types.VARCHAR};
				// Same one-row-per-userid rule as adddeptengineer, applied to the location table;
				// the engineer argument is stored as locationname.
				result=db.getSwitchServerJdbcTemplate().queryForObject(_sql,params, types,Integer.class);
				if (result==0){
					_sql="INSERT INTO complaint.m_location_engineer_tagging(createdby,userid,locationname)  values (?,?,?) ";
			
					Object[] params1 = new Object[] {_agent,userid,engineer};
					int[] types1 = new int[] {Types.VARCHAR,Types.VARCHAR,Types.VARCHAR};
					db.getSwitchServerJdbcTemplate().update(_sql, params1, types1);
					_actioninfo.setStatus(0);
					_actioninfo.setMessage("Engineer Tagged with Location Successfully");

				}
				
				else{
						_actioninfo.setStatus(1);
						_actioninfo.setMessage("Engineer Already Exists !!");
					}
			}
			catch(Exception EX){
				_actioninfo.setStatus(1);
				_actioninfo.setMessage(EX.getMessage());
			}
			return _actioninfo;
		}

		public actionInfo updatedeptengineer1(Integer id, String engineer, String userid) {
			actionInfo _actioninfo=new actionInfo();
			
			String _sql="";
			String _sql1="";
			try{
				// Rewrites userid and locationname of one location row; like updatedeptengineer it
				// skips the duplicate check and reports success whether or not the id matched.
				_sql="update complaint.m_location_engineer_tagging set userid=?,locationname=? where id=?";
				Object[] params1 = new Object[] {userid,engineer,id};
				int[] types1 = new int[] {Types.VARCHAR,Types.VARCHAR,Types.INTEGER};
				db.getSwitchServerJdbcTemplate().update(_sql, params1, types1);
				_actioninfo.setStatus(0);
				_actioninfo.setMessage("Data updated Successfully");

			}
			catch(Exception EX){
				_actioninfo.setStatus(1);
				_actioninfo.setMessage(EX.getMessage());
			}
			return _actioninfo;
		}

		public actionInfo deletecode4(Integer _id) {
			actionInfo _actioninfo=new actionInfo();
			
			
			String _sql="";
			try{
				// Location counterpart of deletecode1, run against the switch-server template.
				_sql="delete  from complaint.m_location_engineer_tagging where id=?";
				Object[] params = new Object[] {_id};
				int[] types = new int[] {Types.INTEGER};
				db.getSwitchServerJdbcTemplate().update(_sql, params, types);
				_actioninfo.setStatus(0);
				_actioninfo.setMessage("Data Deleted Successfully");
			}
			catch(Exception EX){
				_actioninfo.setStatus(1);
				_actioninfo.setMessage(EX.getMessage());
			}
			return _actioninfo;
		}	
	}
