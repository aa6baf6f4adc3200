/*
 * Admin-only Spring MVC controller that stores LDAP connection settings in a properties file on
 * disk and uses them to list, export, import, add, edit and delete directory entries. savesettings
 * writes the file, getLdapSettings reads it back for the settings form, and readConfig loads it
 * into static fields each time createAdminConnection opens and binds a new connection on port 389.
 * Each directory handler opens its own connection per request and closes it. New entry DNs are
 * built as uid=<telephone number>,<base dn>. The injected ldap.* attribute lists decide which
 * attributes are listed, exported and mapped from CSV headers.
 */
package com.welrozo.web.app.ldap;

import com.welrozo.app.config.classes.postInfo;
import com.welrozo.app.config.security.PreventHTMLInjection;
import com.couchbase.client.core.deps.com.fasterxml.jackson.databind.node.ArrayNode;
import com.couchbase.client.core.deps.com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.couchbase.client.core.deps.com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.sql.DataSource;
import javax.validation.Valid;

import org.apache.commons.lang.ArrayUtils;
import org.apache.directory.api.ldap.model.cursor.EntryCursor;
import org.apache.directory.api.ldap.model.entry.Attribute;
import org.apache.directory.api.ldap.model.entry.DefaultAttribute;
import org.apache.directory.api.ldap.model.entry.DefaultEntry;
import org.apache.directory.api.ldap.model.entry.DefaultModification;
import org.apache.directory.api.ldap.model.entry.Entry;
import org.apache.directory.api.ldap.model.entry.Modification;
import org.apache.directory.api.ldap.model.entry.ModificationOperation;
import org.apache.directory.api.ldap.model.exception.LdapException;
import org.apache.directory.ldap.client.api.LdapNetworkConnection;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.ResponseEntity;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Controller;
import org.springframework.ui.ModelMap;
import org.springframework.validation.Errors;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.multipart.MultipartException;
import org.springframework.web.multipart.MultipartFile;
import org.springframework.web.servlet.mvc.support.RedirectAttributes;

@PreAuthorize("hasRole('ADMIN')")
@RequestMapping("/app/ldap/settings")
@Controller
public class controllerAppLdap {
	private static final Logger logger = Logger.getLogger(controllerAppLdap.class);
	/**
	 * View-model values added to every page this controller renders.
	 */
	private static String modulePath = "app/ldap/settings";
	private static String moduleId = "appLDAPSettings";
	private static String moduleTitle = "IRISIVDX Cloud";
	private static String moduleIcon = "zmdi-pin";
	/**
	 * Spring turns each comma-separated property into an array. schemaAttributes drives the JSON
	 * listing and the page headers, schemaAllAttributes drives the CSV columns and the import
	 * header mapping, and activeAttributes is returned as is to the page.
	 */
	@Value("${ldap.attributes}")
	private String schemaAttributes[];
	@Value("${ldap.allAttributes}")
	private String schemaAllAttributes[];
	@Value("${ldap.activeAttributes}")
	private String activeAttributes[];

	/**
	 * Static connection settings filled by readConfig and shared by every request. A key missing
	 * from the file leaves its field null. The value from the latest successful read stays in
	 * place until the next read.
	 */
	private static String dn;
	private static final int port = 389; // Default Port
	private static String user;
	private static String password;
	private static String host;
	private static String ou;

	@Autowired
	@Qualifier("dataSourceNMS")
	private DataSource dsNMS;

	@Autowired
	@Qualifier("dataSourceSwitch")
	private DataSource dsSwitch;

