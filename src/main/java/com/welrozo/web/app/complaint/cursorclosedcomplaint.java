/*
 * RowMapper that fills a rowpendingcomplaint from ten columns, including closedon and closedby.
 * Fields it does not read, such as pendingat or cdrid, keep whatever defaults a new
 * rowpendingcomplaint has.
 */
package com.welrozo.web.app.complaint;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.jdbc.core.RowMapper;

public class cursorclosedcomplaint implements RowMapper<rowpendingcomplaint>{

    @Override
    public rowpendingcomplaint mapRow(ResultSet rs, int i) throws SQLException {
        rowpendingcomplaint row	=	new rowpendingcomplaint();
        row.setComplainttype(rs.getString("complainttype"));
        // getLong maps a NULL complaintno to 0.
        row.setComplaintno(rs.getLong("complaintno"));
        row.setComplainttime(rs.getString("complainttime"));
        row.setExt(rs.getString("ext"));
        row.setComplaintdesc(rs.getString("complaintdesc"));
        row.setCurrentstatus(rs.getString("currentstatus"));
        row.setAgentremarks(rs.getString("agentremarks"));
        row.setClosedon(rs.getString("closedon"));
        row.setClosedby(rs.getString("closedby"));
        // rlulocation is the only location column read here; latitude and longitude are not
        // mapped.
        row.setRlulocation(rs.getString("rlulocation"));
        return row;
    }
    
}
