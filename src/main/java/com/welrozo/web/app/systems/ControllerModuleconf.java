/*
 * Serves an admin-only screen that manages which switch modules are loaded and how the hooks in
 * lua.conf.xml are set. Module rows come from two places: a classpath JSON list, where each row is
 * given its live load status by commandDialer, or the pbx.m_modulesmaster table. A saved list
 * replaces that table inside one transaction and is then written out as modules.conf.xml, after
 * the old file is renamed to a timestamped backup. Load and unload requests go straight to
 * commandDialer. configureHA compares three hook lines in lua.conf.xml with database settings,
 * edits the file through matchpatternxml and addnodetoxml, and returns a step log.
 */
package com.welrozo.web.app.systems;

import com.welrozo.app.config.classes.actionInfo;
import com.welrozo.app.config.env.dataInitializer;
import com.welrozo.app.config.security.PreventHTMLInjection;
import com.welrozo.web.app.acd.acdDatabaseUtilities;
import com.welrozo.web.app.complaint.commandDialer;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.io.StringReader;
import java.io.StringWriter;
import java.sql.Types;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamReader;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.commons.io.IOUtils;
import org.apache.log4j.Logger;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.type.TypeReference;
import org.springframework.core.io.ClassPathResource;
import org.springframework.core.io.Resource;
import org.springframework.jdbc.datasource.DataSourceTransactionManager;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.security.web.authentication.WebAuthenticationDetails;
import org.springframework.stereotype.Controller;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.DefaultTransactionDefinition;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.w3c.dom.Comment;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

@PreAuthorize("hasRole('ADMIN')")
@RequestMapping(value = "/app/systems")
@Controller
public class ControllerModuleconf {

	private static final Logger logger = Logger.getLogger(ControllerModuleconf.class);
	/**
	 * These four static values are copied into the model by appModuleconf for the view template.
	 */
	private static String modulePath = "app/systems";
	private static String moduleId = "appModuleConf";
	private static String moduleTitle = "IRIS IVDX Cloud";
	private static String moduleIcon = "zmdi-view-module";

	@RequestMapping(value = "/moduleconf")
	public String appModuleconf(ModelMap model) throws IOException {
		model.addAttribute("modulePath", modulePath);
		model.addAttribute("moduleId", moduleId);
		model.addAttribute("moduleTitle", moduleTitle);
		model.addAttribute("moduleIcon", moduleIcon);
		model.addAttribute("pageTitle", "Module Configuration");
		return "app/systems/moduleconfiguration";
	}

	@RequestMapping(value = "/getjsondata", method = RequestMethod.GET)
	public @ResponseBody List<rowModuleConf> getjsondata(ModelMap model) {

		String _jsondata = "";
		List<rowModuleConf> row = null;
		Boolean load_unloadstatus=false;
		try {

			Resource res = new ClassPathResource("/moduleconfiguration/module.conf.json");
			InputStream initialStream = res.getInputStream();

			StringWriter writer = new StringWriter();

			initialStream = res.getInputStream();
			// IOUtils.copy from a stream to a Writer decodes the bytes with the platform default
			// charset.
			IOUtils.copy(initialStream, writer);
			String checkPingTemplate = writer.toString();

			_jsondata = checkPingTemplate;
			initialStream.close();
			writer.close();

			ObjectMapper mapper = new ObjectMapper();
			// The anonymous TypeReference keeps the generic element type, so Jackson builds a List
			// of rowModuleConf instead of a list of maps; the JSON must be an array of objects
			// whose properties match rowModuleConf.
			row = mapper.readValue(_jsondata, new TypeReference<List<rowModuleConf>>() {
			});
			
			for(rowModuleConf _rowdata:row){
				logger.info("Getting Module Status..");
				// One status query per module, in list order; a thrown exception ends the loop,
				// and the remaining modules keep their parsed load_unload value.
				load_unloadstatus=commandDialer.getmodulestatus(_rowdata.getModulename());
				_rowdata.setLoad_unload(load_unloadstatus);
				
			}

		} catch (Exception e) {
			e.printStackTrace();
			logger.error("Error in getjsondata: " + e);
		}
		return row;
	}

