/*
 * Spring MVC controller under /app/systems for a keep-alive report. It renders the report page,
 * lists profile names read from the switch database, and returns the text of a named file from a
 * fixed hasync log folder. Each handler works on its own, with no shared state between them. The
 * file endpoint wraps the text in an actionInfo, and the list endpoint returns raw query rows,
 * both as JSON bodies.
 */
package com.welrozo.web.app.systems;

import com.welrozo.app.config.classes.actionInfo;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.sql.SQLException;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.sql.DataSource;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Controller;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping(value = "/app/systems")
public class ControllerKeepAlive {

	private static final Logger logger = Logger.getLogger(ControllerKeepAlive.class);
	private static String modulePath = "app/systems";
	private static String moduleId = "appKeepAliveReport";
	private static String moduleTitle = "IRISIVDX Cloud";
	private static String moduleIcon = "zmdi-pin";

	@Autowired
	@Qualifier("dataSourceSwitch")
	private DataSource dsSwitch;

	/**
	 * Renders the view "app/systems/keepalive" (modulePath plus "/keepalive") after placing the
	 * module path, id, title, icon and page title in the model for the template.
	 */
	@RequestMapping(value = "/keepalivereport", method = RequestMethod.GET)
	public String excludeip(ModelMap model, HttpServletRequest request, HttpServletResponse response) throws SQLException {
		model.addAttribute("modulePath", modulePath);
		model.addAttribute("moduleId", moduleId);
		model.addAttribute("moduleTitle", moduleTitle);
		model.addAttribute("moduleIcon", moduleIcon);
		model.addAttribute("pageTitle", "Keep Alive Report");
		return modulePath + "/" + "keepalive";
	}


	@RequestMapping(value = "/getprofilename" , method = RequestMethod.GET )
    public @ResponseBody List<Map<String, Object>> getExtension(HttpServletRequest request, HttpServletResponse response)
    {

		configDatabaseUtilities db                       = new configDatabaseUtilities();
		List<Map<String, Object>> _row                   = null;
		String _sql                                      = "";

		// Returns each non-empty profile name once, in sorted order. coalesce turns null into an
		// empty string, so nulls are dropped too, and the inner join keeps only mappings whose
		// servercode exists in m_systemconfigs.
		_sql = "select distinct a.profile_name from pbx.m_profilemapping a inner join pbx.m_systemconfigs b on a.servercode = b.servercode where coalesce(a.profile_name,'') <> '' order by a.profile_name";
		logger.info("getprofilename method() => " + _sql );
		// Each row is a map keyed by column name, so the JSON body is a list of objects that each
		// hold only a profile_name key.
		_row = db.getSwitchJdbcTemplate().queryForList(_sql);

        return _row;
    }


	@RequestMapping(value = "/getprofileresult/{profilename}" , method = RequestMethod.GET )
    public @ResponseBody actionInfo getprofileresult(HttpServletRequest request, HttpServletResponse response, @PathVariable("profilename") String profilename)
    {
        logger.info(profilename);

		actionInfo _info                            = new actionInfo();
		String  profileFolder                       = "/var/log/coralswitch/softswitch/hasync/";
		// profilename comes straight from the URL, so the joined path is checked against the
		// folder before the file is opened.
		String  filename                            = profileFolder + profilename;
		StringBuilder sb                            = new StringBuilder();
		Reader fileReader                           = null;
		BufferedReader bufReader                    = null;

		try
		{
			File profileFile = new File(filename);
			// The folder check runs before exists(), so a name that resolves outside the folder
			// counts as absent even when such a file exists.
			if (isInsideFolder(profileFile, new File(profileFolder)) && profileFile.exists()) {
				fileReader   = new FileReader(profileFile);
				bufReader    = new BufferedReader(fileReader);
				sb           = new StringBuilder();
				String line  = bufReader.readLine();
				while(line != null){
					sb.append(line).append("\n");
					line = bufReader.readLine();
				}
				bufReader.close();
				fileReader.close();
			}
			else
			{
				// A missing or rejected file returns data of a single space rather than an empty
				// string.
				sb.append(" ");
				logger.info("File Doesn't Exist: " + profilename );
			}
		} catch(Exception e)
		{
		}

		logger.info("filecontent of file: " + profilename + " :" + sb);
		_info.setData(sb.toString());

        return _info;
    }

	private static boolean isInsideFolder(File file, File folder) throws IOException {
		// Canonical paths resolve ".." and symlinks, and the added separator stops a sibling such
		// as "hasync2" from matching "hasync". For example, "../x" resolves to ".../softswitch/x",
		// which lacks the "hasync/" prefix and is rejected.
		String folderPath = folder.getCanonicalPath() + File.separator;
		return file.getCanonicalPath().startsWith(folderPath);
	}
}
