/*
 * Serves the call-center disposition form used by agents and consultants. It renders the form
 * view, answers JSON lookups (dispositions, BMI ranges, states, cities, doctors, agent status,
 * callbacks, reports) and stores each disposition. Nearly every handler takes the logged-in name
 * from SecurityContextHolder and uses it as the key for database queries and dialer commands.
 * Queries go through the acdDatabaseUtilities JDBC templates or the daoAgents and daoCallCenter
 * helpers, and live-call actions go through static commandDialer calls. addagentdetails inserts
 * the disposition row, then either transfers the call and rewrites caller routing or queues an
 * SMS, and finally puts the agent back into calling mode.
 */
package com.welrozo.web.app.ldap;

import com.welrozo.app.config.classes.actionInfo;
import com.welrozo.app.config.security.PreventHTMLInjection;
import com.welrozo.app.config.security.user;
import com.welrozo.web.app.acd.acdDatabaseUtilities;
import com.welrozo.web.app.callcenter.daoAgents;
import com.welrozo.web.app.callcenter.daoCallCenter;
import com.welrozo.web.app.complaint.commandDialer;
import com.welrozo.web.app.complaint.complaintActionInfo;
import com.welrozo.web.app.complaint.complaintDatabaseUtilities;
import com.welrozo.web.app.complaint.rowLoggedUserDetails;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.io.FilenameUtils;
import org.apache.log4j.Logger;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.jdbc.core.PreparedStatementCreator;
import org.springframework.jdbc.support.GeneratedKeyHolder;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.security.authentication.AnonymousAuthenticationToken;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.stereotype.Controller;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * The class-level role rule applies to every handler below; agentform and addagentdetails then
 * branch further on ROLE_AGENT and ROLE_CONSULTANT.
 */
@PreAuthorize("hasRole('ADMIN')")
@RequestMapping("/app/agentform")
@Controller
public class AgentForm {

	private static final Logger logger = Logger.getLogger(AgentForm.class);
	
	/**
	 * These module values are only read, by agentform, which copies them into the model for the
	 * view.
	 */
	private static String modulePath = "app/agentform";
	private static String moduleId = "appAgentForm";
	private static String moduleTitle = "IRISIVDX Cloud";
	private static String moduleIcon = "zmdi-pin";
	
	/**
	 * Returns the form view and tells the page which role it serves. A user holding both roles
	 * gets the consultant title because that branch is tested first. A user with neither role gets
	 * no pageTitle or role attribute.
	 */
	@RequestMapping(value = "/agentform", method = RequestMethod.GET)
	public String agentform(ModelMap model, HttpServletRequest request, HttpServletResponse response) {
		
		model.addAttribute("modulePath", AgentForm.modulePath);
		model.addAttribute("moduleId", AgentForm.moduleId);
		model.addAttribute("moduleTitle", AgentForm.moduleTitle);
		model.addAttribute("moduleIcon", AgentForm.moduleIcon);
		
		Authentication auth = SecurityContextHolder.getContext().getAuthentication();
		user currentuser = (user) auth.getPrincipal();
		
		if (currentuser != null) {
		if (currentuser.hasRole("ROLE_CONSULTANT")) {
			model.addAttribute("pageTitle", "Consultant Form");
			model.addAttribute("role", "ROLE_CONSULTANT");
			logger.info("Doctor Form has been Loaded...");
		}
		else if (currentuser.hasRole("ROLE_AGENT")) {
			model.addAttribute("pageTitle", "Agent Form");
			model.addAttribute("role", "ROLE_AGENT");
			logger.info("Agent Form has been Loaded...");
			}
		}
		return "app/agentform/agentform";
	}
	
	/**
	 * Returns every disposition description in id order for the form's drop-down. A missing
	 * description becomes an empty string. On any query failure the error is logged and null is
	 * returned instead of a list.
	 */
	@RequestMapping(value = "/getdispositiondata", method = RequestMethod.GET)
	public @ResponseBody List<Map<String, Object>> getdispositiondata(ModelMap model) {

		acdDatabaseUtilities db = new acdDatabaseUtilities();
		List<Map<String, Object>> rows = null;
		try {
			rows = db.getCallcenterJdbcTemplate().queryForList("select coalesce(description,'') description from callcenter.m_disposition order by id");
		} catch (final Exception e) {
			e.printStackTrace();
			logger.error("Error in getdispositiondata: " + e.getMessage());
		}
		return rows;
	}
	
	/**
	 * Returns the BMI bands ordered by upper bound, read through the switch template. A missing
	 * bound becomes 0 and a missing colour or classification becomes an empty string, so the
	 * client always gets four keys per row. Returns null on failure.
	 */
	@RequestMapping(value = "/getbmithreshold", method = RequestMethod.GET)
	public @ResponseBody List<Map<String, Object>> getbmithreshold() {

		acdDatabaseUtilities db = new acdDatabaseUtilities();
		List<Map<String, Object>> rows = null;
		try {
			rows = db.getSwitchJdbcTemplate().queryForList("select coalesce(fromrange,0) fromrange,coalesce(torange,0) torange,coalesce(color,'') color,coalesce(weightclassification,'') weightclassification from callcenter.m_bmirange order by torange");
		} catch (final Exception e) {
			e.printStackTrace();
			logger.error("Error in getbmithreshold: " + e.getMessage());
		}
		return rows;
	}

	/**
	 * Builds a list for the client to read by position: element 0 is the user row (description,
	 * contact number, username) and element 1 holds cnt, the number of live SIP registrations for
	 * that contact number. If the user lookup fails, _ext stays null, only the count map is added,
	 * and it counts registrations for the text null.
	 */
	@RequestMapping(value = "/getuser", method = RequestMethod.GET)
	public @ResponseBody List<Map<String, Object>> getuser(ModelMap model) {

		final Authentication auth = SecurityContextHolder.getContext().getAuthentication();
		final String createdby = auth.getName();
		String _ext =null;
		acdDatabaseUtilities db = new acdDatabaseUtilities();

		final String sql = "select coalesce(description,'') description,coalesce(contactno,'') contactno,coalesce(username,'') username from m_user where username='" + createdby + "'";
		List<Map<String, Object>> rows = new ArrayList<>();
		Map<String, Object> row = null;
		try {
			row = db.getJdbcTemplate().queryForMap(sql);
			_ext=(String) row.get("contactno");
			rows.add(row);
		} catch (final Exception e) {
			e.printStackTrace();
			logger.error("No data in row(getuser) " + e.getMessage());
		}
		
		String _sql = "";
		// A registration counts as live when its expires value, in epoch seconds, is later than
		// the current time truncated to whole seconds. For example, expires 1000 against a current
		// time of 990 is counted, and 990 against 1000 is not.
		_sql="select count(*) cnt from sip_registrations where expires > extract ('epoch' from now()::timestamp(0) with time zone) and sip_user = '"+_ext +"'";
		// This query sits outside the try, so a failure here escapes the handler instead of
		// returning a partial list.
		Map<String, Object> count = db.getSwitchServerJdbcTemplate().queryForMap(_sql);
		rows.add(count);
		
		return rows;
	}
	
