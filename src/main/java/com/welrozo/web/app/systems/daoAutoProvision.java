/*
 * Manages phone auto-provisioning on the PBX by tracking discovered phones (MAC and IP) in
 * pbx.autoprovision, binding each one to an extension, model and manufacturer, and writing
 * configuration files from per-model templates. updateautoprovisiondata saves the assignment, the
 * DSS key rows and the account rows, and logs CLI commands through commandaction and dbinsert. It
 * then calls generatexml, which reads those rows back, replaces '#' placeholders in the templates
 * from pbx.m_modeldetail, and saves the files under the firmware path. revokeautoprovisiondata and
 * revokexml undo an assignment, and generateautoprovisiondata inserts or updates MAC/IP pairs from
 * DHCP text and the inventory table. Results are reported through actionInfo status codes: 0
 * success, 1 error, 2 expired session, 3 command waiting for approval.
 */
package com.welrozo.web.app.systems;

import com.welrozo.app.config.classes.actionInfo;
import com.welrozo.web.app.complaint.commandDialer;
import com.welrozo.web.app.complaint.complaintActionInfo;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.apache.log4j.Logger;
import org.apache.log4j.xml.DOMConfigurator;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.type.TypeReference;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.security.web.authentication.WebAuthenticationDetails;

/**
 * Stateless apart from the logger and the database helper field, so one instance can serve
 * successive calls; every public method opens its own queries and returns either a list or an
 * actionInfo.
 */
public class daoAutoProvision{
	private static final Logger logger = Logger.getLogger(daoAutoProvision.class);
	configDatabaseUtilities db = new configDatabaseUtilities();
		
	/**
	 * Reconfigures log4j from log4j.xml each time an instance is created, so each new DAO reloads
	 * the logging setup.
	 */
	public daoAutoProvision()
	{
		Log4jPropertyConfigurator("log4j.xml");
	}
	
	/**
	 * Looks up the named resource through the thread's context class loader and falls back to
	 * log4j.xml when it is absent. Any exception, including the one from configure when neither
	 * resource exists, is swallowed so that construction never fails because of logging.
	 */
	public static void Log4jPropertyConfigurator(String propertyName) {
		try {
			ClassLoader loader = Thread.currentThread().getContextClassLoader();
			URL url=loader.getResource(propertyName);

			if(url==null){
				url = loader.getResource("log4j.xml");
			}

			DOMConfigurator.configure(url);
		}
		catch (Exception ex) {}
	}
	/**
	 * Reads every auto-provision row from the switch-server template, then fills in the model and
	 * manufacturer codes from getmodellist, which queries the switch-host template. Rows are
	 * returned only when both lists are non-empty. An empty model list, a null list from a failed
	 * model query, or any other exception leaves the result as an empty list.
	 */
	public List<rowAutoProvision> getautoprovisiondata()
	{
		List<rowAutoProvision> returnValueFinal = new ArrayList<rowAutoProvision>();
		
		try{
			// The two quoted empty columns hold empty modelcode and manufacturercode slots, which
			// the loop below fills in Java from the model list.
			String _sql="select a.id,a.macid,a.ip,a.extension,a.modeldetailid,a.manufacturerid,'' modelcode,'' manufacturercode,"
					+"a.sipport,a.sipserver,a.createdby from pbx.autoprovision a order by a.id";
			List<rowAutoProvision> returnValue = db.getSwitchServerJdbcTemplate().query(_sql,new cursorAutoProvision());
			
			if(returnValue.size()>0) {
				List<Map<String, Object>> modelList= getmodellist();
				if(modelList.size()>0) {
					for(rowAutoProvision row:returnValue) {
						// Linear match of each row against all models; the first model whose id
						// equals the row's modeldetailid wins, and a row with no match keeps the
						// empty codes. Example: a row with modeldetailid 5 and models with ids 3
						// and 5 takes its codes from the second map.
						for(Map data : modelList) {
							// The id is parsed from its string form, so the comparison works
							// whatever numeric type the driver returns for the column.
							Integer modelid=Integer.parseInt(data.get("id").toString());
							String modelCode=data.get("modelcode")!=null?data.get("modelcode").toString():"";
							String manufacturerCode=data.get("manufacturercode")!=null?data.get("manufacturercode").toString(): "";
							if(modelid.equals(row.getModeldetailid())) {
								row.setModelcode(modelCode);
								row.setManufacturercode(manufacturerCode);
								break;
							}
						}
						returnValueFinal.add(row);
					}
				}
			}
		}
		catch (Exception ex) {
			logger.error("Error at getautoprovisiondata",ex);
		}
		
	return returnValueFinal;
	}
	
	/**
	 * Returns the extensions whose type is 'phone', sorted by number, as column maps keyed by
	 * "extension"; the result is null if the query fails.
	 */
	public List<Map<String, Object>> getextensionlist()
	{
		List<Map<String, Object>> returnValue=null;
		try
		{
			String _sql="select extension from pbx.extensions where extension_type='phone'  order by extension";
			returnValue = db.getSwitchServerJdbcTemplate().queryForList(_sql);
		}
		catch (Exception ex) {
			logger.error("Error at getextensionlist",ex);
		}
	return returnValue;
	}

	/**
	 * Joins each model with its manufacturer on the switch-host template; getautoprovisiondata
	 * reads the id, modelcode and manufacturercode keys. The result is null on failure.
	 */
	public List<Map<String, Object>> getmodellist()
	{
		List<Map<String, Object>> returnValue=null;
		try
		{
			String _sql="Select a.id,a.modelcode,a.modeldescription,a.manufacturerid,b.code as manufacturercode,b.description as manufacturerdescription from pbx.m_modeldetail a inner join pbx.m_manufacturer b on a.manufacturerid=b.id order by a.id";
			returnValue = db.getSwitchHostJdbcTemplate().queryForList(_sql);
		}
		catch (Exception ex) {
			logger.error("Error at getmodellist",ex);
		}
	return returnValue;
	}

	/**
	 * Note that the manufacturer description, not its code, comes back under the key
	 * manufacturercode, next to manufacturerid; the result is null on failure.
	 */
	public List<Map<String, Object>> getmanufacturerlist()
	{
		List<Map<String, Object>> returnValue=null;
		try{
			String _sql1="Select a.id manufacturerid,a.description as manufacturercode from pbx.m_manufacturer a order by a.id";
			returnValue = db.getSwitchHostJdbcTemplate().queryForList(_sql1);
		}
		catch (Exception ex) {
			logger.error("Error at getmanufacturerlist",ex);
		}
	return returnValue;
	}
	
