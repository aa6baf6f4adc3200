/*
 * Runs the admin-only chime pages of a FreeSWITCH install. It lists, uploads, plays and deletes
 * WAV files in one fixed sound folder, and it rewrites local_stream.conf.xml so that every
 * language gets one stream per chime frequency. After the rewrite it stores the frequency and
 * chime path in the database and runs reloadxml. Several handlers share the instance fields
 * _FileList, _mediadirectory and fileextfilter. listFilesOnly appends to _FileList and returns
 * that same list, so each handler clears it first. fileextfilter is built only when the chime page
 * is shown.
 */
package com.welrozo.web.app.systems;

import com.welrozo.app.config.classes.actionInfo;
import com.welrozo.app.config.security.PreventHTMLInjection;
import com.welrozo.web.app.complaint.commandDialer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.sql.SQLException;
import java.sql.Types;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Properties;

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

import org.apache.commons.io.FilenameUtils;
import org.apache.log4j.Logger;
import org.springframework.core.io.ClassPathResource;
import org.springframework.core.io.Resource;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Controller;
import org.springframework.ui.ModelMap;
import org.springframework.util.FileCopyUtils;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.multipart.MultipartFile;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Every handler here needs the ADMIN role, and all paths sit under /app/systems.
 */
@PreAuthorize("hasRole('ADMIN')")
@RequestMapping("/app/systems")
@Controller
public class mohchime {
	
	/**
	 * Only configuremohchimesubmit writes to this logger; the other handlers print stack traces
	 * instead.
	 */
	private static final Logger logger = Logger.getLogger(mohchime.class); 
	/**
	 * Both page handlers put these values in the model, but configuremohchime1 puts its own
	 * literal in place of moduleId.
	 */
	private static String modulePath = "app/systems";
	private static String moduleId = "appModuleConf";
	private static String moduleTitle = "IRISIVDX Cloud";
	private static String moduleIcon = "zmdi-view-module";
    
    //MediaCentre start

    List<String> _FileList = new ArrayList<String>();
    List<String> _FilePath = new ArrayList<String>();
    /**
     * Despite its name, this holds the extensions the filter accepts, not the ones it rejects. It
     * is static, so every instance shares it, and mohchime1 sets it to ["wav"].
     */
    private static List<String> excludefileext = null;
    /**
     * This stays null until mohchime1 has run. listFiles with a null filter accepts every name, so
     * the JSON listings return all files until then.
     */
    FilenameFilter fileextfilter = null;
    /**
     * Reset by each handler before use.
     */
    String _mediadirectory = "";
	
