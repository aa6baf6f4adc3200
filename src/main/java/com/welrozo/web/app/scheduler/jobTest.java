/*
 * Quartz test job. It logs its fire time, runs serviceTest.executeTest(), which holds this worker
 * thread for about five seconds, and then logs the next scheduled fire time.
 */
package com.welrozo.web.app.scheduler;

import org.apache.log4j.Logger;
import org.quartz.Job;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

public class jobTest implements Job {

	private final static Logger logger = Logger.getLogger(jobTest.class);
	
	public jobTest() {
		
	}
	
	@Override
	public void execute(JobExecutionContext context) throws JobExecutionException {
		logger.info("Job ** " + context.getJobDetail().getKey().getName() + " ** fired @ " + context.getFireTime());	
		
		serviceTest nj = new serviceTest();
		nj.executeTest();
		
		logger.info("Job ** " + context.getJobDetail().getKey().getName() + " ** Next scheduled time @ " + context.getNextFireTime());
	}
}