	/**
	 * Fetches the current agent's live status, queue and call identifiers from the status view.
	 * queryForMap throws when the view has zero rows or more than one row for the name, and that
	 * case returns null.
	 */
	@RequestMapping(value = "/getstatus", method = RequestMethod.GET)
	public @ResponseBody Map<String, Object> getstatus(ModelMap model) {

		final Authentication auth = SecurityContextHolder.getContext().getAuthentication();
		final String createdby = auth.getName(); 
		acdDatabaseUtilities db = new acdDatabaseUtilities();

		final String _sql = "select coalesce(status,'') status,coalesce(state,'') state,coalesce(state2,'') state2,coalesce(cid_number,'') cid_number"
								+ ",coalesce(queue,'') queue,coalesce(queueleadname,'') queueleadname,coalesce(uuid,'') uuid"
								+ ",coalesce(session_uuid,'') session_uuid from callcenter.v_agentstatusinfo where name='" + createdby + "'";
		Map<String, Object> rowstatus =null;
		try {
			rowstatus = db.getCallcenterJdbcTemplate().queryForMap(_sql);
		} catch (final Exception e) {
			e.printStackTrace();
			logger.error("No data in rowstatus(getstatus) " + e.getMessage());
		}
		return rowstatus;
	}
	
	/**
	 * Looks up the most recent disposition stored for a caller number so the form can be
	 * prefilled. The result is a list of at most one row, and customerstatus is repeated under the
	 * key dispositiontype. The result is null when the number is empty or when the lookup fails.
	 */
	@RequestMapping(value = "/getvaluesofcurrentcli/{_cli}", method = RequestMethod.GET)
	public @ResponseBody List<Map<String, Object>> getvaluesofcurrentcli(ModelMap model, HttpServletRequest request, HttpServletResponse response, @PathVariable("_cli") String cli) {

		String __cli=cli;
		List<Map<String, Object>> row = null;
		if(cli.length() >0){
			// keep only the last 10 digits; shorter numbers are used as they are
			try{
				__cli = cli.substring(cli.length() -10,cli.length());
			} catch(Exception ex){
				__cli = cli;
			}
		}
			
		if(__cli.length() >0){
			acdDatabaseUtilities db = new acdDatabaseUtilities();
			String _sql = "select * , customerstatus as dispositiontype from callcenter.t_agentdisposition where _phonenumber = ? order by id desc limit 1";
			try {
				// The trimmed number is parsed as a Long to match the numeric _phonenumber column.
				// Input with any non-digit, such as a leading plus sign, throws
				// NumberFormatException; it is caught, so the method returns null.
				row = db.getCallcenterJdbcTemplate().queryForList(_sql, Long.valueOf(__cli.trim()));
			} catch (final Exception e) {
				e.printStackTrace();
				logger.error("No data in row (getvaluesofcurrentcli) " + e.getMessage());
			}
		}
		return row;
	}

