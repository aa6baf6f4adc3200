/*
 * Builds SQL text for the call-centre reports and settings changes, runs it through the
 * JdbcTemplate pools that db supplies, and maps the rows to report types. Most report methods
 * build a query together with an argument list in which the FROM and TO markers hold the ends of
 * the period. byMode then binds those markers to real timestamps once for each pool it queries, so
 * one query string can serve both an archive share and a realtime share of the period. Filter
 * lists go through listOf and in, which add ? placeholders and their values together, so the args
 * order must follow the placeholder order of the finished SQL. The read helpers log a failure and
 * return an empty list, and update turns a changed-row count into an actionInfo status of 0 or 1.
 * Paged reports fetch every row, sort in SQL and cut the page in memory with page.
 */
package com.welrozo.web.app.callcenter;

import com.welrozo.app.config.classes.actionInfo;
import com.welrozo.web.app.acd.rowagentrealtime;
import com.welrozo.web.app.billing.billingActionInfo;
import com.welrozo.web.app.complaint.commandDialer;
import com.welrozo.web.app.complaint.rowLoggedUserDetails;

import java.sql.CallableStatement;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import org.apache.log4j.Logger;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.security.core.context.SecurityContextHolder;

/**
 * The call-center reports and settings: real-time queue and agent state (mod_callcenter's agents,
 * tiers and members), the call records of pbx.v_cdr, the disposition records of
 * callcenter.t_dynamicpopupdata, the campaign leads of callcenter.t_uploadleaddata, the daily agent
 * summaries, and the agent, tier, colour and access-right settings.
 *
 * realtimemode "1" reads the archive pool, "0" the realtime pool, and any other value both, each
 * for its part of the period (callcenter.fn_checkrealtimedate_callcenter3). Lists arrive as
 * -a-@-b- (or a,b or 'a','b'); an empty list, "0" or "'0'" means all.
 */
public class daoCallCenter {

	private static final Logger logger = Logger.getLogger(daoCallCenter.class);
	/**
	 * Supplies the callcenter, callcenter-realtime and switch-server JdbcTemplates that the
	 * queries here run on.
	 */
	callcenterDatabaseUtilities db = new callcenterDatabaseUtilities();

	/** Stand for the start and the end of the period in a query's arguments. */
	private static final Object FROM = new Object();
	/**
	 * bind compares the markers by identity, so only these two instances are replaced; a caller's
	 * string with any content is left as it stands.
	 */
	private static final Object TO = new Object();

	/* ---------- helpers ---------- */

	private static List<String> listOf(String encoded) {
		List<String> values = new ArrayList<String>();
		if (encoded == null) {
			return values;
		}
		// Splits on @ and on commas. Each piece is trimmed and loses one leading and one trailing
		// dash or quote, so "-5-@-7-" and "'5','7'" both give 5 and 7.
		for (String item : encoded.split("[@,]")) {
			item = item.trim().replaceAll("^[-']|[-']$", "");
			// Pieces that are empty after stripping are dropped, so ",," or "--" add no values.
			if (!item.isEmpty()) {
				values.add(item);
			}
		}
		// A lone 0 is the all marker, so "-0-" or "'0'" empties the list and in adds no condition;
		// a 0 among other values is kept as a real value.
		if (values.size() == 1 && values.get(0).equals("0")) {
			values.clear();
		}
		return values;
	}

	/** " and column in (?, ...)" for the values of the list (nothing for all), its values added to args. */
	private static String in(String column, String encoded, List<Object> args) {
		List<String> values = listOf(encoded);
		// An empty list adds neither SQL nor arguments, which keeps args aligned with the
		// placeholders that are present.
		if (values.isEmpty()) {
			return "";
		}
		// The values are appended the moment the fragment is built, so each caller must call in in
		// the same order in which its fragments appear in the statement.
		args.addAll(values);
		// The column is cast to text so that string values compare with numeric ids; three values
		// give " and a.queueid::text in (?,?,?)".
		return " and " + column + "::text in (" + String.join(",", Collections.nCopies(values.size(), "?")) + ")";
	}

	/** The abandoned (YES: no talk time) and answered (YES: talk time) filter of the call reports. */
	private static String answeredOrAbandoned(String abandoned, String answered) {
		boolean ab = "YES".equals(abandoned), an = "YES".equals(answered);
		// When both flags are YES or neither is, no filter is added. Only abandoned YES keeps
		// zero-talk calls, and only answered YES keeps calls with talk time; coalesce makes a null
		// talktime count as zero.
		return ab == an ? "" : ab ? " and coalesce(a.talktime,0) = 0" : " and coalesce(a.talktime,0) > 0";
	}

	/** Seconds as HH24:MI:SS. */
	private static String hms(String seconds) {
		// Returns SQL, not a value. The expression is multiplied by a one-second interval and
		// formatted, so 3725 becomes 01:02:05, and null becomes 00:00:00.
		return "to_char(coalesce(" + seconds + ",0)::float8 * interval '1 second', 'HH24:MI:SS')";
	}

	private static String orderBy(String sort, String order) {
		// Keeps only the letters, digits and underscores of sort, lower-cases them and
		// double-quotes the result, so "AgentName" gives order by "agentname", which matches the
		// unquoted lower-case aliases. A null sort becomes the text null, and any order other than
		// desc sorts ascending.
		return " order by \"" + String.valueOf(sort).replaceAll("[^A-Za-z0-9_]", "").toLowerCase() + "\" "
				+ ("desc".equalsIgnoreCase(order) ? "desc" : "asc");
	}

	private static <T> List<T> page(List<T> rows, long limit, long offset) {
		// A limit of 0 or less returns every row, unpaged.
		if (limit <= 0) {
			return rows;
		}
		// An offset past the end gives an empty sublist instead of an exception; with 25 rows,
		// limit 10 and offset 20, the page holds rows 20 to 24. The result is a view backed by
		// rows.
		int first = (int) Math.min(offset, rows.size());
		return rows.subList(first, (int) Math.min(offset + limit, rows.size()));
	}

	private static Object[] bind(List<Object> args, String from, String to) {
		// Works on a copy, so args is left untouched and byMode can bind the same list twice with
		// different ends.
		Object[] values = args.toArray();
		for (int i = 0; i < values.length; i++) {
			// Each FROM becomes from and each TO becomes to, whatever their positions; every other
			// argument passes through.
			values[i] = values[i] == FROM ? from : values[i] == TO ? to : values[i];
		}
		return values;
	}

	private static String stamp(int epoch) {
		// Reads the epoch seconds as UTC and puts a space in place of the T;
		// LocalDateTime.toString leaves out the seconds when they are zero.
		return LocalDateTime.ofEpochSecond(epoch, 0, ZoneOffset.UTC).toString().replace('T', ' ');
	}

	/** The rows of sql from the pool (or both pools, the archive's older part first) that the realtime mode names. */
	private <T> List<T> byMode(String sql, List<Object> args, RowMapper<T> mapper, String from, String to, String mode) {
		// Modes 1 and 0 bind the caller's from and to text as given; only the split case below
		// rebinds with computed stamps.
		if ("1".equals(mode)) {
			return db.getCallcenterJdbcTemplate().query(sql, mapper, bind(args, from, to));
		}
		if ("0".equals(mode)) {
			return db.getCallcenterrealtimeJdbcTemplate().query(sql, mapper, bind(args, from, to));
		}
		// For any other mode the range check gives each pool's share of the period as epoch-second
		// bounds.
		billingActionInfo range = checkcdrdate_realtime_callcenter(from, to);
		List<T> rows = new ArrayList<T>();
		// A start later than its end marks a share as empty, and that pool is not queried. The
		// archive rows are added first, so the SQL order by holds within each pool's part but not
		// across the joined list.
		if (range.getArchivedStartDate() <= range.getArchivedEndDate()) {
			rows.addAll(db.getCallcenterJdbcTemplate().query(sql, mapper,
					bind(args, stamp(range.getArchivedStartDate()), stamp(range.getArchivedEndDate()))));
		}
		if (range.getRealtimeStartDate() <= range.getRealtimeEndDate()) {
			rows.addAll(db.getCallcenterrealtimeJdbcTemplate().query(sql, mapper,
					bind(args, stamp(range.getRealtimeStartDate()), stamp(range.getRealtimeEndDate()))));
		}
		return rows;
	}

	private <T> List<T> list(JdbcTemplate template, String sql, RowMapper<T> mapper, Object... args) {
		try {
			// Any exception, from a pool or from the SQL, is logged by its message only and gives
			// an empty list, so an empty result can mean either no rows or a failed query.
			return template.query(sql, mapper, args);
		} catch (Exception ex) {
			logger.error("Error at daoCallCenter: " + ex.getMessage());
			return new ArrayList<T>();
		}
	}

	private <T> List<T> listByMode(String sql, List<Object> args, RowMapper<T> mapper, String from, String to, String mode) {
		try {
			// Wraps byMode in the same way as list: a failure in either pool discards any rows
			// already read and returns an empty list.
			return byMode(sql, args, mapper, from, to, mode);
		} catch (Exception ex) {
			logger.error("Error at daoCallCenter: " + ex.getMessage());
			return new ArrayList<T>();
		}
	}

