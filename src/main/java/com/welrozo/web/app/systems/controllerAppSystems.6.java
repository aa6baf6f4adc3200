package com.welrozo.web.app.systems;

import com.welrozo.app.config.classes.actionInfo;
import com.welrozo.app.config.classes.commandResult;
import com.welrozo.app.config.classes.postInfo;
import com.welrozo.app.config.env.systemInfo;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.sql.SQLException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathFactory;
import org.apache.commons.lang3.ArrayUtils;
import org.apache.log4j.Logger;
import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

@Controller
@RequestMapping("/app/systems")
public class controllerAppSystems {
	
	@Autowired
	systemInfo sysInfo;
	
	private static final Logger logger = Logger.getLogger(controllerAppSystems.class);
	private static String modulePath = "app/systems";
	private static String moduleId = "appSystems";
	private static String moduleTitle = "IRISIVDX Cloud";
	private static String moduleIcon = "zmdi-desktop-windows";
	private static final String sipProfilePath = "/usr/local/freeswitch/conf/sip_profiles/external/";
	
	private static boolean isInProfileFolder(File file) {
		try {
			String base = new File(sipProfilePath).getCanonicalPath() + File.separator;
			return file.getCanonicalPath().startsWith(base);
		} catch (IOException e) {
			return false;
		}
	}
	
	@RequestMapping(value = "/updatesequnce", method = RequestMethod.POST)
	@ResponseBody
	public actionInfo updatesequnce(HttpSession session, ModelMap model, HttpServletRequest request,
			@RequestParam("listsequence") String listsequence) {
		actionInfo result = new actionInfo();
		ObjectMapper mapper = new ObjectMapper();
		String[][] _arrsequence = null;
		String _CLIcommand = "";
		daoAutoProvision objPhonCmd = new daoAutoProvision();
		try {
			_arrsequence = mapper.readValue(listsequence, String[][].class);

			for (String[] row : _arrsequence) {
				_CLIcommand = "rateannounce update " + row[0] + " sequence " + row[1];
				if (!_CLIcommand.isEmpty()) {
					System.out.println("CLICommand: " + _CLIcommand);
					try {
						result = objPhonCmd.commandaction(_CLIcommand.trim());
						result.setStatus(0);
						result.setMessage("Sequence Updated successfully");
					} catch (SQLException e) {
						e.printStackTrace();
					}
				} else {
					result.setStatus(1);
					result.setMessage("NO Command found for execution!!!");
				}
			}
		} catch (IOException e) {
			logger.error("Error at updatesequnce");
		}

		return result;
	}
	// Gateway SipTrunk Field Screen
	// ==> Start
	@RequestMapping("/gatewaysiptrunk")
	public String gatewaysiptrunk(ModelMap model) {
		model.addAttribute("modulePath", modulePath);
		model.addAttribute("moduleId", moduleId);
		model.addAttribute("moduleTitle", moduleTitle);
		model.addAttribute("moduleIcon", moduleIcon);
		model.addAttribute("pageTitle", "Gateway SipTrunk Fields");
		
		logger.info("Gateway SipTrunk Page has been loaded..");
		return "app/systems/gatewaysiptrunk";
	}

	@RequestMapping("/getgatewaysiptrunk")
	public @ResponseBody List<rowGatewaySipTrunk> getgatewaysiptrunk(){
		daoGatewaySipTrunk objGatewaySipTrunk = new daoGatewaySipTrunk();
		return objGatewaySipTrunk.getGatewaySipTrunk();
	}
	
