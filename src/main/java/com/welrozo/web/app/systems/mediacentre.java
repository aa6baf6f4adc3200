/*
 * Admin-only Spring controller that manages audio files kept in per-language subfolders of the
 * sound directory held in _mediadirectory. The page handler lists the files in the first
 * language's folder and renders an HTML table that marks, for each language, whether a file of the
 * same name exists in that language's folder. The upload, replace and delete handlers build a path
 * from the language and file name, and each refuses a path whose canonical form falls outside the
 * sound directory, using isInsideDirectory. Playback reloads the directory from a properties file
 * and streams wav or mp3 bytes, and two search handlers walk the whole tree into the shared
 * _FilePath list. The listing helpers append to instance lists, so callers clear those lists
 * before each listing.
 */
package com.welrozo.web.app.systems;

import com.welrozo.app.config.classes.actionInfo;
import com.welrozo.app.config.security.PreventHTMLInjection;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.commons.io.FilenameUtils;
import org.apache.log4j.Logger;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Controller;
import org.springframework.ui.ModelMap;
import org.springframework.util.FileCopyUtils;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.multipart.MultipartFile;

@PreAuthorize("hasRole('ADMIN')")
@RequestMapping("/app/systems")
@Controller
public class mediacentre {
	private static final Logger logger = Logger.getLogger(mediacentre.class);
	private static String modulePath = "app/systems";
	private static String moduleId = "appMediacentre";
	private static String moduleTitle = "IRISIVDX Cloud";
	private static String moduleIcon = "zmdi-view-module";

	/**
	 * Bare file names gathered by the listing helpers, which check this list before adding a name;
	 * mediacenter1 clears it before each listing.
	 */
	List<String> _FileList = new ArrayList<>();
	/**
	 * Absolute paths gathered by the recursive walk; both search handlers clear it before walking.
	 */
	List<String> _FilePath = new ArrayList<>();
	/**
	 * Accepted extensions, lower case and without the dot; mediacenter1 sets them, and while this
	 * is null the filter accepts every name.
	 */
	private static List<String> excludefileext = null;
	/**
	 * Filter passed to listFiles by the listing helpers; it stays null until mediacenter1 builds
	 * it, and listFiles with a null filter returns every entry.
	 */
	FilenameFilter fileextfilter = null;
	/**
	 * Base sound directory, ending in a slash so that appending a language name gives that
	 * language's folder; playRecordings replaces it with the configured soundfolder value, and
	 * mediacenter1 sets it back.
	 */
	String _mediadirectory = "/usr/local/freeswitch/sounds/";

