/*
 * Builds one rowcoralmeetreport per result row of the conference detail query. It copies the
 * booking and room columns, then the started and expired flags each paired with its time. The id
 * and the agent's e-mail are not read, so they stay at their defaults.
 */
package com.welrozo.web.app.coralmeet;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.jdbc.core.RowMapper;

/**
 * One booking of the conference detail report; the booking user (bookedby) is shown as bookingagent.
 */
public class cursorconferencedetail implements RowMapper<rowcoralmeetreport> {
    @Override
    public rowcoralmeetreport mapRow(ResultSet rs, int rowNum) throws SQLException {
        rowcoralmeetreport row = new rowcoralmeetreport();
        row.setBookedon(rs.getString("bookedon"));
        row.setBookingagent(rs.getString("bookedby"));
        row.setMeetingid(rs.getString("meetingid"));
        row.setMeetingpin(rs.getString("meetingpin"));
        row.setBookingdatefrom(rs.getString("bookingdatefrom"));
        row.setBookingdateto(rs.getString("bookingdateto"));
        row.setRoomtype(rs.getString("roomtype"));
        row.setRoomid(rs.getString("roomid"));
        // Each flag is followed by its timestamp, both copied as text; neither is checked against
        // the other.
        row.setConferencestarted(rs.getString("conferencestarted"));
        row.setConferencestartedon(rs.getString("conferencestartedon"));
        row.setRoomexpired(rs.getString("roomexpired"));
        row.setRoomexpiredon(rs.getString("roomexpiredon"));
        return row;
    }
}