	@RequestMapping("/addGatewaySipTrunk")
	public @ResponseBody postInfo addGatewaySipTrunk(HttpServletRequest request,Model model,HttpSession session,
			@RequestParam(value = "name") String name,
			@RequestParam(value = "defaultvalue") String defaultvalue,
			@RequestParam(value = "isenable") Boolean isenable){
	
		postInfo _acInfo = new postInfo();
		rowGatewaySipTrunk row = new rowGatewaySipTrunk();
		row.setName(name);
		row.setDefaultvalue(defaultvalue);
		row.setIsenable(isenable);
		
		daoGatewaySipTrunk objGatewaySipTrunk = new daoGatewaySipTrunk();
		_acInfo = objGatewaySipTrunk.addGatewaySipTrunk(row);
		
		return _acInfo;
	}

	@RequestMapping("/updateGatewaySipTrunk")
	public @ResponseBody postInfo updateGatewaySipTrunk(HttpServletRequest request,HttpSession session,Model model,
			@RequestParam(value = "id") Integer id,
			@RequestParam String name,
			@RequestParam(value = "defaultvalue") String defaultvalue,
			@RequestParam(value = "isenable") Boolean isenable){
	
		postInfo _actionInfo = new postInfo();
		rowGatewaySipTrunk row = new rowGatewaySipTrunk();
		row.setId(id);
		row.setName(name);
		row.setDefaultvalue(defaultvalue);
		row.setIsenable(isenable);
		
		daoGatewaySipTrunk objGatewaySipTrunk = new daoGatewaySipTrunk();
		_actionInfo =  objGatewaySipTrunk.updateGatewaySipTrunk(row);
		
		return _actionInfo;
	}

	@RequestMapping("/deleteGatewaySipTrunk")
	public @ResponseBody postInfo deleteGatewaySipTrunk(
			@RequestParam(value = "id") Integer id){
	
		postInfo _actionInfo = new postInfo();
		
		daoGatewaySipTrunk objGatewaySipTrunk = new daoGatewaySipTrunk();
		_actionInfo =  objGatewaySipTrunk.deleteGatewaySipTrunk(id);
		
		return _actionInfo;
	}
	
