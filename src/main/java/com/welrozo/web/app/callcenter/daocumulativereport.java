/*
 * Builds and runs a per-queue cumulative performance report over call detail records, and returns
 * one row per queue name. The report method makes a two-level SQL statement: an inner aggregate
 * over pbx.v_cdr with optional filters, and an outer select that works out averages and
 * percentages and joins disposition time per queue. The realtime mode picks one of two
 * JdbcTemplates, or splits the range through checkcdrdate_realtime_callcenter into two epoch
 * windows that are queried separately and joined. sqlLiteral and sqlList turn caller text into
 * quoted SQL literals; the report's filter values pass through them first.
 */
package com.welrozo.web.app.callcenter;

import com.welrozo.web.app.billing.billingActionInfo;

import java.util.List;
import java.util.Map;

import org.apache.commons.collections.ListUtils;
import org.apache.log4j.Logger;

/**
 * Report DAO whose methods share one database utilities object and one logger.
 */
public class daocumulativereport {

	/**
	 * Gives both JdbcTemplates used here. Each DAO instance creates its own utilities object.
	 */
	callcenterDatabaseUtilities db = new callcenterDatabaseUtilities();
	private static final Logger logger = Logger.getLogger(daocumulativereport.class);

	/**
	 * Returns one rowqueueperformance per trimmed queue name, mapped by
	 * cursorperformacecumulative. _abandoned and _answered are compared case-sensitively with
	 * "YES". _agents, _queue and _campaign are '@'-separated lists, or empty for no filter.
	 * _realtimemode "1" or "0" picks a single template, and any other value splits the range. A
	 * null argument throws NullPointerException.
	 */
	public List<rowqueueperformance> queuePerformananceComulativegrp(String _fromdate, String _todate,
			String _abandoned, String _answered, String _agents, String _queue, String _campaign,
			String _realtimemode) {
		// Outer select over the per-queue aggregate. Divisors are swapped for 1 when they are
		// zero, so the query does not fail on empty counts. Example: 30 answered out of 40 offered
		// gives servicepercentage 30*100/40 = 75. disposetime comes from the lateral function, in
		// seconds, shown as HH24:MI:SS, so 3725 becomes 01:02:05. A missing join row shows as
		// 00:00:00. Answered calls fall into sec10..sec70 by wait (duration minus talktime). A
		// 45-second call with 20 seconds of talk waited 25, so it counts in sec30. Abandoned calls
		// fall into sec10_a..sec70_a by their whole duration.
		String sql = "SELECT  A.queuename, a.agentcount avgagent, a.totalcalloff, a.totalcallans, round(COALESCE((a.answertime/a.totalcallans),0),0) avganswertime "
				+ ", round(COALESCE((a.talktime/(case when a.totalcallans = 0 then 1 else a.totalcallans end)),0),0) avgtalktime "
				+ ", a.sec10,a.sec20,a.sec30,a.sec40,a.sec50,a.sec60,a.sec70 ,a.totalabandoned "
				+ ", round(COALESCE((a.waittime/(case when a.totalabandoned = 0 then 1 else a.totalabandoned end)),0),0) avgwaittime "
				+ ", a.sec10_a,a.sec20_a,a.sec30_a,a.sec40_a,a.sec50_a,a.sec60_a,a.sec70_a "
				+ ", round(COALESCE((a.totalcallans*100/(case when a.totalcalloff = 0 then 1 else a.totalcalloff end)),0),0) servicepercentage "
				+ ", round(COALESCE((a.totalabandoned*100/(case when a.totalcalloff = 0 then 1 else a.totalcalloff end)),0),0) abandonedpercentage"
				+ ",coalesce(TO_CHAR(((fn_ret.disposetime) || ' second')::interval, 'HH24:MI:SS'),'00:00:00') as disposetime"
				+ " ,coalesce(TO_CHAR(((case when totalcallans > 0 then (fn_ret.disposetime/(case when a.totalcallans = 0 then 1 else a.totalcallans end)) else 0 end)|| ' second')::interval, 'HH24:MI:SS'),'00:00:00') avgdisposetime "
				+ " from( " + " SELECT  min(a.systemname::int) queueid, trim(split_part(a.queuename,'-',1)) queuename, "
				+ " count(distinct cc_agent) agentcount, "
				+ " sum(CASE WHEN a.duration > 0::numeric THEN 1 ELSE 0 END) AS totalcalloff, "
				+ " sum(CASE WHEN a.talktime > 0::numeric THEN 1 ELSE 0 END) AS totalcallans, " + " sum(case"
				+ " when coalesce(a.talktime,0) > 0::numeric " + " and coalesce(duration,0) > 0::numeric "
				+ "then coalesce((duration- a.talktime),0)" + "end) answertime, " + " sum(case"
				+ " when coalesce(a.talktime,0) > 0::numeric " + " and coalesce(duration,0) > 0::numeric "
				+ "then coalesce(talktime,0)" + "end) talktime, "
				+ " sum(CASE WHEN (a.duration - a.talktime) <= 10::numeric AND a.talktime > 0::numeric THEN 1 ELSE 0 END) AS sec10, "
				+ " sum(CASE WHEN (a.duration - a.talktime) > 10::numeric AND (a.duration - a.talktime) <= 20::numeric AND a.talktime > 0::numeric THEN 1 ELSE 0 END) AS sec20, "
				+ " sum(CASE WHEN (a.duration - a.talktime) > 20::numeric AND (a.duration - a.talktime) <= 30::numeric AND a.talktime > 0::numeric THEN 1 ELSE 0 END) AS sec30, "
				+ " sum(CASE WHEN (a.duration - a.talktime) > 30::numeric AND (a.duration - a.talktime) <= 40::numeric AND a.talktime > 0::numeric THEN 1 ELSE 0 END) AS sec40, "
				+ " sum(CASE WHEN (a.duration - a.talktime) > 40::numeric AND (a.duration - a.talktime) <= 50::numeric AND a.talktime > 0::numeric THEN 1 ELSE 0 END) AS sec50, "
				+ " sum(CASE WHEN (a.duration - a.talktime) > 50::numeric AND (a.duration - a.talktime) <= 60::numeric AND a.talktime > 0::numeric THEN 1 ELSE 0 END) AS sec60, "
				+ " sum(CASE WHEN (a.duration - a.talktime) > 60::numeric AND a.talktime > 0::numeric THEN 1 ELSE 0 END) AS sec70, "
				+ " sum(CASE WHEN coalesce(a.talktime,0) = 0::numeric " + " AND a.duration > 0::numeric "
				+ " THEN 1 ELSE 0 END) AS totalabandoned, " + " sum(case"
				+ " when coalesce(a.talktime,0) = 0::numeric " + " and coalesce(duration,0) > 0::numeric "
				+ "then coalesce(duration,0)" + "end) waittime, "
				+ " sum(CASE WHEN (a.duration) <= 10::numeric AND coalesce(a.talktime,0) = 0::numeric AND a.duration > 0::numeric THEN 1 ELSE 0 END) AS sec10_a, "
				+ " sum(CASE WHEN (a.duration) > 10::numeric AND (a.duration) <= 20::numeric AND coalesce(a.talktime,0) = 0::numeric " + " AND a.duration > 0::numeric THEN 1 ELSE 0 END) AS sec20_a, "
				+ " sum(CASE WHEN (a.duration) > 20::numeric AND (a.duration) <= 30::numeric AND coalesce(a.talktime,0) = 0::numeric " + " AND a.duration > 0::numeric THEN 1 ELSE 0 END) AS sec30_a, "
				+ " sum(CASE WHEN (a.duration) > 30::numeric AND (a.duration) <= 40::numeric AND coalesce(a.talktime,0) = 0::numeric " + " AND a.duration > 0::numeric THEN 1 ELSE 0 END) AS sec40_a, "
				+ " sum(CASE WHEN (a.duration) > 40::numeric AND (a.duration) <= 50::numeric AND coalesce(a.talktime,0) = 0::numeric "
				+ " AND a.duration > 0::numeric THEN 1 ELSE 0 END) AS sec50_a, "
				+ " sum(CASE WHEN (a.duration) > 50::numeric AND (a.duration) <= 60::numeric AND coalesce(a.talktime,0) = 0::numeric "
				+ " AND a.duration > 0::numeric THEN 1 ELSE 0 END) AS sec60_a, "
				+ " sum(CASE WHEN (a.duration) > 60::numeric AND coalesce(a.talktime,0) = 0::numeric "
				+ " AND a.duration > 0::numeric THEN 1 ELSE 0 END) AS sec70_a "
				+ " FROM pbx.v_cdr a " + " where  coalesce(a.queuename,'') <> ''";

		// to_date with this format gives a date only, so this keeps calls whose start day falls
		// between the from and to days, inclusive.
		sql += "  and  to_date(start_stamp::text,'YYYY-MM-DD HH24:MI:SS') between "
				+ " to_date(" + sqlLiteral(_fromdate) + ",'YYYY-MM-DD HH24:MI:SS') AND "
				+ " to_date(" + sqlLiteral(_todate) + ",'YYYY-MM-DD HH24:MI:SS')";

		// Adds a separate time-of-day window that applies on every day. For a 08:00:00 to 17:00:00
		// range over several days, only calls started in those hours each day remain. If the from
		// time is later than the to time, BETWEEN matches nothing.
		sql += " AND pg_catalog.time(start_stamp::text) between "
				+ " pg_catalog.time(" + sqlLiteral(_fromdate) + ") AND "
				+ " pg_catalog.time(" + sqlLiteral(_todate) + ")";

		// Each flag holds a predicate only when its input is exactly "YES"; an empty string means
		// that flag adds no condition.
		String abandoned = "";
		String answered = "";

		if (_abandoned.contentEquals("YES")) {
			abandoned = "coalesce(talktime,0) = 0";
		}
		if (_answered.contentEquals("YES")) {
			answered = "coalesce(talktime,0) > 0";
		}

		// With both flags, the OR keeps calls whose talktime is null, zero or positive. With
		// neither flag, no talk condition is added.
		if (abandoned.length() > 0 && answered.length() > 0) {
			sql += " and (" + abandoned + " or" + " " + answered + ") ";
		} else if (abandoned.length() > 0) {
			sql += " and " + abandoned + " ";
		} else if (answered.length() > 0) {
			sql += " and " + answered + " ";
		}

		// The list is quoted here, before the mode branch. The split queries below reuse these
		// converted strings, so converting them again would wrap the quotes twice.
		_agents = sqlList(_agents);
		if (_agents.length() > 0) {
			sql += " and cc_agent in (" + _agents + ") ";
		}

		_queue = sqlList(_queue);
		if (_queue.length() > 0) {
			sql += " and queueid in (" + _queue + ") ";
		}

		_campaign = sqlList(_campaign);
		if (_campaign.length() > 0) {
			sql += " and campaignid in (" + _campaign + ") ";
		}

		// Grouping on the text before the first '-' merges queue names that share that prefix.
		// min(systemname) then gives the merged group a single queueid. The LEFT JOIN LATERAL
		// calls the disposition function once per grouped queue, with the original date strings.
		// Queues that get no row from it stay in the result.
		sql += "  " + " GROUP BY trim(split_part(a.queuename,'-',1)) "
				+ " ORDER BY  trim(split_part(a.queuename,'-',1))" + ")a "
				+  " LEFT JOIN LATERAL callcenter.fn_agentdispositionqueuewise(" + sqlLiteral(_fromdate)
				+ "," + sqlLiteral(_todate) + ",a.queueid) fn_ret  on fn_ret.queueid = a.queueid";

		// Every value of _realtimemode reaches one of the three branches below, so the result is
		// set unless a query throws.
		List<rowqueueperformance> returnValueFinal = null;
		if (_realtimemode.equalsIgnoreCase("1")) {
			// Mode "1" queries the whole range through getCallcenterJdbcTemplate, the same
			// template the split path uses for its archived window.
			returnValueFinal = db.getCallcenterJdbcTemplate().query(sql, new cursorperformacecumulative());
		} else if (_realtimemode.equalsIgnoreCase("0")) {
			// Mode "0" queries the whole range through the realtime template.
			returnValueFinal = db.getCallcenterrealtimeJdbcTemplate().query(sql, new cursorperformacecumulative());
		} else {
			billingActionInfo _actioninfo = new billingActionInfo();
			// The database function splits the text range into a realtime and an archived window
			// of integer epoch bounds. Only the four bounds are read here, not the status.
			_actioninfo = checkcdrdate_realtime_callcenter(_fromdate, _todate);
			Integer _realtimestartDate = _actioninfo.getRealtimeStartDate();
			Integer _realtimeendDate = _actioninfo.getRealtimeEndDate();
			Integer _archivedstartDate = _actioninfo.getArchivedStartDate();
			Integer _archivedendDate = _actioninfo.getArchivedEndDate();

			// Same aggregate as above, but the text date and time-of-day filters are replaced by a
			// start_epoch BETWEEN with bound parameters.
			String sql1 = "SELECT  A.queuename, a.agentcount avgagent, a.totalcalloff, a.totalcallans, round(COALESCE((a.answertime/a.totalcallans),0),0) avganswertime "
					+ ", round(COALESCE((a.talktime/(case when a.totalcallans = 0 then 1 else a.totalcallans end)),0),0) avgtalktime "
					+ ", a.sec10,a.sec20,a.sec30,a.sec40,a.sec50,a.sec60,a.sec70 ,a.totalabandoned "
					+ ", round(COALESCE((a.waittime/(case when a.totalabandoned = 0 then 1 else a.totalabandoned end)),0),0) avgwaittime "
					+ ", a.sec10_a,a.sec20_a,a.sec30_a,a.sec40_a,a.sec50_a,a.sec60_a,a.sec70_a "
					+ ", round(COALESCE((a.totalcallans*100/(case when a.totalcalloff = 0 then 1 else a.totalcalloff end)),0),0) servicepercentage "
					+ ", round(COALESCE((a.totalabandoned*100/(case when a.totalcalloff = 0 then 1 else a.totalcalloff end)),0),0) abandonedpercentage"
					+ ",coalesce(TO_CHAR(((fn_ret.disposetime) || ' second')::interval, 'HH24:MI:SS'),'00:00:00') as disposetime"
					+ " ,coalesce(TO_CHAR(((case when totalcallans > 0 then (fn_ret.disposetime/(case when a.totalcallans = 0 then 1 else a.totalcallans end)) else 0 end)|| ' second')::interval, 'HH24:MI:SS'),'00:00:00') avgdisposetime "
					+ " from( " + " SELECT  min(a.systemname::int) queueid, trim(split_part(a.queuename,'-',1)) queuename, "
					+ " count(distinct cc_agent) agentcount, "
					+ " sum(CASE WHEN a.duration > 0::numeric THEN 1 ELSE 0 END) AS totalcalloff, "
					+ " sum(CASE WHEN a.talktime > 0::numeric THEN 1 ELSE 0 END) AS totalcallans, " + " sum(case"
					+ " when coalesce(a.talktime,0) > 0::numeric "
					+ " and coalesce(duration,0) > 0::numeric " + "then coalesce((duration- a.talktime),0)"
					+ "end) answertime, " + " sum(case" + " when coalesce(a.talktime,0) > 0::numeric "
					+ " and coalesce(duration,0) > 0::numeric " + "then coalesce(talktime,0)"
					+ "end) talktime, "
					+ " sum(CASE WHEN (a.duration - a.talktime) <= 10::numeric AND a.talktime > 0::numeric THEN 1 ELSE 0 END) AS sec10, "
					+ " sum(CASE WHEN (a.duration - a.talktime) > 10::numeric AND (a.duration - a.talktime) <= 20::numeric AND a.talktime > 0::numeric THEN 1 ELSE 0 END) AS sec20, "
					+ " sum(CASE WHEN (a.duration - a.talktime) > 20::numeric AND (a.duration - a.talktime) <= 30::numeric AND a.talktime > 0::numeric THEN 1 ELSE 0 END) AS sec30, "
					+ " sum(CASE WHEN (a.duration - a.talktime) > 30::numeric AND (a.duration - a.talktime) <= 40::numeric AND a.talktime > 0::numeric THEN 1 ELSE 0 END) AS sec40, "
					+ " sum(CASE WHEN (a.duration - a.talktime) > 40::numeric AND (a.duration - a.talktime) <= 50::numeric AND a.talktime > 0::numeric THEN 1 ELSE 0 END) AS sec50, "
					+ " sum(CASE WHEN (a.duration - a.talktime) > 50::numeric AND (a.duration - a.talktime) <= 60::numeric AND a.talktime > 0::numeric THEN 1 ELSE 0 END) AS sec60, "
					+ " sum(CASE WHEN (a.duration - a.talktime) > 60::numeric AND a.talktime > 0::numeric THEN 1 ELSE 0 END) AS sec70, "
					+ " sum(CASE WHEN coalesce(a.talktime,0) = 0::numeric " + " AND a.duration > 0::numeric "
					+ " THEN 1 ELSE 0 END) AS totalabandoned, " + " sum(case"
					+ " when coalesce(a.talktime,0) = 0::numeric " + " and coalesce(duration,0) > 0::numeric "
					+ "then coalesce(duration,0)" + "end) waittime, "
					+ " sum(CASE WHEN (a.duration) <= 10::numeric AND coalesce(a.talktime,0) = 0::numeric AND a.duration > 0::numeric THEN 1 ELSE 0 END) AS sec10_a, "
					+ " sum(CASE WHEN (a.duration) > 10::numeric AND (a.duration) <= 20::numeric AND coalesce(a.talktime,0) = 0::numeric "
					+ " AND a.duration > 0::numeric THEN 1 ELSE 0 END) AS sec20_a, "
					+ " sum(CASE WHEN (a.duration) > 20::numeric AND (a.duration) <= 30::numeric AND coalesce(a.talktime,0) = 0::numeric "
					+ " AND a.duration > 0::numeric THEN 1 ELSE 0 END) AS sec30_a, "
					+ " sum(CASE WHEN (a.duration) > 30::numeric AND (a.duration) <= 40::numeric AND coalesce(a.talktime,0) = 0::numeric "
					+ " AND a.duration > 0::numeric THEN 1 ELSE 0 END) AS sec40_a, "
					+ " sum(CASE WHEN (a.duration) > 40::numeric AND (a.duration) <= 50::numeric AND coalesce(a.talktime,0) = 0::numeric "
					+ " AND a.duration > 0::numeric THEN 1 ELSE 0 END) AS sec50_a, "
					+ " sum(CASE WHEN (a.duration) > 50::numeric AND (a.duration) <= 60::numeric AND coalesce(a.talktime,0) = 0::numeric "
					+ " AND a.duration > 0::numeric THEN 1 ELSE 0 END) AS sec60_a, "
					+ " sum(CASE WHEN (a.duration) > 60::numeric AND coalesce(a.talktime,0) = 0::numeric "
					+ " AND a.duration > 0::numeric THEN 1 ELSE 0 END) AS sec70_a " + " FROM pbx.v_cdr a "
					+ " where  coalesce(a.queuename,'') <> ''  and ";

			// SQL -- realtime
			sql1 += " start_epoch between ? and ? ";

			// Same flag logic as the single-query path, repeated so this statement gets identical
			// talk filters.
			String abandoned1 = "";
			String answered1 = "";

			if (_abandoned.contentEquals("YES")) {
				abandoned1 = "coalesce(talktime,0) = 0";
			}
			if (_answered.contentEquals("YES")) {
				answered1 = "coalesce(talktime,0) > 0";
			}

			// Both flags give an OR of the two predicates; one flag gives that predicate alone.
			if (abandoned1.length() > 0 && answered1.length() > 0) {
				sql1 += " and (" + abandoned1 + " or" + " " + answered1 + ") ";
			} else if (abandoned1.length() > 0) {
				sql1 += " and " + abandoned1 + " ";
			} else if (answered1.length() > 0) {
				sql1 += " and " + answered1 + " ";
			}

			// _agents, _queue and _campaign are already quoted lists at this point.
			if (_agents.length() > 0) {
				sql1 += " and cc_agent in (" + _agents + ") ";
			}

			if (_queue.length() > 0) {
				sql1 += " and queueid in (" + _queue + ") ";
			}
			
			if (_campaign.length() > 0) {
				sql1 += " and campaignid in (" + _campaign + ") ";
			}

			// The disposition join still receives the full text range, not the realtime epoch
			// window.
			sql1 += "  " + " GROUP BY trim(split_part(a.queuename,'-',1)) "
					+ " ORDER BY  trim(split_part(a.queuename,'-',1))" + ")a "
					+ " LEFT JOIN LATERAL callcenter.fn_agentdispositionqueuewise(" + sqlLiteral(_fromdate)
					+ "," + sqlLiteral(_todate) + ",a.queueid) fn_ret  on fn_ret.queueid = a.queueid";

			// The realtime window is run against the realtime template. The two Integers fill the
			// two placeholders in order.
			List<rowqueueperformance> returnValue1 = db.getCallcenterrealtimeJdbcTemplate().query(sql1, new Object[] { _realtimestartDate, _realtimeendDate },
					new cursorperformacecumulative());

			// Copy of the statement for the archived window, with the same placeholders.
			String sql2 = "SELECT  A.queuename, a.agentcount avgagent, a.totalcalloff, a.totalcallans, round(COALESCE((a.answertime/a.totalcallans),0),0) avganswertime "
					+ ", round(COALESCE((a.talktime/(case when a.totalcallans = 0 then 1 else a.totalcallans end)),0),0) avgtalktime "
					+ ", a.sec10,a.sec20,a.sec30,a.sec40,a.sec50,a.sec60,a.sec70 ,a.totalabandoned "
					+ ", round(COALESCE((a.waittime/(case when a.totalabandoned = 0 then 1 else a.totalabandoned end)),0),0) avgwaittime "
					+ ", a.sec10_a,a.sec20_a,a.sec30_a,a.sec40_a,a.sec50_a,a.sec60_a,a.sec70_a "
					+ ", round(COALESCE((a.totalcallans*100/(case when a.totalcalloff = 0 then 1 else a.totalcalloff end)),0),0) servicepercentage "
					+ ", round(COALESCE((a.totalabandoned*100/(case when a.totalcalloff = 0 then 1 else a.totalcalloff end)),0),0) abandonedpercentage"
					+ ",coalesce(TO_CHAR(((fn_ret.disposetime) || ' second')::interval, 'HH24:MI:SS'),'00:00:00') as disposetime"
					+ " ,coalesce(TO_CHAR(((case when totalcallans > 0 then (fn_ret.disposetime/(case when a.totalcallans = 0 then 1 else a.totalcallans end)) else 0 end)|| ' second')::interval, 'HH24:MI:SS'),'00:00:00') avgdisposetime "
					+ " from( " + " SELECT  min(a.systemname::int) queueid, trim(split_part(a.queuename,'-',1)) queuename, "
					+ " count(distinct cc_agent) agentcount, "
					+ " sum(CASE WHEN a.duration > 0::numeric THEN 1 ELSE 0 END) AS totalcalloff, "
					+ " sum(CASE WHEN a.talktime > 0::numeric THEN 1 ELSE 0 END) AS totalcallans, " + " sum(case"
					+ " when coalesce(a.talktime,0) > 0::numeric "
					+ " and coalesce(duration,0) > 0::numeric " + "then coalesce((duration- a.talktime),0)"
					+ "end) answertime, " + " sum(case" + " when coalesce(a.talktime,0) > 0::numeric "
					+ " and coalesce(duration,0) > 0::numeric " + "then coalesce(talktime,0)"
					+ "end) talktime, "
					+ " sum(CASE WHEN (a.duration - a.talktime) <= 10::numeric AND a.talktime > 0::numeric THEN 1 ELSE 0 END) AS sec10, "
					+ " sum(CASE WHEN (a.duration - a.talktime) > 10::numeric AND (a.duration - a.talktime) <= 20::numeric AND a.talktime > 0::numeric THEN 1 ELSE 0 END) AS sec20, "
					+ " sum(CASE WHEN (a.duration - a.talktime) > 20::numeric AND (a.duration - a.talktime) <= 30::numeric AND a.talktime > 0::numeric THEN 1 ELSE 0 END) AS sec30, "
					+ " sum(CASE WHEN (a.duration - a.talktime) > 30::numeric AND (a.duration - a.talktime) <= 40::numeric AND a.talktime > 0::numeric THEN 1 ELSE 0 END) AS sec40, "
					+ " sum(CASE WHEN (a.duration - a.talktime) > 40::numeric AND (a.duration - a.talktime) <= 50::numeric AND a.talktime > 0::numeric THEN 1 ELSE 0 END) AS sec50, "
					+ " sum(CASE WHEN (a.duration - a.talktime) > 50::numeric AND (a.duration - a.talktime) <= 60::numeric AND a.talktime > 0::numeric THEN 1 ELSE 0 END) AS sec60, "
					+ " sum(CASE WHEN (a.duration - a.talktime) > 60::numeric AND a.talktime > 0::numeric THEN 1 ELSE 0 END) AS sec70, "
					+ " sum(CASE WHEN coalesce(a.talktime,0) = 0::numeric " + " AND a.duration > 0::numeric "
					+ " THEN 1 ELSE 0 END) AS totalabandoned, " + " sum(case"
					+ " when coalesce(a.talktime,0) = 0::numeric " + " and coalesce(duration,0) > 0::numeric "
					+ "then coalesce(duration,0)" + "end) waittime, "
					+ " sum(CASE WHEN (a.duration) <= 10::numeric AND coalesce(a.talktime,0) = 0::numeric AND a.duration > 0::numeric THEN 1 ELSE 0 END) AS sec10_a, "
					+ " sum(CASE WHEN (a.duration) > 10::numeric AND (a.duration) <= 20::numeric AND coalesce(a.talktime,0) = 0::numeric "
					+ " AND a.duration > 0::numeric THEN 1 ELSE 0 END) AS sec20_a, "
					+ " sum(CASE WHEN (a.duration) > 20::numeric AND (a.duration) <= 30::numeric AND coalesce(a.talktime,0) = 0::numeric "
					+ " AND a.duration > 0::numeric THEN 1 ELSE 0 END) AS sec30_a, "
					+ " sum(CASE WHEN (a.duration) > 30::numeric AND (a.duration) <= 40::numeric AND coalesce(a.talktime,0) = 0::numeric "
					+ " AND a.duration > 0::numeric THEN 1 ELSE 0 END) AS sec40_a, "
					+ " sum(CASE WHEN (a.duration) > 40::numeric AND (a.duration) <= 50::numeric AND coalesce(a.talktime,0) = 0::numeric "
					+ " AND a.duration > 0::numeric THEN 1 ELSE 0 END) AS sec50_a, "
					+ " sum(CASE WHEN (a.duration) > 50::numeric AND (a.duration) <= 60::numeric AND coalesce(a.talktime,0) = 0::numeric "
					+ " AND a.duration > 0::numeric THEN 1 ELSE 0 END) AS sec60_a, "
					+ " sum(CASE WHEN (a.duration) > 60::numeric AND coalesce(a.talktime,0) = 0::numeric "
					+ " AND a.duration > 0::numeric THEN 1 ELSE 0 END) AS sec70_a " + " FROM pbx.v_cdr a "
					+ " where  coalesce(a.queuename,'') <> ''  and ";

			// SQL -- archived
			sql2 += " start_epoch between ? and ? ";

			// Talk filter flags for the archived statement; they keep the same rules as the
			// realtime one.
			String abandoned2 = "";
			String answered2 = "";

			if (_abandoned.contentEquals("YES")) {
				abandoned2 = "coalesce(talktime,0) = 0";
			}
			if (_answered.contentEquals("YES")) {
				answered2 = "coalesce(talktime,0) > 0";
			}

			// Same three-way choice: OR when both flags are set, one predicate when a single flag
			// is set, nothing otherwise.
			if (abandoned2.length() > 0 && answered2.length() > 0) {
				sql2 += " and (" + abandoned2 + " or" + " " + answered2 + ") ";
			} else if (abandoned2.length() > 0) {
				sql2 += " and " + abandoned2 + " ";
			} else if (answered2.length() > 0) {
				sql2 += " and " + answered2 + " ";
			}

			// Reuses the list quoted before the branch.
			if (_agents.length() > 0) {
				sql2 += " and cc_agent in (" + _agents + ") ";
			}

			if (_queue.length() > 0) {
				sql2 += " and queueid in (" + _queue + ") ";
			}
			
			if (_campaign.length() > 0) {
				sql2 += " and campaignid in (" + _campaign + ") ";
			}

			// Same grouping and lateral disposition join as the other two statements, again using
			// the full text range.
			sql2 += "  " + " GROUP BY trim(split_part(a.queuename,'-',1)) "
					+ " ORDER BY  trim(split_part(a.queuename,'-',1))" + ")a "
					+ " LEFT JOIN LATERAL callcenter.fn_agentdispositionqueuewise(" + sqlLiteral(_fromdate)
					+ "," + sqlLiteral(_todate) + ",a.queueid) fn_ret  on fn_ret.queueid = a.queueid";
			
			// The archived window goes through getCallcenterJdbcTemplate.
			List<rowqueueperformance> returnValue2 = db.getCallcenterJdbcTemplate().query(sql2, new Object[] { _archivedstartDate, _archivedendDate },
					new cursorperformacecumulative());
			// ListUtils.union appends the archived rows after the realtime rows without merging. A
			// queue with calls in both windows therefore appears as two separate rows.
			returnValueFinal = ListUtils.union(returnValue1, returnValue2);

		}
		
		return returnValueFinal;
	}

