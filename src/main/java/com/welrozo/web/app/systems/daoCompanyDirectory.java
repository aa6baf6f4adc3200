/*
 * Manages a company contact directory stored in pbx.m_vipmaster, together with its department
 * lookup in billing.m_department. Reads go straight through the switch-server JdbcTemplate. Add,
 * update and delete do not touch the table: they build a quoted companydirectory command line,
 * encrypt it, and record it through commandaction and dbinsert in pbx.t_cliservercommandslog.
 * loadcsv bulk-inserts a CSV file into a named table in one transaction and then calls the
 * pbx.importcontactcsvdata database function. getsynctable finds this host's IPv4 address with a
 * shell command and copies both tables to every other node listed by daonodeconfig, opening plain
 * JDBC connections with credentials from a shared properties file.
 */
package com.welrozo.web.app.systems;

import au.com.bytecode.opencsv.CSVReader;

import com.welrozo.app.config.classes.postInfo;
import com.welrozo.web.app.complaint.daonodeconfig;
import com.welrozo.web.app.complaint.rownodeconfig;
import com.sun.jersey.core.util.Base64;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Types;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Properties;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.apache.log4j.xml.DOMConfigurator;
import org.springframework.jdbc.core.simple.SimpleJdbcCall;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.security.web.authentication.WebAuthenticationDetails;

public class daoCompanyDirectory {
    /**
     * Sync progress text shared by every instance and thread: getsynctable clears it,
     * PrintLogMessage appends to it, and getsynctable returns it as the result message.
     */
    private static String _logdata = "";
    private static final Logger logger = Logger.getLogger(daoCompanyDirectory.class);
    /**
     * Insert template for loadcsv; the three placeholders are filled with replaceFirst, so the
     * patterns below escape the dollar sign and braces that a regex would otherwise treat as
     * special.
     */
    private static final String SQL_INSERT = "INSERT INTO ${table}(${keys}) VALUES(${values})";
	private static final String TABLE_REGEX = "\\$\\{table\\}";
    private static final String KEYS_REGEX = "\\$\\{keys\\}";
    private static final String VALUES_REGEX = "\\$\\{values\\}";
    private char seprator;
    /**
     * Set by loadcsv to call the pbx.importcontactcsvdata function after a successful commit; each
     * load replaces it.
     */
    private SimpleJdbcCall jdbccall;
    /**
     * Source of the pooled switch-server JdbcTemplate behind every query here that does not open
     * its own DriverManager connection.
     */
    configDatabaseUtilities db = new configDatabaseUtilities();
    
    /**
     * The left join keeps contacts whose department code matches no row, and coalesce turns a
     * missing code or description into an empty string. cursorCompanyDirectory maps each row. If
     * the query throws, the stack trace is printed and null is returned instead of a list.
     */
    public List<rowCompanyDirectory> getCompanyDirectory() {
    	List<rowCompanyDirectory> returnValue = null;
        try {
        	String _sql = "select a.id,a.name,a.officeext,a.phone,a.designation,a.email,a.alternatenumber,coalesce(a.department,'') as department,coalesce(b.description,'') as departmentname,a.gender,a.address1,a.address2,a.address3 from pbx.m_vipmaster a " + 
        			"Left outer join billing.m_department b on a.department=b.code order by a.name";
        	System.out.println("Company Directory : "+_sql);
        	returnValue = db.getSwitchServerJdbcTemplate().query(_sql, new cursorCompanyDirectory());
        } catch (Exception ex) {
        	ex.printStackTrace();
        }
        return returnValue;
    }

    /**
     * Flow: reject an empty office extension with status 1, count existing rows with that
     * extension, then either report a duplicate (status 1) or hand a create command to
     * commandaction. Any exception becomes status 1 carrying the exception message. Every optional
     * getter must return a non-null string, because isEmpty is called on each one; a null lands in
     * the catch.
     */
    public postInfo addCompanyDirectory(rowCompanyDirectory row) {
        postInfo _actionInfo = new postInfo();
        String sql = "";
        int result = 0;
        String _CLIcommand = "";
        try {
        	// isEmpty covers the empty case; a null extension throws here and is reported through
        	// the catch block.
        	if(row.getOfficeext() == "" || row.getOfficeext().isEmpty()) {
        		_actionInfo.setStatus(1);
        		_actionInfo.setMessage("Please enter the contact number.");
        		return _actionInfo;
        	}
        	sql = "select count(*) from pbx.m_vipmaster where officeext=? ";
	        Object[] params = new Object[] {row.getOfficeext() };
	  		int[] types = new int[] { Types.VARCHAR };
        	// A count of zero means the extension is new; any other value takes the duplicate
        	// branch.
        	result = db.getSwitchServerJdbcTemplate().queryForObject(sql,params ,types,Integer.class);
    		if(result == 0) {
    			// The eleven arguments are always in this order: officeext, name, alternatenumber,
    			// designation, departmentcode, gender, phone, email, address1, address2, address3.
    			// Each is wrapped in double quotes, and an empty optional field becomes the word
    			// NULL. For example, extension 2001 and name Asha with nothing else filled in
    			// give: companydirectory create "2001" "Asha" "NULL" …, with NULL repeated for all
    			// nine optional fields.
    			_CLIcommand = "companydirectory create \"" + row.getOfficeext() + "\" " + "\""+ row.getName() + "\" " + "\"" + (!row.getAlternatenumber().isEmpty() ? row.getAlternatenumber() : "NULL") + "\" " + "\"" + (!row.getDesignation().isEmpty() ? row.getDesignation() : "NULL") + "\" " + "\"" + (!row.getDepartmentcode().isEmpty() ? row.getDepartmentcode() : "NULL") + "\" " + "\"" + (!row.getGender().isEmpty() ? row.getGender() : "NULL") + "\" " + "\"" + (!row.getPhone().isEmpty() ? row.getPhone() : "NULL") + "\" " + "\"" + (!row.getEmail().isEmpty() ? row.getEmail() : "NULL") + "\" " + "\"" + (!row.getAddress1().isEmpty() ? row.getAddress1() : "NULL") + "\" " + "\"" + (!row.getAddress2().isEmpty() ? row.getAddress2() : "NULL") + "\" " + "\"" + (!row.getAddress3().isEmpty() ? row.getAddress3() : "NULL") + "\"";
		  		System.out.println("clicommand: "+_CLIcommand);
	          	if (!_CLIcommand.isEmpty()){
	          		_actionInfo = commandaction(_CLIcommand.trim());	 
	          	}
	          	// Status 0 means the command was logged; status 1 (error) or 2 (expired session)
	          	// keeps the message set by commandaction.
	          	if (_actionInfo.getStatus() == 0) {
		  			_actionInfo.setMessage("Number Added in Directory Successfully");
	          	}
		  		return _actionInfo;
			}
			else {
				_actionInfo.setStatus(1);
				_actionInfo.setMessage("contact number "+" " + row.getOfficeext() + " already exists.!!!");
				return _actionInfo;
			}   		
    		
        }catch(Exception e) {
        	e.printStackTrace();
        	_actionInfo.setStatus(1);
        	_actionInfo.setMessage(e.getMessage());
        	return _actionInfo;
        }
    }

