package com.welrozo.web.app.nms;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.URL;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import org.apache.log4j.Logger;
import org.apache.log4j.xml.DOMConfigurator;

/**
 * Holds one alert row as shown to a user, plus the queries that count, list, notify about and mark
 * alerts read for a login id.
 */
public class alertDetails {

	private static final Logger logger = Logger.getLogger(alertDetails.class);
	
	private String outageid;
	private String categoryname;
	private long childnodeid;
	private String childnode;
	private String servicename;
	private String downtime;
	private String severitystatus;
	private String severity;
	private String rlucode;
	private String rludescription;

	public alertDetails() {
		super();
		// Runs for every instance, including each row built in getalertDetails, so the log
		// configuration is reloaded that many times.
		Log4jPropertyConfigurator("nms1log4j.xml");
	}
	
    /**
     * Loads the named log4j XML through the context class loader, falling back to nms1log4j.xml
     * when the name is not found. Any failure is swallowed, so a missing or broken file never
     * stops object construction.
     */
    public static void Log4jPropertyConfigurator(String propertyName) {
    	try {
    		ClassLoader loader = Thread.currentThread().getContextClassLoader();
			URL url = loader.getResource(propertyName);
			if(url == null)
				url = loader.getResource("nms1log4j.xml");
			
        	DOMConfigurator.configure(url);
    	} catch (Exception e) {
    	}
    }
	
	/**
	 * Returns the full stack trace as text. If printing fails, the message of that second
	 * exception is returned instead.
	 */
	public static String Log4jPrintStackTrace(Exception ex) {
		String _ret = "";
		try {
	        StringWriter sw = new StringWriter();
	        //Print stack trace into the string
			ex.printStackTrace(new PrintWriter(sw));
			_ret = sw.toString();
		} catch (Exception e) {
			_ret = e.getMessage();
		}
		return _ret;
	}

	public String getOutageid() {
		return this.outageid;
	}

	public void setOutageid(String outageid) {
		this.outageid = outageid;
	}

	public String getCategoryname() {
		return this.categoryname;
	}

	public void setCategoryname(String categoryname) {
		this.categoryname = categoryname;
	}

	public long getChildnodeid() {
		return this.childnodeid;
	}

	public void setChildnodeid(long childnodeid) {
		this.childnodeid = childnodeid;
	}

	public String getChildnode() {
		return this.childnode;
	}

	public void setChildnode(String childnode) {
		this.childnode = childnode;
	}

	public String getServicename() {
		return this.servicename;
	}

	public void setServicename(String servicename) {
		this.servicename = servicename;
	}

	public String getDowntime() {
		return this.downtime;
	}

	public void setDowntime(String downtime) {
		this.downtime = downtime;
	}

	public String getSeveritystatus() {
		return this.severitystatus;
	}

	public void setSeveritystatus(String severitystatus) {
		this.severitystatus = severitystatus;
	}

	public String getSeverity() {
		return this.severity;
	}

	public void setSeverity(String severity) {
		this.severity = severity;
	}

	public String getRlucode() {
		return this.rlucode;
	}

	public void setRlucode(String rlucode) {
		this.rlucode = rlucode;
	}

	public String getRludescription() {
		return this.rludescription;
	}

	public void setRludescription(String rludescription) {
		this.rludescription = rludescription;
	}

