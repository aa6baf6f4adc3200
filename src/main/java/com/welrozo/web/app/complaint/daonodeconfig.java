/*
 * Reads and writes rows of pbx.m_nodeconfiguration through the JdbcTemplate from
 * complaintDatabaseUtilities.getSwitchServerJdbcTemplate(). The add, update and delete methods
 * catch every exception and report the outcome in a complaintActionInfo: status 0 on success, 2
 * when add finds a duplicate, and 1 with the exception message when anything throws. Most reads
 * map rows into rownodeconfig lists through cursornodeconfig, cursornodeip or
 * cursornodeconfigForWorkers. getprimenodeip and getipaddresslist instead borrow a Connection from
 * the template's DataSource and close it themselves. When the submitted row is primary, add and
 * update first clear isprimary on every row, so the written row ends up as the only primary one.
 */
package com.welrozo.web.app.complaint;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;

public class daonodeconfig {
	/**
	 * Each instance builds its own complaintDatabaseUtilities, and every method here gets its
	 * template from it.
	 */
	complaintDatabaseUtilities db = new complaintDatabaseUtilities();

	public List<rownodeconfig> getnodeconfig() {
		List<rownodeconfig> returnValue = null;
		// Returns all rows ordered by nodeid. isprimary and ctrlwithcurrentserver come back as
		// 'Yes'/'No' text, not booleans, and coalesce treats null as false, so a null isprimary
		// reads as 'No'.
		returnValue = db.getSwitchServerJdbcTemplate().query(" select id,nodeid,nodeip,nodename,servercode,ipaddress,vertualip,"
				+ "case when coalesce (isprimary,'f')<> 'f' then 'Yes' else 'No' end as isprimary,netmask,network,"
				+ "broadcast,gateway,dnsserver,rlucode,failovergateway "
				+ ",case when coalesce (ctrlwithcurrentserver,'f')<> 'f' then 'Yes'else 'No' end as ctrlwithcurrentserver,"
				+ "syncedwithnode from  pbx.m_nodeconfiguration order by nodeid", new cursornodeconfig());
		return returnValue;
	}