	@RequestMapping(value = "/getmoduleconfdatafromdb", method = RequestMethod.GET)
	public @ResponseBody List<Map<String, Object>> getmoduleconfdatafromdb(ModelMap model) {
		acdDatabaseUtilities db = new acdDatabaseUtilities();

		List<Map<String, Object>> rows = null;

		try {

			String sql = "select enabled,module from pbx.m_modulesmaster order by id";
			rows = db.getSwitchJdbcTemplate().queryForList(sql);

		} catch (Exception e) {
			e.printStackTrace();
			logger.error("Error in getmoduleconfdatafromdb: " + e.getMessage());
		}

		return rows;
	}
	
	
	@RequestMapping(value = "/executeloadunloadcmd/{module}/{state}", method = RequestMethod.POST)
	public @ResponseBody actionInfo getcmdtounload(@PathVariable("module") String module,
			@PathVariable("state") Boolean state) {

		actionInfo _info = new actionInfo();
		Authentication auth = SecurityContextHolder.getContext().getAuthentication();
		// The cast and the getDetails call run outside the try block, so an exception here reaches
		// Spring instead of becoming a status 1 reply.
		WebAuthenticationDetails authentication = (WebAuthenticationDetails) auth.getDetails();
		String createdby = auth.getName();
		String ipaddress = authentication.getRemoteAddress();

		try {

			// state is a boxed Boolean bound from the path segment; equals(true) holds only for
			// true, so false takes the load branch.
			if(state.equals(true)){
			
				logger.info("Command to unload module called by UserId: " + createdby + " from IPAddress: "
					+ ipaddress);
			
			commandDialer.unloadmodule(module);
			
			// Status 0 marks success and 1 marks failure in every actionInfo reply from this
			// controller.
			_info.setStatus(0);
			_info.setMessage("Module Unloaded Successfully..");
			
			}else{
				logger.info("Command to load module called by UserId: " + createdby + " from IPAddress: "
						+ ipaddress);
					
					commandDialer.loadmodule(module);
					
					_info.setStatus(0);
					_info.setMessage("Module Loaded Successfully..");
				
			}
		} catch (Exception e) {
			_info.setStatus(1);
			_info.setMessage("Error: " + e);
			logger.error("Error in Executing Command : " + e);
		}

		return _info;
	}
	
	