	/**
	 * Stores one disposition and then acts on the call. The user's description and extension are
	 * looked up, the role is mapped to a 0/1 flag and an SMS template key, and the date strings
	 * are parsed. The row is inserted and its generated id kept. A non-empty transferto then
	 * transfers the call and reroutes the caller; otherwise an SMS is queued. The returned status
	 * is 0 on success and 1 with the exception text on failure.
	 */
	@RequestMapping(value = "/addagentdetails", method = RequestMethod.POST)
	public @ResponseBody actionInfo addagentdetails(HttpServletRequest request, HttpServletResponse response,
										@RequestParam("name") final @PreventHTMLInjection String name,
										@RequestParam("mobileno") final @PreventHTMLInjection String mobileno,
										@RequestParam("emailid") final @PreventHTMLInjection String emailid, 
										@RequestParam("address") final @PreventHTMLInjection String address,
										@RequestParam("state") final @PreventHTMLInjection String state,
										@RequestParam("city") final @PreventHTMLInjection String city,
										@RequestParam("pincode") final @PreventHTMLInjection String pincode, 
										@RequestParam("hgtinch") final Float hgtinch,
										@RequestParam("hgtcm") final Float hgtcm, 
										@RequestParam("weight") final Integer weight,
										@RequestParam("bmi") final Float bmi, 
										@RequestParam("contactno") final @PreventHTMLInjection String contactno,
										@RequestParam("altcontactno") final @PreventHTMLInjection String altcontactno,
										@RequestParam("doctor") final @PreventHTMLInjection String doctor,
										@RequestParam("hospital") final @PreventHTMLInjection String hospital,
										@RequestParam("transferto") final @PreventHTMLInjection String transferto,
										@RequestParam("agentremarks") final @PreventHTMLInjection String agentremarks,
										@RequestParam("consultantremarks") final @PreventHTMLInjection String consultantremarks,
										@RequestParam("disposetype") final @PreventHTMLInjection String disposetype,
										@RequestParam("title") final @PreventHTMLInjection String title,
										@RequestParam(value = "age",required=false) final Integer age,
										@RequestParam("maritalstatus") final @PreventHTMLInjection String maritalstatus,
										@RequestParam("dob") final @PreventHTMLInjection String dob,
										@RequestParam("uuid") final @PreventHTMLInjection String uuid,
										@RequestParam("sessionuuid") final @PreventHTMLInjection String sessionuuid,
										@RequestParam("queue") final Integer queue,
										@RequestParam("wgtclassification") final @PreventHTMLInjection String wgtclassification,
										@RequestParam("docmob") final @PreventHTMLInjection String docmob,
										@RequestParam("callbackdate") final @PreventHTMLInjection String callbackdate) {
		actionInfo _actioninfo = new actionInfo();

		final Authentication auth = SecurityContextHolder.getContext().getAuthentication();
		final String createdby = auth.getName(); 
		final String _createdby=createdby;
		
		acdDatabaseUtilities db = new acdDatabaseUtilities();
		
		final String _sqluser = "select coalesce(description,'') description,coalesce(contactno,'') contactno  from m_user where username='" + createdby + "'";
		Map<String, Object> rowuser = null;
		// This lookup runs before the try, so a user with no m_user row causes an exception that
		// leaves the handler instead of an actionInfo with status 1.
		rowuser = db.getJdbcTemplate().queryForMap(_sqluser);
		String desc = (String) rowuser.get("description");
		String ext = (String) rowuser.get("contactno");
		
		final String _desc=desc;
		final String _ext=ext;
		int agentordoctor=0;
		String _smsuser="";
		
		user currentuser = (user) auth.getPrincipal();
		if (currentuser != null) {
			if (currentuser.hasRole("ROLE_AGENT")) {
				agentordoctor=0;
				_smsuser="agentdisp";
			}
			// Checked after ROLE_AGENT, so a user holding both roles is stored as consultant (flag
			// 1, doctordisp). A user with neither role keeps flag 0 and an empty template key.
			if (currentuser.hasRole("ROLE_CONSULTANT")) {
				agentordoctor=1;
				_smsuser="doctordisp";
			}
		}
		
		final int _agentordoctor=agentordoctor;
		
		System.out.println("date of birth: "+dob+"callback date: "+callbackdate);
		final Date _dob;
		// An empty string stores no birth date. Any other value must be in the yyyy-[m]m-[d]d form
		// that Date.valueOf accepts, or an IllegalArgumentException is thrown here, before the
		// try.
		if (!dob.isEmpty()&&dob !=null&&dob !=""){
		 _dob=java.sql.Date.valueOf(dob);}
		else{
			_dob=null;
		}
		final Timestamp _callbackdate;
		// The callback value must be in the yyyy-mm-dd hh:mm:ss[.f] form for Timestamp.valueOf. A
		// bad value throws here, outside the try, so nothing is inserted.
		if (!callbackdate.isEmpty()&&callbackdate !=null&&callbackdate !=""){
		 _callbackdate=java.sql.Timestamp.valueOf(callbackdate);
		}
		else{
			_callbackdate=null;
		}
	
		
		String _sql = "";
		// The 31 placeholders are bound by position below, so the column list and the setter
		// indexes must change together. As bound, createdby receives the 0/1 role flag and
		// recordcreatedby the username. recordlastmodifiedby receives the transfer label and
		// recordlastmodifiedon the callback time.
		_sql = " insert into callcenter.t_agentdisposition (createdby,"
					+ "recordcreatedby, name,phonenumber,emailid,address,city,state,pincode,heightcm, heightinch,weight,bmi,contactnumber,alternatecontactnumber, referreddoctor,referredhospital,transferto,agentremarks,doctorremarks,customerstatus, title,age,maritalstatus,dob,uuid,sessionuuid,queue,recordlastmodifiedby,doctormobile,recordlastmodifiedon)  values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
		
		
		final String _finalsql = _sql;

		try {
			
			final GeneratedKeyHolder holder = new GeneratedKeyHolder();
			db.getCallcenterJdbcTemplate().update(new PreparedStatementCreator() {
				public PreparedStatement createPreparedStatement(final Connection con) throws SQLException {
					// Naming the id column makes the driver return the generated key, which the
					// GeneratedKeyHolder collects for use as the SMS access code.
					final PreparedStatement preparedstatement = con.prepareStatement(_finalsql, new String[] {"id"});
					preparedstatement.setInt(1, _agentordoctor);
					preparedstatement.setString(2, _createdby);
					
					preparedstatement.setString(3, name);
					preparedstatement.setString(4, contactno);
					preparedstatement.setString(5, emailid);
					preparedstatement.setString(6, address);
					preparedstatement.setString(7, city);
					preparedstatement.setString(8, state);
					preparedstatement.setString(9, pincode);
					preparedstatement.setFloat(10, hgtcm);
					preparedstatement.setFloat(11, hgtinch);
					// weight arrives as an Integer and is widened to float for this column.
					preparedstatement.setFloat(12, weight);
					preparedstatement.setFloat(13, bmi);
					preparedstatement.setString(14, mobileno);
					preparedstatement.setString(15, altcontactno);
					preparedstatement.setString(16, doctor);
					preparedstatement.setString(17, hospital);
					preparedstatement.setString(18, transferto);
					preparedstatement.setString(19, agentremarks);
					preparedstatement.setString(20, consultantremarks);
					preparedstatement.setString(21, disposetype);
					preparedstatement.setString(22, title);
					
					// An absent age or an age of 0 is stored as SQL NULL rather than 0.
					if(age != null && age != 0){
						preparedstatement.setInt(23, age);
					} else {
						preparedstatement.setNull(23, java.sql.Types.INTEGER);
					}
					
					preparedstatement.setString(24, maritalstatus);
					
					preparedstatement.setDate(25, _dob);
					preparedstatement.setString(26, uuid);
					preparedstatement.setString(27, sessionuuid);
					// A missing queue is stored as 0.
					preparedstatement.setInt(28, (queue==null)?0:queue);
					if(!transferto.isEmpty()){
					// Filled only when transferring. It holds the user's description, or the
					// username when the description is empty, followed by the extension in
					// brackets. For example, an empty description, user agent1 and extension 2001
					// give agent1(2001).
					preparedstatement.setString(29, (((_desc.isEmpty()) ? _createdby : (_desc) )+"("+_ext+")"));}
					else{preparedstatement.setString(29,"");}
					
					
					preparedstatement.setString(30, docmob);
					
					// A callback time is stored only when the disposition is Call back (any letter
					// case) and a date was supplied; every other disposition gets NULL even if a
					// date was sent.
					if(disposetype.equalsIgnoreCase("Call back") && _callbackdate !=null){
						preparedstatement.setTimestamp(31, _callbackdate);
					}
					else{
						preparedstatement.setNull(31, java.sql.Types.TIMESTAMP);
					}
					
					return preparedstatement;
				}
			}, holder);

			// holder.getKey() requires exactly one generated key. If it fails, the outer catch
			// reports status 1 although the row is already inserted.
			int __id = holder.getKey().intValue();

			
			// Transfer branch. Without a session uuid no transfer command is sent and only a
			// message is set, but the routing rows below are still rewritten for the caller.
			if(!transferto.isEmpty()){
				if (sessionuuid.isEmpty()) {
					_actioninfo.setData("No Active Call found to transfer..");
					logger.info("Invalid session ID with tranfer number = "+ transferto);
				} else {
					_actioninfo.setData("Call is tranferring to " + transferto);
					commandDialer transfercall = new commandDialer();
					transfercall.transfer(sessionuuid, transferto);
					logger.info("Call transferring to " + transferto);
				} 
				
				String _sqldocref = "";
				_sqldocref = "select count(*) from pbx.clibasedrouting where caller = ?";
				// Existing routing rows for this caller are removed before the new one is added,
				// so each caller is left with a single row pointing at transferto.
				int count =  db.getSwitchServerJdbcTemplate().queryForObject(_sqldocref, Integer.class, contactno);
				if (count > 0){
					db.getSwitchServerJdbcTemplate().update("delete from pbx.clibasedrouting where caller = ?", contactno);
				}
				// The new row covers 00:00:00 to 23:59:59, so its time window spans the whole day.
				db.getSwitchServerJdbcTemplate().update("insert into pbx.clibasedrouting (caller,routingno,fromtime,totime) values(?,?,'00:00:00','23:59:59')", contactno, transferto);
			}else{
				// SMS branch. Any failure inside this inner try, including a missing template or
				// config row, is only logged as SMS Not Sent; the disposition still reports
				// success.
				String _sqlsmstext = "";
				String _smstext = "";
				_sqlsmstext = "select coalesce(smsbody,'') smsbody from pbx.m_conferenceremailtext where type='"+_smsuser+"'";
				Map<String, Object> rowsmstext = null;
				try{
				rowsmstext = db.getSwitchServerJdbcTemplate().queryForMap(_sqlsmstext);
				_smstext = (String) rowsmstext.get("smsbody");
				if(_smsuser.equalsIgnoreCase("agentdisp")){
					// The agent name is inserted with a literal replace, and the remaining
					// placeholders use replaceAll. replaceAll reads its replacement as a regex
					// replacement string, so a dollar sign or backslash in a name or
					// classification is interpreted rather than copied, and an invalid group
					// reference throws into the SMS catch. The BMI appears through Float.toString,
					// so 23.5 becomes 23.5.
					_smstext = _smstext.
							replace("##agentname", "Agent "+ ((desc.isEmpty() || desc == null ||desc == "") ? createdby : desc)).
							replaceAll("##agentnumber", ext).
							replaceAll("##patientname", name).							
							replaceAll("##bmi",bmi.toString()).
							replaceAll("##wgtclassificatn", wgtclassification);
				}else if(_smsuser.equalsIgnoreCase("doctordisp")){
					// For consultants, the number shown is the doctor mobile from the form,
					// falling back to the user's extension when that field is empty.
					_smstext = _smstext.
							replace("##doctorname","Dr. "+ ((desc.isEmpty() || desc == null ||desc == "") ? createdby : desc)).
							replaceAll("##doctornumber", (((docmob.isEmpty()) || docmob == null ||docmob == "") ? _ext : docmob)).
							replaceAll("##patientname", name).
							replaceAll("##bmi",bmi.toString()).
							replaceAll("##wgtclassificatn", wgtclassification);
				}
				
				String _sqlsmsurl = "";
				String _smsurl = "";
				// queryForMap expects exactly one config row. An empty smsurl means no SMS row is
				// queued.
				_sqlsmsurl = "select coalesce(smsurl,'') smsurl from pbx.m_systemconfigs";
				Map<String, Object> rowsmsurl = null;
				rowsmsurl = db.getSwitchServerJdbcTemplate().queryForMap(_sqlsmsurl);
				_smsurl = (String) rowsmsurl.get("smsurl");
				
				if(!_smsurl.isEmpty()){
					String _sqlsmsdetail = "";
					// The access code is the new disposition id and the code type is the role
					// flag. The SQL right() keeps the last 10 characters of the contact number, so
					// a 12-digit number loses its first two digits.
					_sqlsmsdetail = "insert into pbx.smsdetails (cli,accesscode,codetype,smstext,destination,smsurl) values ('SAIMS',?,?,?,right(?,10),?)";
					
					// The types array runs parallel to the parameters. The integer role flag is
					// sent as VARCHAR.
					Object[] param2 = { __id , _agentordoctor, _smstext, contactno,_smsurl };
					int[] type2 = { java.sql.Types.INTEGER, java.sql.Types.VARCHAR, java.sql.Types.VARCHAR,java.sql.Types.VARCHAR, java.sql.Types.VARCHAR};
					logger.info("sms details inserted with id= "+__id);
					db.getSwitchServerJdbcTemplate().update(_sqlsmsdetail, param2,type2);
					
				}
			}
				catch (final Exception e) {
					logger.info("SMS Not Sent!!!");
				}
			}
			_actioninfo.setStatus(0);
			_actioninfo.setMessage("Call Disposed Successfully..");
			
			// After disposing, the agent is put back into calling mode with on-demand off. If this
			// call throws, the response switches to status 1 even though the disposition was
			// stored.
			new commandDialer();
			commandDialer.agentStartCalling(createdby, false);
			
		} catch (final Exception e) {
			e.printStackTrace();
			logger.error("Error in addagentdetails: " + e.getMessage());
			_actioninfo.setStatus(1);
			_actioninfo.setMessage("Error : " + e.getMessage());
		}
		
		return _actioninfo;
	}