	/**
	 * Saves provisioning choices sent as three JSON arrays: the phone rows, the DSS keys and the
	 * extra accounts. The literal text "null" for either of the last two skips that branch. For
	 * each row that has an extension it updates the row, replaces the primary account, logs three
	 * CLI commands, handles DSS or accounts, and renders the files through generatexml.
	 * _actionInfo is overwritten at each step, so the returned value is the result of the last
	 * step on the last row.
	 */
	public actionInfo updateautoprovisiondata(String _tabledata,String _dssdata,String _accountdata)
	{
		actionInfo _actionInfo = new actionInfo();
		// Keeps only the host part of the SBC setting, so "gw:5080" becomes "gw". An empty host
		// turns off the gateway branch below.
		String sbcip = commandDialer.getsbcip().split(":")[0];
		String  voipGateway = commandDialer.getvoipgateway();
		String password = "";
		complaintActionInfo _commandInfo =new complaintActionInfo();
		String sipInfo="";
		String sipserver ="";
		String sipport= "";
		// The SIP setting is "port,server" separated by a comma; for example "5060,pbx" gives
		// sipport 5060 and sipserver pbx. If the data is null or empty, both stay empty.
		_commandInfo=commandDialer.getsipport();
	    sipInfo=_commandInfo.getData();
		if(sipInfo!=null && !sipInfo.isEmpty() && sipInfo!="") {
		sipport= sipInfo.split(",")[0];
  		sipserver=sipInfo.split(",")[1];
			}
		
		try
		{
		    ObjectMapper mapper = new ObjectMapper();
		    List<rowAutoProvision> _Listautoprovision = new ArrayList<>();
		    // The DSS and account lists are read only inside branches guarded by the same literal
		    // "null" checks further down.
		    _Listautoprovision = mapper.readValue(_tabledata, new TypeReference<List<rowAutoProvision>>(){});
		    List<rowDSSProvision> _Listaccountprovision = new ArrayList<>();
		    _Listaccountprovision = mapper.readValue(_accountdata, new TypeReference<List<rowDSSProvision>>(){});
		    List<rowDSSProvision> _Listdssprovision = new ArrayList<>();
		    _Listdssprovision = mapper.readValue(_dssdata, new TypeReference<List<rowDSSProvision>>(){});
		    
		    for(rowAutoProvision _rowAutoProvision: _Listautoprovision)
		    {
		    	logger.info("updateautoprovisiondata() : " + _rowAutoProvision.getExtension());
		    	// Rows without an extension are skipped completely: no update, no commands and no
		    	// file.
		    	if(_rowAutoProvision.getExtension() != null && !_rowAutoProvision.getExtension().isEmpty())
		    	{
 		    		String _CLIcommand="";
		    		String sql ="update pbx.autoprovision set extension=?,modeldetailid=?,manufacturerid=?,sipport=?,sipserver=?,createdby=? where macid=?";
	 		        // The row is matched by MAC, and createdby is bound as the character '1' in a
	 		        // VARCHAR slot. The type array must stay aligned one-to-one with the parameter
	 		        // array.
	 		        Object[] param = new Object[] { _rowAutoProvision.getExtension(),_rowAutoProvision.getModeldetailid(),_rowAutoProvision.getManufacturerid(),_rowAutoProvision.getSipport(),_rowAutoProvision.getSipserver(),'1',_rowAutoProvision.getMacid()};
	        		int[] type = new int[] {Types.VARCHAR,Types.INTEGER,Types.INTEGER,Types.INTEGER,Types.VARCHAR,Types.VARCHAR,Types.VARCHAR};
	        		db.getSwitchServerJdbcTemplate().update(sql,param,type);
	        		
	        		
	        		// Clears every account row for this MAC so that the insert below leaves
	        		// exactly one primary account before any extra accounts are added.
	        		sql = "delete from pbx.m_extensionaccount  where macid=?";
	        	 	Object[] param5 = new Object[] {_rowAutoProvision.getMacid()};
	        		int[] type5 = new int[] {Types.VARCHAR};
	        		db.getSwitchServerJdbcTemplate().update(sql,param5,type5);
	        		// the first account signs in with the extension's own SIP password
	        		password = decryptContains(getextensiondetail(_rowAutoProvision).getSip_password()).getData();
	        		
	        		// In gateway mode (the flag text contains "true" and the SBC host is set), the
	        		// account points at the SBC host; otherwise it points at the configured SIP
	        		// server. key 1 marks the primary slot, and param3 holds the display name from
	        		// getextensionname, which falls back to the extension number.
	        		if(voipGateway.contains("true") && !sbcip.isEmpty()) {
	        			sql = "insert into pbx.m_extensionaccount(extension,macid,ip,sipserver,param2,key,param3,password) values (?,?,?,?,?,?,?,?)";
		        		Object[] param4 = new Object[] { _rowAutoProvision.getExtension(),_rowAutoProvision.getMacid(),_rowAutoProvision.getIp(),sbcip,'1',1,getextensionname(_rowAutoProvision.getExtension()),password};
		        		int[] type4 = new int[] {Types.VARCHAR,Types.VARCHAR,Types.VARCHAR,Types.VARCHAR,Types.VARCHAR,Types.INTEGER,Types.VARCHAR,Types.VARCHAR};
		        		db.getSwitchServerJdbcTemplate().update(sql,param4,type4);
						}
	        		else {
	        			sql = "insert into pbx.m_extensionaccount(extension,macid,ip,sipserver,param2,key,param3,password) values (?,?,?,?,?,?,?,?)";
	 	        		Object[] param4 = new Object[] { _rowAutoProvision.getExtension(),_rowAutoProvision.getMacid(),_rowAutoProvision.getIp(),sipserver,'1',1,getextensionname(_rowAutoProvision.getExtension()),password};
	 	        		int[] type4 = new int[] {Types.VARCHAR,Types.VARCHAR,Types.VARCHAR,Types.VARCHAR,Types.VARCHAR,Types.INTEGER,Types.VARCHAR,Types.VARCHAR};
	 	        		db.getSwitchServerJdbcTemplate().update(sql,param4,type4);
					}
	        		
	        		// Each of the three commands is encrypted and logged by commandaction; only
	        		// the result of the latest one remains in _actionInfo.
	        		_CLIcommand = "extension update " + _rowAutoProvision.getExtension() + " macaddress "+ _rowAutoProvision.getMacid();
	        		if(!_CLIcommand.isEmpty()){
	    				_actionInfo= commandaction(_CLIcommand.trim());
	    			}
	        		_CLIcommand = "extension update " + _rowAutoProvision.getExtension() + " manufacturer "+ _rowAutoProvision.getManufacturercode();
	        		if(!_CLIcommand.isEmpty()){
	    				_actionInfo= commandaction(_CLIcommand.trim());
	    			}
	        		_CLIcommand = "extension update " + _rowAutoProvision.getExtension() + " model "+ _rowAutoProvision.getModelcode();
	        		if(!_CLIcommand.isEmpty()){
	    				_actionInfo= commandaction(_CLIcommand.trim());
	    			}
	        		
	        		// The DSS branch deletes the stored keys by extension, inserts each complete
	        		// entry, and then regenerates the files. A failure here marks the result as
	        		// status 1, and the loop goes on to the account branch.
	        		if(!_dssdata.equals("null"))
	            	{
	        			sql ="delete from pbx.m_extensiondss  where extension=?";
		        		Object[] param1 = new Object[] {_rowAutoProvision.getExtension()};
	 	        		int[] type1 = new int[] {Types.VARCHAR};
	 	        		db.getSwitchServerJdbcTemplate().update(sql,param1,type1);
	 	        		try
	 	        		{
	 	        			for(rowDSSProvision _rowDSSProvision : _Listdssprovision)
		            		{
		            			// Entries without param1 or param3 are skipped and never reach the
		            			// table.
		            			if(_rowDSSProvision.getDsskeyparam1() != null && _rowDSSProvision.getDsskeyparam3() != null){
		     	        			sql = "insert into pbx.m_extensiondss(macid,extension,key,type,param1,param2,param3) values (?,?,?,?,?,?,?)";
		     	        			// The fields shift by one: param1 becomes the integer type
		     	        			// column, and params 2 to 4 are stored as param1 to param3,
		     	        			// keyed by the entry id. A non-numeric param1 throws here and
		     	        			// lands in the catch below.
		     	        			Object[] param2 = new Object[] { _rowAutoProvision.getMacid(),_rowAutoProvision.getExtension(),_rowDSSProvision.getId(),Integer.parseInt(_rowDSSProvision.getDsskeyparam1()),_rowDSSProvision.getDsskeyparam2(),_rowDSSProvision.getDsskeyparam3(), _rowDSSProvision.getDsskeyparam4()};
		     	        			int[] type2 = new int[] {Types.VARCHAR,Types.VARCHAR,Types.INTEGER,Types.INTEGER,Types.VARCHAR,Types.VARCHAR,Types.VARCHAR};
		     	        			db.getSwitchServerJdbcTemplate().update(sql,param2,type2);
		            			}

		            		}
		            		
		            		// generatexml queries the DSS and account rows again by extension and
		            		// MAC, so it renders the rows just inserted.
		            		_actionInfo= generatexml(_rowAutoProvision,_Listdssprovision,null);
	 	        		}
	 	        		catch (Exception ex)
	 	        		{
	 	        			ex.printStackTrace();
	 	        			_actionInfo.setStatus(1);
							_actionInfo.setMessage("Error at updateautoprovisiondata while publishing extension : " + ex.getMessage());
	 	        			logger.error("Error at updateautoprovisiondata while publishing extension : ",ex);
	 	        		}        		
	            	}

	        		// This delete removes every account row for the MAC, including the primary row
	        		// inserted above. When account data is sent, the complete rows below make up
	        		// the whole account list.
	        		if(!_accountdata.equals("null"))
	            	{
	            		sql ="delete from pbx.m_extensionaccount  where macid=?";
	            		Object[] param3 = new Object[] {_rowAutoProvision.getMacid()};
	 	        		int[] type3 = new int[] {Types.VARCHAR};
	 	        		db.getSwitchServerJdbcTemplate().update(sql,param3,type3);
	 	        		
	 	        		try
	 	        		{
	 	        			for(rowDSSProvision _rowDSSProvision : _Listaccountprovision)
		            		{
		            			// An account is stored only when param5, param6, param8 and param9
		            			// are all present. They map to param2, extension, password and
		            			// sipserver; the entry id becomes the key slot, and param7 becomes
		            			// the display name in param3.
		            			if(_rowDSSProvision.getDsskeyparam5() != null && _rowDSSProvision.getDsskeyparam6() != null && _rowDSSProvision.getDsskeyparam8() != null && _rowDSSProvision.getDsskeyparam9() != null){
		     	        			sql = "insert into pbx.m_extensionaccount(extension,key,macid,ip,param2,param3,password,sipserver) values (?,?,?,?,?,?,?,?)";
		     	        			Object[] param2 = new Object[] { _rowDSSProvision.getDsskeyparam6(),_rowDSSProvision.getId(),_rowAutoProvision.getMacid(),_rowAutoProvision.getIp(),_rowDSSProvision.getDsskeyparam5(),_rowDSSProvision.getDsskeyparam7(), _rowDSSProvision.getDsskeyparam8(), _rowDSSProvision.getDsskeyparam9()};
		     	        			int[] type2 = new int[] {Types.VARCHAR,Types.INTEGER,Types.VARCHAR,Types.VARCHAR,Types.VARCHAR,Types.VARCHAR,Types.VARCHAR,Types.VARCHAR};
		     	        			db.getSwitchServerJdbcTemplate().update(sql,param2,type2);
		     	        			
		     	        			try{
		     	        		 		// When the account names an extension, the auto-provision
		     	        		 		// row is pointed at that extension (createdby is left
		     	        		 		// alone), and its MAC, manufacturer and model commands are
		     	        		 		// logged. With several such accounts, the last one
		     	        		 		// processed stays on the row. Errors here are only logged.
		     	        		 		if(!_rowDSSProvision.getDsskeyparam6().isEmpty()) {
		     	        		 		 sql = "update pbx.autoprovision set extension=?,modeldetailid=?,manufacturerid=?,sipport=?,sipserver=? where macid=?";
			     	        		 		Object[] paramext = new Object[] { _rowDSSProvision.getDsskeyparam6(),_rowAutoProvision.getModeldetailid(),_rowAutoProvision.getManufacturerid(),_rowAutoProvision.getSipport(),_rowAutoProvision.getSipserver(),_rowAutoProvision.getMacid()};
			 		        		int[] typeext = new int[] {Types.VARCHAR,Types.INTEGER,Types.INTEGER,Types.INTEGER,Types.VARCHAR,Types.VARCHAR};
			 		        		db.getSwitchServerJdbcTemplate().update(sql,paramext,typeext);
			 		        		
			 		        		_CLIcommand = "extension update " + _rowDSSProvision.getDsskeyparam6() + " macaddress "+ _rowAutoProvision.getMacid();
			 		        		if(!_CLIcommand.isEmpty()){
			 		    				_actionInfo= commandaction(_CLIcommand.trim());
			 		    			}
			 		        		_CLIcommand = "extension update " + _rowDSSProvision.getDsskeyparam6() + " manufacturer "+ _rowAutoProvision.getManufacturercode();
			 		        		if(!_CLIcommand.isEmpty()){
			 		    				_actionInfo= commandaction(_CLIcommand.trim());
			 		    			}
			 		        		_CLIcommand = "extension update " + _rowDSSProvision.getDsskeyparam6() + " model "+ _rowAutoProvision.getModelcode();
			 		        		if(!_CLIcommand.isEmpty()){
			 		    				_actionInfo= commandaction(_CLIcommand.trim());
			 		    			}
		     	        		 	}
		     	        		 
		     	        		}
		     	        		catch (Exception ex)
		     	        		{
		     	        			logger.error("Error at updateautoprovisiondata while publishing extension : ",ex);
		     	        		}
		     	        				
		            			}
		            		}
		            		
		            		// Renders the files again from the account rows now in the table.
		            		_actionInfo= generatexml(_rowAutoProvision,null,_Listaccountprovision);
	 	        		}
	 	        		catch (Exception ex)
	 	        		{
	 	        			ex.printStackTrace();
	 	        			_actionInfo.setStatus(1);
							_actionInfo.setMessage("Error at updateautoprovisiondata while publishing extension : " + ex.getMessage());
	 	        			logger.error("Error at updateautoprovisiondata while publishing extension : ",ex);
	 	        		}   
	            	}
	        		
	        		// When neither DSS nor account data was sent, the files are rendered from the
	        		// single primary account inserted above.
	        		if(_dssdata.equals("null") && _accountdata.equals("null")){
	        			_actionInfo= generatexml(_rowAutoProvision,null,null);
	        		}
		    	}
		    }
		}
		catch (Exception e) {
			_actionInfo.setStatus(1);
			_actionInfo.setMessage("Error at updateautoprovisiondata: " + e.getMessage());
			logger.error("Error at updateautoprovisiondata: ",e);
		}
		return _actionInfo;
	}	
	