	@RequestMapping(value = "/insertalldatatodb", method = RequestMethod.POST)
	public @ResponseBody actionInfo insertalldatatodb(@RequestParam("jsondata") @PreventHTMLInjection String jsondata) {

		actionInfo _info = new actionInfo();
		acdDatabaseUtilities db = new acdDatabaseUtilities();
		List<rowModuleConf> row = null;
		String _sqltruncate = "";
		String _sql = "";
		Authentication auth = SecurityContextHolder.getContext().getAuthentication();
		WebAuthenticationDetails authentication = (WebAuthenticationDetails) auth.getDetails();
		String createdby = auth.getName();
		String ipaddress = authentication.getRemoteAddress();
		// the table is emptied and refilled in one transaction, so a failed save keeps the old rows
		DataSourceTransactionManager txManager = new DataSourceTransactionManager(dataInitializer.dataSourceSwitch);
		TransactionStatus tx = txManager.getTransaction(new DefaultTransactionDefinition());

		try {

			// RESTART IDENTITY resets the id sequence, so the new rows get ids from the start
			// again, in the order of the posted list.
			_sqltruncate = " truncate table pbx.m_modulesmaster RESTART IDENTITY";
			db.getSwitchServerJdbcTemplate().update(_sqltruncate);

			ObjectMapper mapper = new ObjectMapper();
			// The JSON is parsed after the truncate. A malformed payload throws into the generic
			// catch, and the finally block then rolls the truncate back, leaving the old rows.
			row = mapper.readValue(jsondata, new TypeReference<List<rowModuleConf>>() {
			});

			for (rowModuleConf _rowdata : row) {

				// laststatuschangedat comes from the database's now(); the user and address come
				// from the security context and are the same for every row of one save.
				_sql = "insert into pbx.m_modulesmaster (module,description,enabled,laststatuschangedat,laststatuschangedby,laststatuschangedbyip)"
						+ "values(?,?,?,now(),?,?)";

				Object[] param2 = new Object[] { _rowdata.getModulename(), _rowdata.getDescription(),
						_rowdata.getEnabled(), createdby, ipaddress };
				// The explicit SQL types bind each value, null included, as VARCHAR or BOOLEAN
				// instead of leaving the driver to infer it from the Java object.
				int[] type2 = new int[] { Types.VARCHAR, Types.VARCHAR, Types.BOOLEAN, Types.VARCHAR, Types.VARCHAR };

				db.getSwitchJdbcTemplate().update(_sql, param2, type2);
			}
			// The commit runs before the XML file is written. If writing the file fails, the new
			// rows stay in the table while the reply reports status 1, and the finally rollback
			// does nothing because the transaction is already complete.
			txManager.commit(tx);

			DocumentBuilderFactory docFactory = DocumentBuilderFactory.newInstance();
			DocumentBuilder docBuilder = docFactory.newDocumentBuilder();

			// root elements
			Document doc = docBuilder.newDocument();
			// The root carries name modules.conf, and all load entries and comments go under a
			// single modules element.
			Element rootElement = doc.createElement("configuration");
			rootElement.setAttribute("name", "modules.conf");
			rootElement.setAttribute("description", "Modules");
			doc.appendChild(rootElement);

			Element modules = doc.createElement("modules");
			rootElement.appendChild(modules);

			for (rowModuleConf _rowdata : row) {
				if (_rowdata.getEnabled()) {

					if (!_rowdata.getDescription().isEmpty()) {
						Comment Commentdesc = doc.createComment(_rowdata.getDescription());
						modules.appendChild(Commentdesc);
					}
					Element modName = doc.createElement("load");
					modName.setAttribute("module", _rowdata.getModulename());
					modules.appendChild(modName);
				} else {
					if (!_rowdata.getDescription().isEmpty()) {
						Comment Commentdesc = doc.createComment(_rowdata.getDescription());
						modules.appendChild(Commentdesc);
					}
					// The disabled module keeps its full load tag as comment text. For example, a
					// module named mod_x is written as <!--<load module='mod_x'/>-->.
					Comment CommentModule = doc.createComment("<load module='" + _rowdata.getModulename() + "'/>");
					modules.appendChild(CommentModule);
				}
			}

			// write the content into xml file
			TransformerFactory transformerFactory = TransformerFactory.newInstance();
			Transformer transformer = transformerFactory.newTransformer();
			DOMSource source = new DOMSource(doc);

			Date date = new Date();
			DateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
			// The yyyyMMdd_HHmmss pattern gives a 15-character stamp, date and time joined by an
			// underscore, which is used in the backup file name below.
			String now = dateFormat.format(date);

			String _filepath = "/usr/local/freeswitch/conf/autoload_configs/";
			String _filename = "modules.conf.xml";

			// The directory is created if it is missing, so the rename and createNewFile below
			// have a parent to work in.
			File dir = new File(_filepath);
			if (!dir.exists())
				dir.mkdirs();
			File file = new File(dir, _filename);

			// keep a timestamped backup of the existing file
			if (file.exists()) {
				// The backup name includes the stamp, so saves made in different seconds leave
				// separate backups next to the live file.
				_filename = "modules.conf_" + now + ".xml";
				File file1 = new File(dir, _filename);

				file.renameTo(file1);}
			
			// createNewFile makes an empty file when the rename moved the old one away; if the old
			// file is still there it returns false, and the transformer overwrites that file.
			file.createNewFile();
			StreamResult result = new StreamResult(file);

			// The output has no XML declaration, is encoded as UTF-8 and is indented.
			transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
			transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
			transformer.setOutputProperty(OutputKeys.INDENT, "yes");
			transformer.transform(source, result);

			System.out.println("File saved!");
			logger.info("File saved!");

			_info.setStatus(0);
			_info.setMessage("Module Configurations Updated Successfully.");
			logger.info(
					"Module Configurations Updated to db by UserId: " + createdby + " with ipaddress: " + ipaddress);

		}
		
		catch (ParserConfigurationException pce) {
			// These two catches cover building and writing the XML. Both run after the commit, so
			// the table already holds the new rows when they report failure.
			pce.printStackTrace();
			logger.error("Error in creating xml: " + pce);
			_info.setStatus(1);
			_info.setMessage("Error in creating xml: " + pce);
		} 
		
		catch (TransformerException tfe) {
			tfe.printStackTrace();
			logger.error("Error in creating xml: " + tfe);
			_info.setStatus(1);
			_info.setMessage("Error in creating xml: " + tfe);
		} 


		
		catch (Exception ex) {

			_info.setStatus(1);
			_info.setMessage("Error: " + ex);
			logger.error("Error : " + ex);
		} finally {
			// A rollback is needed only when the commit never ran, that is when the truncate, the
			// parse or an insert threw.
			if (!tx.isCompleted()) {
				txManager.rollback(tx);
			}
		}
		return _info;
	}
	
