/*
 * Admin-only Spring MVC controller that manages a Quartz scheduler; the class-level PreAuthorize
 * covers every handler. It renders the scheduler pages, reads jobs and triggers straight from the
 * qrtz_ tables of the scheduler data source, and pauses or resumes the whole scheduler while
 * recording the choice as scheduler.status in a properties file. Jobs and schedules are made in
 * two steps: taskAdd stores a durable job with no trigger, named by a fresh UUID and grouped by
 * job type, and taskAddSchedule later attaches a cron trigger to that job by name and group. For
 * billing reports each trigger also gets a row through daoreportscheduler, keyed by the trigger's
 * UUID, which unSchedule and the rollback paths of taskAddSchedule keep in step with Quartz. HTTP
 * checks can be sent at once through submittaskData or saved as jobHttpSynthetic tasks.
 */
package com.welrozo.web.app.scheduler;

import com.welrozo.app.config.classes.actionInfo;
import com.welrozo.app.config.classes.postInfo;
import com.welrozo.app.config.security.PreventHTMLInjection;
import com.welrozo.app.reportscheduler.daoreportscheduler;
import com.welrozo.app.reportscheduler.jobbillingreport;
import com.welrozo.app.reportscheduler.rowreportscheduler;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;

import javax.servlet.http.HttpServletRequest;
import javax.sql.DataSource;

import org.apache.commons.io.IOUtils;
import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;
import org.quartz.CronScheduleBuilder;
import org.quartz.JobBuilder;
import org.quartz.JobDataMap;
import org.quartz.JobDetail;
import org.quartz.JobKey;
import org.quartz.Scheduler;
import org.quartz.SchedulerException;
import org.quartz.Trigger;
import org.quartz.TriggerBuilder;
import org.quartz.TriggerKey;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Controller;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@PreAuthorize("hasRole('ADMIN')")
@RequestMapping("/app/scheduler")
@Controller
public class controllerAppScheduler {
    private static final org.apache.log4j.Logger logger = org.apache.log4j.Logger.getLogger(controllerAppScheduler.class);
    /**
     * Shared header values that every page handler copies into its model, so the templates can
     * draw the module title, id, path and icon.
     */
    private static String modulePath = "app/scheduler";
    private static String moduleId = "appScheduler";
    private static String moduleTitle = "IRISIVDX Cloud";
    private static String moduleIcon = "zmdi-timer";

    /**
     * Database holding the Quartz qrtz_ tables, which activeSchedules, taskList, addTaskSchedule
     * and taskHistory query directly with SQL instead of going through the Scheduler API.
     */
    @Autowired
    @Qualifier("dataSourceScheduler")
    private DataSource dataSourceScheduler;

    /**
     * Second database, read only by taskHistoryData for the run records in
     * scheduler.externalscripts.
     */
    @Autowired
    @Qualifier("dataSourceCoralApps")
    private DataSource dataSourceCoralApps;

    /**
     * The one Quartz scheduler that every job, trigger, standby and start call in this controller
     * goes through, shared by all requests.
     */
    @Autowired
    Scheduler scheduler;

    @RequestMapping(value = "/index")
    public String appSchedulerIndex(ModelMap model) throws SchedulerException {
        model.addAttribute("modulePath", modulePath);
        model.addAttribute("moduleId", moduleId);
        model.addAttribute("moduleTitle", moduleTitle);
        model.addAttribute("moduleIcon", moduleIcon);
        model.addAttribute("pageTitle", "Scheduler");

        // A scheduler in standby fires no triggers, so the page shows it as running exactly when
        // it is not in standby, the state that stopScheduler and startScheduler toggle.
        model.addAttribute("isSchedulerRunning", (!scheduler.isInStandbyMode() ));

        return "app/scheduler/index";
    }
    
    @RequestMapping(value = "/activeschedules")
    @ResponseBody
    public List<Map<String, Object>> activeSchedules(ModelMap model) {
        
        //Get JDBCTemplate for Scheduler DB
        JdbcTemplate db = new JdbcTemplate(dataSourceScheduler);
        
        //Execute query to get data
        List<Map<String, Object>> info = db.queryForList("select * from qrtz_triggers");
        
        return info;
        
    }

