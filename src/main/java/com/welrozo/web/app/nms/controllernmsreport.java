/*
 * Serves admin-only NMS report pages and the endpoints that feed them. Each page handler puts the
 * shared module attributes and a page title into the model and returns a view name. Its matching
 * get handler runs one SQL query against the NMS database and maps each row through a cursor class
 * into row objects returned in the response body. Backup and upgrade scheduling is handed to
 * daonmsreport, while the history lookups query coralnms.t_adminactivity directly. The include-IP
 * toggle adds or removes the coralnms.m_includeip row that getipinterface reports as its Yes/No
 * column.
 */
package com.welrozo.web.app.nms;

import com.welrozo.app.config.classes.postInfo;
import com.welrozo.app.config.security.PreventHTMLInjection;
import com.welrozo.app.config.security.StringRequestParam;
import com.welrozo.web.app.billing.billingActionInfo;

import java.io.IOException;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.sql.DataSource;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Controller;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * The class-level role check applies to every handler below, so all pages and data endpoints need
 * the ADMIN role.
 */
@PreAuthorize("hasRole('ADMIN')")
@RequestMapping("/app/nms")
@Controller
public class controllernmsreport {

    private final static Logger logger = Logger.getLogger(com.welrozo.web.app.nms.controllernmsreport.class);
    /**
     * These four statics are copied into the model by every page handler, so all the report views
     * share one module header.
     */
    private static String modulePath = "app/nms";
    private static String moduleId = "appDeviceSwitchInfo";
    private static String moduleTitle = "IRISIVDX Cloud";
    private static String moduleIcon = "zmdi-pin";

    /**
     * Used directly by the two history queries and, together with dsSwitch, passed to
     * databaseUtilities in ipinclude. The get report handlers build databaseUtilities with its
     * no-argument constructor instead.
     */
    @Autowired
    @Qualifier("dataSourceNMS")
    private DataSource dataSourceNMS;

      /**
       * Only ipinclude uses this source, passing it to databaseUtilities alongside the NMS source.
       */
      @Autowired
    @Qualifier("dataSourceSwitch")
    private DataSource dsSwitch;

    /**
     * Renders the page only; its rows come from a separate request to getdeviceswitchinfo.
     */
    @RequestMapping("/deviceswitchinfo")
    public String deviceswitchinfo(ModelMap model, HttpServletRequest request, HttpServletResponse response) {
        model.addAttribute("modulePath", modulePath);
        model.addAttribute("moduleId", moduleId);
        model.addAttribute("moduleTitle", moduleTitle);
        model.addAttribute("moduleIcon", moduleIcon);
        model.addAttribute("pageTitle", "Device Switch Info");

        logger.info("Device Switch Information Page has been Opened...");

        return "app/nms/deviceswitchinfo";
    }

    /**
     * Returns every switch-port mapping ordered by rlucode, each row built by
     * cursordeviceswitchinfo. On any exception it logs the message and returns null rather than an
     * empty list, so the response body is empty in that case.
     */
    @RequestMapping("/getdeviceswitchinfo")
    @ResponseBody
    public List<rownmsreport> getdeviceswitchinf(ModelMap model) {
        // A new databaseUtilities is created per request, so no template or connection is shared
        // between calls.
        databaseUtilities db = new databaseUtilities();
        List<rownmsreport> rows = null;
        try {
            logger.info("Retreiving data from deviceswitchinfo present in opennms Db");
            rows = db.getNMSJdbcTemplate().query(
                    "select rlucode,networkdevicemac,ipdevicemac,portno,vlanid,ontrunk from coralnms.m_deviceswitchinfo order by rlucode",
                    new cursordeviceswitchinfo());
        } catch (Exception e) {
            e.printStackTrace();
            logger.error("Error in getdeviceswitchinfo: " + e.getMessage());
        }

        return rows;

    }

    @RequestMapping("/ipnettomedia")
    public String ipnettomedia(ModelMap model, HttpServletRequest request, HttpServletResponse response) {
        model.addAttribute("modulePath", modulePath);
        model.addAttribute("moduleId", moduleId);
        model.addAttribute("moduleTitle", moduleTitle);
        model.addAttribute("moduleIcon", moduleIcon);
        model.addAttribute("pageTitle", "Ip Net To Media");

        logger.info("Ip Net To Media Page has been Opened...");

        return "app/nms/ipnettomedia";
    }