	//-------------------- Configure HA ----------------------------------------------//
	
	@RequestMapping(value = "/configureHA", method = RequestMethod.POST)
	public @ResponseBody
	actionInfo configureHA() {
		// Brings lua.conf.xml in line with two settings. pbx.m_systemconfigs.attxfrring decides
		// whether the CHANNEL_UNHOLD atttransfer.lua hook is live ('t') or commented. More than
		// one row in pbx.m_nodeconfiguration decides the same for the sofia::register and
		// sofia::unregister hooks. finalstring collects a readable step log, and that log goes
		// into the reply data only on success.
		acdDatabaseUtilities db = new acdDatabaseUtilities();
		actionInfo _info = new actionInfo();
	    // Each hook has a pair of flags: exist is set when a text line contains the hook, and
	    // commented is set when an XML comment contains it. The pairs are attr for the transfer
	    // hook, nodeconfig for register and nodeconfig1 for unregister.
	    Boolean _isattrcommented = false;
	    Boolean _isattrexist = false;
	    Boolean _isnodeconfigcommented = false;
	    Boolean _isnodeconfigexist = false;
	    Boolean _isnodeconfigcommented1 = false;
	    Boolean _isnodeconfigexist1 = false;
	    // line1, line2 and line3 keep the last matching raw line for register, unregister and the
	    // transfer hook; each is later used as the regex that matchpatternxml replaces.
	    String line1="";
	    String line2="";
	    String line3="";
	    String filepath = "/usr/local/freeswitch/conf/autoload_configs/";
		String filename = "lua.conf.xml";
		StringBuilder finalstring = null;
		
		try {
			
			finalstring = new StringBuilder();
			
			finalstring.append("Read File : lua.conf.xml present in directory : " + filepath).append("\n");
			logger.info("Reading File lua.conf.xml");
			File dir = new File(filepath);
			if (!dir.exists())
				dir.mkdirs();
			File xmlFile = new File(dir, filename);
			Reader fileReader = null;
    		fileReader = new FileReader(xmlFile);
    		finalstring.append("Check Node Existence.").append("\n");
    		BufferedReader bufReader = new BufferedReader(fileReader);
    		
    		StringBuilder sb = new StringBuilder();
    		// Every line goes into sb, but the hook checks run on the line read after each append,
    		// so the file's first line is never tested for a hook.
    		String line = bufReader.readLine();
    	    while (line != null) {
    	            sb.append(line).append("\n"); 
    	            line = bufReader.readLine();
    	            if(line!=null)
    	            {
    	            	
    	            	// Each continue makes the tests exclusive per line. 'sofia::unregister'
    	            	// does not contain 'sofia::register', so each register test matches only
    	            	// its own hook.
    	            	if(line.contains("<hook event=\"CHANNEL_UNHOLD\" script=\"atttransfer.lua\"/>"))
    	            	{ 
    	            		line3=line;
    	            		_isattrexist=true;
    	            		finalstring.append("Node Exists(for autotransfer ring):" + line.trim()).append("\n");
    	            		logger.info("Node Exists:" + line);
    	            		continue;
    	            	}
    	            		
    	            	if(line.contains("sofia::register"))
    	            	{
    	            		line1 = line;
    	            		_isnodeconfigexist=true;
    	            		logger.info("Node Exists:" + line);
    	            		finalstring.append("Node Exists(for Node configuration):" + line.trim()).append("\n");
    	            		continue;
    	            	}
    	            		
    	            	if(line.contains("sofia::unregister")){
    	            		line2 = line; 
    	            		_isnodeconfigexist1=true;
    	            		logger.info("Node Exists:" + line);
    	            		finalstring.append("Node Exists(for Node configuration):" + line.trim()).append("\n");
    	            	
    	            	}
    	            	
    	            }
    	        }
    	    
    	    // This second pass uses a StAX reader, which reports only real XML comments. A hook
    	    // counts as commented when some comment's text contains its tag or subclass string.
    	    // External entities are turned off on the factory.
    	    XMLStreamReader xr = null;
    	    
    	    FileInputStream fs = new FileInputStream(filepath+filename);
    	    
    	    XMLInputFactory xmlInputFactory = XMLInputFactory.newInstance();
    	    xmlInputFactory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);
    	    xr = xmlInputFactory.createXMLStreamReader(fs);
    	    
    	    while(xr.hasNext())
    	    {
    	        if(xr.next() == XMLStreamReader.COMMENT)
    	        {
    	           String comment = xr.getText();
    	           if(comment.contains("<hook event=\"CHANNEL_UNHOLD\" script=\"atttransfer.lua\"/>"))
    	           {
    	        	   logger.info("This Node is within Comments: " + line3);
    	        	   finalstring.append("This Node is within Comments: " + line3.trim()).append("\n");
    	        	   _isattrcommented=true;
    	        	   continue;
    	           }
    	           if(comment.contains("sofia::register")){
    	        	   _isnodeconfigcommented=true;
    	        	   logger.info("This Node is within Comments: " + line1);
    	        	   finalstring.append("This Node is within Comments: " + line1.trim()).append("\n");
    	        	   continue;
    	           }
    	           if(comment.contains("sofia::unregister")){
    	        	   _isnodeconfigcommented1=true;
    	        	   logger.info("This Node is within Comments: " + line2);
    	        	   finalstring.append("This Node is within Comments: " + line2.trim()).append("\n");
    	           }
    	        }
    	    }
    	    
    	    fs.close();
    	    xr.close();
    	    bufReader.close();
    	    // _sb holds the whole file text, and every comment edit below is applied to this
    	    // string instead of to the DOM.
    	    String _sb="";
    	    _sb=sb.toString();
    	    DOMSource source=null;
    	    DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
    	    // These features stop the DOM parser from fetching external entities or external DTDs.
    	    dbFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
    	    dbFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
    	    dbFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
    		DocumentBuilder dBuilder = null;
    		dBuilder = dbFactory.newDocumentBuilder();
    		Document doc = dBuilder.parse(xmlFile);
    		doc.getDocumentElement().normalize();
    		
        	String _sqlattr="select attxfrring from pbx.m_systemconfigs";
    		// queryForObject expects exactly one row in pbx.m_systemconfigs. The value is compared
    		// with 't' ignoring case, so any other value counts as off.
    		String _attr = db.getSwitchJdbcTemplate().queryForObject(_sqlattr,String.class);
			finalstring.append("Auto transfer ring status : " + _attr).append("\n");

			logger.info("Auto transfer ring status : " + _attr);
        	if(_attr.equalsIgnoreCase("t")){
        		if(_isattrexist){	
					if(_isattrcommented)
					{
						logger.info("Node Exists and within comments: " + line3);
						logger.info("Removing Comments..");
						finalstring.append("Remove comments from " + line3.trim()).append("\n");
						// Every text match of line3, including its comment markers, is replaced
						// with the bare hook indented by one tab.
						_sb=matchpatternxml(line3,"\t<hook event=\"CHANNEL_UNHOLD\" script=\"atttransfer.lua\"/>",_sb);
					}else{
						finalstring.append("Node(for autotransfer ring) Already Exists Uncommented : <hook event=\"CHANNEL_UNHOLD\" script=\"atttransfer.lua\"/>").append("\n");
					}
	        	}else{
	        		// When the hook is missing, this branch only logs; the hook is added later
	        		// through addnodetoxml.
	        		finalstring.append("Node(for autotransfer ring) doesn't Exist").append("\n");
	        		logger.info("Node doesn't Exist: " + line3);
	        		finalstring.append("Add Node(for autotransfer ring) : <hook event=\"CHANNEL_UNHOLD\" script=\"atttransfer.lua\"/>").append("\n");
	        	}
				
        	}else{
        		if(_isattrexist)
				{
					if(!_isattrcommented)
					{
						logger.info("Node Exists without comments: " + line3);
						logger.info("Commenting this node..");
						finalstring.append("Comment the node: " + line3.trim()).append("\n");
						// The live hook line is replaced with the same hook wrapped in comment
						// markers, so it stays in the file but is inactive.
						_sb=matchpatternxml(line3,"\t<!--<hook event=\"CHANNEL_UNHOLD\" script=\"atttransfer.lua\"/>-->",_sb);
					}else{
						finalstring.append("Node(for autotransfer ring) remains Commented.").append("\n");
					}
	        	}else{
	        		finalstring.append("Node(for autotransfer ring) doesn't Exist").append("\n");
	        	}
        	}	
        			
			
				String _sqlnodeconfig="select count(*) from pbx.m_nodeconfiguration ";
				// A count of 2 or more turns the register and unregister hooks on; 0 or 1 rows
				// turn them off.
				int count = db.getSwitchJdbcTemplate().queryForObject(_sqlnodeconfig,Integer.class);
				finalstring.append("Node Configuration Count : " + count).append("\n");
				logger.info("Node Configuration Count : " + count);
				if(count>1){
					if(_isnodeconfigexist)
					{
						if(_isnodeconfigcommented)
						{
							logger.info("Node Exists and within comments: " + line1);
							logger.info("Removing Comments..");
							finalstring.append("Remove comments from " + line1.trim()).append("\n");
							_sb=matchpatternxml(line1,"\t<hook event=\"CUSTOM\" subclass =\"sofia::register\" script=\"sofiaregister.lua register\"/>",_sb);
						}else{
							finalstring.append("Node(for node configuration) Already Exists Uncommented : <hook event=\"CUSTOM\" subclass =\"sofia::register\" script=\"sofiaregister.lua register\"/>").append("\n");
						}
		        	}else{
		        		finalstring.append("Node(for node configuration) doesn't Exist").append("\n");
		        		finalstring.append("Add Node(for node configuration) : <hook event=\"CUSTOM\" subclass =\"sofia::register\" script=\"sofiaregister.lua register\"/>").append("\n");
		        		logger.info("Node doesn't Exist: " + line1);
		        	}
					if(_isnodeconfigexist1)
					{
						if(_isnodeconfigcommented1)
						{
							logger.info("Node Exists and within comments: " + line2);
							logger.info("Removing Comments..");
							finalstring.append("Remove comments from " + line2.trim()).append("\n");
							_sb=matchpatternxml(line2,"\t<hook event=\"CUSTOM\" subclass =\"sofia::unregister\" script=\"sofiaregister.lua unregister\"/>",_sb);
						}else{
							finalstring.append("Node(for node configuration) Already Exists Uncommented : <hook event=\"CUSTOM\" subclass =\"sofia::unregister\" script=\"sofiaregister.lua unregister\"/>").append("\n");
						}
		        	}else{
		        		finalstring.append("Node(for node configuration) doesn't Exist").append("\n");
		        		finalstring.append("Add Node(for node configuration) : <hook event=\"CUSTOM\" subclass =\"sofia::unregister\" script=\"sofiaregister.lua unregister\"/>").append("\n");
		        		logger.info("Node doesn't Exist: " + line2);
		        	}
				}else{
					if(_isnodeconfigexist)
					{
						if(!_isnodeconfigcommented)
						{
							logger.info("Node Exists without comments: " + line1);
							logger.info("Commenting this node..");
							finalstring.append("Comment the node: " + line1.trim()).append("\n");
							_sb=matchpatternxml(line1,"\t<!--<hook event=\"CUSTOM\" subclass =\"sofia::register\" script=\"sofiaregister.lua register\"/>-->",_sb);
						}else{
							finalstring.append("Node(for node configuration) remains Commented.").append("\n");
						}
		        	}else{
		        		finalstring.append("Node(for node configuration) doesn't Exist").append("\n");
		        	}
					if(_isnodeconfigexist1)
					{
						if(!_isnodeconfigcommented1)
						{
							logger.info("Node Exists without comments: " + line2);
							logger.info("Commenting this node..");
							finalstring.append("Comment the node: " + line2.trim()).append("\n");
							_sb=matchpatternxml(line2,"\t<!--<hook event=\"CUSTOM\" subclass =\"sofia::unregister\" script=\"sofiaregister.lua unregister\"/>-->",_sb);
						}else{
							finalstring.append("Node(for node configuration) remains Commented.").append("\n");
						}
		        	}else{
		        		finalstring.append("Node(for node configuration) doesn't Exist").append("\n");
		        	}
				}
        	
        	
        			// One stamp is shared by whichever branch below renames the old file to
        			// lua.conf_<stamp>.xml.
        			Date date = new Date();
            		DateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
            		String now = dateFormat.format(date);
        	
        			// This branch runs when a hook that must be on is absent. It parses the edited
        			// _sb into a DOM, so any comment edits made above are kept, then appends the
        			// missing hooks and writes the DOM through a Transformer.
        			if((!_isattrexist && _attr.equalsIgnoreCase("t")) || (!_isnodeconfigexist && count>1) || (!_isnodeconfigexist1 && count>1)){
        			
        				if(xmlFile.exists())
    					{
        					filename="lua.conf_" + now + ".xml";
        					finalstring.append("Rename lua.conf.xml to " + filename).append("\n");
        					File file1 = new File(dir, filename);
    						xmlFile.renameTo(file1);
    					}
        				finalstring.append("Create new lua.conf.xml ").append("\n");
        				xmlFile.createNewFile();
        				
        				TransformerFactory transformerFactory = TransformerFactory.newInstance();
    					
    					Transformer transformer=null;
    					
    						transformer = transformerFactory.newTransformer();
    					
    					// The hooks are added to the text as edited above (comments put or taken away).
    					doc = dBuilder.parse(new InputSource(new StringReader(_sb)));
    					// Each call appends to the same doc, so the DOMSource from the last call
    					// that runs writes every added hook.
    					if(!_isattrexist && _attr.equalsIgnoreCase("t")) source=addnodetoxml("autotransfer",xmlFile,doc);
    					if(!_isnodeconfigexist && count>1) source=addnodetoxml("nodeconfig",xmlFile,doc);
    					if(!_isnodeconfigexist1 && count>1) source=addnodetoxml("nodeconfig1",xmlFile,doc);
    					StreamResult result = new StreamResult(xmlFile);
    					
    					transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
    					transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
    					transformer.setOutputProperty(OutputKeys.INDENT, "yes");
    					transformer.transform(source, result);
    					
        			}
        			
        			else if((count<=1 && _isnodeconfigexist && !_isnodeconfigcommented) || (count<=1 && _isnodeconfigexist1 && !_isnodeconfigcommented1) || (_attr.equalsIgnoreCase("f") && _isattrexist && !_isattrcommented) || (_attr.equalsIgnoreCase("t") && _isattrexist && _isattrcommented) || (count>1 && _isnodeconfigexist && _isnodeconfigcommented) || (count>1 && _isnodeconfigexist1 && _isnodeconfigcommented1)){
        			
        				// This branch runs when no hook needs adding but at least one needs
        				// comment markers added or removed. The edited text is written as is,
        				// encoded with getBytes' platform default charset.
        				logger.info("Editing lua.conf.xml..");
        				if(xmlFile.exists())
    					{
        					filename="lua.conf_" + now + ".xml";
        					finalstring.append("Rename lua.conf.xml to " + filename).append("\n");
        					File file1 = new File(dir, filename);
    						xmlFile.renameTo(file1);
    					}
        				
        				finalstring.append("Create new lua.conf.xml ").append("\n");
        				xmlFile.createNewFile();
        				
        				FileOutputStream fileOut = null;
        				
        				fileOut=new FileOutputStream(xmlFile);
        				fileOut.write(_sb.getBytes());
        				fileOut.close();
        			}
	        			
        				// When neither branch runs, the file stays untouched and the reply still
        				// reports success.
        				fileReader.close();
        				_info.setStatus(0);
        				_info.setMessage("Success");
        				finalstring.append("HA Configured Successfully!!!");
        				String _logs=finalstring.toString();
        				_info.setData(_logs);
		}
					
