/*
 * RowMapper that fills a rowpendingcomplaint from ten registration columns, including the
 * recording file name, last remarks and cdrid.
 */
package com.welrozo.web.app.complaint;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.jdbc.core.RowMapper;

public class cursorcomplaintregistrationdata implements RowMapper<rowpendingcomplaint>{
    @Override
    public rowpendingcomplaint mapRow(ResultSet rs, int i) throws SQLException {
        rowpendingcomplaint row	=	new rowpendingcomplaint();
        row.setComplainttype(rs.getString("complainttype"));
        row.setComplaintno(rs.getLong("complaintno"));
        row.setComplainttime(rs.getString("complainttime"));
        row.setExt(rs.getString("ext"));
        row.setComplaintdesc(rs.getString("complaintdesc"));
        row.setCurrentstatus(rs.getString("currentstatus"));
        row.setCc_record_filename(rs.getString("cc_record_filename"));
        row.setLastremarks(rs.getString("lastremarks"));
        // getInt maps a NULL cdrid to 0.
        row.setCdrid(rs.getInt("cdrid"));
        // The userremarks column is stored in the agentremarks field, so callers read this value
        // through the agentremarks getter.
        row.setAgentremarks(rs.getString("userremarks"));
        return row;
    }
    
    
}