    @RequestMapping(value = "/stop",method = RequestMethod.POST)
    @ResponseBody
    public postInfo stopScheduler(ModelMap model){
        postInfo returnVal = new postInfo();
        
        // The file is rewritten before standby is called, so an IOException leaves the scheduler
        // running, while a SchedulerException arrives only after the file already says disabled.
        try {
            //Update scheduler status in configuration file
            InputStream resourceFile = new FileInputStream("/etc/coraltelecom/callserver.manager.conf");
            Properties properties = new Properties();
            // Loading the whole file first means the rewrite keeps every other property, with only
            // scheduler.status changed.
            properties.load(resourceFile);
            properties.setProperty("scheduler.status", "disabled");
            OutputStream swriteToFile = new FileOutputStream("/etc/coraltelecom/callserver.manager.conf");
            // Properties.store rewrites the entire file as key=value lines plus a timestamp
            // comment line, so comments and key order from before are not kept.
            properties.store(swriteToFile,null);
            
            //Perform action stop scheduler
            scheduler.standby();
        }catch(IOException e){
            logger.error("Unable to update configuration file while stopping scheduler", e);
            returnVal.setStatus(-1);
            returnVal.setMessage("Unable to update configuration file while stopping scheduler");
            return returnVal;
        }catch(SchedulerException e){
            logger.error("Unable to stop scheduler", e);
            returnVal.setStatus(-1);
            returnVal.setMessage("Unable to stop scheduler");
            return returnVal;
        }

        returnVal.setStatus(0);
        return returnVal;
    }


    @RequestMapping(value = "/start",method = RequestMethod.POST)
    @ResponseBody
    public postInfo startScheduler(ModelMap model){
        postInfo returnVal = new postInfo();

        try {
            //Set configuration to start scheduler
            InputStream resourceFile = new FileInputStream("/etc/coraltelecom/callserver.manager.conf");
            Properties properties = new Properties();
            properties.load(resourceFile);
            properties.setProperty("scheduler.status", "enabled");
            OutputStream swriteToFile = new FileOutputStream("/etc/coraltelecom/callserver.manager.conf");
            properties.store(swriteToFile,null);
            
            //Perform action start scheduler
            scheduler.start();
        }catch(IOException e){
            logger.error("Unable to update configuration file while starting scheduler", e);
            returnVal.setStatus(-1);
            returnVal.setMessage("Unable to update configuration file while starting scheduler");
            return returnVal;
        }catch(SchedulerException e){
            logger.error("Unable to start scheduler", e);
            returnVal.setStatus(-1);
            returnVal.setMessage("Unable to start scheduler");
            return returnVal;
        }
        
        returnVal.setStatus(0);
        return returnVal;
    }

    @RequestMapping(value = "/unschedule/{jobGroup}/{jobName}/{trigger_name}",method = RequestMethod.POST)
    @ResponseBody
    public postInfo unSchedule(ModelMap model, @PathVariable("jobGroup") String jobGroup, @PathVariable("jobName") String jobName, @PathVariable("trigger_name") String trigger_name) throws SchedulerException {
        postInfo returnVal = new postInfo();
        List<? extends Trigger> triggers = scheduler.getTriggersOfJob(new JobKey(jobName, jobGroup));
                //Delete Schedule within scheduler table
        String deletetrigger=(new TriggerKey(trigger_name)).toString();
        daoreportscheduler _daoreportscheduler=new daoreportscheduler();
        // Only triggers in the default group can match, which is where taskAddSchedule puts its
        // UUID-named triggers; when nothing matches, neither the scheduler nor the schedule table
        // is touched.
        for(Trigger trigger : triggers){
            if( trigger.getKey().toString().equalsIgnoreCase(deletetrigger)){
                scheduler.unscheduleJob(trigger.getKey());
                // The schedule row is removed by the same trigger name that taskAddSchedule stored
                // as the row's trigger_name for billing reports.
                _daoreportscheduler.deleteschedule(trigger_name);
            }
        }


        // The postInfo goes back as constructed, with no status or message set in this method.
        return returnVal;
    }


