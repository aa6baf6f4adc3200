/*
 * Builds and runs read-only SQL for agent monitoring, agent, IVR, ACD and extension reports, and
 * lists extension numbers. Only getAgentStatusDetails uses the callcenter JDBC template; every
 * other query goes to the switch-server template, both taken from acdDatabaseUtilities. Caller
 * values are spliced into the SQL text through literal, literalList, identifier and sortDirection;
 * only checkcdrdate_realtime uses bind parameters. Report methods select from a callcenter
 * set-returning function fed the date range and CDR mode, then append optional IN, missed-call,
 * JSON-column and ORDER BY clauses. Some methods catch errors, log them and return null, while
 * others let exceptions reach the caller.
 */
package com.welrozo.web.app.acd;

import com.welrozo.web.app.billing.billingActionInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.log4j.Logger;
import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.JsonParser;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.type.TypeReference;

public class daoAcdMonitoring {
	
	/**
	 * The logger is registered under the controller's class, so this DAO's messages appear under
	 * that logger name.
	 */
	private static final Logger logger = Logger.getLogger(controllerAppAcdMonitoring.class);
	/**
	 * Each DAO instance creates its own acdDatabaseUtilities, and all of its queries run through
	 * this object's two templates.
	 */
	acdDatabaseUtilities db= new acdDatabaseUtilities();

	/**
	 * Wraps a value as a PostgreSQL escape-string literal. Backslashes are doubled first and then
	 * single quotes, because inside E'' a backslash escapes the next character. For example,
	 * O'Neil becomes E'O''Neil'. A null value becomes the text E'null' rather than SQL NULL.
	 */
	private static String literal(String value) {
		return "E'" + String.valueOf(value).replace("\\", "\\\\").replace("'", "''") + "'";
	}

	/**
	 * Turns an @-separated list such as "-101-@-102-" into E'101',E'102' for an IN clause. Each
	 * item loses at most one leading and one trailing hyphen. An empty input comes back empty, and
	 * callers use that to skip the IN clause. A null input throws.
	 */
	private static String literalList(String encoded) {
		if (encoded.isEmpty()) {
			return encoded;
		}
		StringBuilder list = new StringBuilder();
		// The -1 limit keeps trailing empty items, so "101@" yields E'101',E'' rather than
		// dropping the last entry.
		for (String item : encoded.split("@", -1)) {
			if (item.startsWith("-")) {
				item = item.substring(1);
			}
			if (item.endsWith("-")) {
				item = item.substring(0, item.length() - 1);
			}
			if (list.length() > 0) {
				list.append(",");
			}
			list.append(literal(item));
		}
		return list.toString();
	}

	/**
	 * Quotes a column name for ORDER BY and LIKE filters, each name of a comma-separated list (the
	 * default sorts "acdno,start_stamp") apart. It is lowercased first because quoted identifiers
	 * are case-sensitive. Embedded double quotes are doubled. A null name throws.
	 */
	private static String identifier(String name) {
		return "\"" + name.toLowerCase(Locale.ROOT).replace("\"", "\"\"").replace(",", "\",\"") + "\"";
	}

	/**
	 * Only "desc", in any case and after trimming, gives descending. Null, blank or any other text
	 * gives "asc", so the ORDER BY clause always gets a valid keyword.
	 */
	private static String sortDirection(String order) {
		return "desc".equalsIgnoreCase(order == null ? null : order.trim()) ? "desc" : "asc";
	}