	/**
	 * Checks in order for a duplicate nodeid, then a duplicate nodeip, and returns status 2 at the
	 * first hit without writing anything. Otherwise it inserts the row.
	 */
	public complaintActionInfo addnodeconfig(rownodeconfig row) {

		int result = 0;
		complaintActionInfo _actInfo = new complaintActionInfo();
		String _sql = "";
		try {
			_sql = "select count(*) from pbx.m_nodeconfiguration where nodeid=? ";
			// A non-numeric nodeid such as "abc" throws NumberFormatException here, and the outer
			// catch turns it into status 1 with that message.
			Object[] params = new Object[] { Integer.parseInt(row.getNodeid()) };
			int[] types1 = new int[] { Types.INTEGER };
			result = db.getSwitchServerJdbcTemplate().queryForObject(_sql, params, types1, Integer.class);
			if (result != 0) {
				_actInfo.setStatus(2);
				_actInfo.setMessage("Node ID Already Exists");
				return _actInfo;
			}
			// This test always holds, because a non-zero count has already returned. result is
			// reused for the nodeip count.
			if (result == 0) {
				_sql = "select count(*) from pbx.m_nodeconfiguration where nodeip=? ";
				Object[] params1 = new Object[] { row.getNodeip() };
				int[] types11 = new int[] { Types.VARCHAR };
				result = db.getSwitchServerJdbcTemplate().queryForObject(_sql, params1, types11, Integer.class);
			}
			if (result != 0) {
				_actInfo.setStatus(2);
				_actInfo.setMessage("Management IP Already Exists");
				return _actInfo;
			}

			// Boolean.parseBoolean is true only for "true" in any letter case. "Yes", "1" or null
			// all give false and take the else branch, which stores isprimary false.
			if (Boolean.parseBoolean(row.getIsprimary())) {
				// In this branch the bound value is always true, so this clears the flag on every
				// row that is currently primary before the new primary row is inserted.
				_sql = "update pbx.m_nodeconfiguration  set isprimary = false where isprimary=? ";
				Object[] param1 = new Object[] { Boolean.parseBoolean(row.getIsprimary()) };
				int[] types2 = new int[] { Types.BOOLEAN };
				db.getSwitchServerJdbcTemplate().update(_sql, param1, types2);
				// The 15 listed columns exclude id and servercode, so neither is set from the row
				// object.
				_sql = "insert into pbx.m_nodeconfiguration (nodeid,nodeip,nodename,ipaddress,vertualip,isprimary,netmask,network,broadcast,gateway,dnsserver,rlucode,failovergateway,ctrlwithcurrentserver,syncedwithnode) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
				Object[] param = new Object[] { Integer.parseInt(row.getNodeid()), row.getNodeip(), row.getNodename(),
						row.getIpaddress(), row.getVertualip(), Boolean.parseBoolean(row.getIsprimary()),
						row.getNetmask(), row.getNetwork(), row.getBroadcast(), row.getGateway(), row.getDnsserver(),
						row.getRlucode(), row.getFailovergateway(), row.getCtrlwithcurrentserver(),
						row.getSyncedwithnode() };
				// This array must match param position by position. Only isprimary and
				// ctrlwithcurrentserver are BOOLEAN, and ctrlwithcurrentserver is passed as the
				// getter returns it, without parsing.
				int[] types = new int[] { Types.INTEGER, Types.VARCHAR, Types.VARCHAR, Types.VARCHAR, Types.VARCHAR,
						Types.BOOLEAN, Types.VARCHAR, Types.VARCHAR, Types.VARCHAR, Types.VARCHAR, Types.VARCHAR,
						Types.VARCHAR, Types.VARCHAR, Types.BOOLEAN, Types.VARCHAR };
				db.getSwitchServerJdbcTemplate().update(_sql, param, types);
				_actInfo.setStatus(0);
				_actInfo.setMessage("Added Successfully");
			}

			else {
				_sql = "insert into pbx.m_nodeconfiguration (nodeid,nodeip,nodename,ipaddress,vertualip,isprimary,netmask,network,broadcast,gateway,dnsserver,rlucode,failovergateway,ctrlwithcurrentserver,syncedwithnode) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
				Object[] param = new Object[] { Integer.parseInt(row.getNodeid()), row.getNodeip(), row.getNodename(),
						row.getIpaddress(), row.getVertualip(), Boolean.parseBoolean(row.getIsprimary()),
						row.getNetmask(), row.getNetwork(), row.getBroadcast(), row.getGateway(), row.getDnsserver(),
						row.getRlucode(), row.getFailovergateway(), row.getCtrlwithcurrentserver(),
						row.getSyncedwithnode() };
				int[] types = new int[] { Types.INTEGER, Types.VARCHAR, Types.VARCHAR, Types.VARCHAR, Types.VARCHAR,
						Types.BOOLEAN, Types.VARCHAR, Types.VARCHAR, Types.VARCHAR, Types.VARCHAR, Types.VARCHAR,
						Types.VARCHAR, Types.VARCHAR, Types.BOOLEAN, Types.VARCHAR };
				db.getSwitchServerJdbcTemplate().update(_sql, param, types);
				_actInfo.setStatus(0);
				_actInfo.setMessage("Added Successfully");
			}
		} catch (Exception EX) {
			_actInfo.setStatus(1);
			_actInfo.setMessage(EX.getMessage());
		}
		return _actInfo;
	}