    /**
     * Unlike addCompanyDirectory, there is no empty or duplicate check. The command carries the
     * same eleven quoted arguments in the same order, with NULL for empty optional fields, and is
     * logged through commandaction.
     */
    public postInfo updateCompanyDirectory(rowCompanyDirectory row) {
        postInfo _actionInfo = new postInfo();
        String _CLIcommand = "";
        
        try {
    		_CLIcommand = "companydirectory update \"" + row.getOfficeext() + "\" " + "\""+ row.getName() + "\" " + "\"" + (!row.getAlternatenumber().isEmpty() ? row.getAlternatenumber() : "NULL") + "\" " + "\"" + (!row.getDesignation().isEmpty() ? row.getDesignation() : "NULL") + "\" " + "\"" + (!row.getDepartmentcode().isEmpty() ? row.getDepartmentcode() : "NULL") + "\" " + "\"" + (!row.getGender().isEmpty() ? row.getGender() : "NULL") + "\" " + "\"" + (!row.getPhone().isEmpty() ? row.getPhone() : "NULL") + "\" " + "\"" + (!row.getEmail().isEmpty() ? row.getEmail() : "NULL") + "\" " + "\"" + (!row.getAddress1().isEmpty() ? row.getAddress1() : "NULL") + "\" " + "\"" + (!row.getAddress2().isEmpty() ? row.getAddress2() : "NULL") + "\" " + "\"" + (!row.getAddress3().isEmpty() ? row.getAddress3() : "NULL") + "\"";
    		System.out.println("clicommand: "+_CLIcommand);
          	if (!_CLIcommand.isEmpty()){
          		_actionInfo = commandaction(_CLIcommand.trim());
          	}
          	if (_actionInfo.getStatus() == 0) {
	        	_actionInfo.setMessage("Number Updated Successfully");
          	}
        }catch(Exception e) {
        	_actionInfo.setStatus(1);
        	_actionInfo.setMessage(e.getMessage());
        }
        return _actionInfo;
    }

    /**
     * Only the office extension identifies the entry to delete; the command is logged through
     * commandaction like create and update.
     */
    public postInfo deleteCompanyDirectory(rowCompanyDirectory row) {
        postInfo _actionInfo = new postInfo();
        String _CLIcommand = "";
		try {
    		_CLIcommand = "companydirectory delete \"" + row.getOfficeext() +"\"";
    		System.out.println("clicommand: "+_CLIcommand);
    		if (!_CLIcommand.isEmpty()){
          		_actionInfo = commandaction(_CLIcommand.trim());
          	}
          	if (_actionInfo.getStatus() == 0) {
	        	_actionInfo.setMessage("Number Deleted Successfully");
          	}
		}catch(Exception e) {
        	_actionInfo.setStatus(1);
        	_actionInfo.setMessage(e.getMessage());
        }
        return _actionInfo;
    }
    