	/**
	 * Returns true only when the file opened and loaded. On an I/O failure the static fields keep
	 * their earlier values, but the false result makes createAdminConnection return null.
	 */
	private boolean readConfig() {
		boolean ok = false;// default path "/etc/coraltelecom/coralldap.conf"
		Properties properties = new Properties();
		logger.info("reading property file ");
		try {
			// The try-with-resources closes the stream right after loading, before the values are
			// copied out.
			try (InputStream inStream = new FileInputStream(new File("/etc/coraltelecom/coralldap.conf"))) {
				properties.load(inStream);
			}
			dn = properties.getProperty("ldap.dn");
			user = properties.getProperty("ldap.user");
			password = properties.getProperty("ldap.password");

			host = properties.getProperty("ldap.host");
			ou = properties.getProperty("ldap.ou");

			ok = true;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			logger.error("File Not Found" + e);
		} catch (IOException e) {
			e.printStackTrace();
			logger.error(e);
		}
		return ok;
	}

	@RequestMapping(value = "/ldapsettings", method = RequestMethod.GET)
	public String ldapsettings(ModelMap model, HttpServletRequest request, HttpServletResponse response)
			throws SQLException {
		model.addAttribute("modulePath", modulePath);
		model.addAttribute("moduleId", moduleId);
		model.addAttribute("moduleTitle", moduleTitle);
		model.addAttribute("moduleIcon", moduleIcon);
		model.addAttribute("pageTitle", "LDAP Settings");
		logger.info("LDAP Settings Page has been loaded...");
		return "app/ldap/settings/ldapsettings";
	}

	@RequestMapping(value = "/getldapsettings", method = RequestMethod.GET)
	@ResponseBody
	public LDAPSettings getLdapSettings() throws SQLException {
		LDAPSettings ldapSettings = new LDAPSettings();
		try {

			Properties prop = new Properties();
			InputStream input = null;
			String fileName = "/etc/coraltelecom/coralldap.conf";
			try {
				input = new FileInputStream(fileName);
				if (input != null) {
					prop.load(input);
					if (prop != null) {
						ldapSettings.setDn(prop.getProperty("ldap.dn").trim());
						ldapSettings.setUser(prop.getProperty("ldap.user").trim());
						ldapSettings.setPassword(prop.getProperty("ldap.password").trim());
						ldapSettings.setHost(prop.getProperty("ldap.host").trim());
						ldapSettings.setOu(prop.getProperty("ldap.ou").trim());
					}

				}
			} catch (IOException ex) {
				logger.error("Exception at loading LDAP config Error:", ex);
			} finally {
				if (input != null) {
					try {
						input.close();
					} catch (IOException ex) {
						logger.error("Exception at loading LDAP config Error:", ex);
					}
				}
			}
		} catch (Exception ex) {
			logger.error("error in getting Ldap Configuration Data", ex);
			ex.printStackTrace();
		}
		return ldapSettings;
	}

	@RequestMapping(value = "/savesettings", method = RequestMethod.POST)
	@ResponseBody
	public postInfo savesettings(HttpServletRequest request, HttpServletResponse response,
			@RequestParam("dn") String dn, @RequestParam("user") String user,
			@RequestParam("password") String password, @RequestParam("host") String host, @RequestParam("ou") String ou)
			throws SQLException, IllegalStateException, IOException {
		postInfo returnVal = new postInfo();
		try {
			// Each value becomes one key=value line in the properties file. A CR or LF would start
			// an extra line that could add or override keys when the file is read back.
			if (containsLineBreak(dn, user, password, host, ou)) {
				throw new IllegalArgumentException("LDAP settings must not contain line breaks");
			}
			LDAPSettings row = new LDAPSettings();
			row.setDn(dn);
			row.setUser(user);
			row.setPassword(password);
			row.setHost(host);
			row.setOu(ou);
			// CreateConfigurationFile returns 0 on success and 1 on any failure; status 1 in the
			// response means failure.
			int i = CreateConfigurationFile("/etc/coraltelecom/coralldap.conf", row);
			if (i == 1) {
				logger.error("Error in writing into \"" + "/etc/coraltelecom/coralldap.conf" + "\" File.");
				returnVal.setStatus(1);
				returnVal.setMessage("Error in writing into /etc/coraltelecom/coralldap.conf");
			} else {
				returnVal.setStatus(0);
				returnVal.setMessage("Ldap Settings Saved Successfully");
			}
		} catch (Exception ex) {
			returnVal.setStatus(1);
			returnVal.setMessage(ex.getMessage());
			logger.error("Error in savesettings LDAP", ex);
		}
		return returnVal;
	}

