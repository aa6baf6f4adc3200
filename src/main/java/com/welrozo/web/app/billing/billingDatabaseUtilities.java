/*
 * Gives data-access code JdbcTemplate instances over the application's data sources. Each getter
 * wraps one data source, copied from dataInitializer when the instance is created, in a new
 * template on every call.
 */
package com.welrozo.web.app.billing;

import com.welrozo.app.config.env.dataInitializer;

import javax.sql.DataSource;

import org.springframework.jdbc.core.JdbcTemplate;

public class billingDatabaseUtilities {

	/**
	 * These are read once, when the instance is created. An instance built before dataInitializer
	 * sets a source keeps whatever value it had at that moment.
	 */
	private DataSource dataSourceUsers = dataInitializer.dataSourceUsers;
	private DataSource dataSourceSwitch = dataInitializer.dataSourceSwitch;
	private DataSource dataSourceCoralApps = dataInitializer.dataSourceCoralApps;
	private DataSource dataSourceBilling = dataInitializer.dataSourceBilling;
	private DataSource dataSourceCallcenter = dataInitializer.dataSourceCallCenter;
	private DataSource dataSourceSwitchHost = dataInitializer.dataSourceSwitchHost;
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
	 * This uses the same dataSourceSwitch as getSwitchJdbcTemplate, so both getters reach the same
	 * database.
	 */
	public JdbcTemplate getSwitchServerJdbcTemplate() {
		return new JdbcTemplate(dataSourceSwitch);
	}
	
	/**
	 * DaoCustomBillingReport runs its count, sum and row queries through this getter.
	 */
	public JdbcTemplate getBillingJdbcTemplate() {
		return new JdbcTemplate(dataSourceBilling);
	}
	
	public JdbcTemplate getCallcenterJdbcTemplate() {
		return new JdbcTemplate(dataSourceCallcenter);
	}
	
	public JdbcTemplate getSwitchHostServerJdbcTemplate() {
		return new JdbcTemplate(dataSourceSwitchHost);
	}
	
	
	public JdbcTemplate getBillingDBJdbcTemplate() {
		return new JdbcTemplate(dataSourceBillingDB);
	}
	
}