    /**
     * The first CSV row must be a header naming the target columns; it is used verbatim as the
     * column list. Every later row is cleaned and bound as strings. The optional delete or
     * truncate, and all inserts, share one transaction that commits before
     * pbx.importcontactcsvdata is called. Failures roll back and are rethrown wrapped in a generic
     * Exception.
     */
    public void loadcsv(File csvFile, String tableName, boolean truncateBeforeLoad,boolean _truncatemaintable) throws Exception {

        // The connection comes from the template's pooled data source, so it must be closed to be
        // returned to the pool.
        Connection con = db.getSwitchServerJdbcTemplate().getDataSource().getConnection();
        CSVReader csvReader = null;
        if(null == con) {
            logger.error("Not a valid connection.");
            throw new Exception("Not a valid connection.");
        }
        try {

            csvReader = new CSVReader(new FileReader(csvFile), ',');

        } catch (Exception e) {
        	e.printStackTrace();
            logger.error("Error occured while executing file.", e);
            throw new Exception("Error occured while executing file. " + e.getMessage());
        }
        
        // readNext returns null for an empty file, which is reported as a missing header.
        String[] headerRow = csvReader.readNext();

        if (null == headerRow) {
             logger.error("No columns defined in given CSV file.Please check the CSV file format.");
             throw new FileNotFoundException("No columns defined in given CSV file.Please check the CSV file format.");
        }

        // Example: a three-column header gives "?,?,?," here, and dropping the last character on
        // the next line leaves "?,?,?".
        String questionmarks = StringUtils.repeat("?,", headerRow.length);
        questionmarks = (String) questionmarks.subSequence(0, questionmarks.length() - 1);

        // The table name and header names go into the SQL text as they are; only the row values
        // are bound as parameters. For a header officeext,name and table t, the result is INSERT
        // INTO t(officeext,name) VALUES(?,?).
        String query = SQL_INSERT.replaceFirst(TABLE_REGEX, tableName);
        query = query.replaceFirst(KEYS_REGEX, StringUtils.join(headerRow, ","));
        query = query.replaceFirst(VALUES_REGEX, questionmarks);
        System.out.println("Query: "+query);

        String[] nextLine;
        java.sql.PreparedStatement ps = null;
        try {

            // With auto-commit off, the clearing statements and all batches take effect together
            // at commit, or are undone together by the rollback below.
            con.setAutoCommit(false);
            ps = con.prepareStatement(query);

            // Clears the target table itself, so the load replaces its contents instead of
            // appending.
            if(truncateBeforeLoad) {
                //delete data from table before loading csv
                con.createStatement().execute("DELETE FROM " + tableName);
            }
            // Independently of the target table, empties the live directory table inside the same
            // transaction.
            if(_truncatemaintable) {
                //empty the main directory table before loading csv
                con.createStatement().execute("truncate table pbx.m_vipmaster");
            }

            final int batchSize = 1000;
            int count = 0;

            while ((nextLine = csvReader.readNext()) != null) {

                if (null != nextLine) {                 

                    int index = 1;
                    // Parameters are numbered from 1 in column order, so each row is expected to
                    // have exactly as many fields as the header.
                    for (String string : nextLine) { 
                        // Cleaning runs in this order: drop non-ASCII, drop Unicode "other"
                        // characters, drop control, format, private-use and unassigned characters,
                        // then drop "other" characters and CR, LF and tab again. For example,
                        // "Café\t" becomes "Caf".
                        string = removeFullControlChar(removeSomeControlChar(removeNonPrintable(removeNonAscii(string))));;
                        ps.setString(index++, string);
                    }
                    ps.addBatch();
                }

                // count counts rows read, so a batch is sent every 1000 rows. With 2500 rows,
                // batches go out at 1000 and 2000, and the last 500 are sent by the executeBatch
                // after the loop.
                ++count;
                if (count % batchSize == 0) {
                    ps.executeBatch();
                }
            }
            ps.executeBatch(); // insert remaining records
            con.commit();
            // This runs after commit, through the template's own connection, so the function sees
            // the loaded rows. If it fails, the catch below still runs, but the data is already
            // committed.
            jdbccall = new SimpleJdbcCall(db.getSwitchServerJdbcTemplate()).withFunctionName("importcontactcsvdata").withSchemaName("pbx");
			jdbccall.execute();

        } catch (Exception e) {
        	// Undoes the delete, the truncate and any batches sent since auto-commit was turned
        	// off, as long as commit has not yet run.
        	con.rollback();
        	e.printStackTrace();
            logger.error("Error at loading csv data from file to database.==> ", e);
            throw new Exception("Error occured while loading data from file to database."+ e.getMessage());
        } finally {
            if (null != ps) ps.close();
            // the connection goes back to the pool, where the next caller expects auto-commit
            if (null != con) { con.setAutoCommit(true); con.close(); }
            csvReader.close();
        }

    }
    
    /**
     * Keeps only code points 0 to 127.
     */
    public static String removeNonAscii(String str) {
        return str.replaceAll("[^\\x00-\\x7F]", "");
    }    
    /**
     * \p{C} covers control, format, private-use, surrogate and unassigned characters.
     */
    public static String removeNonPrintable(String str) {
        return str.replaceAll("[\\p{C}]", "");
    }
    public static String removeSomeControlChar(String str) {
        return str.replaceAll("[\\p{Cntrl}\\p{Cc}"+
                          "\\p{Cf}\\p{Co}\\p{Cn}]", "");
    }
    /**
     * Tab, CR and LF are themselves in \p{C}, so removeNonPrintable has already removed them
     * before the second replace.
     */
    public static String removeFullControlChar(String str) {
        return removeNonPrintable(str).replaceAll("[\\r\\n\\t]", "");
    }
    
    /**
     * Turns a directory command into a log row instead of executing it. The Spring anonymous user
     * gets status 2. Otherwise the server code is read from the manager properties file, the
     * output file name becomes epoch milliseconds plus "-" plus that code (for example 1234-SRV1),
     * the command is encrypted, and dbinsert writes the row. dbinsert's result replaces any status
     * 1 set by a failed property read.
     */
    public postInfo commandaction(String _clicommand) throws SQLException{
		postInfo _actioninfo = new postInfo();
		Authentication auth = SecurityContextHolder.getContext().getAuthentication();
		// This runs outside the try, so a request with no authentication in the security context
		// throws straight to the caller.
		String loggedinuser = SecurityContextHolder.getContext().getAuthentication().getName();
		String _remarks="";
		if(!loggedinuser.equalsIgnoreCase("anonymousUser")){
			try{
			String outputfilename = "";
		    Properties prop = new Properties();
		  	InputStream input = null;
		  	String scode = "";
		  	String fileName = "/etc/coraltelecom/callserver.manager.conf";
		  	String _clicommandencrypt = "";
		  	try {
	    		input = new FileInputStream(fileName);
	    		// load a properties file
	    		prop.load(input);
			    // servercode is used only when present and non-empty; otherwise scode stays empty
			    // and the file name ends with "-".
			    if((prop.getProperty("servercode") != null)&&(prop.getProperty("servercode").length() > 0)){
			    	scode = prop.getProperty("servercode");
			    }
		  	}catch (Exception e) {
		  		e.printStackTrace();
		  		_actioninfo.setStatus(1);
	            _actioninfo.setMessage(e.getMessage());
		    }
		  		long epochtime = System.currentTimeMillis();
		  		outputfilename = epochtime + "-" + scode;
		  		// Only the encrypted, Base64 form of the command is stored in the log table.
		  		_clicommandencrypt = encryptContains(_clicommand);
          		// The executed flag is 'N' on every path here. Only a 'P' passed to dbinsert gives
          		// the "awaiting approval" status 3.
          		Character _executed = 'N';
          		if(_clicommand.contains("delete")) {
          			_executed = 'N';
          		}
          		// Commands containing "system approval" are tagged "apprcmd" in the remarks
          		// column.
          		if(_clicommand.contains("system approval")) {
          			_remarks = "apprcmd";
          		}
          		_actioninfo = dbinsert(loggedinuser,outputfilename,_clicommandencrypt,scode,_executed,_remarks);
	      }catch (Exception EX) {
	    	  EX.printStackTrace();
	    	  _actioninfo.setStatus(1);
	          _actioninfo.setMessage(EX.getMessage());
	      }	
		}
		else {
			_actioninfo.setStatus(2);
			_actioninfo.setMessage("Session has been expired, please relogin.");
		}
		return _actioninfo;
	}
    