	private actionInfo update(JdbcTemplate template, String done, String sql, Object... args) {
		actionInfo _actioninfo = new actionInfo();
		try {
			// Status 0 with done when at least one row changed, otherwise 1 with "No such record".
			// A guarded insert that inserts nothing also ends on that message, which
			// addagentsacdtier and addagentaccessrights then rewrite.
			int rows = template.update(sql, args);
			_actioninfo.setStatus(rows > 0 ? 0 : 1);
			_actioninfo.setMessage(rows > 0 ? done : "No such record");
		} catch (Exception ex) {
			// A database error gives status 1 and carries the exception message back to the
			// caller.
			_actioninfo.setStatus(1);
			_actioninfo.setMessage(ex.getMessage());
			logger.error("Error at daoCallCenter: " + ex.getMessage());
		}
		return _actioninfo;
	}

	private static <T> BeanPropertyRowMapper<T> bean(Class<T> type) {
		// Maps columns to bean properties by name, so each select gives its columns the aliases
		// the row classes expect.
		return new BeanPropertyRowMapper<T>(type);
	}

	/* ---------- real time ---------- */

	private static final String AGENTSTATE = "case when a.state = 'Waiting' and a.status = 'Available' and a.last_datetime"
			+ " + coalesce(a.wrap_up_time,0) * interval '1 second' > localtimestamp then 'ACW' else a.state end";

	public List<rowRealTimeSummary> getRealTimeSummary(String queue) {
		// AGENTSTATE shows a Waiting, Available agent as ACW while last_datetime plus wrap_up_time
		// seconds is still after localtimestamp; with last_datetime 10 seconds ago and
		// wrap_up_time 30, the agent shows ACW for 20 more seconds. Counts come from tiers joined
		// to agents, so an agent in two queues counts in both, and the two members subqueries
		// count answered and waiting callers.
		String sql = "select t.queue, coalesce(q.description, t.queue) queuename, count(*) counttotal,"
				+ " count(*) filter (where a.status <> 'Logged Out') countloggedin, count(*) filter (where a.status = 'Logged Out') countloggedout,"
				+ " count(*) filter (where a.status = 'On Break') countonbreak,"
				+ " count(*) filter (where a.status = 'Available' and " + AGENTSTATE + " = 'Waiting') countidle,"
				+ " count(*) filter (where a.status <> 'Logged Out' and a.state = 'In a queue call') counttalk,"
				+ " count(*) filter (where a.status <> 'Logged Out' and a.state = 'Receiving') countringing,"
				+ " count(*) filter (where " + AGENTSTATE + " = 'ACW') countacw,"
				+ " (select count(*) from members m where m.queue = t.queue and m.state = 'Answered') callinprogress,"
				+ " (select count(*) from members m where m.queue = t.queue and m.state = 'Waiting') totalcallwaiting"
				+ " from tiers t join agents a on a.name = t.agent left join callcenter.m_queue q on q.systemname = t.queue"
				+ " where (? = '' or t.queue = ?) group by t.queue, q.description order by t.queue";
		// Queue is bound twice for "? = '' or t.queue = ?": an empty queue returns every queue,
		// and a null matches neither test and returns no rows.
		return list(db.getCallcenterJdbcTemplate(), sql, bean(rowRealTimeSummary.class), queue, queue);
	}

	public List<rowRealTimeSummary> getAgentStatusDetails(String queue) {
		// The inner query gives one row per tier of the queue. decision is the shown state:
		// AGENTSTATE for Available agents, the raw status for the others. It picks the
		// agentStatusDetails colour and the threshold colour whose range holds the seconds since
		// last_datetime, so overlapping ranges give the agent one row per match.
		String sql = "select x.*, coalesce(s.color, s.defaultcolor) statecolor, h.color statetimecolor from ("
				+ "select b.queue, coalesce(q.description, b.queue) queuename, a.name agentid,"
				+ " trim(concat_ws(' ', u.firstname, u.middlename, u.surname)) agentname, a.status, " + AGENTSTATE + " state,"
				+ " a.no_answer_count, a.calls_answered, a.last_datetime::timestamp(0)::text last_datetime, b.state tierstate,"
				+ " b.level::text level, b.position::text position, u.extension sip_user, coalesce(m.cid_number, '') cli,"
				+ " date_trunc('second', localtimestamp - a.last_datetime)::text age,"
				+ " case when coalesce(u.agentmode, 'A') = 'A' then 'Auto' else 'Manual' end agentmode,"
				+ " case when a.status = 'Available' then " + AGENTSTATE + " else a.status end decision,"
				+ " extract(epoch from localtimestamp - a.last_datetime) seconds"
				+ " from agents a join tiers b on b.agent = a.name left join users.m_users u on u.loginid = a.name"
				+ " left join members m on m.serving_agent = a.name and m.state = 'Answered' left join callcenter.m_queue q on q.systemname = b.queue"
				+ " where b.queue = ?) x"
				+ " left join callcenter.m_reportsettings s on s.pagename = 'agentStatusDetails' and s.decisionfield = x.decision"
				+ " left join callcenter.m_reportthreshold h on h.decisionfield = x.decision and x.seconds between h.fromrange and h.torange"
				+ " order by x.agentid";
		return list(db.getCallcenterJdbcTemplate(), sql, bean(rowRealTimeSummary.class), queue);
	}

	public List<rowReportSettings> getAgentStatusDetailsReportSetting(String pagename) {
		return list(db.getCallcenterJdbcTemplate(),
				"select id, pagename, decisionfield, defaultcolor, color, included, seq from callcenter.m_reportsettings where pagename = ? order by seq, id",
				(rs, i) -> {
					// Built by hand because the constructor does not take decisionfield, which is
					// set afterwards.
					rowReportSettings row = new rowReportSettings(rs.getInt("id"), rs.getString("pagename"), rs.getString("defaultcolor"),
							rs.getString("color"), rs.getString("included"), rs.getInt("seq"));
					row.setDecisionfield(rs.getString("decisionfield"));
					return row;
				}, pagename);
	}

	public List<rowReportSettings> getThresHoldSetting(String pagename, String agentstate) {
		// exists returns ranges only for a decision field that has a setting on the given page,
		// ordered by their lower bound.
		return list(db.getCallcenterJdbcTemplate(),
				"select t.id, t.decisionfield, t.fromrange, t.torange, t.color from callcenter.m_reportthreshold t where t.decisionfield = ?"
						+ " and exists (select 1 from callcenter.m_reportsettings s where s.pagename = ? and s.decisionfield = t.decisionfield) order by t.fromrange",
				(rs, i) -> {
					// The row gets pagename from the argument and nulls for the defaultcolor,
					// included and seq that this query does not select.
					rowReportSettings row = new rowReportSettings(rs.getInt("id"), pagename, null, rs.getString("color"), null, null);
					row.setDecisionfield(rs.getString("decisionfield"));
					row.setFromrange(rs.getInt("fromrange"));
					row.setTorange(rs.getInt("torange"));
					return row;
				}, agentstate, pagename);
	}

	public actionInfo updateReportSettings(Integer id, String included, Integer seq) {
		// An id that matches no row gives status 1 with "No such record".
		return update(db.getCallcenterJdbcTemplate(), "Settings Updated Successfully",
				"update callcenter.m_reportsettings set included = ?, seq = ? where id = ?", included, seq, id);
	}

	public actionInfo updateColorSettings(Integer id, String color) {
		return update(db.getCallcenterJdbcTemplate(), "Color Updated Successfully",
				"update callcenter.m_reportsettings set color = ? where id = ?", color, id);
	}

	public actionInfo addNewRange(String agentstate, String fromrange, String torange) {
		// Runs outside update, so a failed insert throws to the caller instead of returning status
		// 1, and success is reported without a row count. The database casts the text bounds to
		// int.
		db.getCallcenterJdbcTemplate().update("insert into callcenter.m_reportthreshold (decisionfield, fromrange, torange) values (?, ?::int, ?::int)",
				agentstate, fromrange, torange);
		actionInfo _actioninfo = new actionInfo();
		_actioninfo.setStatus(0);
		_actioninfo.setMessage("Range Added Successfully");
		return _actioninfo;
	}

	public actionInfo removeRange(String rowid) {
		// Success is reported even when no row has that id; a rowid that is not a number fails the
		// int cast and throws.
		db.getCallcenterJdbcTemplate().update("delete from callcenter.m_reportthreshold where id = ?::int", rowid);
		actionInfo _actioninfo = new actionInfo();
		_actioninfo.setStatus(0);
		_actioninfo.setMessage("Range Removed Successfully");
		return _actioninfo;
	}

	public actionInfo updateThreshColorSettings(Integer id, String color) {
		return update(db.getCallcenterJdbcTemplate(), "Color Updated Successfully",
				"update callcenter.m_reportthreshold set color = ? where id = ?", color, id);
	}

	public actionInfo updateReportSettingsThresh(Integer id, String fromrange, String torange) {
		// The text bounds are cast to int in SQL; a value that is not a number fails the update,
		// which comes back as status 1 with the database message.
		return update(db.getCallcenterJdbcTemplate(), "Range Updated Successfully",
				"update callcenter.m_reportthreshold set fromrange = ?::int, torange = ?::int where id = ?", fromrange, torange, id);
	}

	public List<rowLoggedUserDetails> getLoggedUserDetails(String username) {
		// A null extension comes back as an empty string, and a login not found in m_users gives
		// an empty list.
		return list(db.getCallcenterJdbcTemplate(), "select coalesce(extension, '') extension from users.m_users where loginid = ?",
				bean(rowLoggedUserDetails.class), username);
	}

