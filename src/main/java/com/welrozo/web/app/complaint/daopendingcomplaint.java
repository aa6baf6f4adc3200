/*
 * Builds and runs PostgreSQL queries over complaint.v_complaintdetails for complaints in status
 * 'assigned to agent', reading the caller's identity and roles from the Spring Security context.
 * getpendingcomplaint builds one shared FROM/WHERE fragment and a parameter list in step. It uses
 * that fragment first for a count(*) and then, with ordering and paging appended, for the page of
 * rows, and returns both wrapped in a single-element list. getcomplaintcountdata returns
 * per-escalation-level totals, narrowed by department tagging for department heads and engineers.
 * quoteIdentifier and orderClause turn caller-supplied column names into quoted identifiers so
 * they can be spliced into the SQL text.
 */
package com.welrozo.web.app.complaint;

import com.welrozo.app.config.security.user;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.type.TypeReference;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.context.SecurityContextHolder;

public class daopendingcomplaint {
	
	/**
	 * Each instance builds its own utilities object, and every query in this class goes through
	 * its getCoralAppsJdbcTemplate().
	 */
	complaintDatabaseUtilities db = new complaintDatabaseUtilities();

	/**
	 * Returns a list holding exactly one rowComplaintListwithcount: the total match count and the
	 * current page. _level_name must be non-null because isEmpty is called on it, and an empty
	 * value means all levels. Filters from _filterjsondata take precedence, and search is applied
	 * only when no filter JSON is given.
	 */
	public List<rowComplaintListwithcount> getpendingcomplaint(String _level_name,String order,long limit,long offset,String sort,String search,String _filterjsondata){
		Integer _totalCount = 0;
		List<rowComplaintListwithcount> _rowComplaintListwithcount= new ArrayList<rowComplaintListwithcount>();
		 Authentication auth = SecurityContextHolder.getContext().getAuthentication();
		 String loggedinuser = SecurityContextHolder.getContext().getAuthentication().getName();
		 user currentuser = (user)auth.getPrincipal();
		  String _sql="";
		  String _sqlparam = "";
		  // Values are appended in the same order as their ? placeholders are added to _sqlparam,
		  // because the array is bound by position to both the count query and the page query.
		  List<Object> _params = new ArrayList<Object>();
		    if(null == currentuser || currentuser.hasRole("ROLE_ADMIN") || currentuser.hasRole("ROLE_COMPLAINT_VIEWER"))
		    {
		    	//Admin, complaint viewer or no user
				_sql="SELECT  complainttype,complaintno,complainttime,ext,complaintdesc,currentstatus,pendingat,assignedon, agentremarks,rlulocation,latitude,longitude ";
				_sqlparam=" from complaint.v_complaintdetails where currentstatus='assigned to agent'";
				// The level condition is added only when a level is named, and its value goes in
				// right after its placeholder so the positions stay aligned.
				if(!_level_name.isEmpty()){
					_sqlparam = _sqlparam +" and level_name=?";
					_params.add(_level_name);
				}
			  if(null !=_filterjsondata && !_filterjsondata.isEmpty()){
				    ObjectMapper mapper = new ObjectMapper();
				    Map<String,String> _filtermap = null;
					try {
						// The filter JSON must be a flat object of string values, such as
						// {"complaintno":"12","pendingat":"Ab"}. Each entry becomes one AND
						// condition with its value as a bound parameter. If parsing fails, the
						// stack trace is printed and the query runs without filter conditions.
						_filtermap = mapper.readValue(_filterjsondata, new TypeReference<HashMap<String,String>>(){});
						for (Map.Entry<String, String> entry : _filtermap.entrySet()) {
			                String key = entry.getKey();
			                String value = entry.getValue();
							// Timestamp columns need an exact match on a 'YYYY-MM-DD HH24:MI:SS'
							// string. complaintno is a case-sensitive prefix match on its text
							// form. Any other key is a case-insensitive prefix match, so a value
							// of 'ab' matches 'Abc' and 'ABD'.
							if(key.equalsIgnoreCase("complainttime") || key.equalsIgnoreCase("assignedon")){
								_sqlparam = _sqlparam +" and ("+quoteIdentifier(key)+"::TIMESTAMP  = to_timestamp(?,'YYYY-MM-DD HH24:MI:SS')) ";
							}else if(key.equalsIgnoreCase("complaintno")){
								_sqlparam = _sqlparam +" and ("+quoteIdentifier(key)+"::text like (?::text || '%')) ";
							}else{
								_sqlparam = _sqlparam +" and (lower("+quoteIdentifier(key)+")::text like lower(?::text || '%')) ";
							}
							_params.add(value);
						}
					} catch (JsonParseException e) {
						e.printStackTrace();
					} catch (JsonMappingException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
			  }else if(search != null && !search.isEmpty()){
					try {
						String _search = search;
						// The free-text search is matched against the sort column using the same
						// three rules as the filter keys, and it is ignored when no sort column is
						// given. For example, sort="complaintno" and search="12" add
						// "complaintno"::text like ('12' || '%'), which matches 12, 120 and 1234.
						if (sort!=null && !sort.isEmpty()){
							if(sort.equalsIgnoreCase("complainttime") || sort.equalsIgnoreCase("assignedon")){
								_sqlparam = _sqlparam +" and ("+quoteIdentifier(sort)+"::TIMESTAMP  = to_timestamp(?,'YYYY-MM-DD HH24:MI:SS')) ";
							}else if(sort.equalsIgnoreCase("complaintno")){
								_sqlparam = _sqlparam +" and ("+quoteIdentifier(sort)+"::text like (?::text || '%')) ";
							}else{
								_sqlparam = _sqlparam +" and (lower("+quoteIdentifier(sort)+")::text like lower(?::text || '%')) ";
							}
							_params.add(_search);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
			  }			
				try{
					// The count reuses the fragment and parameters before order and limit are
					// appended, so it counts every matching row rather than one page. If it fails,
					// the total stays 0 and the page query still runs.
					String _sqlcount = "select count(*) "+_sqlparam;
					_totalCount = db.getCoralAppsJdbcTemplate().queryForObject(_sqlcount, _params.toArray(), Integer.class);
				}catch(Exception ee){
					ee.printStackTrace();
				}
				
				_sql+=_sqlparam;
				_sql+=orderClause("", sort, order);
				// A limit of zero or less returns all rows and ignores offset. Both are longs, so
				// they are concatenated into the text rather than bound.
				if(limit>0){
					_sql+=" limit "+limit+" offset "+offset;
				}
				List<rowpendingcomplaint> returnValue = db.getCoralAppsJdbcTemplate().query(_sql,_params.toArray(),new cursorpendingcomplaint());		
				_rowComplaintListwithcount.add(new rowComplaintListwithcount(_totalCount,returnValue));
		    }else{
		    	//Other Users
		    	_sql="SELECT  a.complainttype,a.complaintno,a.complainttime,a.ext,a.complaintdesc,a.currentstatus,a.pendingat,a.assignedon, a.agentremarks,a.rlulocation,a.latitude,a.longitude ";
		    	// Comma-separated department names in the user's own tagging row are split into one
		    	// row per department, so each complaint joins at most once.
		    	_sqlparam=" from complaint.v_complaintdetails a  Left Outer join (Select unnest(string_to_array(deptname::text,','::text))deptname, userid as depthead from complaint.m_dept_head_tagging )b on a.complainttype=b.deptname and b.depthead=? where a.currentstatus='assigned to agent' ";
				// The user id is the first parameter because its placeholder sits in the join
				// condition, ahead of every WHERE placeholder.
				_params.add(loggedinuser);
					
				// Keeping only rows that have a joined tagging row limits department heads to
				// complaint types listed for them. For other roles the left join does not filter
				// anything out.
				if(currentuser.hasRole("ROLE_DEPTHEAD")){
					_sqlparam = _sqlparam +" and b.depthead is not null";
				}
				if(!_level_name.isEmpty()){
					_sqlparam = _sqlparam +" and a.level_name=?";
					_params.add(_level_name);
				}
				  if(null !=_filterjsondata && !_filterjsondata.isEmpty()){
					    ObjectMapper mapper = new ObjectMapper();
					    Map<String,String> _filtermap = null;
						try {
							_filtermap = mapper.readValue(_filterjsondata, new TypeReference<HashMap<String,String>>(){});
							for (Map.Entry<String, String> entry : _filtermap.entrySet()) {
				                String key = entry.getKey();
				                String value = entry.getValue();
								if(key.equalsIgnoreCase("complainttime") || key.equalsIgnoreCase("assignedon")){
									_sqlparam = _sqlparam +" and ("+quoteIdentifier(key)+"::TIMESTAMP  = to_timestamp(?,'YYYY-MM-DD HH24:MI:SS')) ";
								}else if(key.equalsIgnoreCase("complaintno")){
									_sqlparam = _sqlparam +" and ("+quoteIdentifier(key)+"::text like (?::text || '%')) ";
								}else{
									_sqlparam = _sqlparam +" and (lower("+quoteIdentifier(key)+")::text like lower(?::text || '%')) ";
								}
								_params.add(value);
							}
												
						} catch (JsonParseException e) {
							e.printStackTrace();
						} catch (JsonMappingException e) {
							e.printStackTrace();
						} catch (IOException e) {
							e.printStackTrace();
						}
				  }else if(search != null && !search.isEmpty()){
						try {
							String _search = search;
							if (sort!=null && !sort.isEmpty()){
								if(sort.equalsIgnoreCase("complainttime") || sort.equalsIgnoreCase("assignedon")){
									_sqlparam = _sqlparam +" and ("+quoteIdentifier(sort)+"::TIMESTAMP  = to_timestamp(?,'YYYY-MM-DD HH24:MI:SS')) ";
								}else if(sort.equalsIgnoreCase("complaintno")){
									_sqlparam = _sqlparam +" and ("+quoteIdentifier(sort)+"::text like (?::text || '%')) ";
								}else{
									_sqlparam = _sqlparam +" and (lower("+quoteIdentifier(sort)+")::text like lower(?::text || '%')) ";
								}
								_params.add(_search);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
				  }			
					try{
						String _sqlcount = "select count(*) "+_sqlparam;
						_totalCount = db.getCoralAppsJdbcTemplate().queryForObject(_sqlcount, _params.toArray(), Integer.class);
					}catch(Exception ee){
						ee.printStackTrace();
					}

					_sql+=_sqlparam;
					// Sort columns are qualified with a. here because the joined subquery adds its
					// own deptname and depthead columns.
					_sql+=orderClause("a.", sort, order);
					if(limit>0){
						_sql+=" limit "+limit+" offset "+offset;
					}
					List<rowpendingcomplaint> returnValue = db.getCoralAppsJdbcTemplate().query(_sql,_params.toArray(),new cursorpendingcomplaint());		
					_rowComplaintListwithcount.add(new rowComplaintListwithcount(_totalCount,returnValue));

		    }
		return _rowComplaintListwithcount;
	}


	/**
	 * Returns one row per level in complaint.m_escalation_level with the count of 'assigned to
	 * agent' complaints at that level, or 0 through the left join and coalesce when there are
	 * none. Rows are ordered by level_from cast to int, so the order is numeric and 2 comes before
	 * 10.
	 */
	public List<rowcomplaintcount> getcomplaintcountdata(){
		 Authentication auth = SecurityContextHolder.getContext().getAuthentication();
		 String _loggedinuser = SecurityContextHolder.getContext().getAuthentication().getName();
		 user currentuser = (user)auth.getPrincipal();
		 String _sql="";
		 List<rowcomplaintcount> returnValue = null;
		 // This stays an empty argument array for the queries that have no placeholders.
		 Object[] _args = new Object[0];
		  
			    if(null !=currentuser && (currentuser.hasRole("ROLE_ADMIN") || currentuser.hasRole("ROLE_COMPLAINT_VIEWER")))
			    {
					_sql="Select a.level_name,coalesce(b.complaintcount,0) complaintcount,a.colourscheme  from complaint.m_escalation_level  a ";
					_sql = _sql+" left join (select count(*) complaintcount,level_name from complaint.v_complaintdetails where currentstatus='assigned to agent' group by level_name)b on a.level_name = b.level_name order by a.level_from::int";
					returnValue = db.getCoralAppsJdbcTemplate().query(_sql,new cursorcomplaintcount());
			    }else{
					// Department heads and engineers each count only complaints whose type appears
					// in their own tagging table, because the WHERE on the tagging user id drops
					// complaints with no matching tagging row. Any other user gets the
					// unrestricted counts.
					if( currentuser.hasRole("ROLE_DEPTHEAD")){
						_sql="Select a.level_name,coalesce(b.complaintcount,0) complaintcount,a.colourscheme  from complaint.m_escalation_level  a ";
						_sql = _sql+" left join (select count(*) complaintcount,level_name,depthead  from complaint.v_complaintdetails a ";
						_sql = _sql+" Left Outer join (Select unnest(string_to_array(deptname::text,','::text))deptname, userid as depthead from complaint.m_dept_head_tagging )b on a.complainttype=b.deptname  ";
						_sql = _sql+ " where b.depthead=? and a.currentstatus='assigned to agent' group by level_name,depthead)b on a.level_name = b.level_name ";
						_args = new Object[]{_loggedinuser};
					}else if ( currentuser.hasRole("ROLE_COMPLAINT_DEPTENG")){
						_sql="Select a.level_name,coalesce(b.complaintcount,0) complaintcount,a.colourscheme  from complaint.m_escalation_level  a ";
						_sql = _sql+" left join (select count(*) complaintcount,level_name,depteng  from complaint.v_complaintdetails a ";
						_sql = _sql+" Left Outer join (Select unnest(string_to_array(deptname::text,','::text))deptname, userid as depteng from complaint.m_dept_engineer_tagging )b on a.complainttype=b.deptname  ";
						_sql = _sql+ " where b.depteng=? and a.currentstatus='assigned to agent' group by level_name,depteng)b on a.level_name = b.level_name  ";
						_args = new Object[]{_loggedinuser};
												
					}else{
						_sql="Select a.level_name,coalesce(b.complaintcount,0) complaintcount,a.colourscheme  from complaint.m_escalation_level  a ";
						_sql = _sql+" left join (select count(*) complaintcount,level_name from complaint.v_complaintdetails where currentstatus='assigned to agent' group by level_name)b on a.level_name = b.level_name";
					}
					// The ORDER BY is appended once, after whichever branch built the query.
					_sql = _sql+ " order by a.level_from::int";
					returnValue = db.getCoralAppsJdbcTemplate().query(_sql,_args,new cursorcomplaintcount());
			    }
		return returnValue;
	}

	/**
	 * Wraps a column name in double quotes after lowercasing it with Locale.ROOT and doubling any
	 * embedded quote, so the text stays a single identifier. For example, ComplaintNo becomes
	 * "complaintno" and a"b becomes "a""b". Quoted names are case-sensitive in PostgreSQL, so
	 * lowercasing lets mixed-case keys match the lowercase view columns, and Locale.ROOT avoids
	 * locale-specific mappings such as the Turkish dotless i.
	 */
	static String quoteIdentifier(String name){
		return "\"" + name.toLowerCase(Locale.ROOT).replace("\"", "\"\"") + "\"";
	}

	/**
	 * Returns an empty string when no sort column is given. Any order other than desc, ignoring
	 * case and surrounding spaces, sorts ascending. For example, ("a.", "ComplaintTime", " DESC ")
	 * gives order by a."complainttime" desc.
	 */
	static String orderClause(String prefix, String sort, String order){
		if(sort == null || sort.isEmpty()){
			return "";
		}
		String direction = (order != null && order.trim().equalsIgnoreCase("desc")) ? "desc" : "asc";
		return " order by " + prefix + quoteIdentifier(sort) + " " + direction;
	}


}