    /**
     * Writes one row to pbx.t_cliservercommandslog with an empty output path, the client address
     * from the web authentication details, and this host's eth0 address. The cast requires the
     * authentication details to be WebAuthenticationDetails. Returns status 3 for executed flag
     * 'P', 0 for any other flag, and 1 if the insert fails.
     */
    public postInfo dbinsert(String loggedinuser,String outfilename,String clicommand,String servercode,Character _executed,String _remarks){
		postInfo _actionInfo = new postInfo();
		Authentication auth = SecurityContextHolder.getContext().getAuthentication();
	    WebAuthenticationDetails authentication = (WebAuthenticationDetails) auth.getDetails();
	    String _clientip = authentication.getRemoteAddress();
	    String _serverip = getserverip();
        String sql = "";
		try {
			sql = "INSERT INTO pbx.t_cliservercommandslog(recordcreatedby,outputfilename,outputfilepath,clicommand,servercode,executed,commandexecutedby_clientip,commandexecutedon_serverip,remarks)" +
					"VALUES (?,?,?,?,?,?,?,?,?);";
			db.getSwitchServerJdbcTemplate().update(sql,new Object[] { loggedinuser,outfilename,"",clicommand,servercode,_executed,_clientip,_serverip,_remarks},
										    	new int[] {Types.VARCHAR, Types.VARCHAR, Types.VARCHAR, Types.VARCHAR, Types.VARCHAR, Types.CHAR,Types.VARCHAR,Types.VARCHAR,Types.VARCHAR});
			if(_executed.equals('P')) {
				_actionInfo.setStatus(3);
	  			_actionInfo.setMessage("Command has been submitted sucessfully.<br>Please make it approve through Administrator!!!");
			}
			else {
				_actionInfo.setStatus(0);
				_actionInfo.setMessage("Command executed successfully");
			}
		} catch (Exception e) {
			_actionInfo.setStatus(1);
			_actionInfo.setMessage(e.getCause().getMessage());
		}
		return _actionInfo;
	}

    /**
     * Derives an AES-128 key from the SHA-1 digest of a fixed passphrase and encrypts the UTF-8
     * bytes of keyvalue in ECB mode with PKCS5 padding. Because ECB uses no IV, equal commands
     * always produce equal output. For an empty input, or any caught failure, rtrVal is still null
     * when it reaches the String constructor.
     */
    public String encryptContains(String keyvalue) {
        byte[] rtrVal = null;
        if (!keyvalue.isEmpty()) {
            MessageDigest sha = null;
            String privatekey = "CHANGE_ME_PRIVATE_KEY";
            String passwordkey = privatekey;
            try {
                byte[] key = passwordkey.getBytes("UTF-8");
                sha = MessageDigest.getInstance("SHA-1");
                key = sha.digest(key);
                // SHA-1 yields 20 bytes; keeping the first 16 gives the 128-bit key length AES
                // needs.
                key = Arrays.copyOf(key, 16); // use only first 128 bit
                SecretKeySpec secretKey = new SecretKeySpec(key, "AES");
                Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
                cipher.init(Cipher.ENCRYPT_MODE, secretKey);
                byte[] rtv = cipher.doFinal(keyvalue.getBytes("UTF-8"));
                rtrVal = Base64.encode(rtv);
            } catch (NoSuchAlgorithmException e) {
                logger.error(e.getMessage());
            } catch (UnsupportedEncodingException e) {
                logger.error(e.getMessage());
            }
            catch (Exception e) {
                logger.error(e.getMessage());
            }
        }
        // Base64 output is pure ASCII, so the platform default charset used by this constructor
        // decodes it unchanged.
        return new String(rtrVal);
    }
    
    //checks whether the contact number already exists in the directory
  	private  boolean contactAlreadyExist(String _contactNo) {
  		String _sql = "";
  		// The default is true, so a failed count query reports the number as already existing.
  		boolean _exist = true;
  		int result = 0;
  		try {
  			_sql = "select count(*) from pbx.m_vipmaster where officeext=? ";
	        Object[] params = new Object[] { _contactNo };
	  		int[] types = new int[] { Types.VARCHAR };
	          
	        result = db.getSwitchServerJdbcTemplate().queryForObject(_sql,params ,types,Integer.class);
			if(result == 0) {
				_exist = false;
			}
  		}catch(Exception ex) {
  			ex.printStackTrace();
  		}
  		return _exist;
  	}
  	
  	public String getserverip(){
		String eth0 = "";
		try{
			String interfaceName = "eth0";
			NetworkInterface networkInterface = NetworkInterface.getByName(interfaceName);
			if (networkInterface != null) { 
				List<InterfaceAddress> inetAddressAll = networkInterface.getInterfaceAddresses();
				for (InterfaceAddress address : inetAddressAll) {
					InetAddress currentAddress;
					currentAddress = address.getAddress();
					if (currentAddress instanceof Inet4Address) {
						if ((!currentAddress.isLoopbackAddress())&&(!address.getBroadcast().toString().startsWith("0"))) {
							eth0 = currentAddress.toString().replace("/", "");
						}
					}
				}
			}
		}catch(Exception ex){
			logger.error("Error at getserverip : ", ex);
		}
		return eth0;
	}
  	
