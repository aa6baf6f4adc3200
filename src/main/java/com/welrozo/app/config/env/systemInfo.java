/*
 * Spring component for checking and applying this host's telephony-node setup. The constructor
 * captures the IPv4 addresses of eth0 and eth1, which then serve as the key for looking up this
 * node's row in the switch database. The get* methods each return a postInfo status/message pair
 * by combining shell command output, PostgreSQL queries, DNS lookups and local config files. The
 * set* methods write system files from classpath templates. setRLUInfo regenerates the keepalived,
 * checkping, vars.xml and SIP profile files from the RLU table, calling writeSIPProfile once per
 * RLU row. The two command runners, execute and executecommand, collect stdout and stderr lines
 * into a commandResult.
 */
package com.welrozo.app.config.env;

import com.welrozo.app.config.classes.commandResult;
import com.welrozo.app.config.classes.postInfo;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.StringWriter;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.sql.DataSource;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.commons.io.IOUtils;
import org.apache.log4j.Logger;
import org.codehaus.jackson.JsonGenerationException;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.core.env.Environment;
import org.springframework.core.io.ClassPathResource;
import org.springframework.core.io.Resource;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Component;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

@Component
public class systemInfo {

	/**
	 * Shared log4j logger; the command runners log every stdout and stderr line through it.
	 */
	private static final Logger logger = Logger.getLogger(systemInfo.class);
	
	/**
	 * IPv4 address of eth0 without the leading slash, or empty if none qualified; set once in the
	 * constructor and used as the ipaddress key in node-configuration queries.
	 */
	private String eth0 = "";
	/**
	 * IPv4 address of eth1, or empty; used as the nodeip key in node-configuration queries and as
	 * the #ETH1 value in the PostgreSQL templates.
	 */
	private String eth1 = "";
	private String hostname = "";
	
	/**
	 * Used for server-level queries, such as checking pg_database and creating the jobs database.
	 */
	@Autowired
	@Qualifier("dataSourceCoralApps")
	private DataSource dataSourceCoralApps;
	
	/**
	 * Used for every query against the pbx schema tables.
	 */
	@Autowired
	@Qualifier("dataSourceSwitch")
	private DataSource dataSourceSwitch;
	
	/**
	 * Supplies the optional system.rootfolder and system.dbfolder prefixes; each defaults to
	 * empty, so the hardcoded absolute paths are used as they are.
	 */
	@Autowired
	Environment env;
	
	/**
	 * Runs when Spring builds the bean, so the addresses reflect the interfaces at startup. A
	 * missing interface leaves its field empty. When several IPv4 addresses qualify, the last one
	 * in the list wins because each match overwrites the field.
	 */
	public systemInfo() throws SocketException {
		String interfaceName = "eth0";
		NetworkInterface networkInterface = NetworkInterface.getByName(interfaceName);
		if (networkInterface != null) {
			List<InterfaceAddress> inetAddressAll = networkInterface.getInterfaceAddresses();
			for (InterfaceAddress address : inetAddressAll) {
	            InetAddress currentAddress = address.getAddress();
	            if (currentAddress instanceof Inet4Address)  {
	            	// eth0 additionally requires a broadcast address whose text form does not
	            	// begin with "0"; eth1 below has no broadcast test.
	            	if (!currentAddress.isLoopbackAddress() && !address.getBroadcast().toString().startsWith("0")) {
	            		// InetAddress.toString gives "hostname/address", with an empty host part
	            		// here, so removing "/" leaves just the dotted address.
	            		eth0 = currentAddress.toString().replace("/", "");
	            	}
	            }
			}
		}

		interfaceName = "eth1";
		networkInterface = NetworkInterface.getByName(interfaceName);
		if (networkInterface != null) {
			List<InterfaceAddress> inetAddressAll = networkInterface.getInterfaceAddresses();
			for (InterfaceAddress address : inetAddressAll) {
	            InetAddress currentAddress = address.getAddress();
	            if (currentAddress instanceof Inet4Address)  {
	            	if (!currentAddress.isLoopbackAddress()) {
	            		eth1 = currentAddress.toString().replace("/", "");
	            	}
	            }
			}
		}
		
	}

