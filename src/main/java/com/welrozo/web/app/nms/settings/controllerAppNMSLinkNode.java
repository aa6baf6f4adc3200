/*
 * Serves an admin-only settings page and JSON endpoints that tie network nodes to categories. The
 * page handler only fills the model and names a view. Each data endpoint builds its own
 * databaseUtilities over the two injected data sources, opens it first and closes it in finally.
 * getnoderel lists node-category pairs with a Y/N flag and the node's division. updateisprimary
 * leaves m_category_node with one chosen row per node. defineaslinknode writes that division.
 * Failures are logged, then reported as status 1 in postInfo or as a shorter list.
 */
package com.welrozo.web.app.nms.settings;

import com.welrozo.app.config.classes.postInfo;
import com.welrozo.app.config.security.PreventHTMLInjection;
import com.welrozo.web.app.nms.databaseUtilities;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.sql.DataSource;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Controller;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * Every mapping below needs the ADMIN role and sits under /app/nms/settings.
 */
@PreAuthorize("hasRole('ADMIN')")
@RequestMapping("/app/nms/settings")
@Controller
public class controllerAppNMSLinkNode {
	private static final Logger logger = Logger.getLogger(controllerAppNMSLinkNode.class);
	/**
	 * addCategory copies these four static values into the model for the view.
	 */
	private static String modulePath = "app/nms/settings";
	private static String moduleId = "appNMSLinkNode";
	private static String moduleTitle = "IRISIVDX Cloud";
	private static String moduleIcon = "zmdi-plus";

	@Autowired
	@Qualifier("dataSourceSwitch")
	private DataSource dsSwitch;

	@Autowired
	@Qualifier("dataSourceNMS")
	private DataSource dsNMS;

	/**
	 * Despite its name, addCategory stores nothing: it sets the model attributes and returns the
	 * link-node view name.
	 */
	@RequestMapping(value = { "/linkNode" }, method = { RequestMethod.GET })
	public String addCategory(ModelMap model, HttpServletRequest request, HttpServletResponse response)
			throws SQLException {

		model.addAttribute("modulePath", modulePath);
		model.addAttribute("moduleId", moduleId);
		model.addAttribute("moduleTitle", moduleTitle);
		model.addAttribute("moduleIcon", moduleIcon);
		model.addAttribute("pageTitle", "Link Node");

		logger.info("NMS-Link node page has been loaded.. ");

		return "app/nms/settings/linkNode";

	}

	@RequestMapping(value = "/noderel", method = RequestMethod.GET)
	public @ResponseBody ArrayList<NMSNodeRelation> getnoderel() throws SQLException {
		databaseUtilities db = new databaseUtilities(dsNMS, dsSwitch);
		db.openConnection();
		ResultSet userData = null;
		PreparedStatement preparedstatement = null;
		String _sql = "";
		NMSNodeRelation returnValue;
		ArrayList<NMSNodeRelation> _nodeList = new ArrayList<NMSNodeRelation>();
		try {
			// The inner joins keep a node only if it has at least one category and an assets row,
			// giving one row per node-category pair. The left join matches m_category_node on the
			// joined key nodeid ':' categoryid. Node 5 in category 12 gives "5:12"; the separator
			// keeps that apart from node 51 in category 2 ("51:2"). With no match, c.nodeid is
			// null, coalesce turns it into 0 and isprimary is 'N'.
			_sql = "Select node.nodeid,node.nodelabel,b.categoryname,a.categoryid,case when coalesce(c.nodeid,0) > 0 then 'Y' else 'N' end isprimary,d.division as rlucode from node node inner join category_node a on node.nodeid = a.nodeid inner join categories b on a.categoryid = b.categoryid left join coralnms.m_category_node c on (a.nodeid || ':' || a.categoryid) = (c.nodeid || ':' || c.categoryid)  inner join assets d on node.nodeid = d.nodeid order by node.nodeid,a.categoryid";
			preparedstatement = db.getConnection().prepareStatement(_sql);
			userData = preparedstatement.executeQuery();
			while (userData.next()) {
				returnValue = new NMSNodeRelation();
				// Every column is read as a string, the numeric ids included.
				returnValue.setCategoryname(userData.getString("categoryname"));
				returnValue.setCategoryid(userData.getString("categoryid"));
				returnValue.setNodeid(userData.getString("nodeid"));
				returnValue.setNodelabel(userData.getString("nodelabel"));
				returnValue.setIsprimary(userData.getString("isprimary"));
				returnValue.setRlucode(userData.getString("rlucode"));
				_nodeList.add(returnValue);
			}
		} catch (Exception e) {
			// The list is still returned, holding any rows added before the failure.
			e.printStackTrace();
			logger.error("error in getting LinkNode List", e);
		} finally {
			if (null != preparedstatement) {
				preparedstatement.close();
			}
			db.closeConnection();
		}
		return _nodeList;
	}

