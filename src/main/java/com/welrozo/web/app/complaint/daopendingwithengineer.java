/*
 * Reads and updates complaints for the logged-in agent through two JDBC templates held by one
 * complaintDatabaseUtilities instance. getpendingwithengineer lists the current user's complaints
 * in status 'assigned to agent'. updatependingwithengineer records the agent's outcome; on
 * approval it first looks up a CLI number, asks commandDialer to place a call and marks the
 * matching CDR rows, then writes history. getETH0IpAddress reads one node address by server code,
 * and deletecode removes complaint rows by extension. The writing methods report status 0 on
 * success, or 1 with the exception message on failure.
 */
package com.welrozo.web.app.complaint;

import com.welrozo.app.config.env.systemInfo;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import org.apache.log4j.Logger;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.context.SecurityContext;
import org.springframework.security.core.context.SecurityContextHolder;

public class daopendingwithengineer {
    private static final Logger logger = Logger.getLogger(daopendingwithengineer.class);
    /**
     * Each DAO object builds its own utilities instance. The CoralApps template serves the
     * complaint schema and the pbx.t_cdr update; the SwitchServer template serves the pbx
     * configuration lookups.
     */
    complaintDatabaseUtilities db = new complaintDatabaseUtilities();

    /**
     *
     * Complaints assigned to the logged-in agent
     *
     */
    public List<rowpendingcomplaint> getpendingwithengineer() {
        SecurityContext context = SecurityContextHolder.getContext();
        Authentication authentication = context.getAuthentication();
        // The user name comes from the Spring Security context of the current thread. If no
        // authentication is set, getAuthentication returns null and this line throws a
        // NullPointerException.
        String loggedinuser = SecurityContextHolder.getContext().getAuthentication().getName();
        // The status text must match exactly and agentid must equal the login name, newest id
        // first. id is aliased to cdrid for the row mapper, and no matching rows give an empty
        // list.
        List<rowpendingcomplaint> returnValue = db.getCoralAppsJdbcTemplate().query("SELECT " +
                " id as cdrid,complainttype,complaintno," +
                "complainttime,ext,complaintdesc,currentstatus,cc_record_filename," +
                " agentremarks,assignedon,faultyno,lastremarks,compsource " +
                " from complaint.v_complaintdetails where currentstatus='assigned to agent' " +
                "and agentid=? order by id desc"
                , new Object[]{loggedinuser}, new cursorpendingwithengineer());
        return (returnValue);
    }

    //Get ETH0 Card Ip Address
    public String getETH0IpAddress(String servercode) {
        // Stays empty when no row matches or an SQL error occurs, so callers get "" in those cases
        // rather than null.
        String _ret = "";
        String sql = "";
        ResultSet rs = null;
        PreparedStatement query = null;
        Connection conn = null;
        try {
            logger.info("fetching eth0 ipaddress at getETH0IpAddress");
            try {
                // Trims the address and skips null or empty ones. Because limit 1 has no order,
                // any one of several matching rows may come back.
                sql = ("select trim(coalesce(ipaddress,'')) ipaddress from pbx.m_nodeconfiguration where servercode = ? and coalesce(ipaddress,'') <> '' limit 1");
                conn = db.getSwitchServerJdbcTemplate().getDataSource().getConnection();

                // A null connection returns the loopback address instead of an empty string; the
                // finally block still runs and skips the null resources.
                if (conn == null) return "127.0.0.1";
                query = conn.prepareStatement(sql);
                query.setString(1, servercode);
                rs = query.executeQuery();
                while (rs.next()) {
                    _ret = rs.getString("ipaddress");
                }
                logger.info("fetched eth0 ipaddress: " + _ret);
                return _ret;
            } catch (SQLException e) {
                e.printStackTrace();
                logger.error("Error in getETH0IpAddress", e);
                _ret = "";
            } finally {
                try {
                    if (rs != null) rs.close();
                    if (query != null) query.close();
                    if (conn != null) conn.close();
                } catch (SQLException e) {
                    logger.error("Error in getETH0IpAddress", e);
                    e.printStackTrace();
                }
            }
        } catch (Exception ex) {
            logger.error("Error in getETH0IpAddress", ex);
            _ret = "";
        }
        return _ret;
    }

