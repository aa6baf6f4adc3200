/*
 * Opens one PostgreSQL JDBC connection per instance from static URL, database name, credentials
 * and driver settings; DatabaseDao's constructor builds one and takes its connection. Spring
 * treats the class as configuration and calls the @Value setters on the bean it creates. Because
 * the constructor runs before those setters, that bean and any instance built earlier connect with
 * the defaults.
 */
package com.welrozo.web.app.nms;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.PropertySource;

@Configuration
@PropertySource(value = { "classpath:application.properties" })
public class DbConnection {
	
	public static String url = "jdbc:postgresql://127.0.0.1:5432/";
	// Appended as a query string to the URL; the PostgreSQL driver reads connectTimeout in
	// seconds, so connecting gives up after one second.
	public String conTimeout = "?connectTimeout=1";
	public static String databaseName = "switch"; //can change database name  eg" =customerservices;";  default not need mention eg = ";"
	
	// the settings nms.database.user and nms.database.password replace these defaults at start
	public static String userName = "postgres";
	public static String password = "postgres";
	public static String driver = "org.postgresql.Driver";

	public Connection connection = null;
	
	// Nothing in this class assigns it; DatabaseDao.getTableList reads it as the schema filter.
	public static String schema=null;
	
	private static final Logger logger = Logger.getLogger(DbConnection.class);

	@Value("${nms.database.user:postgres}")
	public void setUserName(String userName) {
		DbConnection.userName = userName;
	}

	@Value("${nms.database.password:postgres}")
	public void setPassword(String password) {
		DbConnection.password = password;
	}

	public DbConnection() {
		try {
			Class.forName(driver);
			connection = DriverManager.getConnection(url + databaseName+conTimeout, userName, password);
		} catch (ClassNotFoundException | SQLException e) {
			e.printStackTrace();
			logger.debug("Exception",e);
		}
	}
}