	/**
	 * Works in two steps. It deletes all m_category_node rows for the node, then inserts the
	 * single (node, category) pair, so getnoderel then marks only that pair 'Y'. Example: POST
	 * /updateisprimary/5/14 removes 5:12 and adds 5:14.
	 */
	@RequestMapping(value = { "/updateisprimary/{nodeid}/{categoryid}" }, method = RequestMethod.POST)
	public @ResponseBody postInfo updateisprimaryfornoderel(HttpServletRequest request, HttpServletResponse response,
			@PathVariable("nodeid") String nodeid, @PathVariable("categoryid") String categoryid) {
		databaseUtilities db = new databaseUtilities(dsNMS, dsSwitch);
		db.openConnection();
		postInfo _postInfo = new postInfo();
		int _categoryid;
		int _nodeid;
		String sql = "", insertQueryForAddnoderel;
		PreparedStatement query1, statement;
		boolean temp = true;

		if (temp) {
			try {
				sql = "delete from coralnms.m_category_node where nodeid=?";
				_nodeid = Integer.parseInt(nodeid);
				query1 = null;
				query1 = db.getConnection().prepareStatement(sql);
				query1.setInt(1, _nodeid);
				query1.executeUpdate();
				query1.close();
			} catch (Exception EX) {
				// A failed delete, such as a non-numeric nodeid, is only logged, and the method
				// still goes on to the insert.
				EX.printStackTrace();
				logger.error("error in Deleting isPrimary", EX);
			}
		}
		temp = false;

		insertQueryForAddnoderel = "insert into coralnms.m_category_node(nodeid,categoryid) values(?,?)";
		statement = null;
		try {
			// Parsed again because the first parse sits inside its own try. A non-numeric id
			// fails here with status 1.
			_nodeid = Integer.parseInt(nodeid);
			_categoryid = Integer.parseInt(categoryid);
			statement = db.getConnection().prepareStatement(insertQueryForAddnoderel);
			statement.setInt(1, _nodeid);
			statement.setInt(2, _categoryid);
			statement.execute();
			// Status 0 is set only once execute has returned.
			_postInfo.setStatus(0);
			_postInfo.setMessage("Success");
			statement.close();
		} catch (Exception exception) {
			exception.printStackTrace();
			_postInfo.setStatus(1);
			// On failure the client gets the exception's own message text.
			_postInfo.setMessage(exception.getMessage());
			logger.error("error in adding isPrimary", exception);
		} finally {
			db.closeConnection();
		}
		return _postInfo;
	}

	/**
	 * Sets assets.division for one node, the column getnoderel returns as rlucode. Because nodeid
	 * binds to Integer, Spring rejects a missing or non-numeric value before this method runs. The
	 * update count is not read, so a nodeid with no assets row still gets status 0.
	 */
	@RequestMapping(value = { "/defineaslinknode" }, method = { RequestMethod.POST })
	public @ResponseBody postInfo editnetworkdevice(HttpServletRequest request, HttpServletResponse response,
			@RequestParam("rlucode") @PreventHTMLInjection String rlucode,
			@RequestParam("nodeid") Integer nodeid) throws SQLException {
		postInfo returnVal = new postInfo();
		databaseUtilities db = new databaseUtilities(dsNMS, dsSwitch);
		db.openConnection();
		PreparedStatement preparedstatement = null;
		String _sql = "";
		ResultSet result = null;
		try {
			_sql = "UPDATE assets SET division = ? WHERE nodeid = ?";
			preparedstatement = db.getConnection().prepareStatement(_sql);
			preparedstatement.setString(1, rlucode);
			preparedstatement.setInt(2, nodeid);
			preparedstatement.execute();
			returnVal.setStatus(0);
			returnVal.setMessage("Updated Submitted Successfully...");
			preparedstatement.close();
		} catch (Exception e) {
			logger.error(" Error in editlinknode:  " + e);
			e.printStackTrace();
			returnVal.setStatus(1);
			returnVal.setMessage("try Again");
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
