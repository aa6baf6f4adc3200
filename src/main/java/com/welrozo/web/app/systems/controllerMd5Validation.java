/*
 * Backs an admin-only page that lists the switch nodes and two JSON endpoints used from it. The
 * page method builds the node list from the registration DAO and the host's own global IPv4
 * addresses. One endpoint asks a listed node's API on port 8060 for its MD5 validation data. The
 * other rewrites an extension's directory XML so its plain password becomes an a1-hash. Every
 * endpoint answers with a postInfo whose status is 0 on success and 1 on any failure, with a
 * message explaining which.
 */
package com.welrozo.web.app.systems;

import com.welrozo.app.config.classes.postInfo;
import com.welrozo.app.config.security.PreventHTMLInjection;
import com.welrozo.web.app.complaint.commandDialer;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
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

import org.apache.log4j.Logger;
import org.apache.tomcat.util.codec.binary.Base64;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Controller;
import org.springframework.ui.ModelMap;
import org.springframework.util.DigestUtils;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

@PreAuthorize("hasRole('ADMIN')")
@RequestMapping("/app/systems")
@Controller
public class controllerMd5Validation {
	
	private static final Logger logger = Logger.getLogger(controllerMd5Validation.class);
	/**
	 * These four values go into the model for the page's shared layout; only the page method reads
	 * them.
	 */
	private static String modulePath = "app/systems";
	private static String moduleId = "appModuleConf";
	private static String moduleTitle = "IRISIVDX Cloud";
	private static String moduleIcon = "zmdi-view-module";

	/** The switch's domain (vars.xml's domain), the realm of the a1-hash. */
	@Value("${pbxdomain:pbx.vendor.example}")
	private String pbxdomain;
	
