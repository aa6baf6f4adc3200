/*
 * Reads and clears SIP registration state for PBX extensions, either on the local switch database
 * through the shared JdbcTemplate or on another node reached by rewriting the switch DataSource
 * URL with that node's IPv4 address. Gateway and database-mode flags from commandDialer choose the
 * registration source: the registrations, sip_registrations or location table, or, in one mode,
 * the output of a shell command. Node lookups against pbx.m_nodeconfiguration supply the addresses
 * passed to the per-node methods. Each per-node method opens its own connection through
 * getnodeipconnectionregistration and closes it in finally. Failures are printed or logged, and an
 * empty or partial list is returned.
 */
package com.welrozo.web.app.systems;

import com.welrozo.app.config.classes.postInfo;
import com.welrozo.web.app.callcenter.callcenterDatabaseUtilities;
import com.welrozo.web.app.complaint.commandDialer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.log4j.Logger;
import org.apache.tomcat.jdbc.pool.DataSource;

/**
 * Keeps no per-call state: every method builds its SQL, runs it and returns a new list or result
 * object, so one instance can serve repeated calls.
 */
public class daoregistrationstatus {

    private static final Logger logger = Logger.getLogger(daoregistrationstatus.class);

    /**
     * Supplies the switch JdbcTemplate used for local queries and the switch DataSource whose
     * user, password, driver and URL getnodeipconnectionregistration copies for remote nodes.
     */
    callcenterDatabaseUtilities db = new callcenterDatabaseUtilities();

    /**
     * Returns one row per phone extension, with status 1 and 'Registered.' when an unexpired
     * registrations row has a matching reg_user, else 0 and 'Not Registered'. Registered rows sort
     * first. The query runs only when the gateway flag is "false" (case ignored); any other value
     * returns null rather than an empty list, so callers must check for null.
     */
    public List<rowRegistrationstatus> getregistrationstatus() {
        List<rowRegistrationstatus> returnValue = null;
        String voipgateway = commandDialer.getvoipgateway();
        if (voipgateway.equalsIgnoreCase("false")) {
            // The subquery keeps registrations whose expires, in epoch seconds, is later than now
            // truncated to whole seconds, and strips the 'sofia/internal/' prefix from url.
            // DISTINCT applies to user and url together, so a user with two live contacts gives
            // two rows for that extension.
            String _sql = "select a.extension, case when coalesce(b.reg_user,'')<>'' then 'Registered.' else 'Not Registered' end as type, "
                    + "case when coalesce(b.reg_user,'')<>'' then 1 else 0 end as status,b.url "
                    + "from pbx.extensions a  Left Outer Join"
                    + "(select distinct reg_user,replace(url,'sofia/internal/','') url from registrations  "
                    + "where expires > extract ('epoch' from now()::timestamp(0) with time zone) ) b "
                    + "on a.extension=b.reg_user  "
                    + "where extension_type = 'phone' "
                    + "order by status desc";
            returnValue = db.getSwitchServerJdbcTemplate().query(_sql, new cursorregistrationstatus());
        }
        return returnValue;
    }

    /**
     * Lists phone extensions on the local switch that are either 3 digits long with an empty
     * company, or belong to one specific company. Type comes from length alone: 3 digits gives one
     * label, any other length the other.
     */
    public List<rowNotReachableNumbers> getNotReachableNumbers() {
        List<rowNotReachableNumbers> returnValue = null;

        // LessChancetoreach is 'Yes' for a 4-digit extension with empty applicationid, or for a
        // 3-digit extension with no location row. For example, 101 with no location entry is 'Yes'
        // and 'UnRegistered', while 1001 with an applicationid is 'No' whatever its location. Both
        // flags sort descending as text, so 'Yes' rows come before 'No' rows and 'UnRegistered'
        // before 'Registered'; shorter extensions come next.
        String _sql = "Select a.name,a.extension,a.Type,a.status,a.LessChancetoreach from(\r\n"
        		+ "select a.company,a.name,a.extension,case when length(a.extension) = 3 then 'LandLine' Else 'Sanchar' end as Type,\r\n"
        		+ "case when coalesce(b.username,'') <> '' then 'Registered' else 'UnRegistered' end as status,\r\n"
        		+ "case when length(a.extension) = 4 and coalesce(a.applicationid,'') = '' Then 'Yes' \r\n"
        		+ "else case when length(a.extension) = 3 and coalesce(b.username,'') = '' Then 'Yes'\r\n"
        		+ "else 'No' end end as LessChancetoreach\r\n"
        		+ "from pbx.extensions a \r\n"
        		+ "left join location b on a.extension = b.username\r\n"
        		+ "where a.extension_type = 'phone' and ((length(a.extension) = 3 and coalesce(a.company,'') = '') or coalesce(a.company,'') = 'CoralVip') \r\n"
        		+ ")a\r\n"
        		+ "order by a.LessChancetoreach desc,a.status desc,length(a.extension),a.company,a.name,a.extension;";
        returnValue = db.getSwitchServerJdbcTemplate().query(_sql, new cursorNotReachableStatus());
        return returnValue;
    }

