/*
 * Hands out Spring JdbcTemplate objects for four databases, using DataSources that the constructor
 * copies from static fields of dataInitializer. Each getter builds a new JdbcTemplate on every
 * call; getSwitchJdbcTemplate and getSwitchServerJdbcTemplate both wrap the same switch
 * DataSource.
 */
package com.welrozo.app.codeblue;

import com.welrozo.app.config.env.dataInitializer;

import javax.sql.DataSource;

import org.springframework.jdbc.core.JdbcTemplate;

public class codeblueDatabaseUtilities {

        private DataSource dataSourceUsers;
        private DataSource dataSourceSwitch;
        private DataSource dataSourceCoralApps;
        private DataSource dataSourceCallCenter;


    /**
     * Copies the static references as they stand at construction time, so later changes to
     * dataInitializer's fields are not seen by this instance.
     */
    public codeblueDatabaseUtilities() {
          dataSourceUsers = dataInitializer.dataSourceUsers;
          dataSourceSwitch = dataInitializer.dataSourceSwitch;
          dataSourceCoralApps = dataInitializer.dataSourceCoralApps;
          dataSourceCallCenter = dataInitializer.dataSourceCallCenter;

    }

    public JdbcTemplate getJdbcTemplate() { return new JdbcTemplate( dataSourceUsers ); }

    public JdbcTemplate getSwitchJdbcTemplate() { return new JdbcTemplate( dataSourceSwitch ); }

    public JdbcTemplate getCoralAppsJdbcTemplate() { return new JdbcTemplate( dataSourceCoralApps ); }

    public JdbcTemplate getSwitchServerJdbcTemplate() { return new JdbcTemplate( dataSourceSwitch ); }

    public JdbcTemplate getCallcenterJdbcTemplate() { return new JdbcTemplate( dataSourceCallCenter ); }

}