	public List<rowPieData> getAgentPieData(String queue) {
		// Groups the queue's agents by their shown state, so Available agents split into Waiting,
		// ACW and their other states through AGENTSTATE; group by 1 refers to the label
		// expression.
		return list(db.getCallcenterJdbcTemplate(), "select case when a.status = 'Available' then " + AGENTSTATE + " else a.status end label,"
				+ " count(*) as value from tiers t join agents a on a.name = t.agent where t.queue = ? group by 1 order by 1", bean(rowPieData.class), queue);
	}

	public List<rowPieData> getCallingPieData(String queue) {
		// One slice per member state of the queue, such as Waiting or Answered.
		return list(db.getCallcenterJdbcTemplate(), "select state label, count(*) as value from members where queue = ? group by state order by state",
				bean(rowPieData.class), queue);
	}

	public List<rowPieData> getDispositionPieData(String queue) {
		// Counts only queue records created since midnight today, a null valuetype counting as q,
		// and compares the queue as text.
		return list(db.getCallcenterJdbcTemplate(), "select coalesce(customerstatus, '') label, count(*) as value from callcenter.t_dynamicpopupdata"
				+ " where coalesce(valuetype, 'q') = 'q' and queue::text = ? and recordcreatedon >= current_date group by 1 order by 1",
				bean(rowPieData.class), queue);
	}

	public List<rowRealTimeSummary> getCallingStatusDetails(String queue) {
		// Callers of the queue in the order they joined; cursorCallingSatus maps the rows.
		return list(db.getCallcenterJdbcTemplate(), "select m.serving_agent, m.cid_number, m.queue, coalesce(q.description, m.queue) queuename, m.state"
				+ " from members m left join callcenter.m_queue q on q.systemname = m.queue where m.queue = ? order by m.joined_epoch",
				new cursorCallingSatus(), queue);
	}

	public List<rowRealTimeSummary> getDispositionDetails(String queue) {
		// Here the queue argument is matched against m_queue.id as text, not against the
		// systemname that the other real-time queries use. The inner join drops records whose
		// queue is not in m_queue.
		return list(db.getCallcenterJdbcTemplate(), "select d.recordcreatedby username, d.phonenumber cid, s.id dispositionid, d.customerstatus disposition,"
				+ " d.description customername, d.phonenumber, d.emailid, d.description, d.remarks, d.recordcreatedon::timestamp(0)::text createdon,"
				+ " case when d.valuetype = 'l' then 'Lead' else 'Queue' end recordtype from callcenter.t_dynamicpopupdata d"
				+ " join callcenter.m_queue q on q.systemname = d.queue::text left join callcenter.m_disposition s on s.description = d.customerstatus"
				+ " where coalesce(d.valuetype, 'q') = 'q' and q.id::text = ? and d.recordcreatedon >= current_date order by d.recordcreatedon desc",
				bean(rowRealTimeSummary.class), queue);
	}

	public List<rowmemberstatus> getmemberstatusdata() {
		// Wait time is now minus joined_epoch in seconds, formatted by hms; the list covers every
		// queue, ordered by queue and join time.
		return list(db.getCallcenterJdbcTemplate(), "select m.queue, coalesce(q.description, m.queue) queuename, m.cid_number, m.cid_name, m.state,"
				+ " m.serving_agent, " + hms("extract(epoch from now()) - m.joined_epoch") + " waittime"
				+ " from members m left join callcenter.m_queue q on q.systemname = m.queue order by m.queue, m.joined_epoch", bean(rowmemberstatus.class));
	}

	/* ---------- call records ---------- */

	private static final String CALLS = "select a.caller_id_number, a.destination_number, a.hangup_cause, a.start_stamp::timestamp(0)::text start_stamp,"
			+ " a.answer_stamp::timestamp(0)::text answer_stamp, a.end_stamp::timestamp(0)::text end_stamp, a.queuename, a.campaignname,"
			+ " a.cc_agent, a.agenname agentname, a.billsec, " + hms("a.duration") + " duration, a.cc_record_filename, a.id cdrid,"
			+ " case when coalesce(a.transfer_to, '') <> '' then 'Transferred to ' || a.transfer_to when a.talktime > 0 then 'Answered' else 'Abandoned' end callstatus"
			+ " from pbx.v_cdr a where a.start_stamp between ?::timestamp and ?::timestamp and a.duration > 0";

	private List<rowCDR> calls(String where, String from, String to, String abandoned, String answered, String agents, String queue,
			String campaign, String mode) {
		// The two placeholders of the start_stamp between in CALLS come first, so FROM and TO lead
		// args and the in filters follow in the order of their fragments.
		List<Object> args = new ArrayList<Object>(Arrays.asList(FROM, TO));
		// where follows the fixed CALLS filters, and then come the talk-time filter and the agent,
		// queue and campaign lists. CALLS' callstatus puts Transferred before Answered, so an
		// answered call with a transfer target reads "Transferred to" that target.
		String sql = CALLS + where + answeredOrAbandoned(abandoned, answered) + in("a.cc_agent", agents, args) + in("a.queueid", queue, args)
				+ in("a.campaignid", campaign, args) + " order by a.start_stamp";
		return listByMode(sql, args, new cursorAnalysis(), from, to, mode);
	}

	public List<rowCDR> getCDRAnalysis(String from, String to, String abandoned, String answered, String agents, String queue, String campaign, String mode) {
		// Keeps the rows whose cc_side is member.
		return calls(" and a.cc_side = 'member'", from, to, abandoned, answered, agents, queue, campaign, mode);
	}

	public List<rowCDR> getAgentCDRAnalysis(String from, String to, String abandoned, String answered, String agents, String queue, String campaign, String mode) {
		// Keeps the rows whose cc_side is agent, with the same filters as the member report.
		return calls(" and a.cc_side = 'agent'", from, to, abandoned, answered, agents, queue, campaign, mode);
	}

	public List<rowCDR> getManualDialoutReport(String from, String to, String agents, String queue, String mode) {
		// Empty abandoned and answered strings add no talk filter, and an empty campaign adds no
		// campaign filter; the rows are picked by coral_call_direction, not by cc_side.
		return calls(" and a.coral_call_direction = 'dialout'", from, to, "", "", agents, queue, "", mode);
	}

	public List<rowCDR> getQueueAbandonedReport(String from, String to, String abandoned, String answered, String agents, String queue, String campaign, String mode) {
		// The fixed zero-talk condition combines with the caller's flags, so answered YES on its
		// own leaves no rows.
		return calls(" and a.cc_side = 'member' and coalesce(a.talktime,0) = 0", from, to, abandoned, answered, agents, queue, campaign, mode);
	}

	public List<rowCDR> getQueueAnsweredReport(String from, String to, String abandoned, String answered, String agents, String queue, String campaign, String mode) {
		// The fixed talk-time condition combines with the flags, so abandoned YES on its own
		// leaves no rows.
		return calls(" and a.cc_side = 'member' and a.talktime > 0", from, to, abandoned, answered, agents, queue, campaign, mode);
	}

	public List<rowCDR> getqueueabandonedtransfercalls(String from, String to, String abandoned, String answered, String queue, String mode) {
		// Keeps unanswered member calls and transferred member calls; no agent or campaign filter
		// is applied.
		return calls(" and a.cc_side = 'member' and (coalesce(a.talktime,0) = 0 or coalesce(a.transfer_to, '') <> '')", from, to, abandoned, answered,
				"", queue, "", mode);
	}

	public List<rowCDR> getqueuetimeintervalreport(String from, String to, String callcount, String queue, String intrvlmin, String mode) {
		// intrvlmin fills three places: the interval end, the series step and the end of the join
		// window. The in filter for the queue list goes after these, and callcount goes last.
		List<Object> args = new ArrayList<Object>(Arrays.asList(intrvlmin, FROM, TO, intrvlmin, intrvlmin));
		// generate_series includes both ends, so a period of 09:00 to 10:00 with a 15-minute
		// interval gives five starts, 09:00 through 10:00. The cross join gives each interval for
		// each queue, and the left join keeps empty intervals, which count(c.id) reports as 0.
		String sql = "select to_char(i, 'YYYY-MM-DD HH24:MI:SS') interv_start, to_char(i + ?::int * interval '1 minute', 'YYYY-MM-DD HH24:MI:SS') interv_end,"
				+ " q.systemname queue, q.description queuename, count(c.id) totalcallsoffered, count(c.id) filter (where c.talktime > 0) totalcallsansd,"
				+ " count(c.id) filter (where c.talktime = 0) totalcallsabnd"
				+ " from generate_series(?::timestamp, ?::timestamp, ?::int * interval '1 minute') i cross join callcenter.m_queue q"
				+ " left join pbx.v_cdr c on c.queueid = q.id and c.cc_side = 'member' and c.duration > 0 and c.start_stamp >= i"
				+ " and c.start_stamp < i + ?::int * interval '1 minute' where true";
		// having keeps the groups with at least callcount calls; an empty callcount becomes 0, so
		// every interval shows, including those with no calls.
		sql += in("q.id", queue, args) + " group by i, q.systemname, q.description having count(c.id) >= coalesce(nullif(?, ''), '0')::int order by i, q.systemname";
		// Added after the queue list because the having placeholder comes after the in fragment in
		// the text.
		args.add(callcount);
		return listByMode(sql, args, (rs, i) -> {
			// The row is built through its positional constructor filled with nulls and zeros, and
			// then only the interval fields are set.
			rowCDR row = new rowCDR(null, null, null, 0, null, 0, null, null, 0, null, null, null, null, null, null, null, null, null, 0,
					null, null, null, 0, 0, 0, null, 0, null, null, null, 0L, null, 0, null, 0, 0, null, null, null);
			row.setInterv_start(rs.getString("interv_start"));
			row.setInterv_end(rs.getString("interv_end"));
			row.setQueue(rs.getString("queue"));
			row.setQueuename(rs.getString("queuename"));
			row.setTotalcallsoffered(rs.getInt("totalcallsoffered"));
			row.setTotalcallsansd(rs.getInt("totalcallsansd"));
			row.setTotalcallsabnd(rs.getInt("totalcallsabnd"));
			return row;
		}, from, to, mode);
	}