	/**
	 * Renders and saves up to three files per phone from the model's templates: a SIP file, a
	 * registration file and a main file. It then publishes the extension. It first needs a SIP
	 * port, an existing firmware folder, a non-zero model id and a MAC. Account-specific
	 * placeholders take a numeric suffix equal to the account key, and DSS placeholders have the
	 * form #keyN.type or #keyN.paramM. The list arguments are not read; the DSS and account data
	 * come from the database.
	 */
	public actionInfo generatexml(rowAutoProvision _row,List<rowDSSProvision> _Listdssprovision,List<rowDSSProvision> _Listaccountprovision)
	{
		logger.info("In generatexml() Method");
		actionInfo _actionInfo = new actionInfo();
		complaintActionInfo _commandInfo = new complaintActionInfo();
		complaintActionInfo _complaintActionInfo = new complaintActionInfo();
		actionInfo getdcryptpass = new actionInfo();
		String _macid="";
		String firmwarexml="";
		String mac_reg="";
		String mac_sip="";
		String _filepath="";
		Properties prop = new Properties();
		InputStream input = null;
		String sipserver ="";
		String sipport= "";
		String sipserver1 ="";
		String sipport1= "";
		String mac_reg_filename="";
		String mac_sip_filename="";
		String mac_filename="";
		String NTPServer="";
		String sipInfo="";
		// The SBC setting is expected as host:port; the port part replaces #sipport only in
		// gateway mode.
		String sbcip = commandDialer.getsbcip().split(":")[0];
		String sbcport = commandDialer.getsbcip().split(":")[1];
		String  voipGateway = commandDialer.getvoipgateway();

		try {
			
			_commandInfo=commandDialer.getsipport();
			sipInfo=_commandInfo.getData();
			if(sipInfo!=null && !sipInfo.isEmpty() && sipInfo!="") {
	 		  sipport= sipInfo.split(",")[0];
	 		  sipserver=sipInfo.split(",")[1];
	 		  }     
		
	        // Without a SIP port the method returns status 1 before touching any file.
	        if(sipport.isEmpty() || sipport =="") {
				_actionInfo.setStatus(1);
				_actionInfo.setMessage(" Port Not found,Please Define .");
				logger.info("generatexml() Domain Not found,Please Define .");
				return _actionInfo;
	        	}
			// The NTP server comes from the manager properties file. An IOException is only
			// printed, and rendering continues with an empty #ntpserver.
			input = new FileInputStream("/etc/coraltelecom/callserver.manager.conf");
			prop.load(input);
			NTPServer=prop.getProperty("ntpserver", "");
		
		} catch (IOException ex) {
	 		  System.out.println("Exception at loading config Error:" + ex.getMessage());
	 	 }
		finally {
			if (input != null) {
			try {
			input.close();
			} catch (IOException e) {
			System.out.println("Exception at loading config Error:" + e.getMessage());
	 		  		}
			}
		}

		// File names are appended to this path by plain concatenation, so the configured value
		// needs its trailing separator.
		String FileLocation = commandDialer.getfirmwarepath();
		
		if(FileLocation.isEmpty())
		{
			_actionInfo.setStatus(1);
			_actionInfo.setMessage("Firmwarexml Path Is Not Defined in config file,Please Define .");
			logger.info("generatexml() Firmwarexml Path Is Not Defined in config file,Please Define .");
			return _actionInfo;
		}
		
		File file = new File(FileLocation);
		
		if(!file.exists())
		{
			_actionInfo.setStatus(1);
			_actionInfo.setMessage("Firmwarexml Path Folder Does Not Exists.");
			logger.info("generatexml() Firmwarexml Path Folder Does Not Exists.");
			return _actionInfo;
		}
		
		logger.info(String.format("generatexml() -> SipServer : %s, NTPServer : %s, File : %s.",sipserver,NTPServer,file.getAbsolutePath()));
		
		try {
	    	// Colons are removed from the MAC for the file names, so "0a:1b:2c" becomes "0a1b2c".
	    	// An unset model id or MAC returns status 1 "Failed".
	    	if(_row.getModeldetailid() != 0 && _row.getMacid()!= null && !_row.getMacid().isEmpty()) {
	    		_macid =_row.getMacid().replace(":","");
	    		List<rowmodel> modeldetail = getmodeldata(_row.getModeldetailid());
	    		// An unknown model id gives an empty list, so get(0) throws and the outer catch
	    		// turns it into a failed result.
	    		logger.info(String.format("generatexml() -> Model Details : %s : %s.",modeldetail.get(0).getModelcode(),modeldetail.get(0).getModeldescription()));
	    		
	    		String _extension = _row.getExtension();
	    		List<rowextensiondss> extensiondss = getextensiondss(_extension);
	    		logger.info("generatexml() -> Total DSS need to be configured : " + extensiondss.size());
	    		
	    		String _row1_extension = _row.getExtension();
				String _macidacc = _row.getMacid();
				// The accounts come back ordered by key, with a null key counted as 0, so the
				// first element is the lowest slot.
				List<rowextensionaccount> extensionaccount = getextensionaccount(_macidacc,_row1_extension);
	    		logger.info("generatexml() -> Total Accounts need to be configured : " + extensionaccount.size());
	    		// Adds the SIP password and name from pbx.extensions; these are read by the
	    		// single-account replacements.
	    		_row=getextensiondetail(_row);
	    		
	    		for(rowmodel rowModeldetail:modeldetail)
				{
	    			firmwarexml=rowModeldetail.getFirmwarexml();
					mac_reg=rowModeldetail.getMac_reg();
					mac_sip=rowModeldetail.getMac_sip();
	    			// With the uppercase flag set, "0a1b2c" becomes "0A1B2C" in every file name
	    			// for this model.
	    			mac_filename=(rowModeldetail.getFilename_uppercase()==true?_macid.toUpperCase().trim():_macid.trim());
					// When decryption fails, the stored value itself is returned, so a password
					// stored in plain text still reaches the template.
					getdcryptpass=decryptContains(_row.getSip_password());
			    		
			    	logger.info(String.format("generatexml() -> mac_reg : %s, mac_sip : %s, mac_filename : %s.",mac_reg,mac_sip,mac_filename));

			    	// The SIP file name is prefix + MAC + "_sip." + extension; for example prefix
			    	// "cfg" and extension "xml" give "cfg0A1B2C_sip.xml".
			    	if(mac_sip!=null && !mac_sip.isEmpty()) {
			    			mac_sip=mac_sip.replace("#sipserver", sipserver);
			    			mac_sip=mac_sip.replace("#sipport", sipport);
			    			mac_sip_filename=rowModeldetail.getFileprefix() + mac_filename + "_sip." + rowModeldetail.getFileextension();
		    			_filepath=FileLocation + mac_sip_filename;
	    				savefirmwareXML(mac_sip,_filepath);
		    		}
			    	
			    	if(mac_reg!=null && !mac_reg.isEmpty()) {
		    			mac_reg_filename=rowModeldetail.getFileprefix() + mac_filename + "_reg." + rowModeldetail.getFileextension();
			    		int accountnumber=0;
			    		
			    		int size = extensionaccount.size();
			    		// Exactly one account uses the phone's own extension data. Any other
			    		// count, including zero, takes the per-key branch below.
			    		if(size == 1)
			    		{
			    			// The two model codes tested here take numbered slot-1 placeholders;
			    			// all other models take unnumbered ones. Slots 2 to 6 are blanked
			    			// before "#extension" is replaced, because otherwise "#extension2"
			    			// with extension 101 would turn into "1012".
			    			if(!(_row.getModelcode().contains ("CoralConnectSeriesIP6LP") || _row.getModelcode().contains("CoralConnectSeriesIP2LP")))
			    			{
			    				mac_reg=mac_reg.replace("#displayname2","").replace("#displayname3","").replace("#displayname4","").replace("#displayname5","").replace("#displayname6","");
			    				mac_reg=mac_reg.replace("#extension2","").replace("#extension3","").replace("#extension4","").replace("#extension5","").replace("#extension6","");
			    				mac_reg=mac_reg.replace("#extension", _row.getExtension());
				    			 // In gateway mode, the SBC host and port replace the SIP server
				    			 // and port.
				    			 if(voipGateway.contains("true") && !sbcip.isEmpty())
				    			 {
				    				 mac_reg=mac_reg.replace("#sipserver", sbcip);
							     }
					    	     else {
							    mac_reg=mac_reg.replace("#sipserver", sipserver);
							     }
				    			 if(voipGateway.contains("true") && !sbcip.isEmpty()) {
				    				 mac_reg=mac_reg.replace("#sipport",sbcport);
							     }
					    	     else {
					    	     mac_reg=mac_reg.replace("#sipport",sipport);
					    	     }
				    	    		mac_reg=mac_reg.replace("#sippassword", getdcryptpass.getData());
				    	    		mac_reg=mac_reg.replace("#displayname",_row.getName());
		    			}
			    			else {
				    		// For the two listed models, only slot 1 is filled, and slots 2 to 6
				    		// are blanked afterwards.
				    		mac_reg=mac_reg.replace("#extension1", _row.getExtension());
				    		if(voipGateway.contains("true") && !sbcip.isEmpty()) {
				    			mac_reg=mac_reg.replace("#sipserver1", sbcip);
							     }
					    	     else {
				    		mac_reg=mac_reg.replace("#sipserver1", sipserver);
					    	     }
				    		if(voipGateway.contains("true") && !sbcip.isEmpty()) {
				    			mac_reg=mac_reg.replace("#sipport1", sbcport);
							     }
					    	     else {
				    		mac_reg=mac_reg.replace("#sipport1", sipport);
					    	     }
				    		mac_reg=mac_reg.replace("#sippassword1", getdcryptpass.getData());
				    		mac_reg=mac_reg.replace("#displayname1",_row.getName());
				    		mac_reg=mac_reg.replace("#displayname2","").replace("#displayname3","").replace("#displayname4","").replace("#displayname5","").replace("#displayname6","");
				    		mac_reg=mac_reg.replace("#extension2","").replace("#extension3","").replace("#extension4","").replace("#extension5","").replace("#extension6","");
			    			}
				    		// In the unnumbered branch, the earlier #sipserver replacement has
				    		// already consumed this text, so this line changes it only in the
				    		// numbered branch, where it points TFTP at the phone's own IP.
				    		mac_reg=mac_reg.replace("tftp://#sipserver", "tftp://"+_row.getIp());
			    		}
			    		else {
			    			// TFTP points at the sipserver of the lowest-keyed account. With no
			    			// account rows, get(0) throws and the outer catch reports a failure.
			    			mac_reg=mac_reg.replace("tftp://#sipserver","tftp://"+extensionaccount.get(0).getSipserver());
				    		for(rowextensionaccount _extensionaccount:extensionaccount) {
				    			 if(_extensionaccount.getKey() != null){
				    				 // The account key picks the placeholder suffix; for example
				    				 // key 2 fills #extension2, #sipserver2, #sipport2,
				    				 // #sippassword2 and #displayname2. Keys of 0 or less are
				    				 // skipped.
				    				 accountnumber=Integer.parseInt(_extensionaccount.getKey());
				    		if(accountnumber>0) {
				    			try {
				    					String extensionNumber = "";
						    	    	if (_extensionaccount.getExtension() != null && !_extensionaccount.getExtension().isEmpty()) {
						    	    		extensionNumber = _extensionaccount.getExtension();
						    			} else {
						    				extensionNumber = "";
						    			}
						    	    	mac_reg=mac_reg.replace("#extension" + Integer.toString(accountnumber),extensionNumber);
				    	    		}
				    	    		catch (Exception ex) {
				    	    			logger.error("Error in finding exetension name "+ ex.getMessage(),ex);
						    	    	mac_reg=mac_reg.replace("#extension" + Integer.toString(accountnumber),_extensionaccount.getExtension());
				    	    		}
				    	    		mac_reg=mac_reg.replace("#sipserver" + Integer.toString(accountnumber),_extensionaccount.getSipserver());
				    	    		// In the per-key branch the port is always the configured SIP
				    	    		// port, even in gateway mode.
				    	    		mac_reg=mac_reg.replace("#sipport" + Integer.toString(accountnumber),sipport);
				    	    		mac_reg=mac_reg.replace("#sippassword" + Integer.toString(accountnumber),_extensionaccount.getPassword());
				    	    		try {
				    	    			String extensionName = "";
						    	    	if (_extensionaccount.getExtension() != null && !_extensionaccount.getExtension().isEmpty()) {
						    	    		// The display name is param3 when it is set; otherwise
						    	    		// it is the extension's name, which getextensionname
						    	    		// replaces with the number when empty.
						    	    		extensionName = (_extensionaccount.getParam3() != null && !_extensionaccount.getParam3().isEmpty()) ? _extensionaccount.getParam3() : getextensionname(_extensionaccount.getExtension());
						    			} else {
						    				// An account without an extension gets param3, or an
						    				// empty name.
						    				extensionName = (_extensionaccount.getParam3() != null) ? _extensionaccount.getParam3() : "";
						    			}
						    	    	mac_reg=mac_reg.replace("#displayname" + Integer.toString(accountnumber),extensionName);
				    	    		}
				    	    		catch (Exception ex) {
				    	    			logger.error("Error in finding exetension name "+ ex.getMessage(),ex);
						    	    	// If the name lookup throws, param3 is used as it stands.
						    	    	mac_reg=mac_reg.replace("#displayname" + Integer.toString(accountnumber),_extensionaccount.getParam3());
				    	    		}
				    		}
			    		}
				    	}
			    	}
			    		
			    		// The registration file is prefix + MAC + "_reg." + extension, written
			    		// whenever the model has a registration template.
			    		_filepath=FileLocation + mac_reg_filename;
				    	savefirmwareXML(mac_reg,_filepath);
			    	}
			    	

	    		// The main template follows the same single-account and per-key rules as the
	    		// registration template, and then fills in the MAC, the file-name references, the
	    		// NTP server and the DSS keys.
	    		if(firmwarexml!=null && !firmwarexml.isEmpty()) {
	    			int accountnumber=0;
	    			
	    			int size = extensionaccount.size();
	    			if(size == 1)
		    		{
	    	    		// The password is masked in the log; only the other values are printed.
	    	    		logger.info(String.format("generatexml() -> extension : %s, sipserver : %s, sippassword : %s, displayname : %s, sipport : %s.",_row.getExtension(),sipserver,"******",_row.getName(),sipport));
		    			if(!(_row.getModelcode().contains ("CoralConnectSeriesIP6LP") || _row.getModelcode().contains("CoralConnectSeriesIP2LP"))) {
		    				 firmwarexml=firmwarexml.replace("#displayname2","").replace("#displayname3","").replace("#displayname4","").replace("#displayname5","").replace("#displayname6","");
		    				 firmwarexml=firmwarexml.replace("#extension2","").replace("#extension3","").replace("#extension4","").replace("#extension5","").replace("#extension6","");
		    				 firmwarexml=firmwarexml.replace("#extension", _row.getExtension());
							 if(voipGateway.contains("true") && !sbcip.isEmpty()) {
		    				 firmwarexml=firmwarexml.replace("#sipserver", sbcip);
		    				 }
						     else {
		    				 firmwarexml=firmwarexml.replace("#sipserver", sipserver);
						     }
		    	    		 firmwarexml=firmwarexml.replace("#sippassword", getdcryptpass.getData());
		    	    		 firmwarexml=firmwarexml.replace("#displayname",_row.getName());
		    		    	 if(voipGateway.contains("true") && !sbcip.isEmpty()) {
		    		    		firmwarexml=firmwarexml.replace("#sipport",sbcport);
		    		    	 }
						     else {
		    		    	firmwarexml=firmwarexml.replace("#sipport",sipport);
						     }
		    	    		}
		    			else {
			    	    		firmwarexml=firmwarexml.replace("#extension1", _row.getExtension());
			    	    		if(voipGateway.contains("true") && !sbcip.isEmpty()) {
			    	    			firmwarexml=firmwarexml.replace("#sipserver1", sbcip);
			    				}
								else {
					    		firmwarexml=firmwarexml.replace("#sipserver1", sipserver);
								}
			    				firmwarexml=firmwarexml.replace("#sippassword1", getdcryptpass.getData());
			    	    		firmwarexml=firmwarexml.replace("#displayname1",(_row.getName().equalsIgnoreCase(null)?getextensionnameextaccount(_row.getExtension()):_row.getName())) ;
			    	    		firmwarexml=firmwarexml.replace("#displayname2","").replace("#displayname3","").replace("#displayname4","").replace("#displayname5","").replace("#displayname6","");
			    		    	firmwarexml=firmwarexml.replace("#extension2","").replace("#extension3","").replace("#extension4","").replace("#extension5","").replace("#extension6","");
			    		    	if(voipGateway.contains("true") && !sbcip.isEmpty()) {
				    			firmwarexml=firmwarexml.replace("#sipport1", sbcport);
			    		    	}
							    else {
			    		    	firmwarexml=firmwarexml.replace("#sipport1", sipport);
							    }
		    			}
		    	    		// As above, this changes text only in the numbered branch, because an
		    	    		// unnumbered #sipserver has already been replaced.
		    	    		firmwarexml=firmwarexml.replace("tftp://#sipserver", "tftp://"+_row.getIp());
		    		}
	    			else {
	    				// The lowest-keyed account's server becomes the TFTP host, as in the
	    				// registration file.
	    				firmwarexml=firmwarexml.replace("tftp://#sipserver","tftp://"+extensionaccount.get(0).getSipserver());
	    	    		for(rowextensionaccount _extensionaccount:extensionaccount) {
	        				if(_extensionaccount.getKey() != null)
	        				{
	        					accountnumber=Integer.parseInt(_extensionaccount.getKey());
	        				if(accountnumber>0) {
	        					try {
	        						String extensionNumber = "";
		        					if (_extensionaccount.getExtension() != null && !_extensionaccount.getExtension().isEmpty()) {
		        						extensionNumber =  _extensionaccount.getExtension();
		        					} else {
		        						extensionNumber =  "";
		        					}
			        	    		firmwarexml=firmwarexml.replace("#extension" + Integer.toString(accountnumber),extensionNumber);
	        					}
	        					catch (Exception ex) {
	        						logger.error("Error in finding exetension name "+ ex.getMessage(),ex);
			        	    		firmwarexml=firmwarexml.replace("#extension" + Integer.toString(accountnumber),_extensionaccount.getExtension());
	        					}
		        	    		firmwarexml=firmwarexml.replace("#sipserver" + Integer.toString(accountnumber),_extensionaccount.getSipserver());
		        	    		firmwarexml=firmwarexml.replace("#sippassword" + Integer.toString(accountnumber),_extensionaccount.getPassword().toString());
		        	    		try {
		        	    			String extensionName = "";
			        				if (_extensionaccount.getExtension() != null && !_extensionaccount.getExtension().isEmpty()) {
			        					extensionName = (_extensionaccount.getParam3() != null && !_extensionaccount.getParam3().isEmpty()) ? _extensionaccount.getParam3() : getextensionname(_extensionaccount.getExtension());
			        				} else {
			        					extensionName = (_extensionaccount.getParam3() != null) ? _extensionaccount.getParam3() : "";
			        				}
		        	    			firmwarexml=firmwarexml.replace("#displayname" + Integer.toString(accountnumber),extensionName);
		        	    		}
		        	    		catch (Exception ex) {
		        	    			logger.error("Error in finding exetension name "+ ex.getMessage(),ex);
			        	    		firmwarexml=firmwarexml.replace("#displayname" + Integer.toString(accountnumber),_extensionaccount.getParam3());
		        	    		}
		        	    		// The port for each slot is replaced after the display name here;
		        	    		// the placeholders don't overlap, so the order has no effect.
		        	    		firmwarexml=firmwarexml.replace("#sipport" + Integer.toString(accountnumber),sipport);
	        				}
	        			}
	        		}
		    	}
		    		// #mac receives the MAC as stored, with colons, unlike the file names.
		    		firmwarexml=firmwarexml.replace("#mac",_row.getMacid());
		    		// These names are empty when the model has no registration or SIP template, so
		    		// the references become empty strings.
		    		firmwarexml=firmwarexml.replace("#regfilename",mac_reg_filename);
		    		firmwarexml=firmwarexml.replace("#sipfilename",mac_sip_filename);
		    		firmwarexml=firmwarexml.replace("#ntpserver",NTPServer);
		    		// The main file has no suffix: "cfg0A1B2C.xml" for the earlier example.
		    		_filepath=FileLocation + rowModeldetail.getFileprefix() + mac_filename + "." + rowModeldetail.getFileextension();
		    		
		    		// fill the DSS key placeholders of the template
		    		for(rowextensiondss _rowextensiondss:extensiondss)
		    		{
		    			
		    			// Key 3 yields "#key3.type" and so on. The dot after the number keeps
		    			// "#key1" from matching inside "#key10".
		    			String _type = "#key" + _rowextensiondss.getKey() +".type";
		    			String _param1 = "#key" + _rowextensiondss.getKey() +".param1";
		    			String _param2 = "#key" + _rowextensiondss.getKey() +".param2";
		    			String _param3 = "#key" + _rowextensiondss.getKey() +".param3";
		    			
		    			firmwarexml=firmwarexml.replace(_type,_rowextensiondss.getType());
		    			firmwarexml=firmwarexml.replace(_param1,_rowextensiondss.getParam1());
		    			firmwarexml=firmwarexml.replace(_param2,_rowextensiondss.getParam2());
		    			firmwarexml=firmwarexml.replace(_param3,_rowextensiondss.getParam3());
		    		}
		    	// The return flag from savefirmwareXML isn't checked; a write failure is only
		    	// logged inside it.
		    	savefirmwareXML(firmwarexml,_filepath);
	    		}
			}
			
	    	
				try
				{
					// Publishing happens only after all the files have been written. Success sets
					// status 0 and data "Success".
					commandDialer.publishExtension(_row.getExtension(),sipserver);
					
					  _actionInfo.setStatus(0);
				      _actionInfo.setMessage("Extension Published Sucessfully.");
				      _actionInfo.setData("Success");
				      return _actionInfo;  
				}
				catch (Exception e) {
					e.printStackTrace();
					return _actionInfo;
				}
				
				
	    	}
	    	else {
	    		// Reached when the model id is 0 or the MAC is missing; no file is written.
	    		_actionInfo.setStatus(1);
				_actionInfo.setMessage("Please Define Mac ID And Modal Code");
				_actionInfo.setData("Failed");
				return _actionInfo;
			}
		}
		catch (Exception ex) {
			ex.printStackTrace();
			_actionInfo.setStatus(1);
			_actionInfo.setMessage("Error at generatexml while publishing extension : " + _row.getExtension() + "\n" + ex.getMessage());
			_actionInfo.setData("Failed");
			logger.error("Error at generatexml while publishing extension : " + _row.getExtension(),ex);
			return _actionInfo;
		}
		
		
    }
	
