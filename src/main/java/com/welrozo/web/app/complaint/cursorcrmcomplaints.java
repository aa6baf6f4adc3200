/*
 * RowMapper that fills a rowpendingcomplaint from eighteen columns. Unlike the other complaint
 * mappers, it adds a complaint id, a concern person's name and number, and the
 * pending-for-approval date.
 */
package com.welrozo.web.app.complaint;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.jdbc.core.RowMapper;

public class cursorcrmcomplaints implements RowMapper<rowpendingcomplaint>{

    @Override
    public rowpendingcomplaint mapRow(ResultSet rs, int i) throws SQLException {
        rowpendingcomplaint row	=	new rowpendingcomplaint();
        row.setComplainttype(rs.getString("complainttype"));
        // getLong yields 0 for a NULL complaintno, and getInt for cdrid below does the same.
        row.setComplaintno(rs.getLong("complaintno"));
        row.setComplainttime(rs.getString("complainttime"));
        row.setExt(rs.getString("ext"));
        row.setComplaintdesc(rs.getString("complaintdesc"));
        // The status is read from currentstatus_v1 into its own field; the currentstatus field is
        // left unset.
        row.setCurrentstatus_v1(rs.getString("currentstatus_v1"));
        row.setPendingat(rs.getString("pendingat"));
        row.setAssignedon(rs.getString("assignedon"));
        row.setAgentremarks(rs.getString("agentremarks"));
        row.setCc_record_filename(rs.getString("cc_record_filename"));
        row.setClosedon(rs.getString("closedon"));
        row.setClosedby(rs.getString("closedby"));
        row.setCdrid(rs.getInt("cdrid"));
        row.setPendingforapprovaldate(rs.getString("pendingforapprovaldate"));
        // complaintid is read as a string, separate from the numeric complaintno above.
        row.setComplaintid(rs.getString("complaintid"));
        row.setConcernpersonname(rs.getString("concernpersonname"));
        row.setConcernpersonnumber(rs.getString("concernpersonnumber"));
        row.setRlulocation(rs.getString("rlulocation"));
        return row;
    }
    
}