	/* ---------- queue performance ---------- */

	private List<rowqueueperformance> queuePerformance(String from, String to, String abandoned, String answered, String agents, String queue,
			String campaign, String mode) {
		List<Object> args = new ArrayList<Object>(Arrays.asList(FROM, TO));
		StringBuilder buckets = new StringBuilder();
		// Seven 10-second buckets. For answered calls they bucket the wait, duration minus
		// talktime: sec10 is over 0 up to 10, sec20 over 10 up to 20, and sec70 everything over
		// 60, so a 35-second wait lands in sec40 and a wait of exactly 0 in none.
		for (int s = 10; s <= 70; s += 10) {
			String upper = s < 70 ? " and a.duration - a.talktime <= " + s : "";
			buckets.append(", count(*) filter (where a.talktime > 0 and a.duration - a.talktime > ").append(s - 10).append(upper).append(") sec").append(s);
			// The _a columns bucket abandoned calls on their whole duration in the same steps; the
			// where clause already requires a duration above 0.
			buckets.append(", count(*) filter (where a.talktime = 0 and a.duration > ").append(s - 10)
					.append(s < 70 ? " and a.duration <= " + s : "").append(") sec").append(s).append("_a");
		}
		// The inner query totals member calls per queuename, and nullif turns a zero count into 0
		// instead of a division error. With 8 of 10 calls answered, servicepercentage is 80 and
		// abandonedpercentage 20; avgagent is the number of distinct agents.
		String sql = "select a.*, round(coalesce(a.answertime / nullif(a.totalcallans, 0), 0)) avganswertime,"
				+ " round(coalesce(a.talk / nullif(a.totalcallans, 0), 0)) avgtalktime, round(coalesce(a.waittime / nullif(a.totalabandoned, 0), 0))::text avgwaittime,"
				+ " coalesce(round(a.totalcallans * 100.0 / nullif(a.totalcalloff, 0)), 0) servicepercentage,"
				+ " coalesce(round(a.totalabandoned * 100.0 / nullif(a.totalcalloff, 0)), 0) abandonedpercentage,"
				+ hms("d.disposetime") + " disposetime, " + hms("d.disposetime / nullif(a.totalcallans, 0)") + " avgdisposetime,"
				+ hms("a.minwait") + " minwaittime, " + hms("a.maxwait") + " maxwaittime"
				+ " from (select a.queuename, min(a.systemname)::int systemname, count(distinct a.cc_agent) avgagent, count(*) totalcalloff,"
				+ " count(*) filter (where a.talktime > 0) totalcallans, count(*) filter (where a.talktime = 0) totalabandoned,"
				+ " sum(a.duration - a.talktime) filter (where a.talktime > 0) answertime, sum(a.talktime) talk,"
				+ " sum(a.duration) filter (where a.talktime = 0) waittime, min(a.duration - a.talktime) minwait, max(a.duration - a.talktime) maxwait"
				+ buckets + " from pbx.v_cdr a where a.start_stamp between ?::timestamp and ?::timestamp and a.duration > 0 and a.cc_side = 'member'"
				+ " and coalesce(a.queuename, '') <> ''" + answeredOrAbandoned(abandoned, answered) + in("a.cc_agent", agents, args)
				+ in("a.queueid", queue, args) + in("a.campaignid", campaign, args) + " group by a.queuename) a"
				+ " left join lateral callcenter.fn_agentdispositionqueuewise(?, ?, a.systemname) d on true order by a.queuename";
		// The lateral function's two placeholders come after all the filters in the text, so FROM
		// and TO are appended last, and in split mode they too take each pool's own bounds.
		args.add(FROM);
		args.add(TO);
		return listByMode(sql, args, (rs, i) -> {
			// cursorperformacecumulative maps the shared columns, and the min and max wait texts
			// are then set from their columns.
			rowqueueperformance row = new cursorperformacecumulative().mapRow(rs, i);
			row.setMinwaittime(rs.getString("minwaittime"));
			row.setMaxwaittime(rs.getString("maxwaittime"));
			return row;
		}, from, to, mode);
	}

	public List<rowqueueperformance> getQueuePerformananceAnswered(String from, String to, String abandoned, String answered, String agents, String queue, String campaign, String mode) {
		// All five queue-performance variants run this same query with the same arguments.
		return queuePerformance(from, to, abandoned, answered, agents, queue, campaign, mode);
	}

	public List<rowqueueperformance> getQueuePerformananceAbandoned(String from, String to, String abandoned, String answered, String agents, String queue, String campaign, String mode) {
		return queuePerformance(from, to, abandoned, answered, agents, queue, campaign, mode);
	}

	public List<rowqueueperformance> getQueuePerformananceComulative(String from, String to, String abandoned, String answered, String agents, String queue, String campaign, String mode) {
		return queuePerformance(from, to, abandoned, answered, agents, queue, campaign, mode);
	}

	public List<rowqueueperformance> getQueuePerformananceTalkTime(String from, String to, String abandoned, String answered, String agents, String queue, String campaign, String mode) {
		return queuePerformance(from, to, abandoned, answered, agents, queue, campaign, mode);
	}

	public List<rowqueueperformance> getQueuePerformananceAverage(String from, String to, String abandoned, String answered, String agents, String queue, String campaign, String mode) {
		return queuePerformance(from, to, abandoned, answered, agents, queue, campaign, mode);
	}

	public List<rowqueueperformance> getqueuestirealtimestatusdata(String queuename) {
		// A format template: each use puts a literal decision field in and returns that
		// stiqueuereport setting's colour, or its default colour.
		String color = "(select coalesce(color, defaultcolor) from callcenter.m_reportsettings where pagename = 'stiqueuereport' and decisionfield = '%s')";
		// The four placeholders all take the queue: c matches pbx.v_cdr systemname, t the tier
		// queue, d the disposition queue as text, and the members subquery the queue. The call and
		// disposition figures cover today only, while the agent and waiting counts are live.
		String sql = "with c as (select * from pbx.v_cdr where systemname = ? and cc_side = 'member' and duration > 0 and start_stamp >= current_date),"
				+ " t as (select a.status from tiers t join agents a on a.name = t.agent where t.queue = ?),"
				+ " d as (select lower(customerstatus) disposition from callcenter.t_dynamicpopupdata where coalesce(valuetype, 'q') = 'q' and queue::text = ?"
				+ " and recordcreatedon >= current_date)"
				+ " select (select count(*) from t where status = 'Available') available, (select count(*) from t where status = 'Logged Out') loggedout,"
				+ " (select count(*) from t where status = 'On Break') onbreak, " + String.format(color, "Available") + " availablecolor, "
				+ String.format(color, "Logged Out") + " logoutcolor, " + String.format(color, "On Break") + " onbreakcolor,"
				+ " (select count(*) from c where talktime = 0 and duration <= 20) totalabandoned20secs,"
				+ " (select count(*) from c where talktime = 0 and duration > 20) totalabandonedbeyond20secs,"
				+ " (select count(*) from d where disposition like 'reserv%') totalreservation, (select count(*) from d where disposition like 'cancel%') totalcancelation,"
				+ " (select count(*) from members where queue = ? and state = 'Waiting') callsinqueue,"
				+ " (select coalesce(round(count(*) filter (where talktime > 0) * 100.0 / nullif(count(*), 0)), 0) from c) sla,"
				+ " (select coalesce(round(count(*) filter (where talktime > 0 and duration - talktime <= 20) * 100.0 / nullif(count(*), 0)), 0) from c) tsfofgroup,"
				+ " (select " + hms("min(duration - talktime)") + " from c) minwaittime, (select " + hms("max(duration - talktime)") + " from c) maxwaittime";
		// sla is answered over offered; tsfofgroup counts only the answers given within a
		// 20-second wait, so 6 of 10 calls answered within 20 seconds give 60. Dispositions are
		// counted by lower-cased names that start with reserv or cancel.
		return list(db.getCallcenterJdbcTemplate(), sql, bean(rowqueueperformance.class), queuename, queuename, queuename, queuename);
	}

	public List<rowqueueperformance> gettotalcalls(String queue, String fromdate, String todate) {
		// An empty fromdate starts at midnight today and an empty todate ends at the current time,
		// through nullif and coalesce.
		return list(db.getCallcenterJdbcTemplate(), "select count(*) offercall, count(*) filter (where talktime > 0) answered,"
				+ " count(*) filter (where talktime = 0) totalabandoned from pbx.v_cdr where systemname = ? and cc_side = 'member' and duration > 0"
				+ " and start_stamp between coalesce(nullif(?, '')::timestamp, current_date) and coalesce(nullif(?, '')::timestamp, localtimestamp)",
				bean(rowqueueperformance.class), queue, fromdate, todate);
	}

	/* ---------- dispositions ---------- */

	public List<rowDisposition> getAllDisposition() {
		return list(db.getCallcenterJdbcTemplate(), "select id, description from callcenter.m_disposition order by id", bean(rowDisposition.class));
	}

