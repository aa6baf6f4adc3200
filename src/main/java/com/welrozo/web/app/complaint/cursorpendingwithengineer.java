/*
 * RowMapper that fills a rowpendingcomplaint from thirteen columns. These cover recording file
 * name, assignment time, faulty number, cdrid, last remarks and complaint source; it reads no
 * location columns.
 */
package com.welrozo.web.app.complaint;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.jdbc.core.RowMapper;

public class cursorpendingwithengineer implements RowMapper<rowpendingcomplaint> {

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
        row.setAgentremarks(rs.getString("agentremarks"));
        row.setAssignedon(rs.getString("assignedon"));
        // faultyno is kept as a string, so any leading zeros are preserved.
        row.setFaultyno(rs.getString("faultyno"));
        // getInt returns 0 for a NULL cdrid.
        row.setCdrid(rs.getInt("cdrid"));
        row.setLastremarks(rs.getString("lastremarks"));
        row.setCompsource(rs.getString("compsource"));
        
        return row;
    }
    
}