    /**
     * Uses the same log-and-return-null error handling as getdeviceswitchinfo.
     */
    @RequestMapping("/getipnettomedia")
    @ResponseBody
    public List<rownmsreport> getipnettomedia(ModelMap model) {
        databaseUtilities db = new databaseUtilities();
        List<rownmsreport> rows = null;
        try {
            logger.info("Retreiving data from deviceswitchinfo present in opennms Db");
            // The ::timestamp(0) casts round the four time columns to whole seconds before
            // cursoripnettomedia reads them.
            rows = db.getNMSJdbcTemplate().query(
                    "select id,recordtime::timestamp(0),isdeleted,deletedtime::timestamp(0),nodeid,ipnettomedia_id,netaddress,physaddress,sourcenodeid,sourceifindex,createtime::timestamp(0),lastpolltime::timestamp(0) "
                    + "from coralnms.m_ipnettomedia order by id", new cursoripnettomedia());
        } catch (Exception e) {
            e.printStackTrace();
            logger.error("Error in getipnettomedia: " + e.getMessage());
        }

        return rows;

    }
    @RequestMapping("/tmgpridetails")
    public String tmgpridetails(ModelMap model, HttpServletRequest request, HttpServletResponse response) {
        model.addAttribute("modulePath", modulePath);
        model.addAttribute("moduleId", moduleId);
        model.addAttribute("moduleTitle", moduleTitle);
        model.addAttribute("moduleIcon", moduleIcon);
        model.addAttribute("pageTitle", "TMG Pri Details");

        logger.info("Tmg Pri Details Page has been Opened...");

        return "app/nms/tmgpridetails";
    }

    @RequestMapping("/gettmgpridetails")
    @ResponseBody
    public List<rownmsreport> gettmgpridetails(ModelMap model) {
        databaseUtilities db = new databaseUtilities();
        List<rownmsreport> rows = null;
        try {
            logger.info("Retreiving data from tmgpridetails present in opennms Db");
            // Ordering by nodeid and then slot keeps each node's slots listed together in
            // ascending order.
            rows = db.getNMSJdbcTemplate().query(
                    "select id,createdon::timestamp(0),createdby,nodeid,ipaddress,slot,status "
                    + "from coralnms.t_tmgpridetails order by nodeid,slot", new cursortmgpridetails());
        } catch (Exception e) {
            e.printStackTrace();
            logger.error("Error in gettmgpridetails: " + e.getMessage());
        }

        return rows;

    }

     @RequestMapping("/nodeinformation")
    public String nodeinformation(ModelMap model, HttpServletRequest request, HttpServletResponse response) {
        model.addAttribute("modulePath", modulePath);
        model.addAttribute("moduleId", moduleId);
        model.addAttribute("moduleTitle", moduleTitle);
        model.addAttribute("moduleIcon", moduleIcon);
        model.addAttribute("pageTitle", "Node Information");

        logger.info("Node Information Page has been Opened...");

        return "app/nms/nodeinformation";
    }

    @RequestMapping("/getnodeinformation")
    @ResponseBody
    public List<rownmsreport> getnodeinformation(ModelMap model) {
        databaseUtilities db = new databaseUtilities();
        List<rownmsreport> rows = null;
        try {
            logger.info("Retreiving data from ipinterface present in opennms Db");
            // Rows come from coralnms.m_nodeinformation ordered by rlucode and then macid, and are
            // mapped by cursornodeinformation.
            rows = db.getNMSJdbcTemplate().query(
                    "select id,createdby,createdon::timestamp(0),updatedby,updatedon,description,nodeid,ipaddress,macid,parentmacid,rlucode,enabled,remarks,foundstatus from coralnms.m_nodeinformation order by rlucode,macid", new cursornodeinformation());
        } catch (Exception e) {
            e.printStackTrace();
            logger.error("Error in getnodeinformation: " + e.getMessage());
        }

        return rows;

    }
    @RequestMapping("/ipinterface")
    public String ipinterface(ModelMap model, HttpServletRequest request, HttpServletResponse response) {
        model.addAttribute("modulePath", modulePath);
        model.addAttribute("moduleId", moduleId);
        model.addAttribute("moduleTitle", moduleTitle);
        model.addAttribute("moduleIcon", moduleIcon);
        model.addAttribute("pageTitle", "IP Interface");

        logger.info("Ip Interface Page has been Opened...");

        return "app/nms/ipinterface";
    }

