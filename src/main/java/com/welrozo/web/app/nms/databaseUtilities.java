/*
 * Gives access to the application's databases in two ways: JdbcTemplate getters that wrap data
 * sources copied from dataInitializer's static fields, and open/close methods that keep one JDBC
 * Connection per database in fields. Which fields are filled depends on the constructor. The
 * two-argument one sets only the NMS and switch sources used by openConnection and
 * openConnectionSwitch, while the no-argument one sets the five sources behind the template
 * getters. Callers must call an open method before its matching get or close.
 */
package com.welrozo.web.app.nms;

import com.welrozo.app.config.env.dataInitializer;

import java.sql.Connection;
import java.sql.SQLException;

import javax.sql.DataSource;

import org.springframework.jdbc.core.JdbcTemplate;

public class databaseUtilities {

    /**
     * Set only by the two-argument constructor; openConnection and openConnectionSwitch read
     * these.
     */
    private DataSource dsNMS;
    private DataSource dsSwitch;
    private DataSource dataSourceNMS;
    private DataSource dataSourceSwitch;
    private DataSource dataSourceBilling;
    private DataSource dataSourceUsers;
    private DataSource dataSourceSwitchHost;
    /**
     * Each stays null until its open method succeeds. The close methods call close() on it
     * directly, so closing before opening throws NullPointerException, which the SQLException
     * handlers do not catch.
     */
    private Connection connection = null;
    private Connection connectionSwitch = null;
    private Connection connectionSwitchHost = null;

    public Connection getConnectionSwitch() {
        return connectionSwitch;
    }

    public void setConnectionSwitch(Connection connectionSwitch) {
        this.connectionSwitch = connectionSwitch;
    }

    public Connection getConnectionSwitchHost() {
        return connectionSwitchHost;
    }

    public void setConnectionSwitchHost(Connection connectionSwitchHost) {
        this.connectionSwitchHost = connectionSwitchHost;
    }

   

    public Connection getConnection() {
        return connection;
    }

    public void setConnection(Connection connection) {
        this.connection = connection;
    }

    public databaseUtilities(javax.sql.DataSource dsNMS, DataSource dsSwitch) {
        super();
        this.dsNMS = dsNMS;
        this.dsSwitch = dsSwitch;
    }
    
    public void openConnection()
	{
		try {
			// On SQLException the trace is printed and the field keeps its previous value, so
			// callers should check getConnection for null.
			connection = dsNMS.getConnection();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	public void closeConnection()
	{
		try {
			connection.close();
		} catch (SQLException e) {
			
			e.printStackTrace();
		}
	}
        
        public void openConnectionSwitch()
	{
		try {
			connectionSwitch = dsSwitch.getConnection();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	public void closeConnectionSwitch()
	{
		try {
			connectionSwitch.close();
		} catch (SQLException e) {
			
			e.printStackTrace();
		}
	}

    public void openConnectionSwitchHost()
	{
		try {
			// Reads dataInitializer directly instead of a copied field, so this works with either
			// constructor.
			connectionSwitchHost = dataInitializer.dataSourceSwitchHost.getConnection();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	public void closeConnectionSwitchHost()
	{
		try {
			connectionSwitchHost.close();
		} catch (SQLException e) {
			
			e.printStackTrace();
		}
	}
        
        
        
    public databaseUtilities() {
        dataSourceNMS = dataInitializer.dataSourceNMS;
        dataSourceSwitch = dataInitializer.dataSourceSwitch;
        dataSourceBilling = dataInitializer.dataSourceBilling;
        dataSourceUsers = dataInitializer.dataSourceUsers;
        dataSourceSwitchHost = dataInitializer.dataSourceSwitchHost; 
    }

    public JdbcTemplate getNMSJdbcTemplate() {
        // Each call builds a new JdbcTemplate over the stored source; no template is cached.
        JdbcTemplate jdbcTemplate = new JdbcTemplate(dataSourceNMS);
        return jdbcTemplate;
    }

    public JdbcTemplate getSwitchJdbcTemplate() {
        JdbcTemplate jdbcTemplate = new JdbcTemplate(dataSourceSwitch);
        return jdbcTemplate;
    }
    
    public JdbcTemplate getBillingJdbcTemplate() {
        JdbcTemplate jdbcTemplate = new JdbcTemplate(dataSourceBilling);
        return jdbcTemplate;
    }
    
    public JdbcTemplate getUsersJdbcTemplate() {
        JdbcTemplate jdbcTemplate = new JdbcTemplate(dataSourceUsers);
        return jdbcTemplate;
    }
    
    public JdbcTemplate getSwitchHostJdbcTemplate() {
        JdbcTemplate jdbcTemplate = new JdbcTemplate(dataSourceSwitchHost);
        return jdbcTemplate;
    }
    
}
