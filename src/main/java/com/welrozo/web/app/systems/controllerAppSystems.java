/*
 * Serves the system administration pages and JSON endpoints under /app/systems: power-off and
 * reboot confirmation, system checks, backup and restore, log browsing, syslog, network interface,
 * DHCP, cron, SIP trunk and gateway profile files, disk mounting, ban lists and live call views.
 * Handlers follow a few recurring paths. Page handlers fill the shared module attributes and
 * return a view name. Action handlers read a JSON or form body, pass it to a DAO, to the injected
 * systemInfo or to an external command, and return a postInfo or actionInfo. File editors read a
 * system file line by line into a list, swap chosen lines and write the whole list back. Each
 * editor rebuilds its keys with the same walk as its reader, so the client must send back the keys
 * the matching read endpoint produced.
 */
package com.welrozo.web.app.systems;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.welrozo.app.config.classes.actionInfo;
import com.welrozo.app.config.classes.commandResult;
import com.welrozo.app.config.classes.postInfo;
import com.welrozo.app.config.env.systemInfo;
import com.welrozo.app.config.security.StringRequestParam;
import com.welrozo.app.config.security.user;
import com.welrozo.web.app.billing.billingActionInfo;
import com.welrozo.web.app.billing.daobillingReport;
import com.welrozo.web.app.complaint.commandDialer;
import com.welrozo.web.app.nms.databaseUtilities;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Random;
import java.util.Scanner;
import java.util.UUID;

import javax.naming.NamingException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.sql.DataSource;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathFactory;
import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;
import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.ArrayUtils;
import org.apache.log4j.Logger;
import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.type.TypeReference;
import org.quartz.CronScheduleBuilder;
import org.quartz.JobBuilder;
import org.quartz.JobDataMap;
import org.quartz.JobDetail;
import org.quartz.JobKey;
import org.quartz.Scheduler;
import org.quartz.TriggerBuilder;
import org.quartz.TriggerKey;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.core.env.Environment;
import org.springframework.core.io.ClassPathResource;
import org.springframework.core.io.Resource;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.security.authentication.AnonymousAuthenticationToken;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.ui.ModelMap;
import org.springframework.util.FileCopyUtils;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.multipart.MultipartFile;
import org.springframework.web.servlet.mvc.support.RedirectAttributes;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Controller for the systems module.
 *
 * Endpoints under /app/systems that read and rewrite system config files. The returned actionInfo
 * uses status 0 for success and 1 for failure.
 *
 * Spring MVC controller under /app/systems. It renders the system pages and serves JSON that it
 * gets from a service on port 8989 and from the switch and NMS databases.
 */
@Controller
@RequestMapping(value = "/app/systems")
public class controllerAppSystems {

    // Access to shell command executor
    @Autowired
    systemInfo sysInfo;

    /**
     * Supplies the system.backupfolder property that every backup handler reads; each handler
     * falls back to a fixed folder when the property is unset.
     */
    @Autowired
    Environment env;

    /**
     * Switch database, used for the DSS key and account grids and for the extension and RLU
     * lookups that enrich live channel data.
     */
    @Autowired
    @Qualifier("dataSourceSwitch")
    private DataSource dataSourceSwitch;

    @Autowired
    @Qualifier("dataSourceCoralApps")
    private DataSource dataSourceCoralApps;

    /**
     * Scheduler database, read directly only to count existing jobs in the dboptimization group
     * before a new schedule is added.
     */
    @Autowired
    @Qualifier("dataSourceScheduler")
    private DataSource dataSourceScheduler;

    /**
     * NMS database, queried for the node whose currentstatus is master; that node's address
     * becomes the host of the live channels request.
     */
    @Autowired
    @Qualifier("dataSourceNMS")
    private DataSource dsNMS;

    /**
     * Quartz scheduler that receives the database optimization job and its daily cron trigger.
     */
    @Autowired
    Scheduler scheduler;

    private static final Logger logger = Logger.getLogger(controllerAppSystems.class);
    /**
     * View-name prefix: page handlers return it plus a page name and also put it in every page
     * model.
     */
    private static String modulePath = "app/systems";
    private static String moduleId = "appSystems";
    private static String moduleTitle = "IRISIVDX Cloud";
    private static String moduleIcon = "zmdi-desktop-windows";
    private static String servercode = "s1";
    /**
     * Filled from the exclusion properties each time the log browser runs, and read by its file
     * filter. Because these lists are static they are shared by all requests, and a list keeps its
     * last value when a later config file lacks that property.
     */
    private static List<String> excludefileext;
    private static List<String> excludefoldername;

//Shutdown start
    @RequestMapping(value = {"/shutdown"}, method = RequestMethod.GET)
    public String shutdown(ModelMap model, Authentication auth) throws NamingException, SQLException {

        // Set the model attributes  
        model.addAttribute("modulePath", modulePath);
        model.addAttribute("moduleId", moduleId);
        model.addAttribute("moduleTitle", moduleTitle);
        model.addAttribute("moduleIcon", moduleIcon);
        model.addAttribute("pageTitle", "Shutdown");

        // Draws the confirmation number: nextInt(900000) yields 0 to 899999, so n always falls
        // between 100000 and 999999 and always has six digits.
        Random rnd = new Random();
        int n = 100000 + rnd.nextInt(900000);
        // The number is stored through user.setTokenShutdown and also shown on the page; the POST
        // handler below runs the command only when the body echoes this exact value back.
        user.setTokenShutdown(n);
        model.addAttribute("randomNumber", n);
        return modulePath + "/shutdown";
    }

    /**
     * Second half of the shutdown confirmation. The page posts JSON with randomNumber, and only a
     * match with the stored shutdown token runs the power-off command; any other value returns
     * status -1 with "Invalid token".
     */
    @RequestMapping(value = "/shutdown", method = RequestMethod.POST)
    @ResponseBody
    public postInfo shutdownExecute(ModelMap model, HttpServletRequest request, Authentication auth) throws NamingException, SQLException, IOException, InterruptedException {

        postInfo returnValue = new postInfo();
        ObjectMapper mapper = new ObjectMapper();
        // The whole request body is read as one JSON document, which must carry the randomNumber
        // field.
        String jsonbody = IOUtils.toString(request.getInputStream());
        JsonNode formData = mapper.readTree(jsonbody);
        // The principal is cast to the application's user type, which holds the token written when
        // the confirmation page was rendered.
        user currentUser = (user) auth.getPrincipal();

        // A non-numeric randomNumber reads as 0 through asInt, which is below the 100000 minimum,
        // so it can never equal the token.
        if (currentUser.getTokenShutdown() == formData.get("randomNumber").asInt()) {
            logger.info(currentUser.getFullName() + " initiated shutdown ");
            returnValue.setStatus(0);
            // The command text is split on single spaces into separate ProcessBuilder arguments,
            // so no shell parses it.
            String cmd = "shutdown -h now";
            ProcessBuilder pb = new ProcessBuilder();
            pb.command(cmd.split(" "));
            Process process = pb.start();
            // The request thread blocks until the command exits; only then is its output read.
            process.waitFor();

            // Each stdout line is appended to the message after a CRLF and logged at info level;
            // status stays 0 unless stderr has output.
            BufferedReader stdInput = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String s;
            while ((s = stdInput.readLine()) != null) {
                returnValue.setMessage(returnValue.getMessage() + "\r\n" + s);
                logger.info("Shutdown : " + s);
            }
            // Stderr is read after stdout. Any line there switches the status to -1 but keeps the
            // text gathered so far, so the reply shows both streams.
            BufferedReader stdError = new BufferedReader(new InputStreamReader(process.getErrorStream()));
            while ((s = stdError.readLine()) != null) {
                returnValue.setStatus(-1);
                returnValue.setMessage(returnValue.getMessage() + "\r\n" + s);
                logger.error("Shutdown : " + s);
            }

        } else {
            // A wrong or stale number leaves the machine running and reports the token error.
            returnValue.setStatus(-1);
            returnValue.setMessage("Invalid token");
        }
        return returnValue;
    }
//Shutdown end

//reboot start
    @RequestMapping(value = {"/reboot"}, method = RequestMethod.GET)
    public String reboot(ModelMap model, Authentication auth) throws NamingException, SQLException {

        // Set the model attributes  
        model.addAttribute("modulePath", modulePath);
        model.addAttribute("moduleId", moduleId);
        model.addAttribute("moduleTitle", moduleTitle);
        model.addAttribute("moduleIcon", moduleIcon);
        model.addAttribute("pageTitle", "Reboot");

        // Same six-digit range as the shutdown page, but stored as the reboot token, so a number
        // from one page cannot confirm the other action.
        Random rnd = new Random();
        int n = 100000 + rnd.nextInt(900000);
        user.setTokenReboot(n);
        model.addAttribute("randomNumber", n);
        return modulePath + "/reboot";
    }

    //System check start
    @RequestMapping(value = {"/check"}, method = RequestMethod.GET)
    public String check(ModelMap model, Authentication auth) throws NamingException, SQLException {

        // Set the model attributes  
        model.addAttribute("modulePath", modulePath);
        model.addAttribute("moduleId", moduleId);
        model.addAttribute("moduleTitle", moduleTitle);
        model.addAttribute("moduleIcon", moduleIcon);
        model.addAttribute("pageTitle", "System check");

        return modulePath + "/check";
    }

    /**
     * Mirrors the shutdown POST: the echoed randomNumber must equal the reboot token, then the
     * reboot command runs without a shell and its output becomes the message.
     */
    @RequestMapping(value = "/reboot", method = RequestMethod.POST)
    @ResponseBody
    public postInfo rebootExecute(ModelMap model, HttpServletRequest request, Authentication auth) throws NamingException, SQLException, IOException, InterruptedException {
        postInfo returnValue = new postInfo();
        ObjectMapper mapper = new ObjectMapper();
        String jsonbody = IOUtils.toString(request.getInputStream());
        JsonNode formData = mapper.readTree(jsonbody);
        user currentUser = (user) auth.getPrincipal();
        // The reboot token is compared, not the shutdown token; a non-numeric value reads as 0 and
        // fails.
        if (currentUser.getTokenReboot() == formData.get("randomNumber").asInt()) {

            logger.info(currentUser.getFullName() + " initiated reboot ");

            returnValue.setStatus(0);
            String cmd = "reboot";
            ProcessBuilder pb = new ProcessBuilder();
            pb.command(cmd.split(" "));
            Process process = pb.start();
            // The handler waits for the reboot command to return before it builds the reply.
            process.waitFor();

            BufferedReader stdInput = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String s;
            while ((s = stdInput.readLine()) != null) {

                returnValue.setMessage(returnValue.getMessage() + "\r\n" + s);
                logger.info("Reboot : " + s);


            }
            BufferedReader stdError = new BufferedReader(new InputStreamReader(process.getErrorStream()));
            // Any stderr output marks the reply as failed, although the command has already run by
            // this point.
            while ((s = stdError.readLine()) != null) {

                returnValue.setStatus(-1);
                returnValue.setMessage(returnValue.getMessage() + "\r\n" + s);
                logger.error("Reboot : " + s);
            }

        } else {
            returnValue.setStatus(-1);
            returnValue.setMessage("Invalid token");
        }

        return returnValue;
    }

    //Update ipnonlocalbind
    @RequestMapping(value = "/ipnonlocalbind", method = RequestMethod.POST)
    @ResponseBody
    public postInfo ipNonLocalBindCheck(ModelMap model, HttpServletRequest request) throws NamingException, SQLException,
            IOException {
        // The check endpoints share one shape: read an isUpdate flag from the JSON body, run the
        // matching systemInfo setter when it is true, then return the getter's result, which shows
        // the state after any change.
        ObjectMapper mapper = new ObjectMapper();
        String jsonbody = IOUtils.toString(request.getInputStream());
        JsonNode formData = mapper.readTree(jsonbody);
        // isUpdate is read with asBoolean, so a text value such as "yes" counts as false and only
        // the current state is reported.
        if (formData.get("isUpdate").asBoolean()) {            
            sysInfo.setIpNonlocalBind();
        }

        // The getter runs in both cases, so the reply always describes the current non-local bind
        // setting.
        return sysInfo.getIpNonlocalBind();
    }

    @RequestMapping(value = "/schedulerdatabase", method = RequestMethod.POST)
    @ResponseBody
    public postInfo schedulerDatabaseCheck(ModelMap model, HttpServletRequest request) throws NamingException, SQLException,
            IOException {
        ObjectMapper mapper = new ObjectMapper();
        String jsonbody = IOUtils.toString(request.getInputStream());
        JsonNode formData = mapper.readTree(jsonbody);
        // When isUpdate is true the scheduler database setting is applied before it is read back.
        if (formData.get("isUpdate").asBoolean()) {
            sysInfo.setSchedulerDatabase();
            
        }

        return sysInfo.getSchedulerDatabase();
    }

    @RequestMapping(value = "/servercodecombination", method = RequestMethod.POST)
    @ResponseBody
    public postInfo serverCodeCombinationCheck(ModelMap model, HttpServletRequest request) throws NamingException, SQLException,
            IOException {
        ObjectMapper mapper = new ObjectMapper();
        String jsonbody = IOUtils.toString(request.getInputStream());
        JsonNode formData = mapper.readTree(jsonbody);
        // The setter runs before the getter, so a successful update is visible in this same reply.
        if (formData.get("isUpdate").asBoolean()) {
            sysInfo.setServerCodeCombination();
        }

        return sysInfo.getServerCodeCombination();
    }

    @RequestMapping(value = "/hostnamecombination", method = RequestMethod.POST)
    @ResponseBody
    public postInfo hostNameCombinationCheck(ModelMap model, HttpServletRequest request) throws NamingException, SQLException,
            IOException {
        ObjectMapper mapper = new ObjectMapper();
        String jsonbody = IOUtils.toString(request.getInputStream());
        JsonNode formData = mapper.readTree(jsonbody);
        // Host name combination follows the same flag-then-read order as the other checks.
        if (formData.get("isUpdate").asBoolean()) {
            sysInfo.setHostNameCombination();
        }

        return sysInfo.getHostNameCombination();
    }

    @RequestMapping(value = "/pingtohostname", method = RequestMethod.POST)
    @ResponseBody
    public postInfo pingToHostNameCheck(ModelMap model, HttpServletRequest request) throws NamingException, SQLException,
            IOException {
        ObjectMapper mapper = new ObjectMapper();
        String jsonbody = IOUtils.toString(request.getInputStream());
        JsonNode formData = mapper.readTree(jsonbody);
        // Ping to the host name is re-run only on request; otherwise the stored result is read
        // back.
        if (formData.get("isUpdate").asBoolean()) {
            sysInfo.setPingToHostName();
        }

        return sysInfo.getPingToHostName();
    }

    @RequestMapping(value = "/pingtohostnamedomain", method = RequestMethod.POST)
    @ResponseBody
    public postInfo pingToHostNameDomainCheck(ModelMap model, HttpServletRequest request) throws NamingException, SQLException,
            IOException {
        ObjectMapper mapper = new ObjectMapper();
        String jsonbody = IOUtils.toString(request.getInputStream());
        JsonNode formData = mapper.readTree(jsonbody);
        // Same order for the ping that includes the domain part of the host name.
        if (formData.get("isUpdate").asBoolean()) {
            sysInfo.setPingToHostNameDomain();
        }

        return sysInfo.getPingToHostNameDomain();
    }

    @RequestMapping(value = "/rluinfo", method = RequestMethod.POST)
    @ResponseBody
    public postInfo RLUInfoCheck(ModelMap model, HttpServletRequest request) throws NamingException, SQLException,
            IOException,
            ParserConfigurationException, SAXException, TransformerException {
        ObjectMapper mapper = new ObjectMapper();
        String jsonbody = IOUtils.toString(request.getInputStream());
        JsonNode formData = mapper.readTree(jsonbody);
        // The RLU setter may raise the XML and parser exceptions declared on this method; they are
        // not caught here.
        if (formData.get("isUpdate").asBoolean()) {
            sysInfo.setRLUInfo();
        }

        return sysInfo.getRLUInfo();
    }

    @RequestMapping(value = "/configuredb", method = RequestMethod.POST)
    @ResponseBody
    public postInfo ConfigureDBCheck(ModelMap model, HttpServletRequest request) throws NamingException, SQLException,
            IOException,
            ParserConfigurationException, SAXException, TransformerException {
        // Unlike the other checks no body is read, and every call runs the configure step and
        // returns its result.
        return sysInfo.setConfigureDB();
    }

//Backup-Restore start
    @RequestMapping(value = {"/backuprestore"}, method = RequestMethod.GET)
    public String backupRestore(ModelMap model, Authentication auth) throws NamingException, SQLException {

        // Set the model attributes  
        model.addAttribute("modulePath", modulePath);
        model.addAttribute("moduleId", moduleId);
        model.addAttribute("moduleTitle", moduleTitle);
        model.addAttribute("moduleIcon", moduleIcon);
        model.addAttribute("pageTitle", "Backup/Restore");

        return modulePath + "/backuprestore";
    }

    //Backup list start
    @RequestMapping(value = "/backuplist", method = RequestMethod.POST)
    @ResponseBody
    public List<Map<String, String>> backupList(ModelMap model, HttpServletRequest request) throws NamingException, SQLException, IOException,
            ParserConfigurationException, SAXException, TransformerException {
        // The folder comes from the system.backupfolder property and defaults to the fixed backup
        // path.
        String backupFolderPath = env.getProperty("system.backupfolder", "/var/sipserver/backup");
        File backupFolder = new File(backupFolderPath);
        // File names and formatted modification times are built as two parallel lists and joined
        // by index below.
        ArrayList<String> names = new ArrayList<>(Arrays.asList(backupFolder.list()));
        ArrayList<String> _datemodified1 = new ArrayList<>();

        for (String filename : names) {
            File _file = new File(backupFolderPath + "/" + filename);
            long _datemodified = _file.lastModified();
            // Dates are month first with a 24-hour clock, following the MM/dd/yyyy HH:mm:ss
            // pattern.
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
            _datemodified1.add(sdf.format(_datemodified));
        }
        List<Map<String, String>> row = new ArrayList<>();
        // Each row becomes a map with the keys filename and datemodified, which the JSON reply
        // turns into one object per backup.
        for (int i = 0; i < backupFolder.list().length; i++) {
            Map<String, String> _map = new HashMap<>();
            _map.put("filename", names.get(i));
            _map.put("datemodified", _datemodified1.get(i));
            row.add(_map);
        }
        return row;
    }

    //Restore start
    @RequestMapping(value = "/restore", method = RequestMethod.POST)
    @ResponseBody
    public postInfo backupRestore(ModelMap model, HttpServletRequest request) throws NamingException, SQLException, IOException,
            ParserConfigurationException, SAXException, TransformerException {
        actionInfo _actionInfo = new actionInfo();
        // The DAO is created per request; after the restore it sends the alert command that
        // records the event.
        daoAutoProvision _daoAutoProvision = new daoAutoProvision();
        String _CLIcommand = "";
        ObjectMapper mapper = new ObjectMapper();
        String jsonbody = IOUtils.toString(request.getInputStream());
        JsonNode formData = mapper.readTree(jsonbody);

        // only the last name element is used, and it must be a plain file name without shell characters
        String backupSetName = new File(String.valueOf(formData.get("backupSetName").getTextValue())).getName();
        // The first character may not be '-', so a name cannot be read as an option; later
        // characters may include it. For example "set1.tar" passes, while "-x" and "a b" are
        // refused.
        if (!backupSetName.matches("[A-Za-z0-9._:+@,=][A-Za-z0-9._:+@,=-]*")) {
            postInfo invalidVal = new postInfo();
            invalidVal.setStatus(-1);
            invalidVal.setMessage("Invalid backup set");
            return invalidVal;
        }

        // The checked name is appended after one space to the restore command and run through
        // systemInfo.execute; the reply below does not use that command's output.
        sysInfo.execute("/usr/bin/sipserver_restore " + backupSetName);

        postInfo returnVal = new postInfo();
        returnVal.setStatus(0);
        returnVal.setMessage("Backup restored, from command line please execute : extension update restore directory");

        // The alert command goes through daoAutoProvision.commandaction; its result is kept in
        // _actionInfo, while the reply stays the fixed success message.
        _CLIcommand = "nmsalert create backup backup restored";
        _actionInfo = _daoAutoProvision.commandaction(_CLIcommand.trim());

        return returnVal;
    }

    //Immediate Backup start
    @RequestMapping(value = "/immediatebackup", method = RequestMethod.POST)
    @ResponseBody
    public postInfo immediateBackup(ModelMap model, HttpServletRequest request) throws NamingException, SQLException, IOException,
            ParserConfigurationException, SAXException, TransformerException {
        actionInfo _actionInfo = new actionInfo();
        // The DAO here only sends the alert after the backup script has run.
        daoAutoProvision _daoAutoProvision = new daoAutoProvision();
        String _CLIcommand = "";
        // The backup script runs with no arguments; if execute returns, the reply is status 0.
        sysInfo.execute("/usr/bin/sipserver_backup");

        postInfo returnVal = new postInfo();
        returnVal.setStatus(0);
        returnVal.setMessage("Backup done");

        // Records the backup event through the same alert command path as restore and delete.
        _CLIcommand = "nmsalert create backup backup taken";
        _actionInfo = _daoAutoProvision.commandaction(_CLIcommand.trim());

        return returnVal;
    }

    //Delete backup start
    @RequestMapping(value = "/deletebackup", method = RequestMethod.POST)
    @ResponseBody
    public postInfo deleteBackup(ModelMap model, HttpServletRequest request) throws NamingException, SQLException, IOException,
            ParserConfigurationException, SAXException, TransformerException {
        actionInfo _actionInfo = new actionInfo();
        daoAutoProvision _daoAutoProvision = new daoAutoProvision();
        String _CLIcommand = "";
        ObjectMapper mapper = new ObjectMapper();
        String jsonbody = IOUtils.toString(request.getInputStream());
        JsonNode formData = mapper.readTree(jsonbody);

        String backupFolderPath = env.getProperty("system.backupfolder", "/var/sipserver/backup");

        // only the last name element is used, so the file stays inside the backup folder
        File file = new File(backupFolderPath + "/" + new File(String.valueOf(formData.get("backupSetName").getTextValue())).getName());
        // The reply does not depend on what delete returns; a missing file also reports removal.
        file.delete();

        postInfo returnVal = new postInfo();
        returnVal.setStatus(0);
        returnVal.setMessage("Backup set removed");

        // The removal event is recorded through the alert command even when nothing was deleted.
        _CLIcommand = "nmsalert create backup backup removed";
        _actionInfo = _daoAutoProvision.commandaction(_CLIcommand.trim());

        return returnVal;
    }

    //Download start
    @RequestMapping(value = "/backupdownload/{fileName:.+}", method = RequestMethod.GET)
    public void downloadBackup(ModelMap model, HttpServletResponse response, HttpServletRequest request, @PathVariable("fileName") String fileName)
            throws NamingException, SQLException, IOException, ParserConfigurationException, SAXException, TransformerException {
        // The {fileName:.+} pattern keeps the text after the last dot as part of the name, which
        // Spring MVC would otherwise strip as a format suffix.
        String backupFolderPath = env.getProperty("system.backupfolder", "/var/sipserver/backup");
        File file = new File(backupFolderPath + "/" + fileName);
        // A missing file ends the call with an empty response and no error status.
        if (file.exists()) {

            //set the content type & content-length
            response.setContentType("application/octet-stream");
            // The file length is cast to int for the header, so only sizes up to
            // Integer.MAX_VALUE, about 2 GiB, fit.
            response.setContentLength((int) file.length());

            //set the header key & value
            response.addHeader("Content-Disposition", "attachment; filename=" + fileName);

            //Copy bytes from source to target(outputstream)
            FileInputStream inStream = new FileInputStream(file);
            try {
                OutputStream outStream = response.getOutputStream();
                // Copies in 4 KB chunks and writes only bytesRead bytes each round, so the last
                // short chunk is sent at its real length.
                byte[] buffer = new byte[4096];
                int bytesRead = -1;

                // write bytes read from the input stream into the output stream
                while ((bytesRead = inStream.read(buffer)) != -1) {
                    outStream.write(buffer, 0, bytesRead);
                }

                inStream.close();
                outStream.close();
                outStream.flush();
            } catch (IOException ex) {
                // A copy failure is only printed; the client may receive a partial file.
                ex.printStackTrace();
            }
        }
    }

