/*
 * Spring MVC controller that serves an agent status page and three POST endpoints that return
 * JSON. getserverAgent reads node addresses from the switch database and leaves out the addresses
 * of this host, which it finds by running a shell pipeline through getcurrentnodeip and
 * readfullcommmand. getExtension returns agent names from the local call-center database, 100 per
 * page. getown_server_status opens a connection to one node through getConnection and builds an
 * HTML-formatted summary from that node's agents and tiers tables, then closes the connection in
 * its finally block.
 */
package com.welrozo.web.app.systems;

import com.welrozo.app.config.classes.postInfo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.sql.DataSource;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Controller;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/app/systems")
public class ControllerAgentStatus {
	private static final Logger logger = Logger.getLogger(ControllerAgentStatus.class);
	
	/**
	 * These four static values are copied into the model by the page handler.
	 */
	private static String modulePath = "app/systems";
	private static String moduleId = "appAgentStatus";
	private static String moduleTitle = "IRISIVDX Cloud";
	private static String moduleIcon = "zmdi-pin";
	
	/**
	 * The switch source holds the node configuration table. The call-center source is used for the
	 * local node and also supplies the login for remote nodes.
	 */
	@Autowired
	@Qualifier("dataSourceSwitch") private DataSource dsSwitch;
	
	@Autowired
	@Qualifier("dataSourceCallCenter") private DataSource dsCallCenter;
	
	
	/**
	 * Only fills the model and returns the view name. It does no database work.
	 */
	@RequestMapping(value = "/Agent_Status", method = RequestMethod.GET)
	public String excludeip(ModelMap model,HttpServletRequest request, HttpServletResponse response) throws SQLException{
		model.addAttribute("modulePath", ControllerAgentStatus.modulePath);
		model.addAttribute("moduleId", ControllerAgentStatus.moduleId);
		model.addAttribute("moduleTitle", ControllerAgentStatus.moduleTitle);
		model.addAttribute("moduleIcon", ControllerAgentStatus.moduleIcon);
		model.addAttribute("pageTitle", "Agent Status");
		
		return "app/systems/AgentStatus";
	}
	
	
	
	@RequestMapping(value = "/getserverAgent", method = RequestMethod.POST)
	@ResponseBody
	public List<Map<String, Object>> getserverAgent(HttpServletRequest request,HttpServletResponse response)
	{
	       String _ip="";
	       JdbcTemplate db =new JdbcTemplate(dsSwitch); 
	       _ip=getcurrentnodeip("ip -o -4 addr list | grep global |awk '{print $4}' | cut -d/ -f1 | sed 's/$/,/'");
	       // nodes other than the local one, when the local ip is known
	       String sql ="select nodeip from pbx.m_nodeconfiguration  where not (nodeip::text = any (string_to_array(?, ','))) order by id desc ";
	       String _sql ="select nodeip from pbx.m_nodeconfiguration order by id desc";
	       // An empty result (command failed or found no global address) lists every configured
	       // node. Otherwise the query leaves out any node whose address is one of the addresses
	       // the command lists.
	       if(_ip.length()>0){
	    	   logger.info("Query Exec for Execlude local ip in ControllerAgentStatus : "+sql);
	    	   return db.queryForList(sql, _ip);
	       }else{ 
	    	   logger.info("Query Exec for include local ip in ControllerAgentStatus : "+_sql);
	       return db.queryForList(_sql);
	       }
	}

	  /**
	   * Runs the command through a shell, waits for it to exit, then joins its stdout lines with
	   * no separator.
	   */
	  public String getcurrentnodeip(String cmd)
	  {
	    String rtrval = "";
	    String str = "";String pstr = "";
	    try
	    {
		  String[] cmd1 = {cmd};
	      String[] finalcommand = readfullcommmand(cmd);// run through /bin/sh -c
	       logger.info("commnad to find local ip :"+finalcommand);
	      Process p = Runtime.getRuntime().exec(finalcommand); 
	      p.waitFor();
	      BufferedReader outbuf = new BufferedReader(
	        new InputStreamReader(p.getInputStream()));
	      while ((str = outbuf.readLine()) != null) {
	        pstr = pstr + str;
	      }
	      // rtrval is set only after the whole output has been read. An IOException or
	      // InterruptedException therefore returns "", which makes the caller list every node.
	      rtrval = pstr;
	    }
	    catch (IOException e) {
	    	logger.error("Exception in getcurrentnodeip in ControllerAgentStatus "+e);
	    } catch (InterruptedException e) {
	    	logger.error("Exception in getcurrentnodeip in ControllerAgentStatus"+e);
	    }
	    logger.info("local ip :"+rtrval);
	    return rtrval;
	  }
    /**
     * Wrapping the command in /bin/sh -c lets the shell handle the pipes and quotes. Runtime.exec
     * would otherwise split the string on whitespace.
     */
    public String[] readfullcommmand(String cmd){
		
		String[] cmd1 = {
				"/bin/sh",
				"-c",
				cmd
		};
		logger.info("cmd Exec : "+cmd);
		return cmd1;
	}
	
