/*
 * Hands out JdbcTemplate objects over the data sources that dataInitializer exposes as static
 * fields. The references are copied when an instance is created, so an instance must be built
 * after dataInitializer has set them. Each getter then wraps the copied DataSource in a new
 * JdbcTemplate, and getSwitchJdbcTemplate and getSwitchServerJdbcTemplate both use the switch
 * source.
 */
package com.welrozo.app.fax;

import com.welrozo.app.config.env.dataInitializer;

import javax.sql.DataSource;

import org.springframework.jdbc.core.JdbcTemplate;

public class faxDatabaseUtilities 
{
	private DataSource dataSourceUsers = dataInitializer.dataSourceUsers;
	private DataSource dataSourceSwitch = dataInitializer.dataSourceSwitch;
	private DataSource dataSourceCoralApps = dataInitializer.dataSourceCoralApps;
	private DataSource dataSourceCallCenter = dataInitializer.dataSourceCallCenter;
	
	public JdbcTemplate getJdbcTemplate() 
	{
		return new JdbcTemplate(dataSourceUsers);
	}
	public JdbcTemplate getSwitchJdbcTemplate()
	{
		return new JdbcTemplate(dataSourceSwitch);
	}
	public JdbcTemplate getCoralAppsJdbcTemplate()
	{
		return new JdbcTemplate(dataSourceCoralApps);
	}
	public JdbcTemplate getSwitchServerJdbcTemplate()
	{
		return new JdbcTemplate(dataSourceSwitch);
	}
	public JdbcTemplate getCallcenterJdbcTemplate()
	{
		return new JdbcTemplate(dataSourceCallCenter);
	}
}
