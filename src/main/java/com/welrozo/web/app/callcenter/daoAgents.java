/*
 * Runs the database reads and writes behind a call-centre web app: each public method builds one
 * SQL statement, often with PostgreSQL casts and function calls, and runs it through a template
 * from the shared callcenterDatabaseUtilities field. Many methods read the current username from
 * the Spring Security context, so they must run on a thread where a user is authenticated.
 * Team-leader and queue limits come from daoQueue lookups, whose results are spliced into IN
 * lists. Most methods catch every exception, log only its message, and return null, an empty
 * string or a default, so callers must handle those values.
 */
package com.welrozo.web.app.callcenter;

import com.welrozo.app.config.classes.actionInfo;
import com.welrozo.app.config.security.user;

import java.sql.Types;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.context.SecurityContextHolder;

public class daoAgents {
	private final static Logger logger = Logger.getLogger(daoAgents.class);
	/**
	 * Shared by every method and used through three templates: getJdbcTemplate for the m_user and
	 * role tables, getCallcenterJdbcTemplate for call records, summaries and dispositions, and
	 * getSwitchServerJdbcTemplate for BMI ranges, the SMS configuration and SMS rows.
	 */
	callcenterDatabaseUtilities db = new callcenterDatabaseUtilities();
	/**
	 * These are static, so every instance shares them. The agent queries use per-call locals of the
	 * same names instead. For a team leader, they are limited to _teamLeaderQueueAgents, which goes
	 * into an IN list as-is and so must already
	 * be a comma-separated list of quoted usernames.
	 */
	private static boolean _isTeamLeader = false;
	private static String _teamLeaderqueue = "";
	private static String _teamLeaderQueueAgents = "";

	//--To get All Valid Agent
	public List<rowAgent> getAllAgents() {
		// daoQueue is created for each lookup, and the agent list is fetched only when the user is
		// a team leader.
		boolean _isTeamLeader = new daoQueue().isTeamLeader();
		String _teamLeaderQueueAgents = _isTeamLeader ? new daoQueue().getTeamLeaderQueueAgents() : "";

		// isdisabled maps an enabled value of 0 to false and any other value to true.
		String _sql = "select c.username agentid,c.description agentname,case when c.enabled = 0 then false else true end isdisabled from m_userrole a "
				+ " inner join m_role b on a.role = b.id "
				+ " inner join m_user c on a.\"user\" = c.id"
				+ " where coalesce(b.shortcode,'') = 'ROLE_AGENT' and c.enabled = 1";

		// A team leader with no agents gets the always-false condition 1=2, so the result is an
		// empty list rather than every agent. Users who are not team leaders see all enabled
		// agents.
		if(_isTeamLeader) {
			if(!_teamLeaderQueueAgents.isEmpty()) {
				_sql += " and c.username in(";
				_sql += _teamLeaderQueueAgents;
				_sql += ")";
			} else {
				_sql += " and 1=2";
			}
		}

		// cursorAgents builds a rowAgent from each result row. Errors are not caught here and
		// reach the caller.
		List<rowAgent> returnValue = db.getJdbcTemplate().query(_sql,new cursorAgents());
		return returnValue;
	}
	
	
	/**
	 * Returns the logged-in agent's performance rows from a database function. A Java null bound
	 * throws inside the try, and the method then logs the error and returns null.
	 */
	public List<Map<String, Object>> getAgentPerformanceDaily(String fromtime, String totime) {
		List<Map<String, Object>> returnValue = null;
		String sql = "";
		try
		{
	
	        Authentication auth = SecurityContextHolder.getContext().getAuthentication();
	    	String _agent = auth.getName();
	    	

	    	DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	    	Date date = new Date();
	    	// The default window runs from today's midnight, as yyyy-MM-dd 00:00:00, to the
	    	// current second, as yyyy-MM-dd HH:mm:ss.
	    	String todate=dateFormat.format(date);
	    	
	    	DateFormat fromdateFormat = new SimpleDateFormat("yyyy-MM-dd");
	    	Date _fromdate = new Date();
	    	String fromdate=fromdateFormat.format(_fromdate);
	    	fromdate=fromdate+" 00:00:00";

	    	
	    	// The literal text "null" in either bound counts as missing. Only when both bounds are
	    	// given does it call the _all function with the caller's bounds. Otherwise the daily
	    	// function runs with today's default window.
	    	if (!fromtime.equals("null") && !totime.equals("null")) {
	    		
				sql="select queue,start_stamp::timestamp(0)::text ,cc_side ,agentid ,agentname,totalcalloff ,call_noanswer ,"
						+ "totalcallans ,ringtime , talktime ,avgtime ,logintime,breaktime,disposetime ,waittime ,busytime ,netlogintime ,sec10 , "
						+ "sec20 ,sec30 ,sec40 ,sec50 ,sec60 ,sec70 ,noofdays,avgdisposetime  from callcenter.fn_agentperformanncedailyall_ret(";
				sql += "?,";
				sql += "?";
				sql += ",?";
				sql += ")";
				// The three placeholders take the agent, the start and the end, in that order,
				// matching the argument order of the queryForList call below.
				fromdate = fromtime;
				todate = totime;
	    		
	    		
	    	} else {
	    		
				sql="select queue,start_stamp::timestamp(0)::text ,cc_side ,agentid ,agentname,totalcalloff ,call_noanswer ,totalcallans ,"
						+ "ringtime , talktime ,avgtime ,logintime,breaktime,disposetime ,waittime ,busytime ,netlogintime ,sec10 , "
						+ "sec20 ,sec30 ,sec40 ,sec50 ,sec60 ,sec70 ,noofdays,avgdisposetime  from callcenter.fn_agentperformanncedaily_ret(";
				sql += "?,";
				sql += "?";
				sql += ",?";
				sql += ")";
	    		
	    	}

			
			if(sql.length()>0) {
				returnValue = db.getCallcenterJdbcTemplate().queryForList(sql, _agent, fromdate, todate);
			}
		}
		catch (Exception ex)
		{
			logger.error("Error at getAgentPerformanceDaily:--> " + ex.getMessage() );
		}

		return returnValue;
	}