    @RequestMapping(value = "/getextensionAgent/{pageno}", method = RequestMethod.POST)
    @ResponseBody
	public List<Map<String, Object>> getExtension(HttpServletRequest request, HttpServletResponse response,@PathVariable("pageno") String pageno)
	{
		    JdbcTemplate db =new JdbcTemplate(dsCallCenter); 
			int _offset=0;
			String _sql="";
			if (!pageno.isEmpty()) {
				// Page 1 gives offset 0 and page 3 gives offset 200. An empty value keeps offset
				// 0, and a non-numeric value throws NumberFormatException to the caller.
				_offset= (Integer.parseInt(pageno)-1)*100;
			}
			// _offset is an int, so only digits are concatenated into the SQL.
			_sql = "select name from public.agents order by name limit 100 offset "+_offset;
			logger.info("getExtension1 method() => "+_sql);
			return db.queryForList(_sql);
	}
    
    // agent status and tiers of an extension on the given node
  	@RequestMapping(value = "/getown_server_statusAgent/{extension}/{nodeip}", method = RequestMethod.POST)
  	@ResponseBody
  	public postInfo getown_server_status(HttpServletRequest request, HttpServletResponse response,
  			@PathVariable("extension") String extension,@PathVariable("nodeip") String nodeip)
  	{
		// setData carries a short status label and setMessage carries the display text. If the
		// first query fails, neither is set.
		postInfo returnVal = new postInfo();
		int count = 0;int extension_count=0;int cnt = 0;
		// null means the node is not configured or the connection attempt failed.
		Connection  conn = this.getConnection(nodeip);
		ResultSet userData=null;
		PreparedStatement preparedstatement=null;
		if (conn == null) {
			returnVal.setMessage("Database Connection Error");
			returnVal.setData( "Database Connection Error");
			return returnVal;
		}
		
		// In PostgreSQL, count(*) with no alias produces a column named "count", which is read
		// below.
		String __sql = "select count(*) from public.agents where name=?";
		try {
			preparedstatement = conn.prepareStatement(__sql);
			preparedstatement.setString(1, extension);
			logger.info("Query Execute for Agent Status Result: " +__sql);
			userData = preparedstatement.executeQuery();
			while (userData.next()) {
				extension_count = userData.getInt("count");
			}
			userData.close();
			preparedstatement.close();
			// Nulling the variables after closing them stops the finally block from closing them a
			// second time. The next query reuses the same variables.
			userData=null;preparedstatement=null;
			if(extension_count > 0)
			 {
						String _agentstatus = "",_extension="",_tiers="",_message="";
						// There is one row per contact, and the loop keeps the last row's values.
						// STRING_AGG joins the status/state pairs with no separator.
						String sql = "select count(*),contact as ext,"
									+ "coalesce(STRING_AGG('Status : ' || status || ', State : ' || a.state , ''),'') As agentstatus"
									+" from  public.agents a where name=? group by contact";
			
						try {
							preparedstatement = conn.prepareStatement(sql);
							preparedstatement.setString(1, extension);
							logger.info("Query Execute for Status Extension Result: " + sql );
							userData = preparedstatement.executeQuery();
							while (userData.next())
							{
								count=userData.getInt("count");
								_agentstatus=userData.getString("agentstatus");
								_extension = userData.getString("ext");
							}
							
							// count stays 0 only when the grouped query returned no rows, because
							// each group has a count of at least 1.
							if (count > 0) {
								if (userData != null) {
									userData.close();
								}
								if (preparedstatement != null) {
									preparedstatement.close();
								}
								// An aggregate without GROUP BY always returns exactly one row,
								// and coalesce turns "no tiers" into "". With queues q1 and q2,
								// cnt is 2 and tiers is "Queue : q1</br>Queue : q2".
								sql = "select count(*) as cnt,coalesce(STRING_AGG('Queue : '||b.queue , '</br>'),'') As tiers "
									 +" from tiers b where  agent =?";
								
								try {
									preparedstatement = conn.prepareStatement(sql);
									preparedstatement.setString(1, extension);
									logger.info("Query Execute for Status Extension Result: " + sql );
									userData = preparedstatement.executeQuery();
									while (userData.next())
									{
											cnt=userData.getInt("cnt");
											_tiers=userData.getString("tiers");
									}
									if(cnt > 0){
										_message = _message+"*** Agent Tiers Status" + "("+ cnt + ") ***";
										_message = _message+"</br>";
									   }
									if(!_tiers.isEmpty()){
										_message = _message+_tiers;
									}
								
								} catch (SQLException e) {
									// A failure in the tiers query is only logged. The reply is
									// still built with the agent status and whatever tier text was
									// gathered.
									logger.error("Exception in getown_server_status ", e);
								}
							
								// Example: "Extension: 1001, Status : Available, State :
								// Waiting</br>*** Agent Tiers Status(2) ***</br>Queue :
								// q1</br>Queue : q2".
								returnVal.setMessage(
										"Extension: " + _extension + ", " +_agentstatus+"</br>"+_message);
								returnVal.setData("Agent Available");
							}else if(count == 0){
								returnVal.setMessage("Agent Not Available");
								returnVal.setData( "Agent Not Available");
							}
							
						} catch (SQLException e) {
							logger.error("Exception in getown_server_status ", e);
						}
			 }else{
				 returnVal.setMessage("Agent Not Available");
				 returnVal.setData( "Agent Not Available");
			 }
			
		} catch (SQLException e) {
			logger.error("Exception in getown_server_status ", e);
		} finally{
			// Closes whatever is still open, including the connection from getConnection, whether
			// it came from the pool or from DriverManager.
			try {
				if (userData != null) {
					userData.close();
				}
				if (preparedstatement != null) {
					preparedstatement.close();
				}
				if (conn != null) {
						conn.close();
				}
			} catch (SQLException e) {
				logger.error("Exception in getown_server_status " + e);
			}
		}
				
  	return returnVal;
  	}
  	
