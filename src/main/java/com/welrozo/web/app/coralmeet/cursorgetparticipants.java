/*
 * Builds one rowcoralmeetreport per participant row. It reads the first five columns that
 * cursorconferenceparticipants also reads, and none of the mute, hand or desktop states.
 */
package com.welrozo.web.app.coralmeet;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.jdbc.core.RowMapper;

/**
 * One participant of a conference, from coralmeet.fn_getconfdetailparticipant.
 */
public class cursorgetparticipants implements RowMapper<rowcoralmeetreport> {
    @Override
    public rowcoralmeetreport mapRow(ResultSet rs, int rowNum) throws SQLException {
        rowcoralmeetreport row = new rowcoralmeetreport();
        row.setMeetingid(rs.getString("meetingid"));
        row.setParticipantuniqueid(rs.getString("participantuniqueid"));
        row.setBookingagent(rs.getString("bookingagent"));
        row.setJoinedon(rs.getString("joinedon"));
        // The flag is kept as text, as the database returns it.
        row.setIsmoderator(rs.getString("ismoderator"));
        return row;
    }
}