	public String getEth0() {
		return eth0;
	}

	public void setEth0(String eth0) {
		this.eth0 = eth0;
	}

	public String getEth1() {
		return eth1;
	}

	public void setEth1(String eth1) {
		this.eth1 = eth1;
	}

	public String getHostname() {
		return hostname;
	}

	public void setHostname(String hostname) {
		this.hostname = hostname;
	}
	
	
	/**
	 * Runs a program directly, without a shell, after splitting the command on single spaces, so
	 * quoting, pipes and redirection are not interpreted. Any stdout line sets result to 0; any
	 * stderr line then sets it to 1, so stderr output decides the outcome. The exit status from
	 * waitFor is not read. Any exception adds "System error" and sets result to 1.
	 */
	public commandResult execute(String command) {

		logger.info("Executing command : " + command);
		commandResult returnVal = new commandResult();
		try {
			ProcessBuilder pb = new ProcessBuilder();
			pb.command(command.split(" "));
			Process process = pb.start();
			String s;
			// All of stdout is drained before stderr is read.
			BufferedReader stdInput = new BufferedReader(new InputStreamReader(process.getInputStream()));
			while ((s = stdInput.readLine()) != null) {
				returnVal.result = 0;
				returnVal.outputInfo.add(s);
				logger.info("Command Output : " + s);
			}

			BufferedReader stdError = new BufferedReader(new InputStreamReader(process.getErrorStream()));
			while ((s = stdError.readLine()) != null) {
				returnVal.result = 1;
				returnVal.errorInfo.add(s);
				logger.error("Command Output : " + s);
			}
			process.waitFor();
		} catch (Exception e) {
			returnVal.errorInfo.add("System error");
			returnVal.result = 1;
			e.printStackTrace();
			logger.error(e);
		}
		return returnVal;
	}	
	
	
	/**
	 * Status 0 ("OK") only if the command succeeded and some line of sysctl.conf equals the exact
	 * setting text; leading spaces or spaces around "=" do not match. A failed read gives status 1
	 * with a different message than a missing setting.
	 */
	public postInfo getIpNonlocalBind() {
		postInfo returnVal = new postInfo();
		commandResult result = execute("cat /etc/sysctl.conf");
		if (result.result == 0) {
			returnVal.setStatus(1);
			returnVal.setMessage("Configuration not updated. Click Update to configure");
			for (String row : result.outputInfo) {
				if (row.equals("net.ipv4.ip_nonlocal_bind=1")) {
					returnVal.setStatus(0);
					returnVal.setMessage("OK");
				}
			}
		} else {
			returnVal.setStatus(1);
			returnVal.setMessage("Unable to check status");
		}
		return returnVal;
	}
	
	/**
	 * Appends the setting text to sysctl.conf; any IOException is ignored, so the caller gets no
	 * indication of failure. getIpNonlocalBind reads the same file back.
	 */
	public void setIpNonlocalBind() {
		try
		{
		    Files.write(Paths.get("/etc/sysctl.conf"), "net.ipv4.ip_nonlocal_bind=1".getBytes(), StandardOpenOption.APPEND);
		}catch (IOException e) 
		{
		    
		}
	}
	
	
	/**
	 * Counts pg_database rows named jobs: a count of 1 gives status 0, and 0 gives status 1 with a
	 * prompt to create it.
	 */
	public postInfo getSchedulerDatabase() {
		postInfo returnValue = new postInfo();
		JdbcTemplate db = new JdbcTemplate(dataSourceCoralApps); 
		Integer count = db.queryForObject("select count(*) as cnt from pg_database where datname = 'jobs'", Integer.class);
		if (count > 0) {
			returnValue.setStatus(0);
			returnValue.setMessage("OK");
		} else {
			returnValue.setStatus(1);
			returnValue.setMessage("Database does not exist. Click update to generate database.");
		}
		return returnValue;
	}
	
