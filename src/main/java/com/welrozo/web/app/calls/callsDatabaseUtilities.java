/*
 * Builds Spring JdbcTemplate objects over five data sources that dataInitializer exposes as static
 * fields. The fields copy those references when an instance is constructed, so an instance made
 * before dataInitializer assigns them keeps whatever they held at that moment. Each getter builds
 * a fresh template on every call, and the template borrows connections from its data source as
 * each query runs.
 */
package com.welrozo.web.app.calls;

import com.welrozo.app.config.env.dataInitializer;

import javax.sql.DataSource;

import org.springframework.jdbc.core.JdbcTemplate;

public class callsDatabaseUtilities {

	/**
	 * Copied once per instance, so later reassignment of dataInitializer's field is not seen by
	 * this object.
	 */
	private DataSource dataSourceUsers = dataInitializer.dataSourceUsers;
	private DataSource dataSourceSwitch= dataInitializer.dataSourceSwitch;
	private DataSource dataSourceCoralApps= dataInitializer.dataSourceCoralApps;
	private DataSource dataSourceCallCenter= dataInitializer.dataSourceCallCenter;
	private DataSource dataSourceBilling= dataInitializer.dataSourceBilling;
	
 public  JdbcTemplate getJdbcTemplate(){
	JdbcTemplate jdbcTemplate = new JdbcTemplate(dataSourceUsers);
	return jdbcTemplate;
}
 
  public  JdbcTemplate getSwitchJdbcTemplate(){
	JdbcTemplate jdbcTemplate = new JdbcTemplate(dataSourceSwitch);
	return jdbcTemplate;
}
  
  public  JdbcTemplate getCoralAppsJdbcTemplate(){
	JdbcTemplate jdbcTemplate = new JdbcTemplate(dataSourceCoralApps);
	return jdbcTemplate;
}
  
  
  /**
   * Uses the same switch data source as getSwitchJdbcTemplate, so the two getters return
   * equivalent templates.
   */
  public  JdbcTemplate getSwitchServerJdbcTemplate(){
	  JdbcTemplate jdbcTemplate = new JdbcTemplate(dataSourceSwitch);
	return jdbcTemplate;
}
  
  public  JdbcTemplate getCallcenterJdbcTemplate(){
	  JdbcTemplate jdbcTemplate = new JdbcTemplate(dataSourceCallCenter);
	return jdbcTemplate;
}
  
  public  JdbcTemplate getBillingJdbcTemplate(){
	  JdbcTemplate jdbcTemplate = new JdbcTemplate(dataSourceBilling);
	return jdbcTemplate;
}
}
