/*
 * Exposes HTTP endpoints that inspect and control host services by running shell commands through
 * bash, returning their output or a status message in a postInfo object. Every endpoint that takes
 * a service name first checks it with isSafeServiceName, and returns a postInfo before any command
 * is built if the check fails. A fixed list of fifteen names, compared ignoring case, is driven
 * through the service and update-rc.d tools. Any other name is mapped to a systemd unit named
 * coral-<name>.service. Query endpoints hand their command to one of three private runners, which
 * differ only in how they join output lines. Control endpoints run their commands inline and pause
 * two seconds after each.
 */
package com.welrozo.web.app.systems;

import com.welrozo.app.config.classes.postInfo;
import com.welrozo.app.config.security.PreventHTMLInjection;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.sql.SQLException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;
import org.springframework.stereotype.Controller;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/app/systems")
public class ControllerAppMonitorServices {

    private static final Logger logger = Logger.getLogger(ControllerAppMonitorServices.class);
    /**
     * Fixed module attributes; only excludeip copies them into the model for the monitor page
     * view.
     */
    private static String modulePath = "app/systems";
    private static String moduleId = "appMonitService";
    private static String moduleTitle = "IRISIVDX Cloud";
    private static String moduleIcon = "zmdi-pin";

    /**
     * Renders the service monitor page without running any command, filling the four module
     * attributes and a page title for the app/systems/monitservice view.
     */
    @RequestMapping(value = "/monitorservice", method = RequestMethod.GET)
    public String excludeip(ModelMap model, HttpServletRequest request, HttpServletResponse response)
            throws SQLException {

	model.addAttribute("modulePath", modulePath);
	model.addAttribute("moduleId", moduleId);
	model.addAttribute("moduleTitle", moduleTitle);
	model.addAttribute("moduleIcon", moduleIcon);
	model.addAttribute("pageTitle", "Service Monitor");

	return "app/systems/monitservice";
    }

    /**
     * Service names are passed to a shell, so only plain name characters are accepted.
     */
    private static boolean isSafeServiceName(String servicename) {
	// The * quantifier also accepts an empty name, which then falls to the systemd branch. Spaces,
	// semicolons, pipes, quotes and $ all fail the match, so a value such as "x;reboot" is
	// rejected.
	return servicename.matches("[A-Za-z0-9_.@-]*");
    }

    @RequestMapping(value = "/getservicestatus/{service}", method = RequestMethod.POST)
    @ResponseBody
    public postInfo getservicestatus(HttpServletRequest request, HttpServletResponse response,
	    @PathVariable("service") String servicename) {

	postInfo returnVal = new postInfo();
	// A rejected name yields data "", the same as a service that printed nothing, so the client
	// sees both cases alike.
	if (!isSafeServiceName(servicename)) {
	    returnVal.setData("");
	    return returnVal;
	}
	String command = "";
	String statusReport = "";

	// these services are handled by init scripts, all others are coral- systemd units
	if (servicename.equalsIgnoreCase("callserver") || servicename.equalsIgnoreCase("fallbackserver")
		|| servicename.equalsIgnoreCase("sipserver") || servicename.equalsIgnoreCase("wanrouter")
		|| servicename.equalsIgnoreCase("lsyncd") || servicename.equalsIgnoreCase("monit")
		|| servicename.equalsIgnoreCase("postgresql") || servicename.equalsIgnoreCase("postgresql_rep")
		|| servicename.equalsIgnoreCase("siplogs") || servicename.equalsIgnoreCase("rsyslog")
		|| servicename.equalsIgnoreCase("openfire") || servicename.equalsIgnoreCase("opennms")
		|| servicename.equalsIgnoreCase("janus") || servicename.equalsIgnoreCase("tomcat8")
		|| servicename.equalsIgnoreCase("isc-dhcp-server")) {

		// The match ignores case but the name is passed on as sent, so "Monit" becomes "service
		// Monit status".
		command = "service " + servicename + " status";
	} else {
	    // Any other name, for example "media", becomes "systemctl status coral-media.service".
	    command = "systemctl status coral-" + servicename + ".service";

	}

	// The runner joins the lines for HTML display. An empty result means nothing reached stdout or
	// the run threw.
	statusReport = executeCommandforstatus(command);
	if (statusReport.length() > 0) {
	    logger.info(" output of :  "+servicename+"  "+statusReport);
	    returnVal.setData(statusReport);
	} else {
	    logger.info(" output of :  "+servicename+"   no output ");
	    returnVal.setData("");
	}

	return returnVal;
    }