	/**
	 * Counts unread alerts for the login across node outages, slot outages, custom alerts and
	 * syslog alerts, optionally limited to one rlu code. Status holds the count and data holds the
	 * banner text.
	 */
	public ActionInfo getfaultyDeviceCount (Connection dbConnection, String loginid, String rluCode) {
		
		ActionInfo _ret = new ActionInfo();
		int cnt = 0;
		ResultSet userData = null;
		PreparedStatement query = null;
		String _message = "";
		boolean showbanner = false;
		String qry = "";
		
		// Only the newest config row (highest id) counts. A NULL flag reads as false, and with no
		// row or a failed query the banner stays off.
		qry = "select coalesce(shownmsalertsbanner,false) shownmsalertsbanner from coralnms.m_systemconfig order by id desc limit 1;";
		
	    try {
	        query = dbConnection.prepareStatement(qry);
	        userData = query.executeQuery();
	        while(userData.next()) {
	        	showbanner = userData.getBoolean("shownmsalertsbanner");
	        }
	    } catch (Exception exception) {
			logger.error("Exception in getting shownmsalertsbanner :- " + exception, exception);
			showbanner = false;
		}
	    userData = null;
	    query = null;
	    
		String sql = "";
		// Category severity picks a colour code inside the derived table, but the outer select
		// uses only MESSAGE. Those extra columns therefore never change the count or the text.
		sql = "SELECT (A.NODEID || ' : ' || A.NODELABEL) MESSAGE FROM \r\n" + 
				"(\r\n" + 
				"	SELECT A.CATEGORYNAME,A.NODEID,A.NODELABEL,A.SERVICENAME,A.OUTAGEID,A.DOWNTIME,\r\n" + 
				"	CASE COALESCE(CAT.SEVERITY,0)  	WHEN 7 THEN '#C00' 	WHEN 6 THEN '#F30'\r\n" + 
				"	WHEN 5 THEN '#F90' 	WHEN 4 THEN '#FC0' 	WHEN 3 THEN '#360'\r\n" + 
				"	WHEN 2 THEN '#EEE' 	WHEN 1 THEN '#990' 	ELSE '' END SERVERITYSTATUS\r\n" + 
				"FROM(\r\n" + 
				"	(SELECT\r\n" + 
				"	CAT.CATEGORYNAME,A_1.NODEID,A_1.NODELABEL,NODESTS.SERVICENAME,NODESTS.OUTAGEID::TEXT,NODESTS.DOWNTIME,CATN.CATEGORYID,coalesce(MACINFO.rlucode,'') rlucode\r\n" + 
				"	FROM NODE A_1 \r\n" + 
				"	JOIN CORALNMS.M_NODEINFORMATION MACINFO ON A_1.NODEID = MACINFO.NODEID\r\n" + 
				"	LEFT JOIN CORALNMS.LINKCATEGORY CATN ON A_1.NODEID = CATN.NODEID\r\n" + 
				"	LEFT JOIN CATEGORIES CAT ON CATN.CATEGORYID = CAT.CATEGORYID\r\n" + 
				"	LEFT JOIN ASSETS ASSET ON A_1.NODEID = ASSET.NODEID\r\n" + 
				"	LEFT JOIN CORALNMS.M_NODERELATION NODEREL ON A_1.NODEID = NODEREL.NODEID AND NODEREL.DESCRIPTION::TEXT = 'NETWORK'::TEXT\r\n" + 
				"	INNER JOIN CORALNMS.VIEW_GETNODESTATUS NODESTS ON CATN.CATEGORYID = NODESTS.CATEGORYID AND A_1.NODEID = NODESTS.NODEID\r\n" + 
				"	CROSS JOIN CORALNMS.M_LOCATIONS LOC\r\n" + 
				"	LEFT JOIN CORALNMS.T_OUTAGESALERTREAD OUTREAD ON NODESTS.OUTAGEID = OUTREAD.OUTAGEID AND OUTREAD.CREATEDBY = ?\r\n" + 
				"	WHERE COALESCE(OUTREAD.ID,0) = 0 AND COALESCE(A_1.NODEID, 0) <> 0 \r\n" + 
				"	AND COALESCE(NODEREL.INGROUP, ''::BPCHAR) <> 'Y'::BPCHAR AND LOC.ISPRIMARY::TEXT = 'Y'::TEXT \r\n" + 
				"	AND COALESCE(ASSET.ADMIN, '0'::TEXT) <> '-1'::TEXT)\r\n" + 
				"UNION ALL \r\n" + 
				"	(SELECT DISTINCT \r\n" + 
				"	CAT.CATEGORYNAME,A_1.NODEID,A_1.NODELABEL || ' / Slot:' || COALESCE(NODESTS.Slot,'0') NODELABEL ,NODESTS.SERVICE SERVICENAME,(NODESTS.OUTAGEID || ':' || coalesce(sms.id::text,'')) OUTAGEID,NODESTS.DOWNTIME,CATN.CATEGORYID,coalesce(MACINFO.rlucode,'') rlucode\r\n" + 
				"	FROM NODE A_1 \r\n" + 
				"	JOIN CORALNMS.M_NODEINFORMATION MACINFO ON A_1.NODEID = MACINFO.NODEID\r\n" + 
				"	LEFT JOIN CORALNMS.LINKCATEGORY CATN ON A_1.NODEID = CATN.NODEID\r\n" + 
				"	LEFT JOIN CATEGORIES CAT ON CATN.CATEGORYID = CAT.CATEGORYID\r\n" + 
				"	LEFT JOIN ASSETS ASSET ON A_1.NODEID = ASSET.NODEID\r\n" + 
				"	LEFT JOIN CORALNMS.M_NODERELATION NODEREL ON A_1.NODEID = NODEREL.NODEID AND NODEREL.DESCRIPTION::TEXT = 'NETWORK'::TEXT\r\n" + 
				"	INNER JOIN CORALNMS.VIEW_GETPRISTATUSFORALTERS NODESTS ON A_1.NODEID = NODESTS.NODEID\r\n" + 
				"	CROSS JOIN CORALNMS.M_LOCATIONS LOC\r\n" + 
				"	LEFT join coralnms.m_alertdetails sms on NODESTS.outageid = sms.outageid and sms.alertclosed = 'f'\r\n" + 
				"	LEFT JOIN CORALNMS.T_OUTAGESALERTREADCUSTOM OUTREAD ON (NODESTS.OUTAGEID || ':' || sms.id::text) = OUTREAD.OUTAGEID AND OUTREAD.CREATEDBY = ?\r\n" + 
				"	WHERE COALESCE(OUTREAD.ID,0) = 0 AND COALESCE(A_1.NODEID, 0) <> 0 \r\n" + 
				"	AND COALESCE(NODEREL.INGROUP, ''::BPCHAR) <> 'Y'::BPCHAR \r\n" + 
				"	AND LOC.ISPRIMARY::TEXT = 'Y'::TEXT AND COALESCE(ASSET.ADMIN, '0'::TEXT) <> '-1'::TEXT)\r\n" + 
				"UNION ALL\r\n" + 
				"	(SELECT A.CATEGORYNAME,A.NODEID,A.Message NODELABEL ,A.SERVICENAME,(A.OUTAGEID || ':' || sms.id::text) OUTAGEID, A.DOWNTIME,A.CATEGORYID,coalesce(a.rlucode,'') rlucode\r\n" + 
				"	from coralnms.view_getcustomalertstotaldata A\r\n" + 
				"	inner join coralnms.m_alertdetails sms on a.outageid = sms.outageid and sms.alertclosed = 'f'\r\n" + 
				"	LEFT JOIN CORALNMS.T_OUTAGESALERTREADCUSTOM OUTREAD ON (A.OUTAGEID || ':' || sms.id::text) = OUTREAD.OUTAGEID AND OUTREAD.CREATEDBY = ?\r\n" + 
				"	WHERE COALESCE(OUTREAD.ID,0) = 0) \r\n" + 
				"UNION ALL\r\n" + 
				"	(SELECT A.CATEGORYNAME,A.NODEID,A.Message NODELABEL ,A.SERVICENAME,(A.OUTAGEID || ':' || sms.id::text) OUTAGEID, A.DOWNTIME,A.CATEGORYID,coalesce(a.rlucode,'') rlucode\r\n" + 
				"	from coralnms.view_getsyslogalertsdata A\r\n" + 
				"	inner join coralnms.m_alertdetails sms on a.outageid = sms.outageid and sms.alertclosed = 'f'\r\n" + 
				"	LEFT JOIN CORALNMS.T_OUTAGESALERTREADCUSTOM OUTREAD ON (A.OUTAGEID || ':' || sms.id::text) = OUTREAD.OUTAGEID AND OUTREAD.CREATEDBY = ?\r\n" + 
				"	WHERE COALESCE(OUTREAD.ID,0) = 0)\r\n" + 
				")A\r\n" + 
				"LEFT JOIN CATEGORIES CAT ON A.CATEGORYID = CAT.CATEGORYID\r\n" + 
				"WHERE (COALESCE(A.CATEGORYID,0) = 0 OR COALESCE(CAT.GENERATEALERTS,TRUE) = TRUE)\r\n";
		// An empty rluCode means no filter. A null one throws here, before anything is prepared,
		// and the exception leaves this method.
		if(!rluCode.isEmpty())
			sql = sql + " AND coalesce(a.rlucode,'') = ?\r\n";
		// Closes the derived table opened right after FROM in the outer select. It must come after
		// the optional rlu filter so that filter stays inside it.
		sql = sql + " )A";
		
		try {
			query = dbConnection.prepareStatement(sql);
		    // The first four placeholders take the login id, one per UNION ALL branch in order.
		    // The optional rlu code is always the fifth because its filter is appended after all
		    // branches.
		    query.setString(1, loginid);
		    query.setString(2, loginid);
		    query.setString(3, loginid);
		    query.setString(4, loginid);
			if(!rluCode.isEmpty())
				query.setString(5, rluCode);
		    userData = query.executeQuery();
		    while(userData.next()) {
		    	// Each row adds "nodeid : label | ", so two rows give e.g. "12 : sw1 | 15 : sw2 |
		    	// " with a trailing separator.
		    	_message = _message + userData.getString("MESSAGE");
		    	_message = _message + " | ";
		    	cnt++;
			}
		    // Banner disabled: only the count is reported
		    if (!showbanner) {
		    	// The marker is set even when no rows were found, so an empty string is returned
		    	// only with the banner on.
		    	_message = "--XX--";
		    }
		    _ret.setStatus(cnt);
		    _ret.setData(_message);
		} catch (Exception exception) {
			logger.error("Exception in getfaultyDeviceCount:- " + exception, exception);
			// On failure the count is 0 and the data text is never set, so status alone cannot
			// tell an error from no unread alerts.
			_ret.setStatus(0);
		} finally {
			if (query != null)
				try {
					query.close();
				} catch (SQLException e) {
					e.printStackTrace();
				}
		}
		return _ret;
	}
	