	@RequestMapping(value = "/updategatewaysiptrunkconfig", method = RequestMethod.POST)
	public @ResponseBody actionInfo updategatewaysiptrunkconfig(HttpServletRequest request,
			@RequestParam("listinterface") String _listinterface){
	
		actionInfo _actioninfo = new actionInfo();
		ObjectMapper mapper = new ObjectMapper();
		String[][] _arrcode = null;
		 Scanner scanner = null;
		 Map mapItems = null;
		 try{
			 // Creating Array String to parse input
			_arrcode = mapper.readValue(_listinterface, String[][].class);
			// Converting Array String to String Map
			mapItems = ArrayUtils.toMap(_arrcode);
		} catch (JsonParseException e) {
			e.printStackTrace();
			logger.error("Error while Parsing List ");
		} catch (JsonMappingException e) {
			e.printStackTrace();
			logger.error("Error while Parsing List ");
		} catch (IOException e) {
			e.printStackTrace();
			logger.error("Error while Parsing List ");
		}    
		
		String _profilename = mapItems.get("profile").toString();
		// Code to generate xml file for config based on input.
		try {
			
		    DocumentBuilderFactory docFactory = DocumentBuilderFactory.newInstance();
		    DocumentBuilder docBuilder = docFactory.newDocumentBuilder();
	
		    // root elements
		    Document doc = docBuilder.newDocument();
		    Element rootElement = doc.createElement("include");
		    doc.appendChild(rootElement);
	
		    Element gateway = doc.createElement("gateway");
		    gateway.setAttribute("name",_profilename);
		    rootElement.appendChild(gateway);
		    
		    for(String[] item : _arrcode)
			{	if(!item[1].isEmpty() && !item[0].equalsIgnoreCase("profile")){
					Element param = doc.createElement("param"); 
				    param.setAttribute("name", item[0]);
				    param.setAttribute("value", item[1]);
					gateway.appendChild(param);
				}
			}
	    	
		    // write the content into xml file
		    TransformerFactory transformerFactory = TransformerFactory.newInstance();
		    Transformer transformer = transformerFactory.newTransformer();
		    DOMSource source = new DOMSource(doc);
	
		    // current date time
		    Date date = new Date();
		    DateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
		    String now = dateFormat.format(date); 
		    String _filepath = sipProfilePath;
		    String _filename = _profilename + ".xml";
		    File dir = new File(_filepath);
		    
		    // create folder if not exist
		    if(!dir.exists()){
		    	dir.mkdirs();
		    }
		    
		    // create file object to perform operation
		    File file = new File(dir, _filename);
		    if(!isInProfileFolder(file)){
		    	_actioninfo.setStatus(1);
		    	_actioninfo.setMessage("Error while generating File!!");
		    	return _actioninfo;
		    }
		    if(file.exists()){
		    	_filename = _profilename + "_"+now+".xml";
		    	File file1 = new File(dir, _filename);
		    	file.renameTo(file1);
		    }
		    
		    // create new xml file
		    file.createNewFile();
	
		    StreamResult result = new StreamResult(file);
		    transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
		    transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
		    transformer.setOutputProperty(OutputKeys.INDENT, "yes");
		    transformer.transform(source, result);
		    // Updating DB Config
			daoGatewaySipTrunk _objgatewaysip = new daoGatewaySipTrunk();
			_objgatewaysip.updategatewaysiptrunkdb(_profilename,_filepath + file.getName());
	
		    System.out.println("File saved!");
		    logger.info("File saved!");
		    _actioninfo.setStatus(0);
			_actioninfo.setMessage("File Saved Successfully!!");
		} catch(Exception ex){
			_actioninfo.setStatus(1);
			_actioninfo.setMessage("Error while generating File!!");
		}
		
		return _actioninfo;
	}
 
	
	@RequestMapping("/gatewaysiptrunkconfiguration")
	public String gatewaysiptrunkcofiguration(ModelMap model) {
		model.addAttribute("modulePath", modulePath);
		model.addAttribute("moduleId", moduleId);
		model.addAttribute("moduleTitle", moduleTitle);
		model.addAttribute("moduleIcon", moduleIcon);
		model.addAttribute("pageTitle", "Gateway SipTrunk Configure");
		
		logger.info("Gateway SipTrunk Configuration Page has been loaded..");
		return "app/systems/gatewaysiptrunkconfiguration";
	}

	@RequestMapping("/getgatewaysiptrunkconfiguration")
	public @ResponseBody List<rowGatewaySipTrunkConfiguration> getgatewaysiptrunkconfiguration(){
		daoGatewaySipTrunk objGatewaySipTrunk = new daoGatewaySipTrunk();
		return objGatewaySipTrunk.getGatewaySipTrunkConfiguration();
	}
			
	@RequestMapping("/deleteGatewaySipTrunkConfiguration")
	public @ResponseBody postInfo deleteGatewaySipTrunkConfiguration(
			@RequestParam(value = "id") Integer id,
			@RequestParam(value = "xmlfilepath") String xmlfilepath){
		postInfo _actionInfo = new postInfo();
		
		daoGatewaySipTrunk objGatewaySipTrunk = new daoGatewaySipTrunk();
		_actionInfo =  objGatewaySipTrunk.deleteGatewaySipTrunkConfiguration(id);
		
		if(_actionInfo.getStatus() == 0){
			File _file = new File(xmlfilepath);
			if(isInProfileFolder(_file) && _file.exists()){_file.delete();}
		}
		return _actionInfo;
	}
	