	/** The disposition records of the period (the latest of each phone number unless showalldata is "1"). */
	private static String records(String valuetype, String agents, String queue, String dispositions, String showalldata, List<Object> args) {
		// Adds FROM, TO and valuetype first and then the list filters in text order, so its values
		// must be the first entries of the list the caller passes.
		boolean all = "1".equals(showalldata);
		args.add(FROM);
		args.add(TO);
		args.add(valuetype);
		// Without showalldata 1, distinct on together with this order keeps the newest record for
		// each phone number. The disposition filter matches the id of the m_disposition named by
		// customerstatus.
		return "select " + (all ? "" : "distinct on (a.phonenumber) ") + "a.* from callcenter.t_dynamicpopupdata a"
				+ " where a.recordcreatedon between ?::timestamp and ?::timestamp and coalesce(a.valuetype, 'q') = ?"
				+ in("a.recordcreatedby", agents, args) + in("a.queue", queue, args)
				+ in("(select s.id from callcenter.m_disposition s where s.description = a.customerstatus)", dispositions, args)
				+ (all ? "" : " order by a.phonenumber, a.recordcreatedon desc");
	}

	private List<rowDisposition> dispositionAnalysis(String valuetype, String from, String to, String agents, String queue, String dispositions,
			String showalldata, String mode) {
		List<Object> args = new ArrayList<Object>();
		// Counts the records per disposition, the most frequent first and ties by description; a
		// customerstatus with no m_disposition row gets a null id.
		String sql = "select s.id, coalesce(a.customerstatus, '') description, count(*) as count from ("
				+ records(valuetype, agents, queue, dispositions, showalldata, args) + ") a"
				+ " left join callcenter.m_disposition s on s.description = a.customerstatus group by s.id, a.customerstatus order by count(*) desc, 2";
		return listByMode(sql, args, bean(rowDisposition.class), from, to, mode);
	}

	public List<rowDisposition> getDispositionAnalysis(String from, String to, String agents, String queue, String dispositions, String showalldata, String mode) {
		return dispositionAnalysis("q", from, to, agents, queue, dispositions, showalldata, mode);
	}

	public List<rowDisposition> getDispositionAnalysisLead(String from, String to, String agents, String queue, String dispositions, String showalldata, String mode) {
		return dispositionAnalysis("l", from, to, agents, queue, dispositions, showalldata, mode);
	}

	public List<rowQueueCustomFields> getDispositionReportHeader(String queue, String valuetype) {
		// Only the included custom fields of the queue and valuetype, in id order; built by hand
		// because the constructor takes three of the columns.
		return list(db.getCallcenterJdbcTemplate(), "select * from callcenter.m_queuecustomfields where queue = ? and valuetype = ? and isincluded order by id",
				(rs, i) -> {
					rowQueueCustomFields row = new rowQueueCustomFields(rs.getString("fieldname"), rs.getString("description"), rs.getString("fieldcontroltype"));
					row.setId(rs.getLong("id"));
					row.setQueue(rs.getString("queue"));
					row.setValuetype(rs.getString("valuetype"));
					return row;
				}, queue, valuetype);
	}

	public List<rowResponse> getDispAnalysisReportAllFields(String from, String to, String agents, String queue, String dispositions, String order,
			long limit, long offset, String sort, String valuetype, String showalldata, String mode) {
		List<Object> args = new ArrayList<Object>();
		// queue_s takes the queue description for queue records, the campaign description for lead
		// records, and otherwise the raw queue. The query is wrapped so that orderBy can name any
		// column of the inner select.
		String sql = "select * from (select a.*, coalesce(q.description, c.description, a.queue::text) queue_s, s.id::text dispositionid_s,"
				+ " a.customerstatus disposition_s, a.recordcreatedon::timestamp(0)::text recordcreatedon_s, a.recordcreatedby agentid_s,"
				+ " trim(concat_ws(' ', u.firstname, u.surname)) agentname_s, a.phonenumber phonenumber_s,"
				+ " a.recordlastmodifiedon::timestamp(0)::text recordlastmodifiedon_s from (" + records(valuetype, agents, queue, dispositions, showalldata, args)
				+ ") a left join callcenter.m_queue q on coalesce(a.valuetype, 'q') <> 'l' and q.systemname = a.queue::text"
				+ " left join callcenter.m_campaign c on a.valuetype = 'l' and c.id = a.queue"
				+ " left join callcenter.m_disposition s on s.description = a.customerstatus left join users.m_users u on u.loginid = a.recordcreatedby) x"
				+ orderBy(sort, order);
		List<rowCallDisposition> rows = listByMode(sql, args, new cursorCallDisposition(), from, to, mode);
		// The count is the full row count before paging; the response is a one-element list that
		// holds the count and the page.
		return new ArrayList<rowResponse>(Arrays.asList(new rowResponse(rows.size(), page(rows, limit, offset))));
	}

	/* ---------- campaign leads ---------- */

	private static final String LEADCALLS = "pbx.v_cdr v on v.campaignid = u.referid and v.destination_number = u.phonenumber and v.start_stamp >= u.recordcreatedon";

	public List<rowLeadSummaryResponse> getLeadSummaryData(String from, String to, String agents, String queue, String dispositions, String order,
			long limit, long offset, String sort, String valuetype, String showalldata, String mode) {
		// LEADCALLS matches a lead to the calls of its campaign to its number that started after
		// its upload. Here its on becomes a where inside a lateral subquery, so attempts counts
		// those calls for each lead row.
		List<Object> args = new ArrayList<Object>(Arrays.asList(FROM, TO));
		// A lead counts as valid when it is neither isdncl nor isduplicate.
		String valid = "not u.isdncl and not u.isduplicate";
		// Groups by campaign and upload uuid, so each upload batch is one row, and status stays
		// Running while any valid lead has no attempt. With 100 valid leads, 90 dialled and 60
		// answered, dialingpending is 10 and abondoned 30.
		String sql = "select * from (select u.referid campaignid, c.description campaign, min(u.recordcreatedon)::timestamp(0)::text leaduploaddate,"
				+ " count(*) uploaded, count(*) filter (where u.isdncl) dncl, count(*) filter (where u.isduplicate) duplicate,"
				+ " count(*) filter (where " + valid + ") validupload, max(d.laststart)::timestamp(0)::text campaignendtime,"
				+ " case when count(*) filter (where " + valid + " and d.attempts = 0) > 0 then 'Running' else 'Completed' end status,"
				+ " count(*) filter (where " + valid + " and d.attempts > 0) dialed, count(*) filter (where " + valid + " and d.attempts = 0) dialingpending,"
				+ " count(*) filter (where " + valid + " and d.answered > 0) answered,"
				+ " count(*) filter (where " + valid + " and d.attempts > 0 and d.answered = 0) abondoned,"
				+ " count(*) filter (where " + valid + " and d.attempts > 0 and d.answered = 0 and not u.redialed) abondonedpending"
				+ " from callcenter.t_uploadleaddata u left join callcenter.m_campaign c on c.id = u.referid"
				+ " left join lateral (select count(v.id) attempts, count(v.id) filter (where v.talktime > 0) answered, max(v.start_stamp) laststart"
				+ " from " + LEADCALLS.replace(" on ", " where ") + ") d on true"
				+ " where u.valuetype = 'l' and u.recordcreatedon between ?::timestamp and ?::timestamp" + in("u.referid", queue, args)
				+ " group by u.referid, c.description, u.uuid) x" + orderBy(sort, order);
		List<rowLeadUploadSummary> rows = listByMode(sql, args, bean(rowLeadUploadSummary.class), from, to, mode);
		// Paged in memory after the sort, with the full count kept as the total.
		return new ArrayList<rowLeadSummaryResponse>(Arrays.asList(new rowLeadSummaryResponse(rows.size(), page(rows, limit, offset))));
	}

	public List<rowLeadDetailResponse> getLeadDetailData(String from, String to, String agents, String queue, String dispositions, String order,
			long limit, long offset, String sort, String valuetype, String showalldata) {
		// This report takes no mode: from and to are bound directly, and it runs on the
		// getCallcenterJdbcTemplate pool.
		List<Object> args = new ArrayList<Object>(Arrays.asList(from, to));
		// The inner query folds repeated uploads of a number in a campaign into one row, and
		// invalid is true only when every copy is isdncl or isduplicate. dialingpending is 1 for a
		// valid number that was never dialled, and the hangup causes split unanswered attempts
		// into userbusy, notreachable and others.
		String sql = "select * from (select u.referid campaignid, c.description campaign, u.phonenumber, u.uploaded, count(v.id) dialed,"
				+ " case when count(v.id) = 0 and not u.invalid then 1 else 0 end dialingpending, count(v.id) filter (where v.talktime > 0) answered,"
				+ " count(v.id) filter (where v.talktime = 0 and v.hangup_cause = 'USER_BUSY') userbusy,"
				+ " count(v.id) filter (where v.talktime = 0 and v.hangup_cause in ('NO_ROUTE_DESTINATION', 'UNALLOCATED_NUMBER', 'NO_USER_RESPONSE', 'SUBSCRIBER_ABSENT')) notreachable,"
				+ " count(v.id) filter (where v.talktime = 0 and coalesce(v.hangup_cause, '') not in ('USER_BUSY', 'NO_ROUTE_DESTINATION', 'UNALLOCATED_NUMBER',"
				+ " 'NO_USER_RESPONSE', 'SUBSCRIBER_ABSENT')) others"
				+ " from (select referid, phonenumber, count(*) uploaded, min(recordcreatedon) recordcreatedon, bool_and(isdncl or isduplicate) invalid"
				+ " from callcenter.t_uploadleaddata where valuetype = 'l' and recordcreatedon between ?::timestamp and ?::timestamp" + in("referid", queue, args)
				+ " group by referid, phonenumber) u left join callcenter.m_campaign c on c.id = u.referid left join " + LEADCALLS
				+ " group by u.referid, c.description, u.phonenumber, u.uploaded, u.invalid) x" + orderBy(sort, order);
		List<rowLeadUploadDetail> rows = list(db.getCallcenterJdbcTemplate(), sql, bean(rowLeadUploadDetail.class), args.toArray());
		return new ArrayList<rowLeadDetailResponse>(Arrays.asList(new rowLeadDetailResponse(rows.size(), page(rows, limit, offset))));
	}

