/*
 * Builds the data behind a network topology map from two databases: the main connection, holding
 * node, relation and alert tables, and the switch connection, holding the RLU server table.
 * generateRelation turns the flat rows from getMacDetails (one gateway row, then RLU servers, then
 * enabled nodes) into display rows, adding status, inventory flag, map position and RLU location
 * through helper queries. showTopology filters that list by level and rlucode, and getRLUListV2
 * builds the per-location list with positions, device counts and alert colours. Each query method
 * opens its connection on the shared db helper and closes it in finally, so the helpers that
 * generateRelation calls run one after another on the same connections.
 */
package com.welrozo.web.app.nms;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.URL;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.sql.DataSource;

import org.apache.log4j.Logger;
import org.apache.log4j.xml.DOMConfigurator;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.context.SecurityContextHolder;

public class nodeInformationDao {
	/**
	 * Holds both the main and the switch connection. Overlapping calls on one instance would share
	 * these connections and close them under each other.
	 */
	databaseUtilities db;
	/**
	 * The logger is registered under controllerAppNMS's class, so these messages appear in that
	 * logger's category.
	 */
	private static final Logger logger = Logger.getLogger(controllerAppNMS.class);

	/**
	 * Each construction also re-applies the log4j configuration from nms1log4j.xml.
	 */
	public nodeInformationDao(DataSource dsNMS, DataSource dsSwitch) {		
		db = new databaseUtilities(dsNMS,dsSwitch);
		Log4jPropertyConfigurator("nms1log4j.xml");
	}
	/**
	 * Looks up the named resource on the context class loader and uses nms1log4j.xml when it is
	 * missing. Every exception is swallowed, so a logging setup problem never reaches the caller.
	 */
	public static void Log4jPropertyConfigurator(String propertyName) {
		try {
			ClassLoader loader = Thread.currentThread().getContextClassLoader();
			URL url = loader.getResource(propertyName);
			if (url == null)
				url = loader.getResource("nms1log4j.xml");

			DOMConfigurator.configure(url);	
		} catch (Exception ex) {

		}
	}

	/**
	 * Returns the full stack trace as text. If writing the trace fails, it returns the message of
	 * that failure instead.
	 */
	public static String Log4jPrintStackTrace(Exception ex) {
		String _ret="";
		try {
			StringWriter sw = new StringWriter();
			ex.printStackTrace(new PrintWriter(sw));
			_ret = sw.toString();
		}
		catch(Exception e) {
			_ret = e.getMessage();
		}
		return _ret;
	}
	/**
	 * Collects rows in a fixed order: at most one gateway row, then RLU servers, then enabled
	 * nodes. itr numbers them consecutively across all three queries; for example, one gateway,
	 * two RLU servers and three nodes get ids 1 to 6. generateRelation depends on the gateway row
	 * coming first.
	 */
	private ArrayList<rowMacDetails> getMacDetails() {
		ArrayList<rowMacDetails> _rowMacDetails = new ArrayList<rowMacDetails>();
		long itr = 1;
		ResultSet rs = null;
		PreparedStatement query = null;
		String sql = "";

		try {

			// Columns are aliased to the shared row shape. The device's macaddress goes into the
			// ipaddress slot and a fixed literal into macaddress, and generateRelation later uses
			// that literal as the gateway's node id. The query takes only gateway candidates with
			// no parent MAC, and the limit keeps one of them.
			sql = "select id,0 nodeid,0 parentnodeid,macaddress ipaddress,'00:00:00:00' macaddress,'' parentmacaddress,''::text rlucode,coalesce(description,devicetype) description, 0 \"level\",0 \"type\"  from coralnms.m_networkdevices where coalesce(parentmac,'') = '' limit 1;";

			// The main connection opened here stays open until finally, because the third query
			// reuses it.
			db.openConnection();
			query = db.getConnection().prepareStatement(sql);
			rs = query.executeQuery();
			while (rs.next()) {

				rowMacDetails _data = new rowMacDetails(itr, rs.getString("nodeid"), rs.getString("parentnodeid"), rs.getString("ipaddress"),
						rs.getString("macaddress"), rs.getString("parentmacaddress"),rs.getString("rlucode"),rs.getString("description"), rs.getInt("level"),
						rs.getInt("type"),0,0);

				_rowMacDetails.add(_data);
				itr += 1;
			}

			sql = "";
			query = null;
			rs = null;			



			// RLU server rows use rlucode as their macaddress, so in generateRelation a level-1
			// node's id is its rlucode. The description falls back to rlucode when location is
			// empty.
			sql = "select id,0 nodeid,0 parentnodeid,ipaddress,coalesce(rlucode,'') macaddress,'' parentmacaddress,coalesce(rlucode,'') rlucode,coalesce(rlucode,'') rlucode,case when coalesce(location,'') = '' then coalesce(rlucode,'') else coalesce(location,'') end description, 1 \"level\",1 \"type\" from pbx.m_control_rluserver where coalesce(rlucode,'') <> '' order by id";

			// The RLU server table is read over the switch connection, not the main one.
			db.openConnectionSwitch();
			query = db.getConnectionSwitch().prepareStatement(sql);
			rs = query.executeQuery();
			while (rs.next()) {

				rowMacDetails _data = new rowMacDetails(itr, rs.getString("nodeid"), rs.getString("parentnodeid"), rs.getString("ipaddress"),
						rs.getString("macaddress"), rs.getString("parentmacaddress"),rs.getString("rlucode"),rs.getString("description"), rs.getInt("level"),
						rs.getInt("type"),0,0);

				_rowMacDetails.add(_data);
				itr += 1;
			}

			sql = "";
			query = null;
			rs = null;

			// Only enabled nodes that appear as a child in the view are kept. parentmacaddress
			// carries the link to the parent node, and parentnodeid is always 0.
			sql = "select a.id,a.nodeid,0 parentnodeid,a.ipaddress,coalesce(a.macid,'') macaddress,coalesce(a.parentmacid,'') parentmacaddress,coalesce(a.rlucode,'') rlucode, coalesce(a.description,'') description, 2 \"level\",2 \"type\" from coralnms.m_nodeinformation a inner join coralnms.view_getnodeinformation b on a.nodeid = b.childnodeid where a.enabled = 1";

			query = db.getConnection().prepareStatement(sql);
			rs = query.executeQuery();
			while (rs.next()) {

				rowMacDetails _data = new rowMacDetails(itr, rs.getString("nodeid"), rs.getString("parentnodeid"), rs.getString("ipaddress"),
						rs.getString("macaddress"), rs.getString("parentmacaddress"),rs.getString("rlucode"),rs.getString("description"), rs.getInt("level"),
						rs.getInt("type"),0,0);

				_rowMacDetails.add(_data);
				itr += 1;
			}

			// The list order is gateway, then RLU servers, then nodes.
			return _rowMacDetails;

		}
		catch(Exception ex) {
			logger.error("Error in getMacDetails Function " + ex.getMessage());
			logger.error(nodeInformationDao.Log4jPrintStackTrace(ex));
			// On failure the rows collected so far are returned. For example, if the switch query
			// fails, the result holds only the gateway row.
			return _rowMacDetails;
		}
		finally {

			// Both connections are closed whichever query failed.
			if(db.getConnection()!=null) {
				db.closeConnection();
			}
			if(db.getConnectionSwitch()!=null) {
				db.closeConnectionSwitch();
			}
		}



	}

