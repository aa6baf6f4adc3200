/*
 * Spring MVC controller for the call-reporting pages under /app/calls, open only to callers with
 * the ADMIN role. Page handlers put the same four module values from the static fields plus a page
 * title into the model and return a view name. JSON handlers read request parameters, fill in
 * defaults for missing ones, and pass them to a DAO created fresh for each request, so no state is
 * kept between calls. Download handlers ask a DAO for a stored file path and stream that file as
 * an attachment; one bundles several files into a temporary zip first.
 */
package com.welrozo.web.app.calls;

import com.welrozo.app.config.classes.actionInfo;
import com.welrozo.app.config.security.PreventHTMLInjection;
import com.welrozo.app.config.security.StringRequestParam;
import com.welrozo.web.app.complaint.commandDialer;
import com.welrozo.web.app.complaint.complaintActionInfo;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.NoSuchAlgorithmException;
import java.sql.SQLException;
import java.util.List;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.commons.io.IOUtils;
import org.apache.log4j.Logger;
import org.quartz.SchedulerException;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Controller;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * The class-level role check applies to every handler below, so each URL needs the ADMIN role
 * before any parameter is read.
 */
@PreAuthorize("hasRole('ADMIN')")
@RequestMapping("/app/calls")
@Controller
public class controllerAppCalls {
	/**
	 * Shared by all handlers, which log page loads, the resolved log directory and zip failures.
	 */
	private final static Logger logger = Logger.getLogger(controllerAppCalls.class);
	
	/**
	 * These four static strings are read by every page handler, so changing one changes the header
	 * of every view in the module; they are not final, so any code that assigns them affects all
	 * later requests.
	 */
	private static String modulePath = "app/calls";
	private static String moduleId = "appCalls";	
	private static String moduleTitle = "IRISIVDX Cloud";
	private static String moduleIcon = "zmdi-plus";
	
	/**
	 * Returns only the view name; the page's data comes later from the graph endpoint below.
	 */
	@RequestMapping("/callqualitydata")
	public String appSchedulerIndex(ModelMap model) throws SchedulerException{
		model.addAttribute("modulePath",modulePath);
		model.addAttribute("moduleId",moduleId);
		model.addAttribute("moduleTitle",moduleTitle);
		model.addAttribute("moduleIcon",moduleIcon);
		model.addAttribute("pageTitle","Call Quality Report");
		logger.info("Call Quality Report has been loaded..");
		return "app/calls/callqualitydata";
	}
	
	/**
	 * Every path segment is required, and cdrmode is converted to Integer before the method runs,
	 * so a non-numeric mode such as /x/y/z/abc fails in Spring's binding and never reaches the
	 * DAO.
	 */
	@RequestMapping("/getcdrreportcalldatagraph/{starttime}/{endtime}/{frequency}/{cdrmode}")
	public @ResponseBody List<rowCallqualitydatareport> getCDRgraphreport(@PathVariable("starttime") String starttime, 
	        @PathVariable("endtime") String endtime, 
            @PathVariable("frequency") String frequency,
            @PathVariable("cdrmode") Integer cdrmode){
		// The DAO is built per request and discarded, so nothing from one graph query carries over
		// to the next.
		daoCallqualitydatareport objCDR=new daoCallqualitydatareport();
		return objCDR.getCDRgraphreportcalldata(starttime,endtime,frequency,cdrmode);
	}
	
	/**
	 * Session and request are accepted only to match the handler signature style; the page gets
	 * the same module values as the others.
	 */
	@RequestMapping("/calldatarecords")
	public String calldata(HttpSession session, ModelMap model, HttpServletRequest request) {
		model.addAttribute("modulePath",modulePath);
		model.addAttribute("moduleId",moduleId);
		model.addAttribute("moduleTitle",moduleTitle);
		model.addAttribute("moduleIcon",moduleIcon);
		model.addAttribute("pageTitle","Call Data Records");
		logger.info("Call Data Records has been loaded..");
		return "app/calls/calldatarecords";

	}
	