    /**
     * Renders the chime page: it builds the table header HTML, sets up the wav filter, lists the
     * folder and adds both an HTML row string and a list of row objects to the model.
     */
    @RequestMapping("/mohchime")	
  	public String mohchime1(HttpSession session, ModelMap model, HttpServletRequest request) {
    	
    	model.addAttribute("modulePath", modulePath);
		model.addAttribute("moduleId", moduleId);
		model.addAttribute("moduleTitle", moduleTitle);
		model.addAttribute("moduleIcon", moduleIcon);
		model.addAttribute("pageTitle", "MOH-Chime");
		
		File directory = null;
    	List<String> files = new ArrayList<String>();
    	// listFilesOnly adds names to _FileList and skips names already there, so old entries from
    	// an earlier request must go first.
    	_FileList.clear();
    	 
    	try					
    	{
    		
    		_mediadirectory = "/usr/local/freeswitch/sounds/moh_chime/";
			
			directory = new File(_mediadirectory);

			// The folder is created when missing, so the listing below sees an empty folder
			// instead of a null array from listFiles.
			if (!directory.exists()) {
				directory.mkdirs();
			}
	    	
    		/*
    		 * Generate Table Head
    		 */
    		String _columnHeader = "<th data-field=\"filename\" data-filter-Control=\"input\" data-sortable=\"true\">File Name</th>";

        	// The Action cells have no markup in the body rows; the header names a formatter and
        	// an events object that build them in the browser.
        	_columnHeader += "<th data-field=\"actions\" data-formatter=\"actionFormatter\" data-events=\"actionEvents\">Action</th>" ;
        	
        	model.addAttribute("colheaderdata",  _columnHeader); 
        	
        	String _ext[] = {"wav"};

    		// Extensions are compared lowercased and without the dot, so "Tone.WAV" matches the
    		// single entry "wav".
    		excludefileext = Arrays.asList(_ext);
    		

    		fileextfilter = new FilenameFilter() {
				// Works on the text after the last dot, and only when that dot is not the first
				// character. "chime.wav" gives lastIndexOf 5, then ".wav", then "wav", so it is
				// accepted. "notes.txt" is rejected. ".hidden" (dot at index 0), "README" (no dot)
				// and an empty name skip the check and reach the final return true.
				public boolean accept(File file, String name) {

					if (!name.isEmpty()) {
						if (name.lastIndexOf('.') > 0) {
							// get last index for '.' char
							int lastIndex = name.lastIndexOf('.');
							// get extension
							String str = name.substring(lastIndex);
							if (excludefileext != null) {
								if (excludefileext.contains(str.toLowerCase().trim().replace(".", ""))) {
									return true;
								} else {
									return false;
								}
							}
						}
					}
					// Names with no usable extension get through, and so does everything whenever
					// excludefileext is null.
					return true;
				}

			};
			
			files.clear();
			// The result is the _FileList field itself, not a copy.
			files = listFilesOnly(_mediadirectory);

			StringBuilder str = new StringBuilder();
			
			// Each file becomes an object whose "filename" property holds the name; the page
			// receives this list as rowdata.
			List<rowmediacentrefiles> _listmediafiles = new ArrayList<rowmediacentrefiles>();					
					
			for (int i = 0; i < files.size(); i++) 
			{			
				rowmediacentrefiles _objmediafiles = new rowmediacentrefiles();
				
				_objmediafiles.setProperty("filename", files.get(i));

				_listmediafiles.add(_objmediafiles);					

				// A row is added only if the name is not among the names listed before it.
				// rowdata above still gets every file.
				int index = files.subList(0, i).indexOf(files.get(i));
				// For [a.wav, b.wav] at i = 1, subList(0, 1) is [a.wav], so indexOf(b.wav) is -1
				// and the row is written. Each body row has only the name cell.
				if (index == -1) 
				{
					str.append("<tr>");

					str.append("<td>");
					str.append(files.get(i));
					str.append("</td>");

					str.append("</tr>");
				}
			}
					
			model.addAttribute("bodydata", str.toString());
			model.addAttribute("rowdata", _listmediafiles);
				

    	}
    	catch(Exception ex)
		{
			// Errors are only printed, and the view still renders with whatever model attributes
			// were set before the failure.
			ex.printStackTrace();
		}
		finally
		{						
		    if(files != null)
		    {
		    	try {
		    		files = null;
		    	}catch(Exception ignored) {
		    		ignored.printStackTrace();
		    	}
		    }

		}
    	
    	return "app/systems/mohchime";
	}
    
    /**
     * Lists only regular files; subfolders are skipped. If the path is missing or is not a folder,
     * listFiles returns null, the loop throws, the message is printed and the list is returned
     * unchanged. The caller must clear _FileList first, because entries build up across calls.
     */
    private List<String> listFilesOnly(String directoryName){
        try{
            File directory = new File(directoryName);
            File[] fList = directory.listFiles(fileextfilter);

            for (File file : fList){
                if (file.isFile()){
                	if(!_FileList.contains(file.getName())) {
                		_FileList.add(file.getName());
                	}
                }
            }
         }
         catch(Exception e)
         {
      	  System.out.println("File Path Does Not Exist !");
            e.printStackTrace();
         }

         return _FileList;
    }
    