	/**
	 * Finds the row by id and overwrites all 15 columns, nodeid included. Unlike addnodeconfig, it
	 * makes no nodeid or nodeip count check.
	 */
	public complaintActionInfo updatenodeconfig(rownodeconfig row) {
		String _sql = "";
		complaintActionInfo _acInfo = new complaintActionInfo();
		try {
			if (Boolean.parseBoolean(row.getIsprimary())) {
				// As in addnodeconfig, this clears every primary flag first, so the row named by
				// id becomes the only primary one. If the next statement throws, the flags stay
				// cleared.
				_sql = "update pbx.m_nodeconfiguration  set isprimary=false where isprimary=? ";
				Object[] param1 = new Object[] { Boolean.parseBoolean(row.getIsprimary()) };
				int[] types1 = new int[] { Types.BOOLEAN };
				db.getSwitchServerJdbcTemplate().update(_sql, param1, types1);

				// id is bound last, as the 16th parameter, typed INTEGER.
				_sql = "update pbx.m_nodeconfiguration set nodeid=?,nodeip=?,nodename=?,ipaddress=?,"
						+ "vertualip=?,isprimary=?,netmask=?,network=?,broadcast=?,gateway=?,dnsserver=?,"
						+ "rlucode = ?,failovergateway=?,ctrlwithcurrentserver=?,syncedwithnode=? " + "where id=?";
				Object[] param = new Object[] { Integer.parseInt(row.getNodeid()), row.getNodeip(), row.getNodename(),
						row.getIpaddress(), row.getVertualip(), Boolean.parseBoolean(row.getIsprimary()),
						row.getNetmask(), row.getNetwork(), row.getBroadcast(), row.getGateway(), row.getDnsserver(),
						row.getRlucode(), row.getFailovergateway(), row.getCtrlwithcurrentserver(),
						row.getSyncedwithnode(), row.getId() };
				int[] types = new int[] { Types.INTEGER, Types.VARCHAR, Types.VARCHAR, Types.VARCHAR, Types.VARCHAR,
						Types.BOOLEAN, Types.VARCHAR, Types.VARCHAR, Types.VARCHAR, Types.VARCHAR, Types.VARCHAR,
						Types.VARCHAR, Types.VARCHAR, Types.BOOLEAN, Types.VARCHAR, Types.INTEGER };
				db.getSwitchServerJdbcTemplate().update(_sql, param, types);
				_acInfo.setStatus(0);
				_acInfo.setMessage("Updated Successfully");
			} else {
				_sql = "update pbx.m_nodeconfiguration set nodeid=?,nodeip=?,nodename=?,ipaddress=?,vertualip=?,"
						+ "isprimary=?,netmask=?,network=?,broadcast=?,gateway=?,dnsserver=?,rlucode=?,"
						+ "failovergateway=?,ctrlwithcurrentserver=?,syncedwithnode=? where id=?";
				Object[] param = new Object[] { Integer.parseInt(row.getNodeid()), row.getNodeip(), row.getNodename(),
						row.getIpaddress(), row.getVertualip(), Boolean.parseBoolean(row.getIsprimary()),
						row.getNetmask(), row.getNetwork(), row.getBroadcast(), row.getGateway(), row.getDnsserver(),
						row.getRlucode(), row.getFailovergateway(), row.getCtrlwithcurrentserver(),
						row.getSyncedwithnode(), row.getId() };
				int[] types = new int[] { Types.INTEGER, Types.VARCHAR, Types.VARCHAR, Types.VARCHAR, Types.VARCHAR,
						Types.BOOLEAN, Types.VARCHAR, Types.VARCHAR, Types.VARCHAR, Types.VARCHAR, Types.VARCHAR,
						Types.VARCHAR, Types.VARCHAR, Types.BOOLEAN, Types.VARCHAR, Types.INTEGER };
				db.getSwitchServerJdbcTemplate().update(_sql, param, types);
				_acInfo.setStatus(0);
				_acInfo.setMessage("Updated Successfully");
			}
		} catch (Exception e) {
			_acInfo.setStatus(1);
			_acInfo.setMessage(e.getMessage());
		}
		return _acInfo;

	}

	/**
	 * Deletes by nodeid, not by id. The affected-row count is ignored, so an unknown nodeid still
	 * reports "Deleted Successfully".
	 */
	public complaintActionInfo deletenodeconfig(Integer nodeid) {
		complaintActionInfo _acInfo = new complaintActionInfo();
		String _sql = "";
		try {
			_sql = "delete from pbx.m_nodeconfiguration where nodeid=?";
			Object[] param = new Object[] { nodeid };
			int[] types = new int[] { Types.INTEGER };
			db.getSwitchServerJdbcTemplate().update(_sql, param, types);
			_acInfo.setStatus(0);
			_acInfo.setMessage("Deleted Successfully");
		} catch (Exception e) {
			_acInfo.setStatus(1);
			_acInfo.setMessage(e.getMessage());
		}

		return _acInfo;

	}

	/**
	 * Returns "" if the connection cannot be opened or no row is primary. A failure while querying
	 * is swallowed and returns whatever was read so far. Only a failure while closing in the
	 * finally block escapes as SQLException.
	 */
	public String getprimenodeip() throws SQLException {
		String returnValue = "";
		String _sql = "";
		ResultSet rs = null;
		PreparedStatement query = null;
		Connection conn = null;
		_sql = "select nodeip from pbx.m_nodeconfiguration where isprimary = true";
		try {
			conn = db.getSwitchServerJdbcTemplate().getDataSource().getConnection();
		} catch (SQLException e1) {
			e1.printStackTrace();
			return returnValue;
		}

		try {
			query = conn.prepareStatement(_sql);
			rs = query.executeQuery();
			// With several primary rows, each overwrites the previous value, so the last row read
			// wins. There is no ORDER BY, so which row that is depends on the database.
			while (rs.next()) {
				returnValue = rs.getString("nodeip");
			}
			rs.close();
			// These closes run again in the finally block. Closing an already closed JDBC
			// ResultSet or Connection has no effect.
			conn.close();
		} catch (Exception e) {
			return returnValue;
		} finally {
			if (rs != null) {
				rs.close();
			}
			if (conn != null) {
				conn.close();
			}
		}

		return returnValue;
	}