	/**
	 * Serves the CDR table with paging, sorting, search and a JSON filter, all read from plain
	 * request parameters.
	 */
	@RequestMapping("/getcdrreport") 
	public @ResponseBody List<rowCDRListwithcount> getCDRreportFiltered(HttpServletRequest request,HttpServletResponse response) throws IOException, SQLException{
		// A missing time bound becomes an empty string, so the DAO receives "" rather than null
		// and decides what an open range means.
		String _starttime = request.getParameter("starttime") == null ? "" : request.getParameter("starttime");
		String _endtime =request.getParameter("endtime") == null ? "" : request.getParameter("endtime");
		// With no sortorder and no sortname the DAO gets desc on start_stamp, so the newest calls
		// come first by default.
		String order = request.getParameter("sortorder") == null ? "desc" : request.getParameter("sortorder");
		// Only a missing value takes the default; a present but non-numeric value such as
		// limit=abc, or an empty limit=, makes Long.parseLong throw NumberFormatException out of
		// the handler. For example ?limit=25 with no offset gives limit 25 and offset 0, the first
		// 25 rows.
		long limit = Long.parseLong(request.getParameter("limit") == null ? "10" : request.getParameter("limit"));
		long offset = Long.parseLong(request.getParameter("offset") == null ? "0" : request.getParameter("offset"));
		String search = request.getParameter("search") == null ? "" : request.getParameter("search");
		String sort = request.getParameter("sortname") == null ? "start_stamp" : request.getParameter("sortname");
		String _filterjsondata = request.getParameter("filter") == null ? "" : request.getParameter("filter");
		// Kept as a string so the null default can be applied, then parsed below; a non-numeric
		// cdrmode throws NumberFormatException just like limit.
		String cdrmode = request.getParameter("cdrmode") == null ? "0" : request.getParameter("cdrmode");
		daoCDR objCDR = new daoCDR();
		// Arguments are positional, so their order must match the DAO signature exactly.
		return objCDR.getCDRreport(_starttime, _endtime, order, limit, offset, search, sort, _filterjsondata,Integer.parseInt(cdrmode));
	}
	
	/**
	 * Reads the same parameters with the same defaults as the filtered report above, so a default
	 * changed in one handler must be changed in the other to keep both tables consistent.
	 */
	@RequestMapping("/getcdrreportall")
	public @ResponseBody List<rowCDRListwithcount> getCDRreportFilteredAll(HttpServletRequest request,HttpServletResponse response) throws IOException, SQLException{
		String _starttime = request.getParameter("starttime") == null ? "" : request.getParameter("starttime");
		String _endtime =request.getParameter("endtime") == null ? "" : request.getParameter("endtime");
		String order = request.getParameter("sortorder") == null ? "desc" : request.getParameter("sortorder");
		long limit = Long.parseLong(request.getParameter("limit") == null ? "10" : request.getParameter("limit"));
		long offset = Long.parseLong(request.getParameter("offset") == null ? "0" : request.getParameter("offset"));
		String search = request.getParameter("search") == null ? "" : request.getParameter("search");
		String sort = request.getParameter("sortname") == null ? "start_stamp" : request.getParameter("sortname");
		String _filterjsondata = request.getParameter("filter") == null ? "" : request.getParameter("filter");
		String cdrmode = request.getParameter("cdrmode") == null ? "0" : request.getParameter("cdrmode");
		daoCDR objCDR = new daoCDR();
		// Only the DAO method differs from the filtered report; limit and offset are still passed,
		// and the DAO decides how they are used.
		return objCDR.getCDRreportAll(_starttime, _endtime, order, limit, offset, search, sort, _filterjsondata,Integer.parseInt(cdrmode));
	}
	
	/**
	 * Puts the path segment into the model as "path" and renders a page; no file is read here, the
	 * page later posts to readuuidFile.
	 */
	@RequestMapping(value = "/getuuiddata/{_uuid}", method = RequestMethod.GET)
	public String readlogfiledata(HttpSession session, ModelMap model, HttpServletRequest request,@PathVariable("_uuid") String _uuid) {
		model.addAttribute("modulePath",modulePath);
		model.addAttribute("moduleId",moduleId);
		model.addAttribute("moduleTitle",moduleTitle);
		model.addAttribute("moduleIcon",moduleIcon);
		model.addAttribute("pageTitle","Call Data Records");
		// The value is handed to the view unchanged, so it is what the page sends back as
		// filepath.
		model.addAttribute("path",_uuid);
		return "app/calls/uuidfiledata";
	}
	