	@RequestMapping("/getxmlfilevalues")
	public @ResponseBody postInfo updateGatewaySipTrunkConfiguration(HttpServletRequest request,HttpSession session,Model model,
			@RequestParam(value = "id") Integer id,
			@RequestParam(value = "xmlfilepath") String xmlfilepath){
		postInfo _actionInfo = new postInfo();
		try{
			List<rowGatewaySipTrunk> returnValue = new ArrayList<rowGatewaySipTrunk>();

			File fXmlFile = new File(xmlfilepath);
			if(!isInProfileFolder(fXmlFile) || !fXmlFile.exists()){
				_actionInfo.setStatus(1);
				_actionInfo.setMessage("File Not Found !!!."+xmlfilepath);
				return _actionInfo;
			}
			DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
			// no DOCTYPE, so no external entities are resolved
			dbFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
			Document doc = dBuilder.parse(fXmlFile);

			doc.getDocumentElement().normalize();

			XPath xpath = XPathFactory.newInstance().newXPath();

			NodeList nodes = (NodeList) xpath.evaluate("//*[@name]", doc, XPathConstants.NODESET);
			logger.debug("searching for node containing Attribute 'name' ");

			for (int idx = 0; idx < nodes.getLength(); idx++){
				rowGatewaySipTrunk row = new rowGatewaySipTrunk();
				String _valueval = "";
				String _nameval = "";
				Node _name = nodes.item(idx).getAttributes().getNamedItem("name");
				_nameval = _name.getNodeValue();
				Node _value = nodes.item(idx).getAttributes().getNamedItem("value");
				if(_value != null){ _valueval = _value.getNodeValue();}
				
				if(_valueval.isEmpty() && nodes.item(idx).getNodeName().equalsIgnoreCase("gateway")){
					_actionInfo.setData(_nameval);
				} else {
					row.setDefaultvalue(_valueval);
					row.setName(_nameval);
					returnValue.add(row);
				}
				
				
			}

			
			_actionInfo.setStatus(0);
			_actionInfo.setListdata(returnValue);
			_actionInfo.setMessage("data fetched successfully");
		}catch(Exception ex){
			_actionInfo.setStatus(1);
			_actionInfo.setMessage("Error at getxmlfilevalues" + ex);
			logger.error("Error at getxmlfilevalues",ex);
		}
		
		return _actionInfo;
	}
	// ==> End

	

	// HDDMount
	
	@RequestMapping("/gethddData")
	public @ResponseBody List<String> gethddData(){
		List<String> listhdd = new ArrayList<String>();
		commandResult _cmdoutput = new commandResult();
		
		logger.info("getting disk info");
		_cmdoutput = sysInfo.executecommand("fdisk -l | grep -v \"Disk /dev/sda\" | grep \"Disk /dev/sd*\" | awk '{print $1, $2, $3, $4}'");
		listhdd = _cmdoutput.outputInfo;
		
		logger.info("disk list : " + listhdd);
		logger.info("disk list : " + Arrays.toString(listhdd.toArray()));
		return listhdd;
	}
	