    /*
    Update pending with Engineer with Approval/Rejection
     */
    public complaintActionInfo updatependingwithengineer(rowpendingcomplaint rowdata, systemInfo sysInfo) {
        logger.info("in function updatependingwithengineer");
        complaintActionInfo _actioninfo = new complaintActionInfo();
        complaintActionInfo _actioninfocommand = new complaintActionInfo();
        SecurityContext context = SecurityContextHolder.getContext();
        Authentication authentication = context.getAuthentication();
        String loggedinuser = SecurityContextHolder.getContext().getAuthentication().getName();
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Captured once at the start, so the history actiondate is the time this method began,
        // formatted with the pattern above.
        Calendar cal = Calendar.getInstance();
        String sql = "";
        String _callCallerid = "";
        String _compalaintno = "";
        String _callCLINumber = "";
        ResultSet rs = null;
        PreparedStatement query = null;
        Connection conn = null;
        try {
            // Both outcomes write a history row with action "Solution Given". Only approval also
            // dials, updates the CDR and sets touser to the agent.
            if (rowdata.isApproved()) {
                //Complaint closed, get CLI number
                logger.info("Approved Complaint => Start Closing Process");
                // A type of "Phone" or "PHONE" matches and dials faultyno, and any other value
                // dials ext. A null type throws here and ends with status 1.
                if (rowdata.getComplainttype().equalsIgnoreCase("phone")) {
                    _callCallerid = rowdata.getFaultyno();
                } else {
                    _callCallerid = rowdata.getExt();
                }
                _compalaintno = String.valueOf(rowdata.getComplaintno());
                // coalesce turns a null column into '0000'. If several config rows exist, the loop
                // keeps the last one read.
                sql = "select coalesce(complaint_clinumber,'0000') complaint_clinumber from pbx.m_systemconfigs";
                try {
                    conn = db.getSwitchServerJdbcTemplate().getDataSource().getConnection();
                    query = conn.prepareStatement(sql);
                    rs = query.executeQuery();
                    while (rs.next()) {
                        _callCLINumber = rs.getString("complaint_clinumber");
                    }
                    rs.close();
                    conn.close();
                } catch (Exception ex) {
                    ex.printStackTrace();
                } finally {
                    if (rs != null) rs.close();
                    if (conn != null) conn.close();
                }

                // Covers both an empty config table and a swallowed lookup error, so the dialer
                // gets '0000' in those cases.
                if (_callCLINumber.isEmpty()) {
                    _callCLINumber = "0000";
                }

                logger.info("_callCallerid, _callCLINumber For Complaint Number => " + _callCallerid + ", " + _callCLINumber + " : " + _compalaintno);
                // An empty number skips the call, but the CDR update and the history insert still
                // run. A null faultyno or ext throws here instead and gives status 1.
                if (!_callCallerid.isEmpty()) {
                    logger.info("Dialing Number");
                    _actioninfocommand = commandDialer.originatecomplaintclosecall(_callCallerid, _compalaintno, loggedinuser, _callCLINumber, sysInfo);
                } else {
                    logger.info("_callCallerid is empty. No Dialing Number");
                }
                logger.info("updating CDR For Complaint Closing.");
                sql = "update pbx.t_cdr set coral_balance=? where coral_dialid=? and coral_app='ivrsupport'";
                // Sets coral_balance to 2 on 'ivrsupport' CDR rows whose coral_dialid equals the
                // complaint number. The row count is not checked, so zero matches still count as
                // success.
                Object params[] = {2, rowdata.getComplaintno()};
                int types[] = {Types.INTEGER, Types.BIGINT};
                int rows = db.getCoralAppsJdbcTemplate().update(sql, params, types);

                sql = "insert into complaint.m_complainthistory " +
                        "(complaintno,actor,action,actiondate,remarks,touser,latitude,longitude) " +
                        " values(?,?,?,?,?,?,?,?)";
                // Values follow the order of the column list, with types in the array below.
                // actiondate is sent as the formatted string under Types.TIMESTAMP.
                Object params1[] = {rowdata.getComplaintno(), loggedinuser, "Solution Given", dateFormat.format(cal.getTime()),
                        rowdata.getAgentremarks(), rowdata.getAgentid(), rowdata.getLatitude(), rowdata.getLongitude()};
                int types1[] = {Types.BIGINT, Types.VARCHAR, Types.VARCHAR, Types.TIMESTAMP,
                        Types.VARCHAR, Types.VARCHAR, Types.VARCHAR,Types.VARCHAR};

                // insert history into complaint.m_complainthistory
                rows = db.getCoralAppsJdbcTemplate().update(sql, params1, types1);
            } else {
                sql = "insert into complaint.m_complainthistory " +
                        "(complaintno,actor,action,actiondate,remarks,touser,latitude,longitude) " +
                        " values(?,?,?,?,?,?,?,?)";
                Object params[] = {rowdata.getComplaintno(), loggedinuser, "Solution Given", dateFormat.format(cal.getTime()),
                        rowdata.getAgentremarks(), "", rowdata.getLatitude(), rowdata.getLongitude()};
                int types[] = {Types.BIGINT, Types.VARCHAR, Types.VARCHAR, Types.TIMESTAMP,
                        Types.VARCHAR, Types.VARCHAR,Types.VARCHAR,Types.VARCHAR};
                db.getCoralAppsJdbcTemplate().update(sql, params, types);
            }
            // Both outcomes return status 0 with the same message, and the dialer result in
            // _actioninfocommand does not change that. Writes done before a later failure are not
            // undone by this method.
            _actioninfo.setStatus(0);
            _actioninfo.setMessage(" Pending For Assignment Updated Successfully");
            return _actioninfo;
        } catch (Exception EX) {
            _actioninfo.setStatus(1);
            // getMessage can be null, for example on a NullPointerException, so status 1 may come
            // with a null message.
            _actioninfo.setMessage(EX.getMessage());
            return _actioninfo;
        }
    }

    public complaintActionInfo deletecode(String ext) {
        complaintActionInfo _actioninfo = new complaintActionInfo();
        SecurityContext context = SecurityContextHolder.getContext();
        Authentication authentication = context.getAuthentication();
        String sql = "";
        try {
            // Removes every row in the view with this extension, not just one complaint. Zero
            // matching rows still return status 0.
            sql = "delete  from complaint.v_complaintdetails where ext=?";
            Object params[] = {ext};
            int types[] = {(Types.VARCHAR)};
            db.getCoralAppsJdbcTemplate().update(sql, params, types);
            _actioninfo.setStatus(0);
            _actioninfo.setMessage(" Pending For Assignment Deleted Successfully");
            return _actioninfo;
        } catch (Exception EX) {
            _actioninfo.setStatus(1);
            _actioninfo.setMessage(EX.getMessage());
            return _actioninfo;
        }
    }
}