	/**
	 * Builds a log directory from switchs, checks that the directory and the requested file stay
	 * inside their base, and only then asks commandDialer to read the file.
	 */
	@RequestMapping(value = "/readuuidFile", method = RequestMethod.POST)
	public @ResponseBody complaintActionInfo readuuidFile(@StringRequestParam("filepath") @PreventHTMLInjection String uuid,@StringRequestParam("switchs") @PreventHTMLInjection String switchs) {
		complaintActionInfo _acInfo = new complaintActionInfo();
		commandDialer objcom = new commandDialer();
		// Both paths start empty and are always set by one of the two branches before use.
		String _dirpath="";
		String _basepath="";
		// The comparison ignores case, so "CallServer" also selects the softswitch log tree, and
		// the switch name is appended as given, e.g. base plus "CallServer/".
		if(switchs.equalsIgnoreCase("callserver")){
			_basepath="/var/log/coralswitch/softswitch/";
			_dirpath="/var/log/coralswitch/softswitch/"+switchs+"/";
		}
		else{
			// Any other switch name is used as a directory under /usr/local, e.g. "abc" gives
			// /usr/local/abc/log/.
			_basepath="/usr/local/";
			_dirpath="/usr/local/"+ switchs +"/log/";
		}
		logger.info("readuuidFile: filepath ==> " + _dirpath);
		// Normalizing removes "." and ".." elements, so the checks compare the paths as they would
		// resolve.
		Path _base = Paths.get(_basepath).normalize();
		Path _dir = Paths.get(_dirpath).normalize();
		// Path.startsWith compares whole name elements, not text prefixes. Example: switchs
		// "../etc" gives /usr/local/../etc/log/, which normalizes to /etc/log and fails the first
		// test; a uuid of "../../x" under /usr/local/abc/log resolves to /usr/local/x and fails
		// the second.
		if (!_dir.startsWith(_base) || !_dir.resolve(uuid).normalize().startsWith(_dir)) {
			// On a failed check the freshly constructed, unfilled result object is returned, and
			// no read is attempted.
			return _acInfo;
		}
		// The directory string passed on is the unnormalized one with its trailing slash; the uuid
		// is passed separately and joined by commandDialer.
		_acInfo = objcom.readuuidFile(_dirpath,uuid);
		return _acInfo;
	}
	/*** Transit CDR ********/
	@RequestMapping("/transitcdr")
	public String transitcdr(HttpSession session, ModelMap model, HttpServletRequest request) {
		model.addAttribute("modulePath",modulePath);					/*** Add Module code on every page Start ***/
		model.addAttribute("moduleId",moduleId);
		model.addAttribute("moduleTitle",moduleTitle);
		model.addAttribute("moduleIcon",moduleIcon);
		model.addAttribute("pageTitle","Transit CDR");				/*** Add Module code on every page End ***/
		logger.info("Transit CDR Page has been loaded..");
		return "app/calls/transitcdr";

	}
	/**
	 * Uses the same parameter defaults as the CDR report but has no cdrmode, since the transit DAO
	 * method takes no mode argument.
	 */
	@RequestMapping("/gettransitcdrreport")
	public @ResponseBody List<rowCallsListwithcount> gettransitCDRreportFiltered(HttpServletRequest request,HttpServletResponse response) throws IOException, SQLException{
		String _starttime = request.getParameter("starttime") == null ? "" : request.getParameter("starttime");
		String _endtime =request.getParameter("endtime") == null ? "" : request.getParameter("endtime");
		String order = request.getParameter("sortorder") == null ? "desc" : request.getParameter("sortorder");
		long limit = Long.parseLong(request.getParameter("limit") == null ? "10" : request.getParameter("limit"));
		long offset = Long.parseLong(request.getParameter("offset") == null ? "0" : request.getParameter("offset"));
		String search = request.getParameter("search") == null ? "" : request.getParameter("search");
		String sort = request.getParameter("sortname") == null ? "start_stamp" : request.getParameter("sortname");
		String _filterjsondata = request.getParameter("filter") == null ? "" : request.getParameter("filter");
		// Arguments are positional and must follow the DAO signature order.
		daoTransitCDR objCDR = new daoTransitCDR();
		return objCDR.gettransitCDRreport(_starttime, _endtime, order, limit, offset, search, sort, _filterjsondata);
	}
	
	
	
	
	
	/*** Callback *****/
	@RequestMapping("/callbackstatus")
	public String callbackstatus(ModelMap model) {
		model.addAttribute("modulePath",modulePath);				            /*** Add Module code on every page Start ***/
		model.addAttribute("moduleId",moduleId);
		model.addAttribute("moduleTitle",moduleTitle);
		model.addAttribute("moduleIcon",moduleIcon);
		model.addAttribute("pageTitle","Call Back Status");//*** Add Module code on every page End ***//
		logger.info("Call Back Status Page has been loaded..");
		return "app/calls/callbackstatus";
	}
	
	/**
	 * Takes no filters or paging; the whole list the DAO returns is sent as JSON.
	 */
	@RequestMapping("/getcallbackstatus")
	public @ResponseBody List<rowcallbackstatus> getcallbackstatus(HttpSession session, ModelMap model, HttpServletRequest request) {
		daocallbackstatus objcallbackAgents = new daocallbackstatus();
		return objcallbackAgents.getcallbackstatus();
		
	}
	
	/**
	 * Builds a row from the three request values and lets the DAO write it; the id selects the
	 * record.
	 */
	@RequestMapping("/updatecallbackstatus")
	public @ResponseBody callsActionsInfo addcallback(HttpSession session, ModelMap model, HttpServletRequest request,@StringRequestParam("expired") @PreventHTMLInjection String expired,
			@StringRequestParam("waitforactivity") @PreventHTMLInjection String waitforactivity,@StringRequestParam("id") int id) {
		callsActionsInfo info=new callsActionsInfo();
		daocallbackstatus objcallbackAgents = new daocallbackstatus();
		// Only expired, waitforactivity and id are set, so every other field of the row keeps its
		// default value when it reaches the DAO.
		rowcallbackstatus row = new rowcallbackstatus();
		row.setExpired(expired);
		row.setWaitforactivity(waitforactivity);
		row.setId(id);
		// The DAO's result object replaces the one created above and is what the client receives.
		info = objcallbackAgents.updatecallback(row);
		return info;
		
	}
	