	/**
	 * With several rows for one rlucode, the last row in id order wins. Returns "" when nothing
	 * matches or a query fails.
	 */
	private String getRLUMacAddress(String rlucode) {
		String _ret = "";

		ResultSet rs = null;
		PreparedStatement query = null;
		String sql = "";
		try {

			sql = "select macid macaddress from pbx.m_control_rluserver where rlucode = ? order by id";
			db.openConnectionSwitch();
			query = db.getConnectionSwitch().prepareStatement(sql);
			query.setString(1, rlucode);

			rs = query.executeQuery();			
			while (rs.next()) {
				_ret = rs.getString("macaddress");
			}

		}
		catch(Exception ex) {
			logger.error("Error in getRLUMacAddress Function " + ex.getMessage());
			logger.error(nodeInformationDao.Log4jPrintStackTrace(ex));			
		}
		finally {
			if (query != null) { try { query.close(); }
			catch(SQLException e) {  logger.error(nodeInformationDao.Log4jPrintStackTrace(e)); e.printStackTrace();  }   
			}		

			if (db.getConnectionSwitch() != null) {	logger.info("Closing DB Connection"); db.closeConnectionSwitch(); }else { logger.info("NO Database connection"); }

		}		

		return _ret;
	}

	/**
	 * Looks up a node's saved map position using the pair of node id and child node text. Only the
	 * first match is used.
	 */
	private rowNodeInformation getNodeOffset(long nodeid,String macaddress) {
		ResultSet rs = null;
		PreparedStatement query = null;
		String sql = "";
		// The default row has empty strings everywhere except "N" in the iscallserver slot. A node
		// with no saved relation therefore gets "" positions rather than null.
		rowNodeInformation _row = new rowNodeInformation(0,"","","","","","","","","","",""  
				,"", "","","","N","","","",0,"",0,0);

		try {

			// Both sides are built as "id:childnode" text. For example, nodeid 5 with "AABB"
			// matches only a relation row whose childnodeid is 5 and whose childnode is AABB.
			sql = "select nodelocationtop,nodelocationleft from  coralnms.m_noderelation where (childnodeid::text||':'||childnode) = ?::text||':'||?";

			db.openConnection();
			query = db.getConnection().prepareStatement(sql);
			query.setLong(1, nodeid);
			query.setString(2, macaddress);

			rs = query.executeQuery();

			while (rs.next()) {

				// Only the two position columns come from the row; everything else stays at the
				// defaults.
				_row = new rowNodeInformation(0,
						"",
						"",
						"",
						""  ,
						"",
						rs.getString("nodelocationtop"),
						rs.getString("nodelocationleft"),
						"","","","",
						"","","","","N","","","",0,
						"",0,0);

				break;
			}		

		}
		catch(Exception ex) {
			logger.error("Error in getNodeOffset Function " + ex.getMessage());
			logger.error(nodeInformationDao.Log4jPrintStackTrace(ex));			
		}
		finally {

			if(db.getConnection()!=null) {
				db.closeConnection();
			}



		}		

		return _row;
	}