	/**
	 * Returns the media centre view in every case: when the sound directory is missing it returns
	 * early with only the module attributes and a message, and after an exception it logs the
	 * error and keeps whatever attributes were already set.
	 */
	@RequestMapping("/mediacentre")
	public String mediacenter1(HttpSession session, ModelMap model, HttpServletRequest request) {

		model.addAttribute("modulePath", modulePath);
		model.addAttribute("moduleId", moduleId);
		model.addAttribute("moduleTitle", moduleTitle);
		model.addAttribute("moduleIcon", moduleIcon);
		model.addAttribute("pageTitle", "Media Centre");

		daomediacentre objmediacentre = new daomediacentre();
		model.addAttribute("columns", objmediacentre.getLanguage());
		Properties prop = new Properties();
		InputStream input = null;
		File directory = null;
		String _primaryLanguage = "";
		List<String> files = new ArrayList<String>();
		this._FileList.clear();
		try {
			_mediadirectory = "/usr/local/freeswitch/sounds/";

			directory = new File(_mediadirectory);
			if (!directory.exists()) {
				model.addAttribute("parentDirectory",
						"Sound Folder does not exist on Path: " + _mediadirectory + " </br> Please define in Config File.");
				return modulePath + "/mediacentre";
			} else {
				String _columnHeader = "<th data-field=\"filename\" data-filter-Control=\"input\" data-sortable=\"true\">File Name</th>";
				String _datafield = "";

				// Each language adds one header cell, and the first language name seen becomes the
				// primary language whose folder supplies the rows; for languages en and fr the
				// header reads File Name, en, fr.
				for (int r = 0; r < objmediacentre.getLanguage().size(); r++) {

					_datafield = objmediacentre.getLanguage().get(r).getLanguagename();
					if (_primaryLanguage.isEmpty() || _primaryLanguage == "") {
						_primaryLanguage = _datafield;
					}
					_columnHeader = _columnHeader + "<th data-field=\"" + _datafield
							+ "\" data-formatter=\"actionFormatter\" data-events=\"actionEvents\">" + _datafield + "</th>";
				}
				model.addAttribute("colheaderdata", _columnHeader);
				model.addAttribute("primaryLanguage", _primaryLanguage);

				String[] array = { "mp3", "wav" };
				excludefileext = Arrays.asList(array);
				// file extenstion filter
				fileextfilter = new FilenameFilter() {

					@Override
					public boolean accept(File file, String name) {

						// Only names whose last dot is past the first character are checked: they
						// pass when the lower-cased extension is mp3 or wav. Any other name falls
						// through to true, so directories and dotless files pass. For example,
						// Intro.WAV gives wav and passes, a.txt is refused, and .hidden passes.
						if (!name.isEmpty() && name.lastIndexOf('.') > 0) {
							int lastIndex = name.lastIndexOf('.');
							String str = name.substring(lastIndex);
							if (excludefileext != null) {
								if (excludefileext.contains(str.toLowerCase().trim().replace(".", "")))
									return true;
								else
									return false;
							}
						}
						return true;
					}
				};

				files.clear();
				// Only the primary language's folder is read, so a file that exists only in
				// another language's folder gets no row.
				files = listFilesOnly(_mediadirectory + _primaryLanguage);

				//// Appending rows on the basis of files
				StringBuilder str = new StringBuilder();
				int index;
				String _languagename = "";
				List<rowmediacentrefiles> _listmediafiles = new ArrayList<>();
				for (int i = 0; i < files.size(); i++) { // single file
					System.out.println("inside :  " + files.get(i));
					rowmediacentrefiles _objmediafiles = new rowmediacentrefiles();
					_objmediafiles.setProperty("filename", files.get(i));
					_listmediafiles.add(_objmediafiles);
					// Duplicate rows are avoided by comparing the name with the names listed
					// before it.
					index = files.subList(0, i).indexOf(files.get(i));
					// indexOf over the names before position i returns -1 only for a name's first
					// occurrence, so a repeated name adds no second row.
					if (index == -1) {
						str.append("<tr>");
						str.append("<td>");
						str.append(files.get(i));
						str.append("</td>");
						// Adds one cell per language, in the same order as the header cells,
						// holding True when language/filename exists; hello.wav present in en but
						// absent from fr gives the cells True, False.
						for (int j = 0; j < objmediacentre.getLanguage().size(); j++) {
							File f = new File(_mediadirectory + objmediacentre.getLanguage().get(j).getLanguagename()
									+ "/" + files.get(i));
							_languagename = objmediacentre.getLanguage().get(j).getLanguagename();

							if (f.exists()) {
								str.append("<td data-langname=\"" + _languagename + "\">");
								str.append("True");
								str.append("</td>");
							} else {
								str.append("<td data-langname=\"" + _languagename + "\">");
								str.append("False");
								str.append("</td>");
							}
						}
						str.append("</tr>");
					}
				}

				// bodydata is raw HTML for the table body, while rowdata holds one entry per
				// listed file.
				model.addAttribute("bodydata", str.toString());
				model.addAttribute("rowdata", _listmediafiles);

			}
		} catch (Exception ex) {
			logger.error("Error at mediacenter1==> ", ex);
		} finally {
			if (input != null) {
				try {
					input.close();
				} catch (IOException e) {
					logger.error("Error at finally block mediacenter1 ==> ", e);
				}
			}
			if (files != null) {
				try {
					files = null;
				} catch (Exception e) {
					logger.error("Error at finally block mediacenter1==> ", e);
				}
			}
		}
		return modulePath + "/mediacentre";
	}