	/**
	 * Deletes by numeric id alone; the result of the DAO call is returned as is.
	 */
	@RequestMapping("/deletecallbackstatus")
	public @ResponseBody callsActionsInfo deletecallbackstatus(HttpSession session, ModelMap model, HttpServletRequest request,
			@StringRequestParam("id") int id) {
		callsActionsInfo info=new callsActionsInfo();
		daocallbackstatus objcallbackAgents = new daocallbackstatus();
		info = objcallbackAgents.deletecallbackstatus(id);
		return info;
		
	}
	
	
	/*** SMS status *****/
		
	@RequestMapping("/smsstatus")
	public String smsstatus(ModelMap model) {
		model.addAttribute("modulePath",modulePath);				            /*** Add Module code on every page Start ***/
		model.addAttribute("moduleId",moduleId);
		model.addAttribute("moduleTitle",moduleTitle);
		model.addAttribute("moduleIcon",moduleIcon);
		model.addAttribute("pageTitle","SMS Status");//*** Add Module code on every page End ***//
		logger.info("SMS Status Page has been loaded..");
		return "app/calls/smsstatus";
	}
	
	/**
	 * Same paging scheme as the CDR reports, but without cdrmode.
	 */
	@RequestMapping("/getsmsstatusReport")
	public @ResponseBody List<rowsmsstatuscount> getsmsstatusReport(HttpSession session, ModelMap model, HttpServletRequest request) {
		
		daosmsstatus objsmsstatus = new daosmsstatus();
		String _starttime = request.getParameter("starttime") == null ? "" : request.getParameter("starttime");
		String _endtime =request.getParameter("endtime") == null ? "" : request.getParameter("endtime");
		String order = request.getParameter("sortorder") == null ? "desc" : request.getParameter("sortorder");
		long limit = Long.parseLong(request.getParameter("limit") == null ? "10" : request.getParameter("limit"));
		long offset = Long.parseLong(request.getParameter("offset") == null ? "0" : request.getParameter("offset"));
		// The default sort column here is createdon, not start_stamp as in the call reports,
		// because SMS rows are ordered by their creation time.
		String sort = request.getParameter("sortname") == null ? "createdon" : request.getParameter("sortname");
		String _filterjsondata = request.getParameter("filter") == null ? "" : request.getParameter("filter");
		String search = request.getParameter("search") == null ? "" : request.getParameter("search");
		
		// The DAO argument order puts search before sort and filter, which differs from the order
		// of the reads above.
		return objsmsstatus.getsmsstatusReport(_starttime, _endtime, order, limit, offset, search,sort,_filterjsondata);

		
	}
	
	
	
	/*** Voice Picker *****/
	@RequestMapping("/voicepicker")
	public String voicepicker(ModelMap model) {
		model.addAttribute("modulePath",modulePath);				            /*** Add Module code on every page Start ***/
		model.addAttribute("moduleId",moduleId);
		model.addAttribute("moduleTitle",moduleTitle);
		model.addAttribute("moduleIcon",moduleIcon);
		model.addAttribute("pageTitle","Voice Picker");							/*** Add Module code on every page End ***/
		logger.info("Voice Picker Page has been loaded..");
		return "app/calls/voicepicker";
	}
	
	@RequestMapping(value="/getvoicepickerdata",method=RequestMethod.POST)
	public @ResponseBody List<rowvoicepicker> getvoicepickerdata(@StringRequestParam("starttime") String starttime,@StringRequestParam("endtime") String endtime,
			@StringRequestParam("caller_id_name") @PreventHTMLInjection String caller_id_name,@StringRequestParam("destination_number") @PreventHTMLInjection String destination_number,@StringRequestParam("billsec") @PreventHTMLInjection String billsec,@StringRequestParam("hangup_cause") @PreventHTMLInjection String hangup_cause,@StringRequestParam("direction") String direction,
			@StringRequestParam("duration") @PreventHTMLInjection String duration,@StringRequestParam("cc_agent") @PreventHTMLInjection String cc_agent ,@StringRequestParam("abandoned") @PreventHTMLInjection String _abandoned,@StringRequestParam("answered") String _answered ,@RequestParam("cdrmode") Integer cdrmode ) {
		daoCDR objCDR = new daoCDR();
		// The twelve arguments are positional; the NGX and SIPREC handlers pass the same list in
		// the same order to their own DAO methods.
		return objCDR.getvoicepickerdata(starttime, endtime, caller_id_name, destination_number, billsec, hangup_cause, direction, duration, cc_agent, _abandoned , _answered ,cdrmode);
	}
	