	public List<rowAcdMonitoring> getAgentStatusDetails() {
		
		String sql = "";
		List<rowAcdMonitoring> returnValue = null;
		
		try {
			
			// The state column reports ACW when an agent is Waiting and Available but
			// last_datetime plus wrap_up_time seconds is still in the future. For example, last
			// change at 10:00:00 with a 30-second wrap-up, seen at 10:00:20, shows ACW. The left
			// join to tiers gives one row per queue the agent sits in. Null name parts become
			// empty strings, so the full name always comes back as text.
			sql = "select b.queue as queue,COALESCE(b_1.description, b.queue) AS queuename,a.name agentid, (((COALESCE(c.firstname, ''::character varying)::text || ' '::text) ||  COALESCE(c.middlename, ''::character varying)::text) || ' '::text) || COALESCE(c.surname, ''::character varying)::text AS agentname, a.status as status, CASE WHEN a.state::text = 'Waiting'::text AND a.status::text = 'Available'::text  AND date_part('epoch'::text, a.last_datetime + '00:00:01'::interval * a.wrap_up_time::double precision) > date_part('epoch'::text, now())  THEN 'ACW'::character varying ELSE a.state END AS state, b.state tierstate,COALESCE(c_1.cid_number, ''::character varying) AS cli, CASE WHEN COALESCE(c.agentmode, 'A'::bpchar) = 'A'::bpchar THEN 'Auto'::text ELSE 'Manual'::text END AS agentmode,age(now()::timestamp(0) without time zone, a.last_datetime::timestamp(0) without time zone) AS age, c.extension::character varying(255) AS sip_user from agents a left join tiers b on a.name=b.agent LEFT JOIN users.m_users c  ON a.name::text = c.loginid::text LEFT JOIN members c_1 ON a.name::text =  c_1.serving_agent::text LEFT JOIN callcenter.m_queue b_1 ON b.queue::text = b_1.systemname::text order by a.name,b.queue";
			returnValue = db.getCallcenterJdbcTemplate().query(sql,new cursorAcdMonitoring());
            
		} catch (Exception  e) {
			// Any failure is logged and the method returns null, not an empty list, so callers
			// must check for null.
			e.printStackTrace();
			logger.error("Error in agentstatus" + e.getMessage());
		}
		return returnValue;
		
	}
	
	
	public List<rowagentrealtime> getAgentRealTime() {
		
		String sql = "";
		List<rowagentrealtime> returnValue = null;
		
		try {
		
			sql="select agentname,name,contact,agentlastlogginedip,agentlastlogginedmachine,agentlastlogginedshift,status,onring,ontalk,onhold,preferredcalltype  from callcenter.fn_getagentrealtime()";
			
			// The real-time figures come from one database function; on error this method also
			// returns null.
			returnValue = db.getSwitchServerJdbcTemplate().query(sql,new cursorAgentRealTime());
		
		} catch (Exception  e) {
			e.printStackTrace();
			logger.error("Error in getAgentRealTime" + e.getMessage());
		}
		return returnValue;
		
	}
	
	//**************************Report**************************************
	
	public List<rowagentrealtime> getAgentPerformance(String _fromdate,String _todate,String _agents,Integer cdrmode){
		
		
		// cdrmode is concatenated as-is, so a null Integer puts the text null into the function
		// call. This method has no try block, so query errors reach the caller.
		String sql ="select agentid,agentname,agentextension,callsoffered,callsanswered,callsabandoned,callsabandoned_lt_threshold,callsabandoned_gt_threshold,totaltalktime,avgtalktime,totalringtime,avgringtime,agentlogintime as logindatetime,agentlogouttime as logoutdatetime,totallogintime,totalbusytime,totalbreaktime,totalloggedouttime,ans_at,ans_as,ans_other,abd_at,abd_as,abd_other  from callcenter.fn_getagentperformance("+literal(_fromdate)+","+literal(_todate)+","+cdrmode+") where 1=1 ";
		// A null agent list throws here; an empty string leaves every agent in the result.
		_agents=literalList(_agents);
		
		if(_agents.length()>0){
			sql+=" and agentid in (" + _agents + ") ";
		}
		
		sql+= " order by agentid";
		
		List<rowagentrealtime> returnValue = db.getSwitchServerJdbcTemplate().query(sql,
				new cursorAgentPerformance());
		
		return returnValue;
		
	}
	
	public List<rowagentrealtime> getautoattendantnumbers(){
		
		
		// The same row mapper serves every extension list in this class: auto attendants, ACD
		// groups, phones and agents, and the combined list.
		String sql ="select extension,coalesce(name,'') as extensionname from pbx.extensions where extension_type='autoattendant' order by extension";
		
		List<rowagentrealtime> returnValue = db.getSwitchServerJdbcTemplate().query(sql,
				new cursorAutoattendantnumber());
		
		return returnValue;
		
	}
	
