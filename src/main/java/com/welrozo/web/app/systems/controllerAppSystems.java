package com.welrozo.web.app.systems;

import com.welrozo.app.config.classes.actionInfo;
import com.welrozo.app.config.classes.postInfo;
import com.welrozo.app.config.env.systemInfo;
import com.welrozo.app.config.security.user;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.StringWriter;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import javax.naming.NamingException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.sql.DataSource;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerException;
import org.apache.commons.io.IOUtils;
import org.apache.log4j.Logger;
import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.map.ObjectMapper;
import org.quartz.Scheduler;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.core.env.Environment;
import org.springframework.core.io.ClassPathResource;
import org.springframework.core.io.Resource;
import org.springframework.security.core.Authentication;
import org.springframework.stereotype.Controller;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.multipart.MultipartFile;
import org.springframework.web.servlet.mvc.support.RedirectAttributes;
import org.xml.sax.SAXException;

/**
 * Controller for the systems module.
 */
@Controller
@RequestMapping(value = "/app/systems")
public class controllerAppSystems {

    @Autowired
    systemInfo sysInfo;

    @Autowired
    Environment env;

    @Autowired
    @Qualifier("dataSourceSwitch")
    private DataSource dataSourceSwitch;

    @Autowired
    @Qualifier("dataSourceCoralApps")
    private DataSource dataSourceCoralApps;

    @Autowired
    @Qualifier("dataSourceScheduler")
    private DataSource dataSourceScheduler;

    @Autowired
    @Qualifier("dataSourceNMS")
    private DataSource dsNMS;

    @Autowired
    Scheduler scheduler;

    private static final Logger logger = Logger.getLogger(controllerAppSystems.class);
    private static String modulePath = "app/systems";
    private static String moduleId = "appSystems";
    private static String moduleTitle = "IRISIVDX Cloud";
    private static String moduleIcon = "zmdi-desktop-windows";
    private static String servercode = "s1";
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