	/**
	 * Returns the first view row for the node as a full row, with level and type fixed at 2.
	 * Returns null when there is no row or a query fails, and generateRelation then leaves that
	 * node's extra fields empty.
	 */
	private rowNodeInformation getNodeAdditionalInfo(int nodeid) {
		ResultSet rs = null;
		PreparedStatement query = null;
		String sql = "";
		try
		{
			sql = "select * from coralnms.view_getnodeinformation where childnodeid = ? limit 1";

			db.openConnection();
			query = db.getConnection().prepareStatement(sql);
			query.setInt(1, nodeid);
			rs = query.executeQuery();

			while (rs.next()) {

				rowNodeInformation _row = new rowNodeInformation(rs.getLong("id"),
						rs.getString("description"),
						rs.getString("childnodeid"),
						rs.getString("childnode"),
						rs.getString("parentnodeid")  ,
						rs.getString("parentnode"),
						rs.getString("nodelocationtop"),
						rs.getString("nodelocationleft"),
						rs.getString("uuid"),
						rs.getString("imagename"),
						rs.getString("imagewidth"),
						rs.getString("imageheight"),
						rs.getString("ipaddress"),
						rs.getString("nodestatus"),
						rs.getString("bgimage"),
						rs.getString("zabbixid"),
						rs.getString("iscallserver"),
						rs.getString("additionalurl"),
						rs.getString("macaddress"),
						rs.getString("devicemacaddress"),
						2
						,rs.getString("rlucode")
						,rs.getInt("invid")
						,2);

				// Returning inside the loop reads just one row; finally still closes the
				// connection.
				return _row;

			}			

		}
		catch(Exception ex) {
			logger.error("Error in getNodeAdditionalInfo Function " + ex.getMessage());
			logger.error(nodeInformationDao.Log4jPrintStackTrace(ex));			
		}
		finally {

			if(db.getConnection()!=null) {
				db.closeConnection();
			}
		}		
		return null;
	}

