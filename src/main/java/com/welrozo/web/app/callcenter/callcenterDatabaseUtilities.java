/*
 * Hands out Spring JdbcTemplate objects, each bound to one of several separate databases whose
 * DataSource objects come from static fields of dataInitializer. Callers choose a database by
 * calling the matching getter. The switch database can also be fetched as a raw DataSource.
 * Instances hold no other state, so any number can be created and used side by side.
 */
package com.welrozo.web.app.callcenter;

import com.welrozo.app.config.env.dataInitializer;

import javax.sql.DataSource;

import org.springframework.jdbc.core.JdbcTemplate;

/**
 * This class handles all database connections
 * 
 */
public class callcenterDatabaseUtilities  {
	
	/**
	 * These initializers run when an instance is constructed. Each instance therefore keeps the
	 * DataSource values dataInitializer held at that moment, and a later assignment to a
	 * dataInitializer field is not seen by an instance already built.
	 */
	private DataSource dataSourceUsers=dataInitializer.dataSourceUsers;
	private DataSource dataSourceSwitch=dataInitializer.dataSourceSwitch;
	private DataSource dataSourceCoralApps=dataInitializer.dataSourceCoralApps;
	private DataSource dataSourceCallCenter=dataInitializer.dataSourceCallCenter;
	private DataSource dataSourceNMS=dataInitializer.dataSourceNMS;
	private DataSource dataSourceCallCenterrealtime=dataInitializer.dataSourceCallCenterrealtime;
	private DataSource dataSourceCallCenterrealtimeSwitch=dataInitializer.dataSourceCallCenterrealtimeSwitch;
	private DataSource dataSourceBillingDB=dataInitializer.dataSourceBillingDB;
	

	public callcenterDatabaseUtilities() {

	}
	
	public JdbcTemplate getJdbcTemplate() {
		// Every call builds a new JdbcTemplate over the shared DataSource rather than caching one.
		// Callers get independent template objects that all draw on the same pool.
		JdbcTemplate objJdbcTemplate = new JdbcTemplate(dataSourceUsers);
		return objJdbcTemplate;
	}
	
	public JdbcTemplate getSwitchJdbcTemplate(){
		JdbcTemplate objJdbcTemplate = new JdbcTemplate(dataSourceSwitch);
		return objJdbcTemplate;
	}
	public JdbcTemplate getCoralAppsJdbcTemplate(){
		JdbcTemplate objJdbcTemplate = new JdbcTemplate(dataSourceCoralApps);
		return objJdbcTemplate;
	}
	
	/**
	 * Uses the same switch DataSource as getSwitchJdbcTemplate, so the two getters return
	 * equivalent templates.
	 */
	public JdbcTemplate getSwitchServerJdbcTemplate(){
		JdbcTemplate objJdbcTemplate = new JdbcTemplate(dataSourceSwitch);
		return objJdbcTemplate;
	}
	
	public JdbcTemplate getCallcenterJdbcTemplate() {
		JdbcTemplate objJdbcTemplate = new JdbcTemplate(dataSourceCallCenter);
		return objJdbcTemplate;
	}
	
	public JdbcTemplate getNMSJdbcTemplate() {
		JdbcTemplate objJdbcTemplate = new JdbcTemplate(dataSourceNMS);
		return objJdbcTemplate;
	}
	
	/**
	 * Returns the DataSource itself rather than a template, for callers that need direct
	 * connections or their own template settings.
	 */
	public DataSource getDataSourceSwitch(){
		return dataSourceSwitch;
	}
	
	public JdbcTemplate getCallcenterrealtimeJdbcTemplate() {
		JdbcTemplate objJdbcTemplate = new JdbcTemplate(dataSourceCallCenterrealtime);
		return objJdbcTemplate;
	}
	
	public JdbcTemplate getCallcenterrealtimeSwitchJdbcTemplate() {
		JdbcTemplate objJdbcTemplate = new JdbcTemplate(dataSourceCallCenterrealtimeSwitch);
		return objJdbcTemplate;
	}
	
	public JdbcTemplate getBillingdbJdbcTemplate() {
		JdbcTemplate objJdbcTemplate = new JdbcTemplate(dataSourceBillingDB);
		return objJdbcTemplate;
	}
}
