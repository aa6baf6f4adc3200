/*
 * Lists closed complaints from complaint.v_complaintdetails as one page plus a total count,
 * narrowed by the caller's roles and by either a JSON filter map or a single search term.
 * getclosedcomplaint reads the current Spring Security principal and builds a shared FROM/WHERE
 * fragment with ? placeholders, alongside a list of bind values in the same order. It runs a count
 * over that fragment, then appends ORDER BY and LIMIT/OFFSET and runs the row query mapped by
 * cursorclosedcomplaint. Every client-supplied column name passes through column() before it is
 * concatenated into SQL text.
 */
package com.welrozo.web.app.complaint;

import com.welrozo.app.config.security.user;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.type.TypeReference;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.context.SecurityContextHolder;

public class daoclosedcomplaint {
	
	/**
	 * Each instance creates its own complaintDatabaseUtilities, and every query here goes through
	 * its getCoralAppsJdbcTemplate().
	 */
	complaintDatabaseUtilities db = new complaintDatabaseUtilities();
	
	// columns of complaint.v_complaintdetails that can be filtered and sorted on
	private static final List<String> COLUMNS = Arrays.asList("complainttype", "complaintno", "complainttime", "ext",
			"complaintdesc", "currentstatus", "agentremarks", "closedon", "closedby", "rlulocation");
	
