/*
 * Serves an admin-only GET endpoint that connects to a Jenkins server using settings from the
 * Spring environment, loads the details of one fixed job and returns them in a list; any failure
 * is logged and leaves the list empty.
 */
package com.welrozo.app.jenkins;

import com.offbytwo.jenkins.JenkinsServer;
import com.offbytwo.jenkins.model.Job;
import com.offbytwo.jenkins.model.JobWithDetails;

import java.net.URI;
import java.util.ArrayList;
import java.util.Map;

import javax.sql.DataSource;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.core.env.Environment;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * The ADMIN role check covers every handler in the class, and the class path is put in front of
 * each handler's own mapping.
 */
@PreAuthorize("hasRole('ADMIN')")@RequestMapping("/app/jenkins")@Controller
public class ControllerAppJenkins {
	private static final Logger logger=Logger.getLogger(ControllerAppJenkins.class);
	private static String modulePath = "app/jenkins";
	private static String moduleId = "appJenkins";
	private static String moduleTitle = "IRIS IVDX Cloud";
	private static String moduleIcon = "zmdi-network";
	@Autowired
	Environment env;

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
     * With the class mapping added, this handler answers GET /app/jenkins/app/getjobdetails.
     */
    @RequestMapping(value = "/app/getjobdetails", method = RequestMethod.GET)
    public @ResponseBody ArrayList<JobWithDetails> getJobDetails() {
    	ArrayList<JobWithDetails> returnValue=new ArrayList<JobWithDetails>();
    	try {
    		// Each connection setting falls back to a built-in default when its property is
    		// absent.
    		JenkinsServer jenkins = new JenkinsServer(new URI(env.getProperty("jenkins.url", "http://192.168.20.116:8080")), env.getProperty("jenkins.username", "admin"), env.getProperty("jenkins.password", "<JENKINS_PASSWORD>"));
    		Map<String, Job> jobs = jenkins.getJobs();
    		// If no job named api-test1 exists, get returns null and the details call throws,
    		// which the catch turns into an empty list.
    		JobWithDetails job= jobs.get("api-test1").details(); 
    		logger.info(job.getDescription());
    		returnValue.add(job);
    		
    	}
    	
		catch(Exception ex) {
			logger.error("Error in getJobDetails() "+ex.getMessage(),ex);
		}
    	
    	
    	
    	return returnValue;
    }
}