  /**
   * Clears the shared log buffer, finds this node's address, then runs the directory sync followed
   * by the department sync. Status is forced to 0 after each sync, whatever that sync reported,
   * and the returned message is the accumulated log text. If no address is found, it returns an
   * empty postInfo without running either sync.
   */
  public postInfo getsynctable(){
		
		postInfo _acInfo = new postInfo();
		_logdata = "";
		String _ip = "";
		String primarynodeip ="";
		daonodeconfig objnode = new daonodeconfig();
		daoCompanyDirectory objCompanyDirectory = new daoCompanyDirectory();
		try{
			try {
				_ip = getcurrentnodeip("ip -o -4 addr list | grep global |awk '{print $4}' | cut -d/ -f1");
				if(_ip.isEmpty()) {
					return _acInfo;
				}
				try {
					PrintLogMessage("Data Syncing Started For Company Directory CSV Data!!!", true);
					//sync the directory table of all other servers with the current server
					_acInfo = objCompanyDirectory.DataSync_VIP(_ip);
					PrintLogMessage(_acInfo.getMessage(), false);
					_acInfo.setStatus(0);
					PrintLogMessage("CSV Data Syncing Completed For Company Directory (All Synced Servers.).!!!!", false);
					PrintLogMessage("Data Syncing Started For Company Directory CSV Data!!!", true);
					//Data Sync for Department Table on all branches
					_acInfo = objCompanyDirectory.DataSync_Department(_ip);
					PrintLogMessage(_acInfo.getMessage(), false);
					_acInfo.setStatus(0);
					PrintLogMessage("CSV Data Syncing Completed For Company Directory (All Synced Servers.).!!!!", false);
				} catch (Exception ex) {		
					_acInfo.setStatus(1);
					PrintLogMessage("Error in Table Data Sync " + ex.getMessage(), false);
					logger.error("Error in Table Data Sync " + ex.getMessage());
					logger.error(Log4jPrintStackTrace(ex));
				}
			}catch(Exception ex) {
				System.out.println("Exception :"+ex.getMessage());
			}
		}catch(Throwable e){
			throw e;
		}
		_acInfo.setMessage(_logdata);
		return _acInfo;
	}
  
  /**
   * Copies the local directory to each node that daonodeconfig returns for myip. For each node:
   * open a connection, truncate its table, then insert every local row with its own statement.
   * Per-node problems are appended to _message and the loop moves on. Only an exception outside
   * the inner handlers ends the loop early and returns the message gathered so far.
   */
  public postInfo DataSync_VIP(String myip) {
		postInfo _acInfo = new postInfo();
		String _sql = "";
		daonodeconfig daoconf = new daonodeconfig();
		daoCompanyDirectory objpro = new daoCompanyDirectory();
		List<rowCompanyDirectory> returnValue1 = null;
		List<rownodeconfig> returnValue = null;
		java.sql.PreparedStatement query = null;
		Connection conn = null;
		boolean _isFailed = true;
		String _message = "";
		try {
			// Read once from the local database and reused for every node.
			returnValue1 = objpro.getCompanyDirectory();
			if (returnValue1.isEmpty()) {
				_acInfo.setStatus(1);
				_acInfo.setMessage("No Data found in VIP Master, Please go to VIP Master and define Data !.");
				logger.error("No Data found in VIP Master, Please go to VIP Master and define Data!.");
				return _acInfo;
			}
			returnValue = daoconf.getnodeipotherthenme(myip);
			if (returnValue.isEmpty()) {
				_acInfo.setStatus(1);
				_acInfo.setMessage("No Data found for Syncing, Please go to VIP Master and define Data !.");
				logger.error("No Node found for Syncing, Please go to VIP Master and define Data !.");
				return _acInfo;
			}
			for (rownodeconfig rownodeconfig : returnValue) {
				try {
					try {
						// make database connection to Server 
						conn = getnodeipconnection(rownodeconfig.getNodeip());
					} catch (Exception ex) {
						_message = _message + "\nError in Making Connection to Server [" + rownodeconfig.getNodeip() + "]" + ex.getMessage();
						logger.error("Error in Making Connection to Server [" + rownodeconfig.getNodeip() + "]" + ex.getMessage());
						logger.error(Log4jPrintStackTrace(ex));
					}
					
					_message = _message + "\nData Syncing Started on [" + rownodeconfig.getNodeip() + "]";
					
					if (conn != null) {
						//Truncate table on the current node
						_sql = "truncate table pbx.m_vipmaster;";
						try {
							query = conn.prepareStatement(_sql);
							query.executeUpdate();
							_acInfo.setMessage("Node Table Truncated on [" + rownodeconfig.getNodeip() + "]");
						} catch (Exception ex) {
							_acInfo.setStatus(1);
							_message = _message + "\nError in Truncating Table on [" + rownodeconfig.getNodeip() + "]" + ex.getMessage();
							logger.error("Error in Truncating Table on [" + rownodeconfig.getNodeip() + "]" + ex.getMessage());
							logger.error(Log4jPrintStackTrace(ex));
							// continue skips the inserts for this node, but the finally block
							// below still closes its connection.
							continue;
						}
						//Insert data into the vip master table of the current node
						for (rowCompanyDirectory rowprofifemapp : returnValue1) {
							// Reset for each row, so after the loop _isFailed reflects only
							// whether the last row's insert succeeded.
							_isFailed = true;
							_sql = "insert into pbx.m_vipmaster (officeext,name,alternatenumber,designation,department,gender,phone,email,address1,address2,address3) values(?,?,?,?,?,?,?,?,?,?,?)";
							try {
								query = conn.prepareStatement(_sql);
								// Types.OTHER lets the PostgreSQL driver send the text and the
								// server convert it to the column type. String.valueOf turns a
								// null field into the four-letter text "null", not SQL NULL.
								query.setObject(1, String.valueOf(rowprofifemapp.getOfficeext()), Types.OTHER);
								query.setObject(2, String.valueOf(rowprofifemapp.getName()), Types.OTHER);
								String _alternate = rowprofifemapp.getAlternatenumber();
								// alternatenumber is the only column sent as SQL NULL: when it is
								// null, or when its trimmed text equals NULL in any letter case.
								if (_alternate == null || _alternate.trim().equalsIgnoreCase("NULL")) {
									query.setNull(3, Types.OTHER);
								} else {
									query.setObject(3, _alternate.trim(), Types.OTHER);
								}
								query.setObject(4, String.valueOf(rowprofifemapp.getDesignation()), Types.OTHER);
								query.setObject(5, String.valueOf(rowprofifemapp.getDepartmentcode()), Types.OTHER);
								query.setObject(6, String.valueOf(rowprofifemapp.getGender()), Types.OTHER);
								query.setObject(7, String.valueOf(rowprofifemapp.getPhone()), Types.OTHER);
								query.setObject(8, String.valueOf(rowprofifemapp.getEmail()), Types.OTHER);
								query.setObject(9, String.valueOf(rowprofifemapp.getAddress1()), Types.OTHER);
								query.setObject(10, String.valueOf(rowprofifemapp.getAddress2()), Types.OTHER);
								query.setObject(11, String.valueOf(rowprofifemapp.getAddress3()), Types.OTHER);
								query.executeUpdate();
								_acInfo.setStatus(0);
								_message = _message + "\nData Inserted on [" + rownodeconfig.getNodeip() + "]";
								_isFailed = false;
							} catch (Exception ex) {
								_acInfo.setStatus(1);
								_message = _message + "\nError in Inserting on [" + rownodeconfig.getNodeip() + "]" + ex.getMessage();
								logger.error("Error in Inserting on [" + rownodeconfig.getNodeip() + "]" + ex.getMessage());
								logger.error(Log4jPrintStackTrace(ex));
							}
						}
						// Status and message are overwritten after each node. When the last row
						// succeeded, the status is set to 1 with a success message, and the node
						// is noted in the log text.
						_acInfo.setStatus(0);
						_acInfo.setMessage("Data Synced Successfully");
						if(_isFailed == false) {
							_acInfo.setStatus(1);
							_acInfo.setMessage("Table Data Sync Successfully");
							logger.debug("Table Data Sync Successfully with Node IP: " + rownodeconfig.getNodeip());
							_message = _message + "\nTable Data Sync Successfully with Node IP: " + rownodeconfig.getNodeip();
						}
					} else {
						_acInfo.setStatus(1);
						_message = _message + "\nConnection Failed with Node IP: " + rownodeconfig.getNodeip();
						logger.error("Connection Failed with Node IP: " + rownodeconfig.getNodeip());
						logger.debug("Connection Failed with Node IP: " + rownodeconfig.getNodeip());
					}
				} catch (Exception ex) {
					_acInfo.setStatus(1);
					_message = _message + "\nError in Node Data Syncing on " + ex.getMessage();
					logger.error("Error in Node Data Syncing on " + ex.getMessage());
					logger.error(Log4jPrintStackTrace(ex));
					_acInfo.setMessage(_message);
					return _acInfo;
				}finally {
					// Closes each node's connection before the next is opened. The outer finally
					// closes the last one again, which JDBC treats as a no-op on a closed
					// connection.
					if (conn != null){
						try {
							conn.close();
						}catch(SQLException e) {
							e.printStackTrace();
						}
					}
				}
			}// loop 
		} catch (Exception ex) {
			_acInfo.setStatus(1);
			_message = _message + "\nError in Node Data Syncing on " + ex.getMessage();
			logger.error("Error in Node Data Syncing on " + ex.getMessage());
			logger.error(Log4jPrintStackTrace(ex));
			_acInfo.setMessage(_message);
			return _acInfo;
		}finally {
			if (conn != null){
				try {
					conn.close();
				}catch(SQLException e) {
					e.printStackTrace();
				}
			}
		}
		_acInfo.setMessage(_message);
		return _acInfo;
	}
  
