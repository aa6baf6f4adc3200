/*
 * Spring RowMapper that turns one complaint-report result row into a rowpendingcomplaint. It reads
 * seventeen columns by label, covering assignment, closure, recording, approval and location data.
 * The query must select every one of these labels, or the matching getter throws SQLException.
 */
package com.welrozo.web.app.complaint;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.jdbc.core.RowMapper;

public class cursorallcomplaintreport implements RowMapper<rowpendingcomplaint>{

    @Override
    public rowpendingcomplaint mapRow(ResultSet rs, int i) throws SQLException {
        rowpendingcomplaint row	=	new rowpendingcomplaint();
        row.setComplainttype(rs.getString("complainttype"));
        // JDBC getLong returns 0 for SQL NULL, so a row without a complaint number maps to 0, not
        // null.
        row.setComplaintno(rs.getLong("complaintno"));
        row.setComplainttime(rs.getString("complainttime"));
        row.setExt(rs.getString("ext"));
        row.setComplaintdesc(rs.getString("complaintdesc"));
        row.setCurrentstatus(rs.getString("currentstatus"));
        row.setPendingat(rs.getString("pendingat"));
        row.setAssignedon(rs.getString("assignedon"));
        row.setAgentremarks(rs.getString("agentremarks"));
        row.setCc_record_filename(rs.getString("cc_record_filename"));
        row.setClosedon(rs.getString("closedon"));
        row.setClosedby(rs.getString("closedby"));
        // getInt also turns a NULL cdrid into 0. Latitude and longitude are read below as strings,
        // not numbers.
        row.setCdrid(rs.getInt("cdrid"));
        row.setPendingforapprovaldate(rs.getString("pendingforapprovaldate"));
        row.setRlulocation(rs.getString("rlulocation"));
        row.setLatitude(rs.getString("latitude"));
        row.setLongitude(rs.getString("longitude"));
        return row;
    }
    
}