	/**
	 * Null values are skipped. The method returns true at the first value holding '\n' or '\r';
	 * for example "a\nb" returns true and "ab" returns false.
	 */
	private static boolean containsLineBreak(String... values) {
		for (String value : values) {
			if (value != null && (value.indexOf('\n') >= 0 || value.indexOf('\r') >= 0)) {
				return true;
			}
		}
		return false;
	}

	/*
	 * Method to create LDAP props File
	 */
	private int CreateConfigurationFile(String path, LDAPSettings row) {
		// Starts at 1, so any exception before the write completes reports failure.
		int status = 1;
		try {
			// Properties.load treats a backslash as an escape, so the password's backslashes are
			// doubled; a password a\b is written as a\\b and reads back as a\b. Files.write with
			// no options creates the file or truncates an existing one.
			List<String> lines = Arrays.asList("ldap.dn=" + row.getDn(), "ldap.user=" + row.getUser(),
					"ldap.password=" + row.getPassword().replace("\\", "\\\\"), "ldap.host=" + row.getHost(), "ldap.ou=" + row.getOu());
			Path file = Paths.get(path);
			Files.write(file, lines, Charset.forName("UTF-8"));
			status = 0;

		} catch (Exception ex) {
			logger.error("error in creating Ldap Configuration File", ex);
		}
		return status;
	}

	/**
	 * Shared Jackson node factory used to build the JSON listing.
	 */
	JsonNodeFactory factory = JsonNodeFactory.instance;

	// Creating a admin ldap connection
	public LdapNetworkConnection createAdminConnection() throws LdapException {
		// The file is re-read on every call, so saved settings take effect on the next request.
		// The method returns null when the file can't be read. A failed bind throws LdapException
		// to the caller, and the LdapException handler below redirects for it.
		if (readConfig()) {
			logger.info(host);
			logger.info(port);
			logger.info(user);
			LdapNetworkConnection conn = new LdapNetworkConnection(host, port);
			logger.info("Connected with ldap server : => " + conn + " : " + conn.isConnected()); // conn is the instance of the LdapNetworkConnection
			conn.bind(user, password);
			return conn;
		}
		return null;
	}

	public static String getDn() {
		return dn;
	}

	/**
	 * Changes the shared value used by every request until the next readConfig call overwrites it.
	 */
	public static void setDn(String dn) {
		controllerAppLdap.dn = dn;
	}

	public static String getOu() {
		return ou;
	}

	public static void setOu(String ou) {
		controllerAppLdap.ou = ou;
	}

	@RequestMapping("/ldaphome")
	public String ldapDirectory(HttpSession session, ModelMap model) throws LdapException {
		// The listing columns on the page come from the same attribute array that getHomePage uses
		// as JSON keys.
		model.addAttribute("headers", schemaAttributes);
		model.addAttribute("modulePath", modulePath);
		model.addAttribute("moduleId", moduleId);
		model.addAttribute("moduleTitle", moduleTitle);
		model.addAttribute("moduleIcon", moduleIcon);
		model.addAttribute("pageTitle", "LDAP Settings");
		logger.info("LDAP Home Page has been loaded...");
		return "app/ldap/settings/ldaphome";
	}

	// Attributes to be shown on ldap page
	@RequestMapping("/ldaphome/schemaAttributes")
	public @ResponseBody String[] getAttributes() {
		return activeAttributes;
	}