	/**
	 * Starts calling for the current user. Only the exact value t turns on on-demand mode; any
	 * other value, including T, means false. Any exception, including a missing authentication,
	 * becomes status 1 with the exception message.
	 */
	@RequestMapping(value = "/agentstart", method = RequestMethod.POST)
	public @ResponseBody actionInfo agentStart(@RequestParam("isondemand") final @PreventHTMLInjection String _isondemand) {

		actionInfo result = new actionInfo();
		boolean __isondemand=false;
		new commandDialer();
		try {
			String _agent = "XXXX";
			Authentication auth = SecurityContextHolder.getContext().getAuthentication();
			_agent = auth.getName();
			if("t".equals(_isondemand)){__isondemand=true;}
			else{__isondemand=false;}
			logger.info("__isondemand:-->"+__isondemand);
			if (_agent != "XXXX") {
				result = commandDialer.agentStartCalling(_agent,__isondemand);
				logger.info("command executed with status: "+result.getStatus());
			}
		} catch (final Exception ex) {
			result.setStatus(1);
			result.setMessage(ex.getMessage());
			logger.error("Error at agentstart:--> "+ex.getMessage());
		}

		return result;
	}

	/**
	 * Stops the current agent. An anonymous token leaves the placeholder name in place, and
	 * because both sides are the same interned literal the check skips the command and returns an
	 * empty result.
	 */
	@RequestMapping(value = "/agentstop", method = RequestMethod.POST)
	public @ResponseBody complaintActionInfo agentStop() {

		complaintActionInfo result = new complaintActionInfo();
		new commandDialer();
		try {
			String _agent = "XXXX";
			Authentication auth = SecurityContextHolder.getContext().getAuthentication();
			if (!(auth instanceof AnonymousAuthenticationToken)) {
				auth = SecurityContextHolder.getContext().getAuthentication();
				_agent = auth.getName();
			}
			if (_agent != "XXXX") {
				result = commandDialer.agentStop(_agent);
			}
		} catch (final Exception ex) {
			result.setStatus(1);
			result.setMessage(ex.getMessage());
		}
		return result;
	}