	@RequestMapping("/mounthdddata")
	public @ResponseBody postInfo mounthdddata(HttpServletRequest request,HttpSession session,Model model,
												@RequestParam(value = "mounthdd") String hddval) {
		
		postInfo _actionInfo = new postInfo();
		commandResult _cmdoutput = new commandResult();
		
		try {
			
			String hddselect = hddval.split(":")[0].split(" ")[1].toString();
			
			logger.info("Selected HDD : " + hddselect);
			// the device path goes into shell commands, so only plain path characters are accepted
			if(hddselect.isEmpty() || !hddselect.matches("[A-Za-z0-9/_.-]+")){
				_actionInfo.setStatus(1);
				_actionInfo.setMessage(" Please select HDD.");
				return _actionInfo;
			}
			
			logger.info("Checking HDD Existance");
			_cmdoutput = sysInfo.executecommand("df -h | grep " + hddselect);
			
			if(!_cmdoutput.outputInfo.isEmpty()){
				_actionInfo.setStatus(1);
				_actionInfo.setMessage(hddselect + " HDD Already Mounted.");
				return _actionInfo;
			}
			
			logger.info("Initiating Make File System Command ");
			_cmdoutput = sysInfo.executecommand("mkfs.ext4 -F " + hddselect);
			logger.info("File System Command Output : " + _cmdoutput.outputInfo);
			logger.info("File System Command Error : " + _cmdoutput.errorInfo);
			
			synchronized (Thread.currentThread()){Thread.currentThread().wait(3000);  }
			
			logger.info("Getting UUID Of HDD : " + hddselect);
			_cmdoutput = sysInfo.executecommand("blkid " + hddselect + " | cut -d '\"' -f2");
			
			String HDDUUID = _cmdoutput.outputInfo.toString();
			
			Integer loopcnt=0;
			while(!HDDUUID.isEmpty()){
			if(loopcnt <=10){
				_cmdoutput = sysInfo.executecommand("blkid " + hddselect + " | cut -d '\"' -f2");
				HDDUUID = _cmdoutput.outputInfo.toString();
				synchronized (Thread.currentThread()){Thread.currentThread().wait(3000);  }
			} else {
				break;
			}
			loopcnt +=1;
			}
			
			HDDUUID = HDDUUID.replaceAll("\\[", "").replaceAll("\\]","").trim();
			
			logger.info("UUID Of HDD : " + HDDUUID );
			
			logger.info("Insert UUID in FSTAB FILE : " + HDDUUID );
			String linetowrite = "\nUUID="+HDDUUID+" /home/coralswitch/s1 ext4 defaults 0 0";
			File file = new File("/etc/fstab");
			FileWriter fr = new FileWriter(file,true);
			fr.write(linetowrite);
			fr.close();
			
			logger.info("mounting HDD to /home/coralswitch/s1");
			_cmdoutput = sysInfo.executecommand("mount " + hddselect + " /home/coralswitch/s1");
			
			logger.info("Make Directory /home/coralswitch/s1/recordings");
			_cmdoutput = sysInfo.executecommand("mkdir -p /home/coralswitch/s1/recordings");
			
			logger.info("Checking HDD Existance");
			_cmdoutput = sysInfo.executecommand("df -h | grep " + hddselect);
			
			if(!_cmdoutput.outputInfo.isEmpty()){
				logger.info(hddselect + " mounted.");
				_actionInfo.setStatus(0);
				_actionInfo.setMessage("HDD Mounted.\n Please Reboot the Server to check auto-mount with server start-up.");
			} else {
				_actionInfo.setStatus(1);
				_actionInfo.setMessage("HDD Not mounted.");
			}
			
		}catch(Exception ex){
			_actionInfo.setStatus(1);
			_actionInfo.setMessage("Error at mounthdddata" + ex);
			logger.error("Error at mounthdddata", ex);
		}
		
		return _actionInfo;
	}
	
	@RequestMapping("/syncVipTable")
	public @ResponseBody postInfo syncVipTable(){
		postInfo _actionInfo = new postInfo();
		daoCompanyDirectory objCompanyDirectory = new daoCompanyDirectory();
		
		_actionInfo = objCompanyDirectory.getsynctable();
		
		return _actionInfo;
	}
	
	
	
	// fail to ban freeswitch
	// Start
	@RequestMapping("/failtobanfreeswitch")
	public String failtobanfreeswitch(ModelMap model) {
		model.addAttribute("modulePath", modulePath);
		model.addAttribute("moduleId", moduleId);
		model.addAttribute("moduleTitle", moduleTitle);
		model.addAttribute("moduleIcon", moduleIcon);
		model.addAttribute("pageTitle", "Banned IP List- SIPServer");
		
		logger.info("Fail To Ban Freeswitch Page has been loaded..");
		return "app/systems/failtobanfreeswitch";
	}

