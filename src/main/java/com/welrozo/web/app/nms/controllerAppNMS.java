/*
 * Spring MVC controller for the network-monitoring module: it serves JSP views, JSON lookups and
 * form posts for topology, inventory, locations, alerts, reports and database backups. Most
 * handlers follow one path. They open a databaseUtilities over the NMS and switch data sources,
 * pass its connection to a domain object that runs the query or update, close the connection and
 * return that object's ActionInfo or list. Other handlers run backup and restore commands and
 * record each run in coralnms.t_databaselog, where an insert comes before the command and an
 * update follows it. Some read a properties file under /etc, and some write uploaded images under
 * the web application's resources. The static Ip field carries one address from the ping and
 * traceroute POST handlers to the /ping and /traceroute views.
 */
package com.welrozo.web.app.nms;

import com.welrozo.api.billingcdr.systemconfigs;
import com.welrozo.app.config.classes.menu;
import com.welrozo.app.config.security.PreventHTMLInjection;
import com.couchbase.client.core.deps.com.fasterxml.jackson.databind.ObjectMapper;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;

import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.sql.DataSource;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.io.IOUtils;
import org.apache.log4j.Logger;
import org.apache.log4j.xml.DOMConfigurator;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.core.env.Environment;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.stereotype.Controller;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.multipart.MultipartFile;

/**
 * The ADMIN role check applies to every handler here, and all paths are relative to /app/nms, so a
 * handler mapped to "/app/addCategory" answers at /app/nms/app/addCategory and "node/getRLUList"
 * at /app/nms/node/getRLUList.
 */
@PreAuthorize("hasRole('ADMIN')")
@RequestMapping("/app/nms")
@Controller
public class controllerAppNMS {

    /**
     * Only its isShowAlertsAtTop flag is read, and it is passed to getRLUListV2 in both places
     * that load the RLU list.
     */
    @Autowired
    private systemconfigs systemConfig;
    private static final Logger logger = Logger.getLogger(controllerAppNMS.class);
    /**
     * A static field holds one value for the whole application, not one per session. Each ping or
     * traceroute POST overwrites it, and the /ping and /traceroute views render whatever value was
     * stored last, or null if none has been stored since startup.
     */
    public static String Ip ;
    /**
     * These four values are copied into the model by every view handler (index and the report
     * pages) so the shared page layout can show the module's path, id, title and icon.
     */
    private static String modulePath = "app/nms";
    private static String moduleId = "appNMS";
    private static String moduleTitle = "IRIS IVDX Cloud";
    private static String moduleIcon = "zmdi-network";

    /**
     * Read only by appIndex, for the WebSocketServer property.
     */
    @Autowired
    Environment env;

    /**
     * Supplies the OpenNMS, Zabbix and remote-shelf locations; for the remote shelf the value is
     * used both as a URL and as a file path prefix.
     */
    @Autowired
    private nmsConfiguration nmsConfig;

    /**
     * This data source and dsSwitch are always handed together to databaseUtilities and
     * nodeInformationDao; the helpers decide which one a query uses.
     */
    @Autowired
    @Qualifier("dataSourceNMS")
    private DataSource dsNMS;

    @Autowired
    @Qualifier("dataSourceSwitch")
    private DataSource dsSwitch;

    @Autowired
    @Qualifier("dataSourceBilling")
    private DataSource dsBiling;

    /**
     * Renders the whole stack trace into one string through a StringWriter so it can go to log4j
     * as a single message. If rendering fails, the message of that second exception is returned
     * instead.
     */
    public static String Log4jPrintStackTrace(Exception ex) {
        String _ret = "";
        try {
            StringWriter sw = new StringWriter();
            ex.printStackTrace(new PrintWriter(sw));
            _ret = sw.toString();
        } catch (Exception e) {
            _ret = e.getMessage();
        }
        return _ret;
    }
    
    /**
     * Resolves the XML file on the thread's context class loader and falls back to nms1log4j.xml
     * when the name is not found. Any exception while configuring is swallowed, so a bad logging
     * file never stops the controller from being built.
     */
    public static void Log4jPropertyConfigurator(String propertyName) {
        try {
            ClassLoader loader = Thread.currentThread().getContextClassLoader();
            URL url = loader.getResource(propertyName);
            if (url == null) {
                url = loader.getResource("nms1log4j.xml");
            }
            DOMConfigurator.configure(url);
        } catch (Exception e) {
        }
    }

