/*
 * Spring component that injects six DataSource beans by qualifier and returns a new JdbcTemplate
 * on every call. The getters use only the CoralApps or Switch source.
 */
package com.welrozo.app.config.classes;

import javax.sql.DataSource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Component;

@Component
public class databaseUtilities {
	
	/**
	 * Each qualifier must match a defined bean name, or the context fails to start with no
	 * matching bean.
	 */
	@Autowired
    @Qualifier("dataSourceUsers")
    private DataSource dataSourceUsers;
	
	@Autowired
    @Qualifier("dataSourceSwitch")
    private DataSource dataSourceSwitch;
	
	@Autowired
    @Qualifier("dataSourceCoralApps")
    private DataSource dataSourceCoralApps;
	
	@Autowired
    @Qualifier("dataSourceBilling")
    private DataSource dataSourceBilling;
	
	@Autowired
    @Qualifier("dataSourceNMS")
    private DataSource dataSourceNMS;
	
	@Autowired
    @Qualifier("dataSourceScheduler")
    private DataSource dataSourceScheduler;
	
	/**
	 * Builds over the same source as getCoralAppsJdbcTemplate.
	 */
	public JdbcTemplate getJdbcTemplate() {
        return new JdbcTemplate(dataSourceCoralApps);
    }
	
	public JdbcTemplate getSwitchJdbcTemplate() {
        return new JdbcTemplate(dataSourceSwitch);
    }
	
	public JdbcTemplate getCoralAppsJdbcTemplate() {
        return new JdbcTemplate(dataSourceCoralApps);
    }
	
	/**
	 * Builds over the same source as getSwitchJdbcTemplate.
	 */
	public JdbcTemplate getSwitchServerJdbcTemplate() {
        return new JdbcTemplate(dataSourceSwitch);
    }
}