	public List<rowagentrealtime> getivrsummary(String _fromdate,String _todate,String _autoattendantno,Integer cdrmode){
		
		
		// coral_call_type is aliased to calltype here, while the hourly query below selects a
		// column already named calltype.
		String sql ="select autoattendantno,coral_call_type as calltype,ivrcalltype,callsoffered,missedcalls_lt_20sec,missedcalls_gt_20sec,callsabandoned,callsanswered from callcenter.fn_getivrsummary("+literal(_fromdate)+","+literal(_todate)+","+cdrmode+") where 1=1 ";
		_autoattendantno=literalList(_autoattendantno);
		
		if(_autoattendantno.length()>0){
			sql+=" and autoattendantno in (" + _autoattendantno + ") ";
		}
		
		sql+= " order by autoattendantno";
		
		List<rowagentrealtime> returnValue = db.getSwitchServerJdbcTemplate().query(sql,
				new cursorivrsummary());
		
		return returnValue;
		
	}

	public List<rowagentrealtime> getivrsummary_hourly(String _fromdate,String _todate,String _autoattendantno,Integer cdrmode){
		
		
		String sql ="select start_stamp,end_stamp,autoattendantno,calltype,ivrcalltype,callsoffered,missedcalls_lt_20sec,missedcalls_gt_20sec,callsabandoned,callsanswered from callcenter.fn_getivrsummary_hourly("+literal(_fromdate)+","+literal(_todate)+","+cdrmode+") where 1=1 ";
		_autoattendantno=literalList(_autoattendantno);
		
		if(_autoattendantno.length()>0){
			sql+=" and autoattendantno in (" + _autoattendantno + ") ";
		}
		
		sql+= " order by autoattendantno,start_stamp";
		
		List<rowagentrealtime> returnValue = db.getSwitchServerJdbcTemplate().query(sql,
				new cursorivrsummary_hourly());
		
		return returnValue;
		
	}
	public List<rowagentrealtime> getivrdetail(String _fromdate,String _todate,String _autoattendantno,String _includeanswered,String _includeabandoned,Integer cdrmode){
		
		
		// select * means the columns depend on the database function, and cursorivrdetail must
		// match them.
		String sql ="select *  from callcenter.fn_getivrdetail("+literal(_fromdate)+","+literal(_todate)+","+cdrmode+") where 1=1 ";
		_autoattendantno=literalList(_autoattendantno);
		
		if(_autoattendantno.length()>0){
			sql+=" and autoattendantno in (" + _autoattendantno + ") ";
		}
		
		String abandoned="";
		String answered="";
		// The flags must be exactly "YES", case-sensitive; a null flag throws.
		if(_includeabandoned.contentEquals("YES")){
			abandoned="  ismissedcall=1";
		}
		if(_includeanswered.contentEquals("YES")){
			answered="  ismissedcall=0";
		}
		
		// Both flags give an OR of the two states, one flag restricts to that state, and neither
		// flag adds no filter, so answered and missed calls are both returned. For example,
		// answered YES and abandoned NO keep only ismissedcall=0.
		if(abandoned.length()>0 && answered.length()>0){
			sql+=" and ("+  abandoned  +  " or "+ answered +") ";
		}else if(abandoned.length()>0) {
			sql+=" and "+  abandoned  +" ";
		}else if(answered.length()>0) {
			sql+=" and "+  answered  +" ";
		}
		sql+= " order by autoattendantno,start_stamp";
		
		List<rowagentrealtime> returnValue = db.getSwitchServerJdbcTemplate().query(sql,
				new cursorivrdetail());
		
		return returnValue;
		
	}

	public List<rowagentrealtime> getAgentLoginLogoutAll(String logdate,String agentlist){
		
		List<rowagentrealtime> returnValue  = null;
		String _sql="";
		
		try {
			// Only a single day is passed to the database function; the agent filter is applied to
			// its output.
			_sql="select agentid,agentname,agentextension,logdate,logtime,status,agentlastlogginedip from callcenter.fn_getagent_login_logout(" + literal(logdate) + ") where 1=1";
			
			agentlist=literalList(agentlist);
			if(agentlist.length()>0){
				_sql+=" and agentid in (" + agentlist + ") ";
			}
			_sql+=" order by agentname,logtime;";
			// A failure is logged and null is returned, as in the monitoring queries above.
			returnValue = db.getSwitchServerJdbcTemplate().query(_sql,new cursorAgentLoginLogout());
		} catch (Exception e) {
			e.printStackTrace();
			logger.error("Error in getAgentLoginLogoutAll" + e.getMessage());
		}  
		
		return returnValue;
		
	}

	
	/*******ACD Summary Report******************/
	
