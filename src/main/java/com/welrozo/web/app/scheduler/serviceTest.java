/*
 * Simulates five seconds of work for the test job. An interrupt is logged, not rethrown, and the
 * finish line is logged either way.
 */
package com.welrozo.web.app.scheduler;

import org.apache.log4j.Logger;

public class serviceTest {

	private final static Logger logger = Logger.getLogger(serviceTest.class);
	
	public serviceTest() {}
	
	public void executeTest() {
		try {
			logger.info("The test job has begun...");
			Thread.sleep(5000);
		} catch (InterruptedException e) {
			logger.error("Error while executing test job", e);
		} finally {
			logger.info("test job has finished...");
		}
	}
}
