/*
 * Spring's JdbcTemplate calls mapRow once per result row, and each call builds a fresh
 * rowcoralmeetreport from 23 named columns. The query must return every one of these labels, or
 * the ResultSet getter throws SQLException.
 */
package com.welrozo.web.app.coralmeet;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.jdbc.core.RowMapper;

/**
 * One booked room of the booking room status list.
 */
public class cursorbookingroomstatus implements RowMapper<rowcoralmeetreport> {
    @Override
    public rowcoralmeetreport mapRow(ResultSet rs, int rowNum) throws SQLException {
        rowcoralmeetreport row = new rowcoralmeetreport();
        // getInt returns 0 for a SQL NULL, so a null id reads as 0.
        row.setId(rs.getInt("id"));
        row.setBookedon(rs.getString("bookedon"));
        row.setBookingagent(rs.getString("bookingagent"));
        row.setBookingagentemailid(rs.getString("bookingagentemailid"));
        row.setRoomtype(rs.getString("roomtype"));
        row.setRoomid(rs.getString("roomid"));
        row.setMeetingid(rs.getString("meetingid"));
        row.setMeetingpin(rs.getString("meetingpin"));
        row.setMeetingduration(rs.getString("meetingduration"));
        // Dates are read as text, so their format is whatever the database returns.
        row.setBookingdatefrom(rs.getString("bookingdatefrom"));
        row.setBookingdateto(rs.getString("bookingdateto"));
        row.setModeratoremailid(rs.getString("moderatoremailid"));
        row.setModeratorpassword(rs.getString("moderatorpassword"));
        row.setBookingdetailssent(rs.getString("bookingdetailssent"));
        row.setMeetingexpired(rs.getString("meetingexpired"));
        row.setRepeatmeeting(rs.getString("repeatmeeting"));
        // The seven weekday flags are copied as text alongside repeatmeeting; nothing here
        // interprets or checks them.
        row.setMon(rs.getString("mon"));
        row.setTue(rs.getString("tue"));
        row.setWed(rs.getString("wed"));
        row.setThu(rs.getString("thu"));
        row.setFri(rs.getString("fri"));
        row.setSat(rs.getString("sat"));
        row.setSun(rs.getString("sun"));
        return row;
    }
}