	@RequestMapping("/getfailtobanfreeswitchdata")
	public @ResponseBody postInfo getfailtobanfreeswitchdata(){
		postInfo _actionInfo = new postInfo();
		List<String> listdata = new ArrayList<String>();
		commandResult _cmdoutput = new commandResult();
		logger.info("getting failtoban-freeswitch data");
		_cmdoutput = sysInfo.executecommand("fail2ban-client status freeswitch | tail -n 3");
		listdata = _cmdoutput.outputInfo;
		
		logger.info("failtoban-freeswitch output : " +  Arrays.toString(listdata.toArray()));
		
		logger.info("Iterating over fail to ban freeswitch data");
		try{
			List<String> _listval = null;
			String _currentlybanned =  "";
			String _totalbanned =  "";
			String _bannediplist =  "";
			for(String row:listdata){
				logger.info("row =>" + row);
				String[] _tmpval = row.trim().split(":");
				
				if(_tmpval.length > 1){
						if(_tmpval[0].trim().contains("Currently banned")){
							if(_tmpval[1] != null && !_tmpval[1].isEmpty()){
								_currentlybanned = _tmpval[1].trim();
							}
							continue;
						}
						if(_tmpval[0].trim().contains("Total banned")){
							if(_tmpval[1] != null && !_tmpval[1].isEmpty()){
								_totalbanned = _tmpval[1].trim();
							}
							continue;
						}
						if(_tmpval[0].trim().contains("Banned IP list")){
							if(_tmpval[1] != null && !_tmpval[1].isEmpty()){
								_bannediplist = _tmpval[1].trim();
							}
							continue;
						}
				}

			}
			
			String jsonString = "";
			// Convert banned ip list string to object
			if(!_bannediplist.isEmpty()){
				String[] _listip = _bannediplist.split(" ");
				List<rowstringlist> _Listipaddress = new ArrayList<rowstringlist>();
				
				for(String _ip:_listip){
					rowstringlist _rowipaddress = new rowstringlist();
					_rowipaddress.setIpaddress(_ip);
					_Listipaddress.add(_rowipaddress);
				}
				
				ObjectMapper objectMapper = new ObjectMapper();
				 jsonString = objectMapper.writeValueAsString(_Listipaddress);
			}
			
			_actionInfo.setData(jsonString);
			_actionInfo.setResult(_currentlybanned +","+ _totalbanned);
			_actionInfo.setStatus(0);
			_actionInfo.setMessage("Successfully Parsed Freeswitch Fail to Ban Data");
		}catch(Exception ex){
			_actionInfo.setStatus(1);
			_actionInfo.setMessage("Error at getfailtobanfreeswitchdata => " + ex.getMessage());
			logger.error("Exception while parsing fail to ban freeswitch data commnad output.", ex);
		}
		return _actionInfo;
	}
	
	@RequestMapping("/unbanipfreeswitch")
	public @ResponseBody postInfo unbanipfreeswitch(HttpServletRequest request,HttpSession session,Model model,
			@RequestParam(value = "banip") String banip){
		postInfo _actionInfo = new postInfo();
		commandResult _cmdoutput = new commandResult();
		logger.info("permit failtoban-freeswitch ip => " + banip);
		// the address goes into a shell command, so only IP address characters are accepted
		if(banip == null || !banip.matches("[0-9A-Fa-f:.]+")){
			_actionInfo.setStatus(1);
			_actionInfo.setMessage("Error at Fail To Ban-Freeswitch IP Permission");
			return _actionInfo;
		}
		_cmdoutput = sysInfo.executecommand("fail2ban-client set freeswitch unbanip " + banip);
		
		logger.info("failtoban-freeswitch Permit command output : " +  Arrays.toString(_cmdoutput.outputInfo.toArray()));
		
		if(_cmdoutput.result == 1){
			_actionInfo.setStatus(1);
			_actionInfo.setMessage("Error at Fail To Ban-Freeswitch IP Permission");
		}else{
			_actionInfo.setStatus(0);
			_actionInfo.setMessage("Successfully Permitted Freeswitch Fail to Ban IP");
		}
		
		
		return _actionInfo;
	}
	// ==> End
	// END fail to ban freeswitch 
	
}