    @RequestMapping(value = "/getservicepid/{service}", method = RequestMethod.POST)
    @ResponseBody
    public postInfo getservicepid(HttpServletRequest request, HttpServletResponse response,
	    @PathVariable("service") String servicename) {

	postInfo returnVal = new postInfo();
	if (!isSafeServiceName(servicename)) {
	    returnVal.setData("");
	    return returnVal;
	}
	// grep matches the name as a substring anywhere in a ps line, so "janus" keeps every process
	// line containing it. The final grep -v grep drops this pipeline's own grep processes.
	String command = "ps ax | grep " + servicename + " |grep -v grep ";

	// This runner concatenates lines with no separator, so several matching processes arrive as
	// one run-on string.
	String statusReport = executeCommandforActive(command);

	if (statusReport.length() > 0) {
	    logger.info(" output of :  "+servicename+"  "+statusReport);
	    returnVal.setData(statusReport);
	} else {
	    logger.info(" output of :  "+servicename+"  no output");
	    returnVal.setData("");
	}

	return returnVal;
    }

    /**
     * Runs the command through bash -c, waits for it to exit, then reads stdout line by line. Each
     * line gets a space and <br/> after it, so lines "a" and "b" give "a <br/>b <br/>". Stderr is
     * not read, so text printed only there gives "". Any exception is logged, and whatever was
     * gathered so far is returned.
     */
    private String executeCommandforstatus(String command) {

	StringBuffer output = new StringBuffer();

	Process p;
	
	try {
	    // Passing the string to bash -c lets the shell parse it, which is what makes the pipes in
	    // the pid and enabled-list commands work.
	    p = Runtime.getRuntime().exec(new String[] { "/bin/bash", "-c", command });
	    p.waitFor();

	    BufferedReader reader = new BufferedReader(new InputStreamReader(p.getInputStream()));

	    String line = "";
	    while ((line = reader.readLine()) != null) {
		output.append(line + " ");
		output.append("<br/>");
	    }
	    logger.info(" exec cammand :  " + command);
	    logger.info(" output before return :  " + output.toString());

	} catch (Exception e) {
	    logger.error(" Error in executeCommandforstatus:  " + command+" "+e);
	    e.printStackTrace();
	}

	return output.toString();

    }

    /**
     * Follows the same flow as executeCommandforstatus but appends lines with nothing between
     * them, so "1 a" and "2 b" give "1 a2 b".
     */
    private String executeCommandforActive(String command) {

	StringBuffer output = new StringBuffer();

	Process p;
	
	try {
	    p = Runtime.getRuntime().exec(new String[] { "/bin/bash", "-c", command });
	    p.waitFor();

	    BufferedReader reader = new BufferedReader(new InputStreamReader(p.getInputStream()));

	    String line = "";
	    while ((line = reader.readLine()) != null) {

		output.append(line);

	    }
	    logger.info(" exec cammand :  " + command);
	    logger.info(" output before return :  " + output.toString());

	} catch (Exception e) {
	    logger.error(" Error in executeCommandforActive:  " + command+"  "+e);
	    e.printStackTrace();

	}

	return output.toString();

    }
    
    