    /**
     * Always writes the upload to the fixed name chime.wav and does not use the filename
     * parameter. An empty or missing upload sets no status or message here. The folder is not
     * created, so a missing folder makes the copy throw, and the method returns status 1 with that
     * exception's message.
     */
    @RequestMapping(value="/addmohchime",  method= RequestMethod.POST, headers=("content-type=multipart/form-data"))
	@ResponseBody
	public actionInfo addmohchime(HttpServletRequest request, @RequestParam("mediafile") final  MultipartFile multiPart,
			@RequestParam(value = "filename") @PreventHTMLInjection final String _filename) throws SQLException, IllegalStateException, IOException {
		
		actionInfo result = new actionInfo();
		
		String UPLOAD_LOCATION = "/usr/local/freeswitch/sounds/moh_chime/chime.wav";
		
		try
		{
			MultipartFile multipartFile = multiPart;
	        File file = new File(UPLOAD_LOCATION);
	        
	        if (null != multipartFile && multipartFile.getSize() > 0) {
		        FileCopyUtils.copy(multipartFile.getBytes(), new File(UPLOAD_LOCATION));
		        
		        result.setStatus(0);
				result.setMessage("File Uploaded successfully");
	        }
			
		} 
		catch (Exception e) {
			result.setStatus(1);
			result.setMessage(e.getMessage());
		}
		
		return result;
	}
    
    /**
     * Stores the upload under the last path segment of the given name, so "x/y/tone.wav" is
     * written as moh_chime/tone.wav. An existing file with that name is overwritten. An empty or
     * missing upload leaves result without a status or message set here.
     */
    @RequestMapping(value="/savemohchime",  method= RequestMethod.POST, headers=("content-type=multipart/form-data"))
	@ResponseBody
	public actionInfo savemohchime(HttpServletRequest request, @RequestParam("mediafile") final  MultipartFile multiPart,
			@RequestParam(value = "filename") @PreventHTMLInjection final String _filename) throws SQLException, IllegalStateException, IOException {
		
		actionInfo result = new actionInfo();
		
		String UPLOAD_LOCATION = "/usr/local/freeswitch/sounds/moh_chime/";
		
		try
		{
			MultipartFile multipartFile = multiPart;
	        File _file = new File(UPLOAD_LOCATION);
	        
	        if (null != multipartFile && multipartFile.getSize() > 0) {
	        	
	        	if (!_file.exists()) {
	        		// mkdir creates only the last folder level; if /usr/local/freeswitch/sounds is
	        		// missing, it creates nothing and the copy then throws.
	        		_file.mkdir();
	             }
	        	
		        FileCopyUtils.copy(multipartFile.getBytes(), new File(UPLOAD_LOCATION+FilenameUtils.getName(_filename)));
		        
		        result.setStatus(0);
				result.setMessage("File Uploaded successfully");
	        }
			
		} 
		catch (Exception e) {
			result.setStatus(1);
			result.setMessage(e.getMessage());
		}
		
		return result;
	}
	
