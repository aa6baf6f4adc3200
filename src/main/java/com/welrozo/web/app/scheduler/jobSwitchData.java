/*
 * Quartz job that rebuilds the switch-port and node tables in the NMS database each time it fires.
 * It first copies RLU server rows from the switch-host database into m_nodelocation and refreshes
 * the device IP-to-MAC rows. It then fills m_deviceswitchinfo in one of two ways, chosen by
 * nms.isunmanagedswitch: an snmpwalk of every managed switch (readSwitchData), or by attaching
 * every known MAC to one root device (generateDeviceInfoForUnManagedSwitch). m_nodeinformation is
 * then regenerated from that table, overridden by per-location IP ranges and then by asset
 * divisions, and pruned by the exclusion lists. The numbered steps depend on running in this
 * order, and an exception not caught by an inner handler skips all the remaining steps.
 */
package com.welrozo.web.app.scheduler;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import javax.sql.DataSource;

import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.quartz.Job;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.core.env.Environment;
import org.springframework.dao.DataAccessException;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.ResultSetExtractor;
import org.springframework.stereotype.Component;

@Component
public class jobSwitchData implements Job {

	private static final Logger logger = Logger.getLogger(jobSwitchData.class);

	/**
	 * NMS database: every write and every read goes here except the RLU server query.
	 */
	@Autowired @Qualifier("dataSourceNMS")
	private DataSource dataSourceNMS;
	@Autowired @Qualifier("dataSourceSwitch")
	private DataSource dataSourceSwitch;
    /**
     * Read once per run, for the RLU server list.
     */
    @Autowired @Qualifier("dataSourceSwitchHost")
	private DataSource dataSourceSwitchHost;
    /**
     * Supplies nms.isunmanagedswitch and nms.switchoid.
     */
    @Autowired
	Environment env;
	
	public jobSwitchData() {}
	