    /**
     * Sets message "Success" once the command has exited and the pause is over. The exit status is
     * never read, so Success only means the command ran to completion. A rejected name returns a
     * postInfo with neither message nor data set.
     */
    @RequestMapping(value = "/servicestatusstart", method = RequestMethod.POST)
    @ResponseBody
    public postInfo servicestatuschange(HttpServletRequest request, HttpServletResponse response,
	    @RequestParam(value = "servicename") @PreventHTMLInjection String servicename) {

	postInfo returnVal = new postInfo();
	if (!isSafeServiceName(servicename)) {
	    return returnVal;
	}
	Process p;
	String command = "";

	if (servicename.equalsIgnoreCase("callserver") || servicename.equalsIgnoreCase("fallbackserver")
		|| servicename.equalsIgnoreCase("sipserver") || servicename.equalsIgnoreCase("wanrouter")
		|| servicename.equalsIgnoreCase("lsyncd") || servicename.equalsIgnoreCase("monit")
		|| servicename.equalsIgnoreCase("postgresql") || servicename.equalsIgnoreCase("postgresql_rep")
		|| servicename.equalsIgnoreCase("siplogs") || servicename.equalsIgnoreCase("rsyslog")
		|| servicename.equalsIgnoreCase("openfire") || servicename.equalsIgnoreCase("opennms")
		|| servicename.equalsIgnoreCase("janus") || servicename.equalsIgnoreCase("tomcat8")
		|| servicename.equalsIgnoreCase("isc-dhcp-server")) {

		command = "service " + servicename + " start";
	} else {
	    command = "systemctl start coral-" + servicename + ".service";
	}
	try {

	    p = Runtime.getRuntime().exec(new String[] { "/bin/bash", "-c", command });
	    p.waitFor();

	    // Holds the request thread two seconds after the command exits before replying.
	    Thread.sleep(2000);

	    logger.info("command exec: " + command);
	    returnVal.setMessage("Success");

	} catch (Exception e) {
	    logger.error("error to exec cammand : " + command+" "+e);
	    e.printStackTrace();
	}

	return returnVal;
    }

    /**
     * Works like servicestatuschange, with stop in place of start, and uses the same branch rule,
     * pause and meaning of Success.
     */
    @RequestMapping(value = "/servicestatusstop", method = RequestMethod.POST)
    @ResponseBody
    public postInfo servicestatusstop(HttpServletRequest request, HttpServletResponse response,
	    @RequestParam(value = "servicename") @PreventHTMLInjection String servicename) {

	postInfo returnVal = new postInfo();
	if (!isSafeServiceName(servicename)) {
	    return returnVal;
	}

	Process p;
	String command = "";

	if (servicename.equalsIgnoreCase("callserver") || servicename.equalsIgnoreCase("fallbackserver")
		|| servicename.equalsIgnoreCase("sipserver") || servicename.equalsIgnoreCase("wanrouter")
		|| servicename.equalsIgnoreCase("lsyncd") || servicename.equalsIgnoreCase("monit")
		|| servicename.equalsIgnoreCase("postgresql") || servicename.equalsIgnoreCase("postgresql_rep")
		|| servicename.equalsIgnoreCase("siplogs") || servicename.equalsIgnoreCase("rsyslog")
		|| servicename.equalsIgnoreCase("openfire") || servicename.equalsIgnoreCase("opennms")
		|| servicename.equalsIgnoreCase("janus") || servicename.equalsIgnoreCase("tomcat8")
		|| servicename.equalsIgnoreCase("isc-dhcp-server")) {

		command = "service " + servicename + " stop";
	} else {
	    command = "systemctl stop coral-" + servicename + ".service";
	}

	try {

	    p = Runtime.getRuntime().exec(new String[] { "/bin/bash", "-c", command });
	    p.waitFor();

	    Thread.sleep(2000);

	    logger.info("command exec: " + command);
	    returnVal.setMessage("Success");

	} catch (Exception e) {
	    logger.error("error to exec cammand : " + command+" "+e);
	    e.printStackTrace();
	}
	return returnVal;
    }
    
    