	public List<rowLeadUploadDetail> getLeadDetails(String from, String to, String campaignid, String phonenumber, String showalldata) {
		// Duplicate uploads are skipped. Without showalldata 1, limit 1 keeps the latest attempt,
		// and uploads with no call sort after the dialled ones.
		String sql = "select u.referid campaignid, c.description campaign, u.phonenumber, v.start_stamp::timestamp(0)::text start_stamp, v.cc_agent,"
				+ " coalesce(v.duration, 0)::bigint duration, coalesce(v.billsec, 0)::bigint billsec, v.hangup_cause,"
				+ " u.recordcreatedon::timestamp(0)::text uploadedon, u.recordcreatedby uploadedby, case when u.redialed then 'Yes' else 'No' end redialed,"
				+ " u.redialedon::timestamp(0)::text redialedon from callcenter.t_uploadleaddata u left join callcenter.m_campaign c on c.id = u.referid"
				+ " left join " + LEADCALLS + " where u.valuetype = 'l' and not u.isduplicate and u.referid::text = ? and u.phonenumber = ?"
				+ " and u.recordcreatedon between ?::timestamp and ?::timestamp order by v.start_stamp desc nulls last, u.id desc"
				+ ("1".equals(showalldata) ? "" : " limit 1");
		// The argument order, campaignid, phonenumber, from and to, follows the placeholders.
		return list(db.getCallcenterJdbcTemplate(), sql, bean(rowLeadUploadDetail.class), campaignid, phonenumber, from, to);
	}

	public List<rowredialingofabondoned> getRedialdata(String campaignid, String startdate, String todate) {
		// The inner join keeps only leads with at least one attempt, and having drops those with
		// any answered attempt, which leaves numbers dialled, never answered and not yet redialed.
		String sql = "select c.description campaign, u.phonenumber, max(v.start_stamp)::timestamp(0)::text lastdialedon, u.id t_uploadleaddata_id,"
				+ " u.referid campaignid from callcenter.t_uploadleaddata u join " + LEADCALLS + " left join callcenter.m_campaign c on c.id = u.referid"
				+ " where u.valuetype = 'l' and not u.redialed and not u.isduplicate and u.referid::text = ? and u.recordcreatedon between ?::timestamp and ?::timestamp"
				+ " group by u.id, c.description having count(*) filter (where v.talktime > 0) = 0 order by u.phonenumber";
		return list(db.getCallcenterJdbcTemplate(), sql, bean(rowredialingofabondoned.class), campaignid, startdate, todate);
	}

	/** Uploads the chosen leads (their t_uploadleaddata ids) once more, for the dialler to call them again. */
	public actionInfo redial(String filearray) {
		actionInfo _actioninfo = new actionInfo();
		// The creating user comes from the Spring Security context, so an authentication must be
		// present; without one the call fails before the try.
		String user = SecurityContextHolder.getContext().getAuthentication().getName();
		// One uuid tags every copy made by this call, and the same value is later passed to
		// fn_uploadlead.
		String uuid = UUID.randomUUID().toString();
		try {
			int count = 0;
			// Everything but digits, commas and @ is stripped before the split, so "-12-@-15-"
			// gives ids 12 and 15.
			for (String id : filearray.replaceAll("[^0-9,@]", "").split("[,@]")) {
				if (id.isEmpty()) {
					continue;
				}
				// Copies the lead only while it is not yet redialed and keeps the source id in
				// insertedreferenceid; count adds only the rows actually copied.
				count += db.getCallcenterJdbcTemplate().update("insert into callcenter.t_uploadleaddata (recordcreatedby, description, phonenumber,"
						+ " referid, uuid, valuetype, insertedreferenceid) select ?, 'Redial', phonenumber, referid, ?::uuid, 'l', id"
						+ " from callcenter.t_uploadleaddata where id = ?::int and not redialed", user, uuid, id);
				// The source is then marked redialed, so a later request for the same id copies
				// nothing.
				db.getCallcenterJdbcTemplate().update("update callcenter.t_uploadleaddata set redialed = true, redialedon = localtimestamp where id = ?::int", id);
			}
			// When nothing was copied, the upload function is not called and status 1 is returned.
			if (count == 0) {
				_actioninfo.setStatus(1);
				_actioninfo.setMessage("No numbers to redial");
				return _actioninfo;
			}
			// Runs the upload function on this batch's uuid through a CallableStatement.
			db.getCallcenterJdbcTemplate().execute("{call callcenter.fn_uploadlead(?)}", (CallableStatement cs) -> {
				cs.setString(1, uuid);
				cs.execute();
				return null;
			});
			_actioninfo.setStatus(0);
			_actioninfo.setMessage(count + " Numbers Uploaded for Redialing");
		} catch (Exception ex) {
			_actioninfo.setStatus(1);
			_actioninfo.setMessage(ex.getMessage());
			logger.error("Error at redial: " + ex.getMessage());
		}
		return _actioninfo;
	}

	/* ---------- agents ---------- */

	/** Per agent: the daily summaries of the period, and the answered calls counted by answer time. */
	private static String agentSummary(List<Object> args) {
		// Adds FROM and TO as it builds its text, so it must be called in the same order in which
		// its text appears in the finished statement.
		args.add(FROM);
		args.add(TO);
		// Sums the daily rows per agent. call_date is compared as a date, so a period that ends
		// partway through a day still takes that whole day's summary. avgtime is talk time per
		// answered call: 600 seconds over 4 calls gives 00:02:30.
		return "select s.cc_agent, max(s.cc_agentname) agentname, sum(s.call_answered + s.call_noanswer) totalcalloff,"
				+ " sum(s.call_noanswer) call_noanswer, sum(s.call_answered) totalcallans, " + hms("sum(s.talktime) / nullif(sum(s.call_answered), 0)") + " avgtime,"
				+ hms("sum(s.logintime)") + " logintime, " + hms("sum(s.ringtime)") + " ringtime, " + hms("sum(s.talktime)") + " talktime, "
				+ hms("sum(s.breaktime)") + " breaktime, " + hms("sum(s.disposetime)") + " disposetime, " + hms("sum(s.waittime)") + " waittime, "
				+ hms("sum(s.logintime - s.breaktime)") + " netlogintime, count(distinct s.call_date) noofdays, "
				+ hms("sum(s.disposetime) / nullif(sum(s.call_answered), 0)") + " avgdisposetime"
				+ " from callcenter.agent_summary_daily s where s.call_date between ?::timestamp::date and ?::timestamp::date group by s.cc_agent";
	}

	private static String answerBuckets(String groupBy, List<Object> args) {
		args.add(FROM);
		args.add(TO);
		// groupBy goes before the counts and must end with a comma, as "c.queuename," does; an
		// empty string groups by agent alone.
		StringBuilder sql = new StringBuilder("select c.cc_agent, " + groupBy + " count(*) calls, count(*) filter (where c.talktime = 0) noanswer,"
				+ " count(*) filter (where c.talktime > 0) answered, sum(c.talktime) talk, sum(c.duration - c.talktime) ring, max(c.agenname) agenname");
		for (int s = 10; s <= 70; s += 10) {
			// Buckets answered agent-side calls by ring time, duration minus talktime: sec10 is
			// over 0 up to 10 and sec70 everything over 60.
			sql.append(", count(*) filter (where c.talktime > 0 and c.duration - c.talktime > ").append(s - 10)
					.append(s < 70 ? " and c.duration - c.talktime <= " + s : "").append(") sec").append(s);
		}
		// getAgentPerformanceQueueWise rewrites this exact group by text to add the queue, so a
		// change here must keep that replace matching.
		return sql + " from pbx.v_cdr c where c.cc_side = 'agent' and c.duration > 0 and c.start_stamp between ?::timestamp and ?::timestamp group by c.cc_agent";
	}

	/**
	 * Fills zeros for the bucket columns of agents who have no agent-side calls in the period.
	 */
	private static final String BUCKETS = ", coalesce(b.sec10,0) sec10, coalesce(b.sec20,0) sec20, coalesce(b.sec30,0) sec30, coalesce(b.sec40,0) sec40,"
			+ " coalesce(b.sec50,0) sec50, coalesce(b.sec60,0) sec60, coalesce(b.sec70,0) sec70";

	public List<rowAgent> getAgentPerformance(String from, String to, String mode) {
		List<Object> args = new ArrayList<Object>();
		// agentSummary is called before answerBuckets, matching their order in the text, so the
		// four FROM and TO markers line up with their placeholders.
		String sql = "select s.cc_agent agentid, s.*" + BUCKETS + " from (" + agentSummary(args) + ") s left join (" + answerBuckets("", args)
				+ ") b on b.cc_agent = s.cc_agent order by s.cc_agent";
		return listByMode(sql, args, new cursorAgentPerform(), from, to, mode);
	}