    @RequestMapping("/getipinterface")
    @ResponseBody
    public List<rownmsreport> getipinterface(ModelMap model) {
        databaseUtilities db = new databaseUtilities();
        List<rownmsreport> rows = null;
        try {
            logger.info("Retreiving data from ipinterface present in opennms Db");
            // The left join keeps every ipinterface row. isipincluded is 'Yes' only when
            // m_includeip holds a matching non-empty address; a missing match gives NULL, which
            // coalesce turns into '' and so 'No'. This is the flag that ipinclude toggles, and a
            // second m_includeip row for the same address would repeat the interface row.
            rows = db.getNMSJdbcTemplate().query(
                    "select a.id,a.nodeid,a.ipaddr,a.iphostname,a.ismanaged,a.ipstatus, a.iplastcapsdpoll::timestamp(0),a.issnmpprimary,a.snmpinterfaceid "
                    + ",case when coalesce(c.ipaddress,'') <> '' then 'Yes' else 'No' end isipincluded from ipinterface a "
                    + "LEFT JOIN coralnms.m_includeip c ON a.ipaddr  = c.ipaddress order by nodeid", new cursoripinterface());
        } catch (Exception e) {
            e.printStackTrace();
            logger.error("Error in getipinterface: " + e.getMessage());
        }

        return rows;

    }

    @RequestMapping("/coralipnettomedia")
    public String coralipnettomedia(ModelMap model, HttpServletRequest request, HttpServletResponse response) {
        model.addAttribute("modulePath", modulePath);
        model.addAttribute("moduleId", moduleId);
        model.addAttribute("moduleTitle", moduleTitle);
        model.addAttribute("moduleIcon", moduleIcon);
        model.addAttribute("pageTitle", "Public IP Net To Media");

        logger.info("Public Ip Net To Media Page has been Opened...");

        return "app/nms/coralipnettomedia";
    }

    @RequestMapping("/getcoralipnettomedia")
    @ResponseBody
    public List<rownmsreport> getcoralipnettomedia(ModelMap model) {
        databaseUtilities db = new databaseUtilities();
        List<rownmsreport> rows = null;
        try {
            logger.info("Retreiving data from ipnettomedia present in opennms Db");
            // There is no ORDER BY here, so rows arrive in whatever order the database returns
            // them.
            rows = db.getNMSJdbcTemplate().query(
                    "select id,netaddress,physaddress,sourcenodeid,sourceifindex,createtime::timestamp(0),lastpolltime::timestamp(0)"
                    + " from ipnettomedia", new cursorcoralipnettomedia());
        } catch (Exception e) {
            e.printStackTrace();
            logger.error("Error in getcoralipnettomedia: " + e.getMessage());
        }

        return rows;

    }
   @RequestMapping("/systemdetails")
    public String systemdetails(ModelMap model, HttpServletRequest request, HttpServletResponse response) {
        model.addAttribute("modulePath", modulePath);
        model.addAttribute("moduleId", moduleId);
        model.addAttribute("moduleTitle", moduleTitle);
        model.addAttribute("moduleIcon", moduleIcon);
        model.addAttribute("pageTitle", "System Details");

        logger.info("System Details Page has been Opened...");

        return "app/nms/systemdetails";
    }