  /**
   * Same procedure as DataSync_VIP, but it copies billing.m_department rows from getdepartmentdata
   * into each other node. A remote truncate that fails skips that node. A null company code or
   * floor is sent as a single space, and other null fields as the text "null".
   */
  public postInfo DataSync_Department(String myip) {
		postInfo _acInfo = new postInfo();
		String _sql = "";
		daonodeconfig daoconf = new daonodeconfig();
		daoCompanyDirectory objpro = new daoCompanyDirectory();
		List<rowcompanymaster> returnValue1 = null;
		List<rownodeconfig> returnValue = null;
		java.sql.PreparedStatement query = null;
		Connection conn = null;
		boolean _isFailed = true;
		String _message = "";
		try {
			returnValue1 = objpro.getdepartmentdata();
			if (returnValue1.isEmpty()) {
				_acInfo.setStatus(1);
				_acInfo.setMessage("No Data found in VIP Master, Please go to VIP Master and define Data !.");
				logger.error("No Data found in VIP Master, Please go to VIP Master and define Data!.");
				return _acInfo;
			}
			returnValue = daoconf.getnodeipotherthenme(myip);
			if (returnValue.isEmpty()) {
				_acInfo.setStatus(1);
				_acInfo.setMessage("No Data found for Syncing, Please go to VIP Master and define Data !.");
				logger.error("No Node found for Syncing, Please go to VIP Master and define Data !.");
				return _acInfo;
			}
			for (rownodeconfig rownodeconfig : returnValue) {
				try {
					try {
						// make database connection to Server 
						conn = getnodeipconnection(rownodeconfig.getNodeip());
					} catch (Exception ex) {
						_message = _message + "\nError in Making Connection to Server [" + rownodeconfig.getNodeip() + "]" + ex.getMessage();
						logger.error("Error in Making Connection to Server [" + rownodeconfig.getNodeip() + "]" + ex.getMessage());
						logger.error(Log4jPrintStackTrace(ex));
					}
					
					_message = _message + "\nData Syncing Started on [" + rownodeconfig.getNodeip() + "]";
					
					if (conn != null) {
						//Truncate table on the current node
						_sql = "truncate table billing.m_department;";
						try {
							query = conn.prepareStatement(_sql);
							query.executeUpdate();
							_acInfo.setMessage("Node Table Truncated on [" + rownodeconfig.getNodeip() + "]");
						} catch (Exception ex) {
							_acInfo.setStatus(1);
							_message = _message + "\nError in Truncating Table on [" + rownodeconfig.getNodeip() + "]" + ex.getMessage();
							logger.error("Error in Truncating Table on [" + rownodeconfig.getNodeip() + "]" + ex.getMessage());
							logger.error(Log4jPrintStackTrace(ex));
							continue;
						}
						//Insert data into the department table of the current node
						for (rowcompanymaster rowprofifemapp : returnValue1) {
							_isFailed = true;
							_sql = "insert into billing.m_department (code,description,companycode,floor) values(?,?,?,?)";
							try {
								query = conn.prepareStatement(_sql);
								query.setObject(1, String.valueOf(rowprofifemapp.getCode()), Types.OTHER);
								query.setObject(2, String.valueOf(rowprofifemapp.getDescription()), Types.OTHER);
								// A single space stands in for a missing company code; the same
								// applies to floor on the next line.
								query.setObject(3, (rowprofifemapp.getCompanycode() == null ? " " : String.valueOf(rowprofifemapp.getCompanycode())), Types.OTHER);
								query.setObject(4, (rowprofifemapp.getFloor() == null ? " " : String.valueOf(rowprofifemapp.getFloor())), Types.OTHER);
								query.executeUpdate();
								_acInfo.setStatus(0);
								_message = _message + "\nData Inserted on [" + rownodeconfig.getNodeip() + "]";
								_isFailed = false;
							} catch (Exception ex) {
								_acInfo.setStatus(1);
								_message = _message + "\nError in Inserting on [" + rownodeconfig.getNodeip() + "]" + ex.getMessage();
								logger.error("Error in Inserting on [" + rownodeconfig.getNodeip() + "]" + ex.getMessage());
								logger.error(Log4jPrintStackTrace(ex));
							}
						}
						_acInfo.setStatus(0);
						_acInfo.setMessage("Data Synced Successfully");
						if(_isFailed == false) {
							_acInfo.setStatus(1);
							_acInfo.setMessage("Table Data Sync Successfully");
							logger.debug("Table Data Sync Successfully with Node IP: " + rownodeconfig.getNodeip());
							_message = _message + "\nTable Data Sync Successfully with Node IP: " + rownodeconfig.getNodeip();
						}
					} else {
						_acInfo.setStatus(1);
						_message = _message + "\nConnection Failed with Node IP: " + rownodeconfig.getNodeip();
						logger.error("Connection Failed with Node IP: " + rownodeconfig.getNodeip());
						logger.debug("Connection Failed with Node IP: " + rownodeconfig.getNodeip());
					}
				} catch (Exception ex) {
					_acInfo.setStatus(1);
					_message = _message + "\nError in Node Data Syncing on " + ex.getMessage();
					logger.error("Error in Node Data Syncing on " + ex.getMessage());
					logger.error(Log4jPrintStackTrace(ex));
					_acInfo.setMessage(_message);
					return _acInfo;
				}finally {
					if (conn != null){
						try {
							conn.close();
						}catch(SQLException e) {
							e.printStackTrace();
						}
					}
				}
			}// loop 
		} catch (Exception ex) {
			_acInfo.setStatus(1);
			_message = _message + "\nError in Node Data Syncing on " + ex.getMessage();
			logger.error("Error in Node Data Syncing on " + ex.getMessage());
			logger.error(Log4jPrintStackTrace(ex));
			_acInfo.setMessage(_message);
			return _acInfo;
		}finally {
			if (conn != null){
				try {
					conn.close();
				}catch(SQLException e) {
					e.printStackTrace();
				}
			}
		}
		_acInfo.setMessage(_message);
		return _acInfo;
	}
  