	/**
	 * Asks the database function for pending SMS text for the login and queues it through the
	 * switch database connection. Returns 0 on a normal run and 1 on an exception.
	 */
	public int isSMSTextGenerated(Connection dbConnection, String loginid, Connection switchdbConnection) {
		int ret = 1;
		int epoch = 0;
		String smstext = "";
		String alertsmsurl = "";
		ResultSet userData = null;
		PreparedStatement query = null;
		String sql = "select __epoch,__smstext,__alertsmsurl from coralnms.fn_generatesmstext(?)";
		try {
			query = dbConnection.prepareStatement(sql);
	        query.setString(1, loginid);
	        logger.info("Execute Query:- " + sql);
			userData = query.executeQuery();
			while (userData.next()) {
				epoch = userData.getInt("__epoch");
				smstext = userData.getString("__smstext");
				alertsmsurl = userData.getString("__alertsmsurl");
			}
			// Only the last row returned by the function is used. SMS rows are generated only when
			// epoch is positive and both text and URL are longer than 10 characters. A null text
			// or URL throws and yields 1.
			if (epoch > 0 && smstext.length() > 10 && alertsmsurl.length() > 10)
				ret = generateSMS(switchdbConnection, epoch, smstext, alertsmsurl);
			// Any run that reaches this line returns 0, whatever generateSMS returned. 1 comes
			// back only when the query or generateSMS throws.
			ret = 0;
		} catch (Exception exception) {
			logger.error("Exception in isSMSTextGenerated :- " + exception);
			exception.printStackTrace();
			ret = 1;
		}
		return ret;
	}