	/**
	 * Loads the template columns and file-naming settings for one model from the switch-host
	 * template. It has no catch, so a query failure propagates to generatexml's outer catch.
	 */
	public List<rowmodel> getmodeldata(Integer modelid)
	{
		List<rowmodel> returnValue=db.getSwitchHostJdbcTemplate().query("Select firmwarexml ,mac_reg,mac_sip,modelcode,fileextension,fileprefix,filename_uppercase  from pbx.m_modeldetail where id="+modelid,new cursormodeldata());
	return returnValue;
	}

	/**
	 * DSS rows for the extension, ordered by key then param2. The result is null on failure, which
	 * then makes the size call in generatexml throw.
	 */
	public List<rowextensiondss> getextensiondss(String extension)
	{
		List<rowextensiondss> returnValue = null;
		try
		{
			returnValue=db.getSwitchServerJdbcTemplate().query("Select extension,key,type,param1,param2,param3 from pbx.m_extensiondss where extension=? order by extension,key,param2 ", new Object[] {extension},new int[] {Types.VARCHAR},new cursorextensiondss());
		}
		catch (Exception ex) {
			logger.error("error at getextensiondss",ex);
		}
	return returnValue;
	}
	
	/**
	 * Account rows are selected by MAC, ordered with a null key treated as 0, so an unkeyed row
	 * sorts first. The result is null on failure.
	 */
	public List<rowextensionaccount> getextensionaccount(String macid,String extension)
	{
		List<rowextensionaccount> returnValue = null;
		try
		{
			returnValue=db.getSwitchServerJdbcTemplate().query("Select extension,macid,ip,key,param1,param2,param3,password,sipserver from pbx.m_extensionaccount where macid=? order by coalesce(key,0) ", 
					new Object[] {macid},new int[] {Types.VARCHAR},new cursorextensionaccount());
		}
		catch (Exception ex) {
			logger.error("error at getextensionaccount",ex);
		}
		
	return returnValue;
	}
	
