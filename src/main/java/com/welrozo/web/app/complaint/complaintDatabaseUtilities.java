/*
 * Gives out Spring JdbcTemplate objects for the users, switch, coral-apps and call-center
 * DataSources, which are copied from dataInitializer's static fields. Each getter builds a new
 * template on every call, so callers never share a template through this class.
 */
package com.welrozo.web.app.complaint;

import com.welrozo.app.config.env.dataInitializer;

import javax.sql.DataSource;

import org.springframework.jdbc.core.JdbcTemplate;

public class complaintDatabaseUtilities {
	/**
	 * Field initializers run once, when the object is constructed. An instance keeps the
	 * DataSource values that dataInitializer held at that moment and does not see later changes.
	 */
	private DataSource dataSourceUsers = dataInitializer.dataSourceUsers;
	private DataSource dataSourceSwitch = dataInitializer.dataSourceSwitch;
	private DataSource dataSourceCoralApps = dataInitializer.dataSourceCoralApps;
	private DataSource dataSourceCallCenter = dataInitializer.dataSourceCallCenter;
	
	public JdbcTemplate getJdbcTemplate(){
		return new JdbcTemplate(dataSourceUsers);
	}
	
	public JdbcTemplate getSwitchJdbcTemplate() {
		return new JdbcTemplate(dataSourceSwitch);
	}
	
	public JdbcTemplate getCoralAppsJdbcTemplate(){
		return new JdbcTemplate(dataSourceCoralApps);
	}
        
    /**
     * Wraps the same switch DataSource as getSwitchJdbcTemplate, so both getters reach the same
     * database.
     */
    public JdbcTemplate getSwitchServerJdbcTemplate(){
		return new JdbcTemplate(dataSourceSwitch);
	}
    
     public JdbcTemplate getCallcenterJdbcTemplate(){
		return new JdbcTemplate(dataSourceCallCenter);
	}
}