	/**
	 * Returns the spelling held in COLUMNS for a case-insensitive match, or null for a null or
	 * unlisted name; for example "ClosedOn" gives "closedon" and "id" gives null.
	 */
	private static String column(String name) {
		if (name == null) return null;
		for (String c : COLUMNS) {
			if (c.equalsIgnoreCase(name)) return c;
		}
		return null;
	}
	
	
	/**
	 * Returns a list holding one rowComplaintListwithcount, whose count covers every matching row
	 * while its rows are only the requested page. An order of "desc" in any case sorts descending,
	 * and any other value, null included, sorts ascending.
	 */
	public List<rowComplaintListwithcount> getclosedcomplaint(String order,	long limit, long offset, String sort, String search,String _filterjsondata) {
		
		Integer _totalCount = 0;
	    
	    List<rowComplaintListwithcount> _rowComplaintListwithcount = new ArrayList<rowComplaintListwithcount>();
	    
	    Authentication auth = SecurityContextHolder.getContext().getAuthentication();
		// The login name is bound as the userid looked up in the department tagging tables.
		String loggedinuser=SecurityContextHolder.getContext().getAuthentication().getName();
		user currentuser = (user) auth.getPrincipal();
		 
	    String _sql = "";
	    String _sqlparam="";
	    // bind values for the placeholders in _sqlparam, in order
	    List<Object> _params = new ArrayList<Object>();
		// users without admin/viewer/complaint-user roles only see complaints of their tagged departments
		if (null != currentuser && !currentuser.hasRole("ROLE_ADMIN")&& !currentuser.hasRole("ROLE_COMPLAINT_VIEWER")&& !currentuser.hasRole("ROLE_COMPLAINT_USER")){
			 // Rows here use alias a because department heads and engineers need a join. A null
			 // principal, or one holding any of the three listed roles, goes to the else branch
			 // and sees every closed complaint.
			 _sql = "SELECT  a.complainttype,a.complaintno,a.complainttime,a.ext,a.complaintdesc,a.currentstatus,a.agentremarks,a.closedon,a.closedby,a.rlulocation " ;
		     _sqlparam =  " from complaint.v_complaintdetails a ";
		     
		     // The tagging table keeps department names as one comma-separated text, and
		     // unnest(string_to_array(...)) splits "A,B" into two rows, so complaints of type A
		     // and of type B both match. The head role is tested first, so a user with both roles
		     // gets this query.
		     if(currentuser.hasRole("ROLE_DEPTHEAD"))
		     {	 _sqlparam = _sqlparam + " Left Outer join (Select unnest(string_to_array(deptname::text,','::text))deptname, userid as depthead from complaint.m_dept_head_tagging )b on a.complainttype=b.deptname    where a.currentstatus='closed' and b.depthead=? ";
		     	 _params.add(loggedinuser);
		     }else if(currentuser.hasRole("ROLE_COMPLAINT_DEPTENG"))
		     {	 _sqlparam = _sqlparam + " Left Outer join (Select unnest(string_to_array(deptname::text,','::text))deptname, userid as depteng from complaint.m_dept_engineer_tagging )b on a.complainttype=b.deptname    where a.currentstatus='closed' and b.depteng=? ";
		     	 _params.add(loggedinuser);
		     }else
		     {	 _sqlparam = _sqlparam + " where a.currentstatus='closed' ";
		     }
		     
		     // A non-empty filter JSON takes precedence, and the search term is used only when no
		     // filter JSON is given.
		     if (null != _filterjsondata && !_filterjsondata.isEmpty()) {
				ObjectMapper mapper = new ObjectMapper();
				Map<String, String> _filtermap = null;
				try {
					// The JSON must be an object of string values, such as {"closedby":"ab"}. A
					// parse or mapping error is printed, and the query then runs with no filter
					// conditions instead of failing.
					_filtermap = mapper.readValue(_filterjsondata,	new TypeReference<HashMap<String, String>>() {});

					for (Map.Entry<String, String> entry : _filtermap.entrySet()) {
						
						// Keys go through column(), so only listed column names are written into
						// the SQL text and unknown keys are skipped, while values are always
						// bound. Subquery b exposes only deptname and the tag user id, neither of
						// them listed, so unqualified names resolve to the view.
						String key = column(entry.getKey());
						String value = entry.getValue();
						if (key == null) continue;
						
						// The value must be in YYYY-MM-DD HH24:MI:SS form and matches only that
						// exact second; no % is added.
						if(key.equalsIgnoreCase("complainttime") || key.equalsIgnoreCase("closedon")) {
						 	_sqlparam = _sqlparam + " and ("+key+"::TIMESTAMP "+" = to_timestamp(?,'YYYY-MM-DD HH24:MI:SS')) ";
						 	_params.add(value);
						} else if(key.equalsIgnoreCase("complaintno")) {
							// complaintno is cast to text and prefix-matched case-sensitively, so
							// "12" becomes "12%" and matches 120 and 1234. Other columns are
							// prefix-matched ignoring case, so "ab" matches "Abc".
							_sqlparam = _sqlparam + " and ("+key+"::text like ?::text) ";
							_params.add(value+"%");
						} else {
							 _sqlparam = _sqlparam + " and (lower("+key+")::text like lower(?::text)) ";
							 _params.add(value+"%");
						}
					}
				} catch (JsonParseException e) {
					e.printStackTrace();
				} catch (JsonMappingException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}else if(search!=null && !search.isEmpty()){
				try{
					String _search = search;
					// The search term applies only to the sort column. When sort is null or not in
					// COLUMNS, the term is ignored and no condition is added.
					if (column(sort) != null){
						if(sort.equalsIgnoreCase("complainttime") || sort.equalsIgnoreCase("closedon")) {
						 	_sqlparam = _sqlparam + " and ("+sort+"::TIMESTAMP "+" = to_timestamp(?,'YYYY-MM-DD HH24:MI:SS')) ";
						 	_params.add(_search);
						} else if(sort.equalsIgnoreCase("complaintno")) {
							_sqlparam = _sqlparam + " and ("+sort+"::text like ?::text) ";
							_params.add(_search+"%");
						} else {
							 _sqlparam = _sqlparam + " and (lower("+sort+")::text like lower(?::text)) ";
							 _params.add(_search+"%");
						}
					}
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		     
		     
		     // The count runs over the same fragment and bind values before ORDER BY and LIMIT are
		     // added, so it is the total across all pages. If the count fails, the error is
		     // printed and the total stays 0 while rows are still fetched.
		     try{
			    	String _sqlcount = "select count(*) "+_sqlparam;
			    	_totalCount = db.getCoralAppsJdbcTemplate().queryForObject(_sqlcount,_params.toArray(),Integer.class);
			     }catch(Exception ee){ee.printStackTrace();}
			     
			     _sql = _sql + _sqlparam;
			     String _sortcolumn = column(sort);
			     // The a. prefix qualifies the sort column to the view alias used in this branch.
			     if (_sortcolumn != null)
			         _sql = _sql + " order by a."+_sortcolumn+" "+("desc".equalsIgnoreCase(order) ? "desc" : "asc");
		 
			    // A limit of 0 or less returns all rows and ignores offset. For example, limit 10
			    // with offset 20 returns rows 21 to 30.
			    if(limit > 0)
			        _sql = _sql + " limit " + limit + " offset " + offset;
	
		    	// ORDER BY and LIMIT add no placeholders, so the same bind array fits both the
		    	// count and the row query.
		    	List<rowpendingcomplaint> returnValue = db.getCoralAppsJdbcTemplate().query(_sql,_params.toArray(),new cursorclosedcomplaint());
			     _rowComplaintListwithcount.add(new rowComplaintListwithcount(_totalCount, returnValue));
		}else{
			 // Unrestricted users query the view with no alias and no join; the filter and search
			 // handling below follows the same rules as the restricted branch.
			 _sql = "SELECT  complainttype,complaintno,complainttime,ext,complaintdesc,currentstatus, agentremarks,closedon,closedby,rlulocation " ;
			_sqlparam =  " from complaint.v_complaintdetails where currentstatus='closed'";
			 
			 if (null != _filterjsondata && !_filterjsondata.isEmpty()) {
					ObjectMapper mapper = new ObjectMapper();
					Map<String, String> _filtermap = null;
					try {
						_filtermap = mapper.readValue(_filterjsondata,	new TypeReference<HashMap<String, String>>() {});

						for (Map.Entry<String, String> entry : _filtermap.entrySet()) {
							
							String key = column(entry.getKey());
							String value = entry.getValue();
							if (key == null) continue;
							
							if(key.equalsIgnoreCase("complainttime") || key.equalsIgnoreCase("closedon")) {
							 	_sqlparam = _sqlparam + " and ("+key+"::TIMESTAMP "+" = to_timestamp(?,'YYYY-MM-DD HH24:MI:SS')) ";
							 	_params.add(value);
							} else if(key.equalsIgnoreCase("complaintno")) {
								_sqlparam = _sqlparam + " and ("+key+"::text like ?::text) ";
								_params.add(value+"%");
							} else {
								 _sqlparam = _sqlparam + " and (lower("+key+")::text like lower(?::text)) ";
								 _params.add(value+"%");
							}
						}
					} catch (JsonParseException e) {
						e.printStackTrace();
					} catch (JsonMappingException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}else if(search!=null && !search.isEmpty()){
					try{
						String _search = search;
						if (column(sort) != null){
							if(sort.equalsIgnoreCase("complainttime") || sort.equalsIgnoreCase("closedon")) {
							 	_sqlparam = _sqlparam + " and ("+sort+"::TIMESTAMP "+" = to_timestamp(?,'YYYY-MM-DD HH24:MI:SS')) ";
							 	_params.add(_search);
							} else if(sort.equalsIgnoreCase("complaintno")) {
								_sqlparam = _sqlparam + " and ("+sort+"::text like ?::text) ";
								_params.add(_search+"%");
							} else {
								 _sqlparam = _sqlparam + " and (lower("+sort+")::text like lower(?::text)) ";
								 _params.add(_search+"%");
							}
						}
					}catch(Exception e){
						e.printStackTrace();
					}
				}
			 
			 try{
			    	String _sqlcount = "select count(*) "+_sqlparam;
			    	_totalCount = db.getCoralAppsJdbcTemplate().queryForObject(_sqlcount,_params.toArray(),Integer.class);
			     }catch(Exception ee){ee.printStackTrace();}
			     
			     _sql = _sql + _sqlparam;
			     String _sortcolumn = column(sort);
			     if (_sortcolumn != null)
			         _sql = _sql + " order by "+_sortcolumn+" "+("desc".equalsIgnoreCase(order) ? "desc" : "asc");
			     
			     if(limit > 0)
	                _sql = _sql + " limit " + limit + " offset " + offset;
			     
			     List<rowpendingcomplaint> returnValue = db.getCoralAppsJdbcTemplate().query(_sql,_params.toArray(),new cursorclosedcomplaint());
			     
			     _rowComplaintListwithcount.add(new rowComplaintListwithcount(_totalCount, returnValue));
		}
		
	    return _rowComplaintListwithcount;
		
	}
	
}