    @RequestMapping(value = "/tasks",method = RequestMethod.GET)
    public String tasks(ModelMap model) throws SchedulerException {
        // Renders the task list page; its rows are fetched separately through taskList.
        model.addAttribute("modulePath", modulePath);
        model.addAttribute("moduleId", moduleId);
        model.addAttribute("moduleTitle", moduleTitle);
        model.addAttribute("moduleIcon", moduleIcon);
        model.addAttribute("pageTitle", "Tasks");

        return "app/scheduler/tasks";
    }

    @RequestMapping(value = "/tasklist",method = RequestMethod.GET)
    @ResponseBody
    public List<Map<String, Object>> taskList(ModelMap model) throws  SchedulerException{
        
        //Get JDBCTemplate for Scheduler DB
        JdbcTemplate db = new JdbcTemplate(dataSourceScheduler);
        
        //Execute query to get data
        List<Map<String, Object>> info = db.queryForList("SELECT a.sched_name,a.job_name,a.job_group,a.description,(select count(*) from qrtz_triggers b where a.sched_name=b.sched_name and a.job_name=b.job_name and a.job_group=b.job_group) as schedules  FROM qrtz_job_details a");

        return info;
    }

    @RequestMapping(value = "/taskaddschedule",method = RequestMethod.POST)
    @ResponseBody
    public postInfo taskAddSchedule(ModelMap model, HttpServletRequest request) throws SchedulerException, IOException {
        // A 32-character hex name, the random UUID without its four hyphens, used as the trigger
        // name and, for billing reports, as the schedule row's key.
        String uuid = UUID.randomUUID().toString().replace("-", "");

        postInfo returnVal = new postInfo();
        ObjectMapper mapper = new ObjectMapper();
        // The raw body is kept as text because a billing report reads it twice, once here as a
        // tree and later into a rowreportscheduler.
        String jsonbody=IOUtils.toString(request.getInputStream());
        JsonNode formData = mapper.readTree(jsonbody);

        JobDetail job = scheduler.getJobDetail(new JobKey(formData.get("jobName").asText(), formData.get("jobGroup").asText()));


        // A billing report's trigger names its row of billing.t_reportschedule and the period it reports on.
        boolean billingReport = job.getJobClass() == jobbillingreport.class;
        // This data is attached to the trigger, not the job, so each schedule of the same
        // billing-report job carries its own triggeruuid and cronperiod.
        JobDataMap data = new JobDataMap();
        if (billingReport) {
            data.put("triggeruuid", uuid);
            // Read with path instead of get, so a body without cronperiod gives a missing node
            // rather than null.
            data.put("cronperiod", formData.path("cronperiod").asText());
        }

        if(formData.get("jobCron").asText().startsWith("0 ")){
            try {
                // forJob binds the trigger to the job looked up above, and the key is the UUID in
                // the default group, the same form unSchedule rebuilds from a trigger name.
                scheduler.scheduleJob(TriggerBuilder.newTrigger()
                        .forJob(job)
                        .withIdentity(TriggerKey.triggerKey(uuid))
                        .withDescription(formData.get("jobDesc").asText())
                        .usingJobData(data)
                        .withSchedule(CronScheduleBuilder.cronSchedule(formData.get("jobCron").asText())).build());
                // Success is set before the billing row is written and is replaced by -1 if that
                // write reports failure.
                returnVal.setStatus(0);
                if (billingReport) {
                    // The report's type, name, format, filters and mails come with the schedule, named as rowreportscheduler's fields.
                    rowreportscheduler row = mapper.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false).readValue(jsonbody, rowreportscheduler.class);
                    daoreportscheduler _daoreportscheduler = new daoreportscheduler();
                    // These setters run after deserialization, so the trigger's UUID, cron text
                    // and description override any same-named values from the body and link the
                    // row to this trigger.
                    row.setTrigger_name(uuid);
                    row.setCronexpression(formData.get("jobCron").asText());
                    row.setDescription(formData.get("jobDesc").asText());
                    // The query is looked up from the report type before the filter is built, so
                    // getReportFilter receives a row that already has reportquery set;
                    // getrelativedatetime's result is what addnewschedule stores.
                    row.setReportquery(_daoreportscheduler.getReportQuery(row.getReporttype()));
                    row.setReportfilter(_daoreportscheduler.getReportFilter(row));
                    actionInfo added = _daoreportscheduler.addnewschedule(_daoreportscheduler.getrelativedatetime(row));
                    // A failed insert removes the trigger just scheduled, so Quartz keeps no
                    // billing schedule without its row, and the DAO's message is passed back.
                    if (added.getStatus() != 0) {
                        scheduler.unscheduleJob(TriggerKey.triggerKey(uuid));
                        returnVal.setStatus(-1);
                        returnVal.setMessage(added.getMessage());
                    }
                }
            }catch(Exception e) {
                returnVal.setStatus(-1);
                // unscheduleJob is true only if the trigger was stored: an exception while
                // building it, such as CronScheduleBuilder rejecting the expression, left nothing
                // behind and is reported as an invalid cron; a later one, from reading the row or
                // the DAO, removes the trigger and is logged.
                if (scheduler.unscheduleJob(TriggerKey.triggerKey(uuid))) {
                    logger.error("Unable to save the schedule", e);
                    returnVal.setMessage("Unable to save the schedule");
                } else {
                    returnVal.setMessage("Invalid Cron expression");
                }
            }
        }else{
            // Reached when the cron text does not begin with 0 and a space; no trigger is created.
            returnVal.setStatus(-1);
            returnVal.setMessage("Unable to define cron, ensure the seconds paramter is set to '0'");
        }

