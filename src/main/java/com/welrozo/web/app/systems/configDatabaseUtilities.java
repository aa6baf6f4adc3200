/*
 * Hands out a new JdbcTemplate on each call, each wrapping one of four data sources that are
 * copied from dataInitializer when the object is built.
 */
package com.welrozo.web.app.systems;

import com.welrozo.app.config.env.dataInitializer;

import javax.sql.DataSource;

import org.springframework.jdbc.core.JdbcTemplate;

/**
 * The JdbcTemplates of the systems area, over dataInitializer's data sources (as
 * callcenterDatabaseUtilities, with the two host pools).
 */
public class configDatabaseUtilities {

	/**
	 * Copied at construction, so an instance keeps the data source dataInitializer held then; a
	 * later reassignment there does not reach it.
	 */
	private DataSource dataSourceSwitch = dataInitializer.dataSourceSwitch;
	private DataSource dataSourceCallCenter = dataInitializer.dataSourceCallCenter;
	private DataSource dataSourceSwitchHost = dataInitializer.dataSourceSwitchHost;
	private DataSource dataSourceCoralAppsHost = dataInitializer.dataSourceCoralAppsHost;

	public configDatabaseUtilities() {

	}

	public JdbcTemplate getSwitchJdbcTemplate() {
		return new JdbcTemplate(dataSourceSwitch);
	}

	/**
	 * Uses the same switch data source as getSwitchJdbcTemplate, so both reach the same database.
	 */
	public JdbcTemplate getSwitchServerJdbcTemplate() {
		return new JdbcTemplate(dataSourceSwitch);
	}

	public JdbcTemplate getCallcenterJdbcTemplate() {
		return new JdbcTemplate(dataSourceCallCenter);
	}

	public JdbcTemplate getSwitchHostJdbcTemplate() {
		return new JdbcTemplate(dataSourceSwitchHost);
	}

	public JdbcTemplate getCoralAppsHostJdbcTemplate() {
		return new JdbcTemplate(dataSourceCoralAppsHost);
	}
}
