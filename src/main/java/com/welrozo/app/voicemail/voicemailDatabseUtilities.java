/*
 * Returns a new JdbcTemplate over one of four shared data sources each time a getter is called.
 * The DataSource references are copied from dataInitializer's static fields when an instance is
 * built, so those fields must be set before construction, and an instance does not see any later
 * reassignment.
 */
package com.welrozo.app.voicemail;

import com.welrozo.app.config.env.dataInitializer;

import javax.sql.DataSource;

import org.springframework.jdbc.core.JdbcTemplate;

public class voicemailDatabseUtilities {

	private DataSource dataSourceUsers = dataInitializer.dataSourceUsers;
	private DataSource dataSourceSwitch = dataInitializer.dataSourceSwitch;
	private DataSource dataSourceCoralApps = dataInitializer.dataSourceCoralApps;
	private DataSource dataSourceCallCenter =  dataInitializer.dataSourceCallCenter;

	public JdbcTemplate getJdbcTemplate() {
		JdbcTemplate jdbcTemplate = new JdbcTemplate(this.dataSourceUsers);
		return jdbcTemplate;
	}
	
	public JdbcTemplate getSwitchJdbcTemplate() {
		JdbcTemplate jdbcTemplate = new JdbcTemplate(this.dataSourceSwitch);
		return jdbcTemplate;
	}
	
	public JdbcTemplate getCoralAppsJdbcTemplate() {
		JdbcTemplate jdbcTemplate = new JdbcTemplate(this.dataSourceCoralApps);
		return jdbcTemplate;
	}
	
	/**
	 * Uses the same data source as getSwitchJdbcTemplate; the voicemail DAO calls this one for all
	 * of its queries.
	 */
	public JdbcTemplate getSwitchServerJdbcTemplate() {
		JdbcTemplate jdbcTemplate = new JdbcTemplate(this.dataSourceSwitch);
		return jdbcTemplate;
	}
	
	public JdbcTemplate getCallcenterJdbcTemplate() {
		JdbcTemplate jdbcTemplate = new JdbcTemplate(this.dataSourceCallCenter);
		return jdbcTemplate;
	}
	

}
