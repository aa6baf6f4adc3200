/*
 * Builds and runs SQL over call detail records, voice-picker result sets, audit remarks and
 * recording paths, using the Spring JdbcTemplate instances returned by getBillingJdbcTemplate and
 * getSwitchServerJdbcTemplate. The paged report methods first build a shared fragment starting
 * with "from" that holds the table and every where condition. They run a count over that fragment,
 * then append it to a select list along with ordering and paging, map the rows with a cursor
 * class, and wrap the total and the page as the single element of a list. Most text arguments are
 * placed inside single-quoted SQL literals after sq doubles their quotes, and request-supplied
 * filter keys and sort columns are appended only when isIdent accepts them. The lookup methods
 * return the first value of the first row, or an empty string when nothing matches.
 */
package com.welrozo.web.app.calls;

import com.welrozo.app.config.classes.actionInfo;

import java.io.File;
import java.io.IOException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.type.TypeReference;
import org.springframework.security.authentication.AnonymousAuthenticationToken;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.context.SecurityContextHolder;

/**
 * Apart from the logger, the only field is db, so each method builds its SQL from its own
 * arguments and keeps nothing between calls.
 */
public class daoCDR {
	private static final Logger logger = Logger.getLogger(daoCDR.class);
	callsDatabaseUtilities db = new callsDatabaseUtilities();

	/**
	 * Doubles every single quote so the value can sit between single quotes in SQL text: O'Brien
	 * becomes O''Brien. Null stays null, and concatenating it then writes the four letters null
	 * into the statement.
	 */
	private static String sq(String s) {
		return s == null ? null : s.replace("'", "''");
	}

	/**
	 * Accepts a letter or underscore followed by letters, digits, underscores or dots, so
	 * start_stamp and a.start_stamp pass. Spaces, quotes, parentheses or a leading digit fail, and
	 * null returns false, so callers can pass raw request values straight in.
	 */
	private static boolean isIdent(String s) {
		return s != null && s.matches("[A-Za-z_][A-Za-z0-9_.]*");
	}

	/**
	 * Any value other than desc, in any letter case and including null, gives asc, so only these
	 * two keywords can reach an order by clause.
	 */
	private static String sortDir(String order) {
		return "desc".equalsIgnoreCase(order) ? "desc" : "asc";
	}

