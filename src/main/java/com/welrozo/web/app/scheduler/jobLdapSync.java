/*
 * Reads user entries from an LDAP directory and rebuilds the ldap-sourced rows of pbx.m_vipmaster
 * in the switch database from them, then writes display names queued in pbx.t_pendingforldapsync
 * back to LDAP. getLdapData turns each directory entry into a JSON object keyed by the configured
 * attribute names, using "-" for absent ones. execute (as a Quartz job) and manualExecute (on
 * demand, returning a status string) both run that array through the same snapshot, delete, insert
 * and restore SQL sequence, and then call updateLdapData. All three read the schemaAttributes and
 * dataSourceSwitch fields, which manualExecute overwrites from its arguments before starting.
 */
package com.welrozo.web.app.scheduler;

import com.welrozo.app.config.classes.postInfo;
import com.welrozo.web.app.ldap.controllerAppLdap;
import com.welrozo.web.app.ldap.users;
import com.couchbase.client.core.deps.com.fasterxml.jackson.databind.JsonNode;
import com.couchbase.client.core.deps.com.fasterxml.jackson.databind.node.ArrayNode;
import com.couchbase.client.core.deps.com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.couchbase.client.core.deps.com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import org.apache.directory.api.ldap.model.cursor.EntryCursor;
import org.apache.directory.api.ldap.model.entry.Attribute;
import org.apache.directory.api.ldap.model.entry.Entry;
import org.apache.directory.api.ldap.model.exception.LdapException;
import org.apache.directory.ldap.client.api.LdapNetworkConnection;
import org.apache.log4j.Logger;
import org.quartz.Job;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Component;

@Component
public class jobLdapSync implements Job {
	private static final Logger logger = Logger.getLogger(jobLdapSync.class);

	/**
	 * Bound from the ldap.attributes property, which Spring converts from a comma-separated value
	 * into this array. Each name becomes a JSON key in getLdapData, and the callers look keys up
	 * by that exact name.
	 */
	@Value("${ldap.attributes}")
	private String[] schemaAttributes;
	
	/**
	 * Database holding the pbx schema. Each run wraps it in a new JdbcTemplate, and manualExecute
	 * replaces it with its own argument.
	 */
	@Autowired
	@Qualifier("dataSourceSwitch")
	private DataSource dataSourceSwitch;

	JsonNodeFactory factory = JsonNodeFactory.instance;