	/**
	 * Queues the SMS text for every active receiver on the switch database.
	 */
	public int generateSMS(Connection switchdbConnection, int epoch, String smstext, String alertsmsurl) {
		int cnt = 1;
		PreparedStatement query = null;
		// Inserts one row per active receiver. The left join skips any receiver that already has
		// an 'alert' row with this epoch as access code, so repeating the call for the same epoch
		// adds nothing for those receivers. The epoch is bound twice, as the access code and for
		// that duplicate check.
		String sql = "insert into  pbx.smsdetails(createdon,cli,accesscode,codetype,smstext,destination,smsurl) "
				+ "select  now() createdon,'alert' cli, ? accesscode, '' codetype, ? , destinationnumber, ? from m_alertsmsreceivers a "
				+ "left join pbx.smsdetails b on b.cli = 'alert' and b.accesscode::integer  = ? and b.destination::numeric = a.destinationnumber "
				+ "where active = true and coalesce(b.id,0) = 0";
		try {
			query = switchdbConnection.prepareStatement(sql);
	        query.setInt(1, epoch);
	        query.setString(2, smstext);
	        query.setString(3, alertsmsurl);
	        query.setInt(4, epoch);
	        logger.info("Execute Query:- " + sql);
	        query.execute();
	        // 0 means the insert ran, including when it inserted no rows. 1 means it threw.
	        cnt = 0;
		} catch (Exception exception) {
			logger.error("Exception in generateSMS :- " + exception);
			exception.printStackTrace();
		}
		return cnt;
	}

