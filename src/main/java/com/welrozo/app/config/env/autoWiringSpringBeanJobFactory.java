package com.welrozo.app.config.env;

import org.springframework.scheduling.quartz.SpringBeanJobFactory;

/**
 * Creates the Quartz jobs as beans of the application context given to setApplicationContext, so
 * their @Autowired and @Value fields are filled.
 */
public class autoWiringSpringBeanJobFactory extends SpringBeanJobFactory {
}