	/**
	 * Returns a one-element list pairing the total match count with one page of rows. A failed
	 * count leaves the total at 0, and a failed row query leaves the page null; both are logged,
	 * not thrown. A non-empty JSON filter takes precedence, and in that case search is ignored as
	 * a filter.
	 */
	public List<rowCDRListwithcount> getCDRreport(String starttime, String endtime, String order, long limit,
			long offset, String search, String sort, String _filterjsondata, Integer cdrmode) {
		Integer _totalCount = 0;
		List<rowCDRListwithcount> _rowCDRListwithcount = new ArrayList<rowCDRListwithcount>();
		List<rowCDR> returnValue = null;
		String _cdrtable = "pbx.t_cdr";
		// cdrmode 1 reads from the archived CDR table
		if (cdrmode == 1) {
			_cdrtable = "pbx.t_cdr_archived";
		}
		// The CASE turns stored direction codes into labels, with both OUT and dialout shown as
		// Outbound; any other code, and null via coalesce, becomes an empty string. epoch is
		// start_stamp as whole seconds since the Unix epoch.
		String _sql = "select case when coalesce (coral_call_direction,'')='IN' then 'Inbound'  "
				+ "when coalesce (coral_call_direction,'')='OUT' then 'Outbound' "
				+ "when coalesce (coral_call_direction,'')='INT' then 'Internal' "
				+ "when coalesce (coral_call_direction,'')='dialout' then 'Outbound' else '' end as direction,"
				+ "caller_id_number,caller_id_name,destination_number,coalesce(hangup_cause,'') as hangup_cause,start_stamp, "
				+ "cc_record_filename ,coral_call_direction,end_stamp::timestamp(0),duration,coral_pulse,accountcode, "
				+ "EXTRACT( epoch FROM (start_stamp::TIMESTAMP)::timestamp(0) with time zone) epoch,"
				+ "id cdrid,coalesce(pdd_ms,0) as pdd_ms,coalesce(rtp_audio_in_mos,0) as rtp_audio_in_mos,uuid ,remote_caller_ip,remote_callee_ip ";

		// Both bounds are quoted literals that the database reads as timestamps. The fragment
		// begins with from so the same text can follow both the count and the column list.
		String _sqlparam = "from " + _cdrtable + " where start_stamp between '" + sq(starttime) + "' AND  '" + sq(endtime) + "'";
		// Adds a time-of-day window on top of the range: with bounds at 08:00 and 17:00 on
		// different days, a call at 20:00 on a day in between is excluded.
		if (starttime != "" && endtime != "") {
			_sqlparam += " AND pg_catalog.time(start_stamp) "
					+ "between  pg_catalog.time('" + sq(starttime) + "') AND  "
					+ "pg_catalog.time('" + sq(endtime) + "')";
		}
		if (null != _filterjsondata && !_filterjsondata.isEmpty()) {
			ObjectMapper mapper = new ObjectMapper();
			Map<String, String> _filtermap = null;
			try {
				// Reads the JSON object as column-to-value strings. Each accepted key adds one
				// and-ed condition, so all filters must hold together. A parse failure is printed
				// before the loop runs, which leaves only the time conditions in place.
				_filtermap = mapper.readValue(_filterjsondata, new TypeReference<HashMap<String, String>>() {
				});
				for (Map.Entry<String, String> entry : _filtermap.entrySet()) {
					String key = entry.getKey();
					String value = sq(entry.getValue());
					// A rejected key is skipped on its own, without failing the request or
					// dropping the other filters.
					if (!isIdent(key)) {
						continue;
					}
					// Timestamp columns need an exact match with the value read as YYYY-MM-DD
					// HH24:MI:SS.
					if (key.equalsIgnoreCase("start_stamp") || key.equalsIgnoreCase("end_stamp")) {
						_sqlparam += " and (" + key + "::TIMESTAMP  = to_timestamp('" + value + "','YYYY-MM-DD HH24:MI:SS')) ";
					} else if (key.equalsIgnoreCase("duration") || key.equalsIgnoreCase("coral_pulse")
							|| key.equalsIgnoreCase("pdd_ms") || key.equalsIgnoreCase("rtp_audio_in_mos")) {
						// Numeric columns are cast to text and matched as a substring, so a
						// duration filter of 12 matches 12, 120 and 312.
						_sqlparam += " and (" + key + "::text like '%" + value + "%'::text) ";
					} else if (key.equalsIgnoreCase("direction")) {
						key = "coral_call_direction";
						if (value.equalsIgnoreCase("Inbound")) {
							_sqlparam += " and (lower(" + key + ")::text = 'in') ";
							// continue skips the like clause below, so Inbound adds only the exact
							// test.
							continue;
						} else if (value.equalsIgnoreCase("Outbound")) {
							value = "out";
						} else if (value.equalsIgnoreCase("Internal")) {
							value = "int";
						}
						_sqlparam += " and (lower(" + key + ")::text like lower('%" + value + "%'::text)) ";
					} else {
						// Any other accepted key is matched as a case-insensitive substring of
						// that column cast to text.
						_sqlparam += " and (lower(" + key + ")::text like lower('%" + value + "%'::text)) ";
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
		else if(search != null && !search.isEmpty()){
			try {
				// In search mode the term is tested against the single column named by sort, using
				// the same per-column rules as the filter loop. If sort fails isIdent, no
				// condition is added at all.
				String _search = sq(search);
				if (isIdent(sort)) {
					if (sort.equalsIgnoreCase("start_stamp") || sort.equalsIgnoreCase("end_stamp")) {
						_sqlparam += " and (" + sort + "::TIMESTAMP  = to_timestamp('" + _search + "','YYYY-MM-DD HH24:MI:SS')) ";
					} else if (sort.equalsIgnoreCase("duration") || sort.equalsIgnoreCase("coral_pulse")
							|| sort.equalsIgnoreCase("pdd_ms") || sort.equalsIgnoreCase("rtp_audio_in_mos")) {
						_sqlparam += " and (" + sort + "::text like '%" + _search + "%'::text) ";
					} else if (sort.equalsIgnoreCase("direction")) {
						// sort is reassigned here, so the later order by uses coral_call_direction
						// rather than the label. For Inbound, the exact test is added and then a
						// like on in as well.
						sort = "coral_call_direction";
						if (_search.equalsIgnoreCase("Inbound")) {
							_sqlparam += " and (lower(" + sort + ")::text = 'in') ";
							_search = "in";
						} else if (_search.equalsIgnoreCase("Outbound")) {
							_search = "out";
						} else if (_search.equalsIgnoreCase("Internal")) {
							_search = "int";
						}
						_sqlparam += " and (lower(" + sort + ")::text like lower('%" + _search + "%'::text)) ";
					} else {
						_sqlparam += " and (lower(" + sort + ")::text like lower('%" + _search + "%'::text)) ";
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		String _sqlcount = "";
		try {
			// The count reuses the fragment before order by and limit are appended, so the total
			// covers every matching row, not just the page.
			_sqlcount = "select count(*) " + _sqlparam;
			_totalCount = db.getBillingJdbcTemplate().queryForObject(_sqlcount, Integer.class);
		} catch (Exception ee) {
			ee.printStackTrace();
			logger.error("Error at getCDRreport while calculating count in query : " + _sqlcount, ee);
		}
		_sql += _sqlparam;
		// Without a valid sort, row order is left to the database.
		if (isIdent(sort)) {
			_sql += " order by " + sort + " " + sortDir(order);
		}
		// A limit of 0 or less returns every matching row, and offset is applied only with a
		// positive limit: limit 25 with offset 50 returns rows 51 to 75.
		if (limit > 0) {
			_sql += " limit " + limit + " offset " + offset;
		}
		try {
			// On failure returnValue stays null and the error is only logged.
			returnValue = db.getBillingJdbcTemplate().query(_sql, new cursorCDR());
		} catch (Exception ex) {
			logger.error("Error at getCDRreport while executing query : " + _sql, ex);
		}
		_rowCDRListwithcount.add(new rowCDRListwithcount(_totalCount, returnValue));
		return _rowCDRListwithcount;
	}
	
	/**
	 * Differs from getCDRreport in three ways: there is no time-of-day window, search-mode text
	 * matches are prefix matches, and a failing row query propagates to the caller while a failing
	 * count is only printed.
	 */
	public List<rowCDRListwithcount> getCDRreportAll(String starttime, String endtime, String order, long limit,
			long offset, String search, String sort, String _filterjsondata, Integer cdrmode) {
		Integer _totalCount = 0;
		List<rowCDRListwithcount> _rowCDRListwithcount = new ArrayList<rowCDRListwithcount>();
		List<rowCDR> returnValue = null;
		String _cdrtable = "pbx.t_cdr";
		// cdrmode 1 reads from the archived CDR table
		if (cdrmode == 1) {
			_cdrtable = "pbx.t_cdr_archived";
		}
		String _sql = "select case when coalesce (coral_call_direction,'')='IN' then 'Inbound'  "
				+ "when coalesce (coral_call_direction,'')='OUT' then 'Outbound' "
				+ "when coalesce (coral_call_direction,'')='INT' then 'Internal' "
				+ "when coalesce (coral_call_direction,'')='dialout' then 'Outbound' else '' end as direction,"
				+ "caller_id_number,caller_id_name,destination_number,coalesce(hangup_cause,'') as hangup_cause,start_stamp, "
				+ "cc_record_filename ,coral_call_direction,end_stamp::timestamp(0),duration,coral_pulse,accountcode, "
				+ "EXTRACT( epoch FROM (start_stamp::TIMESTAMP)::timestamp(0) with time zone) epoch,"
				+ "id cdrid,coalesce(pdd_ms,0) as pdd_ms,coalesce(rtp_audio_in_mos,0) as rtp_audio_in_mos,uuid  ,remote_caller_ip,remote_callee_ip ";

		// Only the timestamp range applies here, so every call between the two bounds counts,
		// whatever its time of day.
		String _sqlparam = "from " + _cdrtable + " where start_stamp between '" + sq(starttime) + "' AND  '" + sq(endtime) + "'";
		if (null != _filterjsondata && !_filterjsondata.isEmpty()) {
			ObjectMapper mapper = new ObjectMapper();
			Map<String, String> _filtermap = null;
			try {
				_filtermap = mapper.readValue(_filterjsondata, new TypeReference<HashMap<String, String>>() {
				});
				for (Map.Entry<String, String> entry : _filtermap.entrySet()) {
					String key = entry.getKey();
					String value = sq(entry.getValue());
					if (!isIdent(key)) {
						continue;
					}
					if (key.equalsIgnoreCase("start_stamp") || key.equalsIgnoreCase("end_stamp")) {
						_sqlparam += " and (" + key + "::TIMESTAMP  = to_timestamp('" + value + "','YYYY-MM-DD HH24:MI:SS')) ";
					} else if (key.equalsIgnoreCase("duration") || key.equalsIgnoreCase("coral_pulse")
							|| key.equalsIgnoreCase("pdd_ms") || key.equalsIgnoreCase("rtp_audio_in_mos")) {
						_sqlparam += " and (" + key + "::text like '%" + value + "%'::text) ";
					} else if (key.equalsIgnoreCase("direction")) {
						key = "coral_call_direction";
						if (value.equalsIgnoreCase("Inbound")) {
							_sqlparam += " and (lower(" + key + ")::text = 'in') ";
							continue;
						} else if (value.equalsIgnoreCase("Outbound")) {
							value = "out";
						} else if (value.equalsIgnoreCase("Internal")) {
							value = "int";
						}
						_sqlparam += " and (lower(" + key + ")::text like lower('%" + value + "%'::text)) ";
					} else {
						_sqlparam += " and (lower(" + key + ")::text like lower('%" + value + "%'::text)) ";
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
		else if(search != null && !search.isEmpty()){
			try {
				String _search = sq(search);
				if (isIdent(sort)) {
					if (sort.equalsIgnoreCase("start_stamp") || sort.equalsIgnoreCase("end_stamp")) {
						_sqlparam += " and (" + sort + "::TIMESTAMP  = to_timestamp('" + _search + "','YYYY-MM-DD HH24:MI:SS')) ";
					} else if (sort.equalsIgnoreCase("duration") || sort.equalsIgnoreCase("coral_pulse")
							|| sort.equalsIgnoreCase("pdd_ms") || sort.equalsIgnoreCase("rtp_audio_in_mos")) {
						// Search matches are anchored at the start: a duration search of 12
						// matches 12 and 120 but not 312.
						_sqlparam += " and (" + sort + "::text like '" + _search + "%'::text) ";
					} else if (sort.equalsIgnoreCase("direction")) {
						sort = "coral_call_direction";
						if (_search.equalsIgnoreCase("Inbound")) {
							_sqlparam += " and (lower(" + sort + ")::text = 'in') ";
							_search = "in";
						} else if (_search.equalsIgnoreCase("Outbound")) {
							_search = "out";
						} else if (_search.equalsIgnoreCase("Internal")) {
							_search = "int";
						}
						_sqlparam += " and (lower(" + sort + ")::text like lower('" + _search + "%'::text)) ";
					} else {
						_sqlparam += " and (lower(" + sort + ")::text like lower('" + _search + "%'::text)) ";
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		try {
			String _sqlcount = "select count(*) " + _sqlparam;
			_totalCount = db.getBillingJdbcTemplate().queryForObject(_sqlcount, Integer.class);
		} catch (Exception ee) {
			ee.printStackTrace();
		}
		_sql += _sqlparam;
		if (isIdent(sort)) {
			_sql += " order by " + sort + " " + sortDir(order);
		}
		if (limit > 0) {
			_sql += " limit " + limit + " offset " + offset;
		}
		// Without a surrounding try, a failing select throws out of the method instead of yielding
		// a null page.
		returnValue = db.getBillingJdbcTemplate().query(_sql, new cursorCDR());
		_rowCDRListwithcount.add(new rowCDRListwithcount(_totalCount, returnValue));
		return _rowCDRListwithcount;
	}

	/**
	 * Reads the rows that fn_getvoicepickerdata returns for the time range and cdrmode, and keeps
	 * those whose coral_app is not siprec; a null coral_app counts as not siprec. It then narrows
	 * by caller, destination and agent substrings and orders by start time.
	 */
	public List<rowvoicepicker> getvoicepickerdata(String starttime, String endtime, String caller_id_name,
			String destination_number, String billsec, String hangup_cause, String direction, String duration,
			String cc_agent, String _abandoned, String _answered, Integer cdrmode) {
		List<rowvoicepicker> returnValue = null;
		try {
			// The result column named caller_id_name holds caller_id_number, because of the alias
			// in this select.
			String sql = "select id,caller_id_number caller_id_name,destination_number,start_stamp,answer_stamp,end_stamp::timestamp(0),duration,billsec,"
					+ "hangup_cause,cc_record_filename,b_cc_record_filename,calldirection as direction,cc_agent,cdrid,b_cdrid,remote_caller_ip,remote_callee_ip,"
					+ "siprec_calltype,siprec_fromname,siprec_fromuri,siprec_toname,siprec_touri from callcenter.fn_getvoicepickerdata('" + sq(starttime) + "','"
					+ sq(endtime) + "'," + cdrmode + ") a where coalesce (coral_app,'')!='siprec' and 1=1 ";

			// An empty string skips a filter. A null argument throws on length(), and the catch
			// then returns null.
			if (caller_id_name.length() > 0) {
				sql += " AND a.caller_id_number like '%" + sq(caller_id_name) + "%' ";
			}
			if (destination_number.length() > 0) {
				sql += " AND a.destination_number like '%" + sq(destination_number) + "%' ";
			}
			if (cc_agent.length() > 0) {
				sql += " AND a.cc_agent like '%" + sq(cc_agent) + "%' ";
			}

			sql += " order by a.start_stamp ";
			System.out.println("Voice Picker SQL ==> " + sql);
			// Any failure is logged, and the method returns null rather than an empty list.
			returnValue = db.getSwitchServerJdbcTemplate().query(sql, new cursorvoicepicker());
		} catch (Exception ex) {
			logger.error("Error at getvoicepickerdata ==> ", ex);
		}

		return returnValue;
	}

	/**
	 * Asks fn_getcc_record_filename for the recording path of the id and returns the first value,
	 * or an empty string when the function yields no rows.
	 */
	public String getDownloadCDRreport1(String id) {
		String _filename = "";

		String sql = "select pbx.fn_getcc_record_filename('" + sq(id) + "') cc_record_filename ";
		List<String> certs = db.getSwitchServerJdbcTemplate().queryForList(sql, String.class);
		if (certs.isEmpty()) {
			_filename = "";
		} else {
			_filename = certs.get(0);
		}
		return _filename;
	}

	/**
	 * Inserts one remark with bound parameters: the author, the CDR id from getId and the text
	 * from getColumn3. An anonymous session is recorded with an empty author. With no
	 * authentication at all, getName is called on null, and the catch reports status 1 with the
	 * exception message; status 0 means the row was inserted.
	 */
	public actionInfo getupdateAuditorRemarks(rowvoicepicker rowdata) {
		actionInfo _actioninfo = new actionInfo();
		Authentication auth = SecurityContextHolder.getContext().getAuthentication();
		try {
			String _agent = "";
			if (!(auth instanceof AnonymousAuthenticationToken)) {
				_agent = SecurityContextHolder.getContext().getAuthentication().getName();
			}

			String sql = "insert into callcenter.m_cdrauditremarks (createdby,cdrid,remarks) values(?,?,?)";
			Object param[] = { _agent, rowdata.getId(), rowdata.getColumn3() };
			int type[] = { Types.VARCHAR, Types.INTEGER, Types.VARCHAR };
			db.getSwitchServerJdbcTemplate().update(sql, param, type);
			_actioninfo.setStatus(0);
			_actioninfo.setMessage("Auditor Remarks Inserted Successfully");
		} catch (Exception EX) {
			_actioninfo.setStatus(1);
			_actioninfo.setMessage(EX.getMessage());
		}
		return _actioninfo;
	}

	/**
	 * Returns every remark for one CDR, newest first by id. The integer is written as a quoted
	 * literal that the database compares with cdrid.
	 */
	public List<rowCDR> getremarks(Integer cdrid) {
		List<rowCDR> returnValue = db.getSwitchServerJdbcTemplate().query(
				"select createdby,createdon,remarks,cdrid,id from callcenter.m_cdrauditremarks  where cdrid='" + cdrid
						+ "' order by id desc",
				new cursorremarks());
		return returnValue;
	}

	/**
	 * Finds calls answered between the two times from exactly this caller number, oldest first.
	 * extension is always an empty string, and recordingfile repeats cc_record_filename.
	 */
	public List<rowassocitedrecording> getrecords(String starttime, String endtime, String caller_id_number,
			int billsec) {
		String _sql = "select id,caller_id_number,destination_number,start_stamp,answer_stamp,end_stamp,cc_record_filename,'' as extension,"
				+ "cc_record_filename  recordingfile from pbx.t_cdr " + "where answer_stamp between '" + sq(starttime)
				+ "' and '" + sq(endtime) + "'" + "and caller_id_number='" + sq(caller_id_number)
				+ "' order by start_stamp";

		List<rowassocitedrecording> returnValue = db.getSwitchServerJdbcTemplate().query(_sql, new cursorRecords());
		return returnValue;
	}

	/**
	 * Like getvoicepickerdata, but it reads fn_getvoicepickerdata_ngx, has no coral_app or agent
	 * filter, and maps rows with cursorngxvoicepicker.
	 */
	public List<rowvoicepicker> getngxvoicepickerdata(String starttime, String endtime, String caller_id_name,
			String destination_number, String billsec, String hangup_cause, String direction, String duration,
			String cc_agent, String _abandoned, String _answered, Integer cdrmode) {
		List<rowvoicepicker> returnValue = null;
		try {
			String sql = "select id,cdrid,caller_id_number caller_id_name,destination_number,start_stamp,answer_stamp,end_stamp::timestamp(0),duration,billsec,"
					+ "hangup_cause,cc_record_filename,calldirection as direction,cdrid,remote_caller_ip,remote_callee_ip from callcenter.fn_getvoicepickerdata_ngx('" + sq(starttime) + "','"
					+ sq(endtime) + "'," + cdrmode + ") a where 1=1 ";

			if (caller_id_name.length() > 0) {
				sql += " AND a.caller_id_number like '%" + sq(caller_id_name) + "%' ";
			}
			if (destination_number.length() > 0) {
				sql += " AND a.destination_number like '%" + sq(destination_number) + "%' ";
			}
			sql += " order by a.start_stamp ";
			returnValue = db.getSwitchServerJdbcTemplate().query(sql, new cursorngxvoicepicker());
		} catch (Exception ex) {
			logger.error("Error at getvoicepickerdata ==> ", ex);
		}

		return returnValue;
	}

	public String getngxcdrrecordingfile(String id) {
		String _filename = "";
		// last_arg of the t_cdr row serves as the recording path. A null value becomes empty
		// through coalesce, and a missing row also yields an empty string.
		String sql = "select coalesce(last_arg,'') as cc_record_filename from pbx.t_cdr where id='" + sq(id) + "'";
		List<String> certs = db.getSwitchServerJdbcTemplate().queryForList(sql, String.class);
		if (certs.isEmpty()) {
			_filename = "";
		} else {
			_filename = certs.get(0);
		}
		return _filename;
	}

	public String getDownloadVoicemailreport(String id) {
		String _filename = "";

		// Looks up the voicemail file path by coralid; a null path and no row both give an empty
		// string.
		String sql = "select coalesce(file_path,'') as file_path from public.voicemail_msgs where coralid='" + sq(id) + "'";
		List<String> certs = db.getSwitchServerJdbcTemplate().queryForList(sql, String.class);
		if (certs.isEmpty()) {
			_filename = "";
		} else {
			_filename = certs.get(0);
		}
		return _filename;
	}

	public String getDownloadfaxreport(String id) {
		String _filename = "";

		// Returns cc_record_filename for the id; unlike the lookups above, a null value is
		// returned as null rather than empty.
		String sql = " select CC_RECORD_FILENAME FILEPATH from PBX.T_CDR where id='" + sq(id) + "'";
		List<String> certs = db.getSwitchServerJdbcTemplate().queryForList(sql, String.class);
		if (certs.isEmpty()) {
			_filename = "";
		} else {
			_filename = certs.get(0);
		}
		return _filename;
	}

	/**
	 * Counterpart of getvoicepickerdata that keeps only rows whose coral_app is siprec, with the
	 * same caller, destination and agent filters.
	 */
	public List<rowvoicepicker> getsiprecvoicepickerdata(String starttime, String endtime, String caller_id_name,
			String destination_number, String billsec, String hangup_cause, String direction, String duration,
			String cc_agent, String _abandoned, String _answered, Integer cdrmode) {
		List<rowvoicepicker> returnValue = null;
		try {
			String sql = "select id,caller_id_number caller_id_name,destination_number,start_stamp,answer_stamp,end_stamp::timestamp(0),duration,billsec,"
					+ "hangup_cause,cc_record_filename,b_cc_record_filename,calldirection as direction,cc_agent,cdrid,b_cdrid,remote_caller_ip,remote_callee_ip,"
					+ "siprec_calltype,siprec_fromname,siprec_fromuri,siprec_toname,siprec_touri from callcenter.fn_getvoicepickerdata('" + sq(starttime) + "','"
					+ sq(endtime) + "'," + cdrmode + ") a where coalesce (coral_app,'')='siprec' and 1=1 ";

			if (caller_id_name.length() > 0) {
				sql += " AND a.caller_id_number like '%" + sq(caller_id_name) + "%' ";
			}
			if (destination_number.length() > 0) {
				sql += " AND a.destination_number like '%" + sq(destination_number) + "%' ";
			}
			if (cc_agent.length() > 0) {
				sql += " AND a.cc_agent like '%" + sq(cc_agent) + "%' ";
			}

			sql += " order by a.start_stamp ";
			returnValue = db.getSwitchServerJdbcTemplate().query(sql, new cursorvoicepicker());
		} catch (Exception ex) {
			logger.error("Error at getsiprecvoicepickerdata ==> ", ex);
		}

		return returnValue;
	}
	
	

	/**
	 * Pages the v_epvoicepicker view through the switch-server template and returns it with a
	 * total count, like getCDRreport. Rows are filtered by exact caller and destination numbers
	 * and by location.
	 */
	public List<rowEmergencyListwithCount> getDownloademergencyvoicepicker(String starttime, String endtime,
			String caller_id_name, String destination_number, String location, String order, long limit, long offset,
			String search, String sort, String _filterjsondata) {
		Integer _totalCount = 0;
		String sqlparam = "";
		List<rowEmergencyPhoneVoicePicker> returnValue = new ArrayList<>();
		List<rowEmergencyListwithCount> _rowEmergencyListwithcount = new ArrayList<rowEmergencyListwithCount>();
		try {
			String sql = "select a.location,\r\n" + 
					"a.caller_id_number,a.destination_number,a.hangup_cause,a.filetime,a.start_stamp,a.end_stamp,a.direction,a.\r\n" + 
					"cc_record_filename,a.id,''column3,a.duration,a.cc_agent,a.\r\n" + 
					"billsec,a.id cdrid,coalesce(a.remote_caller_ip,'') remote_caller_ip,a.coral_app,\r\n" + 
					"coalesce(a.remote_callee_ip,'') remote_callee_ip,a.answer_stamp,a.callername,a.dest_name \r\n";
			
			
			sqlparam += "from pbx.v_epvoicepicker a \r\n" +
					"where 1=1";
			
			// filetime must lie within the bounds both by date and by time of day. to_date drops
			// the time, so every hour of the end date passes the date test.
			sqlparam += " and to_date(a.filetime::text,'YYYY-MM-DD HH24:MI:SS') between  to_date('" + sq(starttime) + "','YYYY-MM-DD HH24:MI:SS') AND  to_date('" + sq(endtime) + "','YYYY-MM-DD HH24:MI:SS')"
					+ " AND pg_catalog.time(a.filetime::text) between  pg_catalog.time('" + sq(starttime) + "') AND  "
					+ "pg_catalog.time('" + sq(endtime) + "')";
			
			if (caller_id_name.length() > 0) {
				// in with one quoted value is an exact match; a comma-separated argument stays a
				// single literal, not several values.
				sqlparam += " AND a.caller_id_number in ('" + sq(caller_id_name) + "') ";
			}
			if (destination_number.length() > 0) {
				sqlparam += " AND a.destination_number in ('" + sq(destination_number) + "') ";
			}
			if (location.length() > 0) {
				// coalesce makes a missing location equal the empty string, but an empty location
				// argument skips this filter altogether.
				sqlparam = sqlparam +" AND coalesce(a.location,'')='"+sq(location)+"'";
			}
			String _sqlcount = "";
			try {
				_sqlcount = "select count(*) " + sqlparam;
				_totalCount = db.getSwitchServerJdbcTemplate().queryForObject(_sqlcount, Integer.class);
			} catch (Exception ee) {
				ee.printStackTrace();
				logger.error("Error at t_epvoicepicker while calculating count in query : " + _sqlcount, ee);
			}
			sql += sqlparam;
			// A null sort throws here. The outer catch logs it and leaves the count already taken
			// with an empty page.
			if (isIdent(sort.trim())) {
				sql += " order by " + sort + " " + sortDir(order);
			}
			if (limit > 0) {
				sql += " limit " + limit + " offset " + offset;
			}
			System.out.println("EV Picker : " + sql);
			returnValue = db.getSwitchServerJdbcTemplate().query(sql, new cursorEmergencyPhoneVoicePicker());
		} catch (Exception ex) {
			logger.error("Error in getDownloademergencyvoicepicker(), Error : " + ex.getMessage(), ex);
		}
		// Even after a failure, the result holds the count computed so far and a non-null list.
		_rowEmergencyListwithcount.add(new rowEmergencyListwithCount(_totalCount, returnValue));
		return _rowEmergencyListwithcount;
	}

	/**
	 * For each comma-separated id, reads the row's recording path and then deletes the row from
	 * t_epvoicepicker. Afterwards it removes from disk only those filepath entries that match a
	 * collected path and exist. An id that is not an integer makes the binding fail, which returns
	 * status 1 with the message.
	 */
	public actionInfo deletemergencyphone(String id, String filepath) {
		actionInfo _acInfo = new actionInfo();
		try {
			String[] delarr = id.split(",");
			List<String> recordings = new ArrayList<String>();
			for (String _item : delarr) {
				String sql = "delete from pbx.t_epvoicepicker where id=?";
				Object param[] = { _item };
				int type[] = { Types.INTEGER };
				// The path is read before the delete, because the row no longer exists afterwards.
				recordings.addAll(db.getSwitchServerJdbcTemplate().queryForList("select cc_record_filename from pbx.t_epvoicepicker where id=?", param, type, String.class));
				db.getSwitchServerJdbcTemplate().update(sql, param, type);
				logger.info("remove the data in database");
			}

			// Remove the file in server: only the recordings of the deleted rows

			String[] delarrfile = filepath.split(",");
			for (String _item1 : delarrfile) {
				File file = new File(_item1);
				// An entry must equal a stored filename exactly, so a path that belongs to no
				// deleted row stays on disk.
				if (recordings.contains(_item1) && file.exists()) {
					file.delete();
					logger.info("remove the file in server");

				}
				// Status 0 is set for each path entry, so a run without exceptions reports success
				// even when no file was removed.
				_acInfo.setStatus(0);
				_acInfo.setMessage("Data Deleted Successfully");
			}
		} catch (Exception e) {
			logger.error("Error  remove the file server && remove the data in database" + e);
			_acInfo.setStatus(1);
			_acInfo.setMessage(e.getMessage());
		}
		return _acInfo;
	}

}
