/*
 * Quartz job that runs a backup executable through systemInfo.execute on each firing, logging the
 * fire time before the call and the next scheduled time after it. A SocketException from that call
 * is caught and its stack trace printed, so execute returns normally and the next-fire line is
 * still logged.
 */
package com.welrozo.web.app.scheduler;

import com.welrozo.app.config.env.systemInfo;

import java.net.SocketException;

import javax.sql.DataSource;

import org.quartz.Job;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.core.env.Environment;
import org.springframework.stereotype.Component;

@Component
public class jobBackup implements Job {
    private static final org.apache.log4j.Logger logger = org.apache.log4j.Logger.getLogger(jobBackup.class);

    @Autowired
    @Qualifier("dataSourceUsers")
    private DataSource dataSourceUsers;
    @Autowired
    Environment env;

    public void execute(JobExecutionContext context) throws JobExecutionException {
        try {
            systemInfo info = new systemInfo();

            logger.info("Job ** " + context.getJobDetail().getKey().getName() + " ** fired @ "+ context.getFireTime());

            info.execute("/usr/bin/sipserver_backup");
        } catch (SocketException e) {
            e.printStackTrace();
        }

        // getNextFireTime is null when the trigger has no later firing, and the log line then
        // shows null.
        logger.info("Job ** " + context.getJobDetail().getKey().getName() + " ** Next scheduled time @ "+ context.getNextFireTime());
    }
}