    //Upload start
    @PostMapping("/backupupload")
    public String handleFileUpload(@RequestParam("file") MultipartFile file,
            RedirectAttributes redirectAttributes) throws IOException {
        // Same backup folder property and default as the other backup handlers.
        String backupFolderPath = env.getProperty("system.backupfolder", "/var/sipserver/backup");
        byte[] bytes = file.getBytes();
        // only the last name element is used, so the file stays inside the backup folder
        Path path = Paths.get(backupFolderPath + "/" + new File(file.getOriginalFilename().replace(" ", "_")).getName());
        // Files.write creates the file, or overwrites one that already has the same name, with the
        // uploaded bytes.
        Files.write(path, bytes);
        // The same cleaned name is rebuilt to set the read permission on the file just written;
        // for "my backup.tar" both paths end in "my_backup.tar".
        File file1 = new File(backupFolderPath + "/" + new File(file.getOriginalFilename().replace(" ", "_")).getName());
        if (file1.exists()) {
            file1.setReadable(true);
        }
        // A fresh UUID as the query string gives each redirect to the backup page a different URL.
        return "redirect:/app/systems/backuprestore?" + UUID.randomUUID().toString();
    }
//backup end

    // OS-Logging start

    @RequestMapping(value = "/logpath")
    public String logpath(HttpSession session,
            ModelMap model,
            HttpServletRequest request) throws IOException {

        // Set the model attributes  
        model.addAttribute("modulePath", modulePath);
        model.addAttribute("moduleId", moduleId);
        model.addAttribute("moduleTitle", moduleTitle);
        model.addAttribute("moduleIcon", moduleIcon);
        model.addAttribute("pageTitle", "OS Logging");
        return modulePath + "/logpath";
    }

    @RequestMapping(value = "/getlogpath")
    public @ResponseBody
    List<rowlogpath> getextension() {
        // The configured OS log paths come from daologpath as JSON rows; the browser below only
        // lists folders inside these paths.
        daologpath objext = new daologpath();
        return objext.getlogpath();

    }

    @RequestMapping(value = "/addlogpath")
    public @ResponseBody
    PbxActionInfo addlogpath(@RequestParam("path") String path) {
        // The single path is wrapped in a row and the DAO's PbxActionInfo is returned unchanged.
        PbxActionInfo actioninfo = new PbxActionInfo();
        daologpath objext = new daologpath();
        rowlogpath row = new rowlogpath();
        row.setPath(path);
        actioninfo = objext.addlogpath(row);
        return actioninfo;
    }

    @RequestMapping(value = "/updatelogpath")
    public @ResponseBody
    PbxActionInfo updatelogpath(@RequestParam("path") String path, @RequestParam("id") int id) {
        // The id selects which stored path is replaced by the new text.
        PbxActionInfo actioninfo = new PbxActionInfo();
        daologpath objext = new daologpath();
        rowlogpath row = new rowlogpath();
        row.setPath(path);
        row.setId(id);
        actioninfo = objext.updatelogpath(row);
        return actioninfo;
    }

    @RequestMapping(value = "/deletelogpath")
    public @ResponseBody
    PbxActionInfo deletelogpath(@RequestParam("id") int id) {
        PbxActionInfo actioninfo = new PbxActionInfo();
        daologpath objext = new daologpath();
        // Deletes the stored path by id; the folders on disk are not touched.
        actioninfo = objext.deletelogpath(id);
        return actioninfo;
    }

    // Loads the logpath.json template from the classpath into the page model
    @RequestMapping(value = "/logpathlist")
    public String logpathlist(HttpSession session,
            ModelMap model,
            HttpServletRequest request) throws IOException {

        // Set the model attributes  
        model.addAttribute("modulePath", modulePath);
        model.addAttribute("moduleId", moduleId);
        model.addAttribute("moduleTitle", moduleTitle);
        model.addAttribute("moduleIcon", moduleIcon);
        model.addAttribute("pageTitle", "OS Logging");

        // The bundled JSON template is read fully into a string and handed to the page as
        // jsondata.
        Resource res = new ClassPathResource("/logPath/logpath.json");
        InputStream initialStream = res.getInputStream();
        StringWriter writer = new StringWriter();
        initialStream = res.getInputStream();
        IOUtils.copy(initialStream, writer);
        String checkPingTemplate = writer.toString();
        initialStream.close();
        writer.close();
        // The template text goes into the model unparsed; the page reads it as a string.
        model.addAttribute("jsondata", checkPingTemplate);
        return modulePath + "/osloggingpath";
    }

    @RequestMapping(value = "/getosloggingdata")
    public @ResponseBody
    List<rowlogpath> getosloggingdata() {
        // Same DAO call as the log path list, under a second mapping used by the logging page.
        daologpath objext = new daologpath();
        return objext.getlogpath();
    }
//OS -Logging end

	@RequestMapping("/oslogging")
	public String oslogging(HttpServletRequest request, HttpSession session, Model model,
			@RequestParam(value = "id") String dirPath) {
		// dirPath is the folder to list; it is listed only when it lies inside one of the
		// configured log paths, checked below.
		File directory = new File(dirPath);
		final  Properties prop = new Properties();
		InputStream input = null;
		// The exclusion lists come from a fixed properties file outside the application; if it
		// cannot be opened, the catch below only logs.
		String fileName = "/etc/coraltelecom/callserver.manager.conf";

		try {
			input = new FileInputStream(fileName);

			// load a properties file
			prop.load(input);

			// read the exclusion lists for file extensions and folders
			if (prop.getProperty("excludefileext") != null && prop.getProperty("excludefileext").length() > 0) {
				// Entries are kept as split on commas with no trimming, so "gz, log" gives "gz"
				// and " log"; the filter lower-cases only the file side.
				String[] excludefileextarray = prop.getProperty("excludefileext").split(",");
				if (excludefileextarray.length > 0) {
					// Arrays.asList wraps the split array in a fixed-size list that replaces the
					// previous static list.
					excludefileext = Arrays.asList(excludefileextarray);
				}
			}
			if (prop.getProperty("excludelogfolder") != null && prop.getProperty("excludelogfolder").length() > 0) {
				String[] excludelogfolderarray = prop.getProperty("excludelogfolder").split(",");
				if (excludelogfolderarray.length > 0) {
					excludefoldername = Arrays.asList(excludelogfolderarray);
				}
			}

			// The filter hides a file by extension first. For "syslog.gz" with "gz" excluded,
			// substring from the last dot gives ".gz", the dot is removed and the file is hidden.
			FilenameFilter ZipFilter = new FilenameFilter() {
				public boolean accept(File dir, String name) {
					if (!name.isEmpty()) {
						// A dot at index 0 is not treated as an extension, so ".hidden" goes on to
						// the name check.
						if (name.lastIndexOf('.') > 0) {

							int lastIndex = name.lastIndexOf('.');
							String str = name.substring(lastIndex);

							// When an extension list is loaded its answer is final: names that
							// have an extension are never checked against the excluded folder
							// names.
							if (excludefileext != null) {
								if (excludefileext.contains(str.toLowerCase().trim().replace(".", ""))) {
									return false;
								} else {
									return true;
								}
							}
				      }
						// Names without an extension, or any name when no extension list is
						// loaded, are compared whole, lower-cased and trimmed, with the excluded
						// folder names.
						if (excludefoldername != null) {
						 	if (excludefoldername.contains(name.toLowerCase().trim())) {
								return false;
							} else {
								return true;
							}
						}
					}
					// Empty names, and names with no list to check, are accepted.
					return true;
				}
			};


			// only the log paths set on the OS Logging page, and the folders under them, are listed
			boolean inLogPath = false;
			// Each call reads the paths through a new daologpath, and the flag becomes true once
			// the folder equals a configured path or lies under one.
			for (rowlogpath logpath : new daologpath().getlogpath()) {
				File base = new File(logpath.getPath());
				// getCanonicalFile removes ".." parts and follows links, so "/var/log/app/.."
				// compares as "/var/log".
				inLogPath = inLogPath || base.getCanonicalFile().equals(directory.getCanonicalFile()) || isInsideDirectory(base, directory);
			}

			// parentofparentDirectory gives the page a way one level up; it is null when the
			// folder has no parent.
			model.addAttribute("parentofparentDirectory", directory.getParent());
			// parentDirectory is the request value as given, not its canonical form.
			model.addAttribute("parentDirectory", dirPath);
			// A folder outside the log paths gets a null listing. listFiles also returns null when
			// the path is not a readable directory.
			model.addAttribute("curDirectory", inLogPath ? directory.listFiles(ZipFilter) : null);
			model.addAttribute("modulePath", modulePath);
			model.addAttribute("moduleId", moduleId);
			model.addAttribute("moduleTitle", moduleTitle);
			model.addAttribute("moduleIcon", moduleIcon);
			model.addAttribute("pageTitle", "OS Logging");
		} catch (Exception ex) {
			// Any failure, such as a missing properties file, is only logged; the view still
			// renders, possibly without the attributes that would have been set after the failing
			// step.
			logger.error("Exception at loading config Error:" + ex.getMessage());
		} finally {
			if (input != null) {
				try {
					input.close();
				} catch (IOException e) {
					logger.error("Exception at loading config Error:" + e.getMessage());
				}
			}
		}

		return "app/systems/oslogging";
	}



	@ResponseBody
	@RequestMapping("/deleteoslogging")
	public postInfo deleteoslogging(HttpServletRequest request, HttpSession session, Model model,
			@RequestParam(value = "parent") String parent, @RequestParam(value = "filepath") String filepath) {
		// The parent value is only logged; deletion is decided by filepath alone.
		logger.info("parent deleteoslogging :" + parent);
		postInfo _actionInfo = new postInfo();
		File directory = new File(filepath);
		try {
			File _tempfile = new File(filepath);
			// Only paths under /var/log pass. The folder /var/log itself fails, because
			// isInsideDirectory requires a separator after the base.
			if (!isInsideDirectory(new File("/var/log/"), _tempfile)) {
				_actionInfo.setStatus(1);
				_actionInfo.setMessage("Not a Valid File!!!!");
			} else if (_tempfile.exists()) {

				// The result of delete is not checked; status 0 follows whenever the file existed
				// beforehand.
				_tempfile.delete();
				_actionInfo.setStatus(0);
				_actionInfo.setMessage("File Deleted Successfully");

			} else {
				_actionInfo.setStatus(1);
				_actionInfo.setMessage("File does not exists.");
			}

		} catch (Exception e) {
			// The message text from the exception becomes the reply message.
			logger.error("parent setStatus :");
			_actionInfo.setStatus(1);
			_actionInfo.setMessage(e.getMessage());

		}
		model.addAttribute("parentofparentDirectory", directory.getParent());
		model.addAttribute("parentDirectory", filepath);
		model.addAttribute("curDirectory", directory.listFiles());
		return _actionInfo;
	}


	@RequestMapping("/deleteosloggingSeletedFile")
	@ResponseBody
	public postInfo deleteosloggingSeletedFile(HttpServletRequest request, HttpSession session, Model model,
			@RequestParam(value = "filepath") String filepath) {
		// filepath carries several paths joined by commas; each one is checked and deleted on its
		// own.
		String[] items = filepath.split(",");
		postInfo _actionInfo = new postInfo();
		String dirPath = "/var/log/";
		File directory = new File(dirPath);
		try {
			for (String item : items) {
				// Each item is checked against /var/log separately, so one refused path does not
				// stop the others.
				File _tempfile = new File(item);
				if (!isInsideDirectory(directory, _tempfile)) {
					// Status and message are overwritten per item, so the reply describes only the
					// last one: for "a,b" with a deleted and b missing, the reply is status 1 with
					// the missing-file message.
					_actionInfo.setStatus(1);
					_actionInfo.setMessage("Not a Valid File!!!!");
				} else if (_tempfile.exists()) {
					_tempfile.delete();
					_actionInfo.setStatus(0);
					_actionInfo.setMessage("File Deleted Successfully");
				} else {
					_actionInfo.setStatus(1);
					_actionInfo.setMessage("File does not exists.");
				}
			}
		} catch (Exception e) {
			// An exception stops the loop, and files handled before it stay deleted.
			_actionInfo.setStatus(1);
			_actionInfo.setMessage(e.getMessage());
		}
		model.addAttribute("curDirectory", directory.listFiles());
		return _actionInfo;
	}

	/**
	 * Resolves both paths with getCanonicalPath, which removes ".." parts and follows links, then
	 * tests whether the file path starts with the base path as text; an IOException from resolving
	 * goes to the caller.
	 */
	private static boolean isInsideDirectory(File base, File file) throws IOException {
		String basePath = base.getCanonicalPath();
		// The added separator stops prefix matches across names: without it, "/var/logging/x"
		// would count as inside "/var/log". The base itself, "/var/log", is not inside
		// "/var/log/".
		if (!basePath.endsWith(File.separator)) {
			basePath = basePath + File.separator;
		}
		return file.getCanonicalPath().startsWith(basePath);
	}

	@RequestMapping(value = "/readlogfiledata", method = RequestMethod.GET)
	public String readlogfiledata(HttpSession session, ModelMap model, HttpServletRequest request,
			@RequestParam(value = "path") String _path) {
		// The path is handed to the file view unchanged; the lines are fetched later through
		// readFile.
		logger.info("path :" + _path);
		model.addAttribute("path", _path);
		return "app/systems/filedata";
	}

	@ResponseBody
	@RequestMapping("/pbxconfig/encrypt")
	public actionInfo encrpt(HttpServletRequest request, HttpSession session,@RequestParam(value = "filepath") String filepath) {
 	// Counts the '/' characters in the path; only counts of 0, 3, 5 or 6 are accepted.
 	// "/var/log/syslog" has three and passes, "/var/log/a/b" has four and is refused.
 	String input = filepath;

			char search = '/';// path separator to count
			int count = 0;

			for (int i = 0; i < input.length(); i++) {
					if (input.charAt(i) == search) {
							count++;
					}
		}
		actionInfo _actionInfo = new actionInfo();
		// Any other separator count skips encryption and returns status 1.
		if(count==3 || count ==0 || count ==6 || count ==5) {
			EncryptFiledirectory _encryptfile = new EncryptFiledirectory();
				System.out.println(filepath);
				try {
					// The encrypted form from EncryptFiledirectory is returned as the message, and
					// the page passes it back to readFile.
					String _encryptfilepath=_encryptfile.encryptContainsforfiledirectory(filepath);

					_actionInfo.setStatus(0);
					_actionInfo.setMessage(_encryptfilepath);
				} catch (Exception e) {
					_actionInfo.setStatus(1);
					_actionInfo.setMessage(e.getMessage());
				}
			}else {
				_actionInfo.setStatus(1);
				_actionInfo.setMessage("Not a Valid File!!!!");
			}
			return _actionInfo;
		}


	@RequestMapping(value = "/readFile", method = RequestMethod.POST)
	@ResponseBody
	public postInfo readFile(@RequestParam(value = "filepath") String filepath,@RequestParam(value = "nooflines") String nooflines) {
		postInfo _acInfo = new postInfo();
		new EncryptFiledirectory();
		// Reverses the encryption done by the encrypt endpoint to recover the real path before
		// tail runs.
		String _fileencrypt=EncryptFiledirectory.decryptContainsforfiledirectory(filepath);
		logger.info("filepath "+_fileencrypt);
		// nooflines is passed through as text; a non-number makes tail fail on stderr, and the
		// reply is status 0 with empty data.
		_acInfo = readFile1(_fileencrypt, nooflines);
		return _acInfo;
	}

	/**
	 * Runs tail on the file and returns its last nooflines lines, newest first, in the data field.
	 */
	public postInfo readFile1(String filepath, String nooflines) {
		postInfo _acInfo = new postInfo();
		String data = "";
		String s = null;
		try {
			// The log shows the command as one shell line, but the call below passes four separate
			// arguments.
			logger.info("read file cmd : tail -n " + nooflines + " " + filepath);
			// arguments passed separately so request values cannot add extra arguments
			Process p = Runtime.getRuntime().exec(new String[] { "tail", "-n", nooflines, filepath });
			BufferedReader br = new BufferedReader(new InputStreamReader(p.getInputStream()));
			while ((s = br.readLine()) != null) {
				// Each new line is put in front of the text so far, so tail output a, b, c becomes
				// "c\nb\na\n".
				data = s + "\n" + data;
			}
			// waitFor runs only after stdout is drained, so a long output cannot stall the process
			// on a full pipe.
			p.waitFor();

			p.destroy();

			_acInfo.setStatus(0);
			_acInfo.setMessage("command executed Sucessfully.");
			_acInfo.setData(data);
		} catch (Exception ex) {
			// On failure only a log line is written, and the returned postInfo has no status or
			// message set here.
			logger.error("Exception at loading config Error:" + ex.getMessage());
		}
		return _acInfo;
	}

		@RequestMapping("/registrationstatus")
	public String registrationstatus(HttpSession session, ModelMap model, HttpServletRequest request) {
		model.addAttribute("modulePath", modulePath);
		model.addAttribute("moduleId", moduleId);
		model.addAttribute("moduleTitle", moduleTitle);
		model.addAttribute("moduleIcon", moduleIcon);
		model.addAttribute("pageTitle", "Registration Status");
		// The node list starts empty and is filled by one of the two layouts below.
		List<rownodeconfig> nodelist = new ArrayList<>();
		List<rownodeconfig> nodedetail = null;
		List<rownodeconfig> nodedetail_local = null;
		String _localip = "";
		String _localipstr = "";
		rownodeconfig objnodeip = new rownodeconfig();
		daoregistrationstatus objregis = new daoregistrationstatus();
		// commandDialer runs the shell pipeline whose output names this host's global IPv4
		// addresses.
		commandDialer coDialer = new commandDialer();
		try {
			// A count of zero means no nodes are configured, so one "Server" entry on the loopback
			// address is shown instead.
			int _count = objregis.getcount();
			if (_count == 0) {
				objnodeip = new rownodeconfig();
				objnodeip.setNodeip("Server");
				objnodeip.setVertualip("127.0.0.1");
				nodelist.add(objnodeip);
			} else {
				// The pipeline's output is matched against the configured nodes to find this
				// host's rows.
				_localipstr = coDialer.getcurrentnodeip("ip -o -4 addr list | grep global |awk '{print $4}' | cut -d/ -f1");
				nodedetail_local = objregis.getmanagementiplocal(_localipstr);
				for (rownodeconfig rownodeconfig_local : nodedetail_local) {
					objnodeip = new rownodeconfig();
					_localip = rownodeconfig_local.getNodeip();
					objnodeip.setNodeip(rownodeconfig_local.getNodeip());
					// Local nodes get the loopback address as virtual IP, while remote nodes below
					// use their own node IP.
					objnodeip.setVertualip("127.0.0.1");
					nodelist.add(objnodeip);
				}
				// The remote lookup receives the IP of the last local row read; with no local
				// match it receives the empty string.
				nodedetail = objregis.getmanagementip(_localip);
				for (rownodeconfig rownodeconfig1 : nodedetail) {
					objnodeip = new rownodeconfig();
					objnodeip.setNodeip(rownodeconfig1.getNodeip());
					objnodeip.setVertualip(rownodeconfig1.getNodeip());
					nodelist.add(objnodeip);
				}
			}
		} catch (Exception e1) {
			// An error keeps the nodes added so far, and the page renders with a partial or empty
			// list.
			e1.printStackTrace();
		}

		// The page reads the list under the attribute name managemantip, spelled exactly as here.
		model.addAttribute("managemantip", nodelist);

		return "app/systems/registrationstatus";
	}
	@RequestMapping(value = "/getdataonip", method = RequestMethod.GET)
	@ResponseBody
	public List<rowRegistrationstatus> getdataonip(HttpSession session, ModelMap model, HttpServletRequest request,
			@RequestParam(value = "_ip") String _ip) {
		logger.info("Registration Status Data For IP : " + _ip);
		daoregistrationstatus objdaoregistrationstatus = new daoregistrationstatus();
		List<rowRegistrationstatus> result = null;
		// Registration rows for the one node chosen by _ip come straight from the DAO.
		result = objdaoregistrationstatus.getdataonip(_ip);
		return result;
	}
@RequestMapping("/getregistrationstatus")
	@ResponseBody
	public List<rowRegistrationstatus> getregistrationstatus() {
			daoregistrationstatus objManufacturer = new daoregistrationstatus();
			// Returns every registration row with no node filter.
			return objManufacturer.getregistrationstatus();
	}