	/**
	 * Returns null when no admin connection can be made. Otherwise it returns one ObjectNode per
	 * entry that getAllUsers yields under the configured DN, and the array may be empty. Each node
	 * holds dn, ou and every configured attribute. The connection is closed in the finally block
	 * whether the loop completes or throws, and any exception still propagates to the caller.
	 */
	public ArrayNode getLdapData() throws LdapException {
		LdapNetworkConnection connection = null;
		connection = new controllerAppLdap().createAdminConnection();
		if (connection == null) {
			logger.info("createAdminConnection() => NULL");
			return null;
		}
		ArrayNode arrayNode = factory.arrayNode();
		////////////Operation - Start
		users ldapUsers = new users();
		logger.info("Reading users");
		try {
			new controllerAppLdap();
			EntryCursor cursor = ldapUsers.getAllUsers(connection, controllerAppLdap.getDn());
			ObjectNode jsonObject;
			for (Entry entry : cursor) {
				jsonObject = factory.objectNode();
				jsonObject.put("dn", entry.getDn().toString());
				new controllerAppLdap();
				// ou is taken from controllerAppLdap, not read from the directory entry itself.
				jsonObject.put("ou", controllerAppLdap.getOu());
				for (int i = 0; i < schemaAttributes.length; i++) {
					Attribute attr = entry.get(schemaAttributes[i]);
					// An absent attribute is stored as "-", the marker that execute and
					// manualExecute test before using a value.
					if (attr == null) {
						jsonObject.put(schemaAttributes[i], "-");
						continue;
					}
					// The first value line of the attribute text is split on ':' and the second piece is kept, so "mobile:
					// 98765" becomes "98765". Text after a second colon is dropped. A value with
					// no colon throws ArrayIndexOutOfBoundsException, which closes the connection
					// in the finally block and leaves the method.
					String[] splitString = attr.toString().split("\n")[0].split(":");						
					jsonObject.put(schemaAttributes[i], splitString[1].trim());
				}
				arrayNode.add(jsonObject);
			}
			////////////Operation - End
		} finally {
			try {
				connection.close();
			} catch (IOException e) {
				e.printStackTrace();
				logger.error("Error while closing LDAP connection");
			}
		}
		// An empty array means the search returned no entries. execute then stops, and
		// manualExecute reports a fetch error.
		return arrayNode;
	}
	
	
	/**
	 * Quartz entry point. Exceptions from getLdapData and from the SQL steps are caught by the
	 * outer handler and only logged, so no JobExecutionException ever reaches the scheduler.
	 */
	public void execute(JobExecutionContext context) throws JobExecutionException {
		logger.info("Job ** " + context.getJobDetail().getKey().getGroup() + " ** " + context.getJobDetail().getKey().getName() + " ** fired @ " +
				context.getFireTime());
		ArrayNode arrayNode;
		arrayNode = factory.arrayNode();
		try {
			arrayNode = getLdapData();
			// null means there was no LDAP connection, and an empty array means there were no
			// entries. Both return before any table is touched, so the existing ldap rows stay,
			// and the next-fire log at the end is skipped.
			if (arrayNode == null) {return;}
			if (arrayNode.size() == 0) {return;}
			String name = ""; String officeext = ""; String mobile = ""; String designation = ""; 
			String email = ""; long totalldapcount = 0;
			String sql = ""; JdbcTemplate switchDB = new JdbcTemplate(dataSourceSwitch);
			// Order matters here. The current ldap rows are copied to tmp_vipmaster before step 3
			// deletes them, so step 5 can put their phone values back. These statements run
			// without a transaction, so a failure after step 3 leaves no ldap rows until a later
			// run gets through. With no ldap rows present, the previous snapshot is kept.
			if (switchDB.queryForObject("select count(*) from pbx.m_vipmaster where source = 'ldap';", Long.class) > 0) {
			sql = "truncate table pbx.tmp_vipmaster;"; 
			logger.info("SQL - 1 : " + sql);
			switchDB.update(sql); sql = "";
			sql = "insert into pbx.tmp_vipmaster(name,officeext,phone,designation,email)" +
					" select name,officeext,phone,designation,email from pbx.m_vipmaster where source = 'ldap';";
			logger.info("SQL - 2 : " + sql);
			switchDB.update(sql); sql = "";
			}
			sql = "delete from pbx.m_vipmaster where source = 'ldap';";
			logger.info("SQL - 3 : " + sql);
			switchDB.update(sql); sql = "";
			
			// JOB - Start
			  for (JsonNode data:arrayNode) {
				  // Every entry read is counted, including those skipped below, so the final total
				  // is entries seen, not rows inserted.
				  totalldapcount = totalldapcount + 1;
				  logger.info(data.get("telephonenumber"));
				  
				  name = ""; officeext = ""; mobile = ""; designation = ""; 
				  email = ""; 
				  
				  // data.get() returns null for a key not listed in ldap.attributes. That list
				  // must hold displayName, givenName, cn, sn, telephonenumber, mobile,
				  // departmentNumber and mail in exactly this case. "-" marks a missing attribute.
				  if (!data.get("displayName").asText().equals("-")) {
					  // toString() returns the JSON form with its surrounding quotes, which the
					  // replaceAll steps remove later. In the fallback, cn Ann and sn Lee give
					  // "Ann" "Lee" with quotes, and this ends up as Ann Lee.
					  name = data.get("displayName").toString().trim();
				  }
				  else if (!data.get("givenName").asText().equals("-")) {
					  name = data.get("givenName").toString().trim();
				  }
				  else {name = data.get("cn").toString().trim() + " " + data.get("sn").toString().trim();}
				  
				  officeext = data.get("telephonenumber").toString().trim();
				  mobile = data.get("mobile").toString().trim();
				  designation = data.get("departmentNumber").toString().trim();
				  email = data.get("mail").toString().trim();
				  
				  // Every double quote is removed, both the JSON wrapping quotes and any inside
				  // the value.
				  name = name.replaceAll("\"", "");
				  officeext = officeext.replaceAll("\"", "");
				  mobile = mobile.replaceAll("\"", "");
				  designation = designation.replaceAll("\"", "");
				  email = email.replaceAll("\"", "");
				  
				  // An entry with no office number is skipped entirely, even when it has a mobile
				  // number.
				  if (officeext.isEmpty() || officeext.equalsIgnoreCase("-")) {							  
					  continue;
				  }
				  if (!mobile.isEmpty() && !mobile.equalsIgnoreCase("-")) {
					  // The mobile number goes into the officeext column. A person with
					  // telephonenumber 2041 and mobile 98765 therefore gets two rows with the
					  // same name, designation and email, one for each number.
					  sql = "insert into pbx.m_vipmaster(name,officeext,designation,email,source) values(?,?,?,?,'ldap')";
					  logger.info("SQL - 4 : " + sql);
					  switchDB.update(sql, name, mobile, designation, email);
				  }
				  // By this point officeext is always set, so this insert runs for every entry
				  // that reaches it.
				  if (!officeext.isEmpty() && !officeext.equalsIgnoreCase("-")) {
					  sql = "insert into pbx.m_vipmaster(name,officeext,designation,email,source) values(?,?,?,?,'ldap')";
					  logger.info("SQL - 4.1 : " + sql);
					  switchDB.update(sql, name, officeext, designation, email);
				  }
			  }// End loop
			  
			  // Copies phone from the snapshot onto each row whose officeext matches. Rows with no
			  // match keep the phone value the insert left them.
			  sql = "update pbx.m_vipmaster a set phone = b.phone from pbx.tmp_vipmaster b where a.officeext = b.officeext ;";
			  logger.info("SQL - 5 : " + sql);
			  switchDB.update(sql);
			  logger.info("Total " + totalldapcount + " Ldap User Sync." );
			  //JOB - End
			  
			  //// Update Extenson Name in LDAP for Extensions Created or Updated From PBX Interface, Pending For LDAP Sync for their Extensions
			  logger.info("Updating Extension Name in LDAP");
			  // This has its own try, so a failure while writing back to LDAP is logged without
			  // undoing the table rebuild above.
			  try {
				  //SQL - 6
				  List<Map<String, Object>> dataForLdap= null;
				  sql = ""; sql = "select * from pbx.t_pendingforldapsync where syncedtoldapat is null order by id";
				  logger.info("SQL - 6 : " + sql);
				  // queryForList returns an empty list rather than null when nothing is pending.
				  // updateLdapData is still called in that case and its loop runs zero times.
				  dataForLdap = switchDB.queryForList(sql);
				  if (dataForLdap != null) {
					  logger.info(dataForLdap.size() + ", Record(s) Found, Updating Extension Name in LDAP");
					  updateLdapData(dataForLdap);
				  }
				  else {
					  logger.info("Nothing Found, Updating Extension Name in LDAP");
				  }
			  }
			  catch (Exception e) {
				  logger.error("Error while Ldap Sync ", e);
			  }
		}
		catch (Exception e) {
			logger.error("Error while Ldap Sync ", e);
		}
		// Logged after both success and a caught failure, but not after the early returns above.
		logger.info("Job ** " + context.getJobDetail().getKey().getGroup() + " ** " + context.getJobDetail().getKey().getName() + " ** Next scheduled time @ " +
				context.getNextFireTime());
	}
	