	/**
	 * Walks the tree recursively and adds bare file names to the same _FileList, so a name found
	 * in two subfolders is kept once. Any exception, including a null array from listFiles, is
	 * logged and the names gathered so far are returned.
	 */
	public List<String> listFilesAndFilesSubDirectories(String directoryName) {
		try {
			File directory = new File(directoryName);
			// get all the files from a directory
			File[] fList = directory.listFiles(fileextfilter);

			for (File file : fList) {
				if (file.isFile()) {
					if (!_FileList.contains(file.getName())) {
						_FileList.add(file.getName());
					}
				} else if (file.isDirectory()) {
					listFilesAndFilesSubDirectories(file.getAbsolutePath());
				}
			}
		} catch (Exception e) {
			logger.error("Error at listFilesAndFilesSubDirectories ==> ", e);
		}
		return _FileList;

	}

	/**
	 * Reads a single level: directories pass the filter but isFile drops them. It returns the
	 * shared _FileList itself, so the result also holds whatever the list contained before the
	 * call.
	 */
	public List<String> listFilesOnly(String directoryName) {
		try {
			File directory = new File(directoryName);
			// get all the files from a directory
			File[] fList = directory.listFiles(fileextfilter);

			for (File file : fList) {
				if (file.isFile() && !_FileList.contains(file.getName())) {
					_FileList.add(file.getName());
				}
			}
		} catch (Exception e) {
			logger.error("Error at listFilesOnly ==> ", e);
		}
		return _FileList;

	}

	/**
	 * Creates a new file at language/filename and answers status 0 on success or status 1 with a
	 * message; the folder and the full path must both resolve inside the sound directory before
	 * anything is created.
	 */
	@RequestMapping(value = "/addnewfile", method = RequestMethod.POST, headers = ("content-type=multipart/form-data"))
	public @ResponseBody actionInfo addNewFile(HttpServletRequest request,
			@RequestParam("mediafile") final MultipartFile multiPart, @RequestParam("filename") @PreventHTMLInjection String _filename,
			@RequestParam("languagename") @PreventHTMLInjection String _languagename) throws SQLException, IllegalStateException, IOException {
		actionInfo result = new actionInfo();
		String UPLOAD_LOCATION = _mediadirectory + _languagename;
		try {

			MultipartFile multipartFile = multiPart;
			File _dir = new File(UPLOAD_LOCATION);
			if (!isInsideDirectory(_mediadirectory, _dir)
					|| !isInsideDirectory(_mediadirectory, new File(UPLOAD_LOCATION + "/" + _filename))) {
				result.setStatus(1);
				result.setMessage("Invalid file location.");
				return result;
			}

			// creating directory if not exists
			logger.info("checking existance of directory ==> " + UPLOAD_LOCATION);
			if (!_dir.exists()) {
				logger.info("directory not exist, creating directory ==> " + UPLOAD_LOCATION);
				// mkdirs also creates any missing parent folders.
				_dir.mkdirs();
			}

			File _file = new File(UPLOAD_LOCATION + "/" + _filename);

			// This handler never overwrites: an existing file is refused.
			if (null != multipartFile && multipartFile.getSize() > 0) {

				// creating file if not exists.
				logger.info("checking existance of file ==> " + UPLOAD_LOCATION + "/" + _filename);
				if (_file.exists()) {
					logger.info("file already exists ==> " + UPLOAD_LOCATION + "/" + _filename);
					result.setStatus(1);
					result.setMessage("File Already exists");
				} else {
					logger.info("new file uploaded ==> " + UPLOAD_LOCATION + "/" + _filename);
					// The whole upload is read into memory and written in a single call.
					FileCopyUtils.copy(multipartFile.getBytes(), _file);
					result.setStatus(0);
					result.setMessage("File Uploaded successfully");
				}

			} else {
				result.setStatus(1);
				result.setMessage("insufficient or empty file size.");
			}

		} catch (Exception e) {
			logger.error("Error at addNewFile ==> ", e);
			result.setStatus(1);
			result.setMessage(e.getMessage());
		}
		return result;
	}