	/**
	 * Looks up a recording path for the id and, when one is found, writes the file's bytes as the
	 * response body.
	 */
	@RequestMapping(value="/downloadFiles/{id}")
	@ResponseBody
	public void downloadFiles(HttpServletRequest request, @PathVariable("id") String id,HttpServletResponse response) throws IllegalStateException, IOException, SQLException {
		String cc_record_filename = "";
		String fileExt=null;
		daoCDR objCDR = new daoCDR();
		// The DAO maps the id to a file path on the server; that path is used directly to open the
		// file.
		cc_record_filename = objCDR.getDownloadCDRreport1(id);
				// Both tests check the same thing, so the body runs only for a non-empty path; for
				// an empty path nothing is written and the response stays empty.
				if (!cc_record_filename.isEmpty() && cc_record_filename.length() != 0) {
					File downloadFile = new File(cc_record_filename);
					// Only the last path element becomes the download name, e.g. /rec/2024/a.wav
					// is offered as a.wav.
					fileExt=downloadFile.getName();
					FileInputStream inputStream = new FileInputStream(downloadFile);

					String headerKey = "Content-Disposition";
					// The name is wrapped in double quotes inside the header value, as the
					// Content-Disposition format expects.
					String headerValue = String.format("attachment; filename=\"%s\"", fileExt);
					response.setHeader(headerKey, headerValue);
					// A generic download type makes browsers save the file rather than try to play
					// it.
					response.setContentType("application/download");
					
					ServletOutputStream out = response.getOutputStream();
					
					// The whole file is read into memory before any byte is written, so memory use
					// grows with the recording size; a missing file throws FileNotFoundException
					// earlier, when the stream is opened.
					byte[] bytes = IOUtils.toByteArray(inputStream);
					inputStream.close();
					out.write(bytes);
					
					// The servlet output stream is closed here, which ends the response.
					out.close();
					out.flush();
			}		
	}
		
	
	
	
	/**
	 * Takes a comma-separated list of ids, zips the matching files into one temporary archive and
	 * streams that archive.
	 */
	@RequestMapping(value="/downLoadFileDL/{id}")
	@ResponseBody
	public void downLoadFileDL(HttpServletRequest request, @PathVariable("id") String _id,HttpServletResponse response) throws IllegalStateException, IOException, SQLException, NoSuchAlgorithmException {
		actionInfo _actiInfo=new actionInfo();
		daoCDR objCDR=new daoCDR();
		try{
			// Each element is one id, e.g. "12,15" gives two lookups and two zip entries; an id
			// with spaces around it is passed on with those spaces.
			String _list[]=_id.split(",");
            // A random UUID in the suffix keeps the archive name distinct from other requests
            // running at the same time.
            UUID uid = UUID.randomUUID();
			String _zipFilename =uid.toString()+".zip";
			// createTempFile places the archive in the system temporary directory with the given
			// prefix and suffix.
			File _tempzipfilepath=File.createTempFile("Temp", _zipFilename);
			ZipOutputStream _zipoutstream;
			FileOutputStream _fileoutstream = new FileOutputStream(_tempzipfilepath);
			_zipoutstream= new ZipOutputStream(_fileoutstream);
			File _zipfilename=new File(_zipFilename);
			byte buffer[] = new byte[2048];
			// Runs once per id, in the order given, so entries appear in the archive in request
			// order.
			for(int i=0;i<_list.length;i++)
			{
				// A failing lookup or missing file ends the loop and jumps to the catch block
				// below.
				String _filename=objCDR.getDownloadCDRreport1(_list[i]);
				String fullPath=_filename;
				FileInputStream fin = new FileInputStream(fullPath);
		        BufferedInputStream origin = new BufferedInputStream(fin);
		        // The entry name is the text after the last "/", so two files with the same name
		        // in different folders produce a duplicate entry, which ZipOutputStream rejects
		        // with an exception that the catch block logs.
		        _zipoutstream.putNextEntry(new ZipEntry(fullPath.substring(fullPath.lastIndexOf("/") + 1)));
		        // Each file is read whole into memory and written as one block into its entry.
		        byte[] bytes = IOUtils.toByteArray(fin);
		        _zipoutstream.write(bytes);
				fin.close();
	            _zipoutstream.flush();
			}
			// putNextEntry closes the previous entry itself, so this call only needs to close the
			// last one before the archive is finished.
			_zipoutstream.closeEntry();
			_zipoutstream.close();
			// The download name sent to the client is the temp file's own name, not the UUID
			// string alone.
			File downloadFile = new File(_tempzipfilepath.toPath().toString());
			String fileExt=downloadFile.getName();
			FileInputStream inputStream = new FileInputStream(downloadFile);
			String headerKey = "Content-Disposition";
			String headerValue = String.format("attachment; filename=\"%s\"", fileExt);
			response.setHeader(headerKey, headerValue);
			response.setContentType("application/download");
			ServletOutputStream out = response.getOutputStream();
			byte[] bytes = IOUtils.toByteArray(inputStream);
			out.write(bytes);
			out.close();
			out.flush();
			inputStream.close();
			// The temporary archive is deleted only after its bytes have been written to the
			// response.
			downloadFile.delete();
		}
		catch(Exception e){
			// Any failure, whether from the DAO, file access or zipping, is logged and swallowed,
			// so the handler returns normally; anything already written to the response stays
			// written.
			logger.error("Zip download failed", e);
			_actiInfo.setStatus(1);
			_actiInfo.setMessage(e.getMessage());
		}
	}
		