	public List<rownodeconfig> getnodeip() {
		List<rownodeconfig> returnValue = null;
		// isprimary != true is not true when isprimary is null, so rows with a null flag are left
		// out along with primary rows.
		returnValue = db.getSwitchServerJdbcTemplate().query(
				" select nodeip ,isprimary from pbx.m_nodeconfiguration where isprimary !=true", new cursornodeip());
		return returnValue;
	}
	
	public List<rownodeconfig> getnodeipotherthenme(String nodeip) {
		List<rownodeconfig> returnValue = null;
		// coalesce makes a null nodeip compare as '', so those rows are returned unless the
		// argument itself is ''.
		returnValue = db.getSwitchServerJdbcTemplate().query(" select nodeip ,isprimary from pbx.m_nodeconfiguration where coalesce(nodeip,'') <> ?", new Object[] { nodeip }, new cursornodeip());
		return returnValue;
	}

	public List<rownodeconfig> getnodenotprimeip() {
		List<rownodeconfig> returnValue = null;
		// Maps columns the same way as getnodeconfig but omits syncedwithnode, excludes primary
		// and null-flag rows, and applies no ordering.
		returnValue = db.getSwitchServerJdbcTemplate().query(" select id,nodeid,nodeip,nodename,servercode,ipaddress,vertualip,"
				+ "case when coalesce (isprimary,'f')<> 'f' then 'Yes' else 'No' end as isprimary,netmask,network,"
				+ "broadcast,gateway,dnsserver,rlucode,failovergateway "
				+ ",case when coalesce (ctrlwithcurrentserver,'f')<> 'f' then 'Yes'else 'No' end as ctrlwithcurrentserver "
				+ " from  pbx.m_nodeconfiguration where isprimary !=true", new cursornodeconfig());
		return returnValue;
	}

	public List<rownodeconfig> getNodeDetailsForWorkers() {
		List<rownodeconfig> returnValue = null;
		// Numbers every row as sno: primary rows first, then vertualip descending, then nodeid
		// ascending.
		returnValue = db.getSwitchServerJdbcTemplate().query(
				" select  row_number() over(order by isprimary desc,vertualip desc,nodeid asc) sno, nodeid,ipaddress,vertualip,isprimary from pbx.m_nodeconfiguration ",
				new cursornodeconfigForWorkers());
		return returnValue;
	}
	
	public List<rownodeconfig> getNextNodeDetailsForWorkersForIp(String ipaddress) {
		List<rownodeconfig> returnValue = null;
		// Selects non-primary rows with no virtual IP and the given ipaddress. sno is numbered
		// among these filtered rows, not the whole table, and with no ORDER BY, LIMIT 1 may return
		// any of them.
		returnValue = db.getSwitchServerJdbcTemplate().query(
				" select "
				+ "  row_number() over(order by isprimary desc,vertualip desc,nodeid asc) sno, "
				+ "  nodeid, "
				+ "  ipaddress, "
				+ "  vertualip,isprimary "
				+ "  from pbx.m_nodeconfiguration "
				+ " where isprimary <> 't' "
				+ " and coalesce(vertualip,'') = '' "
				+ " and ipaddress = ? "
				+ " limit 1; ",
				new Object[] { ipaddress },
				new cursornodeconfigForWorkers());
		return returnValue;
	}
	
	public List<rownodeconfig> getNextNodeDetailsForWorkers(Integer nodeid) {
		List<rownodeconfig> returnValue = null;
		// nodeid is concatenated into the SQL rather than bound. A null argument yields "nodeid >
		// null", which matches no row and returns an empty list. Without ORDER BY, LIMIT 1 returns
		// any qualifying row, not necessarily the next higher nodeid.
		returnValue = db.getSwitchServerJdbcTemplate().query(
				" select "
				+ "  row_number() over(order by isprimary desc,vertualip desc,nodeid asc) sno, "
				+ "  nodeid, "
				+ "  ipaddress, "
				+ "  vertualip,isprimary "
				+ "  from pbx.m_nodeconfiguration "
				+ " where isprimary <> 't' "
				+ " and coalesce(vertualip,'') = '' "
				+ " and nodeid > "+nodeid+" "
				+ " limit 1; ",
				new cursornodeconfigForWorkers());
		return returnValue;
	}
	