	/**
	 * Pauses the current agent. Unlike agentStop there is no anonymous check, so the name is
	 * always taken from the authentication.
	 */
	@RequestMapping(value = "/agentpause", method = RequestMethod.POST)
	public @ResponseBody complaintActionInfo agentpause() {

		complaintActionInfo result = new complaintActionInfo();
		new commandDialer();
		try {
			String _agent = "XXXX";
			Authentication auth = SecurityContextHolder.getContext().getAuthentication();
			_agent = auth.getName();
			if (_agent != "XXXX") {
				result = commandDialer.agentPause(_agent);
				logger.info("command executed with status: "+result.getStatus());
			}
		} catch (final Exception ex) {
			result.setStatus(1);
			result.setMessage(ex.getMessage());
			logger.error("Error at agentpause:--> "+ex.getMessage());
		}
		return result;
	}

	/**
	 * Returns state ids and descriptions in id order; the client passes the id to getcities.
	 */
	@RequestMapping(value = "/getstates", method = RequestMethod.GET)
	public @ResponseBody List<Map<String, Object>> getstates(ModelMap model) {

		acdDatabaseUtilities db = new acdDatabaseUtilities();
		List<Map<String, Object>> rows = null;
		try {
			rows = db.getCallcenterJdbcTemplate().queryForList("select coalesce(description,'') description,id from callcenter.states order by id");
		} catch (final Exception e) {
			e.printStackTrace();
			logger.error("Error in getstates: " + e.getMessage());
		}
		return rows;
	}

	/**
	 * Returns the city names of one state in alphabetical order. Spring converts the path segment
	 * to Integer before the call, so a non-numeric segment is rejected before this method runs.
	 */
	@RequestMapping(value = "/getcities/{stateid}", method = RequestMethod.GET)
	public @ResponseBody List<Map<String, Object>> getcities(ModelMap model, @PathVariable("stateid") final Integer stateid) {

		acdDatabaseUtilities db = new acdDatabaseUtilities();
		List<Map<String, Object>> rows = null;
		try {
			rows = db.getCallcenterJdbcTemplate().queryForList("select coalesce(description,'') description from callcenter.city where stateid=" + stateid + " order by description");
		} catch (final Exception e) {
			e.printStackTrace();
			logger.error("Error in getcities: " + e.getMessage());
		}
		return rows;
	}

	@RequestMapping("/getagentperformancedaily/{fromtime}/{totime}")
	@ResponseBody
	public List<Map<String, Object>> geAgentPerformanceDaily(@PathVariable("fromtime") final String _fromtime, @PathVariable("totime") final String _totime) {

		daoAgents objagents = new daoAgents();
		return objagents.getAgentPerformanceDaily(_fromtime, _totime);
	}

	/**
	 * The daily summary is always limited to the logged-in user, whatever the caller asks for.
	 */
	@RequestMapping("/getdailyreport/{fordate}")
	@ResponseBody
	public List<Map<String, Object>> getDailyReport(@PathVariable("fordate") final String _fordate) {

		final Authentication auth = SecurityContextHolder.getContext().getAuthentication();
		final String _agentid = auth.getName();

		daoAgents objagents = new daoAgents();
		return objagents.getDailyAgentSummary(_fordate, _agentid);
	}
	
	@RequestMapping("/getagentrecord/{type}")
	@ResponseBody
	public List<Map<String, Object>> getagentrecord(@PathVariable("type") final String _type) {

		daoAgents objrole = new daoAgents();
		return objrole.getagentrecord( _type);
		
	}

	/**
	 * Streams a call recording found by its id. Only paths ending in lowercase wav or mp3 are
	 * served, with the matching audio content type. A null or non-positive id, an empty path or
	 * another extension leaves the response empty. The file is read with one read into a buffer
	 * sized by available(), and read errors are only logged.
	 */
	@RequestMapping(value = "/playrecordings/{fileID}", method = RequestMethod.GET)
	public void playRecordings(HttpServletRequest request, @PathVariable("fileID") final Long fileID,
			HttpServletResponse response) throws IllegalStateException, IOException, SQLException {

		String filePath = null;
		if (fileID != null && fileID > 0) {
			daoAgents objCDR = new daoAgents();
			filePath = objCDR.getRecordingPath(fileID);
			if (filePath != null && !filePath.isEmpty()) {
				final String _fileType = FilenameUtils.getExtension(filePath);
				if (_fileType.contentEquals("wav") || _fileType.contentEquals("mp3")) {
					File file = new File(filePath);
					byte[] buffer = null;
					try {
						FileInputStream fis = new FileInputStream(file);
						buffer = new byte[fis.available()];
						fis.read(buffer);
						fis.close();
						if (_fileType.contentEquals("wav")) {
							response.setContentType("audio/vnd.wave");
						} else {
							response.setContentType("audio/mpeg");
						}
						try {
							response.getOutputStream().write(buffer);
						} catch (final IOException e) {
							e.printStackTrace();
							logger.error("Error at playrecordings:--> "+e.getMessage());
						}
					} catch (final FileNotFoundException e) {
						e.printStackTrace();
						logger.error("Error at playrecordings:--> "+e.getMessage());
					} catch (final IOException e) {
						e.printStackTrace();
						logger.error("Error at playrecordings:--> "+e.getMessage());
					}
				}
			}
		}
	}
	
	/**
	 * Any failure is swallowed, and null is returned to the client.
	 */
	@RequestMapping("/getabandonedhistoryreportagent")
	@ResponseBody
	public List<Map<String, Object>> getAbandonedHistoryReportAgent() {

		List<Map<String, Object>> _return = null;
		try {
			daoAgents objAGENT = new daoAgents();
			_return = objAGENT.getAbandonedHistoryReportAgent();
		} catch (final Exception e) {
			
		}
		return _return;
	}
	
	@RequestMapping("/getcrmreport/{fromtime}/{totime}/{wgtclassification}")
  @ResponseBody
	  public List < Map < String, Object >> getCRMReport(@PathVariable("fromtime") final String _fromtime, @PathVariable("totime") final String _totime,
		  @PathVariable("wgtclassification") final String wgtclassification) {

		daoAgents objagents = new daoAgents();
		return objagents.getCRMReportdata(_fromtime, _totime, wgtclassification);

	}