	/**
	 * Runs the same sequence as execute, on demand. The arguments are stored into the instance
	 * fields first, because getLdapData and updateLdapData read them from there. It returns OK, a
	 * connection or fetch message, or a generic failure message.
	 */
	public String manualExecute(String[] schemaAttributes, DataSource dataSourceSwitch) {
		logger.info("Manual LDAP Sync started");
		String returnValue = "OK";
		try{
			this.schemaAttributes = schemaAttributes;
			this.dataSourceSwitch = dataSourceSwitch;
			ArrayNode arrayNode;
			arrayNode = factory.arrayNode();
			try {
				arrayNode = getLdapData();
			}
			catch (Exception ex) {
				logger.error("Error while closing LDAP connection." + ex.getMessage(), ex);
			}
		
			if (arrayNode == null) {
				returnValue = "Error in connecting LDAP server.";
				return returnValue;
			}
			if (arrayNode.size() == 0) {
				returnValue = "Error in fetching LDAP data.";
				return returnValue;
			}
	
			String name = ""; String officeext = ""; String mobile = ""; String designation = ""; 
			String email = ""; long totalldapcount = 0;
			String sql = ""; JdbcTemplate switchDB = new JdbcTemplate(dataSourceSwitch);
			// The snapshot, delete, insert and restore steps follow the same order and conditions
			// as in execute.
			if (switchDB.queryForObject("select count(*) from pbx.m_vipmaster where source = 'ldap';", Long.class) > 0) {
			sql = "truncate table pbx.tmp_vipmaster;"; 
			logger.info("SQL - 1 : " + sql);
			switchDB.update(sql); sql = "";
			sql = "insert into pbx.tmp_vipmaster(name,officeext,phone,designation,email)" +
					" select name,officeext,phone,designation,email from pbx.m_vipmaster where source = 'ldap';";
			logger.info("SQL - 2 : " + sql);
			switchDB.update(sql); sql = "";
			}
			sql = "delete from pbx.m_vipmaster where source = 'ldap';";
			logger.info("SQL - 3 : " + sql);
			switchDB.update(sql); sql = "";
			
			// JOB - Start
			  for (JsonNode data:arrayNode) {
				  totalldapcount = totalldapcount + 1;
				  logger.info(data.get("telephonenumber"));
				  
				  name = ""; officeext = ""; mobile = ""; designation = ""; 
				  email = ""; 
				  
				  if (!data.get("displayName").asText().equals("-")) {
					  name = data.get("displayName").toString().trim();
				  }
				  else if (!data.get("givenName").asText().equals("-")) {
					  name = data.get("givenName").toString().trim();
				  }
				  else {name = data.get("cn").toString().trim() + " " + data.get("sn").toString().trim();}
				  
				  officeext = data.get("telephonenumber").toString().trim();
				  mobile = data.get("mobile").toString().trim();
				  designation = data.get("departmentNumber").toString().trim();
				  email = data.get("mail").toString().trim();
				  
				  name = name.replaceAll("\"", "");
				  officeext = officeext.replaceAll("\"", "");
				  mobile = mobile.replaceAll("\"", "");
				  designation = designation.replaceAll("\"", "");
				  email = email.replaceAll("\"", "");
				  
				  if (officeext.isEmpty() || officeext.equalsIgnoreCase("-")) {							  
					  continue;
				  }
				  if (!mobile.isEmpty() && !mobile.equalsIgnoreCase("-")) {
					  sql = "insert into pbx.m_vipmaster(name,officeext,designation,email,source) values(?,?,?,?,'ldap')";
					  logger.info("SQL - 4 : " + sql);
					  switchDB.update(sql, name, mobile, designation, email);
				  }
				  if (!officeext.isEmpty() && !officeext.equalsIgnoreCase("-")) {
					  sql = "insert into pbx.m_vipmaster(name,officeext,designation,email,source) values(?,?,?,?,'ldap')";
					  logger.info("SQL - 4.1 : " + sql);
					  switchDB.update(sql, name, officeext, designation, email);
				  }
			  }// End loop
			  
			  sql = "update pbx.m_vipmaster a set phone = b.phone from pbx.tmp_vipmaster b where a.officeext = b.officeext ;";
			  logger.info("SQL - 5 : " + sql);
			  switchDB.update(sql);
			  logger.info("Total " + totalldapcount + " Ldap User Sync." );
			  //JOB - End
			  
			  //// Update Extenson Name in LDAP for Extensions Created or Updated From PBX Interface, Pending For LDAP Sync for their Extensions
			  logger.info("Updating Extension Name in LDAP");
			  try {
				  //SQL - 6
				  List<Map<String, Object>> dataForLdap= null;
				  sql = ""; sql = "select * from pbx.t_pendingforldapsync where syncedtoldapat is null order by id";
				  logger.info("SQL - 6 : " + sql);
				  dataForLdap = switchDB.queryForList(sql);
				  if (dataForLdap != null) {
					  logger.info(dataForLdap.size() + ", Record(s) Found, Updating Extension Name in LDAP");
					  updateLdapData(dataForLdap);
				  }
				  else {
					  logger.info("Nothing Found, Updating Extension Name in LDAP");
				  }
			  }
			  catch (Exception e) {
				  // A failure here is reported to the caller, but the finish log still runs.
				  returnValue = "Error while Ldap Sync";
				  logger.error("Error while Ldap Sync ", e);
			  }
		}
		catch (Exception e) {
			returnValue = "Error while Ldap Sync";
			logger.error("Error while Ldap Sync ", e);
		}
		logger.info("Manual LDAP Sync finsihed");
		return returnValue;
	}
	
