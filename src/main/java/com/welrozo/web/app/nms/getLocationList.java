/*
 * Loads the primary, enabled locations and holds each one as a bean with id, name, uuid, x and y
 * coordinates, CSS class and background image and its size, all as strings. Constructing any
 * instance reconfigures log4j from nms1log4j.xml on the classpath, and that includes each row
 * object built inside getLocationListData. getLocationListData runs one query on a caller-owned
 * connection and returns a list of new instances. On failure it blanks the fields of the instance
 * it was called on and returns whatever rows were read.
 */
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

public class getLocationList {

    /**
     * Shared by all instances; its output settings come from the most recent
     * Log4jPropertyConfigurator call.
     */
    private static final Logger logger = Logger.getLogger(getLocationList.class);
    /**
     * Each field holds a column value as read by getString, so numbers such as coordinates and
     * image sizes stay text and may be null.
     */
    private String id;
    private String location;
    private String uuid;
    private String xcoord;
    private String ycoord;
    private String cssclass;
    private String bgimage;
    private String bgimagewidth;
    private String bgimageheight;

    public getLocationList() {
        // Runs on every construction, so reading 20 locations triggers 20 further logging
        // reconfigurations.
        Log4jPropertyConfigurator("nms1log4j.xml");
    }

    public static void Log4jPropertyConfigurator(String propertyName) {
        try {
            ClassLoader loader = Thread.currentThread().getContextClassLoader();
            // The context class loader looks for the named file on the classpath; when it is
            // absent, the lookup falls back to nms1log4j.xml, the same name the constructor
            // passes.
            URL url = loader.getResource(propertyName);
            if (url == null) {
                url = loader.getResource("nms1log4j.xml");
            }
            // Any exception here, including both lookups missing, is swallowed, so problems with
            // logging setup do not stop construction.
            DOMConfigurator.configure(url);
        } catch (Exception x) {

        }
    }

    /**
     * Turns an exception's stack trace into a string for logging; if writing it fails, the message
     * of that second exception is returned instead.
     */
    public static String Log4jPrintStackTrace(Exception ex) {
        String _ret = "";
        try {
            StringWriter sw = new StringWriter();
            ex.printStackTrace(new PrintWriter(sw));
            _ret = sw.toString();
        } catch (Exception ee) {
            _ret = ee.getMessage();
        }
        return _ret;
    }

   
    public ArrayList<getLocationList> getLocationListData(Connection dbConnection){
        ArrayList<getLocationList> returnValue = new ArrayList<getLocationList>();
        // Only rows with isprimary = 'Y' and isdisabled other than 't' are kept; under SQL
        // comparison rules a NULL isdisabled also fails the <> test, so such rows are left out.
        String sql = "Select * from coralnms.m_locations where isdisabled <> 't' and isprimary = 'Y';";
        ResultSet userData = null;
                PreparedStatement query = null;
                try {
			query = dbConnection.prepareStatement(sql);
			userData = query.executeQuery();
                        logger.info("Execute Query:- " + sql);
                        while (userData.next()) 
                        {
                            // Each row becomes a fresh instance whose constructor also
                            // reconfigures logging.
                            getLocationList _getLocationList = new getLocationList();
                             _getLocationList.setId(userData.getString("id"));
                            // The locationname column is stored in the location property.
                            _getLocationList.setLocation(userData.getString("locationname"));
                            _getLocationList.setUuid(userData.getString("uuid"));                           
                            _getLocationList.setXcoord(userData.getString("xcoord"));
                            _getLocationList.setYcoord(userData.getString("ycoord"));
                            _getLocationList.setCssclass(userData.getString("cssclass"));
                            _getLocationList.setBgimage(userData.getString("bgimage"));
                            _getLocationList.setBgimagewidth(userData.getString("bgimagewidth"));
                            _getLocationList.setBgimageheight(userData.getString("bgimageheight"));
                            returnValue.add(_getLocationList);
                            
                        }
                } catch (SQLException e) {
                    logger.error("Exception in getLocationListData:- "+ e);
			e.printStackTrace();
                            // These blank the fields of the instance this method was called on,
                            // not any list element; the returned list still holds the rows read
                            // before the error.
                            this.setId ("");                         
                            this.setLocation ("");
                            this.setUuid ("");
                            this.setXcoord ("");
                            this.setYcoord ("");
                            this.setCssclass ("");
                            this.setBgimage ("");
                            this.setBgimagewidth("");
                            this.setUuid("");
                            this.setBgimageheight("");
                            
                           }
        finally
                {
                   try {
				// The statement and result set are closed, but the connection is left to its
				// owner.
				if (userData != null) userData.close();
				if (query != null) query.close();
			} catch (SQLException e)
                   {
                        logger.error("Exception in close connection getLocationListData:- "+ e);
			e.printStackTrace();
			}
                }
        // Never null: an empty list means either no matching rows or a failure before the first
        // row.
        return returnValue;
    }
    /**
     * @return the id
     */
    public String getId() {
        return id;
    }

    /**
     * @param id the id to set
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * @return the uuid
     */
    public String getUuid() {
        return uuid;
    }

    /**
     * @param uuid the uuid to set
     */
    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    /**
     * @return the bgimage
     */
    public String getBgimage() {
        return bgimage;
    }

    /**
     * @param bgimage the bgimage to set
     */
    public void setBgimage(String bgimage) {
        this.bgimage = bgimage;
    }

    /**
     * @return the location
     */
    public String getLocation() {
        return location;
    }

    /**
     * @param location the location to set
     */
    public void setLocation(String location) {
        this.location = location;
    }

    /**
     * @return the xcoord
     */
    public String getXcoord() {
        return xcoord;
    }

    /**
     * @param xcoord the xcoord to set
     */
    public void setXcoord(String xcoord) {
        this.xcoord = xcoord;
    }

    /**
     * @return the ycoord
     */
    public String getYcoord() {
        return ycoord;
    }

    /**
     * @param ycoord the ycoord to set
     */
    public void setYcoord(String ycoord) {
        this.ycoord = ycoord;
    }

    /**
     * @return the cssclass
     */
    public String getCssclass() {
        return cssclass;
    }

    /**
     * @param cssclass the cssclass to set
     */
    public void setCssclass(String cssclass) {
        this.cssclass = cssclass;
    }
    /**
     * @return the bgimagewidth
     */
    public String getBgimagewidth() {
        return bgimagewidth;
    }

    /**
     * @param bgimagewidth the bgimagewidth to set
     */
    public void setBgimagewidth(String bgimagewidth) {
        this.bgimagewidth = bgimagewidth;
    }

    /**
     * @return the bgimageheight
     */
    public String getBgimageheight() {
        return bgimageheight;
    }

    /**
     * @param bgimageheight the bgimageheight to set
     */
    public void setBgimageheight(String bgimageheight) {
        this.bgimageheight = bgimageheight;
    }
    
}