	/**
	 * Makes two passes. The first builds one display row per mac row from getMacDetails, and the
	 * second sets each row's RLU location from the switch table. The gateway and RLU rows both get
	 * level 1, network devices get level 2, and the copied type (0, 1 or 2) still tells them
	 * apart.
	 */
	public ArrayList<rowNodeInformation> generateRelation() {

		ArrayList<rowNodeInformation> _rowNodeInformation = new ArrayList<rowNodeInformation>();
		ArrayList<rowMacDetails> _rowMacDetails = new ArrayList<rowMacDetails>();
		String _connectedLayer3Mac ="";

		try {


			//get list of all mac address and parent mac
			_rowMacDetails = getMacDetails();		



			// With no source rows, the result is an empty list and no helper queries run.
			if(_rowMacDetails.size()<=0) {
				return _rowNodeInformation;
			}
			for(rowMacDetails _data:_rowMacDetails) {



				long _id = 0;
				String _description = "";
				String _childnodeid = "";
				String _childnode = "";
				String _parentnodeid = "";
				String _parentnode = "";
				String _nodelocationtop = "";
				String _nodelocationleft = "";
				String _uuid = "";
				String _imagename = "";
				String _imagewidth = "";
				String _imageheight = "";
				String _ipaddress = "";
				String _nodestatus = "";
				String _bgimage = "";
				String _zabbixid = "";
				String _iscallserver = "";
				String _additionalurl = "";
				String _macid = "";
				String _devicemacaddress = "";
				int _level = 0;
				int _invid = 0;

				// For gateway rows this is "", because the gateway query returns an empty rlucode.
				String _rluCode = _data.getRlucode().trim();

				// The gateway's node id is the literal from its query, and its label is its
				// description or, if that is empty, the same literal. Its status and inventory
				// flag are computed over all nodes. The gateway id is remembered as the parent for
				// the RLU rows that follow it.
				if(_data.getLevel()==0) { //GateWay
					_connectedLayer3Mac = _data.getMacaddress();
					_childnodeid = _data.getMacaddress();
					_childnode = !_data.getDescription().isEmpty()? _data.getDescription(): _data.getMacaddress();
					_parentnodeid = "";
					_parentnode = "";
					_id = _data.getId();
					_level = 1;
					_nodestatus =  getConnectedLayer3MacStatus(_data.getMacaddress());
					_invid = getControlServerInventoryStatus();
					
				} 
				else if(_data.getLevel()==1){ //RLU server
					_childnodeid = _data.getMacaddress();
					_childnode = !_data.getDescription().isEmpty()? _data.getDescription(): _data.getMacaddress();
					_parentnodeid = _connectedLayer3Mac;
					_parentnode = _connectedLayer3Mac;
					_id = _data.getId();
					_level = 1;
					_nodestatus = getRluStatus(_data.getRlucode());
					_invid = getRluInventoryStatus(_data.getRlucode());
				}
				else if(_data.getLevel()==2){  //Network devices
					try {

						rowNodeInformation _nodeAdditionalInfo = getNodeAdditionalInfo(Integer.parseInt(_data.getNodeid()));
						if(_nodeAdditionalInfo!=null) {
							_id = _nodeAdditionalInfo.getId();
							_description = _nodeAdditionalInfo.getDescription();
							_childnodeid = _data.getMacaddress();
							// Without a childnode in the view, the label becomes "rlucode : mac".
							_childnode = !_nodeAdditionalInfo.getChildnode().isEmpty() ? _nodeAdditionalInfo.getChildnode():_data.getRlucode() + " : " +  _data.getMacaddress();
							_parentnodeid = _data.getParentmacaddress();
							_parentnode =  _data.getParentmacaddress();
							_uuid = _nodeAdditionalInfo.getUuid();
							_imagename = _nodeAdditionalInfo.getImagename();
							_imagewidth = _nodeAdditionalInfo.getImagewidth();
							_imageheight = _nodeAdditionalInfo.getImageheight();
							_ipaddress = _nodeAdditionalInfo.getIpaddress();
							_nodestatus = _nodeAdditionalInfo.getNodestatus();
							_bgimage = _nodeAdditionalInfo.getBgimage();
							_zabbixid = _nodeAdditionalInfo.getZabbixid();
							_iscallserver = _nodeAdditionalInfo.getIscallserver();
							_additionalurl = _nodeAdditionalInfo.getAdditionalurl();
							_macid = _nodeAdditionalInfo.getMacid();
							_devicemacaddress = _nodeAdditionalInfo.getDevicemacaddress();
							_invid = _nodeAdditionalInfo.getInvid();



						}				

					}
					catch(Exception ex ) {
						logger.error("Error in generateRelation Function : getNodeAdditionalInfo " + ex.getMessage());
						logger.error(nodeInformationDao.Log4jPrintStackTrace(ex));
					}
					// Level is set to 2 even when the lookup failed.
					_level = 2;	
					// A device with a blank rlucode takes its parent's. For example, a node whose
					// parent MAC maps to R1 in the base view is grouped under R1.
					_rluCode = _rluCode.isEmpty()?getParentRLUCode(_data.getParentmacaddress()):_rluCode; //rlucode blank fill from parent rluCode 
				}


				try {
					// Colons are removed from ids, so "AA:BB" becomes "AABB". Parent ids are
					// stripped the same way, so the links between rows still match.
					_childnodeid = _childnodeid.replaceAll(":", "");
					_parentnodeid = _parentnodeid.replaceAll(":", "");
					_parentnode = _parentnode.replaceAll(":", "");
					// Appends the inventory flag to the status. For example, status "W" with invid
					// 3 becomes "W:I", and with invid 0 it becomes "W:O". Gateway and RLU rows
					// have invid 1 only when no node in their scope has invid 0.
					if(_invid == 0) {
						_nodestatus = _nodestatus + ":O";	
					}
					else {
						_nodestatus = _nodestatus + ":I";	
					}

					// For call servers, dots in macid become underscores; for example, "a.b"
					// becomes "a_b".
					if(_iscallserver.equalsIgnoreCase("Y")) {
						_macid	= _macid.replace(".", "_");
					}

					//set location
					rowNodeInformation _nodeOffset =  getNodeOffset(_id,_childnodeid);
					if(_nodeOffset!=null) {
						_nodelocationtop = _nodeOffset.getNodelocationtop();
						_nodelocationleft = _nodeOffset.getNodelocationleft();
					}

				}
				catch(Exception ex ) {
					logger.error("Error in generateRelation Function : getNodeOffset " + ex.getMessage());
					logger.error(nodeInformationDao.Log4jPrintStackTrace(ex));
				}

				rowNodeInformation _row = new rowNodeInformation(_id  
						,_description
						, _childnodeid 
						,_childnode
						,_parentnodeid
						,_parentnode
						,_nodelocationtop
						,_nodelocationleft
						,_uuid
						,_imagename
						,_imagewidth
						,_imageheight
						,_ipaddress
						,_nodestatus
						,_bgimage
						,_zabbixid
						,_iscallserver
						,_additionalurl
						,_macid
						,_devicemacaddress
						,_level
						,_rluCode
						,_invid
						,_data.getType());
				_rowNodeInformation.add(_row);




			}

			//updating rlulocation
			ArrayList<rowNodeInformation> _rowNodeInformationFinal = new ArrayList<rowNodeInformation>();

			if(_rowNodeInformation.size()<=0) {
				return _rowNodeInformation;
			}

			// Second pass. Only rows with a non-null rlucode whose location query raises no
			// exception reach the final list. A row with no matching server keeps its rlulocation
			// unchanged.
			for(rowNodeInformation data:_rowNodeInformation) {
				if(data.getRlucode()!=null) {

					try {
						ResultSet rs = null;
						PreparedStatement query = null;
						String sql = "";						
						sql = "select coalesce(location,rlucode) rlulocation from pbx.m_control_rluserver where rlucode = ?";	
						// The switch connection is opened and closed once per row.
						db.openConnectionSwitch();
						query = db.getConnectionSwitch().prepareStatement(sql);
						query.setString(1, data.getRlucode());


						rs = query.executeQuery();	

						while (rs.next()) {
							// If several servers share the rlucode, the last row's location wins.
							// coalesce gives the rlucode itself when location is null.
							data.setRlulocation(rs.getString("rlulocation"));	
						}

						//make final 
						_rowNodeInformationFinal.add(data);

					}
					catch(Exception ex) {
						logger.error("Error in getRlulocation Function " + ex.getMessage());
						logger.error(nodeInformationDao.Log4jPrintStackTrace(ex));
					}
					finally {

						if(db.getConnectionSwitch()!=null) {
							db.closeConnectionSwitch();
						}
					}

				}

			}

			return _rowNodeInformationFinal==null?_rowNodeInformation:_rowNodeInformationFinal ;
		}
		catch(Exception ex) {
			logger.error("Error in getRLUMacAddress Function " + ex.getMessage());
			logger.error(nodeInformationDao.Log4jPrintStackTrace(ex));
			// An unexpected failure returns the first-pass rows without the location step.
			return _rowNodeInformation;
		}

	}