	@RequestMapping("/md5validation")
	public String registrationstatus(HttpSession session, ModelMap model, HttpServletRequest request) {
		model.addAttribute("modulePath", modulePath);
		model.addAttribute("moduleId", moduleId);
		model.addAttribute("moduleTitle", moduleTitle);
		model.addAttribute("moduleIcon", moduleIcon);
		model.addAttribute("pageTitle","Md5 Validation");		
		logger.debug("page loaded: Md5 Validation");

		List<rownodeconfig> nodelist = new ArrayList<rownodeconfig>();
		String _localip = "";
		String _localipstr = "";
		rownodeconfig objnodeip = new rownodeconfig();

		daoregistrationstatus objregis = new daoregistrationstatus();
		commandDialer coDialer = new commandDialer();
		try {
			try {
				int _count = objregis.getcount();
				if(_count == 0) {
					objnodeip = new rownodeconfig();
					objnodeip.setNodeip("Server");
					objnodeip.setVertualip("127.0.0.1");
					nodelist.add(objnodeip);
				}else {
					 // The shell pipeline prints this host's global IPv4 addresses, one per line,
					 // without their prefix length; the DAO matches them against its rows.
					 _localipstr =coDialer.getcurrentnodeip("ip -o -4 addr list | grep global |awk '{print $4}' | cut -d/ -f1");
					List<rownodeconfig> nodedetail_local = objregis.getipaddresslocal(_localipstr);
					for (rownodeconfig rownodeconfig_local : nodedetail_local) {
						objnodeip = new rownodeconfig();
						// When several local rows come back, _localip ends up holding the last
						// one's IP, and that single value drives the next lookup.
						_localip = rownodeconfig_local.getNodeip();
						objnodeip.setNodeip(rownodeconfig_local.getNodeip());
						objnodeip.setVertualip("127.0.0.1");
						nodelist.add(objnodeip);
					}
					List<rownodeconfig> nodedetail = objregis.getipaddress(_localip);
					for (rownodeconfig rownodeconfig : nodedetail) {
						objnodeip = new rownodeconfig();
						objnodeip.setNodeip(rownodeconfig.getNodeip());
						objnodeip.setVertualip(rownodeconfig.getNodeip());
							nodelist.add(objnodeip);
					  }
				 }
			}catch (Exception e1) {
				e1.printStackTrace();
			}	
		} catch (Exception e) {
			e.printStackTrace();
			logger.error("Error in md5validation: "+e);
		}
		
		model.addAttribute("managemantip", nodelist);
		
	    return "app/systems/md5validation";
	}
	@ResponseBody
	@RequestMapping(value = "/getdatafromapi", method = RequestMethod.POST)
	public postInfo getdataonip(HttpSession session, ModelMap model, 
			HttpServletResponse res, HttpServletRequest request,
			@RequestParam("_ip") @PreventHTMLInjection String _ip) {
		logger.debug("Request initiated for IP ==> "+_ip+" From IP ==> "+request.getLocalAddr());
		postInfo returnVal = new postInfo();
		
		String _ipstr = _ip;
		String _port = "8060";
		if (!isKnownNodeIp(_ipstr)) {
			logger.debug("Unknown node IP ==> "+_ipstr);
			returnVal.setStatus(1);
			returnVal.setMessage("Unknown node IP !!!");
			returnVal.setData("");
			return returnVal;
		}
		
		String _scheme = request.getScheme();
		// A null or empty scheme falls back to http, so the node is called with the same scheme as
		// the incoming request whenever one is known.
		_scheme = _scheme!= null && !_scheme.isEmpty() ? _scheme : "http";
		String _methodname = "api/apimd5validation";
		
		String _url = _scheme+"://"+_ipstr+":"+_port+"/"+_methodname; 
		logger.debug("Post at url ==>"+_url);	
		
		String username = "";
		String password = ""; 
		try {
			URL url = new URL(_url);
			HttpURLConnection con = (HttpURLConnection) url.openConnection();
			con.setRequestMethod("POST");
			username = "<API_USERNAME>";
			password = "<API_PASSWORD>";
			String cred = username+":"+password;
			
			// Basic authentication sends Base64 of "user:password" in the Authorization header.
			// getResponseCode then makes the request.
			byte[] encoded = Base64.encodeBase64(cred.getBytes());
			String credentials =  new String(encoded);
			 con.setRequestProperty("Authorization", "Basic " + credentials);
			int responseCode = con.getResponseCode();
			
			if (responseCode == 200){
				BufferedReader in = new BufferedReader(new InputStreamReader(con.getInputStream()));
				StringBuffer response = new StringBuffer();
				String output;
				while ((output = in.readLine()) != null) {
					// Each line gets a trailing newline, so the returned body always ends in "\n"
					// unless it is empty.
					response.append(output + "\n");
				}
				in.close();
				
				returnVal.setData(response.toString());
				returnVal.setStatus(0);
				returnVal.setMessage("Success !!!");
				
				logger.debug("Success !!!, ReponseCode ==> "+responseCode);
			}else if (responseCode == 500){
				logger.debug("Domain Not found !!!");
				returnVal.setStatus(1);
				returnVal.setMessage("Domain Not found !!!");
				returnVal.setData("");
			}else if (responseCode == 401){
				logger.debug("UnAuthorized Access !!!, ReponseCode ==> "+responseCode);
				returnVal.setStatus(1);
				returnVal.setMessage("UnAuthorized Access !!!, ReponseCode ==> "+responseCode);
				returnVal.setData("");
			}else if (responseCode == 404){
				logger.debug("The server can not find the requested page. !!! , ReponseCode ==> "+responseCode);
				returnVal.setStatus(1);
				returnVal.setMessage("The server can not find the requested page. !!! , ReponseCode ==> "+responseCode);
				returnVal.setData("");				
			}else{
				returnVal.setStatus(1);
				returnVal.setMessage(String.valueOf(responseCode));
				returnVal.setData("");
			}
		} catch (Exception e) {
			logger.error("Error at /getdatafromapi,method:getdataonip,URL: "+_url+" ==> ",e);
			logger.debug("Error at /getdatafromapi,method:getdataonip,URL: "+_url+" ==> ",e);
			returnVal.setStatus(1);
			returnVal.setMessage("Error at post url: "+_url+" , Error ==> "+e.getMessage());
			returnVal.setData("");
		}
		
		return returnVal;		
	}