	/**
	 * Dials a number from the agent's extension. The dial-string template is read from the
	 * properties file on each call; if it is missing or empty, user/# is used, and every # is
	 * replaced by the number, so 1234 becomes user/1234. Extension and number must both be
	 * non-empty. Anonymous callers get an empty result.
	 */
	@RequestMapping(value = "/startmanualdialout", method = RequestMethod.POST)
	public @ResponseBody complaintActionInfo startManualDialOut(@RequestParam("dialoutnumber") final @PreventHTMLInjection String _dialoutnumber) {

		complaintActionInfo result = new complaintActionInfo();
		String extension = null;
		String dialoutstring = null;
		new commandDialer();
		complaintDatabaseUtilities db = new complaintDatabaseUtilities();
		try {
			Properties prop = new Properties();
			InputStream input = null;
			String fileName = "/etc/coraltelecom/callserver.manager.conf"; 
			try {
				input = new FileInputStream(fileName);
				// load a properties file
				prop.load(input);
				// get the property value and print it out
				
				if (prop.getProperty("manualdialout.dialoutstring") != null && prop.getProperty("manualdialout.dialoutstring").length() > 0) {
					dialoutstring = prop.getProperty("manualdialout.dialoutstring");
					logger.info("manualdialout.dialoutstring " + dialoutstring);
				}
			} catch (final Exception ex) {
				logger.error("No DialOutString Found:--> "+ex.getMessage());
			}

			if (dialoutstring == null || dialoutstring.isEmpty()) {dialoutstring = "user/#";}

			if (!dialoutstring.isEmpty()) {dialoutstring = dialoutstring.replace("#", _dialoutnumber);}

			String _agent = "XXXX";
			daoCallCenter objADM = new daoCallCenter();
			Authentication auth = SecurityContextHolder.getContext().getAuthentication();
			if (!(auth instanceof AnonymousAuthenticationToken)) {
				auth = SecurityContextHolder.getContext().getAuthentication();
				_agent = auth.getName();
			}

			if (_agent == "XXXX") {
				return result;
			}

			List<rowLoggedUserDetails> userdetails = new ArrayList<rowLoggedUserDetails>();
			userdetails = objADM.getLoggedUserDetails(_agent);
			// Only the first logged-user row is used. With no rows, extension stays null, the
			// isEmpty check below throws, and the outer catch turns that into status 1.
			if (userdetails.size() > 0) {
				extension = userdetails.get(0).getExtension();
			}

			if (!extension.isEmpty() && !_dialoutnumber.isEmpty()) {
				result = commandDialer.startManualDialOut(_agent, _dialoutnumber, db, extension, dialoutstring);
				logger.info("Command Executed with status: --> "+result.getStatus());
			} else if (extension.isEmpty()) {
				result.setStatus(1);
				result.setMessage("No Extension is Mapped with You.");
				logger.error("No Extension is Mapped with You.");
			} else if (_dialoutnumber.isEmpty()) {
				result.setStatus(1);
				result.setMessage("Please Define Dial Out Number First.");
				logger.error("Please Define Dial Out Number First.");
			}

		} catch (final Exception ex) {
			result.setStatus(1);
			result.setMessage(ex.getMessage());
			logger.error("Error at startmanualdialout:--> "+ex.getMessage());
		}

		return result;
	}

	/**
	 * Passes all five search fields straight to daoAgents.getSearchhistory and returns its rows.
	 */
	@RequestMapping("/searchhistory")
	@ResponseBody
	public List<Map<String, Object>> SearchHistory(ModelMap model, @RequestParam("phonenumber") final @PreventHTMLInjection String _phonenumber,
									@RequestParam("description") final @PreventHTMLInjection String _description,
									@RequestParam("emailid") final @PreventHTMLInjection String _emailid,
									@RequestParam("address") final @PreventHTMLInjection String _address,
									@RequestParam("agentremarks") final @PreventHTMLInjection String _docagentremarks) {

		daoAgents objagents = new daoAgents();
		return objagents.getSearchhistory( _phonenumber, _description,_emailid, _address,_docagentremarks);
	}

	/**
	 * Counts pending callbacks by calling the two handlers below directly, not over HTTP. A row
	 * counts only when its status text is exactly Pending. The agent count goes in status and the
	 * queue count as text in message; for example, three agent rows and one queue row give status
	 * 3 and message 1.
	 */
	@RequestMapping("/getcallbackcount")
	@ResponseBody
	public actionInfo getCallBackCount(HttpServletRequest request) {

		String _agent = "XXXX";
		Integer agentcallbackcount = 0;
		Integer queuecallbackcount = 0;
		actionInfo _actioninfo = new actionInfo();

		Authentication auth = SecurityContextHolder.getContext().getAuthentication();
		if (!(auth instanceof AnonymousAuthenticationToken)) {
			auth = SecurityContextHolder.getContext().getAuthentication();
			_agent = auth.getName();
		}

		// An anonymous caller keeps the non-empty placeholder name, so the counts are still
		// computed.
		if (!_agent.isEmpty()) {

			List<Map<String, Object>> _agentCallBackCount = getAgentCallBack();
			List<Map<String, Object>> _queueCallBackCount = getQueueCallBack();

			for (Map<String, Object> row : _agentCallBackCount) {
				// A row whose status is null makes toString throw, and that exception is not
				// caught here.
				if (row.get("status").toString().contentEquals("Pending")) {
					agentcallbackcount++;
				}
			}

			for (Map<String, Object> row : _queueCallBackCount) {
				if (row.get("status").toString().contentEquals("Pending")) {
					queuecallbackcount++;
				}
			}
			
			_actioninfo.setStatus(agentcallbackcount);
			_actioninfo.setMessage(queuecallbackcount.toString());

		} else {
			_actioninfo.setStatus(0);
		}

		return _actioninfo;
	}

	/**
	 * Returns the callbacks assigned to the current agent. For an anonymous caller the placeholder
	 * name is passed on as the agent.
	 */
	@RequestMapping("/getagentcallback")
	@ResponseBody
	public List<Map<String, Object>> getAgentCallBack() {

		String _agent = "XXXX";

		daoAgents objAgent = new daoAgents();

		Authentication auth = SecurityContextHolder.getContext().getAuthentication();
		if (!(auth instanceof AnonymousAuthenticationToken)) {
			auth = SecurityContextHolder.getContext().getAuthentication();
			_agent = auth.getName();
		}

		return objAgent.getAgentCallBack(_agent);
	}
	
	/**
	 * Returns the queue-level callbacks visible to the current agent, with the same placeholder
	 * rule as getAgentCallBack.
	 */
	@RequestMapping("/getqueuecallback")
	@ResponseBody
	public List<Map<String, Object>> getQueueCallBack() {

		String _agent = "XXXX";

		daoAgents objAgent = new daoAgents();

		Authentication auth = SecurityContextHolder.getContext().getAuthentication();
		if (!(auth instanceof AnonymousAuthenticationToken)) {
			auth = SecurityContextHolder.getContext().getAuthentication();
			_agent = auth.getName();
		}

		return objAgent.getQueueCallBack(_agent);
	}
	
