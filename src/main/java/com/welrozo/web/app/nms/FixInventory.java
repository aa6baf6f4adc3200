/*
 * Records IP and MAC address pairs in coralnms.m_inventorymacs, inserting a pair only when a count
 * query finds no existing row with the same IP and MAC. The caller supplies the database
 * connection and keeps ownership of it; fixInventory closes only its own statements and result
 * set. Status 0 with message Success means the pair is present afterwards, and status 1 with the
 * exception message means some step failed. Each construction reconfigures log4j from
 * nms1log4j.xml.
 */
package com.welrozo.web.app.nms;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.URL;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.apache.log4j.Logger;
import org.apache.log4j.xml.DOMConfigurator;

public class FixInventory extends baseBL {

    private static final Logger logger = Logger.getLogger(FixInventory.class);


    /**
     * Looks the path up on the thread's context class loader and falls back to nms1log4j.xml when
     * it is not found. Any exception, including one caused by both files being absent, is
     * swallowed, leaving logging as it was.
     */
    public static void Log4jPropertyConfigurator(String path) {
        try {
            ClassLoader loader = Thread.currentThread().getContextClassLoader();
            URL url = loader.getResource(path);
            if (url == null) {
                url = loader.getResource("nms1log4j.xml");
            }
            DOMConfigurator.configure(url);
        } catch (Exception e) {

        }
    }

    /**
     * Returns the exception's full stack trace as text, or the message of a secondary exception if
     * writing the trace fails.
     */
    public static String Log4jPrintStackTrace(Exception ex) {
        String r = "";
        try {
            StringWriter sw = new StringWriter();
            ex.printStackTrace(new PrintWriter(sw));
            r = sw.toString();
        } catch (Exception es) {
            r = es.getMessage();
        }
        return r;
    }

    public FixInventory() {
        Log4jPropertyConfigurator("nms1log4j.xml");
    }

    public ActionInfo fixInventory(Connection dbConnection, String ipAddress, String macAddress) {
        ActionInfo _actioninfo = new ActionInfo();

        String queryForSameIdentification = "select count(1) from coralnms.m_inventorymacs where ipaddress = ?::cidr and macaddress = ?";
        String insertQueryForNewIdentification = "insert into coralnms.m_inventorymacs (ipaddress ,macaddress) values (?::cidr ,?)";
        ResultSet result = null;
        PreparedStatement statement = null;
        long countOfMappedValues = 0;
        try {

            statement = dbConnection.prepareStatement(queryForSameIdentification);
            statement.setString(1, ipAddress);
            statement.setString(2, macAddress);
            result = statement.executeQuery();
            logger.info("Execute Query:- "+queryForSameIdentification);
            // count(1) always yields one row, so this reads the count; 0 means the pair is not yet
            // recorded.
            if (result.next()) {
                countOfMappedValues = result.getLong(1);
            }
            result.close();
            statement.close();

            if (countOfMappedValues == 0) {
                statement = dbConnection.prepareStatement(insertQueryForNewIdentification);
                statement.setString(1, ipAddress);
                statement.setString(2, macAddress);
                statement.execute();
            }
            // This line is logged even when the insert was skipped because the pair already
            // existed.
            logger.info("Execute Query:- "+insertQueryForNewIdentification);
            _actioninfo.setStatus(0);
            _actioninfo.setMessage("Success");
            // These repeat the earlier closes when no insert ran; closing an already closed JDBC
            // object has no effect.
            result.close();
            statement.close();
        } catch (Exception exception) {
            logger.error("Exception in fixInventory :- " + exception);
            exception.printStackTrace();
            _actioninfo.setStatus(1);

            _actioninfo.setMessage(exception.getMessage());
        }
        return _actioninfo;

    }
    private tableField ipaddress;
    private tableField macaddress;

    public tableField getIpaddress() {
        return ipaddress;
    }

    public void setIpaddress(tableField ipaddress) {
        this.ipaddress = ipaddress;
    }

    /**
     * The property is exposed as devicemacaddress although it is backed by the macaddress field.
     */
    public tableField getDevicemacaddress() {
        return macaddress;
    }

    public void setDevicemacaddress(tableField macaddress) {
        this.macaddress = macaddress;
    }

}