	/**
	 * Stores one auditor remark for a voice-picker record; _dataid is a required integer
	 * parameter.
	 */
	@RequestMapping(value = "/updateAuditorRemarks", method = RequestMethod.POST)
	public @ResponseBody actionInfo updateAuditorRemarks(HttpServletRequest request,@RequestParam("_dataid") Integer _dataid, @StringRequestParam("value") @PreventHTMLInjection String value,HttpServletResponse response) throws IllegalStateException, IOException, SQLException, NoSuchAlgorithmException
	{
		actionInfo _actionInfo=new actionInfo();
		rowvoicepicker row = new rowvoicepicker();
		row.setId(_dataid);
		// The remark text goes into column3 of the row, which is where the DAO's update method
		// reads it from.
		row.setColumn3(value);
		daoCDR objCDR = new daoCDR();
		_actionInfo = objCDR.getupdateAuditorRemarks(row);
		return _actionInfo;	
		
	}

		
	/**
	 * Returns the remark rows stored for one CDR id; cdrid is required and must parse as an
	 * integer.
	 */
	@RequestMapping("/getremarks")
	public @ResponseBody List<rowCDR> getremarks(@RequestParam("cdrid") Integer cdrid) {
		daoCDR objCDR=new daoCDR();
		return objCDR.getremarks(cdrid);
	}
	
	
	
	/**
	 * Finds recordings associated with a call by time range, caller number and billed seconds;
	 * billsec is bound to int.
	 */
	@RequestMapping("/getrecords")
	public @ResponseBody List<rowassocitedrecording> getrecords(@StringRequestParam("starttime")  @PreventHTMLInjection String starttime,@StringRequestParam("endtime") @PreventHTMLInjection String endtime,
			@StringRequestParam("caller_id_number")  @PreventHTMLInjection String caller_id_number,@StringRequestParam("billsec") int billsec) {
		daoCDR objCDR=new daoCDR();
		return objCDR.getrecords(starttime, endtime, caller_id_number, billsec);
	}
	
	
	
	
	
	/*****NGX Voice Picker ***********/
	@RequestMapping("/ngxvoicepicker")
	public String ngxvoicepicker(ModelMap model) {
		model.addAttribute("modulePath",modulePath);				//*** Add Module code on every page Start ***
		model.addAttribute("moduleId",moduleId);
		model.addAttribute("moduleTitle",moduleTitle);
		model.addAttribute("moduleIcon",moduleIcon);
		model.addAttribute("pageTitle","NGX Voice Picker");//*** Add Module code on every page End ***
		logger.info("NGX Voice Picker Page has been loaded..");
		return "app/calls/ngxvoicepicker";
	}
	
	/**
	 * Same parameters and order as the standard voice picker, sent to the NGX query in the DAO.
	 */
	@RequestMapping(value="/getngxvoicepickerdata",method=RequestMethod.POST)
	public @ResponseBody List<rowvoicepicker> getngxvoicepickerdata(@StringRequestParam("starttime") String starttime,
	        @StringRequestParam("endtime") String endtime, @StringRequestParam("caller_id_name") @PreventHTMLInjection String caller_id_name,
            @StringRequestParam("destination_number") @PreventHTMLInjection String destination_number,@StringRequestParam("billsec") @PreventHTMLInjection String billsec,
            @StringRequestParam("hangup_cause") @PreventHTMLInjection String hangup_cause,@StringRequestParam("direction") String direction,@StringRequestParam("duration") String duration,
            @StringRequestParam("cc_agent") @PreventHTMLInjection String cc_agent ,@StringRequestParam("abandoned") @PreventHTMLInjection String _abandoned,
            @StringRequestParam("answered") String _answered ,@RequestParam("cdrmode") Integer cdrmode) {
		daoCDR objCDR = new daoCDR();
		return objCDR.getngxvoicepickerdata(starttime, endtime, caller_id_name, destination_number, billsec, hangup_cause, direction, duration, cc_agent, _abandoned , _answered ,cdrmode);
	}
	