	/**
	 * Works like startManualDialOut, but also passes a caller-ID name to the dialer, and prefixes
	 * error messages with Error:.
	 */
	@RequestMapping("/startcallbackdialout")
	@ResponseBody
	public complaintActionInfo startCallbackDialOut(@RequestParam("dialoutnumber") final @PreventHTMLInjection String _dialoutnumber,
										@RequestParam("cidname") final @PreventHTMLInjection String _cidname) {

		complaintActionInfo result = new complaintActionInfo();
		String extension = null;
		String dialoutstring = null;
		new commandDialer();
		complaintDatabaseUtilities db = new complaintDatabaseUtilities();
		try {
			Properties prop = new Properties();
			InputStream input = null;
			String fileName = "/etc/coraltelecom/callserver.manager.conf"; 
			try {
				input = new FileInputStream(fileName);
				// load a properties file
				prop.load(input);
				// get the property value and print it out
				
				if (prop.getProperty("manualdialout.dialoutstring") != null && prop.getProperty("manualdialout.dialoutstring").length() > 0) {
					dialoutstring = prop.getProperty("manualdialout.dialoutstring");
				}
				logger.info("manualdialout.dialoutstring: -->" + dialoutstring);
			} catch (final Exception ex) {
				logger.error("Exception in startManualDialOut " + ex.getMessage());
			}

			if (dialoutstring == null || dialoutstring.isEmpty()) {dialoutstring = "user/#";}

			if (!dialoutstring.isEmpty()) {dialoutstring = dialoutstring.replace("#", _dialoutnumber);}

			String _agent = "XXXX";
			daoCallCenter objADM = new daoCallCenter();
			Authentication auth = SecurityContextHolder.getContext().getAuthentication();
			if (!(auth instanceof AnonymousAuthenticationToken)) {
				auth = SecurityContextHolder.getContext().getAuthentication();
				_agent = auth.getName();
			}

			if (_agent == "XXXX") {
				return result;
			}
			
			List<rowLoggedUserDetails> userdetails = new ArrayList<rowLoggedUserDetails>();
			userdetails = objADM.getLoggedUserDetails(_agent);
			if (userdetails.size() > 0) {
				extension = userdetails.get(0).getExtension();
			}

			if (!extension.isEmpty() && !_dialoutnumber.isEmpty()) {
				result = commandDialer.startCallBackDialOut(_agent, _dialoutnumber, db, extension, dialoutstring,_cidname);
				logger.info("command Executed with status:-->"+result.getMessage());
				
			} else if (extension.isEmpty()) {
				result.setStatus(1);
				result.setMessage("No Extension is Mapped with You.");
				logger.info("No Extension is Mapped with You.");
			} else if (_dialoutnumber.isEmpty()) {
				result.setStatus(1);
				result.setMessage("Please Define Dial Out Number First.");
				logger.info("Please Define Dial Out Number First.");
			}

		} catch (final Exception ex) {
			result.setStatus(1);
			result.setMessage("Error:"+ex.getMessage());
			logger.error("Error at startCallbackDialOut:-->"+ex.getMessage());
		}

		return result;
	}

	/**
	 * Updates a callback for the current agent through daoAgents. Anonymous callers get an empty
	 * result, and exceptions become status 1.
	 */
	@RequestMapping("/updatecallback")
	@ResponseBody
	public actionInfo updateCallback(@RequestParam("id") final Integer _id,
							@RequestParam("type") final @PreventHTMLInjection String _type) {

		actionInfo result = new actionInfo();
		new commandDialer();
		new complaintDatabaseUtilities();
		try {
			String _agent = "XXXX";
			daoAgents objAgent = new daoAgents();
			Authentication auth = SecurityContextHolder.getContext().getAuthentication();
			if (!(auth instanceof AnonymousAuthenticationToken)) {
				auth = SecurityContextHolder.getContext().getAuthentication();
				_agent = auth.getName();
			}
			if (_agent != "XXXX") {
				result = objAgent.updateCallBack(_id,_agent,_type);
			}
		} catch (final Exception ex) {
			result.setStatus(1);
			result.setMessage(ex.getMessage());
			logger.error("Error at updateCallback:-->"+ex.getMessage());
		}

		return result;
	}
	
	/**
	 * Returns the dao's flag for whether SMS sending is available.
	 */
	@RequestMapping("/cansendsmsstatus")
	@ResponseBody
	public boolean cansendsmsstatus() {
		daoAgents objagent = new daoAgents();
		return objagent.cansendsmsstatus();
	}
	
	/**
	 * Hands destination and text to daoAgents.sendsmsdata and returns its result unchanged.
	 */
	@RequestMapping("/sendsmsdata")
	@ResponseBody
	public actionInfo sendsmsdata(@RequestParam("destination") final @PreventHTMLInjection String destination,
					   @RequestParam("smstext") final @PreventHTMLInjection String smstext) {
		
		actionInfo _actionInfo = new actionInfo();
		
		daoAgents objagent = new daoAgents();
		_actionInfo = objagent.sendsmsdata(destination,smstext);
		
		return _actionInfo;
	}
	
