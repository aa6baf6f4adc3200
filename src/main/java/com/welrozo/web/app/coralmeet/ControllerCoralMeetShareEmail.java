/*
 * Serves the pages and POST endpoints for sharing meeting details by email or by phone. Each GET
 * page runs two queries on the switch database: one for directory entries (distinct email
 * addresses or phone numbers) and one for the room whose "name:pin" matches the id parameter. It
 * also reads a display flag from a properties file. Each POST handler appends the chosen directory
 * entry to a comma-separated recipient list, copies the fields into a rowCoralmeetEmailshare and
 * passes it to daoCoralmeetemailshare. The email and phone flows mirror each other and differ only
 * in the directory column, the recipient field and the DAO method called.
 */
package com.welrozo.web.app.coralmeet;

import com.welrozo.app.config.classes.postInfo;
import com.welrozo.app.config.env.systemInfo;
import com.welrozo.app.config.security.PreventHTMLInjection;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.sql.Types;
import java.util.Properties;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import javax.sql.DataSource;

import org.apache.log4j.Logger;
import org.apache.tomcat.util.codec.binary.Base64;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class ControllerCoralMeetShareEmail{
  @Autowired
  systemInfo sysInfo;
  private static final Logger logger = Logger.getLogger(ControllerCoralMeetShareEmail.class);
  private static String modulePath = "app/coralmeet";
  private static String moduleId = "appCoralMeetShareEmail";
  private static String moduleTitle = "IRISIVDX Cloud";
  private static String moduleIcon = "zmdi-book";
  
  /**
   * The qualifier picks the DataSource bean named dataSourceSwitch. Both page handlers build their
   * JdbcTemplate from it.
   */
  @Autowired
  @Qualifier("dataSourceSwitch")
  private DataSource dataSourceSwitch;  

  /**
   * There is no class-level mapping, so this path is used exactly as written.
   */
  @RequestMapping(value="/api/coralmeetshareEmail", method = RequestMethod.GET)
  public String coralmeetshareEmail(HttpSession session, ModelMap model, HttpServletRequest request, @RequestParam("id") @PreventHTMLInjection String id) {
 	   logger.info("Requested id ==> " + id);
 	  	model.addAttribute("modulePath", modulePath);
 	    model.addAttribute("moduleId", moduleId);
 	    model.addAttribute("moduleTitle", moduleTitle);
 	    model.addAttribute("moduleIcon", moduleIcon); 	   
     model.addAttribute("pageTitle", "Coral Meet Email Share");
 	   JdbcTemplate db = new JdbcTemplate(dataSourceSwitch);
 	   // coalesce turns NULL into '', so both NULL and empty email ids are excluded.
 	   model.addAttribute("userlist", db.queryForList("select distinct emailid from pbx.directorylist where coalesce(emailid,'')<>''"));
 	   // The id must equal name and pin joined by a colon. For example, room "alpha" with pin 1234
 	   // matches only id "alpha:1234". The id is bound as a VARCHAR parameter, not concatenated
 	   // into the SQL.
 	   model.addAttribute("coralmeetlist", db.queryForList("select id,name,pin,duration,name,moderatorpassword from coralmeet.m_coralmeetrandomroomstatus where name||':'||pin::text =?",new Object[] {id}, new int[] {Types.VARCHAR}));

 		Properties prop = new Properties();
 		InputStream input = null;
 		// The flag stays "0" when the file cannot be read. getProperty's default covers a file
 		// that lacks the key.
 		String _showldapdataforshare = "0";
 		try {
 			String _filepath = "/etc/coraltelecom/callserver.manager.conf";
 			input = new FileInputStream(_filepath);
 			prop.load(input);
 			_showldapdataforshare = (prop.getProperty("coralmeet.showldapdataforshare", "0"));
 		} catch (IOException ex) {
 			ex.printStackTrace();
 		} finally {
 			if (input != null) {
 				try {
 					input.close();
 				} catch (IOException e) {
 					e.printStackTrace();
 				}
 			}
 		}
 		
 		model.addAttribute("showldapdataforshare", _showldapdataforshare);
 		return "app/coralmeetreport/coralmeetshareEmail";
  }


  @RequestMapping(value = "/api/submitcoralmeetemailsharedata", method = RequestMethod.POST)
  @ResponseBody
  public postInfo submitcoralmeetemailsharedata(HttpServletRequest request, Model model, HttpSession session, 
			@RequestParam("id") @PreventHTMLInjection String id,
			@RequestParam("meetingid") @PreventHTMLInjection String meetingid,		
			@RequestParam("meetingpin") Integer meetingpin,			
			@RequestParam("duration") Integer duration,
			@RequestParam("hostusername") @PreventHTMLInjection String hostusername,
			@RequestParam("hostpassword") @PreventHTMLInjection String hostpassword,
			@RequestParam("emailrecepient") @PreventHTMLInjection String emailrecepient,
			@RequestParam("sharehostcredential") @PreventHTMLInjection String sharehostcredential,
			@RequestParam("emailid") @PreventHTMLInjection String emailid
			) {
	   postInfo _actioninfo= new postInfo();
	   rowCoralmeetEmailshare row = new rowCoralmeetEmailshare(); 	   
	   
	    // emailid is a required parameter, so it is non-null here. For example, recipients
	    // "a@x,b@x" plus emailid "c@x" gives "a@x,b@x,c@x". Empty recipients, or the literal text
	    // "null", give just "c@x". An empty emailid leaves the recipients unchanged.
	    if(!emailid.isEmpty()){
	    	if(null != emailrecepient && !emailrecepient.isEmpty() && !emailrecepient.equalsIgnoreCase("null"))
	    		emailrecepient = emailrecepient + "," + emailid;
	    	else
	    		emailrecepient = emailid;
	    }
	   
	    // emailid is not set on the row itself; it reaches the DAO only through the merged
	    // recipient list.
	    row.setId(id);
	    row.setMeetingid(meetingid);
	    row.setMeetingpin(meetingpin);
	    row.setDuration(duration);
	    row.setHostusername(hostusername);
	    row.setHostpassword(hostpassword);
	    row.setEmailrecepient(emailrecepient);
	    row.setSharehostcredential(sharehostcredential);
	   
	   daoCoralmeetemailshare objemailshare = new daoCoralmeetemailshare();
       _actioninfo = objemailshare.submitcoralmeetemailsharedata(row);
       return _actioninfo;
 }

  /**
   * Decodes Base64 into a String using the platform default charset. If decoding throws, it logs
   * the error and returns the input unchanged, so callers always get a string back. It has no
   * request mapping.
   */
  public String decodeMessage(String p_message) {
      String _ret = "";
      try {
          byte[] valueDecoded = Base64.decodeBase64(p_message);
          _ret = new String(valueDecoded);
      } catch (Exception ex) {
          _ret = p_message;
          logger.error("encodeMessage, Error in encodeMessage : , Error : => " + ex.getMessage());
          logger.error(ex);
      }
      return _ret;
  }
  
  @RequestMapping(value="/api/coralmeetsharePhone", method = RequestMethod.GET)
  public String coralmeetsharePhone(HttpSession session, ModelMap model, HttpServletRequest request, @RequestParam("id") @PreventHTMLInjection String id) {
 	   logger.info("Requested id ==> " + id);
 	  	model.addAttribute("modulePath", modulePath);
 	    model.addAttribute("moduleId", moduleId);
 	    model.addAttribute("moduleTitle", moduleTitle);
 	    model.addAttribute("moduleIcon", moduleIcon); 	   
     model.addAttribute("pageTitle", "Coral Meet Share Phone Number");
 	   JdbcTemplate db = new JdbcTemplate(dataSourceSwitch);
 	   // The length filter keeps only numbers longer than nine characters. "9876543210" (ten) is
 	   // kept and "12345" is dropped.
 	   model.addAttribute("userlist", db.queryForList("select distinct contactno from pbx.directorylist where coalesce(contactno,'')<>'' and length(contactno)>9"));
 	   model.addAttribute("coralmeetlist", db.queryForList("select id,name,pin,duration,name,moderatorpassword from coralmeet.m_coralmeetrandomroomstatus where name||':'||pin::text =?",new Object[] {id}, new int[] {Types.VARCHAR}));

 		Properties prop = new Properties();
 		InputStream input = null;
 		String _showldapdataforshare = "0";
 		try {
 			String _filepath = "/etc/coraltelecom/callserver.manager.conf";
 			input = new FileInputStream(_filepath);
 			prop.load(input);
 			_showldapdataforshare = (prop.getProperty("coralmeet.showldapdataforshare", "0"));
 		} catch (IOException ex) {
 			ex.printStackTrace();
 		} finally {
 			if (input != null) {
 				try {
 					input.close();
 				} catch (IOException e) {
 					e.printStackTrace();
 				}
 			}
 		}
 		
 		model.addAttribute("showldapdataforshare", _showldapdataforshare);
 		return "app/coralmeetreport/coralmeetsharePhone";
  }

  @RequestMapping(value = "/api/submitcoralmeetphonesharedata", method = RequestMethod.POST)
  @ResponseBody
  public postInfo submitcoralmeetphonesharedata(HttpServletRequest request, Model model, HttpSession session, 
			@RequestParam("id") @PreventHTMLInjection String id,
			@RequestParam("meetingid") @PreventHTMLInjection String meetingid,		
			@RequestParam("meetingpin") Integer meetingpin,			
			@RequestParam("duration") Integer duration,
			@RequestParam("hostusername") @PreventHTMLInjection String hostusername,
			@RequestParam("hostpassword") @PreventHTMLInjection String hostpassword,
			@RequestParam("mobilerecepient") @PreventHTMLInjection String mobilerecepient,
			@RequestParam("sharehostcredential") @PreventHTMLInjection String sharehostcredential,
			@RequestParam("contactno") @PreventHTMLInjection String contactno
			) {
	   postInfo _actioninfo= new postInfo();
	   rowCoralmeetEmailshare row = new rowCoralmeetEmailshare(); 	   
	   
	    // This merges into mobilerecepient the same way the email handler merges into
	    // emailrecepient, including the check for the literal text "null".
	    if(!contactno.isEmpty()){
	    	if(null != mobilerecepient && !mobilerecepient.isEmpty() && !mobilerecepient.equalsIgnoreCase("null"))
	    		mobilerecepient = mobilerecepient + "," + contactno;
	    	else
	    		mobilerecepient = contactno;
	    }
	   
	    row.setId(id);
	    row.setMeetingid(meetingid);
	    row.setMeetingpin(meetingpin);
	    row.setDuration(duration);
	    row.setHostusername(hostusername);
	    row.setHostpassword(hostpassword);
	    row.setMobilerecepient(mobilerecepient);
	    row.setSharehostcredential(sharehostcredential);
	   
	   // The phone flow uses the same DAO class as email but calls its phone-specific method.
	   daoCoralmeetemailshare objphoneshare = new daoCoralmeetemailshare();
       _actioninfo = objphoneshare.submitcoralmeetphonesharedata(row);
       return _actioninfo;
 }  
  
}