	//--To get All Dates agent summary records of queue.
	public List<Map<String, Object>> getDailyAgentSummary(String date,String agentid) {
		// Returns one summary row per agent for a single date. date must parse as a PostgreSQL
		// date. An empty agentid means all agents. A null agentid throws before the try block and
		// reaches the caller.
		boolean _isTeamLeader = new daoQueue().isTeamLeader();
		String _teamLeaderQueueAgents = _isTeamLeader ? new daoQueue().getTeamLeaderQueueAgents() : "";
		List<Map<String, Object>> returnValue = null;
		String sql = "";
		List<Object> args = new ArrayList<Object>();
		// Durations are stored in seconds and shown as HH24:MI:SS. offercall is answered plus
		// unanswered calls, presentdays is always 0, and netlogintime is logintime minus
		// breaktime. avgtime is talktime divided by answered calls, or the text 0 when none were
		// answered. Example: talktime 600 over 4 answered calls gives 150 seconds, shown as
		// 00:02:30.
		sql = "select u.id as agentid,u.firstname,a.cc_agentname agentname," +
				"a.cc_agent, (a.call_answered+a.call_noanswer) as offercall,a.call_noanswer,a.call_answered, 0 presentdays,"+
				"TO_CHAR((a.logintime || ' second')::interval, 'HH24:MI:SS') as logintime ," +
				"TO_CHAR((a.ringtime || ' second')::interval, 'HH24:MI:SS') as ringtime,TO_CHAR((a.talktime || ' second')::interval, 'HH24:MI:SS') as talktime," +
				"case when (a.call_answered) > 0 Then" +
				" TO_CHAR((coalesce(((a.talktime)/(a.call_answered)),0) || ' second')::interval, 'HH24:MI:SS')  else 0::text end avgtime,"+
				"TO_CHAR((a.breaktime || ' second')::interval, 'HH24:MI:SS') as breaktime," +
				"TO_CHAR((a.disposetime || ' second')::interval, 'HH24:MI:SS') as disposetime," +
				"TO_CHAR((a.waittime || ' second')::interval, 'HH24:MI:SS') as waittime, " +
				"TO_CHAR(((a.logintime- a.breaktime) || ' second')::interval, 'HH24:MI:SS') as netlogintime from users.m_users u left join callcenter.agent_summary_daily a on  a.cc_agent=u.loginid " +
				"where a.call_date=?::date";
				// args must grow in step with the placeholders: the date first, then the trimmed
				// agentid only if one was given.
				args.add(date);

				if(_isTeamLeader) {
					if(!_teamLeaderQueueAgents.isEmpty()) {
						// As in getAllAgents, a team leader is limited to the agent list, and an
						// empty list yields no rows.
						sql += " and u.loginid in("+_teamLeaderQueueAgents+") ";
					} else {
						sql += " and 1=2 ";
					}
				}

				if(!agentid.isEmpty())
				{
					sql +=" and u.loginid=? ";
					args.add(agentid.trim());
				}
				sql += " ORDER BY u.firstname";
		try
		{
			returnValue = db.getCallcenterJdbcTemplate().queryForList(sql, args.toArray());
		}
		catch (Exception ex)
		{
			logger.error("Error at getDailyAgentSummary:--> " + ex.getMessage() );
		}

		return returnValue;
	}