	/**
	 * Fills the row's SIP password and name in place and returns the same object. The coalesce
	 * calls keep toString from seeing null. With several matches the last one wins; with none, the
	 * row is returned unchanged.
	 */
	public rowAutoProvision getextensiondetail(rowAutoProvision _row)
	{
		List<Map<String, Object>> returnValue = null;
		try
		{
			returnValue = db.getSwitchServerJdbcTemplate().queryForList("Select extension,coalesce(sip_password,'') as sip_password,coalesce(name,'') as name from pbx.extensions where extension=? ",new Object[] {_row.getExtension()},new int[] {Types.VARCHAR});
			for (Map<String, Object> map : returnValue) {
				 _row.setSip_password(map.get("sip_password").toString());
				 _row.setName(map.get("name").toString());
			}
		}
		catch (Exception ex) {
		logger.error("Error at getextensiondetail.",ex);	
		}
		return _row;
	}
	
	/**
	 * Returns the extension's name, or the extension number itself when the name is empty.
	 */
	public String getextensionname(String extension)
	{
		List<Map<String, Object>> returnValue = null;
		String extensionname="";
		try
		{
			returnValue = db.getSwitchServerJdbcTemplate().queryForList("Select coalesce(name,'') as name from pbx.extensions where extension=? limit 1 ", new Object[] {extension},new int[] {Types.VARCHAR});
		}
		catch (Exception ex) {
			logger.error("error at getextensionname",ex);
		}
		extensionname = returnValue.get(0).get("name").toString().isEmpty() ? extension : returnValue.get(0).get("name").toString();
	return extensionname;
	}
	
