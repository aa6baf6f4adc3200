/*
 * Serves the extension status page and the JSON calls behind it: configured cluster nodes other
 * than this host, a paged list of phone extensions with their total, and one extension's SIP
 * registration status on a chosen node. A shell command lists this host's IPv4 addresses, and
 * those addresses are left out of the node list. A status check first confirms the node is
 * configured or is 127.0.0.1. It then opens a connection to that node's database, checks the
 * extension exists there and summarises its registrations.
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
@RequestMapping(value = "/app/systems")
public class ControllerExtensionStatus {

	private static final Logger logger = Logger.getLogger(ControllerExtensionStatus.class);
	private static String modulePath = "app/systems";
	private static String moduleId = "appExtensionStatus";
	private static String moduleTitle = "IRISIVDX Cloud";
	private static String moduleIcon = "zmdi-pin";

	@Autowired
	@Qualifier("dataSourceSwitch")
	private DataSource dsSwitch;

	/**
	 * Renders app/systems/extensionstatus with the module attributes the page template reads.
	 */
	@RequestMapping(value = "/ExtensionStatus", method = RequestMethod.GET)
	public String excludeip(ModelMap model, HttpServletRequest request, HttpServletResponse response) throws SQLException {
		model.addAttribute("modulePath", modulePath);
		model.addAttribute("moduleId", moduleId);
		model.addAttribute("moduleTitle", moduleTitle);
		model.addAttribute("moduleIcon", moduleIcon);
		model.addAttribute("pageTitle", "Extension Status");
		return modulePath + "/" + "extensionstatus";
	}



	/**
	 * Returns rows with one nodeip key each, in nodeid order. If the shell command prints nothing
	 * or fails, _ip stays empty and every configured node is returned, this host included.
	 */
	@RequestMapping(value = "/getserver" , method = RequestMethod.POST )
    public @ResponseBody List<Map<String, Object>> getserver(HttpServletRequest request, HttpServletResponse response)
    {
    	String _ip = "";
        JdbcTemplate db = new JdbcTemplate(dsSwitch);
        // The command prints each global IPv4 address of this host on its own line with a comma
        // appended, and getcurrentnodeip joins the lines, so two addresses A and B arrive as
        // "A,B,".
        _ip = getcurrentnodeip("ip -o -4 addr list | grep global |awk '{print $4}' | cut -d/ -f1 | sed 's/$/,/'");
        // Leaves out nodes whose address is one of this host's own addresses
        String sql = "select nodeip from pbx.m_nodeconfiguration  where not (nodeip::text = any (string_to_array(?, ','))) order by nodeid";
        String _sql = "select nodeip from pbx.m_nodeconfiguration order by nodeid";

		// string_to_array splits on commas, so the trailing comma adds an empty last element next
		// to the real addresses.
		if (_ip.length() >0)
		{
			logger.info("Query Exec for Execlude local ip : " + sql);
        	return db.queryForList(sql, _ip);
		}
		else
		{
			logger.info("Query Exec for include local ip : " + sql);
        	return db.queryForList(_sql);
		}
    }


    /**
     * Runs cmd through /bin/sh and returns its standard output joined without line breaks, or an
     * empty string if exec or waitFor throws. Output is read only after the process has ended, and
     * standard error is never read.
     */
    public String getcurrentnodeip(String cmd)
	{
		String rtrval="";
		String str = "";
		String pstr = "";
		try {
			String[] cmd1 = { cmd };
			String[] finalcommand = readfullcommmand(cmd);
			logger.info("commnad to find local ip :" + finalcommand);
			Process p = Runtime.getRuntime().exec(finalcommand);
			p.waitFor();
			BufferedReader outbuf = new BufferedReader(new InputStreamReader(p.getInputStream()));
			while ((str = outbuf.readLine()) != null) {
				pstr = pstr + str;
			}
			rtrval = pstr;

		} catch (IOException e) {
			logger.error("Exception in getcurrentnodeip " + e);
		} catch (InterruptedException e) {
			logger.error("Exception in getcurrentnodeip " + e);		}
		logger.info("local ip :" + rtrval);
		return rtrval;
	}

	/**
	 * Passing the command to /bin/sh -c lets the shell handle its pipes and quotes, which
	 * Runtime.exec would otherwise split on spaces.
	 */
	public String[] readfullcommmand(String cmd) {
		String[] cmd1 = { "/bin/sh", "-c", cmd };
		logger.info("cmd Exec : " + cmd);
		return cmd1;
	}


	/**
	 * Returns up to 100 sorted phone extensions for a page numbered from 1. For pageno "3" the
	 * offset is (3-1)*100 = 200, giving rows 201 to 300. An empty pageno gives the first page, and
	 * a non-numeric one makes parseInt throw out of the handler.
	 */
	@RequestMapping(value = "/getextension/{pageno}" , method = RequestMethod.POST )
    public @ResponseBody List<Map<String, Object>> getExtension(HttpServletRequest request, HttpServletResponse response,@PathVariable("pageno") String pageno)
    {
        JdbcTemplate db = new JdbcTemplate(dsSwitch);
		int _offset = 0;
		String _sql = "";

		if (!pageno.isEmpty())
			_offset = (Integer.parseInt(pageno) - 1) * 100;

		_sql = "select extension from pbx.extensions where extension_type='phone' order by extension limit 100 offset " + _offset;
		logger.info("getExtension method() => " + _sql);
        return db.queryForList(_sql);
    }


	/**
	 * Total of phone extensions, from which the page can work out how many 100-row pages
	 * getextension has.
	 */
	@RequestMapping(value = "/getextensioncount" , method = RequestMethod.POST )
    public @ResponseBody int getExtensionCount(HttpServletRequest request, HttpServletResponse response)
    {
        JdbcTemplate db = new JdbcTemplate(dsSwitch);
		String _sql = "";

		_sql = "select count(*) from pbx.extensions where extension_type='phone' ";
		logger.info("getExtensionCount method() => " + _sql);

        return db.queryForObject(_sql, Integer.class);
    }


	/**
	 * Reports whether extension is registered on the node at nodeip. message holds an HTML
	 * fragment and data a short label: connection error, not available, registered or not
	 * registered. Both queries share one connection, which is closed in the finally block.
	 */
	@RequestMapping(value = "/getown_server_status/{extension}/{nodeip}" , method = RequestMethod.POST )
    public @ResponseBody postInfo getown_server_status(HttpServletRequest request, HttpServletResponse response,@PathVariable("extension") String extension,@PathVariable("nodeip") String nodeip)
    {
        postInfo returnVal = new postInfo();
        int count = 0;
        int extension_count = 0;

        Connection conn = isKnownNode(nodeip) ? getConnection(nodeip) : null;
        ResultSet userData = null;
        PreparedStatement preparedstatement = null;

		String _extDetails = "";
		_extDetails = "Ext. : " + extension + ", NodeIp : " + nodeip + ", Status : ";

        if (conn == null)
	    {
	        returnVal.setMessage("Database Connection Error");
	        returnVal.setData("Database Connection Error");
	        return returnVal;
        }

		String __sql = "select count(*) from pbx.extensions where extension=?";

	    try
	    {
	        preparedstatement = conn.prepareStatement(__sql);
	        preparedstatement.setString(1,extension);

			logger.info("Query Execute for Status Extension Result: " + __sql);
	        userData = preparedstatement.executeQuery();
            while (userData.next()) {
                extension_count = userData.getInt("count");
            }
			
			preparedstatement = null;
			userData = null;

            if (extension_count > 0)
            {
				String _extensionStatus = "";
				// Gives one row for the user. STRING_AGG joins each registration's address, port
				// and expiry, separated by </br>, and converts the expires epoch value to a
				// timestamp without fractional seconds.
				String sql = "select count(*),STRING_AGG('Network Ip : ' || network_ip || ', Network Port : ' || network_port || ', Expired On : ' || " +
							"to_timestamp(expires)::timestamp(0), '</br>') As extensionstatus from sip_registrations where sip_user = ?";

    	        try {
    		        preparedstatement = conn.prepareStatement(sql);
    		        preparedstatement.setString(1,extension);

                    logger.info("Query Execute for Status Extension Result: " + sql);
    		        userData = preparedstatement.executeQuery();
					while (userData.next()) {
						count = userData.getInt("count");
						_extensionStatus = userData.getString("extensionstatus");
					}

                    if (count > 0) {
						String _message = "";

						// With count 2, the message begins "** Extension Multi Registered (2)
						// **</br>" and is followed by both registration lines.
						if (count > 1)
						{
							_message = _message + "** Extension Multi Registered (" + count + ") **";
							_message = _message + "</br>";
						}
						if (!_extensionStatus.isEmpty())
							_message = _message + _extensionStatus;
						else
							_message = _message + "Registered";

                        returnVal.setMessage(_extDetails + "Registered</br>" + _message);
                        returnVal.setData("Extension Registered");
                    } else if(count == 0) {
                        returnVal.setMessage(_extDetails + "Not Registered");
                        returnVal.setData("Extension Not Registered");
                    }

    	        } catch (SQLException e) {
    	            // If this query fails, returnVal comes back without the message and data this
    	            // method would otherwise set.
    	            logger.error("Exception in getown_server_status ",e);
    	        }
			}
			else
			{
                returnVal.setMessage(_extDetails + "Not Available");
                returnVal.setData("Extension Not Available");
            }

        } catch (SQLException e){
            logger.error("Exception in getown_server_status ",e);
        }
		finally {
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


    private boolean isKnownNode(String nodeip)
    {
        if (nodeip.equals("127.0.0.1"))
            return true;
        Integer n = new JdbcTemplate(dsSwitch).queryForObject("select count(*) from pbx.m_nodeconfiguration where nodeip::text = ?", Integer.class, nodeip);
        return n != null && n > 0;
    }

    private Connection getConnection(String nodeip)
    {
        Connection conn = null;
		try
		{
			if (nodeip.equals("127.0.0.1"))
			{
				if (dsSwitch != null)
				{
					conn = dsSwitch.getConnection();
					logger.info("Database Connection from Connection Pool 127.0.0.1");
				}
			}
			else
			{
				Class.forName("org.postgresql.Driver");
				String userUrl = "jdbc:postgresql://" + nodeip + ":5432/switch?connectTimeout=2&ApplicationName=iriscloud_d";
				logger.info("Database Connection: " + userUrl);
				// the node takes the login of this server's own pool
				org.apache.tomcat.jdbc.pool.DataSource pool = (org.apache.tomcat.jdbc.pool.DataSource) dsSwitch;
				conn = DriverManager.getConnection(userUrl, pool.getUsername(), pool.getPassword());
			}
			return conn;
		}
		catch(Exception e)
		{
			logger.error("Exception in Database Connection" + nodeip + e);
			return null;
		}
    }
}