    @RequestMapping("/getsystemdetails")
    @ResponseBody
    public List<rowsystemnmsreport> getsystemdetails(ModelMap model) {
        databaseUtilities db = new databaseUtilities();
        List<rowsystemnmsreport> rows = null;
        try {
            logger.info("Retreiving data from ipinterface present in opennms Db");
            rows = db.getNMSJdbcTemplate().query(
                    "select cat.categoryid,cat.categoryname,macinfo.nodeid,a_1.nodelabel as description,macinfo.ipaddress,macinfo.macid,\r\n"
                    + "macinfo.rlucode,ac.lastbackupscheduledat::timestamp(0),ac.lastbackupcompletedat::timestamp(0),ac.backupstatus,\r\n"
                    + "ac1.lastupgradescheduledat::timestamp(0),ac1.lastupgradecompletedat::timestamp(0),ac1.upgradestatus ,\r\n"
                    + "case when a_1.nodeid < 236 then '8.92.2.0' \r\n"
                    + "else case when a_1.nodeid >= 236 and a_1.nodeid < 246 then '6.0.1.444'\r\n"
                    + "else case when a_1.nodeid >= 246 and a_1.nodeid < 255 then '5.0.0.333'\r\n"
                    + "else '6.0.0.0' end end end as version \r\n"
                    + ",ac2.lastbackupscheduledat::timestamp(0) nextbackup,\r\n"
                    + "ac3.lastupgradescheduledat::timestamp(0) nextupgrade \r\n"
                    + "FROM node a_1 JOIN coralnms.m_nodeinformation macinfo ON a_1.nodeid = macinfo.nodeid \r\n"
                    + "LEFT JOIN coralnms.linkcategory catn ON a_1.nodeid = catn.nodeid \r\n"
                    + "LEFT JOIN categories cat ON catn.categoryid = cat.categoryid\r\n"
                    + "LEFT JOIN (select nodeid,max(lastbackupscheduledat)lastbackupscheduledat,\r\n"
                    + "max(lastbackupcompletedat) lastbackupcompletedat,max(backupstatus) backupstatus\r\n"
                    + "from coralnms.t_adminactivity \r\n"
                    + "where lastbackupscheduledat < now()::timestamp(0) and coalesce(backupstatus,'') <> ''\r\n"
                    + "group by nodeid) ac ON ac.nodeid = macinfo.nodeid \r\n"
                    + "LEFT JOIN (select nodeid,max(lastupgradescheduledat)lastupgradescheduledat,\r\n"
                    + "max(lastupgradecompletedat) lastupgradecompletedat,max(upgradestatus) upgradestatus\r\n"
                    + "from coralnms.t_adminactivity \r\n"
                    + "where lastupgradescheduledat < now()::timestamp(0) and coalesce(upgradestatus,'') <> ''\r\n"
                    + "group by nodeid) ac1 ON ac1.nodeid = macinfo.nodeid  \r\n"
                    + "LEFT JOIN (select nodeid,min(lastbackupscheduledat) lastbackupscheduledat\r\n"
                    + "from coralnms.t_adminactivity \r\n"
                    + "where lastbackupscheduledat > now()::timestamp(0) and coalesce(backupstatus,'') = ''\r\n"
                    + "group by nodeid) ac2 ON ac2.nodeid = macinfo.nodeid  \r\n"
                    + "LEFT JOIN (select nodeid,min(lastupgradescheduledat) lastupgradescheduledat\r\n"
                    + "from coralnms.t_adminactivity \r\n"
                    + "where lastupgradescheduledat > now()::timestamp(0) and coalesce(upgradestatus,'') = ''\r\n"
                    + "group by nodeid) ac3 ON ac3.nodeid = macinfo.nodeid order by a_1.nodeid", new cursorsystemdetails());
        } catch (Exception e) {
            e.printStackTrace();
            logger.error("Error in getsystemdetails: " + e.getMessage());
        }

        return rows;

    }

  /**
   * The hidden field hdnid carries the node id. The date and id are packed into a
   * rowsystemnmsreport, and daonmsreport decides what is stored and what result is sent back.
   */
  @RequestMapping(value = "/addbackuprequest", method = RequestMethod.POST)
    @ResponseBody
    public billingActionInfo addbackuprequest(HttpSession session, ModelMap model, HttpServletRequest request,
            @StringRequestParam("lastbackupscheduledat")@PreventHTMLInjection String lastbackupscheduledat,@StringRequestParam("hdnid")@PreventHTMLInjection String nodeid) {
            System.out.println("Node id :" + nodeid);
       daonmsreport obj = new daonmsreport();
      rowsystemnmsreport row = new rowsystemnmsreport();
      row.setNodeid(nodeid);
     row.setLastbackupscheduledat(lastbackupscheduledat);
      return obj.addbackuprequest(row);
    }
  /**
   * Mirrors addbackuprequest for upgrades, reading the node id from hdnid1 and the time from
   * lastupgradescheduledat.
   */
  @RequestMapping(value = "/addupgraderequest", method = RequestMethod.POST)
    @ResponseBody
    public billingActionInfo addupgraderequest(HttpSession session, ModelMap model, HttpServletRequest request,
            @StringRequestParam("lastupgradescheduledat") String lastupgradescheduledat,@StringRequestParam("hdnid1") String nodeid) {
      daonmsreport obj = new daonmsreport();
        rowsystemnmsreport row = new rowsystemnmsreport();
        row.setNodeid(nodeid);
        row.setLastupgradescheduledat(lastupgradescheduledat);
        return obj.addupgraderequest(row);
    }
    /**
     * Lists a node's backup history, newest createdon first. Only rows with a non-empty
     * backupstatus are included, so pending future schedules are left out.
     */
    @RequestMapping(value = "/getbackuphistory", method = RequestMethod.POST)
    @ResponseBody
    public List<Map<String, Object>> getbackuphistory(HttpSession session, ModelMap model, HttpServletRequest request,
            @StringRequestParam("nodeid")@PreventHTMLInjection String nodeid)  {
        
        System.out.println("Schedule History nodeid : " + nodeid);
        
        // A new JdbcTemplate is built over the injected NMS source on each call; it holds no state
        // across requests.
        JdbcTemplate db = new JdbcTemplate(dataSourceNMS);

      
            // nodeid is cast to text so the string parameter compares directly. Timestamps are
            // rounded to seconds and returned as text, so each map carries strings rather than
            // timestamp objects.
            return db.queryForList("select nodeid,lastbackupscheduledat::timestamp(0)::text as lastbackupscheduledat,lastbackupcompletedat::timestamp(0)::text as "
                    + "lastbackupcompletedat,backupstatus from coralnms.t_adminactivity  where nodeid::text=? and coalesce(backupstatus,'') <> '' order by createdon desc", nodeid);
    }
     /**
      * Same as getbackuphistory but for upgrades, and it also returns upgradepackage.
      */
     @RequestMapping(value = "/getupgradehistory", method = RequestMethod.POST)
    @ResponseBody
    public List<Map<String, Object>> getupgradehistory(HttpSession session, ModelMap model, HttpServletRequest request,
            @StringRequestParam("nodeid")@PreventHTMLInjection String nodeid) {
        
        
        System.out.println("Schedule History nodeid : " + nodeid);
        
        JdbcTemplate db = new JdbcTemplate(dataSourceNMS);

      
            return db.queryForList("select nodeid,lastupgradescheduledat::timestamp(0)::text as lastupgradescheduledat,lastupgradecompletedat::timestamp(0)::text as "
                    + "lastupgradecompletedat,upgradestatus,upgradepackage from coralnms.t_adminactivity  where nodeid::text=? and coalesce(upgradestatus,'') <> ''  order by createdon desc", nodeid);
    }