	/**
	 * With level above 0, the method keeps rows of that level, further limited to a
	 * case-insensitive rlucode match when rlucode is not empty. Level -1 returns every row, and 0
	 * or any other negative returns an empty list. For example, level 1 with "" gives the gateway
	 * and all RLU rows; level 2 with "r1" gives the nodes under R1.
	 */
	public ArrayList<rowNodeInformation> showTopology(String rlucode,int level) {
		ArrayList<rowNodeInformation> _rowNodeInformation = new ArrayList<rowNodeInformation>();
		ArrayList<rowNodeInformation> _rowNodeInformationloop = new ArrayList<rowNodeInformation>();

		if(level>0) {

			try {

				_rowNodeInformationloop =  generateRelation();


				if(_rowNodeInformationloop.size()>0) {
					for(rowNodeInformation _data:_rowNodeInformationloop) {
						// An empty rlucode means no rlucode filter.
						if(rlucode.isEmpty()) {
							if(_data.getLevel()==level) { 
								_rowNodeInformation.add(_data);
							}		
						} else {
							if(_data.getLevel()==level && _data.getRlucode().equalsIgnoreCase(rlucode)) {
								_rowNodeInformation.add(_data);
							}	
						}

					}
				}	

			}
			catch(Exception ex ) {
				logger.error("Error in showTopology Function " + ex.getMessage());
				logger.error(nodeInformationDao.Log4jPrintStackTrace(ex));
			}

		} 
		else if(level==-1) {
			try {

				_rowNodeInformation =  generateRelation();

			}
			catch(Exception ex ) {
				logger.error("Error in showTopology Function " + ex.getMessage());
				logger.error(nodeInformationDao.Log4jPrintStackTrace(ex));
			}			
		}	

		return _rowNodeInformation;			
	}

	/**
	 * Finds the rlucode of the node whose devicemacaddress equals the given MAC. The last matching
	 * row wins, and "" comes back when nothing matches or a query fails.
	 */
	public String getParentRLUCode(String parentmacid) {
		String _ret = "";
		ResultSet rs = null;
		PreparedStatement query = null;
		String sql = "";

		try {
			sql = "select coalesce(rlucode,'') rlucode from coralnms.view_getnodeinformation_base where devicemacaddress = ?";
			db.openConnection();
			query = db.getConnection().prepareStatement(sql);
			query.setString(1, parentmacid);
			rs = query.executeQuery();
			while (rs.next()) {
				_ret = rs.getString("rlucode");	

			}



		}
		catch(Exception ex ) {
			logger.error("Error in getParentRLUCode() Function " + ex.getMessage());
			logger.error(nodeInformationDao.Log4jPrintStackTrace(ex));	
			_ret = "";
		}

		finally {

			if(db.getConnection()!=null) {
				db.closeConnection();
			}		
		}
		return _ret;

	}

