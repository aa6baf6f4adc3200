/*
 * Lists complaints in status 'pending for approval' from complaint.v_complaintdetails and records
 * approval decisions, using the logged-in user from the Spring Security context.
 * getpendingforapproval builds one FROM/WHERE fragment and a positional parameter list, runs it
 * once as count(*) and once with ordering and paging, and returns both in a single-element list.
 * updatependingforapproval either closes a complaint or hands it back to an agent: it updates
 * pbx.t_cdr and then inserts a complaint.m_complainthistory row. getuserlist returns the rows of
 * complaint.v_userslist.
 */
package com.welrozo.web.app.complaint;

import com.welrozo.app.config.security.user;

import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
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

public class daopendingforapproval {
	
	complaintDatabaseUtilities db = new complaintDatabaseUtilities();

	/**
	 * There is no level argument, and only complainttime gets the exact timestamp match; a filter
	 * on assignedon falls to the case-insensitive prefix rule. Filter JSON, when present, wins
	 * over search.
	 */
	public List<rowComplaintListwithcount> getpendingforapproval(String order,long limit,long offset,String sort,String search,String _filterjsondata){
		Integer _totalCount = 0;
		List<rowComplaintListwithcount> _rowComplaintListwithcount= new ArrayList<rowComplaintListwithcount>();

		 Authentication auth = SecurityContextHolder.getContext().getAuthentication();
		 String loggedinuser = SecurityContextHolder.getContext().getAuthentication().getName();
		 user currentuser = (user)auth.getPrincipal();
		  String _sql="";
		  String _sqlparam = "";
		  List<Object> _params = new ArrayList<Object>();
		    // A null principal is handled like an administrator and sees every pending complaint.
		    if(null == currentuser || currentuser.hasRole("ROLE_ADMIN") || currentuser.hasRole("ROLE_COMPLAINT_VIEWER"))
		    {
			
				_sql="SELECT  complainttype,complaintno,complainttime,ext,complaintdesc,currentstatus,agentremarks,lastremarks, compsource,rlulocation,latitude,longitude";
				_sqlparam=" from complaint.v_complaintdetails where currentstatus='pending for approval'";
			
			  if(null !=_filterjsondata && !_filterjsondata.isEmpty()){
				    ObjectMapper mapper = new ObjectMapper();
				    Map<String,String> _filtermap = null;
					try {
						// Each entry of the flat string map adds one AND condition and one bound
						// value, in the same order. A JSON parse or mapping error prints a stack
						// trace and leaves the query unfiltered.
						_filtermap = mapper.readValue(_filterjsondata, new TypeReference<HashMap<String,String>>(){});
						for (Map.Entry<String, String> entry : _filtermap.entrySet()) {
			                String key = entry.getKey();
			                String value = entry.getValue();
							if(key.equalsIgnoreCase("complainttime")){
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
						// The search text is matched against the sort column and has no effect
						// without one. For example, sort="ext" and search="ab" add
						// lower("ext")::text like lower('ab' || '%'), which matches AB1 and ab2.
						if (sort!=null && !sort.isEmpty()){
							if(sort.equalsIgnoreCase("complainttime")){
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
					// Counts all matches before paging is applied. On failure the total remains 0.
					_totalCount = db.getCoralAppsJdbcTemplate().queryForObject(_sqlcount, _params.toArray(), Integer.class);
				}catch(Exception ee){
					ee.printStackTrace();
				}

				_sql+=_sqlparam;
				_sql+=orderClause("", sort, order);
				// Paging is added only for a positive limit, and offset is ignored otherwise.
				if(limit>0){
					_sql+=" limit "+limit+" offset "+offset;
				}
				// Rows are mapped by cursorpendingforapproval into rowpendingcomplaint, the same
				// row type that updatependingforapproval takes.
				List<rowpendingcomplaint> returnValue = db.getCoralAppsJdbcTemplate().query(_sql,_params.toArray(),new cursorpendingforapproval());		
				_rowComplaintListwithcount.add(new rowComplaintListwithcount(_totalCount,returnValue));
		    }else{
		    	//Other Users
		    	_sql="SELECT  a.complainttype,a.complaintno,a.complainttime,a.ext,a.complaintdesc,a.currentstatus,a.agentremarks,a.lastremarks,a.compsource,a.rlulocation,a.latitude,a.longitude ";
		    	_sqlparam="from complaint.v_complaintdetails a  Left Outer join (Select unnest(string_to_array(deptname::text,','::text))deptname, userid as depthead from complaint.m_dept_head_tagging )b on a.complainttype=b.deptname and b.depthead=? where a.currentstatus='pending for approval' ";
				// This value is bound first to match the placeholder inside the join condition,
				// which comes before the WHERE placeholders.
				_params.add(loggedinuser);
				// Department heads see only complaint types tagged to them; other roles here see
				// all, once each.
				if(currentuser.hasRole("ROLE_DEPTHEAD")){
					_sqlparam = _sqlparam +" and b.depthead is not null";
				}
				
				
				
				if(null !=_filterjsondata && !_filterjsondata.isEmpty()){
					    ObjectMapper mapper = new ObjectMapper();
					    Map<String,String> _filtermap = null;
						try {
							_filtermap = mapper.readValue(_filterjsondata, new TypeReference<HashMap<String,String>>(){});
							for (Map.Entry<String, String> entry : _filtermap.entrySet()) {
				                String key = entry.getKey();
				                String value = entry.getValue();
								if(key.equalsIgnoreCase("complainttime")){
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
								if(sort.equalsIgnoreCase("complainttime")){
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
					// The a. prefix ties the sort column to the complaint view rather than to the
					// joined subquery.
					_sql+=orderClause("a.", sort, order);
					if(limit>0){
						_sql+=" limit "+limit+" offset "+offset;
					}
					List<rowpendingcomplaint> returnValue = db.getCoralAppsJdbcTemplate().query(_sql,_params.toArray(),new cursorpendingforapproval());		
					_rowComplaintListwithcount.add(new rowComplaintListwithcount(_totalCount,returnValue));

		    }
		return _rowComplaintListwithcount;
	}

	public List<rowuserlist> getuserlist(){
		// Runs without parameters and returns every row of the view as mapped by cursoruserlist.
		List<rowuserlist> returnValue = db.getCoralAppsJdbcTemplate().query("select * from complaint.v_userslist ",new cursoruserlist());
		return returnValue;
	}

	private static String quoteIdentifier(String name){
		return "\"" + name.toLowerCase(Locale.ROOT).replace("\"", "\"\"") + "\"";
	}

	private static String orderClause(String prefix, String sort, String order){
		if(sort == null || sort.isEmpty()){
			return "";
		}
		String direction = (order != null && order.trim().equalsIgnoreCase("desc")) ? "desc" : "asc";
		return " order by " + prefix + quoteIdentifier(sort) + " " + direction;
	}
	
	/**
	 * Applies the approver's decision on rowdata and reports it in a complaintActionInfo: status 0
	 * with a success message, or status 1 with the exception's message if either statement throws.
	 * The cdr update and the history insert are two separate update calls, run in that order.
	 */
	public complaintActionInfo updatependingforapproval(rowpendingcomplaint rowdata){
		complaintActionInfo  _actioninfo = new complaintActionInfo();
		 SecurityContextHolder.getContext().getAuthentication();
		 String loggedinuser = SecurityContextHolder.getContext().getAuthentication().getName();
		 // The action date is the current time formatted as a string and bound with the TIMESTAMP
		 // type.
		 DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		 Calendar cal = Calendar.getInstance();
		String _sql = "";
		
		try{
			if(rowdata.isApproved()){
				// Sets coral_balance to 3 for the complaint's dial id.
				_sql="update pbx.t_cdr set coral_balance=? where coral_dialid=? and coral_app='ivrsupport'";
				// The complaint number is matched against coral_dialid as a BIGINT, limited to
				// rows whose coral_app is ivrsupport.
				Object[] param1 = {3,rowdata.getComplaintno()};
				int[] type1 = {java.sql.Types.INTEGER, java.sql.Types.BIGINT,};
				int rows = db.getCoralAppsJdbcTemplate().update(_sql,param1,type1);

				_sql="insert into complaint.m_complainthistory (complaintno,actor,action,actiondate,remarks)  values(?,?,?,?,?)";
				// The history row records the closing user as actor, with the fixed action 'Task
				// Closed' and the remark 'Closed'.
				Object[] param2 = {rowdata.getComplaintno(),loggedinuser,"Task Closed",dateFormat.format(cal.getTime()),"Closed"};
				int[] type2 = {java.sql.Types.BIGINT, java.sql.Types.VARCHAR,java.sql.Types.VARCHAR,java.sql.Types.TIMESTAMP, java.sql.Types.VARCHAR };
				rows = db.getCoralAppsJdbcTemplate().update(_sql,param2,type2);
				
			}else{
				// When the complaint is not approved, coral_balance is set to 1 and cc_agent to
				// the chosen agent id, which hands the complaint back to that agent.
				_sql="update pbx.t_cdr set coral_balance=? ,cc_agent=? where coral_dialid=? and coral_app='ivrsupport'";
				Object[] param1 = {1,rowdata.getAgentid(),rowdata.getComplaintno()};
				int[] type1 = {java.sql.Types.INTEGER, java.sql.Types.VARCHAR,java.sql.Types.BIGINT };
				int rows = db.getCoralAppsJdbcTemplate().update(_sql,param1,type1);


				// add to history

				_sql="insert into complaint.m_complainthistory (complaintno,actor,action,actiondate,remarks,touser)  values(?,?,?,?,?,?)";
				// This history row also stores the target agent in touser and the agent remarks
				// taken from rowdata.
				Object[] param2 = {rowdata.getComplaintno(),loggedinuser,"assigned to agent",dateFormat.format(cal.getTime()),rowdata.getAgentremarks(),rowdata.getAgentid()};
				int[] type2 = {java.sql.Types.BIGINT, java.sql.Types.VARCHAR,java.sql.Types.VARCHAR,java.sql.Types.TIMESTAMP, java.sql.Types.VARCHAR, java.sql.Types.VARCHAR };
				rows = db.getCoralAppsJdbcTemplate().update(_sql,param2,type2);
			}
			// This is reached only when both statements finish without an exception; an update
			// that touches zero rows still reports status 0.
			_actioninfo.setStatus(0);
			_actioninfo.setMessage(" Pending For Approval Updated Successfully");
		}catch(Exception EX){
			_actioninfo.setStatus(1);
			_actioninfo.setMessage(EX.getMessage());
		}

		return _actioninfo;
	}
	
}