    /**
     * Returns a connection to the coralapps database on the given node, or null on any failure.
     */
    public Connection getConnection(String nodeip) {
		Connection conn = null;

		try {
			if (nodeip.equals("127.0.0.1")) {
				if (dsCallCenter != null) {
					conn = this.dsCallCenter.getConnection();
					logger.info("Database Connection from Connection Pool 127.0.0.1");
				}
			}
			else {

				JdbcTemplate db = new JdbcTemplate(dsSwitch);
				// The address must appear in the node configuration table before any remote
				// connection is attempted.
				Integer known = db.queryForObject(
						"select count(*) from pbx.m_nodeconfiguration where nodeip = ?", Integer.class, nodeip);
				if (known == null || known.intValue() == 0) {
					logger.error("Database Connection: node not configured " + nodeip);
					return null;
				}

				Class.forName("org.postgresql.Driver");

				// Connects to port 5432, and connectTimeout=2 limits the wait for an unreachable
				// node to two seconds.
				String userUrl = "jdbc:postgresql://" + nodeip + ":5432/coralapps?connectTimeout=2&ApplicationName=iriscloud_d";
				
				logger.info("Database Connection: " + userUrl);

				// the node takes the login of this server's own pool
				org.apache.tomcat.jdbc.pool.DataSource pool = (org.apache.tomcat.jdbc.pool.DataSource) dsCallCenter;
				// The cast requires dsCallCenter to be a Tomcat JDBC pool DataSource. Otherwise
				// the ClassCastException is caught below and null is returned.
				conn = DriverManager.getConnection(userUrl, pool.getUsername(), pool.getPassword());
			}

			
			return conn;

		} catch (Exception e) {

			// Every exception is handled here, including a NullPointerException for a null nodeip,
			// and the method returns null.
			logger.error("Exception in Database Connection" + nodeip + e);
			return null;

		}

	}
  	
  	
  	
}