    /**
     * servicetype is only compared and never placed in a command, so it gets no name check. Any
     * value other than "enable", ignoring case, is handled as a disable.
     */
    @RequestMapping(value = "/activateservice", method = RequestMethod.POST)
    @ResponseBody
    public postInfo enableservice(HttpServletRequest request, HttpServletResponse response,
	    @RequestParam(value = "servicename") @PreventHTMLInjection String servicename,
	    @RequestParam(value = "servicetype") @PreventHTMLInjection String servicetype) {

	postInfo returnVal = new postInfo();
	if (!isSafeServiceName(servicename)) {
	    return returnVal;
	}

	Process p;
	String command = "";
	if (servicename.equalsIgnoreCase("callserver") || servicename.equalsIgnoreCase("fallbackserver")
		|| servicename.equalsIgnoreCase("sipserver") || servicename.equalsIgnoreCase("wanrouter")
		|| servicename.equalsIgnoreCase("lsyncd") || servicename.equalsIgnoreCase("monit")
		|| servicename.equalsIgnoreCase("postgresql") || servicename.equalsIgnoreCase("postgresql_rep")
		|| servicename.equalsIgnoreCase("siplogs") || servicename.equalsIgnoreCase("rsyslog")
		|| servicename.equalsIgnoreCase("openfire") || servicename.equalsIgnoreCase("opennms")
		|| servicename.equalsIgnoreCase("janus") || servicename.equalsIgnoreCase("tomcat8")
		|| servicename.equalsIgnoreCase("isc-dhcp-server")) {

	    if (servicetype.equalsIgnoreCase("enable")) {
		// update-rc.d defaults installs the boot links, and -f remove removes them even though the
		// init script still exists. This branch does not stop the running service.
		command = "update-rc.d " + servicename + " defaults";
	    } else {
		command = "update-rc.d -f " + servicename + " remove";
	    }
	} else {
	    if (servicetype.equalsIgnoreCase("enable")) {
		command = "systemctl enable coral-" + servicename + ".service";
	    } else {

		// stop the unit before disabling it
		command = "systemctl stop coral-" + servicename + ".service";

		// A failed stop is only logged, and the disable below runs regardless.
		try {

		    Process p1 = Runtime.getRuntime().exec(new String[] { "/bin/bash", "-c", command });
		    p1.waitFor();

		    Thread.sleep(2000);

		    logger.info("command exec: " + command);

		} catch (Exception e) {
		    logger.error("error in disableservice to exec cammand : " + command+" "+e);
		}

		// command is overwritten here, so the shared block below runs the disable, not the stop.
		command = "systemctl disable coral-" + servicename + ".service";
	    }
	}

	// Success is set only after this final command. For a systemd disable, it follows the stop and
	// two pauses, about four seconds in all.
	try {

	    p = Runtime.getRuntime().exec(new String[] { "/bin/bash", "-c", command });
	    p.waitFor();

	    Thread.sleep(2000);

	    logger.info("command exec: " + command);
	    returnVal.setMessage("Success");

	} catch (Exception e) {
	    logger.error("error to exec cammand : " + command+" "+e);

	}
	return returnVal;
    }