	/**
	 * Calls callcenter.fn_checkrealtimedate_callcenter3 with the two text dates and copies its one
	 * result row into a billingActionInfo. Any failure is logged and turned into status 1 with a
	 * fixed message, rather than thrown.
	 */
	public billingActionInfo checkcdrdate_realtime_callcenter(String _fromdate, String _todate) {
		billingActionInfo _actioninfo = new billingActionInfo();
		String sql = "select status,message,realtimeStartDate,realtimeEndDate,archivedStartDate,archivedEndDate from callcenter.fn_checkrealtimedate_callcenter3(?,?)";
		try {
			// queryForMap needs exactly one row, and any other count throws into the catch.
			// Spring's column map looks up keys without regard to case, so the camel-case names
			// match the lowercase column names PostgreSQL returns.
			Map<String, Object> out = db.getCallcenterJdbcTemplate().queryForMap(sql, new Object[] { _fromdate, _todate });
			// The casts need the function to return int columns. Another numeric type raises
			// ClassCastException, which the catch handles.
			_actioninfo.setStatus((Integer) out.get("status"));
			_actioninfo.setMessage((String) out.get("message"));
			_actioninfo.setRealtimeStartDate((Integer) out.get("realtimeStartDate"));
			_actioninfo.setRealtimeEndDate((Integer) out.get("realtimeEndDate"));
			_actioninfo.setArchivedStartDate((Integer) out.get("archivedStartDate"));
			_actioninfo.setArchivedEndDate((Integer) out.get("archivedEndDate"));
		} catch (Exception ex) {
			// On failure only status and message are set. The four bounds keep whatever
			// billingActionInfo starts with.
			_actioninfo.setStatus(1);
			_actioninfo.setMessage("Error at checkcdrdate_realtime_callcenter");
			logger.error("Error at checkcdrdate_realtime_callcenter --> : ", ex);
		}
		return _actioninfo;
	}

