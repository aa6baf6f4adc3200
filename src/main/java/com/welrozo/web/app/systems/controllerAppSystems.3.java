package com.welrozo.web.app.systems;

import com.welrozo.app.config.classes.actionInfo;
import com.welrozo.web.app.complaint.commandDialer;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import javax.servlet.http.HttpServletRequest;
import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.ArrayUtils;
import org.apache.log4j.Logger;
import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;
import org.springframework.core.io.ClassPathResource;
import org.springframework.core.io.Resource;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * Endpoints under /app/systems that read and rewrite system config files. The returned actionInfo
 * uses status 0 for success and 1 for failure.
 */
@Controller
@RequestMapping(value = "/app/systems") // base pathname
public class controllerAppSystems {
    private static final Logger logger = Logger.getLogger(controllerAppSystems.class);

    // -------------------------------------------------------------------------------------------//
    /*
     * Get SysLog Config file Data
     */
    @RequestMapping(value = "/getsyslogdata", method = RequestMethod.POST)
    public @ResponseBody actionInfo getsyslogdata(HttpServletRequest request) {
        actionInfo _actioninfo = new actionInfo();
        FileReader fr = null;
        BufferedReader br = null;

        final String _filepath = "/etc/rsyslog.d/pgsql.conf";

        try {
            String result = "";
            boolean syslogactive = false;
            File file = new File(_filepath);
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
                    if (s.startsWith("*.")) {
                        words = s.trim().split(" ");
                        if (words.length > 0) {
                            result = words[0].replace("*.", "");
                        }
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
                    oldcontent += s + System.lineSeparator();
                    if (s.startsWith("*.")) {
                        words = s.trim().split(" ");
                        if (words.length > 0) {
                            result = words[0].replace("*.", "");
                        }
                    }
                    if (s.startsWith("#*.")) {
                        words = s.trim().split(" ");
                        if (words.length > 0)
                            resulthash = words[0].replace("#*.", "");
                    }
                }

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
                    newContent = oldcontent;
                }

                // to write file
                Writer = new FileWriter(file);
                Writer.write(newContent);
            }

            // rsyslog reads its config only at start, so it is restarted even when the content did
            // not change.
            commandDialer.executeservicecommand("service rsyslog restart");

            // actioninfo setting for result
            _actioninfo.setStatus(0);
            // This returns the level found before the update, not the one just written.
            _actioninfo.setData(result);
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

        File file = new File("/etc/network/interfaces");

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

        file = new File("/etc/network/interfaces");
        boolean exists = file.exists();
        // check if file exist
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
                                            String key = ipv4_v6 + "_" + nettype + "_" + arr[0];
                                            String value = arr[1];
                                            String updatevalue = (String) mapItems.get(key);
                                            if (updatevalue != null && !updatevalue.isEmpty()) {
                                                String updateStr = "\t" + arr[0] + " " + updatevalue + "\t";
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
                    for (int j = 0; j < arrline.length; j++) {
                        switch (arrline[j]) {
                            case "range":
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
            String[][] _arrcode = mapper.readValue(_listdhcpconf, String[][].class);
            mapItems = ArrayUtils.toMap(_arrcode);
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

            BufferedWriter out = new BufferedWriter(new java.io.FileWriter(_filename));
            out.write(resourceText);
            out.close();

            // The DHCP server is restarted so it loads the rewritten file.
            commandDialer.executeservicecommand("service isc-dhcp-server restart");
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
                pstr += str + "\n";
            }

            rtrval = pstr;

            _actioninfo.setStatus(0);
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

    private static boolean containsDhcpDelimiter(String value) {
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (c == ';' || c == '{' || c == '}' || c == '"' || Character.isISOControl(c)) {
                return true;
            }
        }
        return false;
    }

}