	public List<rownodeconfig> getNextAfterLastNodeDetailsForWorkers() {
		List<rownodeconfig> returnValue = null;
		// Uses the same filter as getNextNodeDetailsForWorkers but with no nodeid bound, so it
		// returns at most one non-primary row without a virtual IP.
		returnValue = db.getSwitchServerJdbcTemplate().query(
				" select "
				+ "  row_number() over(order by isprimary desc,vertualip desc,nodeid asc) sno, "
				+ "  nodeid, "
				+ "  ipaddress, "
				+ "  vertualip,isprimary "
				+ "  from pbx.m_nodeconfiguration "
				+ " where isprimary <> 't' "
				+ " and coalesce(vertualip,'') = '' limit 1; ",
				new cursornodeconfigForWorkers());
		return returnValue;
	}
	public List<rownodeconfig> getVertualIpForHA() {
		List<rownodeconfig> returnValue = null;
		// Combines primary rows that have a virtual IP, with isprimary forced true, and
		// non-primary rows that have one, with isprimary forced false. sno carries the row id.
		// Rows whose isprimary is null match neither half.
		returnValue = db.getSwitchServerJdbcTemplate().query(
				" select "
				+ "  id sno, "
				+ "  nodeid, "
				+ "  ipaddress, "
				+ "  vertualip,true isprimary "
				+ "  from pbx.m_nodeconfiguration "
				+ " where isprimary = 't' and coalesce(vertualip,'') <> ''  "
				+ " union"
				+ "  select "
				+ "   id, "
				+ "  nodeid, "
				+ "  ipaddress, "
				+ "  vertualip,false isprimary "
				+ "  from pbx.m_nodeconfiguration "
				+ " where coalesce(vertualip,'') <> '' "
				+ " and isprimary = 'f' " ,
				new cursornodeconfigForWorkers());
		return returnValue;
	}
	
	public List<rownodeconfig> getIPsForHA(String ipaddress) {
		List<rownodeconfig> returnValue = null;
		// Same set as getVertualIpForHA, minus rows with the given ipaddress. Rows with a null
		// ipaddress also drop out, because <> against null is never true.
		returnValue = db.getSwitchServerJdbcTemplate().query(
				" select * from ( "
				+ "  select "
				+ "   id sno, "
				+ "  nodeid, "
				+ "  ipaddress, "
				+ "  vertualip,true isprimary "
				+ "  from pbx.m_nodeconfiguration "
				+ " where isprimary = 't' and coalesce(vertualip,'') <> ''  "
				+ " union"
				+ "  select "
				+ "   id, "
				+ "  nodeid, "
				+ "  ipaddress, "
				+ "  vertualip,false isprimary "
				+ "  from pbx.m_nodeconfiguration "
				+ " where coalesce(vertualip,'') <> '' "
				+ " and isprimary = 'f' "
				+ " )a "
				+ " where ipaddress <> ? " ,
				new Object[] { ipaddress },
				new cursornodeconfigForWorkers());
		return returnValue;
	}
	public List<rownodeconfig> getRLUDetails() {
		List<rownodeconfig> returnValue = null;
		// Selects rows with no virtual IP but a non-empty nodeip, ordered by nodeid. nodeip is
		// returned under the column name ipaddress and isprimary is always false, so the result
		// fits the shape of the worker queries.
		returnValue = db.getSwitchServerJdbcTemplate().query(
				"select id sno,nodeid,nodeip ipaddress,vertualip,false isprimary from pbx.m_nodeconfiguration "
				+ "where coalesce(vertualip,'') = '' and coalesce(nodeip,'') <> '' order by nodeid " ,
				new cursornodeconfigForWorkers());
		return returnValue;
	}
	
	/**
	 * Despite the name, this fills only servercode on each rownodeconfig, one per table row. It
	 * returns an empty list if the connection fails.
	 */
	public List<rownodeconfig> getipaddresslist()
	{
		List<rownodeconfig> returnValue = new ArrayList<rownodeconfig>();
		String _sql = "";
		ResultSet rs = null;
		PreparedStatement query = null;
		Connection conn = null;
		rownodeconfig row = null;
		_sql = "select servercode from pbx.m_nodeconfiguration";
		try {
			conn = db.getSwitchServerJdbcTemplate().getDataSource().getConnection();
		} catch (SQLException e1) {
			e1.printStackTrace();
			return returnValue;
		}

		try {
			query = conn.prepareStatement(_sql);
			rs = query.executeQuery();
			while (rs.next()) {				
				row = new rownodeconfig();
				row.setServercode(rs.getString("servercode"));
				returnValue.add(row);
			}
			rs.close();
			conn.close();
		} catch (Exception e) {
			// A query failure returns the rows collected so far. The finally block still closes
			// the result set and connection, printing any close error instead of throwing it.
			return returnValue;
		} finally {
			if (rs != null) {
				try {
					rs.close();
				} catch (SQLException e) {
					e.printStackTrace();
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
	
}