	// Controller method to ldap data in json structure
	@RequestMapping("/ldap/{id:[\\d]+}")
	public @ResponseBody String getHomePage(@PathVariable("id") long id) throws LdapException {
		// An empty string, not a JSON array, is returned when no connection could be made.
		LdapNetworkConnection connection = createAdminConnection();
		if (connection == null) {
			logger.info("createAdminConnection() => NULL");
			return "";
		}
		ArrayNode arrayNode = factory.arrayNode();
		users ldapUsers = new users();

		logger.info("Reading users");
		try {
			// Reads every entry under the configured base dn through the users helper.
			EntryCursor cursor = ldapUsers.getAllUsers(connection, dn);

			for (Entry entry : cursor) {
				ObjectNode jsonNode = factory.objectNode();
				jsonNode.put("dn", entry.getDn().toString());
				// Each object carries the configured ou, not a value read from the entry.
				jsonNode.put("ou", ou);

				for (int i = 0; i < schemaAttributes.length; i++) {

					Attribute attr = entry.get(schemaAttributes[i]);
					// A missing attribute is written as a single space, so every object has the
					// same keys.
					if (attr == null) {
						jsonNode.put(schemaAttributes[i], " ");
					} else {
						// Only the first line of the attribute's text form is used, and its text
						// after the first colon is trimmed; for "cn: Alice" the split gives ["cn",
						// " Alice"] and the stored value is "Alice".
						String splitString[] = attr.toString().split("\n")[0].split(":");
						jsonNode.put(schemaAttributes[i], splitString[1].trim());
					}
				}
				arrayNode.add(jsonNode);
			}
		} finally {
			try {
				connection.close();
			} catch (IOException e) {

				e.printStackTrace();
				logger.error("Error while closing LDAP connection");
			}
		}

		return arrayNode.toString();

	}

	@PostMapping("/ldap/users/export")
	@ResponseBody

	public String createCSV(HttpServletResponse response) throws LdapException, IOException {

		users ldapUsers = new users();

		LdapNetworkConnection connection = createAdminConnection();
		if (connection == null) {
			logger.info("createAdminConnection() => NULL");
			return "";
		}
		logger.info("Data Export start..");

		// The CSV is streamed straight into the response body as a download named
		// exportldapUsers.csv.
		ServletOutputStream outputStream = response.getOutputStream();
		response.setContentType("application/csv");
		response.addHeader("Content-disposition", "attachment; filename=exportldapUsers.csv");

		BufferedOutputStream bout = new BufferedOutputStream(outputStream);
		// The header row is the full attribute list in its configured order.
		CSVUtils.writeLine(Arrays.asList(schemaAllAttributes), bout);
		// Attribute with no values, used below as the probe passed to e.contains to test for
		// objectclass.
		DefaultAttribute attribute = new DefaultAttribute("objectclass");

		EntryCursor cursor = ldapUsers.getAllUsers(connection, dn);
		logger.info("Loading server data.. ");

		for (Entry e : cursor) {

			List<String> list = new ArrayList<>();

			for (int i = 0; i < schemaAllAttributes.length; i++) {

				// objectclass is left out of this loop; its value is appended as the last cell of
				// the row.
				if (!schemaAllAttributes[i].equals("objectclass")) {
					Attribute attr = e.get(schemaAllAttributes[i]);
					if (attr == null) {
						list.add(" ");
					} else {
						String splitString[] = attr.toString().split("\n")[0].split(":");
						// Unlike the JSON listing, the value keeps the leading space left after
						// the colon.
						list.add(splitString[1]);
					}
					logger.info("Data added into csv file");

				}
			}

			if (e.contains(attribute) && Arrays.asList(schemaAllAttributes).contains("objectclass")) {

				Attribute str = e.get("objectclass");
				// For text "objectClass: top" followed by "objectClass: inetOrgPerson", removing
				// the top line and trimming leaves "objectClass: inetOrgPerson"; splitting on ": "
				// gives ["objectClass", "inetOrgPerson"], and index 1 becomes the cell.
				String str1[] = str.toString().replaceAll("objectClass: top", "").trim().split(": ");

				list.add(str1[1]);

			} else {
				list.add("");
			}

			CSVUtils.writeLine(list, bout);
		}
		// The buffered stream is closed first so its remaining bytes are flushed before the
		// servlet stream and the connection are closed.
		bout.close();
		outputStream.close();
		connection.close();

		return "success";
	}