	/**
	 * Returns the display name (param3) of the first account row for the extension, or the
	 * extension number when it is empty.
	 */
	public String getextensionnameextaccount(String extension)
	{
		List<Map<String, Object>> returnValue = null;
		String extensionnameextaccount="";
		try
		{
			returnValue = db.getSwitchServerJdbcTemplate().queryForList("select coalesce(param3,'') as param3 from pbx.m_extensionaccount where extension=? limit 1 ", new Object[] {extension},new int[] {Types.VARCHAR});
		}
		catch (Exception ex) {
			logger.error("error at getextensionnameextaccount",ex);
		}
		extensionnameextaccount = returnValue.get(0).get("param3").toString().isEmpty() ? extension : returnValue.get(0).get("param3").toString();
	return extensionnameextaccount;
	}
	
	/**
	 * Derives an AES-128 key by hashing the passphrase's UTF-8 bytes with SHA-1 and keeping the
	 * first 16 bytes. It then Base64-decodes the input and decrypts it with AES/ECB/PKCS5 padding.
	 * Success returns status 0 with the plaintext; any failure returns status 1 with the input
	 * unchanged, which callers then use as is.
	 */
	public static actionInfo decryptContains(String encryptValue)
	  {
		MessageDigest sha = null;
	    String rtrVal = "";
	    actionInfo _acInfo = new actionInfo();
	    String privatekey = "<AES_KEY_PASSPHRASE>";
	    String passwordkey = privatekey;
	    try
	    {
	      byte[] key = passwordkey.getBytes("UTF-8");
	      sha = MessageDigest.getInstance("SHA-1");
	      key = sha.digest(key);
	      key = Arrays.copyOf(key, 16);
	      SecretKeySpec secretKey = new SecretKeySpec(key, "AES");
	      Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5PADDING");
	      // The mode value 2 is Cipher.DECRYPT_MODE.
	      cipher.init(2, secretKey);
	      // The plaintext bytes are turned into a String with the platform default charset, while
	      // encryption uses UTF-8.
	      rtrVal = new String(cipher.doFinal(com.sun.jersey.core.util.Base64.decode(encryptValue)));
	      _acInfo.setStatus(0);
	      _acInfo.setData(rtrVal);
	    }
	    catch (Exception e) {
	      e.printStackTrace();
	      _acInfo.setStatus(1);
	      _acInfo.setData(encryptValue);
	    }
		return _acInfo;
	    }
	
	/**
	 * The counterpart of decryptContains: it uses the same key derivation, mode 1
	 * (Cipher.ENCRYPT_MODE), and Base64 output. The two must keep the passphrase and
	 * transformation identical, or stored values stop round-tripping.
	 */
	public String encryptContains(String keyvalue)
	  {
	    byte[] rtrVal = null;
	    if (!keyvalue.isEmpty())
	    {
	    	MessageDigest sha = null;
	        String privatekey = "<AES_KEY_PASSPHRASE>";
	        String passwordkey = privatekey;
	        try
	        {
	          byte[] key = passwordkey.getBytes("UTF-8");
	          sha = MessageDigest.getInstance("SHA-1");
	          key = sha.digest(key);
	          key = Arrays.copyOf(key, 16);
	          SecretKeySpec secretKey = new SecretKeySpec(key, "AES");
	          Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
	          cipher.init(1, secretKey);
	          byte[] rtv = cipher.doFinal(keyvalue.getBytes("UTF-8"));
	          rtrVal = com.sun.jersey.core.util.Base64.encode(rtv);
	        }
	        catch (NoSuchAlgorithmException e) {
	          logger.error(e.getMessage());
	        }
	        catch (UnsupportedEncodingException e) {
	          logger.error(e.getMessage());
	        }
	        catch (Exception e) {
	          logger.error(e.getMessage());
	        }
	    }
	    return new String(rtrVal);
	    }

	/**
	 * Deletes any existing file and writes the content fresh, without appending. The return value
	 * is true on error and false on success.
	 */
	private boolean savefirmwareXML(String _fileContent, String _filepath) 
	{
		logger.info("In savefirmwareXML() method");
		boolean _iserror=true;
		try 
		{
			File f = new File(_filepath);
			if(f.exists())
			{
				f.delete();
			}
			
			FileWriter writer = new FileWriter(_filepath, false);
	       	BufferedWriter bufferedWriter = new BufferedWriter(writer);
	       	bufferedWriter.write(_fileContent);
	       	bufferedWriter.close();
	       	_iserror = false;
	       	logger.info("savefirmwareXML() : File Saved : " + _filepath);
		} 
		catch (Exception ex) 
		{
			logger.error("savefirmwareXML() : Error in File Saving : " + _filepath + ", Error : " + ex.getMessage(),ex);
		}
		return _iserror;
	}
	