	/**
	 * Works like downloadFiles but takes the path from the NGX recording lookup.
	 */
	@RequestMapping(value="/downloadFilesNGX/{id}")
	@ResponseBody
	public void downloadFilesNGX(HttpServletRequest request, @PathVariable("id") String id,HttpServletResponse response) throws IllegalStateException, IOException, SQLException {
		String cc_record_filename = "";
	    String fileExt=null;
		daoCDR objCDR = new daoCDR();
		// As in the other download handlers, an empty path means nothing is written.
		cc_record_filename = objCDR.getngxcdrrecordingfile(id);
				if (!cc_record_filename.isEmpty() && cc_record_filename.length() != 0) {
					File downloadFile = new File(cc_record_filename);
					fileExt=downloadFile.getName();
					FileInputStream inputStream = new FileInputStream(downloadFile);

					String headerKey = "Content-Disposition";
					String headerValue = String.format("attachment; filename=\"%s\"", fileExt);
					response.setHeader(headerKey, headerValue);
					response.setContentType("application/download");
					
					ServletOutputStream out = response.getOutputStream();
					
					byte[] bytes = IOUtils.toByteArray(inputStream);
					inputStream.close();
					out.write(bytes);
					
					out.close();
					out.flush();
			}		
	}
	
	
	
	//Download VoiceMail
	@RequestMapping(value="/downloadvoicemailFiles/{id}")
	@ResponseBody
	public void downloadvoicemailFiles(HttpServletRequest request, @PathVariable("id") String id,HttpServletResponse response) throws IllegalStateException, IOException, SQLException {
		String file_path = "";
		String fileExt=null;
		daoCDR objCDR = new daoCDR();
		// The path comes from the voicemail lookup; the streaming steps below match the recording
		// download.
		file_path = objCDR.getDownloadVoicemailreport(id);
				if (!file_path.isEmpty() && file_path.length() != 0) {
					File downloadFile = new File(file_path);
					fileExt=downloadFile.getName();
					FileInputStream inputStream = new FileInputStream(downloadFile);

					String headerKey = "Content-Disposition";
					String headerValue = String.format("attachment; filename=\"%s\"", fileExt);
					response.setHeader(headerKey, headerValue);
					response.setContentType("application/download");
					
					ServletOutputStream out = response.getOutputStream();
					
					byte[] bytes = IOUtils.toByteArray(inputStream);
					inputStream.close();
					out.write(bytes);
					
					out.close();
					out.flush();
			}		
	}
	
	//Download Fax
	@RequestMapping(value="/downloadfaxFiles/{id}")
	@ResponseBody
	public void downloadfaxFiles(HttpServletRequest request, @PathVariable("id") String id,HttpServletResponse response) throws IllegalStateException, IOException, SQLException {
		String file_path = "";
		String fileExt=null;
		daoCDR objCDR = new daoCDR();
		// The path comes from the fax lookup; an empty path leaves the response empty.
		file_path = objCDR.getDownloadfaxreport(id);
				if (!file_path.isEmpty() && file_path.length() != 0) {
					File downloadFile = new File(file_path);
					fileExt=downloadFile.getName();
					FileInputStream inputStream = new FileInputStream(downloadFile);

					String headerKey = "Content-Disposition";
					String headerValue = String.format("attachment; filename=\"%s\"", fileExt);
					response.setHeader(headerKey, headerValue);
					response.setContentType("application/download");
					
					ServletOutputStream out = response.getOutputStream();
					
					byte[] bytes = IOUtils.toByteArray(inputStream);
					inputStream.close();
					out.write(bytes);
					
					out.close();
					out.flush();
			}		
	}
		
	
	
	
	/*********SIPREC Voice Picker *************/
	@RequestMapping("/siprecvoicepicker")
	public String siprecvoicepicker(ModelMap model) {
		model.addAttribute("modulePath",modulePath);				            /*** Add Module code on every page Start ***/
		model.addAttribute("moduleId",moduleId);
		model.addAttribute("moduleTitle",moduleTitle);
		model.addAttribute("moduleIcon",moduleIcon);
		model.addAttribute("pageTitle","SIPREC Voice Picker");					/*** Add Module code on every page End ***/
		logger.info("SIPREC Voice Picker Page has been loaded..");
		return "app/calls/siprec";
	}
	/**
	 * Same parameter list and order as the other voice pickers, passed to the SIPREC query in the
	 * DAO.
	 */
	@RequestMapping(value="/getsiprecvoicepickerdata",method=RequestMethod.POST)
	public @ResponseBody List<rowvoicepicker> getsiprecvoicepickerdata(@StringRequestParam("starttime") String starttime,
	        @StringRequestParam("endtime") String endtime, @StringRequestParam("caller_id_name") @PreventHTMLInjection String caller_id_name,
            @StringRequestParam("destination_number") @PreventHTMLInjection String destination_number,@StringRequestParam("billsec") @PreventHTMLInjection String billsec,
            @StringRequestParam("hangup_cause") @PreventHTMLInjection String hangup_cause,@StringRequestParam("direction") String direction,@StringRequestParam("duration") @PreventHTMLInjection String duration,
            @StringRequestParam("cc_agent") @PreventHTMLInjection String cc_agent ,@StringRequestParam("abandoned") @PreventHTMLInjection String _abandoned,
            @StringRequestParam("answered") @PreventHTMLInjection String _answered,@RequestParam("cdrmode") Integer cdrmode) {
		daoCDR objCDR = new daoCDR();
		return objCDR.getsiprecvoicepickerdata(starttime, endtime, caller_id_name, destination_number, billsec, hangup_cause, direction, duration, cc_agent,_abandoned,_answered,cdrmode);
		
	}
	
	

