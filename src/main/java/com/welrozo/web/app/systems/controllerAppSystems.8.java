package com.welrozo.web.app.systems;

import com.welrozo.app.config.classes.actionInfo;
import com.welrozo.app.config.classes.postInfo;
import com.welrozo.web.app.billing.billingActionInfo;
import com.welrozo.web.app.billing.daobillingReport;
import com.welrozo.web.app.complaint.commandDialer;
import com.welrozo.web.app.nms.databaseUtilities;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import javax.sql.DataSource;
import org.apache.commons.io.IOUtils;
import org.apache.log4j.Logger;
import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.type.TypeReference;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.security.core.Authentication;
import org.springframework.stereotype.Controller;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * Spring MVC controller under /app/systems. It renders the system pages and serves JSON that it
 * gets from a service on port 8989 and from the switch and NMS databases.
 */
@Controller
@RequestMapping("/app/systems")
public class controllerAppSystems {
    @Autowired
    @Qualifier("dataSourceSwitch")
    private DataSource dataSourceSwitch;
    @Autowired
    @Qualifier("dataSourceNMS")
    private DataSource dsNMS;

    private static final Logger logger = Logger
            .getLogger(com.welrozo.web.app.systems.controllerAppSystems.class);

    private static String modulePath = "app/systems";
    private static String moduleId = "appSystems";
    private static String moduleTitle = "IRISIVDX Cloud";
    private static String moduleIcon = "zmdi-desktop-windows";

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
            int responseCode = con.getResponseCode();
            if (responseCode == 200) {
                String jsonbody = IOUtils.toString(con.getInputStream());
                // An empty body keeps the empty list rather than causing a parse error.
                if (!jsonbody.isEmpty()) {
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

            if (responseCode == 200) {
                String jsonbody = IOUtils.toString(con.getInputStream());

                if (!jsonbody.isEmpty()) {
                    listChannel = mapper.readValue(jsonbody, new TypeReference<List<ActiveChannels>>() {
                    });
                }
            }

            if (listChannel != null && listChannel.size() > 0) {


                int listsize = listChannel.size();
                for (int i = 0; i < listsize; i++) {
                    // The channel key's entity user is used as the extension when looking up the
                    // first map. A channel with no matching extension gets a null rlucode.
                    String channel = listChannel.get(i).getChannelKey().getEntityUser();

                    listChannel.get(i).setRlucode(map.get(channel));
                    String Rlucode = listChannel.get(i).getRlucode();

                    // A virtual IP lookup is made only when the channel has a non-empty rlucode.
                    if (Rlucode != null && !Rlucode.isEmpty()) {
                        _virtualip = _rlucode.get(Rlucode);
                    }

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
        return "/app/systems/CallBackStatus";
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
        return "/app/systems/RluMaster";
    }

    /**
     * Same fetch pattern, using the rluMaster endpoint.
     */
    @RequestMapping(value = "/rlumasterdata", method = RequestMethod.GET)
    public
    @ResponseBody
    List<ControlRluServer> rlumasterdata(HttpSession session, ModelMap model, HttpServletRequest request) {
        List<ControlRluServer> listrlumaster = new ArrayList<ControlRluServer>();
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
        return "/app/systems/getAllFailedCallBack";
    }

    /**
     * Same fetch pattern, using the getAllFailedCallBack endpoint.
     */
    @RequestMapping(value = "/callbackdataget", method = RequestMethod.GET)
    public
    @ResponseBody
    List<CallBackDetails> callbackdataget(HttpSession session, ModelMap model, HttpServletRequest request) {
        List<CallBackDetails> listfailledcallback = new ArrayList<CallBackDetails>();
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
        daoregistrationstatus objregis= new daoregistrationstatus();
        commandDialer coDialer= new commandDialer();


        try {


            try
            {
                int _count = objregis.getcount();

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
        return objdaoregistrationstatus.getnotrechabledataonip(_ip);
    }


    @RequestMapping(value = "/getnotreachablenumber")
    public @ResponseBody
    List<rowNotReachableNumbers> getnotreachablenumber()
    {
        daoregistrationstatus objManufacturer = new daoregistrationstatus();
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
        return obj.getIPStatus(fromdate, todate, order, limit, offset, sort, search, _filterjsondata);


    }

}