    /**
     * Writes the named file's bytes straight to the response. Only the exact lowercase extension
     * "wav" is served, because contentEquals is case-sensitive, so "a.WAV" gets an empty response
     * with no content type. The same happens for any other extension.
     */
    @RequestMapping(value="/playfile", method= RequestMethod.GET)
	public void playRecordings(HttpServletRequest request, HttpServletResponse response, @RequestParam(value = "_varfilename") @PreventHTMLInjection final String _filename) throws IllegalStateException, IOException, SQLException
	{
		Properties prop = new Properties();
		
		InputStream input = null;
		
		try
		{
			// Sets the shared field that this method then reads to build the path.
			_mediadirectory = "/usr/local/freeswitch/sounds/moh_chime/";
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
			
		// Only the last segment of the request value is kept: "sub/a.wav" becomes
		// /usr/local/freeswitch/sounds/moh_chime/a.wav.
		String filePath = _mediadirectory + FilenameUtils.getName(_filename);
		
		if (!filePath.isEmpty()) 
		{
					
			String _fileType = FilenameUtils.getExtension(filePath);
			
			if (_fileType.contentEquals("wav")) 
			{				
				File file = new File(filePath);
				byte[] buffer = null;
				try 
				{
					FileInputStream fis = new FileInputStream(file);

					buffer = new byte[fis.available()];

					fis.read(buffer);
					fis.close();

					if (_fileType.contentEquals("wav")) 
					{
						response.setContentType("audio/vnd.wave");
					} 

					try 
					{
						// Write and read errors, including a missing file, are printed and not
						// passed on, so the client gets an empty body.
						response.getOutputStream().write(buffer);
					} 
					catch (IOException e) 
					{
						e.printStackTrace();
					}
				} 
				catch (FileNotFoundException e) 
				{
					e.printStackTrace();
				} 
				catch (IOException e) 
				{
					e.printStackTrace();
				}
			}		
			
		}
	}
    
    /**
     * Removes the named file from the chime folder. The name is reduced to its last segment first.
     */
    @RequestMapping(value="/deletemohchimefile",  method= RequestMethod.POST)
  	@ResponseBody
  	public actionInfo deletemohchimefile(HttpServletRequest request,  @RequestParam("filename") @PreventHTMLInjection final  String _filename ) throws SQLException, IllegalStateException, IOException {
  		
  		actionInfo result = new actionInfo();
  		String DELETE_LOCATION="";
  		// Sets the shared field to the chime folder before building the path.
  		_mediadirectory = "/usr/local/freeswitch/sounds/moh_chime/";
  		DELETE_LOCATION = _mediadirectory + FilenameUtils.getName(_filename);
  		
  		try
  		{
  			File _file = new File(DELETE_LOCATION);
  			// File.delete returns false rather than throwing when nothing is removed, and that
  			// value is not checked, so an unknown name still gets status 0 and the success
  			// message.
  			_file.delete();
 		        
  			result.setStatus(0);
  			result.setMessage("File Deleted successfully");
 	       
  		} 
  		catch (Exception e) {
  			result.setStatus(1);
  			result.setMessage(e.getMessage());
  		}
  		
  		return result;
  	}
    
    //MediaCentre Ends
    @RequestMapping("/configuremohchime")	
  	public String configuremohchime1(HttpSession session, ModelMap model, HttpServletRequest request) {
    	
    	model.addAttribute("modulePath", modulePath);
		// This page uses its own module id instead of the moduleId field.
		model.addAttribute("moduleId", "appConfigurMohChime");
		model.addAttribute("moduleTitle", moduleTitle);
		model.addAttribute("moduleIcon", moduleIcon);
		model.addAttribute("pageTitle", "Configure MOH-Chime");
    	
    	return "app/systems/configuremohchime";
    }
    
    /**
     * Returns the chime folder's file names as JSON. Only .wav names are kept once mohchime1 has
     * set the filter; before that, every file is returned.
     */
    @RequestMapping(value = "/getmohfiles", method=RequestMethod.GET)
    @ResponseBody
    public List<String> getmohfiles(){
			
		    _mediadirectory = "/usr/local/freeswitch/sounds/moh_chime/";
		    // Cleared because listFilesOnly only adds to this list.
		    _FileList.clear();

	    	File directory = null;
	    	List<String> files = new ArrayList<String>();
	       	try
	       	{
	       		directory = new File(_mediadirectory);
	       		// Returns the shared _FileList object, which the next listing request clears and
	       		// fills again.
	       		files = listFilesOnly(_mediadirectory);
	       		
			} 
	       	catch (Exception e) 
	       	{
				
			}
	       	return files;
	}
    
    /**
     * Lists the folder under sounds named by the string that getprimaryLanguage returns. The
     * result is the same shared list that getmohfiles uses.
     */
    @RequestMapping(value = "/getmediacentrefiles", method=RequestMethod.GET)
    @ResponseBody
    public List<String> getmediacentrefiles(){
			
		    daomediacentre _primary = new daomediacentre();
			String primary = _primary.getprimaryLanguage();

			// There is no trailing slash here; listFilesOnly builds a File from the path, so it
			// works either way.
			_mediadirectory = "/usr/local/freeswitch/sounds/"+primary;
			_FileList.clear();

	    	File directory = null;
	    	List<String> files = new ArrayList<String>();
	       	try
	       	{
	       		directory = new File(_mediadirectory);
	       		files = listFilesOnly(_mediadirectory);
	       		
			} 
	       	catch (Exception e) 
	       	{
				
			}
	       	return files;
	}
    
    
    /**
     * Regenerates local_stream.conf.xml when a chime file is given, then updates m_systemconfigs,
     * then runs reloadxml. A database failure sets status 1 but the reload still runs. Any other
     * exception ends the work, and the method returns status 1 with "File Configuration Failed!!".
     */
    @RequestMapping(value={"/configuremohchimesubmit"}, method={RequestMethod.POST})
   	@ResponseBody
   	public actionInfo configuremohchimesubmit(HttpServletRequest request,
   			 @RequestParam(value = "frequency") @PreventHTMLInjection final String frequency,
   			 @RequestParam(value = "mediacentre") @PreventHTMLInjection final String mediacentre
   			) throws SQLException, IllegalStateException, IOException {
   		
   		actionInfo info = new actionInfo();
   		
   		commandDialer coDialer = new commandDialer();
        
        logger.info("in method configuremohchimesubmit");
        
        // Each language gets one stream entry per value here, so with two languages the loop adds
        // 12 directory elements.
        String[] freqarr = { "15", "30", "45", "60", "75", "90" };
		
        String _filepathlocalstream = "/usr/local/freeswitch/conf/autoload_configs/";
        String _filename="local_stream.conf.xml";
        InputStream initialStream = null;
        String _frequency=frequency;
        
        // A missing or empty frequency is stored as "0". The value is bound as INTEGER below, so
        // non-numeric text fails only in the database update.
        if(_frequency == null || _frequency.isEmpty()) {
   		 _frequency="0";
   	     }
		try {
				
			// The XML is rebuilt only when mediacentre is non-empty; the database update and
			// reloadxml run either way.
			if (mediacentre != null && !mediacentre.isEmpty()) {
				//local_stream.conf.xml file template class path resourse
				//------------------Start XML file generation--------------------------
				daomediacentre language = new daomediacentre();
				List<rowmediacentre> _language = language.getLanguage();
				logger.info("Configuring language wise moh chime");
				logger.info("Modifying local_stream.conf.xml in "+_filepathlocalstream);
				
				// The generated entries are appended to the root of this classpath template, so
				// the saved file is the template plus those entries.
				Resource res = new ClassPathResource("/templates/local_stream.conf.xml");
    			initialStream = res.getInputStream();
				
	           DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
	           DocumentBuilder dBuilder;
	           dBuilder = dbFactory.newDocumentBuilder();
	           Document doc = dBuilder.parse(initialStream);
	           doc.getDocumentElement().normalize();
	           
	           Element rootElement = doc.getDocumentElement();
	           String _nameattribute;
	           String _chimelistattribute;
	           
	           String _soundfolderpath = "/usr/local/freeswitch/sounds/";
			   for (rowmediacentre s : _language) {
				
				   		for(int i=0;i<freqarr.length;i++) {
				
					   		// Language "en" with mediacentre "chime.wav" gives names moh15en to
					   		// moh90en, all with chime-list
					   		// /usr/local/freeswitch/sounds/en/chime.wav.
					   		_nameattribute = "moh"+freqarr[i]+s.getLanguagename();
					   		_chimelistattribute = _soundfolderpath+s.getLanguagename()+"/"+mediacentre;
	
					        	     
				           Element directory = doc.createElement("directory");
				           directory.setAttribute("name", _nameattribute);
				           // The $${sounds_dir} text is written as it is, for FreeSWITCH to expand
				           // when it loads the file.
				           directory.setAttribute("path", "$${sounds_dir}/music/8000");
				           rootElement.appendChild(directory);
				           
				           Element param = doc.createElement("param");
				           param.setAttribute("name", "rate");
				           param.setAttribute("value", "8000");
				           directory.appendChild(param);
				           
				           param = doc.createElement("param");
				           param.setAttribute("name", "shuffle");
				           param.setAttribute("value", "true");
				           directory.appendChild(param);
				           
				           param = doc.createElement("param");
				           param.setAttribute("name", "channels");
				           param.setAttribute("value", "1");
				           directory.appendChild(param);
				           
				           param = doc.createElement("param");
				           param.setAttribute("name", "interval");
				           param.setAttribute("value", "20");
				           directory.appendChild(param);
				           
				           param = doc.createElement("param");
				           param.setAttribute("name", "timer-name");
				           param.setAttribute("value", "soft");
				           directory.appendChild(param);
				           
				           param = doc.createElement("param");
				           param.setAttribute("name", "chime-list");
				           param.setAttribute("value", _chimelistattribute);
				           directory.appendChild(param);
				           
				           param = doc.createElement("param");
				           param.setAttribute("name", "chime-freq");
				           // Only chime-freq differs between the entries of one language; every
				           // other param is a fixed literal.
				           param.setAttribute("value", freqarr[i]);
				           directory.appendChild(param);
				           
				           param = doc.createElement("param");
				           param.setAttribute("name", "chime-max");
				           param.setAttribute("value", "600");
				           directory.appendChild(param);
			           	}
			        }
					//Saving the autoload_configs local_stream.conf.xml file
					TransformerFactory transformerFactory = TransformerFactory.newInstance();
					Transformer transformer = transformerFactory.newTransformer();
				
					DOMSource source = new DOMSource(doc);
				
					Date date = new Date();
					// This timestamp becomes part of the name given to the existing file.
					DateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
					String now = dateFormat.format(date);
						         
					File dir = new File(_filepathlocalstream);
					logger.info("Checking existance of directory ==> "+_filepathlocalstream);
					
					if(!dir.exists()) {
						logger.info("Creating directory ==> "+_filepathlocalstream);
						dir.mkdirs();
					}
					
					File file = new File(dir,_filename);
					logger.info("Checking existance of File ==> "+_filepathlocalstream+_filename);
					
						// The current file is renamed to local_stream.conf_<yyyyMMdd_HHmmss>.xml,
						// and _filename is reassigned, so a later error log names that backup. The
						// variable file still points at local_stream.conf.xml, so the new content
						// goes to the original name. The result of renameTo is not checked.
						if(file.exists()) {
							_filename = "local_stream.conf_"+now+".xml";
							logger.info("Renaming File as ==> "+_filepathlocalstream+_filename);
							File file1 = new File(dir,_filename);
							boolean bool = file.renameTo(file1);
						} 

						logger.info("Creating new file");
						file.createNewFile();
						
						logger.info("Saving file");
						StreamResult result = new StreamResult(file);
						transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION,"yes");
						transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
						transformer.setOutputProperty(OutputKeys.INDENT, "yes");
						// Written without an XML declaration, indented and UTF-8 encoded.
						transformer.transform(source, result);
				
						logger.info("configuration File saved! ==> "+file.getName());
			}

			// This inner try keeps a database failure from skipping reloadxml; it only marks
			// status 1 with its own message.
			try {
				String _sql = "";
				
				daomediacentre _primary = new daomediacentre();
				String primary = _primary.getprimaryLanguage();
				
				configDatabaseUtilities db = new configDatabaseUtilities();
		
				String _mediadirectory="";
				
				if (mediacentre != null && !mediacentre.isEmpty()) {
					// The stored path always uses the primary language's folder. With no
					// mediacentre, an empty string is stored.
					_mediadirectory = "/usr/local/freeswitch/sounds/"+primary +"/"+mediacentre;
				}
				
				logger.info("updating system config");
				// The statement has no WHERE clause, so every row of m_systemconfigs gets these
				// two values.
				_sql = "update pbx.m_systemconfigs set frequency=?,chimefilepath=? ";

				final Object[] param = new Object[] {
						_frequency,_mediadirectory 
				};	
				
				final int[] types = new int[] { 
					Types.INTEGER, Types.VARCHAR
				};
				
				// The frequency is passed as a String but typed INTEGER, so the JDBC driver
				// converts it, for example "30" to 30.
				db.getSwitchServerJdbcTemplate().update(_sql, param, types);
			}catch (Exception e) {
				logger.error("Error in updating m_systemconfigs", e);
				info.setStatus(1);
		   		info.setMessage("Database Updation Failed!!");
			}
			
			logger.info("reloadxml command executed");
			// reloadxml runs whether or not the database update worked, and its output is only
			// logged.
			String cmdresult = coDialer.execute_fs_cli_command("reloadxml");
	        logger.info("reloadxml command output ==> "+cmdresult);
			//------------------------End execution of reloadxml-------------------------
			if (info.getStatus() == 0) {
				info.setMessage("File Configured Successfully!!");
			}
		}
		catch(Exception ex)
		{
			// Catches template, parse, write and reload errors. The earlier steps' effects stay,
			// so a backup may be renamed with no new file written.
			logger.error("Error at configuring "+_filepathlocalstream+"/"+_filename, ex);
	   		info.setStatus(1);
	   		info.setMessage("File Configuration Failed!!");
		}
		finally
		{
			// Closes the template stream on every path, including when an exception was thrown.
			if (initialStream != null) {
   	            initialStream.close();
   	        }
		}
   		
   		return info;
   	}

}