        return returnVal;
    }
    
    @RequestMapping(value = "/taskdelete",method = RequestMethod.POST)
    @ResponseBody
    public postInfo taskDelete(ModelMap model, HttpServletRequest request) throws SchedulerException, IOException {        
        postInfo returnVal = new postInfo();
        ObjectMapper mapper = new ObjectMapper();
        String jsonbody=IOUtils.toString(request.getInputStream());
        JsonNode formData = mapper.readTree(jsonbody);

        scheduler.deleteJob(new JobKey(formData.get("jobName").asText(), formData.get("jobGroup").asText()));

        return returnVal;
    }


    @RequestMapping(value = "/taskadd",method = RequestMethod.POST)
    @ResponseBody
    public postInfo taskAdd(ModelMap model, HttpServletRequest request) throws SchedulerException, IOException {
        String uuid = UUID.randomUUID().toString().replace("-", "");

        postInfo returnVal = new postInfo();
        ObjectMapper mapper = new ObjectMapper();
        String jsonbody=IOUtils.toString(request.getInputStream());
        JsonNode formData = mapper.readTree(jsonbody);


        JobDetail job;
        // get returns null for a missing jobType, so the body has to carry one; any unrecognised
        // type falls to default and builds a jobTest job in group TEST.
        switch(formData.get("jobType").asText()){
            case "backup":
                // Durability lets addJob keep a job that has no triggers yet; Quartz refuses a
                // non-durable job added without a trigger.
                job = JobBuilder.newJob()
                        .ofType(jobBackup.class)
                        .storeDurably()
                        .withIdentity(JobKey.jobKey(uuid, "BACKUP"))
                        .usingJobData("userParameters", formData.get("userParameters").asText())
                        .storeDurably(true)
                        .withDescription(formData.get("jobDesc").asText())
                        .build();
                break;
            case "switchData":
                job = JobBuilder.newJob()
                        .ofType(jobSwitchData.class)
                        .storeDurably()
                        .withIdentity(JobKey.jobKey(uuid, "SWITCHDATA"))
                        .usingJobData("userParameters", formData.get("userParameters").asText())
                        .storeDurably(true)
                        .withDescription(formData.get("jobDesc").asText())
                        .build();
                break;
            case "externalScript":
                job = JobBuilder.newJob()
                        .ofType(jobExternalScript.class)
                        .storeDurably()
                        .withIdentity(JobKey.jobKey(uuid, "SCRIPTS"))
                        .usingJobData("userParameters", formData.get("userParameters").toString())
                        .storeDurably(true)
                        .withDescription(formData.get("jobDesc").asText())
                        .build();
                break;
            case "httpSynthetic":
                job = JobBuilder.newJob()
                        .ofType(jobHttpSynthetic.class)
                        .storeDurably()
                        .withIdentity(JobKey.jobKey(uuid, "HTTPSYNTHETIC"))
                        .storeDurably(true)
                        .usingJobData("userParameters", formData.get("userParameters").asText())
                        .withDescription(formData.get("jobDesc").asText())
                        .build();
                break;
                case "ldapSync":
                    job = JobBuilder.newJob()
                            .ofType(jobLdapSync.class)
                            .storeDurably()
                            .withIdentity(JobKey.jobKey(uuid, "Ldap Sync"))
                            .storeDurably(true)
                            .usingJobData("userParameters", formData.get("userParameters").asText())
                            .withDescription(formData.get("jobDesc").asText())
                            .build();
                    break;
            // Billing reports carry no userParameters; the job keeps its description as job data,
            // and taskAddSchedule later adds per-schedule trigger data after recognising the job
            // by its jobbillingreport class.
            case "billingReport":
                job = JobBuilder.newJob()
                        .ofType(jobbillingreport.class)
                        .storeDurably()
                        .withIdentity(JobKey.jobKey(uuid, "BILLINGREPORT"))
                        .storeDurably(true)
                        .usingJobData("description", formData.get("jobDesc").asText())
                        .withDescription(formData.get("jobDesc").asText())
                        .build();
                break;
            default:
                job = JobBuilder.newJob()
                        .ofType(jobTest.class)
                        .storeDurably()
                        .withIdentity(JobKey.jobKey(uuid, "TEST"))
                        .storeDurably(true)
                        .withDescription(formData.get("jobDesc").asText())
                        .build();
                break;
        }

        // replace is true, so a stored job with the same key would be overwritten.
        scheduler.addJob(job, true);
        return returnVal;
    }
        
    @RequestMapping(value = "/taskbackup")
    public String addTaskBackup(ModelMap model) throws SchedulerException {
        // Like the other page handlers, this fills the four module attributes and a page title and
        // names a view under app/scheduler.
        model.addAttribute("modulePath", modulePath);
        model.addAttribute("moduleId", moduleId);
        model.addAttribute("moduleTitle", moduleTitle);
        model.addAttribute("moduleIcon", moduleIcon);
        model.addAttribute("pageTitle", "Backup Task");

        return "app/scheduler/taskbackup";
    }

    @RequestMapping(value = "/taskes")
    public String addTaskExternalScripts(ModelMap model) throws SchedulerException {
        model.addAttribute("modulePath", modulePath);
        model.addAttribute("moduleId", moduleId);
        model.addAttribute("moduleTitle", moduleTitle);
        model.addAttribute("moduleIcon", moduleIcon);
        model.addAttribute("pageTitle", "External Script Task");

        return "app/scheduler/taskes";
    }

    @RequestMapping(value = "/tasknetworkdata")
    public String addTaskNetworkDatat(ModelMap model) throws SchedulerException {
        model.addAttribute("modulePath", modulePath);
        model.addAttribute("moduleId", moduleId);
        model.addAttribute("moduleTitle", moduleTitle);
        model.addAttribute("moduleIcon", moduleIcon);
        model.addAttribute("pageTitle", "Network Topology Update Task");

        return "app/scheduler/tasknetworkdata";
    }

    @RequestMapping(value = "/taskschedule/{jobName}")
    public String addTaskSchedule(ModelMap model, @PathVariable("jobName") String jobName) throws SchedulerException {
        model.addAttribute("modulePath", modulePath);
        model.addAttribute("moduleId", moduleId);
        model.addAttribute("moduleTitle", moduleTitle);
        model.addAttribute("moduleIcon", moduleIcon);
        model.addAttribute("pageTitle", "Task Schedule");

        //Get JDBCTemplate for Scheduler DB
        JdbcTemplate db = new JdbcTemplate(dataSourceScheduler);
        
        //Execute query to get data
        List<Map<String, Object>> info = db.queryForList("SELECT a.sched_name,a.job_name,a.job_group,a.description,(select count(*) from qrtz_triggers b where a.sched_name=b.sched_name and a.job_name=b.job_name and a.job_group=b.job_group) as schedules  FROM qrtz_job_details a where job_name=?", new Object[]{jobName});
        

        model.addAttribute("jobName", jobName);
        model.addAttribute("jobGroup",info.get(0).get("job_group"));
        model.addAttribute("jobDescription",info.get(0).get("description"));

        return "app/scheduler/taskschedule";
    }


    @RequestMapping(value = "/taskhistory/{jobGroup}/{jobName}", method = RequestMethod.GET)
    public String taskHistory(ModelMap model, @PathVariable("jobGroup") String jobGroup, @PathVariable("jobName") String jobName) throws SchedulerException{
        model.addAttribute("modulePath", modulePath);
        model.addAttribute("moduleId", moduleId);
        model.addAttribute("moduleTitle", moduleTitle);
        model.addAttribute("moduleIcon", moduleIcon);
        model.addAttribute("pageTitle", "Tasks");
        
        //Get JDBCTemplate for Scheduler DB
        JdbcTemplate db = new JdbcTemplate(dataSourceScheduler);

        String jobHeading = "";
        try {
            // queryForObject throws when zero or several rows match; any exception is swallowed
            // here and the heading stays empty.
            jobHeading = db.queryForObject("Select description from qrtz_job_details where job_name=? ", new Object[]{jobName}, String.class);
        }catch(Exception e){

        }
        model.addAttribute("jobHeading", jobHeading);

        String returnVal = "";
        // Only SCRIPTS, SWITCHDATA and BACKUP have history views, so the groups taskAdd gives
        // HTTP, LDAP, billing and test jobs all go to taskhistoryInvalid.
        switch(jobGroup){
            case "SCRIPTS":
                returnVal = "app/scheduler/taskhistoryScripts";
                break;
            case "SWITCHDATA":
                returnVal = "app/scheduler/taskhistorySwitchData";
                break;
            case "BACKUP":
                returnVal = "app/scheduler/taskhistoryBackup";
                break;
            default:
                returnVal = "app/scheduler/taskhistoryInvalid";
                break;
        }
        return returnVal;
    }


    @RequestMapping(value = "/taskhistorydata/{jobGroup}/{jobName}", method = RequestMethod.GET)
    @ResponseBody
    public List<Map<String, Object>> taskHistoryData(ModelMap model,@PathVariable("jobGroup") String jobGroup, @PathVariable("jobName") String jobName) throws SchedulerException{
        //Get JDBCTemplate for CoralApps DB
        JdbcTemplate db = new JdbcTemplate(dataSourceCoralApps);
        
        //Execute query to get data
        return db.queryForList("select * from scheduler.externalscripts where jobname = ?",new Object[]{jobName});
    }


    @RequestMapping(value = "/tasksynthetic")
    public String tasksynthetic(ModelMap model) throws SchedulerException {
        model.addAttribute("modulePath", modulePath);
        model.addAttribute("moduleId", moduleId);
        model.addAttribute("moduleTitle", moduleTitle);
        model.addAttribute("moduleIcon", moduleIcon);
        model.addAttribute("pageTitle", "Synthetic");

        return "app/scheduler/tasksynthetic";
    }

    @RequestMapping(value = "/submittaskData",method = RequestMethod.POST)
    @ResponseBody
    public postInfo submittaskData(ModelMap model, HttpServletRequest request,@RequestParam("str") @PreventHTMLInjection String rowdata,@RequestParam("url") @PreventHTMLInjection String _url,@RequestParam("username")  @PreventHTMLInjection String username,@RequestParam("password")  @PreventHTMLInjection String password,@RequestParam("methodtype") @PreventHTMLInjection String methodtype,@RequestParam("rawtextarea") @PreventHTMLInjection String rawtextarea) throws Exception {
        postInfo returnVal = new postInfo();
        HttpURLConnections objhttp=new HttpURLConnections();
        if(methodtype.equalsIgnoreCase("GET")){
            returnVal = objhttp.sendingGetRequest(rowdata, methodtype, _url,username,password);
        }else{
            returnVal = objhttp.sendingPostRequest(rowdata, methodtype, _url,username,password,rawtextarea);

        }

        return returnVal;
    }


    @RequestMapping(value = "/taskldapsync")
    public String taskldapsync(ModelMap model) throws SchedulerException {
        model.addAttribute("modulePath", modulePath);
        model.addAttribute("moduleId", moduleId);
        model.addAttribute("moduleTitle", moduleTitle);
        model.addAttribute("moduleIcon", moduleIcon);
        model.addAttribute("pageTitle", "Ldap Sync");

        return "app/scheduler/taskldapsync";
    }
    
}