      /**
       * Toggles an address in coralnms.m_includeip. When includeip is "Yes" (case-insensitive),
       * the address is treated as already included and its row is deleted. Any other value inserts
       * a new row. The result carries a message, and a status of 1 if an exception occurs.
       */
      @RequestMapping(value = "/includeip", method = RequestMethod.POST)
    @ResponseBody
    public postInfo ipinclude(HttpServletRequest request, HttpServletResponse response,
            @StringRequestParam("ipaddr") @PreventHTMLInjection String ipaddr,
            @StringRequestParam("includeip") @PreventHTMLInjection String includeip)
            throws SQLException, IllegalStateException, IOException {
        postInfo returnVal = new postInfo();
        databaseUtilities db = new databaseUtilities(dataSourceNMS, dsSwitch);
        // The connection must be opened before getConnection is used below; the finally block
        // closes it on every path.
        db.openConnection();
        PreparedStatement preparedstatement = null;
        String _sql = "";
        ResultSet result = null;

        try {
              // "Yes" matches the isipincluded value shown by getipinterface, so the same flag the
              // page displays drives removal.
              if (includeip.equalsIgnoreCase("Yes")) {
                   String sql = "delete from coralnms.m_includeip where ipaddress = ?";
                        preparedstatement = db.getConnection().prepareStatement(sql);
                        preparedstatement.setString(1, ipaddr);
                        preparedstatement.execute();
                   returnVal.setMessage("ip  Delete sucessfully.");
                preparedstatement.close();
              }else{
           // A plain insert; repeating it for the same address adds another row unless a table
           // constraint rejects it.
           _sql = "insert into coralnms.m_includeip (ipaddress) values (?)";
                        preparedstatement = db.getConnection().prepareStatement(_sql);
                        preparedstatement.setString(1, ipaddr);
                        preparedstatement.execute();
                        returnVal.setStatus(0);
                        returnVal.setMessage("ip  added sucessfully.");
                        
                        preparedstatement.close();
              }
           
        } catch (Exception e) {
            // Any failure sets status 1 and puts the exception message into the reply. The finally
            // block still runs before this return.
            e.printStackTrace();
            returnVal.setStatus(1);
            returnVal.setMessage("try Again" + e.getMessage());
            logger.error("error in adding include ip", e);
            return returnVal;
        } finally {
            if (null != result) {
                result.close();
            }
            // This closes the statement when execute threw before the branch's own close. Closing
            // an already closed statement has no effect under JDBC.
            if (null != preparedstatement) {
                preparedstatement.close();
            }
            db.closeConnection();
        }

        return returnVal;
    }
}
