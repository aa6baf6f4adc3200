/*
 * Builds one rowcoralmeetreport per conference in progress. It copies booking and room details,
 * the start time and the member count, and leaves the participant fields unset.
 */
package com.welrozo.web.app.coralmeet;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.jdbc.core.RowMapper;

/**
 * One conference in progress, with its member count.
 */
public class cursorconferencerealtime implements RowMapper<rowcoralmeetreport> {
    @Override
    public rowcoralmeetreport mapRow(ResultSet rs, int rowNum) throws SQLException {
        rowcoralmeetreport row = new rowcoralmeetreport();
        row.setMeetingid(rs.getString("meetingid"));
        row.setBookedon(rs.getString("bookedon"));
        row.setBookingagent(rs.getString("bookingagent"));
        row.setBookingagentemailid(rs.getString("bookingagentemailid"));
        row.setRoomtype(rs.getString("roomtype"));
        row.setRoomid(rs.getString("roomid"));
        row.setConferencestartedon(rs.getString("conferencestartedon"));
        // The count is read as text, so a caller doing arithmetic or sorting on it must parse it
        // first.
        row.setMembercount(rs.getString("membercount"));
        return row;
    }
}
