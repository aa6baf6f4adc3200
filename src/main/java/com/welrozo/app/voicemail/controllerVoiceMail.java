/*
 * Serves the voicemail report page and its JSON data under /app/voicemail. The page handler fills
 * the model with module labels and a total voicemail size read from a properties file, then
 * returns the view name. The three data handlers each build a new daoVoicemailreports and return
 * its list as the response body. Two of them return the distinct caller numbers and usernames that
 * the report can be filtered on, and the third passes the date range and the chosen filters
 * straight to the DAO.
 */
package com.welrozo.app.voicemail;

import com.welrozo.app.config.security.PreventHTMLInjection;
import com.welrozo.app.config.security.StringRequestParam;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Properties;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import javax.sql.DataSource;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Controller;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * Applies to every handler in the class, so only callers with the ADMIN role reach any of them.
 */
@PreAuthorize("hasRole('ADMIN')")
@RequestMapping("/app/voicemail")
@Controller
public class controllerVoiceMail {

	private static final Logger logger = Logger.getLogger(controllerVoiceMail.class);

	/**
	 * Static labels the page handler copies into the model on each page load.
	 */
	private static String modulePath = "app/voicemail";
	private static String moduleId = "appVOICEMAIL";
	private static String moduleTitle = "IRISIVDX Cloud";
	private static String moduleIcon = "zmdi-plus";
	
	@Autowired
	@Qualifier("dataSourceSwitch")
	private DataSource dataSourceSwitch;
	
	/**
	 * Builds the report page model; the DAO is not called here, because the table data comes from
	 * the JSON handlers below.
	 */
	@RequestMapping("/voicemailreport")
	public String appAcdIndex(ModelMap model) {
		
		model.addAttribute("modulePath",modulePath);
		model.addAttribute("moduleId",moduleId);
		model.addAttribute("moduleTitle",moduleTitle);
		model.addAttribute("moduleIcon",moduleIcon);
		
		model.addAttribute("pageTitle","Voice Mail Report");
		
		JdbcTemplate jdbcTemplate = new JdbcTemplate(dataSourceSwitch);
		
		Properties prop = new Properties();
		InputStream input = null;

		// Stays "0" when the file can't be read, and getProperty also falls back to "0" when the
		// key is absent.
		String _totalsize_voicemail = "0";
 
		// Any IOException, including a missing file, is printed and ignored, so the page still
		// renders with the default total.
		try {
 
			String _filepath = "/etc/coraltelecom/app.config";
 
			// The file is read on every page load, so a change to it shows on the next load.
			input = new FileInputStream(_filepath);
 
			// load a properties file
			prop.load(input);
 
			// get the property value
			_totalsize_voicemail = prop.getProperty("totalsize.voicemail","0");
 
		} catch (IOException ex) {
			ex.printStackTrace();
		} finally {
			// input is still null when the FileInputStream constructor threw, so close is
			// attempted only on a stream that was opened.
			if (input != null) {
				try {
					input.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		

		// Passed to the view as the raw string from the file, without parsing.
		model.addAttribute("totalvoicemailsize",_totalsize_voicemail);	
		
		logger.info("Voice Mail Report Page has been loaded..");
		return "app/voicemail/voicemailreport";
	}
	
	/**
	 * Returns distinct cid_number values only; null when the query fails.
	 */
	@RequestMapping("/getvoicemailtype")
    public @ResponseBody List<rowVoiceMailReports> getvoicemailtype(HttpSession session,ModelMap model,HttpServletRequest request) {
		daoVoicemailreports objvoicemail = new daoVoicemailreports();		
		return objvoicemail.getvoicemailtype();
	}
	
	/**
	 * Returns distinct usernames only; null when the query fails.
	 */
	@RequestMapping("/getvoicemailtype1")
    public @ResponseBody List<rowVoiceMailReports> getvoicemailtype1(HttpSession session,ModelMap model,HttpServletRequest request) {
		daoVoicemailreports objvoicemail = new daoVoicemailreports();		
		return objvoicemail.getvoicemailtype1();
	}
	
	/**
	 * cdrmode is a required request parameter, so a request without it is rejected before this
	 * method runs. The result is returned as is, which means null when the query fails.
	 */
	@RequestMapping("/getvoicemailreport")
    public @ResponseBody List<rowVoiceMailReports> getvoicemailreport(HttpSession session,ModelMap model,HttpServletRequest request,
    		 @StringRequestParam("fromdate") String _fromdate,
    		 @StringRequestParam("todate") String _todate,
    		 @StringRequestParam("voicemail") @PreventHTMLInjection String _voicemail,
    		 @StringRequestParam("voicemail1") @PreventHTMLInjection String _voicemail1,
    		 @StringRequestParam("messagelength") @PreventHTMLInjection String _messagelength,
    		 @RequestParam("cdrmode") Integer cdrmode
    		 ) {
		

		System.out.println("Welcome Voice Mail..........");
		daoVoicemailreports objvoicemail = new daoVoicemailreports();		
		return objvoicemail.getvoicemailreport(_fromdate,_todate,_voicemail,_voicemail1,_messagelength,cdrmode);
	}	
	
}