	/**
	 * Writes language/filename and replaces any existing file; the folder is made with mkdir,
	 * which creates only the last path level. When the upload is missing or empty, no status or
	 * message is set on the result.
	 */
	@RequestMapping(value = "/savemediacentrefile", method = RequestMethod.POST, headers = ("content-type=multipart/form-data"))
	public @ResponseBody actionInfo saveMediaCentreFile(HttpServletRequest request,
			@RequestParam("mediafile") final MultipartFile multiPart, @RequestParam("filename") @PreventHTMLInjection String _filename,
			@RequestParam("languagename") @PreventHTMLInjection String _languagename) throws SQLException, IllegalStateException, IOException {
		actionInfo result = new actionInfo();
		String UPLOAD_LOCATION = _mediadirectory + _languagename + "/";
		try {
			MultipartFile multipartFile = multiPart;
			File _file = new File(UPLOAD_LOCATION);
			if (!isInsideDirectory(_mediadirectory, _file)
					|| !isInsideDirectory(_mediadirectory, new File(UPLOAD_LOCATION + _filename))) {
				result.setStatus(1);
				result.setMessage("Invalid file location.");
				return result;
			}
			if (null != multipartFile && multipartFile.getSize() > 0) {
				if (!_file.exists()) {
					_file.mkdir();
				}
				FileCopyUtils.copy(multipartFile.getBytes(), new File(UPLOAD_LOCATION + _filename));
				result.setStatus(0);
				result.setMessage("File Uploaded successfully");
			}
		} catch (Exception e) {
			logger.error("Error at saveMediaCentreFile ==> ", e);
			result.setStatus(1);
			result.setMessage(e.getMessage());
		}
		return result;
	}

	/**
	 * Checks only the full path against the sound directory and then deletes it; status 0 is set
	 * whatever delete returns.
	 */
	@RequestMapping(value = "/deletemediacentrefile", method = RequestMethod.POST)
	public @ResponseBody actionInfo deleteMediaCentreFile(HttpServletRequest request, @RequestParam("filename") @PreventHTMLInjection String _filename,
			@RequestParam("languagename") @PreventHTMLInjection String _languagename) throws SQLException, IllegalStateException, IOException {
		actionInfo result = new actionInfo();
		String DELETE_LOCATION = _mediadirectory + _languagename + "/" + _filename;
		try {

			File _file = new File(DELETE_LOCATION);
			if (!isInsideDirectory(_mediadirectory, _file)) {
				result.setStatus(1);
				result.setMessage("Invalid file location.");
				return result;
			}
			_file.delete();
			result.setStatus(0);
			result.setMessage("File Deleted successfully");

		} catch (Exception e) {
			logger.error("Error at deleteMediaCentreFile ==> ", e);
			result.setStatus(1);
			result.setMessage(e.getMessage());
		}
		return result;
	}