	@Override
	public void execute(JobExecutionContext context) throws JobExecutionException {
		logger.info("Job ** " + context.getJobDetail().getKey().getGroup() + " ** " + context.getJobDetail().getKey().getName() + " ** fired @ " + context.getFireTime());
		
		// Builds the "?, ?, ..." placeholder list for step 11, one placeholder per m_nodelocation
		// row, paired by position with the values in rluMACs.
		String rluMACAddr = "";
		List<Object> rluMACs = new ArrayList<>();
		String sql = "";

		try {

			JdbcTemplate nmsDB = new JdbcTemplate(dataSourceNMS);
			JdbcTemplate switchDBHost = new JdbcTemplate(dataSourceSwitchHost);
			
			// The coalesce makes location fall back to the RLU code when it is null.
			List<Map<String, Object>> info = switchDBHost.queryForList("select rlucode,coalesce(location,rlucode) as location,macid from pbx.m_control_rluserver");
			
			for (Map<String, Object> record : info) {
				String rluCode = record.get("rlucode").toString();
				String location = record.get("location").toString();
				String macId = record.get("macid").toString();
				
				// Insert-if-absent keyed on rlucode, which is bound twice: once as the value and
				// once in NOT EXISTS. Location rows that already exist are never updated.
				sql = "INSERT INTO CORALNMS.M_NODELOCATION(RLUCODE,LOCATIONNAME,MACID)\r\n"
						+ "SELECT ? AS rlucode, ? AS LOCATIONNAME,? MACID WHERE NOT EXISTS(\r\n"
						+ "            SELECT id FROM CORALNMS.M_NODELOCATION WHERE rlucode = ?\r\n"
						+ "    )\r\n";
				
				logger.info("SQL -  M_NODELOCATION : 1 : "+ sql );
				nmsDB.update(sql, new Object[] {rluCode,location,macId,rluCode});
			}

			sql = "INSERT INTO CORALNMS.M_NODELOCATION(RLUCODE,LOCATIONNAME,MACID)\r\n"
					+ "SELECT ? AS rlucode, ? AS LOCATIONNAME,? MACID WHERE NOT EXISTS(\r\n"
					+ "            SELECT id FROM CORALNMS.M_NODELOCATION WHERE rlucode = ?\r\n"
					+ "    )\r\n";
			
			logger.info("SQL -  M_NODELOCATION : 2 : "+ sql );
			// Seeds the "default" location that step 12 assigns to unplaced nodes.
			nmsDB.update(sql, new Object[] {"default","Default","","default"});				
			
			info = nmsDB.queryForList("select COALESCE(macid,'') as macid from coralnms.m_nodelocation");
			
			// Every location row adds one placeholder and one value, the default row's empty MAC
			// included. For example, three rows give "?, ?, ?".
			for (Map<String, Object> record : info) {
				if(!rluMACAddr.isEmpty()) {
					rluMACAddr = rluMACAddr + ", ";
				}
				rluMACAddr = rluMACAddr + "?";
				rluMACs.add(record.get("macid").toString());
			}

			// Updates every row without changing any value.
			sql = "update ipnettomedia set physaddress = physaddress";
			logger.info("SQL -  ipnettomedia : "+ sql );
			nmsDB.update(sql);
			
			// Drops the IP-to-MAC rows of network devices so that the insert below can re-create
			// them from current data.
			sql = "delete from coralnms.m_ipnettomedia where physaddress in (select macaddress from coralnms.m_networkdevices)";
			logger.info("SQL -  ipnettomedia : "+ sql );
			nmsDB.update(sql);

			// Only interfaces whose issnmpprimary is not 'S' are taken. The id and source columns
			// are 0, and all three times are the current local time.
			sql = "insert into coralnms.m_ipnettomedia(recordtime,isdeleted,nodeid,ipnettomedia_id,netaddress,physaddress,sourcenodeid,sourceifindex,createtime,lastpolltime) "
				+ "select localtimestamp,false,b.nodeid,0,a.ipaddr,macaddress,0,0,localtimestamp,localtimestamp from coralnms.m_networkdevices a inner join ipinterface b on a.ipaddr = b.ipaddr and issnmpprimary <> 'S'";
			logger.info("SQL -  ipnettomedia : "+ sql );
		    nmsDB.update(sql);

			// m_deviceswitchinfo is rebuilt from scratch on every run, and all later steps read
			// it.
			nmsDB.update("truncate coralnms.m_deviceswitchinfo");
					
			int _IsUnmanagedSwitch = 0;
			
			try {
				// A missing or non-numeric property leaves 0, which means managed.
				_IsUnmanagedSwitch = Integer.parseInt(env.getProperty("nms.isunmanagedswitch", "0"));
			} catch (Exception ex) {
				logger.error("Unable to get IsUnmanagedSwitch");
			}
			
			logger.info("Network Switch <-> " + (_IsUnmanagedSwitch == 0 ? "Managed" : "Un-Managed"));

			// Only exactly 1 selects the unmanaged path. Any other value walks the switches.
			if (_IsUnmanagedSwitch == 1) {
				try {
					// Failures are logged and the job carries on with whatever rows were inserted.
					generateDeviceInfoForUnManagedSwitch();
				} catch (Exception ex) {

					logger.error("Error in generateDeviceInfoForUnManagedSwitch() <-> Error : "
							+ ex.getMessage(), ex);

				}
			} else {
				// One snmpwalk per network device, run one after another. An exception from any
				// call is not caught here, so it ends the loop and every later step.
				info = nmsDB.queryForList("select * from  coralnms.m_networkdevices");
				for (Map<String, Object> record : info) {
					readSwitchData(record.get("ipaddr").toString(),
							record.get("rlucode").toString(),
							record.get("macaddress").toString());
		 }
	}

			// Flags entries whose switch port is listed in m_trunkports. Flagged entries are
			// skipped by every later "ontrunk is null" filter.
			sql = "update coralnms.m_deviceswitchinfo set "
				+ "ontrunk = 1 "
				+ "from coralnms.m_trunkports b1 "
				+ "where  coralnms.m_deviceswitchinfo.networkdevicemac = b1.macaddress "
				+ "and coralnms.m_deviceswitchinfo.portno = b1.portno";
			logger.info("SQL - 1 : " + sql);
				nmsDB.update(sql);
			
		    // Where a network device is seen on its own parent switch, this clears the trunk flag
		    // and takes that device's rlucode, so the entry is no longer excluded.
		    sql = "update coralnms.m_deviceswitchinfo set "
				+ "ontrunk = null,rlucode=b.rlucode "
				+ "from coralnms.m_networkdevices b "
				+ " where coralnms.m_deviceswitchinfo.networkdevicemac = b.parentmac " 
				+ " and coralnms.m_deviceswitchinfo.ipdevicemac=b.macaddress";
			logger.info("SQL - 2 : " + sql);
				nmsDB.update(sql);

			// Adds a port-0, VLAN-0 entry for each device/parent pair the walk did not learn, so
			// each network device still appears under its parent.
			sql = "insert into coralnms.m_deviceswitchinfo(rlucode,networkdevicemac,ipdevicemac,portno,vlanid) "
			    + " select a.rlucode,a.parentmac,a.macaddress,0,0 "
			    + "from coralnms.m_networkdevices a "
			    + "left join coralnms.m_deviceswitchinfo b on a.macaddress = b.ipdevicemac and a.parentmac = b.networkdevicemac "
			    + "where b.ipdevicemac is null";
			logger.info("SQL - 3 : " + sql);
				nmsDB.update(sql);
			
			// Steps 4 to 6 work together. Rows are reset to false, set to true for each MAC seen
			// on a non-trunk port, and the true ones are deleted. Nodes found this run are then
			// re-inserted by step 7, while nodes not found keep their old rows.
			sql = "update coralnms.m_nodeinformation set "
		        + "foundstatus = false";
			logger.info("SQL - 4 : " + sql);
				nmsDB.update(sql);
			
			sql = "update coralnms.m_nodeinformation set "
			    + "foundstatus = true "
                + "from coralnms.m_deviceswitchinfo b "
                + " where coralnms.m_nodeinformation.macid = b.ipdevicemac and b.ontrunk is null ";
			logger.info("SQL - 5 : " + sql);
				nmsDB.update(sql);
			
			sql = "delete from coralnms.m_nodeinformation where foundstatus = true";
			logger.info("SQL - 6 : " + sql);
				nmsDB.update(sql);

			// One row per distinct MAC, switch and rlucode on non-trunk ports. A MAC with several
			// IPs in m_ipnettomedia yields several rows.
			sql = "insert into coralnms.m_nodeinformation(nodeid,ipaddress,macid,parentmacid,rlucode,enabled) "
					+ " select b.nodeid,b.netaddress as ipaddress,a.ipdevicemac as macid,a.networkdevicemac parentmacid,a.rlucode,1 as enabled  " + 
					" from (select distinct a.ipdevicemac,a.networkdevicemac,a.rlucode from coralnms.m_deviceswitchinfo a where a.ontrunk is null) a " + 
					"inner join coralnms.m_ipnettomedia b on a.ipdevicemac = b.physaddress";
			logger.info("SQL - 7 : " + sql);
				nmsDB.update(sql);
				
				// Node locations that have an IP range and RLU code defined
				info = nmsDB.queryForList("select * from coralnms.m_nodelocation where coalesce(fromip,'') <> '' and coalesce(toip,'') <> '' and coalesce(rlucode,'') <> '';");
				logger.info("Ip Range is defined for total " + info.size() + " RLU");
				// Shared across iterations. If a lookup throws, the previous location's value, or
				// "" for the first, is bound instead.
				String rluParentMac = "";
				
				if (info.size() > 0) {
					for (Map<String, Object> record : info) {
						if (record.get("fromip") != null && record.get("toip") != null) {
							String fromIp = record.get("fromip").toString();
							String toIp = record.get("toip").toString();						
							String rluCode = record.get("rlucode").toString();

							if (!fromIp.isEmpty() && !toIp.isEmpty() && !rluCode.isEmpty()) {
								
								// removing already matching records
								sql = "delete from coralnms.m_nodeinformation where ipaddress::cidr between ?::cidr and ?::cidr";
								logger.info("SQL - 8 : " + sql);
								nmsDB.update(sql, new Object[] { fromIp, toIp });
								
								// Uses a root device (one with an empty parentmac) of this RLU as
								// the parent MAC. No match gives "".
								sql = "select coalesce(macaddress,'') parentmac from coralnms.m_networkdevices where coalesce(rlucode,'') =  ? and coalesce(parentmac,'') = '' limit 1;";
								try {
									logger.info("SQL - 8.1 : " + sql);								
									rluParentMac = nmsDB.query(sql, new Object[] { rluCode }, new ResultSetExtractor<String>() {						 
										public String extractData(ResultSet rs) throws SQLException, DataAccessException {
									        return rs.next() ? rs.getString("parentmac") : "";
									    }
									});
								} catch (Exception ex) {
								   logger.error("Error in Layer3/2 switch macid. Error -> "+ ex.getMessage(),ex);
								}

								sql = "insert into coralnms.m_nodeinformation(nodeid,ipaddress,macid,enabled,parentmacid,rlucode)";
								// The lateral join takes the newest non-empty MAC (highest id)
								// recorded for each IP. An IP with no MAC is still inserted, with
								// a null macid.
								sql = sql + "select distinct\ta.nodeid,b.ipaddr ipaddress,c.physaddress macid,1 enabled,?,?\r\n" + 
										"from node a\r\n" + 
										"inner join ipinterface b on a.nodeid = b.nodeid\r\n" + 
										"left join lateral(select c.physaddress from coralnms.m_ipnettomedia c where b.ipaddr = c.netaddress and coalesce(c.physaddress,'') <> '' order by c.id desc limit 1)c on 1=1\r\n" + 
										"left join coralnms.m_includeip d on b.ipaddr = d.ipaddress";
								// An interface marked 'S' is kept only when its address is listed
								// in m_includeip.
								sql = sql + " where (coalesce(upper(b.issnmpprimary),'N') <> 'S' or coalesce(d.ipaddress,'') <> '') and b.ipaddr::cidr between ?::cidr and ?::cidr";
								logger.info("SQL - 8.2 : " + sql);
								nmsDB.update(sql, new Object[] { rluParentMac,rluCode,fromIp, toIp });
							}
						}
					}
				}

				// Nodes assigned to an RLU through their asset division
				sql = "delete from coralnms.m_nodeinformation where nodeid in(\r\n" + 
						"	select a.nodeid\r\n" + 
						"	from node a\r\n" + 
						"	inner join assets assets on a.nodeid = assets.nodeid and coalesce(assets.division,'') <> ''\r\n" + 
						");";
				
				nmsDB.update(sql);
				
							
				info = nmsDB.queryForList("select distinct a.nodeid,coalesce(assets.division,'') rlucode\r\n" + 
						"	from node a\r\n" + 
						"	inner join assets assets on a.nodeid = assets.nodeid and coalesce(assets.division,'') <> ''");

				if (info.size() > 0) {
					for (Map<String, Object> record : info) {
						if (record.get("nodeid") != null && record.get("rlucode") != null) {
							String nodeid = record.get("nodeid").toString();						
							String rluCode = record.get("rlucode").toString();

							if (!nodeid.isEmpty() && !rluCode.isEmpty()) {
								logger.info("SQL - 9 : " + sql);
								// Same root-device lookup as step 8.1, keyed on the division used
								// as the RLU code.
								sql = "select coalesce(macaddress,'') parentmac from coralnms.m_networkdevices where coalesce(rlucode,'') =  ? and coalesce(parentmac,'') = '' limit 1;";
								try {
									rluParentMac = nmsDB.query(sql, new Object[] { rluCode }, new ResultSetExtractor<String>() {						 
										public String extractData(ResultSet rs) throws SQLException, DataAccessException {
									        return rs.next() ? rs.getString("parentmac") : "";
									    }
									});
								} catch (Exception ex) {
								   logger.error("Error in Layer3/2 switch macid. Error -> "+ ex.getMessage(),ex);
								}

								sql = "insert into coralnms.m_nodeinformation(nodeid,ipaddress,macid,enabled,parentmacid,rlucode)";
								// Same insert as step 8.2, limited to one node and its division.
								sql = sql + "select distinct\ta.nodeid,b.ipaddr ipaddress,c.physaddress macid,1 enabled,?,?\r\n" + 
										"from node a\r\n" +
										"inner join assets assets on a.nodeid = assets.nodeid and coalesce(assets.division,'') <> ''" +
										"inner join ipinterface b on a.nodeid = b.nodeid\r\n" + 
										"left join lateral(select c.physaddress from coralnms.m_ipnettomedia c where b.ipaddr = c.netaddress and coalesce(c.physaddress,'') <> '' order by c.id desc limit 1)c on 1=1\r\n" + 
										"left join coralnms.m_includeip d on b.ipaddr = d.ipaddress";
								// nodeid was turned into a string above, so it is matched as text.
								sql = sql + " where (coalesce(upper(b.issnmpprimary),'N') <> 'S' or coalesce(d.ipaddress,'') <> '') and coalesce(assets.division,'') = ? and a.nodeid::text = ?";								
								
								nmsDB.update(sql, new Object[] { rluParentMac,rluCode,rluCode,nodeid });
								
							}
						}
					}
				}
				
				// Exclusions run after every assignment step, so they override them all.
				sql = "delete from coralnms.m_nodeinformation where ipaddress in (select ipaddress from coralnms.m_excludeip)";
				logger.info("SQL - 10 : "+ sql );
				nmsDB.update(sql);

				sql = "delete from coralnms.m_nodeinformation where macid in (select macid from coralnms.excludemac)";
				logger.info("SQL - 10.1 : "+ sql );
				nmsDB.update(sql);
				
				if(rluMACAddr.isEmpty()) {
					logger.info("SQL - 11 : " + "No RLUs defined");
				}else {
					// Removes RLU servers' own MACs, with values bound in the order they were
					// collected.
					sql = "delete from coralnms.m_nodeinformation where macid in (" + rluMACAddr +") ";
					logger.info("SQL - 11 : "+ sql);
					nmsDB.update(sql, rluMACs.toArray());
				}
			
				// Any node still without an rlucode falls to the "default" location seeded
				// earlier.
				sql = "UPDATE coralnms.m_nodeinformation set rlucode = 'default' where coalesce(rlucode,'') = ''";
				logger.info("SQL - 12 : "+ sql);
				nmsDB.update(sql);
				
		} catch (Exception e) {
			// Only logged. Quartz sees the run as successful, and no JobExecutionException is
			// thrown.
			logger.error("Error while reading data from switch", e);
		}
		logger.info("Job ** " + context.getJobDetail().getKey().getGroup() + " ** " + context.getJobDetail().getKey().getName() + " ** Next scheduled time @ " + context.getNextFireTime());
	}