	/**
	 * Adds a synthetic Home row (id 0, nodeid -1, rlucode "_") to the RLU servers that have a MAC.
	 * It sorts first because every server row has nodeid 0; the servers then follow by
	 * description. Here ids come from the table, not from a counter.
	 */
	public ArrayList<rowMacDetails> getRLUList() {
		ArrayList<rowMacDetails> _rowMacDetails = new ArrayList<rowMacDetails>();
		ResultSet rs = null;
		PreparedStatement query = null;
		String sql = "";

		try {
			sql  = "select 0 id ,-1 nodeid,0 parentnodeid,'' ipaddress,'' macaddress,'' parentmacaddress,'_' rlucode, 'Home' description,0 \"level\",1 \"type\" "
					+ "union "
					+ "select id,0 nodeid,0 parentnodeid,ipaddress,coalesce(macid,'') macaddress,'' parentmacaddress,coalesce(rlucode,'') rlucode,case when coalesce(location,'') = '' then coalesce(rlucode,'') else coalesce(location,'') end description, 1 \"level\",1 \"type\" "
					+ "from pbx.m_control_rluserver where coalesce(macid,'') <> '' order by nodeid,description";
			db.openConnectionSwitch();
			query = db.getConnectionSwitch().prepareStatement(sql);
			rs = query.executeQuery();

			while (rs.next()) {

				rowMacDetails _data = new rowMacDetails(rs.getLong("id"), rs.getString("nodeid"), rs.getString("parentnodeid"), rs.getString("ipaddress"),
						rs.getString("macaddress"), rs.getString("parentmacaddress"),rs.getString("rlucode"),rs.getString("description"), rs.getInt("level"),
						rs.getInt("type"),0,0);

				_rowMacDetails.add(_data);

			}	
			if(db.getConnectionSwitch()!=null) {
				db.closeConnectionSwitch();
			}

			return _rowMacDetails;

		}
		catch(Exception ex) {
			logger.error("Error in getRLUList Function " + ex.getMessage());
			logger.error(nodeInformationDao.Log4jPrintStackTrace(ex));
			return _rowMacDetails;
		}
		finally {

			if(db.getConnectionSwitch()!=null) {
				db.closeConnectionSwitch();
			}
		}
	}
	/**
	 * Groups active node locations and, for each group with an rlucode, fills in its map position,
	 * device count, alert count and either an alert colour or an outage status. Groups with an
	 * empty rlucode are still returned, without these fields.
	 */
	public ArrayList<rowMacDetails> getRLUListV2(boolean showAlertOnTop) {
		ArrayList<rowMacDetails> _rowMacDetails = new ArrayList<rowMacDetails>();
		ArrayList<rowMacDetails> _finalRluList = new ArrayList<rowMacDetails>();
		ResultSet rs = null;
		PreparedStatement query = null;
		String sql = "";
		String nodelocationtop = "";
		String nodelocationleft = "";
		try {

			// One row per parent, rlucode and location name, with the highest id standing for the
			// group. Ordering by nodeid, which equals that id, puts groups in id order, and
			// description descending only breaks ties.
			sql  = "select\r\n"
					+ "\t\t\t\t\t max(id)\r\n"
					+ "\t\t\t\t\t  id,max(id)\r\n"
					+ "\t\t\t\t\t  as nodeid,parentid as parentnodeid,max(ip) as ipaddress,\r\n"
					+ "\t\t\t\t\t max(macid) macaddress,'' parentmacaddress,coalesce(rlucode,'') rlucode,\r\n"
					+ "\t\t\t\t\t case when coalesce(locationname,'') = '' then coalesce(rlucode,'') else coalesce(locationname,'') end description, \r\n"
					+ "\t\t\t\t\t 1 as level,1 as type from coralnms.m_nodelocation \r\n"
					+ "\t\t\t\t\t where isactive='Y'\r\n"
					+ "\t\t\t\t\t group by parentid,rlucode,locationname\r\n"
					+ "\t\t\t\t\t \r\n"
					+ "\t\t\t\t\t order by nodeid,description desc;";  

			 
			db.openConnection();
			query = db.getConnection().prepareStatement(sql);
			rs = query.executeQuery();
			
			 
			while (rs.next()) {

				rowMacDetails _data = new rowMacDetails(rs.getLong("id"), rs.getString("nodeid"), rs.getString("parentnodeid"), rs.getString("ipaddress"),
						rs.getString("macaddress"), rs.getString("parentmacaddress"),rs.getString("rlucode"),rs.getString("description"), rs.getInt("level"),
						rs.getInt("type"),0,0);
				// Every row carries the caller's showAlertOnTop flag.
				if(showAlertOnTop) {
					_data.setShowAlertsAtTop(true);
				}
				else {
					_data.setShowAlertsAtTop(false);
				}

				_rowMacDetails.add(_data);

			}
			// The connection used for the grouping query is closed, and a fresh one is opened for
			// the whole per-row loop below.
			if(db.getConnection()!=null) {
				db.closeConnection();
			}

			db.openConnection();
			if(_rowMacDetails.size()>0) {

				for(rowMacDetails data:_rowMacDetails) {

					if(!data.getRlucode().isEmpty()) {

						int totalDevices = 0;
						int totalAlerts = 0;					
						//update rs top and left postion
						sql = "select coalesce(nodelocationtop,'') nodelocationtop,coalesce(nodelocationleft,'') nodelocationleft from coralnms.m_noderelation where nodeid = ? and locationid = 'rluloc';";

						query = db.getConnection().prepareStatement(sql);
						query.setLong(1, data.getId());
						nodelocationtop = nodelocationleft = "";
						rs = query.executeQuery();
						while (rs.next()) {
							nodelocationtop = rs.getString("nodelocationtop");	
							nodelocationleft = rs.getString("nodelocationleft");	
						}

						data.setNodelocationleft(nodelocationleft);
						data.setNodelocationtop(nodelocationtop);



						ArrayList<allNodesDetails> allNodesCount = new ArrayList<allNodesDetails>();
						rowChildNodeInformation obj = new rowChildNodeInformation();	

						// Counts the child nodes under this rlucode. Those whose col1 starts with
						// W or E count as alerts, and the list size gives the device total.
						allNodesCount = obj.getChildNodesInformation(db.getConnection(), "rluloc", -1L, data.getRlucode());

						if (allNodesCount.size() > 0) {
							for (allNodesDetails objNode : allNodesCount) {							
								if(objNode.getCol1().startsWith("W") || objNode.getCol1().startsWith("E")) {  /// W or E
									totalAlerts++;
								}
							}
						}

						totalDevices = allNodesCount.size();	
						data.setTotalNodes(totalDevices);


						//if empty set device staus on RLU
						String severityColor = "";
						// When authentication is missing, auth is null and the call throws, so the
						// outer catch returns the rows finished so far.
						if(showAlertOnTop) {
							List<alertDetails> returnValue = new ArrayList<alertDetails>(); 
							
							
							if ( db.getConnection() != null) {
								Authentication auth = SecurityContextHolder.getContext().getAuthentication();
								alertDetails _alertDetails = new alertDetails();		
								returnValue = _alertDetails.getalertDetails(db.getConnection(),auth.getName(),data.getRlucode());								 
							}

							// Picks the colour of the most severe level present, in order from
							// Critical down to Indeterminate. Within a level, the last alert seen
							// sets the colour. For example, two Minor alerts and one Warning give
							// the last Minor alert's colour. Severity text that matches no case is
							// ignored.
							if(returnValue!=null) {
								data.setTotalAlerts(returnValue.size());
								int critical=0;
								int major=0;
								int minor=0;
								int warning=0;
								int normal=0;
								int cleared=0;
								int intermidiate=0;
								String criticalColor="";
								String majorColor="";
								String minorColor="";
								String warningColor="";
								String normalColor="";
								String clearedColor="";
								String intermidiateColor="";

								
								for (alertDetails alerts : returnValue) {
									switch (alerts.getSeverity()) {
									case "Critical (7)":
										critical += 1;
										criticalColor = alerts.getSeveritystatus();
										break;
									case "Major (6)":
										major += 1;
										majorColor = alerts.getSeveritystatus();
										break;
									case "Minor (5)":
										minor += 1;
										minorColor = alerts.getSeveritystatus();
										break;
									case "Warning (4)":
										warning += 1;
										warningColor = alerts.getSeveritystatus();
										break;
									case "Normal (3)":
										normal += 1;
										normalColor = alerts.getSeveritystatus();
										break;
									case "Cleared (2)":
										cleared += 1;
										clearedColor = alerts.getSeveritystatus();
										break;										
									case "Indeterminate (1)":
										intermidiate += 1;
										intermidiateColor = alerts.getSeveritystatus();
										break;	
									}
								}
								
								if(critical>0) {
									severityColor = criticalColor;
								}
								else if(major>0) {
									severityColor = majorColor;
								}							
								else if(minor>0) {
									severityColor = minorColor;
								}
								else if(warning>0) {
									severityColor = warningColor;
								}
								else if(normal>0) {
									severityColor = normalColor;
								}
								else if(cleared>0) {
									severityColor = clearedColor;
								}
								else if(intermidiate>0) {
									severityColor = intermidiateColor;
								}
								data.setSeverityColor(severityColor);
								
							}
							else {
								data.setSeverityColor("");
							}
							// In alert mode the node status is cleared; the block below resets it
							// if no colour was found.
							data.setNodestatus("");

						}

						// Runs when alert mode is off or no listed severity matched. totalAlerts
						// is replaced by the faulty device count.
						if(severityColor.isEmpty()) {
							ActionInfo returnValue = new ActionInfo();

							if ( db.getConnection() != null) {
								Authentication auth = SecurityContextHolder.getContext().getAuthentication();
								alertDetails _alertDetails = new alertDetails();		
								returnValue = _alertDetails.getfaultyDeviceCount(db.getConnection(),auth.getName(),data.getRlucode());								
							}

							data.setTotalAlerts(returnValue.getStatus());

							if(totalDevices > 0 && totalAlerts > 0) {
								// The outage share is floored before comparison. For example, 3
								// alerts of 5 devices gives 60 and "E", 2 of 5 gives 40 and "W",
								// and 49.9 floors to 49 and gives "W". With zero alerts, the
								// status is left as it was.
								double outagepercentage = Math.floor(((double) totalAlerts / totalDevices) * 100);							
								if(outagepercentage >=50) {
									data.setNodestatus("E");
								}
								else {
									data.setNodestatus("W");
								}
							}

							data.setSeverityColor("");
						}	



					}

					//make final list
					_finalRluList.add(data);
				}
			}

		}
		catch(Exception ex) {
			logger.error("Error in getRLUList Function " + ex.getMessage());
			logger.error(nodeInformationDao.Log4jPrintStackTrace(ex));
			// On failure, only rows completed before the error are returned.
			return _finalRluList;
		}
		finally {

			if(db.getConnectionSwitchHost()!=null) {
				db.getConnectionSwitchHost();
			}

			if(db.getConnection()!=null) {
				db.closeConnection();
			}
		}

		return _finalRluList;
	}