	public List<rowagentrealtime> getacdnumbers(){
		
		
		// ACD numbers here are the extensions typed ocgroup; getacdnumbersnew covers a wider set
		// of types.
		String sql ="select extension,coalesce(name,'') as extensionname from pbx.extensions where extension_type='ocgroup' order by extension";
		
		List<rowagentrealtime> returnValue = db.getSwitchServerJdbcTemplate().query(sql,
				new cursorAutoattendantnumber());
		
		return returnValue;
		
	}
	
	public List<rowagentrealtime> getacdsummary(String _fromdate,String _todate,String _acdno,Integer cdrmode){
		
		
		// Same shape as the agent and IVR summaries: a function call with the range and mode, an
		// optional acdno IN filter, and ordering by acdno.
		String sql ="select acdno,acdname,callsoffered,callsanswered,callsabandoned,callsabandoned_lt_threshold,callsabandoned_gt_threshold,callsabandoned_onagent from callcenter.fn_getacdsummary("+literal(_fromdate)+","+literal(_todate)+","+cdrmode+") where 1=1 ";
		_acdno=literalList(_acdno);
		
		if(_acdno.length()>0){
			sql+=" and acdno in (" + _acdno + ") ";
		}
		
		sql+= " order by acdno";
		
		List<rowagentrealtime> returnValue = db.getSwitchServerJdbcTemplate().query(sql,
				new cursoracdsummary());
		
		return returnValue;
		
	}

	public List<rowagentrealtime> getacdsummary_hourly(String _fromdate,String _todate,String _acdno,Integer cdrmode){
		
		
		String sql ="select start_stamp,end_stamp,acdno,acdname,callsoffered,callsanswered,callsabandoned,callsabandoned_lt_threshold,callsabandoned_gt_threshold,callsabandoned_onagent from callcenter.fn_getacdsummary_hourly("+literal(_fromdate)+","+literal(_todate)+","+cdrmode+") where 1=1 ";
		_acdno=literalList(_acdno);
		
		if(_acdno.length()>0){
			sql+=" and acdno in (" + _acdno + ") ";
		}
		
		sql+= " order by acdno,start_stamp";
		
		List<rowagentrealtime> returnValue = db.getSwitchServerJdbcTemplate().query(sql,
				new cursoracdsummary_hourly());
		
		return returnValue;
		
	}

	public List<rowagentrealtime> getacddetail(String _fromdate,String _todate,String _acdno,String _includeanswered,String _includeabandoned,Integer cdrmode){
		
		
		// The detail variant selects every function column and adds the same missed-call filter
		// logic as getivrdetail.
		String sql ="select *  from callcenter.fn_getacddetail("+literal(_fromdate)+","+literal(_todate)+","+cdrmode+") where 1=1 ";
		_acdno=literalList(_acdno);
		
		if(_acdno.length()>0){
			sql+=" and acdno in (" + _acdno + ") ";
		}
		
		String abandoned="";
		String answered="";
		if(_includeabandoned.contentEquals("YES")){
			abandoned="  ismissedcall=1";
		}
		if(_includeanswered.contentEquals("YES")){
			answered="  ismissedcall=0";
		}
		
		if(abandoned.length()>0 && answered.length()>0){
			sql+=" and ("+  abandoned  +  " or "+ answered +") ";
		}else if(abandoned.length()>0) {
			sql+=" and "+  abandoned  +" ";
		}else if(answered.length()>0) {
			sql+=" and "+  answered  +" ";
		}
		sql+= " order by acdno,start_stamp";
		
		List<rowagentrealtime> returnValue = db.getSwitchServerJdbcTemplate().query(sql,
				new cursoracddetail());
		
		return returnValue;
		
	}
	
