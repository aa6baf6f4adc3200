/*
 * Runs an external command as a scheduled Quartz job and records each successful run in a database
 * table. The command comes from a JSON value in the job data map. Its standard output and error
 * are copied line by line into the log and into a postInfo holder. After the process exits, that
 * holder supplies the result and error columns of the stored row.
 */
package com.welrozo.web.app.scheduler;

import com.welrozo.app.config.classes.postInfo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Date;

import javax.sql.DataSource;

import org.codehaus.jackson.map.ObjectMapper;
import org.quartz.Job;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.jdbc.core.JdbcTemplate;

public class jobExternalScript implements Job {
    private static final org.apache.log4j.Logger logger = org.apache.log4j.Logger.getLogger(jobExternalScript.class);


    /**
     * Injected by qualifier and used only to build the JdbcTemplate that inserts the run record.
     */
    @Autowired
    @Qualifier("dataSourceCoralApps")
    private DataSource dataSourceCoralApps;


    public void execute(JobExecutionContext context) throws JobExecutionException {
        String jobName = context.getJobDetail().getKey().getName();
        logger.info("Job ** " + jobName + " ** fired @ "+ context.getFireTime());



        postInfo dbLog = new postInfo();

        ObjectMapper mapper = new ObjectMapper();
        try{
            // The userParameters entry must be JSON that maps onto defExternalScript; if parsing
            // throws an IOException, no process starts and no row is written.
            defExternalScript jobDefinition = mapper.readValue(context.getJobDetail().getJobDataMap().getString("userParameters"), defExternalScript.class );
            //Build Process Environment
            ProcessBuilder pb = new ProcessBuilder();
            // Splits on single spaces, so "/opt/run.sh a b" becomes three arguments; quoted
            // arguments are not kept together.
            pb.command(jobDefinition.getJobScriptLocation().split(" "));
            Process process = pb.start();

            //Get script output and write to logger
            BufferedReader stdInput = new BufferedReader(new InputStreamReader(process.getInputStream()));

            String s;
            // read the output from the command
            while ((s = stdInput.readLine()) != null) {
                dbLog.setStatus(0);
                // Appends each output line after a CRLF separator and resets the status to 0.
                dbLog.setData(dbLog.getData() + "\r\n" + s);

                logger.info("Job Output** " + s);
            }
            //Listen for error output
            BufferedReader stdError = new BufferedReader(new InputStreamReader(process.getErrorStream()));
            // read any errors from the attempted command
            while ((s = stdError.readLine()) != null) {
                // Any line on standard error sets the status to -1, but only after standard output
                // has been read to its end.
                dbLog.setStatus(-1);
                dbLog.setMessage(dbLog.getMessage() + "\r\n" + s);

                logger.error("Job ** " + s);
            }
            //Wait for process to finish
            process.waitFor();

            // The exit code is never read, so a row is stored whatever the script returned.
            logger.info("Job ** " + context.getJobDetail().getKey().getName() + " Executed");
            

            //Get JDBCTemplate for CoralApps DB
            JdbcTemplate db = new JdbcTemplate(dataSourceCoralApps);

            //Store job run result
            db.update("insert into scheduler.externalscripts(jobname,starttime,endtime,result,error) values (?,?,?,?,?)", new Object[]{jobName,context.getFireTime(),new Date(),dbLog.getData(),dbLog.getMessage()});

            
        } catch (IOException e) {
            // The holder is local, so the status and message set here are never stored.
            dbLog.setStatus(-1);
            dbLog.setMessage(e.getMessage());

            e.printStackTrace();
            logger.error(e);
        } catch (InterruptedException e) {
            dbLog.setStatus(-1);
            dbLog.setMessage(e.getMessage());

            e.printStackTrace();
            logger.error(e);
        }

        // Logged after both success and failure.
        logger.info("Job ** " + jobName + " ** Next scheduled time @ "+ context.getNextFireTime());
    }


}