	/**
	 * Runs snmpwalk against one switch and inserts a row into m_deviceswitchinfo for each learned
	 * MAC on a port above 0, tagged with the switch's rlucode and MAC.
	 */
	private void readSwitchData(String switchIp, String rluCode, String macAddress) 
			throws IOException, InterruptedException {

		JdbcTemplate db = new JdbcTemplate(dataSourceNMS);

		// A missing or empty nms.switchoid falls back to the built-in OID.
		String switchOID = env.getProperty("nms.switchoid", "");
		if (switchOID.isEmpty()) {
			switchOID = "1.3.6.1.2.1.17.7.1.2.2.1.2";
		}
		
		ProcessBuilder pb = new ProcessBuilder();

		pb.command().add("snmpwalk");
		pb.command().add("-v2c");
		pb.command().add("-c");
		pb.command().add("private");
		
		pb.command().add(switchIp);
		pb
		.command().add(!switchOID.isEmpty()? switchOID : "1.3.6.1.2.1.17.7.1.2.2.1.2");

		Process process = pb.start();

		BufferedReader stdInput = new BufferedReader(new InputStreamReader(process.getInputStream()));
		BufferedReader stdError = new BufferedReader(new InputStreamReader(process.getErrorStream()));

		int portNo = 0;
		String hexString = "";
		int vLanId = 0, h1 = 0, h2 = 0, h3 = 0, h4 = 0, h5 = 0, h6 = 0;
		
		String s = "";
		// Each line looks like "<oid> = INTEGER: <port>". The last seven OID components are read
		// as the VLAN followed by six decimal MAC octets. For example,
		// "...2.1.2.10.0.17.34.51.68.85 = INTEGER: 7" gives VLAN 10, MAC 001122334455 and port 7.
		while ((s = stdInput.readLine()) != null) {
			String[] lineSplit = s.split("=");
			String[] macIdSplit = lineSplit[0].trim().split(Pattern.quote("."));
			// A line without "=" or with a non-integer value is logged and skipped.
			try {
			portNo = Integer.parseInt(lineSplit[1].trim().replaceAll("INTEGER:", "").trim());
			
			vLanId = Integer.parseInt(macIdSplit[macIdSplit.length - 7]);
			
			h1 = Integer.parseInt(macIdSplit[macIdSplit.length - 6]);
			h2 = Integer.parseInt(macIdSplit[macIdSplit.length - 5]);
			h3 = Integer.parseInt(macIdSplit[macIdSplit.length - 4]);
			h4 = Integer.parseInt(macIdSplit[macIdSplit.length - 3]);
			h5 = Integer.parseInt(macIdSplit[macIdSplit.length - 2]);
			h6 = Integer.parseInt(macIdSplit[macIdSplit.length - 1]);
			} catch (NumberFormatException | ArrayIndexOutOfBoundsException ex) {
				logger.warn(switchIp + " OID Fetch, line skipped : " + s);
				continue;
			}

			// Each octet becomes two lowercase hex digits with no separators. For example, 17
			// becomes "11" and 0 becomes "00".
			hexString = StringUtils.leftPad(Integer.toHexString(h1), 2, "0") + StringUtils.leftPad(Integer.toHexString(h2), 2, "0")
					+ StringUtils.leftPad(Integer.toHexString(h3), 2, "0") + StringUtils.leftPad(Integer.toHexString(h4), 2, "0")
					+ StringUtils.leftPad(Integer.toHexString(h5), 2, "0") + StringUtils.leftPad(Integer.toHexString(h6), 2, "0");

			// Port 0 lines are dropped.
			if (portNo > 0) {
				db.update(
						"insert into coralnms.m_deviceswitchinfo(rlucode,networkdevicemac,ipdevicemac,portno,vlanid) values (?,?,?,?,?)",
						new Object[] { rluCode, macAddress, hexString, portNo, vLanId });
			}
		}

		// read any errors from the BufferedReader
		while ((s = stdError.readLine()) != null) {
			logger.error(switchIp + " OID Fetch : "+ s);
		}

		process.waitFor();
	}

