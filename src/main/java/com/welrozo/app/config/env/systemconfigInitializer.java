/*
 * Builds the systemconfigs bean from two sources. One row of pbx.m_systemconfigs, read through the
 * Switch data source, supplies the XML-in-CDR and phone-activity-log flags. The CLUSTER section of
 * an INI file supplies the NMS alert placement. Each source is read in its own try block, so a
 * failed query or unreadable file leaves only the flags it had not yet read at false, and the bean
 * is still created.
 */
package com.welrozo.app.config.env;

import com.welrozo.api.billingcdr.systemconfigs;

import java.io.File;
import java.util.Map;
import java.util.prefs.Preferences;

import javax.sql.DataSource;

import org.ini4j.Ini;
import org.ini4j.IniPreferences;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.core.env.Environment;
import org.springframework.jdbc.core.JdbcTemplate;

@Configuration
public class systemconfigInitializer {

	@Autowired
	Environment env;
	
	@Autowired
    @Qualifier("dataSourceSwitch")
    private DataSource dataSourceSwitch;
	
	Logger logger = LoggerFactory.getLogger(getClass());
	
	private static String clusterConfiguration = "/etc/default/coral";
	/**
	 * Static, so the most recently parsed file is shared across instances and replaced on each
	 * call.
	 */
	private static Ini ini;
	/**
	 * This is an instance field, so a failed INI read leaves its prior value, which is false on a
	 * fresh instance.
	 */
	private boolean showAlertsAtTop = false;
	
	@Bean
	public systemconfigs systemconfig()
	{
		boolean _issavexmlincdr = false, _isCapturephoneactivitylogs = false;
		systemconfigs returnvalue = new systemconfigs();
		
		try {
			JdbcTemplate db = new JdbcTemplate(dataSourceSwitch);
			// coalesce turns a NULL column into false, so the Boolean casts below never see null.
			// queryForMap throws when the table is empty, and the catch then keeps both flags
			// false.
			Map<String, Object> rows = db.queryForMap("select coalesce(savexmlincdrrecord,'f') as savexmlincdrrecord, coalesce(capturephoneactivitylogs,'f') as capturephoneactivitylogs from pbx.m_systemconfigs limit 1");
			_issavexmlincdr = (Boolean) rows.get("savexmlincdrrecord");
			_isCapturephoneactivitylogs = (Boolean) rows.get("capturephoneactivitylogs");
		} catch (Exception ex) {
			logger.error("Error at systemconfigInitializer:systemconfig()",ex);
		}
		
		// Read preference 
		try {
			ini = new Ini(new File(clusterConfiguration));
			Preferences configuration = new IniPreferences(ini);
			// Only the exact value Y sets the flag. A missing key falls back to N, and lowercase y
			// also reads as false.
			showAlertsAtTop = configuration.node("CLUSTER").get("ShowNMSAlertOnTop","N").equals("Y");
		} catch (Exception ex) {
			logger.error("Error at systemconfigInitializer:systemconfig()",ex);
		}
		
		logger.info("systemconfig() value for savexmlincdrrecord,capturephoneactivitylogs,ShowNMSAlertOnTop ==> " + _issavexmlincdr + ", "+ _isCapturephoneactivitylogs + ", "+ showAlertsAtTop);
		returnvalue.setSavexmlincdrrecord(_issavexmlincdr);
		returnvalue.setCapturephoneactivitylogs(_isCapturephoneactivitylogs);
		returnvalue.setShowAlertsAtTop(showAlertsAtTop);
		
		return returnvalue;
	}
}