	public List<rowagentrealtime> getShiftWiseAgentPerformance(String _fromdate,String _todate,String _agents,String _shift){
		
		
		// This calls the performance function with only the two dates, so no CDR mode is passed,
		// and it uses the same mapper as getAgentPerformance.
		String sql ="select agentid,agentname,agentextension,callsoffered,callsanswered,callsabandoned,callsabandoned_lt_threshold,callsabandoned_gt_threshold,totaltalktime,avgtalktime,totalringtime,avgringtime,agentlogintime as logindatetime,agentlogouttime as logoutdatetime,totallogintime,totalbusytime,totalbreaktime,totalloggedouttime,ans_at,ans_as,ans_other,abd_at,abd_as,abd_other  from callcenter.fn_getagentperformance("+literal(_fromdate)+","+literal(_todate)+") where 1=1 ";
		_agents=literalList(_agents);
		
		if(_agents.length()>0){
			sql+=" and agentid in (" + _agents + ") ";
		}
		
		sql+= " order by agentid";
		
		// The full SQL is printed to standard output before it runs.
		System.out.println("Shift Wise : "+sql);
		List<rowagentrealtime> returnValue = db.getSwitchServerJdbcTemplate().query(sql,
				new cursorAgentPerformance());
		
		return returnValue;
		
	}
	
	
	public List<rowagentrealtime> getextensionnumbers(){
		
		
		// Phone and agent extensions are listed together, sorted by extension.
		String sql ="select extension,coalesce(name,'') as extensionname from pbx.extensions where extension_type in ('phone','agent') order by extension";
		
		List<rowagentrealtime> returnValue = db.getSwitchServerJdbcTemplate().query(sql,
				new cursorAutoattendantnumber());
		
		return returnValue;
		
	}
	


	public List<rowagentrealtime> getextensionperformancesummary(String _fromdate,String _todate,String _extension,Integer cdrmode){
		
		
		// The extension performance function returns internal and external received, answered,
		// abandoned and dialled counts for each extension.
		String sql ="select extension,internal_received,internal_received_ans,internal_received_abnd,internal_dialed,external_received,external_received_ans,external_received_abnd,external_dialed  from callcenter.fn_getextensionperformance("+literal(_fromdate)+","+literal(_todate)+","+cdrmode+") where 1=1";
		_extension=literalList(_extension);
		
		if(_extension.length()>0){
			sql+=" and extension in (" + _extension + ")";
		}
		
		sql+= " order by extension";
		
		List<rowagentrealtime> returnValue = db.getSwitchServerJdbcTemplate().query(sql,
				new cursorExtensionPerformance());
		
		return returnValue;
		
	}
	
