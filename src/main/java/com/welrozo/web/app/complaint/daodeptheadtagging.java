/*
 * Maintains the department-head tagging table, which links a head's user id to one or more
 * complaint departments held in deptname, and works out which departments the logged-in user may
 * see. getdepartment chooses a query by role: admins and complaint viewers get the full department
 * list from the switch-server template, while heads and department engineers get only their own
 * tagged departments from the CoralApps template. The add, update and delete methods follow the
 * same pattern as the engineer tagging code. Each reports status 0 on success and 1 on a refusal
 * or error, with the exception text as the message.
 */
package com.welrozo.web.app.complaint;

import com.welrozo.app.config.security.user;

import java.sql.Types;
import java.util.ArrayList;
import java.util.List;

import org.springframework.security.core.Authentication;
import org.springframework.security.core.context.SecurityContextHolder;

public class daodeptheadtagging {
	complaintDatabaseUtilities db=new complaintDatabaseUtilities();

	public List<rowuserlist> getuserlist() {
		// Lists only users whose role code contains ROLE_DEPTHEAD and whose description is
		// non-empty, labelled as description plus username in brackets, e.g. 'Head A (h1)'.
		List<rowuserlist> returnValue =db.getJdbcTemplate().query("select COALESCE(COALESCE(description::text, ''::text),''::text) || ' ('::text || COALESCE(username, ''::text) || ')'::text AS description,username id from v_getuserinfo where coalesce(description,'')<> '' and rolecode like '%ROLE_DEPTHEAD%'", new cursoruserlist());
		return returnValue;
		
	}

	// Departments visible to the current user depend on the user's role
	public List<rowdeptheadtagging> getdepartment() {
		Authentication auth=SecurityContextHolder.getContext().getAuthentication();
		 String loggedinuser=SecurityContextHolder.getContext().getAuthentication().getName();
		 user currentuser=(user)auth.getPrincipal();
		 String _sql="";
		 Object[] params = new Object[] {};
		 // Set when the chosen query reads the tagging data, which selects the CoralApps template
		 // below; the full department list is read through the switch-server template instead.
		 boolean taggingquery=false;
		// The branches are tried in order, so a user holding several roles gets the first match:
		// admin or complaint viewer, then department head, then department engineer.
		if (null!=currentuser && (currentuser.hasRole("ROLE_ADMIN") || currentuser.hasRole("ROLE_COMPLAINT_VIEWER"))){
			_sql ="select distinct header complainttype from pbx.v_compalinttypemaster";
		}
		else if(currentuser.hasRole("ROLE_DEPTHEAD")){
			// A head's deptname may hold several departments separated by commas; unnest turns
			// each into its own row, e.g. 'Billing,Network' becomes two rows.
			_sql="Select unnest(string_to_array(deptname::text,','::text)) as complainttype from complaint.m_dept_head_tagging where userid=?";
			params = new Object[] {loggedinuser};
			taggingquery=true;
		}
		else if (currentuser.hasRole("ROLE_COMPLAINT_DEPTENG")){
			// Department engineers see each department tagged to their login once, taken from
			// v_dept_engineer_list.
			_sql="select distinct deptname as complainttype from complaint.v_dept_engineer_list where userid=?;";
			params = new Object[] {loggedinuser};
			taggingquery=true;
				}
		// users with none of these roles have no departments
		List<rowdeptheadtagging> returnValue = _sql.isEmpty() ? new ArrayList<rowdeptheadtagging>() : (taggingquery ? db.getCoralAppsJdbcTemplate() : db.getSwitchServerJdbcTemplate()).query(_sql, params, new cursordeptheadtagging());
		System.out.println(_sql);
		return returnValue;
	}
	public List<rowdeptheadtagging> getdepartmentdata() {
		// Same label rule as the engineer data query: name parts joined without spaces plus the
		// userid in brackets, with the left join keeping rows for users not found in m_users.
		List<rowdeptheadtagging> returnValue =db.getCoralAppsJdbcTemplate().query("select a.id,a.deptname,a.deptid,a.userid, ((COALESCE(b.firstname, ''::character varying)::text || COALESCE(b.middlename, ''::character varying)::text) || COALESCE(b.surname, ''::character varying)::text) || ' ('::text || COALESCE(a.userid, ''::text) || ')'::text AS description from complaint.m_dept_head_tagging a left outer join users.m_users b on a.userid=b.loginid order by a.id", new cursordeptdata());
		return returnValue;
	}
	
	public complaintActionInfo adddepartment(String userid, String department) {
		
		complaintActionInfo _actioninfo=new complaintActionInfo();
		String _agent = "";
		org.springframework.security.core.Authentication auth = org.springframework.security.core.context.SecurityContextHolder.getContext().getAuthentication();
		if (!(auth instanceof org.springframework.security.authentication.AnonymousAuthenticationToken)) {
			_agent=org.springframework.security.core.context.SecurityContextHolder.getContext().getAuthentication().getName();
		}
		String _sql="";
		Integer result=0;
		try{
			_sql="select count(*) from complaint.m_dept_head_tagging where userid=?";
			Object[] params = new Object[] {userid};
			int[] types = new int[] {Types.VARCHAR};
			// A userid that already has a row is refused with status 1, so several departments for
			// one head must go into a single comma-separated deptname, which getdepartment later
			// splits.
			result=db.getCoralAppsJdbcTemplate().queryForObject(_sql,params, types,Integer.class);
			if (result==0){
				_sql="INSERT INTO complaint.m_dept_head_tagging(createdby,userid,deptname) values (?,?,?) ";
		
				Object[] params1 = new Object[] {_agent,userid,department};
				int[] types1 = new int[] {Types.VARCHAR,Types.VARCHAR,Types.VARCHAR};
				db.getCoralAppsJdbcTemplate().update(_sql, params1, types1);
				_actioninfo.setStatus(0);
				_actioninfo.setMessage("Department Tagged Successfully");

			}
			else{
					_actioninfo.setStatus(1);
					_actioninfo.setMessage("Department Head Already Defined !!");
				}
		}
		catch(Exception EX){
			_actioninfo.setStatus(1);
			// The raw exception text becomes the message shown to the caller.
			_actioninfo.setMessage(EX.getMessage());
		}
		return _actioninfo;
	}

	public complaintActionInfo updatedepartment(Integer id,String department,String userid) {
		complaintActionInfo _actioninfo=new complaintActionInfo();
		String _agent = "";
		
		String _sql="";
		try{
			// Overwrites the whole deptname, so adding a department for a head means sending the
			// full comma-separated list again; no duplicate userid check is made here.
			_sql="update complaint.m_dept_head_tagging set userid=?, deptname=? where id=?";
		
			Object[] params1 = new Object[] {userid,department,id};
			int[] types1 = new int[] {Types.VARCHAR,Types.VARCHAR,Types.INTEGER};
			db.getCoralAppsJdbcTemplate().update(_sql, params1, types1);
			_actioninfo.setStatus(0);
			_actioninfo.setMessage("Data Updated Successfully");

		}
		catch(Exception EX){
			_actioninfo.setStatus(1);
			_actioninfo.setMessage(EX.getMessage());
		}
		return _actioninfo;
	}

	public complaintActionInfo deletecode(Integer _id) {
		complaintActionInfo _actioninfo=new complaintActionInfo();
		org.springframework.security.core.Authentication auth = org.springframework.security.core.context.SecurityContextHolder.getContext().getAuthentication();
		
		String _sql="";
		try{
			// Removes the row by id; status is 0 even when nothing matched, since the affected row
			// count is not read.
			_sql="delete  from complaint.m_dept_head_tagging where id=?";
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

	

	
}