    /**
     * Runs the same not-reachable report against the node at ip instead of the local switch.
     */
    public List<rowNotReachableNumbers> getnotrechabledataonip(String ip) {
        
        // Starts as an empty list, so a failed connect or query returns an empty list, or the rows
        // read before the failure, and never null.
        List<rowNotReachableNumbers> returnValue = new ArrayList<>();
        rowNotReachableNumbers row = null;
        ResultSet rs = null;
        Connection conn = null;
        PreparedStatement query = null;
        try {
            // A null connection, from a failed connect or an ip that is not four dotted digit
            // groups, skips the query entirely.
            conn = this.getnodeipconnectionregistration(ip);
           
            if (null != conn) {
            	
                String _sql = "Select a.name,a.extension,a.Type,a.status,a.LessChancetoreach from(\r\n"
                		+ "select a.company,a.name,a.extension,case when length(a.extension) = 3 then 'LandLine' Else 'Sanchar' end as Type,\r\n"
                		+ "case when coalesce(b.username,'') <> '' then 'Registered' else 'UnRegistered' end as status,\r\n"
                		+ "case when length(a.extension) = 4 and coalesce(a.applicationid,'') = '' Then 'Yes' \r\n"
                		+ "else case when length(a.extension) = 3 and coalesce(b.username,'') = '' Then 'Yes'\r\n"
                		+ "else 'No' end end as LessChancetoreach\r\n"
                		+ "from pbx.extensions a \r\n"
                		+ "left join location b on a.extension = b.username\r\n"
                		+ "where a.extension_type = 'phone' and ((length(a.extension) = 3 and coalesce(a.company,'') = '') or coalesce(a.company,'') = 'CoralVip') \r\n"
                		+ ")a\r\n"
                		+ "order by a.LessChancetoreach desc,a.status desc,length(a.extension),a.company,a.name,a.extension;";

                // Rows are mapped by hand here because this connection is not managed by the
                // JdbcTemplate; the column labels match the aliases in the SQL above.
                query = conn.prepareStatement(_sql);
                rs = query.executeQuery();
                while (rs.next()) {
                    row = new rowNotReachableNumbers();
                    row.setExtension(rs.getString("extension"));
                    row.setType(rs.getString("Type"));
                    row.setStatus(rs.getString("status"));
                    row.setName(rs.getString("name"));
                    row.setLesschancetoreach(rs.getString("LessChancetoreach"));
                    returnValue.add(row);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (rs != null) {
                    rs.close();
                }
                if (conn != null) {
                    conn.close();
                }
                if (query != null) {
                    query.close();
                }
            } catch (SQLException sqlee) {
                sqlee.printStackTrace();
                logger.error("SQLException in getnotrechabledataonip : " + sqlee.getMessage());
            }
        }
        return returnValue;
    }

    /**
     * Binds ip as the only parameter on the local switch; an ip that is not in the table returns
     * all configured nodes.
     */
    public List<rownodeconfig> getmanagementip(String ip) {

        // Returns every node whose address is not ip, that is, the other nodes.
        String _sql = " select nodeip from  pbx.m_nodeconfiguration where nodeip <> ?";

        List<rownodeconfig> returnValue = db.getSwitchServerJdbcTemplate().query(_sql, new cursormanagementip(), ip);

        return returnValue;
    }

    public List<rownodeconfig> getmanagementiplocal(String ip) {

        String _sql = " select nodeip from  pbx.m_nodeconfiguration where ?  like  '%' || nodeip || '%' limit 1";

        List<rownodeconfig> returnValue = db.getSwitchServerJdbcTemplate().query(_sql, new cursormanagementip(), ip);

        return returnValue;
    }

    /**
     * Counts configured nodes on the local switch using a connection borrowed from the template's
     * DataSource. Returns 0 when no connection can be obtained or the query fails.
     */
    public int getcount() {
        String _sql = "";
        Connection conn = null;
        PreparedStatement query = null;
        ResultSet rs = null;
        int result = 0;
        try {
            conn = db.getSwitchServerJdbcTemplate().getDataSource().getConnection();
        } catch (SQLException e) {
            logger.error("SQLException in getcount : " + e.getMessage());
            e.printStackTrace();
            return result;
        }
        try {
            _sql = "select count(*) as count from pbx.m_nodeconfiguration";

            query = conn.prepareStatement(_sql);
            rs = query.executeQuery();
            while (rs.next()) {
                String count = rs.getString("count");
                // count(*) is read as text and parsed; the single result row replaces the initial
                // 0.
                result = Integer.parseInt(count);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (rs != null) {
                    rs.close();
                }
                if (conn != null) {
                    conn.close();
                }
                if (query != null) {
                    query.close();
                }
            } catch (SQLException sqlee) {
                logger.error("SQLException in getcount : " + sqlee.getMessage());
                sqlee.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Builds the per-extension registration list for the node at ip. The flags pick the source:
     * gateway "false" reads sip_registrations; "true" with dbmode "0" marks extensions from shell
     * command output; any other combination reads location. Each row carries extension,
     * extension_type, a numeric status, the status text in data and the cleaned contact in name.
     */
    public List<rowRegistrationstatus> getdataonip(String ip) {
        List<rowRegistrationstatus> returnValue = new ArrayList<>();
        Connection conn = null;
        PreparedStatement query = null;
        ResultSet rs = null;
        rowRegistrationstatus row = null;
        // Both flags are compared ignoring case, so "FALSE" takes the same branch as "false".
        String voipgateway = commandDialer.getvoipgateway();
        String dbmode = commandDialer.getdbmode();

        if (voipgateway.equalsIgnoreCase("false")) {
            try {
                conn = this.getnodeipconnectionregistration(ip);
                if (null != conn) {
                    // Seven extension types are included. The contact has double quotes and angle
                    // brackets removed, so '"x" <sip:101@h>' becomes 'x sip:101@h'. An extension
                    // with several sip_registrations rows appears once per row.
                    String _sql = "select a.extension as extension,coalesce(a.extension_type,'') as extension_type,case when coalesce(b.sip_user,'')<>'' then 'Registered.' else 'Not Registered' end as type,case when coalesce(b.sip_user,'')<>'' then 1 else 0 end as status,"
                            + "replace(replace(replace(b.contact,'\"', ''),'<',''),'>','') as url "
                            + "from pbx.extensions a left outer join sip_registrations b  on a.extension =b.sip_user "
                            + "where a.extension_type in ('phone','agent','fax','emergencyphone','ocgroup','dispatcher','siptrunk') "
                            + "order by a.extension_type,a.extension asc";

                    query = conn.prepareStatement(_sql);
                    rs = query.executeQuery();
                    while (rs.next()) {
                        row = new rowRegistrationstatus();
                        row.setExtension(rs.getString("extension"));
                        row.setExtension_type(rs.getString("extension_type"));
                        row.setStatus(rs.getInt("status"));
                        row.setData(rs.getString("type"));
                        row.setName(rs.getString("url"));
                        returnValue.add(row);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    if (rs != null) {
                        rs.close();
                    }
                    if (conn != null) {
                        conn.close();
                    }
                    if (query != null) {
                        query.close();
                    }
                } catch (SQLException sqlee) {
                    sqlee.printStackTrace();
                    logger.error("SQLException in getdataonip : " + sqlee.getMessage());
                }
            }
        } else if (voipgateway.equalsIgnoreCase("true") && dbmode.equalsIgnoreCase("0")) {
            String registrationlist = "";
            // Runs the gateway's online-users command through a shell with sudo and treats each
            // output line as one extension. An empty or failed run gives "" and splits into a
            // single empty string, which matches no non-empty extension.
            registrationlist = executevoipgatewaycommand("sudo kamctl online");
            String[] registrationlist1 = registrationlist.split("\n");
            List<String> lList = new ArrayList<>(Arrays.asList(registrationlist1));
            try {
                conn = this.getnodeipconnectionregistration(ip);
                if (null != conn) {
                    // Every row starts as 'Not Registered' with status 0. The join still supplies
                    // url from sip_registrations, while registration itself is decided afterwards
                    // from the command output.
                    String _sql = "select a.extension as extension,coalesce(a.extension_type,'') as extension_type,'Not Registered' as type,0 as status,"
                            + "replace(replace(replace(b.contact,'\"', ''),'<',''),'>','') as url "
                            + "from pbx.extensions a left outer join sip_registrations b  on a.extension =b.sip_user "
                            + "where a.extension_type in ('phone','agent','fax','emergencyphone','ocgroup','dispatcher','siptrunk') "
                            + "order by a.extension_type,a.extension asc";

                    query = conn.prepareStatement(_sql);
                    rs = query.executeQuery();
                    while (rs.next()) {
                        row = new rowRegistrationstatus();
                        row.setExtension(rs.getString("extension"));
                        row.setExtension_type(rs.getString("extension_type"));
                        row.setStatus(rs.getInt("status"));
                        row.setData(rs.getString("type"));
                        row.setName(rs.getString("url"));
                        returnValue.add(row);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    if (rs != null) {
                        rs.close();
                    }
                    if (conn != null) {
                        conn.close();
                    }
                    if (query != null) {
                        query.close();
                    }
                } catch (SQLException sqlee) {
                    sqlee.printStackTrace();
                    logger.error("SQLException in getdataonip : " + sqlee.getMessage());
                }
            }
            // mark extensions listed by the gateway as registered
            List<rowRegistrationstatus> returnValueFinal = new ArrayList<>();
            for (rowRegistrationstatus list : returnValue) {
                for (String str : lList) {
                    // Matching uses exact string equality, so an output line such as '101 ' or
                    // '101@host' does not mark extension 101. The break stops at the first
                    // matching line.
                    if (list.getExtension().equals(str)) {
                        list.setStatus(1);
                        list.setData("Registered.");
                        break;
                    }
                }
                returnValueFinal.add(list);
            }
            // The final list holds the same row objects in the same order; only status and data
            // can have changed.
            returnValue = returnValueFinal;
        } else {
            // Reached when the gateway flag is "true" with any dbmode other than "0", or when the
            // flag is neither "true" nor "false". Registration is read from the location table,
            // keyed by username.
            try {
                conn = this.getnodeipconnectionregistration(ip);
                if (null != conn) {
                    String _sql = "select a.extension as extension,coalesce(a.extension_type,'') as extension_type,case when coalesce(b.username,'')<>'' then 'Registered.' else 'Not Registered' end as type,case when coalesce(b.username,'')<>'' then 1 else 0 end as status,"
                            + "replace(replace(replace(b.contact,'\"', ''),'<',''),'>','') as url "
                            + "from pbx.extensions a left outer join location b  on a.extension =b.username "
                            + "where a.extension_type in ('phone','agent','fax','emergencyphone','ocgroup','dispatcher','siptrunk') "
                            + "order by a.extension_type,a.extension asc";

                    query = conn.prepareStatement(_sql);
                    rs = query.executeQuery();
                    while (rs.next()) {
                        row = new rowRegistrationstatus();
                        row.setExtension(rs.getString("extension"));
                        row.setExtension_type(rs.getString("extension_type"));
                        row.setStatus(rs.getInt("status"));
                        row.setData(rs.getString("type"));
                        row.setName(rs.getString("url"));
                        returnValue.add(row);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    if (rs != null) {
                        rs.close();
                    }
                    if (conn != null) {
                        conn.close();
                    }
                    if (query != null) {
                        query.close();
                    }
                } catch (SQLException sqlee) {
                    sqlee.printStackTrace();
                    logger.error("SQLException in getdataonip : " + sqlee.getMessage());
                }
            }
        }

        return returnValue;
    }

   
   /**
    * Opens a direct DriverManager connection, outside any pool. It uses the switch DataSource's
    * user, password and driver, but replaces the first dotted-quad in that DataSource's URL with
    * ip. Returns null when the connect fails, and the caller must close any connection it gets.
    * The cast requires the switch data source to be a Tomcat JDBC pool DataSource. A missing
    * driver class is only logged, and the connect is still attempted.
    */
   public Connection getnodeipconnectionregistration(String ip) throws IOException {
        String sip_url = "";
        String user = "";
        String password = "";
        String sip_driver = "";
        try {
            // Load JDBC Driver
            DataSource ds = (DataSource) db.getDataSourceSwitch();
            user = ds.getUsername();
            password = ds.getPassword();
            sip_driver = ds.getDriverClassName();
            sip_url = ds.getUrl();
            Class.forName(sip_driver);
        } catch (ClassNotFoundException e) {
            logger.error("getnodeipconnectionregistration: PostgreSQL JDBC Driver Missing? Include it in your library path!" + e.getMessage());
            e.printStackTrace();
        }

        // If ip fails the format check, sip_url becomes empty; DriverManager then throws
        // SQLException, which is caught, so null is returned.
        sip_url = replaceurlip(sip_url, ip);
        Connection connection = null;
        try {
            connection = DriverManager.getConnection(sip_url, user, password);
        } catch (SQLException e) {
            logger.error("getnodeipconnectionregistration: Connection Failed With URL: " + sip_url + " and User: " + user);
            e.printStackTrace();
        }
        return connection;
    }

   public String replaceurlip(String sip_url, String _ip) {
        String uri = "";
        if (_ip == null || !_ip.matches("\\d+\\.\\d+\\.\\d+\\.\\d+")) {
            logger.error("replaceurlip: Invalid ip address for url");
            return uri;
        }
        try {
            // _ip holds only digits and dots, with no $ or backslash, so replaceFirst inserts it
            // literally.
            uri = sip_url.replaceFirst("\\d+\\.\\d+\\.\\d+\\.\\d+", _ip);
        } catch (Exception e) {
            logger.error("replaceurlip: Error in Replacing url ip" + e.getMessage());
            e.printStackTrace();
        }
        return uri;
    }

    /**
     * Reads every sip_subscriptions row on the node at ip. Nulls are coalesced to empty strings
     * and full_to has quotes and angle brackets stripped. expires is converted from epoch seconds
     * to a timestamp without fractional seconds and read back as text. Errors are logged, and the
     * rows read so far are returned.
     */
    public List<rowsubscriptionstatus> getdataonipforsubscription(String ip) {
        List<rowsubscriptionstatus> returnValue = new ArrayList<>();
        Connection conn = null;
        PreparedStatement query = null;
        ResultSet rs = null;
        rowsubscriptionstatus row = null;
        try {
            conn = this.getnodeipconnectionregistration(ip);
            if (null != conn) {
                String _sql = "select coalesce(proto,'') proto,coalesce(sip_user,'') sip_user,coalesce(sip_host,'') sip_host,coalesce(sub_to_user,'') sub_to_user,"
                        + "replace(replace(replace(coalesce(full_to,''),'\"', ''),'<',''),'>','') as full_to,to_timestamp(expires)::timestamp(0) expires,coalesce(event,'') as event from sip_subscriptions";

                query = conn.prepareStatement(_sql);
                rs = query.executeQuery();
                while (rs.next()) {
                    row = new rowsubscriptionstatus();
                    row.setProto(rs.getString("proto"));
                    row.setSip_user(rs.getString("sip_user"));
                    row.setSip_host(rs.getString("sip_host"));
                    row.setSub_to_user(rs.getString("sub_to_user"));
                    row.setFull_to(rs.getString("full_to"));
                    row.setExpires(rs.getString("expires"));
                    row.setEvent(rs.getString("event"));
                    returnValue.add(row);
                }
            }

        } catch (Exception e) {
            logger.error("SQLException in getdataonip : " + e.getMessage());
        } finally {
            try {
                if (rs != null) {
                    rs.close();
                }
                if (conn != null) {
                    conn.close();
                }
                if (query != null) {
                    query.close();
                }
            } catch (SQLException sqlee) {
                logger.error("SQLException in getdataonip : " + sqlee.getMessage());
            }
        }

        return returnValue;
    }

    /**
     * Uses the same substring match on nodeip as getmanagementiplocal, but returns the ipaddress
     * column, aliased as nodeip so cursormanagementip maps it unchanged.
     */
    public List<rownodeconfig> getipaddresslocal(String ip) {

        String _sql = " select ipaddress as nodeip from  pbx.m_nodeconfiguration where ?  like  '%' || nodeip || '%' limit 1";

        List<rownodeconfig> returnValue = db.getSwitchServerJdbcTemplate().query(_sql, new cursormanagementip(), ip);

        return returnValue;
    }

    /**
     * Returns ipaddress for every node whose nodeip differs from ip. The filter compares against
     * nodeip, not ipaddress.
     */
    public List<rownodeconfig> getipaddress(String ip) {

        String _sql = " select ipaddress as nodeip from  pbx.m_nodeconfiguration where nodeip <> ?";

        List<rownodeconfig> returnValue = db.getSwitchServerJdbcTemplate().query(_sql, new cursormanagementip(), ip);

        return returnValue;
    }

    /**
     * The command goes through /bin/sh -c, so pipes and sudo are interpreted by the shell. Output
     * is read to its end before waiting for the process to exit. Each line keeps a trailing "\n". An IO error or
     * interrupt returns the empty string.
     */
    public String executevoipgatewaycommand(String cmd) {
        logger.info("Executing command : " + cmd);
        BufferedReader outbuf = null;
        String rtrval = "";
        String str = "";
        String pstr = "";
        try {
            String cmd1[] = {cmd};
            String[] finalcommand = readfullcommmand(cmd);
            System.out.println("commnad :" + finalcommand);
            // Passing an array keeps the whole cmd as one shell argument instead of splitting it
            // on spaces.
            Process p = Runtime.getRuntime().exec(finalcommand);
            outbuf = new BufferedReader(new InputStreamReader(p.getInputStream()));
            // Only standard output is read, so error output never appears in the returned text.
            while ((str = outbuf.readLine()) != null) {
                pstr += (str + "\n");
                // Each log line prints all output accumulated so far, not just the latest line.
                logger.info("Command Output : " + pstr);
                logger.error("Command Output : " + pstr);
            }
            // The exit status is not checked; a command that fails still returns whatever it
            // printed.
            p.waitFor();
            rtrval = pstr;
        } catch (IOException e) {
            System.out.println("" + e);
            logger.error(e);
        } catch (InterruptedException e) {
            System.out.println("" + e);
            logger.error(e);
        }
        System.out.println("rtrval : " + rtrval);
        return rtrval;
    }

    /**
     * Wraps cmd for /bin/sh -c, so the shell handles quoting, pipes and redirection inside cmd.
     */
    public String[] readfullcommmand(String cmd) {
        String[] cmd1 = {"/bin/sh", "-c", cmd};

        return cmd1;
    }
    /**
     * Deletes every row for id from both sip_registrations and location on the local switch,
     * binding id as VARCHAR. Status 0 means both deletes ran, including when they matched nothing;
     * status 1 carries the exception message. The deletes are separate updates, so if the second
     * fails, the first has already run.
     */
    public postInfo deleteregistration(String id) {
        postInfo _actionInfo = new postInfo();
        try {
                String sql = "delete from sip_registrations where sip_user=?";
                Object[] param = {id};
                int[] type = {Types.VARCHAR};
                db.getSwitchServerJdbcTemplate().update(sql, param, type);

                String sql1 = "delete from location where username= ?";
                Object[] param1 = {id};
                int[] type1 = {Types.VARCHAR};
                db.getSwitchServerJdbcTemplate().update(sql1, param1, type1);
                

                _actionInfo.setStatus(0);
                _actionInfo.setMessage("Data Deleted Successfully");
        } catch (Exception e) {
                _actionInfo.setStatus(1);
                _actionInfo.setMessage(e.getMessage());
                logger.error("Error in deleteregistration" + e.getMessage(), e);
        }
        return _actionInfo;
    }
    /**
     * Returns a new postInfo with no status or message set.
     */
    public postInfo getUnauthorizediplog() {
        postInfo _actionInfo = new postInfo();
        return _actionInfo;
    }

}