	/**
	 * Steps run in order: create the jobs database, copy the bundled jobs.sql script to /tmp, then
	 * have psql run that file against the new database. The database has to exist first because
	 * psql connects with -d jobs. Any exception is logged and stops the later steps.
	 */
	public void setSchedulerDatabase() {
		JdbcTemplate db = new JdbcTemplate(dataSourceCoralApps);
		
		try {
			db.update("create database jobs");
			Resource res = new ClassPathResource("/templates/jobs.sql");
			InputStream initialStream = res.getInputStream();
			byte[] buffer = initialStream.readAllBytes();

			File targetFile = new File("/tmp/jobs.sql");
			OutputStream outStream = new FileOutputStream(targetFile);
			outStream.write(buffer);

			execute("/usr/bin/psql -U postgres -h 127.0.0.1 -d jobs -f /tmp/jobs.sql");
		} catch (Exception E) {
			logger.error(E);
		}
		
	}	
	
	
	/**
	 * Parses the given XML file, appends an X-PRE-PROCESS set element to the root, and overwrites
	 * the same file. For node "A" and an address, the data attribute becomes
	 * local_ip_v4_A=<address>, which is the same form setRLUInfo writes into vars.xml.
	 */
	public void readVAR(String fileName,String nodeName,String ipAddress) throws ParserConfigurationException, SAXException, IOException, TransformerException {
		File fXmlFile = new File(fileName);
		DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
		// Do not resolve external entities or DTDs while parsing
		dbFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		dbFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		dbFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		dbFactory.setExpandEntityReferences(false);
		DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
		Document doc = dBuilder.parse(fXmlFile);

		  // Create new element and append it to the root node
	      Element newIP = doc.createElement("X-PRE-PROCESS");			 
	      newIP.setAttribute("cmd", "set");
	      newIP.setAttribute("data", "local_ip_v4_"+nodeName+"="+ipAddress);
	      doc.getDocumentElement().appendChild( newIP );
	      
	      
	      //Write the changed XML back to original file
			TransformerFactory transformerFactory = TransformerFactory.newInstance();
			Transformer transformer = transformerFactory.newTransformer();
			DOMSource source = new DOMSource(doc);
			StreamResult result =  new StreamResult(new File(fileName));
			// Indentation of 2 spaces uses the Xalan-specific output property, which only takes
			// effect with a transformer that supports it.
			transformer.setOutputProperty(OutputKeys.INDENT, "yes");
			transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");			
			 transformer.transform(source, result);
		
	}	
	
	
	