	/** As getAgentPerformance, for every agent, those without calls or logins too. */
	public List<rowAgent> getAgentPerformanceAll(String from, String to, String mode) {
		List<Object> args = new ArrayList<Object>();
		// Starts from agents, so each configured agent has a row; coalesce gives zero counts and
		// 00:00:00 times when an agent has no summary.
		String sql = "select g.name agentid, coalesce(s.agentname, trim(concat_ws(' ', u.firstname, u.surname))) agentname,"
				+ " coalesce(s.totalcalloff, 0) totalcalloff, coalesce(s.call_noanswer, 0) call_noanswer, coalesce(s.totalcallans, 0) totalcallans,"
				+ " coalesce(s.avgtime, '00:00:00') avgtime, coalesce(s.logintime, '00:00:00') logintime, coalesce(s.ringtime, '00:00:00') ringtime,"
				+ " coalesce(s.talktime, '00:00:00') talktime, coalesce(s.breaktime, '00:00:00') breaktime, coalesce(s.disposetime, '00:00:00') disposetime,"
				+ " coalesce(s.waittime, '00:00:00') waittime, coalesce(s.netlogintime, '00:00:00') netlogintime, coalesce(s.noofdays, 0) noofdays,"
				+ " coalesce(s.avgdisposetime, '00:00:00') avgdisposetime" + BUCKETS + " from agents g left join users.m_users u on u.loginid = g.name"
				+ " left join (" + agentSummary(args) + ") s on s.cc_agent = g.name left join (" + answerBuckets("", args) + ") b on b.cc_agent = g.name"
				+ " order by g.name";
		return listByMode(sql, args, new cursorAgentPerform(), from, to, mode);
	}

	public List<rowAgent> getAgentPerformanceQueueWise(String from, String to, String mode) {
		List<Object> args = new ArrayList<Object>();
		// Rows come from the call buckets per agent and queue, so agents without calls are absent,
		// and an agent's daily summary times repeat on each of that agent's queue rows.
		// answerBuckets is called first because its text comes first.
		String sql = "select b.cc_agent agentid, coalesce(s.agentname, b.agenname) agentname, b.queuename queue, b.calls totalcalloff,"
				+ " b.noanswer call_noanswer, b.answered totalcallans, " + hms("b.talk / nullif(b.answered, 0)") + " avgtime, " + hms("b.ring")
				+ " ringtime, " + hms("b.talk") + " talktime, s.logintime, s.breaktime, s.disposetime, s.waittime, s.netlogintime, s.noofdays,"
				+ " s.avgdisposetime" + BUCKETS + " from (" + answerBuckets("c.queuename,", args).replace("group by c.cc_agent", "group by c.cc_agent, c.queuename")
				+ ") b left join (" + agentSummary(args) + ") s on s.cc_agent = b.cc_agent order by b.cc_agent, b.queuename";
		return listByMode(sql, args, new cursorAgentPerformQueue(), from, to, mode);
	}

	/** The agents' logins (the first status after Logged Out) and logouts. */
	private static final String LOGINLOGOUT = "select l.agentid, trim(concat_ws(' ', u.firstname, u.surname)) agentname,"
			+ " coalesce(nullif(regexp_replace(coalesce(u.extension, ''), '[^0-9]', '', 'g'), ''), '0')::int extension, l.logtime::date::text logdate,"
			+ " case when l.status = 'Logged Out' then 'Logout' else 'Login' end status, to_char(l.logtime, 'HH24:MI:SS') logtime"
			+ " from (select *, lag(status) over (partition by agentid order by logtime) previous from callcenter.t_agentlog) l"
			+ " left join users.m_users u on u.loginid = l.agentid"
			+ " where (l.status = 'Logged Out') <> (coalesce(l.previous, 'Logged Out') = 'Logged Out') and l.logtime between ?::timestamp and ?::timestamp";

	public List<rowAgent> getAllAgentLoginLogout(String agentid, String fordate) {
		// LOGINLOGOUT keeps a log row only when its Logged Out state differs from the previous
		// row's, a missing previous row counting as Logged Out, so changes among working states
		// drop out. lag runs before the time filter, so the previous row may lie before the day,
		// which runs from 00:00:00 to 23:59:59 of fordate.
		return list(db.getCallcenterJdbcTemplate(), LOGINLOGOUT + " and l.agentid = ? order by l.logtime", new cursorAgentLoginLogout(),
				fordate + " 00:00:00", fordate + " 23:59:59", agentid);
	}

	public List<rowAgent> getAgentLoginLogoutAll(String fromdate, String agents, String mode) {
		List<Object> args = new ArrayList<Object>(Arrays.asList(FROM, TO));
		String sql = LOGINLOGOUT + in("l.agentid", agents, args) + " order by l.agentid, l.logtime";
		// A value longer than ten characters is cut to its first ten, keeping the date part, so
		// the report covers that single day.
		String day = fromdate.length() > 10 ? fromdate.substring(0, 10) : fromdate;
		return listByMode(sql, args, new cursorAgentLoginLogout(), day + " 00:00:00", day + " 23:59:59", mode);
	}

	private static final String DAILYSUMMARY = "select u.loginid cc_agent, coalesce(max(a.cc_agentname), max(u.firstname)) agentname,"
			+ " count(distinct a.call_date) presentdays, sum(a.call_answered + a.call_noanswer) offercall, sum(a.call_noanswer) call_noanswer,"
			+ " sum(a.call_answered) call_answered, " + hms("sum(a.logintime)") + " logintime, " + hms("sum(a.ringtime)") + " ringtime, "
			+ hms("sum(a.talktime)") + " talktime, " + hms("sum(a.talktime) / nullif(sum(a.call_answered), 0)") + " avgtime, "
			+ hms("sum(a.breaktime)") + " breaktime, " + hms("sum(a.disposetime)") + " disposetime, " + hms("sum(a.waittime)") + " waittime, "
			+ hms("sum(a.logintime - a.breaktime)") + " netlogintime"
			+ " from users.m_users u join callcenter.agent_summary_daily a on a.cc_agent = u.loginid";

	public List<rowAgent> getDailyAgentSummary(String date, String agentid, String mode) {
		List<Object> args = new ArrayList<Object>(Arrays.asList(FROM, TO));
		// Both ends are the same date, and as dates they select that day's summaries.
		String sql = DAILYSUMMARY + " where a.call_date between ?::timestamp::date and ?::timestamp::date";
		// An empty agentid means all agents; agentid must not be null.
		if (!agentid.isEmpty()) {
			sql += " and u.loginid = ?";
			args.add(agentid.trim());
		}
		return listByMode(sql + " group by u.loginid order by max(u.firstname), u.loginid", args, new cursorDailyReport(), date, date, mode);
	}

	public List<rowAgent> getMonthlyAgentSummary(String month, String year) {
		// month and year are cast to int in SQL; this runs on the getCallcenterJdbcTemplate pool,
		// with no realtime mode.
		return list(db.getCallcenterJdbcTemplate(), DAILYSUMMARY + " where extract(month from a.call_date) = ?::int and extract(year from a.call_date) = ?::int"
				+ " group by u.loginid order by max(u.firstname), u.loginid", new cursorDailyReport(), month, year);
	}

	/* ---------- IVR (switch) ---------- */

	public List<rowivrmanagertypenumber> getivrtypenumbers() {
		// Lists the autoattendant extensions from the switch-server pool.
		return list(db.getSwitchServerJdbcTemplate(), "select extension, name extensionname from pbx.extensions where extension_type = 'autoattendant'"
				+ " order by extension", bean(rowivrmanagertypenumber.class));
	}

	private static int cdrmode(String mode) {
		// Maps the report mode to the integer that fn_cdr takes: "0" and "1" become 0 and 1, and
		// any other value, null included, becomes 2.
		return "0".equals(mode) ? 0 : "1".equals(mode) ? 1 : 2;
	}

	public List<rowivrmanagerforreport> getextensionsummary(String from, String to, String extension, String mode) {
		// Splits the IVR number's calls by whether cc_agent is set; null and empty both count as
		// IVR calls.
		return list(db.getSwitchServerJdbcTemplate(), "select count(*) filter (where coalesce(cc_agent, '') <> '') totalagentcalls,"
				+ " count(*) filter (where coalesce(cc_agent, '') = '') totalivrcalls, count(*) totalcalls from callcenter.fn_cdr(?, ?, ?)"
				+ " where coral_ivr_number = ?", bean(rowivrmanagerforreport.class), from, to, cdrmode(mode), extension);
	}

	/** The calls of the IVR number: calls "agent" those that reached an agent (agent: that one), "ivr" those that ended in the IVR. */
	public List<rowivrmanagerforreport> getextensiondetail(String from, String to, String extension, String calls, String agent) {
		// from, to and extension come first, matching the fixed placeholders; the detail passes 2
		// to fn_cdr whatever mode the summary used.
		List<Object> args = new ArrayList<Object>(Arrays.asList(from, to, extension));
		String sql = "select caller_id_number, destination_number, answer_stamp::timestamp(0)::text answer_stamp, start_stamp::timestamp(0)::text start_stamp,"
				+ " end_stamp::timestamp(0)::text end_stamp, billsec, duration, cc_queue, coral_ivr_step, digits_dialed, uuid"
				+ " from callcenter.fn_cdr(?, ?, 2) where coral_ivr_number = ?";
		// Any calls value other than agent or ivr, in any letter case, adds no filter.
		if ("agent".equalsIgnoreCase(calls)) {
			sql += " and coalesce(cc_agent, '') <> ''";
		} else if ("ivr".equalsIgnoreCase(calls)) {
			sql += " and coalesce(cc_agent, '') = ''";
		}
		// The agent filter adds a placeholder after the extension, so its value is appended last.
		if (agent != null && !agent.isEmpty()) {
			sql += " and cc_agent = ?";
			args.add(agent);
		}
		return list(db.getSwitchServerJdbcTemplate(), sql + " order by start_stamp", new Cursorivrmanagerfordetail(), args.toArray());
	}