	/**
	 * The result covers every row of the base view; macaddress is not used in the query. All rows
	 * E gives "E". Any W, or more than one E but not all, gives "W". Anything else gives "Z". For
	 * example, one E among four Z rows gives "Z", and two E rows of four give "W". An empty view
	 * gives "Z".
	 */
	public String getConnectedLayer3MacStatus(String macaddress){
		String _ret = "Z";  
		ResultSet rs = null;
		PreparedStatement query = null;
		String sql = "";
		int _eCount = 0;
		int _wCount = 0;
		int _zCount = 0;
		int _tCount = 0;

		try {
			sql = "select nodestatus from coralnms.view_getnodeinformation_base";
			db.openConnection();
			query = db.getConnection().prepareStatement(sql);
			rs = query.executeQuery();
			while (rs.next()) {
				_tCount += 1;
				// A null nodestatus throws here, and the catch returns the initial "Z".
				if(rs.getString("nodestatus").toUpperCase().startsWith("E")) {
					_eCount += 1;
				}
				else if(rs.getString("nodestatus").toUpperCase().startsWith("W")) {
					_wCount += 1;
				} else if (rs.getString("nodestatus").toUpperCase().startsWith("Z")) {
					_zCount += 1;
				}
			}

			if(_tCount>0 && _tCount==_eCount) {
				_ret = "E";
			} else if (_tCount>0 && (_wCount>0 || (_eCount>1 && _eCount<_tCount))){
				_ret = "W";
			}    else if (_tCount>0 && _tCount==_zCount){    			
				_ret = "Z";
			}    else{    			
				_ret = "Z";
			}	 	

		}
		catch(Exception ex ) {
			logger.error("Error in getConnectedLayer3MacStatus Function " + ex.getMessage());
			logger.error(nodeInformationDao.Log4jPrintStackTrace(ex));
			return _ret;
		}

		finally {

			if(db.getConnection()!=null) {
				db.closeConnection();
			}
		}
		return _ret;

	}

	/**
	 * Computes the status for one rlucode in SQL. Any W, or some but not all rows E, gives "W";
	 * all E gives "E"; otherwise "Z". Unlike the whole-network rule, a single E among four rows
	 * gives "W" here. With no rows for the rlucode, the result stays "Z".
	 */
	public String getRluStatus(String rlucode) {
		String _ret = "Z";   
		ResultSet rs = null;
		PreparedStatement query = null;
		String sql = "";

		try {
			// LIKE here is case-sensitive, so lowercase statuses count as neither E nor W.
			sql = "SELECT RLUCODE, CASE WHEN (rcnt > 0 AND ((rcnt > estatus AND estatus > 0) OR wstatus > 0)) THEN 'W'  "
					+ "ELSE CASE WHEN (rcnt > 0 AND ((rcnt = estatus AND estatus > 0))) THEN 'E'  "
					+ "ELSE 'Z' END END nodestatus "
					+ "FROM( SELECT  rlucode, count(*) rcnt, sum(case when nodestatus like 'E%' then 1 else 0 end ) estatus, "
					+ "sum(case when nodestatus like 'W%' then 1 else 0 end ) wstatus, "
					+ "sum(case when coalesce(nodestatus,'Z') like 'Z%' then 1 else 0 end ) zstatus "
					+ "FROM coralnms.view_getnodeinformation_base A WHERE COALESCE(rlucode,'') = ? group by rlucode )A";
			db.openConnection();
			query = db.getConnection().prepareStatement(sql);
			query.setString(1, rlucode);
			rs = query.executeQuery();
			while (rs.next()) {				
				_ret = rs.getString("nodestatus");		
			}
		}
		catch(Exception ex ) {
			logger.error("Error in getRluStatus Function " + ex.getMessage());
			logger.error(nodeInformationDao.Log4jPrintStackTrace(ex));
			return _ret;
		}

		finally {
			if(db.getConnection()!=null) {
				db.closeConnection();
			}
		}
		return _ret;
	}	