	/**
	 * Pushes each pending display name to the LDAP entry uid=<extension> under the configured DN
	 * and records the outcome in pbx.t_pendingforldapsync. It returns status 1 with a message when
	 * there is no connection or no DN. Otherwise it returns the result of the last updateUser
	 * call, or a new postInfo if no call ran. Both callers ignore the returned value.
	 */
	private postInfo updateLdapData(List<Map<String, Object>> dataForLdap) {
		postInfo result = new postInfo();
		LdapNetworkConnection connection = null;
		try {
			logger.info("Updating Extension Name in LDAP");
			connection = new controllerAppLdap().createAdminConnection();
			if (connection == null) {
				logger.info("createAdminConnection() => NULL");
				result.setStatus(1); result.setMessage("createAdminConnection() => NULL");
				return result;
			}
			
			new controllerAppLdap();
			String dn = controllerAppLdap.getDn();
			if (dn.isEmpty()) {
				logger.info("No DN is Configured in LDAP Configuration, Check Setting.");
				result.setStatus(1); result.setMessage("No DN is Configured in LDAP Configuration, Check Setting.");
				return result;
			}
			
			String _extension = ""; String userDn = ""; String _displayname = ""; long _id = 0;
			
			for (Map<String, Object> record:dataForLdap) {
				_extension = ""; userDn = ""; _displayname = ""; _id = 0;
				_extension = record.get("extension").toString().trim();
				// A missing extension or id value throws here. The outer catch then ends the loop,
				// and the remaining records stay pending.
				_id = Long.parseLong(record.get("id").toString());
				if(!_extension.isEmpty()) {
					// For extension 2041 and DN ou=users,dc=corp this builds
					// uid=2041,ou=users,dc=corp. An empty extension leaves userDn empty, so the
					// record is skipped and stays pending for the next run.
					userDn = "uid=" + _extension + "," + dn;
					logger.info("DN of Record : " + userDn);
				}
				if (!userDn.isEmpty()) {
					_displayname = record.get("displayname").toString().trim();
					logger.info("DN of Record : " + userDn + ", Updated Display Name = " + _displayname );
					result = new controllerAppLdap().updateUser(connection, userDn, _displayname);
					// Status 0 is treated as success, and the stored error message is cleared.
					if (result.getStatus() == 0) {
						try {
							String sql = "";
							sql = "Update pbx.t_pendingforldapsync set syncedtoldapat = now(),syncerrormessage = '' where id = " + _id;
							JdbcTemplate switchDB = new JdbcTemplate(dataSourceSwitch);
							logger.info("SQL - 7 : " + sql);
							switchDB.update(sql);
						}
						catch(Exception e) {
							logger.error(e.getMessage(), e);
						}
					}
					else {
						try {
							String sql = "";
							// A failed update is also stamped with syncedtoldapat, so the pending
							// query no longer selects it and it is not retried. The message from
							// updateUser is kept in syncerrormessage.
							sql = "Update pbx.t_pendingforldapsync set syncedtoldapat = now(),syncerrormessage = ? where id = " + _id;
							JdbcTemplate switchDB = new JdbcTemplate(dataSourceSwitch);
							logger.info("SQL - 7 : " + sql);
							switchDB.update(sql, result.getMessage());
						}
						catch(Exception e) {
							logger.error(e.getMessage(), e);
						}
					}
				}
			}
		}
		catch(Exception e) {
			logger.error(e.getMessage(),e);
		}
		finally {
			// The connection is closed whether the loop finishes or an exception ended it early.
			if (connection != null) {
				try {connection.close();} 
				catch (IOException e) { logger.error(e.getMessage(), e);}
			} 
		}
		return result;
	}
}
