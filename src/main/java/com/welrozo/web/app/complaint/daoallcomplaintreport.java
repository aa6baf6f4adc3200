/*
 * Serves the complaint report screens, scoping each read by the roles of the Spring Security
 * principal. ADMIN and COMPLAINT_VIEWER users see every complaint. DEPTHEAD and COMPLAINT_DEPTENG
 * users see only complaints whose complainttype is one of the departments tagged to them, found by
 * splitting the comma-separated deptname of their tagging rows. Users with none of these roles get
 * unscoped queries, except in getuserlist. The two paged methods build one from/where fragment and
 * its parameter list together, count over that fragment, then reuse it with ordering and limit to
 * fetch the page.
 */
package com.welrozo.web.app.complaint;

import static com.welrozo.web.app.complaint.daopendingcomplaint.orderClause;
import static com.welrozo.web.app.complaint.daopendingcomplaint.quoteIdentifier;

import com.welrozo.app.config.security.user;

import java.io.IOException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.type.TypeReference;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.context.SecurityContextHolder;

public class daoallcomplaintreport {

	/**
	 * Supplies the JDBC templates. The admin branch of getuserlist uses getJdbcTemplate, the other
	 * complaint queries use getCoralAppsJdbcTemplate, and the enrichment step uses
	 * getCallcenterJdbcTemplate.
	 */
	complaintDatabaseUtilities db=new complaintDatabaseUtilities();
	
	/**
	 * Returns the engineers the current user may choose from, as id and description rows mapped by
	 * cursoruserlist.
	 */
	public List<rowuserlist> getuserlist() 
	{
		List<rowuserlist> returnValue=new ArrayList<rowuserlist>();
		Authentication auth = SecurityContextHolder.getContext().getAuthentication();
		// The login name is what gets bound to the ? in the department queries below.
		String loggedinuser = SecurityContextHolder.getContext().getAuthentication().getName();
		user currentuser=(user) auth.getPrincipal();
		String _sql="";
		// Admins and viewers get every user whose rolecode contains ROLE_ENGINEER and whose
		// description is not empty. The label is the description followed by the username in
		// brackets, so description 'Site Engineer' and username 'eng01' give 'Site Engineer
		// (eng01)'.
		if(null!=currentuser && (currentuser.hasRole("ROLE_ADMIN") || currentuser.hasRole("ROLE_COMPLAINT_VIEWER")))
		{
			_sql="select COALESCE(COALESCE(description::text, ''::text),''::text) || ' ('::text || COALESCE(username, ''::text) || ')'::text AS description,username id from v_getuserinfo where coalesce(description,'')<> '' and rolecode like '%ROLE_ENGINEER%'";
			returnValue = db.getJdbcTemplate().query(_sql,new cursoruserlist());
		}
		else
		{
			if(currentuser.hasRole("ROLE_DEPTHEAD"))
			{
				// The tagging row's comma-separated deptname is unnested into one row per
				// department. A value of 'Electrical,Plumbing' for this user becomes two rows, so
				// engineers of either department match, and distinct removes an engineer reached
				// through both.
				_sql=" select distinct a.userid as id,a.description from complaint.v_dept_engineer_list a inner join ( Select unnest(string_to_array(deptname::text,','::text))deptname, userid as depthead from complaint.m_dept_head_tagging )b on a.deptname=b.deptname where b.depthead=?";		
			}
			else if(currentuser.hasRole("ROLE_COMPLAINT_DEPTENG"))
			{
				 // This has the same shape as the head query but reads the engineer tagging table;
				 // its user column is still aliased depthead.
				 _sql=" select distinct a.userid as id,a.description from complaint.v_dept_engineer_list a inner join ( Select unnest(string_to_array(deptname::text,','::text))deptname, userid as depthead from complaint.m_dept_engineer_tagging )b on a.deptname=b.deptname where b.depthead=?";
			}
			// users with neither role have no engineers of their own
			if(!_sql.isEmpty())
				returnValue = db.getCoralAppsJdbcTemplate().query(_sql,new Object[] {loggedinuser},new cursoruserlist());
		}
		return returnValue;
	}
	
