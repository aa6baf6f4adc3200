/*
 * RowMapper that fills a rowpendingcomplaint from twelve columns. Besides the complaint details,
 * it reads where the complaint is pending, when it was assigned, agent remarks, and location with
 * latitude and longitude.
 */
package com.welrozo.web.app.complaint;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.jdbc.core.RowMapper;

public class cursorpendingcomplaint implements RowMapper<rowpendingcomplaint>{

    @Override
    public rowpendingcomplaint mapRow(ResultSet rs, int i) throws SQLException {
        rowpendingcomplaint row	=	new rowpendingcomplaint();
        row.setComplainttype(rs.getString("complainttype"));
        // getLong returns 0 when complaintno is NULL.
        row.setComplaintno(rs.getLong("complaintno"));
        row.setComplainttime(rs.getString("complainttime"));
        row.setExt(rs.getString("ext"));
        row.setComplaintdesc(rs.getString("complaintdesc"));
        row.setCurrentstatus(rs.getString("currentstatus"));
        row.setPendingat(rs.getString("pendingat"));
        row.setAssignedon(rs.getString("assignedon"));
        row.setAgentremarks(rs.getString("agentremarks"));
        // Latitude and longitude are read as strings beside rlulocation.
        row.setRlulocation(rs.getString("rlulocation"));
        row.setLatitude(rs.getString("latitude"));
        row.setLongitude(rs.getString("longitude"));
        return row;
    }
    
}