    /**
     * Works in two phases: it stops the service, then removes its boot links or disables its unit.
     * The same fifteen-name test chooses the tool in both phases. A stop failure is logged and the
     * second phase still runs, so Success reflects only the second command.
     */
    @RequestMapping(value = "/disableservice", method = RequestMethod.POST)
    @ResponseBody
    public postInfo disableservice(HttpServletRequest request, HttpServletResponse response,
	    @RequestParam(value = "servicename") @PreventHTMLInjection String servicename) {

	postInfo returnVal = new postInfo();
	if (!isSafeServiceName(servicename)) {
	    return returnVal;
	}

	// p1 runs the stop held in command, and p runs the removal held in command1.
	Process p, p1;
	String command = "";
	String command1 = "";
	if (servicename.equalsIgnoreCase("callserver") || servicename.equalsIgnoreCase("fallbackserver")
		|| servicename.equalsIgnoreCase("sipserver") || servicename.equalsIgnoreCase("wanrouter")
		|| servicename.equalsIgnoreCase("lsyncd") || servicename.equalsIgnoreCase("monit")
		|| servicename.equalsIgnoreCase("postgresql") || servicename.equalsIgnoreCase("postgresql_rep")
		|| servicename.equalsIgnoreCase("siplogs") || servicename.equalsIgnoreCase("rsyslog")
		|| servicename.equalsIgnoreCase("openfire") || servicename.equalsIgnoreCase("opennms")
		|| servicename.equalsIgnoreCase("janus") || servicename.equalsIgnoreCase("tomcat8")
		|| servicename.equalsIgnoreCase("isc-dhcp-server")) {

	    command = "service " + servicename + " stop";
	} else {
	    command = "systemctl stop coral-" + servicename + ".service";
	}

	try {

	    p1 = Runtime.getRuntime().exec(new String[] { "/bin/bash", "-c", command });
	    p1.waitFor();

	    Thread.sleep(2000);

	    logger.info("command exec: " + command);

	} catch (Exception e) {
	    logger.error("error in disableservice to exec cammand : " + command+" "+e);
	}

	if (servicename.equalsIgnoreCase("callserver") || servicename.equalsIgnoreCase("fallbackserver")
		|| servicename.equalsIgnoreCase("sipserver") || servicename.equalsIgnoreCase("wanrouter")
		|| servicename.equalsIgnoreCase("lsyncd") || servicename.equalsIgnoreCase("monit")
		|| servicename.equalsIgnoreCase("postgresql") || servicename.equalsIgnoreCase("postgresql_rep")
		|| servicename.equalsIgnoreCase("siplogs") || servicename.equalsIgnoreCase("rsyslog")
		|| servicename.equalsIgnoreCase("openfire") || servicename.equalsIgnoreCase("opennms")
		|| servicename.equalsIgnoreCase("janus") || servicename.equalsIgnoreCase("tomcat8")
		|| servicename.equalsIgnoreCase("isc-dhcp-server")) {

	    command1 = "update-rc.d -f " + servicename + " remove";
	} else {
	    command1 = "systemctl disable coral-" + servicename + ".service";
	}

	try {

	    p = Runtime.getRuntime().exec(new String[] { "/bin/bash", "-c", command1 });
	    p.waitFor();

	    Thread.sleep(2000);

	    logger.info("command exec: " + command1);
	    returnVal.setMessage("Success");

	} catch (Exception e) {
	    logger.error("error in disableservice to exec cammand : " + command1+" "+e);

	}
	return returnVal;
    }
    

    /**
     * Returns the enabled units as one space-separated string, such as "coral-a.service
     * coral-b.service " with a trailing space, or data "" when none match.
     */
    @RequestMapping(value = "/getenableservicelist", method = RequestMethod.POST)
    @ResponseBody
    public postInfo getenableservicelist(HttpServletRequest request, HttpServletResponse response) {

	postInfo returnVal = new postInfo();

	// Keeps only enabled coral- unit files (the state column, so not "disabled"), and awk prints
	// the first column. For example, "coral-x.service enabled" gives "coral-x.service".
	String command = "systemctl list-unit-files | grep coral-|awk '$2 == \"enabled\" {print $1}'";

	String statusReport = executeCommandenableservicelist(command);
	if (statusReport.length() > 0) {
	    logger.info(" executed cmd :" + command+ statusReport);
	    returnVal.setData(statusReport);
	} else {
	    logger.info(" executed cmd :" + command+" no output");
	    returnVal.setData("");
	}

	return returnVal;
    }

    

    /**
     * Runs the command the same way as the other runners but joins lines with one trailing space
     * each. It logs only on error, and on an exception returns what was read so far.
     */
    private String executeCommandenableservicelist(String command) {

	StringBuffer output = new StringBuffer();

	Process p;
	
	try {
	    p = Runtime.getRuntime().exec(new String[] { "/bin/bash", "-c", command });
	    p.waitFor();

	    BufferedReader reader = new BufferedReader(new InputStreamReader(p.getInputStream()));

	    String line = "";
	    while ((line = reader.readLine()) != null) {
		output.append(line + " ");
	    }

	} catch (Exception e) {
	    logger.error(" Error in getstatus:  " + e);
	    e.printStackTrace();
	}

	return output.toString();

    }
}