	/**
	 * Logs a CLI command for later execution instead of running it. An anonymous session gets
	 * status 2. Otherwise the server code comes from the manager config, the output name is epoch
	 * millis + "-" + code (for example "1234567890123-A1"), and the command is stored encrypted
	 * through dbinsert.
	 */
	public actionInfo commandaction(String _clicommand) throws SQLException{
	    actionInfo _actioninfo=new actionInfo();
	    SecurityContextHolder.getContext().getAuthentication();

	    String loggedinuser = SecurityContextHolder.getContext().getAuthentication().getName();
	    String _remarks = "";
	    
	    if(!loggedinuser.equalsIgnoreCase("anonymousUser")){
	    try { 
	      String outputfilename = "";
	      Properties prop = new Properties();
	      InputStream input = null;
	      String scode = "";
	      String fileName = "/etc/coraltelecom/callserver.manager.conf";
	      String _clicommandencrypt = "";
	      
	      try {
	        input = new FileInputStream(fileName);
	        prop.load(input);
	        if ((prop.getProperty("servercode") != null) && (prop.getProperty("servercode").length() > 0)) {
	          scode = prop.getProperty("servercode");
	        }
	      } catch (Exception e) {
	        e.printStackTrace();
	        _actioninfo.setStatus(1);
	        _actioninfo.setMessage(e.getMessage());
	      }

	      long epochtime = System.currentTimeMillis();
	      outputfilename = epochtime + "-" + scode;
	      _clicommandencrypt = encryptContains(_clicommand); 
	      Character _executed='N';
	      // Any command whose text contains "delete" is stored as 'P' (pending), which dbinsert
	      // reports as status 3 needing administrator approval; all others are 'N'.
	      if(_clicommand.contains("delete")){
	          _executed='P';
	         }
	      if(_clicommand.contains("system approval")){
		       _remarks = "apprcmd";
	        }
	      
	      // Commands starting with "nmsalert" are attributed to the fixed user nmsalertadmin
	      // instead of the session user.
	      if(_clicommand.startsWith("nmsalert")){
	    	  loggedinuser="nmsalertadmin";
	      }
	      
	      _actioninfo=dbinsert(loggedinuser,outputfilename, _clicommandencrypt, scode, _executed,_remarks);
			      
	    }catch (Exception EX) {
	      EX.printStackTrace();
	      _actioninfo.setStatus(1);
	      _actioninfo.setMessage(EX.getMessage());
	    } 
	    
	    return _actioninfo;
	}
	    _actioninfo.setStatus(2);
	    _actioninfo.setMessage("Session has been expired, please relogin.");
	    return _actioninfo;
	  
	}
	
	/**
	 * Writes one row to the command log. The row includes the user, output name, encrypted
	 * command, server code, execution flag, the client address from the web session details, and
	 * this host's eth0 address. A pending flag 'P' gives status 3; otherwise status 0. A database
	 * failure gives status 1 with the cause's message.
	 */
	public actionInfo dbinsert(String loggedinuser,String outfilename,String clicommand,String servercode,Character _executed,String _remarks)
    {

      actionInfo _actionInfo = new actionInfo();
      Authentication auth = SecurityContextHolder.getContext().getAuthentication();
      // Requires the authentication details to be WebAuthenticationDetails; other detail types
      // make the cast throw outside the try.
      WebAuthenticationDetails authentication = (WebAuthenticationDetails) auth.getDetails();
      String _clientip = authentication.getRemoteAddress();
      String _serverip = getserverip();
      String sql="";
      try
      {
        sql = "INSERT INTO pbx.t_cliservercommandslog(recordcreatedby,outputfilename,outputfilepath,clicommand,servercode,executed,commandexecutedby_clientip,commandexecutedon_serverip,remarks)VALUES (?,?,?,?,?,?,?,?,?);";
        db.getSwitchServerJdbcTemplate().update(sql, new Object[] { loggedinuser,outfilename, "", clicommand, servercode, _executed, _clientip,_serverip,_remarks },
                                     new int[] { Types.VARCHAR, Types.VARCHAR,Types.VARCHAR, Types.VARCHAR, Types.VARCHAR,Types.CHAR, Types.VARCHAR,Types.VARCHAR,Types.VARCHAR });
        
        if(_executed.equals('P')){
        _actionInfo.setStatus(3);
        _actionInfo.setMessage("Command has been submitted sucessfully."+"<br>"+"Please make it approve through Administrator!!!");
      	    	}
               else{ 
        _actionInfo.setStatus(0);
        _actionInfo.setMessage("Command executed successfully");
               }
      }
      catch (Exception e) {
        _actionInfo.setStatus(1);
        _actionInfo.setMessage(e.getCause().getMessage());
        }
      
        return _actionInfo;
        }
	
	  /**
	   * Scans eth0 for non-loopback IPv4 addresses; when several qualify, the last one wins.
	   * Without eth0 the result is an empty string, and exceptions are logged.
	   */
	  public String getserverip()
	  {
	    String eth0 = ""; 
	    try {
	        String interfaceName = "eth0";
	        NetworkInterface networkInterface = NetworkInterface.getByName(interfaceName);
	        if(networkInterface!=null){
	        List<InterfaceAddress> inetAddressAll1 = networkInterface.getInterfaceAddresses();
	        InetAddress currentAddress;
	        for (InterfaceAddress address: inetAddressAll1) {
	          currentAddress = address.getAddress();
	          if (currentAddress instanceof Inet4Address && !currentAddress.isLoopbackAddress()) {
	            if (!address.getBroadcast().toString().startsWith("0")) {
	              // An InetAddress string has the form host/address, and often just "/address";
	              // removing the slash leaves the bare address in the latter case.
	              eth0=currentAddress.toString().replace("/","");
	              }
	            }
	          }
	        }
	        }catch (Exception ex) {
	    	   logger.error("Error at getserverip : ",ex);
	    	    }
        return eth0;
	  }

	/**
	 * Reverses updateautoprovisiondata for each row that has an extension. It clears the extension
	 * and creator, zeroes the model and manufacturer, logs three reset commands, deletes the DSS
	 * and account rows, and removes the files. As with the update, the result of the last step on
	 * the last row is returned.
	 */
	public actionInfo revokeautoprovisiondata(String _tabledata) 
	{
		actionInfo _actionInfo = new actionInfo();
		
		try
		{
		    ObjectMapper mapper = new ObjectMapper();
		    List<rowAutoProvision> _Listautoprovision = new ArrayList<>();
		    _Listautoprovision = mapper.readValue(_tabledata, new TypeReference<List<rowAutoProvision>>(){});
		    
		    for(rowAutoProvision _rowAutoProvision: _Listautoprovision)
		    {
		    	if(_rowAutoProvision.getExtension() != null && !_rowAutoProvision.getExtension().isEmpty())
		    	{
		    		String _CLIcommand="";
		    		String sql ="update pbx.autoprovision set createdby=?,extension=?,modeldetailid=?,manufacturerid=? where macid=?";
	 		        Object[] param = new Object[] {null,null,0,0,_rowAutoProvision.getMacid()};
	        		int[] type = new int[] {Types.VARCHAR,Types.VARCHAR,Types.INTEGER,Types.INTEGER,Types.VARCHAR};
	        		db.getSwitchServerJdbcTemplate().update(sql,param,type);
	        		
	        		_CLIcommand = "extension update " + _rowAutoProvision.getExtension() + " macaddress reset";
	        		if(!_CLIcommand.isEmpty()){
	    				_actionInfo= commandaction(_CLIcommand.trim());
	    			}
	        		_CLIcommand = "extension update " + _rowAutoProvision.getExtension() + " manufacturer reset";
	        		if(!_CLIcommand.isEmpty()){
	    				_actionInfo= commandaction(_CLIcommand.trim());
	    			}
	        		_CLIcommand = "extension update " + _rowAutoProvision.getExtension() + " model reset";
	        		if(!_CLIcommand.isEmpty()){
	    				_actionInfo= commandaction(_CLIcommand.trim());
	    			}
	        		
	        		// DSS rows are deleted by MAC here, whereas updateautoprovisiondata deletes
	        		// them by extension.
	        		sql ="delete from pbx.m_extensiondss  where macid=?";
	        		Object[] param1 = new Object[] {_rowAutoProvision.getMacid()};
	        		int[] type1 = new int[] {Types.VARCHAR};
	        		db.getSwitchServerJdbcTemplate().update(sql,param1,type1);
	        		
	        		sql ="delete from pbx.m_extensionaccount  where macid=?";
	        		Object[] param2 = new Object[] {_rowAutoProvision.getMacid()};
	        		int[] type2 = new int[] {Types.VARCHAR};
	        		db.getSwitchServerJdbcTemplate().update(sql,param2,type2);
	        		
	        		_actionInfo= revokexml(_rowAutoProvision);
		    	}
		    }
		}
		catch (Exception e) {
			_actionInfo.setStatus(1);
			_actionInfo.setMessage("Error at revokeautoprovisiondata: " + e.getMessage());
			logger.error("Error at revokeautoprovisiondata: ",e);
		}
		return _actionInfo;
	}