	/**
	 * Builds a consistency report and returns it as JSON in data. Each check adds a line to
	 * outputInfo (passed) or errorInfo (failed). The checks are: interface addresses, the system
	 * hostname, the node row keyed by eth0/eth1, the servercode property in each config file, the
	 * pbxdomain property, and the server code in pbx.m_systemconfigs. Any error sets status 1 with
	 * "Incomplete system setup".
	 */
	public postInfo getServerCodeCombination() throws JsonGenerationException,JsonMappingException, IOException {
		postInfo returnVal = new postInfo();
		commandResult checkStatus = new commandResult();
		String hostName = "";
		// Stays "Not Defined" when no node row is found, so the final system-config comparison
		// then fails unless that table holds the same text.
		String serverCode = "Not Defined";
		
		
		String[] configFiles = {"/etc/welrozo/conf/app.config",
								"/etc/coraltelecom/app.config",
								"/etc/coraltelecom/callserver.manager.conf",
								};
	
		
		if (eth0.isEmpty()) {
			returnVal.setStatus(1);
			returnVal.setMessage("Incomplete system setup");
			checkStatus.errorInfo.add("eth0 - Not defined");
		} else  {
			checkStatus.outputInfo.add("eth0 - " + eth0);
		}
		
		if (eth1.isEmpty()) {
			returnVal.setStatus(1);
			returnVal.setMessage("Incomplete system setup");
			checkStatus.errorInfo.add("eth1 - Not defined");
		} else {
			checkStatus.outputInfo.add("eth1 - " + eth1);
		}
		
		// Only the first output line of the hostname command is used; no output leaves hostName
		// empty and records an error.
		commandResult result = execute("hostname");
		if (result.outputInfo.size() > 0) {
			hostName = result.outputInfo.get(0);				
		}

		if (hostName.isEmpty()) {
			checkStatus.errorInfo.add("Hostname not defined");
		} else {
			checkStatus.outputInfo.add("hostname - " + hostName);
		}
		
		
		//Get Node configuration
		ObjectMapper mapper = new ObjectMapper();
	
		
		JdbcTemplate db = new JdbcTemplate(dataSourceSwitch);		
		// Only the first matching row is used, for both the node-name comparison and the server
		// code.
		List<Map<String, Object>> resultSet = db.queryForList("select * from pbx.m_nodeconfiguration where ipaddress=? and nodeip=?",new Object[] {eth0,eth1});
		
		if (resultSet.size() == 0) {
			checkStatus.errorInfo.add("Node information not available for eth0 - " + eth0 + ", eth1 - " + eth1);
		} else {
			checkStatus.outputInfo.add("Node name for eth0 - " + eth0 + " eth1 - " + eth1 + " is = " + resultSet.get(0).get("nodename"));
							
			// Compares the full string from the hostname command with the nodename column, so a
			// fully qualified host name does not match a short node name.
			if (!hostName.equals(resultSet.get(0).get("nodename")))  {
				checkStatus.errorInfo.add("Host name of system does not match with node configuration");
			}
				
			serverCode =  resultSet.get(0).get("servercode").toString();
			checkStatus.outputInfo.add("Server code for eth0 - " + eth0 + " eth1 - " + eth1 + " is = " + serverCode);
			
			//Check config files
			for (String configFile : configFiles) {
				File workFile = new File(configFile);				
				if (workFile.exists()) {
					checkStatus.outputInfo.add("Config file " + configFile + " found.");
					Properties prop = new Properties();
					// Files are read as Java properties. A missing servercode key reads as
					// "Missing" and counts as a mismatch.
					prop.load(new FileInputStream(workFile));	
					if (serverCode.equals(prop.getProperty("servercode","Missing"))) {
						checkStatus.outputInfo.add("Config file " + configFile + " server code - " + serverCode + " matches with node configuration : " + prop.getProperty("servercode","Missing"));
					} else {
						checkStatus.errorInfo.add("Config file " + configFile + " server code - " + serverCode + " does not matches with node configuration" + prop.getProperty("servercode","Missing"));						
					}
					// Only the call-server manager file is also expected to define pbxdomain.
					if (configFile.endsWith("callserver.manager.conf")) {
						String pbxDomian = prop.getProperty("pbxdomain", "Missing"); 
						if (pbxDomian.equals("Missing"))	{
							checkStatus.errorInfo.add("PBX Domain not defined");
						} else {
							checkStatus.outputInfo.add("PBX Domain - " + pbxDomian);
						}
					}
				} else {
					checkStatus.errorInfo.add("Config file " + configFile + " not found.");
				}
			}
		}
		
		
		
		//Compare with system config
		resultSet = db.queryForList("select * from pbx.m_systemconfigs");		
		if (resultSet.size() == 0) {				
			checkStatus.errorInfo.add("Switch database System configurations not available");
		} else {
			// Only the first row of pbx.m_systemconfigs is compared.
			if (serverCode.equals(resultSet.get(0).get("servercode").toString())) {
				checkStatus.outputInfo.add("System database server code configuration match with node configuration");
			} else {
				checkStatus.errorInfo.add("System database server code configuration does not match with node configuration");
			}
		}
		
		// Serialised before the status is decided, so data holds the whole report whatever the
		// outcome.
		returnVal.setData(mapper.writeValueAsString(checkStatus));
		
		if (checkStatus.errorInfo.size() > 0) {
			returnVal.setStatus(1);
			returnVal.setMessage("Incomplete system setup");			
		}		
		return returnVal;
	}
	
	public void setServerCodeCombination() {
		
	}
	
	public void setHostNameCombination() {
	
	}	
	
