/*
 * Serves an admin-only settings page and JSON endpoints that list monitored nodes with their
 * location code, list the location codes on offer, and assign a code to a node. A node's location
 * code is the division column of its assets row, while the codes offered come from
 * coralnms.m_nodelocation. Each endpoint opens its own databaseUtilities connection and closes it
 * in a finally block. Read endpoints return whatever rows they had collected when an error occurs,
 * and the write endpoint reports the outcome in a postInfo with status 0 or 1.
 */
package com.welrozo.web.app.nms.settings;

import com.welrozo.app.config.classes.postInfo;
import com.welrozo.app.config.security.PreventHTMLInjection;
import com.welrozo.web.app.nms.databaseUtilities;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.sql.DataSource;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Controller;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@PreAuthorize("hasRole('ADMIN')")
@RequestMapping("/app/nms/settings")
@Controller
public class ControllerAppNMSnode {
    private static final Logger logger = Logger.getLogger(ControllerAppNMSnode.class);

    /**
     * These module values are copied into the model by the node page handler for the view template
     * to render.
     */
    private static String modulePath = "app/nms/settings";
    private static String moduleId = "appNMSNode";
    private static String moduleTitle = "IRISIVDX Cloud";
    private static String moduleIcon = "zmdi-plus";

    // switch connection
    @Autowired
    @Qualifier("dataSourceSwitch")
    private DataSource dsSwitch;
    @Autowired
    @Qualifier("dataSourceNMS")
    private DataSource dsNMS;

    /**
     * Fills the model with the module attributes and title, logs the page load and returns the
     * node view name.
     */
    @RequestMapping(value = {"/node"}, method = RequestMethod.GET)
    public String node(ModelMap model, HttpServletRequest request, HttpServletResponse response) throws SQLException {
        model.addAttribute("modulePath", modulePath);
        model.addAttribute("moduleId", moduleId);
        model.addAttribute("moduleTitle", moduleTitle);
        model.addAttribute("moduleIcon", moduleIcon);
        model.addAttribute("pageTitle", " Node");
        logger.info("NMS-Node node page has been loaded.. ");
        return "app/nms/settings/node";
    }

    /**
     * Builds one NMSNodeRelation per row, ordered by nodeid. The inner join leaves out nodes that
     * have no assets row, and on error the rows read so far are returned, possibly none.
     */
    @RequestMapping(value = {"/nodedata"}, method = RequestMethod.GET)
    @ResponseBody
    public ArrayList<NMSNodeRelation> getnodedata() throws SQLException {
        databaseUtilities db = new databaseUtilities(dsNMS, dsSwitch);
        db.openConnection();
        ResultSet userData = null;
        PreparedStatement preparedstatement = null;
        String _sql = "";
        ArrayList<NMSNodeRelation> nodeList = new ArrayList<NMSNodeRelation>();
        try {
            // assets.division is aliased as locationcode, the name the loop below reads it by.
            _sql = "select node.nodeid,node.nodelabel,a.division as locationcode from node node  \n" +
                    "\t\t\t\t\t inner join assets a on node.nodeid = a.nodeid order by node.nodeid";
            preparedstatement = db.getConnection().prepareStatement(_sql);
            userData = preparedstatement.executeQuery();
            NMSNodeRelation returnValue = null;
            while (userData.next()) {
                returnValue = new NMSNodeRelation();
                returnValue.setNodeid(userData.getString("nodeid"));
                returnValue.setNodelabel(userData.getString("nodelabel"));
                returnValue.setLocationcode(userData.getString("locationcode"));
                nodeList.add(returnValue);
            }
        } catch (Exception e) {
            e.printStackTrace();
            logger.error("error in getting Node data  List", e);
            return nodeList;
        } finally {
            if (null != preparedstatement) {
                preparedstatement.close();
            }
            db.closeConnection();
        }
        return nodeList;
    }

    /**
     * Collects distinct rlucode values in first-seen order, e.g. rows A, B, A give [A, B]. On
     * error the values gathered so far are returned.
     */
    @RequestMapping(value = {"/getlocationfromnms"}, method = RequestMethod.GET)
    @ResponseBody
    public List<String> getlocaction() throws SQLException {
        databaseUtilities db = new databaseUtilities(dsNMS, dsSwitch);
        db.openConnection();
        ResultSet userData = null;
        PreparedStatement preparedstatement = null;
        String _sql = "";
        List<String> assigneedata = new ArrayList<String>();
        try {
            _sql = "select rlucode from coralnms.m_nodelocation";
            preparedstatement = db.getConnection().prepareStatement(_sql);
            userData = preparedstatement.executeQuery();

            while (userData.next()) {
                String rlucode = userData.getString("rlucode");
                // contains scans the whole list, so each row's cost grows with the number of
                // distinct codes already collected.
                if (!assigneedata.contains(rlucode)) {
                    assigneedata.add(rlucode);
                }
            }
        } catch (Exception e) {
            logger.error(" Error in get locationcode from coralnms:  " + e);
            e.printStackTrace();
            return assigneedata;
        }

        finally {
            if (null != preparedstatement) {
                preparedstatement.close();
            }
            if (null != userData) {
                userData.close();

            }
            db.closeConnection();
        }

        return assigneedata;
    }

    /**
     * Writes the given location code into assets.division for nodeid. An unmatched nodeid updates
     * no row and still returns status 0, and the code is not checked against m_nodelocation.
     */
    @RequestMapping(value = {"/defineasnode"}, method = RequestMethod.POST)
    @ResponseBody
    public postInfo defineasnode(HttpServletRequest request, HttpServletResponse response,
                                 @PreventHTMLInjection @RequestParam(value = "location") String location, @RequestParam(value = "nodeid") Integer nodeid) throws SQLException {
        postInfo returnVal = new postInfo();
        databaseUtilities db = new databaseUtilities(dsNMS, dsSwitch);
        db.openConnection();
        PreparedStatement preparedstatement = null;
        String _sql = "";
        String id = "";
        ResultSet result = null;
        try {
            _sql = "UPDATE assets SET division = ? WHERE nodeid = ?";
            preparedstatement = db.getConnection().prepareStatement(_sql);
            preparedstatement.setString(1, location);
            preparedstatement.setInt(2, nodeid);
            preparedstatement.execute();
            returnVal.setStatus(0);
            returnVal.setMessage("Updated Submitted Successfully...");
            preparedstatement.close();
        } catch (Exception e) {
            logger.error(" Error as define location node tag :  " + e);
            e.printStackTrace();
            // Any failure is reported as status 1 with a generic message, and finally still closes
            // the statement and connection.
            returnVal.setStatus(1);
            returnVal.setMessage("try Again");
            return returnVal;
        } finally {
            if (null != result) {
                result.close();
            }
            if (null != preparedstatement) {
                preparedstatement.close();
            }
            db.closeConnection();
        }
        return returnVal;
    }

}