			catch (Exception e) {

				// On failure the step log is not put in the reply; only status 1 and the message
				// Failed are returned.
				_info.setStatus(1);
				finalstring.append("Error in Configuring HA: " + e.getMessage());
				logger.error("Error in Configuring HA :" + e.getMessage());
				_info.setMessage("Failed");
			}

			return _info;
		
	}
		
	public String matchpatternxml(String replace,String replacement,String sb) {

		StringBuffer xml2String = null;
		try {
			
			logger.info("Match Pattern..");
			Pattern p = Pattern.compile(replace);
			Matcher m = p.matcher(sb);
			xml2String = new StringBuffer();
			while(m.find()) {
			    m.appendReplacement(xml2String,replacement);
			}  
			m.appendTail(xml2String);
			
		} catch (Exception e) {
			logger.error("Error in matching pattern: "+e.getMessage());
		}
		return xml2String.toString();

	}
	
	public DOMSource addnodetoxml(String type,File xmlFile,Document doc) {

		DOMSource source=null;
		try {

				logger.info("Adding New Nodes..");
				NodeList nodeList=doc.getElementsByTagName("settings");
	        	for(int i=0;i<nodeList.getLength();i++)
	        	{
	      		 // hooks are appended to the last <settings> element only
	      		 if(i==(nodeList.getLength()-1))
				   {
		      			if(type.equalsIgnoreCase("autotransfer")){
			                Element _node = doc.createElement("hook");
			                _node.setAttribute("event", "CHANNEL_UNHOLD");
			                _node.setAttribute("script", "atttransfer.lua");
			                nodeList.item(i).appendChild(_node);
		      			}
		                if(type.equalsIgnoreCase("nodeconfig")){
			                Element _node = doc.createElement("hook");
			                _node.setAttribute("event", "CUSTOM");
			                _node.setAttribute("subclass", "sofia::register");
			                _node.setAttribute("script", "sofiaregister.lua register");
			                nodeList.item(i).appendChild(_node);
		      			}
		      			if(type.equalsIgnoreCase("nodeconfig1")){
		      				Element _node = doc.createElement("hook");
			                _node.setAttribute("event", "CUSTOM");
			                _node.setAttribute("subclass", "sofia::unregister");
			                _node.setAttribute("script", "sofiaregister.lua unregister");
			                nodeList.item(i).appendChild(_node);
		      			}
		                
		           }
	      		 }
	      	  source = new DOMSource(doc);
						
		} catch (Exception e) {
			e.printStackTrace();
			logger.error("Error in adding new node: "+e.getMessage());
		}
		return source;
	}
	
}