	/**
	 * Status 0 with the first line of hostname output as the message; status 1 if the command
	 * reported stderr output or printed nothing.
	 */
	public postInfo getHostNameCombination() {
		postInfo returnVal = new postInfo();
		commandResult result = execute("hostname");
		if (result.result == 0) {
			if (result.outputInfo.size() > 0) {
				returnVal.setStatus(0);
				returnVal.setMessage(result.outputInfo.get(0));				
			} else {
				returnVal.setStatus(1);
				returnVal.setMessage("Unable to retrive hostname");
			}
		} else {
			returnVal.setStatus(1);
			returnVal.setMessage("Unable to retrive hostname");
		}
		return returnVal;
	}	
	
	public void setPingToHostName() {
		
	}
	
	/**
	 * Looks up this node's name by eth0/eth1 and resolves it through the system resolver. Status 0
	 * only when the first resolved address text equals eth0 exactly; a different address or a
	 * resolution failure gives status 1 with an explanatory message.
	 */
	public postInfo getPingToHostName() {
		postInfo returnVal = new postInfo();
		JdbcTemplate db = new JdbcTemplate(dataSourceSwitch);
		
		List<Map<String, Object>> resultSet = db.queryForList("select * from pbx.m_nodeconfiguration where ipaddress=? and nodeip=?",new Object[] {eth0,eth1});
		String hostName = "";
		if (resultSet.size() == 0) {
			returnVal.setStatus(1);
			returnVal.setMessage("Node configuration is not available");			
		} else {
			hostName = resultSet.get(0).get("nodename").toString(); 
			try {
				InetAddress address = InetAddress.getByName(hostName);
				if (address.getHostAddress().toString().equals(eth0)) {
					returnVal.setStatus(0);
					returnVal.setMessage("Hostname " + hostName + " resolving to " + eth0);							
				} else {
					returnVal.setStatus(1);
					returnVal.setMessage("Hostname " + hostName + " not resolving to " + eth0 
										+ ", but resolving to " + address.getHostAddress().toString() );							
				}				
			} catch (UnknownHostException e) {
				returnVal.setStatus(1);
				returnVal.setMessage("Unable to retrive hostname " + hostName);							
				logger.error(e);
			}			
		}		
		return returnVal;
	}	
	
	/**
	 * Same check as getPingToHostName, except that a fixed domain suffix is appended to the node
	 * name before it is resolved.
	 */
	public postInfo getPingToHostNameDomain() {
		postInfo returnVal = new postInfo();
		JdbcTemplate db = new JdbcTemplate(dataSourceSwitch);
		
		List<Map<String, Object>> resultSet = db.queryForList("select * from pbx.m_nodeconfiguration where ipaddress=? and nodeip=?",new Object[] {eth0,eth1});
		String hostName = "";
		if (resultSet.size() == 0) {
			returnVal.setStatus(1);
			returnVal.setMessage("Node configuration is not available");			
		} else {
			hostName = resultSet.get(0).get("nodename").toString() + ".vendor.example";
			try {
				InetAddress address = InetAddress.getByName(hostName);
				if (address.getHostAddress().toString().equals(eth0)) {
					returnVal.setStatus(0);
					returnVal.setMessage("Hostname " + hostName + " resolving to " + eth0);							
				} else {
					returnVal.setStatus(1);
					returnVal.setMessage("Hostname " + hostName + " not resolving to " + eth0 
										+ ", but resolving to " + address.getHostAddress().toString() );							
				}				
			} catch (UnknownHostException e) {
				returnVal.setStatus(1);
				returnVal.setMessage("Unable to retrive hostname " + hostName);							
				logger.error(e);
			}			
		}		
		return returnVal;
	}
	
	public void setPingToHostNameDomain() {
		
	}	
	
	
	/**
	 * Returns every row of pbx.m_control_rluserver as a JSON array in data; status and message are
	 * left as postInfo sets them.
	 */
	public postInfo getRLUInfo() throws JsonGenerationException,JsonMappingException, IOException {
		ObjectMapper mapper = new ObjectMapper();
		postInfo returnVal = new postInfo();
		
		JdbcTemplate db = new JdbcTemplate(dataSourceSwitch);		
		List<Map<String, Object>> resultSet = db.queryForList("select * from pbx.m_control_rluserver");
		returnVal.setData(mapper.writeValueAsString(resultSet));
		return returnVal;
	}	
	