	private static boolean isKnownNodeIp(String _ip) {
		if (_ip == null) return false;
		if ("127.0.0.1".equals(_ip)) return true;
		try {
			daoregistrationstatus objregis = new daoregistrationstatus();
			if (objregis.getcount() == 0) return false;
			commandDialer coDialer = new commandDialer();
			String _localipstr = coDialer.getcurrentnodeip("ip -o -4 addr list | grep global |awk '{print $4}' | cut -d/ -f1");
			String _localip = "";
			for (rownodeconfig r : objregis.getipaddresslocal(_localipstr)) {
				_localip = r.getNodeip();
			}
			for (rownodeconfig r : objregis.getipaddress(_localip)) {
				if (_ip.equals(r.getNodeip())) return true;
			}
		} catch (Exception e) {
			logger.error("Error while checking node IP: "+e);
		}
		return false;
	}

	@ResponseBody
	@RequestMapping(value = "/converttomd5", method = RequestMethod.POST)
	public postInfo converttomd5(HttpSession session, ModelMap model, HttpServletResponse res,
			HttpServletRequest request, @RequestParam("ext") @PreventHTMLInjection String _ext) {	
		postInfo returnVal = new postInfo();
	
		try {
			
			// A value such as 1001 becomes /usr/local/freeswitch/conf/directory/default/1001.xml.
			String _basepath = "/usr/local/freeswitch/conf/directory/default/";
			String _filepath = _basepath+_ext+".xml";
			logger.debug("Modifying "+_ext+".xml in "+_filepath);
			File fXmlFile = new File(_filepath);
			String _basecanonical = new File(_basepath).getCanonicalPath() + File.separator;
			// Canonicalising resolves ".." and links. A value like "../../vars" resolves outside
			// the base directory and is rejected before any parsing, so the caller gets status 1.
			if (!fXmlFile.getCanonicalPath().startsWith(_basecanonical)) {
				throw new IllegalArgumentException("Invalid extension: " + _ext);
			}
			DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
			// External general and parameter entities are turned off, so the parser does not fetch
			// external content referenced by the file.
			dbFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
			Document doc = dBuilder.parse(fXmlFile);
			
			// Normalising merges adjacent text nodes, so the DOM that is written back has a
			// consistent shape.
			doc.getDocumentElement().normalize();
			XPath xpath = XPathFactory.newInstance().newXPath();
			
			// Rename the attribute name="password" to name="a1-hash", its value the MD5 of user:domain:password
			NodeList nodes = (NodeList) xpath.evaluate("//*[contains(@name, 'password')]",
					doc, XPathConstants.NODESET);
			logger.debug("searching for node containing Attribute 'name' having value 'password'");
			// The XPath also matches names such as vm-password, but the exact, case-insensitive
			// check below leaves those untouched.
			for (int idx = 0; idx < nodes.getLength(); idx++) {
				 Node value = nodes.item(idx).getAttributes().getNamedItem("name");
				 String val = value.getNodeValue();
				 if (val.equalsIgnoreCase("password")) {
					 value.setNodeValue("a1-hash");
					 // If the element has no value attribute, the next call throws. The catch
					 // below then returns status 1, and the file is left as it was because the
					 // write comes later.
					 Node password = nodes.item(idx).getAttributes().getNamedItem("value");
					 // The hash is the lowercase hex MD5 of "ext:domain:password", for example
					 // "1001:" + pbxdomain + ":secret", giving 32 hex characters. Running the
					 // endpoint again finds no name="password", so nothing is hashed twice.
					 password.setNodeValue(DigestUtils.md5DigestAsHex((_ext + ":" + pbxdomain + ":" + password.getNodeValue()).getBytes(StandardCharsets.UTF_8)));
					 logger.debug("Setting the attribute value 'name'=a1-hash");
				  }
			}
			
			
			Transformer xformer = TransformerFactory.newInstance().newTransformer();
			xformer.setOutputProperty(OutputKeys.INDENT, "yes");
			// The whole document is in memory before this point, so writing over the same file it
			// was parsed from is fine. Indented output changes whitespace only.
			xformer.transform(new DOMSource(doc), new StreamResult(fXmlFile));
	        logger.debug("File Saved Successfully");
	        
	        returnVal.setStatus(0);
			returnVal.setMessage(_ext+".xml changed successfully.");
			logger.debug(_ext+".xml changed successfully.");
		} catch (Exception e) {
			// The message includes the exception's toString, so the caller sees both the type and
			// the detail.
			returnVal.setStatus(1);
			returnVal.setMessage("Error: "+e);
			logger.error("Error while converting plain text password to md5 ==>  "+e);
		}
	
		return returnVal;
	}		
}