    /**
     * Parses a rack text dump into remoteShelf rows. The lines are walked with a small state
     * machine: a header line containing "_____" and "Rack 0" arms the parser, and the slot lines
     * that follow are split into bracketed groups. The whole file is read before parsing, so an
     * IOException leaves the returned list empty.
     */
    private static ArrayList<remoteShelf> ReadFiles(String fileName) {
        ArrayList<remoteShelf> _returnValue = new ArrayList<remoteShelf>();
        // State of the line walk: 0 means outside a rack, 1 means the header was just seen, and 2
        // means the current line is a slot line to be parsed.
        int i = 0;
        int rowid = 0;
        int arraySize = 0;
        // Starts at -1 so that the first rack header moves it to 0. It is never reset, so the
        // second rack in a file gets 1, and so on.
        int rsuId =-1;

        try {
            List<String> lines = Files.readAllLines(Paths.get(fileName), Charset.defaultCharset());
            for (String line : lines) {
                // A blank line ends the current rack. It is checked before the parse step, so the
                // blank line itself is never parsed.
                if (line.length() == 0) {
                    i = 0;
                }
                if (i == 2) {
                    // Every "]" closes one group, for example ["1" "CardA" "OK"]. Splitting on it
                    // yields one piece per group, and each piece becomes one remoteShelf.
                    ArrayList<String> items = new ArrayList<String>(Arrays.asList(line.split("]")));

                    for (String ret : items) {
                        ret = ret.replace("[", "");
                        ret = ret.replace("]", "");
                        ret = ret.replace("\"", "");
                        // After the brackets and quotes are removed, whitespace is turned into "_"
                        // so that one split gives the tokens. String.split drops trailing empty
                        // tokens, so trailing spaces add nothing, but leading spaces give empty
                        // leading tokens.
                        ret = ret.replaceAll("\\s", "_");

                        // For the piece ["1" "CardA" "OK" the tokens are 1, CardA and OK. A
                        // leading space would add an empty first token, giving four tokens.
                        ArrayList<String> finalitem = new ArrayList<String>(Arrays.asList(ret.split("_")));

                        arraySize = finalitem.size();
                        // Only pieces with more than three tokens advance rowid. The counter runs
                        // across all racks in the file and is never reset.
                        if (arraySize > 3) {
                            rowid++;
                        }
                        
                        // The slot is the first non-empty token, looking at index 2, then 1, then
                        // 0. Leading empty tokens from whitespace shift the useful values to the
                        // right, which is why index 2 is tried first.
                        String _Slot ="";
                        if(finalitem.get(2).length()>0) 
                            _Slot= finalitem.get(2).toString();
                        else
                            if(finalitem.get(1).length()>0)
                                _Slot= finalitem.get(1).toString();
                            else
                                if(finalitem.get(0).length()>0)
                                    _Slot= finalitem.get(0).toString();
                                else
                                    _Slot= finalitem.get(2).toString();

                              
                        remoteShelf _remoteShelf = new remoteShelf();
                        _remoteShelf.setRsuid(rsuId);
                        _remoteShelf.setRowid(rowid);    
                        _remoteShelf.setSlot(_Slot);
                        // The card is always the second-to-last token, and the status and picture
                        // id are both the last token. For tokens 1, CardA and OK this gives card
                        // CardA and status and picid OK.
                        _remoteShelf.setCard(finalitem.get(arraySize - 2));
                        _remoteShelf.setStatus(finalitem.get(arraySize - 1));
                        _remoteShelf.setPicid(finalitem.get(arraySize - 1));
                        _returnValue.add(_remoteShelf);
                    }
                }
                // This step runs after the parse check, so the line directly after the header only
                // moves the state to 2 and is not parsed itself.
                if (i == 1) {
                    i = 2;
                }
                // A rack header starts a new shelf; its slot rows begin two lines below and run until a blank line
                if (line.contains("_____")) {
                    if (line.contains("Rack 0")) {
                        i = 1;
                        rsuId++;
                    }
                }
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
        return _returnValue;
    }

    /**
     * Each time the controller is created, log4j is configured from nms1log4j.xml before any
     * handler runs.
     */
    public controllerAppNMS() {
        Log4jPropertyConfigurator("nms1log4j.xml");
    }

    /**
     * This is the common pattern in the file: open the connection, pass the connection and the
     * request values to the domain object, close the connection, and return its ActionInfo
     * unchanged as JSON. The connection is opened before the call and closed after it.
     */
    @RequestMapping(value = "/app/addCategory", method = RequestMethod.POST)
    @ResponseBody
    public ActionInfo addCategory(HttpServletRequest request, HttpServletResponse response,
             @RequestParam(value = "categoryname") @PreventHTMLInjection String categoryname) {

        ActionInfo _actionInfo = new ActionInfo();

        databaseUtilities db = new databaseUtilities(dsNMS, dsSwitch);
        db.openConnection();
        allNodesDetails _allNotificationDetails = new allNodesDetails();

        _actionInfo = _allNotificationDetails.addCategory(db.getConnection(), categoryname);

        db.closeConnection();
        return _actionInfo;
    }
    
    /**
     * Mapped at /app/servicestatus with no request values; only the connection is passed on.
     */
    @RequestMapping(value = "/app/servicestatus", method = RequestMethod.POST)
    @ResponseBody
    public ActionInfo addCategory1(HttpServletRequest request, HttpServletResponse response) {

        ActionInfo _actionInfo = new ActionInfo();
        
        databaseUtilities db = new databaseUtilities(dsNMS, dsSwitch);
        db.openConnection();
        allNodesDetails obj = new allNodesDetails();

        _actionInfo = obj.addCategory1(db.getConnection());

        db.closeConnection();
        return _actionInfo;
    }

    /**
     * showinmap and active are bound as booleans and are required, so Spring rejects a request
     * that lacks them or carries a value it cannot convert, and the delegate never runs.
     */
    @RequestMapping(value = "/app/addLayer2", method = RequestMethod.POST)
    @ResponseBody
    public ActionInfo addLayer2(HttpServletRequest request, HttpServletResponse response,
             @RequestParam(value = "macaddress") @PreventHTMLInjection String macaddress,
            @RequestParam(value = "parentmac") @PreventHTMLInjection String parentmac,
            @RequestParam(value = "iprangefrom") @PreventHTMLInjection String iprangefrom,
            @RequestParam(value = "iprangeto") @PreventHTMLInjection String iprangeto,
            @RequestParam(value = "description") @PreventHTMLInjection String description,
            @RequestParam(value = "showinmap") boolean showinmap,
            @RequestParam(value = "active") boolean active) {

        ActionInfo _actionInfo = new ActionInfo();

        databaseUtilities db = new databaseUtilities(dsNMS, dsSwitch);
        db.openConnection();
        Layer2 obj = new Layer2();

        _actionInfo = obj.addLayer2(db.getConnection(), macaddress, parentmac, iprangefrom, iprangeto, description, showinmap, active);

        db.closeConnection();
        return _actionInfo;
    }

    /**
     * Same shape as addLayer2, but the values go to Layer3.
     */
    @RequestMapping(value = "/app/addLayer3", method = RequestMethod.POST)
    @ResponseBody
    public ActionInfo addLayer3(HttpServletRequest request, HttpServletResponse response,
             @RequestParam(value = "macaddress") String macaddress,
            @RequestParam(value = "parentmac") @PreventHTMLInjection String parentmac,
            @RequestParam(value = "iprangefrom") @PreventHTMLInjection String iprangefrom,
            @RequestParam(value = "iprangeto") @PreventHTMLInjection String iprangeto,
            @RequestParam(value = "description") @PreventHTMLInjection String description,
            @RequestParam(value = "showinmap") boolean showinmap,
            @RequestParam(value = "active") boolean active) {


        ActionInfo _actionInfo = new ActionInfo();

        databaseUtilities db = new databaseUtilities(dsNMS, dsSwitch);
        db.openConnection();
        Layer3 obj = new Layer3();

        _actionInfo = obj.addLayer3(db.getConnection(), macaddress, parentmac, iprangefrom, iprangeto, description, showinmap, active);

        db.closeConnection();
        return _actionInfo;
    }
 
    /**
     * The request lists macaddress first, but the delegate takes ipaddress before macaddress.
     * updateInventory uses the opposite order, so check each call before reordering parameters.
     */
    @RequestMapping(value = "/app/addMacinv", method = RequestMethod.POST)
    @ResponseBody
    public ActionInfo addMacinventory(HttpServletRequest request, HttpServletResponse response,
            @RequestParam(value = "macaddress") @PreventHTMLInjection String macaddress,
            @RequestParam(value = "ipaddress") @PreventHTMLInjection String ipaddress,
            @RequestParam(value = "category") @PreventHTMLInjection String category,
            @RequestParam(value = "manufacturercode") @PreventHTMLInjection String manufacturercode,
            @RequestParam(value = "modalcode") @PreventHTMLInjection String modalcode) {

        ActionInfo _actionInfo = new ActionInfo();

        databaseUtilities db = new databaseUtilities(dsNMS, dsSwitch);
        db.openConnection();
        InventoryMac obj = new InventoryMac();

        _actionInfo = obj.addMacinventory(db.getConnection(), ipaddress, macaddress, category, manufacturercode, modalcode);

        db.closeConnection();
        return _actionInfo;
    }

    /**
     * The smsurl and active form fields arrive as alertsmsurl and sendalertsms.
     */
    @RequestMapping(value = "/app/addSysconf", method = RequestMethod.POST)
    @ResponseBody
    public ActionInfo addsysconf(HttpServletRequest request, HttpServletResponse response,
            @RequestParam(value = "smsurl") @PreventHTMLInjection String alertsmsurl,
          @RequestParam(value = "active") boolean sendalertsms
            ) {
        // The record is attributed to the logged-in user's name from the security context, not to
        // a request value.
        Authentication auth = SecurityContextHolder.getContext().getAuthentication();
        String createdby = auth.getName();

        ActionInfo _actionInfo = new ActionInfo();

        databaseUtilities db = new databaseUtilities(dsNMS, dsSwitch);
        db.openConnection();
        SystemConfig obj = new SystemConfig();

        _actionInfo = obj.addsysconf(db.getConnection(), createdby, alertsmsurl, sendalertsms);

        db.closeConnection();
        return _actionInfo;

    }

    /**
     * Renders the topology page. It sets the module attributes and a context menu of two entries
     * whose onClick calls menuOpen with 'savetopology' or 'redrawnms'. It then loads the parent
     * MAC list, the category list and the location list over one connection.
     */
    @RequestMapping(value = "/index")
    public String appIndex(ModelMap model) {
        String webSocketServer;

        // When the WebSocketServer property is not set, the page gets the default local messaging
        // URL given here.
        webSocketServer = env.getProperty("WebSocketServer", "http://127.0.0.1/app/v2/messaging/messages");

        model.addAttribute("modulePath", modulePath);
        model.addAttribute("moduleId", moduleId);
        model.addAttribute("moduleTitle", moduleTitle);
        model.addAttribute("moduleIcon", moduleIcon);
        model.addAttribute("pageTitle", "Topology");
        model.addAttribute("hasContextMenu", true);
        model.addAttribute("contextMenuName", "Options");
        model.addAttribute("webSocketServer", webSocketServer);

        // Each menu entry is a new menu object, so the second entry does not overwrite the first
        // in the list.
        List<menu> contextMenus = new ArrayList<menu>();
        model.addAttribute("contextMenuName", "Options");
        menu newMenu = new menu();
   
        newMenu.setCaption("Save Topology");
        newMenu.setUrl("javascript:void(0)");
        newMenu.setOnClick("menuOpen('savetopology');");
        contextMenus.add(newMenu);
        newMenu = new menu();
    
          newMenu.setCaption("Re-Draw NMS");
        newMenu.setUrl("javascript:void(0)");
        newMenu.setOnClick("menuOpen('redrawnms');");
        contextMenus.add(newMenu);
      
        model.addAttribute("contextMenus", contextMenus);
        // All three lookups share one opened connection, which is closed after the last one.
        databaseUtilities db = new databaseUtilities(dsNMS, dsSwitch);
        db.openConnection();
        Layer3 obj = new Layer3();
        model.addAttribute("macparentlist", obj.getLayer2parentmac(db.getConnection()));
        allNodesDetails obj1 = new allNodesDetails();
        model.addAttribute("modalcategorylist", obj1.getCategoryInfo(db.getConnection()));
        model.addAttribute("modalcategorylist", obj1.getCategoryInfo(db.getConnection()));
        model.addAttribute("locationinfolist", obj1.getlocationinfo(db.getConnection()));

        db.closeConnection();
        return "app/nms/index";
    }

    /**
     * Runs an external backup of the named database and records it in the log table. Success waits
     * at least twenty seconds because of the two fixed sleeps. The log update runs after both the
     * success and the failure path.
     */
    @RequestMapping(value = "/app/databasebackup", method = RequestMethod.POST)
    @ResponseBody
    public ActionInfo databasebackup(HttpServletRequest request, HttpServletResponse response,
            @RequestParam(value = "databasename") @PreventHTMLInjection String databasename) throws SQLException {
        String databackuptype = "Backup";
        String Backupidgenerate = null;
        String size_Of_File = null;
        String backup_Name = null;
        ActionInfo _actionInfo = new ActionInfo();
        String status = "Success";
        try {
              // The log row is inserted first because updatedbdatabaselog later finishes the row
              // with the highest id. Reversing the order would update some earlier row.
              insertdatabaselog(databackuptype);
            Runtime run = Runtime.getRuntime();
            // The database name is passed as a separate argument, not through a shell, so it
            // reaches the command as one argument.
            Process p = run.exec(new String[]{"/usr/bin/backup", databasename});
            
                
                p.waitFor();
                // A non-zero exit is turned into an IOException so that the failure path below
                // sets status 1 and writes "Failed" to the log.
                if (p.exitValue() != 0) {
                    throw new IOException("backup exited with code " + p.exitValue());
                }
                // The backup name and size are read from the newest file in /home/backup. ls -ltrh
                // lists oldest first with human-readable sizes, awk prints the size and name
                // fields, and tail keeps the last line, for example "2.3M nightly.tar".
                Thread.sleep(10000);
              // Getting Backup Name And Size
                Process pre = run.exec( new String []{"/bin/bash", "-c", "ls -ltrh /home/backup |grep 'r' |awk '{print $5,$9}' |tail -n 1"}); // show backup file name and size
                pre.waitFor();
                BufferedReader stdInput = new BufferedReader(new InputStreamReader(pre.getInputStream()));
                // If the pipeline prints several lines, only the last one's size and name are
                // kept. If it prints nothing, both stay null and are logged as null.
                while ((Backupidgenerate = stdInput.readLine()) != null) {
                if (Backupidgenerate != null) {
					String parts[]=Backupidgenerate.split(" ");
					size_Of_File =parts[0];
                    backup_Name =parts[1];
                }
                }
                
                Thread.sleep(10000); 
                _actionInfo.setStatus(0);
                _actionInfo.setMessage("Success");
             
        } catch (Exception e) {
            logger.error(" Exception in Backup /app/databasebackup :" + e);
            status = "Failed";
            // On failure the log row records the requested database name as the backup id and a
            // null size.
            backup_Name = databasename;
            size_Of_File =null;
            e.printStackTrace();
            _actionInfo.setStatus(1);
            _actionInfo.setMessage("try Again");
        }  
        
        // This runs after both success and failure, so every backup attempt's log row gets an end
        // time and a status.
        updatedbdatabaselog(backup_Name, status, size_Of_File, databackuptype);
        return _actionInfo;
    }
    
    /**
     * No connection is opened here; RestoreDatabase builds the list itself and it is returned as
     * JSON.
     */
    @RequestMapping(value = "/app/databaserestore", method = RequestMethod.GET )
    @ResponseBody
    ArrayList<RestoreDatabase> databaserestore() {

        ArrayList<RestoreDatabase> returnValue = new ArrayList<RestoreDatabase>();
        
        RestoreDatabase obj = new RestoreDatabase();
        
            returnValue = obj.databaserestore();
    
        return returnValue;
    
}

    /**
     * The category id is passed on as a string; any parsing happens in the delegate.
     */
    @RequestMapping(value = "/app/deleteCategory", method = RequestMethod.POST)
    @ResponseBody
    public ActionInfo deleteCategory(HttpServletRequest request, HttpServletResponse response,
             @RequestParam(value = "categoryid") @PreventHTMLInjection String categoryid) {

        databaseUtilities db = new databaseUtilities(dsNMS, dsSwitch);
        db.openConnection();

        ActionInfo _actionInfo = new ActionInfo();
        allNodesDetails _allNotificationDetails = new allNodesDetails();

        _actionInfo = _allNotificationDetails.deleteCategory(db.getConnection(), categoryid);

        db.closeConnection();
        return _actionInfo;
    }
    
     /**
      * Deletes the Layer2 entry with the given id, using the same open, call and close pattern.
      */
     @RequestMapping(value = "/app/deleteLayer2", method = RequestMethod.POST)
    @ResponseBody
    public ActionInfo deleteLayer2(HttpServletRequest request, HttpServletResponse response,
           @RequestParam(value = "id") @PreventHTMLInjection String id) {


        databaseUtilities db = new databaseUtilities(dsNMS, dsSwitch);
        db.openConnection();

        ActionInfo _actionInfo = new ActionInfo();
        Layer2 obj = new Layer2();

        _actionInfo = obj.deleteLayer2(db.getConnection(), id);

        db.closeConnection();
        return _actionInfo;
    }
    
    /**
     * Deletes the Layer3 entry with the given id.
     */
    @RequestMapping(value = "/app/deleteLayer3", method = RequestMethod.POST)
    @ResponseBody
    public ActionInfo deleteLayer3(HttpServletRequest request, HttpServletResponse response,
           @RequestParam(value = "id") @PreventHTMLInjection String id) {

        databaseUtilities db = new databaseUtilities(dsNMS, dsSwitch);
        db.openConnection();

        ActionInfo _actionInfo = new ActionInfo();
        Layer3 obj = new Layer3();

        _actionInfo = obj.deleteLayer3(db.getConnection(), id);

        db.closeConnection();
        return _actionInfo;
    }
    
     /**
      * Deletes a location by id through ManageLocation.
      */
     @RequestMapping(value = "/app/deleteLocation", method = RequestMethod.POST)
     @ResponseBody
     public ActionInfo deleteLocation(HttpServletRequest request, HttpServletResponse response,
           @RequestParam(value = "id") @PreventHTMLInjection String id) {

        databaseUtilities db = new databaseUtilities(dsNMS, dsSwitch);
        db.openConnection();

        ActionInfo _actionInfo = new ActionInfo();
        ManageLocation obj = new ManageLocation();

        _actionInfo = obj.deleteLocation(db.getConnection(), id);

        db.closeConnection();
        return _actionInfo;
    }
   
     /**
      * Deletes an inventory MAC entry by id.
      */
     @RequestMapping(value = "/app/deleteMac", method = RequestMethod.POST)
     @ResponseBody
     public ActionInfo deleteMac(HttpServletRequest request, HttpServletResponse response,
           @RequestParam(value = "id") @PreventHTMLInjection String id) {

        databaseUtilities db = new databaseUtilities(dsNMS, dsSwitch);
        db.openConnection();

        ActionInfo _actionInfo = new ActionInfo();
        InventoryMac obj = new InventoryMac();

        _actionInfo = obj.deleteMac(db.getConnection(), id);

        db.closeConnection();
        return _actionInfo;
    }
    
     /**
      * Deletes a system configuration row by id.
      */
     @RequestMapping(value = "/app/deleteSysconfig", method = RequestMethod.POST)
     @ResponseBody
     public ActionInfo deleteSysconfig(HttpServletRequest request, HttpServletResponse response,
           @RequestParam(value = "id") @PreventHTMLInjection String id) {

        databaseUtilities db = new databaseUtilities(dsNMS, dsSwitch);
        db.openConnection();

        ActionInfo _actionInfo = new ActionInfo();
        SystemConfig obj = new SystemConfig();

        _actionInfo = obj.deleteSysconfig(db.getConnection(), id);

        db.closeConnection();
        return _actionInfo;
    }
   
     /**
      * Mapped at /app/editCate12; the categoryid field arrives as id and is passed with the new
      * name.
      */
     @RequestMapping(value = "/app/editCate12", method = RequestMethod.POST)
     @ResponseBody
     public ActionInfo editCategoryname(HttpServletRequest request, HttpServletResponse response,
            @RequestParam(value = "categoryid") @PreventHTMLInjection String id,
            @RequestParam(value = "categoryname") @PreventHTMLInjection String categoryname) {


        ActionInfo _actionInfo = new ActionInfo();
        databaseUtilities db = new databaseUtilities(dsNMS, dsSwitch);
        db.openConnection();
        allNodesDetails obj = new allNodesDetails();

        _actionInfo = obj.editCategoryname(db.getConnection(),id, categoryname);
        
        db.closeConnection();
        return _actionInfo;
    }
    
     /**
      * Same values as addLayer2 plus the id of the row to change.
      */
     @RequestMapping(value = "/app/editLayer2", method = RequestMethod.POST)
     @ResponseBody
     public ActionInfo editLayer2(HttpServletRequest request, HttpServletResponse response,
           @RequestParam(value = "id") @PreventHTMLInjection String id,
           @RequestParam(value = "macaddress") @PreventHTMLInjection String macaddress,
            @RequestParam(value = "parentmac") @PreventHTMLInjection String parentmac,
            @RequestParam(value = "iprangefrom") @PreventHTMLInjection String iprangefrom,
            @RequestParam(value = "iprangeto") @PreventHTMLInjection String iprangeto,
            @RequestParam(value = "description") @PreventHTMLInjection String description,
            @RequestParam(value = "showinmap") boolean showinmap,
            @RequestParam(value = "active") boolean active) {
          

        ActionInfo _actionInfo = new ActionInfo();

        databaseUtilities db = new databaseUtilities(dsNMS, dsSwitch);
        db.openConnection();
        Layer2 obj = new Layer2();

        _actionInfo = obj.editLayer2(db.getConnection(),id, macaddress, parentmac, iprangefrom, iprangeto, description, showinmap, active);

        db.closeConnection();
        return _actionInfo;
    }

    /**
     * Same values as addLayer3 plus the id of the row to change.
     */
    @RequestMapping(value = "/app/editLayer3", method = RequestMethod.POST)
    @ResponseBody
    public ActionInfo editLayer3(HttpServletRequest request, HttpServletResponse response,
           @RequestParam(value = "id") @PreventHTMLInjection String id,
           @RequestParam(value = "macaddress") @PreventHTMLInjection String macaddress,
            @RequestParam(value = "parentmac") @PreventHTMLInjection String parentmac,
            @RequestParam(value = "iprangefrom") @PreventHTMLInjection String iprangefrom,
            @RequestParam(value = "iprangeto") @PreventHTMLInjection String iprangeto,
            @RequestParam(value = "description") @PreventHTMLInjection String description,
            @RequestParam(value = "showinmap") boolean showinmap,
            @RequestParam(value = "active") boolean active) {
          

        ActionInfo _actionInfo = new ActionInfo();

        databaseUtilities db = new databaseUtilities(dsNMS, dsSwitch);
        db.openConnection();
        Layer3 obj = new Layer3();

        _actionInfo = obj.editLayer3(db.getConnection(),id, macaddress, parentmac, iprangefrom, iprangeto, description, showinmap, active);

        db.closeConnection();
        return _actionInfo;
    }
   
     /**
      * As in addsysconf, the logged-in user's name is recorded, here for an edit.
      */
     @RequestMapping(value = "/app/editsysconf", method = RequestMethod.POST)
    @ResponseBody
    public ActionInfo editsysconf(HttpServletRequest request, HttpServletResponse response,
           @RequestParam(value = "id") @PreventHTMLInjection String id,
            @RequestParam(value = "smsurl") @PreventHTMLInjection String alertsmsurl,
            @RequestParam(value = "active") boolean sendalertsms) {

        Authentication auth = SecurityContextHolder.getContext().getAuthentication();
        String createdby = auth.getName();
        ActionInfo _actionInfo = new ActionInfo();
        databaseUtilities db = new databaseUtilities(dsNMS, dsSwitch);
        db.openConnection();
        SystemConfig obj = new SystemConfig();

        _actionInfo = obj.editsysconf(db.getConnection(),id, createdby, alertsmsurl, sendalertsms);

        db.closeConnection();
        return _actionInfo;
}
   
    /**
     * The headers condition matches only multipart/form-data posts, so a plain form-encoded post
     * to this path is not routed here.
     */
    @RequestMapping(value = "/app/fixInventory", method = RequestMethod.POST, headers = "content-type=multipart/form-data")
    @ResponseBody
    public ActionInfo fixInventory(HttpServletRequest request, HttpServletResponse response,
            @RequestParam(value = "ipaddress") @PreventHTMLInjection String ipaddress,
            @RequestParam(value = "macaddress") @PreventHTMLInjection String macaddress) {

        ActionInfo _actionInfo = new ActionInfo();

        databaseUtilities db = new databaseUtilities(dsNMS, dsSwitch);
        db.openConnection();
        FixInventory _allNotificationDetails = new FixInventory();

        _actionInfo = _allNotificationDetails.fixInventory(db.getConnection(), ipaddress, macaddress);

        db.closeConnection();
        return _actionInfo;
    }

    /**
     * Returns the logged-in user's alerts, each carrying the description of its RLU. An anonymous
     * or empty user name skips all work and gives an empty list.
     */
    @RequestMapping(value = "/app/getalertsdetails/{rlucode}", method = RequestMethod.GET)
    @ResponseBody
    public ArrayList<alertDetails> getAlertsDetails(@PathVariable("rlucode") String rlucode) {
        ArrayList<alertDetails> returnValue = new ArrayList<alertDetails>();
        databaseUtilities db = new databaseUtilities(dsNMS, dsSwitch);
        Authentication auth = SecurityContextHolder.getContext().getAuthentication();
        ArrayList<alertDetails> finalAlertDetails = new ArrayList<alertDetails>();
        // The literal '' (two single quotes) stands for "no RLU", so a client can send an empty
        // path segment. Both '' and null become an empty string.
        rlucode = rlucode != null && !rlucode.equals("''") ? rlucode:"";
        if (!auth.getName().isEmpty()) {
            try {
                db.openConnection();
                alertDetails _alertDetails = new alertDetails();
                returnValue = _alertDetails.getalertDetails(db.getConnection(), auth.getName(), rlucode);
                // The alert query's connection is closed before the RLU list is loaded, because
                // nodeInformationDao works from the data sources, not from this connection.
                db.closeConnection();

                try {
                    ArrayList<rowMacDetails> _rowMacDetails = new ArrayList<rowMacDetails>();
                    nodeInformationDao obj = new nodeInformationDao(dsNMS, dsSwitch);
                    // Alerts are copied to the result only when both the RLU list and the alert
                    // list are non-empty. If the RLU list is empty or fails to load, the endpoint
                    // returns an empty list even though alerts were found.
                    _rowMacDetails = obj.getRLUListV2(systemConfig.isShowAlertsAtTop());
                    if (_rowMacDetails.size() > 0) {
                        if (returnValue.size() > 0) {
                            for (alertDetails data : returnValue) {
                                for (rowMacDetails rluData : _rowMacDetails) {
                                    if (data.getRlucode().equalsIgnoreCase(rluData.getRlucode())) {
                                        // The match ignores case and the first match wins. For
                                        // example, alert code "abc" against RLU "ABC" with an
                                        // empty description gets "ABC" as its description.
                                        data.setRludescription(rluData.getDescription().isEmpty() 
                                                ? rluData.getRlucode() 
                                                : rluData.getDescription());
                                        break;
                                    }
                                }
                                // Every alert is added once, whether or not an RLU matched;
                                // unmatched alerts keep whatever description they already had.
                                finalAlertDetails.add(data);
                            }
                        }
                    }
                } catch (Exception ex) {
                    logger.error("Error in getallNodesDetailsinfo Function " + ex.getMessage());
                    logger.error(Log4jPrintStackTrace(ex));
                }
               
            } catch (Exception e) {
                // The finally block still runs after this return, closing the connection if one is
                // held.
                return finalAlertDetails;
            } finally {
                if (db.getConnection() != null) {
                    db.closeConnection();
                }
            }
        }

        return finalAlertDetails;
    }

    /**
     * A positive actionid loads the "network" children of that node. The sentinel -9090 loads
     * "rluloc" data with -1 as the id. Any other value returns an empty list without touching the
     * database.
     */
    @RequestMapping(value = "/node/getallNodesDetailsinfo/{rlucode}/{actionid}", method = RequestMethod.GET)
    @ResponseBody
    public ArrayList<allNodesDetails> getallNodesDetailsInfo(@PathVariable("rlucode") String rlucode,
             @PathVariable("actionid") long actionid) {

        ArrayList<allNodesDetails> returnValue = new ArrayList<allNodesDetails>();
        
        if (actionid > 0||actionid==-9090) {
            try {
                databaseUtilities db = new databaseUtilities(dsNMS, dsSwitch);
                db.openConnection();
                rowChildNodeInformation obj = new rowChildNodeInformation();
                if(actionid==-9090)
                    returnValue = obj.getChildNodesInformation(db.getConnection(), "rluloc", -1L,rlucode);
                else
                    returnValue = obj.getChildNodesInformation(db.getConnection(), "network", actionid,rlucode);
                db.closeConnection();
            } catch (Exception ex) {
                logger.error("Error in getallNodesDetailsinfo Function " + ex.getMessage());
                logger.error(Log4jPrintStackTrace(ex));
            }
        }

        return returnValue;
    }

    /**
     * Both a non-empty notification type and a positive id are needed; otherwise an empty list is
     * returned without opening a connection. The mode is always "network".
     */
    @RequestMapping(value = "/app/getallNodesDetailsinfo/{NotificationType}/{ActionId}", method = RequestMethod.GET)
    @ResponseBody
    public ArrayList<allNodesDetails> getallNodesDetailsInfo2(@PathVariable("NotificationType") String NotificationType,
            @PathVariable("ActionId") long ActionId) {

        ArrayList<allNodesDetails> returnValue = new ArrayList<allNodesDetails>();

        if (!NotificationType.isEmpty() && ActionId > 0) {

            databaseUtilities db = new databaseUtilities(dsNMS, dsSwitch);
            db.openConnection();
            allNodesDetails _allNotificationDetails = new allNodesDetails();

            returnValue = _allNotificationDetails.getallNodesDetails(db.getConnection(), NotificationType, "network", ActionId);

            db.closeConnection();
        }

        return returnValue;
    }

    /**
     * Returns, in message, the configured link for the requested tool and, in data, the user name.
     * The type is matched by lower-cased substring, so "OpenNMSNode" works. An unknown type leaves
     * message null.
     */
    @RequestMapping(value = "/app/getAppConfigValues/{Type}", method = RequestMethod.GET)
    @ResponseBody
    public ActionInfo getAppConfigValues(HttpServletRequest request, @PathVariable("Type") String Type, HttpServletResponse response) throws IllegalStateException, IOException, SQLException {

        ActionInfo returnValue = new ActionInfo();
        String type = null;
        String path = null;

        type = Type.toString().toLowerCase();
        Authentication auth = SecurityContextHolder.getContext().getAuthentication();
        nmsConfiguration configurations = nmsConfig;

        // The checks are independent ifs, so a type containing several keys takes the path of the
        // last one that matches, in the order opennmsnode, zabbix, remoteshelf.
        if (type.contains("opennmsnode")) {
            path = configurations.getOpenNMSNodeUrl();
            String _myIp = InetAddress.getLocalHost().getHostAddress();
            if (_myIp!=null&&!_myIp.equalsIgnoreCase("127.0.0.1")) {
                path = path.replaceAll("127.0.0.1",_myIp);
            }
        }

        if (type.contains("zabbix")) {
            path = configurations.getOpenZabbixNodeUrl();
        }

        if (type.contains("remoteshelf")) {
            path = configurations.getOpenRemoteShelfNodeUrl();
        }

        returnValue.setStatus(0);
        returnValue.setMessage(path);
        returnValue.setData(auth.getName());

        return returnValue;
    }

    /**
     * Lists categories through allNodesDetails.getCategory over one short-lived connection.
     */
    @RequestMapping(value = "/app/allCategoryDetails", method = RequestMethod.GET)
    @ResponseBody
    ArrayList<allNodesDetails> getCategory() {

        ArrayList<allNodesDetails> returnValue = new ArrayList<allNodesDetails>();
        databaseUtilities db = new databaseUtilities(dsNMS, dsSwitch);
        db.openConnection();
        allNodesDetails _allNotificationDetails = new allNodesDetails();
        returnValue = _allNotificationDetails.getCategory(db.getConnection());
        db.closeConnection();
        return returnValue;
    }
    
     /**
      * Lists category info, the same data appIndex puts into modalcategorylist.
      */
     @RequestMapping(value = "/app/categoryInfo", method = RequestMethod.GET)
    @ResponseBody
    ArrayList<allNodesDetails> getCategoryInfo() {

        ArrayList<allNodesDetails> returnValue = new ArrayList<allNodesDetails>();
        databaseUtilities db = new databaseUtilities(dsNMS, dsSwitch);
        db.openConnection();
        allNodesDetails obj = new allNodesDetails();
        returnValue = obj.getCategoryInfo(db.getConnection());
        db.closeConnection();
        return returnValue;
    }
    
     /**
      * Returns the backup and restore log rows that insertdatabaselog and updatedbdatabaselog
      * write.
      */
     @RequestMapping(value = "/app/databaselog", method = RequestMethod.GET)
    @ResponseBody
    ArrayList<databaselog> getDatabaselog() {

        ArrayList<databaselog> returnValue = new ArrayList<databaselog>();
        databaseUtilities db = new databaseUtilities(dsNMS, dsSwitch);
        db.openConnection();
        databaselog obj = new databaselog();
        returnValue = obj.getDatabaselog(db.getConnection());
        db.closeConnection();
        return returnValue;
    }
    
     /**
      * Returns the user's faulty-device count for an RLU, with '' meaning no RLU as in
      * getAlertsDetails.
      */
     @RequestMapping(value = "/app/getfaultydevicecount/{rlucode}", method = RequestMethod.GET)
    @ResponseBody
    public ActionInfo getFaultyDeviceCount(@PathVariable("rlucode") String rlucode) {
        ActionInfo returnValue = new ActionInfo();
        databaseUtilities db = new databaseUtilities(dsNMS, dsSwitch);
        Authentication auth = SecurityContextHolder.getContext().getAuthentication();
        rlucode = rlucode != null && !rlucode.equals("''") ? rlucode:"";
        if (!auth.getName().isEmpty()) {
            try {
                // A failure to open is swallowed on purpose. The null check below then skips the
                // query, and the empty ActionInfo is returned.
                try {
                    db.openConnection();
                } catch (Exception e) {}
                if(db.getConnection()!=null){
                alertDetails _alertDetails = new alertDetails();
                returnValue = _alertDetails.getfaultyDeviceCount(db.getConnection(), auth.getName(), rlucode);
                }
            } catch (Exception e) {
                return returnValue;
            } finally {
                if (db.getConnection() != null) {
                    db.closeConnection();
                }
            }
        }

        return returnValue;
    }
   
     /**
      * Lists the MAC inventory rows.
      */
     @RequestMapping(value = "/app/displayInventorymac", method = RequestMethod.GET)
    @ResponseBody
    ArrayList<InventoryMac> getInventorymac() {

        ArrayList<InventoryMac> returnValue = new ArrayList<InventoryMac>();
        databaseUtilities db = new databaseUtilities(dsNMS, dsSwitch);
        db.openConnection();
        InventoryMac obj = new InventoryMac();
        returnValue = obj.getInventorymac(db.getConnection());
        db.closeConnection();
        return returnValue;
    }
    
     /**
      * Lists Layer2 entries.
      */
     @RequestMapping(value = "/app/displayLayer2", method = RequestMethod.GET)
    @ResponseBody
    ArrayList<Layer2> getLayer2() {

        ArrayList<Layer2> returnValue = new ArrayList<Layer2>();
        databaseUtilities db = new databaseUtilities(dsNMS, dsSwitch);
        db.openConnection();
        Layer2 obj = new Layer2();
        returnValue = obj.getLayer2(db.getConnection());
        db.closeConnection();
        return returnValue;
    }
       
     /**
      * Returns the same Layer2 parent MAC list that appIndex puts into macparentlist, as Layer3
      * objects.
      */
     @RequestMapping(value = "/app/displayLayer2mac", method = RequestMethod.GET)
    @ResponseBody
    ArrayList<Layer3> getLayer2parentmac() {

        ArrayList<Layer3> returnValue = new ArrayList<Layer3>();
        databaseUtilities db = new databaseUtilities(dsNMS, dsSwitch);
        db.openConnection();
        Layer3 obj = new Layer3();
        returnValue = obj.getLayer2parentmac(db.getConnection());
        db.closeConnection();
        return returnValue;
    }
    
     /**
      * Lists Layer3 entries.
      */
     @RequestMapping(value = "/app/displayLayer3", method = RequestMethod.GET)
    @ResponseBody
    ArrayList<Layer3> getLayer3() {

        ArrayList<Layer3> returnValue = new ArrayList<Layer3>();
        databaseUtilities db = new databaseUtilities(dsNMS, dsSwitch);
        db.openConnection();
        Layer3 obj = new Layer3();
        returnValue = obj.getLayer3(db.getConnection());
        db.closeConnection();
        return returnValue;
    }
    
      /**
       * Lists locations through ManageLocation.
       */
      @RequestMapping(value = "/app/displayLocation", method = RequestMethod.GET )
    @ResponseBody
    ArrayList<ManageLocation> getLocationdetail() {

        ArrayList<ManageLocation> returnValue = new ArrayList<ManageLocation>();
        databaseUtilities db = new databaseUtilities(dsNMS, dsSwitch);
        db.openConnection();
        ManageLocation obj = new ManageLocation();
        returnValue = obj.getLocationdetail(db.getConnection());
        db.closeConnection();
        return returnValue;
    }
    
    /**
     * The list comes from getLocationList over one short-lived connection; SQL errors propagate to
     * Spring.
     */
    @RequestMapping(value = {"app/getLocationList"}, method = RequestMethod.GET)
    @ResponseBody
    public ArrayList<getLocationList> getLocationListDetails(HttpServletRequest request, HttpServletResponse response) throws IllegalStateException, IOException, SQLException {
        databaseUtilities db = new databaseUtilities(dsNMS, dsSwitch);
        db.openConnection();
        getLocationList _getLocationList = new getLocationList();
        ArrayList<getLocationList> returnValue = new ArrayList<getLocationList>();
        returnValue = _getLocationList.getLocationListData(db.getConnection());
        db.closeConnection();
        return returnValue;
    }
    
    /**
     * Loads the topology one level below the requested one. Errors, including a non-numeric level,
     * are logged and an empty list is returned.
     */
    @RequestMapping(value = "node/getNodeList/{rlucode}/{level}", method = RequestMethod.GET)
    @ResponseBody
    public ArrayList<rowNodeInformation> getNodeListDetails(HttpServletRequest request, 
            @PathVariable("rlucode")String rlucode,
            @PathVariable("level")String level, 
            HttpServletResponse response) throws IllegalStateException, IOException, SQLException {
        nodeInformationDao obj = new nodeInformationDao(dsNMS, dsSwitch);
        ArrayList<rowNodeInformation> returnValue = new ArrayList<rowNodeInformation>();
        try {
             // An underscore in the path stands for "no RLU" and becomes an empty string before
             // the lookup.
             rlucode=rlucode.equalsIgnoreCase("_")?"":rlucode; 
            // The level is shifted by one, so level "0" asks showTopology for level 1 and "2" asks
            // for 3.
            returnValue = obj.showTopology(rlucode,Integer.parseInt(level) + 1);
        } catch (Exception ex) {
            logger.error("Error in getNodeListDetails Function " + ex.getMessage());
            logger.error(Log4jPrintStackTrace(ex));
        }
        return returnValue;
    }

    /**
     * Proxies an alert-count API whose URL is read from the alertSize-URL property on each call.
     * The count is returned as JSON, for example {"Alerts":"42"}. Counts above 100 become "100 +".
     */
    @RequestMapping(value = "getalertcount", method = RequestMethod.GET, produces = "application/json")
    @ResponseBody
    public String getAlertCount(HttpServletRequest request, HttpServletResponse response) throws IOException {
        String apiURL;
        Properties prop = new Properties();
        // The file is loaded outside the try, so a missing or unreadable file surfaces as an
        // IOException to Spring rather than the error string below.
        prop.load(new FileInputStream("/etc/coraltelecom/callserver.manager.conf"));

        apiURL = prop.getProperty("alertSize-URL");

        URL url = new URL(apiURL); 
        HttpURLConnection con = null;
        BufferedReader in = null;
        try {
            con =(HttpURLConnection)url.openConnection(); 
            con.setRequestMethod("GET");
            int status = con.getResponseCode(); 
            String returnValue; 
            // The body lines are joined without separators, so a body of "2" and "50" on two lines
            // reads as 250.
            if (status >= 200 && status < 300) {
                in = new BufferedReader(new InputStreamReader(con.getInputStream()));
                StringBuffer content = new StringBuffer(); 
                String inputLine;
                while ((inputLine = in.readLine()) != null) {
                    content.append(inputLine);
                }
                returnValue = content.toString();
            } else {
                returnValue = "Error getting data from API: response code " + status;
            }
            // For example, 250 becomes "100 +" and 0 stays "0". Any other number is returned as
            // the API sent it.
            if (Integer.parseInt(returnValue) > 100) {
                returnValue = "100 +";
            } else if (Integer.parseInt(returnValue) == 0) {
                returnValue = "0";
            }
            Map<String, String> resultMap = new HashMap<>();
            resultMap.put("Alerts", returnValue);
            ObjectMapper mapper = new ObjectMapper();
            // The one-entry map is serialised to a JSON object string, which matches the produces
            // setting.
            String json = mapper.writeValueAsString(resultMap);
            return json;
        } catch (IOException e) {
            System.out.println("Error getting data from API: " + e.getMessage());
            // On an IOException the reply is a plain string, not JSON, even though the mapping
            // declares application/json.
            return "Error getting data from API"; 
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
            if (con != null) {
                con.disconnect(); 
            }
        }
    }
    
    /**
     * Tells the page whether to skip the map, using only the skipMap entry in the manager
     * configuration file. A missing file or a file without that entry means true. An exception
     * while reading means false.
     */
    @RequestMapping(value = "node/getnmsconfig/", method = RequestMethod.GET)
    @ResponseBody
    public boolean  getnmsconfig(HttpServletRequest request,
            @RequestParam(value = "skipMap", required = false, defaultValue = "true")
            boolean skipMap,
            HttpServletResponse response) throws IllegalStateException, IOException, SQLException {
            boolean found = false;
            boolean returnValue=false;   
            File file ;
        try{
              file = new File("/etc/coraltelecom/callserver.manager.conf");
              if(file.exists()){
              FileReader fileReader = new FileReader(file);
              BufferedReader bufferedReader = new BufferedReader(fileReader);
              String line;
             while ((line = bufferedReader.readLine()) != null) {
               // This is a substring test, so the first line mentioning skipMap anywhere, even a
               // commented one, decides the result.
               if (line.contains("skipMap")) {
                   found = true;
                   // Only the text between the first and second "=" is used. "skipMap = TRUE"
                   // gives true, "skipMap=no" gives false, and a line without "=" counts as found
                   // but leaves the value false.
                   String[] lineArray = line.split("=");
                    if(lineArray.length>1){
                    String skipMapValue = lineArray[1].trim();// configured skipMap value
                    if (skipMapValue.equalsIgnoreCase("true")) { 
                                returnValue = true; 
                            } else {
                                returnValue = false; 
                            }
                   }
                    break; 
              }
            }
            bufferedReader.close();
            fileReader.close();
          }
           // This runs inside the try, so after a read error the method returns false, not the
           // "not configured" default of true.
           if (!found) {
               returnValue = true;
                } 
        }catch (Exception ex) {
            logger.error("Error in getnmsconfig Function " + ex.getMessage());
            logger.error(Log4jPrintStackTrace(ex));
        }
        return returnValue;
    }
    
    /**
     * Reads NMSAlert-URL from the same manager configuration file. A missing key yields the fixed
     * default URL, and any failure, such as a missing file, yields an empty string.
     */
    @RequestMapping(value = "node/getalerturl/", method = RequestMethod.GET)
    @ResponseBody
    public String getalerturl(HttpServletRequest request, HttpServletResponse response) throws IllegalStateException, IOException, SQLException {

        String nmsAlertUrl = "";
        String _filepath = "";
        InputStream input = null;
        Properties prop = new Properties();

        try {
            _filepath = "/etc/coraltelecom/callserver.manager.conf";
            input = new FileInputStream(_filepath);
            prop.load(input);
            nmsAlertUrl = prop.getProperty("NMSAlert-URL") != null ? prop.getProperty("NMSAlert-URL") : "https://nms.example";
            logger.debug("final config file NMS URL:" + nmsAlertUrl);

        } catch (Exception ex) {
            logger.error("Error in Getting NMS Alert URL Function " + ex.getMessage());
            logger.error(Log4jPrintStackTrace(ex));
        }

        return nmsAlertUrl;
    }
    
    /**
     * The type is lower-cased before the lookup; the location id is passed unchanged.
     */
    @RequestMapping(value = {"app/getNodeList/{LocationID}/{Type}"}, method = RequestMethod.GET)
    @ResponseBody
    public ArrayList<getNodeList> getNodeListDetails2(HttpServletRequest request, @PathVariable("LocationID") String LocationID, @PathVariable("Type") String Type, HttpServletResponse response) throws IllegalStateException, IOException, SQLException {

        String type = null;
        String locationid = null;

        // Type.toString() is the same string; only the lower-casing changes the value.
        type = Type.toString().toLowerCase();
        locationid = LocationID;
        databaseUtilities db = new databaseUtilities(dsNMS, dsSwitch);
        db.openConnection();
        getNodeList _getNodeList = new getNodeList();
        ArrayList<getNodeList> returnValue = new ArrayList<getNodeList>();
        returnValue = _getNodeList.getNodeListData(db.getConnection(), type, locationid);
        db.closeConnection();
        return returnValue;
    }
    
  /**
   * Lists node relations through NodeRelation.getNoderel.
   */
  @RequestMapping(value = "/app/noderel", method = RequestMethod.GET)
    @ResponseBody
    ArrayList<NodeRelation> getNoderel() {

        ArrayList<NodeRelation> returnValue = new ArrayList<NodeRelation>();
        databaseUtilities db = new databaseUtilities(dsNMS, dsSwitch);
        db.openConnection();
        NodeRelation obj = new NodeRelation();
        returnValue = obj.getNoderel(db.getConnection());
        db.closeConnection();
        return returnValue;
    }
    
    /**
     * Loads the RLU list with no ordering flag; errors are logged and give an empty list.
     */
    @RequestMapping(value = "node/getRLUList", method = RequestMethod.GET)
    @ResponseBody
    public ArrayList<rowMacDetails> getRLUList(HttpServletRequest request, HttpServletResponse response) throws IllegalStateException, IOException, SQLException {
        nodeInformationDao obj = new nodeInformationDao(dsNMS, dsSwitch);
        ArrayList<rowMacDetails> returnValue = new ArrayList<rowMacDetails>();
        try {

            returnValue = obj.getRLUList();

        } catch (Exception ex) {
            logger.error("Error in getNodeListDetails Function " + ex.getMessage());
            logger.error(Log4jPrintStackTrace(ex));
        }
        return returnValue;
    }
    
    /**
     * Same as getRLUList, but passes the show-alerts-at-top setting so the ordering matches the
     * one getAlertsDetails uses.
     */
    @RequestMapping(value = "node/getRLUListV2", method = RequestMethod.GET)
    @ResponseBody
    public ArrayList<rowMacDetails> getRLUListV2(HttpServletRequest request, HttpServletResponse response) throws IllegalStateException, IOException, SQLException {
        nodeInformationDao obj = new nodeInformationDao(dsNMS, dsSwitch);
        ArrayList<rowMacDetails> returnValue = new ArrayList<rowMacDetails>();
        try {

            returnValue = obj.getRLUListV2(systemConfig.isShowAlertsAtTop());


        } catch (Exception ex) {
            logger.error("Error in getNodeListDetails Function " + ex.getMessage());
            logger.error(Log4jPrintStackTrace(ex));
        }
        return returnValue;
    }
    
     /**
      * Lists system configuration rows.
      */
     @RequestMapping(value = "/app/sysconfigtion", method = RequestMethod.GET)
    @ResponseBody
    ArrayList<SystemConfig> getSystemconfig() {

        ArrayList<SystemConfig> returnValue = new ArrayList<SystemConfig>();
        databaseUtilities db = new databaseUtilities(dsNMS, dsSwitch);
        db.openConnection();
        SystemConfig obj = new SystemConfig();
        returnValue = obj.getSystemconfig(db.getConnection());
        db.closeConnection();
        return returnValue;
    }
    
    
    /**
     * Stores an uploaded backup file in /home/backup so that a later restore can use it. The file
     * is first written to the JVM temp directory and then copied with cp.
     */
    @RequestMapping(value = "/app/inputbackup", method = RequestMethod.POST, headers = "content-type=multipart/form-data")
    @ResponseBody
    public ActionInfo inputbackup(HttpServletRequest request, @RequestParam("backupfile") final MultipartFile multiPart) throws SQLException, IllegalStateException, IOException {

        ActionInfo result = new ActionInfo();

        // FilenameUtils.getName keeps only the last path part of the client's file name, so
        // "dir/../db.tar" is written as tmpdir/db.tar.
        File convFile = new File(System.getProperty("java.io.tmpdir"), FilenameUtils.getName(multiPart.getOriginalFilename()));
        multiPart.transferTo(convFile);
        
            // The upload is written to the temp file before this check, so an empty upload still
            // creates that file. It is not copied, and the untouched ActionInfo is returned.
            if (!multiPart.isEmpty()) {
            try {
                Runtime run = Runtime.getRuntime(); 
                // cp gets the paths as separate arguments with no shell. The fixed ten-second
                // sleep after it delays the reply.
                Process p = run.exec( new String []{"cp", convFile.getPath(), "/home/backup/"});
                 
                p.waitFor();
                Thread.sleep(10000); 
                
                result.setStatus(0);
                result.setMessage("Success");
            } catch (Exception e) {
                throw new RuntimeException("Image saving failed", e);
            }
        }
            
        return result;

    }

    /**
     * Opens the log row for a backup or restore, with the logged-in user and the operation type.
     * Errors are logged and not rethrown, so the operation goes on even if the row was not
     * written.
     */
    public void insertdatabaselog(String databackuptype) {
        
        databaseUtilities db = new databaseUtilities(dsNMS, dsSwitch);
        db.openConnection();
        Authentication auth = SecurityContextHolder.getContext().getAuthentication();
        String createdby = auth.getName();
        try {             
            // Only createdby and the type are set here; the id, backup id, status, size and end
            // time are filled by the database or by updatedbdatabaselog.
            String sql = "insert into coralnms.t_databaselog (createdby,databackuptype) values (?,?)";
            PreparedStatement statement = null; 
            statement = db.getConnection().prepareStatement(sql);           
            statement.setString(1, createdby);
            statement.setString(2, databackuptype);
            statement.execute();
        } catch (Exception e) {
            logger.error(" Exception in insertdatabaselog :" + e);
            e.printStackTrace();
        }
        db.closeConnection();

    }
    
    /**
     * Shows the text of the path segment on the alert message page; nothing is looked up.
     */
    @RequestMapping(value = {"/alertmessage/{message}"}, method = RequestMethod.GET)
    public String loginError(HttpServletRequest request, @PathVariable("message") String message,
            HttpServletResponse response, ModelMap model) {

        model.addAttribute("message", message);
        return "app/nms/alertmessage";
    }
    
    /**
     * Marks the user's alerts as read, passing an empty outage id, where markAlertsAsReadOutage
     * passes a specific one.
     */
    @RequestMapping(value = "/app/markalertsasread", method = RequestMethod.POST)
    @ResponseBody    
    public ActionInfo markAlertsAsRead() {
        ActionInfo returnValue = new ActionInfo();
        databaseUtilities db = new databaseUtilities(dsNMS, dsSwitch);
        Authentication auth = SecurityContextHolder.getContext().getAuthentication();

        if (!auth.getName().isEmpty()) {
            try {
                db.openConnection();
                alertDetails _alertDetails = new alertDetails();
                // The finally block closes the connection again if it is still held, both here and
                // on the exception path.
                returnValue = _alertDetails.markAlertsAsRead(db.getConnection(), auth.getName(),"");
                db.closeConnection();
            } catch (Exception e) {
                return returnValue;
            } finally {
                if (db.getConnection() != null) {
                    db.closeConnection();
                }
            }
        }

        return returnValue;
    }
    
    
    /**
     * Marks alerts read for one outage id. Both the user name and the outage id must be non-empty;
     * otherwise the empty ActionInfo comes back.
     */
    @RequestMapping(value = "/app/markalertsasreadoutageid", method = RequestMethod.POST)
    @ResponseBody    
    public ActionInfo markAlertsAsReadOutage(HttpServletRequest request,
            @RequestParam(value = "outageid")
            String outageid) {
        ActionInfo returnValue = new ActionInfo();
        databaseUtilities db = new databaseUtilities(dsNMS, dsSwitch);
        Authentication auth = SecurityContextHolder.getContext().getAuthentication();

        if (!auth.getName().isEmpty() && !outageid.isEmpty()) {
            try {
                db.openConnection();
                alertDetails _alertDetails = new alertDetails();
                returnValue = _alertDetails.markAlertsAsRead(db.getConnection(), auth.getName(),outageid);
                db.closeConnection();
            } catch (Exception e) {
                return returnValue;
            } finally {
                if (db.getConnection() != null) {
                    db.closeConnection();
                }
            }
        }

        return returnValue;
    }
    
    /**
     * Returns card details for one slot of a node. NodeID and Slot must be integers; otherwise the
     * parse error is caught and an empty list is returned.
     */
    @RequestMapping(value = "/app/openFlexDetails/{NodeID}/{Slot}", method = RequestMethod.GET)
    @ResponseBody
    public ArrayList<NGXFlexCardDetails> openFlexDetails(@PathVariable("NodeID") String NodeID, @PathVariable("Slot") String Slot) throws Exception {

        ArrayList<NGXFlexCardDetails> returnValue = new ArrayList<NGXFlexCardDetails>();

        if (!NodeID.isEmpty()) {
            try {
                databaseUtilities db = new databaseUtilities(dsNMS, dsSwitch);
                db.openConnection();

                // The object built from zeros and nulls is only used to call
                // getNGXFlexCardDetails; its own values are not returned.
                NGXFlexCardDetails _remoteShelf = new NGXFlexCardDetails(0, 0, 0, 0, null, null);

                returnValue = _remoteShelf.getNGXFlexCardDetails(db.getConnection(),  Integer.parseInt(NodeID),Integer.parseInt(Slot));
                db.closeConnection();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return returnValue;
    }

    /**
     * Loads shelf rows for a node from the database with getNGXDetails; a non-numeric id gives an
     * empty list.
     */
    @RequestMapping(value = "/app/openRemoteShelf/{NodeID}", method = RequestMethod.GET)
    @ResponseBody
    public ArrayList<remoteShelf> openRemoteShelfInfo(@PathVariable("NodeID") String NodeID) throws Exception {

        ArrayList<remoteShelf> returnValue = new ArrayList<remoteShelf>();

        if (!NodeID.isEmpty()) {
            try {
                databaseUtilities db = new databaseUtilities(dsNMS, dsSwitch);
                db.openConnection();

                remoteShelf _remoteShelf = new remoteShelf();

                returnValue = _remoteShelf.getNGXDetails(db.getConnection(), Integer.parseInt(NodeID));
                db.closeConnection();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return returnValue;
    }
    
     /**
      * Like openRemoteShelfInfo but uses getTMGDetails, with the same integer id rule.
      */
     @RequestMapping(value = "/app/opentmgnodedetails/{NodeID}", method = RequestMethod.GET)
    @ResponseBody
    public ArrayList<remoteShelf> openTMGNodeDetails(@PathVariable("NodeID") String NodeID) throws Exception {

        ArrayList<remoteShelf> returnValue = new ArrayList<remoteShelf>();

        if (!NodeID.isEmpty()) {
            try {
                databaseUtilities db = new databaseUtilities(dsNMS, dsSwitch);
                db.openConnection();

                remoteShelf _remoteShelf = new remoteShelf();

                returnValue = _remoteShelf.getTMGDetails(db.getConnection(), Integer.parseInt(NodeID));
                db.closeConnection();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return returnValue;
    }

     /**
      * Reads shelf rows from a text file named after the node instead of from the database,
      * parsing it with ReadFiles.
      */
     @RequestMapping(value = "/app/openRemoteShelf_OLD/{NodeID}", method = RequestMethod.GET)
    @ResponseBody
    public ArrayList<remoteShelf> openRemoteShelfInfo_OLD(@PathVariable("NodeID") String NodeID) throws Exception {
        ArrayList<remoteShelf> returnValue = new ArrayList<remoteShelf>();
        String path = null;
        String fileName = null;
        if (!NodeID.isEmpty()) {

            nmsConfiguration configurations = nmsConfig;
            path = configurations.getOpenRemoteShelfNodeUrl();
            // Plain concatenation, so the configured prefix must end with a path separator. For
            // example "/data/shelves/" and node 17 give "/data/shelves/17.txt".
            fileName = path + NodeID + ".txt";

            try {
                if (!fileName.isEmpty()) {

                    if (Files.exists(Paths.get(fileName))) {
                        returnValue = ReadFiles(fileName);
                    } else {
                       
                        // A missing file is reported as one row whose status names the path and
                        // "file Not Found", with an empty picid, so the client sees it as data.
                        remoteShelf _rem = new remoteShelf();
                        _rem.setStatus(fileName + " : file Not Found");
                        _rem.setPicid("");
                        returnValue.add(_rem);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return returnValue;
    }
    
    /**
     * Restores a database from a backup, recording the run in the log table like databasebackup
     * does. The backupfile and size values are logged as the client sent them, whatever the
     * outcome.
     */
    @RequestMapping(value = "/app/restoredatabase", method = RequestMethod.POST )
    @ResponseBody
    public ActionInfo restoredatabase(HttpServletRequest request, HttpServletResponse response,
            @RequestParam(value = "epoch") @PreventHTMLInjection String epoch,
            @RequestParam(value = "databasename") @PreventHTMLInjection String databasename,
            @RequestParam(value = "backupfile") @PreventHTMLInjection String backupfile,
            @RequestParam(value = "size") @PreventHTMLInjection String size) throws SQLException {
        String status = "Success";
        String databackuptype = "Restore"; 
        ActionInfo _actionInfo = new ActionInfo();
        try {
            insertdatabaselog(databackuptype);
            Runtime run = Runtime.getRuntime();
            // "restore" is not an absolute path, so the PATH of the server process decides which
            // program runs. The epoch and database name are passed as separate arguments.
            Process p = run.exec(new String[]{"restore", epoch, databasename});
            
                
                p.waitFor();
                if (p.exitValue() != 0) {
                    throw new IOException("restore exited with code " + p.exitValue());
                }
                Thread.sleep(10000);
                logger.info(" Restore Successfully  :" + databasename);
                _actionInfo.setStatus(0);
                _actionInfo.setMessage("Success");
             
        } catch (Exception e) {
            logger.error(" Exception in Restore Database /app/restoredatabase :" + e);
            status = "Failed";
            e.printStackTrace();
            _actionInfo.setStatus(1);
            _actionInfo.setMessage("try Again");
        }  
        
        // This runs after both success and failure, so the row opened by insertdatabaselog always
        // gets an end time and status.
        updatedbdatabaselog(backupfile, status, size, databackuptype);
        return _actionInfo;
    }
    
    /**
     * Saves an uploaded image as location.png in the bgimage folder of the deployed web
     * application, replacing any earlier file with that name. An empty upload changes nothing.
     */
    @RequestMapping(value = "/app/saveAvatar1", method = RequestMethod.POST, headers = "content-type=multipart/form-data")
    @ResponseBody
    public ActionInfo saveAvatar1(HttpServletRequest request, @RequestParam("imgAvatar1") final MultipartFile multiPart) throws IllegalStateException, IOException {

        ActionInfo result = new ActionInfo();
        String fileName2 = null;
        
        fileName2 = request.getSession().getServletContext().getRealPath("/");
        String imagePath = "resources/dist/jsplumb/bgimage";
        // The path is the servlet context's real path followed directly by the relative folder.
        File convFile = new File(fileName2 + imagePath + "/location.png");

        if (!multiPart.isEmpty()) {
            try {
                multiPart.transferTo(convFile);
            } catch (Exception e) {
                throw new RuntimeException("Image saving failed", e);
            }
        }
        return result;

    }

    /**
     * Saves a category icon as <categoryid>.png in the jsplumb image folder, so category 5 is
     * written to image/5.png.
     */
    @RequestMapping(value = "/app/saveCategory", method = RequestMethod.POST, headers = "content-type=multipart/form-data")
    @ResponseBody
    public ActionInfo saveCategory(HttpServletRequest request, @RequestParam("imgAvatar2") final MultipartFile multiPart, @RequestParam("categoryid") @PreventHTMLInjection final String categoryid) throws IllegalStateException, IOException {

        ActionInfo result = new ActionInfo();
        // Only the last path part of the category id is kept, so the file always lands in the
        // image folder.
        String _categoryid = FilenameUtils.getName(categoryid);
        String fileName2 = null;
        fileName2 = request.getSession().getServletContext().getRealPath("/");
        String imagePath = "resources/dist/jsplumb/image";
        File convFile = new File(fileName2 + imagePath + "/" + _categoryid + ".png");

        if (!multiPart.isEmpty()) {
            try {
                multiPart.transferTo(convFile);
            } catch (Exception e) {
                throw new RuntimeException("Image saving failed", e);
            }
        }
        return result;

    }

    /**
     * Saves an uploaded background image under a new random name and creates or updates the
     * location row with that name. The image is written before the name is checked, so it is
     * stored even when the location name is empty.
     */
    @RequestMapping(value = "/app/saveLocation", method = RequestMethod.POST, headers = "content-type=multipart/form-data")
    @ResponseBody
    public ActionInfo saveLocation(HttpServletRequest request,
            @RequestParam("locationimage") final MultipartFile multiPart,
            @RequestParam("locationname") @PreventHTMLInjection final String location,
                                   @RequestParam("isprimary") @PreventHTMLInjection final String isprimary
    ) throws SQLException, IllegalStateException, IOException {
        Authentication auth = SecurityContextHolder.getContext().getAuthentication();
        ActionInfo result = new ActionInfo();
        String _locationName = location;
        // One UUID names the image file and fills both the uuid and bgimage columns, which tie the
        // row to its file.
        UUID _uuid = UUID.randomUUID();
        String fileName2 = null;
        fileName2 = request.getSession().getServletContext().getRealPath("/");
        String imagePath = "resources/dist/jsplumb/bgimage";
        File convFile = new File(fileName2 + imagePath + "/" + _uuid.toString() + ".png");
        
        // An image save error is thrown as a RuntimeException before the try below, so it does not
        // become a status-1 result.
        if (!multiPart.isEmpty()) {
            try {
                multiPart.transferTo(convFile);
            } catch (Exception e) {
                throw new RuntimeException("Image saving failed", e);
            }
        }
        try {
            // An empty location name skips the database work but still reports success.
            if (!_locationName.isEmpty()) {
                databaseUtilities db = new databaseUtilities(dsNMS, dsSwitch);
                db.openConnection();
                
                try {
                    saveLocation _location = new saveLocation(db.getConnection());
                    // The row is loaded by location name, so saving an existing name updates that
                    // row instead of adding a new one.
                    _location.getData(_locationName);
                    _location.getLocationname().setValue(_locationName);
                    _location.getUuid().setValue(_uuid.toString());
                    _location.getBgimage().setValue(_uuid.toString());
                     _location.getUpdatedby().setValue(auth.getName());
                    // Exactly one location is primary: a saved primary row stays so until another row
                    // is saved as primary, which takes the flag from the others.
                    if (!"Y".equals(_location.getIsprimary().getValue())) {
                        _location.getIsprimary().setValue(isprimary);
                    }
                    _location.save();
                    // For example, if A is primary and B is saved with "Y", B is stored as primary
                    // and this update sets A to "N". Saving with "N" touches no other row.
                    if ("Y".equals(isprimary)) {
                        PreparedStatement others = db.getConnection().prepareStatement(
                                "update coralnms.m_locations set isprimary = 'N' where isprimary = 'Y' and locationname <> ?");
                        others.setString(1, _locationName);
                        others.execute();
                        others.close();
                    }
                    _location.cleanData();
                } finally {
                    db.closeConnection();
                }
            }
            result.setStatus(0);
            result.setMessage("Profile Image configured successfully");
        } catch (Exception e) {
            // Database errors are reported in the result with the exception's message instead of
            // propagating; the finally block has already closed the connection.
            result.setStatus(1);
            result.setMessage(e.getMessage());
        }
        return result;

    }
    
       /**
        * Completes the log row that insertdatabaselog opened, setting the backup id, status, size,
        * type and end time. It must follow the insert for the same operation, because it updates
        * whichever row has the highest id when it runs. Errors are logged and not rethrown.
        */
       public void updatedbdatabaselog(String backupfile,String status,String size,String databackuptype) {
        
        databaseUtilities db = new databaseUtilities(dsNMS, dsSwitch);
        db.openConnection();
        try {             
            // The end time comes from the database's now(), so the duration is measured on the
            // database clock.
            String sql = "UPDATE coralnms.t_databaselog SET backupid = ?, status = ?, size = ?,databackuptype=?,endtime =now() WHERE id = (select max(id) from coralnms.t_databaselog)";
            PreparedStatement statement = null; 
            statement = db.getConnection().prepareStatement(sql);
            statement.setString(1, backupfile);
            statement.setString(2, status);
            statement.setString(3, size);
            statement.setString(4, databackuptype);
            statement.execute();
        } catch (Exception e) {
            logger.error(" Exception in updatedbdatabaselog :" + e);
            e.printStackTrace();
        }
        db.closeConnection();

    }
       
        /**
         * Mapped at /app/editMac. It updates an inventory row by id.
         */
        @RequestMapping(value = "/app/editMac", method = RequestMethod.POST)
    @ResponseBody
    public ActionInfo updateInventory(HttpServletRequest request, HttpServletResponse response,
           @RequestParam(value = "id") @PreventHTMLInjection String id,
           @RequestParam(value = "ipaddress") @PreventHTMLInjection String ipaddress,
          @RequestParam(value = "macaddress") @PreventHTMLInjection String macaddress,
            @RequestParam(value = "category") @PreventHTMLInjection String category,
            @RequestParam(value = "manufacturercode") @PreventHTMLInjection String manufacturercode,
            @RequestParam(value = "modalcode") @PreventHTMLInjection String modalcode) {
        ActionInfo _actionInfo = new ActionInfo();

        databaseUtilities db = new databaseUtilities(dsNMS, dsSwitch);
        db.openConnection();
        InventoryMac obj = new InventoryMac();

        // Unlike addMacinventory, macaddress is passed before ipaddress here.
        _actionInfo = obj.updateInventory(db.getConnection(),id, macaddress, ipaddress, category, manufacturercode, modalcode);

        db.closeConnection();
        return _actionInfo;
    }
        
        /**
         * Sets the primary flag for a node and category pair through NodeRelation.
         */
        @RequestMapping(value = "/app/updateisprimary", method = RequestMethod.POST)
    @ResponseBody
    public ActionInfo updateisprimaryfornoderel(HttpServletRequest request, HttpServletResponse response,
           @RequestParam(value = "nodeid") @PreventHTMLInjection String nodeid,
           @RequestParam(value = "categoryid") @PreventHTMLInjection String categoryid) {

        databaseUtilities db = new databaseUtilities(dsNMS, dsSwitch);
        db.openConnection();

        ActionInfo _actionInfo = new ActionInfo();
        NodeRelation obj = new NodeRelation();

        _actionInfo = obj.updateisprimaryfornoderel(db.getConnection(), nodeid ,categoryid);

        db.closeConnection();
        return _actionInfo;
    }
        
        /**
         * Updates a location, optionally storing a new background image under a fresh UUID name.
         */
        @RequestMapping(value = "/app/editManagelocation", method = RequestMethod.POST, headers = "content-type=multipart/form-data")
    @ResponseBody
    public ActionInfo updateLoc(HttpServletRequest request, HttpServletResponse response,
           @RequestParam("id") @PreventHTMLInjection final String id,
            @RequestParam("locationimage") final MultipartFile multiPart,
            @RequestParam("locationname") @PreventHTMLInjection final String locationname,
            @RequestParam("isprimary") @PreventHTMLInjection final String isprimary) throws SQLException, IllegalStateException, IOException {

        ActionInfo _actioninfo = new ActionInfo();
        // A new bgimage name is made on every call and passed to updateLoc, whether or not an
        // image was uploaded.
        UUID _uuid = UUID.randomUUID();
        String bgimage = _uuid.toString();
        String fileName2 = null;
        fileName2 = request.getSession().getServletContext().getRealPath("/");
        String imagePath = "resources/dist/jsplumb/bgimage";
        File convFile = new File(fileName2 + imagePath + "/" + _uuid.toString() + ".png");
        if (!multiPart.isEmpty()) {
            try {
                multiPart.transferTo(convFile);
            } catch (Exception e) {
                throw new RuntimeException("Image saving failed", e);
            }
        }

        databaseUtilities db = new databaseUtilities(dsNMS, dsSwitch);
        db.openConnection();
        ManageLocation obj = new ManageLocation();

        // The location id, name, image name and primary flag go to ManageLocation, which decides
        // what to store.
        _actioninfo = obj.updateLoc(db.getConnection(), id, locationname, bgimage,isprimary);

        db.closeConnection();
        return _actioninfo;
    }

    
    
    /**
     * Saves a location's left and top position on the topology map. The id, left and top values
     * must all be non-empty; otherwise status 1 is returned without opening a connection.
     */
    @RequestMapping(value = "/app/updateLocation", method = RequestMethod.POST, headers = "content-type=multipart/form-data")
    @ResponseBody
    public ActionInfo updateLocationData(HttpServletRequest request,
            @RequestParam(value = "nodeid") @PreventHTMLInjection String locationid,
            @RequestParam(value = "left") @PreventHTMLInjection String left,
            @RequestParam(value = "top") @PreventHTMLInjection String top,
            @RequestParam(value = "type") @PreventHTMLInjection String type,
            @RequestParam(value = "location") @PreventHTMLInjection String location) throws IllegalStateException, IOException, SQLException {

        ActionInfo result = new ActionInfo();
        // Only these three values are checked; type and location are not needed by this save.
        if (!locationid.isEmpty() && !left.isEmpty() && !top.isEmpty()) {
            Authentication auth = SecurityContextHolder.getContext().getAuthentication();

            databaseUtilities db = new databaseUtilities(dsNMS, dsSwitch);
            db.openConnection();

            try {
                updateLocationOffset locationOffset = new updateLocationOffset(db.getConnection());
                // The row is loaded by location id and then updated, and the same id is written
                // back as its uuid. A database error propagates to Spring after the finally block
                // closes the connection.
                locationOffset.getData(locationid);
                locationOffset.getLocationleft().setValue(left);
                locationOffset.getLocationtop().setValue(top);
                locationOffset.getUpdatedby().setValue(auth.getName());
                locationOffset.getUuid().setValue(locationid);
                locationOffset.save();
                locationOffset.cleanData();
            } finally {
                db.closeConnection();
            }
            result.setStatus(0);
            result.setMessage("Topology saved successfully");
        
        } else {
            result.setStatus(1);
            result.setMessage("Error in saving Topology");
        }
        return result;
    }

    /**
     * Saves a node's left and top position on the map, keyed by its type and MAC. It has the same
     * non-empty rule as updateLocationData.
     */
    @RequestMapping(value = "/app/updateNodeOffset", method = RequestMethod.POST, headers = "content-type=multipart/form-data")
    @ResponseBody
    public ActionInfo updateNodeOffsetData(HttpServletRequest request,
            @RequestParam(value = "nodeid") @PreventHTMLInjection String nodeid,
            @RequestParam(value = "left") @PreventHTMLInjection String left,
            @RequestParam(value = "top") @PreventHTMLInjection String top,
            @RequestParam(value = "type") @PreventHTMLInjection String type,
            @RequestParam(value = "location") @PreventHTMLInjection String location,
            @RequestParam(value = "nodemacid") @PreventHTMLInjection String nodemacid) throws IllegalStateException, IOException, SQLException {

        ActionInfo result = new ActionInfo();
        if (!nodeid.isEmpty() && !left.isEmpty() && !top.isEmpty()) {
            // For example, type "switch" and MAC "00:11" give the key "switch:00:11", used to load
            // any saved row for that node.
            String referkey = type + ":" + nodemacid;
            Authentication auth = SecurityContextHolder.getContext().getAuthentication();

            databaseUtilities db = new databaseUtilities(dsNMS, dsSwitch);
            db.openConnection();

            try {
                updateNodeOffset nodeOffset = new updateNodeOffset(db.getConnection());
                nodeOffset.getData(referkey);
                nodeOffset.getNodelocationleft().setValue(left);
                nodeOffset.getNodelocationtop().setValue(top);
                nodeOffset.getUpdatedby().setValue(auth.getName());
                // The node id fills both the id and the child node id columns.
                nodeOffset.getId().setValue(nodeid);
                nodeOffset.getChildnodeid().setValue(nodeid); 
                nodeOffset.getDescription().setValue(type);
                nodeOffset.getLocationid().setValue(location);
                nodeOffset.getChildnode().setValue(nodemacid);
                nodeOffset.save();
                nodeOffset.cleanData();
            } finally {
                db.closeConnection();
            }
            result.setStatus(0);
            result.setMessage("Topology saved successfully");
           
        } else {
            result.setStatus(1);
            result.setMessage("Error in saving Topology");
        }
        return result;
    }
    
    /*** System Outages Report JSP ***/
    @RequestMapping(value = "/systemoutages_category")
    public String systemoutages_category(HttpSession session, ModelMap model,
            HttpServletRequest request) {

        // Renders the system outages report page, with the category filter list loaded from
        // nmsReport without a connection from this controller.
        model.addAttribute("modulePath", modulePath);
        model.addAttribute("moduleId", moduleId);
        model.addAttribute("moduleTitle", moduleTitle);
        model.addAttribute("moduleIcon", moduleIcon);
        model.addAttribute("pageTitle", "System Outages Report");
        
        nmsReport _nmsreport = new nmsReport();
        
        
        model.addAttribute("categorylist", _nmsreport.getcategorymaster());

        return "app/nms/systemoutages_category";

    }
    
    /**
     * The dates and the category id are raw path strings passed to nmsReport without parsing here.
     */
    @RequestMapping(value = "/getsystemoutages_categoryReport/{fromdate}/{todate}/{categoryid}", method = RequestMethod.GET)
    @ResponseBody
    public List<rownmsReportData> getsystemoutages_categoryReport(HttpSession session, ModelMap model,
            HttpServletRequest request,
            @PathVariable("fromdate") String _startTime,
            @PathVariable("todate") String _endTime,
            @PathVariable("categoryid") String _categoryid) {

        List<rownmsReportData> _returnList = null;
        nmsReport _nmsreport = new nmsReport();
        _returnList = _nmsreport.getsystemoutages_categorydata(_startTime,_endTime,_categoryid);

        return _returnList;
    }
   
    /*** Node Status Report JSP ***/
    @RequestMapping(value = "/system_nodestatus")
    public String system_nodestatus(HttpSession session, ModelMap model,
            HttpServletRequest request) {

        // Renders the node status report page; its data comes from getsystem_nodestatusdata.
        model.addAttribute("modulePath", modulePath);
        model.addAttribute("moduleId", moduleId);
        model.addAttribute("moduleTitle", moduleTitle);
        model.addAttribute("moduleIcon", moduleIcon);
        model.addAttribute("pageTitle", "Node Status Report");
    
        return "app/nms/system_nodestatus";

    }
    
    /**
     * Serves the node status table's paged data. Missing query values take defaults: order desc,
     * limit 10, offset 0, empty search, sort by categoryname, empty filter.
     */
    @RequestMapping(value = "/getsystem_nodestatusdata", method = RequestMethod.GET)
    @ResponseBody
    public List<rowNMSListwithCount> getsystemoutages_categoryReport(HttpSession session, ModelMap model,
            HttpServletRequest request) {

        List<rowNMSListwithCount> _returnList = null;

        // Each getParameter call is repeated only to supply the default when the value is absent.
        String order = (request.getParameter("sortorder") == null) ? "desc" : request.getParameter("sortorder");

        // A non-numeric limit or offset throws NumberFormatException to Spring. For example,
        // limit=25 and offset=50 select rows 51 to 75.
        long limit = Long.parseLong((request.getParameter("limit") == null ? "10" : request.getParameter("limit")));
        long offset = Long.parseLong((request.getParameter("offset") == null ? "0" : request.getParameter("offset")));
        String search = (request.getParameter("search") == null ? "" : request.getParameter("search"));
        String sort = (request.getParameter("sortname") == null ? "categoryname" : request.getParameter("sortname"));
        String _filterjsondata = (request.getParameter("filter") == null ? "" : request.getParameter("filter"));

        nmsReport _nmsreport = new nmsReport();
        _returnList = _nmsreport.getsystem_nodestatusdata(order, limit, offset, search, sort, _filterjsondata);

        return _returnList;
    }
    
    /*** Node Outages Report JSP ***/
    @RequestMapping(value = "/node_outages")
    public String node_outages(HttpSession session, ModelMap model,
            HttpServletRequest request) {

        model.addAttribute("modulePath", modulePath);
        model.addAttribute("moduleId", moduleId);
        model.addAttribute("moduleTitle", moduleTitle);
        model.addAttribute("moduleIcon", moduleIcon);
        model.addAttribute("pageTitle", "Node Outages Report");

        return "app/nms/node_outages";

    }
    
    /**
     * Serves node outage rows with the same paging defaults as the node status data, plus optional
     * start and end times.
     */
    @RequestMapping(value = "/getnodeoutages_Report", method = RequestMethod.GET)
    @ResponseBody
    public List<rowNMSListwithCount> getnodeoutages_Report(HttpSession session, ModelMap model,
            HttpServletRequest request) {

        List<rowNMSListwithCount> _returnList = null;
        
        
        // Missing start or end times become empty strings and are passed on; nmsReport decides
        // what an empty bound means.
        String _starttime = (request.getParameter("starttime") == null) ? "" : request.getParameter("starttime");
        String _endtime = (request.getParameter("endtime") == null) ? "" : request.getParameter("endtime");
        String order = (request.getParameter("sortorder") == null) ? "desc" : request.getParameter("sortorder");

        long limit = Long.parseLong((request.getParameter("limit") == null ? "10" : request.getParameter("limit")));
        long offset = Long.parseLong((request.getParameter("offset") == null ? "0" : request.getParameter("offset")));
        String search = (request.getParameter("search") == null ? "" : request.getParameter("search"));
        // Rows are sorted by iflostservice unless sortname is given.
        String sort = (request.getParameter("sortname") == null ? "iflostservice" : request.getParameter("sortname"));
        String _filterjsondata = (request.getParameter("filter") == null ? "" : request.getParameter("filter"));

        nmsReport _nmsreport = new nmsReport();
      
        _returnList = _nmsreport.getnodeoutages_Report(_starttime, _endtime, order, limit, offset, search, sort, _filterjsondata);

        return _returnList;
    }
    
    
     /**
      * Downloads a small launcher file for a node whose label contains "ups", ignoring case and
      * outer spaces. Other nodes, or an actionid of zero or less, get an empty response.
      */
     @RequestMapping(value = "/app/launchExternalApplication", method = RequestMethod.GET)
    @ResponseBody
    public void launchExternalApplication(HttpServletRequest request, HttpServletResponse response,
           @RequestParam(value = "actionid") long actionid,
           @RequestParam(value = "rlucode") @PreventHTMLInjection String rlucode) {


        ArrayList<allNodesDetails> returnValue = new ArrayList<allNodesDetails>();
        String nodeLabel = "";
        String tmpFileName = "";
        // Only positive ids are handled; there is no -9090 case here, unlike
        // getallNodesDetailsInfo.
        if (actionid > 0) {
            try {
                databaseUtilities db = new databaseUtilities(dsNMS, dsSwitch);
                db.openConnection();
                rowChildNodeInformation obj = new rowChildNodeInformation();
                returnValue = obj.getChildNodesInformation(db.getConnection(), "network", actionid,rlucode);
                db.closeConnection();
                
                // Only the first child row's label is used. An empty result throws
                // IndexOutOfBoundsException, which is caught below and logged.
                nodeLabel = returnValue.get(0).getChildnode();
                if (!nodeLabel.isEmpty()) {
                    
                    // For example, the label " Main UPS-2 " matches because it is trimmed and
                    // lower-cased before the test.
                    if (nodeLabel.trim().toLowerCase().contains("ups")) {
                        tmpFileName = "ups";
                    }
                } else {
                   logger.info("Unable to Get Node Label Required For Launcing Application ");
                }
               
                // Only the "ups" case sets a file name, so any other label ends here with nothing
                // written to the response.
                if (!tmpFileName.isEmpty()) {
                    launchExternalApplicationCommand(request, response, tmpFileName, actionid, rlucode);
                }
            } catch (Exception ex) {
                logger.error("Error in launchExternalApplication Function " + ex.getMessage());
                logger.error(Log4jPrintStackTrace(ex));
            }
            
        }
    }
    
    /**
     * Writes a three-line text file and streams it to the client as an attachment. It has no
     * request mapping of its own and is reached only from launchExternalApplication. For actionid
     * 42 and rlucode R1 the body is "ups.capps", "NodeID : 42" and "RluCode : R1".
     */
    @ResponseBody
    private void launchExternalApplicationCommand(HttpServletRequest request,
            HttpServletResponse response,
            String tmpFileName,
            long actionid,
            String rlucode) {
        try {
            String fileExt = null;

            fileExt = "capps";

            // File.createTempFile needs a prefix of at least three characters, and "ups" is
            // exactly three. The random part in the name becomes part of the download name.
            File temp = File.createTempFile(tmpFileName, "." + fileExt);

            // The file is written and closed before it is read back, so the download holds the
            // complete text.
            BufferedWriter bw = new BufferedWriter(new FileWriter(temp));
            bw.write(tmpFileName + "." + fileExt);
            bw.write("\nNodeID : " + actionid);
            bw.write("\nRluCode : " + rlucode);
            bw.close();
            
            logger.info("Trying To Launch : " + temp.getName());
            
            try {
                if (!temp.getAbsolutePath().isEmpty()) {
                    if (temp.getAbsolutePath().length() != 0) {
                        File downloadFile = new File(temp.getAbsoluteFile().getAbsolutePath());
                        FileInputStream inputStream = new FileInputStream(downloadFile);
                        String headerKey = "Content-Disposition";
                        // The attachment header tells the browser to save the file under the temp
                        // file's name, for example ups1234.capps.
                        String headerValue = String.format("attachment; filename=\"%s\"", downloadFile.getName());
                        System.out.println("headerValue: " + headerValue);
                        response.setHeader(headerKey, headerValue);
                        response.setHeader("Content-Transfer-Encoding", "binary");
                        response.setContentType("application/download");
                        ServletOutputStream out = response.getOutputStream();
                        byte[] bytes = IOUtils.toByteArray(inputStream);
                        out.write(bytes);
                        out.close();
                        out.flush();
                        // The temp file is deleted only after a successful send; if streaming
                        // fails it stays in the temp directory.
                        temp.delete();
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            
            logger.info("Application Launched : " + temp.getName());
            
        } catch (IOException ex) {
            logger.error("Error in launchExternalApplicationCommand Function " + ex.getMessage());
            logger.error(Log4jPrintStackTrace(ex));
        } catch (Exception ex) {
            logger.error("Error in launchExternalApplicationCommand Function " + ex.getMessage());
            logger.error(Log4jPrintStackTrace(ex));
        }
    }
    
    /**
     * Asks ManageLocation to redraw the map over one short-lived connection; this is the target of
     * the 'redrawnms' menu entry.
     */
    @RequestMapping(value = "/app/redrawNMS", method = RequestMethod.POST)
    @ResponseBody
    public ActionInfo redrawNMS(HttpServletRequest request, HttpServletResponse response) {

        databaseUtilities db = new databaseUtilities(dsNMS, dsSwitch);
        db.openConnection();

        ActionInfo _actionInfo = new ActionInfo();
        ManageLocation obj = new ManageLocation();

        _actionInfo = obj.redrawNMS(db.getConnection());

        db.closeConnection();
        return _actionInfo;
    }
    
    @RequestMapping(value = "/node/getallNodesDetailsPing", method = RequestMethod.POST)
    @ResponseBody
    public String getallNodesDetailsPing(HttpServletRequest request,
                                HttpServletResponse response, ModelMap model,
                                @RequestParam(value = "ip") @PreventHTMLInjection String ip ) throws InterruptedException {
        
        // The address is stored in the shared static field, not in the session, so the next ping
        // or traceroute request from any user replaces it.
        setIp(ip);
        return "/app/nms/ping";
    }
    /**
     * Same as the ping handler, but the returned text names the traceroute page.
     */
    @RequestMapping(value = "/node/getallNodesDetailsTraceroute", method = RequestMethod.POST)
    @ResponseBody
    public String getallNodesDetailsTraceroute(HttpServletRequest request,
                                HttpServletResponse response, ModelMap model,
                                @RequestParam(value = "ip") @PreventHTMLInjection String ip) {
        setIp(ip);
        return "/app/nms/traceroute";
    }

    /**
     * Returns the last address stored by either POST handler, or null if none has been stored
     * since startup.
     */
    public static String getIp() {
        return Ip;
    }

    /**
     * Static, so every controller instance and request sees the change.
     */
    public static void setIp(String nIp) {
        Ip = nIp;
    }
    
    /**
     * Renders the ping page with the last stored address.
     */
    @RequestMapping("/ping")
     public String home(ModelMap model) {
         model.put("ip", getIp());
         return "app/nms/ping" ;
     }

     /**
      * Renders the traceroute page with the last stored address.
      */
     @RequestMapping("/traceroute")
     public String home1(ModelMap model) {
         model.put("ip", getIp());
         return "app/nms/traceroute" ;
     }
     
     /**
      * Looks up the trap message for an address, port and state. Port and state must be integers
      * in the path; otherwise Spring rejects the request before this method runs.
      */
     @RequestMapping(value = "/node/gettrapmessage/{ip}/{port}/{state}", method = RequestMethod.GET)
    @ResponseBody
    public TrapMessage getTrapMessage(HttpServletRequest request, @PathVariable("ip") String ip, @PathVariable("port") int port, @PathVariable("state") int state, HttpServletResponse response) throws IllegalStateException, IOException, SQLException {
        TrapMessage objMessage=new TrapMessage();
        String message="";
        nodeInformationDao obj = new nodeInformationDao(dsNMS, dsSwitch);
        try {
            // An empty address returns a TrapMessage with no message set; lookup errors are logged
            // and return the same object.
            if (!ip.isEmpty()) {
                logger.info("Trap Message Request For IP "+ ip+", port : "+port+", state : "+state);
                message=obj.trapMessage(ip, port, state);
                objMessage.setMessage(message);
            }
        } catch (Exception ex) {
            logger.error("Error in getTrapMessage Function " + ex.getMessage());
            logger.error(Log4jPrintStackTrace(ex));
        }
        return objMessage;
    }
    
  /***Location Wise Summary Data  JSP***/
    @RequestMapping(value = "/locationwisesummary")
    public String locationwisesummarydata(HttpSession session, ModelMap model,
            HttpServletRequest request) {

        // Renders the location-wise summary page with the shared module attributes and its page
        // title.
        model.addAttribute("modulePath", modulePath);
        model.addAttribute("moduleId", moduleId);
        model.addAttribute("moduleTitle", moduleTitle);
        model.addAttribute("moduleIcon", moduleIcon);
        model.addAttribute("pageTitle", "Location Wise Summary Data");

        return "app/nms/locationwisesummary";

    }
    
}