  //Make database connection by provided nodeip
	public  Connection getnodeipconnection(String ip) throws IOException {
		// Connects to the switch database on port 5432 at the given IP, using the db.switchuser
		// and db.switchpassword properties. A SQL failure is printed and null is returned. A
		// missing or unreadable properties file throws IOException to the caller, because only
		// ClassNotFoundException is caught around the file read.
		Properties prop = new Properties(); 
		InputStream input = null;
		String user = "";
		String password = "";
		try {
			String _filepath = "/etc/coraltelecom/callserver.manager.conf";
        	input = new FileInputStream(_filepath);
        	// load a properties file
        	prop.load(input);
        	user = prop.getProperty("db.switchuser");
        	password = prop.getProperty("db.switchpassword");
        	Class.forName("org.postgresql.Driver");	
    	} catch (ClassNotFoundException e) {
    		System.out.println("Where is your PostgreSQL JDBC Driver? Include in your library path!");
    		e.printStackTrace();
    	}
		Connection connection = null;
    	try {
    		connection = DriverManager.getConnection("jdbc:postgresql://" + ip + ":5432/switch",user,password);
    	} catch (SQLException e) {
    		System.out.println("Connection Failed! Check output console");
    		e.printStackTrace();
    	}
    	return connection;
	}
	
  //get database connection for table match and sync
  	public  static Connection getconnectionfortablesync(String databasename,String ip) throws IOException {
  		// Maps a database name, in any letter case, to a URL and credentials: switch uses the
  		// switchserver keys, coralapps uses the switch keys, and user connects to the database
  		// named users with the db.user keys. Any other name leaves the URL empty, so the
  		// connection attempt fails and null is returned.
  		Properties prop = new Properties(); 
  		InputStream input = null;
  		String url = "";
  		String user = "";
  		String password = "";
  		logger.debug("Database is :" + databasename + " with Node IP " + ip);
  		try {
  			//note this is kept on callserver common property 
  			String _filepath = "/etc/coraltelecom/callserver.manager.conf";
          	input = new FileInputStream(_filepath);
          	// load a properties file
          	prop.load(input);
          	if (databasename.equalsIgnoreCase("switch")) {
          		url = "jdbc:postgresql://" + ip + ":5432/switch";
          		user = prop.getProperty("db.switchserveruser");
          		password = prop.getProperty("db.switchserverpassword");
			} else if (databasename.equalsIgnoreCase("coralapps")) {
				url = "jdbc:postgresql://" + ip + ":5432/coralapps";
				user = prop.getProperty("db.switchuser");
        		password = prop.getProperty("db.switchpassword");
			} else if(databasename.equalsIgnoreCase("user")){
				url = "jdbc:postgresql://" + ip + ":5432/users";
				user = prop.getProperty("db.user");
        		password = prop.getProperty("db.password");
			}
  			logger.debug("url :" + url + " user : " +user);
          	Class.forName("org.postgresql.Driver");
          	
      	} catch (ClassNotFoundException e) {
      		logger.error("Where is your PostgreSQL JDBC Driver? Include in your library path!");
      		logger.error(Log4jPrintStackTrace(e));
      	}
			Connection connection = null;
      	try {
      		connection = DriverManager.getConnection(url,user,password);
      	} catch (SQLException e) {
      		logger.error("Connection Failed! Check output console");
      		logger.error(Log4jPrintStackTrace(e));
      	}
      	if (connection == null) {
			logger.error("Failed to make connection for " + ip + " IP Address");
		}
      	return connection;
  	}
	
