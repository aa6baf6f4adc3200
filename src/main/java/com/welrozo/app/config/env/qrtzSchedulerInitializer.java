/*
 * Creates the Quartz Scheduler bean from classpath quartz.properties, taking the quartzDataSource
 * JDBC URL from scheduler.jdbc.url. It gives the scheduler the job factory bean declared here. The
 * scheduler starts only when scheduler.status is enabled; otherwise it sits in standby, where jobs
 * can be stored but none fire.
 */
package com.welrozo.app.config.env;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import javax.annotation.PostConstruct;

import org.quartz.Scheduler;
import org.quartz.SchedulerException;
import org.quartz.impl.StdSchedulerFactory;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.core.env.Environment;
import org.springframework.core.io.ClassPathResource;
import org.springframework.scheduling.quartz.SpringBeanJobFactory;

@Configuration
public class qrtzSchedulerInitializer {
    
    Logger logger = LoggerFactory.getLogger(getClass());
 
    @Autowired
    private ApplicationContext applicationContext;
    
	@Autowired
	Environment env;
     
    @PostConstruct
    public void init() {
        logger.info("Starting Quartx Scheduler");
    }
   
    

    @Bean
    public SpringBeanJobFactory springBeanJobFactory() {   
    	autoWiringSpringBeanJobFactory jobFactory = new autoWiringSpringBeanJobFactory();
        logger.debug("Configuring Job factory");
 
        jobFactory.setApplicationContext(applicationContext);
        return jobFactory;
    }
 
    @Bean
    public Scheduler scheduler() throws SchedulerException, IOException {
        StdSchedulerFactory factory = new StdSchedulerFactory();
        
        // A missing quartz.properties throws IOException and fails context startup.
        InputStream resourceFile = new ClassPathResource("quartz.properties").getInputStream();
        Properties properties = new Properties();
        properties.load(resourceFile);
        String dbType = "scheduler.";
        // Only the URL is overridden, and every other connection setting comes from the file. If
        // the property is unset, a local PostgreSQL jobs database on port 5432 is used.
        properties.setProperty("org.quartz.dataSource.quartzDataSource.URL",env.getProperty(dbType + "jdbc.url", "jdbc:postgresql://127.0.0.1:5432/jobs"));
        

        factory.initialize(properties);
 
        logger.debug("Getting a handle to the Scheduler");
        Scheduler scheduler = factory.getScheduler();
        // Because this is a @Configuration class, Spring's proxy makes this call return the
        // existing singleton factory bean rather than building a new one.
        scheduler.setJobFactory(springBeanJobFactory());
 
        logger.debug("Starting Scheduler threads");
        
        // Any value other than exactly "enabled", including "Enabled" or an unset property, leaves
        // the scheduler in standby.
        if (env.getProperty(dbType + "status", "disabled").equals("enabled")) 
        	scheduler.start();
        else scheduler.standby();
        
        return scheduler;
    }
 
}