	/**
	 * Returns the unread alerts for the login, each with a colour and a severity label, optionally
	 * filtered by rlu code. On an SQL error the rows read so far are returned, possibly none.
	 */
	public ArrayList<alertDetails> getalertDetails (Connection dbConnection, String loginid, String rluCode) {

		ArrayList<alertDetails> _alertDetails = new ArrayList<alertDetails>();
		ResultSet userData = null;
		PreparedStatement query = null;
		
		// A per-service severity (severityid, non-zero only in the node and slot branches) wins
		// over the category severity. Custom and syslog rows carry 0 and so fall back to the
		// category. Example: severityid 0 with category severity 5 gives '#F90' and 'Minor (5)';
		// severityid 7 gives '#FF0000' and 'Critical (7)' whatever the category says.
		String sql = "Select \r\n" + 
				"A.CATEGORYNAME,A.NODEID,A.NODELABEL,A.SERVICENAME,A.OUTAGEID,A.DOWNTIME,A.rlucode,\r\n" + 
				"Case When coalesce(ServiceSERVERITYSTATUS,'') = '' then a.SERVERITYSTATUS else a.ServiceSERVERITYSTATUS end as SERVERITYSTATUS,\r\n" + 
				"Case When coalesce(Serviceseverity,'') = '' then a.severity else a.Serviceseverity end as severity\r\n" + 
				"From\r\n" + 
				"(\r\n" + 
				"	SELECT \r\n" + 
				"	A.CATEGORYNAME,A.NODEID,(A.NODELABEL || ' is down') as NODELABEL,\r\n" + 
				"	case when coalesce(A.SERVICENAME,'') = 'ICMP' then (A.SERVICENAME || ' - ' || 'Communication Failure') else A.SERVICENAME end as SERVICENAME,\r\n" + 
				"	A.OUTAGEID,A.DOWNTIME,rlucode,A.severityid,CAT.SEVERITY as catSEVERITY,\r\n" + 
				"	CASE COALESCE(CAT.SEVERITY,0)   	\r\n" + 
				"		WHEN 7 THEN '#FF0000'  	\r\n" + 
				"		WHEN 6 THEN '#87CEEB'\r\n" + 
				"		WHEN 5 THEN '#F90'  	\r\n" + 
				"		WHEN 4 THEN '#FFC0CB'  	\r\n" + 
				"		WHEN 3 THEN '#360'\r\n" + 
				"		WHEN 2 THEN '#EEE'  	\r\n" + 
				"		WHEN 1 THEN '#990'  	\r\n" + 
				"		ELSE ''  END SERVERITYSTATUS,\r\n" + 
				"	CASE COALESCE(CAT.SEVERITY,0)   	\r\n" + 
				"		WHEN 7 THEN 'Critical (7)'\r\n" + 
				"		WHEN 6 THEN 'Major (6)'  	\r\n" + 
				"		WHEN 5 THEN 'Minor (5)'\r\n" + 
				"		WHEN 4 THEN 'Warning (4)'  	\r\n" + 
				"		WHEN 3 THEN 'Normal (3)'\r\n" + 
				"		WHEN 2 THEN 'Cleared (2)'  	\r\n" + 
				"		WHEN 1 THEN 'Indeterminate (1)'  	\r\n" + 
				"		ELSE '' END severity,\r\n" + 
				"	CASE COALESCE(A.severityid,0)   	\r\n" + 
				"		WHEN 7 THEN '#FF0000'  	\r\n" + 
				"		WHEN 6 THEN '#87CEEB'\r\n" + 
				"		WHEN 5 THEN '#F90'  	\r\n" + 
				"		WHEN 4 THEN '#FFC0CB'  	\r\n" + 
				"		WHEN 3 THEN '#360'\r\n" + 
				"		WHEN 2 THEN '#EEE'  	\r\n" + 
				"		WHEN 1 THEN '#990'  	\r\n" + 
				"		ELSE ''  END ServiceSERVERITYSTATUS,\r\n" + 
				"	CASE COALESCE(A.severityid,0)   	\r\n" + 
				"		WHEN 7 THEN 'Critical (7)'\r\n" + 
				"		WHEN 6 THEN 'Major (6)'  	\r\n" + 
				"		WHEN 5 THEN 'Minor (5)'\r\n" + 
				"		WHEN 4 THEN 'Warning (4)'  	\r\n" + 
				"		WHEN 3 THEN 'Normal (3)'\r\n" + 
				"		WHEN 2 THEN 'Cleared (2)'  	\r\n" + 
				"		WHEN 1 THEN 'Indeterminate (1)'  	\r\n" + 
				"		ELSE '' END Serviceseverity  	\r\n" + 
				"	FROM(  \r\n" + 
				"		(SELECT\r\n" + 
				"		CAT.CATEGORYNAME,A_1.NODEID,A_1.NODELABEL,NODESTS.SERVICENAME,NODESTS.OUTAGEID::TEXT,NODESTS.DOWNTIME,CATN.CATEGORYID,coalesce(MACINFO.rlucode,'') rlucode,coalesce(NODESTS.severity,0) severityid\r\n" + 
				"		FROM NODE A_1  \r\n" + 
				"		JOIN CORALNMS.M_NODEINFORMATION MACINFO ON A_1.NODEID = MACINFO.NODEID\r\n" + 
				"		LEFT JOIN CORALNMS.LINKCATEGORY CATN ON A_1.NODEID = CATN.NODEID\r\n" + 
				"		LEFT JOIN CATEGORIES CAT ON CATN.CATEGORYID = CAT.CATEGORYID\r\n" + 
				"		LEFT JOIN ASSETS ASSET ON A_1.NODEID = ASSET.NODEID\r\n" + 
				"		LEFT JOIN CORALNMS.M_NODERELATION NODEREL ON A_1.NODEID = NODEREL.NODEID AND NODEREL.DESCRIPTION::TEXT = 'NETWORK'::TEXT\r\n" + 
				"		INNER JOIN CORALNMS.VIEW_GETNODESTATUS NODESTS ON CATN.CATEGORYID = NODESTS.CATEGORYID AND A_1.NODEID = NODESTS.NODEID\r\n" + 
				"		CROSS JOIN CORALNMS.M_LOCATIONS LOC\r\n" + 
				"		LEFT JOIN CORALNMS.T_OUTAGESALERTREAD OUTREAD ON NODESTS.OUTAGEID = OUTREAD.OUTAGEID AND OUTREAD.CREATEDBY = ?\r\n" + 
				"		WHERE COALESCE(OUTREAD.ID,0) = 0 AND COALESCE(A_1.NODEID, 0) <> 0 AND COALESCE(NODEREL.INGROUP, ''::BPCHAR) <> 'Y'::BPCHAR AND LOC.ISPRIMARY::TEXT = 'Y'::TEXT AND COALESCE(ASSET.ADMIN, '0'::TEXT) <> '-1'::TEXT)\r\n" + 
				"		UNION ALL  \r\n" + 
				"		(SELECT DISTINCT \r\n" + 
				"		CAT.CATEGORYNAME,A_1.NODEID,A_1.NODELABEL || ' / Slot:' || COALESCE(NODESTS.Slot,'0') NODELABEL ,NODESTS.SERVICE SERVICENAME,(NODESTS.OUTAGEID || ':' || coalesce(sms.id::text,'')) OUTAGEID,NODESTS.DOWNTIME,CATN.CATEGORYID,coalesce(MACINFO.rlucode,'') rlucode,coalesce(NODESTS.severity,0) severityid\r\n" + 
				"		FROM NODE A_1  JOIN CORALNMS.M_NODEINFORMATION MACINFO ON A_1.NODEID = MACINFO.NODEID\r\n" + 
				"		LEFT JOIN CORALNMS.LINKCATEGORY CATN ON A_1.NODEID = CATN.NODEID\r\n" + 
				"		LEFT JOIN CATEGORIES CAT ON CATN.CATEGORYID = CAT.CATEGORYID\r\n" + 
				"		LEFT JOIN ASSETS ASSET ON A_1.NODEID = ASSET.NODEID\r\n" + 
				"		LEFT JOIN CORALNMS.M_NODERELATION NODEREL ON A_1.NODEID = NODEREL.NODEID AND NODEREL.DESCRIPTION::TEXT = 'NETWORK'::TEXT\r\n" + 
				"		INNER JOIN CORALNMS.VIEW_GETPRISTATUSFORALTERS NODESTS ON A_1.NODEID = NODESTS.NODEID\r\n" + 
				"		CROSS JOIN CORALNMS.M_LOCATIONS LOC\r\n" + 
				"		left join coralnms.m_alertdetails sms on NODESTS.outageid = sms.outageid and sms.alertclosed = 'f'\r\n" + 
				"		LEFT JOIN CORALNMS.T_OUTAGESALERTREADCUSTOM OUTREAD ON (NODESTS.OUTAGEID || ':' || sms.id::text) = OUTREAD.OUTAGEID AND OUTREAD.CREATEDBY = ?\r\n" + 
				"		WHERE COALESCE(OUTREAD.ID,0) = 0 AND COALESCE(A_1.NODEID, 0) <> 0 AND COALESCE(NODEREL.INGROUP, ''::BPCHAR) <> 'Y'::BPCHAR AND LOC.ISPRIMARY::TEXT = 'Y'::TEXT AND COALESCE(ASSET.ADMIN, '0'::TEXT) <> '-1'::TEXT)\r\n" + 
				"		UNION ALL\r\n" + 
				"		(SELECT A.CATEGORYNAME,A.NODEID,A.Message NODELABEL ,A.SERVICENAME,(A.OUTAGEID || ':' || sms.id::text) OUTAGEID, A.DOWNTIME,A.CATEGORYID,coalesce(a.rlucode,'') rlucode,0\r\n" + 
				"		from coralnms.view_getcustomalertstotaldata A\r\n" + 
				"		inner join coralnms.m_alertdetails sms on a.outageid = sms.outageid and sms.alertclosed = 'f'\r\n" + 
				"		LEFT JOIN CORALNMS.T_OUTAGESALERTREADCUSTOM OUTREAD ON (A.OUTAGEID || ':' || sms.id::text) = OUTREAD.OUTAGEID AND OUTREAD.CREATEDBY = ?\r\n" + 
				"		WHERE COALESCE(OUTREAD.ID,0) = 0 ORDER BY SMS.ID DESC)  \r\n" + 
				"		UNION ALL\r\n" + 
				"		(SELECT A.CATEGORYNAME,A.NODEID,A.Message NODELABEL ,A.SERVICENAME,(A.OUTAGEID || ':' || sms.id::text) OUTAGEID, A.DOWNTIME,A.CATEGORYID,coalesce(a.rlucode,'') rlucode,0\r\n" + 
				"		from coralnms.view_getsyslogalertsdata A\r\n" + 
				"		inner join coralnms.m_alertdetails sms on a.outageid = sms.outageid and sms.alertclosed = 'f'\r\n" + 
				"		LEFT JOIN CORALNMS.T_OUTAGESALERTREADCUSTOM OUTREAD ON (A.OUTAGEID || ':' || sms.id::text) = OUTREAD.OUTAGEID AND OUTREAD.CREATEDBY = ?\r\n" + 
				"		WHERE COALESCE(OUTREAD.ID,0) = 0 ORDER BY SMS.ID DESC)\r\n" + 
				"	)A\r\n" + 
				"	LEFT JOIN CATEGORIES CAT ON A.CATEGORYID = CAT.CATEGORYID\r\n" + 
				"	WHERE (COALESCE(A.CATEGORYID,0) = 0 OR COALESCE(CAT.GENERATEALERTS,TRUE) = TRUE)\r\n";
		if(!rluCode.isEmpty())
			sql = sql + " AND coalesce(a.rlucode,'') = ?\r\n";
			
		sql = sql + ")A	";
		// Sorts by service severity, then category severity, then downtime, all descending, with
		// missing severities sorting as 0.
		sql = sql + " ORDER BY COALESCE(a.severityid,0) desc,COALESCE(a.catSEVERITY,0) desc,A.downtime DESC;";
		try {
			query = dbConnection.prepareStatement(sql);
		    // Same binding order as the count query: the login id for each of the four branches,
		    // then the rlu code as the fifth parameter only when its filter was appended.
		    query.setString(1, loginid);
		    query.setString(2, loginid);
		    query.setString(3, loginid);
		    query.setString(4, loginid);
			if(!rluCode.isEmpty())
				query.setString(5, rluCode);
			userData = query.executeQuery();
			while(userData.next()) {
				alertDetails returnValue = new alertDetails();
				returnValue.setOutageid(userData.getString("outageid"));
				returnValue.setCategoryname(userData.getString("categoryname"));
				// getLong yields 0 for a NULL node id.
				returnValue.setChildnodeid(userData.getLong("nodeid"));
				returnValue.setChildnode(userData.getString("nodelabel"));
				returnValue.setServicename(userData.getString("servicename"));
				returnValue.setDowntime(userData.getString("downtime"));
				// The SQL alias is spelled SERVERITYSTATUS, and this lookup must keep that exact
				// spelling.
				returnValue.setSeveritystatus(userData.getString("SERVERITYSTATUS"));
				returnValue.setSeverity(userData.getString("severity"));
				// JDBC matches column labels case-insensitively, so "rluCode" finds the rlucode
				// column.
				returnValue.setRlucode(userData.getString("rluCode"));
				_alertDetails.add(returnValue);
			}
		} catch (SQLException e) {
			logger.error("Exception in getalertDetails :- " + e);
			e.printStackTrace();
		} finally {
			try {
				if (userData != null)
					userData.close();
				if (query != null)
					query.close();
			} catch (SQLException e) {
				logger.error("Exception in Close Connection getalertDetails:- " + e);
				e.printStackTrace();
			}
		}
		return _alertDetails;
	}
	
