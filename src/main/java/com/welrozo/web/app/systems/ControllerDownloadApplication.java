/*
 * Serves a page that lists the files in /mnt/applications with their modification times, plus a
 * download endpoint that streams one of those files. The listing handler creates the folder if it
 * is missing, builds one map per entry with keys filename and filedate, and passes the list to the
 * DownloadApplication view. The download handler resolves the requested name against the same
 * folder and writes nothing unless the result is an existing entry strictly inside it.
 */
package com.welrozo.web.app.systems;

import com.welrozo.app.config.env.systemInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.naming.NamingException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.sql.DataSource;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerException;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Controller;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.xml.sax.SAXException;

@Controller
public class ControllerDownloadApplication
{

	@Autowired
	systemInfo sysInfo;

	private static final org.apache.log4j.Logger logger = Logger.getLogger(ControllerDownloadApplication.class);

	private static String modulePath = "";
	private static String moduleId = "";
	private static String moduleTitle = "IRISIVDX Cloud";
	private static String moduleIcon = "zmdi-book";

	@Autowired
	@Qualifier("dataSourceSwitch")
	private DataSource dataSourceSwitch;

	@RequestMapping(value = "/api/DownloadApplication", method =
	{ RequestMethod.GET })
	public String Applications(final HttpSession session, final ModelMap model, final HttpServletRequest request)
	{
		// The folder is created on a first visit so the listing below has a directory to read.
		String FolderPath = "/mnt/applications";
		File dir = new File(FolderPath);
		if (!dir.exists())
		{
			dir.mkdir();
		}

		File[] directory = dir.listFiles();
		// Names come from dir.list() and dates from dir.listFiles(), and they are paired by index
		// below, so both listings are taken to return entries in the same order.
		ArrayList<String> filename = new ArrayList<String>(Arrays.asList(dir.list()));
		ArrayList<String> filedate = new ArrayList<>();
		for (File file : directory)
		{
			// The pattern gives day/month/year and 24-hour time to the second, in the server's
			// default time zone.
			SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
			filedate.add((sdf.format(file.lastModified())));
		}

		List<Map<String, String>> row = new ArrayList<Map<String, String>>();
		for (int i = 0; i < dir.list().length; i++)
		{

			Map<String, String> _map = new HashMap<String, String>();
			_map.put("filename", filename.get(i));
			_map.put("filedate", filedate.get(i));

			row.add(_map);

		}

		model.addAttribute("modulePath", modulePath);
		model.addAttribute("moduleId", moduleId);
		model.addAttribute("moduleTitle", moduleTitle);
		model.addAttribute("moduleIcon", moduleIcon);
		model.addAttribute("pageTitle", "Application");

		// The attribute named filename holds the whole list of maps, not a single name.
		model.addAttribute("filename", row);

		return "app/systems/DownloadApplication";
	}

	/**
	 * The {filename:.+} pattern keeps the text after the last dot, so "setup.exe" arrives whole
	 * instead of as "setup".
	 */
	@RequestMapping(value = "/api/download/{filename:.+}", method =
	{ RequestMethod.GET })
	public void download(ModelMap model, HttpServletResponse response, HttpServletRequest request,
			@PathVariable("filename") String fileName)
			throws NamingException, SQLException, IOException, ParserConfigurationException, SAXException, TransformerException
	{
		String FolderPath = "/mnt/applications";
		File baseDir = new File(FolderPath);
		File file = new File(baseDir, fileName);
		// Both paths are made absolute and normalized so ".." segments are resolved before the
		// comparison. "../secret" becomes /mnt/secret, which does not start with
		// /mnt/applications, so nothing is sent.
		java.nio.file.Path basePath = baseDir.toPath().toAbsolutePath().normalize();
		java.nio.file.Path filePath = file.toPath().toAbsolutePath().normalize();
		// The equals test stops "." from selecting the folder itself. When any test fails, the
		// method returns without writing, leaving the response empty.
		if (filePath.startsWith(basePath) && !filePath.equals(basePath) && file.exists())
		{
			response.setContentType("application/octet-stream");
			response.setContentLength((int) file.length());
			response.addHeader("Content-Disposition", "attachment; filename=" + fileName);
			FileInputStream inStream = new FileInputStream(file);

			// obtains response's output stream
			try
			{
				OutputStream outStream = response.getOutputStream();

				// Copies in 4096-byte chunks until read returns -1, and each pass writes only the
				// bytes actually read.
				byte[] buffer = new byte[4096];
				int bytesRead = -1;

				while ((bytesRead = inStream.read(buffer)) != -1)
				{
					outStream.write(buffer, 0, bytesRead);
				}

				inStream.close();
				outStream.close();
				outStream.flush();
			}
			catch (IOException ex)
			{
				ex.printStackTrace();
			}

		}

	}

}
