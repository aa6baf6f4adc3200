/*
 * Records scheduled backup and upgrade requests by inserting one row per node into t_adminactivity
 * through the NMS JdbcTemplate, and tags each row with the signed-in user's name. Both methods
 * return a billingActionInfo. It holds status 0 and a success message when every insert runs, or
 * status 1 and the exception message when any step inside the loop fails.
 */
package com.welrozo.web.app.nms;

import com.welrozo.web.app.billing.billingActionInfo;

import java.sql.Types;

import org.apache.log4j.Logger;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.context.SecurityContextHolder;

public class daonmsreport {
    private final static Logger logger = Logger.getLogger(daonmsreport.class);   
    
    /**
     * The no-argument constructor copies its data sources from dataInitializer, so those must be
     * set up before this object is created.
     */
    databaseUtilities db = new databaseUtilities();


    public billingActionInfo addbackuprequest(rowsystemnmsreport row) {
        billingActionInfo _actionInfo = new billingActionInfo();
        String sql = "";
        // The user lookup sits outside the try block, so a missing authentication throws instead
        // of producing status 1.
        Authentication auth = SecurityContextHolder.getContext().getAuthentication();
        String _createdby = auth.getName();
        try {
            // Each comma-separated piece must parse as an integer. For example, "3,7" gives two
            // inserts, while an empty string or "3, 7" fails in parseInt and sets status 1.
            String nodeid[] = row.getNodeid().split(",");
            for (String objnodeid : nodeid) {
                sql = "insert into coralnms.t_adminactivity (createdby,nodeid,lastbackupscheduledat)  values(?,?,?)";
                Object params[] = new Object[]{_createdby, Integer.parseInt(objnodeid), row.getLastbackupscheduledat()};
                int types[] = new int[]{Types.VARCHAR, Types.INTEGER, Types.TIMESTAMP};
                db.getNMSJdbcTemplate().update(sql, params, types);
                System.out.println("Query :" + sql);
            }
            _actionInfo.setStatus(0);
            _actionInfo.setMessage("BackUp Request Added Successfully");
        } catch (Exception e) {
            _actionInfo.setStatus(1);
            _actionInfo.setMessage(e.getMessage());
        }
        return _actionInfo;
    }
     public billingActionInfo addupgraderequest(rowsystemnmsreport row) {
        billingActionInfo _actionInfo = new billingActionInfo();
        String sql = "";
        Authentication auth = SecurityContextHolder.getContext().getAuthentication();
        String _createdby = auth.getName();
        try {
            // Upgrade ids may be separated by @ as well as by commas: "3@7,9" becomes 3, 7 and 9,
            // with one insert each.
            String nodeid1= row.getNodeid().replace("@", ",");
            String nodeid[] = nodeid1.split(",");
            for (String objnodeid : nodeid) {
                sql = "insert into coralnms.t_adminactivity (createdby,nodeid,lastupgradescheduledat)  values(?,?,?)";
                Object params[] = new Object[]{_createdby, Integer.parseInt(objnodeid), row.getLastupgradescheduledat()};
                int types[] = new int[]{Types.VARCHAR, Types.INTEGER, Types.TIMESTAMP};
                db.getNMSJdbcTemplate().update(sql, params, types);
                System.out.println("Query :" + sql);
            }
            _actionInfo.setStatus(0);
            _actionInfo.setMessage("Upgrade Request Added Successfully");
        } catch (Exception e) {
            _actionInfo.setStatus(1);
            _actionInfo.setMessage(e.getMessage());
        }
        return _actionInfo;
    }

}