        Random rnd = new Random();
        int n = 100000 + rnd.nextInt(900000);
        user.setTokenShutdown(n);
        model.addAttribute("randomNumber", n);
        return modulePath + "/shutdown";
    }

    @RequestMapping(value = "/shutdown", method = RequestMethod.POST)
    @ResponseBody
    public postInfo shutdownExecute(ModelMap model, HttpServletRequest request, Authentication auth) throws NamingException, SQLException, IOException, InterruptedException {

        postInfo returnValue = new postInfo();
        ObjectMapper mapper = new ObjectMapper();
        String jsonbody = IOUtils.toString(request.getInputStream());
        JsonNode formData = mapper.readTree(jsonbody);
        user currentUser = (user) auth.getPrincipal();

        if (currentUser.getTokenShutdown() == formData.get("randomNumber").asInt()) {
            logger.info(currentUser.getFullName() + " initiated shutdown ");
            returnValue.setStatus(0);
            String cmd = "shutdown -h now";
            ProcessBuilder pb = new ProcessBuilder();
            pb.command(cmd.split(" "));
            Process process = pb.start();
            process.waitFor();

            BufferedReader stdInput = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String s;
            while ((s = stdInput.readLine()) != null) {
                returnValue.setMessage(returnValue.getMessage() + "\r\n" + s);
                logger.info("Shutdown : " + s);
            }
            BufferedReader stdError = new BufferedReader(new InputStreamReader(process.getErrorStream()));
            while ((s = stdError.readLine()) != null) {
                returnValue.setStatus(-1);
                returnValue.setMessage(returnValue.getMessage() + "\r\n" + s);
                logger.error("Shutdown : " + s);
            }

        } else {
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

    @RequestMapping(value = "/reboot", method = RequestMethod.POST)
    @ResponseBody
    public postInfo rebootExecute(ModelMap model, HttpServletRequest request, Authentication auth) throws NamingException, SQLException, IOException, InterruptedException {
        postInfo returnValue = new postInfo();
        ObjectMapper mapper = new ObjectMapper();
        String jsonbody = IOUtils.toString(request.getInputStream());
        JsonNode formData = mapper.readTree(jsonbody);
        user currentUser = (user) auth.getPrincipal();
        if (currentUser.getTokenReboot() == formData.get("randomNumber").asInt()) {

            logger.info(currentUser.getFullName() + " initiated reboot ");

            returnValue.setStatus(0);
            String cmd = "reboot";
            ProcessBuilder pb = new ProcessBuilder();
            pb.command(cmd.split(" "));
            Process process = pb.start();
            process.waitFor();

            BufferedReader stdInput = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String s;
            while ((s = stdInput.readLine()) != null) {

                returnValue.setMessage(returnValue.getMessage() + "\r\n" + s);
                logger.info("Reboot : " + s);


            }
            BufferedReader stdError = new BufferedReader(new InputStreamReader(process.getErrorStream()));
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
        ObjectMapper mapper = new ObjectMapper();
        String jsonbody = IOUtils.toString(request.getInputStream());
        JsonNode formData = mapper.readTree(jsonbody);
        if (formData.get("isUpdate").asBoolean()) {            
            sysInfo.setIpNonlocalBind();
        }

        return sysInfo.getIpNonlocalBind();
    }

    @RequestMapping(value = "/schedulerdatabase", method = RequestMethod.POST)
    @ResponseBody
    public postInfo schedulerDatabaseCheck(ModelMap model, HttpServletRequest request) throws NamingException, SQLException,
            IOException {
        ObjectMapper mapper = new ObjectMapper();
        String jsonbody = IOUtils.toString(request.getInputStream());
        JsonNode formData = mapper.readTree(jsonbody);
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
        String backupFolderPath = env.getProperty("system.backupfolder", "/var/sipserver/backup");
        File backupFolder = new File(backupFolderPath);
        ArrayList<String> names = new ArrayList<>(Arrays.asList(backupFolder.list()));
        ArrayList<String> _datemodified1 = new ArrayList<>();

        for (String filename : names) {
            File _file = new File(backupFolderPath + "/" + filename);
            long _datemodified = _file.lastModified();
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
            _datemodified1.add(sdf.format(_datemodified));
        }
        List<Map<String, String>> row = new ArrayList<>();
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
        daoAutoProvision _daoAutoProvision = new daoAutoProvision();
        String _CLIcommand = "";
        ObjectMapper mapper = new ObjectMapper();
        String jsonbody = IOUtils.toString(request.getInputStream());
        JsonNode formData = mapper.readTree(jsonbody);

        // only the last name element is used, and it must be a plain file name without shell characters
        String backupSetName = new File(String.valueOf(formData.get("backupSetName").getTextValue())).getName();
        if (!backupSetName.matches("[A-Za-z0-9._:+@,=][A-Za-z0-9._:+@,=-]*")) {
            postInfo invalidVal = new postInfo();
            invalidVal.setStatus(-1);
            invalidVal.setMessage("Invalid backup set");
            return invalidVal;
        }

        sysInfo.execute("/usr/bin/sipserver_restore " + backupSetName);

        postInfo returnVal = new postInfo();
        returnVal.setStatus(0);
        returnVal.setMessage("Backup restored, from command line please execute : extension update restore directory");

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
        daoAutoProvision _daoAutoProvision = new daoAutoProvision();
        String _CLIcommand = "";
        sysInfo.execute("/usr/bin/sipserver_backup");

        postInfo returnVal = new postInfo();
        returnVal.setStatus(0);
        returnVal.setMessage("Backup done");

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
        file.delete();

        postInfo returnVal = new postInfo();
        returnVal.setStatus(0);
        returnVal.setMessage("Backup set removed");

        _CLIcommand = "nmsalert create backup backup removed";
        _actionInfo = _daoAutoProvision.commandaction(_CLIcommand.trim());

        return returnVal;
    }

    //Download start
    @RequestMapping(value = "/backupdownload/{fileName:.+}", method = RequestMethod.GET)
    public void downloadBackup(ModelMap model, HttpServletResponse response, HttpServletRequest request, @PathVariable("fileName") String fileName)
            throws NamingException, SQLException, IOException, ParserConfigurationException, SAXException, TransformerException {
        String backupFolderPath = env.getProperty("system.backupfolder", "/var/sipserver/backup");
        File file = new File(backupFolderPath + "/" + fileName);
        if (file.exists()) {

            //set the content type & content-length
            response.setContentType("application/octet-stream");
            response.setContentLength((int) file.length());

            //set the header key & value
            response.addHeader("Content-Disposition", "attachment; filename=" + fileName);

            //Copy bytes from source to target(outputstream)
            FileInputStream inStream = new FileInputStream(file);
            try {
                OutputStream outStream = response.getOutputStream();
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
                ex.printStackTrace();
            }
        }
    }

    //Upload start
    @PostMapping("/backupupload")
    public String handleFileUpload(@RequestParam("file") MultipartFile file,
            RedirectAttributes redirectAttributes) throws IOException {
        String backupFolderPath = env.getProperty("system.backupfolder", "/var/sipserver/backup");
        byte[] bytes = file.getBytes();
        // only the last name element is used, so the file stays inside the backup folder
        Path path = Paths.get(backupFolderPath + "/" + new File(file.getOriginalFilename().replace(" ", "_")).getName());
        Files.write(path, bytes);
        File file1 = new File(backupFolderPath + "/" + new File(file.getOriginalFilename().replace(" ", "_")).getName());
        if (file1.exists()) {
            file1.setReadable(true);
        }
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
        daologpath objext = new daologpath();
        return objext.getlogpath();

    }

    @RequestMapping(value = "/addlogpath")
    public @ResponseBody
    PbxActionInfo addlogpath(@RequestParam("path") String path) {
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

        Resource res = new ClassPathResource("/logPath/logpath.json");
        InputStream initialStream = res.getInputStream();
        StringWriter writer = new StringWriter();
        initialStream = res.getInputStream();
        IOUtils.copy(initialStream, writer);
        String checkPingTemplate = writer.toString();
        initialStream.close();
        writer.close();
        model.addAttribute("jsondata", checkPingTemplate);
        return modulePath + "/osloggingpath";
    }

    @RequestMapping(value = "/getosloggingdata")
    public @ResponseBody
    List<rowlogpath> getosloggingdata() {
        daologpath objext = new daologpath();
        return objext.getlogpath();
    }
//OS -Logging end
}