	// Single fIlE Upload mapping

	@PostMapping("/uploadcsv")
	@ResponseBody
	public postInfo singleFileUpload(@RequestParam("file") MultipartFile file,
			RedirectAttributes redirectAttributes) throws IOException, LdapException {
		postInfo result = new postInfo();
		LdapNetworkConnection connection = createAdminConnection();
		if (connection == null) {
			logger.info("createAdminConnection() => NULL");
			result.setStatus(1);
			result.setMessage("createAdminConnection() => NULL");
			return result;
		}
		int count = 0;
		logger.info("CSV upload start..");
		String cvsSplitBy = ",";
		String line = "";

		// The file-empty return closes the connection itself because it comes before the try whose
		// finally would do it.
		if (file.isEmpty()) {
			result.setStatus(1);
			result.setMessage("Please select a file to upload");
			connection.close();
			return result;
		}

		InputStream inputStream = file.getInputStream();

		BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));

		try {

			Map<String, Integer> map = new HashMap<String, Integer>();
			// Quotes are stripped from the header before the comma split. Each configured
			// attribute is mapped to its column index, or to -1 when the header lacks it.
			String header = bufferedReader.readLine().replaceAll("\"", "");
			String headerArray[] = header.split(cvsSplitBy);

			List<String> headerList = Arrays.asList(headerArray);
			for (String attr : schemaAllAttributes) {
				map.put(attr, headerList.indexOf(attr));
			}

			while ((line = bufferedReader.readLine()) != null) {

				// A quoted pair separated by a space, "a" "b", turns into a field boundary. The -1
				// limit keeps trailing empty fields so column indexes stay aligned with the
				// header.
				String str[] = line.replaceAll("\" \"", ",").split(cvsSplitBy, -1);
				if (ArrayUtils.isEmpty(str)) {
					break;
				}

				// A row is imported only when there is a telephonenumber column and the row has a
				// non-blank value in it, because that value becomes the entry's uid.
				if (map.get("telephonenumber") == -1 || str[map.get("telephonenumber")].trim().isEmpty()) {
					continue;
				}

				DefaultEntry entry = new DefaultEntry();

				// Built exactly as in saveentry, trailing space included, so the exists check
				// matches entries created by either path.
				String entryDn = "uid=" + str[map.get("telephonenumber")].trim() + "," + dn + " ";

				// Existing entries are not overwritten; they are only counted and reported as
				// duplicates.
				if (connection.exists(entryDn)) {
					count++;
					continue;
				}

				entry.setDn(entryDn);

				if (str[map.get("objectclass")].contains("|")) {

					String s = str[map.get("objectclass")].trim();
					// split takes a regex, and " | " means a single space or a single space, so it
					// splits on every space. "top | inetOrgPerson" gives ["top", "|",
					// "inetOrgPerson"], which is why indexes 0 and 2 are taken.
					String[] objctClass = s.split(" | ");
					entry.add("objectclass", new String[] { objctClass[0] });
					entry.add("objectclass", new String[] { objctClass[2] });

				} else {
					// Without a '|' the cell is treated as one class and added next to "top".
					entry.add("objectclass", new String[] { "top", str[map.get("objectclass")] });
				}

				// Every other mapped column with a non-empty cell is added trimmed,
				// telephonenumber included. uid is skipped because it comes from the DN.
				for (Map.Entry<String, Integer> m : map.entrySet()) {
					if (m.getValue() != -1 && !m.getKey().equals("uid") && !m.getKey().equals("objectclass")) {
						if (str[m.getValue()].equals("") || str[m.getValue()].isEmpty()) {
						} else {
							entry.add(m.getKey(), new String[] { str[m.getValue()].trim() });
						}

					}
				}

				// A failing add throws to the catch below and ends the import there. Rows added
				// before it stay in the directory.
				connection.add(entry);

			}

			logger.info("upload complete..");

			result.setStatus(0);
			// count holds only the rows skipped as existing DNs, not the rows added.
			result.setMessage("CSV Uploaded successfully. Duplicate Entry Founds(" + count
					+ ") Please search the records you have uploaded.");
			return result;
		} catch (LdapException | IOException e1) {
			e1.printStackTrace();
			result.setStatus(1);
			result.setMessage(e1.getMessage());
			logger.error(e1.getMessage(), e1);

		} finally {
			// Runs on both the success return and the error fall-through, closing the connection
			// and the reader over the upload stream.
			connection.close();
			bufferedReader.close();
		}
		return result;
	}

	// Update mapping

	@PostMapping("/ldap/{dn}/update")
	public ResponseEntity<?> updateUser(@PathVariable(value = "dn") String userDn,
			@Valid @RequestBody attributesInfo user, Errors errors) {
		postInfo returnValue = new postInfo();
		if (errors.hasErrors()) {
			returnValue.setStatus(0);
			returnValue.setMessage(errors.getAllErrors().get(0).getDefaultMessage());
			logger.error(errors.getAllErrors().get(0).getDefaultMessage());
			return ResponseEntity.ok(returnValue);
		}
		// An empty attribute name returns the default response with no change made.
		if (user.getAttributeName().isEmpty()) {
			return ResponseEntity.ok(returnValue);
		}
		String value = "";
		// A null or empty value is replaced by a single space, the same placeholder the listing
		// shows for missing attributes.
		if (user.getAttributeValue() == null || user.getAttributeValue().isEmpty()) {
			value = " ";
		} else {
			value = user.getAttributeValue().trim();
		}
		logger.info("Updating " + user.getAttributeName() + " with => " + value);

		// REPLACE_ATTRIBUTE overwrites all existing values of the attribute with this single
		// value.
		Modification m = new DefaultModification(ModificationOperation.REPLACE_ATTRIBUTE, user.getAttributeName(),
				value);
		
		LdapNetworkConnection connection = null;
		try {
			connection = createAdminConnection();
			if (connection != null) {
				connection.modify(user.getDn(), m);
				returnValue.setMessage("successfull");
				returnValue.setStatus(1);
				connection.close();
			}

		} catch (LdapException | IOException e1) {
			e1.printStackTrace();

		} finally {
			if (connection != null) {
				try {
					connection.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return ResponseEntity.ok(returnValue);
	}

	// update ldap

	public postInfo updateUser(LdapNetworkConnection connection, String userDn, String value) {
		if (value.isEmpty()) {
			value = " ";
		}
		logger.info("Updating Extension Name in Ldap => " + value);
		postInfo returnValue = new postInfo();
		try {

			Modification m = new DefaultModification(ModificationOperation.REPLACE_ATTRIBUTE, "displayname", value);
			if (connection != null) {
				connection.modify(userDn, m);
				returnValue.setMessage("successfull");
				returnValue.setStatus(0);
				logger.info("Updation successfull !!! " + userDn + ", " + value);
			} else {
				returnValue.setMessage("Updation unsuccessfull as no connection to LDAP. " + userDn + ", " + value);
				returnValue.setStatus(0);
				logger.info("Updation unsuccessfull as no connection to LDAP. " + userDn + ", " + value);
			}

		} catch (LdapException e1) {
			returnValue.setStatus(1);
			returnValue.setMessage(e1.getMessage());
			logger.error(e1.getMessage(), e1);
		}
		return returnValue;
	}

	/**
	 * A multipart failure, such as a rejected upload, redirects to the directory page with the
	 * cause's message as a flash attribute.
	 */
	@ExceptionHandler(MultipartException.class)
	public String handleError2(MultipartException e, RedirectAttributes redirectAttributes) {

		redirectAttributes.addFlashAttribute("message", e.getCause().getMessage());
		return "redirect:/app/ldap/settings/ldaphome";

	}

	/**
	 * Handles LdapException thrown by this controller's handlers, for example a failed bind inside
	 * createAdminConnection, with the same redirect.
	 */
	@ExceptionHandler(LdapException.class)
	public String handleErrorLdap(LdapException e, RedirectAttributes redirectAttributes) {

		redirectAttributes.addFlashAttribute("message", e.getMessage());
		return "redirect:/app/ldap/settings/ldaphome";

	}

	@GetMapping("/ldap/uploadStatus")
	public String uploadStatus() {
		return "redirect:/app/ldap/settings/ldaphome";
	}

	// Replace Method

	private postInfo replaceAttribute(LdapNetworkConnection connection, String attribute, String id) {

		userInfo user = new userInfo();
		aModification m = new aModification();
		user.setUid(id);
		user.setAttribute(attribute);
		postInfo info = m.replaceAttribut(connection, user, "John");

		return info;

	}

	// Remove Attribute Method

	private postInfo removeAttribute(LdapNetworkConnection connection, String attribute, String id) {

		userInfo user = new userInfo();
		aModification m = new aModification();
		user.setUid(id);
		user.setAttribute(attribute);
		postInfo info = m.removeAttribute(connection, user);

		return info;

	}

	// Add Attribute Method

	private postInfo addAttribute(LdapNetworkConnection connection, String id) {

		aModification m = new aModification();

		userInfo user = new userInfo();
		user.setUid(id);


		postInfo info = m.addAttribute(connection, user);

		return info;

	}

	// Add User Method

	private postInfo addUser(LdapNetworkConnection connection, String dn, postInfo returnValue, users ldapUsers,
			String id) {

		userInfo user = new userInfo();

		user.setUid(id);
		user.setCn("DU");
		user.setDisplayName("DU");
		user.setDn(dn);
		user.setObjectClass("inetOrgPerson");
		user.setPhone("0001");
		user.setSn("Demo");
		
		postInfo info = ldapUsers.addUser(connection, user);
		return info;
	}

	// Delete User Method

	@PostMapping("/ldap/{dn}/delete")
	@ResponseBody
	public postInfo Deletuser(@PathVariable(value = "dn") String userDn) throws IOException {
		postInfo returnValue = new postInfo();
		logger.info("dn value" + userDn);
		LdapNetworkConnection connection = null;
		try {
			connection = createAdminConnection();

			if (connection == null) {
				logger.info("createAdminConnection() => NULL");
				returnValue.setStatus(1);
				returnValue.setMessage("createAdminConnection() => NULL");
				return returnValue;
			}
			if (connection != null) {
				connection.delete(userDn);
				returnValue.setMessage("successfull");
				logger.info("Entry deleted Succesfull");
				returnValue.setStatus(1);
				connection.close();
			}
		} catch (LdapException e1) {

			logger.info("not deleted dn");
			logger.error("error produce in ldap delete value " + e1);
			returnValue.setStatus(0);

		}

		return returnValue;
	}

	@PostMapping("/ldap/save")
	@ResponseBody
	public postInfo saveentry(HttpServletRequest request, HttpServletResponse response,
			@RequestParam("telephone") @PreventHTMLInjection String telephone,
			@RequestParam("cn") @PreventHTMLInjection String cn, @RequestParam("sn") @PreventHTMLInjection String sn,
			@RequestParam("deptnum") @PreventHTMLInjection String deptnum, @RequestParam("discrpt") @PreventHTMLInjection String discrpt,
			@RequestParam("dispname") @PreventHTMLInjection String dispname, @RequestParam("mail") @PreventHTMLInjection String mail,
			@RequestParam("empnum") @PreventHTMLInjection String empnum, @RequestParam("emptype") @PreventHTMLInjection String emptype,
			@RequestParam("givename") @PreventHTMLInjection String givename, @RequestParam("mobile") @PreventHTMLInjection String mobile
			) throws IOException, LdapException {
		postInfo returnValue = new postInfo();
		// The connection is opened before the checks. The finally below closes it on every path,
		// the early returns inside the try included.
		LdapNetworkConnection connection = createAdminConnection();
		if(telephone.equalsIgnoreCase("undefined")) { telephone="";  }
		if(cn.equalsIgnoreCase("undefined")) { cn="";  }
		if(sn.equalsIgnoreCase("undefined")) { sn="";  }
		if(deptnum.equalsIgnoreCase("undefined")) { deptnum="";  }
		if(discrpt.equalsIgnoreCase("undefined")) { discrpt="";  }
		if(dispname.equalsIgnoreCase("undefined")) { dispname="";  }
		if(mail.equalsIgnoreCase("undefined")) { mail="";  }
		if(empnum.equalsIgnoreCase("undefined")) { empnum="";  }
		if(emptype.equalsIgnoreCase("undefined")) { emptype="";  }
		if(givename.equalsIgnoreCase("undefined")) { givename="";  }
		if(mobile.equalsIgnoreCase("undefined")) { mobile="";  }
		try {
			
			
			
			if (connection == null) {
				logger.info("createAdminConnection() => NULL");
				returnValue.setStatus(1);
				returnValue.setMessage("createAdminConnection() => NULL");
				return returnValue;
			}
			if (!telephone.isEmpty()) {
				// The telephone number becomes the uid. The untrimmed value is still stored as
				// telephonenumber below.
				String entryDn = "uid=" + telephone.trim() + "," + dn + " ";
				logger.info(entryDn);
				
				DefaultEntry entry = new DefaultEntry();
				if (connection.exists(entryDn)) {
					logger.info("Entry already found in ldap database ");
					returnValue.setStatus(1);
					returnValue.setMessage("Entry already found in ldap database");
					return returnValue;
				}
				entry.setDn(entryDn);
				entry.add("objectclass", new String[] { "top", "inetOrgPerson" });

				if (!cn.isEmpty()) {
					entry.add("cn", new String[] { cn });
				}
				if (!sn.isEmpty()) {
					entry.add("sn", new String[] { sn });
				}
				if (!deptnum.isEmpty()) {
					entry.add("departmentnumber", new String[] {deptnum });
				}
				if (!discrpt.isEmpty()) {
					entry.add("description", new String[] {discrpt });
				}
				if (!dispname.isEmpty()) {
					entry.add("displayname", new String[] { dispname });
				}
				if (!mail.isEmpty()) {
					entry.add("mail", new String[] { mail });
				}
				if (!empnum.isEmpty()) {
					entry.add("employeenumber", new String[] {empnum });
				}
				if (!emptype.isEmpty()) {
					entry.add("employeetype", new String[] { emptype });
				}
				if (!givename.isEmpty()) {
					entry.add("givenname", new String[] { givename });
				}
				if (!mobile.isEmpty()) {
					entry.add("mobile", new String[] { mobile });
				}
				entry.add("telephonenumber", new String[] { telephone });
	            connection.add(entry);
				returnValue.setStatus(1);
				returnValue.setMessage("Entry succesfully in ldap database");

			}
		} catch (LdapException e1) {
			logger.info("add entry in ldap server");
			logger.error("error produce in ldap server value " + e1);
			returnValue.setStatus(0);

		}  finally {

			if (connection != null) {
				connection.close();
			}

		}

		return returnValue;
	}

}