	/**
	 * Used when switches give no per-port data: every MAC in m_ipnettomedia is attached to one
	 * root network device, with port and VLAN 0.
	 */
	private void generateDeviceInfoForUnManagedSwitch() {
		
		try {
		
			JdbcTemplate nmsDB = new JdbcTemplate(dataSourceNMS);

			String l3macaddress = "";
			// "main" stays only if the rlucode query throws. When no row matches, the result is
			// "".
			String rlucode = "main";
			String qry = "";
						
			try {
				
				// The root device is the one with the lowest id that has a MAC but no parent.
				qry = "select coalesce(macaddress,'') macaddress from coralnms.m_networkdevices where coalesce(parentmac,'') = '' and coalesce(macaddress,'') <> '' order by id limit 1;";
				l3macaddress = nmsDB.query(qry, new ResultSetExtractor<String>() {						 
					public String extractData(ResultSet rs) throws SQLException, DataAccessException {
				        return rs.next() ? rs.getString("macaddress") : "";
				    }
				});
				
			} catch (Exception ex) {
		  	   logger.error("Error in Function generateDeviceInfoForUnManagedSwitch(), Error <-> " + ex.getMessage(),ex);
		    }

			try {
				qry = "select coalesce(rlucode,'') rlucode from coralnms.m_networkdevices where coalesce(macaddress,'') = ? order by id limit 1;";
				rlucode = nmsDB.query(qry, new Object[] { l3macaddress }, new ResultSetExtractor<String>() {						 
					public String extractData(ResultSet rs) throws SQLException, DataAccessException {
				        return rs.next() ? rs.getString("rlucode") : "";
				    }
				});
			} catch (Exception ex) {
		  	   logger.error("Error in Function generateDeviceInfoForUnManagedSwitch(), Error <-> " + ex.getMessage(),ex);
		    }
			
			// With no root device found, nothing is inserted.
			if(!l3macaddress.isEmpty()) {
				
				qry = "insert into coralnms.m_deviceswitchinfo(rlucode,networkdevicemac,ipdevicemac,portno,vlanid) "
						+ "select ?,?,a.physaddress,0,0 from coralnms.m_ipnettomedia a where a.physaddress <> ? ";
						
				nmsDB.update(qry, new Object[] { rlucode,l3macaddress,l3macaddress});
				
			}
			
		} catch (Exception ex) {
		  	   logger.error("Error in Function generateDeviceInfoForUnManagedSwitch(), Error <-> " + ex.getMessage(),ex);
		}
		
		
		
	}
	
}