	//--To get Current Agent Record.
	public List<Map<String, Object>> getagentrecord(String _type) {
		// Returns at most the ten most recent calls of the logged-in agent. With _type "receive"
		// it lists answered agent legs (billsec above 0). With "missed" it lists agent legs with
		// billsec 0. Any other value lists member-side dialout calls. Dialout legs are left out of
		// the first two lists.
		List<Map<String, Object>> returnValue = null;
		// The authentication lookup is outside the try, so a missing authentication throws to the
		// caller.
		Authentication auth = SecurityContextHolder.getContext().getAuthentication();
    	String _agent = auth.getName();
    	
		try {
			
			String _sql = "";

    		// An empty username skips the query and returns null.
    		if(!_agent.isEmpty())
    		{

				if(_type.contentEquals("receive")) {
					// The agent leg a is joined to its bridged member leg b by bridge_uuid, and
					// billsec, the recording and cdrid come from b. A queue code above 64 is
					// matched as '64'. The recording name prefers rec1, then rec2, then the CDR's
					// own file, matched on caller_id_name when it starts with resourcecall_ and on
					// sip_from_display otherwise.
					_sql = "select a.direction,a.cc_agent, c.description cc_queue, "
							+ "a.start_stamp::timestamp(0)::text start_stamp, a.caller_id_number,"
							+ "to_char(((b.billsec::double precision) || ' second'::text)::interval, 'HH24:MI:SS'::text) billsec, "
							+ "COALESCE(COALESCE(rec1.cc_record_filename, rec2.cc_record_filename), b.cc_record_filename) AS cc_record_filename, "
							+ "b.id cdrid "
							+ "FROM pbx.t_cdr a "
							+ "LEFT JOIN pbx.t_cdr b ON b.uuid::character varying::text = a.bridge_uuid AND b.cc_side = 'member'::text "
							+ "JOIN users.m_users u ON a.cc_agent = u.loginid::text "
							+ "LEFT JOIN callcenter.m_queue c on case when coalesce(a.coral_master_queue,a.cc_queue)::int > 64 then '64'::text else coalesce(a.coral_master_queue,a.cc_queue) end = c.systemname "
							+ "LEFT JOIN pbx.t_cdr_rec1 rec1 ON rec1.destination_number = "
							+ "CASE WHEN a.caller_id_name ~~ 'resourcecall_%'::text THEN a.caller_id_name "
							+ " ELSE a.sip_from_display END AND COALESCE(rec1.cc_record_filename, ''::character varying)::text <> ''::text "
							+ "LEFT JOIN pbx.t_cdr_rec2 rec2 ON rec2.destination_number = CASE WHEN a.caller_id_name ~~ 'resourcecall_%'::text THEN a.caller_id_name ELSE a.sip_from_display END AND COALESCE(rec2.cc_record_filename, ''::character varying)::text <> ''::text "
							+ "WHERE COALESCE(a.duration,0) > 0 AND a.cc_side = 'agent'::text and coalesce(a.duration,0) > 0 and coalesce(a.coral_call_direction,'') <> 'dialout'"
							+ "and coalesce(a.billsec,0) > 0 and coalesce(a.cc_agent,'') = ? "
							+ "order by start_stamp desc limit 10";

				}
				else if(_type.contentEquals("missed")) {

					_sql = "select a.direction,a.cc_agent, c.description cc_queue, "
							+ "a.start_stamp::timestamp(0)::text start_stamp, a.caller_id_number,"
							+ "to_char(((b.billsec::double precision) || ' second'::text)::interval, 'HH24:MI:SS'::text) billsec, "
							+ "COALESCE(COALESCE(rec1.cc_record_filename, rec2.cc_record_filename), b.cc_record_filename) AS cc_record_filename,"
							+ "b.id cdrid "
							+ "FROM pbx.t_cdr a  "
							+ "LEFT JOIN pbx.t_cdr b ON b.uuid::character varying::text = a.bridge_uuid AND b.cc_side = 'member'::text "
							+ "JOIN users.m_users u ON a.cc_agent = u.loginid::text "
							+ "LEFT JOIN callcenter.m_queue c on case when coalesce(a.coral_master_queue,a.cc_queue)::int > 64 then '64'::text  else coalesce(a.coral_master_queue,a.cc_queue) end = c.systemname "
							+ "LEFT JOIN pbx.t_cdr_rec1 rec1 ON rec1.destination_number = CASE WHEN a.caller_id_name ~~ 'resourcecall_%'::text THEN a.caller_id_name "
							+ " ELSE a.sip_from_display END AND COALESCE(rec1.cc_record_filename, ''::character varying)::text <> ''::text "
							+ "LEFT JOIN pbx.t_cdr_rec2 rec2 ON rec2.destination_number = CASE WHEN a.caller_id_name ~~ 'resourcecall_%'::text THEN a.caller_id_name ELSE a.sip_from_display END AND COALESCE(rec2.cc_record_filename, ''::character varying)::text <> ''::text "
							+ "WHERE COALESCE(a.duration,0) > 0 "
							+ "AND a.cc_side = 'agent'::text and coalesce(a.duration,0) > 0 and coalesce(a.billsec,0) = 0 "
							+ "and coalesce(a.coral_call_direction,'') <> 'dialout'"
							+ "and coalesce(a.cc_agent,'') = ? "
							+ "order by start_stamp desc limit 10";

				}
				else {
					// Here a is the member leg itself, so billsec, the recording and cdrid come
					// from a, and b is the agent leg bridged to it. A row counts when it is marked
					// dialout or links to a callcenter.m_dialout row, and neither leg has
					// coral_app 'ld'.
					_sql = "select a.direction, a.cc_agent, d.description cc_queue, a.start_stamp::timestamp(0)::text start_stamp,"
							+ "a.caller_id_number, to_char(((a.billsec::double precision) || ' second'::text)::interval, 'HH24:MI:SS'::text) billsec, "
							+ "COALESCE(COALESCE(rec1.cc_record_filename, rec2.cc_record_filename), a.cc_record_filename) AS cc_record_filename, "
							+ "a.id cdrid "
							+ "FROM pbx.t_cdr a "
							+ "LEFT JOIN pbx.t_cdr b ON a.uuid::character varying::text = b.bridge_uuid AND  b.cc_side = 'agent'::text "
							+ "LEFT JOIN callcenter.m_dialout c ON a.coral_dialid = c.id "
							+ "LEFT JOIN callcenter.m_queue d ON case when coalesce(a.coral_master_queue,a.cc_queue)::int > 64 then '64'::text else coalesce(a.coral_master_queue,a.cc_queue) end = d.systemname::text "
							+ "LEFT JOIN pbx.t_cdr_rec1 rec1 ON rec1.destination_number = CASE WHEN a.caller_id_name ~~ 'resourcecall_%'::text "
							+ " THEN a.caller_id_name ELSE a.sip_from_display END AND COALESCE(rec1.cc_record_filename, ''::character varying)::text <> ''::text "
							+ "LEFT JOIN pbx.t_cdr_rec2 rec2 ON rec2.destination_number = CASE WHEN a.caller_id_name ~~ 'resourcecall_%'::text THEN a.caller_id_name ELSE a.sip_from_display END AND COALESCE(rec2.cc_record_filename, ''::character varying)::text <> ''::text "
							+ "WHERE a.cc_side = 'member'::text AND COALESCE(a.coral_app, ''::character varying)::text <> 'ld'::text AND COALESCE(b.coral_app, ''::character varying)::text <> 'ld'::text "
							+ "And COALESCE(a.duration,0) > 0 "
							+ " AND (a.coral_call_direction = 'dialout'or coalesce(c.id,0) > 0 ) "
							+ " and coalesce(a.cc_agent,'') = ? order by a.start_stamp desc limit 10";

				}

				if(_sql.length()>0) {
					// The only placeholder is the agent's username, compared with cc_agent.
					returnValue = db.getCallcenterJdbcTemplate().queryForList(_sql, _agent);
				}
    		}
    		

		} catch (Exception e) {
			e.printStackTrace();
			logger.error("Error at getagentrecord:--> " + e.getMessage() );
		}

		return returnValue;
	}