	/**
	 * Applies the whole-network counting rules to one rlucode in Java. A single E among several
	 * rows therefore gives "Z".
	 */
	public String getRluStatus_OLD(String rlucode) {
		String _ret = "Z";   
		ResultSet rs = null;
		PreparedStatement query = null;
		String sql = "";
		int _eCount = 0;
		int _wCount = 0;
		int _zCount = 0;
		int _tCount = 0;
		try {
			sql = "select nodestatus from coralnms.view_getnodeinformation_base where rlucode = ?";
			db.openConnection();
			query = db.getConnection().prepareStatement(sql);
			query.setString(1, rlucode);
			rs = query.executeQuery();
			while (rs.next()) {
				_tCount += 1;
				if(rs.getString("nodestatus").toUpperCase().startsWith("E")) {
					_eCount += 1;
				}
				else if(rs.getString("nodestatus").toUpperCase().startsWith("W")) {
					_wCount += 1;
				} else if (rs.getString("nodestatus").toUpperCase().startsWith("Z")) {
					_zCount += 1;
				}
			}

			if(_tCount>0 && _tCount==_eCount) {
				_ret = "E";
			} else if (_tCount>0 && (_wCount>0 || (_eCount>1 && _eCount<_tCount))){
				_ret = "W";
			}    else if (_tCount>0 && _tCount==_zCount){    			
				_ret = "Z";
			}    else{    			
				_ret = "Z";
			}	 	

		}
		catch(Exception ex ) {
			logger.error("Error in getRluStatus Function " + ex.getMessage());
			logger.error(nodeInformationDao.Log4jPrintStackTrace(ex));
			return _ret;
		}

		finally {
			if(db.getConnection()!=null) {
				db.closeConnection();
			}
		}

		return _ret;			

	}
	/**
	 * Returns 1 when no node of the rlucode has invid 0, which includes an rlucode with no nodes
	 * at all, and 0 otherwise. A failure also gives 0, which generateRelation shows as ":O".
	 */
	public int getRluInventoryStatus(String rlucode) {
		int _ret = 0;   
		ResultSet rs = null;
		PreparedStatement query = null;
		String sql = "";
		try {
			sql = "select count(*) rcnt from coralnms.view_getnodeinformation_base where rlucode = ? and invid = 0";
			db.openConnection();
			query = db.getConnection().prepareStatement(sql);
			query.setString(1, rlucode);				
			rs = query.executeQuery();
			while (rs.next()) {
				if(rs.getInt("rcnt")==0) {
					_ret = 1;
				}
				else {
					_ret = 0;
				}
			}

		}
		catch(Exception ex ) {
			logger.error("Error in getRluInventoryStatus Function " + ex.getMessage());
			logger.error(nodeInformationDao.Log4jPrintStackTrace(ex));
			return _ret;
		}

		finally {
			if(db.getConnection()!=null) {
				db.closeConnection();
			}
		}

		return _ret;			

	}	
	/**
	 * Applies the same rule over all nodes: 1 only when no row has invid 0.
	 */
	public int getControlServerInventoryStatus() {
		int _ret = 0;   
		ResultSet rs = null;
		PreparedStatement query = null;
		String sql = "";
		try {
			sql = "select count(*) rcnt from coralnms.view_getnodeinformation_base where invid = 0";
			db.openConnection();
			query = db.getConnection().prepareStatement(sql);				
			rs = query.executeQuery();
			while (rs.next()) {
				if(rs.getInt("rcnt")==0) {
					_ret = 1;
				}
				else {
					_ret = 0;
				}
			}

		}
		catch(Exception ex ) {
			logger.error("Error in getControlServerInventoryStatus Function " + ex.getMessage());
			logger.error(nodeInformationDao.Log4jPrintStackTrace(ex));
			return _ret;
		}

		finally {
			if(db.getConnection()!=null) {
				db.closeConnection();
			}
		}

		return _ret;			

	}	

	/**
	 * Asks the database function for the trap text; with several rows, the last wins. An empty
	 * result falls back to a built message: state 1 means UP and any other value Down, so port 5
	 * with state 0 ends in "Port No. 5 is Down". If the query throws, the fallback is skipped and
	 * "" is returned.
	 */
	public String trapMessage(String ip, int port,int state) {   

		String message="";
		ResultSet rs = null;
		PreparedStatement query = null;
		String sql = "";
		try {
			sql = "select coalesce(message,'') message from coralnms.nms_fn_gettrapmessage(?,?,?)";
			db.openConnection();
			query = db.getConnection().prepareStatement(sql);
			query.setString(1, ip);
			query.setInt(2, port);
			query.setInt(3, state);
			rs = query.executeQuery();

			while (rs.next()) {
				if(rs.getString("message")!=null) {
					message = rs.getString("message").toString();
				}
			}	
			if(message.isEmpty()) {
				message = state==1 ? "Switch IP (" + ip + "), Port No. " + port + " is UP" : "Switch IP (" + ip + "), Port No. " + port + " is Down";
			}
		}
		catch(Exception ex ) {
			logger.error("Error in trapMessage Function " + ex.getMessage());
			logger.error(nodeInformationDao.Log4jPrintStackTrace(ex));

		}

		finally {
			if(db.getConnection()!=null) {
				db.closeConnection();
			}
		}
		logger.info("Trap Message : " + message);
		return message;
	}	

}
