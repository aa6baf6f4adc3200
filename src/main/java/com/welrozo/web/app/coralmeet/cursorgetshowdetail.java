/*
 * Builds one rowcoralmeetreport per action row of a conference, leaving the booking and room
 * fields unset.
 */
package com.welrozo.web.app.coralmeet;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.jdbc.core.RowMapper;

/**
 * One action of a conference, from coralmeet.fn_getconfdetail.
 */
public class cursorgetshowdetail implements RowMapper<rowcoralmeetreport> {
    @Override
    public rowcoralmeetreport mapRow(ResultSet rs, int rowNum) throws SQLException {
        rowcoralmeetreport row = new rowcoralmeetreport();
        row.setMeetingid(rs.getString("meetingid"));
        row.setParticipantuniqueid(rs.getString("participantuniqueid"));
        row.setBookingagent(rs.getString("bookingagent"));
        row.setActiontakenon(rs.getString("actiontakenon"));
        // The status and conference type stay as raw text, so a caller compares them as strings
        // against the values the query returns.
        row.setStatus(rs.getString("status"));
        row.setConferencetype(rs.getString("conferencetype"));
        return row;
    }
}