	/**
	 * Looks up a recording file name for a CDR id, such as the cdrid column from getagentrecord,
	 * through pbx.fn_getcc_record_filename, and takes the first row. No row, a failed query, or a
	 * null file name that makes toString throw all give an empty string.
	 */
	public String getRecordingPath(long cdrid) {

		String returnValue = "";
		String _sql = "";


			_sql = "select cc_record_filename from pbx.fn_getcc_record_filename(?);";

		try
		{
			List<Map<String, Object>> info = db.getCallcenterJdbcTemplate().queryForList(_sql, cdrid);
			if(info.size() > 0) {
				returnValue = info.get(0).get("cc_record_filename").toString();
			}
			else {
				returnValue = "";
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			logger.error("Error at getRecordingPath:--> " + e.getMessage() );
		}

		return returnValue;
	}

	//--Get abandoned records.
	public List<Map<String, Object>> getAbandonedHistoryReportAgent() {

		// Lists today's abandoned calls in the current user's queues. For each caller number only
		// the latest CDR, by highest id, is kept, and it counts only when its talktime is 0.
		List<Map<String, Object>> returnValue = null;
		String starttime = "";
		String endtime = "";

    	DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    	Date date = new Date();
    	String todate=dateFormat.format(date);

    	DateFormat fromdateFormat = new SimpleDateFormat("yyyy-MM-dd");
    	Date _fromdate = new Date();
    	String fromdate=fromdateFormat.format(_fromdate);
    	fromdate=fromdate+" 00:00:00";

    	// Both bounds are applied twice: by date through to_date, and by time of day through
    	// pg_catalog.time. The result is rows from today between 00:00:00 and the current clock
    	// time.
    	starttime = fromdate;
    	endtime = todate;
		String _agentQueue = "";

            daoQueue objQueue = new daoQueue();

	        try
	        {
               // getAgentsQueue must return a comma-separated id list that fits an IN clause. If
               // it is empty, no query runs and null is returned.
               _agentQueue = objQueue.getAgentsQueue();

               if(!_agentQueue.isEmpty())
               {
            		String sql = "";

            		sql="Select queuename,campaignname,caller_id_number,caller_id_name,start_stamp::timestamp(0)::text,duration,"
    							+ "agentname,destination_number,direction,hangup_cause from "
    							+ "(  Select  row_number() OVER (partition by caller_id_number ORDER BY id desc) AS row_no,   "
    							+ "a.queuename,     a.campaignname,    a.caller_id_number,   a.caller_id_name,  a.start_stamp,   "
    							+ "TO_CHAR((a.duration || ' second')::interval, 'HH24:MI:SS')::text duration,  "
    							+ "a.agenname agentname,   a.destination_number,   a.direction,   a.hangup_cause,  "
    							+ "coalesce(a.talktime,0)::integer talktime,a.queueid from pbx.v_cdr a "
								+ "  where       duration > 0 "
    							   + "   and to_date(start_stamp::text,'YYYY-MM-DD HH24:MI:SS') between to_date('" + starttime +"','YYYY-MM-DD HH24:MI:SS') AND " +
									" to_date('"+ endtime +"','YYYY-MM-DD HH24:MI:SS') "
    							   + " AND pg_catalog.time(start_stamp::text) between pg_catalog.time('" + starttime +"') AND " +
								" pg_catalog.time('"+ endtime +"')  " +
    							")a  where row_no = 1 and talktime = 0 ";

            		sql += " and a.queueid in(";
                	sql += _agentQueue;
                	sql += ");";

            		returnValue = db.getCallcenterJdbcTemplate().queryForList(sql);

               }
	        }
	        catch (Exception ex)
	        {
	        	logger.error("Error at getAbandonedHistoryReportAgent:--> " + ex.getMessage() );
	        }

		return returnValue;
	}


	//--CRM Report Data
	public  List<Map<String, Object>> getCRMReportdata(String fromtime, String totime, String wgtclassification){

		// Returns agent disposition rows whose creation date falls between fromtime and totime.
		// Both bounds go through to_date, so only their date parts count. A wgtclassification of
		// null, empty or "abcd" means no BMI filter.
		List<Map<String, Object>> returnValue = null;

		String sql = "";
		String fromrange = "";
		String torange = "";

		try
		{
			if((wgtclassification != null) && (!wgtclassification.isEmpty()) && (!wgtclassification.equalsIgnoreCase("abcd"))){
				Map<String, Object> bmirow = null;

				// The two obese classes are looked up by obesityclassification under
				// weightclassification 'Obese'; any other value is matched on
				// weightclassification. queryForMap needs exactly one row, so an unknown class
				// throws, and the method logs it and returns null.
				if(wgtclassification.equalsIgnoreCase("Obese Class I")||wgtclassification.equalsIgnoreCase("Obese Class II"))
					bmirow = db.getSwitchServerJdbcTemplate().queryForMap("select fromrange,torange from callcenter.m_bmirange where weightclassification = 'Obese' AND obesityclassification=?", wgtclassification);
				else
				    bmirow = db.getSwitchServerJdbcTemplate().queryForMap("select fromrange,torange from callcenter.m_bmirange where weightclassification = ?", wgtclassification);

				fromrange = bmirow.get("fromrange").toString();
				torange = bmirow.get("torange").toString();
			}

			sql="select a.*,a.customerstatus as dispositiontype,"
					+ " coalesce(b.firstname,'') agentname "
					+ " from callcenter.t_agentdisposition a"
					+ " LEFT JOIN users.m_users b on a.recordcreatedby = b.loginid "
					+ " where to_date(a.recordcreatedon::text,'YYYY-MM-DD HH24:MI:SS') "
					+ " between to_date(?,'YYYY-MM-DD HH24:MI:SS') AND  "
					+ " to_date(?,'YYYY-MM-DD HH24:MI:SS')";

			if((wgtclassification != null) && (!wgtclassification.isEmpty()) && (!wgtclassification.equalsIgnoreCase("abcd"))){

				// The range bounds come from the lookup row as text and are written into the
				// statement as they are.
				sql+=" And bmi between "+fromrange+" and "+torange;

			}

			sql+= " order by a.id desc";

			if(sql.length()>0) {
				returnValue = db.getCallcenterJdbcTemplate().queryForList(sql, fromtime, totime);
			}
		}
		catch (Exception ex)
		{
			logger.error("Error at getCRMReportdata:--> " + ex.getMessage() );
		}

		return returnValue;

	}
	/**
	 * Builds an OR search over agent disposition records. Each non-empty argument adds a LIKE
	 * condition wrapped in % on both sides. Every argument must be non-null, or length() throws
	 * before the try.
	 */
	public  List<Map<String, Object>> getSearchhistory(String phonenumber, String desc, String emailid, String address, String docagentremarks) {
		List<Map<String, Object>> row = null;
		String _sql = "";
		List<Object> args = new ArrayList<Object>();
		 _sql = "select a.recordcreatedby,a.recordcreatedon::timestamp(0)::text,a.customerstatus,a.name as description,"
				+ " a.phonenumber, a.emailid, a.address,  a.agentremarks,a.doctorremarks,a.dob,a.branch_code branchcode"
				+ " from callcenter.t_agentdisposition a";
		_sql += " where 1=1 and (";

		if(phonenumber.length()>0){
			String __phoneNumber = phonenumber;
			try {
				// Only the last 10 characters of the phone number are searched, matching
				// right(a.phonenumber,10). Example: 0012345678901 becomes 2345678901. Input
				// shorter than 10 makes substring throw, and then the whole input is used.
				__phoneNumber = phonenumber.substring(phonenumber.length() - 10, phonenumber.length());
			}
			catch(Exception ex){
				__phoneNumber = phonenumber;
			}

			_sql += " right(a.phonenumber,10) like ? or";
			args.add("%" + __phoneNumber + "%");

		}
		if(desc.length()>0){

			_sql += "  a.name like ? or";
			args.add("%" + desc + "%");
		}
		if(emailid.length()>0){
			_sql += "  a.emailid like ? or";
			args.add("%" + emailid + "%");
		}
		if(address.length()>0){

			_sql += " a.address like ? or";
			args.add("%" + address + "%");
		}
		if(docagentremarks.length()>0){

			// The remarks text is tried against both agentremarks and doctorremarks, so it adds
			// two arguments.
			_sql += " a.agentremarks like ? or a.doctorremarks like ? or";
			args.add("%" + docagentremarks + "%");
			args.add("%" + docagentremarks + "%");
		}

		// Drops the last two characters, the "or" of the final condition. With every argument
		// empty it drops " (" instead, the statement cannot be parsed, and the method logs the
		// error and returns null.
		_sql = _sql.substring(0,_sql.length() - 2);

		_sql += ") order by id desc";
		try {
			row = db.getCallcenterJdbcTemplate().queryForList(_sql, args.toArray());
		} catch (Exception e) {
			logger.error("Error at getSearchhistory:--> " + e.getMessage() );
		}
		return row;
	}


	/**
	 * Lists pending callbacks created by the given agent whose scheduled time
	 * (recordlastmodifiedon) is now or earlier, limited to the queues daoQueue gives for the
	 * current user.
	 */
	public List<Map<String, Object>> getAgentCallBack(String _agent) {
		List<Map<String, Object>> returnValue = null;

		//--To get the queue of agent.
		daoQueue objqueue = new daoQueue();
		String _queuelist = objqueue.getAgentsQueue();

		// -1 keeps the IN clause valid when the user has no queues.
		if(_queuelist.length() == 0)
		{
			_queuelist = "-1";
		}

		String _sql = "";

		// A row is a callback when customerstatus is 'call back' or 'callback', in any letter
		// case. valuetype 'q' or null means queue holds a queue systemname, resolved through
		// m_queue d. 'l' means it holds a campaign id, whose queue is found through m_campaign b
		// and m_queue c. The outer filter keeps only Pending rows, so showdialingbtn is true on
		// each row returned, and it tests the resolved queue id against the list.
		_sql = "select a.* from(select a.id, a.phonenumber callerid, a.recordcreatedby callbackactivatedby, "
				+ "a.recordcreatedon::timestamp(0)::text callbackactivatedon, a.recordlastmodifiedon::timestamp(0)::text callbackscheduledon, "
				+ "case when coalesce(a.valuetype,'q') = 'q' then d.id::text else c.id::text end queue, "
				+ "case when coalesce(a.valuetype,'q') = 'l' then a.queue::text else ''::text end campaign, "
				+ "a.valuetype queueorlead, "
				+ "case when coalesce(a.callback_isdialed,false) = true then 'Dialed' else "
				+ "case when coalesce(a.callback_isdialed,false) = false and coalesce(a.callback_ismanualmarkedasdialed,false) = true then 'Marked as Dialed' else 'Pending' end "
				+ "end status, "
				+ "case when coalesce(a.callback_isdialed,false) = true then '#dff0d8' else  "
				+ "case when coalesce(a.callback_ismanualmarkedasdialed,false) = true then '#fcf8e3' else "
				+ "case when (EXTRACT(EPOCH FROM (now()::timestamp(0) - a.recordlastmodifiedon::timestamp(0))))::numeric > 0 then '' else '' end end end statuscolor, "
				+ "a.callback_finalstatus, "
				+ "case when (coalesce(a.callback_isdialed,false) = false and coalesce(a.callback_ismanualmarkedasdialed,false) = false) then true else false end showdialingbtn, "
				+ "coalesce(d.description,c.description) queuename,b.description campaignname, "
				+ " case when coalesce(a.valuetype,'q') = 'q' then 'qid:' || coalesce(a.queue::int,0) else 'leadid:' || coalesce(a.queue::int,0) || '_dialid:' || coalesce(a.id::int,0) end cidname "
				+ "from  callcenter.t_agentdisposition  a "
				+ "left join callcenter.m_campaign b on a.queue::int = b.id and coalesce(a.valuetype,'q') = 'l' "
				+ "left join callcenter.m_queue c on b.queue::int = c.id "
				+ "left join callcenter.m_queue d on a.queue::text = d.systemname and coalesce(a.valuetype,'q') = 'q' "
				+ "where lower(coalesce(a.customerstatus,'')) in('call back','callback') "
				+ " and coalesce(a.recordcreatedby,'') <> '' "
				+ " and coalesce(a.recordlastmodifiedon::text,'') <> '' "
				+ "/*and length(a._phonenumber) >= 10*/ "
				+ "and a.recordcreatedby = ? "
				+ "and a.recordlastmodifiedon::timestamp <= now()::timestamp "
				+ "/*and coalesce(a.valuetype,'q') = 'q'*/) a "
				+ "where coalesce(a.status,'') = 'Pending' "
				+ "and coalesce(a.queue::int,0) in (" + _queuelist + ") "
				+ "order by a.status desc,a.callbackscheduledon,a.callbackactivatedon ";

		try
		{
			returnValue = db.getCallcenterJdbcTemplate().queryForList(_sql, _agent);
		}
		catch (Exception ex)
		{
			logger.error("Error at getAgentCallBack:--> " + ex.getMessage() );
		}
		return returnValue;
	}

	/**
	 * Builds the same query as getAgentCallBack, but for callbacks created by other agents. For
	 * lead rows the queue column holds c.systemname, not c.id, so the outer IN test casts that
	 * systemname to int.
	 */
	public List<Map<String, Object>> getQueueCallBack(String _agent) {
		List<Map<String, Object>> returnValue = null;
		String _sql = "";

		//--To get the queue of agent.
		daoQueue objqueue = new daoQueue();
		String _queuelist = objqueue.getAgentsQueue();

		if(_queuelist.length() == 0)
		{
			_queuelist = "-1";
		}

		_sql = "select a.* from (select a.id, a.phonenumber callerid, a.recordcreatedby callbackactivatedby, "
				+ "a.recordcreatedon::timestamp(0)::text callbackactivatedon, a.recordlastmodifiedon::timestamp(0)::text callbackscheduledon, "
				+ "case when coalesce(a.valuetype,'q') = 'q' then d.id::text else c.systemname::text end queue, "
				+ "case when coalesce(a.valuetype,'q') = 'l' then a.queue::text else ''::text end campaign, "
				+ "a.valuetype queueorlead, "
				+ "case when coalesce(a.callback_isdialed,false) = true then 'Dialed' else "
				+ "case when coalesce(a.callback_isdialed,false) = false and coalesce(a.callback_ismanualmarkedasdialed,false) = true then 'Marked as Dialed' else 'Pending' end "
				+ "end status, "
				+ "case when coalesce(a.callback_isdialed,false) = true then '#dff0d8' else  "
				+ "case when coalesce(a.callback_ismanualmarkedasdialed,false) = true then '#fcf8e3' else "
				+ "case when (EXTRACT(EPOCH FROM (now()::timestamp(0) - a.recordlastmodifiedon::timestamp(0))))::numeric > 0 then '' else '' end end end statuscolor, "
				+ "a.callback_finalstatus, "
				+ "case when (coalesce(a.callback_isdialed,false) = false and coalesce(a.callback_ismanualmarkedasdialed,false) = false) then true else false end showdialingbtn, "
				+ "coalesce(d.description,c.description) queuename,b.description campaignname, "
				+ " case when coalesce(a.valuetype,'q') = 'q' then 'qid:' || coalesce(a.queue::int,0) else 'leadid:' || coalesce(a.queue::int,0) || '_dialid:' || coalesce(a.id::int,0) end cidname "
				+ "from  callcenter.t_agentdisposition  a "
				+ "left join callcenter.m_campaign b on a.queue::int = b.id and coalesce(a.valuetype,'q') = 'l' "
				+ "left join callcenter.m_queue c on b.queue::int = c.id "
				+ "left join callcenter.m_queue d on a.queue::text = d.systemname and coalesce(a.valuetype,'q') = 'q' "
				+ "where lower(coalesce(a.customerstatus,'')) in('call back','callback') "
				+ " and coalesce(a.recordcreatedby,'') <> '' "
				+ " and coalesce(a.recordlastmodifiedon::text,'') <> '' "
				+ "/*and length(a._phonenumber) >= 10*/ "
				+ "and a.recordcreatedby <> ? "
				+ "and a.recordlastmodifiedon::timestamp <= now()::timestamp "
				+ "/*and coalesce(a.valuetype,'q') = 'q'*/) a "
				+ "where coalesce(a.status,'') = 'Pending' "
				+ "and coalesce(a.queue::int,0) in (" + _queuelist + ") "
				+ " order by a.status desc,a.callbackscheduledon,a.callbackactivatedon ";

		try
		{
			returnValue = db.getCallcenterJdbcTemplate().queryForList(_sql, _agent);
		}
		catch (Exception ex)
		{
			logger.error("Error at getQueueCallBack:--> " + ex.getMessage() );
		}
		return returnValue;
	}

	/**
	 * Marks a callback by id. type "mark" sets callback_ismanualmarkedasdialed and "dial" sets
	 * callback_isdialed; both set the flag to true and record who updated it and when. Status 0
	 * means success and 1 means failure, with the exception message. The number of rows updated is
	 * not checked, so an id that matches no row still reports success.
	 */
	public actionInfo updateCallBack(Integer id, String agent, String type) {
		actionInfo _actioninfo = new actionInfo();
		SecurityContextHolder.getContext().getAuthentication();
		String _sql = "";
		try
		{
			if(type.contentEquals("mark"))
			{
				_sql = "update  callcenter.t_agentdisposition set callback_ismanualmarkedasdialed=?,callback_updatedby=?,callback_updatedon = now() where id=?";
			}
			else if(type.contentEquals("dial"))
			{
				_sql = "update callcenter.t_agentdisposition set callback_isdialed=?,callback_updatedby=?,callback_updatedon = now() where id=?";
			}

			Object[] params =new Object[] {true, agent, id};
			int[] types = new int[] {Types.BOOLEAN, Types.VARCHAR, Types.INTEGER};

			db.getCallcenterJdbcTemplate().update(_sql, params, types);

			_actioninfo.setStatus(0);
			_actioninfo.setMessage("Successfully Updated");
			logger.info("Successfully Updated");

		}
		catch(Exception EX)
		{
			_actioninfo.setStatus(1);
			_actioninfo.setMessage(EX.getMessage());
			logger.error("Error at updateCallBack:--> " + EX.getMessage() );
		}

		return _actioninfo;
	}

	//--For Agent/Consultant SMS Configuration Status
	public boolean cansendsmsstatus() {

		String _sql = "";
		// Returns false only when the query succeeds and finds no m_user row with cansendsms true
		// for the current username. A failed query keeps the default of true.
		boolean _exist = true;
		Authentication auth = SecurityContextHolder.getContext().getAuthentication();
		String _username = auth.getName();

    	try
    	{
    		_sql = "select count(*) from m_user where cansendsms=true and username=?";
    		Object[] param = new Object[] {_username};
    		int[] type = new int[] {Types.VARCHAR};

    		int result = db.getJdbcTemplate().queryForObject(_sql,param,type,Integer.class);
    		if( result == 0){
    			_exist = false;
    		}
    	}
    	catch(Exception ex)
    	{
    		  ex.printStackTrace();
			  logger.error("Error at cansendsmsstatus:--> " + ex.getMessage() );
    	}

    	return _exist;

	}

	//--For Agent / Consultant to Send SMS
	public actionInfo sendsmsdata(String destination,String smstext ) {
		// Records an SMS request as a row in pbx.smsdetails, with the sender's username as
		// accesscode, a code type, the text, the destination and the configured SMS URL.
		actionInfo _actioninfo = new actionInfo();
		String _sql = "";
		Authentication auth = SecurityContextHolder.getContext().getAuthentication();
    	String _accesscode = auth.getName();

    	// The principal must be a user instance. The cast is outside the try, so any other type
    	// throws to the caller.
    	user currentuser = (user) auth.getPrincipal();
    	// codetype is 0 for agents and 1 for consultants. A user with both roles gets 1, because
    	// the consultant check runs last.
    	Integer _codetype = 0;

    	if (currentuser != null)
    	{
    		if (currentuser.hasRole("ROLE_AGENT"))
    			_codetype = 0;
    		if (currentuser.hasRole("ROLE_CONSULTANT"))
    			_codetype = 1;
    	}

    	String _sqlsmsurl = "";
    	String _smsurl = "";

		try
		{
			_sqlsmsurl = "select coalesce(smsurl,'') smsurl from pbx.m_systemconfigs";
	    	Map<String, Object> rowsmsurl = null;
	    	// queryForMap needs pbx.m_systemconfigs to hold exactly one row. Otherwise the
	    	// exception is logged, and the actionInfo is returned without setStatus having been
	    	// called.
	    	rowsmsurl = db.getSwitchServerJdbcTemplate().queryForMap(_sqlsmsurl);
	    	_smsurl = (String) rowsmsurl.get("smsurl");

	    	// An empty URL returns status 1 without inserting anything.
	    	if (_smsurl.isEmpty()){
	    		_actioninfo.setStatus(1);
				_actioninfo.setMessage("SMS Url Not Defined.");
				logger.info("SMS Url Not Defined.");
				return _actioninfo;
			}

			_sql = "insert into pbx.smsdetails (cli,accesscode,codetype,smstext,destination,smsurl) values(?,?,?,?,?,?)";

			Object[] param = new Object[] {"MEDCTR",_accesscode,_codetype,smstext,destination,_smsurl};
			int[] types = new int[] {Types.VARCHAR, Types.VARCHAR, Types.INTEGER, Types.VARCHAR, Types.VARCHAR, Types.VARCHAR};

			db.getSwitchServerJdbcTemplate().update(_sql, param, types);

			_actioninfo.setStatus(0);
			_actioninfo.setMessage("SMS Sent!!!");
			logger.info("SMS Details Saved Successfully.");
		}
		catch(Exception e)
		{
			e.printStackTrace();
			logger.error("Error at sendsmsdata:--> " + e.getMessage());
		}

		return _actioninfo;
	}

	/**
	 * Returns the trimmed scriptpath of the queue with this systemname. An empty queue gives an
	 * empty string. A missing row, a failed query, a blank path or a null queue gives null, so
	 * callers must tell these cases apart.
	 */
	public String getFAQFileName(String queue){
		String returnValue = null;
		String sql ="";
		String fileName = "";
		try
		{
			if(!queue.isEmpty())
			{
				sql += "select scriptpath from callcenter.m_queue where systemname = ?";
				if(!sql.isEmpty())
				{
					Map<String, Object> row = null;
					try {
						row = db.getCallcenterJdbcTemplate().queryForMap(sql, queue);
						fileName = row.get("scriptpath").toString().trim();
					} catch (Exception e) {
						logger.error("Error at getFAQFileName:--> " + e.getMessage() );
					}

					if(!fileName.isEmpty())
					{
						returnValue = fileName;
					}
				}
			}
			else
			{
				returnValue = "";
			}
		}
		catch (Exception ex)
		{
			logger.error("Error at getFAQFileName:--> " + ex.getMessage() );
		}
		return returnValue;
	}
}
