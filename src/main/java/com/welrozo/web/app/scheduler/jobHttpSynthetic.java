package com.welrozo.web.app.scheduler;

import org.quartz.Job;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

public class jobHttpSynthetic implements Job {
    private static final org.apache.log4j.Logger logger = org.apache.log4j.Logger.getLogger(jobHttpSynthetic.class);
    public void execute(JobExecutionContext context) throws JobExecutionException {
        logger.info("Job ** " + context.getJobDetail().getKey().getName() + " ** fired @ "+ context.getFireTime());

        serviceTest test = new serviceTest();
        test.executeTest();



        logger.info("Job ** " + context.getJobDetail().getKey().getName() + " ** Next scheduled time @ "+ context.getNextFireTime());
    }
}