	@RequestMapping("/subscriptionstatus")
	public String subscriptionstatus(HttpSession session, ModelMap model, HttpServletRequest request) {
		model.addAttribute("modulePath", modulePath);
		model.addAttribute("moduleId", moduleId);
		model.addAttribute("moduleTitle", moduleTitle);
		model.addAttribute("moduleIcon", moduleIcon);
		model.addAttribute("pageTitle", "Subscription Status");
		// Builds the same node list as the registration page for the subscription view.
		List<rownodeconfig> nodelist = new ArrayList<>();

		List<rownodeconfig> nodedetail = null;
		List<rownodeconfig> nodedetail_local = null;
		String _localip = "";
		String _localipstr = "";
		rownodeconfig objnodeip = new rownodeconfig();
		daoregistrationstatus objregis = new daoregistrationstatus();
		commandDialer coDialer = new commandDialer();
		try {
			// Zero configured nodes again gives a single loopback "Server" entry.
			int _count = objregis.getcount();
			if (_count == 0) {
				objnodeip = new rownodeconfig();
				objnodeip.setNodeip("Server");
				objnodeip.setVertualip("127.0.0.1");
				nodelist.add(objnodeip);
			} else {
				// The local IPv4 addresses select this host's rows, just as on the registration
				// page.
				_localipstr = coDialer.getcurrentnodeip("ip -o -4 addr list | grep global |awk '{print $4}' | cut -d/ -f1");
				nodedetail_local = objregis.getmanagementiplocal(_localipstr);
				for (rownodeconfig rownodeconfig_local : nodedetail_local) {
					objnodeip = new rownodeconfig();
					_localip = rownodeconfig_local.getNodeip();
					objnodeip.setNodeip(rownodeconfig_local.getNodeip());
					objnodeip.setVertualip("127.0.0.1");
					nodelist.add(objnodeip);
				}
				// Remote nodes are looked up by the last local node IP and use their own IP as
				// virtual IP.
				nodedetail = objregis.getmanagementip(_localip);
				for (rownodeconfig rownodeconfig1 : nodedetail) {
					objnodeip = new rownodeconfig();
					objnodeip.setNodeip(rownodeconfig1.getNodeip());
					objnodeip.setVertualip(rownodeconfig1.getNodeip());
					nodelist.add(objnodeip);
				}
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		// The view expects the node list under the same managemantip name.
		model.addAttribute("managemantip", nodelist);
		return "app/systems/subscriptionstatus";
	}
  @RequestMapping(value = "/getdataonipforsubscription", method = RequestMethod.GET)
	@ResponseBody
	public List<rowsubscriptionstatus> getdataonipforsuscription(HttpSession session, ModelMap model, HttpServletRequest request,
			@RequestParam(value = "_ip") String _ip) {
		logger.info("Subscription Status Data For IP : " + _ip);
		daoregistrationstatus objsubsc = new daoregistrationstatus();
		// Subscription rows for one node, passed straight from the DAO.
		return objsubsc.getdataonipforsubscription(_ip);
	}

			@RequestMapping("/companydirectory")
	public String appAcdIndex(ModelMap model) {
		model.addAttribute("modulePath", modulePath);
		model.addAttribute("moduleId", moduleId);
		model.addAttribute("moduleTitle", moduleTitle);
		model.addAttribute("moduleIcon", moduleIcon);
		model.addAttribute("pageTitle", "Company Directory");
		// Departments come from the billing report DAO and go into the model as departmentlist.
		daobillingReport objbilling = new daobillingReport();
		model.addAttribute("departmentlist", objbilling.getdepartment());
		logger.info("Company Directory Page has been loaded..");
		return "app/systems/companydirectory";
	}

	@RequestMapping("/getcompanydirectory")
	@ResponseBody
	public List<rowCompanyDirectory> getcompanydirectory() {
			daoCompanyDirectory objCompanyDirectory = new daoCompanyDirectory();
			return objCompanyDirectory.getCompanyDirectory();
	}

	@RequestMapping("/addcompanydirectory")
	@ResponseBody
	public postInfo addcompanydirectory(HttpServletRequest request, Model model, HttpSession session,
		 @StringRequestParam("name") String name, @StringRequestParam("officeext") String officeext,
		 @StringRequestParam("phone") String phone,@StringRequestParam("designation") String designation,
		 @StringRequestParam("email") String email,@StringRequestParam("alternatenumber") String alternatenumber,
		 @StringRequestParam("departmentcode") String departmentcode,@StringRequestParam("gender") String gender,
		 @StringRequestParam("address1") String address1,@StringRequestParam("address2") String address2,
		 @StringRequestParam("address3") String address3)
	{
		// Copies the eleven form fields, read through StringRequestParam, into one row; the DAO's
		// postInfo is returned unchanged.
		postInfo _acInfo = new postInfo();
		rowCompanyDirectory row = new rowCompanyDirectory();
		row.setName(name);
		row.setOfficeext(officeext);
		row.setPhone(phone);
		row.setDesignation(designation);
		row.setEmail(email);
		row.setAlternatenumber(alternatenumber);
		row.setDepartmentcode(departmentcode);
		row.setGender(gender);
		row.setAddress1(address1);
		row.setAddress2(address2);
		row.setAddress3(address3);

		daoCompanyDirectory objCompanyDirectory = new daoCompanyDirectory();
		_acInfo = objCompanyDirectory.addCompanyDirectory(row);
		return _acInfo;
	}

	@RequestMapping("/updateCompanyDirectory")
	@ResponseBody
	public postInfo updateCompanyDirectory(HttpServletRequest request, HttpSession session, Model model,
			@RequestParam(value = "id") Integer id,@StringRequestParam("name") String name, @StringRequestParam("officeext") String officeext,
 		 @StringRequestParam("phone") String phone,@StringRequestParam("designation") String designation,
 		 @StringRequestParam("email") String email,@StringRequestParam("alternatenumber") String alternatenumber,
 		 @StringRequestParam("departmentcode") String departmentcode,@StringRequestParam("gender") String gender,
 		 @StringRequestParam("address1") String address1,@StringRequestParam("address2") String address2,
 		 @StringRequestParam("address3") String address3) {
		// Same fields as the add handler plus the id that selects the record to change.
		postInfo _actionInfo = new postInfo();
		rowCompanyDirectory row = new rowCompanyDirectory();
		row.setId(id);
		row.setName(name);
		row.setOfficeext(officeext);
		row.setPhone(phone);
		row.setDesignation(designation);
		row.setEmail(email);
		row.setAlternatenumber(alternatenumber);
		row.setDepartmentcode(departmentcode);
		row.setGender(gender);
		row.setAddress1(address1);
		row.setAddress2(address2);
		row.setAddress3(address3);

		daoCompanyDirectory objCompanyDirectory = new daoCompanyDirectory();
		_actionInfo = objCompanyDirectory.updateCompanyDirectory(row);
		return _actionInfo;
	}

	@RequestMapping("/deleteCompanyDirectory")
	@ResponseBody
	public postInfo deleteCompanyDirectory(@RequestParam(value = "id") Integer id,@RequestParam(value = "officeext") String officeext)
	{
		// Deletion passes both the id and the office extension to the DAO.
		postInfo _actionInfo = new postInfo();
		rowCompanyDirectory row = new rowCompanyDirectory();
		row.setId(id);
		row.setOfficeext(officeext);

		daoCompanyDirectory objCompanyDirectory = new daoCompanyDirectory();
		_actionInfo = objCompanyDirectory.deleteCompanyDirectory(row);
		return _actionInfo;
	}



	@RequestMapping(value = "/savecontactcsvdata", method = RequestMethod.POST, headers = "content-type=multipart/form-data")
	@ResponseBody
	public actionInfo saveLocation(HttpServletRequest request, @RequestParam (value ="csvfile")final  MultipartFile multiPart,
	@RequestParam (value ="truncatemaintable") boolean _truncatemaintable
	) throws SQLException, IllegalStateException, IOException {
		actionInfo result = new actionInfo();
		try {
			System.out.println("Fetching file");
			MultipartFile multipartFile = multiPart;
			// A missing or zero-byte upload throws here; the catch below turns it into status 1
			// with this message.
			if (null == multipartFile || multipartFile.getSize() <= 0L) {
					System.out.println("file not found");
					throw new FileNotFoundException("file is not valid. Please check the CSV file.");
			}
			daoCompanyDirectory objCompanyDirectory = new daoCompanyDirectory();
			// Only the base name of the upload is kept, so the copy lands directly in the JVM temp
			// folder and replaces any file with the same name.
			File convFile = new File(System.getProperty("java.io.tmpdir") + "/" + new File(multipartFile.getOriginalFilename()).getName());
			multipartFile.transferTo(convFile);

			// The CSV is loaded into the pbx.tmp_contactcsvdata table; the truncatemaintable flag
			// from the request is passed through unchanged.
			objCompanyDirectory.loadcsv(convFile, "pbx.tmp_contactcsvdata", true, _truncatemaintable);

			// Success is reported once loadcsv returns; errors from it come back as status 1 with
			// their message.
			result.setStatus(0);
			result.setMessage("CSV Uploaded successfully");
		} catch (Exception e ) {
				result.setStatus(1);
				result.setMessage(e.getMessage());
		}
		return result;
	}

	@RequestMapping("/systemconfig")
	public String systemconfig(ModelMap model) {
		model.addAttribute("modulePath", modulePath);
		model.addAttribute("moduleId", moduleId);
		model.addAttribute("moduleTitle", moduleTitle);
		model.addAttribute("moduleIcon", moduleIcon);
		model.addAttribute("pageTitle", "System Config");
		logger.info("System Config Page has been loaded..");
		return "app/systems/systemconfig";
	}

    // -------------------------------------------------------------------------------------------//
    /*
     * Get SysLog Config file Data
     */
    @RequestMapping(value = "/getsyslogdata", method = RequestMethod.POST)
    public @ResponseBody actionInfo getsyslogdata(HttpServletRequest request) {
        actionInfo _actioninfo = new actionInfo();
        FileReader fr = null;
        BufferedReader br = null;

        // Fixed syslog drop-in file whose "*." rule line holds the current level.
        final String _filepath = "/etc/rsyslog.d/pgsql.conf";

        try {
            String result = "";
            boolean syslogactive = false;
            File file = new File(_filepath);
            // A missing file returns status 1 at once, before any reader is opened.
            if (!file.exists()) {
                _actioninfo.setStatus(1);
                _actioninfo.setMessage(" File Not Found. " + _filepath);
                return _actioninfo;
            }

            if (file.exists()) {

                String[] words = null;
                // to read file
                fr = new FileReader(file);
                br = new BufferedReader(fr);
                String s;
                while ((s = br.readLine()) != null) {
                    // Only lines that start exactly with "*." count, so a rule with leading spaces
                    // is not seen.
                    if (s.startsWith("*.")) {
                        // The level is the first space-separated token without its "*." prefix:
                        // "*.warn action" gives "warn".
                        words = s.trim().split(" ");
                        if (words.length > 0) {
                            result = words[0].replace("*.", "");
                        }
                        // Finding any such line marks syslog as active for the reply.
                        syslogactive = true;
                    }
                }

            }

            // actioninfo setting for result
            _actioninfo.setStatus(0);
            // Data is "<level>,<active>", e.g. "info,true". With no active "*." line it is
            // ",false". When several "*." lines exist, the last one wins. Lines starting with
            // "#*." do not match.
            _actioninfo.setData(result + "," + syslogactive);
            // Success is logged with the file path after the data string is set.
            logger.info(" File Read Sucessfully." + _filepath);
        } catch (Exception e) {
            System.out.println(e);
            _actioninfo.setStatus(1);
            _actioninfo.setMessage("Failed to save file . " + _filepath);
            logger.error("Failed to save file . " + _filepath, e);

        } finally {
            try {
                // Closing either reader releases the same file handle.
                if (fr != null) {
                    fr.close();
                }
                if (br != null) {
                    br.close();
                }
            } catch (Exception e) {
                logger.error("Error while closing filereader and/or bufferedreader.", e);
            }
        }

        return _actioninfo;
    }

    // -------------------------------------------------------------------------------------------//
    /*
     * Update SysLog Config File
     */
    @RequestMapping(value = "/updatesystemlogdata", method = RequestMethod.POST)
    public @ResponseBody actionInfo updatesystemlogdata(HttpServletRequest request,
            @RequestParam("syslogactive") boolean _syslogactive, @RequestParam("sysloglevel") String _sysloglevel) {
        actionInfo _actioninfo = new actionInfo();
        // commandDialer restarts the syslog service after the file is written.
        commandDialer commandDialer = new commandDialer();

        FileWriter Writer = null;
        BufferedReader br = null;
        FileReader fr = null;
        final String _filepath = "/etc/rsyslog.d/pgsql.conf";
        try {

            String newContent = "";
            String result = "";
            String resulthash = "";
            // The level is spliced into a config line, so whitespace or control characters would
            // add extra fields or lines. It is checked only when enabling; when disabling, the
            // level is ignored. An empty level passes this check.
            if (_syslogactive && (_sysloglevel == null || containsWhitespaceOrControl(_sysloglevel))) {
                _actioninfo.setStatus(1);
                _actioninfo.setMessage("Invalid syslog level.");
                return _actioninfo;
            }
            File file = new File(_filepath);
            if (!file.exists()) {
                _actioninfo.setStatus(1);
                _actioninfo.setMessage(" File Not Found. " + _filepath);
                return _actioninfo;
            }

            if (file.exists()) {
                String oldcontent = "";
                String[] words = null;
                // to read file
                fr = new FileReader(file);
                br = new BufferedReader(fr);
                String s;
                while ((s = br.readLine()) != null) {
                    // The whole file is kept in memory with the platform line separator after each
                    // line, so the written file ends with a separator.
                    oldcontent += s + System.lineSeparator();
                    // result ends up as the last active rule's level and resulthash as the last
                    // commented rule's level; both start empty.
                    if (s.startsWith("*.")) {
                        words = s.trim().split(" ");
                        if (words.length > 0) {
                            result = words[0].replace("*.", "");
                        }
                    }
                    // A "#*." line does not pass the "*." test above because of its leading '#'.
                    if (s.startsWith("#*.")) {
                        words = s.trim().split(" ");
                        if (words.length > 0)
                            resulthash = words[0].replace("#*.", "");
                    }
                }

                // Four cases. Enabling with an active rule changes its level, so "*.info" becomes
                // "*.warn" for level warn. Enabling with none turns the last "#*." rule into an
                // active rule with the new level. Disabling with an active rule comments it out.
                // Otherwise the text is written back as read.
                if (_syslogactive && !result.isEmpty()) {
                    // replace content
                    newContent = oldcontent.replace("*." + result, "*." + _sysloglevel);
                } else if (_syslogactive) {
                    // replace content
                    newContent = oldcontent.replace("#*." + resulthash, "*." + _sysloglevel);
                } else if (!result.isEmpty()) {
                    // Switching off comments the active rule out and keeps its level, so a later
                    // enable can restore it from the "#*." line.
                    newContent = oldcontent.replace("*." + result, "#*." + result);
                } else {
                    // Nothing to change, but the file is still rewritten with the same text.
                    newContent = oldcontent;
                }

                // to write file
                Writer = new FileWriter(file);
                // String.replace above changed every occurrence of the matched text, including
                // copies inside other lines of the file.
                Writer.write(newContent);
                Writer.flush();
            }

            // rsyslog reads its config only at start, so it is restarted even when the content did
            // not change.
            commandDialer.executeservicecommand("service rsyslog restart");

            // actioninfo setting for result
            _actioninfo.setStatus(0);
            // This returns the level found before the update, not the one just written.
            _actioninfo.setData(result);
            // The message includes the file path after the fixed success text.
            _actioninfo.setMessage("Syslog File updated Sucessfully." + _filepath);
            logger.info(" Syslog File updated Sucessfully." + _filepath);
        } catch (Exception e) {
            System.out.println(e);
            _actioninfo.setStatus(1);
            _actioninfo.setMessage("Failed to update file . " + _filepath);
            logger.error("Failed to update file . " + _filepath, e);
        } finally {
            try {
                if (fr != null) {
                    fr.close();
                }
                if (br != null) {
                    br.close();
                }
                if (Writer != null) {
                    Writer.close();
                }
            } catch (Exception e) {
                logger.error("Failed to close bufferedreader and/or filewrite object.", e);
            }
        }
        return _actioninfo;
    }

    @RequestMapping(value = "/getipv4data", method = RequestMethod.POST)
    public @ResponseBody Map<String, Object> getipv4data(HttpServletRequest request) {

        actionInfo _actioninfo = new actionInfo();

        // Reads the settings of the first eth0 IPv4 stanza, and of the stanzas after it, into a
        // flat map keyed <family>_<interface>_<option>.
        File file = new File("/etc/network/interfaces");

        boolean exists = file.exists();
        // check if file exist
        Scanner scanner = null;
        PrintWriter wirtter = null;
        String line = "";
        List<String> fileLines = new ArrayList<String>();
        String _htmldata = "";
        Map<String, Object> _map = new HashMap<String, Object>();

        // A missing file returns an empty map; the status set below is not part of the reply.
        if (exists) {
            try {
                scanner = new Scanner(new FileInputStream(file));

                // read file line by line
                while (scanner.hasNextLine()) {
                    // read line
                    line = scanner.nextLine();
                    fileLines.add(line);
                    // check if the line is what we want
                    if (line.trim().startsWith("iface eth0 inet static")) {

                        // The header is split on single spaces: "iface eth0 inet static" gives
                        // nettype "eth0" and ipv4_v6 "inet", so a netmask line below is stored as
                        // "inet_eth0_netmask".
                        String[] arrline = line.split(" ");
                        String ipv4_v6 = "";
                        String nettype = "";
                        if (arrline.length > 0) {
                            nettype = arrline[1];
                            ipv4_v6 = arrline[2];
                        }
                        // This inner loop reads on to the end of the file or to the first alias
                        // stanza, so the outer loop never sees another line.
                        while (scanner.hasNextLine()) {
                            line = scanner.nextLine();
                            fileLines.add(line);
                            line = line.trim();
                            // Parsing stops at the first eth0 alias stanza, so alias settings are
                            // never reported.
                            if (line.startsWith("auto eth0:")) {
                                break;
                            }
                            // Only these headers change the key prefix. Every other stanza after
                            // the first eth0 stanza adds its settings under the prefix that is
                            // current at that point.
                            if (line.trim().startsWith("iface eth1 inet static")
                                    || line.trim().startsWith("iface eth0 inet6 static")
                                    || line.trim().startsWith("iface eth1 inet6 static")) {
                                // A new header resets the prefix: "iface eth0 inet6 static" gives
                                // "inet6_eth0" for the lines that follow.
                                arrline = line.split(" ");
                                ipv4_v6 = "";
                                nettype = "";
                                if (arrline.length > 0) {
                                    nettype = arrline[1];
                                    ipv4_v6 = arrline[2];
                                }
                            } else {
                                // Blank lines and lines starting with '#' add nothing to the map.
                                if (!line.isEmpty()) {
                                    if (!line.startsWith("#")) {
                                        // Only the token right after the option name is kept, so a
                                        // line listing several values stores just the first.
                                        String[] arr = line.trim().split(" ");
                                        if (arr.length > 1)
                                            _map.put(ipv4_v6 + "_" + nettype + "_" + arr[0], arr[1]);
                                    }
                                }
                            }
                        }
                    }
                }

                _actioninfo.setStatus(0);
                _actioninfo.setMessage("File Parsed Successfully");
                logger.info("File Parsed Successfully" + file.getAbsolutePath());

            } catch (FileNotFoundException e) {
                e.printStackTrace();
                _actioninfo.setStatus(1);
                _actioninfo.setMessage("Error while parsing file " + e);
                logger.error("Error while parsing file ", e);
            } finally {
                if (scanner != null) {
                    scanner.close();
                }
            }
        } else {
            _actioninfo.setStatus(1);
            _actioninfo.setMessage("File Not Found");
            logger.info("File Not Found" + file.getAbsolutePath());
        }
        // The map is the whole reply; a read error after some lines were parsed leaves a partial
        // map.
        return _map;

    }

    /*
     * Update Network Interfaces File
     */
    @RequestMapping(value = "/updateipv4data", method = RequestMethod.POST)
    public @ResponseBody actionInfo updateipv4data(HttpServletRequest request,
            @RequestParam("listinterface") String _listinterface) {

        actionInfo _actioninfo = new actionInfo();
        ObjectMapper mapper = new ObjectMapper();
        Map<String, Object> _map = new HashMap<String, Object>();
        File file;

        Scanner scanner = null;
        PrintWriter writer = null;
        String line = "";
        List<String> fileLines = new ArrayList<String>();

        Map mapItems = null;

        try {
            // The form posts [[key, value], ...]; ArrayUtils.toMap makes each pair a map entry,
            // and a later pair wins on a duplicate key.
            String[][] _arrcode = mapper.readValue(_listinterface, String[][].class);
            mapItems = ArrayUtils.toMap(_arrcode);
        } catch (JsonParseException e) {
            e.printStackTrace();
            logger.error("Error while Parsing List ");
        } catch (JsonMappingException e) {
            e.printStackTrace();
            logger.error("Error while Parsing List ");
        } catch (IOException e) {
            e.printStackTrace();
            logger.error("Error while Parsing List ");
        }

        // When parsing failed mapItems is null and this check is skipped.
        if (mapItems != null) {
            for (Object item : mapItems.values()) {
                // A line break inside a value would write extra lines into the interfaces file, so
                // such input is rejected before the file is opened.
                if (item instanceof String && containsLineBreak((String) item)) {
                    _actioninfo.setStatus(1);
                    _actioninfo.setMessage("Invalid interface value");
                    return _actioninfo;
                }
            }
        }

        // The same interfaces file that getipv4data reads is edited here.
        file = new File("/etc/network/interfaces");
        boolean exists = file.exists();
        // check if file exist
        if (exists) {

            try {
                // Lines are read into fileLines as they come; matched option lines are swapped in
                // place and the list is written back at the end.
                scanner = new Scanner(new FileInputStream(file));
                // read file line by line
                while (scanner.hasNextLine()) {
                    // read line
                    line = scanner.nextLine();
                    fileLines.add(line);
                    // check if the line is what we want
                    if (line.trim().startsWith("iface eth0 inet static")) {

                        String[] arrline = line.split(" ");
                        String ipv4_v6 = "";
                        String nettype = "";
                        if (arrline.length > 0) {
                            nettype = arrline[1];
                            ipv4_v6 = arrline[2];
                        }
                        while (scanner.hasNextLine()) {
                            line = scanner.nextLine();
                            fileLines.add(line);
                            line = line.trim();
                            // This walk has no stop at alias stanzas, so an option line inside one
                            // is matched under whatever prefix is current at that point.
                            if (line.trim().startsWith("iface eth1 inet static")
                                    || line.trim().startsWith("iface eth0 inet6 static")
                                    || line.trim().startsWith("iface eth1 inet6 static")) {
                                arrline = line.split(" ");
                                ipv4_v6 = "";
                                nettype = "";
                                if (arrline.length > 0) {
                                    nettype = arrline[1];
                                    ipv4_v6 = arrline[2];
                                }
                            } else {

                                if (!line.isEmpty()) {
                                    if (!line.startsWith("#")) {
                                        String[] arr = line.trim().split(" ");
                                        if (arr.length > 1) {
                                            // Example: an address line under "iface eth1 inet
                                            // static" gives the key "inet_eth1_address".
                                            String key = ipv4_v6 + "_" + nettype + "_" + arr[0];
                                            String value = arr[1];
                                            String updatevalue = (String) mapItems.get(key);
                                            // A missing or empty value keeps the line as read.
                                            if (updatevalue != null && !updatevalue.isEmpty()) {
                                                // The new line is a tab, the option, a space, the
                                                // value and a tab, so any indentation and trailing
                                                // text of the old line are replaced.
                                                String updateStr = "\t" + arr[0] + " " + updatevalue + "\t";
                                                // The last list element is the line just read, so
                                                // removing it and adding the new text swaps exactly
                                                // that one line.
                                                fileLines.remove(fileLines.size() - 1);
                                                fileLines.add(updateStr);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // The file is rewritten only after the whole file has been read, because
                // PrintWriter truncates it on open. Comments and blank lines pass through
                // unchanged.
                try {
                    // create PrintWriter
                    writer = new PrintWriter(file);
                    // Every line, changed or not, is written back in its read order.
                    for (String linew : fileLines) {
                        writer.println(linew);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    logger.error("Error while writing file " + file.getAbsolutePath(), ex);
                } finally {
                    if (writer != null) {
                        writer.close();
                    }
                }

                _actioninfo.setStatus(0);
                _actioninfo.setMessage(
                        "Interface File Saved Successfully .</br> Please Reboot the system to take effect the changes through Settings => System => Reboot ");
                logger.info("File Updated Successfully" + file.getAbsolutePath());

            } catch (FileNotFoundException e) {
                e.printStackTrace();
                _actioninfo.setStatus(1);
                _actioninfo.setMessage("Error while updating file " + e);
                logger.error("Error while updating file " + file.getAbsolutePath(), e);
            } finally {
                if (scanner != null) {
                    scanner.close();
                }
            }
        } else {
            _actioninfo.setStatus(1);
            _actioninfo.setMessage("File Not Found");
            logger.info("File Not Found " + file.getAbsolutePath());
        }

        return _actioninfo;

    }

    /*
     * Get DHCP Config File Data
     */
    @RequestMapping(value = "/getdhcpdata", method = RequestMethod.POST)
    public @ResponseBody Map<String, Object> getdhcpdata(HttpServletRequest request) {

        actionInfo _actioninfo = new actionInfo();

        // Pulls the values of known keywords out of the DHCP server config into a flat map.
        File file = new File("/etc/dhcp/dhcpd.conf");

        boolean exists = file.exists();
        // check if file exist
        Scanner scanner = null;
        PrintWriter wirtter = null;
        String line = "";
        List<String> fileLines = new ArrayList<String>();
        String _htmldata = "";
        Map<String, Object> _map = new HashMap<String, Object>();

        if (exists) {
            try {
                scanner = new Scanner(new FileInputStream(file));

                // read file line by line
                while (scanner.hasNextLine()) {
                    // read line
                    line = scanner.nextLine();
                    fileLines.add(line);

                    // pick the value that follows each known keyword, e.g. max-lease-time 18000;
                    String[] arrline = line.split(" ");
                    // Every token is checked, so a keyword anywhere on the line counts; leading
                    // spaces produce empty tokens that match nothing. A later line overwrites an
                    // earlier value for the same keyword.
                    for (int j = 0; j < arrline.length; j++) {
                        switch (arrline[j]) {
                            case "range":
                                // range takes the next two tokens: "range A B;" gives range1 "A"
                                // and range2 "B" after ';' is stripped.
                                _map.put("range1", arrline[j + 1].trim().replace(";", "").replace("\"", "").replace("}",
                                        ""));
                                _map.put("range2", arrline[j + 2].trim().replace(";", "").replace("\"", "").replace("}",
                                        ""));
                                break;
                            case "default-lease-time":
                            case "max-lease-time":
                            case "broadcast-address":
                            case "routers":
                            case "domain-name":
                            case "domain-name-servers":
                            case "netmask":
                            case "subnet":
                            case "tftp-server-name":
                                // Quotes, ';' and '}' are removed, so domain-name "lan"; yields
                                // lan.
                                _map.put(arrline[j], arrline[j + 1].trim().replace(";", "").replace("\"", "").replace(
                                        "}", ""));
                                break;

                        }

                    }

                }

                _actioninfo.setStatus(0);
                _actioninfo.setMessage("File Parsed Successfully");
                logger.info("File Parsed Successfully" + file.getAbsolutePath());

            } catch (FileNotFoundException e) {
                e.printStackTrace();
                _actioninfo.setStatus(1);
                _actioninfo.setMessage("Error while parsing file " + e);
                logger.error("Error while parsing file ", e);
            } finally {
                if (scanner != null) {
                    scanner.close();
                }
            }
        } else {
            _actioninfo.setStatus(1);
            _actioninfo.setMessage("File Not Found");
            logger.info("File Not Found" + file.getAbsolutePath());
        }
        // The map alone is returned; a missing file gives an empty map.
        return _map;
    }

    // -------------------------------------------------------------------------------------------//
    /*
     * Update DHCP Config File
     */
    @RequestMapping(value = "/updatedhcpconf", method = RequestMethod.POST)
    public @ResponseBody actionInfo updatedhcpconf(HttpServletRequest request,
            @RequestParam("listdhcpconf") String _listdhcpconf) {
        actionInfo _actioninfo = new actionInfo();
        commandDialer commandDialer = new commandDialer();

        try {
            ObjectMapper mapper = new ObjectMapper();

            Map mapItems = null;
            // A body that is not a JSON array of [key, value] arrays throws here and reaches the
            // catch before any file is touched.
            String[][] _arrcode = mapper.readValue(_listdhcpconf, String[][].class);
            mapItems = ArrayUtils.toMap(_arrcode);
            // Validation runs before the rename below, so a rejected value leaves the current file
            // in place.
            for (Object item : mapItems.values()) {
                // These characters end a statement, open or close a block, or quote a string in
                // dhcpd.conf. Control characters include line breaks and tabs, so one value cannot
                // add extra statements to the template.
                if (item instanceof String && containsDhcpDelimiter((String) item)) {
                    throw new IllegalArgumentException("Invalid DHCP configuration value");
                }
            }

            String resourceText = "";
            final String _filename = "/etc/dhcp/dhcpd.conf";

            File file = new File(_filename);

            if (file.exists()) {
                // file rename
                String now = new SimpleDateFormat("yyyyMMdd_HHmmss").format(Calendar.getInstance().getTime());
                String _filenameold = _filename + "_" + now;
                File file1 = new File(_filenameold);
                file.renameTo(file1);
            }

            StringWriter writer = new StringWriter();
            // The new file is always built from the bundled template, not from the current file.
            // Anything not covered by a placeholder comes from the template.
            Resource res = new ClassPathResource("/templates/dhcpd.conf");
            // The template text is loaded into memory in full before any placeholder is replaced.
            InputStream initialStream = res.getInputStream();
            IOUtils.copy(initialStream, writer);
            resourceText = writer.toString();
            initialStream.close();
            writer.close();

            // Each value is looked up by its bare key, so the request must carry all eleven keys.
            // A missing key passes null to replace, which throws into the catch below after the
            // old file has already been renamed.
            resourceText = resourceText.replace("#subnet", (String) mapItems.get("subnet"));
            resourceText = resourceText.replace("#netmask", (String) mapItems.get("netmask"));
            resourceText = resourceText.replace("#range1", (String) mapItems.get("range1"));
            resourceText = resourceText.replace("#range2", (String) mapItems.get("range2"));
            // "#domain-name-servers" must be replaced before "#domain-name", because the shorter
            // placeholder is a prefix of the longer one; swapping these two lines would leave
            // "-servers" after the name value in the written file.
            resourceText = resourceText.replace("#domain-name-servers", (String) mapItems.get("domain-name-servers"));
            resourceText = resourceText.replace("#domain-name", (String) mapItems.get("domain-name"));
            resourceText = resourceText.replace("#routers", (String) mapItems.get("routers"));
            resourceText = resourceText.replace("#broadcast-address", (String) mapItems.get("broadcast-address"));
            resourceText = resourceText.replace("#default-lease-time", (String) mapItems.get("default-lease-time"));
            resourceText = resourceText.replace("#max-lease-time", (String) mapItems.get("max-lease-time"));
            resourceText = resourceText.replace("#tftp-server-name", (String) mapItems.get("tftp-server-name"));

            // The filled template is written at the original path, creating the file anew after
            // the rename.
            BufferedWriter out = new BufferedWriter(new java.io.FileWriter(_filename));
            out.write(resourceText);
            out.close();

            // The DHCP server is restarted so it loads the rewritten file.
            commandDialer.executeservicecommand("service isc-dhcp-server restart");
            // Success is set after the service restart command returns.
            _actioninfo.setStatus(0);
            _actioninfo.setMessage("File Saved Successfully");

        } catch (Exception ex) {
            ex.printStackTrace();
            _actioninfo.setStatus(1);
            _actioninfo.setMessage("Error while saving file " + ex);
            logger.error("Error while saving file ", ex);
        }
        return _actioninfo;
    }

    @RequestMapping(value = "/getcrondata", method = RequestMethod.POST)
    public @ResponseBody actionInfo getcrondata(HttpServletRequest request) {

        actionInfo _actioninfo = new actionInfo();

        String rtrval = "";
        String str = "";
        String pstr = "";
        try {
            // list existing cronjobs
            String[] cronCopycmd = { "/bin/bash", "-c", "crontab -l" };
            Process proc = Runtime.getRuntime().exec(cronCopycmd);
            // The process is waited on before its output is read. Only stdout is collected, one
            // "\n"-terminated line per crontab line.
            proc.waitFor();
            BufferedReader outbuf = new BufferedReader(new InputStreamReader(proc.getInputStream()));
            while ((str = outbuf.readLine()) != null) {
                // Each output line keeps a trailing "\n", so the text can be shown as the crontab
                // reads.
                pstr += str + "\n";
            }

            rtrval = pstr;

            _actioninfo.setStatus(0);
            // Empty output, as when no crontab exists, still gives status 0 with empty data.
            _actioninfo.setData(rtrval);
            _actioninfo.setMessage("CRON Read Successfully");

        } catch (IOException e) {
            _actioninfo.setStatus(1);
            _actioninfo.setMessage("Error while reading crontab " + e);
            logger.error("Error while reading crontab ", e);
        } catch (InterruptedException e) {
            _actioninfo.setStatus(1);
            _actioninfo.setMessage("Error while reading crontab " + e);
            logger.error("Error while reading crontab ", e);
        } catch (Exception ex) {
            ex.printStackTrace();
            _actioninfo.setStatus(1);
            _actioninfo.setMessage("Error while reading crontab " + ex);
            logger.error("Error while reading crontab ", ex);
        }

        return _actioninfo;
    }

    private static boolean containsLineBreak(String value) {
        // Only '\n' and '\r' count; tabs and other control characters are allowed.
        return value.indexOf('\n') >= 0 || value.indexOf('\r') >= 0;
    }

    private static boolean containsWhitespaceOrControl(String value) {
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            // Character.isWhitespace covers spaces, tabs and line breaks, and isISOControl covers
            // the remaining control characters. An empty string returns false.
            if (Character.isWhitespace(c) || Character.isISOControl(c)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Scans every character; an empty string returns false.
     */
    private static boolean containsDhcpDelimiter(String value) {
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (c == ';' || c == '{' || c == '}' || c == '"' || Character.isISOControl(c)) {
                return true;
            }
        }
        return false;
    }

  @RequestMapping(value={"/updatecrondata"}, method={RequestMethod.POST})
  @ResponseBody
  public actionInfo updatecrondata(HttpServletRequest request, @RequestParam("crondata") String _crondata)
  {
    // The client encodes characters that would not survive the request; restore them here
    _crondata = _crondata.replace("!", "*");
    // A backtick becomes a double quote.
    _crondata = _crondata.replace("`", "\"");
    // replaceAll takes a regular expression, but these patterns are plain letters and match
    // literally: "AEIOU" becomes "(" and "UOIEA" becomes ")".
    _crondata = _crondata.replaceAll("AEIOU", "(");
    _crondata = _crondata.replaceAll("UOIEA", ")");
    // '+' becomes CRLF last, so a literal plus cannot be sent: "! ! ! ! ! a+! ! ! ! ! b" decodes
    // to two "* * * * *" entries on separate lines.
    _crondata = _crondata.replace("+", "\r\n");
    actionInfo _actioninfo = new actionInfo();
	commandDialer commandDialer = new commandDialer();
    // The text is staged in a fixed temp file that each call replaces.
    String _cronfilename = "/tmp/coralcron.txt";
    String rtrval = "";
    String str = "";
    String pstr = "";
    
    
    try {
      System.out.println("CRON: " + _crondata);
      // Checked after decoding; only a completely empty value is refused.
      if (_crondata.isEmpty()) {
        _actioninfo.setStatus(1);
        _actioninfo.setMessage("CRON is Empty. -> " + _crondata);
        logger.info("CRON is Empty. -> " + _crondata);
        return _actioninfo;
      }
      File file = new File(_cronfilename);
      if (file.exists())
        file.delete();

      BufferedWriter out = new BufferedWriter(new FileWriter(file));
      // A newline is added after the text because crontab needs the last entry to end with one.
      out.write(_crondata + "\n");
      out.close();

      if (!file.exists()) {
        _actioninfo.setStatus(1);
        _actioninfo.setMessage("Generated CRON File not found. -> " + _cronfilename);
        logger.info("Generated CRON File not found. -> " + _cronfilename);
        return _actioninfo;
      }

      // crontab with a file argument replaces the user's whole crontab with the file's contents;
      // File.toString supplies the path.
      String[] cronAdd = {"/bin/bash", "-c", "crontab " + file };
     

      Process proc;
      int success = 0;
      try {
        proc = Runtime.getRuntime().exec(cronAdd);
        // The exit code becomes the status: 0 reports success, any other value reports an error.
        success = proc.waitFor();
        BufferedReader outbuf = new BufferedReader(new InputStreamReader(proc.getInputStream()));

        while ((str = outbuf.readLine()) != null) {
          pstr = pstr + str;
        }
        rtrval = pstr;
        
        // The cron service is restarted whether or not crontab succeeded.
        commandDialer.executeservicecommand("service cron restart");
        _actioninfo.setStatus(success);
    
        logger.info("CRON Result: success ->" + success + ", Data -> " + rtrval);
        _actioninfo.setMessage(success == 0 ? "Cron Saved Successfully" : "Error at updatecrondata");
      }
      catch (IOException e) {
        _actioninfo.setStatus(1);
        _actioninfo.setMessage("Error at updatecrondata");
        logger.info("CRON Result: success ->" + success + ", Data -> " + rtrval);
        logger.error("Error at add_update_CRONTAB" + e);
      }
      catch (InterruptedException e) {
        _actioninfo.setStatus(1);
        _actioninfo.setMessage("Error at updatecrondata");
        logger.info("CRON Result: success ->" + success + ", Data -> " + rtrval);
        logger.error("Error at updatecrondata" + e);
      }
    }
    catch (Exception ex) {
      ex.printStackTrace();
      _actioninfo.setStatus(1);
      _actioninfo.setMessage("Error while saving cron " + ex);
      logger.error("Error while saving cron ", ex);
    }
    return _actioninfo;
  }

  @RequestMapping({"/downloadsample/"})
  @ResponseBody
  public void downloadFiles(HttpServletRequest request, HttpServletResponse response)
    throws IllegalStateException, IOException, SQLException
  {
    // The bundled sample CSV is served as an attachment named DirectoryUpload.csv.
    Resource res = new ClassPathResource("/templates/Directoryupload.csv");
    
    InputStream inputStream = res.getInputStream();
    String headerKey = "Content-Disposition";
    String headerValue = String.format("attachment; filename=\"%s\"", "DirectoryUpload.csv");
    response.setHeader(headerKey, headerValue);
    response.setContentType("application/download");
    
    ServletOutputStream out = response.getOutputStream();
    
    // The whole template is read into memory before it is written to the response.
    byte[] bytes = IOUtils.toByteArray(inputStream);
    
    out.write(bytes);
    inputStream.close();
    out.close();
    out.flush();
  }
  
  @RequestMapping({"/autoprovisioning"})
  public String autoprovisioning(ModelMap model) {
    model.addAttribute("modulePath", modulePath);
    model.addAttribute("moduleId", moduleId);
    model.addAttribute("moduleTitle", moduleTitle);
    model.addAttribute("moduleIcon", moduleIcon);
    model.addAttribute("pageTitle", "Auto Provisioning");
    logger.info("Auto Provisioning Page has been loaded..");
    
    daoAutoProvision _objauto = new daoAutoProvision();
    // Extension, model and manufacturer lists fill the page model from one DAO.
    model.addAttribute("extlist", _objauto.getextensionlist());
    model.addAttribute("modellist", _objauto.getmodellist());
    model.addAttribute("manufacturerlist", _objauto.getmanufacturerlist());
    
    return "app/systems/autoprovisioning";
  }
  
  @RequestMapping({"/getautoprovisiondata"})
  @ResponseBody
  public List<rowAutoProvision> getautoprovisiondata()
  {
    daoAutoProvision objAutoProvision = new daoAutoProvision();
    // Returns the stored auto-provision rows as JSON.
    return objAutoProvision.getautoprovisiondata();
  }
  
  @RequestMapping(value={"/executescriptdata"}, method={RequestMethod.POST})
  @ResponseBody
  public actionInfo executescriptdata(HttpServletRequest request)
  {
    actionInfo _actioninfo = new actionInfo();
    String rtrval = "";
    String str = "";
    String pstr = "";
    try
    {
      logger.info("Executing navi.sh");
      
      // The script runs through bash -c; its whole stdout, one "\n" per line, is handed to
      // generateautoprovisiondata.
      String[] cmd = {
        "/bin/bash", 
        "-c", 
        "/etc/welrozo/dhcp_data.sh" };
      
      logger.info("DHCP cmd :" + Arrays.toString(cmd));
      Process proc;
      proc = Runtime.getRuntime().exec(cmd);
      proc.waitFor();
      BufferedReader outbuf = new BufferedReader(new InputStreamReader(proc.getInputStream()));
      
      while ((str = outbuf.readLine()) != null) {
        pstr = pstr + str + "\n";
      }
      rtrval = pstr;
      logger.info("DHCP result :" + rtrval);
      
      daoAutoProvision _daoautoAutoProvision = new daoAutoProvision();
      // The DAO's actionInfo replaces the local one and is the reply.
      _actioninfo = _daoautoAutoProvision.generateautoprovisiondata(rtrval);
    } catch (IOException e) {
      _actioninfo.setStatus(1);
      _actioninfo.setMessage("Error while executing Script " + e);
      logger.error("Error while executing Script ", e);
    } catch (InterruptedException e) {
      _actioninfo.setStatus(1);
      _actioninfo.setMessage("Error while executing Script " + e);
      logger.error("Error while executing Script ", e);
    } catch (Exception ex) {
      ex.printStackTrace();
      _actioninfo.setStatus(1);
      _actioninfo.setMessage("Error while executing Script " + ex);
      logger.error("Error while executing Script ", ex);
    }
    

    return _actioninfo;
  }
  
  @RequestMapping(value={"/updateautoprovisiondata"}, method={RequestMethod.POST})
  @ResponseBody
  public actionInfo updateautoprovisiondata(HttpServletRequest request, @RequestParam("tabledata") String _tabledata, @RequestParam("dssdata") String _dssdata, @RequestParam("accountdata") String _accountdata)
  {
    actionInfo _actioninfo = new actionInfo();
    daoAutoProvision _daoautoAutoProvision = new daoAutoProvision();
    // All three form values go to the DAO unchanged, and its actionInfo is the reply.
    _actioninfo = _daoautoAutoProvision.updateautoprovisiondata(_tabledata, _dssdata, _accountdata);
    
    return _actioninfo;
  }
  
  @RequestMapping(value={"/revokeautoprovisiondata"}, method={RequestMethod.POST})
  @ResponseBody
  public actionInfo revokeautoprovisiondata(HttpServletRequest request, @RequestParam("tabledata") String _tabledata)
  {
    actionInfo _actioninfo = new actionInfo();
    daoAutoProvision _daoautoAutoProvision = new daoAutoProvision();
    // Only the table data is needed to revoke provisioning.
    _actioninfo = _daoautoAutoProvision.revokeautoprovisiondata(_tabledata);
    
    return _actioninfo;
  }
  
  @RequestMapping(value={"/getsiptrunkconfigData"}, method={RequestMethod.POST})
  @ResponseBody
  public Map<String, Object> getsiptrunkconfigData(HttpServletRequest request) {
    actionInfo _actioninfo = new actionInfo();
    
    File file = new File("/etc/network/interfaces");
    
    boolean exists = file.exists();
    Scanner scanner = null;
    PrintWriter wirtter = null;
    String line = "";
    
    List<String> fileLines = new ArrayList<>();
    
    String _htmldata = "";
    
    // cnt is the 1-based number of the line just read; it is part of every key, so two trunks with
    // the same option stay apart.
    int cnt = 0;
    
    // LinkedHashMap keeps the entries in file order.
    Map<String, Object> _map = new LinkedHashMap<>();
    
    if (exists) {
      try {
        scanner = new Scanner(new FileInputStream(file));
        
        while (scanner.hasNextLine())
        {
          cnt++;
          line = scanner.nextLine();
          fileLines.add(line);
          line = line.trim();
          
          // Only the first eth0 alias line starts parsing; from there the inner loop reads to the
          // end of the file.
          if (line.trim().startsWith("auto eth0:"))
          {
            // Keys are built as <eth>_<inet type>_<trunk name>_<line number>_<option>
            String[] arrline = line.trim().split(":");
            String siptrunkname = "";
            String ethvalue = "";
            String inettype = "";
            if (arrline.length > 0) {
              // For "auto eth0:trunk1", splitting on ':' gives "auto eth0" and "trunk1"; the first
              // part split on spaces gives "eth0".
              siptrunkname = arrline[1].trim();
              
              String[] etchtype = arrline[0].trim().split(" ");
              if (etchtype.length > 0) {
                ethvalue = etchtype[1].trim();
              }
            }
            while (scanner.hasNextLine()) {
              cnt++;
              line = scanner.nextLine();
              fileLines.add(line);
              line = line.trim();
              
              if (line.trim().startsWith("auto eth")) {
                arrline = line.trim().split(":");
                siptrunkname = "";
                ethvalue = "";
                inettype = "";
                if (arrline.length > 1) {
                  siptrunkname = arrline[1].trim();
                  
                  String[] etchtype = arrline[0].trim().split(" ");
                  if (etchtype.length > 0) {
                    ethvalue = etchtype[1].trim();
                  }
                }
              }
              else if (line.trim().startsWith("iface " + ethvalue + ":" + siptrunkname))
              {
                arrline = line.trim().split(" ");
                
                inettype = "";
                if (arrline.length > 0) {
                  // The third token of "iface eth0:trunk1 inet static" is "inet"; the iface line
                  // itself is stored under a key ending in _sipline.
                  inettype = arrline[2].trim();
                  _map.put(ethvalue + "_" + inettype + "_" + siptrunkname + "_" + cnt + "_sipline", siptrunkname);
                }
              }
              else if ((!line.isEmpty()) && (!line.startsWith("#")))
              {
                String[] arr = line.trim().split(" ");
                if (arr.length > 1) {
                  _map.put(ethvalue + "_" + inettype + "_" + siptrunkname + "_" + cnt + "_" + arr[0], arr[1]);
                }
              }
            }
          }
        }
        
        // The status here is not part of the reply, which is the map alone.
        _actioninfo.setStatus(0);
        _actioninfo.setMessage("File Parsed Successfully");
        logger.info("File Parsed Successfully" + file.getAbsolutePath());
      } catch (FileNotFoundException e) {
        e.printStackTrace();
        _actioninfo.setStatus(1);
        _actioninfo.setMessage("Error while parsing file " + e);
        logger.error("Error while parsing file ", e);
      }
      finally
      {
        if (scanner != null) {
          scanner.close();
        }
      }
      return _map;
    }
    _actioninfo.setStatus(1);
    _actioninfo.setMessage("File Not Found");
    logger.info("File Not Found" + file.getAbsolutePath());
    
    return _map;
  }
  
  @RequestMapping(value={"/updatesiptrunkconfig"}, method={RequestMethod.POST})
  @ResponseBody
  public actionInfo updatesiptrunkconfig(HttpServletRequest request, @RequestParam("listinterface") String _listinterface)
  {
    actionInfo _actioninfo = new actionInfo();
    ObjectMapper mapper = new ObjectMapper();
    Map<String, Object> _map = new LinkedHashMap<>();
    Scanner scanner = null;
    PrintWriter writer = null;
    String line = "";
    List<String> fileLines = new ArrayList<>();
    
    Map mapItems = null;
    // Lines are counted exactly as in getsiptrunkconfigData, so a key built here matches the
    // page's key as long as the file has not changed in between.
    int cnt = 0;
    String[][] _arrcode;
    try {
      // The body is the same [key, value] array form, with keys taken from getsiptrunkconfigData.
      _arrcode = (String[][])mapper.readValue(_listinterface, String[][].class);
      mapItems = ArrayUtils.toMap(_arrcode);
    } catch (JsonParseException e) {
      e.printStackTrace();
      logger.error("Error while Parsing List ");
    } catch (JsonMappingException e) {
      e.printStackTrace();
      logger.error("Error while Parsing List ");
    } catch (IOException e) {
      e.printStackTrace();
      logger.error("Error while Parsing List ");
    }
    
    File file = new File("/etc/network/interfaces");
    
    boolean exists = file.exists();
    
    if (exists)
    {
      try {
        // Every line goes into fileLines first; matched address and netmask lines are swapped in
        // place.
        scanner = new Scanner(new FileInputStream(file));
        while (scanner.hasNextLine())
        {
          cnt++;
          line = scanner.nextLine();
          fileLines.add(line);
          
          if (line.trim().startsWith("auto eth0:"))
          {
            String[] arrline = line.trim().split(":");
            String siptrunkname = "";
            String ethvalue = "";
            String inettype = "";
            if (arrline.length > 0) {
              siptrunkname = arrline[1].trim();
              
              String[] etchtype = arrline[0].trim().split(" ");
              if (etchtype.length > 0) {
                ethvalue = etchtype[1].trim();
              }
            }
            while (scanner.hasNextLine()) {
              cnt++;
              line = scanner.nextLine();
              fileLines.add(line);
              line = line.trim();
              
              // continue skips the checks below for auto lines; auto and iface lines are never
              // rewritten.
              if (line.trim().startsWith("auto eth")) {
                arrline = line.split(":");
                siptrunkname = "";
                ethvalue = "";
                inettype = "";
                if (arrline.length > 1) {
                  siptrunkname = arrline[1].trim();
                  
                  String[] etchtype = arrline[0].trim().split(" ");
                  if (etchtype.length > 0) {
                    ethvalue = etchtype[1].trim();
                  }
                }
                continue;
              }
              
              if (line.trim().startsWith("iface " + ethvalue + ":" + siptrunkname))
              {
                arrline = line.trim().split(" ");
                
                inettype = "";
                if (arrline.length > 0) {
                  inettype = arrline[2].trim();
                  // The iface line also ends its round with continue once the address family is
                  // recorded.
                  _map.put(ethvalue + "_" + inettype + "_" + siptrunkname + "_" + cnt + "_sipline", siptrunkname);
                  continue;
                }
              }
              
              // Only address and netmask lines can be changed.
              if ((!line.isEmpty()) && (!line.startsWith("#"))
                  && ((line.trim().startsWith("address")) || (line.trim().startsWith("netmask")))) {
                String[] arr = line.trim().split(" ");
                String key = ethvalue + "_" + inettype + "_" + siptrunkname + "_" + cnt + "_" + arr[0];
                String value = arr[1];
                String updatevalue = (String)mapItems.get(key);
                // Each key is removed once it has been looked up, so it cannot match a second
                // line.
                mapItems.remove(key);
                if ((updatevalue != null) && (!updatevalue.isEmpty()) && !containsLineBreak(updatevalue)) {
                  // Replace the line just read with the updated value
                  String updateStr = "\t" + arr[0] + " " + updatevalue + "\t";
                  fileLines.remove(fileLines.size() - 1);
                  fileLines.add(updateStr);
                  
                  // A changed address also rewrites the trunk's profile file with the new IP; a
                  // netmask change does not.
                  if (line.trim().startsWith("address")) {
                    writesiptrunkprofile(siptrunkname, updatevalue);
                  }
                }
              }
            }
          }
        }
        
        try
        {
          // The whole file is written back even when no key matched.
          writer = new PrintWriter(file);
          for (String linew : fileLines) {
            writer.println(linew);
          }
        } catch (Exception ex) {
          ex.printStackTrace();
          logger.error("Error while writing file " + file.getAbsolutePath(), ex);
        } finally {
          if (writer != null) {
            writer.close();
          }
        }
        
        // Success is reported even if the write above failed and was only logged.
        _actioninfo.setStatus(0);
        _actioninfo.setMessage("Interface File Saved Successfully .</br> Please Reboot the system to take effect the changes through Settings => System => Reboot ");
        logger.info("File Updated Successfully" + file.getAbsolutePath());
      }
      catch (FileNotFoundException e)
      {
        e.printStackTrace();
        _actioninfo.setStatus(1);
        _actioninfo.setMessage("Error while updating file " + e);
        logger.error("Error while updating file " + file.getAbsolutePath(), e);
      }
      finally
      {
        if (scanner != null) {
          scanner.close();
        }
      }
      return _actioninfo;
    }
    _actioninfo.setStatus(1);
    _actioninfo.setMessage("File Not Found");
    logger.info("File Not Found " + file.getAbsolutePath());
    

    return _actioninfo;
  }

  @RequestMapping(value={"/updatesiptrunkaddconfig"}, method={RequestMethod.POST})
  @ResponseBody
  public actionInfo updatesiptrunkaddconfig(HttpServletRequest request, @RequestParam("listinterface") String _listinterface)
  {
    actionInfo _actioninfo = new actionInfo();
    ObjectMapper mapper = new ObjectMapper();
    
    Scanner scanner = null;
    
    Map mapItems = null;
    String[][] _arrcode;
    try {
      // Same [key, value] body, but with the bare keys sipline, address and netmask.
      _arrcode = (String[][])mapper.readValue(_listinterface, String[][].class);
      mapItems = ArrayUtils.toMap(_arrcode);
    } catch (JsonParseException e) {
      e.printStackTrace();
      logger.error("Error while Parsing List ");
    } catch (JsonMappingException e) {
      e.printStackTrace();
      logger.error("Error while Parsing List ");
    } catch (IOException e) {
      e.printStackTrace();
      logger.error("Error while Parsing List ");
    }
    
    File file = new File("/etc/network/interfaces");
    
    boolean exists = file.exists();
    
    if (exists) {
      String _sipline = (String)mapItems.get("sipline");
      String _address = (String)mapItems.get("address");
      String _netmask = (String)mapItems.get("netmask");
      // A '/' in sipline is refused because the name becomes part of the profile file path in
      // writesiptrunkprofile.
      if ((_sipline != null && (containsLineBreak(_sipline) || _sipline.contains("/")))
          || (_address != null && containsLineBreak(_address))
          || (_netmask != null && containsLineBreak(_netmask))) {
        _actioninfo.setStatus(1);
        _actioninfo.setMessage("Invalid SIP trunk value");
        return _actioninfo;
      }
      try
      {
        // The whole file is searched as text for "auto eth0:<name>"; a hit means the trunk exists
        // and nothing is written.
        if (!FileUtils.readFileToString(file).contains("auto eth0:" + _sipline)) {
          // Each stanza line starts with "\n ", so the block begins on a new line: auto, iface
          // with inet static, then the indented address and netmask.
          String _template = "\n auto eth0:" + _sipline;
          _template = _template + "\n iface eth0:" + _sipline + " inet static";
          _template = _template + "\n \t address " + _address;
          _template = _template + "\n \t netmask " + _netmask;
          

          FileWriter fr = null;
          try
          {
            // FileWriter in append mode keeps the existing contents and adds the block at the end.
            fr = new FileWriter(file, true);
            fr.write(_template);
            fr.close();
          }
          catch (Exception ex)
          {
            ex.printStackTrace();
            logger.error("Error while writing file " + file.getAbsolutePath(), ex);
          } finally {
            if (fr != null) {
              fr.close();
            }
          }
          
          // The profile is written after the stanza; if that fails, status 1 reports a saved
          // interface file without a profile.
          _actioninfo = writesiptrunkprofile(_sipline, _address);
          if (_actioninfo.getStatus() == 0) {
            _actioninfo.setStatus(0);
            _actioninfo.setMessage("Interface File Saved Successfully .</br> Please Reboot the system to take effect the changes through Settings => System => Reboot ");
            logger.info("File Updated Successfully" + file.getAbsolutePath());
          } else {
            _actioninfo.setStatus(1);
            _actioninfo.setMessage("Interface File Saved Successfully .</br> SIP Profile Not Generated.");
            logger.info("Interface File Saved Successfully .</br> SIP Profile Not Generated." + file.getAbsolutePath());
          }
        }
        else {
          _actioninfo.setStatus(1);
          // An existing trunk of that name returns status 1 and leaves both files untouched.
          _actioninfo.setMessage("SIP Trunk eth0:" + _sipline + " already exist");
        }

      }
      catch (FileNotFoundException e)
      {
        e.printStackTrace();
        _actioninfo.setStatus(1);
        _actioninfo.setMessage("Error while updating file " + e);
        logger.error("Error while updating file " + file.getAbsolutePath(), e);
      } catch (IOException e) {
        e.printStackTrace();
        _actioninfo.setStatus(1);
        _actioninfo.setMessage("Error while updating file " + e);
        logger.error("Error while updating file " + file.getAbsolutePath(), e);
      } finally {
        if (scanner != null) {
          scanner.close();
        }
      }
      return _actioninfo;
    }
    _actioninfo.setStatus(1);
    _actioninfo.setMessage("File Not Found");
    logger.info("File Not Found " + file.getAbsolutePath());
    

    return _actioninfo;
  }

    @RequestMapping(value = {"/removesiptrunkconfig"}, method = RequestMethod.POST)
    public @ResponseBody
    actionInfo removesiptrunkconfig(HttpServletRequest request, @RequestParam(value = "listinterface") String _listinterface) {

        actionInfo _actioninfo = new actionInfo();

        ObjectMapper mapper = new ObjectMapper();
        Map<String, Object> mapUI = new LinkedHashMap<String, Object>();
        Scanner scanner = null;
        PrintWriter writer = null;
        String line = "";
        List<String> fileLines = new ArrayList<>();
        Map mapItems = null;
        int cnt = 0;
        try {
            String[][] _arrcode = mapper.readValue(_listinterface, String[][].class);
            mapItems = ArrayUtils.toMap(_arrcode);

        } catch (JsonParseException e) {
            e.printStackTrace();
            logger.error("Error while Parsing List ");
        } catch (JsonMappingException e) {
            e.printStackTrace();
            logger.error("Error while Parsing List ");
        } catch (IOException e) {
            e.printStackTrace();
            logger.error("Error while Parsing List ");
        }

        File file = new File("/etc/network/interfaces");// pass system file path

        boolean exists = file.exists();

        if (exists) {
            {
                try {

                    // sipline names the trunk to drop and is taken out of the map, so the
                    // remaining entries are address and netmask keys.
                    String _sipline = (String) mapItems.get("sipline");
                    mapItems.remove("sipline");

                    scanner = new Scanner(new FileInputStream(file));
                    while (scanner.hasNextLine()) {
                        cnt++;
                        line = scanner.nextLine();
                        fileLines.add(line);

                        // With no keys left, lines are copied unchanged; once all keys are used
                        // up, the rest of the file passes through.
                        if (mapItems.size() == 0)
                            continue;

                        // The trunk's auto line is dropped at once, and the nested loop then reads
                        // to the end of the file.
                        if (line.trim().startsWith("auto eth0:" + _sipline) == true) {


                            String[] arrline = null;

                            fileLines.remove(fileLines.size() - 1);

                            arrline = line.split(":");
                            String siptrunkname = "";
                            String ethvalue = "";
                            String inettype = "";
                            if (arrline.length > 0) {
                                // The trunk name and interface come from the auto line, e.g.
                                // "trunk1" and "eth0" from "auto eth0:trunk1".
                                siptrunkname = arrline[1].trim();
                                String[] etchtype = arrline[0].trim().split(" ");
                                if (etchtype.length > 0)
                                    ethvalue = etchtype[1];
                            }

                            while (scanner.hasNextLine()) {

                                cnt++;

                                line = scanner.nextLine();
                                fileLines.add(line);
                                line = line.trim();

                                if (mapItems.size() == 0)
                                    continue;

                                if (line.trim().startsWith("auto eth")) {
                                    arrline = line.split(":");
                                    siptrunkname = "";
                                    ethvalue = "";
                                    inettype = "";
                                    if (arrline.length > 0) {

                                        siptrunkname = arrline[1];
                                        String[] etchtype = arrline[0].split(" ");
                                        if (etchtype.length > 0)
                                            ethvalue = etchtype[1];

                                    }
                                } else if (line.trim().startsWith("iface " + ethvalue + ":" + _sipline)) {
                                    arrline = line.split(" ");
                                    inettype = "";
                                    if (arrline.length > 0) {

                                        inettype = arrline[2];

                                        // Delete Line from Interface list
                                        fileLines.remove(fileLines.size() - 1);

                                        continue;
                                    }
                                } else if ((!line.isEmpty()) && (!line.startsWith("#"))) {
                                    if (line.trim().startsWith("address") || line.trim().startsWith("netmask")) {

                                        String[] arr = line.trim().split(" ");

                                        // cnt counts lines as in getsiptrunkconfigData, so this
                                        // key equals the one the page sent.
                                        String key = ethvalue + "_" + inettype + "_" + siptrunkname + "_" + cnt + "_" + arr[0];
                                        String value = arr[1];

                                        // check for the value from list
                                        String updatevalue = (String) mapItems.get(key);

                                        mapItems.remove(key);

                                        // A line is removed only if the map has a non-empty value
                                        // for its key; the value itself is not written anywhere.
                                        if ((updatevalue != null) && !updatevalue.isEmpty()) {
                                            String updateStr = "\t" + arr[0] + " " + updatevalue + "\t";

                                            fileLines.remove(fileLines.size() - 1);

                                            // Delete SIP trunk profile

                                            if (line.trim().startsWith("address")) {
                                                // Removing the address line also deletes the trunk's
                                                // profile file.
                                                deletesiptrunkprofile(siptrunkname);
                                            }
                                        }
                                    }
                                }

                            }

                        }
                    }

                    //End While
                    try {

                        // The list without the removed lines is written over the file.
                        writer = new PrintWriter(file);
                        for (String linew : fileLines) {
                            writer.println(linew);
                        }

                    } catch (Exception ex) {
                        ex.printStackTrace();
                        logger.error("Error while writing file " + file.getAbsolutePath(), ex);
                    } finally {
                        if (writer != null) {
                            writer.close();
                        }
                    }

                    _actioninfo.setStatus(0);
                    _actioninfo.setMessage("Interface File Saved Successfully .</br> Please Reboot the system to take effect the changes through Settings => System => Reboot ");
                    logger.info("File Updated Successfully" + file.getAbsolutePath());

                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    _actioninfo.setStatus(1);
                    _actioninfo.setMessage("Error while updating file " + e);
                    logger.error("Error while updating file " + file.getAbsolutePath(), e);
                } finally {
                    if (scanner != null) {
                        scanner.close();
                    }
                }
            }
        } else {
            _actioninfo.setStatus(1);
            _actioninfo.setMessage("File Not Found");
            logger.info("File Not Found " + file.getAbsolutePath());
        }

        return _actioninfo;
    }

    /**
     * Fills the bundled trunk template with the trunk name and IP and writes it as <sipline>.xml
     * in the profile folder, replacing any file with that name.
     */
    private actionInfo writesiptrunkprofile(String sipline, String ip) {
        actionInfo _actioninfo = new actionInfo();
        try {
            String freeswitchConf = "/usr/local/freeswitch/conf/";

            StringWriter writer = new StringWriter();

            Resource res = new ClassPathResource("/templates/siptrunk.xml");
            InputStream initialStream = res.getInputStream();

            IOUtils.copy(initialStream, writer);
            String sipTrunk = writer.toString();

            initialStream.close();

            writer.close();

            // The output file is opened before the placeholders are filled; a missing folder fails
            // here and is reported as status 1.
            BufferedWriter out = new BufferedWriter(new FileWriter(freeswitchConf + "sip_profiles/" + sipline + ".xml"));

            // Every occurrence of each placeholder is replaced.
            sipTrunk = sipTrunk.replace("#siptrunkname", sipline);
            sipTrunk = sipTrunk.replace("#siplineip", ip);

            out.write(sipTrunk);

            out.close();


            _actioninfo.setStatus(0);
            _actioninfo.setMessage("SIP Trunk Profile Generated Successfully.");

        } catch (Exception ex) {
            _actioninfo.setStatus(1);
            _actioninfo.setMessage("Error at writesiptrunkprofile : " + ex.toString());
            logger.error("Error at writesiptrunkprofile : ", ex);
        }
        return _actioninfo;
    }

    /**
     * Status 0 is returned whether or not a profile file existed.
     */
    private actionInfo deletesiptrunkprofile(String sipline) {
        actionInfo _actioninfo = new actionInfo();
        try {

            String freeswitchConf = "/usr/local/freeswitch/conf/sip_profiles/";

            File _siptrunkfile = new File(freeswitchConf + sipline + ".xml");

            if (_siptrunkfile.exists())
                _siptrunkfile.delete();


            _actioninfo.setStatus(0);
            _actioninfo.setMessage("Sip Trunk File Deleted Successfully");

        } catch (Exception ex) {
            logger.error("Error at deletesiptrunkprofile: ", ex);
            _actioninfo.setStatus(1);
            _actioninfo.setMessage("Error at deletesiptrunkprofile: " + ex.getMessage());
        }
        return _actioninfo;
    }

    @RequestMapping(value = {"/databaseoptimization"})
    public String databaseoptimization(ModelMap model) {
        model.addAttribute("modulePath", modulePath);
        model.addAttribute("moduleId", moduleId);
        model.addAttribute("moduleTitle", moduleTitle);
        model.addAttribute("moduleIcon", moduleIcon);
        model.addAttribute("pageTitle", "Database Optimization");
        logger.info("Database Optimization Page has been loaded..");
        return "app/systems/databaseoptimization";
    }

    @RequestMapping(value = {"/getdatabaseoptimization"})
    public @ResponseBody
    List<rowDatabaseOptimization> getdatabaseoptimization() {
        daoAutoProvision objAutoProvision = new daoAutoProvision();
        // Returns the optimization settings rows from the DAO.
        return objAutoProvision.getdatabaseoptimization();
    }

    @RequestMapping(value = {"/updateNoofDays"}, method = RequestMethod.POST)
    public @ResponseBody
    actionInfo updateNoofDays(HttpServletRequest request, @RequestParam("_dataid") Integer _dataid, @RequestParam("value") Integer _noofdays) {

        actionInfo _actioninfo = new actionInfo();
        daoAutoProvision objAutoProvision = new daoAutoProvision();
        // The row id and the new day count go to the DAO unchanged.
        _actioninfo = objAutoProvision.getupdateNoofDays(_dataid, _noofdays);

        return _actioninfo;
    }

    @RequestMapping(value = {"/addscheduledboptimization"})
    public @ResponseBody
    actionInfo addscheduledboptimization(HttpServletRequest request) {
        actionInfo _actioninfo = new actionInfo();

        // Uses the scheduler database directly to look for an existing job group.
        JdbcTemplate db = new JdbcTemplate(dataSourceScheduler);
        try {

            /* Generate Random UUID */
            String jobuuid = UUID.randomUUID().toString().replace("-", "");
            String triggeruuid = UUID.randomUUID().toString().replace("-", "");

            // Quartz cron fields are seconds, minutes, hours, day of month, month and day of week,
            // so this fires every day at 00:05:00.
            String cronexpression = "0 5 0 * * ?";

            try {

                // check if record present
                String _sql = "select count(*) FROM qrtz_job_details a where job_group='dboptimization'";

                // Any job in the dboptimization group counts, so only one such schedule can be
                // added.
                int rows = db.queryForObject(_sql, Integer.class);

                if (rows > 0) {
                    _actioninfo.setStatus(1);
                    _actioninfo.setMessage("DB Optimization schedule already added.");
                    return _actioninfo;
                }

            } catch (Exception ex) {
                // A failed count query is only logged, and scheduling goes ahead.
                logger.error("Error at getting DB Optimization schedule from scheduler :", ex);
            }


            // The job is durable, so it stays stored even with no trigger pointing at it.
            JobDetail job = JobBuilder.newJob()
                    .ofType(jobdboptimization.class)
                    .storeDurably()
                    .withIdentity(JobKey.jobKey(jobuuid, "dboptimization"))
                    .storeDurably(true)
                    .withDescription("Database Optimization")
                    .build();

            // addJob with replace set to true overwrites any job already stored under the same
            // key.
            scheduler.addJob(job, true);

            JobDataMap data = new JobDataMap();

            // The trigger id and cron text travel in the trigger's data map for the job to read.
            data.put("triggeruuid", triggeruuid);
            data.put("cronperiod", cronexpression);

            scheduler.scheduleJob(TriggerBuilder.newTrigger()
                    .forJob(job)
                    .withIdentity(TriggerKey.triggerKey(triggeruuid))
                    .withDescription("Database Optimization Trigger")
                    .usingJobData(data)
                    .withSchedule(CronScheduleBuilder.cronSchedule(cronexpression))
                    .build());

            // start is skipped only for a scheduler that was shut down; calling it on a running
            // scheduler has no effect.
            if (!scheduler.isShutdown())
                scheduler.start();


            _actioninfo.setStatus(0);
            _actioninfo.setMessage("DB Optimization schedule added successfully.");

            return _actioninfo;
        } catch (Exception ex) {
            logger.error("Error at addscheduledboptimization", ex);
            _actioninfo.setStatus(1);
            _actioninfo.setMessage("Error at addscheduledboptimization" + ex.getMessage());
            return _actioninfo;
        }

    }

    @RequestMapping(value = {"/rateannouncement"})
    public String rateannouncement(ModelMap model) {
        model.addAttribute("modulePath", modulePath);
        model.addAttribute("moduleId", moduleId);
        model.addAttribute("moduleTitle", moduleTitle);
        model.addAttribute("moduleIcon", moduleIcon);
        model.addAttribute("pageTitle", "Rate Announcement");
        logger.info("Rate Announcement Page has been loaded..");

        return "app/systems/rateannouncement";
    }

    @RequestMapping(value = {"/getrateannouncement"})
    public @ResponseBody
    List<rowRateAnnouncement> getrateannouncement() {
        daoRateAnnouncement objRateAnnouncement = new daoRateAnnouncement();
        return objRateAnnouncement.getrateannouncement();
    }

    @RequestMapping(value = {"/addrateannouncement"})
    public @ResponseBody
    postInfo addrateannouncement(HttpServletRequest request, Model model, HttpSession session, @RequestParam("caption") String caption,
                                 @RequestParam("rate") Float rate) {

        postInfo _acInfo = new postInfo();
        rowRateAnnouncement row = new rowRateAnnouncement();

        // Caption and rate are copied into a new row and the DAO's postInfo is returned.
        row.setCaption(caption);
        row.setRate(rate);

        daoRateAnnouncement objRateAnnouncement = new daoRateAnnouncement();
        _acInfo = objRateAnnouncement.addrateannouncement(row);

        return _acInfo;
    }

    @RequestMapping(value = {"/updaterateannouncement"})
    public @ResponseBody
    postInfo updateCompanyDirectory(HttpServletRequest request, HttpSession session, Model model, @RequestParam("id") Integer id, @RequestParam("caption") String caption,
                                    @RequestParam("rate") Float rate, @RequestParam("sequence") Integer sequence) {

        postInfo _actionInfo = new postInfo();

        rowRateAnnouncement row = new rowRateAnnouncement();

        // Carries id, caption, rate and sequence; this Java method shares its name with the
        // company directory updater but has its own mapping and parameters.
        row.setId(id);
        row.setCaption(caption);
        row.setRate(rate);
        row.setSequence(sequence);

        daoRateAnnouncement objRateAnnouncement = new daoRateAnnouncement();
        _actionInfo = objRateAnnouncement.updaterateannouncement(row);


        return _actionInfo;
    }

    @RequestMapping(value = {"/deleteRateAnnouncement"})
    public @ResponseBody
    postInfo deleteRateAnnouncement(@RequestParam("id") Integer id) {
        postInfo _actionInfo = new postInfo();

        daoRateAnnouncement objRateAnnouncement = new daoRateAnnouncement();
        // Deletes by id and returns the DAO's postInfo.
        _actionInfo = objRateAnnouncement.deleteRateAnnouncement(id);

        return _actionInfo;
    }

    @RequestMapping(value = "/savefile", method = RequestMethod.POST, headers = "content-type=multipart/form-data")
    public
    @ResponseBody
    actionInfo saveuploadfile(HttpServletRequest request, @RequestParam("mediafile") final MultipartFile multiPart,
                              @RequestParam("filename") String _filename, @RequestParam("caption") String _caption, @RequestParam("id") String _id)
            throws SQLException, IllegalStateException, IOException {
        actionInfo result = new actionInfo();

        // Uploads go to the fixed rate announcement sounds folder.
        String UPLOAD_LOCATION = "/usr/local/freeswitch/sounds/en/us/callie/ivr/rateannouncement/";

        try {
            MultipartFile multipartFile = multiPart;

            File _file = new File(UPLOAD_LOCATION);

            // An empty upload skips everything and returns the actionInfo as created.
            if (null != multipartFile && multipartFile.getSize() > 0) {

                if (!_file.exists()) {
                    // mkdir creates only the last folder, so its parents must already exist.
                    _file.mkdir();
                }

                // The file name is the caption, an underscore, 32 hex characters from a UUID and
                // ".wav", so repeated uploads with one caption get different names.
                String _wavfilename = _caption + "_" + UUID.randomUUID().toString().toLowerCase().replace("-", "") + ".wav";

                // A caption with path parts such as "../x" resolves outside the folder and is
                // refused.
                if (!isInsideDirectory(new File(UPLOAD_LOCATION), new File(UPLOAD_LOCATION + _wavfilename))) {
                    result.setStatus(1);
                    result.setMessage("Invalid caption");
                    return result;
                }

                // FileCopyUtils.copy writes all bytes and closes the output file.
                FileCopyUtils.copy(multipartFile.getBytes(), new File(UPLOAD_LOCATION + _wavfilename));

                // The command names the caption and the full file path; its result becomes the
                // reply.
                String _CLIcommand = "rateannounce update " + _caption + " filename " + UPLOAD_LOCATION + _wavfilename;

                daoAutoProvision objPhonCmd = new daoAutoProvision();

                if (!_CLIcommand.isEmpty())
                    result = objPhonCmd.commandaction(_CLIcommand.trim());
                else {
                    result.setStatus(1);
                    result.setMessage("NO Command found for execution!!!");
                }

                // On success the command's message is replaced by the fixed upload message.
                if (result.getStatus() == 0)
                    result.setMessage("File Uploaded successfully");
            }
        } catch (Exception e) {
            result.setStatus(1);
            result.setMessage(e.getMessage());
        }
        return result;
    }

    /**
     * Sets the filename column of the rate announcement row with this id, with the id string bound
     * as SQL type INTEGER.
     */
    public actionInfo Updatefileindb(String _filename, String id) {

        actionInfo _actionInfo = new actionInfo();

        configDatabaseUtilities db = new configDatabaseUtilities();

        String _sql = "";

        try {
            _sql = "update pbx.m_rateannouncement set filename=? where id=?";

            Object[] param = new Object[]{_filename, id};
            int[] types = new int[]{Types.VARCHAR, Types.INTEGER};

            // Uses the switch server template from configDatabaseUtilities; any failure becomes
            // status 1 with the error text.
            db.getSwitchServerJdbcTemplate().update(_sql, param, types);

            _actionInfo.setStatus(0);
            _actionInfo.setMessage("File Uploaded successfully");

        } catch (Exception e) {
            logger.error("Error at Updatefileindb : " + e.getMessage());
            _actionInfo.setStatus(1);
            _actionInfo.setMessage("Error at Updatefileindb : " + e.getMessage());
        }
        return _actionInfo;
    }

    @RequestMapping(value = "/playuploadfile", method = RequestMethod.GET)
    public void playRecordings(HttpServletRequest request, HttpServletResponse response, @RequestParam("_varfilename") String _filename)
            throws IllegalStateException, IOException, SQLException {


        final String filePath = _filename;
        final String uploadLocation = "/usr/local/freeswitch/sounds/en/us/callie/ivr/rateannouncement/";

        byte[] buffer = null;
        // An empty name sends nothing at all.
        if (!filePath.isEmpty()) {

            // FilenameUtils.getExtension gives the text after the last dot; the comparison with
            // "wav" is case-sensitive, so "A.WAV" is not served.
            String _fileType = FilenameUtils.getExtension(filePath);

            // Only wav files are streamed back
            if (_fileType.contentEquals("wav")) {

                // The path is made canonical, so ".." parts and links are resolved before the
                // folder check.
                File file = new File(filePath).getCanonicalFile();
                File baseDir = new File(uploadLocation).getCanonicalFile();

                // Only files inside the upload folder are streamed back
                if (!file.toPath().startsWith(baseDir.toPath())) {
                    return;
                }

                try {
                    FileInputStream fis = new FileInputStream(file);
                    // The buffer is sized from available() and filled with a single read call.
                    buffer = new byte[fis.available()];
                    fis.read(buffer);
                    fis.close();

                    if (_fileType.contentEquals("wav"))
                        response.setContentType("audio/vnd.wave");

                    try {
                        // The whole buffer is written in one call, with no content length header.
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

    @RequestMapping(value = {"/rateannouncement_command"}, method = RequestMethod.POST)
    public @ResponseBody
    actionInfo rateannouncement_command(
            HttpSession session, ModelMap model, HttpServletRequest request,
            @RequestParam("action") String _action,
            @RequestParam("rsuext") String _rsuextList,
            @RequestParam("param1") String _param1,
            @RequestParam("param2") String _param2,
            @RequestParam("param3") String _param3)

            throws SQLException, JsonParseException, JsonMappingException,
            IOException {

        actionInfo _actionInfo = new actionInfo();

        daoRateAnnouncement objRateAnnouncement = new daoRateAnnouncement();

        daoAutoProvision _daoAutoProvision = new daoAutoProvision();

        String _CLIcommand = "";

        StringBuffer _NAME = new StringBuffer();

        // The user name is read from the security context when the caller is not anonymous.
        Authentication auth = SecurityContextHolder.getContext().getAuthentication();

        String username = "";
        if (!(auth instanceof AnonymousAuthenticationToken)) {
            username = SecurityContextHolder.getContext().getAuthentication().getName();
        }

        // CREATE matches in any case and uses param2 as the new code and param3 as the rate; other
        // actions use the JSON list in rsuext.
        if (_action.equalsIgnoreCase("CREATE")) {
            try {
                // An existing code stops the request with status 1 before any command runs.
                Boolean codelist = objRateAnnouncement.rateannouncementexist(_param2);
                if (codelist) {
                    _actionInfo.setStatus(1);
                    _actionInfo.setMessage("Rate Announcement Code : " + _param2 + " Already Exists !");
                    return _actionInfo;
                }

                _CLIcommand = "rateannounce create " + _param2;

            } catch (Exception e) {
                e.printStackTrace();
            }
            System.out.println("CLICommand: " + _CLIcommand);
            if (!_CLIcommand.isEmpty()) {
                // The rate is set only after create succeeds, and the reply is the last command's
                // result.
                _actionInfo = _daoAutoProvision.commandaction(_CLIcommand);
                if (_actionInfo.getStatus() == 0) {
                    _CLIcommand = "rateannounce update " + _param2 + " rate " + _param3;
                    _actionInfo = _daoAutoProvision.commandaction(_CLIcommand);
                }

            } else {
                _actionInfo.setStatus(1);
                _actionInfo.setMessage("NO Command found for execution!!!");
            }

            return _actionInfo;
        } else {
            ObjectMapper mapper = new ObjectMapper();
            // rsuext is a JSON array of codes such as ["A1","B2"]; each code gets its own command.
            String[] _arrrsuext = mapper.readValue(_rsuextList, String[].class);

            for (String _rsuext : _arrrsuext) {
                System.out.println("Action: " + _action + "||Extension: " + _rsuext.toString() + "||_NAME: " + _NAME + "||Param1: " + _param1 + "||Param2: " + _param2 + "||Param3: " + _param3);

                // The switch compares exactly, so only upper-case DELETE, RATE and WAVFILENAME
                // build a command; anything else sets status 1 for that item and the loop goes on.
                switch (_action) {
                    case "DELETE":
                        _CLIcommand = "rateannounce delete " + _rsuext;
                        break;

                    case "RATE":
                        // A param1 of "true" in any case sends "reset" instead of param3; RATE for
                        // A1 with param3 1.5 gives "rateannounce update A1 rate 1.5".
                        _CLIcommand = "rateannounce update " + _rsuext + " rate " + (_param1.equalsIgnoreCase("true") ? "reset" : _param3);
                        break;
                    case "WAVFILENAME":
                        // The file name update follows the same reset-or-value rule as the rate.
                        _CLIcommand = "rateannounce update " + _rsuext + " filename " + (_param1.equalsIgnoreCase("true") ? "reset" : _param3);
                        break;

                    default:
                        _CLIcommand = "";
                        break;
                }

                System.out.println("CLICommand: " + _CLIcommand);
                if (!_CLIcommand.isEmpty()) {
                    // Each call overwrites the reply, so it reflects the last code only.
                    _actionInfo = _daoAutoProvision.commandaction(_CLIcommand.trim());
                } else {
                    _actionInfo.setStatus(1);
                    _actionInfo.setMessage("NO Command found for execution!!!");
                }
            }
        }
        return _actionInfo;
    }

	private static final String sipProfilePath = "/usr/local/freeswitch/conf/sip_profiles/external/";
	
	/**
	 * Tests whether the canonical path starts with the external profile folder plus a separator; a
	 * path that cannot be resolved counts as outside.
	 */
	private static boolean isInProfileFolder(File file) {
		try {
			String base = new File(sipProfilePath).getCanonicalPath() + File.separator;
			return file.getCanonicalPath().startsWith(base);
		} catch (IOException e) {
			return false;
		}
	}
	
	@RequestMapping(value = "/updatesequnce", method = RequestMethod.POST)
	@ResponseBody
	public actionInfo updatesequnce(HttpSession session, ModelMap model, HttpServletRequest request,
			@RequestParam("listsequence") String listsequence) {
		actionInfo result = new actionInfo();
		ObjectMapper mapper = new ObjectMapper();
		String[][] _arrsequence = null;
		String _CLIcommand = "";
		daoAutoProvision objPhonCmd = new daoAutoProvision();
		try {
			// Rows are [code, sequence] pairs: [["A1","2"]] gives "rateannounce update A1 sequence
			// 2".
			_arrsequence = mapper.readValue(listsequence, String[][].class);

			for (String[] row : _arrsequence) {
				_CLIcommand = "rateannounce update " + row[0] + " sequence " + row[1];
				if (!_CLIcommand.isEmpty()) {
					System.out.println("CLICommand: " + _CLIcommand);
					try {
						// A SQLException for one row is printed and the loop continues; the reply
						// holds the last row's result.
						result = objPhonCmd.commandaction(_CLIcommand.trim());
						if (result.getStatus() == 0)
							result.setMessage("Sequence Updated successfully");
					} catch (SQLException e) {
						e.printStackTrace();
					}
				} else {
					result.setStatus(1);
					result.setMessage("NO Command found for execution!!!");
				}
			}
		} catch (IOException e) {
			// A body that is not an array of arrays only logs, and the empty actionInfo is
			// returned.
			logger.error("Error at updatesequnce");
		}

		return result;
	}
	// Gateway SipTrunk Field Screen
	// ==> Start
	@RequestMapping("/gatewaysiptrunk")
	public String gatewaysiptrunk(ModelMap model) {
		model.addAttribute("modulePath", modulePath);
		model.addAttribute("moduleId", moduleId);
		model.addAttribute("moduleTitle", moduleTitle);
		model.addAttribute("moduleIcon", moduleIcon);
		model.addAttribute("pageTitle", "Gateway SipTrunk Fields");
		
		logger.info("Gateway SipTrunk Page has been loaded..");
		return "app/systems/gatewaysiptrunk";
	}

	@RequestMapping("/getgatewaysiptrunk")
	public @ResponseBody List<rowGatewaySipTrunk> getgatewaysiptrunk(){
		daoGatewaySipTrunk objGatewaySipTrunk = new daoGatewaySipTrunk();
		// Returns the gateway field rows used to build profile files.
		return objGatewaySipTrunk.getGatewaySipTrunk();
	}
	
	@RequestMapping("/addGatewaySipTrunk")
	public @ResponseBody postInfo addGatewaySipTrunk(HttpServletRequest request,Model model,HttpSession session,
			@RequestParam(value = "name") String name,
			@RequestParam(value = "defaultvalue") String defaultvalue,
			@RequestParam(value = "isenable") Boolean isenable){
	
		postInfo _acInfo = new postInfo();
		rowGatewaySipTrunk row = new rowGatewaySipTrunk();
		row.setName(name);
		row.setDefaultvalue(defaultvalue);
		// The isenable flag is stored with the field's name and default value.
		row.setIsenable(isenable);
		
		daoGatewaySipTrunk objGatewaySipTrunk = new daoGatewaySipTrunk();
		_acInfo = objGatewaySipTrunk.addGatewaySipTrunk(row);
		
		return _acInfo;
	}

	@RequestMapping("/updateGatewaySipTrunk")
	public @ResponseBody postInfo updateGatewaySipTrunk(HttpServletRequest request,HttpSession session,Model model,
			@RequestParam(value = "id") Integer id,
			@RequestParam String name,
			@RequestParam(value = "defaultvalue") String defaultvalue,
			@RequestParam(value = "isenable") Boolean isenable){
	
		postInfo _actionInfo = new postInfo();
		rowGatewaySipTrunk row = new rowGatewaySipTrunk();
		// The id selects the field row to change.
		row.setId(id);
		row.setName(name);
		row.setDefaultvalue(defaultvalue);
		row.setIsenable(isenable);
		
		daoGatewaySipTrunk objGatewaySipTrunk = new daoGatewaySipTrunk();
		_actionInfo =  objGatewaySipTrunk.updateGatewaySipTrunk(row);
		
		return _actionInfo;
	}

	@RequestMapping("/deleteGatewaySipTrunk")
	public @ResponseBody postInfo deleteGatewaySipTrunk(
			@RequestParam(value = "id") Integer id){
	
		postInfo _actionInfo = new postInfo();
		
		daoGatewaySipTrunk objGatewaySipTrunk = new daoGatewaySipTrunk();
		// Deletes the field row by id through the DAO.
		_actionInfo =  objGatewaySipTrunk.deleteGatewaySipTrunk(id);
		
		return _actionInfo;
	}
	
	@RequestMapping(value = "/updategatewaysiptrunkconfig", method = RequestMethod.POST)
	public @ResponseBody actionInfo updategatewaysiptrunkconfig(HttpServletRequest request,
			@RequestParam("listinterface") String _listinterface){
	
		actionInfo _actioninfo = new actionInfo();
		ObjectMapper mapper = new ObjectMapper();
		String[][] _arrcode = null;
		 Scanner scanner = null;
		 Map mapItems = null;
		 try{
			 // Creating Array String to parse input
			_arrcode = mapper.readValue(_listinterface, String[][].class);
			// Converting Array String to String Map
			mapItems = ArrayUtils.toMap(_arrcode);
		} catch (JsonParseException e) {
			e.printStackTrace();
			logger.error("Error while Parsing List ");
		} catch (JsonMappingException e) {
			e.printStackTrace();
			logger.error("Error while Parsing List ");
		} catch (IOException e) {
			e.printStackTrace();
			logger.error("Error while Parsing List ");
		}    
		
		// The profile pair names both the gateway element and the output file.
		String _profilename = mapItems.get("profile").toString();
		// Code to generate xml file for config based on input.
		try {
			
		    DocumentBuilderFactory docFactory = DocumentBuilderFactory.newInstance();
		    DocumentBuilder docBuilder = docFactory.newDocumentBuilder();
	
		    // root elements
		    Document doc = docBuilder.newDocument();
		    // Builds an include root holding one gateway element named after the profile.
		    Element rootElement = doc.createElement("include");
		    doc.appendChild(rootElement);
	
		    Element gateway = doc.createElement("gateway");
		    gateway.setAttribute("name",_profilename);
		    rootElement.appendChild(gateway);
		    
		    // Pairs with an empty value, and the profile pair, are left out:
		    // [["profile","gw1"],["username","u"],["realm",""]] yields one param, username=u,
		    // under gateway gw1.
		    for(String[] item : _arrcode)
			{	if(!item[1].isEmpty() && !item[0].equalsIgnoreCase("profile")){
					Element param = doc.createElement("param"); 
				    param.setAttribute("name", item[0]);
				    param.setAttribute("value", item[1]);
					gateway.appendChild(param);
				}
			}
	    	
		    // write the content into xml file
		    TransformerFactory transformerFactory = TransformerFactory.newInstance();
		    Transformer transformer = transformerFactory.newTransformer();
		    DOMSource source = new DOMSource(doc);
	
		    // current date time
		    Date date = new Date();
		    // The timestamp is used only to name the old copy of an existing file.
		    DateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
		    String now = dateFormat.format(date); 
		    String _filepath = sipProfilePath;
		    String _filename = _profilename + ".xml";
		    File dir = new File(_filepath);
		    
		    // create folder if not exist
		    if(!dir.exists()){
		    	// mkdirs creates the profile folder and any missing parents.
		    	dir.mkdirs();
		    }
		    
		    // create file object to perform operation
		    File file = new File(dir, _filename);
		    // The file is named after the profile, so the folder check catches a name like "../x".
		    if(!isInProfileFolder(file)){
		    	_actioninfo.setStatus(1);
		    	_actioninfo.setMessage("Error while generating File!!");
		    	return _actioninfo;
		    }
		    // An existing gw1.xml is renamed to gw1_<timestamp>.xml, while file still points at
		    // gw1.xml, so the new content takes the plain name.
		    if(file.exists()){
		    	_filename = _profilename + "_"+now+".xml";
		    	File file1 = new File(dir, _filename);
		    	file.renameTo(file1);
		    }
		    
		    // create new xml file
		    file.createNewFile();
	
		    StreamResult result = new StreamResult(file);
		    // Output has no XML declaration, uses UTF-8 and is indented.
		    transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
		    transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
		    transformer.setOutputProperty(OutputKeys.INDENT, "yes");
		    transformer.transform(source, result);
		    // Updating DB Config
			daoGatewaySipTrunk _objgatewaysip = new daoGatewaySipTrunk();
			// The DB row for the profile records the new file path, folder plus file name.
			_objgatewaysip.updategatewaysiptrunkdb(_profilename,_filepath + file.getName());
	
		    System.out.println("File saved!");
		    logger.info("File saved!");
		    _actioninfo.setStatus(0);
			_actioninfo.setMessage("File Saved Successfully!!");
		} catch(Exception ex){
			// Every failure, including a DAO error after the file was written, gives the same
			// generic message.
			_actioninfo.setStatus(1);
			_actioninfo.setMessage("Error while generating File!!");
		}
		
		return _actioninfo;
	}
 
	
	@RequestMapping("/gatewaysiptrunkconfiguration")
	public String gatewaysiptrunkcofiguration(ModelMap model) {
		model.addAttribute("modulePath", modulePath);
		model.addAttribute("moduleId", moduleId);
		model.addAttribute("moduleTitle", moduleTitle);
		model.addAttribute("moduleIcon", moduleIcon);
		model.addAttribute("pageTitle", "Gateway SipTrunk Configure");
		
		logger.info("Gateway SipTrunk Configuration Page has been loaded..");
		return "app/systems/gatewaysiptrunkconfiguration";
	}

	@RequestMapping("/getgatewaysiptrunkconfiguration")
	public @ResponseBody List<rowGatewaySipTrunkConfiguration> getgatewaysiptrunkconfiguration(){
		daoGatewaySipTrunk objGatewaySipTrunk = new daoGatewaySipTrunk();
		return objGatewaySipTrunk.getGatewaySipTrunkConfiguration();
	}
			
	@RequestMapping("/deleteGatewaySipTrunkConfiguration")
	public @ResponseBody postInfo deleteGatewaySipTrunkConfiguration(
			@RequestParam(value = "id") Integer id,
			@RequestParam(value = "xmlfilepath") String xmlfilepath){
		postInfo _actionInfo = new postInfo();
		
		daoGatewaySipTrunk objGatewaySipTrunk = new daoGatewaySipTrunk();
		_actionInfo =  objGatewaySipTrunk.deleteGatewaySipTrunkConfiguration(id);
		
		// The XML file is deleted only after the DB delete succeeds, and only when it lies inside
		// the profile folder.
		if(_actionInfo.getStatus() == 0){
			File _file = new File(xmlfilepath);
			if(isInProfileFolder(_file) && _file.exists()){_file.delete();}
		}
		return _actionInfo;
	}
	
	@RequestMapping("/getxmlfilevalues")
	public @ResponseBody postInfo updateGatewaySipTrunkConfiguration(HttpServletRequest request,HttpSession session,Model model,
			@RequestParam(value = "id") Integer id,
			@RequestParam(value = "xmlfilepath") String xmlfilepath){
		postInfo _actionInfo = new postInfo();
		try{
			List<rowGatewaySipTrunk> returnValue = new ArrayList<rowGatewaySipTrunk>();

			File fXmlFile = new File(xmlfilepath);
			// Paths outside the profile folder are reported as not found, the same as missing
			// files.
			if(!isInProfileFolder(fXmlFile) || !fXmlFile.exists()){
				_actionInfo.setStatus(1);
				_actionInfo.setMessage("File Not Found !!!."+xmlfilepath);
				return _actionInfo;
			}
			DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
			// no DOCTYPE, so no external entities are resolved
			dbFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
			Document doc = dBuilder.parse(fXmlFile);

			// normalize merges adjacent text nodes; only attributes are read below.
			doc.getDocumentElement().normalize();

			XPath xpath = XPathFactory.newInstance().newXPath();

			// Selects every element that has a name attribute, in document order.
			NodeList nodes = (NodeList) xpath.evaluate("//*[@name]", doc, XPathConstants.NODESET);
			logger.debug("searching for node containing Attribute 'name' ");

			for (int idx = 0; idx < nodes.getLength(); idx++){
				rowGatewaySipTrunk row = new rowGatewaySipTrunk();
				String _valueval = "";
				String _nameval = "";
				Node _name = nodes.item(idx).getAttributes().getNamedItem("name");
				_nameval = _name.getNodeValue();
				Node _value = nodes.item(idx).getAttributes().getNamedItem("value");
				if(_value != null){ _valueval = _value.getNodeValue();}
				
				// The gateway element has no value attribute, so its name becomes the data field.
				// Every other named element becomes a row, with an empty default when it lacks a
				// value: for gateway gw1 holding param realm=r, data is "gw1" and one row is
				// realm=r.
				if(_valueval.isEmpty() && nodes.item(idx).getNodeName().equalsIgnoreCase("gateway")){
					_actionInfo.setData(_nameval);
				} else {
					row.setDefaultvalue(_valueval);
					row.setName(_nameval);
					returnValue.add(row);
				}
				
				
			}

			
			_actionInfo.setStatus(0);
			// The rows go into listdata, next to the profile name in data.
			_actionInfo.setListdata(returnValue);
			_actionInfo.setMessage("data fetched successfully");
		}catch(Exception ex){
			_actionInfo.setStatus(1);
			_actionInfo.setMessage("Error at getxmlfilevalues" + ex);
			logger.error("Error at getxmlfilevalues",ex);
		}
		
		return _actionInfo;
	}
	// ==> End

	

	// HDDMount
	
	@RequestMapping("/gethddData")
	public @ResponseBody List<String> gethddData(){
		List<String> listhdd = new ArrayList<String>();
		commandResult _cmdoutput = new commandResult();
		
		logger.info("getting disk info");
		// Lists disks other than /dev/sda; awk keeps four fields per line, e.g. "Disk /dev/sdb: 10
		// GiB,".
		_cmdoutput = sysInfo.executecommand("fdisk -l | grep -v \"Disk /dev/sda\" | grep \"Disk /dev/sd*\" | awk '{print $1, $2, $3, $4}'");
		listhdd = _cmdoutput.outputInfo;
		
		logger.info("disk list : " + listhdd);
		logger.info("disk list : " + Arrays.toString(listhdd.toArray()));
		return listhdd;
	}
	
	@RequestMapping("/mounthdddata")
	public @ResponseBody postInfo mounthdddata(HttpServletRequest request,HttpSession session,Model model,
												@RequestParam(value = "mounthdd") String hddval) {
		
		postInfo _actionInfo = new postInfo();
		commandResult _cmdoutput = new commandResult();
		
		try {
			
			// Takes the device from the chosen line: "Disk /dev/sdb: 10 GiB," split at ':' gives
			// "Disk /dev/sdb", then at ' ' gives "/dev/sdb".
			String hddselect = hddval.split(":")[0].split(" ")[1].toString();
			
			logger.info("Selected HDD : " + hddselect);
			// the device path goes into shell commands, so only plain path characters are accepted
			if(hddselect.isEmpty() || !hddselect.matches("[A-Za-z0-9/_.-]+")){
				_actionInfo.setStatus(1);
				_actionInfo.setMessage(" Please select HDD.");
				return _actionInfo;
			}
			
			logger.info("Checking HDD Existance");
			// grep matches anywhere in the df output, so any mounted entry containing the device
			// path stops the request.
			_cmdoutput = sysInfo.executecommand("df -h | grep " + hddselect);
			
			if(!_cmdoutput.outputInfo.isEmpty()){
				_actionInfo.setStatus(1);
				_actionInfo.setMessage(hddselect + " HDD Already Mounted.");
				return _actionInfo;
			}
			
			logger.info("Initiating Make File System Command ");
			// mkfs.ext4 -F formats the device without asking and erases everything on it.
			_cmdoutput = sysInfo.executecommand("mkfs.ext4 -F " + hddselect);
			logger.info("File System Command Output : " + _cmdoutput.outputInfo);
			logger.info("File System Command Error : " + _cmdoutput.errorInfo);
			
			// Waiting on the current thread's monitor serves as a pause of about three seconds.
			synchronized (Thread.currentThread()){Thread.currentThread().wait(3000);  }
			
			logger.info("Getting UUID Of HDD : " + hddselect);
			// cut keeps the text inside the first pair of double quotes in blkid's output, which
			// the code uses as the UUID.
			_cmdoutput = sysInfo.executecommand("blkid " + hddselect + " | cut -d '\"' -f2");
			
			// Output lines are joined without a separator and trimmed; an empty string means no
			// UUID yet.
			String HDDUUID = String.join("", _cmdoutput.outputInfo).trim();
			
			// blkid may need a moment after mkfs: asked again every 3 seconds, at most 11 times, until it gives the UUID
			Integer loopcnt=0;
			// Worst case: the first 3 s pause plus 11 retries of 3 s each is 36 s before giving
			// up.
			while(HDDUUID.isEmpty()){
			if(loopcnt <=10){
				_cmdoutput = sysInfo.executecommand("blkid " + hddselect + " | cut -d '\"' -f2");
				HDDUUID = String.join("", _cmdoutput.outputInfo).trim();
				synchronized (Thread.currentThread()){Thread.currentThread().wait(3000);  }
			} else {
				break;
			}
			loopcnt +=1;
			}
			
			logger.info("UUID Of HDD : " + HDDUUID );
			if(HDDUUID.isEmpty()){
				_actionInfo.setStatus(1);
				_actionInfo.setMessage("UUID of " + hddselect + " not found, HDD Not mounted.");
				return _actionInfo;
			}
			
			logger.info("Insert UUID in FSTAB FILE : " + HDDUUID );
			// The fstab line mounts this UUID at the fixed folder as ext4 with defaults, so the
			// disk returns after a reboot; the file is only appended to.
			String linetowrite = "\nUUID="+HDDUUID+" /home/coralswitch/s1 ext4 defaults 0 0";
			File file = new File("/etc/fstab");
			FileWriter fr = new FileWriter(file,true);
			fr.write(linetowrite);
			fr.close();
			
			logger.info("mounting HDD to /home/coralswitch/s1");
			// Mounts the disk for the current session, then creates the recordings folder on it.
			_cmdoutput = sysInfo.executecommand("mount " + hddselect + " /home/coralswitch/s1");
			
			logger.info("Make Directory /home/coralswitch/s1/recordings");
			_cmdoutput = sysInfo.executecommand("mkdir -p /home/coralswitch/s1/recordings");
			
			logger.info("Checking HDD Existance");
			// A second df check confirms the mount; the earlier command outputs are not examined.
			_cmdoutput = sysInfo.executecommand("df -h | grep " + hddselect);
			
			if(!_cmdoutput.outputInfo.isEmpty()){
				logger.info(hddselect + " mounted.");
				_actionInfo.setStatus(0);
				_actionInfo.setMessage("HDD Mounted.\n Please Reboot the Server to check auto-mount with server start-up.");
			} else {
				_actionInfo.setStatus(1);
				_actionInfo.setMessage("HDD Not mounted.");
			}
			
		}catch(Exception ex){
			_actionInfo.setStatus(1);
			_actionInfo.setMessage("Error at mounthdddata" + ex);
			logger.error("Error at mounthdddata", ex);
		}
		
		return _actionInfo;
	}
	
	@RequestMapping("/syncVipTable")
	public @ResponseBody postInfo syncVipTable(){
		postInfo _actionInfo = new postInfo();
		daoCompanyDirectory objCompanyDirectory = new daoCompanyDirectory();
		
		// The DAO's sync result is returned as is.
		_actionInfo = objCompanyDirectory.getsynctable();
		
		return _actionInfo;
	}
	
	
	
	// fail to ban freeswitch
	// Start
	@RequestMapping("/failtobanfreeswitch")
	public String failtobanfreeswitch(ModelMap model) {
		model.addAttribute("modulePath", modulePath);
		model.addAttribute("moduleId", moduleId);
		model.addAttribute("moduleTitle", moduleTitle);
		model.addAttribute("moduleIcon", moduleIcon);
		model.addAttribute("pageTitle", "Banned IP List- SIPServer");
		
		logger.info("Fail To Ban Freeswitch Page has been loaded..");
		return "app/systems/failtobanfreeswitch";
	}

	@RequestMapping("/getfailtobanfreeswitchdata")
	public @ResponseBody postInfo getfailtobanfreeswitchdata(){
		postInfo _actionInfo = new postInfo();
		List<String> listdata = new ArrayList<String>();
		commandResult _cmdoutput = new commandResult();
		logger.info("getting failtoban-freeswitch data");
		// Only the last three lines of the status output are parsed, for the currently banned
		// count, the total and the banned IP list.
		_cmdoutput = sysInfo.executecommand("fail2ban-client status freeswitch | tail -n 3");
		listdata = _cmdoutput.outputInfo;
		
		logger.info("failtoban-freeswitch output : " +  Arrays.toString(listdata.toArray()));
		
		logger.info("Iterating over fail to ban freeswitch data");
		try{
			List<String> _listval = null;
			String _currentlybanned =  "";
			String _totalbanned =  "";
			String _bannediplist =  "";
			for(String row:listdata){
				logger.info("row =>" + row);
				// Each line is split at ':' and matched by its label; the value is the second
				// part, trimmed.
				String[] _tmpval = row.trim().split(":");
				
				if(_tmpval.length > 1){
						if(_tmpval[0].trim().contains("Currently banned")){
							if(_tmpval[1] != null && !_tmpval[1].isEmpty()){
								_currentlybanned = _tmpval[1].trim();
							}
							continue;
						}
						if(_tmpval[0].trim().contains("Total banned")){
							if(_tmpval[1] != null && !_tmpval[1].isEmpty()){
								_totalbanned = _tmpval[1].trim();
							}
							continue;
						}
						if(_tmpval[0].trim().contains("Banned IP list")){
							if(_tmpval[1] != null && !_tmpval[1].isEmpty()){
								_bannediplist = _tmpval[1].trim();
							}
							continue;
						}
				}

			}
			
			String jsonString = "";
			// Convert banned ip list string to object
			if(!_bannediplist.isEmpty()){
				// Addresses are separated by spaces; each becomes an object with an ipaddress
				// field in a JSON array string.
				String[] _listip = _bannediplist.split(" ");
				List<rowstringlist> _Listipaddress = new ArrayList<rowstringlist>();
				
				for(String _ip:_listip){
					rowstringlist _rowipaddress = new rowstringlist();
					_rowipaddress.setIpaddress(_ip);
					_Listipaddress.add(_rowipaddress);
				}
				
				ObjectMapper objectMapper = new ObjectMapper();
				 jsonString = objectMapper.writeValueAsString(_Listipaddress);
			}
			
			_actionInfo.setData(jsonString);
			// Result is "<currently>,<total>", e.g. "2,15"; missing lines leave empty parts,
			// giving ",".
			_actionInfo.setResult(_currentlybanned +","+ _totalbanned);
			_actionInfo.setStatus(0);
			_actionInfo.setMessage("Successfully Parsed Freeswitch Fail to Ban Data");
		}catch(Exception ex){
			_actionInfo.setStatus(1);
			_actionInfo.setMessage("Error at getfailtobanfreeswitchdata => " + ex.getMessage());
			logger.error("Exception while parsing fail to ban freeswitch data commnad output.", ex);
		}
		return _actionInfo;
	}
	
	@RequestMapping("/unbanipfreeswitch")
	public @ResponseBody postInfo unbanipfreeswitch(HttpServletRequest request,HttpSession session,Model model,
			@RequestParam(value = "banip") String banip){
		postInfo _actionInfo = new postInfo();
		commandResult _cmdoutput = new commandResult();
		logger.info("permit failtoban-freeswitch ip => " + banip);
		// the address goes into a shell command, so only IP address characters are accepted
		if(banip == null || !banip.matches("[0-9A-Fa-f:.]+")){
			_actionInfo.setStatus(1);
			_actionInfo.setMessage("Error at Fail To Ban-Freeswitch IP Permission");
			return _actionInfo;
		}
		_cmdoutput = sysInfo.executecommand("fail2ban-client set freeswitch unbanip " + banip);
		
		logger.info("failtoban-freeswitch Permit command output : " +  Arrays.toString(_cmdoutput.outputInfo.toArray()));
		
		// Only result 1 counts as failure; any other value is reported as success.
		if(_cmdoutput.result == 1){
			_actionInfo.setStatus(1);
			_actionInfo.setMessage("Error at Fail To Ban-Freeswitch IP Permission");
		}else{
			_actionInfo.setStatus(0);
			_actionInfo.setMessage("Successfully Permitted Freeswitch Fail to Ban IP");
		}
		
		
		return _actionInfo;
	}
	// ==> End
	// END fail to ban freeswitch 

    @RequestMapping(value = "/failtobansshd")
    public String failtobansshd(ModelMap model) {
        // add page title to model attribute
        model.addAttribute("modulePath", modulePath);
        model.addAttribute("moduleId", moduleId);
        model.addAttribute("moduleTitle", moduleTitle);
        model.addAttribute("moduleIcon", moduleIcon);

        model.addAttribute("pageTitle", "Banned IP List- SSH");

        logger.info("Fail To Ban SSHD Page has been loaded..");
        return "app/systems/failtobansshd";
    }

    @RequestMapping(value = "/getfailtobansshddata")
    public @ResponseBody postInfo getfailtobansshddata() {
        postInfo _actionInfo = new postInfo();
        List<String> listdata = new ArrayList<String>();
        commandResult _cmdoutput = new commandResult();
        logger.info("getting failtoban-sshd data");

        // Same three-line parse as the other jail, for sshd.
        _cmdoutput = sysInfo.executecommand("fail2ban-client status sshd | tail -n 3");
        listdata = _cmdoutput.outputInfo;

        logger.info("failtoban-sshd output : " + Arrays.toString(listdata.toArray()));

        logger.info("Iterating over fail to ban sshd data");
        try {
            String[] _tmpval;
            String _currentlybanned = ""; String _totalbanned = ""; String _bannediplist = "";

            for(String row : listdata) {
                logger.info("row =>" + row);

                _tmpval = row.trim().split(":");
                // One label per line, tested in order; lines without a colon are skipped.
                if(_tmpval.length > 1) {
                    if(_tmpval[0].trim().contains("Currently banned")) {
                        if(_tmpval[1] != null && ! _tmpval[1].isEmpty()) {
                            _currentlybanned = _tmpval[1].trim();
                        }
                    } else if(_tmpval[0].trim().contains("Total banned")) {
                        if(_tmpval[1] != null && ! _tmpval[1].isEmpty()) {
                            _totalbanned = _tmpval[1].trim();
                        }
                    } else if(_tmpval[0].trim().contains("Banned IP list")) {
                        if(_tmpval[1] != null && ! _tmpval[1].isEmpty()) {
                            _bannediplist = _tmpval[1].trim();
                        }
                    }
                }
            }
            String jsonString = "";
            if(! _bannediplist.isEmpty()) {
                String[] _listip = _bannediplist.split(" ");
                rowstringlist _rowipaddress;
                List<rowstringlist> _Listipaddress = new ArrayList<rowstringlist>();
                for(String _ip : _listip) {
                    _rowipaddress = new rowstringlist();
                    _rowipaddress.setIpaddress(_ip);
                    _Listipaddress.add(_rowipaddress);
                }
                ObjectMapper objectMapper = new ObjectMapper();
                jsonString = objectMapper.writeValueAsString(_Listipaddress);
            }
            _actionInfo.setData(jsonString);
            // Same "<currently>,<total>" form as the other jail's result.
            _actionInfo.setResult(_currentlybanned + "," + _totalbanned);
            _actionInfo.setStatus(0);
            _actionInfo.setMessage("Successfully Parsed SSHD Fail to Ban Data");
        }
        catch (Exception ex) {
            _actionInfo.setStatus(1);
            _actionInfo.setMessage("Error at getfailtobansshddata => " + ex.getMessage());
            logger.error("Exception while parsing fail to ban sshd data commnad output." , ex);
        }

        return _actionInfo;
    }

    @RequestMapping(value = "/unbanipsshd")
    public @ResponseBody postInfo unbanipsshd(HttpServletRequest request, HttpSession session,
                 Model model, @RequestParam("banip") String banip) {

        postInfo _actionInfo = new postInfo();
        commandResult _cmdoutput = new commandResult();
        logger.info("permit failtoban-sshd ip => " + banip);

        // only plain IPv4/IPv6 addresses are passed on to the shell command
        if(banip == null || !banip.matches("[0-9A-Fa-f:.]+")) {
            _actionInfo.setStatus(1);
            _actionInfo.setMessage("Error at Fail To Ban SSHD IP Permission");
            return _actionInfo;
        }

        _cmdoutput = sysInfo.executecommand("fail2ban-client set sshd unbanip " + banip);

        logger.info("failtoban-sshd Permit command output : " + Arrays.toString(_cmdoutput.outputInfo.toArray()));

        // As with the other jail, any result other than 1 counts as success.
        if(_cmdoutput.result == 1) {
            _actionInfo.setStatus(1);
            _actionInfo.setMessage("Error at Fail To Ban SSHD IP Permission");
        } else {
            _actionInfo.setStatus(0);
            _actionInfo.setMessage("Successfully Permitted SSHD Fail to Ban IP");
        }

        return _actionInfo;
    }

    @RequestMapping(value = "/fail2banconfiguration")
    public String fail2banconfiguration(ModelMap model) {
        // add page title to model attribute
        model.addAttribute("modulePath", modulePath);
        model.addAttribute("moduleId", moduleId);
        model.addAttribute("moduleTitle", moduleTitle);
        model.addAttribute("moduleIcon", moduleIcon);

        model.addAttribute("pageTitle", "Fail2Ban Configuration");

        logger.info("Fail2Ban Configuration Page has been loaded..");
        return "app/systems/fail2banconfiguration";
    }

    @RequestMapping(value = "/getfail2banconfiguration")
    public @ResponseBody List<Map<String, String>> getfail2banconfiguration(HttpServletRequest request) {
        actionInfo _actioninfo = new actionInfo();
        // Fixed jail file whose freeswitch section holds maxretry and bantime.
        File file = new File ("/etc/fail2ban/jail.local");
        boolean exists = file.exists();
        Scanner scanner = null;

        String line = "";
        List<String> fileLines = new ArrayList<String>();
        Map<String, String> _map = new HashMap<String, String>();
        List<Map<String,String>> row = new ArrayList<Map<String,String>>();
        String[] arrline;

        if (exists) {
            try {
                scanner = new Scanner(new FileInputStream(file));
                String _maxretry = ""; String _bantime = "";

                // Reading stops once both values are found.
                while (scanner.hasNextLine() && (_maxretry.isEmpty() || _bantime.isEmpty()) ) {
                    line = scanner.nextLine();
                    fileLines.add(line);

                    // read maxretry and bantime from the [freeswitch] jail section
                    if(line.trim().startsWith("[freeswitch]")) {
                        while (scanner.hasNextLine() && (_maxretry.isEmpty() || _bantime.isEmpty()) ) {
                            line = scanner.nextLine();
                            fileLines.add(line);

                            line = line.trim();
                            // A commented maxretry ends the section scan; a value not yet found is
                            // missing from the map.
                            if(line.startsWith("#maxretry")) { break; }

                            if (line.trim().startsWith("maxretry")) {
                                // Values are split at '=' and trimmed: "maxretry = 5" gives "5".
                                arrline = line.trim().split("=");
                                _maxretry = "";
                                if(arrline.length > 1) {
                                    if (arrline[1] != null && !arrline[1].isEmpty()) {
                                        _maxretry = arrline[1].trim();
                                    }
                                    _map.put("maxretry", _maxretry);
                                }
                            } else if (line.trim().startsWith("bantime")) {
                                arrline = line.trim().split("=");
                                _bantime = "";
                                if(arrline.length > 1) {
                                    if (arrline[1] != null && !arrline[1].isEmpty()) {
                                        _bantime = arrline[1].trim();
                                    }
                                    _map.put("bantime", _bantime);
                                }
                            }
                        }
                    }
                }
                // One map is returned inside a list; a missing file gives an empty list.
                row.add(_map);

                _actioninfo.setStatus(0);
                _actioninfo.setMessage("Fail2Ban File Parsed Successfully");
                logger.info("Fail2Ban File Parsed Successfully" + file.getAbsolutePath());

            } catch (FileNotFoundException e) {
                e.printStackTrace();
                _actioninfo.setStatus(1);
                _actioninfo.setMessage("Error while parsing file Fail2Ban " + e);
                logger.error("Error while parsing file Fail2Ban ", e);
            }
            finally {
                if(scanner != null ) {
                    scanner.close();
                }
            }
        } else {
            _actioninfo.setStatus(1);
            _actioninfo.setMessage("File Not Found");
            logger.info("File Not Found" + file.getAbsolutePath());
        }

        return row;
    }

    @RequestMapping(value = "/updatefail2banconfiguration")
    public @ResponseBody actionInfo updatefail2banconfiguration(HttpServletRequest request,
            @RequestParam("maxretry") String _maxretry,
            @RequestParam("bantime") String _bantime) {

        actionInfo _actioninfo = new actionInfo();
        Scanner scanner = null;
        PrintWriter writer = null;

        String line = "";
        List<String> fileLines = new ArrayList<String>();
        File file = new File ("/etc/fail2ban/jail.local");
        boolean exists = file.exists();
        String updatestr = "";

        // A line break in either value would add lines to the jail file, so it is refused before
        // the file is opened.
        if (containsLineBreak(_maxretry) || containsLineBreak(_bantime)) {
            _actioninfo.setStatus(1);
            _actioninfo.setMessage("Invalid Fail2Ban value");
            return _actioninfo;
        }

        if (exists) {
            try {
                scanner = new Scanner(new FileInputStream(file));
                while (scanner.hasNextLine()) {
                    line = scanner.nextLine();
                    fileLines.add(line);

                    // Inside the section every maxretry line is rewritten, and the first bantime
                    // line is rewritten and ends the scan; the scan does not stop at the next
                    // section header.
                    if(line.trim().startsWith("[freeswitch]")) {
                        while (scanner.hasNextLine()) {
                            line = scanner.nextLine();
                            fileLines.add(line);

                            line = line.trim();
                            if (line.trim().startsWith("maxretry")) {
                                // Replacement lines take the form "maxretry = <value>", with no
                                // indentation or trailing comment.
                                updatestr = "maxretry = " + _maxretry;
                                fileLines.remove(fileLines.size() - 1);
                                fileLines.add(updatestr);
                            } else if (line.trim().startsWith("bantime")) {
                                updatestr = "bantime = " + _bantime;
                                fileLines.remove(fileLines.size() - 1);
                                fileLines.add(updatestr);
                                break;
                            }
                        }
                    }
                }
                try {
                    // The list, with its swapped lines, is written over the jail file.
                    writer = new PrintWriter(file);
                    for (String linew : fileLines)
                        writer.println(linew);

                    _actioninfo.setStatus(0);
                    _actioninfo.setMessage("Fail2Ban File Updated Successfully. ");
                    logger.info("Fail2Ban File Updated Successfully" + file.getAbsolutePath());
                } catch (Exception ex) {
                    ex.printStackTrace();
                    logger.error("Error while writing file " + file.getAbsolutePath(), ex);
                }
                finally {
                    if(writer != null ) {
                        writer.close();
                    }
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                _actioninfo.setStatus(1);
                _actioninfo.setMessage("Error while updating Fail2Ban file " + e);
                logger.error("Error while updating Fail2Ban file " + file.getAbsolutePath(), e);
            }
            finally {
                if(scanner != null ) {
                    scanner.close();
                }

            }
        } else {
            _actioninfo.setStatus(1);
            _actioninfo.setMessage("File Not Found");
            logger.info("File Not Found " + file.getAbsolutePath());
        }

        return _actioninfo;
    }

    @RequestMapping(value = "/api/DownloadApplication" , method = RequestMethod.GET)
    public String GetApplications(HttpSession session, ModelMap model,HttpServletRequest request) {
        String FolderPath = "/mnt/applications";

        File dir = new File(FolderPath);
        // mkdir creates the folder on first use; only the last path part is created.
        if(!dir.exists()) {
            dir.mkdir();
        }
        File[] directory = dir.listFiles();
        ArrayList<String> filename	= new ArrayList<String>(Arrays.asList(dir.list()));
        ArrayList<String> filedate	= new ArrayList<String>();
        for(File file : directory){
            // Dates here are day first, unlike the backup list.
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
            filedate.add(sdf.format(file.lastModified()));
        }

        List<Map<String, String>> row = new ArrayList<Map<String,String>>();
        // Rows pair names and dates by index into filename and filedate maps.
        for(int i=0; i < dir.list().length; i++ ) {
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
        model.addAttribute("filename", row);
        return "app/systems/DownloadApplication";
    }

    @RequestMapping(value = "/download/{filename:.+}", method = { RequestMethod.GET})
    public void downloadapplication(ModelMap model, HttpServletResponse response,HttpServletRequest request,
            @PathVariable("filename") String fileName) throws NamingException, SQLException, IOException, ParserConfigurationException, SAXException, TransformerException {

        String FolderPath = "/mnt/applications";
        // resolveInFolder returns null for a name that leaves the folder, which then gets an empty
        // response.
        File file = resolveInFolder(FolderPath, fileName);
        if (file != null && file.exists()) {
            response.setContentType("application/octet-stream");
            response.setContentLength((int) file.length());
            // The attachment name is the requested name, unquoted.
            response.addHeader("Content-Disposition", "attachment; filename=" + fileName);
            FileInputStream inStream = new FileInputStream(file);
            try {
                OutputStream outStream = response.getOutputStream();
                byte[] buffer = new byte[4096];
                int bytesRead = -1;
                while ((bytesRead = inStream.read(buffer)) != -1) {
                    outStream.write(buffer, 0, bytesRead);
                }
                inStream.close();
                outStream.close();
                outStream.flush();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
    }

    @RequestMapping(value = "/deleteapplication")
    public @ResponseBody actionInfo deleteapplication(HttpSession session, ModelMap model, HttpServletRequest request,
            @RequestParam("filename") String filename) throws NamingException, SQLException, IOException,
            ParserConfigurationException, SAXException, TransformerException {

        String FolderPath = "/mnt/applications";
        File file = resolveInFolder(FolderPath, filename);
        // Status 0 is returned even when the name is refused or the file is missing.
        if (file != null) {
            file.delete();
        }
        actionInfo returnVal = new actionInfo();
        returnVal.setStatus(0);
        returnVal.setMessage("File Deleted Sucessfully!!!");
        return returnVal;
    }

    @RequestMapping(value = "/applicationupupload")
    public @ResponseBody actionInfo applicationupupload(@RequestParam("file") MultipartFile file,
            RedirectAttributes redirectAttributes) throws IOException {

        String FolderPath = "/mnt/applications";
        byte[] bytes = file.getBytes();
        // Spaces become underscores before resolving, and a name that escapes the folder is
        // refused with status 1.
        File file1 = resolveInFolder(FolderPath, file.getOriginalFilename().replace(" ", "_"));
        if (file1 == null) {
            actionInfo invalidVal = new actionInfo();
            invalidVal.setStatus(1);
            invalidVal.setMessage("Invalid File Name");
            return invalidVal;
        }
        Path path = file1.toPath();
        // Files.write creates the file or overwrites one with the same name.
        Files.write(path, bytes);

        if(file1.exists()) {
            boolean bval = file1.setReadable(true);
            System.out.println("set the Owner Read permission: " + bval);
        }
        actionInfo returnVal = new actionInfo();
        returnVal.setStatus(0);
        returnVal.setMessage("File Uploaded Suceessfully !!!");
        return returnVal;

    }

    @RequestMapping(value = "/getconfiguredss")
    public @ResponseBody List<Map<String, Object>> getconfiguredss(HttpSession session, ModelMap model,HttpServletRequest request,
            @RequestParam("tabledata") String tabledata   ) {

        JdbcTemplate db = new JdbcTemplate(dataSourceSwitch);
        tabledata.toString();

        // With a MAC id, generate_series yields keys 1 to 50, each left-joined to that device's
        // DSS row; keys with no row return type 0 and empty params. The id is bound twice. An
        // empty value returns 50 blank rows.
        if(tabledata.isEmpty() == false) {
            return db.queryForList(" SELECT series as id,coalesce(b.type,0) dsskeyparam1,coalesce(b.param1,'')  dsskeyparam2,coalesce(b.param2,'')  dsskeyparam3,coalesce(b.param3,'') dsskeyparam4,b.extension FROM generate_series(1, 50) series left join pbx.m_extensiondss b on series = b.key  and"+
                    " coalesce(b.macid,'') =? where (coalesce(b.macid,'') =? or  coalesce(b.macid,'') = '')order by series",
                    new Object[] { tabledata,tabledata } );
        }
        else
            return db.queryForList("SELECT a as id,'' dsskeyparam1,'' dsskeyparam2,'' dsskeyparam3,'' dsskeyparam4 FROM generate_series(1, 50) a");
    }

    @RequestMapping(value = "/getconfiguremultipleaccount")
    public @ResponseBody List<Map<String, Object>> getconfiguremultipleaccount(HttpSession session, ModelMap model,HttpServletRequest request,
            @RequestParam("extension") String extension,
            @RequestParam("macid") String macid,
            @RequestParam("ip") String ip   )  {

        JdbcTemplate db = new JdbcTemplate(dataSourceSwitch);

        // With a MAC id, six account slots are joined to that device's rows, and an empty display
        // name falls back to the extension's name from pbx.extensions; the id is bound twice. An
        // empty value returns six blank rows.
        if(macid.isEmpty() == false) {
            return db.queryForList(" select x.id,x.dsskeyparam6,x.dsskeyparam5,\r\n" +
                    "\t\t\t\t\t case when coalesce(x.dsskeyparam7,'')='' then c.name else coalesce(x.dsskeyparam7,'') end as  dsskeyparam7,\r\n" +
                    "\t\t\t\t\t x.dsskeyparam8,x.dsskeyparam9 from \r\n" +
                    "\t\t\t(SELECT series as id,\r\n" +
                    "\t\t\tcoalesce(b.extension,'')  dsskeyparam6,\r\n" +
                    "\t\t\t\t\tcoalesce(b.param2,'') dsskeyparam5, \r\n" +
                    "\t\t\t\t\tcoalesce(b.param3,'') dsskeyparam7, \r\n" +
                    "\t\t\t\t\tcoalesce(b.password,'') dsskeyparam8, \r\n" +
                    "\t\t\t\t\tcoalesce(b.sipserver,'') dsskeyparam9 \r\n" +
                    "\t\t\t\t\tFROM generate_series(1, 6) series \r\n" +
                    "\t\t\t\t\tleft join pbx.m_extensionaccount b on series = b.key \r\n" +
                    "\t\t\t\t\t and coalesce(b.macid,'') =?" +
                    "\t\t\t\t\t where (coalesce(b.macid,'') =?" +
                    "\t\t\t\t\t or  coalesce(b.macid,'') = '') \r\n" +
                    "\t\t\t ) as x\r\n" +
                    "\t\t\t\t\tleft join pbx.extensions c on x.dsskeyparam6 =c.extension order by x.id",
                    new Object[] { macid,macid } );
        }
        else
            return db.queryForList("SELECT a as id,'' dsskeyparam5,'' dsskeyparam6,'' dsskeyparam7,'' dsskeyparam8,'' dsskeyparam9 FROM generate_series(1, 6) a");
    }
//real time extension status
    @RequestMapping(value = "/RealtimeExtension", method = RequestMethod.GET)
    public String RealtimeExtension(HttpSession session, ModelMap model,HttpServletRequest request) {
        model.addAttribute("modulePath", modulePath);
        model.addAttribute("moduleId", moduleId);
        model.addAttribute("moduleTitle", moduleTitle);
        model.addAttribute("moduleIcon", moduleIcon);


        model.addAttribute("pageTitle", "Real-Time-Extensions");
        daobillingReport obj = new daobillingReport();
        // Column visibility comes from the saved extensionstatus preferences.
        model.addAttribute("hiddencolumns", obj.getReportPreferences("extensionstatus"));
        return "app/systems/Realtimeextensions";
    }
//real time channels
@RequestMapping(value = "/RealtimeChannels", method = RequestMethod.GET)
public String RealtimeChannels(HttpSession session, ModelMap model,HttpServletRequest request) {
    model.addAttribute("modulePath", modulePath);
    model.addAttribute("moduleId", moduleId);
    model.addAttribute("moduleTitle", moduleTitle);
    model.addAttribute("moduleIcon", moduleIcon);
    model.addAttribute("pageTitle", "Real-Time-Channels");
    daobillingReport obj = new daobillingReport();
    // Hidden columns come from the channelStatus preferences, which the NMS live calls page also
    // reads.
    model.addAttribute("hiddencolumns", obj.getReportPreferences("channelStatus"));
    return "app/systems/RealTimeChannels";
}
    // resolves a file name inside the given folder; returns null if it points elsewhere
    private static File resolveInFolder(String folderPath, String name) throws IOException {
        // Canonical resolution collapses ".." and follows links before the check: "../x" under
        // /mnt/applications becomes /mnt/x and gives null.
        File base = new File(folderPath).getCanonicalFile();
        File target = new File(base, name).getCanonicalFile();
        // Path.startsWith compares whole name elements, so "/mnt/applications2" is not inside
        // "/mnt/applications"; the folder itself is also refused.
        if (!target.toPath().startsWith(base.toPath()) || target.equals(base)) {
            return null;
        }
        return target;
    }

//Live calls for NMS tab

@RequestMapping(value = "/RealtimeChannelsNMSTab", method = RequestMethod.GET)
public String RealtimeChannelsNMSTab(HttpSession session, ModelMap model,HttpServletRequest request) {
    model.addAttribute("modulePath", modulePath);
    model.addAttribute("moduleId", moduleId);
    model.addAttribute("moduleTitle", moduleTitle);
    model.addAttribute("moduleIcon", moduleIcon);
    model.addAttribute("pageTitle", "Live Calls");
    daobillingReport obj = new daobillingReport();
    // Same channelStatus preference key as the real-time channels page.
    model.addAttribute("hiddencolumns", obj.getReportPreferences("channelStatus"));
    return "app/systems/RealTimeChannelsNMSTab";
}

    /**
     * Returns the extension list from the local service. A non-200 response, an empty body or an
     * IO error all give an empty list instead of an exception.
     */
    @RequestMapping(value = "/Realtimeextensionsdata", method = RequestMethod.GET)
    public
    @ResponseBody
    List<Extension> Realtimeextensionsdata(HttpSession session, ModelMap model, HttpServletRequest request) {
        List<Extension> listExtension = new ArrayList<Extension>();
        String _url = "http://127.0.0.1:8989/extension";
        try {
            ObjectMapper mapper = new ObjectMapper();
            // Unknown JSON fields are ignored, so extra fields sent by the service do not break
            // parsing.
            mapper.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);

            URL url = new URL(_url);
            HttpURLConnection con = (HttpURLConnection) url.openConnection();
            con.setRequestMethod("GET");
            // getResponseCode sends the request; a code other than 200 skips reading the body.
            int responseCode = con.getResponseCode();
            if (responseCode == 200) {
                String jsonbody = IOUtils.toString(con.getInputStream());
                // An empty body keeps the empty list rather than causing a parse error.
                if (!jsonbody.isEmpty()) {
                    // The anonymous TypeReference subclass keeps the List<Extension> element type
                    // for Jackson.
                    listExtension = mapper.readValue(jsonbody, new TypeReference<List<Extension>>() {
                    });
                }
            }
            if (listExtension != null && listExtension.size() > 0) {

            }
        } catch (IOException e) {
            logger.error("Not Show Data RealTimextensionData" + e.getMessage());
            e.printStackTrace();
        }

        return listExtension;
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    @RequestMapping(value = "/Realtimechannelsdata", method = RequestMethod.GET)
    public
    @ResponseBody
    List<ActiveChannels> Realtimechannelsdata(HttpSession session, ModelMap model, HttpServletRequest request) throws InterruptedException {
        // Starts as an empty list, so every failure path below still returns a list.
        List<ActiveChannels> listChannel = new ArrayList<ActiveChannels>();
        String _url = "http://127.0.0.1:8989/channels";
        ResultSet userData = null;
        PreparedStatement preparedstatement = null;
        String _sql = "";
        String _virtualip = "";
        Map<String, String> map = new HashMap<String, String>();
        Map<String, String> _rlucode = new HashMap<String, String>();

        // One helper holds both the switch and the NMS connection. Each query block opens and
        // closes its own connection.
        databaseUtilities db = new databaseUtilities(dsNMS, dataSourceSwitch);
        try {

            // First pass: map each extension to its rlucode from the switch database.
            db.openConnectionSwitch();
            _sql = "select extension,rlucode from pbx.extensions";
            preparedstatement = db.getConnectionSwitch().prepareStatement(_sql);
            userData = preparedstatement.executeQuery();

            while (userData.next()) {
                // If an extension appears more than once, the last row read wins.
                map.put(userData.getString("extension"), userData.getString("rlucode"));

            }

        } catch (Exception e) {
            logger.error(" Error in show in Rlucode:  " + e);
            e.printStackTrace();

        } finally {

            db.closeConnectionSwitch();

        }

        try {
            db.openConnectionSwitch();
            // Second pass: map each rlucode to its virtual IP; a repeated rlucode keeps the last
            // virtual IP read.
            _sql = "select rlucode,virtualip from pbx.m_control_rluserver";
            preparedstatement = db.getConnectionSwitch().prepareStatement(_sql);
            userData = preparedstatement.executeQuery();

            while (userData.next()) {
                _rlucode.put(userData.getString("rlucode"), userData.getString("virtualip"));

            }

        } catch (Exception e) {
            logger.error(" Error in show in VirtualIp:  " + e);
            e.printStackTrace();

        } finally {

            db.closeConnectionSwitch();

        }

        try {
            try {
                // Third pass: the NMS database names the master node that serves the channel list.
                db.openConnection();
                // With no master row, _url stays at 127.0.0.1. With several master rows, the last
                // one read sets the URL.
                _sql = "select ipaddress from coralnms.m_nodeinformation where currentstatus='master'";
                preparedstatement = db.getConnection().prepareStatement(_sql);
                userData = preparedstatement.executeQuery();
                String masterIp = null;
                while (userData.next()) {
                    masterIp = userData.getString("ipaddress");
                    _url = "http://" + masterIp + ":8989/channels";
                    System.out.println("This is the channel URL: " + _url);
                }
            } catch (Exception e) {
                logger.error(" Error in setting up MasterIP in URL:  " + e);
                e.printStackTrace();
            } finally {
                db.closeConnection();
            }
            // This request is made even when the master lookup failed, using whatever _url holds
            // at that point.
            URL url = new URL(_url);
            HttpURLConnection con = (HttpURLConnection) url.openConnection();
            con.setRequestMethod("GET");
            ObjectMapper mapper = new ObjectMapper();
            mapper.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
            int responseCode = con.getResponseCode();

            // Only a 200 with a non-empty body replaces the empty list.
            if (responseCode == 200) {
                String jsonbody = IOUtils.toString(con.getInputStream());

                if (!jsonbody.isEmpty()) {
                    listChannel = mapper.readValue(jsonbody, new TypeReference<List<ActiveChannels>>() {
                    });
                }
            }

            if (listChannel != null && listChannel.size() > 0) {


                // Each channel is enriched in place, first with its rlucode and then with a host
                // name.
                int listsize = listChannel.size();
                for (int i = 0; i < listsize; i++) {
                    // The channel key's entity user is used as the extension when looking up the
                    // first map. A channel with no matching extension gets a null rlucode.
                    String channel = listChannel.get(i).getChannelKey().getEntityUser();

                    listChannel.get(i).setRlucode(map.get(channel));
                    String Rlucode = listChannel.get(i).getRlucode();

                    // A virtual IP lookup is made only when the channel has a non-empty rlucode; a
                    // channel without one has no virtual IP.
                    _virtualip = (Rlucode != null && !Rlucode.isEmpty()) ? _rlucode.get(Rlucode) : "";

                    String str = "";
                    String pstr = "";
                    try {
                        // The hostname is set only when a virtual IP is present. Otherwise the
                        // channel keeps whatever hostName it was deserialized with.
                        if (_virtualip != null && !_virtualip.isEmpty()) {
                            // run wget directly, without a shell, so the address is passed as one argument
                            String[] cmd = new String[]{"wget", "--no-check-certificate", "-qO-",
                                    "https://" + _virtualip + "/hostname"};
                            logger.info("Wget Hostname Command :" + Arrays.toString(cmd));
                            // The command is passed as an argument array, not a shell string, so
                            // the virtual IP reaches wget as part of one URL argument.
                            Process proc = Runtime.getRuntime().exec(cmd);
                            // This waits for wget to exit before reading its output. An
                            // InterruptedException here is not caught by the IOException handler
                            // below, so it ends the loop and is logged by the outer catch.
                            proc.waitFor();
                            BufferedReader outbuf = new BufferedReader(new InputStreamReader(proc.getInputStream()));
                            while ((str = outbuf.readLine()) != null) {
                                // Every output line gets a trailing newline, so a reply of "node1"
                                // is stored as "node1\n".
                                pstr += str + "\n";
                            }
                            // The collected text, trailing newlines included, replaces the
                            // channel's hostName.
                            listChannel.get(i).setHostName(pstr);
                        }
                    } catch (IOException e) {
                        logger.error("Error while Wget HostName  ", e);
                    }


                }

            }

        } catch (IOException e) {
            // Errors are only logged. The caller gets the channel list as it stood, which may be
            // empty or only partly enriched.
            logger.error("Not Show Data RealtimeChannelData" + e.getMessage());
        } catch (Exception e) {
            logger.error("Not Show Data RealtimeChannelData" + e.getMessage());
        }

        return listChannel;
    }

    /**
     * No HTTP method is given in the mapping, so any method is accepted for this endpoint.
     */
    @RequestMapping(value = "/DropChanneldata")
    public
    @ResponseBody
    actionInfo DropChanneldata(HttpSession session, HttpServletRequest request,
                               @RequestParam("callId") String callId) {
        actionInfo returnVal = new actionInfo();
        try {
            // callId is URL-encoded so that a value like "a&b" is sent as "a%26b" and stays a
            // single parameter.
            String _url = "http://127.0.0.1:8989/dropChannel?callId=" + URLEncoder.encode(callId, "UTF-8");

            URL url = new URL(_url);
            HttpURLConnection con = (HttpURLConnection) url.openConnection();
            // Sent as POST with the id only in the query string; no body is written.
            con.setRequestMethod("POST");
            int responseCode = con.getResponseCode();
            String responsemessage = con.getResponseMessage();

            // Only a 200 sets status 0 and the message. Any other response code, or an IO failure,
            // returns the actionInfo exactly as it was constructed.
            if (responseCode == 200) {
                logger.info(responsemessage);
                returnVal.setStatus(0);
                returnVal.setMessage("dropchannel !!!");
                logger.info("delete drop channel");
            }
        } catch (IOException e) {
            logger.error("Not a DropChannel" + e.getMessage());
        }
        return returnVal;
    }

    /**
     * Page views set the same four module attributes plus a page title before returning the view
     * name.
     */
    @RequestMapping(value = "/RealtimeCallback", method = RequestMethod.GET)
    public String RealtimeCallback(HttpSession session, ModelMap model, HttpServletRequest request) {
        model.addAttribute("modulePath", modulePath);
        model.addAttribute("moduleId", moduleId);
        model.addAttribute("moduleTitle", moduleTitle);
        model.addAttribute("moduleIcon", moduleIcon);
        model.addAttribute("pageTitle", "CallBack-Status");
        return "app/systems/CallBackStatus";
    }

    /**
     * Same fetch pattern as the extension data, using the getAllCallBack endpoint.
     */
    @RequestMapping(value = "/callbackdata", method = RequestMethod.GET)
    public
    @ResponseBody
    List<CallBackDetails> callbackdata(HttpSession session, ModelMap model, HttpServletRequest request) {
        List<CallBackDetails> listcallback = new ArrayList<CallBackDetails>();
        String _url = "http://127.0.0.1:8989/getAllCallBack";

        try {
            ObjectMapper mapper = new ObjectMapper();
            mapper.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);

            URL url = new URL(_url);
            HttpURLConnection con = (HttpURLConnection) url.openConnection();
            con.setRequestMethod("GET");
            int responseCode = con.getResponseCode();
            if (responseCode == 200) {
                String jsonbody = IOUtils.toString(con.getInputStream());
                if (!jsonbody.isEmpty()) {
                    listcallback = mapper.readValue(jsonbody, new TypeReference<List<CallBackDetails>>() {
                    });
                }
            }
            if (listcallback != null && listcallback.size() > 0) {

            }
        } catch (IOException e) {
            logger.error("Not Show Data callbackstatus" + e.getMessage());
            e.printStackTrace();
        }

        return listcallback;
    }

    @RequestMapping(value = "/savePreferenceschannel", method = RequestMethod.POST)
    public
    @ResponseBody
    billingActionInfo savePreferenceschannel(HttpSession session, ModelMap model, HttpServletRequest request, @RequestParam(value = "reportName") String reportName,
                                             @RequestParam(value = "columnNames") String columnNames) {
        daobillingReport obj = new daobillingReport();
        // The DAO saves the hidden-column list under reportName.
        billingActionInfo actionInfo = new billingActionInfo();
        // The newly created billingActionInfo is replaced by the DAO result, which is what gets
        // returned.
        return actionInfo = obj.savePreferences(reportName, columnNames);

    }

    @RequestMapping(value = "/savePreferencesextension", method = RequestMethod.POST)
    public
    @ResponseBody
    billingActionInfo savePreferencesextension(HttpSession session, ModelMap model, HttpServletRequest request, @RequestParam(value = "reportName") String reportName,
                                               @RequestParam(value = "columnNames") String columnNames) {
        daobillingReport obj = new daobillingReport();
        // Same save as the channel preferences, under the reportName the extension page sends.
        billingActionInfo actionInfo = new billingActionInfo();
        // The newly created billingActionInfo is replaced by the DAO result, which is what gets
        // returned.
        return actionInfo = obj.savePreferences(reportName, columnNames);

    }

    @RequestMapping(value = "/RluMaster", method = RequestMethod.GET)
    public String RluMaster(HttpSession session, ModelMap model, HttpServletRequest request) {
        model.addAttribute("modulePath", modulePath);
        model.addAttribute("moduleId", moduleId);
        model.addAttribute("moduleTitle", moduleTitle);
        model.addAttribute("moduleIcon", moduleIcon);
        model.addAttribute("pageTitle", "Rlu-Master");
        return "app/systems/RluMaster";
    }

    /**
     * Same fetch pattern, using the rluMaster endpoint.
     */
    @RequestMapping(value = "/rlumasterdata", method = RequestMethod.GET)
    public
    @ResponseBody
    List<ControlRluServer> rlumasterdata(HttpSession session, ModelMap model, HttpServletRequest request) {
        List<ControlRluServer> listrlumaster = new ArrayList<ControlRluServer>();
        // Fetches the RLU master rows from the local service in the same way as the extension
        // list.
        String _url = "http://127.0.0.1:8989/rluMaster";

        try {
            ObjectMapper mapper = new ObjectMapper();
            mapper.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);

            URL url = new URL(_url);
            HttpURLConnection con = (HttpURLConnection) url.openConnection();
            con.setRequestMethod("GET");
            int responseCode = con.getResponseCode();
            if (responseCode == 200) {
                String jsonbody = IOUtils.toString(con.getInputStream());
                if (!jsonbody.isEmpty()) {
                    listrlumaster = mapper.readValue(jsonbody, new TypeReference<List<ControlRluServer>>() {
                    });
                }
            }
            if (listrlumaster != null && listrlumaster.size() > 0) {

            }
        } catch (IOException e) {
            logger.error("Not Show Data RluMaster" + e.getMessage());
            e.printStackTrace();
        }

        return listrlumaster;
    }

    @RequestMapping(value = "/getAllFailedCallBack", method = RequestMethod.GET)
    public String getAllFailedCallBack(HttpSession session, ModelMap model, HttpServletRequest request) {
        model.addAttribute("modulePath", modulePath);
        model.addAttribute("moduleId", moduleId);
        model.addAttribute("moduleTitle", moduleTitle);
        model.addAttribute("moduleIcon", moduleIcon);
        model.addAttribute("pageTitle", "Failed-CallBack");
        return "app/systems/getAllFailedCallBack";
    }

    /**
     * Same fetch pattern, using the getAllFailedCallBack endpoint.
     */
    @RequestMapping(value = "/callbackdataget", method = RequestMethod.GET)
    public
    @ResponseBody
    List<CallBackDetails> callbackdataget(HttpSession session, ModelMap model, HttpServletRequest request) {
        List<CallBackDetails> listfailledcallback = new ArrayList<CallBackDetails>();
        // Failed callbacks come from their own endpoint but deserialize into the same
        // CallBackDetails type.
        String _url = "http://127.0.0.1:8989/getAllFailedCallBack";

        try {
            ObjectMapper mapper = new ObjectMapper();
            mapper.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);

            URL url = new URL(_url);
            HttpURLConnection con = (HttpURLConnection) url.openConnection();
            con.setRequestMethod("GET");
            int responseCode = con.getResponseCode();
            if (responseCode == 200) {
                String jsonbody = IOUtils.toString(con.getInputStream());
                if (!jsonbody.isEmpty()) {
                    listfailledcallback = mapper.readValue(jsonbody, new TypeReference<List<CallBackDetails>>() {
                    });
                }
            }
            if (listfailledcallback != null && listfailledcallback.size() > 0) {

            }
        } catch (IOException e) {
            logger.error("Not Show Data callbackstatus" + e.getMessage());
            e.printStackTrace();
        }

        return listfailledcallback;
    }

    @RequestMapping(value = "/deleteregistration")
    public @ResponseBody
    postInfo deleteregistration(@RequestParam("id") String id)
    {
        postInfo _actionInfo = new postInfo();
        // The row is filled in but not used. Only the id is passed to the DAO.
        rowRegistrationstatus row= new rowRegistrationstatus();
        row.setExtension(id);
        daoregistrationstatus objManufacturer = new daoregistrationstatus();
        _actionInfo= objManufacturer.deleteregistration(id);
        return _actionInfo;
    }


    @RequestMapping(value = "/notreachablenumber")
    public String notreachablenumber(HttpSession session, ModelMap model, HttpServletRequest request){

        model.addAttribute("modulePath", modulePath);
        model.addAttribute("moduleId", moduleId);
        model.addAttribute("moduleTitle", moduleTitle);
        model.addAttribute("moduleIcon", moduleIcon);
        model.addAttribute("pageTitle", "Not Reachable Numbers");

        List<rownodeconfig> nodelist = new ArrayList<rownodeconfig>();
        String _localip="";
        String _localipstr="";
        rownodeconfig objnodeip = new rownodeconfig();
        // Builds the node list for the not-reachable page in the same way as the registration
        // page.
        daoregistrationstatus objregis= new daoregistrationstatus();
        commandDialer coDialer= new commandDialer();


        try {


            try
            {
                int _count = objregis.getcount();

                // Zero configured nodes gives a single "Server" entry with the loopback address.
                if (_count ==0 )
                {

                    objnodeip = new rownodeconfig();
                    objnodeip.setNodeip("Server");
                    objnodeip.setVertualip("127.0.0.1");
                    nodelist.add(objnodeip);
                }
                else
                {
                    ///// this current management ip configured

                    _localipstr=coDialer.getcurrentnodeip("ip -o -4 addr list | grep global |awk '{print $4}' | cut -d/ -f1");
                    // _localipstr holds the output of the ip/grep/awk pipeline, which gives the
                    // global IPv4 addresses of this host.
                    List<rownodeconfig> nodedetail_local = objregis.getmanagementiplocal(_localipstr);
                    for (rownodeconfig rownodeconfig_local : nodedetail_local) {
                        objnodeip = new rownodeconfig();
                        // _localip ends up as the last local node's IP and is passed to the next
                        // query. If no local node matches, it stays "".
                        _localip = rownodeconfig_local.getNodeip();
                        objnodeip.setNodeip(rownodeconfig_local.getNodeip());
                        objnodeip.setVertualip("127.0.0.1");
                        nodelist.add(objnodeip);

                    }

                    //// the other nodes' management ips
                    List<rownodeconfig> nodedetail = objregis.getmanagementip(_localip);
                    // Remote nodes use their own IP as virtual IP, unlike the local ones above.
                    for (rownodeconfig rownodeconfig1 : nodedetail) {
                        objnodeip = new rownodeconfig();
                        objnodeip.setNodeip(rownodeconfig1.getNodeip());
                        objnodeip.setVertualip(rownodeconfig1.getNodeip());
                        nodelist.add(objnodeip);
                    }
                }

            }catch (Exception e1){
                // On failure, nodes added before the error remain in the list and the page still
                // renders.
                e1.printStackTrace();
            }
        }catch (Exception e){
            e.printStackTrace();
        }



        // The list goes to the view under the managemantip name, as on the other status pages.
        model.addAttribute("managemantip", nodelist);

        return "app/systems/notreachablenumber";
    }


    @RequestMapping(value = "/getdataonipnumber", method = RequestMethod.GET)
    public @ResponseBody
    List<rowRegistrationstatus> getdataonipnumber(HttpSession session, ModelMap model, HttpServletRequest request, @RequestParam("_ip") String _ip){

        // _ip is logged and then handed unchanged to the DAO.
        logger.info("Registration Status Data For IP : "+_ip);
        daoregistrationstatus objdaoregistrationstatus = new daoregistrationstatus ();
        return objdaoregistrationstatus.getdataonip(_ip);
    }


    @RequestMapping(value = "/getnotrechabledataonipnumber", method = RequestMethod.GET)
    public @ResponseBody
    List<rowNotReachableNumbers> getnotrechabledataonipnumber(HttpSession session, ModelMap model, HttpServletRequest request, @RequestParam("_ip") String _ip){

        logger.info("Registration Status Data For IP : "+_ip);
        daoregistrationstatus objdaoregistrationstatus = new daoregistrationstatus ();
        // Not-reachable rows for one node; the log line shares its wording with the registration
        // query.
        return objdaoregistrationstatus.getnotrechabledataonip(_ip);
    }


    @RequestMapping(value = "/getnotreachablenumber")
    public @ResponseBody
    List<rowNotReachableNumbers> getnotreachablenumber()
    {
        daoregistrationstatus objManufacturer = new daoregistrationstatus();
        // Returns every not-reachable number with no node filter.
        return objManufacturer.getNotReachableNumbers();
    }

    @RequestMapping(value = "/deletenotreachablenumber")
    public @ResponseBody
    postInfo deletenotreachablenumber(@RequestParam("id") String id)
    {
        postInfo _actionInfo = new postInfo();
        rowRegistrationstatus row= new rowRegistrationstatus();
        row.setExtension(id);
        // Performs the same DAO delete as /deleteregistration.
        daoregistrationstatus objManufacturer = new daoregistrationstatus();
        _actionInfo= objManufacturer.deleteregistration(id);
        return _actionInfo;
    }

    @RequestMapping(value = "/unauthorizediplog", method = RequestMethod.GET)
    public String unauthorizediplog(ModelMap model, Authentication auth) {
        model.addAttribute("modulePath", modulePath);
        model.addAttribute("moduleId", moduleId);
        model.addAttribute("moduleTitle", moduleTitle);
        model.addAttribute("moduleIcon", moduleIcon);
        model.addAttribute("pageTitle", "Request Block Logs");

        daobillingReport obj = new daobillingReport();
        // The hidden columns come from the "AcdDetail" report preferences.
        model.addAttribute("hiddencolumns", obj.getReportPreferences("AcdDetail"));

        String dataurl = "/app/systems/unauthorizediplogData";

        // The page fetches its rows from the data endpoint named here.
        model.addAttribute("dataurl", "/app/systems/unauthorizediplogData");
        return "app/systems/unauthroisedip";
    }


    @RequestMapping(value = "/unauthorizediplogData", method = RequestMethod.GET)
    public @ResponseBody
    List<IPStatusReport> unauthorizediplogData(final HttpServletRequest request, @RequestParam(value = "fromdate") final String fromdate, @RequestParam(value = "todate") final String todate) {


        // Defaults are sortorder asc, limit 10, offset 0, empty search, sort by created_on and an
        // empty filter. A non-numeric limit or offset makes Long.parseLong throw
        // NumberFormatException, which is not caught here.
        String order = ((request.getParameter("sortorder") == null) ? "asc" : request.getParameter("sortorder"));
        long limit = Long.parseLong((request.getParameter("limit") == null) ? "10" : request.getParameter("limit"));
        long offset = Long.parseLong((request.getParameter("offset") == null) ? "0" : request.getParameter("offset"));
        String search = (request.getParameter("search") == null) ? "" : request.getParameter("search");
        String sort = (request.getParameter("sortname") == null) ? "created_on" : request.getParameter("sortname");
        String _filterjsondata = (request.getParameter("filter") == null) ? "" : request.getParameter("filter");

        daobillingReport obj = new daobillingReport();
        // Paging, sorting, search and filter values go to the DAO with the date range; the date
        // strings are not parsed here.
        return obj.getIPStatus(fromdate, todate, order, limit, offset, sort, search, _filterjsondata);


    }
}