	/**
	 * Checks that the queue's configured FAQ file is a PDF (extension in any case) and exists as a
	 * regular file in the FAQ directory. On success it returns the name without its extension,
	 * which the client passes to openfaq; for example, guide.pdf returns guide. Any exception is
	 * rethrown as a RuntimeException after the fields are set, so no actionInfo reaches the
	 * client.
	 */
	@RequestMapping("/validatefaqdocs")
	@ResponseBody
	public actionInfo validateFAQDocs(HttpServletRequest request, @RequestParam("queue") final @PreventHTMLInjection String queue) {
		
		String fileName = ""; 
		String fileType = "";
		String filePath = "/etc/coraltelecom/faq/";
		actionInfo _actioninfo = new actionInfo();
		
		try {
			
			daoAgents objAgent = new daoAgents();
			fileName = objAgent.getFAQFileName(queue);
						
			if (fileName != null && !fileName.isEmpty()) {
				
				fileType = FilenameUtils.getExtension(fileName);
				if (fileType.toLowerCase().contentEquals("pdf")) {
					
					String fullPath = filePath + fileName;
					
					File f = new File(fullPath);
					if (f.exists() && !f.isDirectory()) {
						_actioninfo.setStatus(0);
						_actioninfo.setMessage(FilenameUtils.getBaseName(fileName));
					} else {
						_actioninfo.setStatus(1);
						_actioninfo.setMessage("File Not Found");
						logger.error("File Not Found");
					}
					
					
				} else {
					_actioninfo.setStatus(1);
					_actioninfo.setMessage("Supports PDF only");
					logger.error("Supports PDF only");
				}
				
			} else {
				_actioninfo.setStatus(1);
				_actioninfo.setMessage("No document configured in master, Please configured first.");
				logger.error("No document configured in master, Please configured first.");
			}
			
			
		} catch(Exception ex) {
			_actioninfo.setStatus(1);
			_actioninfo.setMessage("Error :"+ex.getMessage());
			System.out.println("Error writing file to output stream. Filename was '" + fileName + "'");
			logger.error("Error writing file to output stream. Filename was '" + fileName + "'");
		    throw new RuntimeException("IOError writing file to output stream");
		}
		
		return _actioninfo;
	}
	
	
	/**
	 * Sends the FAQ PDF inline so the browser displays it. The directory and the .pdf suffix are
	 * added to the path segment, so guide opens guide.pdf in the FAQ directory. A read failure
	 * returns the exception message with status 417.
	 */
	@RequestMapping("/openfaq/{file}")
	public ResponseEntity<byte[]> OpenFAQ(@PathVariable ("file")String file, HttpServletResponse response) {
		String fileName = file; 
		String fileType = ".pdf";
		String filePath = "/etc/coraltelecom/faq/";
		
		String fullPath = filePath + fileName + fileType;
		ResponseEntity<byte[]> response1 = null;

		try {		
			if (fullPath != null && !fullPath.isEmpty()) {
								
				HttpHeaders headers = new HttpHeaders();
				InputStream is = new FileInputStream(fullPath);
				
				headers.setContentType(MediaType.parseMediaType("application/pdf"));
				String filename = fileName;
				headers.add("content-disposition", "inline;filename=" + filename);
				headers.setCacheControl("must-revalidate, post-check=0, pre-check=0");
				
				response1 = new ResponseEntity<byte[]>(readFully(is), headers, HttpStatus.OK);
				logger.info("Response: "+response1);
				
			} else {
				String Err = "<b>Document is not defined in the master.</b>";
				response1 = new ResponseEntity<byte[]>(Err.getBytes(), HttpStatus.NOT_FOUND);
				logger.error("Document is not defined in the master.");
			} 
		} catch(Exception ex) {
			response1 = new ResponseEntity<byte[]>(ex.getMessage().toString().getBytes(), HttpStatus.EXPECTATION_FAILED);
			System.out.println("Error writing file to output stream. Filename was '" + fileName + "'");
			logger.error("Error writing file to output stream. Filename was '" + fileName + "'"+ex.getMessage());
			System.out.println(ex.getMessage());
		}
		return response1;
	}
	
	/**
	 * Reads the stream to its end in chunks of at most 20000 bytes and returns all bytes; for
	 * example, a 45000-byte file needs at least three reads. The stream is not closed here, so the
	 * caller still owns it.
	 */
	public static byte[] readFully(final InputStream stream) throws IOException {
		final byte[] buffer = new byte[20000];
		final ByteArrayOutputStream baos = new ByteArrayOutputStream();
		int bytesRead;
		while ((bytesRead = stream.read(buffer)) != -1) {
			baos.write(buffer, 0, bytesRead);
		}
		return baos.toByteArray();
	}
	
	/**
	 * Returns at most one doctor row, the newest by id, whose name matches exactly. Returns null
	 * on failure.
	 */
	@RequestMapping(value = "/getdoctorinfo/{doctorname}", method = RequestMethod.GET)
	public @ResponseBody List<Map<String, Object>> getdoctorinfo(ModelMap model, HttpServletRequest request, HttpServletResponse response,
														@PathVariable("doctorname") String doctorname) {
		
		acdDatabaseUtilities db = new acdDatabaseUtilities();
		String _sql = "select * from callcenter.m_doctordetails where name=? order by id desc limit 1";
		List<Map<String, Object>> row = null;
		try {
		    row = db.getSwitchJdbcTemplate().queryForList(_sql, doctorname);
		} catch (final Exception e) {
			e.printStackTrace();
			logger.error("No data in row (getdoctorinfo) " + e.getMessage());
		}
		return row;
	}
	
	/**
	 * Returns every doctor row for the hospital, newest first. Returns null on failure.
	 */
	@RequestMapping(value = "/getdoctorsofhospital/{hospitalname}", method = RequestMethod.GET)
	public @ResponseBody List<Map<String, Object>> getdoctorsofhospital(ModelMap model, HttpServletRequest request, HttpServletResponse response,
														@PathVariable("hospitalname") String hospitalname) {
		
		acdDatabaseUtilities db = new acdDatabaseUtilities();
		String _sql = "select * from callcenter.m_doctordetails where hospital=? order by id desc";
		List<Map<String, Object>> row = null;
		try {
		    row = db.getSwitchJdbcTemplate().queryForList(_sql, hospitalname);
		} catch (final Exception e) {
			e.printStackTrace();
			logger.error("No data in row (getdoctorsofhospital) " + e.getMessage());
		}
		return row;
	}
	
	/**
	 * Repoints every routing row whose target equals the old number, whatever the caller. Success
	 * is reported even when no row matched.
	 */
	@RequestMapping(value = "/updatecbr/{prevnumber}/{newnumber}", method = RequestMethod.POST)
	public @ResponseBody actionInfo updatecbr(ModelMap model, @PathVariable("prevnumber") final String _prevval,
											  @PathVariable("newnumber") final String _newval) {
		acdDatabaseUtilities db = new acdDatabaseUtilities();
		actionInfo _info = new actionInfo();
		try {
			db.getSwitchServerJdbcTemplate().update("update pbx.clibasedrouting set routingno = ? where routingno = ?", _newval, _prevval);
			_info.setStatus(0);
			_info.setMessage("Call Receiving Number Changed!!!");
		} catch (final Exception e) {
			_info.setStatus(1);
			e.printStackTrace();
			_info.setMessage("Call Receiving Number Cannot be Changed!!!");
			logger.error("Error in updatecbr: " + e.getMessage());
		}

		return _info;
	}

	/**
	 * Returns one routing row whose target is either the extension or the mobile number. With no
	 * ORDER BY, which matching row comes back is not fixed. When nothing matches, queryForMap
	 * throws, the error is logged and null is returned.
	 */
	@RequestMapping(value = "/getcbrdata/{ext}/{mobileno}", method = RequestMethod.GET)
	public @ResponseBody Map<String, Object> getcbrdata(ModelMap model, @PathVariable("ext") final String _ext,@PathVariable("mobileno") final String _mobileno) {
		acdDatabaseUtilities db = new acdDatabaseUtilities();
		Map<String, Object> row =null;
		try {
			row = db.getSwitchServerJdbcTemplate().queryForMap("select caller,routingno from pbx.clibasedrouting where routingno = ? or routingno = ? limit 1", _ext, _mobileno);
		} catch (final Exception e) {
			logger.error("Error in getcbrdata: " + e.getMessage());
		}
		return row;
	}
	
	
	
}