	/**
	 * Regenerates the RLU failover and SIP setup. It loads the keepalived, checkping and vars
	 * templates, deletes non-whitelisted SIP profiles, then builds one keepalived block, one
	 * checkping case and one vars entry per RLU row. For each row it also calls writeSIPProfile.
	 * It finishes by writing checkping.sh, keepalived.conf and vars.xml.
	 */
	public void setRLUInfo() throws IOException, ParserConfigurationException, SAXException, TransformerException {
		Resource res = new ClassPathResource("/templates/keepalived.config");
		String keepalivedFolder = "/etc/keepalived/";
		String freeswitchConf = "/usr/local/freeswitch/conf/";
		keepalivedFolder = env.getProperty("system.rootfolder","") + keepalivedFolder;
		freeswitchConf = env.getProperty("system.rootfolder","") + freeswitchConf;
		
		
		InputStream initialStream = res.getInputStream();
		StringWriter writer = new StringWriter();
		IOUtils.copy(initialStream, writer);
		String keepalivedConfigTemplate = writer.toString();
		List<String> keepalivedConf = new ArrayList<String>();
		String checkPing = "";
		initialStream.close();
		writer.close();	
		
		
		writer = new StringWriter();
		res = new ClassPathResource("/templates/checkping.sh");
		initialStream = res.getInputStream();
		IOUtils.copy(initialStream, writer);
		String checkPingTemplate = writer.toString();
		initialStream.close();
		writer.close();
		
		
		Properties prop = new Properties();
		// Read here only for pbxdomain, which fills #DOMAINNAME in vars.xml; a missing file throws
		// before any file is deleted or written.
		prop.load(new FileInputStream("/etc/coraltelecom/callserver.manager.conf"));
		
		
		//Read the VARs template
		res = new ClassPathResource("/templates/vars.xml");
		writer = new StringWriter();
		initialStream = res.getInputStream();
		IOUtils.copy(initialStream, writer);		
		String varsXML = writer.toString();		
		String varsIP = "";
		initialStream.close();
		writer.close();		
		
	
		//Remove SIP profiles that are not in the list of valid profiles
		String validProfiles = ";cmsdial.xml;conferenceserver.xml;internal.xml;ocpickup.xml;out.xml;publicrecordingstart.xml;publicrecordingstarted.xml;recordingstart.xml;recordingstarted.xml;resourceserver.xml;";		
		File index = new File(freeswitchConf + "/sip_profiles/");
		String[] entries = index.list();
		for(String s: entries){
			if (!validProfiles.contains(";" + s + ";")) {
				File currentFile = new File(index.getPath(),s);
			    currentFile.delete();
			}
		}	
		
		// Left join, so every RLU row appears even without a profile mapping for the current
		// server code; such rows have null isprimary and priority. Rows are ordered by rlucode,
		// which fixes which router id each RLU gets.
		String sql = "select a.rlucode,a.virtualip,a.ipaddress,b.* from pbx.m_control_rluserver a " + 
					 " left join (select * from pbx.m_profilemapping where  servercode = "  + 
					 "(select servercode from pbx.m_systemconfigs )) b " + 
					 " on a.rlucode = b.profile_name order by a.rlucode" ;
		JdbcTemplate db = new JdbcTemplate(dataSourceSwitch);		
		List<Map<String, Object>> resultSet = db.queryForList(sql);
		keepalivedConf.add("! Configuration File for keepalived");
		keepalivedConf.add("");
		keepalivedConf.add("vrrp_script chk_sync {");
		keepalivedConf.add("       script \"/etc/keepalived/checksyncstatus_v2.sh\" # connects and exits");
		keepalivedConf.add("       interval 10                                      # check every 2 seconds");
		keepalivedConf.add("       fall 3                                           # require 2 failures for KO");
		keepalivedConf.add("       rise 2                                           # require 2 successes for OK");
		keepalivedConf.add("}");
		keepalivedConf.add("");
		// Incremented before use, so the first RLU gets router id 101, the second 102, and so on.
		int routerId = 100;
		int rluPriority = 0;		
		String rluState = "";
		for (Map<String, Object> record : resultSet) {
			routerId++;
			// Each block is written in BACKUP state, so the priority alone sets the preference:
			// 200 for a primary, 200 minus priority otherwise, and 10 when priority is null. For
			// example, priority 50 becomes "050", which parses to 50, giving 150.
			if ((record.get("isprimary") != null) && (record.get("isprimary").toString().equals("true"))) {
				rluState = "BACKUP";
				rluPriority = 200;
			} else {
				rluState = "BACKUP";
				if (record.get("priority") == null ) {
					rluPriority = 10;					
				} else {
					rluPriority =  200 -  Integer.parseInt("0" + record.get("priority")) ;
				}
			}			
			// Each row produces a copy of the whole keepalived template with its placeholders
			// filled in; the copies follow the fixed vrrp_script header.
			keepalivedConf.add(keepalivedConfigTemplate
									.replace("#RLUCODE", record.get("rlucode").toString())
									.replace("#RLUSTATE",rluState)
									.replace("#RLUROUTERID", Integer.toString(routerId))
									.replace("#RLUPRIORITY", Integer.toString(rluPriority))
									.replace("#RLUIP", record.get("virtualip").toString()));			
			
			//Write the checkping text
			checkPing = checkPing + System.lineSeparator() 
								+ "\t\t" + record.get("rlucode").toString() + ")";
			checkPing = checkPing + System.lineSeparator() 
						+ "\t\t\tip=" + record.get("ipaddress").toString();
			checkPing = checkPing + System.lineSeparator() 						
						+ "\t\t\t;;";
			
			//Write the VARs IP elements
			varsIP = varsIP		+ System.lineSeparator() 			
								+ "<X-PRE-PROCESS cmd=\"set\" data=\"local_ip_v4_" + record.get("rlucode").toString() 
								+ "=" + record.get("virtualip").toString() + "\"/>";
			
			writeSIPProfile(record.get("rlucode").toString(),freeswitchConf);			
			
		}
		
		//Write the checkping file
		BufferedWriter out = new BufferedWriter(new FileWriter(keepalivedFolder + "checkping.sh"));				
		out.write(checkPingTemplate.replace("#RLUGATEWAYPING", checkPing));
		out.close();			
		
		//Write keepalived file
		out = new BufferedWriter(new FileWriter(keepalivedFolder + "keepalived.conf"));
		for(String line:keepalivedConf){
		 out.write(line);
		 out.newLine();
		}
		out.close();		
		File file = new File(keepalivedFolder + "checkping.sh");
		// Marks checkping.sh executable for all users, because ownerOnly is false.
		file.setExecutable(true, false);	
		
		//Write vars file
		out = new BufferedWriter(new FileWriter(freeswitchConf + "vars.xml"));				
		// A missing pbxdomain property falls back to the fixed default domain.
		out.write(varsXML.replace("#DOMAINNAME", prop.getProperty("pbxdomain", "pbx.vendor.example"))
			 			 .replace("#LOCAL_IP",varsIP + System.lineSeparator()));
		out.close();				
	}	
	
	
	/**
	 * Writes three SIP profile files for one RLU code from the user, rlu and external templates,
	 * named rlu-<code>-user.xml, -connect.xml and -trunk.xml, with each #RLUCODE replaced by the
	 * code. The rlu- prefix is not in setRLUInfo's whitelist, so each run deletes and rebuilds
	 * them.
	 */
	private void writeSIPProfile(String rluCode,String freeswitchConf) throws IOException {
		StringWriter writer = new StringWriter();
		String userProfile;
		Resource res;
		InputStream initialStream;
		BufferedWriter out;		
		
		//User user.xml
		res = new ClassPathResource("/templates/user.xml");
		initialStream = res.getInputStream();
		IOUtils.copy(initialStream, writer);
		userProfile = writer.toString();
		initialStream.close();
		writer.close();	
		out = new BufferedWriter(new FileWriter(freeswitchConf + "sip_profiles/rlu-" + rluCode + "-user.xml"));				
		out.write(userProfile.replace("#RLUCODE", rluCode));
		out.close();
		
		//User rlu.xml
		writer = new StringWriter();
		res = new ClassPathResource("/templates/rlu.xml");
		initialStream = res.getInputStream();
		IOUtils.copy(initialStream, writer);
		String rluConnect = writer.toString();
		initialStream.close();
		writer.close();		
		out = new BufferedWriter(new FileWriter(freeswitchConf + "sip_profiles/rlu-" + rluCode + "-connect.xml"));				
		out.write(rluConnect.replace("#RLUCODE", rluCode));
		out.close();		
		
		//User external.xml
		writer = new StringWriter();
		res = new ClassPathResource("/templates/external.xml");
		initialStream = res.getInputStream();
		IOUtils.copy(initialStream, writer);
		String rluTrunk = writer.toString();
		initialStream.close();
		writer.close();		
		out = new BufferedWriter(new FileWriter(freeswitchConf + "sip_profiles/rlu-" + rluCode + "-trunk.xml"));				
		out.write(rluTrunk.replace("#RLUCODE", rluCode));
		out.close();	
	}
	