	/** The services of the IVR; a call's coral_ivr_step names the one the caller chose. */
	private static final String[] SERVICES = { "forrequestofaccountstatement", "toresetlogindetailsofpartnerdesk",
			"forrequestofmutualfundbrokeragebills", "forlast3paymentdetails", "forrequestofmutualfundapplicationimage", "forrequestofdpholdingstatement",
			"toresetlogindetailsofyourtradingaccount", "forrequestofexchangetransactionconfirmationnote", "toresettpin", "forrequestofddsdactivation", "cml" };

	/** Per caller category (the name of the IVR number called): the calls for each service, all, distinct callers and those put to an agent. */
	public List<rowservicewiseivrreport> getservicewiseivrreport(String from, String to) {
		StringBuilder sql = new StringBuilder("select coalesce(e.name, c.coral_ivr_number) callercategory");
		// One count column per SERVICES entry, named after it; the names go in as literals and as
		// aliases, so each must be a valid identifier.
		for (String service : SERVICES) {
			sql.append(", count(*) filter (where c.coral_ivr_step = '").append(service).append("') ").append(service);
		}
		// actualcalls counts distinct caller numbers; callercategory falls back to the IVR number
		// when pbx.extensions has no name for it.
		sql.append(", count(*) totalcalls, count(distinct c.caller_id_number) actualcalls, count(*) filter (where coalesce(c.cc_agent, '') <> '') trfrtoagent")
				.append(" from callcenter.fn_cdr(?, ?, 2) c left join pbx.extensions e on e.extension = c.coral_ivr_number")
				.append(" where coalesce(c.coral_ivr_number, '') <> '' group by 1 order by 1");
		return list(db.getSwitchServerJdbcTemplate(), sql.toString(), bean(rowservicewiseivrreport.class), from, to);
	}

	/* ---------- agent administration ---------- */

	public List<rowcallcenteragentstatus> getcallcenteragentstatus() {
		return list(db.getCallcenterJdbcTemplate(), "select * from agents order by name", bean(rowcallcenteragentstatus.class));
	}

	public actionInfo updatecallcenteragentstatus(rowcallcenteragentstatus row) {
		// Rewrites the agent's settings, matched by name; an unknown name gives status 1.
		return update(db.getCallcenterJdbcTemplate(), "Agent Updated Successfully",
				"update agents set contact = ?, status = ?, agentstate = ?, wrap_up_time = ?, ag_pv_ringtone = ? where name = ?",
				row.getContact(), row.getStatus(), row.getAgentstate(), row.getWrap_up_time(), row.getAg_pv_ringtone(), row.getName());
	}

	/** Sets each agent's status on the call server to the one stored here. */
	public actionInfo syncagentstatus() {
		actionInfo _actioninfo = new actionInfo();
		// When reading the agents fails, the list is empty and the result is "0 Agents
		// Synchronized".
		List<rowcallcenteragentstatus> agents = getcallcenteragentstatus();
		List<String> failed = new ArrayList<String>();
		for (rowcallcenteragentstatus agent : agents) {
			// Sends one command per agent with the stored status in quotes.
			String answer = commandDialer.execute_fs_cli_command("callcenter_config agent set status " + agent.getName() + " '" + agent.getStatus() + "'");
			// A reply that does not start with +OK is recorded as name: reply, and the loop goes
			// on with the next agent.
			if (!answer.startsWith("+OK")) {
				failed.add(agent.getName() + ": " + answer);
			}
		}
		_actioninfo.setStatus(failed.isEmpty() ? 0 : 1);
		// On success the message gives the number of agents; otherwise it joins the failures.
		_actioninfo.setMessage(failed.isEmpty() ? agents.size() + " Agents Synchronized" : String.join(", ", failed));
		return _actioninfo;
	}

	public List<rowagentacdallocation> getagentacdallocation() {
		// Each tier row with its queue and agent descriptions, ordered by queue, level, position
		// and agent.
		return list(db.getCallcenterJdbcTemplate(), "select t.queue acd, coalesce(q.description, t.queue) acdname, t.agent,"
				+ " trim(concat_ws(' ', u.firstname, u.surname)) agentname, t.state, t.level, t.position from tiers t"
				+ " left join callcenter.m_queue q on q.systemname = t.queue left join users.m_users u on u.loginid = t.agent order by t.queue, t.level, t.position, t.agent",
				bean(rowagentacdallocation.class));
	}

	public actionInfo addagentsacdtier(rowagentacdallocation row) {
		// Inserts at level 1, position 1 in Ready state only when the queue and agent pair is
		// absent; the pair is bound twice for the guard.
		actionInfo _actioninfo = update(db.getCallcenterJdbcTemplate(), "Agent Added to ACD Successfully",
				"insert into tiers (queue, agent, state, level, position) select ?, ?, 'Ready', 1, 1"
						+ " where not exists (select 1 from tiers where queue = ? and agent = ?)", row.getAcd(), row.getAgent(), row.getAcd(), row.getAgent());
		// A zero-row insert here means the pair already exists, so the message is rewritten while
		// status stays 1.
		if (_actioninfo.getMessage().equals("No such record")) {
			_actioninfo.setMessage("Agent Already Exists in the ACD");
		}
		return _actioninfo;
	}

	public actionInfo deleteagentsacdtier(rowagentacdallocation row) {
		// Deletes by queue and agent; an absent pair gives status 1.
		return update(db.getCallcenterJdbcTemplate(), "Agent Removed from ACD Successfully", "delete from tiers where queue = ? and agent = ?",
				row.getAcd(), row.getAgent());
	}

	public actionInfo updateagentsacdtierlevel(rowagentacdallocation row) {
		// Changes only the level of the given queue and agent pair.
		return update(db.getCallcenterJdbcTemplate(), "Level Updated Successfully", "update tiers set level = ? where queue = ? and agent = ?",
				row.getLevel(), row.getAcd(), row.getAgent());
	}

	public actionInfo updateagentsacdtierposition(rowagentacdallocation row) {
		// Changes only the position of the given queue and agent pair.
		return update(db.getCallcenterJdbcTemplate(), "Position Updated Successfully", "update tiers set position = ? where queue = ? and agent = ?",
				row.getPosition(), row.getAcd(), row.getAgent());
	}

	public List<rowagentrealtime> getagentaccessrights() {
		// Read from the switch-server pool, unlike the tier settings.
		return list(db.getSwitchServerJdbcTemplate(), "select id, ipaddress, machinename, c1, c2, c3, c4, c5, forwardcallto"
				+ " from callcenter.m_agentaccessrights order by id", bean(rowagentrealtime.class));
	}

	public actionInfo addagentaccessrights(rowagentrealtime row) {
		// ipaddress is bound twice, once as the value and once in the not exists guard, so an
		// address already present inserts nothing.
		actionInfo _actioninfo = update(db.getSwitchServerJdbcTemplate(), "Data Submitted Successfully",
				"insert into callcenter.m_agentaccessrights (ipaddress, machinename, c1, c2, c3, c4, c5, forwardcallto) select ?, ?, ?, ?, ?, ?, ?, ?"
						+ " where not exists (select 1 from callcenter.m_agentaccessrights where ipaddress = ?)",
				row.getIpaddress(), row.getMachinename(), row.getC1(), row.getC2(), row.getC3(), row.getC4(), row.getC5(), row.getForwardcallto(),
				row.getIpaddress());
		// A zero-row insert means the IP address is already listed; status stays 1.
		if (_actioninfo.getMessage().equals("No such record")) {
			_actioninfo.setMessage("IP Address Already Exists");
		}
		return _actioninfo;
	}

	public actionInfo updateagentaccessrights(rowagentrealtime row) {
		// Matched by id, so the IP address can be changed here without the duplicate check that
		// the insert makes.
		return update(db.getSwitchServerJdbcTemplate(), "Data Updated Successfully",
				"update callcenter.m_agentaccessrights set ipaddress = ?, machinename = ?, c1 = ?, c2 = ?, c3 = ?, c4 = ?, c5 = ?, forwardcallto = ? where id = ?",
				row.getIpaddress(), row.getMachinename(), row.getC1(), row.getC2(), row.getC3(), row.getC4(), row.getC5(), row.getForwardcallto(), row.getId());
	}

	public actionInfo deleteagentaccessrights(rowagentrealtime row) {
		// Deletes by id; an unknown id gives status 1.
		return update(db.getSwitchServerJdbcTemplate(), "Data Deleted Successfully", "delete from callcenter.m_agentaccessrights where id = ?", row.getId());
	}

	public billingActionInfo checkcdrdate_realtime_callcenter(String _fromdate, String _todate) {
		// byMode calls this for the split mode and reads its four bounds as epoch seconds through
		// stamp.
		return new daocallbackreport().checkcdrdate_realtime_callcenter(_fromdate, _todate);
	}
}