	/**
	 * Reloads _mediadirectory from the soundfolder key of the properties file on each call, so
	 * later handlers on this instance use that value until mediacenter1 sets the field back. Only
	 * lowercase wav or mp3 extensions are served; any other type, or a path outside the directory,
	 * ends the call with no body written.
	 */
	@RequestMapping(value = "/playfilemediacentre", method = RequestMethod.GET)
	public void playRecordings(HttpServletRequest request, HttpServletResponse response,
			@RequestParam("_varfilename") @PreventHTMLInjection String _filename, @RequestParam("_varfolderpath") @PreventHTMLInjection String _folderpath)
			throws IllegalStateException, IOException, SQLException {

		Properties prop = new Properties();
		InputStream input = null;
		try {

			String _filepath = "/etc/coraltelecom/callserver.manager.conf";
			input = new FileInputStream(_filepath);

			// load a properties file
			prop.load(input);
			// When the key is absent, getProperty returns null, the path below then starts with
			// the text null, and isInsideDirectory checks against the working directory.
			_mediadirectory = prop.getProperty("soundfolder");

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
		String filePath = _mediadirectory + _folderpath + "/" + _filename;

		if (!filePath.isEmpty()) {
			String _fileType = FilenameUtils.getExtension(filePath);
			if (_fileType.contentEquals("wav") || (_fileType.contentEquals("mp3"))) {
				File file = new File(filePath);
				byte[] buffer = null;
				try {
					if (!isInsideDirectory(_mediadirectory, file)) {
						return;
					}
					FileInputStream fis = new FileInputStream(file);
					buffer = new byte[fis.available()];
					fis.read(buffer);
					fis.close();

					// The content type follows the extension that was already checked above.
					if (_fileType.contentEquals("wav"))
						response.setContentType("audio/vnd.wave");
					else
						response.setContentType("audio/mpeg");

					try {
						response.getOutputStream().write(buffer);
					} catch (IOException e) {
						e.printStackTrace();
					}
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}

			}
		}
	}

	/**
	 * Walks every file under the sound directory and returns the files whose absolute path
	 * contains search as a case-sensitive substring, placing each path in the languagename
	 * property.
	 */
	@ResponseBody
	@RequestMapping(value = "/searchFiles")
	public List<rowmediacentre> searchFiles(@RequestParam("search") @PreventHTMLInjection String search, @RequestParam("maxRows") @PreventHTMLInjection String maxRows,
			HttpSession session, HttpServletRequest request) {
		System.out.println("in modal open method searchFiles");
		_FilePath.clear();
		List<String> _Listfile = listFilesAndFilesSubDirectories_testing(_mediadirectory);

		List<rowmediacentre> _listmediafiles = new ArrayList<>();
		rowmediacentre _objmediafiles = null;
		for (int i = 0; i < _Listfile.size(); i++) { // single file
			if (_Listfile.get(i).contains(search)) {
				_objmediafiles = new rowmediacentre();
				_objmediafiles.setLanguagename(_Listfile.get(i));
				_listmediafiles.add(_objmediafiles);
			}
		}
		return _listmediafiles;
	}

	/**
	 * Runs the same walk as searchFiles but stores each matching path in the path property.
	 */
	@RequestMapping(value = "/getfilepath", method = RequestMethod.POST)
	public @ResponseBody List<rowmediacentre> getfilepath(@RequestParam("testingname") @PreventHTMLInjection String testingname) {
		System.out.println("in testing submit");
		_FilePath.clear();
		List<String> _Listfile = listFilesAndFilesSubDirectories_testing(_mediadirectory);

		List<rowmediacentre> _listmediafiles = new ArrayList<>();
		rowmediacentre _objmediafiles = null;
		System.out.println("fileList Lengthhhh: " + _Listfile.size());
		for (int i = 0; i < _Listfile.size(); i++) { // single file
			if (_Listfile.get(i).contains(testingname)) {
				_objmediafiles = new rowmediacentre();
				_objmediafiles.setPath(_Listfile.get(i));
				System.out.println("Path in looppp " + _Listfile.get(i));
				_listmediafiles.add(_objmediafiles);
			}
		}
		return _listmediafiles;
	}

	/**
	 * Resolves the base and the file to canonical form, which removes . and .. segments, then
	 * climbs the file's parent chain looking for the base, so the base itself also counts as
	 * inside. A null or empty base means the working directory. With base /s, the path
	 * /s/en/../fr/a.wav becomes /s/fr/a.wav, whose chain reaches /s, so the result is true;
	 * /s/../t/a.wav becomes /t/a.wav, whose chain /t then / never matches, so the result is false.
	 */
	private static boolean isInsideDirectory(String baseDir, File file) throws IOException {
		File base = new File(baseDir == null || baseDir.isEmpty() ? "." : baseDir).getCanonicalFile();
		for (File f = file.getCanonicalFile(); f != null; f = f.getParentFile()) {
			if (f.equals(base)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Recursive walk that records absolute paths with no extension filter, so every file under the
	 * directory is listed; it adds to _FilePath and returns that same list.
	 */
	public List<String> listFilesAndFilesSubDirectories_testing(String directoryName) {
		File directory = new File(directoryName);
		// get all the files from a directory
		File[] fList = directory.listFiles();

		// There is no catch here, so a null from listFiles reaches the caller as a
		// NullPointerException. The callers clear _FilePath first; within a walk, duplicates are
		// suppressed by contains.
		for (File file : fList) {
			if (file.isFile()) {
				if (!_FilePath.contains(file.getAbsolutePath())) {
					_FilePath.add(file.getAbsolutePath());
				}
			} else if (file.isDirectory()) {
				listFilesAndFilesSubDirectories_testing(file.getAbsolutePath());
			}
		}
		return _FilePath;
	}

}
