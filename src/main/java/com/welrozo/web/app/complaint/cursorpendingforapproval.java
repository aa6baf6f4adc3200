/*
 * RowMapper that fills a rowpendingcomplaint from twelve columns. These include the last remarks
 * and the complaint source, plus location with latitude and longitude.
 */
package com.welrozo.web.app.complaint;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.jdbc.core.RowMapper;

public class cursorpendingforapproval implements RowMapper<rowpendingcomplaint>{

    @Override
    public rowpendingcomplaint mapRow(ResultSet rs, int i) throws SQLException {
        rowpendingcomplaint row	=	new rowpendingcomplaint();
        row.setComplainttype(rs.getString("complainttype"));
        // getLong gives 0 for a NULL complaintno.
        row.setComplaintno(rs.getLong("complaintno"));
        row.setComplainttime(rs.getString("complainttime"));
        row.setExt(rs.getString("ext"));
        row.setComplaintdesc(rs.getString("complaintdesc"));
        row.setCurrentstatus(rs.getString("currentstatus"));
        row.setAgentremarks(rs.getString("agentremarks"));
        row.setLastremarks(rs.getString("lastremarks"));
        // compsource holds the complaint's source as text.
        row.setCompsource(rs.getString("compsource"));
        row.setRlulocation(rs.getString("rlulocation"));
        row.setLatitude(rs.getString("latitude"));
        row.setLongitude(rs.getString("longitude"));
        return row;
    }
    
}
