/*
 * Serves both as one backup-log row and as the loader that reads the whole log. getDatabaselog
 * runs one query on a connection that the caller supplies and owns. It turns each row into a new
 * databaselog with every value as a string, and returns them newest first by id. The endtime field
 * has accessors, but the query leaves it unset because the end time is folded into duration.
 */
package com.welrozo.web.app.nms;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

public class databaselog {
    private String createdby;
    private String backupid;
    private String id;
    private String databackuptype;
    private String status;
    private String createdon;    
    private String endtime;
    private String duration;
    private String size;
    public ArrayList<databaselog> getDatabaselog(Connection dbConnection){
        ArrayList<databaselog> databaselog = new ArrayList<databaselog>();
        // Both timestamps are cast to whole-second precision before subtracting, so duration is
        // interval text such as 00:05:12 rather than raw milliseconds; a NULL endtime makes
        // duration NULL.
        String sql = "SELECT id,createdby,backupid,databackuptype,status,createdon::timestamp(0)"            
            + ",size,(endtime::timestamp(0) - createdon::timestamp(0)) as duration from coralnms.t_databaselog order by id desc";
        ResultSet userData=null;
		PreparedStatement query=null;
		try
		{
			query= dbConnection.prepareStatement(sql);
            userData= query.executeQuery();
            while (userData.next())
			{
				databaselog returnValue = new databaselog();
                returnValue.setId(userData.getString("id"));  
                returnValue.setCreatedby(userData.getString("createdby"));
                returnValue.setBackupid(userData.getString("backupid"));      
                returnValue.setDatabackuptype(userData.getString("databackuptype")); 
                returnValue.setStatus(userData.getString("status"));
                returnValue.setCreatedon(userData.getString("createdon"));   
                returnValue.setSize(userData.getString("size"));
                returnValue.setDuration(userData.getString("duration"));
               
                databaselog.add(returnValue);
            }
			
		} 
		catch (SQLException e) 
		{
		   // On a query failure the error is printed and the rows read so far are returned,
		   // possibly as an empty list, so an empty result does not prove the log is empty.
		   e.printStackTrace();
		}
		finally
		{
			// Only the result set and the statement are closed; the connection stays open for the
			// caller.
			try 
			{
				 if (userData != null) userData.close();
				 if (query != null) query.close();
			}
			catch (SQLException e) 
			{
			    e.printStackTrace();
			}
		}
		
		return databaselog;
	}
    
    public String getCreatedon() {
        return createdon;
    }

    public void setCreatedon(String createdon) {
        this.createdon = createdon;
    }    

    public String getCreatedby() {
        return createdby;
    }

    public void setCreatedby(String createdby) {
        this.createdby = createdby;
    }
    
    public String getDatabackuptype() {
        return databackuptype;
    }    

    public void setDatabackuptype(String databackuptype) {
        this.databackuptype = databackuptype;
    }
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
    
    public String getBackupid() {
        return backupid;
    }

    public void setBackupid(String backupid) {
        this.backupid = backupid;
    }
    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }
    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

   
}