	/**
	 * Marks alerts as read for the login by copying the currently unread ones into the read
	 * tables. Plain outages go into t_outagesalertread; slot, custom and syslog alerts go into
	 * t_outagesalertreadcustom.
	 */
	public ActionInfo markAlertsAsRead(Connection dbConnection, String loginid, String outageid) {
		ActionInfo _actioninfo = new ActionInfo();
		PreparedStatement statement = null;
		
		String sql = "INSERT INTO coralnms.t_outagesalertread"
				+ "(createdby,nodeid,outageid) "
				+ "SELECT ?,"
				+ "A_1.NODEID,NODESTS.OUTAGEID "
				+ "FROM NODE A_1 "
				+ "JOIN CORALNMS.M_NODEINFORMATION MACINFO ON A_1.NODEID = MACINFO.NODEID "
				+ "LEFT JOIN CORALNMS.LINKCATEGORY CATN ON A_1.NODEID = CATN.NODEID "
				+ "LEFT JOIN CATEGORIES CAT ON CATN.CATEGORYID = CAT.CATEGORYID "
				+ "LEFT JOIN ASSETS ASSET ON A_1.NODEID = ASSET.NODEID "
				+ "LEFT JOIN CORALNMS.M_NODERELATION NODEREL ON A_1.NODEID = NODEREL.NODEID AND NODEREL.DESCRIPTION::TEXT = 'NETWORK'::TEXT "
				+ "INNER JOIN CORALNMS.VIEW_GETNODESTATUS NODESTS ON CATN.CATEGORYID = NODESTS.CATEGORYID AND A_1.NODEID = NODESTS.NODEID "
				+ "CROSS JOIN CORALNMS.M_LOCATIONS LOC "
				+ "LEFT JOIN CORALNMS.T_OUTAGESALERTREAD OUTREAD ON NODESTS.OUTAGEID = OUTREAD.OUTAGEID AND OUTREAD.CREATEDBY = ? "
				+ "WHERE coalesce(OUTREAD.ID,0) = 0 "
				+ "AND COALESCE(A_1.NODEID, 0) <> 0 "
				+ "AND COALESCE(NODEREL.INGROUP, ''::BPCHAR) <> 'Y'::BPCHAR "
				+ "AND LOC.ISPRIMARY::TEXT = 'Y'::TEXT "
				+ "AND COALESCE(ASSET.ADMIN, '0'::TEXT) <> '-1'::TEXT";
		// An empty outageid marks every unread outage as read, while a non-empty one narrows each
		// of the four inserts to that single key. A null outageid throws before any insert runs.
		if(!outageid.isEmpty())
			sql = sql + " and NODESTS.OUTAGEID::text = ?";
		
		try {
			statement = dbConnection.prepareStatement(sql);
	        statement.setString(1, loginid);
	        statement.setString(2, loginid);
	        if(!outageid.isEmpty())
	        	statement.setString(3, outageid);
	        statement.execute();
	        logger.info("Execute Query t_outagesalertread :- " + sql);
	        _actioninfo.setStatus(0);
			_actioninfo.setMessage("Success");
			statement.close();
		} catch (Exception exception) {
			logger.error("Exception in markAlertsAsRead :- " + exception);
			exception.printStackTrace();
			_actioninfo.setStatus(1);
			_actioninfo.setMessage(exception.getMessage());
		}
		
		sql = "";
		// Rows in the custom read table are keyed by outage id and alert id joined with a colon,
		// e.g. outage 42 with alert row 7 becomes "42:7". A non-empty outageid argument must use
		// that form to match here and in the two inserts below.
		sql = "INSERT INTO coralnms.t_outagesalertreadcustom"
				+ "(createdby,nodeid,outageid) "
				+ "SELECT ?,"
				+ "A_1.NODEID,(NODESTS.OUTAGEID || ':' || sms.id::text) OUTAGEID "
				+ "FROM NODE A_1 "
				+ "JOIN CORALNMS.M_NODEINFORMATION MACINFO ON A_1.NODEID = MACINFO.NODEID "
				+ "LEFT JOIN CORALNMS.LINKCATEGORY CATN ON A_1.NODEID = CATN.NODEID "
				+ "LEFT JOIN CATEGORIES CAT ON CATN.CATEGORYID = CAT.CATEGORYID "
				+ "LEFT JOIN ASSETS ASSET ON A_1.NODEID = ASSET.NODEID "
				+ "LEFT JOIN CORALNMS.M_NODERELATION NODEREL ON A_1.NODEID = NODEREL.NODEID AND NODEREL.DESCRIPTION::TEXT = 'NETWORK'::TEXT "
				+ "INNER JOIN CORALNMS.view_getpristatusforalters NODESTS ON A_1.NODEID = NODESTS.NODEID "
				+ "CROSS JOIN CORALNMS.M_LOCATIONS LOC "
				+ "inner join coralnms.m_alertdetails sms on NODESTS.outageid = sms.outageid and sms.alertclosed = 'f' "
				+ "LEFT JOIN CORALNMS.t_outagesalertreadcustom OUTREAD ON (NODESTS.OUTAGEID || ':' || coalesce(sms.id::text,'')) = OUTREAD.OUTAGEID AND OUTREAD.CREATEDBY = ? "
				+ "WHERE coalesce(OUTREAD.ID,0) = 0 "
				+ "AND COALESCE(A_1.NODEID, 0) <> 0 "
				+ "AND COALESCE(NODEREL.INGROUP, ''::BPCHAR) <> 'Y'::BPCHAR "
				+ "AND LOC.ISPRIMARY::TEXT = 'Y'::TEXT "
				+ "AND COALESCE(ASSET.ADMIN, '0'::TEXT) <> '-1'::TEXT";
		if(!outageid.isEmpty())
			sql = sql + " and  (NODESTS.OUTAGEID || ':' || coalesce(sms.id::text,'')) = ?";
		
		try {
			statement = dbConnection.prepareStatement(sql);
	        statement.setString(1, loginid);
	        statement.setString(2, loginid);
	        if(!outageid.isEmpty())
	        	statement.setString(3, outageid);
	        statement.execute();
	        logger.info("Execute Query t_outagesalertreadcustom :- " + sql);
	        _actioninfo.setStatus(0);
			_actioninfo.setMessage("Success");
			statement.close();
		} catch (Exception exception) {
			logger.error("Exception in markAlertsAsRead :- " + exception);
			exception.printStackTrace();
			_actioninfo.setStatus(1);
			_actioninfo.setMessage(exception.getMessage());
		}
		
		sql = "";
		sql = "INSERT INTO coralnms.t_outagesalertreadcustom"
				+ "(createdby,nodeid,outageid) "
				+ "SELECT ?,"
				+ "A.NODEID,(A.OUTAGEID || ':' || coalesce(sms.id::text,'')) OUTAGEID "
				+ "FROM coralnms.view_getcustomalertsdata A "
				+ "inner join coralnms.m_alertdetails sms on a.outageid = sms.outageid and sms.alertclosed = 'f' "
				+ "LEFT JOIN CORALNMS.t_outagesalertreadcustom OUTREAD ON (A.OUTAGEID || ':' || coalesce(sms.id::text,'')) = OUTREAD.OUTAGEID AND OUTREAD.CREATEDBY = ? "
				+ "WHERE coalesce(OUTREAD.ID,0) = 0 ";
		if(!outageid.isEmpty())
			sql = sql + " and (A.OUTAGEID || ':' || coalesce(sms.id::text,'')) = ?";
		
		try {
			statement = dbConnection.prepareStatement(sql);
	        statement.setString(1, loginid);
	        statement.setString(2, loginid);
	        if(!outageid.isEmpty())
	        	statement.setString(3, outageid);
	        statement.execute();
	        logger.info("Execute Query For Custom Alerts t_outagesalertreadcustom :- " + sql);
	        _actioninfo.setStatus(0);
			_actioninfo.setMessage("Success");
			statement.close();
		} catch (Exception exception) {
			logger.error("Exception in markAlertsAsRead Custom Alerts :- " + exception);
			exception.printStackTrace();
			_actioninfo.setStatus(1);
			_actioninfo.setMessage(exception.getMessage());
		}
		
		sql = "";
		sql = "INSERT INTO coralnms.t_outagesalertreadcustom"
				+ "(createdby,nodeid,outageid) "
				+ "SELECT ?,"
				+ "A.NODEID,(A.OUTAGEID || ':' || coalesce(sms.id::text,'')) OUTAGEID "
				+ "FROM coralnms.view_getsyslogalertsdata A "
				+ "inner join coralnms.m_alertdetails sms on a.outageid = sms.outageid and sms.alertclosed = 'f' "
				+ "LEFT JOIN CORALNMS.t_outagesalertreadcustom OUTREAD ON (A.OUTAGEID || ':' || coalesce(sms.id::text,'')) = OUTREAD.OUTAGEID AND OUTREAD.CREATEDBY = ? "
				+ "WHERE coalesce(OUTREAD.ID,0) = 0 ";
		if(!outageid.isEmpty())
			sql = sql + " and (A.OUTAGEID || ':' || coalesce(sms.id::text,'')) = ?";
		
		try {
			statement = dbConnection.prepareStatement(sql);
	        statement.setString(1, loginid);
	        statement.setString(2, loginid);
	        if(!outageid.isEmpty())
	        	statement.setString(3, outageid);
	        statement.execute();
	        logger.info("Execute Query For Syslog Alerts t_outagesalertreadcustom :- " + sql);
	        _actioninfo.setStatus(0);
			_actioninfo.setMessage("Success");
			statement.close();
		} catch (Exception exception) {
			logger.error("Exception in markAlertsAsRead Syslog Alerts :- " + exception);
			exception.printStackTrace();
			_actioninfo.setStatus(1);
			_actioninfo.setMessage(exception.getMessage());
		}
		// Each of the four inserts sets the status on its own, so the result reflects only the
		// last one. An earlier failure followed by a later success still returns 0 with "Success".
		return _actioninfo;
	}
	
}
