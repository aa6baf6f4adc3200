package com.welrozo.web.app.systems;

import com.welrozo.app.config.classes.actionInfo;
import com.welrozo.app.config.classes.commandResult;
import com.welrozo.app.config.classes.postInfo;
import com.welrozo.app.config.env.systemInfo;
import com.welrozo.web.app.billing.daobillingReport;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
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
import java.util.Scanner;

import javax.naming.NamingException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.sql.DataSource;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerException;
import org.apache.log4j.Logger;
import org.codehaus.jackson.map.ObjectMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.multipart.MultipartFile;
import org.springframework.web.servlet.mvc.support.RedirectAttributes;
import org.xml.sax.SAXException;

@Controller
@RequestMapping(value = "/app/systems")
public class controllerAppSystems {

    // Access to shell command executor
    @Autowired
    systemInfo sysInfo;

    @Autowired
    @Qualifier("dataSourceSwitch")
    private DataSource dataSourceSwitch;

    private static final Logger logger = Logger.getLogger(controllerAppSystems.class);

    private static String modulePath = "app/systems";
    private static String moduleId = "appSystems";
    private static String moduleTitle = "IRISIVDX Cloud";
    private static String moduleIcon = "zmdi-desktop-windows";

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

                while (scanner.hasNextLine() && (_maxretry.isEmpty() || _bantime.isEmpty()) ) {
                    line = scanner.nextLine();
                    fileLines.add(line);

                    // read maxretry and bantime from the [freeswitch] jail section
                    if(line.trim().startsWith("[freeswitch]")) {
                        while (scanner.hasNextLine() && (_maxretry.isEmpty() || _bantime.isEmpty()) ) {
                            line = scanner.nextLine();
                            fileLines.add(line);

                            line = line.trim();
                            if(line.startsWith("#maxretry")) { break; }

                            if (line.trim().startsWith("maxretry")) {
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

        if (exists) {
            try {
                scanner = new Scanner(new FileInputStream(file));
                while (scanner.hasNextLine()) {
                    line = scanner.nextLine();
                    fileLines.add(line);

                    if(line.trim().startsWith("[freeswitch]")) {
                        while (scanner.hasNextLine()) {
                            line = scanner.nextLine();
                            fileLines.add(line);

                            line = line.trim();
                            if (line.trim().startsWith("maxretry")) {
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
        if(!dir.exists()) {
            dir.mkdir();
        }
        File[] directory = dir.listFiles();
        ArrayList<String> filename	= new ArrayList<String>(Arrays.asList(dir.list()));
        ArrayList<String> filedate	= new ArrayList<String>();
        for(File file : directory){
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
            filedate.add(sdf.format(file.lastModified()));
        }

        List<Map<String, String>> row = new ArrayList<Map<String,String>>();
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
        return "/app/systems/DownloadApplication";
    }

    @RequestMapping(value = "/download/{filename:.+}", method = { RequestMethod.GET})
    public void downloadapplication(ModelMap model, HttpServletResponse response,HttpServletRequest request,
            @PathVariable("filename") String fileName) throws NamingException, SQLException, IOException, ParserConfigurationException, SAXException, TransformerException {

        String FolderPath = "/mnt/applications";
        File file = resolveInFolder(FolderPath, fileName);
        if (file != null && file.exists()) {
            response.setContentType("application/octet-stream");
            response.setContentLength((int) file.length());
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
        if (file != null) {
            file.delete();
        }
        actionInfo returnVal = new actionInfo();
        returnVal.setStatus(1);
        returnVal.setMessage("File Deleted Sucessfully!!!");
        return returnVal;
    }

    @RequestMapping(value = "/applicationupupload")
    public @ResponseBody actionInfo applicationupupload(@RequestParam("file") MultipartFile file,
            RedirectAttributes redirectAttributes) throws IOException {

        String FolderPath = "/mnt/applications";
        byte[] bytes = file.getBytes();
        File file1 = resolveInFolder(FolderPath, file.getOriginalFilename().replace(" ", "_"));
        if (file1 == null) {
            actionInfo invalidVal = new actionInfo();
            invalidVal.setStatus(1);
            invalidVal.setMessage("Invalid File Name");
            return invalidVal;
        }
        Path path = file1.toPath();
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
        model.addAttribute("hiddencolumns", obj.getReportPreferences("extensionstatus"));
        return "/app/systems/Realtimeextensions";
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
    model.addAttribute("hiddencolumns", obj.getReportPreferences("channelStatus"));
    return "/app/systems/RealTimeChannels";
}
    // resolves a file name inside the given folder; returns null if it points elsewhere
    private static File resolveInFolder(String folderPath, String name) throws IOException {
        File base = new File(folderPath).getCanonicalFile();
        File target = new File(base, name).getCanonicalFile();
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
    model.addAttribute("hiddencolumns", obj.getReportPreferences("channelStatus"));
    return "/app/systems/RealTimeChannelsNMSTab";
}


}