	/**
	 * Removes every file in the firmware folder whose name starts with the colon-free MAC. It
	 * hands a shell command to commandDialer.getcurrentnodeip and reports status 0 without
	 * checking that call's result.
	 */
	public actionInfo revokexml(rowAutoProvision _row) 
	{
		actionInfo _actionInfo = new actionInfo();
		commandDialer _command = new commandDialer();
		String FileLocation = commandDialer.getfirmwarepath();
		
		if(FileLocation.isEmpty())
		{
			_actionInfo.setStatus(1);
			_actionInfo.setMessage("Firmwarexml Path Is Not Defined in config file,Please Define .");
			return _actionInfo;
		}
		
		String _macid = _row.getMacid().replace(":", "");
		// A MAC with path separators is rejected: "a/b" has the name "b", which differs from
		// "a/b".
		if(!new File(_macid).getName().equals(_macid))
		{
			_actionInfo.setStatus(1);
			_actionInfo.setMessage("Invalid Mac ID.");
			return _actionInfo;
		}
		// The path is single-quoted and the * stays outside the quotes, so the shell still expands
		// it to "<mac>", "<mac>_sip..." and "<mac>_reg...".
		String _cmd =  "rm -rf " + shellQuote(FileLocation + _macid) + "*";
		System.out.println("Revoke XML CMD: " + _cmd);
		logger.info("Revoke XML CMD: " + _cmd);
		
		_command.getcurrentnodeip(_cmd);
		_actionInfo.setStatus(0);
		_actionInfo.setMessage("Extension Revoked Sucessfully.");
		_actionInfo.setData("result");
		return _actionInfo;
	}

	/**
	 * Wraps the value in single quotes and turns each embedded quote into '\''; for example a'b
	 * becomes 'a'\''b'.
	 */
	private static String shellQuote(String value)
	{
		return "'" + value.replace("'", "'\\''") + "'";
	}

	/**
	 * Inserts or updates MAC/IP pairs in pbx.autoprovision from two sources: DHCP text given as
	 * "ip,mac" lines, then distinct MACs from the inventory table. Each source has its own catch,
	 * so a bad DHCP line stops only the remaining DHCP lines. The method reports status 0 even
	 * when a stage only logged an error.
	 */
	public actionInfo generateautoprovisiondata(String _dhcpdata) 
	{
		 String sql = null;
		 actionInfo _actionInfo = new actionInfo();
		 try
		 {
			 // Each line is split on the comma and both parts are trimmed, so "ipA, macA\r" gives
			 // IP "ipA" and MAC "macA". A line without a comma throws on index 1.
			 String[] _tmpvalue = _dhcpdata.split("\n");
			 
			 if(_tmpvalue.length>0) {
					try
					{
						 for(String _mac_ip : _tmpvalue)
						 {
							 String _arrmac[] = _mac_ip.split(",");
							 String _ip = _arrmac[0].trim();
							 String _mac = _arrmac[1].trim();
							 String _sql = "select count(*) from pbx.autoprovision where macid=? ";
		  					// The existence count goes through the switch template, while the
		  					// insert and update go through the switch-server template.
		  					int count = db.getSwitchJdbcTemplate().queryForObject(_sql,new Object[] {_mac},new int[] {Types.VARCHAR},Integer.class);
		  					
		  					if(count == 0)
		  					{
		  						 sql = "insert into pbx.autoprovision (macid,ip) values (?,?)";
		  						 Object[] param = new Object[] { _mac, _ip };
		  						 int[] type = new int[] { Types.VARCHAR,Types.VARCHAR};
		  						 db.getSwitchServerJdbcTemplate().update(sql, param, type);
		  					}
		  					else
		  					{
		  						 sql = "update pbx.autoprovision set ip=? where macid=?";
		  						 Object[] param = new Object[] {_ip,_mac};
		  						 int[] type = new int[] { Types.VARCHAR,Types.VARCHAR};
		  						 db.getSwitchServerJdbcTemplate().update(sql, param, type);
		  					}
						 }
					}
					catch (Exception ex) {
						logger.error("Error at generateautoprovisiondata",ex);}
			}
		
			 List<Map<String, Object>> returnValue = null;
				try
				{
					// Takes distinct, non-empty inventory MACs from the apps-host template; a null
					// IP is stored as an empty string.
					String _sql="select distinct coalesce(macaddress,'') macaddress,ipaddress from pbx.m_inventorymacs where macaddress<>'' ";
					returnValue = db.getCoralAppsHostJdbcTemplate().queryForList(_sql);
					}
				catch (Exception ex) {
					logger.error("Error at generateautoprovisiondata",ex);
				}
			try
			{
				// One holder object is reused for every row, which works because its values are
				// bound to the SQL before the next iteration.
				rowInventryData _inventryData = new rowInventryData();
				 // If the inventory query failed, the list is null, and the resulting exception is
				 // logged by the catch below.
				 for (Map<String, Object> map : returnValue) {
					 _inventryData.setMacaddress(map.get("macaddress").toString());
					 if(map.get("ipaddress")==null){
						 _inventryData.setIpaddress("");}
					 else {
					 _inventryData.setIpaddress(map.get("ipaddress").toString());}
					 
					 String _sql = "select count(*) from pbx.autoprovision where macid=? ";
	  					int count = db.getSwitchJdbcTemplate().queryForObject(_sql,new Object[] {_inventryData.getMacaddress()},new int[] {Types.VARCHAR},Integer.class);
	  					
	  					if(count == 0)
	  					{
	  						 sql = "insert into pbx.autoprovision (macid,ip) values (?,?)";
	  						Object[] param1 = new Object[] {_inventryData.getMacaddress(),_inventryData.getIpaddress()};
	  						 int[] type1 = new int[] {Types.VARCHAR,Types.VARCHAR};
	  						 db.getSwitchServerJdbcTemplate().update(sql, param1, type1);
	  					}
	  					else
	  					{
	  						 sql = "update pbx.autoprovision set ip=? where macid=?";
	  						 Object[] param = new Object[] {_inventryData.getIpaddress(),_inventryData.getMacaddress()};
	  						 int[] type = new int[] { Types.VARCHAR,Types.VARCHAR};
	  						 db.getSwitchServerJdbcTemplate().update(sql, param, type);
	  					}
					 }
				}
				catch (Exception ex) {
					logger.error("Error at generateautoprovisiondata",ex);
				}
			
				 _actionInfo.setStatus(0);
				 _actionInfo.setMessage("DHCP data generated sucessfully.");
		 }
		 catch (Exception e) {
				_actionInfo.setStatus(1);
				_actionInfo.setMessage("Error at generateautoprovisiondata: " + e.getMessage());
				logger.error("Error at generateautoprovisiondata: ",e);
		 }
		 return _actionInfo;
	}

	//Database Optimization

		public List<rowDatabaseOptimization> getdatabaseoptimization()
		{
			// Returns every optimization setting, ordered by database then table name, mapped by
			// cursorDatabaseOptimization; the result is null on failure.
			List<rowDatabaseOptimization> returnValue = null;
			try
			{
				String _sql = "Select * from pbx.m_optimization order by database,tablename";
				returnValue = db.getSwitchServerJdbcTemplate().query(_sql,new cursorDatabaseOptimization());
			}
			catch (Exception ex) {
				logger.error("Error at getdatabaseoptimization",ex);
			}
		return returnValue;
		}

		/**
		 * Sets the number of days to keep data for one optimization row. It reports status 0 even
		 * when no row matches the id, because the update count isn't checked.
		 */
		public actionInfo getupdateNoofDays(Integer _dataid, Integer _noofdays) 
		{
			actionInfo _acInfo = new actionInfo(); 
			String _sql = "";
			try
			{
				_sql = "update pbx.m_optimization set noofdays=? where id=?";
				Object[] param = new Object[] {_noofdays,_dataid};
				int[] types = new int[] { Types.INTEGER, Types.INTEGER };
				
				db.getSwitchServerJdbcTemplate().update(_sql,param,types);
			
				_acInfo.setStatus(0);
				_acInfo.setMessage("Keep Data For Days Updated Successfully");
			}
			catch (Exception e) {
				_acInfo.setStatus(1);
				_acInfo.setMessage("Error at getupdateNoofDays: " + e.getMessage());
				logger.error("Error at getupdateNoofDays: ",e);
			}
		return _acInfo;
		}
}
