/*
 * Hands out Spring JdbcTemplate objects for five DataSources copied from static fields of
 * dataInitializer. The copy happens when each instance is created. Each getter builds a new
 * template on every call, so callers share the DataSource but never a template or its settings.
 */
package com.welrozo.web.app.acd;

import com.welrozo.app.config.env.dataInitializer;

import javax.sql.DataSource;

import org.springframework.jdbc.core.JdbcTemplate;

public class acdDatabaseUtilities {
	

    /**
     * Copied once per instance, so an instance created before dataInitializer fills these fields
     * keeps nulls, and later reassignments there are not seen here.
     */
    private DataSource dataSourceUsers = dataInitializer.dataSourceUsers;
    private DataSource dataSourceSwitch = dataInitializer.dataSourceSwitch;
    private DataSource dataSourceCoralApps = dataInitializer.dataSourceCoralApps;
    private DataSource dataSourceCallCenter = dataInitializer.dataSourceCallCenter;
    private DataSource dataSourceBillingDB = dataInitializer.dataSourceBillingDB;
 
        
    public JdbcTemplate getJdbcTemplate() {
        return new JdbcTemplate(dataSourceUsers);
    }
    
    public JdbcTemplate getSwitchJdbcTemplate() {
        return new JdbcTemplate(dataSourceSwitch);
    }
    
    public JdbcTemplate getCoralAppsJdbcTemplate() {
        return new JdbcTemplate(dataSourceCoralApps);
    }
    
    /**
     * Uses the same switch DataSource as getSwitchJdbcTemplate, so the two getters reach the same
     * database.
     */
    public JdbcTemplate getSwitchServerJdbcTemplate() {
        return new JdbcTemplate(dataSourceSwitch);
    }
    
    public JdbcTemplate getCallcenterJdbcTemplate() {
        return new JdbcTemplate(dataSourceCallCenter);
    }
    
    public JdbcTemplate getBillingDBJdbcTemplate() {
        return new JdbcTemplate(dataSourceBillingDB);
    }
  
}