	/**
	 * Returns a one-element list holding the total matching row count and the requested page. Both
	 * figures come from the same FROM/WHERE fragment, so the count reflects the extension and JSON
	 * filters but not the limit.
	 */
	public List<rowagentrealtimewithcount> getextensionperformance_detail(String _fromdate,String _todate,String _extension,Integer cdrmode,String order,long limit,long offset,String sort,String search,String _filterjsondata){

		
		List<rowagentrealtimewithcount> _rowagentrealtimewithcount = new ArrayList<rowagentrealtimewithcount>();
		String _sqlparam="";
		Integer _totalCount=0;
		
		String sql ="select calltype,direction,extension,number,start_stamp,answer_stamp,end_stamp,duration,billsec,callstatus ";
		// _sqlparam holds everything after the select list, so the count query and the page query
		// can share it.
		_sqlparam=" from callcenter.fn_getextensionperformance_detail("+literal(_fromdate)+","+literal(_todate)+","+cdrmode+") where 1=1";
		_extension=literalList(_extension);
		
		if(_extension.length()>0){
			_sqlparam+=" and extension in (" + _extension + ")";
		}
		if(null != _filterjsondata){
			// The filter JSON arrives with "-" standing for a quote and "@" for a comma, and is
			// rewritten before parsing. Every hyphen in the text is replaced, including any inside
			// values. The other two paged detail methods parse their JSON unchanged. The parser
			// below accepts the single quotes that the rewrite gives.
			_filterjsondata=_filterjsondata.replace("-", "'");
			_filterjsondata=_filterjsondata.replace("@", ",");
		}

        if(null !=  _filterjsondata && !_filterjsondata.isEmpty())
        {
        	ObjectMapper mapper = new ObjectMapper();
        	mapper.configure(JsonParser.Feature.ALLOW_SINGLE_QUOTES, true);
			Map<String, String> _filtermap = null;
			try {
				_filtermap = mapper.readValue(_filterjsondata, new TypeReference<HashMap<String, String>>() {
				});
				
				// Each JSON key adds one AND clause. Known keys map to fixed columns: talktime to
				// billsec, caller_id_number to number, ivrcalltype to direction and status to
				// callstatus. Text columns use a case-insensitive contains match.
				for (Map.Entry<String, String> entry : _filtermap.entrySet()) {
					String key = entry.getKey();
					String value = entry.getValue();
					// The key is written into the SQL as the caller sent it. It can only be one of
					// the three stamp names in some letter case, and an unquoted name is folded to
					// lower case by PostgreSQL. The value must match the YYYY-MM-DD HH24:MI:SS
					// pattern exactly.
					if(key.equalsIgnoreCase("start_stamp") ||  key.equalsIgnoreCase("answer_stamp") || key.equalsIgnoreCase("end_stamp") ){
						_sqlparam=_sqlparam+" and (" + key + "::TIMESTAMP  = to_timestamp("+ literal(value) +",'YYYY-MM-DD HH24:MI:SS')) ";	
					}else if(key.equalsIgnoreCase("duration")){
						_sqlparam=_sqlparam+" and (" + key + ") = (" + literal(value) + ") ";	
					}else if(key.equalsIgnoreCase("talktime")){
						_sqlparam=_sqlparam+" and (billsec) = (" + literal(value) + ") ";	
					}else if(key.equalsIgnoreCase("status")){
						_sqlparam=_sqlparam+" and (lower(callstatus)::text like lower("+ literal("%" + value + "%") +"::text)) ";	
					}else if(key.equalsIgnoreCase("caller_id_number")){
						_sqlparam=_sqlparam+" and (lower(number)::text like lower("+ literal("%" + value + "%") +"::text)) ";	
					}else if(key.equalsIgnoreCase("ivrcalltype")){
						_sqlparam=_sqlparam+" and (lower(direction)::text like lower("+ literal("%" + value + "%") +"::text)) ";	
					}else{
						// Any other key is treated as a column name through identifier. For
						// example, {"extension":"10"} adds lower("extension") like lower(E'%10%').
						_sqlparam=_sqlparam+" and (lower("+ identifier(key) +")::text like lower("+ literal("%" + value + "%") +"::text)) ";	
					}
					
				}
				
				
			} catch (JsonParseException e) {
				// If parsing fails, no filter clause has been added yet, so the count and page
				// queries run with only the extension filter.
				e.printStackTrace();
			} catch (JsonMappingException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			

        }

		try{
			String _sqlcount="select count(*) "+ _sqlparam;
			// If counting fails, the error is printed and _totalCount stays 0 while the page query
			// still runs.
			_totalCount= db.getSwitchServerJdbcTemplate().queryForObject(_sqlcount, Integer.class);	
		}catch(Exception ee){
			ee.printStackTrace();
			ee.getMessage();
		}
		
		
		sql+= _sqlparam;
		
		// The sort column and direction are applied only to the page query, not to the count.
		sql+=" order by " +identifier(sort)+" "+ sortDirection(order) ;
		  
		// A limit of zero or less returns every matching row. For example, limit 25 with offset 50
		// returns rows 51 to 75.
		if(limit > 0){
			sql+=" limit "+ limit +" offset "+ offset;
		}
		
		List<rowagentrealtime> returnValue = db.getSwitchServerJdbcTemplate().query(sql,
				new cursorExtensionPerformanceDetail());
		
		_rowagentrealtimewithcount.add(new rowagentrealtimewithcount(_totalCount,returnValue));
		
		return _rowagentrealtimewithcount;
		
	}
	
	/**
	 * Asks the database whether the date range is valid for real-time CDR reporting and returns
	 * the status and message it gives back.
	 */
	public billingActionInfo checkcdrdate_realtime(String _fromdate,String _todate){
        billingActionInfo _actioninfo = new billingActionInfo();
        
        // This is the one query in the class that passes values as bind parameters rather than
        // building literals.
        String sql = "select status,message from callcenter.fn_checkrealtimedate_cdr(?,?)" ;
		
		try {
		
			Map<String, Object> out = db.getSwitchServerJdbcTemplate().queryForMap(sql,
					new Object[] {_fromdate,_todate});
			        
	        // The status column must come back as an integer; any other type throws, and the catch
	        // below turns that into the error result.
	        _actioninfo.setStatus((Integer)out.get("status"));
	        _actioninfo.setMessage((String)out.get("message"));
		} catch (Exception ex) {
			// Any failure gives status 1 with a fixed message, so callers always receive a
			// non-null result.
			_actioninfo.setStatus(1);
			_actioninfo.setMessage("Error at checkcdr");
			logger.error("Error at checkcdrdate --> : ", ex);
			
		}
		
		return _actioninfo;
        
	}
	
	
	
	/**
	 * Follows the same paging and count pattern as getextensionperformance_detail, over the ACD
	 * detail function, with the missed-call flags applied before any JSON filters.
	 */
	public List<rowagentrealtimewithcount> getacdreportdetail_data(String _fromdate,String _todate,String _acdno,String _includeanswered,String _includeabandoned,Integer cdrmode,String order,long limit,long offset,String sort,String search,String _filterjsondata){

		
		List<rowagentrealtimewithcount> _rowagentrealtimewithcount = new ArrayList<rowagentrealtimewithcount>();
		String _sqlparam="";
		Integer _totalCount=0;
		
		String sql ="select * ";
		_sqlparam=" from callcenter.fn_getacddetail("+literal(_fromdate)+","+literal(_todate)+","+cdrmode+") where 1=1";
		_acdno=literalList(_acdno);
		
		if(_acdno.length()>0){
			_sqlparam+=" and acdno in (" + _acdno + ") ";
		}
		
		
		
		String abandoned="";
		String answered="";
		if(_includeabandoned.contentEquals("YES")){
			abandoned="  ismissedcall=1";
		}
		if(_includeanswered.contentEquals("YES")){
			answered="  ismissedcall=0";
		}
		
		if(abandoned.length()>0 && answered.length()>0){
			_sqlparam+=" and ("+  abandoned  +  " or "+ answered +") ";
		}else if(abandoned.length()>0) {
			_sqlparam+=" and "+  abandoned  +" ";
		}else if(answered.length()>0) {
			_sqlparam+=" and "+  answered  +" ";
		}
		
		
		
        if(null !=  _filterjsondata && !_filterjsondata.isEmpty())
        {
        	// This mapper keeps the parser's defaults, so the filter JSON must use standard double
        	// quotes and arrives without the hyphen and @ rewrite.
        	ObjectMapper mapper = new ObjectMapper();
			Map<String, String> _filtermap = null;
			try {
				_filtermap = mapper.readValue(_filterjsondata, new TypeReference<HashMap<String, String>>() {
				});
				
				for (Map.Entry<String, String> entry : _filtermap.entrySet()) {
					String key = entry.getKey();
					String value = entry.getValue();
					if(key.equalsIgnoreCase("start_stamp") ||  key.equalsIgnoreCase("answer_stamp") || key.equalsIgnoreCase("end_stamp") ){
						_sqlparam=_sqlparam+" and (" + key + "::TIMESTAMP  = to_timestamp("+ literal(value) +",'YYYY-MM-DD HH24:MI:SS')) ";	
					}else if(key.equalsIgnoreCase("calltype")){
						_sqlparam=_sqlparam+" and (lower(coral_call_type)::text like lower("+ literal("%" + value + "%") +"::text)) ";	
					}else{
						_sqlparam=_sqlparam+" and (lower("+ identifier(key) +")::text like lower("+ literal("%" + value + "%") +"::text)) ";	
					}
					
				}
				
				
			} catch (JsonParseException e) {
				e.printStackTrace();
			} catch (JsonMappingException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			

        }

		try{
			String _sqlcount="select count(*) "+ _sqlparam;
			// The count SQL and, below, the page SQL are printed to standard output.
			System.out.println("ACD Detail Report Count : "+_sqlcount);
			_totalCount= db.getSwitchServerJdbcTemplate().queryForObject(_sqlcount, Integer.class);	
		}catch(Exception ee){
			ee.printStackTrace();
			ee.getMessage();
		}
		
		
		sql+= _sqlparam;
		
		sql+=" order by " +identifier(sort)+" "+ sortDirection(order) ;
		  
		if(limit > 0){
			sql+=" limit "+ limit +" offset "+ offset;
		}
		System.out.println("ACD Detail Report :"+sql);
		
		List<rowagentrealtime> returnValue = db.getSwitchServerJdbcTemplate().query(sql,
				new cursoracddetail());
		
		_rowagentrealtimewithcount.add(new rowagentrealtimewithcount(_totalCount,returnValue));
		
		return _rowagentrealtimewithcount;
		
	}
	
	/**
	 * This is the IVR counterpart of getacdreportdetail_data. It filters on autoattendantno and
	 * maps results with cursorivrdetail, with the same count, filter and paging rules.
	 */
	public List<rowagentrealtimewithcount> getivrreportdetail_data(String _fromdate,String _todate,String _autoattendantno,String _includeanswered,String _includeabandoned,Integer cdrmode,String order,long limit,long offset,String sort,String search,String _filterjsondata){

		
		List<rowagentrealtimewithcount> _rowagentrealtimewithcount = new ArrayList<rowagentrealtimewithcount>();
		String _sqlparam="";
		Integer _totalCount=0;
		
		String sql ="select * ";
		_sqlparam=" from callcenter.fn_getivrdetail("+literal(_fromdate)+","+literal(_todate)+","+cdrmode+") where 1=1";
		_autoattendantno=literalList(_autoattendantno);
		
		if(_autoattendantno.length()>0){
			_sqlparam+=" and autoattendantno in (" + _autoattendantno + ") ";
		}
		
		
		
		String abandoned="";
		String answered="";
		if(_includeabandoned.contentEquals("YES")){
			abandoned="  ismissedcall=1";
		}
		if(_includeanswered.contentEquals("YES")){
			answered="  ismissedcall=0";
		}
		
		if(abandoned.length()>0 && answered.length()>0){
			_sqlparam+=" and ("+  abandoned  +  " or "+ answered +") ";
		}else if(abandoned.length()>0) {
			_sqlparam+=" and "+  abandoned  +" ";
		}else if(answered.length()>0) {
			_sqlparam+=" and "+  answered  +" ";
		}
		
		
		
        if(null !=  _filterjsondata && !_filterjsondata.isEmpty())
        {
        	ObjectMapper mapper = new ObjectMapper();
			Map<String, String> _filtermap = null;
			try {
				_filtermap = mapper.readValue(_filterjsondata, new TypeReference<HashMap<String, String>>() {
				});
				
				for (Map.Entry<String, String> entry : _filtermap.entrySet()) {
					String key = entry.getKey();
					String value = entry.getValue();
					if(key.equalsIgnoreCase("start_stamp") ||  key.equalsIgnoreCase("answer_stamp") || key.equalsIgnoreCase("end_stamp") ){
						_sqlparam=_sqlparam+" and (" + key + "::TIMESTAMP  = to_timestamp("+ literal(value) +",'YYYY-MM-DD HH24:MI:SS')) ";	
					}else if(key.equalsIgnoreCase("calltype")){
						// As in the ACD version, calltype is matched against coral_call_type.
						_sqlparam=_sqlparam+" and (lower(coral_call_type)::text like lower("+ literal("%" + value + "%") +"::text)) ";	
					}else{
						_sqlparam=_sqlparam+" and (lower("+ identifier(key) +")::text like lower("+ literal("%" + value + "%") +"::text)) ";	
					}
					
				}
				
				
			} catch (JsonParseException e) {
				e.printStackTrace();
			} catch (JsonMappingException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			

        }

		try{
			String _sqlcount="select count(*) "+ _sqlparam;
			System.out.println("IVR Detail Report Count : "+_sqlcount);
			_totalCount= db.getSwitchServerJdbcTemplate().queryForObject(_sqlcount, Integer.class);	
		}catch(Exception ee){
			ee.printStackTrace();
			ee.getMessage();
		}
		
		
		sql+= _sqlparam;
		
		sql+=" order by " +identifier(sort)+" "+ sortDirection(order) ;
		  
		if(limit > 0){
			sql+=" limit "+ limit +" offset "+ offset;
		}
		System.out.println("IVR Detail Report :"+sql);
		
		List<rowagentrealtime> returnValue = db.getSwitchServerJdbcTemplate().query(sql,
				new cursorivrdetail());
		
		_rowagentrealtimewithcount.add(new rowagentrealtimewithcount(_totalCount,returnValue));
		
		return _rowagentrealtimewithcount;
		
	}
	
	
	
	public List<rowagentrealtime> getacdnumbersnew(){
		
		
		// Covers six extension types. Null types become empty strings, which match none of them,
		// so extensions without a type are left out.
		String sql ="select extension,coalesce(name,'') as extensionname from pbx.extensions where coalesce(extension_type,'') in ('acd','switchacd','ocgroup','pbxacd','gd','autoattendant')	 order by extension";
		
		List<rowagentrealtime> returnValue = db.getSwitchServerJdbcTemplate().query(sql,
				new cursorAutoattendantnumber());
		
		return returnValue;
		
	}

	
}
