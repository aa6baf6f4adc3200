/*
 * Builds and runs the call-detail billing report. One WHERE tail is assembled from the date range,
 * the CDR mode, the signed-in user's location and the optional filters, and that tail is reused
 * for a count query, a sum query and the paged row query. List, column and comparison inputs pass
 * through the validating helpers first; these throw IllegalArgumentException and stop the method
 * before any query runs. If the count or sum query fails, the error is printed and the default
 * value stays, while a failure of the row query propagates. getBillingReportV2 differs from
 * getBillingReport only in passing an extra argument 2 to the table function.
 */
package com.welrozo.web.app.billing;

import com.welrozo.app.config.security.user;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.type.TypeReference;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.context.SecurityContextHolder;

public class DaoCustomBillingReport {

	/**
	 * Each call to getBillingJdbcTemplate on this helper builds a new template over the billing
	 * data source, so one report call builds three templates.
	 */
	billingDatabaseUtilities db = new billingDatabaseUtilities();

	// Doubles single quotes so a value can sit inside a quoted SQL literal
	private static String sqlLiteral(String value) {
		// Only quote doubling is done, so O'Brien becomes O''Brien; the caller still supplies the
		// surrounding quotes.
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * One literal is either a single-quoted string with doubled inner quotes or an optionally
	 * negative integer or decimal, and commas with optional spaces separate literals. So 'A', 'B'
	 * and 1,-2.5 match, while a bare word such as Sales or an empty string does not.
	 */
	private static final Pattern SQL_VALUE_LIST = Pattern.compile(
			"\\s*(?:'(?:[^']|'')*'|-?\\d+(?:\\.\\d+)?)(?:\\s*,\\s*(?:'(?:[^']|'')*'|-?\\d+(?:\\.\\d+)?))*\\s*");
	/**
	 * A letter or underscore must come first, so call_cost passes but a.b, 1col or an empty string
	 * are rejected.
	 */
	private static final Pattern SQL_IDENTIFIER = Pattern.compile("[A-Za-z_][A-Za-z0-9_]*");
	private static final Pattern SQL_COMPARISON = Pattern.compile("\\s*(?:=|<>|!=|<=|>=|<|>)\\s*");
	private static final Pattern SQL_NUMBER = Pattern.compile("\\s*-?\\d+(?:\\.\\d+)?\\s*");

	// Accepts a comma separated list of quoted or numeric SQL literals
	private static String sqlValueList(String list) {
		// The whole string must match, not just a prefix, so 'A');x fails here; callers check for
		// null before calling.
		if (!SQL_VALUE_LIST.matcher(list).matches()) {
			throw new IllegalArgumentException("Invalid value list: " + list);
		}
		return list;
	}

	// Accepts a plain column name
	private static String sqlIdentifier(String name) {
		// Null passes through unchanged so callers can treat it as "no column"; only non-null
		// names are checked.
		if (name != null && !SQL_IDENTIFIER.matcher(name).matches()) {
			throw new IllegalArgumentException("Invalid column name: " + name);
		}
		return name;
	}

	// Accepts a comparison operator followed by a numeric value
	private static String sqlComparison(String operator, String value) {
		// Both parts are checked separately and then joined with no space, so operator >= and
		// value 60 give >=60, which the caller places after billsec. Spaces around either part are
		// allowed.
		if (operator == null || !SQL_COMPARISON.matcher(operator).matches() || !SQL_NUMBER.matcher(value).matches()) {
			throw new IllegalArgumentException("Invalid duration condition: " + operator + value);
		}
		return operator + value;
	}

	public List<rowBillingListwithcount> getBillingReport(String _fromdate, String _todate, String caller_id_numbers,
			String direction, String destination_number, String status, String select_durations, String duration,
			String call_type, String company, String department, String designation, String accountcode,
			Integer cdrmode, String order, long limit, long offset, String sort, String search, String _filterjsondata)
			 {
		// Stays 0 when the count query below fails.
		Integer _totalCount = 0;
		List<rowBillingListwithcount> _rowBillingListwithcount = new ArrayList<rowBillingListwithcount>();
		String _sqlparam = "";

		// This needs an authenticated context whose principal is a user. A non-empty location from
		// it restricts all three queries through the shared tail.
		Authentication auth = SecurityContextHolder.getContext().getAuthentication();
		user currentUser = (user) auth.getPrincipal();
		String userlocation = currentUser.getUserlocation();
		String sql = "";

		// Text columns are coalesced to '' and numeric ones to 0. Timestamps are cut to whole
		// seconds by timestamp(0) and still come back NULL when absent.
		sql = "select coalesce(coral_gateway,'') " + 
			" coral_gateway,coalesce(coral_gatewayname,'') " + 
			" coral_gatewayname,coalesce(caller_id_number,'')" + 
			" caller_id_number,coalesce(caller_id_name,'')" + 
			" caller_id_name,coalesce(did_number,'')" + 
			" did_number,coalesce(dod_number,'')" + 
			" dod_number,coalesce(direction,'')" + 
			" direction,coalesce(destination_number,'')" + 
			" destination_number,coalesce(start_stamp::timestamp(0),null)" + 
			" start_stamp,coalesce(answer_stamp::timestamp(0),null)" + 
			" answer_stamp,coalesce(end_stamp::timestamp(0),null)" + 
			" end_stamp,coalesce(billsec,0)" + 
			" billsec,coalesce(status,'') status,coalesce(call_type,'')" + 
			" call_type,coalesce(pulse,0) pulse,coalesce(call_cost,0)" + 
			" call_cost,coalesce(initial_dest,'')" + 
			" initial_dest,coalesce(featurecodename,'')" + 
			" featurecodename,coalesce(coral_rlucode,'')" + 
			" coral_rlucode,coalesce(servercode,'')" + 
			" servercode,coalesce(operator_a,'')" + 
			" operator_a,coalesce(operator_name,'')" + 
			" operator_name,coalesce(type,'') as type ";
		// The where 1=1 lets every later filter start with " and " without tracking whether it is
		// the first.
		_sqlparam = " from billing.fn_billing_cdr('" + sqlLiteral(_fromdate) + "','" + sqlLiteral(_todate) + "'," + cdrmode + ") where 1=1 ";

		if (null != userlocation && !userlocation.isEmpty()) {
			_sqlparam = _sqlparam +" and coral_rlucode ='"+ sqlLiteral(userlocation) + "'";
		}
		if (null != company && !company.isEmpty()) {

			// Values must arrive already quoted. For example, 'Sales','HR' yields " and company in
			// ('Sales','HR') ", while an unquoted Sales throws.
			_sqlparam += " and company in (" + sqlValueList(company) + ") ";
		}
		if (null != department && !department.isEmpty()) {
			_sqlparam += " and department in (" + sqlValueList(department) + ") ";
		}
		if (null != designation && !designation.isEmpty()) {
			_sqlparam += " and designation in (" + sqlValueList(designation) + ") ";
		}
		if (null != accountcode && !accountcode.isEmpty()) {
			_sqlparam += " and accountcode in (" + sqlValueList(accountcode) + ") ";
		}
		if (null != caller_id_numbers && caller_id_numbers.length() > 0) {
			_sqlparam += " and caller_id_number in (" + sqlValueList(caller_id_numbers) + ") ";
		}
		if (null != direction && direction.length() > 0) {
			_sqlparam += " and direction in (" + sqlValueList(direction) + ") ";
		}
		if (null != destination_number && destination_number.length() > 0) {
			// Each comma-separated entry becomes a prefix match, and the entries are OR-ed inside
			// one parenthesised group. For example, 91,044 gives (destination_number LIKE ('91%')
			// or destination_number LIKE ('044%')). Entries are not trimmed.
			String CSV = destination_number;
			String values[] = CSV.split(",");
			for (int i = 0; i < values.length; i++) {
				if (i == 0) {
					_sqlparam += " and (destination_number LIKE  ('" + sqlLiteral(values[i]) + "%') ";
				} else {
					_sqlparam += " or destination_number LIKE  ('" + sqlLiteral(values[i]) + "%') ";
				}

			}
			// String.split drops trailing empty strings, so an input of just "," yields no
			// entries. No opening parenthesis was written in that case, and this guard keeps the
			// closing one out as well.
			if (values.length > 0) {
				_sqlparam += ") ";
			}
		}
		if (null != status && status.length() > 0) {
			_sqlparam += " and status in  (" + sqlValueList(status) + ") ";
		}
		if (null != duration && duration.length() > 0) {
			// A duration without an operator throws here, because sqlComparison rejects a null
			// operator.
			_sqlparam += " and billsec " + sqlComparison(select_durations, duration) + " ";
		}
		if (null != call_type && call_type.length() > 0) {
			_sqlparam += " and call_type in (" + sqlValueList(call_type) + ") ";
		}

		// Filter JSON takes precedence: when it is present, search and sort are ignored entirely.
		if (null != _filterjsondata && !_filterjsondata.isEmpty()) {
			ObjectMapper mapper = new ObjectMapper();
			Map<String, String> _filtermap = null;
			try {
				// If the JSON cannot be parsed, IllegalArgumentException reaches the caller and no
				// query runs.
				_filtermap = mapper.readValue(_filterjsondata, new TypeReference<HashMap<String, String>>() {
				});
				// Each key adds one AND clause. Keys are compared to the known names ignoring case
				// but written into the SQL as given. Timestamp keys need an exact match in
				// YYYY-MM-DD HH24:MI:SS form, pulse, call_cost and billsec are cast to text for a
				// substring match, and any other key gets a case-insensitive substring match.
				for (Map.Entry<String, String> entry : _filtermap.entrySet()) {
					String key = sqlIdentifier(entry.getKey());
					String value = sqlLiteral(entry.getValue());
					if ((key.equalsIgnoreCase("start_stamp")) || (key.equalsIgnoreCase("answer_stamp"))
							|| (key.equalsIgnoreCase("end_stamp"))) {
						_sqlparam += " and (" + key + "::TIMESTAMP  = to_timestamp('" + value
						+ "','YYYY-MM-DD HH24:MI:SS')) ";
					}else if ((key.equalsIgnoreCase("pulse")) || (key.equalsIgnoreCase("call_cost"))
							|| (key.equalsIgnoreCase("billsec")))
						_sqlparam += " and (" + key + ")::text like ('%" + value + "%'::text) ";
					else {
						// For example, {"caller_id_name":"ram"} gives " and
						// (lower(caller_id_name)::text like lower('%ram%'::text)) ".
						_sqlparam += " and (lower(" + key + ")::text like lower('%" + value + "%'::text)) ";
					}
				}
			} catch (JsonParseException e2) {
				throw new IllegalArgumentException("Invalid filter JSON", e2);
			} catch (JsonMappingException e1) {
				throw new IllegalArgumentException("Invalid filter JSON", e1);
			} catch (IOException e) {
				throw new IllegalArgumentException("Invalid filter JSON", e);
			}
		} else {
			if ((search != null) && (!search.isEmpty())) {
				// Checked outside the try, so an invalid column name reaches the caller. An empty
				// sort is rejected here too, so only null leaves the search unused.
				sort = sqlIdentifier(sort);
				try {
					String _search = sqlLiteral(search);
					// Here sort names the column searched with the same three-way rule used for
					// filter keys.
					if (sort != null && !sort.isEmpty()) {
						if ((sort.equalsIgnoreCase("start_stamp")) || (sort.equalsIgnoreCase("answer_stamp"))
								|| (sort.equalsIgnoreCase("end_stamp")))
							_sqlparam += " and (" + sort + "::TIMESTAMP  = to_timestamp('" + _search
									+ "','YYYY-MM-DD HH24:MI:SS')) ";
						else if ((sort.equalsIgnoreCase("pulse")) || (sort.equalsIgnoreCase("call_cost"))
								|| (sort.equalsIgnoreCase("billsec")))
							_sqlparam += " and (" + sort + ")::text like ('%" + _search + "%'::text) ";
						else {
							
							_sqlparam += " and (lower(" + sort + ")::text like lower('%" + _search + "%'::text)) ";
						}
					} 
				} catch (Exception e) {
					 
					// Any exception while building the search clause is printed, and the queries
					// then run without that clause.
					e.printStackTrace();
				}
			}
		}
		// Get Count

				try {
					// Built before order and limit are appended, so the count covers every
					// matching row rather than one page.
					String _sqlcount = "select count(*) " + _sqlparam;
					_totalCount = db.getBillingJdbcTemplate().queryForObject(_sqlcount, Integer.class);
				} catch (Exception ee) {
					// On failure the total stays 0 and the report still runs.
					ee.printStackTrace();
				}
		sql += _sqlparam;

		// Ordering is fixed; sort only chooses the search column.
		sql += " order by caller_id_number,start_stamp";
		if (limit > 0L) {
			// For example, limit 25 with offset 50 returns matching rows 51 to 75. A limit of 0 or
			// less returns every row and ignores the offset.
			sql += " limit " + limit + " offset " + offset;
		}

		// Get Calculation for total billsec , pulse and cost
		String _toatalbillsec = "";
		// These start as empty strings and keep that value if the sum query fails.
		String _totalpulse = "";
		 String _totalcost = "";
		 try {
			// Sums are cast to text. When no row matches, SQL sum yields NULL, so the three totals
			// become null instead of empty.
			String _sqlsum = "select sum(coalesce(billsec,0))::text billsec, sum(coalesce(pulse,0))::text pulse,"
					+"\tsum(coalesce(call_cost,0))::text call_cost "+ _sqlparam;
			// An aggregate with no group by returns exactly one row, which queryForMap requires.
			Map<String, Object> _totalsum = db.getBillingJdbcTemplate().queryForMap(_sqlsum);
			_toatalbillsec = (String) _totalsum.get("billsec");
			_totalpulse = (String) _totalsum.get("pulse");
			_totalcost = (String) _totalsum.get("call_cost");
		} catch (Exception ee) {
			ee.printStackTrace();
		}
		
		// Not wrapped in a try, so a database error here propagates to the caller.
		List<rowBillingReport> returnValue = db.getBillingJdbcTemplate().query(sql, new cursorCustomBillingReport());
		// The result is always a one-element list. The constructor takes pulse and cost before
		// billsec.
		_rowBillingListwithcount.add(new rowBillingListwithcount(_totalCount, returnValue, _totalpulse, _totalcost,  _toatalbillsec));

		return _rowBillingListwithcount;
	}

	
	/**
	 * Mirrors getBillingReport clause for clause, with the same validation, precedence of filter
	 * JSON over search, and count, sum and row queries. Only the table-function call below
	 * differs.
	 */
	public List<rowBillingListwithcount> getBillingReportV2(String _fromdate, String _todate, String caller_id_numbers,
			String direction, String destination_number, String status, String select_durations, String duration,
			String call_type, String company, String department, String designation, String accountcode,
			Integer cdrmode, String order, long limit, long offset, String sort, String search, String _filterjsondata)
			 {
		Integer _totalCount = 0;
		List<rowBillingListwithcount> _rowBillingListwithcount = new ArrayList<rowBillingListwithcount>();
		String _sqlparam = "";

		Authentication auth = SecurityContextHolder.getContext().getAuthentication();
		user currentUser = (user) auth.getPrincipal();
		String userlocation = currentUser.getUserlocation();
		String sql = "";

		sql = "select coalesce(coral_gateway,'') " + 
			" coral_gateway,coalesce(coral_gatewayname,'') " + 
			" coral_gatewayname,coalesce(caller_id_number,'')" + 
			" caller_id_number,coalesce(caller_id_name,'')" + 
			" caller_id_name,coalesce(did_number,'')" + 
			" did_number,coalesce(dod_number,'')" + 
			" dod_number,coalesce(direction,'')" + 
			" direction,coalesce(destination_number,'')" + 
			" destination_number,coalesce(start_stamp::timestamp(0),null)" + 
			" start_stamp,coalesce(answer_stamp::timestamp(0),null)" + 
			" answer_stamp,coalesce(end_stamp::timestamp(0),null)" + 
			" end_stamp,coalesce(billsec,0)" + 
			" billsec,coalesce(status,'') status,coalesce(call_type,'')" + 
			" call_type,coalesce(pulse,0) pulse,coalesce(call_cost,0)" + 
			" call_cost,coalesce(initial_dest,'')" + 
			" initial_dest,coalesce(featurecodename,'')" + 
			" featurecodename,coalesce(coral_rlucode,'')" + 
			" coral_rlucode,coalesce(servercode,'')" + 
			" servercode,coalesce(operator_a,'')" + 
			" operator_a,coalesce(operator_name,'')" + 
			" operator_name,coalesce(type,'') as type ";
		// A fourth argument 2 is passed to fn_billing_cdr; everything after this shares the rules
		// described for getBillingReport.
		_sqlparam = " from billing.fn_billing_cdr('" + sqlLiteral(_fromdate) + "','" + sqlLiteral(_todate) + "'," + cdrmode + ",2) where 1=1 ";

		if (null != userlocation && !userlocation.isEmpty()) {
			_sqlparam = _sqlparam +" and coral_rlucode ='"+ sqlLiteral(userlocation) + "'";
		}
		if (null != company && !company.isEmpty()) {

			_sqlparam += " and company in (" + sqlValueList(company) + ") ";
		}
		if (null != department && !department.isEmpty()) {
			_sqlparam += " and department in (" + sqlValueList(department) + ") ";
		}
		if (null != designation && !designation.isEmpty()) {
			_sqlparam += " and designation in (" + sqlValueList(designation) + ") ";
		}
		if (null != accountcode && !accountcode.isEmpty()) {
			_sqlparam += " and accountcode in (" + sqlValueList(accountcode) + ") ";
		}
		if (null != caller_id_numbers && caller_id_numbers.length() > 0) {
			_sqlparam += " and caller_id_number in (" + sqlValueList(caller_id_numbers) + ") ";
		}
		if (null != direction && direction.length() > 0) {
			_sqlparam += " and direction in (" + sqlValueList(direction) + ") ";
		}
		if (null != destination_number && destination_number.length() > 0) {
			String CSV = destination_number;
			String values[] = CSV.split(",");
			for (int i = 0; i < values.length; i++) {
				if (i == 0) {
					_sqlparam += " and (destination_number LIKE  ('" + sqlLiteral(values[i]) + "%') ";
				} else {
					_sqlparam += " or destination_number LIKE  ('" + sqlLiteral(values[i]) + "%') ";
				}

			}
			// Same guard as the first method: an input such as "," writes neither parenthesis.
			if (values.length > 0) {
				_sqlparam += ") ";
			}
		}
		if (null != status && status.length() > 0) {
			_sqlparam += " and status in  (" + sqlValueList(status) + ") ";
		}
		if (null != duration && duration.length() > 0) {
			_sqlparam += " and billsec " + sqlComparison(select_durations, duration) + " ";
		}
		if (null != call_type && call_type.length() > 0) {
			_sqlparam += " and call_type in (" + sqlValueList(call_type) + ") ";
		}

		if (null != _filterjsondata && !_filterjsondata.isEmpty()) {
			ObjectMapper mapper = new ObjectMapper();
			Map<String, String> _filtermap = null;
			try {
				_filtermap = mapper.readValue(_filterjsondata, new TypeReference<HashMap<String, String>>() {
				});
				for (Map.Entry<String, String> entry : _filtermap.entrySet()) {
					String key = sqlIdentifier(entry.getKey());
					String value = sqlLiteral(entry.getValue());
					if ((key.equalsIgnoreCase("start_stamp")) || (key.equalsIgnoreCase("answer_stamp"))
							|| (key.equalsIgnoreCase("end_stamp"))) {
						_sqlparam += " and (" + key + "::TIMESTAMP  = to_timestamp('" + value
						+ "','YYYY-MM-DD HH24:MI:SS')) ";
					}else if ((key.equalsIgnoreCase("pulse")) || (key.equalsIgnoreCase("call_cost"))
							|| (key.equalsIgnoreCase("billsec")))
						_sqlparam += " and (" + key + ")::text like ('%" + value + "%'::text) ";
					else {
						_sqlparam += " and (lower(" + key + ")::text like lower('%" + value + "%'::text)) ";
					}
				}
			} catch (JsonParseException e2) {
				throw new IllegalArgumentException("Invalid filter JSON", e2);
			} catch (JsonMappingException e1) {
				throw new IllegalArgumentException("Invalid filter JSON", e1);
			} catch (IOException e) {
				throw new IllegalArgumentException("Invalid filter JSON", e);
			}
		} else {
			if ((search != null) && (!search.isEmpty())) {
				// As in the first method, a bad sort column throws before the try.
				sort = sqlIdentifier(sort);
				try {
					String _search = sqlLiteral(search);
					if (sort != null && !sort.isEmpty()) {
						if ((sort.equalsIgnoreCase("start_stamp")) || (sort.equalsIgnoreCase("answer_stamp"))
								|| (sort.equalsIgnoreCase("end_stamp")))
							_sqlparam += " and (" + sort + "::TIMESTAMP  = to_timestamp('" + _search
									+ "','YYYY-MM-DD HH24:MI:SS')) ";
						else if ((sort.equalsIgnoreCase("pulse")) || (sort.equalsIgnoreCase("call_cost"))
								|| (sort.equalsIgnoreCase("billsec")))
							_sqlparam += " and (" + sort + ")::text like ('%" + _search + "%'::text) ";
						else {
							
							_sqlparam += " and (lower(" + sort + ")::text like lower('%" + _search + "%'::text)) ";
						}
					} 
				} catch (Exception e) {
					 
					e.printStackTrace();
				}
			}
		}
		// Get Count

				try {
					String _sqlcount = "select count(*) " + _sqlparam;
					// Failure leaves the total at 0 while the sums and rows are still fetched.
					_totalCount = db.getBillingJdbcTemplate().queryForObject(_sqlcount, Integer.class);
				} catch (Exception ee) {
					ee.printStackTrace();
				}
		sql += _sqlparam;

		sql += " order by caller_id_number,start_stamp";
		if (limit > 0L) {
			sql += " limit " + limit + " offset " + offset;
		}

		// Get Calculation for total billsec , pulse and cost
		String _toatalbillsec = "";
		String _totalpulse = "";
		 String _totalcost = "";
		 try {
			String _sqlsum = "select sum(coalesce(billsec,0))::text billsec, sum(coalesce(pulse,0))::text pulse,"
					+"\tsum(coalesce(call_cost,0))::text call_cost "+ _sqlparam;
			// All three totals become null when nothing matches, and stay empty strings only if
			// this query throws.
			Map<String, Object> _totalsum = db.getBillingJdbcTemplate().queryForMap(_sqlsum);
			_toatalbillsec = (String) _totalsum.get("billsec");
			_totalpulse = (String) _totalsum.get("pulse");
			_totalcost = (String) _totalsum.get("call_cost");
		} catch (Exception ee) {
			ee.printStackTrace();
		}
		
		// The row query alone lets exceptions escape, so a failed count or sum still returns rows.
		List<rowBillingReport> returnValue = db.getBillingJdbcTemplate().query(sql, new cursorCustomBillingReport());
		_rowBillingListwithcount.add(new rowBillingListwithcount(_totalCount, returnValue, _totalpulse, _totalcost,  _toatalbillsec));

		return _rowBillingListwithcount;
	}

}
