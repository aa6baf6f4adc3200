/*
 * RowMapper that fills a rowpendingcomplaint from eleven columns. These include the recording file
 * name, cdrid, complaint source and RLU location.
 */
package com.welrozo.web.app.complaint;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.jdbc.core.RowMapper;

public class cursorpendingforassignment implements RowMapper<rowpendingcomplaint>{

    @Override
    public rowpendingcomplaint mapRow(ResultSet rs, int i) throws SQLException {
        rowpendingcomplaint row	=	new rowpendingcomplaint();
        row.setComplainttype(rs.getString("complainttype"));
        // A NULL complaintno becomes 0 through getLong.
        row.setComplaintno(rs.getLong("complaintno"));
        row.setComplainttime(rs.getString("complainttime"));
        row.setExt(rs.getString("ext"));
        row.setComplaintdesc(rs.getString("complaintdesc"));
        row.setCurrentstatus(rs.getString("currentstatus"));
        row.setCc_record_filename(rs.getString("cc_record_filename"));
        row.setAgentremarks(rs.getString("agentremarks"));
        // getInt maps a NULL cdrid to 0.
        row.setCdrid(rs.getInt("cdrid"));
        row.setCompsource(rs.getString("compsource"));
        row.setRlulocation(rs.getString("rlulocation"));
        return row;
    }
    
}