	/**
	 * Writes pg_hba.conf and postgresql.conf from templates with #ETH1 replaced by the eth1
	 * address, under the optional system.dbfolder prefix. With no eth1 address, nothing is
	 * written; status is set to 0 in both cases.
	 */
	public postInfo setConfigureDB() throws IOException {
		postInfo returnVal = new postInfo();
		
		if (!eth1.isEmpty()) {
			String resourceText = "";
			String postgresConfig = "/etc/postgresql/9.4/main";
			postgresConfig = env.getProperty("system.dbfolder","") + postgresConfig;
			StringWriter writer = new StringWriter();
			Resource res = new ClassPathResource("/templates/pg_hba.config");
			InputStream initialStream = res.getInputStream();			
			IOUtils.copy(initialStream, writer);
			resourceText = writer.toString();
			initialStream.close();
			writer.close();
			

			BufferedWriter out = new BufferedWriter(new FileWriter(postgresConfig + "/pg_hba.conf"));				
			out.write(resourceText.replace("#ETH1", eth1));
			out.close();	
			
			writer = new StringWriter();
			res = new ClassPathResource("/templates/postgresql.config");
			initialStream = res.getInputStream();			
			IOUtils.copy(initialStream, writer);
			resourceText = writer.toString();
			initialStream.close();
			writer.close();
			
			out = new BufferedWriter(new FileWriter(postgresConfig + "/postgresql.conf"));				
			out.write(resourceText.replace("#ETH1", eth1));
			out.close();			
			
		}
		
		returnVal.setStatus(0);
		
		return returnVal;
	}
	
	/**
	 * Same collection rules as execute, but the command runs through bash -c, so pipes, quoting
	 * and redirection are interpreted by the shell.
	 */
	public commandResult executecommand(String command) {
		logger.info("Executing command in executecommand method : " + command);
		commandResult returnVal = new commandResult();
		try {
			Process p = Runtime.getRuntime().exec(new String[] { "/bin/bash", "-c", command });
			
			String s;
			BufferedReader stdInput = new BufferedReader(new InputStreamReader(p.getInputStream()));
			while ((s = stdInput.readLine()) != null) {
				returnVal.result = 0;
				returnVal.outputInfo.add(s);
				logger.info("Command Output : " + s);
			}

			BufferedReader stdError = new BufferedReader(new InputStreamReader(p.getErrorStream()));
			while ((s = stdError.readLine()) != null) {
				returnVal.result = 1;
				returnVal.errorInfo.add(s);
				logger.error("Command Output : " + s);
			}
			p.waitFor();
		} catch (Exception e) {
			returnVal.errorInfo.add("System error");
			returnVal.result = 1;
			e.printStackTrace();
			logger.error(e);
		}
		return returnVal;
	}	
	
}