	/*** Emergencyphone Cloud Voice Picker *******/
	@RequestMapping("/emergencyrecvoicepicker")
	public String emergencyrecvoicepicker(ModelMap model) {
	    model.addAttribute("modulePath",modulePath);                /*** Add Module code on every page Start ***/
	    model.addAttribute("moduleId",moduleId);
	    model.addAttribute("moduleTitle",moduleTitle);
	    model.addAttribute("moduleIcon",moduleIcon);
	    model.addAttribute("pageTitle"," Voice Picker");
	    logger.info(" Voice Picker Page has been loaded..");
	    return "app/calls/emergencyvoicepicker";
	}
	/**
	 * Serves emergency-recording rows through GET, combining the usual paging parameters with
	 * caller, destination and location filters.
	 */
	@RequestMapping(value = "/getDownloademergencyvoicepicker",method = RequestMethod.GET)
	public @ResponseBody List<rowEmergencyListwithCount> getDownloademergencyvoicepicker(HttpServletRequest request,HttpServletResponse response) {
	    String order = request.getParameter("sortorder") == null ? "desc" : request.getParameter("sortorder");
	    long limit = Long.parseLong(request.getParameter("limit") == null ? "10" : request.getParameter("limit"));
	    long offset = Long.parseLong(request.getParameter("offset") == null ? "0" : request.getParameter("offset"));
	    String search = request.getParameter("search") == null ? "" : request.getParameter("search");
	    // The default sort name carries a leading space and reaches the DAO exactly as written.
	    String sort = request.getParameter("sortname") == null ? " start_stamp" : request.getParameter("sortname");
	    String _filterjsondata = request.getParameter("filter") == null ? "" : request.getParameter("filter");
	    String starttime = request.getParameter("starttime") == null ? "" : request.getParameter("starttime");
	    String endtime = request.getParameter("endtime") == null ? "" : request.getParameter("endtime");
	    // The location filter is read from a parameter literally named "_location".
	    String  _location = request.getParameter("_location") == null ? "" : request.getParameter("_location");
	    String destination_number = request.getParameter("destination_number") == null ? "" : request.getParameter("destination_number");
	    String caller_id_name = request.getParameter("caller_id_name") == null ? "" : request.getParameter("caller_id_name");
	    daoCDR objCDR = new daoCDR();
	    // The argument order differs from the reading order above: the three filters and the times
	    // come first, then the paging values.
	    return objCDR.getDownloademergencyvoicepicker(starttime,endtime,caller_id_name,destination_number,_location, order, limit, offset, search, sort, _filterjsondata);
	}
	
	
	/**
	 * Passes both the record id and a file path to the DAO, which decides how the record and the
	 * file are removed.
	 */
	@RequestMapping(value = "/deletedata", method = RequestMethod.POST)
	public @ResponseBody actionInfo deletedata(HttpServletRequest request,@StringRequestParam("id") @PreventHTMLInjection String id,@StringRequestParam("filepath") @PreventHTMLInjection String filepath,HttpServletResponse response) {
		actionInfo _acInfo = new actionInfo();
		daoCDR objCDR = new daoCDR();
		_acInfo = objCDR.deletemergencyphone(id,filepath);
		return _acInfo;
	}
	
	/**
	 * Asks commandDialer to refresh a directory and returns its result.
	 */
	@RequestMapping(value = "/fetchdirectory")
	public @ResponseBody actionInfo fetchdirectory() {
		actionInfo _action = new actionInfo();
		commandDialer objcommand = new commandDialer();
	try {
		// When the refresh succeeds its result replaces the default object created above.
		_action = objcommand.refereshdirectory();
	} catch (IOException e) {
		// On an IOException the trace goes to standard error, not the class logger, and the
		// default, unfilled actionInfo is returned.
		e.printStackTrace();
	}
		return _action;
	}
}