	/**
	 * Doubles backslashes first and then single quotes, and wraps the result in an E''
	 * escape-string literal. The order matters: escaping quotes first and then backslashes would
	 * not change what the quotes become, but doubling backslashes must come before anything else
	 * adds them. For example, O'Brien becomes E'O''Brien', and a\b becomes E'a\\b'. A null value
	 * throws.
	 */
	private static String sqlLiteral(String value) {
		return "E'" + value.replace("\\", "\\\\").replace("'", "''") + "'";
	}

	/**
	 * Turns an '@'-separated filter into a comma-separated list of quoted literals for an IN
	 * clause. An empty input comes back empty, and callers then skip the clause.
	 */
	private static String sqlList(String filter) {
		StringBuilder out = new StringBuilder();
		if (filter.length() == 0) {
			return filter;
		}
		// For each item, one leading and one trailing dash are removed, but only when both are
		// there. For example, "-12-@-15-" gives E'12',E'15', while "-12" stays E'-12'. "--"
		// becomes the empty literal E''.
		for (String item : filter.split("@")) {
			if (item.length() >= 2 && item.startsWith("-") && item.endsWith("-")) {
				item = item.substring(1, item.length() - 1);
			}
			// A comma goes before every item except the first, so there is no trailing separator.
			if (out.length() > 0) {
				out.append(",");
			}
			out.append(sqlLiteral(item));
		}
		return out.toString();
	}

}
