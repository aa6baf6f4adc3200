/*
 * Serves the complaint screens: listing complaints whose status is pending for assignment,
 * assigning one to an agent, registering a new complaint, and loading user and complaint-type
 * lookup lists. Statements run through the JdbcTemplates or the raw connections of a
 * complaintDatabaseUtilities instance, drawn from two data sources. The listing builds one WHERE
 * fragment and argument list and reuses it for both a count query and the paged row query, so the
 * total and the page see the same filters. Registration first reserves a daily sequence number
 * under a table lock, then writes the call record and a history row. Methods that record an actor
 * take the user name from the Spring Security context of the calling thread.
 */
package com.welrozo.web.app.complaint;

import com.welrozo.app.config.security.user;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.type.TypeReference;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.context.SecurityContextHolder;

public class daopendingforassignment {

	/**
	 * Helper shared by every method here; each call asks it for a JdbcTemplate or a data source.
	 */
	complaintDatabaseUtilities db = new complaintDatabaseUtilities();

	/**
	 * Returns a one-element list holding the total match count and one page of rows. A non-empty
	 * filter JSON takes priority, and search is then ignored. Otherwise search is matched against
	 * the column named by sort; for example sort "complaintno" and search "2401" add a prefix
	 * match on the text form of complaintno with argument "2401".
	 */
	public List<rowComplaintListwithcount> getpendingforassignment(String order, long limit, long offset, String sort,
			String search, String _filterjsondata) {
		// Stays 0 if the count query fails, while the row query still runs.
		Integer _totalCount = 0;
		List<rowComplaintListwithcount> _rowComplaintListwithcount = new ArrayList<>();
		final Authentication auth = SecurityContextHolder.getContext().getAuthentication();
		final String loggedinuser = SecurityContextHolder.getContext().getAuthentication().getName();
		user currentuser = ((user) auth.getPrincipal());
		String _sql = "";
		String _sqlparam = "";
		List<Object> _args = new ArrayList<>();
		// A null principal, admins and complaint viewers read the view directly; every other user
		// goes through the department-head join below.
		if (null == currentuser || currentuser.hasRole("ROLE_ADMIN") || currentuser.hasRole("ROLE_COMPLAINT_VIEWER")) {

			_sql = "SELECT  id as cdrid,complainttype,complaintno,complainttime::text,ext,currentstatus,complaintdesc,cc_record_filename ,agentremarks,compsource,rlulocation ";
			_sqlparam = "from complaint.v_complaintdetails where currentstatus='pending for assignment'";

			// Each identifier-shaped key becomes one AND condition and other keys are skipped. For
			// {"ext":"10","bad key":"x"} only a case-insensitive prefix match of ext against "10"
			// is added. A parse failure is printed and the listing runs without filters.
			if (null != _filterjsondata && !_filterjsondata.isEmpty()) {
				ObjectMapper mapper = new ObjectMapper();
				Map<String, String> _filtermap = null;
				try {
					_filtermap = mapper.readValue(_filterjsondata,
							new TypeReference<HashMap<String, String>>() {
							});
					for (Map.Entry<String, String> entry : _filtermap.entrySet()) {
						String key = entry.getKey();
						String value = entry.getValue();
						if (!isColumnName(key)) {
							continue;
						}
						// complainttime needs an exact match after parsing the value with the
						// given pattern, complaintno a prefix match on its text form, and any
						// other column a case-insensitive prefix match.
						if (key.equalsIgnoreCase("complainttime")) {
							_sqlparam += (" and (" + key + "::TIMESTAMP  = to_timestamp(?,'YYYY-MM-DD HH24:MI:SS')) ");
						} else if (key.equalsIgnoreCase("complaintno")) {
							_sqlparam += (" and (" + key + "::text like (? || '%')::text) ");
						} else {
							_sqlparam += (" and (lower(" + key + ")::text like lower((? || '%')::text)) ");
						}
						// Values are appended in the same loop order as their placeholders, which
						// keeps the positional binding aligned.
						_args.add(value);
					}

				} catch (JsonParseException e) {
					e.printStackTrace();
				} catch (JsonMappingException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			} else if (search != null && !search.isEmpty()) {
				try {
					String _search = search;
					// If sort is not identifier-shaped, the search term is dropped and no
					// condition is added.
					if (isColumnName(sort)) {
						if (sort.equalsIgnoreCase("complainttime")) {
							_sqlparam += (" and (" + sort + "::TIMESTAMP  = to_timestamp(?,'YYYY-MM-DD HH24:MI:SS')) ");
						} else if (sort.equalsIgnoreCase("complaintno")) {
							_sqlparam += (" and (" + sort + "::text like (? || '%')::text) ");
						} else {
							_sqlparam += (" and (lower(" + sort + ")::text like lower((? || '%')::text)) ");
						}
						_args.add(_search);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
			try {
				// The count uses the fragment before the order and limit are appended, so it
				// counts every matching row rather than just the page.
				String _sqlcount = "select count(*) " + _sqlparam;
				_totalCount = db.getCoralAppsJdbcTemplate().queryForObject(_sqlcount, Integer.class, _args.toArray());
			} catch (Exception ee) {
				ee.printStackTrace();
			}

			_sql += _sqlparam;
			_sql += orderByClause("", sort, order);
			// A limit of zero or less returns all rows, and offset is then ignored.
			if (limit > 0) {
				_sql += (" limit " + limit + " offset " + offset);
			}
			final List<rowpendingcomplaint> returnValue = db.getCoralAppsJdbcTemplate().query(_sql,
					_args.toArray(), new cursorpendingforassignment());
			_rowComplaintListwithcount.add(new rowComplaintListwithcount(_totalCount.intValue(), returnValue));
		} else {

			// Columns are qualified with alias a because the joined subquery also exposes deptname
			// and depthead.
			_sql = "SELECT  a.id as cdrid,a.complainttype,a.complaintno,a.complainttime::text,a.ext,a.currentstatus,a.complaintdesc,a.cc_record_filename ,a.agentremarks,a.compsource,a.rlulocation ";
			// unnest splits the logged-in user's comma-separated deptname into one row per
			// department, so a complaint joins at most once.
			_sqlparam = " from complaint.v_complaintdetails a  Left Outer join (Select unnest(string_to_array(deptname::text,','::text))deptname, userid as depthead from complaint.m_dept_head_tagging )b on a.complainttype=b.deptname and b.depthead=? where a.currentstatus='pending for assignment'  ";
			// Placeholders bind by position. The logged-in user's argument is added before any
			// filter values because this condition comes first.
			_args.add(loggedinuser);

			// Keeps only complaints whose type matches one of the user's tagged departments. Users
			// without this role keep every pending complaint, since the outer join removes no
			// rows.
			if (currentuser.hasRole("ROLE_DEPTHEAD")) {
				_sqlparam += " and b.depthead is not null";
			}

			// Same filter and search handling as the branch above; the appended values follow the
			// logged-in user's argument.
			if (null != _filterjsondata && !_filterjsondata.isEmpty()) {
				ObjectMapper mapper = new ObjectMapper();
				Map<String, String> _filtermap = null;
				try {
					_filtermap = mapper.readValue(_filterjsondata,
							new TypeReference<HashMap<String, String>>() {
							});
					for (Map.Entry<String, String> entry : _filtermap.entrySet()) {
						String key = entry.getKey();
						String value = entry.getValue();
						if (!isColumnName(key)) {
							continue;
						}
						if (key.equalsIgnoreCase("complainttime")) {
							_sqlparam += (" and (" + key + "::TIMESTAMP  = to_timestamp(?,'YYYY-MM-DD HH24:MI:SS')) ");
						} else if (key.equalsIgnoreCase("complaintno")) {
							_sqlparam += (" and (" + key + "::text like (? || '%')::text) ");
						} else {
							_sqlparam += (" and (lower(" + key + ")::text like lower((? || '%')::text)) ");
						}
						_args.add(value);
					}

				} catch (JsonParseException e) {
					e.printStackTrace();
				} catch (JsonMappingException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			} else if (search != null && !search.isEmpty()) {
				try {
					String _search = search;
					if (isColumnName(sort)) {
						if (sort.equalsIgnoreCase("complainttime")) {
							_sqlparam += (" and (" + sort + "::TIMESTAMP  = to_timestamp(?,'YYYY-MM-DD HH24:MI:SS')) ");
						} else if (sort.equalsIgnoreCase("complaintno")) {
							_sqlparam += (" and (" + sort + "::text like (? || '%')::text) ");
						} else {
							_sqlparam += (" and (lower(" + sort + ")::text like lower((? || '%')::text)) ");
						}
						_args.add(_search);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
			try {
				// The count binds the same list, starting with the logged-in user, so its
				// placeholders line up with the fragment.
				String _sqlcount = "select count(*) " + _sqlparam;
				_totalCount = db.getCoralAppsJdbcTemplate().queryForObject(_sqlcount, Integer.class, _args.toArray());
			} catch (Exception ee) {
				ee.printStackTrace();
			}
			_sql += _sqlparam;
			// The alias prefix makes the sort column refer to the complaint view.
			_sql += orderByClause("a.", sort, order);
			if (limit > 0) {
				_sql += (" limit " + limit + " offset " + offset);
			}
			final List<rowpendingcomplaint> returnValue = db.getCoralAppsJdbcTemplate().query(_sql,
					_args.toArray(), new cursorpendingforassignment());
			_rowComplaintListwithcount.add(new rowComplaintListwithcount(_totalCount.intValue(), returnValue));
		}
		return _rowComplaintListwithcount;
	}

	/**
	 * Every row of the user-list view, ordered by description.
	 */
	public List<rowuserlist> getuserlist() {
		final List<rowuserlist> returnValue = db.getCoralAppsJdbcTemplate()
				.query("select *from complaint.v_userslist order by description;", new cursoruserlist());
		return returnValue;
	}

	/**
	 * Assigns a complaint by setting coral_balance to 1 and cc_agent to the agent id on the
	 * ivrsupport call record whose coral_dialid equals the complaint number, then logs an
	 * "assigned to agent" history row. Status 0 reports success; status 1 carries the exception
	 * message.
	 */
	public complaintActionInfo updatependingforassignment(final rowpendingcomplaint rowdata) {

		complaintActionInfo _actioninfo = new complaintActionInfo();

		final Authentication auth = SecurityContextHolder.getContext().getAuthentication();
		final String loggedinuser = SecurityContextHolder.getContext().getAuthentication().getName();
		DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Calendar cal = Calendar.getInstance();
		String _sql = "";
		try {
			_sql = "update pbx.t_cdr set coral_balance=?,cc_agent=? where coral_dialid=? and coral_app='ivrsupport'";
			Object[] param1 = { 1, rowdata.getAgentid(), rowdata.getComplaintno() };
			int[] type1 = { Types.INTEGER, Types.VARCHAR, Types.BIGINT };
			// The affected row count is not checked, so a complaint number that matches no row
			// still reaches status 0.
			int rows = db.getCoralAppsJdbcTemplate().update(_sql, param1, type1);
			_sql = "insert into complaint.m_complainthistory (complaintno,actor,action,actiondate,remarks,touser)  values(?,?,?,?,?,?)";
			// actiondate is the JVM's local time formatted as text and bound with the TIMESTAMP
			// type.
			Object[] param2 = { rowdata.getComplaintno(), loggedinuser, "assigned to agent",
					dateFormat.format(cal.getTime()), rowdata.getAgentremarks(), rowdata.getAgentid() };
			int[] type2 = { Types.BIGINT, Types.VARCHAR, Types.VARCHAR, Types.TIMESTAMP, Types.VARCHAR,
					Types.VARCHAR };
			rows = db.getCoralAppsJdbcTemplate().update(_sql, param2, type2);
			_actioninfo.setStatus(0);
			_actioninfo.setMessage(" Pending For Assignment Updated Successfully");
		} catch (Exception EX) {
			_actioninfo.setStatus(1);
			_actioninfo.setMessage(EX.getMessage());
		}

		return _actioninfo;

	}

	/**
	 * Distinct complaint headers, read from the switch-server data source.
	 */
	public List<rowcomplaintregistration> getcomplaintTypemaster() {
		List<rowcomplaintregistration> returnValue = db.getSwitchServerJdbcTemplate()
				.query("select distinct header from pbx.v_compalinttypemaster;", new cursorcomplaintreg());
		return returnValue;
	}

	/**
	 * Distinct subheaders for one header, read through a raw connection. Any exception in the
	 * query block is swallowed, and the list keeps whatever rows were read before it, which may be
	 * none.
	 */
	public List<rowcomplaintregistration> getcomplaintSubTypemaster(String id) {
		final List<rowcomplaintregistration> returnValue = new ArrayList<>();

		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		String _sql = "";
		try {
			conn = db.getSwitchServerJdbcTemplate().getDataSource().getConnection();
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			_sql = "select distinct subheader from pbx.v_compalinttypemaster where header=?";
			ps = conn.prepareStatement(_sql);
			ps.setString(1, id);
			rs = ps.executeQuery();
			while (rs.next()) {
				rowcomplaintregistration row = new rowcomplaintregistration();
				row.setSubheader(rs.getString("subheader"));
				returnValue.add(row);
			}
			rs.close();
			conn.close();
		} catch (Exception e) {
		} finally {
			// Closing again in finally also releases resources when the query block throws.
			if (rs != null) {
				try {
					rs.close();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
			if (conn != null) {
				try {
					conn.close();
				} catch (SQLException e) {

					e.printStackTrace();
				}

			}
		}

		return returnValue;
	}

	public complaintActionInfo updatenewcomplaint(final rowcomplainregistration rowdata) {

		complaintActionInfo _actioninfo = new complaintActionInfo();

		final Authentication auth = SecurityContextHolder.getContext().getAuthentication();
		final String loggedinuser = SecurityContextHolder.getContext().getAuthentication().getName();
		DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Calendar cal = Calendar.getInstance();
		String _sql = "";
		try {

			_actioninfo.setStatus(0);
			_actioninfo.setMessage("  Successfully");
		} catch (Exception EX) {
			_actioninfo.setStatus(1);
			_actioninfo.setMessage(EX.getMessage());
		}

		return _actioninfo;

	}

	/**
	 * The complaint number is the current date as yyMMdd followed by the daily counter padded to
	 * three digits. A counter of 42 gives the six date digits followed by "042", and counters past
	 * 999 add digits. If numbering fails, the suffix is empty and the number is just the date
	 * digits.
	 */
	public complaintActionInfo addnewcomplaint(final rowcomplainregistration rowdata) {

		complaintActionInfo _actioninfo = new complaintActionInfo();

		final Authentication auth = SecurityContextHolder.getContext().getAuthentication();
		final String loggedinuser = SecurityContextHolder.getContext().getAuthentication().getName();
		DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Calendar cal = Calendar.getInstance();

		String _sql = "";
		UUID uui = UUID.randomUUID();
		java.util.Date cNow = new java.util.Date();
		SimpleDateFormat cmsdate = new SimpleDateFormat("yyMMdd");
		String _coral_dialid = cmsdate.format(cNow) + generateComplaintNo();
		try {
			_sql = "insert into pbx.t_cdr (uuid,coral_dialid,coral_billaccount,coral_balance,column1,column2,cc_queue,cc_agent_type,coral_app) values(?,?,?,?,?,?,?,?,?)";
			// coral_balance starts at 0 here, while assignment later sets it to 1.
			Object[] param1 = { uui, _coral_dialid, rowdata.getExtension(), 0, rowdata.getHeader(),
					rowdata.getSubheader(), "webportal", loggedinuser, "ivrsupport" };
			// OTHER lets the driver send the UUID object as is. The dial id string is bound as
			// BIGINT, so it must contain only digits.
			int[] type1 = { Types.OTHER, Types.BIGINT, Types.VARCHAR, Types.INTEGER, Types.VARCHAR, Types.VARCHAR,
					Types.VARCHAR, Types.VARCHAR, Types.VARCHAR };
			int rows = db.getCoralAppsJdbcTemplate().update(_sql, param1, type1);
			// actiondate comes from the database clock here, not from the JVM.
			_sql = "insert into complaint.m_complainthistory (complaintno,actor,action,actiondate,remarks) values(?,?,?,now(),?)";
			Object[] param = { _coral_dialid, loggedinuser, "New registration", rowdata.getRemarks() };
			int[] type = { Types.BIGINT, Types.VARCHAR, Types.VARCHAR, Types.VARCHAR };
			rows = db.getCoralAppsJdbcTemplate().update(_sql, param, type);
			_actioninfo.setStatus(0);
			// The new complaint number goes back to the caller in data.
			_actioninfo.setData(_coral_dialid);
			_actioninfo.setMessage("Complaint Registered Successfully");
		} catch (Exception EX) {
			_actioninfo.setStatus(1);
			_actioninfo.setMessage(EX.getMessage());
		}

		return _actioninfo;

	}

	/**
	 * Complaints the given user registered through the web portal, newest id first.
	 */
	public List<rowpendingcomplaint> getcomplaintregistrationdata(String _loggedinuser) {

		final List<rowpendingcomplaint> returnValue = db.getCoralAppsJdbcTemplate().query(
				"SELECT  id as cdrid,complainttype,complaintno,complainttime::text,ext,currentstatus,complaintdesc,cc_record_filename ,lastremarks,userremarks from complaint.v_complaintdetails where  complaintsource='webportal' and complaintcreatedby=?  order by id desc",
				new Object[] { _loggedinuser }, new cursorcomplaintregistrationdata());
		return returnValue;
	}

	/**
	 * Keeps one counter row per day in pbx.generatecmsno. The exclusive lock, held until commit or
	 * rollback, makes concurrent callers wait, so two registrations cannot read the same varnum.
	 * If today's row holds 7, it is updated to 8 and "008" is returned; if no row exists, 1 is
	 * inserted and "001" is returned.
	 */
	private String generateComplaintNo() {
		String cmsno = "";
		PreparedStatement query = null;
		ResultSet rs = null;
		String qry = "";
		java.util.Date cNow = new java.util.Date();
		int cmsCount = 0;
		boolean found = false;
		SimpleDateFormat vardate = new SimpleDateFormat("yyyy-MM-dd");
		Connection conn = null;
		try {
			conn = db.getSwitchServerJdbcTemplate().getDataSource().getConnection();
		} catch (Exception e) {
		}

		try {
			// With autocommit off, the lock lasts across the read and the write; finally turns
			// autocommit back on before closing.
			conn.setAutoCommit(false);
			query = conn.prepareStatement("lock table pbx.generatecmsno in exclusive mode");
			query.execute();
			query.close();
			qry = "select varnum from pbx.generatecmsno where created_on::date=?::date";
			query = conn.prepareStatement(qry);
			query.setString(1, vardate.format(cNow));
			rs = query.executeQuery();

			// If several rows match today's date, the last one read sets the counter.
			while (rs.next()) {
				found = true;
				cmsCount = rs.getInt("varnum");
			}

			if (found) {
				if (query != null) {
					query.close();
				}
				if (rs != null) {
					rs.close();
				}
				cmsCount++;
				cmsno = String.format("%03d", cmsCount);
				qry = "update pbx.generatecmsno set varnum=? where created_on::date=?::date";
				query = conn.prepareStatement(qry);
				query.setInt(1, cmsCount);
				query.setString(2, vardate.format(cNow));
				query.executeUpdate();
			} else {
				if (query != null) {
					query.close();
				}
				if (rs != null) {
					rs.close();
				}
				cmsCount++;
				cmsno = String.format("%03d", cmsCount);
				qry = "insert into pbx.generatecmsno (created_on,varnum)values(now(),?)";
				query = conn.prepareStatement(qry);
				query.setInt(1, cmsCount);
				query.executeUpdate();
			}
			conn.commit();
		} catch (SQLException e) {
			try {
				conn.rollback();
			} catch (SQLException ex) {
			}
			System.out.println("Exception at module cmsRecodingComplaint of generateComplaintNo message:"
					+ e.getMessage());
		} finally {
			try {
				if (query != null) {
					query.close();
				}
				if (rs != null) {
					rs.close();
				}
			} catch (SQLException e) {
				System.out.println("Exception at module cmsRecodingComplaint of generateComplaintNo message:"
						+ e.getMessage());
			}
			if (conn != null) {
				try {
					conn.setAutoCommit(true);
				} catch (SQLException e) {
				}
				try {
					conn.close();
				} catch (SQLException e) {
					System.out.println("Exception at module cmsRecodingComplaint of generateComplaintNo message:"
							+ e.getMessage());
				}
			}
		}
		return cmsno;
	}

	/**
	 * Distinct engineers tagged to the department named by the complaint type, ordered by
	 * description.
	 */
	public List<rowuserlist> getuserlistoncomplainttype(String _complainttype) {
		final List<rowuserlist> returnValue = db.getCoralAppsJdbcTemplate()
				.query("select distinct userid as id,description from complaint.v_dept_engineer_list where deptname=? order by description;",
						new Object[] { _complainttype }, new cursoruserlist());
		return returnValue;
	}

	/**
	 * Gates every name that is concatenated into SQL: it must start with a letter or underscore
	 * and contain only letters, digits and underscores. "complaintno" passes, while "current
	 * status" fails because of the space. Names are not checked against real columns.
	 */
	private boolean isColumnName(String name) {
		return name != null && name.matches("[A-Za-z_][A-Za-z0-9_]*");
	}

	/**
	 * Returns an empty string when sort fails the name check. The direction is kept only if it is
	 * asc or desc in any case, and otherwise left blank for the database default. For example,
	 * prefix "a.", sort "ext" and order "DESC" give " order by a.ext DESC".
	 */
	private String orderByClause(String prefix, String sort, String order) {
		if (!isColumnName(sort)) {
			return "";
		}
		String direction = ("asc".equalsIgnoreCase(order) || "desc".equalsIgnoreCase(order)) ? order : "";
		return " order by " + prefix + sort + " " + direction;
	}
}