	public static Connection getdatabasesync(String databasename) throws IOException{
		// Like getconnectionfortablesync, but the URL comes from the properties file instead of
		// being built from an IP, so it connects to the host configured there.
		Properties prop = new Properties(); 
		InputStream input = null;
		String url = "";
		String user = "";
		String password = "";
		try {
        	//note this is kept on callserver common property 
        	String _filepath = "/etc/coraltelecom/callserver.manager.conf";
        	input = new FileInputStream(_filepath);
        	// load a properties file
        	prop.load(input);
        	if (databasename.equalsIgnoreCase("switch")) {
        		url = prop.getProperty("db.switchserverurl");
        		user = prop.getProperty("db.switchserveruser");
        		password = prop.getProperty("db.switchserverpassword");
			} else if (databasename.equalsIgnoreCase("coralapps")) {
				url = prop.getProperty("db.switchurl");
        		user = prop.getProperty("db.switchuser");
        		password = prop.getProperty("db.switchpassword");
			} else if(databasename.equalsIgnoreCase("user")){
				url = prop.getProperty("db.url");
        		user = prop.getProperty("db.user");
        		password = prop.getProperty("db.password");
			}
			logger.debug("url :" + url + " user : " +user);
        	Class.forName("org.postgresql.Driver");
    	} catch (ClassNotFoundException e) {
    		logger.error("Where is your PostgreSQL JDBC Driver? Include in your library path!");
    		logger.error(Log4jPrintStackTrace(e));
    	}
		Connection connection = null;
    	try {
    		connection = DriverManager.getConnection(url,user,password);
    	} catch (SQLException e) {
    		logger.error("Connection Failed! Check output console");
    		logger.error(Log4jPrintStackTrace(e));
    	}
    	if (connection == null) {
			logger.error("Failed to make connection!");
		}
    	return connection;
	}
	
	/**
	 * Appends a newline, an optional extra blank line when p_PrintLine is true (repeating "*" zero
	 * times adds nothing), then a "yyyy-MM-dd HH:mm:ss" timestamp, " : " and the message. There is
	 * no synchronization on the shared buffer.
	 */
	public static void PrintLogMessage(String p_Message,boolean p_PrintLine){
		try {
			_logdata = _logdata + "\n";
			if(p_PrintLine){_logdata = _logdata + StringUtils.repeat("*",0);_logdata = _logdata + "\n";}
			DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Calendar cal = Calendar.getInstance();
			_logdata = _logdata + dateFormat.format(cal.getTime()) + " : " + p_Message;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	/**
	 * Runs the command through /bin/sh -c so pipes are interpreted, waits for it to exit, then
	 * joins its standard output lines with no separator. An IO or interrupt failure is printed and
	 * the empty string is returned.
	 */
	public String getcurrentnodeip(String cmd) {
		String rtrval = "";
		String str = "";
		String pstr = "";
		try {
			String[] cmd1 = {cmd};
			String[] finalcommand = readfullcommmand(cmd);
			System.out.println("commnad :" + finalcommand);
			Process p = Runtime.getRuntime().exec(finalcommand);
			p.waitFor();
			BufferedReader outbuf = new BufferedReader(new InputStreamReader(p.getInputStream()));
			while ((str = outbuf.readLine()) != null){
				pstr = pstr + str;
			}	
			rtrval = pstr;
		} catch (IOException e) {
			System.out.println("" + e);
		} catch (InterruptedException e) {
			System.out.println("" + e);
		}
		System.out.println("rtrval : " + rtrval);
		return rtrval;
	}

	/**
	 * Wraps a whole pipeline as a single shell argument, so Runtime.exec does not split it on
	 * spaces.
	 */
	public String[] readfullcommmand(String cmd){
		String[] cmd1 = {"/bin/sh","-c",cmd};
		return cmd1;
	}
	
	/**
	 * Configures log4j from the named classpath XML resource, falling back to log4j.xml when that
	 * is not found; any failure is silently ignored.
	 */
	public static void Log4jPropertyConfigurator(String propertyName) {
    	try {
    		ClassLoader loader = Thread.currentThread().getContextClassLoader();
            URL url = loader.getResource(propertyName);
            if (url == null) {
                url = loader.getResource("log4j.xml");
            }
            DOMConfigurator.configure(url);
        } catch (Exception e) {
        }
    }
    /**
     * Renders the full stack trace as a string for logging; if that fails, the secondary
     * exception's message is returned instead.
     */
    public static String Log4jPrintStackTrace(Exception ex) {
    	String _ret = "";
    	try {
    		StringWriter sw = new StringWriter();
    		ex.printStackTrace(new PrintWriter(sw));
    		_ret = sw.toString();
    	} catch (Exception e) {
    		_ret = e.getMessage();
    	}
    	return _ret;
    }
    /**
     * Returns every department ordered by id, mapped by cursordepartmentmaster. There is no catch
     * here, so a query failure reaches the caller; in DataSync_Department it lands in the outer
     * catch.
     */
    public List<rowcompanymaster> getdepartmentdata() {
		List<rowcompanymaster> returnValue = db.getSwitchServerJdbcTemplate().query("select id,code,companycode,description,floor from billing.m_department order by id", new cursordepartmentmaster());
		return returnValue;
	}
}
