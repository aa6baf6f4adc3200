/*
 * Copies five DataSource references from dataInitializer's static fields when an instance is
 * constructed. Each getter then wraps one of them in a new JdbcTemplate. Because the references
 * are captured at construction, an instance made before dataInitializer sets its fields keeps the
 * values those fields held at that moment.
 */
package com.welrozo.web.app.coralmeet;

import com.welrozo.app.config.env.dataInitializer;

import javax.sql.DataSource;

import org.springframework.jdbc.core.JdbcTemplate;

public class coralmeetdatabaseutilities {
      
	private DataSource dataSourceUsers;
	private DataSource dataSourceSwitch;
	private DataSource dataSourceCoralApps;
	private DataSource dataSourceCallCenter;
	private DataSource dataSourceBilling;

	public coralmeetdatabaseutilities(){
    	dataSourceUsers = dataInitializer.dataSourceUsers;
    	dataSourceSwitch = dataInitializer.dataSourceSwitch;
    	dataSourceCoralApps = dataInitializer.dataSourceCoralApps;
    	dataSourceCallCenter = dataInitializer.dataSourceCallCenter;
    	dataSourceBilling = dataInitializer.dataSourceBilling;
    }
    
    /**
     * This template uses the users data source.
     */
    public JdbcTemplate getJdbcTemplate(){
        return new JdbcTemplate(dataSourceUsers);
    }

    public JdbcTemplate getSwitchJdbcTemplate(){
        return new JdbcTemplate(dataSourceSwitch);
    }
	
    public JdbcTemplate getCoralAppsJdbcTemplate(){
        return new JdbcTemplate(dataSourceCoralApps);
    }

    /**
     * This wraps dataSourceSwitch, the same source as getSwitchJdbcTemplate, so the two return
     * equivalent templates.
     */
    public JdbcTemplate getSwitchServerJdbcTemplate(){
        return new JdbcTemplate(dataSourceSwitch);
    }
    
    public JdbcTemplate getCallcenterJdbcTemplate(){
        return new JdbcTemplate(dataSourceCallCenter);
    }

    public JdbcTemplate getBillingJdbcTemplate(){
        return new JdbcTemplate(dataSourceBilling);
    }
}
