package com.welrozo.web.app.systems;

import com.welrozo.app.config.classes.actionInfo;
import com.welrozo.app.config.classes.postInfo;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.UUID;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.sql.DataSource;
import org.apache.commons.io.FilenameUtils;
import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.ArrayUtils;
import org.apache.log4j.Logger;
import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;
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
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.multipart.MultipartFile;

@Controller
@RequestMapping(value = {"/app/systems"})
public class controllerAppSystems {
    @Autowired
    @Qualifier("dataSourceScheduler")
    private DataSource dataSourceScheduler;

    @Autowired
    Scheduler scheduler;

    private static final Logger logger = Logger.getLogger(controllerAppSystems.class);
    private static String modulePath = "app/systems";
    private static String moduleId = "appSystems";
    private static String moduleTitle = "IRISIVDX Cloud";
    private static String moduleIcon = "zmdi-desktop-windows";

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

                    String _sipline = (String) mapItems.get("sipline");
                    mapItems.remove("sipline");

                    scanner = new Scanner(new FileInputStream(file));
                    while (scanner.hasNextLine()) {
                        cnt++;
                        line = scanner.nextLine();
                        fileLines.add(line);

                        if (mapItems.size() == 0)
                            continue;

                        if (line.trim().startsWith("auto eth0:" + _sipline) == true) {


                            String[] arrline = null;

                            fileLines.remove(fileLines.size() - 1);

                            arrline = line.split(":");
                            String siptrunkname = "";
                            String ethvalue = "";
                            String inettype = "";
                            if (arrline.length > 0) {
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

                                        String key = ethvalue + "_" + inettype + "_" + siptrunkname + "_" + cnt + "_" + arr[0];
                                        String value = arr[1];

                                        // check for the value from list
                                        String updatevalue = (String) mapItems.get(key);

                                        mapItems.remove(key);

                                        if ((updatevalue != null) && !updatevalue.isEmpty()) {
                                            String updateStr = "\t" + arr[0] + " " + updatevalue + "\t";

                                            fileLines.remove(fileLines.size() - 1);

                                            // Delete SIP trunk profile

                                            if (line.trim().startsWith("address")) {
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

            BufferedWriter out = new BufferedWriter(new FileWriter(freeswitchConf + "sip_profiles/" + sipline + ".xml"));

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
        return objAutoProvision.getdatabaseoptimization();
    }

    @RequestMapping(value = {"/updateNoofDays"}, method = RequestMethod.POST)
    public @ResponseBody
    actionInfo updateNoofDays(HttpServletRequest request, @RequestParam("_dataid") Integer _dataid, @RequestParam("value") Integer _noofdays) {

        actionInfo _actioninfo = new actionInfo();
        daoAutoProvision objAutoProvision = new daoAutoProvision();
        _actioninfo = objAutoProvision.getupdateNoofDays(_dataid, _noofdays);

        return _actioninfo;
    }

    @RequestMapping(value = {"/addscheduledboptimization"})
    public @ResponseBody
    actionInfo addscheduledboptimization(HttpServletRequest request) {
        actionInfo _actioninfo = new actionInfo();

        JdbcTemplate db = new JdbcTemplate(dataSourceScheduler);
        try {

            /* Generate Random UUID */
            String jobuuid = UUID.randomUUID().toString().replace("-", "");
            String triggeruuid = UUID.randomUUID().toString().replace("-", "");

            String cronexpression = "0 5 0 * * ?";

            try {

                // check if record present
                String _sql = "select count(*) FROM qrtz_job_details a where job_group='dboptimization'";

                int rows = db.queryForObject(_sql, Integer.class);

                if (rows > 0) {
                    _actioninfo.setStatus(1);
                    _actioninfo.setMessage("DB Optimization schedule already added.");
                    return _actioninfo;
                }

            } catch (Exception ex) {
                logger.error("Error at getting DB Optimization schedule from scheduler :", ex);
            }


            JobDetail job = JobBuilder.newJob()
                    .ofType(jobdboptimization.class)
                    .storeDurably()
                    .withIdentity(JobKey.jobKey(jobuuid, "dboptimization"))
                    .storeDurably(true)
                    .withDescription("Database Optimization")
                    .build();

            scheduler.addJob(job, true);

            JobDataMap data = new JobDataMap();

            data.put("triggeruuid", triggeruuid);
            data.put("cronperiod", cronexpression);

            scheduler.scheduleJob(TriggerBuilder.newTrigger()
                    .forJob(job)
                    .withIdentity(TriggerKey.triggerKey(triggeruuid))
                    .withDescription("Database Optimization Trigger")
                    .usingJobData(data)
                    .withSchedule(CronScheduleBuilder.cronSchedule(cronexpression))
                    .build());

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

        String UPLOAD_LOCATION = "/usr/local/freeswitch/sounds/en/us/callie/ivr/rateannouncement/";

        try {
            MultipartFile multipartFile = multiPart;

            File _file = new File(UPLOAD_LOCATION);

            if (null != multipartFile && multipartFile.getSize() > 0) {

                if (!_file.exists()) {
                    _file.mkdir();
                }

                String _wavfilename = _caption + "_" + UUID.randomUUID().toString().toLowerCase().replace("-", "") + ".wav";

                FileCopyUtils.copy(multipartFile.getBytes(), new File(UPLOAD_LOCATION + _wavfilename));

                String _CLIcommand = "rateannounce update " + _caption + " filename " + UPLOAD_LOCATION + _wavfilename;

                daoAutoProvision objPhonCmd = new daoAutoProvision();

                if (!_CLIcommand.isEmpty())
                    result = objPhonCmd.commandaction(_CLIcommand.trim());
                else {
                    result.setStatus(1);
                    result.setMessage("NO Command found for execution!!!");
                }

                result.setStatus(0);
                result.setMessage("File Uploaded successfully");
            }
        } catch (Exception e) {
            result.setStatus(1);
            result.setMessage(e.getMessage());
        }
        return result;
    }

    public actionInfo Updatefileindb(String _filename, String id) {

        actionInfo _actionInfo = new actionInfo();

        configDatabaseUtilities db = new configDatabaseUtilities();

        String _sql = "";

        try {
            _sql = "update pbx.m_rateannouncement set filename=? where id=?";

            Object[] param = new Object[]{_filename, id};
            int[] types = new int[]{Types.VARCHAR, Types.INTEGER};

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
        if (!filePath.isEmpty()) {

            String _fileType = FilenameUtils.getExtension(filePath);

            // Only wav files are streamed back
            if (_fileType.contentEquals("wav")) {

                File file = new File(filePath).getCanonicalFile();
                File baseDir = new File(uploadLocation).getCanonicalFile();

                // Only files inside the upload folder are streamed back
                if (!file.toPath().startsWith(baseDir.toPath())) {
                    return;
                }

                try {
                    FileInputStream fis = new FileInputStream(file);
                    buffer = new byte[fis.available()];
                    fis.read(buffer);
                    fis.close();

                    if (_fileType.contentEquals("wav"))
                        response.setContentType("audio/vnd.wave");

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

        Authentication auth = SecurityContextHolder.getContext().getAuthentication();

        String username = "";
        if (!(auth instanceof AnonymousAuthenticationToken)) {
            username = SecurityContextHolder.getContext().getAuthentication().getName();
        }

        if (_action.equalsIgnoreCase("CREATE")) {
            try {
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
            String[] _arrrsuext = mapper.readValue(_rsuextList, String[].class);

            for (String _rsuext : _arrrsuext) {
                System.out.println("Action: " + _action + "||Extension: " + _rsuext.toString() + "||_NAME: " + _NAME + "||Param1: " + _param1 + "||Param2: " + _param2 + "||Param3: " + _param3);

                switch (_action) {
                    case "DELETE":
                        _CLIcommand = "rateannounce delete " + _rsuext;
                        break;

                    case "RATE":
                        _CLIcommand = "rateannounce update " + _rsuext + " rate " + (_param1.equalsIgnoreCase("true") ? "reset" : _param3);
                        break;
                    case "WAVFILENAME":
                        _CLIcommand = "rateannounce update " + _rsuext + " filename " + (_param1.equalsIgnoreCase("true") ? "reset" : _param3);
                        break;

                    default:
                        _CLIcommand = "";
                        break;
                }

                System.out.println("CLICommand: " + _CLIcommand);
                if (!_CLIcommand.isEmpty()) {
                    _actionInfo = _daoAutoProvision.commandaction(_CLIcommand.trim());
                } else {
                    _actionInfo.setStatus(1);
                    _actionInfo.setMessage("NO Command found for execution!!!");
                }
            }
        }
        return _actionInfo;
    }
}