	/**
	 * Returns a one-element list pairing the total match count with the requested page.
	 * _level_name must be non-null; an empty value means every level. Filter JSON, when given,
	 * takes precedence over search, and search applies only to the column named by sort.
	 */
	public List<rowComplaintListwithcount> getallcomplaintreport(String _level_name, String order, long limit, long offset, String sort, String search,String _filterjsondata) 
	{	
		// If the count query fails, _totalCount stays 0 and the page query still runs.
		Integer _totalCount = 0;
		List<rowComplaintListwithcount> _rowComplaintListwithcount=new ArrayList<rowComplaintListwithcount>();
		Authentication auth = SecurityContextHolder.getContext().getAuthentication();
		String loggedinuser = SecurityContextHolder.getContext().getAuthentication().getName();
		user currentuser=(user) auth.getPrincipal();
		String _sql="";
		String _sqlparam="";
		// Values must be added in the same order as the ? marks appended to _sqlparam, because the
		// count query and the page query both bind this one list by position.
		List<Object> _params = new ArrayList<Object>();
		// In the restricted branch the view is aliased a, because the tagging subquery b also
		// exposes a deptname column.
		if(null!=currentuser && !currentuser.hasRole("ROLE_ADMIN") && !currentuser.hasRole("ROLE_COMPLAINT_VIEWER"))
		{
			 _sql="SELECT  a.id as cdrid,a.complainttype,a.complaintno,a.complainttime,a.ext,a.complaintdesc,a.currentstatus,a.pendingat,a.agentremarks,a.assignedon,a.cc_record_filename,a.closedon,a.closedby,a.pendingforapprovaldate,a.rlulocation,a.latitude,a.longitude ";
			 _sqlparam=" from complaint.v_complaintdetails a ";
				if(currentuser.hasRole("ROLE_DEPTHEAD"))
				{
					// Joining complainttype to the unnested deptname keeps only the head's
					// departments. The login is added first so that it lines up with the first
					// placeholder.
					_sqlparam=_sqlparam+" inner join (Select unnest(string_to_array(deptname::text,','::text))deptname, userid as depthead from complaint.m_dept_head_tagging )b on a.complainttype=b.deptname   where b.depthead=?";
					_params.add(loggedinuser);
				}
				else if(currentuser.hasRole("ROLE_COMPLAINT_DEPTENG"))
				{
					_sqlparam=_sqlparam+" inner join (Select unnest(string_to_array(deptname::text,','::text))deptname, userid as depteng from complaint.m_dept_engineer_tagging )b on a.complainttype=b.deptname   where b.depteng=?";
					_params.add(loggedinuser);
				}
				else
				{
					// Users holding none of the four roles get no scoping. The 1=1 lets every
					// later condition begin with ' and '.
					_sqlparam=_sqlparam+" where 1=1";
				}
				if(!_level_name.isEmpty())
				{
					_sqlparam=_sqlparam+ " and a.level_name=?";
					_params.add(_level_name);
				}
				// The filter JSON is an object mapping column name to string value, and each entry
				// adds one condition and one parameter. The four date columns must match to the
				// second in 'YYYY-MM-DD HH24:MI:SS' form. complaintno is a prefix match on its
				// text, so '12' matches 12, 120 and 1234. Any other column is a case-insensitive
				// prefix match.
				if(null!= _filterjsondata && !_filterjsondata.isEmpty())
				{
					ObjectMapper mapper = new ObjectMapper();  
					  Map<String, String> _filtermap = null;
					 try {
							// If the JSON is malformed, control goes to one of the catches below,
							// no filter condition is added, and the query runs with only the role
							// and level conditions.
							_filtermap = mapper.readValue(_filterjsondata, new TypeReference<HashMap<String,String>>(){});
							for(Map.Entry<String, String> entry:_filtermap.entrySet()){
								String key = entry.getKey();
								String value = entry.getValue();
								if(key.equalsIgnoreCase("complainttime")|| key.equalsIgnoreCase("assignedon") || key.equalsIgnoreCase("closedon") || key.equalsIgnoreCase("pendingforapprovaldate"))
								{
									// Each key passes through quoteIdentifier before it is spliced
									// into the SQL, while its value is bound to the ?.
									_sqlparam=_sqlparam+" and ("+quoteIdentifier(key)+"::TIMESTAMP  = to_timestamp(?,'YYYY-MM-DD HH24:MI:SS')) ";
								}
								else if(key.equalsIgnoreCase("complaintno"))
								{
									_sqlparam=_sqlparam+" and ("+quoteIdentifier(key)+"::text like (?::text || '%')) ";
								}
								else
								{
									_sqlparam=_sqlparam+" and (lower("+quoteIdentifier(key)+")::text like lower(?::text || '%')) ";	
								}
								// The value is added inside the loop, right after its placeholder
								// is appended, so conditions and parameters stay paired in
								// whatever order the HashMap yields its entries.
								_params.add(value);
							}
					 } catch (JsonParseException e) {
							e.printStackTrace();
						} catch (JsonMappingException e) {
							e.printStackTrace();
						} catch (IOException e) {
							e.printStackTrace();
						}
				}
				else if(search != null && !search.isEmpty()) {
					 try {
							String _search = search;
							if(null!=sort && !sort.isEmpty()) 
							{
								if(sort.equalsIgnoreCase("complainttime")|| sort.equalsIgnoreCase("assignedon") || sort.equalsIgnoreCase("closedon") || sort.equalsIgnoreCase("pendingforapprovaldate"))
								{
									_sqlparam=_sqlparam+" and ("+quoteIdentifier(sort)+"::TIMESTAMP  = to_timestamp(?,'YYYY-MM-DD HH24:MI:SS')) ";
								}
								else if(sort.equalsIgnoreCase("complaintno"))
								{
									_sqlparam=_sqlparam+" and ("+quoteIdentifier(sort)+"::text like (?::text || '%')) ";
								}
								else
								{
									_sqlparam=_sqlparam+" and (lower("+quoteIdentifier(sort)+")::text like lower(?::text || '%')) ";	
								}
								_params.add(_search);
							}
						}
						catch(Exception e)
						{
							e.printStackTrace();
						}
					
				}
				try
				{
					// The count is built from the bare fragment before ordering and limit are
					// added, so it counts all matches rather than only the page.
					String _sqlcount="select count(*) "+ _sqlparam;
					_totalCount = db.getCoralAppsJdbcTemplate().queryForObject(_sqlcount,_params.toArray(),Integer.class);
				}
				catch(Exception ee)
				{
					ee.printStackTrace();
				}
				_sql=_sql+ _sqlparam;
				// The a. prefix is passed because this query joins two sources; the unjoined
				// branch passes an empty prefix.
				_sql = _sql + orderClause("a.", sort, order);
				// A limit of zero or less returns every row and ignores offset. A limit of 20 with
				// offset 40 returns matches 41 to 60 in the chosen order.
				if(limit>0)
					_sql=_sql+" limit "+limit+" offset "+offset;
			List<rowpendingcomplaint> returnValue = db.getCoralAppsJdbcTemplate().query(_sql,_params.toArray(),new cursorallcomplaintreport());
			_rowComplaintListwithcount.add(new rowComplaintListwithcount(_totalCount, returnValue));
		}
		else
		{
			// Admins and viewers query the view without an alias or join, so the level and filter
			// conditions below use bare column names.
			_sql="SELECT  id as cdrid,complainttype,complaintno,complainttime,ext,complaintdesc,currentstatus,pendingat,agentremarks,assignedon,cc_record_filename,closedon,closedby,pendingforapprovaldate,rlulocation,latitude,longitude ";
			 _sqlparam=" from complaint.v_complaintdetails where 1=1";
			if(!_level_name.isEmpty())
			{
				_sqlparam=_sqlparam+ " and level_name=?";
				_params.add(_level_name);
			}
			// These filter and search rules are the same as in the restricted branch, applied to
			// the unjoined view.
			if(null!= _filterjsondata && !_filterjsondata.isEmpty())
			{
				ObjectMapper mapper = new ObjectMapper();  
				  Map<String, String> _filtermap = null;
				 try {
						_filtermap = mapper.readValue(_filterjsondata, new TypeReference<HashMap<String,String>>(){});
						for(Map.Entry<String, String> entry:_filtermap.entrySet()){
							String key = entry.getKey();
							String value = entry.getValue();
							if(key.equalsIgnoreCase("complainttime")|| key.equalsIgnoreCase("assignedon") || key.equalsIgnoreCase("closedon") || key.equalsIgnoreCase("pendingforapprovaldate"))
							{
								_sqlparam=_sqlparam+" and ("+quoteIdentifier(key)+"::TIMESTAMP  = to_timestamp(?,'YYYY-MM-DD HH24:MI:SS')) ";
							}
							else if(key.equalsIgnoreCase("complaintno"))
							{
								_sqlparam=_sqlparam+" and ("+quoteIdentifier(key)+"::text like (?::text || '%')) ";
							}
							else
							{
								_sqlparam=_sqlparam+" and (lower("+quoteIdentifier(key)+")::text like lower(?::text || '%')) ";	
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
			}
			else if(search != null && !search.isEmpty()) {
				 try {
						String _search = search;
						if(null!=sort && !sort.isEmpty()) 
						{
							if(sort.equalsIgnoreCase("complainttime")|| sort.equalsIgnoreCase("assignedon") || sort.equalsIgnoreCase("closedon") || sort.equalsIgnoreCase("pendingforapprovaldate"))
							{
								_sqlparam=_sqlparam+" and ("+quoteIdentifier(sort)+"::TIMESTAMP  = to_timestamp(?,'YYYY-MM-DD HH24:MI:SS')) ";
							}
							else if(sort.equalsIgnoreCase("complaintno"))
							{
								_sqlparam=_sqlparam+" and ("+quoteIdentifier(sort)+"::text like (?::text || '%')) ";
							}
							else
							{
								_sqlparam=_sqlparam+" and (lower("+quoteIdentifier(sort)+")::text like lower(?::text || '%')) ";	
							}
							_params.add(_search);
						}
					}
					catch(Exception e)
					{
						e.printStackTrace();
					}
				
			}
			try
			{
				String _sqlcount="select count(*) "+ _sqlparam;
				_totalCount = db.getCoralAppsJdbcTemplate().queryForObject(_sqlcount,_params.toArray(),Integer.class);
			}
			catch(Exception ee)
			{
				ee.printStackTrace();
			}
			_sql=_sql+ _sqlparam;
			// No alias exists in this query, so orderClause gets an empty prefix.
			_sql = _sql + orderClause("", sort, order);
			if(limit>0)
				_sql=_sql+" limit "+limit+" offset "+offset;
			List<rowpendingcomplaint> returnValue = db.getCoralAppsJdbcTemplate().query(_sql,_params.toArray(),new cursorallcomplaintreport());
			_rowComplaintListwithcount.add(new rowComplaintListwithcount(_totalCount, returnValue));
		}
		return _rowComplaintListwithcount;
	}
	
	/**
	 * Deletes every row of complaint.v_complaintdetails whose ext equals the argument, bound as
	 * VARCHAR. Status 0 means the statement ran, even if it matched no rows. Status 1 carries the
	 * exception's message.
	 */
	public complaintActionInfo deletecode(String ext) 
	{
		complaintActionInfo _actioninfo = new complaintActionInfo();
		Authentication auth = SecurityContextHolder.getContext().getAuthentication();
		String sql="";
		try
		{
			sql="delete  from complaint.v_complaintdetails where ext=?";
			Object[] params = new Object[] { ext };
			int[] types = new int[] { Types.VARCHAR };
			db.getCoralAppsJdbcTemplate().update(sql, params, types);
			_actioninfo.setStatus(0);
			_actioninfo.setMessage(" Pending For Assignment Deleted Successfully");
		}
		catch(Exception EX)
		{
			_actioninfo.setStatus(1);
			_actioninfo.setMessage(EX.getMessage());
		}
		return _actioninfo;
	}
	
	/**
	 * Returns all complaints that match the set fields of row, newest id first and without paging.
	 * Any exception leaves the returned list empty.
	 */
	public List<rowpendingcomplaint> getallcomplaintreportfilter(rowpendingcomplaint row) {
		List<rowpendingcomplaint> returnValue=new ArrayList<rowpendingcomplaint>();
		
		Authentication auth = SecurityContextHolder.getContext().getAuthentication();
		String loggedinuser = SecurityContextHolder.getContext().getAuthentication().getName();
		user currentuser=(user) auth.getPrincipal();
		String sql = "";
		List<Object> params = new ArrayList<Object>();
		try
		{
			// Admins and viewers start from the whole view. The where 1=1 lets each field
			// condition below begin with ' and '.
			if(null!=currentuser && (currentuser.hasRole("ROLE_ADMIN") || currentuser.hasRole("ROLE_COMPLAINT_VIEWER") ))
			{
				sql="SELECT a.id as cdrid,a.complainttype,a.complaintno,a.complainttime,a.ext,a.complaintdesc,a.currentstatus,a.pendingat,a.agentremarks,a.assignedon,a.cc_record_filename,a.closedon,a.closedby,a.pendingforapprovaldate,a.rlulocation,a.latitude,a.longitude "
						+ " from complaint.v_complaintdetails a where 1=1";
			}
			else
			{
				   sql="SELECT a.id as cdrid,a.complainttype,a.complaintno,a.complainttime,a.ext,a.complaintdesc,a.currentstatus,a.pendingat,a.agentremarks,a.assignedon,a.cc_record_filename,a.closedon,a.closedby,a.pendingforapprovaldate,a.rlulocation,a.latitude,a.longitude "
						+ " from complaint.v_complaintdetails a  ";
				   if(currentuser.hasRole("ROLE_DEPTHEAD"))
					{
				       // Here the user condition sits in the join's ON clause rather than in
				       // WHERE, which keeps the same rows for an inner join.
				       sql=sql+" inner join (Select unnest(string_to_array(deptname::text,','::text))deptname, userid as depthead from complaint.m_dept_head_tagging )b on a.complainttype=b.deptname   and b.depthead=? where 1=1 ";
				       params.add(loggedinuser);
					      	 
			    	}
					else if(currentuser.hasRole("ROLE_COMPLAINT_DEPTENG"))
					{
						sql=sql+" inner join (Select unnest(string_to_array(deptname::text,','::text))deptname, userid as depteng from complaint.m_dept_engineer_tagging )b on a.complainttype=b.deptname   and b.depteng=? where 1=1 ";
						params.add(loggedinuser);
					}
					else
					{
						// Users with none of the four roles are not scoped here either.
						sql=sql+" where 1=1 ";
					}
			}   	
			
	    	   	 
				// Text fields use case-sensitive substring matching. A complainttype of 'Elec' is
				// bound as '%Elec%', so it matches 'Electrical' but not 'electrical'.
				if(row.getComplainttype()!=null && !row.getComplainttype().isEmpty())
				{
					sql=sql+ " and a.complainttype like ?";
					params.add("%"+row.getComplainttype()+"%");
				}
				// A complaintno of 0 means no filter. Any other value is written into the SQL text
				// as a number.
				if(row.getComplaintno()!=0)
				{
					sql=sql+ " and a.complaintno = "+row.getComplaintno();
				}
				// The range applies only when both ends are set. to_date drops the time of day, so
				// the range covers whole days and includes both end days.
				if(row.getComplainttimefrom()!=null && row.getComplainttimeto()!=null)
				{
					sql=sql+ " and to_date(a.complainttime::text,'YYYY-MM-DD HH24:MI:SS') between to_date(?,'YYYY-MM-DD HH24:MI:SS') and to_date(?,'YYYY-MM-DD HH24:MI:SS')";
					params.add(row.getComplainttimefrom());
					params.add(row.getComplainttimeto());
				}
				if(row.getExt()!=null && !row.getExt().isEmpty())
				{
					sql=sql+ " and a.ext like ?";
					params.add("%"+row.getExt()+"%");
				}
				if(row.getComplaintdesc()!= null && !row.getComplaintdesc().isEmpty())
				{
					sql=sql+ " and a.complaintdesc like ?";
					params.add("%"+row.getComplaintdesc()+"%");
				}
				if(row.getCurrentstatus()!=null && !row.getCurrentstatus().isEmpty())
				{
					sql=sql+ " and a.currentstatus like ?";
					params.add("%"+row.getCurrentstatus()+"%");
				}
				if(row.getPendingat()!=null && !row.getPendingat().isEmpty())
				{
					sql=sql+ " and a.pendingat like ?";
					params.add("%"+row.getPendingat()+"%");
				}
				if(row.getAgentremarks()!=null && !row.getAgentremarks().isEmpty())
				{
					sql=sql+ " and a.agentremarks like ?";
					params.add("%"+row.getAgentremarks()+"%");
				}
				if(row.getAssignedon()!=null)
				{
					// assignedon is compared by calendar day, so a stored time anywhere on the
					// given day matches.
					sql=sql+ " and a.assignedon::date = ?::date";
					params.add(row.getAssignedon());
				}
				if(row.getClosedon()!= null)
				{
					// closedon is compared the same way, after to_date reduces both sides to a
					// date.
					sql=sql+ " and to_date(a.closedon::text,'YYYY-MM-DD HH24:MI:SS') = to_date(?,'YYYY-MM-DD HH24:MI:SS')";
					params.add(row.getClosedon());
				}
				if(row.getClosedby() != null && !row.getClosedby().isEmpty())
				{
					sql=sql+ " and a.closedby like ?";
					params.add("%"+row.getClosedby()+"%");
				}
				if(row.getPendingforapprovaldate()!= null && !row.getPendingforapprovaldate().isEmpty())
				{
					// pendingforapprovaldate is matched as text, so any part of its stored text,
					// such as the year alone, can match.
					sql=sql+ " and a.pendingforapprovaldate like ?";
					params.add("%"+row.getPendingforapprovaldate()+"%");
				}
				// The sort order is fixed by id, so newer complaints come first if ids increase
				// over time.
				sql = sql + " order by a.id desc";
				
				returnValue= db.getCoralAppsJdbcTemplate().query(sql,params.toArray(),new cursorallcomplaintreport());
				
			
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
		return returnValue;
	}

	/**
	 * Returns one row per escalation level, giving that level's colourscheme and how many of the
	 * user's visible complaints sit at it.
	 */
	public List<rowcomplaintcount> getallcomplaintcountdata() {
		List<rowcomplaintcount> returnValue=null;
		Authentication auth = SecurityContextHolder.getContext().getAuthentication();
		String _loggedinuser = SecurityContextHolder.getContext().getAuthentication().getName();
		user currentuser=(user) auth.getPrincipal();
		String _sql="";
		List<Object> params = new ArrayList<Object>();
		if(null!=currentuser && (currentuser.hasRole("ROLE_ADMIN") || currentuser.hasRole("ROLE_COMPLAINT_VIEWER")))
		{
			_sql="Select a.level_name,coalesce(b.complaintcount,0) complaintcount,a.colourscheme "; 
			_sql=_sql+" from complaint.m_escalation_level  a ";  
			// The left join with coalesce keeps levels that have no complaints and reports 0 for
			// them. Casting level_from to int puts 9 before 10, which text ordering would reverse.
			_sql=_sql+" left join (select count(*) complaintcount,level_name from complaint.v_complaintdetails group by level_name)b on a.level_name = b.level_name order by a.level_from::int";
			returnValue = db.getCoralAppsJdbcTemplate().query(_sql, new cursorcomplaintcount());
		}
		else 
		{
			if (currentuser.hasRole("ROLE_DEPTHEAD"))
			{
					// The login is fixed in the join, so grouping by level_name and depthead
					// yields one count per level, covering only the head's departments.
					_sql="Select a.level_name,coalesce(b.complaintcount,0) complaintcount,a.colourscheme  from complaint.m_escalation_level  a  left join (select count(*) complaintcount,level_name,depthead  from complaint.v_complaintdetails a ";
					_sql=_sql+" inner join (Select unnest(string_to_array(deptname::text,','::text))deptname, userid as depthead from complaint.m_dept_head_tagging )b on a.complainttype=b.deptname   and b.depthead=? "
							  + " group by level_name,depthead)b on a.level_name = b.level_name ";
					params.add(_loggedinuser);
			}
			else if (currentuser.hasRole("ROLE_COMPLAINT_DEPTENG"))
			{
					// This is the same per-level count, restricted through the engineer tagging
					// table.
					_sql="Select a.level_name,coalesce(b.complaintcount,0) complaintcount,a.colourscheme  from complaint.m_escalation_level  a  left join (select count(*) complaintcount,level_name,depteng  from complaint.v_complaintdetails a ";
					_sql=_sql+" inner join (Select unnest(string_to_array(deptname::text,','::text))deptname, userid as depteng from complaint.m_dept_engineer_tagging )b on a.complainttype=b.deptname   and b.depteng=? group by level_name,depteng)b on a.level_name = b.level_name  ";
					params.add(_loggedinuser);
			}
			else
			{
				// Users without any of the four roles get the unscoped counts, passed through the
				// parameterised call with an empty list.
				_sql="Select a.level_name,coalesce(b.complaintcount,0) complaintcount,a.colourscheme ";
				_sql=_sql+" from complaint.m_escalation_level  a  left join (select count(*) complaintcount,level_name from complaint.v_complaintdetails group by level_name)b on a.level_name = b.level_name";
			}
			// The order is applied after the branch so that all three restricted queries share it.
			_sql=_sql+" order by a.level_from::int";
			// This call binds the single login parameter, or nothing in the unscoped case.
			returnValue = db.getCoralAppsJdbcTemplate().query(_sql, params.toArray(), new cursorcomplaintcount());
		}		
	return returnValue;	
	}
	
	/**
	 * Paged like getallcomplaintreport, but with the CRM columns and substring rather than prefix
	 * matching for filter values. Each returned row is then filled with extra fields from the
	 * call-center database.
	 */
	public List<rowComplaintListwithcount> getcrmcomplaintsdata(String _level_name, String order, long limit,	long offset, String sort, String search, String _filterjsondata) 
	{
		Integer _totalCount = 0;
		List<rowComplaintListwithcount> _rowComplaintListwithcount=new ArrayList<rowComplaintListwithcount>();
		Authentication auth = SecurityContextHolder.getContext().getAuthentication();
		String loggedinuser = SecurityContextHolder.getContext().getAuthentication().getName();
		user currentuser=(user) auth.getPrincipal();
		String _sql="";
		String _sqlparam="";
		// As in the report method, the order of values here must match the order of the ? marks in
		// _sqlparam.
		List<Object> _filterparams = new ArrayList<Object>();
		List<rowpendingcomplaint> returnValue=null;
		if(null!=currentuser && !currentuser.hasRole("ROLE_ADMIN") && !currentuser.hasRole("ROLE_COMPLAINT_VIEWER"))
		{
			 // This selects currentstatus_v1, complaintid and the concern person columns for
			 // cursorcrmcomplaints.
			 _sql="SELECT  a.id as cdrid,a.complainttype,a.complaintno,a.complainttime,a.ext,a.complaintdesc,a.currentstatus_v1,a.pendingat,a.agentremarks,a.assignedon,a.cc_record_filename,a.closedon,a.closedby,a.pendingforapprovaldate,a.complaintid,a.concernpersonname,a.concernpersonnumber,a.rlulocation ";
			 _sqlparam=" from complaint.v_complaintdetails a ";
				if(currentuser.hasRole("ROLE_DEPTHEAD"))
				{
					_sqlparam=_sqlparam+" inner join (Select unnest(string_to_array(deptname::text,','::text))deptname, userid as depthead from complaint.m_dept_head_tagging )b on a.complainttype=b.deptname   where b.depthead=?";
					_filterparams.add(loggedinuser);
				}
				else if(currentuser.hasRole("ROLE_COMPLAINT_DEPTENG"))
				{
					_sqlparam=_sqlparam+" inner join (Select unnest(string_to_array(deptname::text,','::text))deptname, userid as depteng from complaint.m_dept_engineer_tagging )b on a.complainttype=b.deptname   where b.depteng=?";
					_filterparams.add(loggedinuser);
				}
				else
				{
					_sqlparam=_sqlparam+" where 1=1";
				}
				if(!_level_name.isEmpty())
				{
					_sqlparam=_sqlparam+ " and a.level_name=?";
					_filterparams.add(_level_name);
				}
				if(null!= _filterjsondata && !_filterjsondata.isEmpty())
				{
					ObjectMapper mapper = new ObjectMapper();  
					  Map<String, String> _filtermap = null;
					 try {
							_filtermap = mapper.readValue(_filterjsondata, new TypeReference<HashMap<String,String>>(){});
							for(Map.Entry<String, String> entry:_filtermap.entrySet()){
								String key = entry.getKey();
								String value = entry.getValue();
								if(key.equalsIgnoreCase("complainttime")|| key.equalsIgnoreCase("assignedon") || key.equalsIgnoreCase("closedon") || key.equalsIgnoreCase("pendingforapprovaldate"))
								{
									_sqlparam=_sqlparam+" and ("+quoteIdentifier(key)+"::TIMESTAMP  = to_timestamp(?,'YYYY-MM-DD HH24:MI:SS')) ";
								}
								else if(key.equalsIgnoreCase("complaintno") || key.equalsIgnoreCase("concernpersonnumber"))
								{
									// Here complaintno and concernpersonnumber match anywhere in
									// their text. The value '45' sits inside '%' || ? || '%', so
									// it matches 9845012 as well as 45.
									_sqlparam=_sqlparam+" and ("+quoteIdentifier(key)+"::text like ('%' || ?::text || '%')) ";
								}
								else
								{
									// Other keys use a case-insensitive match anywhere in the
									// column's text.
									_sqlparam=_sqlparam+" and (lower("+quoteIdentifier(key)+")::text like lower('%' || ?::text || '%')) ";	
								}
								_filterparams.add(value);
							}
					 } catch (JsonParseException e) {
							e.printStackTrace();
						} catch (JsonMappingException e) {
							e.printStackTrace();
						} catch (IOException e) {
							e.printStackTrace();
						}
				}
				
				try
				{
					String _sqlcount="select count(*) "+ _sqlparam;
					_totalCount = db.getCoralAppsJdbcTemplate().queryForObject(_sqlcount,_filterparams.toArray(),Integer.class);
				}
				catch(Exception ee)
				{
					ee.printStackTrace();
				}
				_sql=_sql+ _sqlparam;
				// The a. prefix keeps the ordering column unambiguous next to the joined subquery.
				_sql = _sql + orderClause("a.", sort, order);
				// This uses the same paging rule as the report method: a limit of zero or less
				// returns every match.
				if(limit>0)
					_sql=_sql+" limit "+limit+" offset "+offset;
				
			System.out.println("getcrmcomplaint sql :"+ _sql);
			returnValue = db.getCoralAppsJdbcTemplate().query(_sql,_filterparams.toArray(),new cursorcrmcomplaints());
		}
		else
		{
			_sql="SELECT  id as cdrid,complainttype,complaintno,complainttime,ext,complaintdesc,currentstatus_v1,pendingat,agentremarks,assignedon,cc_record_filename,closedon,closedby,pendingforapprovaldate,complaintid,concernpersonname,concernpersonnumber,rlulocation ";
			// Admins and viewers query the whole view without an alias.
			_sqlparam=" from complaint.v_complaintdetails where 1=1";
			if(!_level_name.isEmpty())
			{
				_sqlparam=_sqlparam+ " and level_name=?";
				_filterparams.add(_level_name);
			}
			if(null!= _filterjsondata && !_filterjsondata.isEmpty())
			{
				ObjectMapper mapper = new ObjectMapper();  
				  Map<String, String> _filtermap = null;
				 try {
						_filtermap = mapper.readValue(_filterjsondata, new TypeReference<HashMap<String,String>>(){});
						for(Map.Entry<String, String> entry:_filtermap.entrySet()){
							String key = entry.getKey();
							String value = entry.getValue();
							if(key.equalsIgnoreCase("complainttime")|| key.equalsIgnoreCase("assignedon") || key.equalsIgnoreCase("closedon") || key.equalsIgnoreCase("pendingforapprovaldate"))
							{
								_sqlparam=_sqlparam+" and ("+quoteIdentifier(key)+"::TIMESTAMP  = to_timestamp(?,'YYYY-MM-DD HH24:MI:SS')) ";
							}
							else if(key.equalsIgnoreCase("complaintno") || key.equalsIgnoreCase("concernpersonnumber"))
							{
								_sqlparam=_sqlparam+" and ("+quoteIdentifier(key)+"::text like ('%' || ?::text || '%')) ";
							}
							else
							{
								_sqlparam=_sqlparam+" and (lower("+quoteIdentifier(key)+")::text like lower('%' || ?::text || '%')) ";	
							}
							_filterparams.add(value);
						}
				 } catch (JsonParseException e) {
						e.printStackTrace();
					} catch (JsonMappingException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
			}
			
			
			try
			{
				String _sqlcount="select count(*) "+ _sqlparam;
				_totalCount = db.getCoralAppsJdbcTemplate().queryForObject(_sqlcount,_filterparams.toArray(),Integer.class);
			}
			catch(Exception ee)
			{
				ee.printStackTrace();
			}
			_sql=_sql+ _sqlparam;
			// No alias exists in this query, so the prefix is empty.
			_sql = _sql + orderClause("", sort, order);
			if(limit>0)
				_sql=_sql+" limit "+limit+" offset "+offset;
			System.out.println("getcrmcomplaint sql :"+ _sql);
			returnValue = db.getCoralAppsJdbcTemplate().query(_sql,_filterparams.toArray(),new cursorcrmcomplaints());
		}
		try
		{
			// One call-center query runs for each row that has a complaintid. The first failure
			// stops the whole loop, because the catch sits outside it. Examples are a non-numeric
			// complaintid, which makes parseInt throw, or an id with no row, which makes
			// queryForMap throw. That row and all later rows then keep only their view values.
			for(rowpendingcomplaint rowpendingcomplaint: returnValue)
			{
				String _dynamicreferid = rowpendingcomplaint.getComplaintid();
				if(null!=_dynamicreferid && !_dynamicreferid.isEmpty())
				{
					 // Every queue number above 64 is looked up as queue '64'. The user join
					 // supplies the first name of the login that created the record.
					 _sql="select a.*,u.firstname as agentname,q.description as queuename from callcenter.t_dynamicpopupdata a "
					 		+ "left JOIN users.m_users u ON a.recordcreatedby = u.loginid::text  "
					 		+ "LEFT JOIN callcenter.m_queue q on case when a.queue > 64 then '64'::text else a.queue::text end = q.systemname "
					 		+ "where a.id=? limit 1";
					// complaintid is parsed to an int and bound as INTEGER to match the popup id.
					Object[] _params=new Object[]{Integer.parseInt(_dynamicreferid)};
					int[] types = new int[] {Types.INTEGER};
					Map<String, Object> rows=db.getCallcenterJdbcTemplate().queryForMap(_sql,_params,types);
					rowpendingcomplaint.setQueue((String)rows.get("queuename"));
					rowpendingcomplaint.setAgentid((String)rows.get("recordcreatedby"));
					rowpendingcomplaint.setAgentname((String)rows.get("agentname"));
					rowpendingcomplaint.setAlternateno((String)rows.get("alternateno"));
					// complainttype is replaced with the popup row's description, and location
					// comes from its address column. Each value is cast to String.
					rowpendingcomplaint.setComplainttype((String)rows.get("description"));
					rowpendingcomplaint.setLocation((String)rows.get("address"));
					rowpendingcomplaint.setCity((String)rows.get("city"));
				}
			}
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		// Whichever branch ran, the result is one element pairing the count with the rows,
		// enriched as far as the loop got.
		_rowComplaintListwithcount.add(new rowComplaintListwithcount(_totalCount, returnValue));
		return _rowComplaintListwithcount;
	}

}
